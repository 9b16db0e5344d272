/*
 * Declares an empty Serializable type with no fields or methods.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class LimitBuyGoodsPOJO implements Serializable {
}
