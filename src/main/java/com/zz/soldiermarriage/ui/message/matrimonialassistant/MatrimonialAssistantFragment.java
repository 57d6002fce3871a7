/*
 * Shows a paged list of assistant notifications (gifts, likes, follows, post likes, comments,
 * album prompts and others), each laid out according to its numeric type. The list viewmodel
 * supplies the pages, and the common viewmodel supplies the current user. The row binder reads
 * that user in two ways: the global user decides whether names are revealed, and the observed user
 * entity decides where a link click leads. Each response either replaces the data (page 1) or
 * appends it, and sets whether more pages may load. Leaving with back posts a refresh event for
 * the message screens.
 */
package com.zz.soldiermarriage.ui.message.matrimonialassistant;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.TimeUtil;
import com.sinata.hyy.R;
import com.timmy.tdialog.TDialog;
import com.zz.soldiermarriage.base.BaseListFragment;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.commonmodel.CommonViewModel;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.MessageEntity;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.event.MessageRefreshEvent;
import com.zz.soldiermarriage.ui.circle.CircleDetailFragment;
import com.zz.soldiermarriage.ui.info.PersonalInfoFragment;
import com.zz.soldiermarriage.ui.message.MessageViewModel;
import com.zz.soldiermarriage.ui.mine.album.AlbumFragment;
import com.zz.soldiermarriage.ui.mine.openingvip.OpeningVipTabFragment;
import com.zz.soldiermarriage.utils.GlideImageLoader;

import org.greenrobot.eventbus.EventBus;

public class MatrimonialAssistantFragment extends BaseListFragment<MessageViewModel> {

