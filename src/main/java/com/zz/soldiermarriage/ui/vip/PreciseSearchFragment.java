/*
 * Builds a search screen with one text field and a start button. The field gets an image-plus-text
 * hint and two input filters that reject spaces, newlines and punctuation. The button copies the
 * text into a condition entity and opens the result list with it. The condition object is a field
 * reused across clicks, so each click overwrites its type and content before it is sent.
 */
package com.zz.soldiermarriage.ui.vip;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;

import com.biz.util.IntentBuilder;
import com.biz.viewholder.CommonViewHolder;
import com.biz.viewholder.OneButtonViewHolder;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseConfigFragment;
import com.zz.soldiermarriage.entity.VipSearchConditionEntity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description 精确搜索
 */
public class PreciseSearchFragment extends BaseConfigFragment<VipViewModel> {

    /**
     * Sent whole to the result screen under "KEY_DATA"; only type and content are set here, and
     * its other fields are left as this instance holds them.
     */
    VipSearchConditionEntity mConditionEntity = new VipSearchConditionEntity();

    public static PreciseSearchFragment newInstance() {
        Bundle args = new Bundle();
        PreciseSearchFragment fragment = new PreciseSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The key joins the class name with this instance's hash code, so two instances of this
        // fragment pass different keys.
        initViewModel(VipViewModel.class, getClass().getSimpleName() + hashCode());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText etSearch = (EditText) CommonViewHolder.inflater(mLinearLayout, R.layout.item_search_edit_layout);
        etSearch.setMaxLines(1);
        setEditTextHint(etSearch);
        // Filters run in array order, each on the output of the one before; returning an empty
        // string drops the typed chunk entirely.
        etSearch.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only a chunk that is exactly one space or one newline is dropped, e.g. a pasted
                // "a b" passes this filter unchanged.
                if (source.toString().contentEquals(" ") || source.toString().contentEquals("\n")) {
                    return "";
                }
                return source;
            }
        }, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // If any character of the chunk is in this set, the whole chunk is rejected:
                // typing "#" inserts nothing, and pasting "ab#c" inserts nothing either.
                Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) {
                    return "";
                }
                return source;
            }
        }});
        mLinearLayout.addView(etSearch);
        OneButtonViewHolder.createView(mLlContent, R.string.text_start_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mConditionEntity.type = "2";//精确搜索
                mConditionEntity.content = etSearch.getText().toString();
                // Empty input stops here with a prompt, so no result screen opens.
                if (TextUtils.isEmpty(mConditionEntity.content)) {
                    showToast("请输入关键字搜索");
                    return;
                }
                IntentBuilder.Builder().putExtra("KEY_DATA", mConditionEntity).startParentActivity(getActivity(), SearchResultFragment.class);
            }
        }).setMarginsWithDP(16, 24, 16, 80);
    }

    private void setEditTextHint(EditText etSearch) {
        //实现文本图片混排的对象
        SpannableString spannableString = new SpannableString("[icon] 请输入ID或昵称");
        //获取图片资源
        Drawable drawable = getResources().getDrawable(R.mipmap.search);

        //按图片原始尺寸指定绘制区域
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        //用ImageSpan替换开头的"[icon]"文字
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // Indices 0 to 6 cover exactly the six characters of "[icon]", leaving the space and the
        // prompt as plain text after the image.
        spannableString.setSpan(span, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        etSearch.setHint(spannableString);
    }
}
