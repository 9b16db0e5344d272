/*
 * Maps provider key strings to provider constants: value() returns PROVIDER_QCLOUD for the qcloud
 * key and PROVIDER_UNKNOWN for any other string.
 */
package com.mivonor.wj.constant;

public enum ProviderEnum {

    PROVIDER_UNKNOWN("未知", ""),
    PROVIDER_QCLOUD("腾讯云", "qcloud_provider");

    /**
     * Switch case labels must be compile-time constants, so the qcloud key is repeated here
     * instead of being read from PROVIDER_QCLOUD.
     */
    public static final String QCLOUD_PROVIDER = "qcloud_provider";
    private String providerName;
    private String providerKey;

    ProviderEnum(String providerName, String providerKey) {
        this.providerName = providerName;
        this.providerKey = providerKey;
    }

    public String getProviderKey() {
        return providerKey;
    }

    public String getProviderName() {
        return providerName;
    }

    /**
     * value() matches on QCLOUD_PROVIDER, not on this field, so changing a key here does not
     * change lookup.
     */
    public void setProviderKey(String providerKey) {
        this.providerKey = providerKey;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public static ProviderEnum value(String providerKey){
        // A switch on a null String throws NullPointerException, so callers must pass a non-null
        // key.
        switch (providerKey){
            case QCLOUD_PROVIDER:
                return PROVIDER_QCLOUD;
            default:
                return PROVIDER_UNKNOWN;
        }
    }
}
