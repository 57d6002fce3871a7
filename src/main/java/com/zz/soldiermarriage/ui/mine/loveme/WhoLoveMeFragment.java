/*
 * Lists people who liked the current user and offers contact actions that depend on the current
 * user's own level. initView binds CUserEntity rows and observes the like list, the current user
 * and the matchmaker contact list. It then starts the first page load and a user fetch. Each row
 * has three click targets: the avatar opens the profile, linearLayout1 leads to matchmaker contact
 * or the VIP screen, and linearLayout2 leads to chat or the VIP tabs. Both contact actions read
 * mUserEntity, which only gets a value after getUser emits.
 */
package com.zz.soldiermarriage.ui.mine.loveme;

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
 * 谁喜欢我
 */
public class WhoLoveMeFragment extends BaseListFragment<MineViewModel>
{



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(MineViewModel.class, this.getClass().getCanonicalName());
    }

    /**
     * Stays null until the getUser observer fires; the contact clicks check it first.
     */
    private UserEntity mUserEntity;

    @Override
    protected void initView()
    {
        setTitle("谁喜欢我");
        mRecyclerView.setAdapter(mAdapter = new CommonAdapter<com.zz.soldiermarriage.entity.CUserEntity>(R.layout.item_see_me_layout, (holder, item) ->
        {
            GlideImageLoader.getInstance().displayImage(getActivity(), item.photo_s, (ImageView) holder.getView(R.id.image1));
            holder.setText(R.id.text1, item.nickname)
                    .setText(R.id.text4, item.aboutus)
                    .setText(R.id.text2, TimeUtil.formatMineTime(item.c_time));
            ImageView imageView2 = holder.getView(R.id.image2);
            ImageView imageView3 = holder.getView(R.id.image3);
            imageView2.setVisibility(item.isVip() ? View.VISIBLE : View.GONE);
            // The status badge in image3 shows only when status is exactly "1".
            imageView3.setVisibility(TextUtils.equals(item.status, "1") ? View.VISIBLE : View.GONE);

            TagFlowLayout flowLayout = holder.getView(R.id.flowLayout);
            // Builds the tags in order: age, area1 if it is non-empty, job unless it is empty or
            // reads "未填写", height, then education. For example, age 26 with an empty area gives
            // "26岁", job, "175cm", education.
            List<String> strings = Lists.newArrayList();
            strings.add(item.age + "岁");
            if (!TextUtils.isEmpty(item.area1)) {
                strings.add(item.area1);
            }
            if (!TextUtils.isEmpty(item.job) && !item.getJobStr().equals("未填写")) {
                strings.add(item.getJobStr());
            }
            strings.add(item.heigh + "cm");
            strings.add(item.getEduStr());
            flowLayout.setAdapter(new TagAdapter<String>(strings)
            {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView)LayoutInflater.from(getActivity()).inflate(R.layout.item_tag_view, parent, false);
                    tv.setText(s);
                    return tv;
                }
            });

            RxUtil.click(holder.getView(R.id.image1)).subscribe(o ->
            {
                // Passes a SimpleUserEntity copied from the row, so the profile screen gets basic
                // fields along with the uid.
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

            RxUtil.click(holder.getView(R.id.linearLayout1)).subscribe(o ->
            {
                // With no user loaded yet, the click only asks for the user again and does nothing
                // else; the user has to tap once more after the data arrives.
                if (mUserEntity == null)
                {
                    mViewModel.getRealTimeData();
                    return;
                }

                // Only grade "8" requests the matchmaker list; the progress view shown here is
                // dismissed by the wxList observer. Any other grade opens OpeningVipFragment with
                // KEY_TYPE 1.
                if (TextUtils.equals(mUserEntity.grade, "8")) {
                    showProgressView();
                    mViewModel.getWx();
                } else {
                    IntentBuilder.Builder()
                            .putExtra("KEY_TYPE", 1)
                            .startParentActivity(getActivity(), OpeningVipFragment.class);
                }
            });

            RxUtil.click(holder.getView(R.id.linearLayout2)).subscribe(o ->
            {
                if (mUserEntity == null)
                {
                    mViewModel.getRealTimeData();
                    return;
                }
                // A VIP user opens a private Rong chat with the row's uid; anyone else is sent to
                // the VIP tabs instead.
                if (mUserEntity.isVip()) {
                    ImRongHelper.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE,
                            item.uid, item.nickname, null);
                } else {
                    IntentBuilder.Builder()
                            .startParentActivity(getActivity(), OpeningVipTabFragment.class);
                }
            });

        }));

        addItemDecorationLine(mRecyclerView, Utils.dip2px(8));

        mViewModel.getLikeMe().observe(this, paging -> {
            handlePageData(paging);
        });

        refresh();

        // Starts the user fetch early so that mUserEntity is usually set before any contact click.
        mViewModel.getRealTimeData();
        mViewModel.getUser().observe(this, user -> mUserEntity = user);

        // Numbers each contact from 1 and joins them with "<br/>". For example, ["a", "b"] becomes
        // "红娘1: a<br/>红娘2: b". An empty or missing list still shows the dialog, with an empty
        // message.
        mViewModel.wxList.observe(this, wxList -> {
            dismissProgressView();
            List<String> list = Lists.newArrayList();
            if (Lists.isNotEmpty(wxList)) {
                int index = 0;
                for (String item : wxList) {
                    index++;
                    list.add("红娘" + index + ": " + item);
                }
            }
            DialogUtils.showTipDialog4(getBaseActivity(), "请联系红娘", IdsUtil.toString(list, "<br/>"), "确定", false, o -> {
            });
        });
    }

    @Override
    public void initData() {
        // Loads the page held in currentPage.
        mViewModel.likeMe(currentPage);
    }
}
