package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class GoodsCommentPOJO implements Serializable {
    public static class CommentPOJO implements Serializable {
    }
}
