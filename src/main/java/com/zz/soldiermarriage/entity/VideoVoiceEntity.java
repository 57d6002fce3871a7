/*
 * Holds a user's voice and video media as two parallel groups of path, review status, rejection
 * reason and show flag, plus a video cover image, all kept as strings. The Parcelable methods
 * write and read the nine fields in declaration order, voice group first.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoVoiceEntity implements Parcelable {
    //语音
    public String voice;    //语音路径
    public String voice_status; //1、审核中 2、审核成功 4、审核失败
    public String voice_result; //拒绝原因
    public String voice_show;   //是否显示语音 1、隐藏语音
    //视频
    public String video;    //视频路径
    public String video_status; //1、审核中 2、审核成功 4、审核失败
    public String video_result; //拒绝原因
    public String video_show;   //是否显示视频 1、隐藏视频
    public String video_img;    //视频图片

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The voice fields go before the video fields; the Parcel constructor reads the same nine
        // strings in this order, so inserting a field in only one place would shift the rest.
        dest.writeString(this.voice);
        dest.writeString(this.voice_status);
        dest.writeString(this.voice_result);
        dest.writeString(this.voice_show);
        dest.writeString(this.video);
        dest.writeString(this.video_status);
        dest.writeString(this.video_result);
        dest.writeString(this.video_show);
        dest.writeString(this.video_img);
    }

    public VideoVoiceEntity() {
    }

    /**
     * Called through CREATOR; every field is a plain string, so a null written here comes back as
     * null.
     */
    protected VideoVoiceEntity(Parcel in) {
        this.voice = in.readString();
        this.voice_status = in.readString();
        this.voice_result = in.readString();
        this.voice_show = in.readString();
        this.video = in.readString();
        this.video_status = in.readString();
        this.video_result = in.readString();
        this.video_show = in.readString();
        this.video_img = in.readString();
    }

    public static final Parcelable.Creator<VideoVoiceEntity> CREATOR = new Parcelable.Creator<VideoVoiceEntity>() {
        @Override
        public VideoVoiceEntity createFromParcel(Parcel source) {
            return new VideoVoiceEntity(source);
        }

        @Override
        public VideoVoiceEntity[] newArray(int size) {
            return new VideoVoiceEntity[size];
        }
    };
}
