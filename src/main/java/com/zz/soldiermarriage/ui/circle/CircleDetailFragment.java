/*
 * Shows the detail page of one circle post and lets the viewer like it, follow its author,
 * comment, reply to or delete comments, and delete their own post. The post id comes from the
 * intent extra "KEY_ID" and goes to CircleViewModel.circleDetail. The getCircle observer renders
 * the post through initData and keeps it in item. Each action calls a view-model method, and its
 * success observer updates item or reloads the detail, then posts a RefreshCircleEvent carrying
 * mPosition and mType. The reply target selectedComment is shared state: it is set by an EventBus
 * CircleCommentEntity event and cleared on success, cancel or keyboard hide.
 */
package com.zz.soldiermarriage.ui.circle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.biz.base.BaseLiveDataFragment;
import com.biz.helper.InputManagerHelper;
import com.biz.util.IdsUtil;
import com.biz.util.Lists;
import com.biz.util.LogUtil;
import com.biz.util.RxUtil;
import com.biz.util.TimeUtil;
import com.biz.view.KeyboardListenLayout;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.adapter.PhotoAdapter;
import com.zz.soldiermarriage.bottomsheet.BottomSheetBuilder;
import com.zz.soldiermarriage.bottomsheet.BottomSheetMultipleItem;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.CircleCommentEntity;
import com.zz.soldiermarriage.entity.CircleEntity;
import com.zz.soldiermarriage.event.PublishCircleEvent;
import com.zz.soldiermarriage.event.RefreshCircleEvent;
import com.zz.soldiermarriage.ui.info.PersonalInfoFragment;
import com.zz.soldiermarriage.ui.info.SimpleUserEntity;
import com.zz.soldiermarriage.utils.DialogUtils;
import com.zz.soldiermarriage.utils.GlideImageLoader;
import com.zz.soldiermarriage.view.AppCompatRoundRectImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CircleDetailFragment extends BaseLiveDataFragment<CircleViewModel> {


    @BindView(R.id.image1)
    AppCompatRoundRectImageView mImage1;
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(R.id.image2)
    ImageView mImage2;
    @BindView(R.id.image3)
    ImageView mImage3;
    @BindView(R.id.text9)
    TextView mText9;
    @BindView(com.biz.http.R.id.text2)
    TextView mText2;
    @BindView(R.id.text3)
    TextView mText3;
    @BindView(R.id.recyclerView)
    RecyclerView imageListView;
    @BindView(R.id.image4)
    ImageView mImage4;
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
    @BindView(R.id.textPraise)
    RadioButton textPraise;
    @BindView(R.id.textComment)
    RadioButton textComment;
    @BindView(R.id.keyboardLayout)
    KeyboardListenLayout mKeyboardLayout;
    @BindView(R.id.button1)
    Button mButton1;
    @BindView(R.id.edit1)
    EditText mEdit1;
    @BindView(R.id.inputLayout)
    LinearLayout mInputLayout;
    @BindView(R.id.frameHolder)
    FrameLayout frameHolder;

    /**
     * List position read from the intent extra "key_position", default 0; it is copied into every
     * RefreshCircleEvent this fragment posts.
     */
    private int mPosition;


    /**
     * Read from the intent extra "KEY_TYPE", default 0, and sent along with mPosition in each
     * RefreshCircleEvent.
     */
    private int mType;//类型
    /**
     * Kept as a field so the sheet's own item-click lambda can dismiss it.
     */
    private BottomSheetDialog mSheetDialog;
    Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs in onAttach, which Android calls before onCreateView, so mViewModel already exists
        // when onViewCreated starts observing it.
        initViewModel(CircleViewModel.class, getClass().getCanonicalName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_discover_detail, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        mPosition = getIntent().getIntExtra("key_position", 0);
        mType = getIntent().getIntExtra("KEY_TYPE", 0);
        // "KEY_KEY1" of 0 or absent checks the praise tab; any other value checks the comment tab.
        // initData later reads this checked state to choose the first child list.
        if (getIntent().getIntExtra("KEY_KEY1", 0) == 0) {
            textPraise.setChecked(true);
        } else {
            textComment.setChecked(true);
        }
        return rootView;
    }

    /**
     * Last post delivered by the detail LiveData, null until the first load. The send button, the
     * success observers and post deletion all read its cid or counts.
     */
    CircleEntity item;

    /**
     * Rebuilds every part of the header from entity and then shows the matching child list. It
     * runs on each detail load and again after each local count or follow change.
     */
    public void initData(CircleEntity entity) {
        if (entity != null) {
            // The follow button is hidden when the post belongs to the logged-in user.
            if (TextUtils.equals(entity.uid, Global.getUser().getUserid())) {
                mText9.setVisibility(View.GONE);
            }
            // is_focus 0 means not followed yet: show the follow label with an icon. Otherwise
            // show the followed label on a gray background with no icon.
            if (entity.is_focus == 0) {
                mText9.setText("关注");
                mText9.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.selector_like_white_red, 0, 0, 0);
                mText9.setBackground(mText9.getResources().getDrawable(R.drawable.btn_corner17_selector));
            } else {
                mText9.setText("已关注");
                mText9.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                mText9.setBackground(mText9.getResources().getDrawable(R.drawable.shape_corner22_gray_bg2));
            }
            RxUtil.click(mText9).subscribe(o -> {
                showProgressView();
                // Sends the flipped state: is_focus 0 requests 1, any other value requests 0. The
                // progress view is closed by the getFocusSuccess observer.
                mViewModel.focus(entity.uid, 0, entity.is_focus == 0 ? 1 : 0);
            });
            GlideImageLoader.getInstance().displayImage(mImage1.getContext(), entity.photo_s, mImage1);
            RxUtil.click(mImage1).subscribe(o -> PersonalInfoFragment.startActivity((Activity) mImage1.getContext(), new SimpleUserEntity.Builder().setUserId(entity.uid).setAge(String.valueOf(entity.age)).setGrade(entity.grade).setNickname(entity.nickname).setJob(entity.job).setPhoto_s(entity.photo_s).setStatus(entity.status).build()));
            // For example, nickname "Li" with ids 12 renders as "Li|12号".
            setText(mText1, entity.nickname + "|" + entity.ids + "号");
            // Collects only the parts that are present: a non-empty area, a non-zero age, and the
            // job unless it is the "未填写" placeholder. For example, area "X", age 25 and a
            // placeholder job render as "X | 25岁".
            List<String> strings = Lists.newArrayList();
            if (!TextUtils.isEmpty(entity.area1)) {
                strings.add(entity.area1);
            }
            if (entity.age != 0) {
                strings.add(entity.age + "岁");
            }
            if (!TextUtils.equals(entity.getJobStr(), "未填写")) {
                strings.add(entity.getJobStr());
            }
            setText(mText2, IdsUtil.toString(strings, " | "));
            mImage2.setVisibility(entity.isVip() ? View.VISIBLE : View.GONE);
            // mImage3 is shown only when status is exactly "1".
            mImage3.setVisibility(TextUtils.equals(entity.status, "1") ? View.VISIBLE : View.GONE);
            setText(mText3, entity.content);
            // The address icon and both address texts are shown or hidden together, based on
            // whether address is empty.
            mText4.setVisibility(TextUtils.isEmpty(entity.address) ? View.GONE : View.VISIBLE);
            mImage4.setVisibility(TextUtils.isEmpty(entity.address) ? View.GONE : View.VISIBLE);
            mText5.setVisibility(TextUtils.isEmpty(entity.address) ? View.GONE : View.VISIBLE);

            List<String> address = IdsUtil.getList(entity.address);
            // An address that splits into exactly two parts fills mText4 and mText5. Any other
            // shape leaves mText4 blank and puts the whole raw string in mText5.
            if (Lists.isNotEmpty(address) && address.size() == 2) {
                setText(mText4, address.get(0));
                setText(mText5, address.get(1));
            } else {
                setText(mText4, "");
                setText(mText5, entity.address);
            }
            setText(mText6, TimeUtil.formatCircleTime(entity.c_time));
            mText7.setCompoundDrawablesWithIntrinsicBounds(entity.is_like == 0 ? R.mipmap.praise : R.mipmap.praise_selected, 0, 0, 0);
            setText(mText7, String.valueOf(entity.likes_count));
            setText(mText8, String.valueOf(entity.comments_count));
            RxUtil.click(mText7).subscribe(o -> {
                // Only an unliked post sends a like. Clicking an already-liked post does nothing,
                // because no unlike call exists here.
                if (entity.is_like == 0) {
                    showProgressView();
                    mViewModel.likeCircle(entity.cid, 0);
                }
            });
            // Images show in a three-column grid, and the RecyclerView is hidden when imgs is
            // empty. Nested scrolling is turned off so the grid scrolls with the page.
            List<String> images = IdsUtil.getList(entity.imgs);
            imageListView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            imageListView.setNestedScrollingEnabled(false);
            PhotoAdapter imageAdapter = new PhotoAdapter(R.layout.item_image_layout, images);
            imageListView.setAdapter(imageAdapter);
            if (TextUtils.isEmpty(entity.imgs)) {
                imageListView.setVisibility(View.GONE);
            } else {
                imageListView.setVisibility(View.VISIBLE);
            }

            textPraise.setText("赞(" + entity.likes_count + ")");
            textComment.setText("评论(" + entity.comments_count + ")");
            // The current radio state picks the tab, so a re-render after an action keeps the tab
            // the user is on.
            setTab(entity, textPraise.isChecked() ? 0 : 1);
            RxUtil.click(textPraise).subscribe(o -> setTab(entity, 0));
            RxUtil.click(textComment).subscribe(o -> setTab(entity, 1));
        }
        // Only the post's owner gets the toolbar's right image, and clicking it opens the delete
        // sheet.
        if (entity != null && TextUtils.equals(Global.getUser().getUserid(), entity.uid)) {
            setToolbarRightImageRes(R.mipmap.more_read);
        }
    }

    @Override
    protected void onToolbarRightClicked() {
        createBottomSheet();
    }

    CirclePraiseListFragment mFragment1;
    CircleCommentListFragment mFragment2;

    /**
     * Type 0 shows the praise list and any other value shows the comment list. Each child fragment
     * is created on first use and later refreshed with repalceData, then swapped into frameHolder.
     * commitAllowingStateLoss lets the swap run even after the activity has saved its state.
     */
    public void setTab(CircleEntity entity, int type) {
        if (type == 0) {
            if (mFragment1 == null) {
                mFragment1 = CirclePraiseListFragment.newInstance(entity.likesUserInfo);
            } else {
                mFragment1.repalceData(entity.likesUserInfo);
            }
            getFragmentManager().beginTransaction().replace(R.id.frameHolder, mFragment1).commitAllowingStateLoss();
            frameHolder.invalidate();
        } else {
            if (mFragment2 == null) {
                mFragment2 = CircleCommentListFragment.newInstance(entity.commentsList);
            } else {
                mFragment2.repalceData(entity.commentsList);
            }
            getFragmentManager().beginTransaction().replace(R.id.frameHolder, mFragment2).commitAllowingStateLoss();
            frameHolder.invalidate();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("详情");
        // Binds the keyboard-aware layout with an offset of 20 so the input row stays above the
        // soft keyboard.
        InputManagerHelper.attachToActivity(getActivity())
                .bind(mKeyboardLayout)
                .offset(20);
        showProgressView();
        mViewModel.circleDetail(getIntent().getStringExtra("KEY_ID"));
        // initData renders the entity first, then item keeps it for later actions.
        mViewModel.getCircle().observe(this, o -> {
            dismissProgressView();
            initData(o);
            item = o;
        });
        // An empty input only shows a toast. With no reply target the parent id is "0"; otherwise
        // it is the selected comment's id.
        RxUtil.click(mButton1).subscribe(o -> {
            String value = mEdit1.getText().toString();
            if (TextUtils.isEmpty(value)) {
                ToastUtils.showLong("请输入要评论的内容");
                return;
            }
            if (item == null) return;
            mEdit1.setHint("发布评论");
            showProgressView();
            mViewModel.commentCircle(item.cid, selectedComment == null ? "0" : selectedComment.id, value, 1);
        });
        // The input row, send button and edit field are passed to the activity so that touching
        // them is not treated as a reason to hide the keyboard.
        getBaseActivity().setCannotHideInputViews(Lists.newArrayList(mInputLayout, mButton1, mEdit1));
        // The like count is increased locally for an instant re-render, and a like=1 event goes to
        // the list. The detail is also fetched again, and its observer closes the progress view.
        mViewModel.getLikeSuccess().observe(this, o -> {
            mViewModel.circleDetail(getIntent().getStringExtra("KEY_ID"));
            if (item != null) {
                item.likes_count += 1;
                initData(item);
                RefreshCircleEvent event = new RefreshCircleEvent();
                event.like = 1;
                event.position = mPosition;
                event.type = mType;
                EventBus.getDefault().post(event);
            }
        });

        mViewModel.getFocusSuccess().observe(this, o -> {
            dismissProgressView();
            if (item != null) {
                // Flips the follow flag locally. The event's focus is 1 for now followed and 2 for
                // now unfollowed.
                item.is_focus = item.is_focus == 0 ? 1 : 0;
                initData(item);
                RefreshCircleEvent event = new RefreshCircleEvent();
                event.focus = item.is_focus == 0 ? 2 : 1;
                event.position = mPosition;
                event.type = mType;
                EventBus.getDefault().post(event);
            }
        });
        // After a comment succeeds: the reply target is cleared, the count goes up, the input is
        // emptied, a comment=1 event is posted, the detail is reloaded and the keyboard is hidden.
        mViewModel.getCommentCSuccess().observe(this, o -> {
            selectedComment = null;
            if (item != null) {
                item.comments_count += 1;
                initData(item);
            }
            setText(mEdit1, "");
            RefreshCircleEvent event = new RefreshCircleEvent();
            event.comment = 1;
            event.position = mPosition;
            event.type = mType;
            EventBus.getDefault().post(event);
            mViewModel.circleDetail(getIntent().getStringExtra("KEY_ID"));
            KeyboardUtils.hideSoftInput(mEdit1);
        });
        // After a comment is deleted, the count is not changed locally; the reloaded detail brings
        // the new list, and a comment=2 event goes out.
        mViewModel.getDelCommentSuccess().observe(this, o -> {
            selectedComment = null;
            dismissProgressView();
            RefreshCircleEvent event = new RefreshCircleEvent();
            event.comment = 2;
            event.position = mPosition;
            event.type = mType;
            EventBus.getDefault().post(event);
            mViewModel.circleDetail(getIntent().getStringExtra("KEY_ID"));
        });

        // Once the soft keyboard is no longer visible, the pending reply target is dropped.
        KeyboardUtils.registerSoftInputChangedListener(getBaseActivity(), height -> {
            LogUtil.print("height:" + height);
            if (!KeyboardUtils.isSoftInputVisible(getBaseActivity())) {
                selectedComment = null;
            }
        });
        // After the post is deleted, a PublishCircleEvent is broadcast and this screen closes.
        mViewModel.getDelSuccess().observe(this, o -> {
            ToastUtils.showLong("删除成功");
            EventBus.getDefault().post(new PublishCircleEvent());
            finish();
        });
        // When "KEY_KEY2" is true the keyboard opens for the input field, delayed 300 ms after
        // view creation.
        if (getIntent().getBooleanExtra("KEY_KEY2", false)) {
            mEdit1.postDelayed(() -> KeyboardUtils.showSoftInput(mEdit1), 300);
        }

        // When the keyboard is hidden, drop the reply target and restore the default hint
        mKeyboardLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // Holds the previous state, so the hint is reset only when the keyboard goes
                    // from shown to hidden, not on every layout pass.
                    private boolean keyboardShown;

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        mKeyboardLayout.getWindowVisibleDisplayFrame(r);
                        int screenHeight = mKeyboardLayout.getRootView().getHeight();
                        // The keyboard height is estimated as root height minus the bottom of the
                        // visible frame. For example, with a root of 2000 and a bottom of 1200 the
                        // gap is 800, at least 2000/4 = 500, so the keyboard counts as shown; with
                        // a bottom of 1900 the gap is 100, so it counts as hidden.
                        int keypadHeight = screenHeight - r.bottom;
                        if (keypadHeight < screenHeight / 4) {
                            if (keyboardShown) {
                                mEdit1.setHint("发布评论");
                                selectedComment = null;
                            }
                            keyboardShown = false;
                        } else {
                            keyboardShown = true;
                        }
                    }
                });
    }

    /**
     * Comment the next send replies to, or the one awaiting delete confirmation; null means a
     * top-level comment.
     */
    CircleCommentEntity selectedComment;

    @Subscribe
    public void onMessageEvent(CircleCommentEntity entity) {
        if (entity != null) {
            selectedComment = entity;
            if (TextUtils.equals(entity.uid, Global.getUser().getUserid())) {
                DialogUtils.showTipDialog(getBaseActivity(), "提示", "确认删除该条评论？", "取消", "确定", R.color.color_button_press_bg, false, o -> selectedComment = null, o -> {
                    if (selectedComment != null) {
                        showProgressView();
                        mViewModel.delComment(selectedComment.id, 1);
                    }
                });
            } else {
                mEdit1.setHint("回复" + selectedComment.nickname);
                KeyboardUtils.showSoftInput(mEdit1);
            }
        }
    }

    /**
     * Opens a sheet with delete and cancel. Delete opens a confirmation whose positive button
     * deletes the post by cid, and the sheet is dismissed in both cases. The local String named
     * item hides the field, so the field is reached as this.item.
     */
    private void createBottomSheet() {
        mSheetDialog = BottomSheetBuilder.createPhotoBottomSheet(getActivity(), Lists.newArrayList("删除", "取消"), (adapter, view, position) -> {
            BottomSheetMultipleItem sheetItem = (BottomSheetMultipleItem) adapter.getItem(position);
            if (sheetItem != null) {
                String item = sheetItem.getItem();
                switch (item) {
                    case "删除":
                        DialogUtils.showTipDialog(getBaseActivity(), "提示", "你要删除此动态吗？", "删除", "点错,不删除", R.color.color_button_press_bg, false, o -> {
                            showProgressView();
                            mViewModel.delCircle(this.item.cid);
                        }, o -> {
                            //do nothing
                        });
                        mSheetDialog.dismiss();
                        break;
                    case "取消":
                    default:
                        mSheetDialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Shows null or empty input as "", so a missing entity field never shows as "null" text.
     */
    private void setText(TextView textView, String value) {
        value = TextUtils.isEmpty(value) ? "" : value;
        textView.setText(value);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound view fields once the view is gone.
        unbinder.unbind();
    }
}
