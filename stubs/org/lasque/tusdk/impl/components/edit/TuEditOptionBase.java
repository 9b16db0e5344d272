// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: shared part of the editor options; fragment() makes
// the component class (a subclass of the default fragment) and hands it the settings.
package org.lasque.tusdk.impl.components.edit;

import org.lasque.tusdk.impl.activity.TuFragment;

public abstract class TuEditOptionBase<F extends TuFragment> {

    private Class<?> mComponentClazz;
    private int mRootViewLayoutId;

    public void setComponentClazz(Class<?> componentClazz) {
        mComponentClazz = componentClazz;
    }

    public void setRootViewLayoutId(int rootViewLayoutId) {
        mRootViewLayoutId = rootViewLayoutId;
    }

    protected F newFragment(Class<F> defaultClazz) {
        Class<?> clazz = mComponentClazz != null ? mComponentClazz : defaultClazz;
        if (!defaultClazz.isAssignableFrom(clazz)) {
            throw new IllegalArgumentException(clazz + " is not a " + defaultClazz.getSimpleName());
        }
        F fragment;
        try {
            fragment = defaultClazz.cast(clazz.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + clazz, e);
        }
        fragment.setRootViewLayoutId(mRootViewLayoutId);
        return fragment;
    }
}
