package com.tellevik.upbc.cashier;

/**
 * Default environment in TellevikPayConfig is PRO unless env() is called.
 */
public enum TellevikEnv {
    PRO,
    TEST,
}
