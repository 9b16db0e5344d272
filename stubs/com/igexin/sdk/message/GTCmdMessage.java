// Stand-in for the GeTui push SDK (com.igexin), not served by Maven: the answer to a command (action code says which).
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {

    private int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
