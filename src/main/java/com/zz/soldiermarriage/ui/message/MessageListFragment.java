/*
 * Shows the message screen: a header with three entry points above a list of conversations,
 * refreshed from the server. lazyLoad runs initData, which asks MessageViewModel for the message
 * list and CommonViewModel for the current user; the observers set in initView feed those results
 * into the header, the adapter and mUserEntity. mUserEntity is shared by every row binding, so a
 * user update re-binds the whole list to change avatars, name colours and click targets. While the
 * fragment is visible, a 30-second interval re-requests the list, and onInVisible stops it.
 */
package com.zz.soldiermarriage.ui.message;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.biz.base.BaseLazyListFragment;
import com.biz.base.BaseLiveDataFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.biz.util.TimeUtil;
import com.biz.util.Utils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.commonmodel.CommonViewModel;
import com.zz.soldiermarriage.entity.MessageEntity;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.event.MessageRefreshEvent;
import com.zz.soldiermarriage.im.ImRongHelper;
import com.zz.soldiermarriage.ui.chatui.ui.activity.SessionActivity;
import com.zz.soldiermarriage.ui.message.announcement.AnnouncementListFragment;
import com.zz.soldiermarriage.ui.message.matrimonialassistant.MatrimonialAssistantFragment;
import com.zz.soldiermarriage.ui.mine.openingvip.OpeningVipTabFragment;
import com.zz.soldiermarriage.utils.GlideImageLoader;
import com.zz.soldiermarriage.viewholder.MessageHeaderViewHolder;

import io.rong.imlib.model.Conversation;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 消息
 */
public class MessageListFragment extends BaseLazyListFragment<MessageViewModel> {

    /**
     * Holds only the polling interval; clear() unsubscribes it but leaves the composite usable, so
     * startTimer can add a new interval later.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();

    CommonAdapter<MessageEntity> mAdapter;
    MessageHeaderViewHolder mHeaderViewHolder;
    CommonViewModel mCommonViewModel;


    /**
     * Latest user from CommonViewModel; it stays null until the first non-null response, and row
     * binding treats null as a non-VIP user.
     */
    UserEntity mUserEntity;

    public static BaseLiveDataFragment newInstance() {
        MessageListFragment fragment = new MessageListFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The key is the view model's canonical name followed by this fragment's canonical name.
        String key = MessageViewModel.class.getCanonicalName() + getClass().getCanonicalName();
        initViewModel(MessageViewModel.class, key);
        // Both view models are created in onAttach, so they exist before initView registers
        // observers and before initData issues requests.
        mCommonViewModel = CommonViewModel.registerSingleViewModel(this);
    }

    /**
     * On a failed request both the load-more and refresh indicators are ended, as the success
     * observer does, so neither keeps spinning.
     */
    @Override
    public void error(String error) {
        super.error(error);
        mRefreshLayout.finishLoadmore();
        mRefreshLayout.finishRefresh();
    }

    /**
     * Clears any earlier interval first so repeated lazyLoad calls never stack timers; the
     * interval's first tick comes 30 seconds after subscribing, and each tick calls messageList on
     * the main thread.
     */
    private void startTimer() {
        if (mSubscription != null) {
            mSubscription.clear();
            mSubscription.add(Observable.interval(30, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> mViewModel.messageList()));
        }
    }

    /**
     * Used by onInVisible; after this, ticks no longer reach mViewModel until startTimer runs
     * again.
     */
    protected void removeTimer() {
        if (mSubscription != null) {
            mSubscription.clear();
        }

    }

    /**
     * Fires both requests without waiting; the results arrive through the LiveData observers
     * registered in initView.
     */
    @Override
    public void initData() {
        mViewModel.messageList();
        mCommonViewModel.getRealTimeData();
    }

