/*
 * Holds a poster image reference and its width-to-height ratio for an author recommendation
 * activity, with plain getters and setters and no checks.
 */
package com.teldano.module.zhefengle.app.pojo;

/***
 * <b>功能:</b><br>
 * 作家推荐活动对象
 */
public class AuthorRecActivityPOJO {
	private String poster;//海报
	private double posterRatio;//海报宽高比
	public double getPosterRatio() {
		return posterRatio;
	}
	public void setPosterRatio(double posterRatio) {
		this.posterRatio = posterRatio;
	}
	public String getPoster() {
		return poster;
	}
	public void setPoster(String poster) {
		this.poster = poster;
	}
}
