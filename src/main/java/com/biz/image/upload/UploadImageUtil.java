package com.biz.image.upload;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.biz.application.BaseApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;
import java.util.UUID;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Uploads images, voice and video files to Aliyun OSS (oss-android-sdk) with a PUT of the whole
 * file.
 * <p>
 * The OSS endpoint is a setting: {@link #setEndpoint(String)} (e.g. "http://127.0.0.1:8080"); no
 * upload works until it is set. For an OSS host (*.aliyuncs.com ...) the SDK's own
 * bucket-subdomain addressing is used; for any other endpoint, an IP in particular, requests are
 * sent path-style: PUT &lt;endpoint&gt;/&lt;bucket&gt;/&lt;objectKey&gt;.
 * <p>
 * Each method emits once, on the main thread, the full URL of the stored object
 * (&lt;endpoint&gt;/&lt;bucket&gt;/&lt;objectKey&gt;, or https://&lt;bucket&gt;.&lt;host&gt;/&lt;objectKey&gt; for an OSS host). Callers
 * put R.string.oss_url in front of this value; that string is empty in this build, so the value
 * is the URL the app stores and shows. It is never empty: any failure (no endpoint, missing file,
 * network or server error) ends in onError instead.
 * <p>
 * The last parameter of every method is passed as false by all callers and changes nothing.
 */
public class UploadImageUtil {

    private static volatile String sEndpoint = "";

    /**
     * Root URL of the OSS service, e.g. "http://127.0.0.1:8080" or
     * "http://oss-cn-chengdu.aliyuncs.com". Set by the start-up configuration (and tests).
     */
    public static void setEndpoint(String endpoint) {
        sEndpoint = endpoint == null ? "" : endpoint.trim();
    }

    public static Observable<String> upload(String localPath, String bucket, String accessKey, String secretKey, boolean flag) {
        return put("image/", localPath, bucket, accessKey, secretKey);
    }

    /**
     * Images sent in chat.
     */
    public static Observable<String> uploadChatImage(String localPath, String bucket, String accessKey, String secretKey, boolean flag) {
        return put("chat/", localPath, bucket, accessKey, secretKey);
    }

    public static Observable<String> uploadVoice(String localPath, String bucket, String accessKey, String secretKey, boolean flag) {
        return put("voice/", localPath, bucket, accessKey, secretKey);
    }

    public static Observable<String> uploadVideo(String localPath, String bucket, String accessKey, String secretKey, boolean flag) {
        return put("video/", localPath, bucket, accessKey, secretKey);
    }

    /**
     * Object key: folder + random UUID + the file's extension, e.g. "image/3f2a...c1.jpg".
     */
    private static Observable<String> put(String folder, String localPath, String bucket, String accessKey, String secretKey) {
        return Observable.fromCallable(() -> {
            String endpoint = sEndpoint;
            if (TextUtils.isEmpty(endpoint)) {
                throw new IllegalStateException("OSS endpoint is not set");
            }
            if (TextUtils.isEmpty(localPath) || !new File(localPath).isFile()) {
                throw new FileNotFoundException(String.valueOf(localPath));
            }
            while (endpoint.endsWith("/")) {
                endpoint = endpoint.substring(0, endpoint.length() - 1);
            }
            URI uri = URI.create(endpoint);
            String objectKey = folder + UUID.randomUUID().toString().replace("-", "") + extension(localPath);
            boolean pathStyle = !OSSUtils.isOssOriginHost(uri.getHost());

            ClientConfiguration conf = new ClientConfiguration();
            conf.setPathStyleAccessEnable(pathStyle);
            OSSClient client = new OSSClient(BaseApplication.getAppContext(), endpoint,
                    new OSSPlainTextAKSKCredentialProvider(accessKey, secretKey), conf);
            PutObjectRequest request = new PutObjectRequest(bucket, objectKey, localPath);
            request.setCRC64(OSSRequest.CRC64Config.NO);
            client.putObject(request);
            if (pathStyle) {
                return endpoint + "/" + bucket + "/" + objectKey;
            }
            return uri.getScheme() + "://" + bucket + "." + uri.getAuthority() + "/" + objectKey;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static String extension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot) : "";
    }
}
