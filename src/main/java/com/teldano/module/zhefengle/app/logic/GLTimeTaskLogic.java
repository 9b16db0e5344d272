/*
 * Runs a two-stage countdown over a time window: first to the start time, then to the end time,
 * reporting each stage through ITimerTaskListener. The constructors turn both times into Dates,
 * and setTaskTime compares them with the current time to pick the first status. Depending on that
 * status it reports ACTIVE_IS_OVER at once, starts the end countdown, or reports ACTIVE_TIME_DOWN
 * and starts the start countdown. StartTimeDown and EndTimeDown each decrement their own
 * day/hour/minute/second fields once per second by reposting themselves on a Handler, and when
 * StartTimeDown reaches zero it hands over to EndTimeDown. mStatus and the shared TimerTaskData
 * hold whatever the stage that ran last wrote, and removeTimer cancels both stages.
 */
package com.teldano.module.zhefengle.app.logic;

import android.os.Handler;
import android.text.TextUtils;

import com.teldano.module.zhefengle.app.util.DateUtil;
import com.teldano.module.zhefengle.app.util.GLLog;

import java.util.Date;

public class GLTimeTaskLogic<T> {
	private static final String TAG = "GLTimeTaskLogic";

	/**
	 * 活动状态-->已开始
	 */
	public static final int ACTIVE_IS_START = 1;
	/**
	 * 活动状态-->已结束
	 */
	public static final int ACTIVE_IS_OVER = 2;
	/**
	 * 活动状态-->未开始
	 */
	public static final int ACTIVE_TIME_DOWN = 3;
	/**
	 * 活动状态-->活动开始前倒计时
	 */
	public static final int ACTIVE_TIME_DOWN_BEFORE = 4;

	/**
	 * 活动状态-->活动开始后倒计时
	 */
	public static final int ACTIVE_TIME_DOWN_LATER = 5;

	/**
	 * Highest value a second or minute field takes after a borrow; together with TIME_CLOCK_HOUR -
	 * 1 (23) for hours, the countdown fields behave like a clock that counts down.
	 */
	private static final int TIME_CLOCK_ROUND = 59;
	private static final int TIME_CLOCK_HOUR = 24;
	private Date mStartTime, mEndTime;
	/**
	 * Time left until the start, refilled by setStartTimerValue and decremented by StartTimeDown;
	 * the mEnd* fields below do the same for the end time with EndTimeDown.
	 */
	private int mDays = 0, mHours = 0, mMinutes = 0, mSeconds = 0;
	private int mEndDays = 0, mEndHours = 0, mEndMinutes = 0, mEndSeconds = 0;
	/**
	 * Set once the start countdown has passed zero and never reset, so StartTimeDown finishes only
	 * once.
	 */
	private boolean isTimerDownOver = false;
	/**
	 * 标识时间结束
	 */
	private boolean isEndTimerDownOver = false;
	/**
	 * 活动是否开始了
	 */
	private boolean mIsActiveStart = false;
	/**
	 * 活动是否结束了
	 */
	private boolean mIsActiveOver = false;
	/**
	 * 标识当前的状态
	 */
	private int mStatus = ACTIVE_TIME_DOWN_BEFORE;
	/**
	 * Both Handlers use the no-argument constructor, so they bind to the Looper of the thread that
	 * builds this object; that thread needs a Looper, and every later tick and listener call runs
	 * on it.
	 */
	private Handler handler = new Handler(), handlerEnd = new Handler();
	private StartTimeDown mStartTimeDown;
	private EndTimeDown mEndTimeDown;
	private final T mData;

	/**
	 * 监听事件处理
	 */
	public interface ITimerTaskListener<T> {
		/**
		 * 定时器活动开始监听
		 * 
		 * @param data 外部数据
		 * @param status 状态
		 */
		void onActive(T data, int status);

		/**
		 * 定时器执行监听
		 * @param data 任务数据
		 */
		void onTick(T data, int status, TimerTaskData mTimerTaskData);
	}

	private ITimerTaskListener<T> mTimerTaskListener = null;

	/**
	 * A single instance is reused for every tick of both stages, so listeners get the same object
	 * changed in place each second; it stays null until the first tick that runs with a listener
	 * set.
	 */
	private TimerTaskData mTimerTaskData = null;

	public static class TimerTaskData {
		public int mStatus;
		
		// 天
		public int mDays;
		// 小时
		public int mHours;
		// 分钟
		public int mMinutes;
		// 秒数
		public int mSeconds;
	}

	public void setTimerTaskListener(ITimerTaskListener<T> mTimerTaskListener) {
		this.mTimerTaskListener = mTimerTaskListener;
	}