    @Override
    protected void initView() {
        // Row binding reads mUserEntity at bind time, so rows bound before the user arrives show
        // the locked state until the re-bind at 163.
        mRecyclerView.setAdapter(mAdapter = new CommonAdapter<>(R.layout.item_message_layout, (holder, item) -> {
            ImageView icon = holder.getView(R.id.icon1);
            // Rows with source "2" always show the photo; every other row shows it only to a VIP
            // and otherwise shows the lock icon.
            if (TextUtils.equals(item.source, "2")) {
                GlideImageLoader.getInstance().displayImage(getActivity(), item.photo, icon);
            } else {
                if (mUserEntity != null && mUserEntity.isVip()) {
                    GlideImageLoader.getInstance().displayImage(getActivity(), item.photo, icon);
                } else {
                    icon.setImageResource(R.mipmap.lock);
                }
            }
            holder.setText(R.id.text11, item.nickname)
                    .setText(R.id.text12, item.content)
                    .setText(R.id.text13, TimeUtil.formatMessageTime(item.c_time));

            // The nickname is red only for a source "2" row while a user is loaded whose grade is
            // not "10"; otherwise it uses the default dark colour.
            if (TextUtils.equals(item.source, "2") && mUserEntity != null && !TextUtils.equals(mUserEntity.grade, "10")) {
                holder.setTextColor(R.id.text11, getResources().getColor(com.biz.http.R.color.red_light));
            } else {
                holder.setTextColor(R.id.text11, getResources().getColor(com.biz.http.R.color.color_333333));
            }

            // Badge example: num "5" shows "5", "150" shows "99+", and "0" passes false to
            // setGone, so no count is set.
            Integer num = Utils.getInteger(item.num);
            if (num > 0) {
                holder.setGone(R.id.text14, true);
                if (num < 100) {
                    holder.setText(R.id.text14, item.num);
                } else {
                    holder.setText(R.id.text14, "99+");
                }
            } else {
                holder.setGone(R.id.text14, false);
            }

            // Source "1" and "2" rows open a private chat for anyone, and other rows open one only
            // for a VIP; everyone else is sent to the VIP purchase screen.
            RxUtil.click(holder.itemView)
                    .subscribe(aVoid -> {
                        if ((mUserEntity != null && mUserEntity.isVip())
                                || TextUtils.equals(item.source, "2") || TextUtils.equals(item.source, "1")) {
                            ImRongHelper.getInstance().startConversation(getActivity(),
                                    Conversation.ConversationType.PRIVATE, item.cuid, item.nickname, null);
                        } else {
                            // 开通vip
                            IntentBuilder.Builder().startParentActivity(getActivity(), OpeningVipTabFragment.class);
                        }
                    });
        }));

        // The header is built and attached before the observers so setData at 157 always has a
        // view to fill.
        mHeaderViewHolder = MessageHeaderViewHolder.createView(getContext());
        mAdapter.addHeaderView(mHeaderViewHolder.itemView);
        mHeaderViewHolder.addLayout1Action(aVoid -> {
            IntentBuilder.Builder().startParentActivity(getActivity(), AnnouncementListFragment.class);
        });
        mHeaderViewHolder.addLayout2Action(aVoid -> {
            // Opens a chat session with fixed arguments rather than one taken from a list item.
            SessionActivity.launch(getActivity(), "1", 1, "", "站长消息");
        });
        mHeaderViewHolder.addLayout3Action(aVoid -> {
            IntentBuilder.Builder().startParentActivity(getActivity(), MatrimonialAssistantFragment.class);
        });

        // Each result replaces the whole list through setNewData rather than appending, and the
        // header receives the same entity for its own fields.
        mViewModel.getMessageListEntity().observe(this, messageListEntity -> {
            mRefreshLayout.finishLoadmore();
            mRefreshLayout.finishRefresh();
            mHeaderViewHolder.setData(messageListEntity);
            mAdapter.setNewData(messageListEntity.list);
        });
        // A null user is ignored and the previous one kept; notifyDataSetChanged re-binds every
        // row because avatar, colour and click rules all depend on mUserEntity.
        mCommonViewModel.getUser().observe(this, userEntity -> {
            if (userEntity != null) {
                mUserEntity = userEntity;
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Resets currentPage to 1 and reloads both requests; it leaves the polling timer as it is.
     */
    @Subscribe
    public void onMessageEvent(MessageRefreshEvent event) {
        if (event != null) {
            currentPage = 1;
            initData();
        }
    }

    /**
     * Stops polling when the fragment is hidden; lazyLoad restarts it.
     */
    @Override
    protected void onInVisible() {
        super.onInVisible();
        removeTimer();
    }

    /**
     * Loads immediately and then starts polling, so the first data does not wait 30 seconds.
     */
    @Override
    public void lazyLoad() {
        initData();
        startTimer();
    }
}
