/** Stand-in for BGABaseAdapter (cn.bingoogolapple.baseadapter): fills the views of one row, through the row's holder. */
package cn.bingoogolapple.baseadapter;

import android.support.annotation.IdRes;

import com.chad.library.adapter.base.BaseViewHolder;

public class BGAViewHolderHelper {

    private final BaseViewHolder mHolder;

    BGAViewHolderHelper(BaseViewHolder holder) {
        mHolder = holder;
    }

    public BGAViewHolderHelper setText(@IdRes int viewId, CharSequence text) {
        mHolder.setText(viewId, text == null ? "" : text);
        return this;
    }
}
