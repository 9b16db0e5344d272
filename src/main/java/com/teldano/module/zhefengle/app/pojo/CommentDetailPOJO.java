package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class CommentDetailPOJO implements Serializable {
    public static class CommentItemBean implements Serializable {
    }
    public static class CommentInfoBean implements Serializable {
    }
    public static class BotPosterBean implements Serializable {
    }
}
