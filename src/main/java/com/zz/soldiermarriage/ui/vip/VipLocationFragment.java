/*
 * Shows the same paged user list for list type "17", filtered by a province held in area1.
 * lazyLoad asks GaoDeUtils for a location, and a non-null result sets area1, updates the header
 * and refreshes. An IndexEntity received by onMessageEvent replaces area1 the same way. The
 * header's edit action opens SelectAddressFragment with the current area1. initData loads nothing
 * while area1 is empty and only shows a toast.
 */
package com.zz.soldiermarriage.ui.vip;

import android.content.Context;
import android.text.TextUtils;

import com.biz.base.BaseLazyListFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.Utils;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.entity.IndexEntity;
import com.zz.soldiermarriage.utils.GaoDeUtils;
import com.zz.soldiermarriage.viewholder.VipLocationHeaderViewHolder;

import org.greenrobot.eventbus.Subscribe;

public class VipLocationFragment extends BaseLazyListFragment<VipViewModel> {

    /**
     * Null until a location result or an IndexEntity event arrives. initData rewrites it in place
     * when it strips suffixes.
     */
    String area1;
    VipUserInfoAdapter mAdapter;
    public String type = "17";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        String tag = VipViewModel.class.getSimpleName()+getClass().getName();
        initViewModel(VipViewModel.class,tag);
    }

    public static VipLocationFragment newInstance(){
        return new VipLocationFragment();
    }

    @Override
    protected void initView() {
        // Unlike VipGirlFragment, the adapter is built with only the activity.
        mRecyclerView.setAdapter(mAdapter = new VipUserInfoAdapter(getActivity()));
        addItemDecorationLine(mRecyclerView, Utils.dip2px(12),R.color.background_color);
        vipHeaderViewHolder = VipLocationHeaderViewHolder.createView(getActivity());
        mAdapter.addHeaderView(vipHeaderViewHolder.itemView);


        mAdapter.setInvateClickAction(userEntity -> {
            showProgressView();
            mViewModel.urgedMessage(userEntity.getUserid(),"邀请您上传个人形象照片，想更多的了解您","9",String.valueOf(userEntity.getSex()));
        });

        mViewModel.getUrgedMessageSuccess().observe(this,s -> {
            ToastUtils.showLong(s);
            dismissProgressView();
        });

        vipHeaderViewHolder.setEditAction(o -> {
            IntentBuilder.Builder()
                    .putExtra("KEY_DATA",area1)
                    .startParentActivity(getActivity(),SelectAddressFragment.class);
        });

        mViewModel.getUserEntity().observe(this,paging -> {
            mRefreshLayout.finishLoadmore();
            mRefreshLayout.finishRefresh();
            setHasLoaded(true);
            if(currentPage == 1){
                mAdapter.setNewData(paging.list);
                // Only on the first page, the fragment tells the base class whether any items came
                // back, to control the empty view.
                setEmptyViewGone(Lists.isNotEmpty(paging.list));
            }else{
                mAdapter.addData(paging.list);
            }
        });

        mAdapter.setAttentionClickAction((item, pos) -> {
            showProgressView();
            mViewModel.focus(item.getUserid(),pos,item.is_focus==0?1:0);
        });

        mAdapter.setLikeClickAction((item, pos) -> {
            showProgressView();
            mViewModel.love(item.getUserid(),pos,item.is_like==0?1:0);
        });

        mViewModel.getFocusSuccess().observe(this,pos->{
            dismissProgressView();
            mAdapter.getItem(pos-mAdapter.getHeaderLayoutCount()).is_focus = mAdapter.getItem(pos-mAdapter.getHeaderLayoutCount()).is_focus==0?1:0;
            mAdapter.notifyItemChanged(pos);
        });

        mViewModel.getLoveSuccess().observe(this,pos->{
            dismissProgressView();
            mAdapter.getItem(pos-mAdapter.getHeaderLayoutCount()).is_like = mAdapter.getItem(pos-mAdapter.getHeaderLayoutCount()).is_like==0?1:0;
            mAdapter.notifyItemChanged(pos);
        });
    }

    /**
     * Assigned in initView and used by the location callback and onMessageEvent, so both rely on
     * initView having run.
     */
    VipLocationHeaderViewHolder vipHeaderViewHolder;
    @Override
    public void error(String msg) {
        super.error(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void location(){
        GaoDeUtils.getInstance(getActivity())
                .getLocation(aMapLocation -> {
                    // A null location leaves area1 and the header unchanged, and no refresh
                    // happens.
                    if(aMapLocation!=null){
                        vipHeaderViewHolder.setPostionText(aMapLocation.getProvince());
                        area1 = aMapLocation.getProvince();
                        refresh();
                    }
                });
    }

    @Override
    public void initData() {
        if(!TextUtils.isEmpty(area1)){

            // String.replace removes every occurrence of the province and city marker characters,
            // not just a trailing one. For example, a name ending in the province marker is sent
            // without it.
            if(area1.contains("省")){
                area1 = area1.replace("省","");
            }

            if(area1.contains("市")){
                area1 = area1.replace("市","");
            }
            mViewModel.memberList(currentPage,type,area1);
        }else{
            // Without an area no request is made, so the list stays as it was until a location or
            // event supplies one.
            ToastUtils.showShort("定位中..");
        }
    }

    @Subscribe
    public void onMessageEvent(IndexEntity entity) {
        // A null event is ignored. Otherwise the event's name becomes the new area, is shown in
        // the header, and the list reloads.
        if(entity!=null){
            area1 = entity.name;
            vipHeaderViewHolder.setPostionText(area1);
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls onDestroy on the GaoDeUtils instance tied to this activity when the view is torn
        // down.
        GaoDeUtils.getInstance(getActivity()).onDestroy();
    }

    @Override
    public void lazyLoad() {
        // The first load waits for a location result; it does not call refresh directly as
        // VipGirlFragment does.
        location();
    }


}
