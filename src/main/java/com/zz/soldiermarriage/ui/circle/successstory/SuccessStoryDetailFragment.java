/*
 * Shows one success story with its two-level comment thread, and lets the user post, reply to or
 * delete comments. The story id comes from the launching intent's KEY_ID extra. onViewCreated asks
 * the CircleViewModel for the detail, and each emission of that LiveData refills every view,
 * rebuilds both recycler adapters and sets the send-button handler. The field selectedComment is
 * the shared state: a tap on a comment sets it, the send button reads it to pick the parent id,
 * and the delete dialog reads it to pick the comment to remove. After a successful post or delete,
 * the fragment clears selectedComment and requests the detail again, so the page redraws from
 * fresh data.
 */
package com.zz.soldiermarriage.ui.circle.successstory;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.biz.base.BaseLiveDataFragment;
import com.biz.helper.InputManagerHelper;
import com.biz.util.IdsUtil;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.TimeUtil;
import com.biz.view.KeyboardListenLayout;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.StoryCommentEntity;
import com.zz.soldiermarriage.entity.StoryEntity;
import com.zz.soldiermarriage.ui.circle.CircleViewModel;
import com.zz.soldiermarriage.utils.DialogUtils;
import com.zz.soldiermarriage.utils.GlideImageLoader;
import com.zz.soldiermarriage.view.AppCompatRoundRectImageView;

import java.util.List;

public class SuccessStoryDetailFragment extends BaseLiveDataFragment<CircleViewModel> {

    @BindView(R.id.text1)   //帖子标题
    TextView mText1;
    @BindView(R.id.text2)     //时间
    TextView mText2;
    @BindView(R.id.text3)     //浏览数量
    TextView mText3;
    @BindView(R.id.image1)
    ImageView mImage1;
    @BindView(R.id.recyclerView1)
    RecyclerView mRecyclerView1;
    @BindView(R.id.recyclerView2)
    RecyclerView mRecyclerView2;
    @BindView(R.id.edit1)
    EditText mEdit1;
    @BindView(R.id.button1)
    Button mButton1;
    @BindView(R.id.inputLayout)
    LinearLayout mInputLayout;
    @BindView(R.id.keyboardLayout)
    KeyboardListenLayout mKeyboardLayout;

    @BindView(R.id.text4)
    TextView mText4;
    @BindView(R.id.image12)
    AppCompatRoundRectImageView mImage12;
    @BindView(R.id.image13)
    AppCompatRoundRectImageView mImage13;
    @BindView(R.id.text11)
    TextView mText11;
    @BindView(R.id.text12)
    TextView mText12;
    @BindView(R.id.text13)
    TextView mText13;
    @BindView(R.id.text14)
    TextView mText14;
    @BindView(R.id.text5)
    TextView mText5;
    /**
     * Holds the binding made in onCreateView; onDestroyView releases it, after which the bound
     * view fields are null.
     */
    Unbinder unbinder;


    /**
     * Adapter for top-level comments in mRecyclerView2; it is replaced by a new instance on every
     * detail emission.
     */
    private CommonAdapter<StoryCommentEntity> mAdapter;

