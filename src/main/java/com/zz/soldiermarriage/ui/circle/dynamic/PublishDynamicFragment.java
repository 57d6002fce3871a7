/*
 * Composes and publishes a circle post made of text, up to nine photos and an optional location.
 * When the view is created, it restores a draft stored as JSON in SharedPreferences and fills the
 * text box and location label from it. Depending on the "KEY_IMAGE" and "KEY_BOOLEAN" intent
 * extras, it may also open the picker or camera straight away. Picked images come back through
 * onActivityResult, are compressed with Luban and added to the photo holder; the toolbar's right
 * action validates the input, uploads the photos and then asks the view model to publish. The
 * publish-success observer clears the draft, posts an event and closes, while backing out with
 * unsent input offers to discard it or save it as a draft.
 */
package com.zz.soldiermarriage.ui.circle.dynamic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.services.core.PoiItem;
import com.biz.base.BaseActivity;
import com.biz.base.BaseLiveDataFragment;
import com.biz.base.DelImageEvent;
import com.biz.util.GsonUtil;
import com.biz.util.IdsUtil;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.PhotoUtil;
import com.biz.util.RxUtil;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.commonmodel.UploadImageViewModel;
import com.zz.soldiermarriage.config.UrlConfig;
import com.zz.soldiermarriage.entity.PublishingCircleEntiy;
import com.zz.soldiermarriage.event.PublishCircleEvent;
import com.zz.soldiermarriage.ui.circle.CircleViewModel;
import com.zz.soldiermarriage.ui.image.MyMultiImageSelectorActivity;
import com.zz.soldiermarriage.ui.web.WebViewActivity;
import com.zz.soldiermarriage.utils.DialogUtils;
import com.zz.soldiermarriage.utils.ViewStringUtil;
import com.zz.soldiermarriage.viewholder.AddPhotoViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PublishDynamicFragment extends BaseLiveDataFragment<CircleViewModel> {
    @BindView(R.id.edit1)
    EditText mEdit1;
    @BindView(R.id.linearLayout)
    LinearLayout mLinearLayout;
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(com.biz.http.R.id.text2)
    TextView mText2;
    @BindView(R.id.text3)
    TextView mText3;

    /**
     * Created only when "KEY_IMAGE" is true (the default), so it stays null on text-only screens;
     * getPhotoList and the camera callbacks check for that.
     */
    AddPhotoViewHolder mAddPhotoViewHolder;

    /**
     * Set by the publish-success observer so that onBackPressed closes at once instead of
     * prompting about a draft.
     */
    boolean isPublished = false;
    /**
     * Holds the draft restored in onViewCreated, or an empty entity when none is stored; its
     * content, address and images seed the inputs.
     */
    PublishingCircleEntiy historyEntity;
    /**
     * Serves both as the EditText LengthFilter limit and as the denominator of the counter shown
     * in mText2.
     */
    private int textMaxLength = 300;//最多只能输入表情300个字符
    /**
     * SharedPreferences key for the JSON draft; it is removed on publish or discard and written by
     * the second callback of the back dialog.
     */
    private final String CIRCLE_PUBLISHING_TAG = "CIRCLE_PUBLISHING_ENTITY";

    /**
     * City name of the chosen POI; getAddress prefixes it to the label, so city "X" and title "Y"
     * give "X,Y".
     */
    String city;
    Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set up on attach, before onViewCreated, which observes mViewModel.
        initViewModel(CircleViewModel.class, getClass().getCanonicalName());
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_publish_dynamic_layout, container, false);
        // Fills mEdit1, mLinearLayout and mText1 to mText3 from the inflated layout; every later
        // view access depends on this running before onViewCreated.
        this.unbinder = ButterKnife.bind(this, contentView);

        return contentView;
    }

    /**
     * Offers two choices: index 0 takes one camera shot, and any other index opens the multi-image
     * picker limited to the slots still free out of nine.
     */
    public void showDialogPhoto() {
        final String[] items = getActivity().getResources().getStringArray(R.array.array_select_phote);
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.text_select_photo_title)
                .setItems(items, (dialog1, which) -> {
                    if (which == 0) {
                        PhotoUtil.photo(getBaseActivity(), uri -> {
                            if (mAddPhotoViewHolder !=  null) mAddPhotoViewHolder.setUri(uri);
                        });
                    } else {
                        // For example, with 4 photos already held the picker allows 9 - 4 = 5
                        // more.
                        openSysPhoto(getBaseActivity(), 9 - mAddPhotoViewHolder.getPhotoData().size(), false);
                    }
                })
                .create();

        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    /**
     * True after the screen was opened straight into the picker or camera; a RESULT_CANCELED
     * result then closes the screen, and any RESULT_OK clears the flag.
     */
    boolean shouldBack = false;
    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);

        setTitle("发布动态");
        setToolbarRightText("发布");

        // Installs the length filter and an initial counter before the draft text is restored.
        setFilterLength(textMaxLength);
        // An empty string means that no draft is stored.
        String json = SPUtils.getInstance().getString(CIRCLE_PUBLISHING_TAG, "");
        if (!TextUtils.isEmpty(json)) {
            historyEntity = GsonUtil.fromJson(json, new TypeToken<PublishingCircleEntiy>() {
            }.getType());

        } else {
            historyEntity = new PublishingCircleEntiy();
        }

        // Both sources are the same EditText, so each text change recomputes the "n/300" counter
        // and turns it red once the length exceeds textMaxLength.
        Observable.combineLatest(RxUtil.textChanges(mEdit1), RxUtil.textChanges(mEdit1), (o, o2) -> true)
                .subscribe((Boolean o) -> {
                    setTextString(mText2, getInputText().length() + "/" + textMaxLength);
                    if (getInputText().length() > textMaxLength) {
                        mText2.setTextColor(Color.RED);
                    } else {
                        mText2.setTextColor(mText2.getResources().getColor(R.color.color_868686));
                    }
                });

        // "KEY_IMAGE" defaults to true; when it is false, the photo area is hidden and the post is
        // text only.
        if (getIntent().getBooleanExtra("KEY_IMAGE", true)) {
            // The holder is seeded with the draft's images, and its picker cap of nine matches the
            // limit used in showDialogPhoto.
            mAddPhotoViewHolder = AddPhotoViewHolder.createPhotoView(getBaseActivity(), mLinearLayout, true, 3,historyEntity.imgs, 9, 5);
            mAddPhotoViewHolder.setAddPicAction(o -> showDialogPhoto());
        } else {
            mLinearLayout.setVisibility(View.GONE);
        }
        RxUtil.click(mText3)
                .subscribe((Object o) -> WebViewActivity.startWebView(getActivity(), UrlConfig.getInstance().getHostUrl() + "/love/Public/Home/matchmaker.html", "发布协议"));
        // Request code 998 is matched in onActivityResult to read the chosen POI.
        RxUtil.click(mText1).subscribe((Object o) -> IntentBuilder.Builder().startParentActivity(getActivity(), ChooseLocationFragment.class, 998));
        // Fires after publishCircle succeeds: it marks the screen as published, drops the stored
        // draft and broadcasts PublishCircleEvent before closing.
        mViewModel.getPublishSuccess().observe(this, (b) -> {
            dismissProgressView();
            isPublished = true;
            ToastUtils.showLong("发布成功");
            SPUtils.getInstance().remove(CIRCLE_PUBLISHING_TAG, true);
            EventBus.getDefault().post(new PublishCircleEvent());
            finish();
        });
        mEdit1.setText(historyEntity.content);
        // "选择位置" is the placeholder text that getAddress treats as no location.
        mText1.setText(TextUtils.isEmpty(historyEntity.address) ? "选择位置" : historyEntity.address);
        // Replaces the back arrow with a text button inflated into the toolbar, routed through
        // onBackPressed so the draft prompt still applies.
        getToolbar().setNavigationIcon(null);
        TextView textRight = (TextView) getLayoutInflater().inflate(R.layout.toolbar_right_menu_text_layout, getToolbar(), false);
        getToolbar().addView(textRight);
        textRight.setText("取消");
        textRight.setTextColor(getResources().getColor(R.color.black));
        RxUtil.click(textRight).subscribe((o) -> onBackPressed());

        if (getIntent().getBooleanExtra("KEY_IMAGE", true)) {
            shouldBack = true;
            // "KEY_BOOLEAN" (default true) chooses the nine-photo picker; false opens the camera
            // for a single shot.
            if (getIntent().getBooleanExtra("KEY_BOOLEAN", true)) {
                openSysPhoto(getBaseActivity(), 9, false);
            } else {
                PhotoUtil.photo(getBaseActivity(), uri -> {
                    if (mAddPhotoViewHolder != null) {
                        mAddPhotoViewHolder.setUri(uri);
                    }
                });
            }
        }
    }


    @Override
    protected void onToolbarRightClicked() {
        String content = getInputText();
        String address = getAddress();
        List<String> photoData = getPhotoList();
        // A photo post needs at least one photo, and the toast wording depends on camera versus
        // picker mode; only a text-only post requires text.
        if (getIntent().getBooleanExtra("KEY_IMAGE", true) && Lists.isEmpty(photoData)) {
            if (!getIntent().getBooleanExtra("KEY_BOOLEAN", true)) {
                ToastUtils.showLong("请拍照发布");
            } else {
                ToastUtils.showLong("请选择照片发布");
            }
            return;
        }
        if (!getIntent().getBooleanExtra("KEY_IMAGE", true) && TextUtils.isEmpty(content)) {
            ToastUtils.showLong("请输入要发布的内容");
            return;
        }
        showProgressView();
        // Photos are uploaded first and the returned paths are joined by IdsUtil into one string;
        // an empty result only hides the progress view, without publishing. Without photos,
        // publishCircle receives an empty image string.
        if (Lists.isNotEmpty(photoData)) {
            UploadImageViewModel.uploadImages(photoData, paths -> {
                if (Lists.isNotEmpty(paths)) {
                    mViewModel.publishCircle(content, IdsUtil.toString(paths), address);
                } else {
                    dismissProgressView();
                }
            });
        } else {
            mViewModel.publishCircle(content, "", address);
        }
    }

    /**
     * 获取地址信息
     * @return
     */
    public String getAddress() {
        // Returns "" when the view is unbound, the label is empty or it still shows the
        // placeholder; otherwise it returns the label, prefixed with city and a comma when a city
        // is set.
        if (mText1 != null) {
            if (!TextUtils.isEmpty(mText1.getText().toString()) && !TextUtils.equals("选择位置", mText1.getText().toString())) {
                return TextUtils.isEmpty(city) ? mText1.getText().toString() : city + "," + mText1.getText().toString();
            }
        }
        return "";
    }

    /**
     * 获取到发布的图片
     * @return
     */
    public List<String> getPhotoList() {
        // Falls back to an empty list when there is no photo holder.
        List<String> photoList = Lists.newArrayList();
        if (mAddPhotoViewHolder != null) {
            photoList = mAddPhotoViewHolder.getData();
        }
        return photoList;
    }

    /**
     * 获取到发布的文本
     * @return
     */
    public String getInputText() {
        // An unbound or empty field yields "", so callers can take its length directly.
        if (mEdit1 != null) {
            if (!TextUtils.isEmpty(mEdit1.getText())) {
                return mEdit1.getText().toString();
            }
        }

        return "";
    }

    /**
     * 设置输入的最大的长度
     * @param length
     */
    public void setFilterLength(int length) {
        setTextString(mText2, getInputText().length() + "/" + textMaxLength);
        //设定最多可输入的字符数
        mEdit1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /**
     * Launches the multi-image selector with request code 23, which onActivityResult handles;
     * maxCount caps the selection and camera sets the picker's "show_camera" extra.
     */
    public static void openSysPhoto(final BaseActivity context, int maxCount, boolean camera) {
        Intent intent = new Intent(context, MyMultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", camera);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", maxCount);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        context.startActivityForResult(intent, 23);
    }

    /**
     * 设置TextView的显示内容和显示
     * @param view
     * @param text
     */
    protected void setTextString(TextView view, String text) {
        if(view != null) {
            // Null or empty text is shown as "".
            view.setText(TextUtils.isEmpty(text) ? "" : text);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this call the bound view fields are null, which getInputText and getAddress check
        // for.
        this.unbinder.unbind();
    }

    @Override
    public boolean onBackPressed() {
        // Already published: it closes without touching the draft, since the success observer has
        // removed it.
        if (isPublished) {
            finish();
            return super.onBackPressed();
        }
        String content = getInputText();
        String address = getAddress();
        List<String> photoData = getPhotoList();
        // When there is no text, no photos and no location, the stored draft is removed so that an
        // older draft is not restored next time.
        if (TextUtils.isEmpty(content) && Lists.isEmpty(photoData) && TextUtils.isEmpty(address)) {
            SPUtils.getInstance().remove(CIRCLE_PUBLISHING_TAG, true);
            finish();
            return super.onBackPressed();
        }
        // The first callback discards the draft and finishes; the second saves the current text,
        // address and photos as JSON, which onViewCreated restores. The method returns false while
        // the dialog decides.
        DialogUtils.showTipDialog(getBaseActivity(), "提示", "您有未发送的动态，确认要取消吗？", "取消", "点错，不取消", R.color.color_button_press_bg, false,
                (o) -> {
                    SPUtils.getInstance().remove(CIRCLE_PUBLISHING_TAG, true);
                    finish();
                },
                (o -> SPUtils.getInstance().put(CIRCLE_PUBLISHING_TAG, GsonUtil.toJson(new PublishingCircleEntiy(getInputText(), getAddress(), getPhotoList())))));
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result clears shouldBack, so a later cancel no longer closes the screen.
        if (resultCode == Activity.RESULT_OK) {
            shouldBack = false;
            if (requestCode == 23) {
                ArrayList<String> list = data.getStringArrayListExtra("select_result");
                if (Lists.isNotEmpty(list)) {
                    // Luban compresses the selected images, leaving files under 100 KB as they
                    // are, and each onSuccess adds one resulting file path to the holder.
                    Luban.with(getActivity())
                            .load(list)
                            .ignoreBy(100)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    showProgressView();
                                }

                                @Override
                                public void onSuccess(File file) {
                                    dismissProgressView();
                                    mAddPhotoViewHolder.addNetPhoto(file.getAbsolutePath());
                                }

                                @Override
                                public void onError(Throwable e) {
                                    dismissProgressView();
                                }
                            }).launch();
                }
            } else if (requestCode == PhotoUtil.REQUEST_CAMERA) {
                if (mAddPhotoViewHolder != null) {
                    mAddPhotoViewHolder.onActivityResult(requestCode, resultCode, data);
                }
            }
            // Location result: with no data, the label resets to the placeholder and city is
            // cleared; otherwise the POI is parsed from JSON and supplies the city and the title.
            if (requestCode == 998) {
                if (data == null) {
                    mText1.setText("选择位置");
                    city = "";
                } else {
                    String itemInfo = data.getStringExtra("poiItem");
                    PoiItem item = GsonUtil.fromJson(itemInfo, PoiItem.class);
                    city = item.getCityName();
                    mText1.setText(ViewStringUtil.notNull(item.getTitle()));

                }
            }

        } else if (resultCode == Activity.RESULT_CANCELED && shouldBack) {
            finish();
        }

    }


    @Subscribe
    public void onMessageEvent (DelImageEvent event) {
        if (event != null) {
            mAddPhotoViewHolder.getData();
            mAddPhotoViewHolder.remove(event.getPosition());
        }
    }
}
