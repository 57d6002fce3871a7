/*
 * Shows a fixed list of comments passed in through the "DATA" argument, each with its replies
 * drawn in a nested list. Refresh and load-more are switched off, so the contents change only
 * through repalceData, which writes the new list back into the arguments and resets the adapter.
 * Taps are published on the default EventBus: a top-level comment row posts that comment, and a
 * reply row posts the reply only when the logged-in user wrote it. Tapping an avatar opens its
 * writer's profile.
 */
package com.zz.soldiermarriage.ui.circle;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.TimeUtil;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.CircleCommentEntity;
import com.zz.soldiermarriage.ui.info.PersonalInfoFragment;
import com.zz.soldiermarriage.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CircleCommentListFragment extends BaseListFragment<CircleViewModel> {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view model is keyed by this class's canonical name.
        initViewModel(CircleViewModel.class, getClass().getCanonicalName());
    }

    /**
     * The list may be null or empty; initView then shows the empty view with the hint text.
     */
    public static CircleCommentListFragment newInstance(ArrayList<CircleCommentEntity> value) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("DATA", value);
        CircleCommentListFragment fragment = new CircleCommentListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        mEmptyTextView.setText("快来发表你的内容～");
        mRecyclerView.setAdapter(mAdapter = new CommonAdapter<CircleCommentEntity>(R.layout.item_comment_layout, (helper, entity) -> {
            ImageView imageView = helper.getView(R.id.image1);
            RxUtil.click(imageView).subscribe(aVoid -> PersonalInfoFragment.startActivity(getActivity(), entity.uid));
            GlideImageLoader.getInstance().displayImage(imageView.getContext(), entity.photo_s, imageView);
            helper.setText(R.id.text1, entity.nickname)
                    .setText(R.id.text2, entity.content)
                    .setText(R.id.text3, TimeUtil.formatAnnouncementTime(entity.c_time));
            RecyclerView recyclerView = helper.getView(R.id.recyclerView1);
            List<CircleCommentEntity> datas = entity.list;
            recyclerView.setVisibility(Lists.isNotEmpty(datas) ? View.VISIBLE : View.GONE);
            // A recycled row keeps the nested RecyclerView's decorations, so the divider is added
            // only on the first bind to prevent stacked lines.
            if (recyclerView.getItemDecorationCount() == 0) {
                addItemDecorationLine(recyclerView);
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setNestedScrollingEnabled(false);
            CommonAdapter<CircleCommentEntity> adapter2 = new CommonAdapter<>(R.layout.item_comment_layout, (helper2, entity2) -> {
                // Replies use the background colour and a "回复<parent nickname>：" label to set them
                // apart from top-level comments.
                helper2.itemView.setBackgroundColor(getResources().getColor(R.color.color_background));
                ImageView imageView2 = helper2.getView(R.id.image1);
                GlideImageLoader.getInstance().displayImage(imageView2.getContext(), entity2.photo_s, imageView2);
                helper2.setText(R.id.text1, entity2.nickname)
                        .setGone(R.id.huifu, true)
                        .setText(R.id.huifu, "回复" + entity.nickname + "：")
                        .setText(R.id.text2, entity2.content)
                        .setText(R.id.text3, TimeUtil.formatAnnouncementTime(entity2.c_time));

                RxUtil.click(helper2.itemView).subscribe(aVoid -> {
                    // Only replies written by the logged-in user are posted; tapping anyone else's
                    // reply does nothing.
                    if (TextUtils.equals(entity2.uid, Global.getUser().getUserid())) {
                        EventBus.getDefault().post(entity2);
                    }
                });

                RxUtil.click(imageView2).subscribe(aVoid -> PersonalInfoFragment.startActivity(getActivity(), entity2.uid));
            });

            recyclerView.setAdapter(adapter2);
            adapter2.setNewData(datas);

            RxUtil.click(helper.itemView).subscribe(aVoid -> {
                // Looks the comment up by the row's current layout position rather than using the
                // entity from this bind.
                EventBus.getDefault().post(mAdapter.getItem(helper.getLayoutPosition()));
            });
        }));
        mRecyclerView.setNestedScrollingEnabled(false);
        // Both calls read the "DATA" list from the arguments set by newInstance or repalceData.
        mAdapter.setNewData(getArguments().getParcelableArrayList("DATA"));
        setEmptyViewGone(Lists.isNotEmpty(getArguments().getParcelableArrayList("DATA")));
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadmore(false);
    }

    /**
     * mAdapter must already exist, so this works only after initView has run. The arguments are
     * replaced as well, so a later rebuild of the view shows this list.
     */
    public void repalceData(ArrayList<CircleCommentEntity> datas) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("DATA", datas);
        setArguments(bundle);
        ArrayList<CircleCommentEntity> data = getArguments().getParcelableArrayList("DATA");
        setEmptyViewGone(Lists.isNotEmpty(data));
        mAdapter.setNewData(data);
    }
}
