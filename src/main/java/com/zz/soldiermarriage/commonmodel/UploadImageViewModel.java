/*
 * Uploads local files to object storage and hands back full URLs, built by prefixing the oss_url
 * string resource to the key that each upload returns. The instance methods (image, chat image,
 * voice, video) each send one file through submitRequest. They then either call the action with
 * the URL or, when the key is empty, report the upload-image error string. The static helpers
 * upload a list one file at a time: each upload's callback starts the next index. Once successes
 * plus failures account for every file, the collected URLs go once to the finish action. The
 * entity variant skips uploading paths that already start with "http".
 */
package com.zz.soldiermarriage.commonmodel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.biz.base.BaseLiveDataActivity;
import com.biz.base.BaseLiveDataFragment;
import com.biz.base.BaseViewModel;
import com.biz.http.R;
import com.biz.image.upload.UploadImageUtil;
import com.biz.util.Lists;
import com.biz.util.LogUtil;
import com.zz.soldiermarriage.entity.PhotoEntity;
import com.zz.soldiermarriage.ui.mine.video.BaseLiveDataDialogFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class UploadImageViewModel extends BaseViewModel {

    /**
     * Registers under the canonical class name; for this top-level class it equals getName(), the
     * key style CommonViewModel uses.
     */
    public static UploadImageViewModel registerSingleViewModel(BaseLiveDataFragment fragment) {
        return fragment.registerViewModel(UploadImageViewModel.class,
                                          UploadImageViewModel.class.getCanonicalName(),
                                          true);
    }

    public static UploadImageViewModel registerSingleViewModel(BaseLiveDataDialogFragment<?> fragment) {
        return fragment.registerViewModel(UploadImageViewModel.class,
                                          UploadImageViewModel.class.getCanonicalName(),
                                          true);
    }

    public static UploadImageViewModel registerSingleViewModel(BaseLiveDataActivity activity) {
        return activity.registerViewModel(UploadImageViewModel.class,
                                          UploadImageViewModel.class.getCanonicalName(),
                                          true);
    }

    public void uploadImage(String imagePath, Action1<String> action) {
        // The bucket string comes from com.biz.http.R, while the access keys and URL prefix come
        // from com.sinata.hyy.R.
        submitRequest(UploadImageUtil.upload(imagePath,
                                             getString(R.string.oss_bucket),
                                             getString(com.sinata.hyy.R.string.oss_ak),
                                             getString(com.sinata.hyy.R.string.oss_sk),
                                             false),
                      s -> {
                          // An empty or null key is treated as a failed upload, and the action is
                          // not called.
                          if (TextUtils.isEmpty(s)) {
                              sendError(getError(com.sinata.hyy.R.string.text_error_upload_image));
                          } else {
                              // A null action is allowed: the upload still runs and the URL is
                              // simply discarded.
                              if (action != null) action.call(getString(com.sinata.hyy.R.string.oss_url) + s);
                          }
                      }
                     );
    }


    /**
     * Same contract as uploadImage, but the file goes through UploadImageUtil.uploadChatImage.
     */
    public void uploadChatImage(String imagePath, Action1<String> action) {
        submitRequest(UploadImageUtil.uploadChatImage(imagePath,
                getString(R.string.oss_bucket),
                getString(com.sinata.hyy.R.string.oss_ak),
                getString(com.sinata.hyy.R.string.oss_sk),
                false),
                s -> {
                    if (TextUtils.isEmpty(s)) {
                        sendError(getError(com.sinata.hyy.R.string.text_error_upload_image));
                    } else {
                        if (action != null) action.call(getString(com.sinata.hyy.R.string.oss_url) + s);
                    }
                }
        );
    }

    /**
     * Same flow as uploadImage through uploadVoice; uploadVideo below follows it too, and both
     * report the image-upload error string on an empty key.
     */
    public void uploadVoice(String voicePath, Action1<String> action) {
        submitRequest(UploadImageUtil.uploadVoice(voicePath,
                getString(R.string.oss_bucket),
                getString(com.sinata.hyy.R.string.oss_ak),
                getString(com.sinata.hyy.R.string.oss_sk),
                false),
                s -> {
                    if (TextUtils.isEmpty(s)) {
                        sendError(getError(com.sinata.hyy.R.string.text_error_upload_image));
                    } else {
                        if (action != null) action.call(getString(com.sinata.hyy.R.string.oss_url) + s);
                    }
                }
        );
    }

    public void uploadVideo(String videoPath, Action1<String> action) {
        submitRequest(UploadImageUtil.uploadVideo(videoPath,
                getString(R.string.oss_bucket),
                getString(com.sinata.hyy.R.string.oss_ak),
                getString(com.sinata.hyy.R.string.oss_sk),
                false),
                s -> {
                    if (TextUtils.isEmpty(s)) {
                        sendError(getError(com.sinata.hyy.R.string.text_error_upload_image));
                    } else {
                        if (action != null) action.call(getString(com.sinata.hyy.R.string.oss_url) + s);
                    }
                }
        );
    }

    /**
     * A null or empty list returns without calling action at all, so callers waiting on it get no
     * callback.
     */
    public static void uploadImages(List<String> files, Action1<ArrayList<String>> action) {
        if (files != null && files.size() > 0) {
            uploadImage(files, 0, Lists.newArrayList(), Lists.newArrayList(), action);
        }
    }

    /**
     * Recursive step. result holds the URLs uploaded so far and errorList holds the failure
     * messages; both are shared across all steps.
     */
    private static void uploadImage(List<String> files, int index, ArrayList<String> result, ArrayList<String> errorList, Action1<ArrayList<String>>
            finish) {
        UploadImageUtil.upload(files.get(index),
                               getString(R.string.oss_bucket),
                               getString(com.sinata.hyy.R.string.oss_ak),
                               getString(com.sinata.hyy.R.string.oss_sk),
                               false)
                       .subscribe(s -> {
                           result.add(getString(com.sinata.hyy.R.string.oss_url) + s);
                           // Completion test: every file is accounted for once successes equal the
                           // total minus failures. With 3 files where the first fails: 0 vs 2
                           // leads to the next file, 1 vs 2 leads to the next again, then 2 vs 2
                           // finishes with two URLs and logs one failure.
                           if (result.size() == files.size() - errorList.size()) {
                               // finish receives the same result list instance, whose URLs follow
                               // the order of the files that succeeded.
                               Observable.just(result)
                                         .subscribe(finish);
                               if (result.size() != files.size()) {
                                   LogUtil.print("有" + errorList.size() + "张图片上传失败");
                               }
                           } else {
                               // The next upload starts only from inside this callback, so uploads
                               // never overlap.
                               uploadImage(files, index + 1, result, errorList, finish);
                           }
                       }, throwable -> {
                           // A failure counts toward completion just like a success, so one bad
                           // file does not stop the rest.
                           errorList.add(throwable.getMessage());
                           if (result.size() == files.size() - errorList.size()) {
                               Observable.just(result)
                                         .subscribe(finish);
                               if (result.size() != files.size()) {
                                   LogUtil.print("有" + errorList.size() + "张图片上传失败");
                               }
                           } else {
                               uploadImage(files, index + 1, result, errorList, finish);
                           }
                       });
    }


    /**
     * Same contract as uploadImages, with paths resolved per entity through
     * getImagePath(activity); a null or empty list never calls action.
     */
    public static void uploadImageEntity(Activity activity, List<PhotoEntity> files, Action1<ArrayList<String>> action) {
        if (files != null && files.size() > 0) {
            uploadImageEntity(activity, files, 0, Lists.newArrayList(), Lists.newArrayList(), action);
        }
    }

    @SuppressLint("CheckResult")
    private static void uploadImageEntity(Activity activity, List<PhotoEntity> files, int index, ArrayList<String> result, ArrayList<String> errorList,
                                          Action1<ArrayList<String>>
                                                  finish) {
        // Remote images are already uploaded; keep their URL as-is
        if (files.get(index).getImagePath(activity).startsWith("http")) {
            // The remote path counts as a success without any upload, so it appears in result
            // as-is, in its position among the other successes.
            result.add(files.get(index).getImagePath(activity));
            handleUpload(activity, files, index, result, errorList, finish);
        } else {
            UploadImageUtil.upload(files.get(index).getImagePath(activity),
                                   getString(R.string.oss_bucket),
                                   getString(com.sinata.hyy.R.string.oss_ak),
                                   getString(com.sinata.hyy.R.string.oss_sk),
                                   false)
                           .subscribe(s -> {
                               BDLocation location = files.get(index).mBDLocation;
                               result.add(getString(com.sinata.hyy.R.string.oss_url) + s);
                               // Successes and failures both go through handleUpload, which
                               // decides whether to finish or move to the next index.
                               handleUpload(activity, files, index, result, errorList, finish);
                           }, throwable -> {
                               errorList.add(throwable.getMessage());
                               handleUpload(activity, files, index, result, errorList, finish);
                           });
        }
    }

    /**
     * Shared continuation for uploadImageEntity. It applies the same completion rule as
     * uploadImage, where remote paths count as successes. For example, with 2 files, one remote
     * and one failing, result is 1 and errorList is 1, so 1 == 2 - 1 finishes.
     */
    private static void handleUpload(Activity activity, List<PhotoEntity> files, int index, ArrayList<String> result, ArrayList<String> errorList,
                                     Action1<ArrayList<String>> finish) {
        if (result.size() == files.size() - errorList.size()) {
            Observable.just(result)
                      .subscribe(finish);
            if (result.size() != files.size()) {
                LogUtil.print("有" + errorList.size() + "张图片上传失败");
            }
        } else {
            // Advances to the next entity; reached only while some file is still unaccounted for,
            // so index + 1 stays within the list.
            uploadImageEntity(activity, files, index + 1, result, errorList, finish);
        }
    }


}
