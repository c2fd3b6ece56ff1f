/*
 * Pairs a typename with an int count and makes the pair Parcelable, so it can be written into and
 * rebuilt from an Android Parcel.
 */
package com.zaltetia.android.ipolice.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TypedStatistic implements Parcelable {

    private int count;
    private String typename;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public TypedStatistic() {
    }

    /**
     * Reads typename before count, the same order that writeToParcel writes them. If either side
     * changes its order, the string and int would be read from the wrong positions.
     */
    protected TypedStatistic(Parcel in) {
        typename = in.readString();
        count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typename);
        dest.writeInt(count);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * The platform looks up this static CREATOR to rebuild single instances and arrays from a
     * Parcel, so it must stay public, static and named CREATOR.
     */
    public static final Creator<TypedStatistic> CREATOR = new Creator<TypedStatistic>() {
        @Override
        public TypedStatistic createFromParcel(Parcel in) {
            return new TypedStatistic(in);
        }

        @Override
        public TypedStatistic[] newArray(int size) {
            // Every slot of the returned array starts as null.
            return new TypedStatistic[size];
        }
    };
}
