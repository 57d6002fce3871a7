/*
 * Shows a lazily loaded, paged list of users for list type "10", topped by a header of four
 * category shortcuts. onAttach obtains the VipViewModel before initView registers the observers
 * that depend on it. Invite, follow and like clicks go to the view model with a progress view
 * shown, and the matching observers dismiss it. The focus and love observers flip the local flag
 * and redraw the row.
 */
package com.zz.soldiermarriage.ui.vip;

import android.content.Context;

import com.biz.base.BaseLazyListFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.Utils;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.viewholder.VipHeaderViewHolder;

public class VipGirlFragment extends BaseLazyListFragment<VipViewModel> {

    /**
     * Holds a header view, so adapter positions are offset from data indexes by
     * getHeaderLayoutCount().
     */
    VipUserInfoAdapter mAdapter;
    //[10:佳丽榜,11:最近活动,13:90后,16:高学历]
    public String type = "10";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The tag combines the view model's name with this fragment's class name, so
        // VipGirlFragment and VipLocationFragment pass different tags to initViewModel.
        String tag = VipViewModel.class.getSimpleName()+getClass().getName();
        initViewModel(VipViewModel.class,tag);
    }

    public static VipGirlFragment newInstance(){
        return new VipGirlFragment();
    }

    @Override
    protected void initView() {
        mRecyclerView.setAdapter(mAdapter = new VipUserInfoAdapter(getActivity(),"2"));
        addItemDecorationLine(mRecyclerView, Utils.dip2px(12),R.color.background_color);

        VipHeaderViewHolder vipHeaderViewHolder = VipHeaderViewHolder.createView(getActivity());
        mAdapter.addHeaderView(vipHeaderViewHolder.itemView);

        // Both refresh and load-more indicators are stopped whichever one started the request.
        // Page 1 replaces the data and later pages append.
        mViewModel.getUserEntity().observe(this,paging -> {
            mRefreshLayout.finishLoadmore();
            mRefreshLayout.finishRefresh();
            setHasLoaded(true);
            if(currentPage == 1){
                mAdapter.setNewData(paging.list);
            }else{
                mAdapter.addData(paging.list);
            }
        });

        mAdapter.setInvateClickAction(userEntity -> {
            showProgressView();
            // Sends a fixed invitation text with type "9" and the user's sex. The progress view
            // shown here is dismissed by the getUrgedMessageSuccess observer.
            mViewModel.urgedMessage(userEntity.getUserid(),"邀请您上传个人形象照片，想更多的了解您","9",String.valueOf(userEntity.getSex()));
        });

        mViewModel.getUrgedMessageSuccess().observe(this,s -> {
            ToastUtils.showLong(s);
            dismissProgressView();
        });


        // Header index 1–4 maps to list type 10, 11, 13 or 16, and any other index keeps "10". For
        // example, index 3 opens FilterResultFragment with type "13", sex "2" and the clicked
        // label as title. The local type shadows the field, which stays unchanged.
        vipHeaderViewHolder.setClickAction((integer, s) -> {
            String type = "10";
            switch (integer){
                case 1:
                    type = "10";
                    break;
                case 2:
                    type = "11";
                    break;
                case 3:
                    type = "13";
                    break;
                case 4:
                    type = "16";
                    break;


            }
            IntentBuilder.Builder()
                    .putExtra("KEY_TYPE",type)
                    .putExtra("sex","2")
                    .putExtra("KEY_TITLE",s)
                    .startParentActivity(getActivity(),FilterResultFragment.class);
        });

        vipHeaderViewHolder.setTexts("佳丽榜","最近活动","90后","高学历");
        vipHeaderViewHolder.setImageRes(R.mipmap.jiali,R.mipmap.huodong,R.mipmap.ic_90s,R.mipmap.xueli);

        mAdapter.setAttentionClickAction((item, pos) -> {
            showProgressView();
            // The request asks for the opposite of the current flag: is_focus 0 sends 1, anything
            // else sends 0. The local flag is changed only when the success observer fires.
            mViewModel.focus(item.getUserid(),pos,item.is_focus==0?1:0);
        });

        mAdapter.setLikeClickAction((item, pos) -> {
            showProgressView();
            mViewModel.love(item.getUserid(),pos,item.is_like==0?1:0);
        });

        mViewModel.getFocusSuccess().observe(this,pos->{
            dismissProgressView();
            // pos is an adapter position that includes the header. With one header, pos 3 maps to
            // data item 2. The redraw uses the unadjusted pos.
            mAdapter.getItem(pos-mAdapter.getHeaderLayoutCount()).is_focus = mAdapter.getItem(pos-mAdapter.getHeaderLayoutCount()).is_focus==0?1:0;
            mAdapter.notifyItemChanged(pos);
        });

        mViewModel.getLoveSuccess().observe(this,pos->{
            dismissProgressView();
            mAdapter.getItem(pos-mAdapter.getHeaderLayoutCount()).is_like = mAdapter.getItem(pos-mAdapter.getHeaderLayoutCount()).is_like==0?1:0;
            mAdapter.notifyItemChanged(pos);
        });
    }

    @Override
    public void initData() {
        // Loads the current page for this list type with an empty area filter.
        mViewModel.memberList(currentPage,type,"");
    }

    @Override
    public void lazyLoad() {
        refresh();
    }
}
