// Stand-in for the RongCloud IM SDK (io.rong, IMKit 2.x API), not served by Maven: body of a message. encode() gives the wire
// form (JSON bytes); parcelling writes those bytes.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    public abstract byte[] encode();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }
}
