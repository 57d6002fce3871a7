package com.zz.soldiermarriage.ui.chatui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zz.soldiermarriage.entity.MessageEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * Controls the chat input bar: the soft keyboard, the bottom panel (page 0 emojis, page 1
 * functions), the voice mode and the send button.
 * <ul>
 * <li>emotion / add button: opens the panel on its page (hiding the keyboard and leaving voice
 * mode); pressed again while its page shows, it closes the panel and opens the keyboard;</li>
 * <li>voice button: switches between the hold-to-talk button and the text field;</li>
 * <li>text field: a touch closes the panel; while it holds text the send button replaces the add
 * button;</li>
 * <li>send button: posts the text as a text MessageEntity (type 1) on EventBus and clears the
 * field;</li>
 * <li>a touch on the content (message list) closes the panel and the keyboard.</li>
 * </ul>
 * Configure with the bind / set methods, then call build().
 */
public class EmotionInputDetector {

    private final Activity mActivity;
    private final InputMethodManager mInputManager;
    private View mEmotionLayout;
    private ViewPager mViewPager;
    private EditText mEditText;
    private View mAddButton;
    private View mSendButton;
    private View mVoiceText;

    private EmotionInputDetector(Activity activity) {
        mActivity = activity;
        mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static EmotionInputDetector with(Activity activity) {
        return new EmotionInputDetector(activity);
    }

    /**
     * The bottom panel holding the pager.
     */
    public EmotionInputDetector setEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    public EmotionInputDetector setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        return this;
    }

    @SuppressLint("ClickableViewAccessibility")
    public EmotionInputDetector bindToContent(View contentView) {
        contentView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideEmotionLayout(false);
                hideSoftInput();
            }
            return false;
        });
        return this;
    }

    @SuppressLint("ClickableViewAccessibility")
    public EmotionInputDetector bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.requestFocus();
        mEditText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && isPanelShown()) {
                hideEmotionLayout(true);
            }
            return false;
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendButton();
            }
        });
        return this;
    }

    public EmotionInputDetector bindToEmotionButton(View emotionButton) {
        emotionButton.setOnClickListener(v -> togglePanel(0));
        return this;
    }

    public EmotionInputDetector bindToAddButton(View addButton) {
        mAddButton = addButton;
        addButton.setOnClickListener(v -> togglePanel(1));
        return this;
    }

    public EmotionInputDetector bindToSendButton(View sendButton) {
        mSendButton = sendButton;
        sendButton.setOnClickListener(v -> {
            String text = mEditText.getText().toString();
            if (TextUtils.isEmpty(text.trim())) {
                return;
            }
            MessageEntity message = new MessageEntity();
            message.content = text;
            message.type = 1;
            EventBus.getDefault().post(message);
            mEditText.setText("");
        });
        return this;
    }

    public EmotionInputDetector bindToVoiceButton(View voiceButton) {
        voiceButton.setOnClickListener(v -> {
            hideEmotionLayout(false);
            if (mVoiceText.getVisibility() == View.VISIBLE) {
                showTextMode(true);
            } else {
                hideSoftInput();
                mEditText.setVisibility(View.GONE);
                mVoiceText.setVisibility(View.VISIBLE);
                updateSendButton();
            }
        });
        return this;
    }

    /**
     * The hold-to-talk button shown in voice mode.
     */
    public EmotionInputDetector bindToVoiceText(View voiceText) {
        mVoiceText = voiceText;
        return this;
    }

    /**
     * Keeps the keyboard closed when the screen opens.
     */
    public EmotionInputDetector build() {
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideSoftInput();
        updateSendButton();
        return this;
    }

    /**
     * Closes the panel; with showSoftInput the keyboard opens on the text field.
     */
    public void hideEmotionLayout(boolean showSoftInput) {
        if (isPanelShown()) {
            mEmotionLayout.setVisibility(View.GONE);
        }
        if (showSoftInput) {
            showSoftInput();
        }
    }

    public void hideSoftInput() {
        if (mEditText != null) {
            mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    /**
     * True when back closed the open panel (the caller then does nothing else).
     */
    public boolean interceptBackPress() {
        if (isPanelShown()) {
            hideEmotionLayout(false);
            return true;
        }
        return false;
    }

    private void togglePanel(int page) {
        if (isPanelShown() && mViewPager.getCurrentItem() == page) {
            hideEmotionLayout(true);
            return;
        }
        if (mVoiceText != null && mVoiceText.getVisibility() == View.VISIBLE) {
            showTextMode(false);
        }
        hideSoftInput();
        mViewPager.setCurrentItem(page);
        mEmotionLayout.setVisibility(View.VISIBLE);
    }

    private void showTextMode(boolean showSoftInput) {
        mVoiceText.setVisibility(View.GONE);
        mEditText.setVisibility(View.VISIBLE);
        updateSendButton();
        if (showSoftInput) {
            showSoftInput();
        }
    }

    private void showSoftInput() {
        mEditText.requestFocus();
        mEditText.post(() -> mInputManager.showSoftInput(mEditText, 0));
    }

    private boolean isPanelShown() {
        return mEmotionLayout != null && mEmotionLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Send replaces add while the text field is shown and holds text.
     */
    private void updateSendButton() {
        if (mSendButton == null || mAddButton == null || mEditText == null) {
            return;
        }
        boolean canSend = mEditText.getVisibility() == View.VISIBLE && mEditText.getText().length() > 0;
        mSendButton.setVisibility(canSend ? View.VISIBLE : View.GONE);
        mAddButton.setVisibility(canSend ? View.GONE : View.VISIBLE);
    }
}
