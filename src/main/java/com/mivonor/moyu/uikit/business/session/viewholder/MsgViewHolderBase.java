package com.mivonor.moyu.uikit.business.session.viewholder;

// SKELETON
public class MsgViewHolderBase {
}
