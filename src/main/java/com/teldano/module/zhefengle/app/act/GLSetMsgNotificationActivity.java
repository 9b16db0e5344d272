/*
 * Shows three switches for notification sound, vibration and receiving messages, all stored
 * through GLNotificationUtil. initView sets each switch from its stored value, and setListener
 * makes each later toggle write its new value straight back to the matching setter. The page
 * reports that it needs a logged-in user.
 */
package com.teldano.module.zhefengle.app.act;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.util.GLNotificationUtil;
import com.zcw.togglebutton.ToggleButton;

/**
 * 设置消息提醒
 */
public class GLSetMsgNotificationActivity extends GLParentActivity {
    private ToggleButton tbtnSwitchSound = null;
    private ToggleButton tbtnSwitchVibration = null;
    private ToggleButton tbtnReceiveMessage = null;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_msg_notify_layouot);

        tbtnSwitchSound = (ToggleButton) findView(R.id.tbtnSwitchSound);
        tbtnSwitchVibration = (ToggleButton) findView(R.id.tbtnSwitchVibration);
        tbtnReceiveMessage = (ToggleButton) findView(R.id.tbtnReceiveMessage);
        initHeaderBar();
        // Each switch starts from its stored value, so the page opens showing the current
        // settings.
        boolean isSoundNotifiy = GLNotificationUtil.isSoundNotifiy();
        boolean isVibrationNotifiy = GLNotificationUtil.isVibrationNotifiy();
        boolean isReceiveNotify = GLNotificationUtil.isReceiveNotify();
        if (isSoundNotifiy) {
            tbtnSwitchSound.setToggleOn();
        } else {
            tbtnSwitchSound.setToggleOff();
        }
        if (isVibrationNotifiy) {
            tbtnSwitchVibration.setToggleOn();
        } else {
            tbtnSwitchVibration.setToggleOff();
        }
        if (isReceiveNotify) {
            tbtnReceiveMessage.setToggleOn();
        } else {
            tbtnReceiveMessage.setToggleOff();
        }
    }

    /**
     * 初始化标题
     */
    private void initHeaderBar() {
        // Only the left icon is handled, and it pops this activity through the view manager.
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle("消息通知设置");

        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                switch (viewId) {
                    case GLToolbarLogic.VIEW_LEFT:
                        GLViewManager.getIns().pop(GLSetMsgNotificationActivity.this);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Nothing is read from the intent; all state comes from GLNotificationUtil.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        // Each change is saved right away with no confirm step, so leaving the page needs no save.
        tbtnSwitchSound.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                GLNotificationUtil.setSoundNotifiy(on);
            }
        });
        tbtnSwitchVibration.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                GLNotificationUtil.setVibrationNotifiy(on);
            }
        });
        tbtnReceiveMessage.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                GLNotificationUtil.setReceiveNotify(on);
            }
        });
    }

    @Override
    public boolean needUserLogin() {
        // Returns true for every call, marking this page as needing a logged-in user.
        return true;
    }
}
