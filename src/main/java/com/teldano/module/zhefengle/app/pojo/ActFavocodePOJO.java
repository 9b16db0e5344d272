/*
 * Plain serializable bean that carries two marker strings supplied by the backend, through getter
 * and setter pairs. Both stay null until set, and nothing here checks or combines them.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ActFavocodePOJO implements Serializable {
    private String alterMsg1;//弹框出现条件1为用户在执行使用行为时，如果不是会员身份后台需要动态返回一个字符串标识。
    private String alterMsg2;//弹框出现条件2为用户在执行使用行为时，如果优惠码无效 ,后台需要动态返回一个字符串标识,app端再根据返回的变量加载提示信息弹框

    public String getAlterMsg1() {
        return alterMsg1;
    }

    public void setAlterMsg1(String alterMsg1) {
        this.alterMsg1 = alterMsg1;
    }

    public String getAlterMsg2() {
        return alterMsg2;
    }

    public void setAlterMsg2(String alterMsg2) {
        this.alterMsg2 = alterMsg2;
    }
}
