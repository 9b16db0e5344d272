/*
 * Carries one operator answer: the result code, the operator type, the masked number and the
 * access token. CarrierHelper fills all four on success.
 */
package cc.selvozo.linkaccount.callback;

/**
 * One answer of the carrier: 6666 pre-login done, 6000 login token, 6001 mobile-check token.
 */
public class TokenResult {
    private int resultCode;
    private int operatorType;
    private String mobile;
    private String accessToken;

    /**
     * Leaves the code and operator type at 0 and both strings null.
     */
    public TokenResult() {
    }

    public TokenResult(int resultCode, int operatorType, String mobile, String accessToken) {
        this.resultCode = resultCode;
        this.operatorType = operatorType;
        this.mobile = mobile;
        this.accessToken = accessToken;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * 1 中国移动, 2 中国电信, 3 中国联通
     */
    public int getOperatorType() {
        return operatorType;
    }

    /**
     * Masked number from pre-login, e.g. 138****0000.
     */
    public String getMobile() {
        return mobile;
    }

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String toString() {
        // The access token is left out of the text.
        return "TokenResult{resultCode=" + resultCode + ", operatorType=" + operatorType + ", mobile='" + mobile + "'}";
    }
}
