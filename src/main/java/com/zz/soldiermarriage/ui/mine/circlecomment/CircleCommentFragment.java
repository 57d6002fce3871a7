/*
 * Shows one user's circle comments as a paged list, in one of two modes picked by the int "type"
 * argument. newInstance stores the type in the arguments, and each later step reads it back from
 * there. onAttach keys the view model by class name plus type. initView binds each row and feeds
 * the view model's comment list to handlePageData. initData asks the view model for page
 * currentPage of that type. Both the unread marker and the text5 button depend on type 1.
 */
package com.zz.soldiermarriage.ui.mine.circlecomment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.biz.util.IdsUtil;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.TimeUtil;
import com.biz.util.Utils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.CircleCommentEntity;
import com.zz.soldiermarriage.entity.CommentListEntity;
import com.zz.soldiermarriage.ui.circle.CircleDetailFragment;
import com.zz.soldiermarriage.ui.mine.MineViewModel;
import com.zz.soldiermarriage.utils.GlideImageLoader;

import org.greenrobot.eventbus.EventBus;

public class CircleCommentFragment extends BaseListFragment<MineViewModel> {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The type is part of the key, so the type-1 and type-2 instances get separate view
        // models, e.g. "com.zz.soldiermarriage.ui.mine.circlecomment.CircleCommentFragment1"
        // versus "...Fragment2".
        initViewModel(MineViewModel.class, this.getClass().getCanonicalName() + getArguments().getInt("type"));
    }

    public static CircleCommentFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        CircleCommentFragment fragment = new CircleCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // refresh runs on every resume, not only the first. Coming back from the detail screen
        // therefore reloads the list.
        refresh();
    }

    @Override
    protected void initView() {
        mRecyclerView.setAdapter(mAdapter = new CommonAdapter<CommentListEntity>(R.layout.item_circle_comment_layout, (holder, entity) -> {
            GlideImageLoader.getInstance().displayImage(CircleCommentFragment.this.getActivity(), entity.photo_s, holder.getView(R.id.image1));
            // The first image is loaded only when imgs parses to a non-empty list. Visibility on
            // the next step checks only the raw imgs string.
            if (Lists.isNotEmpty(IdsUtil.getList(entity.imgs))) {
                GlideImageLoader.getInstance().displayImage(CircleCommentFragment.this.getActivity(), IdsUtil.getList(entity.imgs).get(0), holder.getView(R.id.image2));
            }
            holder.getView(R.id.image2).setVisibility(TextUtils.isEmpty(entity.imgs) ? View.GONE : View.VISIBLE);
            // view1's flag is true only for an unread row (is_read == 0) in type 1. text5's flag
            // is true for every row in type 1 and false in type 2.
            holder.setText(R.id.text1, entity.nickname)//
                    .setText(com.biz.http.R.id.text2, TimeUtil.formatCommentTime(entity.c_time))//
                    .setText(R.id.text3, entity.comment_content)//
                    .setText(R.id.text4, entity.circle_content)//
                    .setGone(R.id.view1, entity.is_read == 0 && getArguments().getInt("type") == 1)//
                    .setGone(R.id.text5, getArguments().getInt("type") == 1);

            // Opens the circle detail with KEY_KEY2 set to true, which the row click below does
            // not send. If the comment's uid differs from the logged-in user's id, a
            // CircleCommentEntity carrying the comment's id, uid and nickname is posted on the
            // default EventBus. The post happens 100 ms after the start call rather than at once.
            RxUtil.click(holder.getView(R.id.text5)).subscribe(aVoid -> {
                IntentBuilder.Builder().putExtra("KEY_ID", entity.cid)
                        .putExtra("KEY_TITLE", entity.nickname)
                        .putExtra("KEY_KEY1", 1)
                        .putExtra("KEY_KEY2", true)
                        .startParentActivity((Activity) CircleCommentFragment.this.getContext(), CircleDetailFragment.class);
                if (!TextUtils.equals(entity.uid, Global.getUser().getUserid())) {
                    holder.itemView.postDelayed(() -> {
                        CircleCommentEntity circleEntity = new CircleCommentEntity();
                        circleEntity.id = entity.id;
                        circleEntity.uid = entity.uid;
                        circleEntity.nickname = entity.nickname;
                        EventBus.getDefault().post(circleEntity);
                    }, 100);
                }
            });

            // Opens the same detail screen, then marks this row read only in the adapter's copy
            // and redraws it, so view1's flag becomes false without a reload. The position is read
            // at click time, so it still matches if rows have moved since binding.
            RxUtil.click(holder.itemView).subscribe(aVoid -> {
                IntentBuilder.Builder().putExtra("KEY_ID", entity.cid)
                        .putExtra("KEY_TITLE", entity.nickname)
                        .putExtra("KEY_KEY1", 1)
                        .startParentActivity((Activity) CircleCommentFragment.this.getContext(), CircleDetailFragment.class);
                ((CommentListEntity) mAdapter.getItem(holder.getLayoutPosition())).is_read = 1;
                mAdapter.notifyItemChanged(holder.getLayoutPosition());
            });
        }));
        // Spaces rows with an 8 dp divider.
        addItemDecorationLine(mRecyclerView, Utils.dip2px(8));
        // Each page delivered while this fragment's lifecycle is active goes to handlePageData.
        mViewModel.getCommentList().observe(this, basePaging -> handlePageData(basePaging));
    }


    @Override
    public void initData() {
        // The type from the arguments chooses which comment list is fetched for page currentPage.
        mViewModel.commentList(currentPage, getArguments().getInt("type"));
    }

}
