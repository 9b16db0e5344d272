/*
 * Marks the use-duration statistic as done in the stored configuration, through one shared
 * instance.
 */
package cc.selvozo.linkaccount.a;

import cc.selvozo.linkaccount.LinkAccount;
import cc.selvozo.linkaccount.e.ConfigStore;

/**
 * Use-duration statistic: reported once per install.
 */
public class StatisticsManager {
    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public void reportDuration() {
        LinkAccount linkAccount = LinkAccount.getInstance();
        // With no SDK instance there is no context to reach the store, so the flag stays unset.
        if (linkAccount == null) return;
        ConfigStore.getInstance(linkAccount.getApplicationContext()).setDurationReported(true);
    }
}
