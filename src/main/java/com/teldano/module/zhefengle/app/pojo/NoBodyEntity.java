/*
 * Declares no fields or methods; only a serializable type with no content.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class NoBodyEntity implements Serializable {
	
}
