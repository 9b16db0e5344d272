// Stand-in for the GeTui push SDK (com.igexin), not served by Maven: result of unBindAlias (sn = sequence number, code "0" = ok).
package com.igexin.sdk.message;

public class UnBindAliasCmdMessage extends GTCmdMessage {

    private String sn;
    private String code;

    public UnBindAliasCmdMessage(String sn, String code, int action) {
        super(action);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
