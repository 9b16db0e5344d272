/*
 * Tracks messages that may need resending and, for each one, either resends it through
 * IRetrySendListener or reports failure to its status callback once 15000 ms have passed since it
 * was first queued. Each message sits in a wait queue (not yet sent) or a sent queue, and each
 * queue is kept as a list plus an id map. All reads and writes of these queues run on one
 * HandlerThread: the public methods post their work to it, and a self-rescheduling task scans the
 * wait queue about once a second. addRetryMsg moves an entry from the wait queue to the sent queue
 * and keeps its start time; onSendSuccess removes it, and onSendFailed resends or expires it.
 */
package com.mivonor.im2.dispather;

import android.os.Handler;
import android.os.HandlerThread;

import com.mivonor.im2.listener.MoYuMsgStatusCallBack;
import com.mivonor.im2.log.MoYuLog;
import com.mivonor.im2.protocal.MOYUProtocal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发送消息重发类
 */
public class MoYuMsgRetrySend {

    /**
     * While null, onRetry does nothing, but expiry and failure reporting still happen.
     */
    private IRetrySendListener iRetrySendListener;
    //重发消息的队列
    private List<RetryMsgDto> sendMsgDtos = new ArrayList<>();
    //带发送的消息队列
    private List<RetryMsgDto> waitMsgDtos = new ArrayList<>();
    //重发消息的队列的Id
    private HashMap<Long,RetryMsgDto> sendMsgIds = new HashMap<>();
    //待发送的消息队列的id
    private HashMap<Long,RetryMsgDto> waitMsgIds = new HashMap<>();

    /**
     * Handler on the retry_send thread; every queue access is posted here, so the plain lists and
     * maps are only touched from that one thread.
     */
    private final Handler handler;

    //超过15秒仍未成功,认为发送失败
    int msgRetryTime = 15000;

