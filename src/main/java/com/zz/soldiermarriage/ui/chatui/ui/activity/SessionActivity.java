/*
 * Runs the chat screen for one conversation: it reads the peer id, source type, title and avatar
 * from the launch intent, loads history pages through MessageViewModel, and polls for new messages
 * every 30 seconds while resumed. Image and voice uploads post a MessageEntity on the default
 * EventBus. onMessageEvent(MessageEntity) appends that entity to chatAdapter and sends it, passing
 * its adapter index so the send success and failure observers can update that row's state.
 * Pull-to-refresh pages older history in above the current list, and error() rolls back the page
 * counter when such a load fails. A toolbar sheet offers reporting and blacklisting, using the
 * peer profile held in mOtherUserEntity.
 */
package com.zz.soldiermarriage.ui.chatui.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.base.BaseLiveDataActivity;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.LogUtil;
import com.biz.util.PhotoUtil;
import com.biz.util.SortListUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.sinata.hyy.R;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.timmy.tdialog.TDialog;
import com.zz.soldiermarriage.bottomsheet.BottomSheetBuilder;
import com.zz.soldiermarriage.bottomsheet.BottomSheetMultipleItem;
import com.zz.soldiermarriage.commonmodel.CommonViewModel;
import com.zz.soldiermarriage.commonmodel.UploadImageViewModel;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.MessageEntity;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.event.AudioRecordEvent;
import com.zz.soldiermarriage.event.MessageRefreshEvent;
import com.zz.soldiermarriage.event.MsgEvent;
import com.zz.soldiermarriage.ui.chatui.adapter.ChatAdapter;
import com.zz.soldiermarriage.ui.chatui.adapter.CommonFragmentPagerAdapter;
import com.zz.soldiermarriage.ui.chatui.enity.FullImageInfo;
import com.zz.soldiermarriage.ui.chatui.ui.fragment.ChatEmotionFragment;
import com.zz.soldiermarriage.ui.chatui.ui.fragment.ChatFunctionFragment;
import com.zz.soldiermarriage.ui.chatui.util.GlobalOnItemClickManagerUtils;
import com.zz.soldiermarriage.ui.chatui.util.MediaManager;
import com.zz.soldiermarriage.ui.chatui.util.RecordButton;
import com.zz.soldiermarriage.ui.chatui.widget.EmotionInputDetector;
import com.zz.soldiermarriage.ui.chatui.widget.NoScrollViewPager;
import com.zz.soldiermarriage.ui.chatui.widget.StateButton;
import com.zz.soldiermarriage.ui.info.PersonalInfoFragment;
import com.zz.soldiermarriage.ui.info.SimpleUserEntity;
import com.zz.soldiermarriage.ui.message.MessageViewModel;
import com.zz.soldiermarriage.ui.mine.reportfeedback.ReportDetailFragment;
import com.zz.soldiermarriage.ui.report.ReportFragment;
import com.zz.soldiermarriage.utils.DialogUtils;
import com.zz.soldiermarriage.utils.GlideImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 聊天界面
 */
public class SessionActivity extends BaseLiveDataActivity<MessageViewModel> {

    /**
     * The animated drawable and the static frame for the voice bubble that is playing; res is put
     * back on the bubble when playback ends, another bubble is tapped or recording starts, and
     * stays 0 until the first play.
     */
    int animationRes = 0;
    int res = 0;
    AnimationDrawable animationDrawable = null;
    /**
     * The peer's id from KEY_ID, used to load history, poll, send, report and fetch the profile.
     */
    String uid = "";
    /**
     * From KEY_TYPE; LoadData picks the history endpoint from it, and unknown values close the
     * screen.
     */
    int source;
    private CommonFragmentPagerAdapter adapter;
    private ArrayList<Fragment> fragments;
    private ChatEmotionFragment ChatEmotionFragment;
    private ChatFunctionFragment ChatFunctionFragment;
    private EmotionInputDetector mDetector;
    /**
     * Recreated on every LoadData call and appended to by onMessageEvent(MessageEntity).
     */
    private List<MessageEntity> messageInfos;

    ChatAdapter chatAdapter;
    /**
     * 1-based history page; the refresh listener increments it and error() decrements it when that
     * load fails.
     */
    int currentPage = 1;
    /**
     * Set only by the refresh listener and cleared by handleMessageList or error(), so error() can
     * tell that the page counter was advanced for a request that failed.
     */
    boolean loadingMore;
    private LinearLayoutManager layoutManager;

