/*
 * Shows the IM library's conversation list with a message header above it, chat opening gated on
 * VIP status, and custom long-press menus. onAttach sets the list URI, and onCreate builds the
 * shared ConversationListAdapterEx and the view models. onViewCreated then adds the header, wires
 * its three actions and observes the view models. Header data comes from MessageViewModel and is
 * reloaded on resume, on MessageRefreshEvent and every 30 seconds while resumed; onResume starts
 * the timer and onPause clears it. The cached mUserEntity, filled by the CommonViewModel observer
 * or lazily from Global, decides whether a portrait tap opens a private chat or
 * OpeningVipTabFragment.
 */
package com.zz.soldiermarriage.ui.conversation;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.biz.util.IntentBuilder;
import com.biz.widget.Toolbar;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.commonmodel.CommonViewModel;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.MessageListEntity;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.event.MessageRefreshEvent;
import com.zz.soldiermarriage.im.ImRongHelper;
import com.zz.soldiermarriage.ui.chatui.ui.activity.SessionActivity;
import com.zz.soldiermarriage.ui.conversation.adapter.ConversationListAdapterEx;
import com.zz.soldiermarriage.ui.login.LoginViewModel;
import com.zz.soldiermarriage.ui.message.MessageViewModel;
import com.zz.soldiermarriage.ui.message.announcement.AnnouncementListFragment;
import com.zz.soldiermarriage.ui.message.matrimonialassistant.MatrimonialAssistantFragment;
import com.zz.soldiermarriage.ui.mine.openingvip.OpeningVipTabFragment;
import com.zz.soldiermarriage.viewholder.MessageHeaderViewHolder;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class MConversationListFragment extends ConversationListFragment {


    /**
     * Creates the fragment with an empty arguments bundle; no parameters are passed in.
     */
    public static MConversationListFragment newInstance() {
        Bundle args = new Bundle();
        MConversationListFragment fragment = new MConversationListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One adapter instance is shared by onResolveAdapter, the long-press menus and the
     * portrait-click listener; it is created in onCreate.
     */
    private ConversationListAdapterEx conversationListAdapterEx = null;
    private MessageViewModel mViewModel;
    private LoginViewModel mLoginViewModel;
    private CommonViewModel mCommonViewModel;
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    @Nullable
    protected Toolbar mToolbar;
    /**
     * The library's list view, found by R.id.rc_list, carries the message header as a ListView
     * header, so its positions are shifted by getHeaderViewsCount against adapter positions.
     */
    private ListView rcList;
    /**
     * The current user, set by the CommonViewModel observer or taken from Global.getUser() on a
     * portrait tap while still null; its VIP flag gates opening chats.
     */
    private UserEntity mUserEntity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        /**
         * add conversation list uri
         */
        Uri.Builder builder = Uri.parse("rong://" + getContext().getPackageName()).buildUpon();
        builder.appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")//设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false");
        Uri uri = builder.build();
        setUri(uri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so the field is set before any view callback; onResolveAdapter
        // returns it as is.
        conversationListAdapterEx = new ConversationListAdapterEx(getContext());
        // The MessageViewModel key is the canonical class name; requireNonNull is there because
        // getCanonicalName can return null.
        mViewModel = ViewModelProviders.of(this).get(Objects.requireNonNull(MConversationListFragment.class.getCanonicalName()), MessageViewModel.class);
        // The common and login view models use the default class-based keys, unlike the message
        // view model above.
        mCommonViewModel = ViewModelProviders.of(this).get(CommonViewModel.class);
        mLoginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rcList = view.findViewById(R.id.rc_list);
        final MessageHeaderViewHolder viewHolder = MessageHeaderViewHolder.createView(getContext());
        rcList.addHeaderView(viewHolder.itemView);
        // ListView swaps itself for its empty view whenever the adapter has no rows, which would
        // also hide the header; hiding and detaching the empty view keeps the header visible with
        // zero conversations.
        rcList.getEmptyView().setVisibility(View.GONE);
        rcList.setEmptyView(null);
        // The three header areas open AnnouncementListFragment, SessionActivity with fixed
        // arguments, and MatrimonialAssistantFragment respectively.
        viewHolder.addLayout1Action(v -> {
            IntentBuilder.Builder()
                    .startParentActivity(getActivity(), AnnouncementListFragment.class);
        });
        viewHolder.addLayout2Action(v -> {
            SessionActivity.launch(getActivity()
                    , "1"
                    , 1
                    , ""
                    , "站长消息");
        });
        viewHolder.addLayout3Action(v -> {
            IntentBuilder.Builder()
                    .startParentActivity(getActivity(), MatrimonialAssistantFragment.class);
        });
        // The header content follows MessageViewModel's message list; loadData and the timer
        // trigger the reloads.
        mViewModel.getMessageListEntity().observe(this
                , (MessageListEntity entity) -> {
                    viewHolder.setData(entity);
                });
        // Null updates are ignored, so a cached user is never cleared by this observer;
        // notifyDataSetChanged redraws the rows after the user changes.
        mCommonViewModel.getUser().observe(this, (UserEntity userEntity) -> {
            if (userEntity != null) {
                this.mUserEntity = userEntity;
                this.conversationListAdapterEx.notifyDataSetChanged();
            }
        });
        conversationListAdapterEx.setOnPortraitItemClick(new ConversationListAdapter.OnPortraitItemClick() {
            @Override
            public void onPortraitItemClick(View v, UIConversation uiConversation) {
                // Only targets already in the library's user info cache can be opened; a tap on an
                // uncached target does nothing.
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(uiConversation.getConversationTargetId());
                if (userInfo == null) {
                    return;
                }
                if (MConversationListFragment.this.mUserEntity == null) {
                    MConversationListFragment.this.mUserEntity = Global.getUser();
                }
                // A private chat opens if the current user is VIP or the target's extra field
                // equals "10"; otherwise OpeningVipTabFragment is shown. Example: a non-VIP user
                // tapping a target whose extra is "10" still gets the chat.
                if ((MConversationListFragment.this.mUserEntity != null && MConversationListFragment.this.mUserEntity.isVip())
                        || TextUtils.equals(userInfo.getExtra(), "10")
                        ) {
                    ImRongHelper.getInstance().startConversation(MConversationListFragment.this.getActivity()
                            , Conversation.ConversationType.PRIVATE
                            , userInfo.getUserId()
                            , userInfo.getName()
                            , null);
                } else {
                    IntentBuilder.Builder()
                            .startParentActivity(MConversationListFragment.this.getActivity(), OpeningVipTabFragment.class);
                }
            }

            @Override
            public boolean onPortraitItemLongClick(View v, UIConversation data) {
                // Returning false leaves long presses on portraits unhandled here.
                return false;
            }
        });
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header rows, so the header count is subtracted. With one
        // header, a press on position 3 maps to adapter item 2, and a press on the header gives -1
        // and returns false.
        position -= rcList.getHeaderViewsCount();
        if (position < 0 || position >= conversationListAdapterEx.getCount()) {
            return false;
        }
        final UIConversation uiConversation = conversationListAdapterEx.getItem(position);

        // A globally registered behavior listener gets the first chance; if it returns true, no
        // menu is shown.
        if (RongContext.getInstance().getConversationListBehaviorListener() != null
                && RongContext.getInstance().getConversationListBehaviorListener().onConversationLongClick(getActivity(), view, uiConversation)) {
            return true;
        }

        // Non-gathered conversations get the pin/remove menu; gathered ones get a single remove
        // entry.
        if (!getGatherState(uiConversation.getConversationType())) {
            buildMultiDialog(uiConversation);
            return true;
        } else {
            buildSingleDialog(uiConversation);
            return true;
        }
    }

    private void buildMultiDialog(final UIConversation uiConversation) {
        String[] items;
        // Index 0 toggles pinning and index 1 removes; the first label depends on whether the
        // conversation is currently pinned.
        if (uiConversation.isTop()) {
            items = new String[]{RongContext.getInstance().getString(R.string.rc_conversation_list_dialog_cancel_top), RongContext.getInstance().getString(R.string.rc_conversation_list_dialog_remove)};
        } else {
            items = new String[]{RongContext.getInstance().getString(R.string.rc_conversation_list_dialog_set_top), RongContext.getInstance().getString(R.string.rc_conversation_list_dialog_remove)};
        }

        OptionsPopupDialog.newInstance(getActivity(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                if (which == 0) {
                    // Requests the opposite of the current pin state. On success a toast text is
                    // chosen from uiConversation.isTop(), and errors are ignored.
                    RongIM.getInstance().setConversationToTop(uiConversation.getConversationType(), uiConversation.getConversationTargetId(), !uiConversation.isTop(), new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            if (uiConversation.isTop()) {

                                Toast.makeText(RongContext.getInstance(), getString(R.string.rc_conversation_list_popup_cancel_top), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(RongContext.getInstance(), getString(R.string.rc_conversation_list_dialog_set_top), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                } else if (which == 1) {
                    // removeConversation drops the row and clearMessages also deletes its stored
                    // messages; both pass no callback, so failures go unreported.
                    RongIM.getInstance().removeConversation(uiConversation.getConversationType(), uiConversation.getConversationTargetId(), null);
                    RongIM.getInstance().clearMessages(uiConversation.getConversationType(), uiConversation.getConversationTargetId(), null);
                }
            }
        }).show();
    }


    private void buildSingleDialog(final UIConversation uiConversation) {
        String[] items;
        // The only entry is remove, so the clicked index is not checked.
        items = new String[]{RongContext.getInstance().getString(R.string.rc_conversation_list_dialog_remove)};

        OptionsPopupDialog.newInstance(getActivity(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                // Fetches every conversation of the gathered item's type and removes each one.
                // This runs asynchronously, while the gathered row below is removed from the
                // adapter right away.
                RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                    @Override
                    public void onSuccess(List<Conversation> conversationList) {
                        if (conversationList != null && conversationList.size() > 0) {
                            for (Conversation conversation : conversationList) {
                                RongIM.getInstance().removeConversation(conversation.getConversationType(), conversation.getTargetId(), null);
                            }
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                }, uiConversation.getConversationType());

                // findGatheredItem locates the row that stands for the whole conversation type.
                int index = conversationListAdapterEx.findGatheredItem(uiConversation.getConversationType());
                conversationListAdapterEx.remove(index);
                conversationListAdapterEx.notifyDataSetChanged();
            }
        }).show();
    }

    @Override
    public void onEventMainThread(Event.ConnectEvent event) {
        try {
            // isShowWithoutConnected is a private field of the library fragment, so it is set
            // through reflection, and the adapter is emptied before super handles the connect
            // event. If the field is not found, the stack trace is printed, the adapter keeps its
            // rows and super still runs.
            Field field = ConversationListFragment.class.getDeclaredField("isShowWithoutConnected");
            field.setAccessible(true);
            field.set(this, true);
            conversationListAdapterEx.clear();
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        super.onEventMainThread(event);
    }

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        // Hands the library the adapter built in onCreate, so header, portrait-click and
        // long-press logic all act on the same instance.
        return conversationListAdapterEx;
    }


    /**
     * Clearing first keeps repeated onResume calls from stacking timers. Observable.interval first
     * emits after 30 seconds, so the immediate refresh comes from loadData in onResume; each tick
     * is delivered on the main thread and reloads the message list.
     */
    private void startTimer() {
        if (mSubscription != null) {
            mSubscription.clear();
            mSubscription.add(Observable.interval(30, TimeUnit.SECONDS)//每30秒刷新一次消息列表
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Long) -> {
                        this.mViewModel.messageList();
                    }));
        }
    }

    /**
     * clear unsubscribes the timer but, unlike unsubscribe, leaves the CompositeSubscription
     * usable for the next startTimer.
     */
    protected void removeTimer() {
        if (mSubscription != null) {
            mSubscription.clear();
        }
    }

    /**
     * Asks all three view models to reload: the message list, the real-time user data and
     * getSensitive; the results arrive through the observers set in onViewCreated.
     */
    public void loadData() {
        mViewModel.messageList();
        mCommonViewModel.getRealTimeData();
        mLoginViewModel.getSensitive();
    }


    /**
     * EventBus handler; any non-null MessageRefreshEvent triggers a full loadData.
     */
    @Subscribe
    public void onMessageEvent(MessageRefreshEvent event) {
        if (event != null) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getToolbar();
        loadData();
        startTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        removeTimer();
    }

    /**
     * Returns mToolbar when set; otherwise it looks up R.id.toolbar in the host activity on every
     * call without caching it.
     */
    public Toolbar getToolbar() {
        if (mToolbar == null) {
            return (Toolbar) getActivity().findViewById(R.id.toolbar);
        }
        return mToolbar;
    }
}
