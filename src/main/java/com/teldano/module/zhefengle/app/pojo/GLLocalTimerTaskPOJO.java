package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class GLLocalTimerTaskPOJO implements Serializable {
	private List<String> days;
	private List<String> hours;
	private List<String> minutes;
	private List<String> seconds;

	public List<String> getDays() {
		return days;
	}

	public List<String> getHours() {
		return hours;
	}

	public List<String> getMinutes() {
		return minutes;
	}

	public List<String> getSeconds() {
		return seconds;
	}
}
