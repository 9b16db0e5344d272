// Stand-in for the RongCloud IM SDK (io.rong, IMKit 2.x API), not served by Maven: a message as shown in the conversation list.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class UIMessage extends Message {

    public static UIMessage obtain(Message message) {
        UIMessage ui = new UIMessage();
        ui.setConversationType(message.getConversationType());
        ui.setTargetId(message.getTargetId());
        ui.setMessageId(message.getMessageId());
        ui.setMessageDirection(message.getMessageDirection());
        ui.setSenderUserId(message.getSenderUserId());
        ui.setContent(message.getContent());
        return ui;
    }
}
