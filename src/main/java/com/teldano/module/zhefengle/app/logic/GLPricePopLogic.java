/*
 * Shows a price notice banner in an activity and hides it after a number of seconds set by the
 * server, unless the user has chosen never to see it. initState must run after the activity's
 * layout contains the banner views: it wires the never-show button, reads the flag from the
 * user_info preferences and schedules the hide. Hiding goes through a Handler message with what 1,
 * and onDestroy clears that message so no hide runs after teardown.
 */
package com.teldano.module.zhefengle.app.logic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.PricePopPOJO;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;

public class GLPricePopLogic {
	private Activity mActivity;
	/**
	 * Key of the never-show flag in the user_info preferences file.
	 */
	private static final String IS_NEVER_SHOW = "never_show";
	private LinearLayout mPopLayout;

	public GLPricePopLogic(Activity activity) {
		this.mActivity = activity;
	}

	public void initState() {
		mPopLayout = (LinearLayout) mActivity.findViewById(R.id.layout_price_pop);
		TextView popNotice = (TextView) mActivity.findViewById(R.id.price_pop_notice);
		TextView popShowNever = (TextView) mActivity.findViewById(R.id.price_pop_show_never);
		popShowNever.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saves the flag, then replaces any pending hide with an immediate one, so the
				// banner disappears now and is not shown again by later initState calls.
				SharedPreferences sdPreferences = mActivity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sdPreferences.edit();
				editor.putBoolean(IS_NEVER_SHOW, true);
				editor.apply();
				mHandler.removeMessages(1);
				mHandler.sendEmptyMessage(1);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		SharedPreferences sPreferences = mActivity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		boolean isNeverShow = sPreferences.getBoolean(IS_NEVER_SHOW, false);
		if (isNeverShow) {
			return;
		} else {
			PricePopPOJO popData = GLStaticResourceUtil.getIns().getPricePopData();
			if (popData == null) {
				return;
			} else {
				String value = popData.getValue();
				int time = popData.getTime(); // 时间 单位 秒
				if (!TextUtils.isEmpty(value)) {
					mPopLayout.setVisibility(View.VISIBLE);
					popNotice.setText(value);
					// time is in seconds, so 5 gives a 5000 ms delay. When value is empty, nothing
					// is shown or scheduled.
					mHandler.sendEmptyMessageDelayed(1, time*1000);
				}
			}
		}
	}

	public void onDestroy() {
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Bound to the Looper of the thread that constructs this object. Message 1 hides the banner
	 * through mPopLayout, so it depends on initState having run first.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				mPopLayout.setVisibility(View.GONE);
			}
		}
	};
}
