/*
 * Shows circle posts near the user, filtered by province and the logged-in user's sex, with like
 * and follow buttons on each post and a header that shows the current province. The province can
 * come from three places: a location lookup when the screen starts, the header's relocate action,
 * or an IndexEntity event. Each one stores it in the shared province field, updates the header and
 * calls refresh, and initData reads the field when it requests a page. Results and action outcomes
 * come back through the view model's observed live data.
 */
package com.zz.soldiermarriage.ui.circle.cityisomerism;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.biz.http.BasePaging;
import com.biz.util.LogUtil;
import com.biz.util.Utils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.CircleEntity;
import com.zz.soldiermarriage.entity.IndexEntity;
import com.zz.soldiermarriage.ui.circle.CircleAdapter;
import com.zz.soldiermarriage.ui.circle.CircleViewModel;
import com.zz.soldiermarriage.utils.GaoDeUtils;
import com.zz.soldiermarriage.viewholder.VipLocationHeaderViewHolder;

import org.greenrobot.eventbus.Subscribe;

public class CityIsomerismFragment extends BaseListFragment<CircleViewModel> {

    CircleAdapter mAdapter;
    VipLocationHeaderViewHolder vipHeaderViewHolder;
    /**
     * Starts empty, so getProvince returns "" until a location or an event supplies a name.
     */
    String province = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(CircleViewModel.class, getClass().getCanonicalName());
    }

    @Override
    protected void initView() {
        setTitle("同城异性缘");
        mRecyclerView.setAdapter(mAdapter = new CircleAdapter());


        // The progress shown here is dismissed by the getLikeSuccess observer further down.
        mAdapter.setLikeClickAction((action, postion) -> {
            showProgressView();
            mViewModel.likeCircle(action, postion);
        });

        vipHeaderViewHolder = VipLocationHeaderViewHolder.createView(getActivity());
        vipHeaderViewHolder.setActionText("重新定位");
        vipHeaderViewHolder.setEditAction(view -> {
            refrashLocation();
        });
        mAdapter.addHeaderView(vipHeaderViewHolder.itemView);

        mAdapter.setIsShowAttentionView(true);
        // Sends the opposite of the current follow state: is_focus 0 sends 1, and any other value
        // sends 0.
        mAdapter.setAttentionClickAction((action, postion) -> {
            showProgressView();
            mViewModel.focus(action.uid, postion, action.is_focus == 0 ? 1 : 0);
        });


        // After a follow change the whole list is reloaded rather than patched, so the follow
        // flags come from the server.
        mViewModel.getFocusSuccess().observe(this, position -> {
            dismissProgressView();
            refresh();
        });

        addItemDecorationLine(mRecyclerView, Utils.dip2px(8), R.color.background_color);

        // Page 1 replaces the adapter data, so a reload after a province change drops the old
        // posts; later pages append.
        mViewModel.getCirclePage().observe(this, (BasePaging<CircleEntity> pagingListResoure) -> {
            mRefreshLayout.finishLoadmore();
            mRefreshLayout.finishRefresh();
            if (currentPage == 1) {
                mAdapter.setNewData(pagingListResoure.list);
            } else {
                mAdapter.addData(pagingListResoure.list);
            }
        });
        mRefreshLayout.setEnableLoadmore(false);

        mViewModel.getLikeSuccess().observe(this, position -> {
            dismissProgressView();
            LogUtil.print(position + "");
            LogUtil.print(mAdapter.getHeaderViewsCount() + "");
            // The observed position counts header rows, so subtracting the header count gives the
            // data index. For example, position 3 with one header reads item 2.
            CircleEntity entity = mAdapter.getItem(position - mAdapter.getHeaderViewsCount());
            // The count is adjusted before the flag is flipped because it reads the old flag. A
            // liked post (is_like 1) loses one like and becomes 0; any other post gains one and
            // becomes 1.
            entity.likes_count += entity.is_like == 1 ? -1 : 1;
            entity.is_like = entity.is_like == 1 ? 0 : 1;
            mAdapter.notifyItemChanged(position);
        });
        refrashLocation();
    }

    /**
     * Progress stays up while the lookup runs, and the delayed call hides it after 5000 ms even if
     * the callback never arrives. A null location leaves the province and the list unchanged.
     */
    private void refrashLocation() {
        showProgressView();
        GaoDeUtils.getInstance(getActivity()).getLocation(aMapLocation -> {
            dismissProgressView();
            Log.e("mAMapLocation", aMapLocation == null ? "" : String.valueOf(aMapLocation.getErrorInfo()));
            if (aMapLocation != null) {
                province = aMapLocation.getProvince();
                vipHeaderViewHolder.setPostionText(province);
                refresh();
            }
        });
        mRefreshLayout.postDelayed(() -> {
            dismissProgressView();
        },5000);
    }

    @Override
    public void initData() {
        // Filters by the stripped province and the user's sex, and leaves the third argument
        // empty.
        mViewModel.circleList(1, getProvince(), "", Global.getUser().getSex(), currentPage);
    }

    /**
     * Returns "" for a null or empty province. Otherwise it removes every "省" and "市", so "广东省"
     * becomes "广东".
     */
    private String getProvince() {
        if (TextUtils.isEmpty(province)) {
            return "";
        } else {
            return province.replace("省", "").replace("市", "");
        }
    }

    /**
     * EventBus handler: a non-null IndexEntity replaces the located province with its name,
     * updates the header and reloads.
     */
    @Subscribe
    public void onMessageEvent(IndexEntity event) {
        if (event != null) {
            province = event.name;
            vipHeaderViewHolder.setPostionText(province);
            refresh();
        }
    }
}
