/*
 * Declares an empty type with no fields or methods.
 */
package com.mivonor.moyu.uikit.protocal.message.c;

public class MOYUKeepAlive {
}
