/*
 * Keeps together the decrease button, the quantity text and the increase button for one cart row.
 * All three are set once in the constructor and have getters only.
 */
package com.teldano.module.zhefengle.app.model;

import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

public class GLShopCartTagModel implements Serializable{

    private ImageView ivDecrease;
    private TextView tvBuyNum;
    private ImageView ivIncrease;

    /**
     * Stores the three view references as given. There are no setters, so a new instance is needed
     * to point at different views.
     */
    public GLShopCartTagModel(ImageView ivDecrease, TextView tvBuyNum, ImageView ivIncrease) {
        this.ivDecrease = ivDecrease;
        this.tvBuyNum = tvBuyNum;
        this.ivIncrease = ivIncrease;
    }

    public ImageView getIvDecrease() {
        return ivDecrease;
    }

    public TextView getTvBuyNum() {
        return tvBuyNum;
    }

    public ImageView getIvIncrease() {
        return ivIncrease;
    }
}
