// Stand-in for the hyphenate chat SDK (a cloud IM service not reachable here): the client's entry point. It holds the chat
// manager, whose conversations are kept on the phone; there is no connection to the IM server, so nothing arrives from it.
package com.hyphenate.chat;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Works without the init and login the SDK client needs first.
     */
    public EMChatManager chatManager() {
        return chatManager;
    }
}
