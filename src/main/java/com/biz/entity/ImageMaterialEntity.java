/*
 * Carries one image material record, with storage fields such as endpoint, bucket and key names
 * plus audit, ordering, type and URL fields, and lets it be passed between Android components as a
 * Parcelable. writeToParcel writes every field in a fixed order, and the Parcel constructor reads
 * them back in that same order. Of these fields, orders and status are ints and the rest are
 * strings. CREATOR is the hook Android uses to rebuild instances and arrays from a Parcel.
 */
package com.biz.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageMaterialEntity implements Parcelable {
    public String accessKeyId;
    public String accessKeySecret;
    public String bucketName;
    public String code;
    public String createId;
    public String createName;
    public String createTime;
    public String endpoint;
    public String fileKey;
    public String id;
    public String info;
    public String modifyId;
    public String modifyName;
    public String modifyTime;
    public String name;
    public int orders;
    public String sidx;
    public String sord;
    public int status;
    public String type;
    public String url;
    @Override
    public int describeContents() {
        // No file descriptors or other special objects are flattened, so no content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the parcel format. Adding, removing or reordering a field needs
        // the same change in the Parcel constructor, or every later field would be read into the
        // wrong member.
        dest.writeString(this.accessKeyId);
        dest.writeString(this.accessKeySecret);
        dest.writeString(this.bucketName);
        dest.writeString(this.code);
        dest.writeString(this.createId);
        dest.writeString(this.createName);
        dest.writeString(this.createTime);
        dest.writeString(this.endpoint);
        dest.writeString(this.fileKey);
        dest.writeString(this.id);
        dest.writeString(this.info);
        dest.writeString(this.modifyId);
        dest.writeString(this.modifyName);
        dest.writeString(this.modifyTime);
        dest.writeString(this.name);
        dest.writeInt(this.orders);
        dest.writeString(this.sidx);
        dest.writeString(this.sord);
        dest.writeInt(this.status);
        dest.writeString(this.type);
        dest.writeString(this.url);
    }

    /**
     * The no-argument constructor leaves every string null and both ints at 0.
     */
    public ImageMaterialEntity() {
    }

    protected ImageMaterialEntity(Parcel in) {
        // Fields must be read in exactly the order writeToParcel wrote them, with ints only for
        // orders and status. Null strings come back as null.
        this.accessKeyId = in.readString();
        this.accessKeySecret = in.readString();
        this.bucketName = in.readString();
        this.code = in.readString();
        this.createId = in.readString();
        this.createName = in.readString();
        this.createTime = in.readString();
        this.endpoint = in.readString();
        this.fileKey = in.readString();
        this.id = in.readString();
        this.info = in.readString();
        this.modifyId = in.readString();
        this.modifyName = in.readString();
        this.modifyTime = in.readString();
        this.name = in.readString();
        this.orders = in.readInt();
        this.sidx = in.readString();
        this.sord = in.readString();
        this.status = in.readInt();
        this.type = in.readString();
        this.url = in.readString();
    }

    /**
     * Android looks up this static field by name when unparcelling; newArray only allocates an
     * array of nulls.
     */
    public static final Parcelable.Creator<ImageMaterialEntity> CREATOR = new Parcelable.Creator<ImageMaterialEntity>() {
        @Override
        public ImageMaterialEntity createFromParcel(Parcel source) {
            return new ImageMaterialEntity(source);
        }

        @Override
        public ImageMaterialEntity[] newArray(int size) {
            return new ImageMaterialEntity[size];
        }
    };
}
