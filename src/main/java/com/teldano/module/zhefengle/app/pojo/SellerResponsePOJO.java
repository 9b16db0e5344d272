/*
 * Read-only ad response made of a success flag and a list of AdsPOJO. Each AdsPOJO holds
 * CreativeElements (an image and a title), a site URL, a click-through URL and two lists of
 * tracking URLs. The field names keep their snake_case spelling, and the getters follow it.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class SellerResponsePOJO implements Serializable {
	private boolean success;
	private List<SellerResponsePOJO.AdsPOJO> ads;

	public boolean isSuccess() {
		return success;
	}

	public List<SellerResponsePOJO.AdsPOJO> getAds() {
		return ads;
	}

	public static class AdsPOJO implements Serializable {
		private SellerResponsePOJO.AdsPOJO.CreativeElements creative_elements;
		private String site_url;
		private String click_through_url;
		/**
		 * Click tracking and impression tracking are kept in two separate lists. Nothing here
		 * assigns either one, so both are null on a new instance.
		 */
		private List<String> click_tracking_urls;
		private List<String> imp_tracking_urls;

		public SellerResponsePOJO.AdsPOJO.CreativeElements getCreative_elements() {
			return creative_elements;
		}

		public String getSite_url() {
			return site_url;
		}

		public String getClick_through_url() {
			return click_through_url;
		}

		public List<String> getClick_tracking_urls() {
			return click_tracking_urls;
		}

		public List<String> getImp_tracking_urls() {
			return imp_tracking_urls;
		}

		public static class CreativeElements implements Serializable {
			private String image;
			private String title;

			public String getImage() {
				return image;
			}

			public String getTitle() {
				return title;
			}
		}
	}
}
