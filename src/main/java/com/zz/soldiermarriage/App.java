/*
 * Application that sets up app-wide libraries before any activity runs: refresh-list header and
 * footer, downloads, Rong IM with vendor push (main process only), toasts, crash reporting, SMS,
 * the default HTTPS socket factory, Glide's view tag and identity verification. It also caches
 * screen metrics in static fields and stores the public IP in Global.
 */
package com.zz.soldiermarriage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.view.Gravity;

import com.alibaba.security.rp.RPSDK;
import com.biz.application.BaseApplication;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.request.target.ViewTarget;
import com.mob.MobSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.sinata.download.DownloadLibrary;
import com.sinata.hyy.R;
import com.tencent.bugly.Bugly;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.im.ImRongHelper;

import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class App extends BaseApplication {

    /**
     * Filled by initScreenSize during onCreate; code reading these earlier sees zero.
     */
    public static int screenWidth;

    public static int screenHeight;

    public static float screenDensity;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreater((context, layout) -> {
            //设置全局主题颜色
            layout.setPrimaryColorsId(R.color.background_color, com.biz.http.R.color.color_4a4a4a);
            //设置Header
            return new ClassicsHeader(context);
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreater((context, layout) -> new ClassicsFooter(context));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first because the ToastUtils and LogUtils calls below depend on this library being
        // initialised.
        Utils.init(this);
        //下载工具初始化
        DownloadLibrary.init(this, getResources().getIdentifier("logo", "mipmap", getPackageName()),
                null, getPackageName());
        // IM and push setup happen only in the process named after the package, so other processes
        // of the app do not initialise them again.
        if (isMainProcess()) {
            //初始化融云SDK
            PushConfig.Builder builder = new PushConfig.Builder();
            builder.enableOppoPush("YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
            builder.enableMiPush("YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
            builder.enableHWPush(true);
            builder.enableVivoPush(true);

            // The push config is registered before ImRongHelper starts, and init(this) has to
            // precede getInstance().
            RongPushClient.setPushConfig(builder.build());
            ImRongHelper.init(this);
            ImRongHelper.getInstance().initRongIm();
        }
        //吐司配置
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0)
                .setTextColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(com.biz.http.R.color.color_333333));
        //开启Crash收集
        Bugly.init(getAppContext(), "YOUR_BUGLY_APP_ID", true);
        //获取屏幕信息
        initScreenSize();
        //初始化SMS
        MobSDK.init(this);
        //配置默认SSL
        handleSSLHandshake();

        // Glide keeps its request under this id rather than the plain view tag, which leaves
        // setTag free for app code.
        ViewTarget.setTagId(R.id.tag_glide);
        // 初始化SDK
        RPSDK.initialize(getAppContext());

        // The IP arrives through the callback and is kept in Global.
        com.biz.util.Utils.getNetIp(ip -> {
            Global.setIp(ip);
            LogUtils.e("外网ip: " + ip);
        });
    }

    private void initScreenSize() {
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screenDensity = dm.density;
    }


    @Override
    protected void attachBaseContext(Context base) {
        // Installed before super so classes in secondary dex files can load during the rest of
        // startup.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }

    @SuppressLint("TrulyRandom")
    public static void handleSSLHandshake() {
        try {
            // Null key and trust managers select the platform defaults; if anything throws, the
            // existing default factory stays in place.
            SSLContext sc = SSLContext.getInstance("SSL");
            //使用系统默认的证书校验
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception ignored) {
        }
    }

    public boolean isMainProcess() {
        // True when the current process name equals the package name, which is the name Android
        // gives an app's main process.
        return getCurProcessName(this).equals(getApplicationInfo().packageName);
    }
}
