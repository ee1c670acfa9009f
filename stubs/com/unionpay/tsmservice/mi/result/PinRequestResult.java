// Stand-in for the UnionPay TSM SDK's PinRequestResult (not served): a result parcel with no fields.
package com.unionpay.tsmservice.mi.result;

import android.os.Parcel;
import android.os.Parcelable;

public class PinRequestResult implements Parcelable {

    public static final Creator<PinRequestResult> CREATOR = new Creator<PinRequestResult>() {
        @Override
        public PinRequestResult createFromParcel(Parcel in) {
            return new PinRequestResult();
        }

        @Override
        public PinRequestResult[] newArray(int size) {
            return new PinRequestResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
