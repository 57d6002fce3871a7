/*
 * Adds a camera button to the chat input panel that takes a photo and sends it as an image message
 * in the current conversation. onClick caches the conversation and asks for the camera permission.
 * When the permission is granted, goCamera creates an empty jpg in the external cache, launches a
 * capture activity that writes to it, and stores the file's Uri in mUri. When the capture returns
 * OK for request code 24, onActivityResult hands mUri to SendImageManager. A second click before
 * that result therefore replaces the file that will be sent.
 */
package com.zz.soldiermarriage.ui.conversation.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.ComponentName;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.rong.imkit.RongExtension;
import io.rong.imkit.manager.SendImageManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class PhotographPlugin implements IPluginModule {
    /**
     * Holds the file Uri of the latest capture target; it is null when no camera activity could be
     * resolved.
     */
    private Uri mUri;
    RongExtension mExtension;
    Conversation.ConversationType conversationType;
    String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.mipmap.chat_camera);
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        mExtension = extension;
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();

        new RxPermissions(fragment.getActivity()).request(android.Manifest.permission.CAMERA)
                .subscribe(aBoolean -> {
                    // mUri is reassigned only when the permission is granted; a denial leaves the
                    // previous value and shows a toast.
                    if (aBoolean) {
                        mUri = goCamera(fragment);
                    } else {
                        ToastUtils.showShort(R.string.text_error_permission_photo);
                    }
                });


    }

    private Uri goCamera(Fragment fragment) {
        // From API 24 on, Android rejects file Uris passed to other apps in intents for apps
        // targeting that level. That branch therefore gives the camera a FileProvider content Uri
        // instead.
        if (Build.VERSION.SDK_INT >= 24) {
            return goCameraAfter24(fragment);
        } else {
            return goCameraBefore24(fragment);
        }
    }

    private Uri goCameraBefore24(Fragment fragment) {

        // The file name is System.currentTimeMillis() followed by .jpg. Any existing file with
        // that name is deleted and an empty one is created. An IOException is only printed, and
        // the camera still launches.
        File file = new File(fragment.getActivity().getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app receives read and write grants along with the file Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // With no resolvable capture activity, a toast is shown and null is returned, so mUri
        // becomes null.
        if (checkActivityIsExits(fragment.getActivity(), intent)) {
            startCamera(intent);
        } else {
            ToastUtils.showShort("检测不到相机，启动失败");
            return null;
        }
        return uri;

    }

    private Uri goCameraAfter24(Fragment fragment) {
        File file = new File(fragment.getActivity().getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This plain file Uri is what gets returned and later sent; the content Uri below exists
        // only for the camera to write into.
        Uri uri = Uri.fromFile(file);
        // The authority is the package name plus .fileProvider, so a FileProvider with that
        // authority must be declared in the manifest, or getUriForFile throws
        // IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(fragment.getContext(), fragment.getActivity().getPackageName() + ".fileProvider", file);
        Intent intent = new Intent();
        // Pins the intent to a detected camera app, falling back to com.android.camera, but only
        // if that package has a launch intent. Otherwise any app that handles the capture action
        // may answer.
        String cameraAppPackageName = getCameraPhoneAppInfos(fragment.getActivity());
        if (cameraAppPackageName == null) {
            cameraAppPackageName = "com.android.camera";
        }
        Intent intent2 = fragment.getActivity().getPackageManager().getLaunchIntentForPackage(cameraAppPackageName);
        if (intent2 != null) {
            intent.setPackage(cameraAppPackageName);
        }

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);

        if (checkActivityIsExits(fragment.getActivity(), intent)) {
            startCamera(intent);
        } else {
            ToastUtils.showShort("检测不到相机，启动失败");
            return null;
        }
        return uri;
    }


    /**
     * Returns the package of an installed app whose label matches a camera keyword, or null if
     * none matches. The test is whether the keyword string contains the label, so a label such as
     * Camera or 拍照 matches while Camera Pro does not. The result is the first matching system app
     * if one exists; otherwise it is the last matching non-system app.
     */
    public static String getCameraPhoneAppInfos(Activity activity)  {
        String packageNameOut = null;
        String cameraList="相机,照相机,照相,拍照,摄像,Camera,camera";

        try {
            //获取手机全部app
            List<PackageInfo> packageInfos =activity.getPackageManager().getInstalledPackages(0);
            for (int x = 0; x < packageInfos.size(); x++) {
                //遍历寻找获取摄像头app, 优先匹配系统提供摄像应用，否则使用第三方摄像头应用
                try {
                    PackageInfo packageInfo = packageInfos.get(x);
                    //遍历寻找摄像头按关键字
                    if((cameraList).contains(packageInfo.applicationInfo.loadLabel(activity.getPackageManager()).toString())) {
                        packageNameOut = packageInfo.packageName;
                        //如果是系统提供摄像应用则优先使用
                        if((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM)!=0){
                            break;
                        }
                    }
                } catch (Exception e) {
                    // A failure on one package is printed, and the scan moves on to the next
                    // package.
                    e.printStackTrace();
                }
            }
            if(packageNameOut!=null){
                return packageNameOut;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
    private static boolean checkActivityIsExits(Context context, Intent intent) {
        // True when some activity on the device resolves the intent.
        ComponentName resolveInfo = intent.resolveActivity(context.getPackageManager());
        if (resolveInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    private void startCamera(Intent intent) {
        // Request code 24 routes the result back to onActivityResult below, which checks for that
        // code.
        mExtension.startActivityForPluginResult(intent, 24, this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 24 is the request code set in startCamera.
        if (resultCode == Activity.RESULT_OK && requestCode == 24) {
            // Relies on mUri from goCamera and on the conversation fields cached in onClick; the
            // single captured file is sent as a one-element list.
            SendImageManager.getInstance().sendImages(
                    this.conversationType,
                    this.targetId,
                    Collections.singletonList(this.mUri),
                    false);
            // Afterwards, a typing status carrying the image message type name is sent to the same
            // conversation.
            RongIMClient.getInstance().sendTypingStatus(this.conversationType, this.targetId, "RC:ImgMsg");
        }
    }

    @Override
    public String obtainTitle(Context context) {
        return "拍摄";
    }
}
