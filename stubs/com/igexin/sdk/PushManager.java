// Stand-in for the GeTui push SDK (com.igexin), not served by Maven. There is no push server to reach: tags and
// alias are only kept here, and no client id is ever handed out. Result codes follow the SDK's (0 = ok).
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private boolean initialized;
    private Tag[] tags = new Tag[0];
    private String alias;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        // Only sets a flag here; the GeTui SDK's initialize starts its push service and registers
        // the device with the push server.
        initialized = true;
    }

    /** No push server answers, so there is no client id. */
    public String getClientid(Context context) {
        return null;
    }

    /**
     * @return 0 success, 20001 more than 200 tags, 20004 not initialised, 20006 tags null
     */
    public synchronized int setTag(Context context, Tag[] tags, String sn) {
        if (tags == null) {
            return 20006;
        }
        if (tags.length > 200) {
            return 20001;
        }
        if (!initialized) {
            return 20004;
        }
        this.tags = tags.clone();
        // The tags are only kept in memory here and no SetTagCmdMessage ever reaches the
        // GTIntentService; in the GeTui SDK a return of 0 means the request was sent, and the
        // result arrives later through onReceiveCommandResult.
        return 0;
    }

    public synchronized Tag[] getTags() {
        return tags.clone();
    }

    public synchronized boolean bindAlias(Context context, String alias) {
        if (!initialized || alias == null || alias.isEmpty()) {
            return false;
        }
        this.alias = alias;
        return true;
    }

    /**
     * isSeft is ignored in this stub. In the GeTui SDK, true unbinds only this client and false
     * unbinds every client under the alias. No UnBindAliasCmdMessage is ever delivered here.
     */
    public synchronized boolean unBindAlias(Context context, String alias, boolean isSeft) {
        if (!initialized || alias == null || !alias.equals(this.alias)) {
            return false;
        }
        this.alias = null;
        return true;
    }

    public synchronized String getAlias() {
        return alias;
    }
}
