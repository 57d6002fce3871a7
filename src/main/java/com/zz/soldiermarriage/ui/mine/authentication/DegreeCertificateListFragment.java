/*
 * Lists the user's degree certificates as read-only cards and opens the upload form from them.
 * onAttach binds MineViewModel. initData and each DegreeCertificateEvent call educationList, and
 * the observer set up in onViewCreated puts the result into the adapter and decides whether
 * button1 shows. initView builds each card from one EducationEntity. The card's re-upload button
 * and button1 both open DegreeCertificateFragment, passing an EDU level read from an entry in the
 * current list.
 */
package com.zz.soldiermarriage.ui.mine.authentication;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.biz.util.IdsUtil;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.biz.viewholder.OneButtonViewHolder;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.entity.EducationEntity;
import com.zz.soldiermarriage.event.DegreeCertificateEvent;
import com.zz.soldiermarriage.ui.mine.MineViewModel;
import com.zz.soldiermarriage.viewholder.AddPhotoViewHolder;
import com.zz.soldiermarriage.viewholder.InputTextViewHolder;
import com.zz.soldiermarriage.viewholder.OneTextViewHolder;
import com.zz.soldiermarriage.viewholder.SettingViewHolder;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述:学位证书list
 */

public class DegreeCertificateListFragment extends BaseListFragment<MineViewModel> {

    /**
     * Holds the loaded entries; both click handlers read mAdapter.getData() so they see the list
     * as of the click.
     */
    CommonAdapter<EducationEntity> mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_degree_list, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(MineViewModel.class, getClass().getCanonicalName());
    }

    @Override
    protected void initView() {
        setTitle("上传证书");
        // Adds a 10dp top margin to the list.
        Utils.setMarginsWithDP(mRecyclerView, 0, 10, 0, 0);

        // Each card is one LinearLayout whose rows are created in code on every bind, not kept in
        // the view holder.
        mRecyclerView.setAdapter(mAdapter = new CommonAdapter<EducationEntity>(R.layout.item_lenearlayout, (helper, item) -> {
            final BaseViewHolder holder = helper;
            final EducationEntity entity = item;

            LinearLayout linearLayout = holder.getView(R.id.linear_layout);
            // Recycled holders still hold the previous entry's rows, so without this the new rows
            // would be appended under the old ones.
            linearLayout.removeAllViews();

            // The status line's text and colour both come from the entity.
            OneTextViewHolder.createViewCenter(linearLayout, entity.getStatusSttr())
                    .setTextColor(getResources().getColor(entity.getStatusColor()));

            InputTextViewHolder.createView(linearLayout, "姓名").setOnlyShow(true).setText(entity.name);
            SettingViewHolder.createView(linearLayout, "学历层次").setText2(entity.getEduStr());
            InputTextViewHolder.createView(linearLayout, "毕业院校").setOnlyShow(true).setText(entity.school);
            InputTextViewHolder.createView(linearLayout, "证书编号").setOnlyShow(true).setText(entity.number);

            AddPhotoViewHolder.createReportPhotoView(getBaseActivity(), linearLayout,false,3,IdsUtil.getList(entity.img),1,4)
                    .setTitle("毕业证书 (请上传毕业证书的清晰原图）");

            // Only entries whose status is "2" get a re-upload button.
            if (TextUtils.equals(entity.status, "2")) {
                OneButtonViewHolder.createView(linearLayout, "重新上传", v -> {
                    List<EducationEntity> temp = mAdapter.getData();
                    int edu = 0;
                    if (Lists.isNotEmpty(temp)) {
                        // With two or more entries, EDU comes from an entry other than the clicked
                        // one: position 0 reads entry 1, any other position reads entry 0.
                        // Clicking position 1 of two entries therefore passes entry 0's edu, while
                        // a single entry leaves EDU at 0.
                        if (temp.size() > 1) {
                            EducationEntity entity1;
                            if (helper.getLayoutPosition() == 0) {
                                entity1 = temp.get(1);
                            } else {
                                entity1 = temp.get(0);
                            }
                            edu = Utils.getInteger(entity1.edu);
                        }
                    }

                    // The form receives the clicked entity and its id, so it can show and resubmit
                    // that record, plus the EDU level of the other entry.
                    IntentBuilder.Builder()
                            .putExtra("KEY_DATA", entity)
                            .putExtra("KEY_ID", entity.id)
                            .putExtra("EDU", edu)
                            .startParentActivity(getActivity(), DegreeCertificateFragment.class);
                    }).setMarginsWithDP(12, 0, 12, 16);
            }
        }));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewModel.getEducationList().observe(this, temps -> {
            mRefreshLayout.finishRefresh();
            mAdapter.setNewData(temps);
            // button1 shows only when exactly one entry exists and its status is "1". One entry
            // with status "2", or two entries of any status, hides it. A null or empty list also
            // hides it.
            if(Lists.isNotEmpty(temps) && temps.size() == 1 && TextUtils.equals(temps.get(0).status, "1")){
                button1.setVisibility(View.VISIBLE);
            }else{
                button1.setVisibility(View.GONE);
            }
        });
        refresh();
        // Only pull-to-refresh is offered. Each load asks for currentPage, and the observer
        // replaces the adapter's data rather than appending.
        mRefreshLayout.setEnableLoadmore(false);

        removeItemDecorationLine(mRecyclerView);
        // Replaces the default divider with a 12dp divider in the f3f3f3 colour.
        addItemDecorationLine(mRecyclerView, Utils.dip2px(12), R.color.color_f3f3f3);

        button1 = (Button) view.findViewById(R.id.button1);
        // Opens an empty form. No KEY_DATA or KEY_ID is passed, and EDU is the first entry's edu,
        // or 0 when the list is empty.
        RxUtil.click(button1).subscribe(obj -> {
            List<EducationEntity> temp = mAdapter.getData();
            int edu = 0;
            if (Lists.isNotEmpty(temp)) {
                edu = Utils.getInteger(temp.get(0).edu);
            }
            IntentBuilder.Builder()
                    .putExtra("EDU", edu)
                    .startParentActivity(getActivity(), DegreeCertificateFragment.class);
        });
    }

    Button button1;


    /**
     * Reloads the list after a DegreeCertificateEvent, so the cards show the new state once a form
     * reports a change.
     */
    @Subscribe
    public void onMessageEvent(DegreeCertificateEvent event) {
        mViewModel.educationList(currentPage);
    }

    @Override
    public void initData() {
        super.initData();
        // Initial load. The list observer finishes the refresh animation and fills the adapter.
        mViewModel.educationList(currentPage);
    }
}
