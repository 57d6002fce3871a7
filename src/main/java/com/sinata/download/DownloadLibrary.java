/*
 * Downloads a file over HTTP with OkHttp into a download folder in the app's cache, shows its
 * progress in a notification, and then hands the file to the system package installer. init must
 * run first: it stores the application context, icon and package name that every later step reads
 * from static fields. downloadApk runs one call at a time, tracked in sCall. The OkHttp callback
 * streams the body to disk through save, updating the notification, and posts every listener
 * callback to the main thread. Success and every failure clear sCall through finish and cancel the
 * notification.
 */
package com.sinata.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.FileProvider;

import com.sinata.download.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a new app version (an APK) from the address the caller gives, with its progress in
 * a notification, and opens the system installer when it is done. init is called once from the
 * Application:
 * <pre>
 * DownloadLibrary.init(app, iconRes, null, app.getPackageName());
 * DownloadLibrary.downloadApk(apkUrl, listener);
 * </pre>
 */
public class DownloadLibrary {

    private static final String TAG = "DownloadLibrary";
    private static final String CHANNEL_ID = "download";
    /**
     * One fixed id, so each progress update replaces the previous notification and a cancel
     * removes it.
     */
    private static final int NOTIFICATION_ID = 0x646c;

    private static Context sContext;
    private static int sNotifyIcon;
    private static String sPackageName;
    private static OkHttpClient sClient;
    /**
     * Non-null while a download runs; set in downloadApk and cleared in finish, both under the
     * class lock.
     */
    private static Call sCall;
    /**
     * Listener calls and the installer launch are posted here from OkHttp's background thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Callbacks of downloadApk, on the main thread.
     */
    public interface DownloadListener {
        /**
         * 0 to 100; -1 while the total size is unknown.
         */
        void onProgress(int percent);

        void onSuccess(File file);

        void onError(String message);
    }

    /**
     * @param context     any context; its application context is kept
     * @param notifyIcon  small icon of the progress notification (0 uses the system download icon)
     * @param downloadDir passed null: the files go to the app's external cache (".../cache/download"),
     *                    which the app's FileProvider shares with the installer
     * @param packageName the app's package; the FileProvider authority is packageName + ".fileProvider"
     */
    public static void init(Context context, @DrawableRes int notifyIcon, String downloadDir, String packageName) {
        // Keeping the application context means no Activity is held in a static field.
        sContext = context.getApplicationContext();
        sNotifyIcon = notifyIcon;
        sPackageName = packageName;
    }

