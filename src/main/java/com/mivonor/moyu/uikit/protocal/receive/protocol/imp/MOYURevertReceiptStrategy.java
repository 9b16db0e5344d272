/*
 * Handles a revert receipt by parsing the protocol's JSON data into a list of message ids and
 * posting one task per id that reports the id to the chat event service's onRevert.
 */
package com.mivonor.moyu.uikit.protocal.receive.protocol.imp;

import com.mivonor.im2.protocal.MOYUProtocal;
import com.mivonor.moyu.uikit.api.core.MOYUIMClient;
import com.mivonor.moyu.uikit.protocal.event.MOYUChatEvent;
import com.mivonor.moyu.uikit.protocal.message.common.MoYuSimpleMsgIdsPOJO;
import com.mivonor.moyu.uikit.protocal.receive.protocol.MOYUIReceiptProtocolStrategy;
import com.google.gson.Gson;

import java.util.List;

public class MOYURevertReceiptStrategy implements MOYUIReceiptProtocolStrategy {
	public void handleReceipt(MOYUProtocal protocal) {
		onRevert(protocal);
	}


	private void onRevert(MOYUProtocal protocal) {
		Gson gson = new Gson();
		String data = protocal.getData();
		final List<Long> msgIds = gson.fromJson(data, MoYuSimpleMsgIdsPOJO.class).getMsgIds();

		for (int i = 0; i < msgIds.size(); i++) {
			// Each task captures its own copy of the index and reads its id from msgIds only when
			// it runs.
			final int finalI = i;
			handler.post(new Runnable() {
				@Override
				public void run() {
					MOYUIMClient.getInstance().getService(MOYUChatEvent.class).onRevert(msgIds.get(finalI));
				}
			});
		}
	}
}
