/*
 * Shows one report in full, taken from the ReportAndFeedbackEntity that MyReportFragment passes
 * under KEY_DATA. All the work happens once in onViewCreated: the entity is read, the image grid
 * gets an adapter and its image list, and the text views are filled. No view model request is
 * made; every value shown comes from the passed entity.
 */
package com.zz.soldiermarriage.ui.mine.reportfeedback;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.biz.base.BaseLiveDataFragment;
import com.biz.base.ShowImagesActivity;
import com.biz.util.IdsUtil;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.TimeUtil;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.entity.ReportAndFeedbackEntity;
import com.zz.soldiermarriage.ui.info.PersonalInfoFragment;
import com.zz.soldiermarriage.utils.GlideImageLoader;
import com.zz.soldiermarriage.view.AppCompatRoundRectImageView;
import com.zz.soldiermarriage.view.ninegridimageview.NineGridImageView;
import com.zz.soldiermarriage.view.ninegridimageview.NineGridImageViewAdapter;

import java.util.List;

//举报详情
public class ReportDetailFragment extends BaseLiveDataFragment {

    @BindView(R.id.nglImages)
    NineGridImageView mNglImages;
    @BindView(R.id.image1)
    AppCompatRoundRectImageView mImage1;
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(com.biz.http.R.id.text2)
    TextView mText2;
    @BindView(R.id.text3)
    TextView mText3;
    @BindView(R.id.text4)
    TextView mText4;
    @BindView(R.id.text5)
    TextView mText5;
    @BindView(R.id.text6)
    TextView mText6;
    @BindView(R.id.text7)
    TextView mText7;
    @BindView(R.id.text8)
    TextView mText8;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    /**
     * Kept as a field so the mText5 click handler can read uid after onViewCreated returns.
     */
    ReportAndFeedbackEntity item;

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_detail_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("举报详情");
        // The title is set before this read, so it still shows when the extra is missing and the
        // method returns early with the layout's default content.
        item = getIntent().getParcelableExtra("KEY_DATA");
        if (item == null) return;
        // The grid asks this adapter to load each image string, to create each image view and to
        // handle taps and long presses.
        NineGridImageViewAdapter adapter = new NineGridImageViewAdapter<String>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, String s) {
                // Loads each image string with Glide through the host activity.
                GlideImageLoader.getInstance().displayImage(getBaseActivity(), s, imageView);
            }

            @Override
            protected ImageView generateImageView(Context context) {
                return super.generateImageView(context);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                // Opens the full-screen viewer on the whole list, starting at the tapped index.
                ShowImagesActivity.startActivity(imageView, list, index);
            }

            @Override
            protected boolean onItemImageLongClick(Context context, ImageView imageView, int index, List<String> list) {
                // Returning true consumes the long press, so nothing else reacts to it.
                return true;
            }
        };
        mNglImages.setAdapter(adapter);
        // IdsUtil.getList turns item.imgs into the list of image strings the grid displays.
        mNglImages.setImagesData(IdsUtil.getList(item.imgs),0);
        // The list is rebuilt from item.imgs for this check, and the image container is hidden
        // when it is empty.
        if (Lists.isEmpty(IdsUtil.getList(item.imgs))) linearLayout.setVisibility(View.GONE);
        GlideImageLoader.getInstance().displayCircleImage(getActivity(), item.photo_s, mImage1);
        mText1.setText(item.nickname);
        mText2.setText("会员ID:" + item.uid);
        // c_time is formatted unchanged, as in MyReportFragment.
        mText3.setText(TimeUtil.formatMineTime(item.c_time));
        mText4.setText(TextUtils.equals(item.status,"0") ? "处理中" : "处理完毕");
        // Status "0" shows the in-progress text in red; any other value shows the finished text in
        // grey.
        mText4.setTextColor(getResources().getColor(TextUtils.equals(item.status,"0") ? R.color.color_ff6161 : R.color.color_666666));
        RxUtil.click(mText5).subscribe(o -> {
            // Only the uid is passed, unlike the list cards, which also pass nickname, photo and
            // status.
            PersonalInfoFragment.startActivity(getActivity(), item.uid);
        });
        mText6.setText("举报类型：" + item.getReportTypeString());
        mText7.setText("举报内容：" + item.content);
        mText8.setText("客服回复：" + item.result);
        // The reply is hidden only when status is "0", so every other status shows it, including
        // null.
        mText8.setVisibility(TextUtils.equals(item.status,"0") ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; they must not be used after this point.
        unbinder.unbind();
    }
}
