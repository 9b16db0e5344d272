/*
 * Batches read receipts: addReads collects ids, and a main-looper task sends them as one batch
 * every 2000 ms, or at once when more than 100 are pending. A batch whose send fails is retried
 * after the interval until it has been sent three times. A batch the service reports true for is
 * parked until a re-auth success resends it. start creates the task and registers the re-auth
 * observer; stop undoes both.
 */
package com.mivonor.moyu.uikit.protocal.service;

import android.os.Handler;
import android.os.Looper;

import com.mivonor.im2.log.MoYuLog;
import com.mivonor.moyu.uikit.api.core.MOYUIMClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReadMsgSender {

    // 发送已读的间隔,
    private final int LOOP_INTERVAL = 2000;


    private final List<Long> readList = Collections.synchronizedList(new ArrayList<Long>());


    private final List<SendReadMsgBean> reSendList = Collections.synchronizedList(new ArrayList<SendReadMsgBean>());

    /**
     * For example, 60 pending plus 50 added gives 110, above 100, so all 110 go out as one batch
     * immediately.
     */
    private final int SEND_MAX_NUM = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());

    // 定时发送已读消息
    private Runnable runnable;

    /**
     * obtainSend starts each bean at 1 and each false result adds one, so sends go 1, 2, 3 and
     * stop when the count reaches 3.
     */
    private int MAX_SEND_TIMES = 3;

    public void addReads(List<Long> reads) {
        MoYuLog.log("ReadMsgSender", "ReadMsgSender size:" + reads.size());
        readList.addAll(reads);
        if (readList.size() > SEND_MAX_NUM) {
            // Cancels the pending tick so the timer restarts a full interval after this flush.
            handler.removeCallbacks(runnable);
            sendMsg(obtainSend(readList));
            readList.clear();
            handler.postDelayed(runnable, LOOP_INTERVAL);
        }

    }

    public void start() {
        runnable = new Runnable() {
            @Override
            public void run() {
                if (!readList.isEmpty()) {
                    sendMsg(obtainSend(readList));
                    readList.clear();
                }
                // Reschedules itself on every tick, empty or not, until stop removes it.
                handler.postDelayed(runnable, LOOP_INTERVAL);
            }
        };

        handler.postDelayed(runnable, LOOP_INTERVAL);
        MOYUIMClient.getInstance().getService(MOYUMessageServiceObserve.class).addReAuthSuccessObserver(observer);

    }



    private void sendMsg (final SendReadMsgBean bean) {
        MOYUIMClient.getInstance().getService(MOYUMessageService.class).sendReadMsg(new ArrayList<>(bean.readIds), new MOYUObserver<Boolean>() {
            @Override
            public void onEvent(Boolean sendStatus) {

                // True comes from a server error or re-auth in MOYUMessageServiceImp.sendReadMsg;
                // the batch waits for re-auth with its count unchanged instead of retrying now.
                if (sendStatus) {
                    reSendList.add(bean);
                } else {
                    int sendTimes = bean.getSendTimes();
                    if (sendTimes < MAX_SEND_TIMES) {
                        bean.setSendTimes(++sendTimes);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendMsg(bean);
                            }
                        }, LOOP_INTERVAL);
                    }
                }

            }
        });
    }

    private MOYUObserver<String> observer = new MOYUObserver<String>() {
        @Override
        public void onEvent(String observable) {
            if (!reSendList.isEmpty()) {
                for (int i = 0; i < reSendList.size(); i++) {
                    sendMsg(reSendList.get(i));
                }
                // Cleared only after every parked batch has been passed to sendMsg.
                reSendList.clear();
            }
        }
    };

    public void stop() {
        handler.removeCallbacks(runnable);
        MOYUIMClient.getInstance().getService(MOYUMessageServiceObserve.class).removeReAuthObserver(observer);
    }

    public SendReadMsgBean obtainSend(List<Long> reads) {
        SendReadMsgBean bean = new SendReadMsgBean();
        // Copies the ids so that clearing readList afterwards leaves the batch intact.
        bean.setReadIds(new ArrayList<>(reads));
        bean.setSendTimes(1);
        return bean;
    }

    public static class SendReadMsgBean {

        private int sendTimes;

        private List<Long> readIds;

        public int getSendTimes() {
            return sendTimes;
        }

        public void setSendTimes(int sendTimes) {
            this.sendTimes = sendTimes;
        }

        public List<Long> getReadIds() {
            return readIds;
        }

        public void setReadIds(List<Long> readIds) {
            this.readIds = readIds;
        }
    }
}