    /**
     * The comment that the next post replies to or the next delete removes; null means the next
     * post is a new top-level comment, sent with parent id "0".
     */
    StoryCommentEntity selectedComment;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keys the view model by this class's canonical name alone, whereas SuccessStoryFragment
        // also appends its TYPE argument to the key.
        initViewModel(CircleViewModel.class, getClass().getCanonicalName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_success_story_detail, container, false);
        // Binding must happen before onViewCreated runs, because that method touches the bound
        // fields straight away.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("详情");
        // The progress view shown here is dismissed by the first detail callback.
        showProgressView();
        InputManagerHelper.attachToActivity(getActivity()).bind(mKeyboardLayout).offset(20);
        // Requests the story whose id was put under KEY_ID by SuccessStoryFragment's item click;
        // the result arrives through getStoryDetail below.
        mViewModel.storyDetail(getIntent().getStringExtra("KEY_ID"));
        mViewModel.getStoryDetail().observe(this, new Observer<StoryEntity>() {
            @Override
            public void onChanged(@Nullable StoryEntity storyEntity) {
                dismissProgressView();
                mText1.setText(storyEntity.title);
                // c_time is in seconds and the formatter takes milliseconds; the L suffix keeps
                // the product in long range, e.g. 1500000000 becomes 1500000000000.
                mText2.setText(TimeUtil.format(storyEntity.c_time * 1000L, "yyyy-MM-dd HH:mm"));
                mText3.setText(storyEntity.browse_num);
                mText4.setText(storyEntity.comments_count);
                mText5.setText(storyEntity.content);


                GlideImageLoader.getInstance().displayImage(getActivity(), storyEntity.img, mImage1);
                GlideImageLoader.getInstance().displayImage(getActivity(), storyEntity.cphoto_s, mImage12);
                mText13.setText(storyEntity.cnickname);
                GlideImageLoader.getInstance().displayImage(getActivity(), storyEntity.photo_s, mImage13);
                mText14.setText(storyEntity.nickname);
                // The heading is a fixed prefix followed by the label from getTypeString.
                mText11.setText("我们" + storyEntity.getTypeString());
                mText12.setText(TimeUtil.format(storyEntity.c_time * 1000L, "yyyy-MM-dd HH:mm"));
                mRecyclerView1.setAdapter(new CommonAdapter<String>(R.layout.item_story_image_layout, (holder, item) -> {
                    GlideImageLoader.getInstance().displayImage(getActivity(), item, (ImageView) holder.getView(R.id.icon));
                }));
                // Nested scrolling is turned off so the image grid moves with the outer page
                // instead of scrolling on its own.
                mRecyclerView1.setNestedScrollingEnabled(false);
                List<String> temps = Lists.newArrayList();
                // imgs is split into a list by IdsUtil and copied into a new list before the
                // adapter receives it.
                temps.addAll(IdsUtil.getList(storyEntity.imgs));
                ((CommonAdapter) mRecyclerView1.getAdapter()).setNewData(temps);
                // Each top-level row shows one comment, and its own inner list shows that
                // comment's replies from item.list.
                mRecyclerView2.setAdapter(mAdapter = new CommonAdapter<StoryCommentEntity>(R.layout.item_comment_layout, (holder, item) -> {
                    ImageView imageview = holder.getView(R.id.image1);
                    GlideImageLoader.getInstance().displayImage(imageview.getContext(), item.photo_s, imageview);
                    holder.setText(R.id.text1, item.nickname)
                            .setText(R.id.text2, item.content)
                            .setText(R.id.text3, TimeUtil.formatCircleTime(item.c_time));
                    RecyclerView recyclerview = holder.getView(R.id.recyclerView1);
                    List<StoryCommentEntity> list = item.list;
                    // The inner reply list takes no space when item.list has no entries.
                    recyclerview.setVisibility(Lists.isNotEmpty(list) ? View.VISIBLE : View.GONE);
                    addItemDecorationLine(recyclerview);
                    recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerview.setNestedScrollingEnabled(false);
                    // Reply rows reuse the comment layout, but with a different background and a
                    // label naming the parent comment's author.
                    CommonAdapter adapter = new CommonAdapter<StoryCommentEntity>(R.layout.item_comment_layout, (holder1, item1) -> {
                        holder1.itemView.setBackgroundColor(getResources().getColor(R.color.color_background));
                        ImageView imageview1 = holder1.getView(R.id.image1);
                        GlideImageLoader.getInstance().displayImage(imageview1.getContext(), item1.photo_s, imageview1);
                        holder1.setText(R.id.text1, item1.nickname)
                                .setGone(R.id.huifu, true)
                                .setText(R.id.huifu, "回复" + item.nickname + "：")
                                .setText(R.id.text2, item1.content)
                                .setText(R.id.text3, TimeUtil.formatCircleTime(item1.c_time));
                        // Tapping a reply acts only when the reply belongs to the current user,
                        // and then it offers to delete it; other users' replies do nothing when
                        // tapped.
                        RxUtil.click(holder1.itemView).subscribe(o -> {
                            if (TextUtils.equals(item1.uid, Global.getUser().getUserid())) {
                                selectedComment = item1;
                                deleteCommtent();
                            }
                        });
                    });
                    recyclerview.setAdapter(adapter);
                    adapter.setNewData(list);
                    // Tapping a top-level comment always selects it. If the comment is the user's
                    // own, a delete prompt opens; otherwise the keyboard opens and the hint names
                    // the author, falling back to the default hint when the nickname is empty.
                    RxUtil.click(holder.itemView).subscribe(o -> {
                        selectedComment = item;
                        if (TextUtils.equals(item.uid, Global.getUser().getUserid())) {
                            deleteCommtent();
                        } else {
                            KeyboardUtils.showSoftInput(mEdit1);
                            mEdit1.setHint(TextUtils.isEmpty(selectedComment.nickname)?"发布评论":"回复"+selectedComment.nickname);
                        }
                    });
                }));
                mRecyclerView2.setNestedScrollingEnabled(false);
                mAdapter.setNewData(storyEntity.commentsList);
                // Empty input shows a toast and sends nothing. Otherwise the comment goes to the
                // story with the selected comment's id as parent, or "0" when nothing is selected;
                // the trailing 2 is the same type value that delComment receives.
                RxUtil.click(mButton1).subscribe(o -> {
                    String temp = mEdit1.getText().toString();
                    if (TextUtils.isEmpty(temp)) {
                        ToastUtils.showLong("请输入要评论的内容");
                        return;
                    }
                    showProgressView();
                    mViewModel.commentCircle(storyEntity.id, selectedComment == null ? "0" : selectedComment.id, temp, 2);
                });
            }
        });
        // Added once here rather than in the detail callback, so repeated emissions do not stack
        // decorations on mRecyclerView2.
        addItemDecorationLine(mRecyclerView2);
        // After a post succeeds, the selection, text and hint are reset, the keyboard is hidden,
        // and the detail is reloaded so the new comment appears. The reload's callback dismisses
        // the progress view that was shown on send.
        mViewModel.getCommentCSuccess().observe(this, aBoolean -> {
            selectedComment = null;
            mEdit1.setText("");
            mEdit1.setHint("发布评论");
            mViewModel.storyDetail(getIntent().getStringExtra("KEY_ID"));
            KeyboardUtils.hideSoftInput(mEdit1);
        });
        // After a delete succeeds, the selection is cleared and the detail is reloaded so the
        // removed comment disappears.
        mViewModel.getDelCommentSuccess().observe(this, aBoolean -> {
            selectedComment = null;
            dismissProgressView();
            mViewModel.storyDetail(getIntent().getStringExtra("KEY_ID"));
        });
    }

    /**
     * Asks for confirmation before deleting selectedComment. Cancel clears the selection; confirm
     * sends the delete, and the result comes back through getDelCommentSuccess.
     */
    private void deleteCommtent() {
        DialogUtils.showTipDialog(getBaseActivity()
                , "提示"
                , "确认删除该条评论？"
                , "取消"
                , "确定"
                , R.color.color_button_press_bg
                , false
                , view -> {
                    selectedComment = null;
                }
                , view -> {
                    // The guard skips the request when the selection has already been cleared.
                    if (selectedComment != null) {
                        showProgressView();
                        mViewModel.delComment(selectedComment.id, 2);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the destroyed view hierarchy is no longer referenced.
        unbinder.unbind();
    }
}
