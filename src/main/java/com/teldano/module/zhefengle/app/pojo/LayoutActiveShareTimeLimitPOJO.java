/*
 * Layout block holding the current and next time-limited activities and one page-jump target; all
 * three are getter-only and null unless populated.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class LayoutActiveShareTimeLimitPOJO implements Serializable {
	private ActiveShareTimeLimitPOJO currentActivity;
	private ActiveShareTimeLimitPOJO nextActivity;
	private BasePageJumpPOJO jump;

	public ActiveShareTimeLimitPOJO getCurrentActivity() {
		return currentActivity;
	}

	public ActiveShareTimeLimitPOJO getNextActivity() {
		return nextActivity;
	}

	public BasePageJumpPOJO getJump() {
		return jump;
	}
}
