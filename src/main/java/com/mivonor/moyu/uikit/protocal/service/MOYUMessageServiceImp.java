/*
 * Implements the message service by building each protocol through the factory, sending it with
 * the IMS client and turning the callback wrapper's events into results for the caller's observer.
 * Integer results use 0 for a successful send and -1 otherwise; sendDelete reports the id and
 * sendReadMsg a Boolean. Some results are posted to the main thread through the handler, and the
 * others are delivered on the callback's own thread. sendAuth and sendConnect send nothing, and
 * sendConnect only registers the caller's connect observer.
 */
package com.mivonor.moyu.uikit.protocal.service;

import android.os.Handler;
import android.os.Looper;

import com.mivonor.im2.MoYuClientFactory;
import com.mivonor.im2.log.MoYuLog;
import com.mivonor.im2.protocal.MOYUProtocal;
import com.mivonor.im2.protocal.MoYuResProtocal;
import com.mivonor.moyu.uikit.api.core.MOYUIMClient;
import com.mivonor.moyu.uikit.protocal.event.MOYUChatEvent;
import com.mivonor.moyu.uikit.protocal.factory.MOYUProtocalFactory;
import com.mivonor.moyu.uikit.protocal.message.callback.MoYuMsgCallBackWrap;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;
import com.mivonor.moyu.uikit.protocal.message.s.MOYUResCommonData;
import com.google.gson.Gson;

import java.util.List;

public class MOYUMessageServiceImp implements MOYUMessageService {

    /**
     * Main-looper handler; only the posted results below run on the main thread, while the direct
     * observer calls run wherever the callback is invoked.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The observer receives the id on receive, server error and re-auth alike, so it cannot tell
     * them apart; it is called without a null check, so it must not be null.
     */
    @Override
    public void sendDelete(final long id, final MOYUObserver<Long> moyuObserver) {

        MOYUProtocal protocal = MOYUProtocalFactory.createDelete(id);

        MoYuClientFactory.getIMSClient().sendMsg(protocal, false, new MoYuMsgCallBackWrap() {
            @Override
            public void onReceive(MoYuResProtocal protocal) {
                MoYuLog.log("sendReadMsg", "sendReadMsg onReceive");
                moyuObserver.onEvent(id);
            }

            @Override
            public void onSendStatusChange(boolean sendStatus) {
                MoYuLog.log("sendReadMsg", "sendReadMsg sendStatusChange:" + sendStatus);
            }

            @Override
            protected void onServerError(MoYuResProtocal protocal) {
                super.onServerError(protocal);
                moyuObserver.onEvent(id);
                // Failed deletes are queued in DeleteMsgResend and sent again after the next
                // re-auth success.
                DeleteMsgResend.getInstance().addDeleteMsg(id);
            }

            @Override
            protected void onReAuth() {
                super.onReAuth();
                moyuObserver.onEvent(id);
                DeleteMsgResend.getInstance().addDeleteMsg(id);
            }
        });
    }

    /**
     * The Boolean is read by ReadMsgSender: true, from re-auth or a server error, parks the batch
     * until re-auth, and false, from a failed send status, triggers a retry. A received reply and
     * a successful send status report nothing.
     */
    @Override
    public void sendReadMsg(final List<Long> msgId, final MOYUObserver<Boolean> moyuObserver) {

        MOYUProtocal protocal = MOYUProtocalFactory.createReadMsg(msgId);

        MoYuClientFactory.getIMSClient().sendMsg(protocal, false, new MoYuMsgCallBackWrap() {
            @Override
            public void onReceive(MoYuResProtocal protocal) {
                MoYuLog.log("sendReadMsg", "sendReadMsg onReceive");
                        }

            @Override
            protected void onReAuth() {
                super.onReAuth();
                        moyuObserver.onEvent(true);
                        }

            @Override
            public void onSendStatusChange(boolean sendStatus) {
                if (!sendStatus) {
                    moyuObserver.onEvent(false);
                }
                MoYuLog.log("sendReadMsg", "sendReadMsg sendStatusChange:" + sendStatus);
                }

            @Override
            protected void onServerError(final MoYuResProtocal protocal) {
                super.onServerError(protocal);
                moyuObserver.onEvent(true);
                            }

        });
    }

