/*
 * Parcelable option with an int value, a selected flag and a title. Only the flag has a setter, so
 * value and title arrive only through the Parcel constructor, which CREATOR calls when Android
 * rebuilds an instance.
 */
package com.teldano.module.zhefengle.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class ScreenSexPOJO implements Parcelable {
	private int value;
	private boolean select;
	private String title;

	public ScreenSexPOJO() {
	}

	public int getValue() {
		return value;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public boolean isSelect() {
		return select;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order title, value, select must match the read order in ScreenSexPOJO(Parcel
		// in), or fields get swapped.
		dest.writeString(this.title);
		dest.writeInt(this.value);
		dest.writeByte(this.select ? (byte) 1 : (byte) 0);
	}

	protected ScreenSexPOJO(Parcel in) {
		this.title = in.readString();
		this.value = in.readInt();
		// Any nonzero byte reads back as true.
		this.select = in.readByte() != 0;
	}

	public static final Creator<ScreenSexPOJO> CREATOR = new Creator<ScreenSexPOJO>() {
		@Override
		public ScreenSexPOJO createFromParcel(Parcel source) {
			return new ScreenSexPOJO(source);
		}

		@Override
		public ScreenSexPOJO[] newArray(int size) {
			return new ScreenSexPOJO[size];
		}
	};
}
