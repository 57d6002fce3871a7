/*
 * Shows a paged list of users who viewed the current user's profile, each row with avatar, badges
 * and profile tags. Pages arrive through the view model's lookMe data and go to the base list
 * handling. The current user's record, cached in mUserEntity, decides what each row's two action
 * areas do, and a tap before that record arrives only requests it again. Matchmaker contacts come
 * back through wxList and are shown together in one dialog.
 */
package com.zz.soldiermarriage.ui.mine.seeme;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.util.IdsUtil;
import com.biz.util.IntentBuilder;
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
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.im.ImRongHelper;
import com.zz.soldiermarriage.ui.info.PersonalInfoFragment;
import com.zz.soldiermarriage.ui.info.SimpleUserEntity;
import com.zz.soldiermarriage.ui.mine.MineViewModel;
import com.zz.soldiermarriage.ui.mine.openingvip.OpeningVipFragment;
import com.zz.soldiermarriage.ui.mine.openingvip.OpeningVipTabFragment;
import com.zz.soldiermarriage.utils.DialogUtils;
import com.zz.soldiermarriage.utils.GlideImageLoader;

import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 谁看过我
 */

public class WhoSeeMeFragment extends BaseListFragment<MineViewModel> {

    /**
     * Latest user record delivered by getUser; null until the first delivery, and checked by both
     * row action handlers.
     */
    UserEntity mUserEntity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set up on attach so that mViewModel exists before initView observes it.
        initViewModel(MineViewModel.class, this.getClass().getCanonicalName());
    }

    @Override
    protected void initView() {
        setTitle("谁看过我");
        mRecyclerView.setAdapter(mAdapter = new CommonAdapter<com.zz.soldiermarriage.entity.CUserEntity>(R.layout.item_see_me_layout, (holder, item) -> {
            GlideImageLoader.getInstance().displayImage(getActivity(), item.photo_s, (ImageView) holder.getView(R.id.image1));
            holder.setText(R.id.text1, item.nickname)
                    .setText(R.id.text4, item.aboutus)
                    .setText(com.biz.http.R.id.text2, TimeUtil.formatMineTime(item.c_time));
            ImageView mImage2 = holder.getView(R.id.image2);
            ImageView mImage3 = holder.getView(R.id.image3);
            mImage2.setVisibility(item.isVip() ? View.VISIBLE : View.GONE);
            // The third icon appears only when the viewed user's status is exactly "1".
            mImage3.setVisibility(TextUtils.equals(item.status, "1") ? View.VISIBLE : View.GONE);

            TagFlowLayout mFlowLayout = holder.getView(R.id.flowLayout);
            List<String> tags = Lists.newArrayList();
            // Tags are added in a fixed order: age, area, job, height, education; for age 25 and
            // height 170 the age and height tags read "25岁" and "170cm".
            tags.add(item.age + "岁");
            if (!TextUtils.isEmpty(item.area1)) {
                tags.add(item.area1);
            }
            // The job tag is skipped when the raw job is empty or its display text is the "未填写"
            // placeholder.
            if (!TextUtils.isEmpty(item.job) && !item.getJobStr().equals("未填写")) {
                tags.add(item.getJobStr());
            }
            tags.add(item.heigh + "cm");
            tags.add(item.getEduStr());
            // A new adapter is set on each bind, so a recycled row never keeps the previous item's
            // tags; each tag inflates its own item_tag_view text view.
            mFlowLayout.setAdapter(new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView mTextView = (TextView)LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_tag_view, parent, false);
                    mTextView.setText(s);
                    return mTextView;
                }
            });

            // Tapping the avatar opens the viewed user's profile, passing the fields the profile
            // screen receives up front.
            RxUtil.click(holder.getView(R.id.image1))
                  .subscribe(aVoid-> PersonalInfoFragment.startActivity(getActivity(), new SimpleUserEntity.Builder()
                                                                                           .setUserId(item.uid)
                                                                                           .setAge(String.valueOf(item.age))
                                                                                           .setGrade(item.grade)
                                                                                           .setNickname(item.nickname)
                                                                                           .setJob(item.job)
                                                                                           .setPhoto_s(item.photo_s)
                                                                                           .setStatus(item.status).build()));

            RxUtil.click(holder.getView(R.id.linearLayout1)).subscribe(o -> {
                // Without the user record the click is dropped after requesting the record again,
                // so the user must tap once more.
                if (mUserEntity == null) {
                    mViewModel.getRealTimeData();
                    return;
                }
                // Grade "8" fetches matchmaker contacts, and the wxList observer closes the
                // progress view; any other grade opens the VIP page with KEY_TYPE 1.
                if (TextUtils.equals(mUserEntity.grade, "8")) {
                    showProgressView();
                    mViewModel.getWx();
                } else {
                    IntentBuilder.Builder().putExtra("KEY_TYPE", 1)
                                 .startParentActivity(getActivity(), OpeningVipFragment.class);
                }
            });
            RxUtil.click(holder.getView(R.id.linearLayout2)).subscribe(o -> {
                if (mUserEntity == null) {
                    mViewModel.getRealTimeData();
                    return;
                }
                // VIP users open a private chat keyed by the viewed user's uid; others go to the
                // VIP tab screen.
                if (mUserEntity.isVip()) {
                    ImRongHelper.getInstance().startConversation(getActivity(),
                            Conversation.ConversationType.PRIVATE,
                            item.uid,
                            item.nickname,
                            null);
                } else {
                    IntentBuilder.Builder().startParentActivity(getActivity(), OpeningVipTabFragment.class);
                }
            });
        }));

        addItemDecorationLine(mRecyclerView, Utils.dip2px(8));

        // Each page result from lookMe is handed to the base class's page handling.
        mViewModel.getLookMe().observe(this, paging -> handlePageData(paging));

        refresh();

        // Requests the current user's record, which feeds the getUser observer below.
        mViewModel.getRealTimeData();

        mViewModel.getUser().observe(this, userEntity -> mUserEntity = userEntity);

        mViewModel.wxList.observe(this, data -> {
            dismissProgressView();
            List<String> wxList = Lists.newArrayList();
            if (Lists.isNotEmpty(data)) {
                // Entries are numbered in order, so a repeated entry gets its own number. For
                // example, three entries give 1, 2, 3.
                for (String item : data) {
                    wxList.add("红娘"+(wxList.size()+1)+": " + item);
                }
            }
            // Entries are joined with "<br/>" line breaks; with no data the dialog still opens,
            // with an empty body.
            DialogUtils.showTipDialog4(getBaseActivity(), "请联系红娘", IdsUtil.toString(wxList,
                    "<br/>"), "确定", false, v -> {

            });
        });
    }

    @Override
    public void initData() {
        // Loads the page numbered currentPage; the result arrives through getLookMe.
        mViewModel.lookMe(currentPage);
    }
}
