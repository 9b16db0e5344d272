// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: one entry of a filter bar.
package org.lasque.tusdk.modules.view.widget.filter;

public class GroupFilterItem {

    public final String code;

    public GroupFilterItem(String code) {
        this.code = code;
    }
}
