package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class GroupChatUserPOJO implements Serializable {
}
