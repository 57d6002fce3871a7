/*
 * Callback that receives the adapter position of a tapped blacklist row.
 */
package com.zz.soldiermarriage.ui.mine.blacklist;

public interface  OnItemClickListener {

    void onItemClick(int position);

}
