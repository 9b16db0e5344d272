/*
 * Runs countdown timers for items and pushes their ticking values into each item's views. Each
 * setTimerTask call makes a GLTimeTaskLogic stored under a key string. Its callbacks write days,
 * hours, minutes, seconds and status into the item, and GLTimeTaskViewLogic then draws them. A
 * timer under the same key is stopped before it is replaced, and release stops every timer and
 * empties the map. Every view update except setTimerContentByList first checks that the item's tag
 * matches both the view model's tag and the minute TextView's tag, so a view bound to another item
 * is not written.
 */
package com.teldano.module.zhefengle.app.util;

import android.text.TextUtils;

import com.teldano.module.zhefengle.app.logic.GLTimeTaskLogic;
import com.teldano.module.zhefengle.app.logic.GLTimeTaskViewLogic;
import com.teldano.module.zhefengle.app.model.GLTimerViewModel;
import com.teldano.module.zhefengle.app.pojo.GLLocalTimerTaskPOJO;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Description:海外活动倒计时设置工具类
 */

public class GLOverseaActiveTimeTaskUtil<T extends GLLocalTimerTaskPOJO> {

    /**
     * Keyed by the serverTimeStr argument, with at most one timer per key; insertion order is
     * kept.
     */
    private final LinkedHashMap<String, GLTimeTaskLogic> mTimerTaskLists;
    private final GLTimeTaskViewLogic<T> mTimeTaskViewLogic;

    /**
     * Starts with both widths at 0; setWidthAndHeight can supply real widths later.
     */
    public GLOverseaActiveTimeTaskUtil() {
        this(0, 0);
    }

    public GLOverseaActiveTimeTaskUtil(int tvTimeHourWidth, int tvTimeMinuteWidth) {
        // 设置视图
        mTimeTaskViewLogic = new GLTimeTaskViewLogic<>(tvTimeHourWidth, tvTimeMinuteWidth);
        mTimerTaskLists = new LinkedHashMap<>();
    }

    public void setWidthAndHeight(int tvTimeHourWidth, int tvTimeMinuteWidth) {
        mTimeTaskViewLogic.setWidthAndHeight(tvTimeHourWidth, tvTimeMinuteWidth);
    }

    public void setTimerTask(
            String serverTimeStr, final T mLocalTimerTaskPOJO, String startTimeStr,
            String endTimeStr) {
        // If either time is empty, no timer is made and any existing timer under this key keeps
        // running.
        if (TextUtils.isEmpty(startTimeStr)
                || TextUtils.isEmpty(endTimeStr)) {
            return;
        }
        // The old timer is stopped first; otherwise two timers would tick into the same key's
        // item.
        GLTimeTaskLogic mTimeTaskLogic = mTimerTaskLists.get(serverTimeStr);
        if (mTimeTaskLogic != null) {
            mTimeTaskLogic.removeTimer();
        }
        mTimeTaskLogic = new GLTimeTaskLogic<>(
                mLocalTimerTaskPOJO, startTimeStr, endTimeStr, new GLTimeTaskLogic.ITimerTaskListener<T>() {
            @Override
            public void onTick(T object, int type,
                               GLTimeTaskLogic.TimerTaskData timerTaskData) {
                // 设置时间数据
                if (object != null) {
                    // The tick values are copied into the item before the redraw, so setTimerData
                    // reads the current numbers.
                    object.setDays(timerTaskData.mDays);
                    object.setHours(timerTaskData.mHours);
                    object.setMinutes(timerTaskData.mMinutes);
                    object.setSeconds(timerTaskData.mSeconds);
                    setTimerData(object);
                }
            }

            @Override
            public void onActive(T object, int type) {
                // 活动状态改变
                if (object != null) {
                    // Only the status is stored here; the views are redrawn on the next tick.
                    object.setTimerStatus(type);
                }
            }
        });
        mTimerTaskLists.put(serverTimeStr, mTimeTaskLogic);
    }

    /**
     * 刷新倒计时视图内容
     *
     * @param data 倒计时数据
     */
    private void setTimerData(T data) {
        if (data == null) {
            return;
        }
        String tag = data.getTag();

        GLTimerViewModel viewModel = data.getTimerViewModel();
        // Example: an item tagged "A" whose view model is tagged "B" is skipped, because those
        // views belong to another item.
        if (viewModel == null || !viewModel.getTag().equals(tag)) {
            return;
        }

        // The minute TextView carries its own tag, and it must match as well before anything is
        // drawn.
        Object minuteTag = viewModel.getTvTimeMinute().getTag();
        if (minuteTag == null || !minuteTag.equals(tag)) {
            return;
        }

        mTimeTaskViewLogic.setTimerContentByList(viewModel, data);
    }

    /**
     * 设置主要倒计时的位置
     *
     * @param justif 位置参数
     * @param data   倒计时数据
     */
    public void setTimerLocation(
            double justif, T data) {
        if (data == null) {
            return;
        }
        String tag = data.getTag();

        GLTimerViewModel viewModel = data.getTimerViewModel();
        if (viewModel == null || !viewModel.getTag().equals(tag)) {
            return;
        }

        Object minuteTag = viewModel.getTvTimeMinute().getTag();
        if (minuteTag == null || !minuteTag.equals(tag)) {
            return;
        }

        // Same checks as setTimerData; the layout type is fixed at 2.
        mTimeTaskViewLogic.setTimerLocationByList(2, viewModel, justif, data.getTimerStatus());
    }

    /**
     * Same as the overload above, but the caller chooses the layout type.
     */
    public void setTimerLocation(int type, double justif,
                                 T data) {
        if (data == null) {
            return;
        }
        String tag = data.getTag();

        GLTimerViewModel viewModel = data.getTimerViewModel();
        if (viewModel == null || !viewModel.getTag().equals(tag)) {
            return;
        }

        Object minuteTag = viewModel.getTvTimeMinute().getTag();
        if (minuteTag == null || !minuteTag.equals(tag)) {
            return;
        }

        mTimeTaskViewLogic.setTimerLocationByList(type, viewModel, justif, data.getTimerStatus());
    }

    /**
     * Skips the tag checks and draws straight into the given view model; only null data is
     * rejected.
     */
    public void setTimerContentByList(
            GLTimerViewModel viewModel, T data) {
        if (data == null) {
            return;
        }

        mTimeTaskViewLogic.setTimerContentByList(viewModel, data);
    }

    public void release() {
        if (mTimerTaskLists != null) {
            // Null entries are skipped; every other timer is stopped before the map is cleared, so
            // the object can be reused.
            for (Map.Entry<String, GLTimeTaskLogic> item : mTimerTaskLists.entrySet()) {
                GLTimeTaskLogic timeTask = item.getValue();
                if (timeTask == null) {
                    continue;
                }
                timeTask.removeTimer();
            }
            mTimerTaskLists.clear();
        }
    }

}
