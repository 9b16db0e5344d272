/*
 * Queues ids of delete messages that could not be confirmed and sends them again once a
 * re-authentication succeeds. The single instance registers a re-auth success observer when it is
 * first created. addDeleteMsg appends ids without duplicates, and each re-auth success sends a
 * delete protocol for every queued id and then empties the queue.
 */
package com.mivonor.moyu.uikit.protocal.service;

import com.mivonor.im2.MoYuClientFactory;
import com.mivonor.im2.log.MoYuLog;
import com.mivonor.im2.protocal.MOYUProtocal;
import com.mivonor.im2.protocal.MoYuResProtocal;
import com.mivonor.moyu.uikit.api.core.MOYUIMClient;
import com.mivonor.moyu.uikit.protocal.factory.MOYUProtocalFactory;
import com.mivonor.moyu.uikit.protocal.message.callback.MoYuMsgCallBackWrap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeleteMsgResend {
    private static DeleteMsgResend instance;

    public static DeleteMsgResend getInstance(){
        if (instance == null){
            instance = new DeleteMsgResend();
        }
        return instance;
    }


    /**
     * Empty; calling it through getInstance() creates the instance and thereby registers the
     * re-auth observer.
     */
    public void init(){

    }

    private DeleteMsgResend(){
        MOYUIMClient.getInstance().getService(MOYUMessageServiceObserve.class).addReAuthSuccessObserver(new MOYUObserver<String>() {
            @Override
            public void onEvent(String reAuthResult) {
                sendFailedMsg();
            }
        });
    }
    /**
     * Field initializers run before the constructor body, so this list exists before the observer
     * is registered.
     */
    private final List<Long> sendFailedList = Collections.synchronizedList(new ArrayList<Long>());

    private void sendFailedMsg() {
        if (!sendFailedList.isEmpty()) {
            MoYuLog.log("DeleteMsgResend", "after reauthSuccess send");
            for (int i = 0; i < sendFailedList.size(); i++) {
                MOYUProtocal protocal = MOYUProtocalFactory.createDelete(sendFailedList.get(i));
                MoYuClientFactory.getIMSClient().sendMsg(protocal, false, new MoYuMsgCallBackWrap() {
                    @Override
                    public void onReceive(MoYuResProtocal protocal) {
                        MoYuLog.log("sendReadMsg", "sendReadMsg onReceive");
                    }

                    @Override
                    public void onSendStatusChange(boolean sendStatus) {
                        MoYuLog.log("sendReadMsg", "sendReadMsg sendStatusChange:" + sendStatus);
                    }

                    @Override
                    protected void onServerError(MoYuResProtocal protocal) {
                        super.onServerError(protocal);
                    }

                    @Override
                    protected void onReAuth() {
                        super.onReAuth();
                    }
                });
            }
            // The callbacks only log or defer to the base class and never re-queue, so each id is
            // sent once per re-auth and is gone after this clear even if that send fails.
            sendFailedList.clear();
        }
    }


    public void addDeleteMsg(long uuid){
        MoYuLog.log("DeleteMsgResend", "add delete msg after auth send");
        // The long is boxed and compared by value, so adding the same id twice keeps one entry.
        if (!sendFailedList.contains(uuid)) {
            sendFailedList.add(uuid);
        }
    }
}
