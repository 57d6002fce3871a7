/** Stand-in for BGABaseAdapter (cn.bingoogolapple.baseadapter): the RecyclerView holder of BGARecyclerViewAdapter. */
package cn.bingoogolapple.baseadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BGARecyclerViewHolder extends RecyclerView.ViewHolder {

    final BGAViewHolderHelper mViewHolderHelper;

    BGARecyclerViewHolder(View itemView) {
        super(itemView);
        mViewHolderHelper = new BGAViewHolderHelper(itemView);
    }
}
