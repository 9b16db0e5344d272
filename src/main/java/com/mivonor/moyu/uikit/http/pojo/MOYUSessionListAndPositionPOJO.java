/*
 * Pairs a server session record with its index in a local list; both are set by the constructor
 * and can be replaced through setters.
 */
package com.mivonor.moyu.uikit.http.pojo;

import java.io.Serializable;

/**
 * 服务器session和在本地列表里面的索引的实体类
 */

public class MOYUSessionListAndPositionPOJO implements Serializable{
    private MOYUSessionListPOJO moyuSessionListPOJO;
    /**
     * Stored as given with no range check; it is not updated when the list it indexes changes.
     */
    private int position;
    public MOYUSessionListAndPositionPOJO(MOYUSessionListPOJO moyuSessionListPOJO ,int position){
        this.moyuSessionListPOJO = moyuSessionListPOJO;
        this.position = position;
    }
    public MOYUSessionListPOJO getMoyuSessionListPOJO() {
        return moyuSessionListPOJO;
    }
    public void setMoyuSessionListPOJO(MOYUSessionListPOJO moyuSessionListPOJO) {
        this.moyuSessionListPOJO = moyuSessionListPOJO;
    }
    public int getPosition() {
        return position;
    }
    public void setPosition(int position) {
        this.position = position;
    }

}