	/**
	 * Both strings must be non-empty or a NullPointerException is thrown; the countdown starts
	 * inside the constructor, so listener calls can arrive before it returns.
	 */
	public GLTimeTaskLogic(T data, String startTime, String endTime, ITimerTaskListener<T> mTimerTaskListener) {
		this.mData = data;
		if (TextUtils.isEmpty(startTime)) {
			throw new NullPointerException("startTime is not null~~~");
		}
		if (TextUtils.isEmpty(endTime)) {
			throw new NullPointerException("endTime is not null~~~");
		}

		this.mStartTime = DateUtil.getYmdHmsDate(startTime);
		this.mEndTime = DateUtil.getYmdHmsDate(endTime);

		setTaskTime(mTimerTaskListener); // 开始设置时间
	}

	public GLTimeTaskLogic(T data, long startTimeMillis, long endTimeMillis, ITimerTaskListener<T> mTimerTaskListener) {
		this.mData = data;
		// A zero for either time skips all setup: no Dates, no runnables, no listener call, and
		// mStatus keeps its default ACTIVE_TIME_DOWN_BEFORE.
		if (startTimeMillis == 0 || endTimeMillis == 0) {
			return;
		}

		this.mStartTime = DateUtil.getDateByTimeMillis(startTimeMillis);
		this.mEndTime = DateUtil.getDateByTimeMillis(endTimeMillis);

		setTaskTime(mTimerTaskListener); // 开始设置时间
	}

	private void setTaskTime(ITimerTaskListener<T> mTimerTaskListener) {
		this.mTimerTaskListener = mTimerTaskListener;

		// The runnables are created before the duration check, so they exist even when the window
		// is rejected below.
		mStartTimeDown = new StartTimeDown();
		mEndTimeDown = new EndTimeDown();

		// 活动时间不合法
		long taskTime = mEndTime.getTime() - mStartTime.getTime();
		// An end at or before the start leaves the default status with no listener call and no
		// timer; for example, a start and an end that are both 10:00 give taskTime 0 and return
		// here.
		if ((taskTime) <= 0) {
			return;
		}

		// 是否已开始的结束了
		mIsActiveStart = isStart();
		mIsActiveOver = isOver();
		GLLog.trace(TAG, "活动是否已开始-->" + (mIsActiveStart ? "已开始" : "未开始"));
		GLLog.trace(TAG, "活动是否已结束-->" + (mIsActiveOver ? "已结束" : "未结束"));
		// The over check comes first, so a window that counts as both started and over reports
		// only ACTIVE_IS_OVER.
		if (mIsActiveOver) {
			mStatus = ACTIVE_IS_OVER;
			if (this.mTimerTaskListener != null) {
				this.mTimerTaskListener.onActive(mData, mStatus);
			}
		} else if (mIsActiveStart) {
			// startOverTimer ticks at once and reports ACTIVE_TIME_DOWN_LATER, so the status is set
			// after it and ACTIVE_IS_START is the last one reported, as in StartTimeDown.
			startOverTimer();
			mStatus = ACTIVE_IS_START;
			if (this.mTimerTaskListener != null) {
				this.mTimerTaskListener.onActive(mData, mStatus);
			}
		} else {
			// Reported before the first tick; startTimer then ticks at once and changes mStatus to
			// ACTIVE_TIME_DOWN_BEFORE, or to ACTIVE_IS_START if no time is left.
			mStatus = ACTIVE_TIME_DOWN;
			if (this.mTimerTaskListener != null) {
				this.mTimerTaskListener.onActive(mData, ACTIVE_TIME_DOWN);
			}
			startTimer();
		}
	}

	private void startTimer() {
		// The fields are recomputed from the clock, then run() is called directly, so the first
		// tick happens at once and only later ticks are posted on handler.
		setStartTimerValue();
		mStartTimeDown.run();
	}

	private void setStartTimerValue() {
		long currentTime = DateUtil.getCurrentTime(true);
		Date currentDate = new Date(currentTime);
		// DateUtil splits the time from now to the start into these four fields; the borrow logic
		// in StartTimeDown works with hours from 0 to 23 and minutes and seconds from 0 to 59.
		this.mDays = DateUtil.getHowDays(currentDate, mStartTime);
		this.mHours = DateUtil.getHowHours(currentDate, mStartTime);
		this.mMinutes = DateUtil.getHowMinutes(currentDate, mStartTime);
		this.mSeconds = DateUtil.getHowSeconds(currentDate, mStartTime);
	}

