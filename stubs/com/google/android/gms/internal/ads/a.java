// Stand-in for the ads SDK, which is not available here: no ad network is reached.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

/** An ad load error as it crosses a binder: a code and a message. */
public class a implements Parcelable {

    public final int code;
    public final String message;

    public a(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
    }

    public static final Creator<a> CREATOR = new Creator<a>() {
        @Override
        public a createFromParcel(Parcel source) {
            return new a(source.readInt(), source.readString());
        }

        @Override
        public a[] newArray(int size) {
            return new a[size];
        }
    };
}
