/*
 * Drives the launch screen. It goes full screen and shows register and login buttons, plus a
 * consent line with two tappable agreement titles. It also zooms the background image each time
 * the screen resumes. When the IS_SHOW_PRIVATE preference is false, it loads text through
 * CommonViewModel.aboutUs and shows it in a PrivacySettingsDialog whose first action starts the
 * permission request; otherwise permissions are requested right away. After the requests settle,
 * start() moves to MainActivity only when LocationCache holds an authorization that is neither
 * empty nor "0". Users without one stay here to register or log in.
 */
package com.zz.soldiermarriage.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.base.BaseLiveDataActivity;
import com.biz.http.LocationCache;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.blankj.utilcode.util.SPUtils;
import com.sinata.hyy.R;
import com.tbruyelle.rxpermissions.Permission;
import com.zz.soldiermarriage.commonmodel.CommonViewModel;
import com.zz.soldiermarriage.event.RegistSuccessEvent;
import com.zz.soldiermarriage.ui.login.LoginActivity;
import com.zz.soldiermarriage.ui.regist.PerfectInfoStep2Fragment;
import com.zz.soldiermarriage.ui.regist.ProtocolH5Fragment;
import com.zz.soldiermarriage.view.PrivacySettingsDialog;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 启动页面
 */
public class LaunchActivity extends BaseLiveDataActivity {


