/*
 * Empty class with no fields and no methods of its own.
 */
package com.mivonor.moyu.uikit.protocal.message.c;

public class MOYUNullData {
}
