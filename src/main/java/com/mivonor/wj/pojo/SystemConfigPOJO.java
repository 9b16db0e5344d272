/*
 * Empty Serializable type with no fields or methods.
 */
package com.mivonor.wj.pojo;

import java.io.Serializable;

public class SystemConfigPOJO implements Serializable {
}
