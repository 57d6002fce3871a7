/*
 * Chat message carrying a gift: the sender uid, gift name, image URL and price, plus the optional
 * sender UserInfo from MessageContent. It goes over the network as UTF-8 JSON through encode and
 * the byte[] constructor. It moves between components as a Parcel through writeToParcel and the
 * Parcel constructor, so each pair must keep the same keys or the same field order. The nested
 * GiftMessageProvider draws it in the conversation list and gives its summary line.
 */
package com.zz.soldiermarriage.ui.conversation.message;

import android.content.Context;
import android.os.Parcel;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.rong.common.ParcelUtils;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物消息：赠送的礼物（名称、图片、价格），由 GiftPlugin 发出
 */
@MessageTag(value = "RC:gift", flag = MessageTag.ISCOUNTED)
public class RCGiftMessage extends MessageContent {

    private String uid;
    private String name;
    private String img;
    private double price;

    /**
     * Builds an outgoing gift without user info; encode writes the user key only when user info is
     * present.
     */
    public static RCGiftMessage obtain(String uid, String name, String img, double price) {
        RCGiftMessage msg = new RCGiftMessage();
        msg.setUid(uid);
        msg.setName(name);
        msg.setImg(img);
        msg.setPrice(price);
        return msg;
    }

    public RCGiftMessage() {
    }

    public RCGiftMessage(byte[] data) {
        String jsonStr = null;
        try {
            // Decodes as UTF-8, the charset encode writes with.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Missing keys give empty strings and a price of 0. If the user value is not a JSON
            // object, getJSONObject throws and the exception is swallowed, which leaves the four
            // gift fields set and no user info.
            setUid(jsonObj.optString("uid"));
            setName(jsonObj.optString("name"));
            setImg(jsonObj.optString("img"));
            setPrice(jsonObj.optDouble("price", 0));
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // The getters turn null fields into empty strings, so every gift key is always written
            // and a reader sees "" rather than a missing key.
            jsonObj.put("uid", getUid());
            jsonObj.put("name", getName());
            jsonObj.put("img", getImg());
            // A NaN or infinite price makes put throw; the exception is swallowed, so the user key
            // is then left out as well.
            jsonObj.put("price", getPrice());
            if (this.getJSONUserInfo() != null)
                jsonObj.putOpt("user", this.getJSONUserInfo());
        } catch (JSONException e) {
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public RCGiftMessage(Parcel in) {
        // Reads in exactly the order writeToParcel writes: uid, name, img, price, then user info.
        setUid(ParcelUtils.readFromParcel(in));
        setName(ParcelUtils.readFromParcel(in));
        setImg(ParcelUtils.readFromParcel(in));
        setPrice(in.readDouble());
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields themselves rather than the empty-string forms the getters return.
        ParcelUtils.writeToParcel(dest, uid);
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, img);
        dest.writeDouble(price);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Creator<RCGiftMessage> CREATOR = new Creator<RCGiftMessage>() {

        @Override
        public RCGiftMessage createFromParcel(Parcel source) {
            return new RCGiftMessage(source);
        }

        @Override
        public RCGiftMessage[] newArray(int size) {
            return new RCGiftMessage[size];
        }
    };

    //===== setter getter =========//
    public String getUid() {
        return uid == null ? "" : uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img == null ? "" : img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * 礼物消息的显示：礼物图片 + “送出礼物/收到礼物：名称”；会话列表摘要为“[礼物]名称”
     */
    @ProviderTag(messageContent = RCGiftMessage.class, showReadState = true)
    public static class GiftMessageProvider extends IContainerItemProvider.MessageProvider<RCGiftMessage> {

        @Override
        public View newView(Context context, ViewGroup group) {
            // Builds the row in code: a 48dp square image with the text to its right, on a fixed
            // background colour with 8dp padding. Sizes are converted to pixels by density, so 8dp
            // is 24px at density 3. The holder stored in the tag saves bindView the view lookups.
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setBackgroundColor(0xFFFFF1F0);
            int padding = (int) (8 * density);
            layout.setPadding(padding, padding, padding, padding);
            ViewHolder holder = new ViewHolder();
            holder.image = new ImageView(context);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(holder.image, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
            holder.text = new TextView(context);
            holder.text.setTextColor(0xFF333333);
            holder.text.setPadding(padding, 0, 0, 0);
            layout.addView(holder.text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setTag(holder);
            return layout;
        }

        @Override
        public void bindView(View v, int position, RCGiftMessage content, UIMessage message) {
            // The tag holds the ViewHolder set in newView, so v must be a view this provider
            // created.
            ViewHolder holder = (ViewHolder) v.getTag();
            if (TextUtils.isEmpty(content.getImg())) {
                // Loading null replaces any image left in a reused view by an earlier gift.
                Glide.with(v.getContext()).load((String) null).into(holder.image);
            } else {
                Glide.with(v.getContext()).load(content.getImg()).into(holder.image);
            }
            // The prefix follows the message direction: sent messages show the giving wording and
            // received ones the receiving wording.
            holder.text.setText((message.getMessageDirection() == Message.MessageDirection.SEND ? "送出礼物：" : "收到礼物：")
                    + content.getName());
        }

        @Override
        public Spannable getContentSummary(RCGiftMessage data) {
            if (data == null) {
                return null;
            }
            // The summary is a fixed prefix plus the name; a gift without a name shows only the
            // prefix, since getName never returns null.
            return new SpannableString("[礼物]" + data.getName());
        }

        @Override
        public void onItemClick(View view, int position, RCGiftMessage content, UIMessage message) {
        }

        private static class ViewHolder {
            ImageView image;
            TextView text;
        }
    }
}
