/*
 * Recommendation screen: a pull-to-refresh list of users under a header that holds banners and
 * star entries. The view model is created in onAttach. initView then builds the adapter and
 * header, wires their click callbacks to view-model calls, registers the LiveData observers and
 * calls refresh. initData requests the user list for currentPage and, on page 1 only, the banner,
 * star and advert data as well. Each observer hides the progress view and pushes its result into
 * the adapter or header, and the error observer also ends the refresh and load-more indicators.
 */
package com.zz.soldiermarriage.ui.recommend;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.biz.base.BaseLazyListFragment;
import com.biz.base.RestErrorInfo;
import com.biz.util.IntentBuilder;
import com.biz.util.LogUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.zz.soldiermarriage.entity.BannerEntity;
import com.zz.soldiermarriage.entity.StarEntity;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.ui.info.PersonalInfoFragment;
import com.zz.soldiermarriage.ui.todaystar.TodayStarFragment;
import com.zz.soldiermarriage.ui.vip.UserInfoAdapter;
import com.zz.soldiermarriage.ui.web.WebViewActivity;
import com.zz.soldiermarriage.viewholder.RecommendHeader2ViewHolder;
import com.zz.soldiermarriage.viewholder.RecommendHeaderViewHolder;

import java.util.List;

public class RecommendFragment extends BaseLazyListFragment<RecommendViewModel> {
    /**
     * Created in initView; holds the recommended users, with the header view added on top.
     */
    UserInfoAdapter mAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Must run before initView, which uses mViewModel throughout.
        initViewModel(RecommendViewModel.class);
    }

    public static RecommendFragment newInstance() {
        RecommendFragment fragment = new RecommendFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initView() {
        mAdapter = new UserInfoAdapter(getActivity());
        // Inviting a user to upload a photo sends message type "9" with the target's sex as a
        // string. The resulting toast comes from the getUrgedMessageSuccess observer registered
        // just below.
        mAdapter.setInvateClickAction(entity -> {
            showProgressView();
            mViewModel.urgedMessage(entity.getUserid(), "邀请您上传个人形象照片，想更多的了解您", "9", String.valueOf(entity.getSex()));
        });
        mViewModel.getUrgedMessageSuccess().observe(this, s -> {
            ToastUtils.showLong(s);
            dismissProgressView();
        });
        mRecyclerView.setAdapter(mAdapter);
        removeItemDecorationLine(mRecyclerView);
        // Header callbacks: the "need show" action opens TodayStarFragment, the next action
        // reloads the star data, and the hello action greets the entry's uid with the integer the
        // header supplies, ignoring a null entry.
        RecommendHeaderViewHolder holder = RecommendHeaderViewHolder.createView(getActivity()).setINeedShowAction(o -> {
            IntentBuilder.Builder().startParentActivity(getActivity(), TodayStarFragment.class);
        }).setNextAction(o -> {
            showProgressView();
            mViewModel.star();
        }).setHelloAction((entity, integer) -> {
            if (entity != null) {
                showProgressView();
                mViewModel.sayHi(entity.uid, integer);
            }
        }).setBannerClickedAction(entity -> {
            LogUtil.print(entity);
            // Banner types: "1" does nothing, "2" opens the content as a web page, and "3" passes
            // the content as text to H5TxtFragment. Any other type, or empty content, is ignored.
            if (TextUtils.equals(entity.type, "1")) {
                return;
            }

            if (TextUtils.equals(entity.type, "2")) {
                if (!TextUtils.isEmpty(entity.content)) {
                    WebViewActivity.startWebView(getActivity(), entity.content, "详情");
                }
            } else if (TextUtils.equals(entity.type, "3")) {
                if (!TextUtils.isEmpty(entity.content)) {
                    IntentBuilder.Builder().putExtra("KEY_TITLE", "详情").putExtra("KEY_DATA", entity.content).startParentActivity(getActivity(), H5TxtFragment.class);
                }
            }
        }).setINeedShowAction(o -> {
            IntentBuilder.Builder().startParentActivity(getActivity(), TodayStarFragment.class);
        });

        RecommendHeader2ViewHolder.createView(getActivity()).setItemClickAction(entity -> {
            if (entity != null) {
                PersonalInfoFragment.startActivity(getActivity(), entity.getUserid(), "");
            }
        }).setInvateClickAction(entity -> {
            showProgressView();
            mViewModel.urgedMessage(entity.getUserid(), "邀请您上传个人形象照片，想更多的了解您", "9", String.valueOf(entity.getSex()));
        });
        mAdapter.addHeaderView(holder.itemView);

        mViewModel.getBanners().observe(this, new Observer<List<BannerEntity>>() {
            @Override
            public void onChanged(@Nullable List<BannerEntity> list) {
                dismissProgressView();
                holder.updateBannerData(list);
            }
        });

        // Only pull-to-refresh is enabled; load-more is switched off on this screen.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(false);

        mViewModel.getStars().observe(this, new Observer<List<StarEntity>>() {
            @Override
            public void onChanged(@Nullable List<StarEntity> stars) {
                dismissProgressView();
                holder.setStarData(stars);
            }
        });
        mViewModel.getRecommend().observe(this, new Observer<List<UserEntity>>() {
            @Override
            public void onChanged(@Nullable List<UserEntity> entities) {
                hiddenProgress();
                // Page 1 replaces the whole list, for example after a pull-to-refresh, while any
                // later page is appended.
                if (currentPage == 1) {
                    mAdapter.setNewData(entities);
                } else {
                    mAdapter.addData(entities);
                }
                LogUtil.print(entities);
            }
        });

        mViewModel.getSayHiSuccess().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                dismissProgressView();
                ToastUtils.showShort(" 你已成功打了一声招呼，请等待对方回应");
            }
        });

        // On an error reported by the view model, the progress view and both list animations are
        // stopped.
        mViewModel.getErrorLiveData().observe(this, new Observer<RestErrorInfo>() {
            @Override
            public void onChanged(@Nullable RestErrorInfo errorInfo) {
                hiddenProgress();
            }
        });

        // All observers are registered before this first load is triggered.
        refresh();
    }

    /**
     * Finishes both refresh and load-more so that whichever indicator is running stops, along with
     * the progress view.
     */
    private void hiddenProgress() {
        dismissProgressView();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void initData() {
        // The user list is fetched for every page, but the header data only for page 1.
        initList();
        if (currentPage == 1) {
            requestData();
        }
    }

    /**
     * Left empty; loading starts from the refresh call at the end of initView instead.
     */
    @Override
    public void lazyLoad() {

    }

    public void initList() {
        mViewModel.userList(currentPage);
    }

    public void requestData() {
        mViewModel.banner();
        mViewModel.star();
        // Requests adverts of type 2 along with the banner and star data.
        mViewModel.adverts(2);
    }
}