    /**
     * Requested together by requestPermission; each result is folded into isAllGranted.
     */
    private static String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO
    };


    @BindView(R.id.button1)
    Button mButton1;
    @BindView(R.id.button2)
    Button mButton2;
    @BindView(com.biz.http.R.id.text)
    TextView mText;
    @BindView(R.id.imageView)
    ImageView imageView;
    /**
     * Preference key checked in onCreate to decide whether the privacy dialog comes before the
     * permission request.
     */
    public static final String IS_SHOW_PRIVATE = "is_show_private";
    CompositeSubscription mSubscription;
    /**
     * Starts true and is ANDed with each permission result, so a single denial leaves it false for
     * the rest of this activity's life.
     */
    boolean isAllGranted = true;

    private static final int ANIMATION_DURATION = 2000;
    /**
     * The image grows from 1.0 to 1.13, that is 13% larger, over ANIMATION_DURATION of 2000 ms.
     */
    private static final float SCALE_END = 1.13F;
    private CommonViewModel mCommonViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature must be called before any content is set, so it comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN//设置全屏时标识
        );
        mCommonViewModel = CommonViewModel.registerSingleViewModel(this);
        hideNavigation();
        setContentView(R.layout.activity_launch);
        ButterKnife.bind(this);
        RxUtil.click(mButton1).subscribe(o -> {//立即注册
            IntentBuilder.Builder().startParentActivity(getActivity(), PerfectInfoStep2Fragment.class);
        });
        RxUtil.click(mButton2).subscribe(o -> {
            startLogin("");

        });
        SPUtils.getInstance().put("IS_MAIN_SHOW_DIALOG", true);

        mText.setText(getSpan());
        // LinkMovementMethod is what lets the ClickableSpans receive taps; the transparent
        // highlight hides the tap flash on them.
        mText.setHighlightColor(Color.TRANSPARENT);
        mText.setMovementMethod(LinkMovementMethod.getInstance());

        if (!SPUtils.getInstance().getBoolean(IS_SHOW_PRIVATE, false)) {
            showProgressView();
            // Passes "2" to aboutUs; the reply arrives through the getAboutUsInfo observer below.
            mCommonViewModel.aboutUs("2");
        } else {
            requestPermission();
        }

        mCommonViewModel.getAboutUsInfo().observe(this, itemMap -> {
            // Progress is dismissed for every reply, including null. The dialog appears only when
            // the map has a content entry; otherwise neither the dialog nor requestPermission
            // runs.
            dismissProgressView();
            if (itemMap != null) {
                if (itemMap.containsKey("content")) {
                    String content = itemMap.get("content");
                    PrivacySettingsDialog dialog = new PrivacySettingsDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("urlOrContent", content);//隐私协议
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), "PrivacySettingsDialog");
                    // Permissions are requested only after the user uses the dialog's first
                    // action.
                    dialog.setAction1(v -> {
                        requestPermission();
                    });
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the zoom restarts from 1.0 each time the screen comes back.
        animateImage();
    }

    private void animateImage() {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(imageView,
                "scaleX", 1.0f, SCALE_END);

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(imageView,
                "scaleY", 1.0f, SCALE_END);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(ANIMATION_DURATION).play(scaleXAnimator).with(
                scaleYAnimator);

        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
    }

    /**
     * 程序启动
     */
    private void start() {
        // Both an empty authorization and "0" count as missing; then nothing happens and the
        // launch screen stays up.
        if (!TextUtils.isEmpty(LocationCache.getInstance().getAuthorization()) && !TextUtils.equals(LocationCache.getInstance().getAuthorization(), "0")) {
            startMain("");
        }
    }

    private void startMain(Object obj) {
        // Fades into MainActivity and finishes this activity, so back does not return to the
        // launch screen.
        IntentBuilder.Builder(this, MainActivity.class)
                .overridePendingTransition(com.biz.http.R.anim.abc_fade_in, com.biz.http.R.anim.abc_fade_out)
                .startActivity()
                .finish(this);
    }

    private void startLogin(Object obj) {
        IntentBuilder.Builder(this, LoginActivity.class)
                .overridePendingTransition(com.biz.http.R.anim.abc_fade_in, com.biz.http.R.anim.abc_fade_out)
                .startActivity()
                .finish(this);
    }


    private void hideNavigation() {
        int visibility;
        // API 19 and later also get the immersive and fullscreen flags; older versions only hide
        // the navigation bar.
        if (Build.VERSION.SDK_INT >= 19) {
            visibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
            ;
        } else {
            visibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        getWindow().getDecorView().setSystemUiVisibility(visibility);
    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        // A new CompositeSubscription on each call holds the delayed start so it can be cleared.
        mSubscription = new CompositeSubscription();
        // Runtime requests are made only above API 21; on API 21 and below, start is scheduled
        // directly after 20 ms.
        if (Build.VERSION.SDK_INT > 21) {
            getRxPermission().requestEach(PERMISSIONS)
                    .subscribe(new Action1<Permission>() {
                        @Override
                        public void call(Permission permission) {
                            // requestEach emits one Permission per entry; with seven entries, one
                            // denial anywhere turns the flag false for good.
                            isAllGranted = isAllGranted && permission.granted;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            // If every permission is granted, start runs after a 20 ms delay.
                            // Otherwise pending subscriptions are cleared and start runs at once,
                            // so moving on to the main screen does not depend on the grants.
                            if (isAllGranted) {
                                mSubscription.add(Observable.just(1).delay(20, TimeUnit.MILLISECONDS)
                                        .subscribe(new Action1<Integer>() {
                                            @Override
                                            public void call(Integer value) {
                                                start();

                                            }
                                        }));
                            } else {
                                mSubscription.clear();
                                start();
                            }
                        }
                    });
        } else {
            mSubscription.add(Observable.just(1).delay(20, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer value) {
                            start();
                        }
                    }));
        }
    }


    @Subscribe
    public void onMessageEvent(RegistSuccessEvent event) {
        // Closes the launch screen when a RegistSuccessEvent arrives.
        finish();
    }

    /**
     * The prefix literal is six characters long, so offset 6 is where the first bracketed title
     * opens, and that span ends one past the first closing bracket. The second span runs from the
     * last opening bracket to one past the last closing bracket. Each title gets white text, no
     * underline and its own click handler.
     */
    private SpannableString getSpan() {
        String str = "\u5df2\u9605\u8bfb\u548c\u540c\u610f" + "\u300a\u5a5a\u604b\u793e\u4ea4\u670d\u52a1\u534f\u8bae\u300b" + "\u548c" + "\u300a\u4e2a\u4eba\u4fe1\u606f\u4fdd\u62a4\u653f\u7b56\u300b";
        final SpannableString spannableString = new SpannableString(str);

        int startIndex = 6;
        int endIndex = str.indexOf("\u300b") + 1;
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                aboutUsClick.onClick(widget);
            }
        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), startIndex, endIndex
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        startIndex = str.lastIndexOf("\u300a");
        endIndex = str.lastIndexOf("\u300b") + 1;
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                privateClick.onClick(widget);
            }
        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), startIndex, endIndex
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Both handlers open ProtocolH5Fragment and differ only in title and KEY_TYPE: "1" here, "2"
     * in privateClick.
     */
    private View.OnClickListener aboutUsClick = view -> {
        IntentBuilder.Builder()
                .putExtra("KEY_TITLE", "\u5a5a\u604b\u793e\u4ea4\u670d\u52a1\u534f\u8bae")
                .putExtra("KEY_TYPE", "1")
                .startParentActivity(getActivity(), ProtocolH5Fragment.class);
    };

    private View.OnClickListener privateClick = view -> {
        IntentBuilder.Builder()
                .putExtra("KEY_TITLE", "\u4e2a\u4eba\u4fe1\u606f\u4fdd\u62a4\u653f\u7b56")
                .putExtra("KEY_TYPE", "2")
                .startParentActivity(getActivity(), ProtocolH5Fragment.class);
    };
}
