// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: keeps the filter packages (built in, ready at once).
package org.lasque.tusdk.core.seles.tusdk;

public class FilterManager {

    private static final FilterManager INSTANCE = new FilterManager();

    public static FilterManager manager() {
        return INSTANCE;
    }

    public boolean isInited() {
        return true;
    }

    public void checkManagerWithDelegate(FilterManagerDelegate delegate) {
        if (delegate != null) {
            delegate.onFilterManagerInited(this);
        }
    }

    public interface FilterManagerDelegate {
        void onFilterManagerInited(FilterManager manager);
    }
}
