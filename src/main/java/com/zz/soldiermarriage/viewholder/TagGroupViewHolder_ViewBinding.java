/*
 * Finds the TagGroup view by id for TagGroupViewHolder and nulls the field on unbind. The lookup
 * throws if the id is missing or the view is not a TagGroup.
 */
package com.zz.soldiermarriage.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sinata.hyy.R;

import me.gujun.android.taggroup.TagGroup;

public class TagGroupViewHolder_ViewBinding implements Unbinder {
    private TagGroupViewHolder target;

    @UiThread
    public TagGroupViewHolder_ViewBinding(TagGroupViewHolder target, View source) {
        this.target = target;

        target.mTagGroup = Utils.findRequiredViewAsType(source, R.id.tagGroup, "field 'mTagGroup'", TagGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TagGroupViewHolder target = this.target;
        // unbind may run once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTagGroup = null;
    }
}
