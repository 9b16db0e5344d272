/*
 * Activity that shows the custom_dialog layout as a pop-up; its pay_success_btn opens
 * MyOrderListAct with orderStatus 2 and then closes this screen.
 */
package com.teldano.module.zhefengle.app.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.BaseAct;
import com.teldano.module.zhefengle.app.act.MyOrderListAct;

/**********************************************
 * 通知页，用置顶栏模拟并实现弹出层
 **********************************************/

public class CustomDialog extends BaseAct implements View.OnClickListener {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.custom_dialog);
		this.findViewById(R.id.pay_success_btn).setOnClickListener(this);
	}


	/**
	 * Both branches start MyOrderListAct and call finish, so this screen leaves the back stack;
	 * only the button branch passes orderStatus, and the button is the only view given this
	 * listener here.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_success_btn:
			Intent intent = new Intent(CustomDialog.this, MyOrderListAct.class);
			intent.putExtra("orderStatus", 2);
			startActivity(intent);
			finish();
			break;
		default:
			Intent intent1 = new Intent(CustomDialog.this, MyOrderListAct.class);
			startActivity(intent1);
			finish();
			break;
		}
	}
}
