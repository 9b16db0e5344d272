/*
 * Small View helpers: a hit test against the view's on-screen bounds, and a visibility setter that
 * writes only on change.
 */
package com.teldano.module.zhefengle.app.util;

import android.view.View;

public class ViewHelper {
	
	/**
	 * @Title: isTouchOnView
	 * @Description: 判断点击事件是否在View内
	 * @param view
	 * @param x
	 * @param y
	 * @return boolean
	 */
	public static boolean isTouchOnView(View view, float x, float y){
		int[] l = new int[2];
		// x and y must be screen coordinates; the left and top edges are excluded and the right
		// and bottom edges included.
		view.getLocationOnScreen(l);
		int left = l[0];
		int top = l[1];
		// 判断点是否在View内
		return x > left && x <= left + view.getWidth() && y > top && y <= top + view.getHeight();
	}

	public static void setVisibility(View v, int visibility){
		if(v.getVisibility() != visibility){
			v.setVisibility(visibility);
		}
	}

}
