package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ChosenCommentsPOJO implements Serializable {
}
