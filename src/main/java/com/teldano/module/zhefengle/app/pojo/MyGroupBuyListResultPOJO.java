/*
 * Wraps a list of MyGroupBuyListPOJO groups, each pairing a joinTime string with the
 * MyGroupBuyInfoPOJO entries under it.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class MyGroupBuyListResultPOJO implements Serializable {
    private List<MyGroupBuyListPOJO> myGroupByListPojos;

    public List<MyGroupBuyListPOJO> getMyGroupByListPojos() {
        return myGroupByListPojos;
    }

    public void setMyGroupByListPojos(List<MyGroupBuyListPOJO> myGroupByListPojos) {
        this.myGroupByListPojos = myGroupByListPojos;
    }

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing
     * MyGroupBuyListResultPOJO and Java serialization of one also writes that enclosing object.
     */
    public class MyGroupBuyListPOJO implements Serializable {
        private String joinTime;
        private List<MyGroupBuyInfoPOJO> groupBuyInfoList;

        public String getJoinTime() {
            return joinTime;
        }

        public void setJoinTime(String joinTime) {
            this.joinTime = joinTime;
        }

        public List<MyGroupBuyInfoPOJO> getGroupBuyInfoList() {
            return groupBuyInfoList;
        }

        public void setGroupBuyInfoList(List<MyGroupBuyInfoPOJO> groupBuyInfoList) {
            this.groupBuyInfoList = groupBuyInfoList;
        }
    }

}