	private void setEndTimerValue() {
		long currentTime = DateUtil.getCurrentTime(true);
		Date currentDate = new Date(currentTime);
		this.mEndDays = DateUtil.getHowDays(currentDate, mEndTime);
		this.mEndHours = DateUtil.getHowHours(currentDate, mEndTime);
		this.mEndMinutes = DateUtil.getHowMinutes(currentDate, mEndTime);
		this.mEndSeconds = DateUtil.getHowSeconds(currentDate, mEndTime);
	}

	/**
	 * 启动结束计时
	 */
	private void startOverTimer() {
		setEndTimerValue();
		mEndTimeDown.run();
	}

	/**
	 * 获取活动是否已开始
	 * @return true:已开始。false:未开始
	 */
	public boolean isActiveStart() {
		return mIsActiveStart;
	}

	/**
	 * 获取活动是否已结束
	 * @return true:已结束。false:未结束
	 */
	public boolean isActiveOver() {
		return mIsActiveOver || mStatus == ACTIVE_IS_OVER;
	}

	/**
	 * 获取当前状态
	 */
	public int getStatus() {
		return mStatus;
	}

	/**
	 * 移除所有的定时器任务
	 */
	public void removeTimer() {
		// Cancels pending ticks of both stages but leaves mStatus and the countdown fields as they
		// are; no public method starts the countdown again.
		if (handler != null) {
			handler.removeCallbacks(mStartTimeDown);
		}
		if (handlerEnd != null) {
			handlerEnd.removeCallbacks(mEndTimeDown);
		}
	}

	public TimerTaskData getTimerTaskData() {
		// Returns null before the first tick; otherwise it first copies the current mStatus onto
		// the shared instance, which may be newer than the status of the last tick.
		if (mTimerTaskData != null) {
			mTimerTaskData.mStatus = mStatus;
		}
		return mTimerTaskData;
	}

	/**
	 * 判断当前时间是否已超过开始时间
	 * @return true:已超过
	 */
	private boolean isStart() {
		long currentTime = DateUtil.getCurrentTime(true);
		long startTimeMillis = this.mStartTime.getTime();
		// Counts as started unless compareDate(start, now) returns 1, which the log labels as
		// start later than now.
		int startTime = DateUtil.compareDate(startTimeMillis, currentTime);
		GLLog.trace(TAG, "比较是否开始-->当前时间-->" + DateUtil.format("yyyy-MM-dd HH:mm:ss", currentTime) + "，开始时间-->"
				+ DateUtil.format("yyyy-MM-dd HH:mm:ss", startTimeMillis) + ",startTime > currentTime-->" + startTime);

		// 当前日期大于开始时间
		return startTime != 1;
	}

	/**
	 * 判断当前时间是否已超过结束时间
	 * @return true:已超过
	 */
	private boolean isOver() {
		long currentTime = DateUtil.getCurrentTime(true);
		long endTimeMillis = this.mEndTime.getTime();
		// The arguments are in the opposite order to isStart: the window counts as over unless
		// compareDate(now, end) returns -1.
		int endTime = DateUtil.compareDate(currentTime, endTimeMillis);
		GLLog.trace(TAG, "比较是否结束-->当前时间-->" + DateUtil.format("yyyy-MM-dd HH:mm:ss", currentTime) + "，结束时间-->"
				+ DateUtil.format("yyyy-MM-dd HH:mm:ss", endTimeMillis) + ",strEndTime > currentTime-->" + endTime);

		// ：当前时间大于结束时间
		return endTime != -1;
	}

