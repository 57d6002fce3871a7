/**
 * Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.widget.provider.PrivateConversationProvider):
 * a conversation list row — portrait and name from RongUserInfoManager (gathered rows: the type's
 * name), the latest message's summary from its message provider, and the time.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Inflates the base conversation row and fills it. A gathered row shows its type's name and looks
 * up no user; other rows show the user's name, or the target id when there is none. Glide loads a
 * circle-cropped portrait, with the default one on failure. The summary comes from the latest
 * content's provider, and the time shows HH:mm today, MM-dd otherwise, blank when not positive.
 */
public class PrivateConversationProvider implements IContainerItemProvider.ConversationProvider<UIConversation> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.rc_item_base_conversation, group, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindView(View view, int position, UIConversation data) {
        Context context = view.getContext();
        ImageView portrait = (ImageView) view.findViewById(R.id.rc_conversation_portrait);
        TextView title = (TextView) view.findViewById(R.id.rc_conversation_title);
        TextView time = (TextView) view.findViewById(R.id.rc_conversation_time);
        TextView content = (TextView) view.findViewById(R.id.rc_conversation_content);

        UserInfo userInfo = data.getConversationGatherState() ? null
                : RongUserInfoManager.getInstance().getUserInfo(data.getConversationTargetId());
        if (data.getConversationGatherState()) {
            title.setText(data.getConversationType().getName());
        } else {
            title.setText(userInfo != null && !TextUtils.isEmpty(userInfo.getName()) ? userInfo.getName() : data.getConversationTargetId());
        }
        Glide.with(context)
                .load(userInfo != null ? userInfo.getPortraitUri() : null)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .placeholder(R.drawable.rc_default_portrait)
                        .error(R.drawable.rc_default_portrait)
                        .circleCrop())
                .into(portrait);

        MessageContent latest = data.getMessageContent();
        CharSequence summary = null;
        if (latest != null) {
            MessageProvider provider = RongContext.getInstance().getMessageTemplate(latest.getClass());
            summary = provider.getContentSummary(context, latest);
        }
        content.setText(summary == null ? "" : summary);

        long when = data.getUIConversationTime();
        time.setText(when <= 0 ? "" : new SimpleDateFormat(DateUtils.isToday(when) ? "HH:mm" : "MM-dd", Locale.getDefault()).format(new Date(when)));
    }
}
