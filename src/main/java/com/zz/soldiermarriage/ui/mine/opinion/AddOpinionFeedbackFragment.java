/*
 * Screen for entering and sending feedback. It caps the text with an InputFilter, keeps a
 * "count/max" counter updated on every change, and sends the text through MineViewModel.feedback
 * when the button is clicked. When getFeedbackSuccess fires after a click here, it hides the
 * progress view, clears the field and posts OpinionEvent on EventBus. The list and tab fragments
 * listen for that event. mFeedbackPending links the click to the result so that only a reply to
 * this fragment's own submission is acted on.
 */
package com.zz.soldiermarriage.ui.mine.opinion;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.biz.base.BaseLiveDataFragment;
import com.biz.util.RxUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.event.OpinionEvent;
import com.zz.soldiermarriage.ui.mine.MineViewModel;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * 添加意见反馈
 */
public class AddOpinionFeedbackFragment extends BaseLiveDataFragment<MineViewModel> {

    @BindView(R.id.edit1)
    EditText mEdit1;
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(R.id.button1)
    Button   mButton1;

    /**
     * Defaults to 1500; setFilterLength changes this value, the counter and the input filter
     * together.
     */
    private int textMaxLength = 1500;
    /**
     * Set on click and cleared by the success observer, so a stored LiveData value replayed on a
     * fresh observe does not clear the field.
     */
    private boolean mFeedbackPending;
    Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The ViewModel is keyed by this class's canonical name.
        initViewModel(MineViewModel.class, getClass().getCanonicalName());
    }

    public static AddOpinionFeedbackFragment newInstance() {
        Bundle bundle = new Bundle();
        AddOpinionFeedbackFragment fragment = new AddOpinionFeedbackFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_add_opinion_feedback_layout, container, false);
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run after binding, since it reads mEdit1 and writes mText1.
        setFilterLength(textMaxLength);
        // Each text change triggers a recount; the combined boolean itself is ignored.
        Observable.combineLatest(RxUtil.textChanges(mEdit1), RxUtil.textChanges(mEdit1), (a, b) -> (
                true))
                .subscribe(aBoolean -> {
                    setTextString(mText1, getInputText().length() + "/" + textMaxLength);
                    // A count above the limit turns red, e.g. "1501/1500"; otherwise the normal
                    // grey colour is restored.
                    if (getInputText().length() > textMaxLength) {
                        mText1.setTextColor(Color.RED);
                    } else {
                        mText1.setTextColor(mText1.getResources().getColor(R.color.color_868686));
                    }
                });

        RxUtil.click(mButton1).subscribe(o -> {
            // Only empty text is refused; whitespace-only text is still sent.
            if (TextUtils.isEmpty(getInputText())) {
                ToastUtils.showLong("请输入反馈内容");
                return;
            }
            showProgressView();
            mFeedbackPending = true;
            mViewModel.feedback(getInputText());
        });

        // Clearing first keeps observers from stacking when the view is recreated and
        // onViewCreated runs again on the same LiveData.
        mViewModel.getFeedbackSuccess().removeObservers(this);
        mViewModel.getFeedbackSuccess().observe(this, aBoolean -> {
            if (!mFeedbackPending) {
                return;
            }
            mFeedbackPending = false;
            dismissProgressView();
            mEdit1.setText("");
            // Makes the list fragment refresh and the tab fragment switch to the list tab.
            EventBus.getDefault().post(new OpinionEvent());
        });
    }

    public void setEditLines(int line) {
        mEdit1.setLines(line);
    }

    /**
     * For example, setFilterLength(500) on an empty field shows "0/500" and stops input at 500
     * characters.
     */
    public void setFilterLength(int length) {
        textMaxLength = length;
        setTextString(mText1, getInputText().length() + "/" + textMaxLength);
        mEdit1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    protected void setTextString(TextView text, String string) {
        if (text != null) {
            text.setText(TextUtils.isEmpty(string) ? "" : string);
        }
    }

    /**
     * Returns "" before binding or after unbind, so callers never see null.
     */
    public String getInputText() {
        if (mEdit1 != null) {
            return TextUtils.isEmpty(mEdit1.getText()) ? "" : mEdit1.getText().toString();
        }else{
            return "";
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; getInputText and setTextString then fall back to their null
        // checks.
        unbinder.unbind();
    }
}
