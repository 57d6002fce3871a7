/*
 * Shows a paged list of members, topped by a header of grade shortcuts and backed by VipViewModel.
 * Requests go out through the view model, and its LiveData results come back to observers
 * registered in initView. Those observers fill the adapter, show toasts or flip the follow and
 * like flags of a single row. The view model is bound in onAttach, which runs before initView
 * registers anything on it.
 */
package com.zz.soldiermarriage.ui.vip;

import android.content.Context;

import com.biz.base.BaseLazyListFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.Utils;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.viewholder.VipHeaderViewHolder;

public class VipSoldierFragment extends BaseLazyListFragment<VipViewModel> {

    VipUserInfoAdapter mAdapter;
    /**
     * Sent as the type argument of every memberList request; because it is public, a caller can
     * change it before data loads.
     */
    public String type = "1";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The tag joins the view model's simple name with this fragment's runtime class name, for
        // example VipViewModel followed by com.zz.soldiermarriage.ui.vip.VipSoldierFragment, so a
        // different fragment class produces a different tag.
        String tag = VipViewModel.class.getSimpleName() + this.getClass().getName();
        initViewModel(VipViewModel.class, tag);
    }

    public static VipSoldierFragment newInstance() {
        VipSoldierFragment fragment = new VipSoldierFragment();
        return fragment;
    }


    @Override
    protected void initView() {
        // Rows are bound with sex "1" whoever is logged in; the header added below shifts every
        // row's adapter position by the header count.
        mAdapter = new VipUserInfoAdapter(getActivity(),"1");
        mRecyclerView.setAdapter(mAdapter);
        addItemDecorationLine(mRecyclerView, Utils.dip2px(12.0F), R.color.background_color);
        VipHeaderViewHolder holder = VipHeaderViewHolder.createView(getActivity());
        mAdapter.addHeaderView(holder.itemView);
        // Both the load-more and the refresh indicators are stopped, since either one may have
        // started this load; page 1 replaces the list and any later page is appended.
        mViewModel.getUserEntity().observe(this,paging -> {
            mRefreshLayout.finishLoadmore();
            mRefreshLayout.finishRefresh();
            setHasLoaded(true);
            if (currentPage == 1) {
                mAdapter.setNewData(paging.list);
            } else {
                mAdapter.addData(paging.list);
            }
        });
        mAdapter.setInvateClickAction((userEntity) -> {
            showProgressView();
            mViewModel.urgedMessage(userEntity.getUserid(),
                    "邀请您上传个人形象照片，想更多的了解您","9",String.valueOf(userEntity.getSex()));
        });
        mViewModel.getUrgedMessageSuccess().observe(this,string -> {
            ToastUtils.showLong(string);
            dismissProgressView();
        });
        // Header positions 1 to 4 map to grades 1, 3, 4 and 7, and any other position keeps grade
        // 1. For example, tapping position 3 opens FilterResultFragment with KEY_TYPE 4, sex 1 and
        // the tapped label as its title.
        holder.setClickAction((pos, toString) -> {
            String grade = "1";
            switch (pos){
                case 1:
                    grade = "1";
                    break;
                case 2:
                    grade = "3";
                    break;
                case 3:
                    grade = "4";
                    break;
                case 4:
                    grade = "7";
                    break;
            }
            IntentBuilder.Builder().putExtra("KEY_TYPE",grade)
                    .putExtra("sex","1").putExtra("KEY_TITLE",toString).startParentActivity(getActivity(),FilterResultFragment.class);
        });
        //关注
        mAdapter.setAttentionClickAction((userEntity, pos) -> {
            showProgressView();
            // The request asks for the opposite of the current flag: is_focus 0 sends 1, and any
            // other value sends 0. pos is the adapter position, with the header included.
            mViewModel.focus(userEntity.getUserid(),pos,userEntity.is_focus == 0 ? 1 : 0);
        });
        //喜欢
        mAdapter.setLikeClickAction((userEntity, pos) -> {
            showProgressView();
            mViewModel.love(userEntity.getUserid(),pos,userEntity.is_like == 0 ? 1 : 0);
        });
        mViewModel.getFocusSuccess().observe(this,pos -> {
            dismissProgressView();
            // pos is an adapter position, so the header count is subtracted to reach the data
            // index. With one header, a tap at position 3 updates getItem(2), while
            // notifyItemChanged still gets 3. The flag is flipped locally rather than reloaded
            // from the server.
            mAdapter.getItem(pos - mAdapter.getHeaderLayoutCount()).is_focus = mAdapter.getItem(pos - mAdapter.getHeaderLayoutCount()).is_focus == 0 ? 1 : 0;
            mAdapter.notifyItemChanged(pos);
        });
        mViewModel.getLoveSuccess().observe(this,pos -> {
            dismissProgressView();
            mAdapter.getItem(pos - mAdapter.getHeaderLayoutCount()).is_like = mAdapter.getItem(pos - mAdapter.getHeaderLayoutCount()).is_like == 0 ? 1 : 0;
            mAdapter.notifyItemChanged(pos);
        });
    }

    @Override
    public void initData() {
        // area1 is always sent empty from this screen; currentPage comes from the list base class.
        mViewModel.memberList(currentPage,type,"");
    }

    @Override
    public void lazyLoad() {
        refresh();
    }

}
