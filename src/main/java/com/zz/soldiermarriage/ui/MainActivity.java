/*
 * Hosts five tab fragments in one container and switches tabs by hiding the current fragment and
 * showing the chosen one, so each keeps its state. TITLES, TAB_IDS, mFragments and newTab share
 * one index per tab, and the titles double as fragment tags so fragments restored after recreation
 * are reused. onCreate builds the tabs, registers the message tab with EventBus and a connectivity
 * receiver, attaches LiveData observers to LoginViewModel, then starts the IM login and the
 * device, lock, version and profile requests whose results those observers turn into dialogs.
 * onMessageEvent keeps the message tab's badge in step with MessageUnreadEvent, and onDestroy
 * undoes both registrations.
 */
package com.zz.soldiermarriage.ui;

import android.arch.lifecycle.ViewModelProviders;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.biz.base.BaseActivity;
import com.biz.util.IntentBuilder;
import com.biz.widget.badgeview.Badge;
import com.biz.widget.badgeview.BadgeView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.download.DownloadLibrary;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.commonmodel.CommonViewModel;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.ApkVersion;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.event.MainResumeEvent;
import com.zz.soldiermarriage.event.MessageUnreadEvent;
import com.zz.soldiermarriage.im.ImRongHelper;
import com.zz.soldiermarriage.ui.circle.CircleFragment;
import com.zz.soldiermarriage.ui.conversation.MConversationListFragment;
import com.zz.soldiermarriage.ui.login.LoginViewModel;
import com.zz.soldiermarriage.ui.mine.MineFragment;
import com.zz.soldiermarriage.ui.mine.myinfo.MyInfoFragment;
import com.zz.soldiermarriage.ui.recommend.RecommendFragment;
import com.zz.soldiermarriage.ui.vip.VipTabFragment;
import com.zz.soldiermarriage.utils.DialogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

/**
 * 主界面：推荐、会员、圈子、消息、我的 五个标签页，切换时 show/hide，由 BaseLazyFragment 的
 * onHiddenChanged 驱动各页的 lazyLoad。启动时连接 IM、上报设备信息、检查隐私锁与新版本、刷新个人资料。
 */
public class MainActivity extends BaseActivity {

    private static final String[] TITLES = {"推荐", "会员", "圈子", "消息", "我的"};
    private static final int[] TAB_IDS = {R.id.tab_recommend, R.id.tab_vip, R.id.tab_circle, R.id.tab_message, R.id.tab_mine};
    /**
     * Index of the message tab in the shared tab arrays.
     */
    private static final int TAB_MESSAGE = 3;

    private final Fragment[] mFragments = new Fragment[TITLES.length];
    /**
     * -1 means no tab is shown yet, so the first selectTab has nothing to hide.
     */
    private int mCurrent = -1;
    private Badge mBadge;
    private NetworkChangedReceiver mNetworkChangedReceiver;
    private LoginViewModel mLoginViewModel;
    private CommonViewModel mCommonViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before the EventBus registration below, which reads the message fragment it
        // creates.
        initTabs();
        // 消息页不是 BaseFragment，自己不注册 EventBus，由主界面替它注册以收到 MessageRefreshEvent
        EventBus.getDefault().register(mFragments[TAB_MESSAGE]);
        mNetworkChangedReceiver = new NetworkChangedReceiver();
        registerReceiver(mNetworkChangedReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        mLoginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        mCommonViewModel = ViewModelProviders.of(this).get(CommonViewModel.class);
        // Each result of the version request goes to checkVersion, which decides whether to offer
        // a download.
        mLoginViewModel.version.observe(this, this::checkVersion);
        mLoginViewModel.userLock.observe(this, entity -> {
            // flag 1：隐私功能已开启，告知用户
            if (entity != null && entity.flag == 1 && !TextUtils.isEmpty(entity.gaozhi)) {
                DialogUtils.showTipDialog3(this, "提示", entity.gaozhi);
            }
        });
        mLoginViewModel.getPersonalData().observe(this, this::showPerfectInfoTip);

        UserEntity user = Global.getUser();
        // Connects with the token kept from the login; on success ImRongHelper also queries the
        // unread count, which reaches the badge as an event.
        ImRongHelper.getInstance().loginIM(user.getUserid(), user.token);
        // The observers above are already attached; these calls start the loads whose results they
        // handle.
        mCommonViewModel.information();
        mLoginViewModel.checkLocke();
        mLoginViewModel.loadVersion();
        mLoginViewModel.requestPersonalData();
    }

