// Stand-in for the GeTui push SDK (com.igexin), not served by Maven: receipt of a message action.
package com.igexin.sdk.message;

public class FeedbackCmdMessage extends GTCmdMessage {

    private String actionId;
    private String result;
    private long timeStamp;

    public FeedbackCmdMessage(String appid, String taskId, String actionId, String result, long timeStamp, int action) {
        super(action);
        setAppid(appid);
        setTaskId(taskId);
        this.actionId = actionId;
        this.result = result;
        this.timeStamp = timeStamp;
    }

    public String getActionId() {
        return actionId;
    }

    public String getResult() {
        return result;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
