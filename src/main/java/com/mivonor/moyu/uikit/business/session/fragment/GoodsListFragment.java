package com.mivonor.moyu.uikit.business.session.fragment;

// SKELETON
public class GoodsListFragment {
}