    /**
     * Downloads the APK at url and then opens the installer for it. A call while a download is
     * running is ignored.
     */
    public static synchronized void downloadApk(final String url, final DownloadListener listener) {
        if (sContext == null) {
            throw new IllegalStateException("DownloadLibrary.init was not called");
        }
        // Only one download runs at a time; the second caller's listener gets no callback at all.
        if (sCall != null) {
            Logger.e(TAG, "download already running, ignored: " + url);
            return;
        }
        final File file;
        final Request request;
        // getDownloadDir throws IOException when the folder cannot be made, and OkHttp's url()
        // throws IllegalArgumentException on a malformed address. Both end here with an error
        // callback and no notification.
        try {
            file = new File(getDownloadDir(), getFileName(url));
            request = new Request.Builder().url(url).get().build();
        } catch (Exception e) {
            postError(listener, "下载地址无效");
            return;
        }
        // The notification appears at 0% before the request is sent.
        showProgress(0);
        sCall = getClient().newCall(request);
        // The callbacks below run on an OkHttp thread, not on the main thread.
        sCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // sCall is cleared first, so a new download can start as soon as this one has
                // ended.
                finish();
                Logger.e(TAG, "download failed: " + e);
                cancelNotification();
                postError(listener, "下载失败，请检查网络");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    // A non-2xx status or a missing body goes to the catch below, the same as a
                    // read error.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    save(body, file, listener);
                    finish();
                    cancelNotification();
                    // The listener hears of success before the installer opens.
                    sMainHandler.post(() -> {
                        listener.onSuccess(file);
                        installApk(sContext, file);
                    });
                } catch (IOException e) {
                    finish();
                    Logger.e(TAG, "download failed: " + e);
                    // Removes the partial or empty file left by the failed transfer.
                    file.delete();
                    cancelNotification();
                    postError(listener, "下载失败");
                } finally {
                    // Closing in finally releases the connection on every path.
                    response.close();
                }
            }
        });
    }

    /**
     * Opens the system installer for the APK file.
     */
    private static void installApk(Context context, File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, sPackageName + ".fileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // Needed because the context here is the application context, which has no task of its
            // own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Covers a device with no installer and a file outside the FileProvider's configured
            // paths; both are only logged.
            Logger.e(TAG, "cannot open installer: " + e);
        }
    }

    private static synchronized void finish() {
        sCall = null;
    }

    private static void save(ResponseBody body, File file, DownloadListener listener) throws IOException {
        long total = body.contentLength();
        long done = 0;
        // -2 differs from every value percent can take (-1 to 100), so the first chunk always
        // reports.
        int lastPercent = -2;
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                // done * 100 is computed as a long, so large files do not overflow. Example: total
                // 2,000,000 with done 8192 gives 0, and done 40,960 gives 2. When the length is
                // unknown, contentLength is -1 and the result stays -1 throughout.
                int percent = total > 0 ? (int) (done * 100 / total) : -1;
                // Reports only when the whole percent changes, so the notification and listener
                // update at most about a hundred times, not once per 8 KB chunk.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    showProgress(percent);
                    final int p = percent;
                    sMainHandler.post(() -> listener.onProgress(p));
                }
            }
            out.flush();
        } finally {
            // Closed in finally, so a failed write still releases the file and the body stream.
            out.close();
            in.close();
        }
    }

    private static File getDownloadDir() throws IOException {
        // getExternalCacheDir returns null when external storage is unavailable; the internal
        // cache is used then.
        File cache = sContext.getExternalCacheDir();
        File dir = new File(cache != null ? cache : sContext.getCacheDir(), "download");
        // downloadApk catches this IOException and reports the same error as for a bad address.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return dir;
    }

    /**
     * The url's last path part when it names an .apk, else packageName + ".apk".
     */
    private static String getFileName(String url) {
        // Uri.parse separates the query from the path. A path ending in /files/v2.apk?t=1 gives
        // v2.apk, while /get?id=3 gives get, which falls back to packageName + ".apk".
        String path = Uri.parse(url).getLastPathSegment();
        if (path != null && path.toLowerCase().endsWith(".apk")) {
            return path;
        }
        return sPackageName + ".apk";
    }

    /**
     * Built on first use and shared by later downloads; synchronized so two threads cannot build
     * two clients.
     */
    private static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    private static void postError(final DownloadListener listener, final String message) {
        sMainHandler.post(() -> listener.onError(message));
    }

    private static void showProgress(int percent) {
        try {
            // From Android 8 (O), notifications need a channel. It is created once, at low
            // importance, so updates make no sound.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager nm = (NotificationManager) sContext.getSystemService(Context.NOTIFICATION_SERVICE);
                if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
                    nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载",
                            NotificationManager.IMPORTANCE_LOW));
                }
            }
            // A percent of -1 shows an indeterminate bar, and max keeps the progress value from
            // going negative. setOnlyAlertOnce keeps the repeated updates from alerting again.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(sContext, CHANNEL_ID)
                    .setSmallIcon(sNotifyIcon != 0 ? sNotifyIcon : android.R.drawable.stat_sys_download)
                    .setContentTitle("正在下载新版本")
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setProgress(100, Math.max(percent, 0), percent < 0);
            // No text while the size is unknown.
            if (percent >= 0) {
                builder.setContentText(percent + "%");
            }
            NotificationManagerCompat.from(sContext).notify(NOTIFICATION_ID, builder.build());
        } catch (RuntimeException e) {
            // Notification failures are logged and never stop the download.
            Logger.e(TAG, "cannot show progress: " + e);
        }
    }

    private static void cancelNotification() {
        try {
            // Errors are swallowed, so cleanup never throws into the download callback.
            NotificationManagerCompat.from(sContext).cancel(NOTIFICATION_ID);
        } catch (RuntimeException ignored) {
        }
    }
}
