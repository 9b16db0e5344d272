/*
 * Read-only carrier of a SharePOJO list and an activity's start and end times as long values,
 * extending GLLocalTimerTaskPOJO; the times read 0 when unset.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ActiveShareTimeLimitPOJO extends GLLocalTimerTaskPOJO implements Serializable {
	private List<SharePOJO> activityShareList;
	private long activityStartTime;
	private long activityEndTime;

	public List<SharePOJO> getActivityShareList() {
		return activityShareList;
	}

	public long getActivityStartTime() {
		return activityStartTime;
	}

	public long getActivityEndTime() {
		return activityEndTime;
	}
}
