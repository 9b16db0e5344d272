// Stand-in for the GeTui push SDK (com.igexin), not served by Maven: a notification shown/clicked.
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTPushMessage {

    private String title;
    private String content;

    public GTNotificationMessage(String taskId, String messageId, String title, String content) {
        setTaskId(taskId);
        setMessageId(messageId);
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
