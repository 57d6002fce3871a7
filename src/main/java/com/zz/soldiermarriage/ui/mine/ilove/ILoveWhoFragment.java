/*
 * Shows a paged list of the users the current user likes and wires each row's photo, contact, chat
 * and like actions to the shared MineViewModel. initView builds the adapter, then observes the
 * view model's LiveData for page results, like success, the current user and matchmaker WeChat
 * ids. initData asks for the page in currentPage, and handlePageData fills the list when it
 * arrives. Row actions that depend on the current user's grade or VIP state use mUserEntity. While
 * that is still null, they only request it again.
 */
package com.zz.soldiermarriage.ui.mine.ilove;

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

public class ILoveWhoFragment extends BaseListFragment<MineViewModel> {

    /**
     * Latest user delivered by getUser(); null until the first emission, and each click handler
     * that reads it checks for null first.
     */
    private UserEntity mUserEntity;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keyed by the canonical class name, and done in onAttach so mViewModel exists before
        // initView touches it.
        initViewModel(MineViewModel.class, getClass().getCanonicalName());
    }

    @Override
    protected void initView() {
        setTitle("我喜欢谁");

        mRecyclerView.setAdapter(  mAdapter = new CommonAdapter<CUserEntity>(R.layout.item_see_me_layout, (holder, item) -> {
            final CUserEntity entity = item;
            GlideImageLoader.getInstance()
                    .displayImage(getActivity(), entity.photo_s, holder.getView(R.id.image1));
            holder.setText(R.id.text1, entity.nickname)
            .setText(R.id.text4,entity.aboutus)//恋爱宣言
                    .setText(R.id.text2, TimeUtil.formatMineTime(entity.c_time));
            ImageView image2 = holder.getView(R.id.image2);
            ImageView image3 = holder.getView(R.id.image3);
            image2.setVisibility(entity.isVip() ? View.VISIBLE : View.GONE);
            image3.setVisibility(TextUtils.equals(entity.status, "1") ? View.VISIBLE : View.GONE);
            TagFlowLayout flowLayout = holder.getView(R.id.flowLayout);
            // Tags are built in a fixed order: age, area if set, job, height, education. For
            // example, age 25, an empty area1 and height 170 give "25岁", the job (if shown),
            // "170cm", then the education string.
            List<String> strings = Lists.newArrayList();
            strings.add(entity.age + "岁");
            if (!TextUtils.isEmpty(entity.area1)) {
                strings.add(entity.area1);
            }
            // The job tag is skipped both when the raw job is empty and when its display string is
            // the "未填写" placeholder.
            if (!TextUtils.isEmpty(entity.job) && !entity.getJobStr().equals("未填写")){
                strings.add(entity.getJobStr());}
            strings.add(entity.heigh + "cm");
            strings.add(entity.getEduStr());

            flowLayout.setAdapter(new TagAdapter<String>(strings) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_tag_view, parent, false);
                    tv.setText(o);
                    return tv;
                }
            });

            RxUtil.click(holder.getView(R.id.image1)).subscribe(o -> {
                SimpleUserEntity user = new SimpleUserEntity.Builder()
                        .setUserId(entity.uid)
                        .setAge(String.valueOf(entity.age))
                        .setGrade(entity.grade)
                        .setNickname(entity.nickname)
                        .setJob(entity.job)
                        .setPhoto_s(entity.photo_s)
                        .setStatus(entity.status)
                        .build();
                PersonalInfoFragment.startActivity(getActivity(), user);
            });

            // Contact button: a grade of exactly "8" fetches matchmaker WeChat ids, which come
            // back through wxList. Any other grade opens OpeningVipFragment with KEY_TYPE 1.
            RxUtil.click(holder.getView(R.id.linearLayout1)).subscribe(o -> {
                if (mUserEntity == null) {
                    mViewModel.getRealTimeData();
                } else {
                    //获取微信
                    if (TextUtils.equals(mUserEntity.grade, "8")) {
                        showProgressView();
                        mViewModel.getWx();
                    } else {
                        IntentBuilder.Builder()
                                .putExtra("KEY_TYPE", 1)
                                .startParentActivity(getActivity(), OpeningVipFragment.class);
                    }
                }

            });

            // Chat button: VIP users open a private Rong IM conversation keyed by the row's uid,
            // and others are sent to the VIP tab screen.
            RxUtil.click(holder.getView(R.id.linearLayout2)).subscribe(o -> {
                if (mUserEntity == null) {
                    mViewModel.getRealTimeData();
                } else {
                    if (mUserEntity.isVip()) {
                        ImRongHelper.getInstance().startConversation(getContext(),
                                Conversation.ConversationType.PRIVATE, entity.uid, entity.nickname, null);
                    } else {
                        IntentBuilder.Builder()
                                .startParentActivity(getActivity(), OpeningVipTabFragment.class);
                    }
                }

            });
            holder.setGone(R.id.linearLayout3, true);
            RxUtil.click(holder.getView(R.id.linearLayout3)).subscribe(o -> {
                showProgressView();
                // Passes the row's current layout position and the value 2. The row is removed
                // only when getLoveSuccess delivers the entity handed to mAdapter.remove.
                mViewModel.love(entity.uid, holder.getLayoutPosition(), 2);
            });
        }));

        addItemDecorationLine(mRecyclerView, Utils.dip2px(8));

        mViewModel.getMeLike().observe(this, paging -> {
            handlePageData(paging);
        });
        refresh();

        mViewModel.getLoveSuccess().observe(this, entity -> {
            dismissProgressView();
            mAdapter.remove(entity);
        });

        // Requested once up front, so mUserEntity is usually set before any row click needs it.
        mViewModel.getRealTimeData();
        mViewModel.getUser().observe(this, entity -> {
            mUserEntity = entity;
        });


        mViewModel.wxList.observe(this, it -> {
            dismissProgressView();

            // Numbers each id from 1 using the running list size, so ids "a" and "b" become "红娘1:
            // a" and "红娘2: b", joined with "<br/>". A null or empty list still shows the dialog,
            // with an empty body.
            List<String> strings = Lists.newArrayList();
            if (Lists.isNotEmpty(it)) {
                for (String wx : it) {
                    strings.add("红娘" + (strings.size() + 1) + ": " + wx);
                }
            }
            DialogUtils.showTipDialog4(getBaseActivity(), "请联系红娘",
                    IdsUtil.toString(strings, "<br/>"), "确定", false, o -> {});
        });

    }

    @Override
    public void initData() {
        // Loads whichever page currentPage points at. Results come back through getMeLike and go
        // to handlePageData.
        mViewModel.meLike(currentPage);
    }

}
