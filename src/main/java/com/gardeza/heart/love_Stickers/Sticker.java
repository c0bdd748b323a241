/*
 * Holds one sticker and carries it between screens as a Parcelable. Its parcel form is the file
 * name, the emoji list and the size, written and read in that order.
 */
package com.gardeza.heart.love_Stickers;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One sticker of a pack: its image file under the pack's asset folder, its emojis and the file's
 * size in bytes.
 */
class Sticker implements Parcelable {
    final String imageFileName;
    final List<String> emojis;
    /**
     * Not final: the loader sets it after construction from the asset file's length, so a freshly
     * built Sticker has size 0.
     */
    long size;

    Sticker(String imageFileName, List<String> emojis) {
        this.imageFileName = imageFileName;
        this.emojis = emojis;
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them; changing one order
     * without the other mixes up the fields.
     */
    private Sticker(Parcel in) {
        imageFileName = in.readString();
        emojis = in.createStringArrayList();
        size = in.readLong();
    }

    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel in) {
            return new Sticker(in);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageFileName);
        dest.writeStringList(emojis);
        dest.writeLong(size);
    }
}
