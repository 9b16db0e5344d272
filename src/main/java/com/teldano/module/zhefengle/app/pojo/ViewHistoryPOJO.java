/*
 * History grouped by date. trackListList holds ViewHistoryItemPOJI groups, each with a date string
 * and a USAListPOJO list. count is a separate int that is not derived from the groups.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ViewHistoryPOJO implements Serializable {
	private List<ViewHistoryPOJO.ViewHistoryItemPOJI> trackListList;
	private int count;

	public List<ViewHistoryPOJO.ViewHistoryItemPOJI> getTrackListList() {
		return trackListList;
	}

	public int getCount() {
		return count;
	}

	public static class ViewHistoryItemPOJI implements Serializable {
		private List<USAListPOJO> list;
		private String date;

		public List<USAListPOJO> getList() {
			return list;
		}

		public String getDate() {
			return date;
		}
	}
}
