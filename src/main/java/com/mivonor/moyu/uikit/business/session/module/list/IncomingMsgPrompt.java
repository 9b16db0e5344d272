package com.mivonor.moyu.uikit.business.session.module.list;

// SKELETON
public class IncomingMsgPrompt {
}
