package com.zz.soldiermarriage.ui.mine.applycontact;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.biz.base.BaseViewModel;
import com.biz.util.RxUtil;
import com.biz.util.TimeUtil;
import com.biz.util.Utils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.base.BaseTabFragment;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.CUserEntity;
import com.zz.soldiermarriage.ui.info.PersonalInfoFragment;
import com.zz.soldiermarriage.ui.mine.MineViewModel;
import com.zz.soldiermarriage.ui.mine.icontacted.IContactedFragment;
import com.zz.soldiermarriage.utils.GlideImageLoader;

/**
 * <p>
 * 联系申请 / 我联系过的
 * <p>
 * Two tabs: the contact requests sent to me (ApplyListFragment) and the members I contacted
 * (IContactedFragment). KEY_TYPE 1 opens on the second tab; 0 or no extra on the first. The page
 * title is the title of the tab shown.
 */
public class ApplyContactFragment extends BaseTabFragment<BaseViewModel> {

    @Override
    public void initData() {
        titles.add("联系申请");
        titles.add("我联系过的");
        // Order must match the titles.
        fragments.add(new ApplyListFragment());
        fragments.add(new IContactedFragment());
    }

    @Override
    public void setData() {
        mViewPager.setCurrentItem(getIntent().getIntExtra("KEY_TYPE", 0) == 1 ? 1 : 0);
        updateTitle();
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tab pages set a title of their own when their view is created; the title of the
        // tab shown is put back after that.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                if (mViewPager != null) {
                    updateTitle();
                }
            }
        }, false);
    }

    private void updateTitle() {
        setTitle(titles.get(mViewPager.getCurrentItem()));
    }

    /**
     * Contact requests sent to me: for a woman (sex "2") the men's requests (applyContactMan),
     * otherwise the women's (applyContactWomen). A pending request (contact_status not 1/2/3) can
     * be agreed to (1), refused (3) or blocked (2); each then reloads the list. Every request can
     * be deleted (delContact), which removes its row.
     */
    public static class ApplyListFragment extends BaseListFragment<MineViewModel> {

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            initViewModel(MineViewModel.class, getClass().getCanonicalName());
        }

        @Override
        protected void initView() {
            mRecyclerView.setAdapter(mAdapter = new CommonAdapter<CUserEntity>(R.layout.item_apply_contact_layout, (holder, entity) -> {
                GlideImageLoader.getInstance().displayImage(getActivity(), entity.photo_s, (ImageView) holder.getView(R.id.image1));
                boolean pending = !"1".equals(entity.contact_status) && !"2".equals(entity.contact_status)
                        && !"3".equals(entity.contact_status);
                holder.setText(R.id.text1, entity.nickname)
                        .setText(com.biz.http.R.id.text2, TimeUtil.formatMineTime(entity.c_time))
                        .setText(R.id.text3, getStatusText(entity.contact_status))
                        .setGone(R.id.button1, pending)
                        .setGone(R.id.button2, pending)
                        .setGone(R.id.button3, pending);
                RxUtil.click(holder.getView(R.id.image1)).subscribe(unused ->
                        PersonalInfoFragment.startActivity(getActivity(), entity.uid));
                RxUtil.click(holder.getView(R.id.button1)).subscribe(unused -> setStatus(entity, 1));
                RxUtil.click(holder.getView(R.id.button2)).subscribe(unused -> setStatus(entity, 3));
                RxUtil.click(holder.getView(R.id.button3)).subscribe(unused -> setStatus(entity, 2));
                RxUtil.click(holder.getView(R.id.button4)).subscribe(unused -> {
                    showProgressView();
                    mViewModel.delContact(entity.id, holder.getLayoutPosition());
                });
            }));
            addItemDecorationLine(mRecyclerView, Utils.dip2px(8));

            mViewModel.getUserPage().observe(this, basePaging -> handlePageData(basePaging));
            mViewModel.mSetContactStatusSuccess.observe(this, status -> {
                dismissProgressView();
                showToast(status == 1 ? "已同意" : status == 2 ? "已拉黑" : "已拒绝");
                refresh();
            });
            mViewModel.delContactSuccess.observe(this, position -> {
                dismissProgressView();
                if (position != null && position >= 0 && position < mAdapter.getData().size()) {
                    mAdapter.remove(position);
                }
                setEmptyViewGone(!mAdapter.getData().isEmpty());
            });
            refresh();
        }

        /**
         * status: 1 agree, 2 block, 3 refuse. It is also the value echoed back on success.
         */
        private void setStatus(CUserEntity entity, int status) {
            showProgressView();
            mViewModel.setContactStatus(entity.id, status, status);
        }

        private static String getStatusText(String status) {
            if (TextUtils.equals(status, "1")) {
                return "已同意";
            } else if (TextUtils.equals(status, "2")) {
                return "已拉黑";
            } else if (TextUtils.equals(status, "3")) {
                return "已拒绝";
            }
            return "待处理";
        }

        @Override
        public void initData() {
            if (TextUtils.equals(Global.getUser().sex, "2")) {
                mViewModel.applyContactMan(currentPage);
            } else {
                mViewModel.applyContactWomen(currentPage);
            }
        }
    }
}
