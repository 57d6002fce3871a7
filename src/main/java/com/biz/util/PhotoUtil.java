package com.biz.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.biz.base.BaseActivity;
import com.biz.http.R;
import com.blankj.utilcode.util.ToastUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.List;

import rx.functions.Action1;

/**
 * Taking a photo with the camera or picking one from the gallery. Results come back to
 * onActivityResult of the fragment (or, without one, the activity) that started them:
 * REQUEST_CAMERA (24) with the image written to the Uri handed to the callback beforehand,
 * REQUEST_GALLERY (23) with the picked image's Uri in the result intent's data.
 */
public class PhotoUtil {

    public static final int REQUEST_GALLERY = 23;
    public static final int REQUEST_CAMERA = 24;

    /**
     * Authority of the app's FileProvider (manifest): the package name plus ".fileProvider".
     */
    private static final String FILE_PROVIDER_SUFFIX = ".fileProvider";

    /**
     * Asks "拍照" (camera) or "从相册选择" (gallery). The camera choice hands the output Uri to
     * onCameraUri before the camera opens. Requests are started from the fragment when one is
     * given, else from the activity.
     */
    public static void showDialogPhoto(final Fragment fragment, final BaseActivity activity,
                                       final Action1<Uri> onCameraUri) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    dialog.dismiss();
                    if (which == 0) {
                        camera(fragment, activity, onCameraUri);
                    } else {
                        gallery(fragment, activity);
                    }
                })
                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Opens the camera from the activity (request 24); onCameraUri gets the Uri the photo will
     * be written to.
     */
    public static void photo(BaseActivity activity, Action1<Uri> onCameraUri) {
        camera(null, activity, onCameraUri);
    }

    /**
     * Opens the gallery from the activity (request 23).
     */
    public static void gallery(BaseActivity activity) {
        gallery(null, activity);
    }

    private static void camera(final Fragment fragment, final BaseActivity activity, final Action1<Uri> onCameraUri) {
        // A granted permission is answered at once.
        new RxPermissions(activity).request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (granted) {
                startCamera(fragment, activity, onCameraUri);
            } else {
                ToastUtils.showShort("请在设置中开启相机权限");
            }
        }, Throwable::printStackTrace);
    }

    private static void startCamera(Fragment fragment, BaseActivity activity, Action1<Uri> onCameraUri) {
        File dir = activity.getExternalCacheDir();
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        dir = new File(dir, "camera");
        if (!dir.exists() && !dir.mkdirs()) {
            ToastUtils.showShort("无法创建图片文件");
            return;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + FILE_PROVIDER_SUFFIX, file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (onCameraUri != null) {
            onCameraUri.call(uri);
        }
        start(fragment, activity, intent, REQUEST_CAMERA, "未找到相机应用");
    }

    private static void gallery(Fragment fragment, BaseActivity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(fragment, activity, intent, REQUEST_GALLERY, "未找到相册应用");
    }

    private static void start(Fragment fragment, BaseActivity activity, Intent intent, int requestCode, String notFound) {
        try {
            if (fragment != null && fragment.isAdded()) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort(notFound);
        }
    }

    /**
     * The file path behind a Uri: file Uris, this app's FileProvider Uris (camera output),
     * MediaStore and document Uris. null when there is no path.
     */
    @SuppressLint("NewApi")
    public static String getPath(Context context, Uri uri) {
        if (uri == null || context == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(scheme)) {
            return null;
        }
        String authority = uri.getAuthority();
        if (TextUtils.equals(authority, context.getPackageName() + FILE_PROVIDER_SUFFIX)) {
            return getFileProviderPath(context, uri);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":");
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                if (split.length < 2) {
                    return null;
                }
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        return getDataColumn(context, uri, null, null);
    }

    /**
     * Maps content://<package>.fileProvider/<name>/<path> back to a file, with the names of
     * res/xml/file_paths.xml: external_cache, external, cache.
     */
    private static String getFileProviderPath(Context context, Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments == null || segments.size() < 2) {
            return null;
        }
        File root;
        switch (segments.get(0)) {
            case "external_cache":
                root = context.getExternalCacheDir();
                break;
            case "external":
                root = Environment.getExternalStorageDirectory();
                break;
            case "cache":
                root = context.getCacheDir();
                break;
            default:
                return null;
        }
        if (root == null) {
            return null;
        }
        File file = root;
        for (int i = 1; i < segments.size(); i++) {
            file = new File(file, segments.get(i));
        }
        return file.getAbsolutePath();
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
