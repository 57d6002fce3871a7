/**
 * Stand-in for RongCloud Push 2.9.x (io.rong.push.notification.PushNotificationMessage): one push
 * notification, from the sender (targetId) of the conversation it tells of.
 */
package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The library's PushNotificationMessage also holds the push content, the conversation type and
 * further fields; this stub keeps only targetId and senderName.
 */
public class PushNotificationMessage implements Parcelable {
    private String targetId;
    private String senderName;

    public PushNotificationMessage() {
    }

    protected PushNotificationMessage(Parcel in) {
        targetId = in.readString();
        senderName = in.readString();
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetId);
        dest.writeString(senderName);
    }

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel source) {
            return new PushNotificationMessage(source);
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };
}
