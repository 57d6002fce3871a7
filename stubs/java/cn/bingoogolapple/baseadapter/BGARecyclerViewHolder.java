/**
 * Stand-in for BGABaseAdapter (cn.bingoogolapple.baseadapter): the RecyclerView holder of
 * BGARecyclerViewAdapter; its cached view look-ups are those of the BaseRecyclerViewAdapterHelper
 * stand-in's holder.
 */
package cn.bingoogolapple.baseadapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class BGARecyclerViewHolder extends BaseViewHolder {

    final BGAViewHolderHelper mViewHolderHelper;

    BGARecyclerViewHolder(View itemView) {
        super(itemView);
        mViewHolderHelper = new BGAViewHolderHelper(this);
    }
}
