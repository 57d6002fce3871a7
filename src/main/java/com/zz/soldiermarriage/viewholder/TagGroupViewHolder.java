/*
 * Inflates a tag group row into the parent, attaches it and shows a list of strings as tags.
 */
package com.zz.soldiermarriage.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.util.Lists;
import com.biz.viewholder.CommonViewHolder;
import com.sinata.hyy.R;

import java.util.List;

import me.gujun.android.taggroup.TagGroup;

/**
 * 标签
 */

public class TagGroupViewHolder extends CommonViewHolder {
    @BindView(R.id.tagGroup)
    TagGroup mTagGroup;

    public TagGroupViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public static TagGroupViewHolder createView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tag_layout, parent, false);
        parent.addView(view);
        return new TagGroupViewHolder(view);
    }

    public TagGroupViewHolder setTags(List<String> tags) {
        // A null or empty list calls setTags with no arguments, clearing any tags shown before.
        if (Lists.isEmpty(tags)) {
            mTagGroup.setTags();
            return this;
        }
        // The array is sized to the list so toArray fills it instead of allocating; three tags
        // give a three-element array.
        String[] ts = new String[tags.size()];
        mTagGroup.setTags(tags.toArray(ts));
        return this;
    }
}
