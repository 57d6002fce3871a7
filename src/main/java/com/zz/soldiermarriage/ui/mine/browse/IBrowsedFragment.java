/*
 * Lists the users the current user has browsed, as a paged list built on BaseListFragment.
 * initView installs a CommonAdapter that binds each CUserEntity to item_see_me_layout with avatar,
 * nickname, intro, time, badges and tags. It then observes MineViewModel.getMeLook so each
 * returned page goes to handlePageData, and calls refresh to begin loading. initData asks the view
 * model for the page held in currentPage.
 */
package com.zz.soldiermarriage.ui.mine.browse;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.TimeUtil;
import com.biz.util.Utils;
import com.sinata.hyy.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.ui.info.PersonalInfoFragment;
import com.zz.soldiermarriage.ui.info.SimpleUserEntity;
import com.zz.soldiermarriage.ui.mine.MineViewModel;
import com.zz.soldiermarriage.utils.GlideImageLoader;

import java.util.List;

public class IBrowsedFragment extends BaseListFragment<MineViewModel> {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs in onAttach so mViewModel exists before initView registers its observer.
        initViewModel(MineViewModel.class, getClass().getCanonicalName());
    }

    @Override
    protected void initView() {
        setTitle("我浏览过谁");
        mRecyclerView.setAdapter(mAdapter = new CommonAdapter<com.zz.soldiermarriage.entity.CUserEntity>(R.layout.item_see_me_layout, (holder, item) -> {
            GlideImageLoader.getInstance().displayImage(getActivity(), item.photo_s, (ImageView) holder.getView(R.id.image1));
            holder.setText(R.id.text1, item.nickname)
                    .setText(R.id.text4, item.aboutus)
                    .setText(com.biz.http.R.id.text2, TimeUtil.formatMineTime(item.c_time));
            ImageView image2 = holder.getView(R.id.image2);
            ImageView image3 = holder.getView(R.id.image3);
            // The first badge follows isVip(), and the second shows only when status is exactly
            // the string "1".
            image2.setVisibility(item.isVip() ? View.VISIBLE : View.GONE);
            image3.setVisibility(TextUtils.equals(item.status, "1") ? View.VISIBLE : View.GONE);

            TagFlowLayout mFlowLayout = holder.getView(R.id.flowLayout);
            List<String> list = Lists.newArrayList();
            // Same tag order as the blacklist rows. Example: age 30, an area1 value, a job whose
            // text is "未填写", and heigh 168 give "30岁", the area, "168cm" and the education string.
            list.add(item.age + "岁");
            if (!TextUtils.isEmpty(item.area1)) {
                list.add(item.area1);
            }
            if (!TextUtils.isEmpty(item.job) && !item.getJobStr().equals("未填写")) {
                list.add(item.getJobStr());
            }
            list.add(item.heigh + "cm");
            list.add(item.getEduStr());
            mFlowLayout.setAdapter(new TagAdapter<String>(list) {

                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_tag_view, parent, false);
                    tv.setText(o);
                    return tv;
                }
            });
            // Tapping the avatar opens PersonalInfoFragment with a SimpleUserEntity built from
            // this row's fields; age is passed as its decimal string.
            RxUtil.click(holder.getView(R.id.image1))
                    .subscribe(empty -> {
                        PersonalInfoFragment.startActivity(getActivity(), new SimpleUserEntity.Builder()
                                .setUserId(item.uid)
                                .setAge(String.valueOf(item.age))
                                .setGrade(item.grade)
                                .setNickname(item.nickname)
                                .setJob(item.job)
                                .setPhoto_s(item.photo_s)
                                .setStatus(item.status)
                                .build());
                    });
            holder.setGone(R.id.containerLayout, false);
        }));
        // The spacing passed to the divider is 8dp converted to pixels for the current screen
        // density.
        addItemDecorationLine(mRecyclerView, Utils.dip2px(8.0F));
        // Page results reach handlePageData only through this observer, so it must be registered
        // before refresh triggers a request.
        mViewModel.getMeLook().observe(this, paging -> this.handlePageData(paging));
        refresh();
    }

    @Override
    public void initData() {
        // Asks for the page held in currentPage; the response arrives through the getMeLook
        // observer set up in initView.
        mViewModel.meLook(currentPage);
    }
}
