/*
 * Request body with one card number, sent by OrderControl.checkCardByNo. Gson serializes it, so
 * the field name becomes the JSON key. It is also Parcelable.
 */
package com.alberio.library.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 按卡号查询卡信息的请求bean
 */
public class CheckCardNo implements Parcelable {

    private String sztCardNo;



    public String getSztCardNo() {
        return sztCardNo;
    }

    public void setSztCardNo(String sztCardNo) {
        this.sztCardNo = sztCardNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read fields in the same order they are written here; with
        // one string field, that is one writeString paired with one readString.
        dest.writeString(this.sztCardNo);
    }

    public CheckCardNo() {
    }

    protected CheckCardNo(Parcel in) {
        this.sztCardNo = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances through the protected Parcel constructor; newArray
     * supports typed arrays.
     */
    public static final Parcelable.Creator<CheckCardNo> CREATOR = new Parcelable.Creator<CheckCardNo>() {
        @Override
        public CheckCardNo createFromParcel(Parcel source) {
            return new CheckCardNo(source);
        }

        @Override
        public CheckCardNo[] newArray(int size) {
            return new CheckCardNo[size];
        }
    };
}
