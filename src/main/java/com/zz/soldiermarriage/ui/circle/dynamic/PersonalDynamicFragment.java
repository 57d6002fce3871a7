/*
 * Shows one user's posts under a header that holds that user's details, post count, and follow and
 * like buttons. The user id arrives as the "KEY_ID" extra set by start, and both the post list and
 * the details request use it. Each success is answered by reloading from the server: a post like
 * calls refresh, the header actions call requestUserInfo, and a RefreshCircleEvent also calls
 * refresh.
 */
package com.zz.soldiermarriage.ui.circle.dynamic;

import android.app.Activity;
import android.content.Context;

import com.biz.http.BasePaging;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.Utils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.CircleEntity;
import com.zz.soldiermarriage.event.RefreshCircleEvent;
import com.zz.soldiermarriage.ui.circle.CircleAdapter;
import com.zz.soldiermarriage.ui.circle.CircleViewModel;
import com.zz.soldiermarriage.viewholder.DynamicHeaderViewHolder;

import org.greenrobot.eventbus.Subscribe;

/**
 * @describe(个人动态)
 */
public class PersonalDynamicFragment extends BaseListFragment<CircleViewModel> {
    DynamicHeaderViewHolder headerViewHolder;
    CircleAdapter mAdapter;
    /**
     * Read from the intent in initView; it is null if the extra is missing.
     */
    String uid;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(CircleViewModel.class, getClass().getCanonicalName());
    }

    @Override
    protected void initView() {
        setTitle("个人动态");
        uid = getIntent().getStringExtra("KEY_ID");
        mRecyclerView.setAdapter(mAdapter = new CircleAdapter());
        mAdapter.setLikeClickAction((action, postion) -> {
            showProgressView();
            mViewModel.likeCircle(action, postion);
        });

        addItemDecorationLine(mRecyclerView, Utils.dip2px(8), R.color.background_color);

        // Uses headerViewHolder, which is created later in this method, so the header must exist
        // before the first page is delivered.
        mViewModel.getCirclePage().observe(this, (BasePaging<CircleEntity> pagingListResoure) -> {
            mRefreshLayout.finishLoadmore();
            mRefreshLayout.finishRefresh();
            // A response without top shows a count of "0".
            if (pagingListResoure.top != null){
                headerViewHolder.setNum(pagingListResoure.top.count);
            }else {
                headerViewHolder.setNum("0");
            }
            if (currentPage == 1) {
                mAdapter.setNewData(pagingListResoure.list);
                // The empty view is hidden only when the first page has items.
                setEmptyViewGone(!Lists.isEmpty(pagingListResoure.list));
            } else {
                mAdapter.addData(pagingListResoure.list);
            }
        });
        mRefreshLayout.setEnableLoadmore(false);

        // A like reloads the whole list rather than toggling the item in place.
        mViewModel.getLikeSuccess().observe(this, position -> {
            dismissProgressView();
            refresh();
        });
        headerViewHolder = DynamicHeaderViewHolder.createView(getContext());
        mAdapter.addHeaderView(headerViewHolder.itemView);
        requestUserInfo();

        // Each details response binds the header and both click actions again, so each action
        // reads the is_focus or is_like of the latest userEntity. A value of 0 sends 1, any other
        // value sends 0, and the position argument is a fixed 0.
        mViewModel.getUserInfoDetail().observe(this,userEntity -> {
            dismissProgressView();
            headerViewHolder.setData(userEntity).setAttentionClickAction(view -> {
                showProgressView();
                mViewModel.focus(uid, 0, userEntity.is_focus == 0 ? 1 : 0);
            }).setLikeClickAction(view -> {
                showProgressView();
                mViewModel.love(uid, 0, userEntity.is_like == 0 ? 1 : 0);
            });
        });

        mViewModel.getFocusSuccess().observe(this, position -> {
            dismissProgressView();
            requestUserInfo();
        });
        mViewModel.getLoveSuccess().observe(this, position -> {
            dismissProgressView();
            requestUserInfo();
        });



        refresh();
    }

    private void requestUserInfo() {
        showProgressView();
        mViewModel.userDetail(uid);
    }

    @Override
    public void onResume() {
        // Asks for the details again, without progress, each time the screen resumes, so changes
        // made elsewhere show up on return.
        super.onResume();
        mViewModel.userDetail(uid);
    }

    @Override
    public void initData() {
        // Filters by uid with an empty province and the logged-in user's sex.
        mViewModel.circleList(6, "", uid, Global.getUser().getSex(), currentPage);

    }

    @Subscribe
    public void onMessageEvent(RefreshCircleEvent event) {
        if (event != null){
            refresh();
        }
    }


    /**
     * Passes uid under "KEY_ID", the key that initView reads.
     */
    public static void start(final Activity from, String uid) {
        IntentBuilder.Builder().putExtra("KEY_ID", uid)
                .startParentActivity(from, PersonalDynamicFragment.class);
    }
}
