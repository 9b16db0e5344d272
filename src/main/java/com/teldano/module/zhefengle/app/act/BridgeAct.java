/*
 * Receives a scheme URI, forwards it to GLMainActivity when GLSchemaUriUtils reports a bridge
 * link, copies an optional query value to the clipboard, and then always finishes, so this
 * activity never stays on screen.
 */
package com.teldano.module.zhefengle.app.act;

import com.teldano.module.zhefengle.app.util.GLSchemaUriUtils;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;


import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * scheme桥接
 */
public class BridgeAct extends BaseAct {
	
	private Uri data;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 截取scheme桥接，跳转到MainAct页面
		data = getIntent().getData();
		boolean isBridge = GLSchemaUriUtils.catchSchemaUri(getIntent());
		if (isBridge) {
			Intent intent = new Intent(this, GLMainActivity.class);
			intent.putExtra("isBridge", true); // 是否带有bridge参数
			intent.setData(data);
			startActivity(intent);
		}
		
		// 解析参数value复制到剪切板
		String b = data.getQueryParameter("bridge");
		// Copying does not depend on forwarding, and a missing value parameter copies nothing.
		if ("copy".equals(b)) {
			// getQueryParameter已对中文等编码内容完成解码
			String v = data.getQueryParameter("value");
			if (v != null) {
				ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setPrimaryClip(ClipData.newPlainText("h5data", v));
			}
		}
		
		finish();
		
	}
}
