/*
 * Holds one pack's contents.json fields, its sticker list and whether WhatsApp already has it, and
 * carries all of them between screens as a Parcelable. The final fields come from the constructor.
 * The store links and the sticker list are set by StickerPackLoader after construction, and
 * isWhitelisted by setValidationResult. The parcel holds all fourteen fields in one fixed order.
 */
package com.gardeza.heart.love_Stickers;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A sticker pack as contents.json describes it. A publisherWebsite of "oui" marks a premium pack.
 */
class StickerPack implements Parcelable {
    final String identifier;
    final String name;
    final String publisher;
    final String trayImageFile;
    final String publisherEmail;
    final String publisherWebsite;
    final String privacyPolicyWebsite;
    final String licenseAgreementWebsite;
    final String imageDataVersion;
    final boolean avoidCache;
    /**
     * Not constructor arguments: the loader copies both links from the top level of contents.json,
     * so every pack gets the same values.
     */
    String androidPlayStoreLink;
    String iosAppStoreLink;
    /**
     * Null until the loader assigns it; getTotalSize, the adapters and the provider iterate it, so
     * it must be set before a pack is used.
     */
    List<Sticker> stickers;
    /** Whether WhatsApp already has the pack. */
    boolean isWhitelisted;

    StickerPack(String identifier, String name, String publisher, String trayImageFile, String publisherEmail,
                String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite,
                String imageDataVersion, boolean avoidCache) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.imageDataVersion = imageDataVersion;
        this.avoidCache = avoidCache;
    }

    /**
     * Reads in exactly the order that writeToParcel writes; adding a field means adding it at the
     * same position in both.
     */
    private StickerPack(Parcel in) {
        identifier = in.readString();
        name = in.readString();
        publisher = in.readString();
        trayImageFile = in.readString();
        publisherEmail = in.readString();
        publisherWebsite = in.readString();
        privacyPolicyWebsite = in.readString();
        licenseAgreementWebsite = in.readString();
        imageDataVersion = in.readString();
        // Parcel has no boolean call here, so the boolean travels as one byte, where any non-zero
        // value reads as true.
        avoidCache = in.readByte() != 0;
        androidPlayStoreLink = in.readString();
        iosAppStoreLink = in.readString();
        // Rebuilds each Sticker through Sticker.CREATOR, matching writeTypedList below.
        stickers = in.createTypedArrayList(Sticker.CREATOR);
        isWhitelisted = in.readByte() != 0;
    }

    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel in) {
            return new StickerPack(in);
        }

        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };

    /**
     * Records the answer of the check whether WhatsApp already has this pack, which drives the
     * list's "added" mark.
     */
    void setValidationResult(boolean isWhitelisted) {
        this.isWhitelisted = isWhitelisted;
    }

    /** The sum of the pack's sticker file sizes, in bytes. */
    long getTotalSize() {
        // Sums into a long, so large packs do not overflow an int; stickers of 10000, 20000 and
        // 5000 bytes give 35000, and an empty pack gives 0.
        long totalSize = 0;
        for (Sticker sticker : stickers) {
            totalSize += sticker.size;
        }
        return totalSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(name);
        dest.writeString(publisher);
        dest.writeString(trayImageFile);
        dest.writeString(publisherEmail);
        dest.writeString(publisherWebsite);
        dest.writeString(privacyPolicyWebsite);
        dest.writeString(licenseAgreementWebsite);
        dest.writeString(imageDataVersion);
        // Writes 1 or 0 so that the reader's "!= 0" test restores the same value.
        dest.writeByte((byte) (avoidCache ? 1 : 0));
        dest.writeString(androidPlayStoreLink);
        dest.writeString(iosAppStoreLink);
        dest.writeTypedList(stickers);
        dest.writeByte((byte) (isWhitelisted ? 1 : 0));
    }
}
