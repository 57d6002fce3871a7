/*
 * Defines a chat message content type tagged "RC:notice" that carries a text body, an optional
 * extra string, and the sender and mention info held by the base class. It moves between two
 * forms. encode and the byte[] constructor convert it to and from a UTF-8 JSON object.
 * writeToParcel and the Parcel constructor copy the same four values for Android Parcel transport.
 * Each pair must keep its key names and field order in step, because each reader depends on what
 * its writer produced.
 */
package com.zz.soldiermarriage.im;

import android.os.Parcel;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知类消息
 */

@MessageTag(value = "RC:notice", flag = 0)
public class RCNoticeMessage extends MessageContent {

    /**
     * Optional free-form string; encode writes it only when non-empty, so a null or empty value is
     * left out of the JSON.
     */
    protected String extra;

    /**
     * Message text, which may stay null; getContent turns null into an empty string, so encode
     * always writes a "content" key.
     */
    private String content;


    /**
     * Factory that sets the content of a new message.
     */
    public static RCNoticeMessage obtain(String uId, int type,
                                         String title, String content) {
        RCNoticeMessage msg = new RCNoticeMessage();
        msg.setContent(content);

        return msg;
    }


    public RCNoticeMessage() {
    }

    /**
     * Rebuilds a message from bytes in the form encode produces; each key is applied only if
     * present, so missing keys leave fields at their defaults. If the text is not valid JSON, the
     * JSONException is swallowed and the message stays empty.
     */
    public RCNoticeMessage(byte[] data) {


        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }

            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }

            // "user" and "mentionedInfo" are parsed by base-class helpers, mirroring the objects
            // that getJSONUserInfo and getJsonMentionInfo produce in encode.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }

            if (jsonObj.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Serializes to UTF-8 JSON; for example, content "hi" with no extra, user or mention gives
     * {"content":"hi"}. Returns null only if UTF-8 is unsupported, and a JSONException keeps
     * whatever keys were already added.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("content", this.getContent());
            if (!TextUtils.isEmpty(this.getExtra())) {
                jsonObj.put("extra", this.getExtra());
            }

            if (this.getJSONUserInfo() != null)
                jsonObj.putOpt("user", this.getJSONUserInfo());

            if (this.getJsonMentionInfo() != null)
                jsonObj.putOpt("mentionedInfo", this.getJsonMentionInfo());


        } catch (JSONException e) {
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Reads in the exact order writeToParcel writes: extra, content, user info, mentioned info.
     * Changing the order on either side would mix the values up.
     */
    public RCNoticeMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getExtra());
        // Writes the raw field, so a null content stays null across the parcel rather than
        // becoming the empty string getContent would give.
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
    }


    /**
     * Lets Android recreate instances from a Parcel through the Parcel constructor.
     */
    public static final Creator<RCNoticeMessage> CREATOR = new Creator<RCNoticeMessage>() {

        @Override
        public RCNoticeMessage createFromParcel(Parcel source) {
            return new RCNoticeMessage(source);
        }

        @Override
        public RCNoticeMessage[] newArray(int size) {
            return new RCNoticeMessage[size];
        }
    };

    //===== setter getter =========//
    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
