/*
 * User center home tab: all page content comes from GLUserCenterFragment, and newInstance only
 * constructs one.
 */
package com.teldano.module.zhefengle.app.fragment;

/**
 * 首页 tab：个人中心（页面内容见 GLUserCenterFragment）
 */
public class UserCenterFragment extends GLUserCenterFragment {

    public static UserCenterFragment newInstance() {
        return new UserCenterFragment();
    }
}
