/** Stand-in for BGABaseAdapter (cn.bingoogolapple.baseadapter): row click callback of BGARecyclerViewAdapter. */
package cn.bingoogolapple.baseadapter;

import android.view.View;
import android.view.ViewGroup;

public interface BGAOnRVItemClickListener {

    /**
     * @param parent   the RecyclerView
     * @param itemView the clicked row
     * @param position adapter position of the row
     */
    void onRVItemClick(ViewGroup parent, View itemView, int position);
}