	/**
	 * 开始定时器任务线程
	 */
	private class StartTimeDown implements Runnable {
		@Override
		public void run() {
			// Takes one second off the nested counter, borrowing from the next larger unit when a
			// field is zero; for example, 1d 0h 0m 0s becomes 0d 23h 59m 59s, and 0d 0h 2m 0s
			// becomes 0d 0h 1m 59s. Only an all-zero counter sets isTimerDownOver, so zero is
			// shown on one tick and the switch happens on the next.
			if (mDays == 0) {
				if (mHours == 0) {
					if (mMinutes == 0) {
						if (mSeconds == 0) {
							isTimerDownOver = true;
						} else {
							mSeconds--;
						}
					} else {
						if (mSeconds == 0) {
							mSeconds = TIME_CLOCK_ROUND;
							mMinutes--;
						} else {
							mSeconds--;
						}
					}
				} else {
					if (mSeconds == 0) {
						mSeconds = TIME_CLOCK_ROUND;
						if (mMinutes == 0) {
							mMinutes = TIME_CLOCK_ROUND;
							mHours--;
						} else {
							mMinutes--;
						}
					} else {
						mSeconds--;
					}
				}
			} else {
				if (mSeconds == 0) {
					mSeconds = TIME_CLOCK_ROUND;
					if (mMinutes == 0) {
						mMinutes = TIME_CLOCK_ROUND;
						if (mHours == 0) {
							mHours = TIME_CLOCK_HOUR - 1;
							mDays--;
						} else {
							mHours--;
						}
					} else {
						mMinutes--;
					}
				} else {
					mSeconds--;
				}
			}

			// Each ongoing tick reports onActive and then onTick with the same status and reposts
			// itself one second later; without a listener, nothing is reported but the countdown
			// keeps running.
			if (!isTimerDownOver) {
				mStatus = ACTIVE_TIME_DOWN_BEFORE;
				if (mTimerTaskListener != null) {
					mTimerTaskListener.onActive(mData, mStatus);

					mTimerTaskData = getTimerTaskData(mStatus, mDays, mHours, mMinutes, mSeconds);
					mTimerTaskListener.onTick(mData, mStatus, mTimerTaskData);
				}
				handler.postDelayed(this, 1000);
			} else {
				// The start flag is set before the handover, so isActiveStart is already true
				// while the first end tick runs right away inside startOverTimer.
				mIsActiveStart = true;
				startOverTimer();

				// Nothing is reposted in this branch, so this only clears a tick that may already
				// be queued.
				handler.removeCallbacks(this); // 移除定时器任务
				GLLog.trace(TAG, "时间结束，活动开始了~~~");
				mStatus = ACTIVE_IS_START;
				if (mTimerTaskListener != null) {
					mTimerTaskListener.onActive(mData, mStatus);
				}
			}
		}
	}
	
	/**
	 * Fills the shared mTimerTaskData, creating it on first use; both stages call this, so it
	 * holds the values of whichever stage ticked last.
	 */
	private TimerTaskData getTimerTaskData(int status, int days, int hours, int minutes, int seconds) {
		if (mTimerTaskData == null) {
			mTimerTaskData = new TimerTaskData();
		}
		mTimerTaskData.mStatus = status;
		mTimerTaskData.mDays = days;
		mTimerTaskData.mHours = hours;
		mTimerTaskData.mMinutes = minutes;
		mTimerTaskData.mSeconds = seconds;
		
		return mTimerTaskData;
	}

	/**
	 * 结束定时器任务线程
	 */
	private class EndTimeDown implements Runnable {
		@Override
		public void run() {
			// Same borrow logic as StartTimeDown, applied to the mEnd* fields; an all-zero counter
			// sets isEndTimerDownOver, and the window then ends.
			if (mEndDays == 0) {
				if (mEndHours == 0) {
					if (mEndMinutes == 0) {
						if (mEndSeconds == 0) {
							isEndTimerDownOver = true;
						} else {
							mEndSeconds--;
						}
					} else {
						if (mEndSeconds == 0) {
							mEndSeconds = TIME_CLOCK_ROUND;
							mEndMinutes--;
						} else {
							mEndSeconds--;
						}
					}
				} else {
					if (mEndSeconds == 0) {
						mEndSeconds = TIME_CLOCK_ROUND;
						if (mEndMinutes == 0) {
							mEndMinutes = TIME_CLOCK_ROUND;
							mEndHours--;
						} else {
							mEndMinutes--;
						}
					} else {
						mEndSeconds--;
					}
				}
			} else {
				if (mEndSeconds == 0) {
					mEndSeconds = TIME_CLOCK_ROUND;
					if (mEndMinutes == 0) {
						mEndMinutes = TIME_CLOCK_ROUND;
						if (mEndHours == 0) {
							mEndHours = TIME_CLOCK_HOUR - 1;
							mEndDays--;
						} else {
							mEndHours--;
						}
					} else {
						mEndMinutes--;
					}
				} else {
					mEndSeconds--;
				}
			}
			// Ongoing ticks report ACTIVE_TIME_DOWN_LATER; on the final run, nothing is reposted,
			// so reporting ACTIVE_IS_OVER ends the chain.
			if (!isEndTimerDownOver) {
				mStatus = ACTIVE_TIME_DOWN_LATER;
				if (mTimerTaskListener != null) {
					mTimerTaskListener.onActive(mData, mStatus);
					
					mTimerTaskData = getTimerTaskData(mStatus, mEndDays, mEndHours, mEndMinutes, mEndSeconds);
					mTimerTaskListener.onTick(mData, mStatus, mTimerTaskData);
				}
				handlerEnd.postDelayed(this, 1000);
			} else {
				mIsActiveOver = true;
				handlerEnd.removeCallbacks(this);
				GLLog.trace(TAG, "时间结束，活动结束了~~~");
				mStatus = ACTIVE_IS_OVER;
				if (mTimerTaskListener != null) {
					mTimerTaskListener.onActive(mData, mStatus);
				}
			}
		}
	}
}
