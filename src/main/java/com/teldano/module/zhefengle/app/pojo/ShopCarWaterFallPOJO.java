/*
 * Empty serializable type that each shop entry in the cart holds as its shopCarWaterFallPOJO
 * field.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ShopCarWaterFallPOJO implements Serializable{
}
