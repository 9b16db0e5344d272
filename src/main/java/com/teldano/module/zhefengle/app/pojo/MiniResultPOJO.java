/*
 * Response object built on the OpenSDK BaseResp, with errCode set by the constructor and a type
 * field set through setType; toString prints these with the inherited errStr, transaction and
 * openId.
 */
package com.teldano.module.zhefengle.app.pojo;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class MiniResultPOJO extends BaseResp {
    private int type;


    public MiniResultPOJO(int errCode) {
        this.errCode = errCode;
    }

    /**
     * Returns the local type field, which stays 0 until setType is called.
     */
    @Override
    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "MiniResultPOJO{" +
                "type=" + type +
                ", errCode=" + errCode +
                ", errStr='" + errStr + '\'' +
                ", transaction='" + transaction + '\'' +
                ", openId='" + openId + '\'' +
                '}';
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns false for every instance, whatever fields are set.
     */
    @Override
    public boolean checkArgs() {
        return false;
    }
}
