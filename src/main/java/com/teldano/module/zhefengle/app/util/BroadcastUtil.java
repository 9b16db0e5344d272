/*
 * Sends a broadcast Intent with the given action, optionally carrying a Serializable payload.
 */
package com.teldano.module.zhefengle.app.util;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public class BroadcastUtil {

	public static void setBroadcast(final Context context
			, final String action
			, final Serializable obj) {
		final Intent intent = new Intent();
		intent.setAction(action);
		// Receivers must read the payload under this exact extra key.
		intent.putExtra("param-value", obj);
		context.sendBroadcast(intent);
	}
	
	public static void setBroadcast(final Context context
			, final String action) {
		final Intent intent = new Intent();
		intent.setAction(action);
		context.sendBroadcast(intent);
	}
	
}
