/*
 * Shows a profile card for a user passed in the hosting activity's intent, and turns that user's
 * summary into a shareable QR code. onCreateView inflates the layout and binds the views.
 * onViewCreated then reads the UserEntity, fills the photo and text, and starts encoding in the
 * background. The encoded bitmap is kept in a field that the save button's click handler also
 * reads, and that handler does nothing until encoding has delivered a non-null bitmap. If no user
 * was passed, the host is finished before any view is filled.
 */
package com.zz.soldiermarriage.ui.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.alibaba.sdk.android.oss.common.utils.HttpUtil;
import com.biz.base.BaseLiveDataFragment;
import com.biz.util.BitmapUtil;
import com.biz.util.RxUtil;
import com.blankj.utilcode.util.LogUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.utils.GlideImageLoader;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

public class QrCodeCardFragment extends BaseLiveDataFragment {

    private ImageView mImage;

    private TextView mText1;
    private TextView mText2;
    private ImageView mImage1;
    private Button mButton1;
    /**
     * Read from the intent extra "KEY_DATA" in onViewCreated. The background encoder reads its
     * fields, so it must be set before encoding starts.
     */
    UserEntity mUserEntity;
    /**
     * Null until the encoder delivers a result. The save handler checks it, so taps before then
     * are ignored.
     */
    Bitmap mBitmap;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_qr_code_card, container, false);
        // Views are bound here because onViewCreated writes to them right after this returns.
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("二维码名片");
        mUserEntity = getIntent().getParcelableExtra("KEY_DATA");
        // Without this extra there is nothing to show or encode, so the host closes and the rest
        // of the setup is skipped.
        if (mUserEntity == null) {
            finish();
            return;
        }
        GlideImageLoader.getInstance().displayImage(getContext(), mUserEntity.photo_s, mImage);
        mText1.setText(mUserEntity.nickname);
        // The area parts are joined with no separator here. For example, age "25", heigh 170,
        // area1 "A" and area2 "B" give "25岁 170厘米 AB", while the QR payload below puts a space
        // between them.
        mText2.setText(mUserEntity.age + "岁 " + mUserEntity.heigh + "厘米 " + mUserEntity.area1 + mUserEntity.area2);

        // Build the share link and encode it as a QR code off the main thread
        RxUtil.newThreadSubscribe(Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                String photo_s = mUserEntity.photo_s;
                String age = mUserEntity.age;
                int heigh = mUserEntity.heigh;
                String edu = mUserEntity.getEduStr();
                String pay = mUserEntity.getPayStr();
                String addr = mUserEntity.area1 + " " + mUserEntity.area2;

                // The whole key/value string is URL-encoded as UTF-8 into the single userData
                // parameter. Its own & and = become escapes and so do not split the outer query.
                String url = "http://web.share.example/#/share?userData=" +
                        HttpUtil.urlEncode("photo_s=" + photo_s + "&age=" + age + "&heigh=" + heigh
                                + "&edu=" + edu + "&pay=" + pay + "&addr=" + addr, "utf-8");
                LogUtils.e(url);
                // Encodes a 200-pixel square code from the URL and emits it through onNext.
                subscriber.onNext(QRCodeEncoder.syncEncodeQRCode(url, 200));
            }
        }), o -> {
            // A null bitmap leaves both the image and mBitmap untouched, so the save button keeps
            // doing nothing.
            if (o != null) {
                mBitmap = o;
                mImage1.setImageBitmap(mBitmap);
            }
        });

        RxUtil.click(mButton1).subscribe(o -> {
            if (mBitmap != null) {
                // The file copy is written before the gallery copy. If the first throws, the
                // second is skipped and the user is told the save failed.
                try {
                    BitmapUtil.saveBitmap2File(getActivity(), mBitmap);
                    BitmapUtil.saveBmp2Gallery(getActivity(), mBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The text2 and image ids come from the com.biz.http R class, while the other ids come from
     * the app's own R.
     */
    private void initView(View view) {
        mText1 = (TextView) view.findViewById(R.id.text1);
        mText2 = (TextView) view.findViewById(com.biz.http.R.id.text2);
        mImage1 = (ImageView) view.findViewById(R.id.image1);
        mImage = (ImageView) view.findViewById(com.biz.http.R.id.image);
        mButton1 = (Button) view.findViewById(R.id.button1);
    }
}
