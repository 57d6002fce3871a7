/*
 * Groups one featured UserEntity, a list of further users and a page size, and parcels them in
 * that order.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RecommendDataEntity implements Parcelable {


    public UserEntity recommend;

    public List<UserEntity> list;
    public int pageSize;

    public RecommendDataEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the concrete class name along with the data, so the reader passes
        // UserEntity's class loader to resolve it.
        dest.writeParcelable(this.recommend, flags);
        // writeTypedList omits per-item class names, so reading relies on UserEntity.CREATOR. A
        // null list is restored as null.
        dest.writeTypedList(this.list);
        dest.writeInt(this.pageSize);
    }

    protected RecommendDataEntity(Parcel in) {
        this.recommend = in.readParcelable(UserEntity.class.getClassLoader());
        this.list = in.createTypedArrayList(UserEntity.CREATOR);
        this.pageSize = in.readInt();
    }

    public static final Creator<RecommendDataEntity> CREATOR = new Creator<RecommendDataEntity>() {
        @Override
        public RecommendDataEntity createFromParcel(Parcel source) {
            return new RecommendDataEntity(source);
        }

        @Override
        public RecommendDataEntity[] newArray(int size) {
            return new RecommendDataEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
