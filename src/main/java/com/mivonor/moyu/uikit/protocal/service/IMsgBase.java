/*
 * Empty marker type extended by the service interfaces; the invocation handler's implementation
 * map is typed by it.
 */
package com.mivonor.moyu.uikit.protocal.service;

public interface IMsgBase {
}
