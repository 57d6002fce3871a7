/*
 * Shows a paged list of users who like the current user back, with row actions for viewing a
 * profile, asking for WeChat contacts and starting a chat. initView builds the row adapter and
 * observes three MineViewModel streams: the like pages, the current user and the matchmaker WeChat
 * list. The current user's profile gates the row actions: until it has arrived, a tap only
 * requests it again; after that, its grade or VIP state decides between the real action and a VIP
 * purchase screen. Pages are requested with like(currentPage), and every resume starts again from
 * page 1.
 */
package com.zz.soldiermarriage.ui.mine.loveeachother;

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
import com.chad.library.adapter.base.BaseViewHolder;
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
 * 相互喜欢
 */

public class LoveEachOtherFragment  extends BaseListFragment<MineViewModel> {

    /**
     * Stays null until getUser emits; the row click handlers treat null as not yet loaded.
     */
    private UserEntity mUserEntity ;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Get ViewModel 关联ViewModel 与 Controller
        initViewModel(MineViewModel.class,getClass().getCanonicalName());
    }

    @Override
    protected void initView() {
        setTitle("相互喜欢");

        // Binds one CUserEntity per row; the second line shows how many days the like has been
        // mutual, as formatted by TimeUtil.
        mRecyclerView.setAdapter(mAdapter = new CommonAdapter<CUserEntity>(R.layout.item_see_me_layout,(helper,item)->{
            GlideImageLoader.getInstance().displayImage(getActivity(),item.photo_s,helper.getView(R.id.image1));
            helper.setText(R.id.text1,item.nickname)
                    .setText(R.id.text4,item.aboutus)
                    .setText(com.biz.http.R.id.text2,"相互喜欢"+ TimeUtil.formatLoveEachOtherTime(item.l_time)+"天");// 相互喜欢时间
            ImageView image2 = helper.getView(R.id.image2);
            ImageView image3 = helper.getView(R.id.image3);
            image2.setVisibility(item.isVip()?View.VISIBLE:View.GONE);
            // The third icon appears only when status is exactly the string "1".
            image3.setVisibility(TextUtils.equals(item.status,"1")?View.VISIBLE:View.GONE);

            TagFlowLayout flowLayout=helper.getView(R.id.flowLayout);

            // Tags are built in a fixed order and blank fields are skipped, e.g. age 25, empty
            // area1, job not filled, height 170 gives "25岁", "170cm" and then the education text.
            List<String> mVals= Lists.newArrayList();
            mVals.add(item.age+"岁");
            if(!TextUtils.isEmpty(item.area1)){
                mVals.add(item.area1);
            }
            if(!TextUtils.isEmpty(item.job)&&!item.getJobStr().equals("未填写")){
                mVals.add(item.getJobStr());
            }
            mVals.add(item.heigh+"cm");
            mVals.add(item.getEduStr());
            TagAdapter<String> mTagAdapter = new TagAdapter<String>(mVals) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_tag_view, parent, false);
                    tv.setText(s);
                    return tv;
                }
            };
            flowLayout.setAdapter(mTagAdapter);
            // Tapping the avatar opens the profile page with a SimpleUserEntity built from this
            // row's fields.
            RxUtil.click(helper.getView(R.id.image1))
                    .subscribe(o -> PersonalInfoFragment.startActivity(getActivity(),
                            new SimpleUserEntity.Builder()
                            .setUserId(item.uid)
                            .setAge(String.valueOf(item.age))
                            .setGrade(item.grade)
                            .setNickname(item.nickname)
                            .setJob(item.job)
                            .setPhoto_s(item.photo_s)
                            .setStatus(item.status)
                            .build()));
            // Only a current user whose grade is the string "8" may fetch the contacts; any other
            // grade opens OpeningVipFragment with KEY_TYPE 1.
            RxUtil.click(helper.getView(R.id.linearLayout1)).subscribe(v->{
                // 查看微信
                if(mUserEntity==null){
                    // Requests the current user instead of acting; the user has to tap again once
                    // getUser has emitted.
                    this.mViewModel.getRealTimeData();
                    return;
                }
                if(TextUtils.equals(mUserEntity.grade,"8")){
                    showProgressView();
                    this.mViewModel.getWx();
                }else{
                    IntentBuilder.Builder().putExtra("KEY_TYPE",1)
                            .startParentActivity(getActivity(),OpeningVipFragment.class);
                }
            });

            RxUtil.click(helper.getView(R.id.linearLayout2)).subscribe(v->{
                // 聊天
                if(mUserEntity==null){
                    this.mViewModel.getRealTimeData();
                    return;
                }
                // Chat opens a private conversation keyed by the row's uid only for VIP users;
                // others are sent to the VIP tab screen.
                if(mUserEntity.isVip()){
                    ImRongHelper.getInstance().startConversation(getContext(), Conversation.ConversationType.PRIVATE,item.uid,item.nickname,null);
                }else{
                    IntentBuilder.Builder().startParentActivity(getActivity(),OpeningVipTabFragment.class);
                }
            });
        }));
        addItemDecorationLine(mRecyclerView, Utils.dip2px(8));

        // Each page result goes to the base list's handlePageData.
        mViewModel.getLike().observe(this, paging-> {
            handlePageData(paging);
        });

        // Requested before the observer below is added; the observer then fills mUserEntity for
        // the click handlers.
        mViewModel.getRealTimeData();
        mViewModel.getUser().observe(this, userEntity -> {
            this.mUserEntity=userEntity;
        });
        // Each emission closes the progress view opened by getWx and shows the contacts in a tip
        // dialog.
        mViewModel.wxList.observe(this, strings -> {
            dismissProgressView();
            List<String> contacts = Lists.newArrayList();
             if(Lists.isNotEmpty(strings)){
                 for(String s:strings){
                     // Numbers start at 1 from the list's current size, e.g. ["a","b"] gives "红娘1:
                     // a" and "红娘2: b", which are then joined with "<br/>".
                     contacts.add("红娘"+(contacts.size()+1)+": "+s);
                 }
             }
            DialogUtils.showTipDialog4(getBaseActivity(),"请联系红娘", IdsUtil.toString(contacts,"<br/>"), "确定", false, view -> {
            });
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset before loading so that coming back to the screen reloads from the first page.
        currentPage=1;
        mViewModel.like(currentPage);
    }

    @Override
    public void initData() {
        // Loads whatever page currentPage points to.
        mViewModel.like(currentPage);
    }
}