    private void initTabs() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TITLES.length; i++) {
            // After recreation the fragment manager restores fragments under their tags; reusing
            // them avoids adding a second copy of a tab.
            mFragments[i] = manager.findFragmentByTag(TITLES[i]);
            if (mFragments[i] == null) {
                mFragments[i] = newTab(i);
                transaction.add(R.id.frame_holder, mFragments[i], TITLES[i]);
            }
            // Every tab starts hidden; selectTab shows exactly one.
            transaction.hide(mFragments[i]);
        }
        // Committed synchronously so the fragments exist before group.check below calls selectTab.
        transaction.commitNow();
        RadioGroup group = findViewById(R.id.tab_group);
        // The badge view is bound to the message tab's button.
        mBadge = new BadgeView(this).bindTarget(findViewById(TAB_IDS[TAB_MESSAGE]));
        // 角标把消息按钮包进了 FrameLayout，它不再是 RadioGroup 的直接子项，点击要自己交给 RadioGroup
        findViewById(TAB_IDS[TAB_MESSAGE]).setOnClickListener(v -> group.check(v.getId()));
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            // Maps the checked button id back to its tab index.
            for (int i = 0; i < TAB_IDS.length; i++) {
                if (TAB_IDS[i] == checkedId) {
                    selectTab(i);
                }
            }
        });
        // Checking the first button fires the listener, which shows the recommend tab.
        group.check(TAB_IDS[0]);
    }

    private static Fragment newTab(int index) {
        switch (index) {
            case 0:
                return RecommendFragment.newInstance();
            case 1:
                return VipTabFragment.newInstance();
            case 2:
                return CircleFragment.newInstance();
            case TAB_MESSAGE:
                return MConversationListFragment.newInstance();
            // Index 4, the last tab.
            default:
                return MineFragment.newInstance();
        }
    }

    private void selectTab(int index) {
        // Re-selecting the shown tab leaves the fragments untouched.
        if (index == mCurrent) {
            return;
        }
        // 先设标题，"我的"页显示时会换成昵称
        setTitle(TITLES[index]);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrent >= 0) {
            transaction.hide(mFragments[mCurrent]);
        }
        // commitNow applies the hide and show at once, so each fragment's onHiddenChanged has run
        // by the time mCurrent is updated.
        transaction.show(mFragments[index]).commitNow();
        mCurrent = index;
    }

    /**
     * 只在服务器版本号高于已安装版本时提示下载
     */
    private void checkVersion(ApkVersion version) {
        // With installed version code 12, a server code of 12 shows nothing and 13 shows the
        // dialog; a missing url also shows nothing.
        if (version == null || TextUtils.isEmpty(version.url) || version.versionCode <= AppUtils.getAppVersionCode()) {
            return;
        }
        // The left button does nothing; the right one starts the download of version.url.
        DialogUtils.showTipDialog(this, "发现新版本 " + (version.versionName == null ? "" : version.versionName),
                version.content == null ? "" : version.content, "以后再说", "立即更新", false, v -> {
                }, v -> DownloadLibrary.downloadApk(version.url, new DownloadLibrary.DownloadListener() {
                    @Override
                    public void onProgress(int percent) {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 下载完成后 DownloadLibrary 自己打开安装界面
                    }

                    @Override
                    public void onError(String message) {
                        // A failed download is reported as a short toast with the library's
                        // message.
                        ToastUtils.showShort(message);
                    }
                }));
    }

    /**
     * 每次启动（LaunchActivity 置 IS_MAIN_SHOW_DIALOG）只提示一次完善资料
     */
    private void showPerfectInfoTip(UserEntity entity) {
        // Nothing is shown unless the flag is set, so the tip appears only when a launch has set
        // it.
        if (entity == null || !SPUtils.getInstance().getBoolean("IS_MAIN_SHOW_DIALOG", false)) {
            return;
        }
        // Cleared before showing, so later emissions of the profile LiveData do not repeat the
        // dialog.
        SPUtils.getInstance().put("IS_MAIN_SHOW_DIALOG", false);
        DialogUtils.createPerfectInfoTipDialog(this, view ->
                IntentBuilder.Builder().startParentActivity(getActivity(), MyInfoFragment.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageUnreadEvent event) {
        // Each event replaces the badge number with the latest total unread count.
        mBadge.setBadgeNumber(event.getCount());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume, including returns from other screens, so subscribers can
        // refresh.
        EventBus.getDefault().post(new MainResumeEvent());
    }

    @Override
    protected void onDestroy() {
        // Undoes the receiver and EventBus registrations made in onCreate.
        unregisterReceiver(mNetworkChangedReceiver);
        EventBus.getDefault().unregister(mFragments[TAB_MESSAGE]);
        super.onDestroy();
    }
}
