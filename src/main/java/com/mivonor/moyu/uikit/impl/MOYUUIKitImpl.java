/*
 * Static holder for the UI kit's shared state: the application context, options, signed-in
 * account, providers, session customizations, message filters and listeners. init must run before
 * getContext and getImageLoaderKit return non-null. getOptions and getMessagesProvider build
 * defaults lazily, so they also work earlier. Each setter replaces a single stored reference, so
 * only one listener or filter of each kind is kept. Getters return null until the matching setter
 * has run, and only logout clears anything.
 */
package com.mivonor.moyu.uikit.impl;

import android.content.Context;

import com.mivonor.moyu.uikit.api.core.MOYUUIKitOptions;
import com.mivonor.moyu.uikit.api.model.location.LocationProvider;
import com.mivonor.moyu.uikit.api.model.message.MessagesProvider;
import com.mivonor.moyu.uikit.api.model.push.CustomPushContentProvider;
import com.mivonor.moyu.uikit.api.model.session.MOYUSessionActivityListener;
import com.mivonor.moyu.uikit.api.model.session.MOYUSessionEventListener;
import com.mivonor.moyu.uikit.api.model.session.MOYUUnReadMsgListener;
import com.mivonor.moyu.uikit.api.model.session.MOYUUrlClickListener;
import com.mivonor.moyu.uikit.api.model.session.SessionCustomization;
import com.mivonor.moyu.uikit.business.preference.UserPreferences;
import com.mivonor.moyu.uikit.business.session.module.MsgForwardFilter;
import com.mivonor.moyu.uikit.business.session.module.MsgRevokeFilter;
import com.mivonor.moyu.uikit.business.session.viewholder.MsgViewHolderBase;
import com.mivonor.moyu.uikit.support.glide.ImageLoaderKit;

/**
 * UIKit能力实现类：保存接入方设置的监听、定制和数据提供者
 */
public final class MOYUUIKitImpl {

    /**
     * Holds the application context whenever one is available, so this static field does not keep
     * an Activity alive.
     */
    private static Context context;
    private static String account;
    private static MOYUUIKitOptions options;
    /**
     * Set at the end of init and never reset.
     */
    private static boolean initComplete;

    private static MessagesProvider messagesProvider;
    private static ImageLoaderKit imageLoaderKit;
    private static LocationProvider locationProvider;
    private static CustomPushContentProvider customPushContentProvider;

    private static SessionCustomization commonP2PSessionCustomization;
    private static SessionCustomization commonTeamSessionCustomization;
    private static Class<? extends MsgViewHolderBase> tipMsgViewHolder;
    private static MsgForwardFilter msgForwardFilter;
    private static MsgRevokeFilter msgRevokeFilter;

    private static MOYUSessionEventListener sessionListener;
    private static MOYUSessionActivityListener moyuActivityListener;
    private static MOYUUnReadMsgListener moyuUnReadMsgListener;
    private static MOYUUrlClickListener moyuUrlClickListener;

    public static void init(Context context) {
        // Same as passing a fresh default MOYUUIKitOptions.
        init(context, new MOYUUIKitOptions());
    }

    public static void init(Context ctx, MOYUUIKitOptions opts) {
        // Prefers the application context and falls back to ctx only when getApplicationContext
        // returns null. A null ctx throws NullPointerException.
        context = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
        // A null opts becomes a default instance, so getOptions never has to handle null after
        // init.
        options = opts == null ? new MOYUUIKitOptions() : opts;
        // An existing provider is kept, whether it came from an earlier init or from
        // getMessagesProvider. A repeated init therefore does not replace it.
        if (messagesProvider == null) {
            messagesProvider = new MessagesProvider();
        }
        // Unlike the provider, the image loader is rebuilt on every init with the current context.
        imageLoaderKit = new ImageLoaderKit(context);
        // Assigned last, after all other fields above are set.
        initComplete = true;
    }

    public static Context getContext() {
        return context;
    }

    public static MOYUUIKitOptions getOptions() {
        // The lazy default lets callers read options before init; a later init overwrites it with
        // opts.
        if (options == null) {
            options = new MOYUUIKitOptions();
        }
        return options;
    }

    public static boolean isInitComplete() {
        return initComplete;
    }

    public static void loginSuccess(String account) {
        // Only stores the account; nothing else changes on login.
        setAccount(account);
    }

    public static void logout() {
        // Clears only the account; context, options, providers, listeners and initComplete remain.
        account = null;
    }

    public static void setAccount(String userAccount) {
        account = userAccount;
    }

    public static String getAccount() {
        return account;
    }

    public static MessagesProvider getMessagesProvider() {
        // Same lazy creation as in init, so whichever runs first creates the one instance both
        // use.
        if (messagesProvider == null) {
            messagesProvider = new MessagesProvider();
        }
        return messagesProvider;
    }

    public static ImageLoaderKit getImageLoaderKit() {
        return imageLoaderKit;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        customPushContentProvider = provider;
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        commonP2PSessionCustomization = customization;
    }

    public static void setCommonTeamSessionCustomization(SessionCustomization customization) {
        commonTeamSessionCustomization = customization;
    }

    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolder) {
        tipMsgViewHolder = viewHolder;
    }

    public static Class<? extends MsgViewHolderBase> getTipMsgViewHolder() {
        return tipMsgViewHolder;
    }

    public static void setMsgForwardFilter(MsgForwardFilter filter) {
        msgForwardFilter = filter;
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter filter) {
        msgRevokeFilter = filter;
    }

    public static void setEarPhoneModeEnable(boolean enable) {
        // The flag is not kept in this class; it is written to and read from UserPreferences.
        UserPreferences.setEarPhoneModeEnable(enable);
    }

    public static boolean getEarPhoneModeEnable() {
        return UserPreferences.isEarPhoneModeEnable();
    }

    public static void setSessionListener(MOYUSessionEventListener listener) {
        // Replaces any earlier listener; passing null removes it.
        sessionListener = listener;
    }

    public static MOYUSessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static void setMOYUActivityListener(MOYUSessionActivityListener listener) {
        moyuActivityListener = listener;
    }

    public static MOYUSessionActivityListener getMOYUActivityListener() {
        return moyuActivityListener;
    }

    public static void setMOYUUnReadMsgListener(MOYUUnReadMsgListener listener) {
        moyuUnReadMsgListener = listener;
    }

    public static MOYUUnReadMsgListener getMOYUUnReadMsgListener() {
        return moyuUnReadMsgListener;
    }

    public static void setMoyuUrlClickListener(MOYUUrlClickListener listener) {
        moyuUrlClickListener = listener;
    }

    public static MOYUUrlClickListener getMoyuUrlClickListener() {
        return moyuUrlClickListener;
    }
}