    public MoYuMsgRetrySend(){
        HandlerThread handlerThread = new HandlerThread("retry_send");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               findRetry();
               // Re-posts itself after each run, so scans are spaced about 1000 ms apart plus the
               // time the scan takes.
               handler.postDelayed(this,1000);
            }
        },1000);
    }

    private void findRetry() {
        //待发送队列中超时的回调失败并移除，其余重发
        List<RetryMsgDto> copyWaitMsgDtos = new ArrayList<>(this.waitMsgDtos);
        for (RetryMsgDto retryMsgDto : copyWaitMsgDtos) {
            // Example: an entry queued at 10000 ms is resent on every scan up to 24999 ms; the
            // first scan at 25000 ms or later reports false to its callback and drops it.
            if(System.currentTimeMillis() - retryMsgDto.addRetryTime >= msgRetryTime){
                MoYuMsgStatusCallBack sendStatusCallBack = retryMsgDto.getSendStatusCallBack();
                // The callback is weakly held, so it is null once collected, and then no failure
                // is reported.
                if(sendStatusCallBack!=null){
                    sendStatusCallBack.onSendStatusChange(false);
                }
                waitMsgDtos.remove(retryMsgDto);
                // The list and the id map are updated together so that the containsKey checks in
                // addRetryMsg match the list contents.
                waitMsgIds.remove(retryMsgDto.moyuProtocal.getId());
            }else {
                MoYuLog.log(getClass().getName(),"findRetry");
                onRetry(retryMsgDto);
            }

        }
        copyWaitMsgDtos.clear();
    }

    private void onRetry(RetryMsgDto retryMsgDto) {
        if(iRetrySendListener !=null){
            MoYuLog.log(getClass().getName(),"onRetry");
            iRetrySendListener.onRetrySend(retryMsgDto);
        }
    }


    /**
     * 发送失败
     * */
    public void onSendFailed(Long msgId) {
        // Only ids in the sent queue are handled; an id that is only in the wait queue, or
        // unknown, is ignored here.
        handler.post(()->{
            if (sendMsgIds.containsKey(msgId)) {
                RetryMsgDto retryMsgDto = sendMsgIds.get(msgId);
                // Within the window the message is resent and stays queued; after it, failure is
                // reported and the entry is removed. Example: queued at 0 ms, a failure at 9000 ms
                // resends, and a failure at 16000 ms reports false.
                if (System.currentTimeMillis() - retryMsgDto.addRetryTime < msgRetryTime) {
                    onRetry(retryMsgDto);
                } else {
                    MoYuLog.log(getClass().getName(),"onSendFailed 15s 都没成功");
                    MoYuMsgStatusCallBack sendStatusCallBack = retryMsgDto.getSendStatusCallBack();
                    if(sendStatusCallBack!=null){
                        sendStatusCallBack.onSendStatusChange(false);
                    }
                    sendMsgIds.remove(msgId);
                    sendMsgDtos.remove(retryMsgDto);
                }
            }
        });
    }

    /**添加的时候是异步的，所以删除的时候也要异步*/
    public void onSendSuccess(Long msgId) {
        //发送成功,去除删除
        handler.post(()->{
            // Only the sent queue is cleared; an entry for the same id still in the wait queue
            // keeps being resent by findRetry.
            if (sendMsgIds.containsKey(msgId)) {
                sendMsgDtos.remove(sendMsgIds.get(msgId));
                sendMsgIds.remove(msgId);
            }
        });
    }

    /**
     * 即时消息重发控制,isCanSent为true,
     * 表示加入已发送队列,
     * 为false,表示加入待发送队列,
     */
    public void addRetryMsg(MOYUProtocal moyuProtocal, boolean isCanSent, MoYuMsgStatusCallBack sendStatusCallBack) {
        handler.post(()->{
            if (isCanSent) {
                // An id already in the sent queue is left as it is, with its original start time
                // and callback.
                if (!sendMsgIds.containsKey(moyuProtocal.getId())) {
                    if (waitMsgIds.containsKey(moyuProtocal.getId())) {
                        //先去等待队列取
                        RetryMsgDto retryMsgDto = waitMsgIds.get(moyuProtocal.getId());
                        sendMsgDtos.add(retryMsgDto);
                        sendMsgIds.put(moyuProtocal.getId(), retryMsgDto);
                        waitMsgDtos.remove(retryMsgDto);
                        waitMsgIds.remove(moyuProtocal.getId());
                        MoYuLog.log(getClass().getName(),"添加到已经发送队列");
                    } else {
                        RetryMsgDto retryMsgDto = new RetryMsgDto(moyuProtocal, sendStatusCallBack);
                        sendMsgDtos.add(retryMsgDto);
                        sendMsgIds.put(moyuProtocal.getId(), retryMsgDto);
                    }
                }
            } else {
                //已经存在就不在添加到队列中去了
                if (!waitMsgIds.containsKey(moyuProtocal.getId())) {
                    RetryMsgDto retryMsgDto = new RetryMsgDto(moyuProtocal, sendStatusCallBack);
                    MoYuLog.log(getClass().getName(),"添加到待发送队列");
                    waitMsgDtos.add(retryMsgDto);
                    waitMsgIds.put(moyuProtocal.getId(), retryMsgDto);
                }
            }
        });

    }

    public void setIRetrySendListener(IRetrySendListener iRetrySendListener) {
        this.iRetrySendListener = iRetrySendListener;
    }

    /**
     * Called on the retry_send thread with the entry to resend: wait-queue entries on every scan,
     * and sent entries after onSendFailed.
     */
    public interface IRetrySendListener {
        void onRetrySend(RetryMsgDto retryMsgDto);
    }


    public static class RetryMsgDto {
        //追加重试的起始时间,用来控制超时后不再管他
        private long addRetryTime;

        //发送的数据
        private MOYUProtocal moyuProtocal;

        /**
         * Weak reference, so the retry queue does not keep the caller's callback alive;
         * getSendStatusCallBack returns null once the callback is collected.
         */
        private WeakReference<MoYuMsgStatusCallBack> sendStatusCallBackWeakReference;


        public RetryMsgDto(MOYUProtocal moyuProtocal, MoYuMsgStatusCallBack sendStatusCallBack) {
            this.moyuProtocal = moyuProtocal;
            this.sendStatusCallBackWeakReference = new WeakReference<>(sendStatusCallBack);
            // Start of the 15000 ms window; it is set once here and kept when the entry moves
            // between queues.
            this.addRetryTime = System.currentTimeMillis();
        }

        public MOYUProtocal getMoyuProtocal() {
            return moyuProtocal;
        }

        public void setMoyuProtocal(MOYUProtocal moyuProtocal) {
            this.moyuProtocal = moyuProtocal;
        }

        public MoYuMsgStatusCallBack getSendStatusCallBack() {
            return sendStatusCallBackWeakReference.get();
        }

        public long getAddRetryTime() {
            return addRetryTime;
        }

        public void setAddRetryTime(long addRetryTime) {
            this.addRetryTime = addRetryTime;
        }
    }

}
