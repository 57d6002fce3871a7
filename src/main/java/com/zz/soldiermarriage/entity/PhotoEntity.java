/*
 * Wraps one picture for a multi-type list adapter, holding a content Uri or a url, plus an
 * optional location from the location library. The type field doubles as the adapter's item type
 * through getItemType, using the four int constants.
 */
package com.zz.soldiermarriage.entity;

import android.app.Activity;
import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.biz.util.PhotoUtil;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PhotoEntity implements MultiItemEntity {
    public static final int ADD = 1;
    public static final int PIC_FROM_CAMERA = 2;
    public static final int PIC_FROM_ALBUM = 3;
    public static final int PIC_FROM_NET = 4;

    public Uri uri;
    public BDLocation mBDLocation;
    public int type;
    public String url;

    public PhotoEntity(Uri uri, int type) {
        this.uri = uri;
        this.type = type;
    }

    public PhotoEntity(Uri uri, int type, BDLocation mBDLocation) {
        this.uri = uri;
        this.type = type;
        this.mBDLocation = mBDLocation;
    }

    public PhotoEntity(int type, String url) {
        this.url = url;
        this.type = type;
    }

    /**
     * This constructor and the Uri-only one leave type at 0, which matches none of the constants.
     */
    public PhotoEntity(BDLocation mBDLocation, String url) {
        this.url = url;
        this.mBDLocation = mBDLocation;
    }

    public PhotoEntity(Uri uri) {
        this.uri = uri;
    }

    /**
     * Prefers the Uri, which PhotoUtil resolves to a path using the activity. If there is no Uri
     * it falls back to a non-empty url, and otherwise returns "" rather than null.
     */
    public String getImagePath(Activity activity) {
        if (uri != null) {
            return PhotoUtil.getPath(activity, uri);
        } else if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return "";
    }

    @Override
    public int getItemType() {
        return type;
    }

    protected PhotoEntity(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        type = in.readInt();
        url = in.readString();
    }
}