    /**
     * Made visible by error() for code "-3" and hidden for other error codes.
     */
    @BindView(R.id.fuzzyImage)
    ImageView fuzzyImage;

    @BindView(R.id.emotion_voice)
    ImageView emotionVoice;
    @BindView(R.id.replyLayout)
    LinearLayout replyLayout;
    @BindView(R.id.edit_text)
    EditText editText;

    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;

    @BindView(R.id.emotion_button)
    ImageView emotionButton;

    @BindView(R.id.emotion_add)
    ImageView emotionAdd;

    @BindView(R.id.emotion_send)
    StateButton emotionSend;

    @BindView(R.id.chat_list)
    EasyRecyclerView chatList;

    @BindView(R.id.btnAudio)
    RecordButton btnAudio;

    @BindView(R.id.emotion_layout)
    RelativeLayout emotionLayout;

    /**
     * Holds the polling interval; clearing it before each start and on pause keeps at most one
     * interval alive.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();

    private CommonViewModel mCommonViewModel;
    private UserEntity mMyUserEntity;
    /**
     * Null until the first userDetail response; the toolbar labels and payType fall back to
     * defaults while it is null.
     */
    UserEntity mOtherUserEntity;
    ImageView animView;
    BottomSheetDialog mSheetDialog;
    UploadImageViewModel uploadImageViewModel;

