/*
 * Lists the people the user has reviewed ("我点评的"), one page at a time. It reuses the
 * item_see_me_layout row from another screen. onAttach gets a view model keyed by class name
 * alone. initView binds rows, observes the view model's user page and starts the first load.
 * initData asks reviewList for page currentPage. Tapping the avatar opens that person's profile.
 */
package com.zz.soldiermarriage.ui.mine.commentson;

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

/**
 * 我点评的 Fragment
 */
public class CommentsOnPeopleFragment extends BaseListFragment<MineViewModel> {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // No type suffix is added to the key, so every instance of this fragment maps to the same
        // key.
        initViewModel(MineViewModel.class, this.getClass().getCanonicalName());
    }

    @Override
    protected void initView() {
        setTitle("我点评的");
        mRecyclerView.setAdapter(mAdapter = new CommonAdapter<com.zz.soldiermarriage.entity.CUserEntity>(R.layout.item_see_me_layout, (holder, entity) -> {
            GlideImageLoader.getInstance().displayImage(CommentsOnPeopleFragment.this.getActivity(), entity.photo_s, holder.getView(R.id.image1));
            holder.setText(R.id.text1, entity.nickname)//
                    .setText(R.id.text4, entity.aboutus)//
                    .setText(R.id.text7, "取消关注")//
                    .setText(com.biz.http.R.id.text2, TimeUtil.formatMineTime(entity.c_time));
            // The flag is true only when aboutus has text.
            holder.setGone(R.id.text4, !TextUtils.isEmpty(entity.aboutus));
            ImageView imageView = holder.getView(R.id.image2);
            ImageView imageView2 = holder.getView(R.id.image3);
            // The VIP icon shows only when isVip() is true. The second icon shows only when status
            // is the string "1".
            imageView.setVisibility(entity.isVip() ? View.VISIBLE : View.GONE);
            imageView2.setVisibility(TextUtils.equals(entity.status,"1") ? View.VISIBLE : View.GONE);
            TagFlowLayout tagFlowLayout = holder.getView(R.id.flowLayout);
            // Tags are added in order: age with "岁", area1 if non-empty, job text if job is set
            // and its text is not "未填写" (not filled in), height in cm, then education. For example
            // age 28, empty area1, empty job and height 175 gives "28岁", "175cm" and the education
            // text.
            List<String> stringList = Lists.newArrayList();
            stringList.add(entity.age+"岁");
            if (!TextUtils.isEmpty(entity.area1)){
                stringList.add(entity.area1);
            }
            if (!TextUtils.isEmpty(entity.job)&&!entity.getJobStr().equals("未填写")){
                stringList.add(entity.getJobStr());
            }
            stringList.add(entity.heigh+"cm");
            stringList.add(entity.getEduStr());
            tagFlowLayout.setAdapter(new TagAdapter<String>(stringList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // The tag view is inflated against the flow layout with attach set to false,
                    // so the layout adds it itself.
                    TextView tagTv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_tag_view, parent, false);
                    tagTv.setText(s);
                    return tagTv;
                }
            });
            // The profile screen gets a SimpleUserEntity copied from this row, with age turned
            // into a string.
            RxUtil.click(holder.getView(R.id.image1)).subscribe(aVoid -> {
                PersonalInfoFragment.startActivity(getActivity(),new SimpleUserEntity.Builder()
                        .setUserId(entity.uid)
                        .setAge(String.valueOf(entity.age))
                        .setGrade(entity.grade)
                        .setNickname(entity.nickname)
                        .setJob(entity.job)
                        .setPhoto_s(entity.photo_s)
                        .setStatus(entity.status)
                        .build());
            });
            TagFlowLayout labelLayout = holder.getView(R.id.flowLayout2);
            // The second flow layout shows the entity's own label list, one tag per entry.
            labelLayout.setAdapter(new TagAdapter<String>(entity.label) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tagTv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_tag_view, parent, false);
                    tagTv.setText(s);
                    return tagTv;
                }
            });
            // containerLayout's flag is false and containerLayout2's is true for every row,
            // whatever the entity.
            holder.setGone(R.id.containerLayout,false).setGone(R.id.containerLayout2,true);
        }));
        addItemDecorationLine(mRecyclerView, Utils.dip2px(8));
        mViewModel.getUserPage().observe(this, basePaging -> handlePageData(basePaging));
        // The first load is started only after the observer above is attached.
        refresh();
    }


    @Override
    public void initData() {
        // Fetches review page currentPage. The result reaches the list through the getUserPage
        // observer.
        mViewModel.reviewList(currentPage);
    }

}
