/*
 * Holds a video's uri and name, and lets lists of them travel in intents as parcels.
 */
package com.video.saxvideoplayer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video as a (uri, name) pair. Parcelable, so a playlist travels between screens as an
 * ArrayList extra.
 */
public class VideoModle implements Parcelable {
    public static final Creator<VideoModle> CREATOR = new Creator<VideoModle>() {
        @Override
        public VideoModle createFromParcel(Parcel in) {
            // Reads back in the order writeToParcel writes, uri then name; changing one order
            // without the other swaps the fields. The CREATOR always builds a plain VideoModle, so
            // a subclass comes back as its base type.
            return new VideoModle(in.readString(), in.readString());
        }

        @Override
        public VideoModle[] newArray(int size) {
            return new VideoModle[size];
        }
    };

    private final String uri;
    private final String name;

    public VideoModle(String uri, String name) {
        this.uri = uri;
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeString(name);
    }
}
