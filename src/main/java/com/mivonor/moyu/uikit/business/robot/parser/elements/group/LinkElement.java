package com.mivonor.moyu.uikit.business.robot.parser.elements.group;

// SKELETON
public class LinkElement {
}
