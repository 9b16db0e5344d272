/*
 * Serializable value holder for a custom dialog: a title, a list of content strings, a preference
 * key string, and two flags for a no-longer-remind option and a got-it button. Being Serializable,
 * it can be put into an Intent or Bundle. It only stores values, and every field starts as null or
 * false until its setter is called.
 */
package com.teldano.module.zhefengle.app.model;

import java.io.Serializable;
import java.util.List;

public class GLCustomDialogDataModel implements Serializable {
	private String savePrefKey;
	private boolean showNoLongerRemind;
	private boolean showGotIt;
	private String title;
	private List<String> content;

	public String getSavePrefKey() {
		return savePrefKey;
	}

	public boolean isShowNoLongerRemind() {
		return showNoLongerRemind;
	}

	public boolean isShowGotIt() {
		return showGotIt;
	}

	public String getTitle() {
		return title;
	}

	public List<String> getContent() {
		return content;
	}

	public void setContent(List<String> content) {
		this.content = content;
	}

	public void setShowNoLongerRemind(boolean showNoLongerRemind) {
		this.showNoLongerRemind = showNoLongerRemind;
	}

	public void setShowGotIt(boolean showGotIt) {
		this.showGotIt = showGotIt;
	}

	public void setSavePrefKey(String savePrefKey) {
		this.savePrefKey = savePrefKey;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