    /**
     * Row click callbacks handed to chatAdapter; each position indexes chatAdapter.getAllData().
     */
    private ChatAdapter.onItemClickListener itemClickListener = new ChatAdapter.onItemClickListener() {
        @Override
        public void onHeaderClick(int position) {
            MessageEntity messageInfo = chatAdapter.getAllData().get(position);
            // The profile opens only for messages whose uid differs from the logged-in user, so
            // tapping your own avatar does nothing.
            if (!TextUtils.equals(messageInfo.uid, Global.getUser().getUserid())) {
                PersonalInfoFragment.startActivity(getActivity(),
                        new SimpleUserEntity.Builder()
                                .setUserId(messageInfo.uid)
                                .setNickname(messageInfo.nickname)
                                .setPhoto_s(messageInfo.photo)
                                .build());
            }
        }

        @Override
        public void onImageClick(View view, int position) {
            // The thumbnail's on-screen position and size go out as a sticky event before
            // FullImageActivity starts, so that activity can still receive the event after it has
            // started; the zero transition turns off the default animation.
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            FullImageInfo fullImageInfo = new FullImageInfo();
            fullImageInfo.setLocationX(location[0]);
            fullImageInfo.setLocationY(location[1]);
            fullImageInfo.setWidth(view.getWidth());
            fullImageInfo.setHeight(view.getHeight());
            fullImageInfo.setImageUrl(chatAdapter.getAllData().get(position).content);
            EventBus.getDefault().postSticky(fullImageInfo);
            startActivity(new Intent(SessionActivity.this, FullImageActivity.class));
            overridePendingTransition(0, 0);
        }

        @Override
        public void onVoiceClick(ImageView imageView, int position) {
            // Resets the previously playing bubble using the old res, before res is overwritten
            // for the new bubble below.
            if (animView != null) {
                animView.setImageResource(res);
                animView = null;
            }
            // View type 1 selects the left-side drawables and 2 the right-side ones; any other
            // type keeps the values from the previous tap.
            switch (chatAdapter.getAllData().get(position).getViewType()) {
                case 1:
                    animationRes = R.drawable.voice_left;
                    res = R.mipmap.icon_voice_left3;
                    break;
                case 2:
                    animationRes = R.drawable.voice_right;
                    res = R.mipmap.icon_voice_right3;
                    break;
                default:
                    break;
            }

            animView = imageView;
            animView.setImageResource(animationRes);
            // The drawable just set is read back as an AnimationDrawable and started before
            // playback begins.
            animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
            MediaManager.playSound(chatAdapter.getAllData().get(position).content, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Reads the animView field at completion time, so it resets whichever bubble
                    // is current then, not necessarily the one tapped.
                    animView.setImageResource(res);
                }
            });
        }

        @Override
        public void onGiftClick(ImageView imageView, int position) {
            MessageEntity messageInfo = chatAdapter.getAllData().get(position);
            // Full-screen gift dialog showing the gift image and name + price; a tap on the image
            // or layout dismisses it, and so does a tap outside.
            new TDialog.Builder(getSupportFragmentManager())
                    .setLayoutRes(R.layout.dialog_show_gift)
                    .setGravity(Gravity.CENTER)
                    .setScreenWidthAspect(getActivity(), 1.0f)
                    .setScreenHeightAspect(getActivity(), 1.0f)
                    .setCancelableOutside(true)
                    .setOnBindViewListener(viewHolder -> {
                        GlideImageLoader.getInstance().displayImage(getActivity(), messageInfo.img, (ImageView) viewHolder.getView(R.id.image1));
                        viewHolder.setText(R.id.text1, messageInfo.name + messageInfo.price + "LOVE币");
                    })
                    .addOnClickListener(R.id.image1, R.id.layout1)
                    .setOnViewClickListener((viewHolder, view, tDialog) -> tDialog.dismiss())
                    .create()
                    .show();
        }
    };

    /**
     * Packs the extras that onCreate (KEY_ID, KEY_TYPE, KEY_TITLE) and initWidget (KEY_IMAGE for
     * ChatAdapter) read back.
     */
    public static void launch(Context context, String id, int type, String image, String title) {
        IntentBuilder.Builder(context, SessionActivity.class)
                .putExtra("KEY_ID", id)
                .putExtra("KEY_TYPE", type)
                .putExtra("KEY_TITLE", title)
                .putExtra("KEY_IMAGE", image)
                .startActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel(MessageViewModel.class, getClass().getCanonicalName());
        mViewModel.getRealTimeData();
        setContentView(R.layout.activity_session);
        uploadImageViewModel = UploadImageViewModel.registerSingleViewModel(this);
        // Binding must come after setContentView and before initWidget, which uses the bound
        // views.
        ButterKnife.bind(this);

        uid = getIntent().getStringExtra("KEY_ID");
        source = getIntent().getIntExtra("KEY_TYPE", 0);
        initWidget();
        setTitle(getIntent().getStringExtra("KEY_TITLE"));

        //订阅消息发送成功
        mViewModel.getSendMessageSuccess().observe(this, integer -> {
            dismissProgressView();
            SessionActivity.this.chatAdapter.getItem(integer).setSendState(5);
            SessionActivity.this.chatAdapter.notifyDataSetChanged();
        });

        //消息发送失败
        mViewModel.getSendMessageFailure().observe(this, integer -> {
            // The failure path marks the same row with state 4.
            SessionActivity.this.chatAdapter.getItem(integer).setSendState(4);
            SessionActivity.this.chatAdapter.notifyDataSetChanged();
            dismissProgressView();
        });

        //小编消息
        mViewModel.getWebmasterPage().observe(this, messageEntityBasePaging -> handleMessageList(messageEntityBasePaging.list));
        mViewModel.getMessagePage().observe(this, messageEntityBasePaging -> handleMessageList(messageEntityBasePaging.list));
        // The answer arrives in the getUserInfoDetail observer below.
        mViewModel.userDetail(uid);
        //用户信息获取
        mViewModel.getUserInfoDetail().observe(this, userEntity -> {
            // Progress is dismissed only when a profile is already held, that is on the reload
            // after a blacklist change, which shows progress first.
            if (mOtherUserEntity != null) {
                dismissProgressView();
            }
            mOtherUserEntity = userEntity;
        });
        //操作黑名单
        mViewModel.getUserBlackSuccess().observe(this, integer -> {
            dismissProgressView();
            ToastUtils.showLong(integer == 1 ? "已加入黑名单" : "已移除黑名单");
            showProgressView();
            mViewModel.userDetail(uid);
        });
        mCommonViewModel = CommonViewModel.registerSingleViewModel(this);
        mCommonViewModel.getRealTimeData();
        // Keeps the last non-null user; null emissions leave the previous value in place.
        mCommonViewModel.getUser().observe(this, userEntity -> {
            if (userEntity != null) {
                mMyUserEntity = userEntity;
            }
        });

        // Polled messages are sorted ascending by the value of their getSort method, appended at
        // the end, and the list scrolls to the new last row.
        mViewModel.getNewMessagePage().observe(this, messageEntityBasePaging -> {
            if (messageEntityBasePaging != null && Lists.isNotEmpty(messageEntityBasePaging.list)) {
                List<MessageEntity> list = messageEntityBasePaging.list;
                SortListUtil sortListUtil = new SortListUtil<MessageEntity>();
                sortListUtil.Sort(list, "getSort", "asc"); // 按 getSort 升序排序
                chatAdapter.addAll(list);
                chatList.scrollToPosition(chatAdapter.getCount() - 1);
            }
        });

        //用户信息获取
        mViewModel.getUser().observe(this, userEntity -> {
            if (userEntity != null) {
                boolean isVip = userEntity.isVip();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        startTimer();
    }


    /**
     * The first tick comes 30 seconds after the start, not at once; each tick, counted 0, 1, 2 and
     * so on, requests new messages on the main thread.
     */
    private void startTimer() {
        mSubscription.clear();
        mSubscription.add(Observable.interval(30, java.util.concurrent.TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(currentTime -> {
                    LogUtil.print("currentTime:" + currentTime);
                    loadNewMessage();
                }));
    }

    private void stopTimer() {
        mSubscription.clear();
    }

    /**
     * Each history page holds older messages, so it is inserted at index 0, above the current
     * rows. Example: a page of 20 is inserted and the list scrolls to position 19, its last row,
     * right above the previous top row. An empty page scrolls to the top and, from page 2 on,
     * shows a no-more-messages toast.
     */
    private void handleMessageList(List<MessageEntity> messageLists) {
        loadingMore = false;
        if (Lists.isNotEmpty(messageLists)) {
            // Sort
            SortListUtil sortListUtil = new SortListUtil<MessageEntity>();
            sortListUtil.Sort(messageLists, "getSort", "asc"); // 按 getSort 升序排序
            chatAdapter.insertAll(messageLists, 0);
        } else {
            chatAdapter.insertAll(Lists.newArrayList(), 0);
        }
        chatAdapter.notifyDataSetChanged();
        if (Lists.isNotEmpty(messageLists)) {
            layoutManager.scrollToPositionWithOffset(messageLists.size() - 1, 0);
        } else {
            layoutManager.scrollToPositionWithOffset(0, 0);
            if (currentPage > 1) {
                ToastUtils.showShort("无更多消息");
            }
        }
    }

    @Override
    protected void onToolbarRightClicked() {
        // The second label depends on is_block: 0 gives the add label, any other value the remove
        // label, and a missing profile also gives the add label; the switch below matches these
        // exact strings.
        String[] strings = {"举报", mOtherUserEntity != null ? mOtherUserEntity.is_block == 0 ? "加入黑名单" : "移除黑名单" : "加入黑名单", "取消"};
        mSheetDialog = BottomSheetBuilder.createPhotoBottomSheet(this, Lists.newArrayList(strings), (adapter, view, position) -> {
            BottomSheetMultipleItem sheetMultipleItem = ((BottomSheetMultipleItem) adapter.getItem(position));
            if (sheetMultipleItem != null) {
                switch (sheetMultipleItem.getItem()) {
                    case "举报":
                        mSheetDialog.dismiss();
                        // After an earlier report (report == 1), a dialog offers two actions: the
                        // first opens a new report and the second the previous report's detail;
                        // return skips the direct report below.
                        if (mOtherUserEntity != null && mOtherUserEntity.report == 1) {
                            //已经举报过此人
                            DialogUtils.showTipDialog(this, "提示", "已经举报过此人、平台正在处理中", "继续举报", "查看上次举报", true, o -> {
                                IntentBuilder.Builder()
                                        .putExtra("KEY_ID", uid)
                                        .startParentActivity(getActivity(), ReportFragment.class);
                            }, o -> {
                                IntentBuilder.Builder()
                                        .putExtra("KEY_ID", uid)
                                        .startParentActivity(getActivity(), ReportDetailFragment.class);
                            });
                            return;
                        }
                        IntentBuilder.Builder()
                                .putExtra("KEY_ID", uid)
                                .startParentActivity(getActivity(), ReportFragment.class);
                        break;
                    case "加入黑名单":
                        // Adding to the blacklist needs confirmation: the first callback does
                        // nothing, the second sends userBlack with 1. Removal, with 2, goes out at
                        // once without a dialog.
                        DialogUtils.showTipDialog(this, "提示", "加入黑名单，你将不再收到对方的消息，对方将无法访问你的主页，无法查看你的动态。", "取消", "确定", false, o -> {
                        }, o -> {
                            showProgressView();
                            mViewModel.userBlack(getIntent().getStringExtra("KEY_ID"), 1);
                        });
                        mSheetDialog.dismiss();
                        break;
                    case "移除黑名单":
                        showProgressView();
                        mViewModel.userBlack(getIntent().getStringExtra("KEY_ID"), 2);
                        mSheetDialog.dismiss();
                        break;
                    default:
                        mSheetDialog.dismiss();
                        break;
                }
            }
        });
    }


    private void initWidget() {
        fragments = new ArrayList<>();
        ChatEmotionFragment = new ChatEmotionFragment();
        fragments.add(ChatEmotionFragment);
        ChatFunctionFragment = new ChatFunctionFragment();
        fragments.add(ChatFunctionFragment);
        adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        // Denying the microphone permission closes the screen.
        new RxPermissions(this)
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
                    if (!granted) {
                        SessionActivity.this.finish();
                    }
                });
        //创建EmotionInputDetector对象
        mDetector = EmotionInputDetector.with(this)
                .setEmotionView(emotionLayout)
                .setViewPager(viewpager)
                .bindToContent(chatList)
                .bindToEditText(editText)
                .bindToEmotionButton(emotionButton)
                .bindToAddButton(emotionAdd)
                .bindToSendButton(emotionSend)
                .bindToVoiceButton(emotionVoice)
                .bindToVoiceText(btnAudio)
                .build();

        // The recorded file is uploaded, and the returned path is posted as a type 3
        // MessageEntity, which onMessageEvent sends.
        btnAudio.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath, int time) {
                showProgressView();
                uploadImageViewModel.uploadVoice(audioPath, path -> {
                    dismissProgressView();
                    MessageEntity messageInfo = new MessageEntity();
                    messageInfo.content = path;
                    messageInfo.type = 3;
                    EventBus.getDefault().post(messageInfo);
                });
            }

            @Override
            public void onStartRecord() {
                // Stops any playback and, once something has played (res > 0), returns the last
                // bubble to its static frame.
                MediaManager.pause();
                MediaManager.release();
                if (animView != null && res > 0) {
                    animView.setImageResource(res);
                }
            }
        });

        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(this);
        globalOnItemClickManager.attachToEditText(editText);

        chatAdapter = new ChatAdapter(this, getIntent().getStringExtra("KEY_IMAGE"));
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Stacking from the end keeps a short conversation at the bottom of the list.
        layoutManager.setStackFromEnd(true);
        chatList.setLayoutManager(layoutManager);
        chatList.setAdapter(chatAdapter);
        chatList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                // Dragging clears the adapter handler's pending callbacks and closes the emotion
                // panel and keyboard; going idle clears them and redraws all rows.
                switch (scrollState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING: // 拖动中
                        chatAdapter.handler.removeCallbacksAndMessages(null);
                        mDetector.hideEmotionLayout(false);
                        mDetector.hideSoftInput();// 隐藏表情
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        chatAdapter.handler.removeCallbacksAndMessages(null);
                        chatAdapter.notifyDataSetChanged();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) { // dx 左右滑动， dy  上下滑动， 值像素
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        chatAdapter.addItemClickListener(itemClickListener);
        LoadData();
        // Pulling requests the next older page; loadingMore lets error() undo the increment if the
        // load fails.
        chatList.setRefreshListener(() -> {
            currentPage++;
            loadingMore = true;
            LoadData();
        });
        setCannotHideInputViews(Lists.newArrayList(new View[]{replyLayout}));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, the panel and keyboard close when isShouldHideInput says so; the
        // event is always passed on to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                chatAdapter.handler.removeCallbacksAndMessages(null);
                mDetector.hideEmotionLayout(false);
                mDetector.hideSoftInput();// 隐藏表情
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void LoadData() {
        messageInfos = new ArrayList<>();
        // Source 1 and 3 request page currentPage from their endpoints, 2 requests nothing, and
        // any other value shows a toast and closes the screen.
        switch (source) {
            case 1://小编
                mViewModel.webmasterList(currentPage);
                break;
            case 2://留言
                break;
            case 3://详情
                mViewModel.userList(uid, currentPage);
                break;
            default:
                ToastUtils.showLong("数据异常");
                finish();
                break;
        }
    }

    private void loadNewMessage() {
        mViewModel.getNewMessage(uid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEntity event) {
        event.uid = Global.getUser().getUserid();
        event.setSendState(5);
        event.c_time = Calendar.getInstance().getTimeInMillis() + "";
        this.messageInfos.add(event);
        chatAdapter.add(event);
        chatList.scrollToPosition(chatAdapter.getCount() - 1);
        showProgressView();
        int payType;
        // Both profiles must be loaded for a free type. Example: my id "1" or peer uid "1" gives
        // 1; otherwise either grade "10" gives 2; otherwise 3, which also applies while either
        // profile is still null.
        if (mMyUserEntity != null && mOtherUserEntity != null) {
            if (TextUtils.equals(Global.getUser().getUserid(), "1") || TextUtils.equals(uid, "1")) {
                payType = 1;//平台免费
            } else if (TextUtils.equals(mMyUserEntity.grade, "10") || TextUtils.equals(mOtherUserEntity.grade, "10")) {
                payType = 2;//vip免费
            } else {
                payType = 3;//收费
            }
        } else {
            payType = 3;//收费
        }
        mViewModel.sendMessage(uid, event.content, event.img, event.name, String.valueOf(payType), String.valueOf(event.type), chatAdapter.getAllData().size() - 1, event.price);
    }


    @Override
    public void onBackPressed() {
        // When the detector uses the back press to close a panel, nothing else happens; otherwise
        // a MessageRefreshEvent is posted before the normal back handling.
        if (!mDetector.interceptBackPress()) {
            EventBus.getDefault().post(new MessageRefreshEvent());
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Polling runs only while the screen is in the foreground.
        stopTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases the shared media player so playback ends with the screen.
        MediaManager.pause();
        MediaManager.release();
        EventBus.getDefault().removeStickyEvent(this);
        EventBus.getDefault().unregister(this);
    }

    Uri mUri;

    /**
     * Stores the URI delivered on the bus; the request-24 branch reads it when its result returns.
     */
    @Subscribe
    public void onMessageEvent(Uri uri) {
        mUri = uri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 24: // 拍照上传
                if (mUri != null) {
                    showProgressView();
                    // Luban compresses into the cache dir and leaves images under 120 KB as they
                    // are; on a compression error the uncompressed file path is uploaded instead.
                    Luban.with(getActivity())
                            .load(PhotoUtil.getPath(getActivity(), mUri))
                            .ignoreBy(120)
                            .setTargetDir(getCacheDir().getAbsolutePath())
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    uploadImage(file.getAbsolutePath());
                                }

                                @Override
                                public void onError(Throwable e) {
                                    uploadImage(PhotoUtil.getPath(getActivity(), mUri));
                                }
                            }).launch();
                }
                break;
            case 23: //相册上传
                if (data != null) {
                    Uri uri1 = data.getData();
                    String path = PhotoUtil.getPath(getActivity(), uri1);
                    showProgressView();
                    // A path ending in "gif", case-sensitive, skips compression and goes to
                    // uploadChatImage.
                    if (path.endsWith("gif")) {
                        uploadChatImage(path);
                    } else {
                        Luban.with(getActivity())
                                .load(path)
                                .ignoreBy(120)
                                .setTargetDir(getCacheDir().getAbsolutePath())
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        uploadImage(file.getAbsolutePath());
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        uploadImage(path);
                                    }
                                }).launch();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uploads the file and posts the returned URL as a type 2 MessageEntity for onMessageEvent to
     * send.
     */
    private void uploadImage(String path) {
        uploadImageViewModel.uploadImage(path, url -> {
            MessageEntity messageInfo = new MessageEntity();
            messageInfo.content = url;
            messageInfo.type = 2;
            EventBus.getDefault().post(messageInfo);
        });
    }

    private void uploadChatImage(String path) {
        // Same as uploadImage except for the view-model upload method it calls.
        uploadImageViewModel.uploadChatImage(path, url -> {
            MessageEntity messageInfo = new MessageEntity();
            messageInfo.content = url;
            messageInfo.type = 2;
            EventBus.getDefault().post(messageInfo);
        });
    }

    @Override
    public void error(String code, String msg) {
        // A failed load-more decrements the page counter, so the next pull asks for the same page
        // again.
        if (loadingMore) {
            loadingMore = false;
            currentPage--;
        }
        // Code "-3" shows the blur overlay and a dialog instead of the base handling; other codes
        // hide the overlay and go to super.
        if (TextUtils.equals(code, "-3")) {
            fuzzyImage.setVisibility(View.VISIBLE);
            //你已经被拉黑
            DialogUtils.showTipDialog2(this, "提示", "您已被对方拉黑，无法查看", "好的，知道了", false, o -> {
            });
        } else {
            fuzzyImage.setVisibility(View.GONE);
            super.error(code, msg);
        }
    }

    @Subscribe
    public void onMessageEvent(AudioRecordEvent message) {
    }

    @Subscribe
    public void onMessageEvent(MsgEvent message) {
        // Puts the event's text in the input field and moves the cursor to its end.
        if (message != null) {
            editText.setText(message.msg);
            editText.setSelection(editText.getText().length());
        }
    }

}
