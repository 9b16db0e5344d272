/*
 * Hosts the one-to-one chat. start packs the account, a session customization and the P2P type
 * into the intent, and onCreate repacks them as arguments for a MessageFragment placed in a
 * FrameLayout with a generated ID. The customization passed in is turned into a
 * DefaultP2PSessionCustomization both when starting and when reading it back. Back presses go to
 * the fragment first.
 */
package com.mivonor.moyu.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.mivonor.moyu.uikit.api.model.session.SessionCustomization;
import com.mivonor.moyu.uikit.business.session.fragment.MessageFragment;
import com.mivonor.moyu.uikit.common.activity.UIActivity;
import com.mivonor.moyu.uikit.impl.customization.DefaultP2PSessionCustomization;
import com.mivonor.moyu.uikit.protocal.constans.MOYUSessionTypeEnum;

/**
 * 单聊界面：承载 MessageFragment
 */
public class P2PMessageActivity extends UIActivity {
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_CUSTOMIZATION = "customization";
    public static final String EXTRA_TYPE = "type";

    private MessageFragment messageFragment;

    public static void start(Context context, String account, SessionCustomization customization) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        // The customization is serialized into the intent, so the transient container of each
        // BaseAction is not carried across.
        intent.putExtra(EXTRA_CUSTOMIZATION, toDefault(customization));
        intent.putExtra(EXTRA_TYPE, MOYUSessionTypeEnum.P2P);
        // As in the session list, a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * MessageFragment 使用 DefaultP2PSessionCustomization，其他定制转换过去
     */
    private static DefaultP2PSessionCustomization toDefault(SessionCustomization customization) {
        if (customization instanceof DefaultP2PSessionCustomization) {
            return (DefaultP2PSessionCustomization) customization;
        }
        // Only the background URI, background colour and actions list are copied; a null
        // customization yields a plain default.
        DefaultP2PSessionCustomization result = new DefaultP2PSessionCustomization();
        if (customization != null) {
            result.backgroundUri = customization.backgroundUri;
            result.backgroundColor = customization.backgroundColor;
            result.setActions(customization.getActions());
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        // The fragment needs a real view ID for its container, so one is generated before
        // setContainerId.
        root.setId(View.generateViewId());
        setContentView(root);

        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_ACCOUNT, getIntent().getStringExtra(EXTRA_ACCOUNT));
        arguments.putSerializable(EXTRA_TYPE, MOYUSessionTypeEnum.P2P);
        arguments.putSerializable(EXTRA_CUSTOMIZATION, toDefault(
                (SessionCustomization) getIntent().getSerializableExtra(EXTRA_CUSTOMIZATION)));
        messageFragment = new MessageFragment();
        messageFragment.setArguments(arguments);
        messageFragment.setContainerId(root.getId());
        addFragment(messageFragment);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back press first; when it returns true, the activity does not
        // handle the press.
        if (messageFragment != null && messageFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
