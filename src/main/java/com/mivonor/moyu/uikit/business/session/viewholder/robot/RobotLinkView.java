package com.mivonor.moyu.uikit.business.session.viewholder.robot;

// SKELETON
public class RobotLinkView {
}
