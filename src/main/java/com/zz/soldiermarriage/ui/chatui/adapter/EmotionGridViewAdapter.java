/*
 * Feeds a GridView of emoji cells from a fixed list of Emoji entries. getView inflates or reuses a
 * cell and, based on the entry's type, shows either its text or its image view.
 */
package com.zz.soldiermarriage.ui.chatui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sinata.hyy.R;

import java.util.List;

public class EmotionGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<Emoji> emojiData;

    public EmotionGridViewAdapter(Context context, List<Emoji> emojiData) {
        this.context = context;
        this.emojiData = emojiData;
    }

    @Override
    public int getCount() {
        return emojiData.size();
    }

    @Override
    public Emoji getItem(int position) {
        return emojiData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The list position doubles as the item id, because entries carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when the grid supplies one, and inflates only on first use.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_emoji_layout, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(com.biz.http.R.id.text);
        ImageView imageView = (ImageView) convertView.findViewById(com.biz.http.R.id.image);

        Emoji emoji = emojiData.get(position);
        // Type 1 entries render as text. Every other type shows the image view and hides the text.
        // Both visibilities are set each time because a recycled cell may carry the other state.
        if (emoji.type == 1) {
            text.setText(emoji.emojiText);
            imageView.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            text.setVisibility(View.GONE);
        }
        return convertView;
    }
}