    /**
     * Gives the current user through getUser and refreshes it through getRealTimeData.
     */
    private CommonViewModel mCommonViewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The list viewmodel is keyed by this class's canonical name, so it must exist before
        // initView observes getHelperPage.
        initViewModel(MessageViewModel.class,getClass().getCanonicalName());
        mCommonViewModel=CommonViewModel.registerSingleViewModel(this);
    }
    /**
     * 初始化所有对象
     */
    @Override
    protected void initView() {
        setTitle("婚恋助手");
        // Keeps the latest user and rebinds every row, so click handlers see a changed VIP state.
        // A null user is ignored and keeps the previous value.
        mCommonViewModel.getUser().observe(this, userEntity -> {
            if(userEntity!=null){
                mUserEntity=userEntity;
                mAdapter.notifyDataSetChanged();
            }
        });
        // Each row fills text1 (title), text2 (message), text3 (time) and text4 (underlined link)
        // by type. In setGone, true shows the view, as the content check for type 1 implies.
        mRecyclerView.setAdapter(mAdapter=new CommonAdapter<MessageEntity>(R.layout.item_matrimonial_assistant_layout,(hor, entity) -> {
            TextView textView4=hor.getView(R.id.text4);
            // Type 1 is a plain notice: the title is always shown, the content only when
            // non-empty, and it has no link.
            if(entity.type==1){
                hor.setText(R.id.text1,entity.title)
                        .setText(R.id.text2,entity.content);
                hor.setGone(R.id.text1,true);
                hor.setGone(R.id.text2,!TextUtils.isEmpty(entity.content));
                textView4.setVisibility(View.GONE);
            }else if(entity.type==2){
                // For a gift, a VIP user sees the sender's nickname and the gift name; anyone else
                // sees fixed placeholder words in both places.
                hor.setText(R.id.text2, Html.fromHtml("<font color='#657dec'>" + (Global.getUser().isVip()?entity.nickname:"有人") + "  </font><font color='#333333'>送了你一份" + (Global.getUser().isVip() ? entity.name : "礼物") + "</font>"));
                hor.setGone(R.id.text1,false);
                hor.setGone(R.id.text2,true);
                textView4.setVisibility(View.VISIBLE);
                RxUtil.click(hor.getView(R.id.text4)).subscribe(textView -> {
                    // The link opens a full-screen dialog with the gift image and name. A tap on
                    // image1, on layout1 or outside the dialog closes it.
                    new TDialog.Builder(getChildFragmentManager())
                            .setLayoutRes(R.layout.dialog_show_gift)
                            .setGravity(Gravity.CENTER)
                            .setScreenWidthAspect(getActivity(), 1.0f)
                            .setScreenHeightAspect(getActivity(), 1.0f)
                            .setCancelableOutside(true)// 点击其它区域,Dialog会消失
                            .setOnBindViewListener(vieHolder -> {
                                GlideImageLoader.getInstance().displayImage(getActivity(),entity.img,vieHolder.getView(R.id.image1));
                                vieHolder.setText(R.id.text1,entity.name);

                            })//绑定数据监听事件
                            .addOnClickListener(R.id.image1,R.id.layout1)
                            .setOnViewClickListener((vieHolder, view, dialog) -> {
                                dialog.dismiss();
                            })
                            .create()
                            .show();
                });
            }else if(entity.type==3){
                hor.setText(R.id.text2, Html.fromHtml("<font color='#657dec'>" + (Global.getUser().isVip()?entity.nickname:"有人") + "  </font><font color='#333333'>喜欢了你</font>"));
                hor.setGone(R.id.text1,false);
                hor.setGone(R.id.text2,true);
                textView4.setVisibility(View.VISIBLE);
                RxUtil.click(textView4).subscribe(textView -> {
                    // A null user counts as non-VIP, so the click opens the VIP purchase screen
                    // instead of the sender's profile.
                    if(mUserEntity!=null&&mUserEntity.isVip()){
                        PersonalInfoFragment.startActivity(getActivity(),entity.uid,"");
                    }else{
                        IntentBuilder.Builder().startParentActivity(getActivity(),OpeningVipTabFragment.class);
                    }
                });
            }else if(entity.type==4){
                hor.setText(R.id.text2, Html.fromHtml("<font color='#657dec'>" + (Global.getUser().isVip()?entity.nickname:"有人") + "  </font><font color='#333333'>关注了你</font>"));
                hor.setGone(R.id.text1,false);
                hor.setGone(R.id.text2,true);
                textView4.setVisibility(View.VISIBLE);
                RxUtil.click(textView4).subscribe(textView -> {
                    if(mUserEntity!=null&&mUserEntity.isVip()){
                        PersonalInfoFragment.startActivity(getActivity(),entity.uid,"");
                    }else{
                        IntentBuilder.Builder().startParentActivity(getActivity(),OpeningVipTabFragment.class);
                    }
                });
            }else if(entity.type==5){
                hor.setText(R.id.text2, Html.fromHtml("<font color='#657dec'>" + (Global.getUser().isVip()?entity.nickname:"有人") + "  </font><font color='#333333'>赞了你</font>"));
                hor.setGone(R.id.text1,false);
                hor.setGone(R.id.text2,true);
                textView4.setVisibility(View.VISIBLE);
                RxUtil.click(textView4).subscribe(textView -> {
                    if(mUserEntity!=null&&mUserEntity.isVip()){
                        // Opens the post given by pid, with the nickname as title. KEY_KEY1 is 0
                        // here and 1 for comments (type 6), so one detail screen serves both
                        // cases.
                        IntentBuilder.Builder().putExtra("KEY_ID", entity.pid).putExtra("KEY_TITLE", entity.nickname).putExtra("KEY_KEY1", 0).startParentActivity((Activity)(textView4.getContext()), CircleDetailFragment.class);
                    }else{
                        IntentBuilder.Builder().startParentActivity(getActivity(),OpeningVipTabFragment.class);
                    }
                });
            }else if(entity.type==6){
                hor.setText(R.id.text2, Html.fromHtml("<font color='#657dec'>" + (Global.getUser().isVip()?entity.nickname:"有人") + "  </font><font color='#333333'>评论了你</font>"));
                hor.setGone(R.id.text1,false);
                hor.setGone(R.id.text2,true);
                textView4.setVisibility(View.VISIBLE);
                RxUtil.click(textView4).subscribe(textView -> {
                    if(mUserEntity!=null&&mUserEntity.isVip()){
                        IntentBuilder.Builder().putExtra("KEY_ID", entity.pid).putExtra("KEY_TITLE", entity.nickname).putExtra("KEY_KEY1", 1).startParentActivity((Activity)(textView4.getContext()), CircleDetailFragment.class);
                    }else{
                        IntentBuilder.Builder().startParentActivity(getActivity(),OpeningVipTabFragment.class);
                    }
                });
            }else if(entity.type == 7||entity.type == 8||entity.type == 9||entity.type == 10){
                hor.setText(R.id.text2, Html.fromHtml("<font color='#657dec'>" + (Global.getUser().isVip()?entity.nickname:"有人") + "  </font><font color='#333333'>" + entity.content+ "</font>"));
                hor.setGone(R.id.text1,false);
                hor.setGone(R.id.text2,true);
                textView4.setVisibility(View.VISIBLE);
                RxUtil.click(textView4).subscribe(textView -> {
                    if(mUserEntity!=null&&mUserEntity.isVip()){
                        PersonalInfoFragment.startActivity(getActivity(),entity.uid,"");
                    }else{
                        IntentBuilder.Builder().startParentActivity(getActivity(),OpeningVipTabFragment.class);
                    }
                });
            }else if(entity.type==11){
                // Type 11 shows both title and content, and its link opens the album screen
                // without any VIP check.
                hor.setText(R.id.text2, Html.fromHtml("<font color='#333333'>" + entity.content+ "</font>"));
                hor.setText(R.id.text1, entity.title);
                hor.setGone(R.id.text1,true);
                hor.setGone(R.id.text2,true);
                textView4.setVisibility(View.VISIBLE);
                RxUtil.click(textView4).subscribe(textView -> {
                    IntentBuilder.Builder().startParentActivity(getActivity(), AlbumFragment.class);
                });
            }else{
                // Unknown types show the name and content with the link hidden here, though the
                // pid check below can show it again.
                hor.setText(R.id.text2, Html.fromHtml("<font color='#657dec'>" + (Global.getUser().isVip()?entity.nickname:"有人") + "  </font><font color='#333333'>" + entity.content + "</font>"));
                hor.setGone(R.id.text1,false);
                hor.setGone(R.id.text2,true);
                textView4.setVisibility(View.GONE);
                RxUtil.click(textView4).subscribe(textView -> {
                    if(mUserEntity!=null&&mUserEntity.isVip()){
                        PersonalInfoFragment.startActivity(getActivity(),entity.uid,"");
                    }else{
                        IntentBuilder.Builder().startParentActivity(getActivity(),OpeningVipTabFragment.class);
                    }
                });
            }
            ((TextView)hor.getView(R.id.text4)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // Every type gets its time text from c_time.
            hor.setText(R.id.text3, TimeUtil.formatHelperTime1(entity.c_time));
            // This runs after the type branch and overrides its link visibility. For example, a
            // type 3 row with pid "0" or an empty pid loses its link, and a type 1 row with pid
            // "12" gets one.
            if("0".equals(entity.pid)||TextUtils.isEmpty(entity.pid)){
                hor.getView(R.id.text4).setVisibility(View.GONE);
            }else{
                hor.getView(R.id.text4).setVisibility(View.VISIBLE);
            }
        }));
        mViewModel.getHelperPage().observe(this, messageEntityBasePaging -> {
            // Both spinners are stopped on every response, null included, so a failed load does
            // not leave the refresh layout stuck.
            mRefreshLayout.finishLoadmore();
            mRefreshLayout.finishRefresh();
            if (messageEntityBasePaging != null) {
                // Page 1 replaces the whole list and shows the empty view if nothing came back.
                // Later pages append to the list.
                if (currentPage == 1) {
                    mAdapter.setNewData(messageEntityBasePaging.list);
                    if (Lists.isEmpty(messageEntityBasePaging.list)) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mAdapter.addData(messageEntityBasePaging.list);
                }
                // Compares the page number as text with pageSize. For example, currentPage 3 and
                // pageSize "3" turns load-more off, while pageSize "5" keeps it on.
                if(TextUtils.equals(String.valueOf(currentPage),messageEntityBasePaging.pageSize))mRefreshLayout.setEnableLoadmore(false);
                else mRefreshLayout.setEnableLoadmore(true);
            }
        });
        refresh();
    }
    /**
     * Stays null until the user observer first fires.
     */
    private UserEntity mUserEntity;
    /**
     * 初始化所有数据
     */
    @Override
    public void initData() {
        // Asks for fresh user data, which then arrives through the getUser observer, and requests
        // the helper list for currentPage.
        mCommonViewModel.getRealTimeData();
        mViewModel.helperList(currentPage);
    }

    @Override
    public boolean onBackPressed() {
        // Posted before the base back handling runs, so the message screens reload after this one
        // closes.
        EventBus.getDefault().post(new MessageRefreshEvent());
        return super.onBackPressed();
    }
}
