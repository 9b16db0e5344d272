/*
 * Holds one operator's pre-login answer and passes it as a Parcelable extra in the 40201
 * broadcast.
 */
package cc.selvozo.linkaccount.d;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Pre-login answer of one operator: its type, the masked number and the pre-login token.
 */
public class PreLoginResult implements Parcelable {
    private final int operatorType;
    private final String mobile;
    private final String token;

    public PreLoginResult(int operatorType, String mobile, String token) {
        this.operatorType = operatorType;
        this.mobile = mobile;
        this.token = token;
    }

    /**
     * Fields are read in the order writeToParcel writes them: int, then the two strings; changing
     * one order breaks the other.
     */
    protected PreLoginResult(Parcel in) {
        operatorType = in.readInt();
        mobile = in.readString();
        token = in.readString();
    }

    public static final Creator<PreLoginResult> CREATOR = new Creator<PreLoginResult>() {
        @Override
        public PreLoginResult createFromParcel(Parcel in) {
            return new PreLoginResult(in);
        }

        @Override
        public PreLoginResult[] newArray(int size) {
            // Gives an array of nulls of the given size, as Parcelable.Creator requires.
            return new PreLoginResult[size];
        }
    };

    public int getOperatorType() {
        return operatorType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getToken() {
        return token;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(operatorType);
        dest.writeString(mobile);
        dest.writeString(token);
    }

    @Override
    public String toString() {
        // The token is kept out of the text.
        return "PreLoginResult{operatorType=" + operatorType + ", mobile='" + mobile + "'}";
    }
}
