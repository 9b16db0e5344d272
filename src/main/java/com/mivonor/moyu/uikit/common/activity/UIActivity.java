/*
 * Base activity that tracks its own destruction and places TFragment instances into their declared
 * containers.
 */
package com.mivonor.moyu.uikit.common.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.mivonor.moyu.uikit.common.fragment.TFragment;

/**
 * 组件Activity基类
 */
public abstract class UIActivity extends AppCompatActivity {

    private boolean destroyed;

    /**
     * 把 fragment 放进它的容器
     */
    public TFragment addFragment(TFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        // Replaces whatever occupies the container. Committing with allowed state loss and then
        // executing pending transactions applies the change before this method returns.
        fm.beginTransaction().replace(fragment.getContainerId(), fragment).commitAllowingStateLoss();
        fm.executePendingTransactions();
        return fragment;
    }

    public boolean isDestroyedCompatible() {
        return destroyed || isFinishing();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }
}
