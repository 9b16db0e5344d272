/*
 * Groups the coupons offered for an item together with a link to all tickets. Each
 * DetailAllCouponListBean carries a nested TicketConfigDOBean whose long id is separate from the
 * bean's own String id. Per the nested class's comment, claiming uses the config id. The received
 * flag and all other fields are only read here.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class CouponNewPOJO implements Serializable {
	private String allTicketUrl;
	private List<CouponNewPOJO.DetailAllCouponListBean> itemDetailAllCouponList;

	public String getAllTicketUrl() {
		return allTicketUrl;
	}

	public List<CouponNewPOJO.DetailAllCouponListBean> getItemDetailAllCouponList() {
		return itemDetailAllCouponList;
	}

	/**
	 * CouponHandlerPOJO wraps instances of this bean and exposes them through its getter and
	 * setter.
	 */
	public static class DetailAllCouponListBean implements Serializable {
		private TicketConfigDOBean ticketConfigDO;
		private boolean received;
		private String id;
		private BasePageJumpPOJO jumpUrl;
		private String couponValue;
		private String priceLimitTip;
		private String couponNum;
		private String startTime;
		private String endTime;

		public TicketConfigDOBean getTicketConfigDO() {
			return ticketConfigDO;
		}

		public boolean isReceived() {
			return received;
		}

		public String getId() {
			return id;
		}

		public BasePageJumpPOJO getJumpUrl() {
			return jumpUrl;
		}

		public String getCouponValue() {
			return couponValue;
		}

		public String getPriceLimitTip() {
			return priceLimitTip;
		}

		public String getCouponNum() {
			return couponNum;
		}

		public String getStartTime() {
			return startTime;
		}

		public String getEndTime() {
			return endTime;
		}
	}

	/** 券配置（领取时按它的 id 领取） */
	public static class TicketConfigDOBean implements Serializable {
		private long id;

		public long getId() {
			return id;
		}
	}
}
