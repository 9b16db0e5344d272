/*
 * State of one countdown entry: days, hours, minutes and seconds, a status code, a tag, a
 * GLTimerViewModel and a position, all settable. The four time parts are separate ints that
 * nothing here normalises, so writing 90 seconds keeps 90 and does not carry into minutes.
 */
package com.teldano.module.zhefengle.app.pojo;

import com.teldano.module.zhefengle.app.model.GLTimerViewModel;
import java.io.Serializable;

public class GLLocalTimerTaskPOJO implements Serializable {
	private int days;
	private int hours;
	private int minutes;
	private int seconds;
	private int timerStatus;
	private String tag;
	/**
	 * This field holds a reference to the view model. Java serialization of this object also tries
	 * to write that model, which fails unless GLTimerViewModel is serializable.
	 */
	private GLTimerViewModel timerViewModel;
	private int position;

	public int getDays() {
		return days;
	}

	public int getHours() {
		return hours;
	}

	public int getMinutes() {
		return minutes;
	}

	public int getSeconds() {
		return seconds;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public void setHours(int hours) {
		this.hours = hours;
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}

	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}

	public void setTimerStatus(int timerStatus) {
		this.timerStatus = timerStatus;
	}

	public String getTag() {
		return tag;
	}

	public GLTimerViewModel getTimerViewModel() {
		return timerViewModel;
	}

	public int getTimerStatus() {
		return timerStatus;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setTimerViewModel(GLTimerViewModel timerViewModel) {
		this.timerViewModel = timerViewModel;
	}
}