    /**
     * A null observer is allowed here, since every result is guarded.
     */
    @Override
    public void sendManualService(final MOYUObserver<Integer> moyuObserver) {

        MOYUProtocal protocal = MOYUProtocalFactory.createManualServiceMsg();

        MoYuClientFactory.getIMSClient().sendMsg(protocal, false, new MoYuMsgCallBackWrap() {
            @Override
            public void onReceive(MoYuResProtocal protocal) {
                MoYuLog.log("sendManualService", "sendManualService onReceive");
            }

            @Override
            public void onSendStatusChange(final boolean sendStatus) {
                MoYuLog.log("sendManualService", "sendManualService sendStatusChange:" + sendStatus);
                if (moyuObserver != null) {
                    // Posted to the main thread: a true status gives 0 and false gives -1; the
                    // re-auth path below calls -1 directly instead.
                    handler.post(() -> moyuObserver.onEvent(sendStatus ? 0 : -1 ));
                }
            }

            @Override
            protected void onReAuth() {
                super.onReAuth();
                if (moyuObserver != null) {
                    moyuObserver.onEvent(-1);
                }
            }
        });
    }

    @Override
    public void sendCommonData(final MOYUMessage msg, final MOYUObserver<Integer> moyuObserver) {

        MOYUProtocal protocal = MOYUProtocalFactory.createCommonData(msg);
        MoYuClientFactory.getIMSClient().sendMsg(protocal, true, new MoYuMsgCallBackWrap() {
            @Override
            public void onReceive(MoYuResProtocal protocal) {
                MoYuLog.log("sendCommonData", "sendCommonData success");
                // The reply's data is parsed as MOYUResCommonData and passed to the chat event
                // service's onResMessage on the callback thread.
                MOYUIMClient.getInstance().getService(MOYUChatEvent.class).onResMessage(new Gson().fromJson(protocal.getData(), MOYUResCommonData.class));
            }

            @Override
            public void onSendStatusChange(final boolean sendStatus) {
                MoYuLog.log("sendCommonData", "sendCommonData sendStatusChange:" + sendStatus);
                        // Runs on the main thread: the observer, if any, gets 0 or -1, and only a
                        // successful status also reports the message's uuid to onResReceived.
                        handler.post(() -> {
                            if (moyuObserver != null) {
                                moyuObserver.onEvent(sendStatus ? 0 : -1);
                            }
                            if (sendStatus) {
                                MOYUIMClient.getInstance().getService(MOYUChatEvent.class).onResReceived(msg.getUuid());
                            }

                        });
            }

            @Override
            protected void onReAuth() {
                super.onReAuth();
                if (moyuObserver != null) {
                    handler.post(() -> moyuObserver.onEvent(-1));
                }
            }
        });
    }

    /**
     * Only logs the call; neither observer is called.
     */
    @Override
    public void sendAuth(String apiKey, String sessionUuid, final MOYUObserver<Integer> sendAuthResult, MOYUObserver<Long> sendAuthReason) {
        MOYUIMClient.getInstance().saveLog("*****sendAuth");
    }

    @Override
    public void sendConnect(String uid, String sessionUuid, final MOYUObserver<Integer> observer, MOYUObserver<Boolean> sendConnectReason) {
        // Sends nothing: it logs uid and sessionUuid and registers sendConnectReason as a
        // connect-response observer.
        MOYUIMClient.getInstance().saveLog("*****sendConnect " + uid + " " + sessionUuid);
        MOYUIMClient.getInstance().getService(MOYUMessageServiceObserve.class).addObserveConnectResponse(sendConnectReason);
    }

    @Override
    public void disConnect() {
        MoYuClientFactory.getIMSClient().disConnect();
    }
}
