package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class GoodsCommentStatisticPOJO implements Serializable {
    public static class CommentTagPOJO implements Serializable {
    }
}
