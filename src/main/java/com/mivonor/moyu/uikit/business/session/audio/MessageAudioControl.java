package com.mivonor.moyu.uikit.business.session.audio;

// SKELETON
public class MessageAudioControl {
}
