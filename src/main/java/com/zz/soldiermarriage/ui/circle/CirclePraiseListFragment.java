/*
 * Shows the users in a list passed in by the caller as a six-column grid of avatars and nicknames,
 * and tapping an avatar opens that user's profile. The list travels in the fragment arguments
 * under the "DATA" key: newInstance writes it there, and initView reads it back into the adapter.
 * repalceData rewrites that key and refreshes the adapter. Pull-to-refresh is switched off because
 * the list comes only from the caller.
 */
package com.zz.soldiermarriage.ui.circle;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;

import com.biz.util.RxUtil;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.ui.info.PersonalInfoFragment;
import com.zz.soldiermarriage.utils.GlideImageLoader;

import java.util.ArrayList;

public class CirclePraiseListFragment extends BaseListFragment {
    public static CirclePraiseListFragment newInstance(ArrayList<UserEntity> data) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("DATA", data);
        CirclePraiseListFragment fragment = new CirclePraiseListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        // Each row puts photo_s into image1 and nickname into text1, and subscribes to clicks on
        // the avatar so that it opens the profile of that row's id.
        mRecyclerView.setAdapter(mAdapter = new CommonAdapter<UserEntity>(R.layout.item_praise_layout, (helper, item) -> {
            ImageView imageView = helper.getView(R.id.image1);
            GlideImageLoader.getInstance().displayImage(imageView.getContext(), item.photo_s, imageView);
            helper.setText(R.id.text1, item.nickname);
            RxUtil.click(imageView).subscribe(o -> {
                PersonalInfoFragment.startActivity(getActivity(), item.id);
            });
        }));
        mRecyclerView.setNestedScrollingEnabled(false);
        // Reads the list back from the arguments instead of keeping a field, so that the arguments
        // remain the single place where the list is stored.
        mAdapter.setNewData(getArguments().getParcelableArrayList("DATA"));
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        removeItemDecorationLine(mRecyclerView);
        mRefreshLayout.setEnableRefresh(false);
    }

    /**
     * Stores the new list under the same "DATA" key before showing it, so that a later initView
     * shows this list and not the one from newInstance. It uses mAdapter, so it must be called
     * only after initView has created the adapter.
     */
    public void repalceData(ArrayList<UserEntity> data) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("DATA", data);
        setArguments(bundle);
        mAdapter.setNewData(getArguments().getParcelableArrayList("DATA"));
    }
}
