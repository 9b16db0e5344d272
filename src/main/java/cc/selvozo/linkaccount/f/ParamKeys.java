/*
 * Holds the fixed set of request field names as enum constants, each carrying the exact string
 * used for the field, read through getKey.
 */
package cc.selvozo.linkaccount.f;

/**
 * Names of the request fields.
 */
public class ParamKeys {

    public enum Key {
        APP_KEY("appKey"),
        LOG_TYPE("logType"),
        ACCESS_TYPE("accessType"),
        ACCESS_TOKEN("accessToken"),
        MOBILE("mobile"),
        OPERATOR_TYPE("operatorType"),
        TOKEN("token"),
        DEVICE_ID("deviceId");

        private final String key;

        Key(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
