/*
 * Interface with no methods; it extends Serializable so that implementations can be serialized.
 */
package com.tellevik.upbc.cashier.pay.model;

import java.io.Serializable;

public interface PayRecord extends Serializable {
}
