/*
 * Carries one advert's link and image address and moves it between screens as a Parcelable.
 */
package com.jalvivio.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An advert from getAdvertisement, passed between screens in Parcelable lists ("Banner", "TopAdv").
 */
public class AdvEntity implements Parcelable {

    private String advLink;
    private String advImage1x;

    public AdvEntity() {
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them. Changing one order
     * without the other would swap the link and the image.
     */
    protected AdvEntity(Parcel in) {
        advLink = in.readString();
        advImage1x = in.readString();
    }

    /**
     * Android uses this to rebuild adverts, and arrays of them, from a Parcel.
     */
    public static final Creator<AdvEntity> CREATOR = new Creator<AdvEntity>() {
        @Override
        public AdvEntity createFromParcel(Parcel in) {
            return new AdvEntity(in);
        }

        @Override
        public AdvEntity[] newArray(int size) {
            return new AdvEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Writes no file descriptors, so no special contents flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(advLink);
        dest.writeString(advImage1x);
    }

    public String getAdvLink() {
        return advLink;
    }

    public String getAdvImage1x() {
        return advImage1x;
    }
}
