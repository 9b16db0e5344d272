/*
 * Empty type with no fields or methods, used for a keep-alive response.
 */
package com.mivonor.moyu.uikit.protocal.message.s;

public class MOYUKeepAliveResponse {

}
