/*
 * Shows a paged list of the users the current user follows, driven by MineViewModel. initView
 * binds each CUserEntity to a row with photo, badges and tags, and wires the row's buttons: the
 * photo opens the profile, two contact actions depend on the current user's UserEntity, and a
 * third unfollows. ViewModel LiveData drives the rest: list pages go to handlePageData, an
 * unfollow result removes its row, getUser fills mUserEntity, and wxList opens a dialog of
 * contacts. initData requests the page held in currentPage.
 */
package com.zz.soldiermarriage.ui.mine.focuson;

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
import com.zz.soldiermarriage.entity.CUserEntity;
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
 * 我关注的人
 */

public class IFocusOnFragment extends BaseListFragment<MineViewModel> {


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(MineViewModel.class, getClass().getCanonicalName());
    }

    @Override
    protected void initView() {
        setTitle("关注的人");
        mRecyclerView.setAdapter(mAdapter =
                new CommonAdapter<CUserEntity>(R.layout.item_see_me_layout, (holder, entity) -> {
                    GlideImageLoader.getInstance().displayImage(getActivity(), entity.photo_s, ((ImageView) holder.getView(R.id.image1)));
                    holder.setText(R.id.text1, entity.nickname)
                            .setText(R.id.text4, entity.aboutus)
                            .setText(R.id.text7, "取消关注")
                            .setText(R.id.text2, TimeUtil.formatForcusOnTime(entity.c_time));
                    ImageView image2 = holder.getView(R.id.image2);
                    ImageView image3 = holder.getView(R.id.image3);
                    image2.setVisibility(entity.isVip() ? View.VISIBLE : View.GONE);
                    // The second badge shows only when status is exactly the string "1"; null or
                    // any other value hides it.
                    image3.setVisibility(TextUtils.equals("1", entity.status) ? View.VISIBLE : View.GONE);
                    TagFlowLayout tagFlowLayout = holder.getView(R.id.flowLayout);
                    // Tags are added in a fixed order: age, area, job, height, education. Area is
                    // skipped when empty, and job is skipped when empty or when getJobStr gives
                    // 未填写. Example: age 25, empty area1, job set gives "25岁", the job text, height
                    // + "cm", then the education text.
                    List<String> datas = Lists.newArrayList();
                    datas.add(entity.age + "岁");
                    if (!TextUtils.isEmpty(entity.area1)) {
                        datas.add(entity.area1);
                    }

                    if (!TextUtils.isEmpty(entity.job) && !entity.getJobStr().equals("未填写")) {
                        datas.add(entity.getJobStr());
                    }
                    datas.add(entity.heigh + "cm");
                    datas.add(entity.getEduStr());
                    // A new TagAdapter is built on each bind because each row has its own tag
                    // list.
                    tagFlowLayout.setAdapter(new TagAdapter<String>(datas) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_tag_view, parent, false);
                            tv.setText(s);
                            return tv;
                        }
                    });
                    // Tapping the photo opens the profile, passing the row's fields as a
                    // SimpleUserEntity.
                    RxUtil.click(holder.getView(R.id.image1)).subscribe(o -> {
                        PersonalInfoFragment.startActivity(getActivity(), new SimpleUserEntity.Builder().setUserId(entity.uid)
                                .setAge(String.valueOf(entity.age))
                                .setGrade(entity.grade)
                                .setNickname(entity.nickname)
                                .setJob(entity.job)
                                .setPhoto_s(entity.photo_s)
                                .setStatus(entity.status)
                                .build());
                    });
                    // Until getUser has delivered the current user, a tap only asks for the data
                    // again and does nothing else, so the user has to tap again. With data, grade
                    // "8" requests the contact list, which arrives through wxList; any other grade
                    // opens OpeningVipFragment with KEY_TYPE 1.
                    RxUtil.click(holder.getView(R.id.linearLayout1)).subscribe(o -> {
                        if (mUserEntity == null) {
                            mViewModel.getRealTimeData();
                            return;
                        }
                        if (TextUtils.equals(mUserEntity.grade, "8")) {
                            showProgressView();
                            mViewModel.getWx();
                        } else {
                            IntentBuilder.Builder()
                                    .putExtra("KEY_TYPE", 1)
                                    .startParentActivity(getActivity(), OpeningVipFragment.class);
                        }
                    });
                    // Same null guard as above; a VIP starts a private Rong conversation with this
                    // row's uid and nickname, and anyone else is sent to OpeningVipTabFragment.
                    RxUtil.click(holder.getView(R.id.linearLayout2)).subscribe(o -> {
                        if (mUserEntity == null) {
                            mViewModel.getRealTimeData();
                            return;
                        }
                        if (mUserEntity.isVip()) {
                            ImRongHelper.getInstance().startConversation(getContext(), Conversation.ConversationType.PRIVATE, entity.uid, entity.nickname, null);
                        } else {
                            IntentBuilder.Builder()
                                    .startParentActivity(getActivity(), OpeningVipTabFragment.class);
                        }
                    });
                    holder.setGone(R.id.linearLayout3, true);
                    // Unfollow sends the uid, the row's current layout position and the value 2;
                    // the position comes back through getFocusSuccess and is used to remove that
                    // row.
                    RxUtil.click(holder.getView(R.id.linearLayout3)).subscribe(o -> {
                        showProgressView();
                        mViewModel.focus(entity.uid, holder.getLayoutPosition(), 2);
                    });
                }));
        addItemDecorationLine(mRecyclerView, Utils.dip2px(8));
        mViewModel.getFocusList().observe(this, paging -> handlePageData(paging));
        refresh();
        // The emitted integer is taken as an adapter position to remove; once the last row is gone
        // the empty view is shown.
        mViewModel.getFocusSuccess().observe(this, integer -> {
            mAdapter.remove(integer);
            dismissProgressView();
            if (Lists.isEmpty(mAdapter.getData())) {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        });
        // Asks for the current user at once so mUserEntity is usually set before any button is
        // tapped.
        mViewModel.getRealTimeData();
        // The lambda parameter has the same name as the field, hence the explicit this to store
        // it.
        mViewModel.getUser().observe(this, mUserEntity -> this.mUserEntity = mUserEntity);
        // Each returned entry becomes one numbered line and the lines are joined with <br/>; a
        // null or empty list still opens the dialog, just with no lines.
        mViewModel.wxList.observe(this, list -> {
            dismissProgressView();
            List<String> tipString = Lists.newArrayList();
            if (Lists.isNotEmpty(list)) {
                for (String item : list) {
                    // Entries are numbered in order, so a repeated entry gets its own number.
                    // For example, ["a","b"] gives "红娘1: a" and "红娘2: b", and ["a","a"] gives
                    // "红娘1" and "红娘2".
                    tipString.add("红娘" + (tipString.size() + 1) + ": " + item);
                }
            }
            DialogUtils.showTipDialog4(getBaseActivity(), "请联系红娘", IdsUtil.toString(tipString, "<br/>"), "确定", false, o -> {

            });
        });
    }

    /**
     * Null until getUser first emits; the contact-action handlers check it before reading grade or
     * VIP state.
     */
    private UserEntity mUserEntity;

    @Override
    public void initData() {
        // Loads the page in currentPage; results arrive through getFocusList and handlePageData.
        mViewModel.focusList(currentPage);
    }
}
