/*
 * Builds a feedback form inside the base fragment's linear layout: two groups of selectable rows,
 * each with a heading, a RecyclerView, its own adapter and a SparseBooleanArray of checked rows,
 * followed by a submit button. Tapping a row flips its flag and redraws the list, and the row
 * binder reads the flag back to check the button. On submit, each group needs at least one
 * selection; the checked positions become 1-based ids and go to the view model together with the
 * KEY_ID intent extra. The view model's success signal posts a UserFeedbackEvent and closes the
 * screen.
 */
package com.zz.soldiermarriage.ui.feedback;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.biz.util.IdsUtil;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.viewholder.OneButtonViewHolder;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.base.BaseConfigFragment;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.event.UserFeedbackEvent;
import com.zz.soldiermarriage.ui.recommend.RecommendViewModel;
import com.zz.soldiermarriage.utils.DialogUtils;
import com.zz.soldiermarriage.viewholder.RecyclerViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * 用户反馈
 *
 */
public class FeedbackFragment extends BaseConfigFragment<RecommendViewModel> {


    /**
     * Kept as fields because the click lambdas inside each binder refer to them to trigger a
     * redraw.
     */
    private CommonAdapter mAdapter1, mAdapter2;

    /**
     * Map row position to checked state for the first and second group; getSelected1 and
     * getSelected2 read them by position.
     */
    SparseBooleanArray mBooleanArray, mBooleanArray2;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs on attach so that mViewModel exists by the time onViewCreated observes it.
        initViewModel(RecommendViewModel.class);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("反馈");
        mLinearLayout.setDividerDrawable(null);


        TextView textView = (TextView) LayoutInflater.from(mLinearLayout.getContext())
                .inflate(R.layout.item_one_text_layout, mLinearLayout, false);
        textView.setText("怎么联系不上");
        textView.setGravity(Gravity.LEFT);
        mLinearLayout.addView(textView);

        RecyclerViewHolder recyclerViewHolder1 = RecyclerViewHolder.createView(mLinearLayout);

        mBooleanArray = new SparseBooleanArray();
        mBooleanArray2 = new SparseBooleanArray();
        mAdapter1 = new CommonAdapter<String>(R.layout.item_radio_selected_layout, (helper, item) -> {
            helper.setGone(R.id.imageView, false);

            RadioButton checkBox = helper.getView(R.id.radioButton1);
            checkBox.setText(item);

            // Writes back the current value (false when absent) so every bound position becomes a
            // key; getSelected1 walks positions 0 to size()-1 and so relies on keys filled from 0
            // upward.
            mBooleanArray.put(helper.getLayoutPosition(),
                    mBooleanArray.get(helper.getLayoutPosition(), false));
            checkBox.setChecked(mBooleanArray.get(helper.getLayoutPosition(), false));
            // The position is read when the click happens, not at bind time, so a recycled holder
            // toggles the row it currently shows.
            RxUtil.click(helper.itemView).subscribe(click -> {
                boolean flag = mBooleanArray.get(helper.getLayoutPosition(), false);
                mBooleanArray.put(helper.getLayoutPosition(), !flag);
                // The full redraw re-runs this binder for each row, and that is what updates each
                // row's checked state.
                mAdapter1.notifyDataSetChanged();
            });
        });

        recyclerViewHolder1.mRecyclerView.setAdapter(mAdapter1);
        recyclerViewHolder1.mRecyclerView.setNestedScrollingEnabled(false);
        recyclerViewHolder1.mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        addItemDecorationLine(recyclerViewHolder1.mRecyclerView);
        // List order sets the ids sent: position 0 becomes "1", so checking the third entry sends
        // "3".
        mAdapter1.setNewData(Lists.newArrayList("电话空号", "电话已停机", "微信搜不到", "微信添加不通过"));


        TextView textView2 = (TextView) LayoutInflater.from(mLinearLayout.getContext())
                .inflate(R.layout.item_one_text_layout, mLinearLayout, false);
        textView2.setText("什么时候联系的");
        textView2.setGravity(Gravity.LEFT);
        mLinearLayout.addView(textView2);

        RecyclerViewHolder recyclerViewHolder = RecyclerViewHolder.createView(mLinearLayout);

        mAdapter2 = new CommonAdapter<String>(R.layout.item_radio_selected_layout, (helper, item) -> {
            helper.setGone(R.id.imageView, false);

            RadioButton checkBox = helper.getView(R.id.radioButton1);
            checkBox.setText(item);

            // Same key-filling step as the first group, which getSelected2 relies on.
            mBooleanArray2.put(helper.getLayoutPosition(),
                    mBooleanArray2.get(helper.getLayoutPosition(), false));
            checkBox.setChecked(mBooleanArray2.get(helper.getLayoutPosition(), false));
            RxUtil.click(helper.itemView).subscribe(click -> {
                boolean flag = mBooleanArray2.get(helper.getLayoutPosition(), false);
                mBooleanArray2.put(helper.getLayoutPosition(), !flag);
                mAdapter2.notifyDataSetChanged();
            });
        });

        recyclerViewHolder.mRecyclerView.setAdapter(mAdapter2);
        recyclerViewHolder.mRecyclerView.setNestedScrollingEnabled(false);
        recyclerViewHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        addItemDecorationLine(recyclerViewHolder.mRecyclerView);
        // Same position-to-id rule as the first group, giving ids 1 to 6.
        mAdapter2.setNewData(Lists.newArrayList("今天", "昨天", "最近三天", "一周内", "一周前", "一月前"));


       // The first group is checked before the second, so only the first missing choice is
       // reported and nothing is sent until both have one.
       OneButtonViewHolder.createView(mLinearLayout, R.string.text_submit, (View v) -> {
           if(Lists.isEmpty(getSelected1()))
           {
               ToastUtils.showLong("请选择怎么联系不上");
               return;
           }
           if(Lists.isEmpty(getSelected2()))
           {
               ToastUtils.showLong("请选择什么时候联系的");
               return;
           }

           // The progress view is dismissed in the success observer below.
           showProgressView();
           // The target id comes from the host activity's intent; each group's ids are joined by
           // IdsUtil.toString.
           mViewModel.userFeedback(getIntent().getStringExtra("KEY_ID"),IdsUtil.toString(getSelected1()),
                   IdsUtil.toString(getSelected2()));
        }).setMarginsWithDP(16,24,16,24);




        // Runs on each success value: hides progress, announces the feedback through EventBus,
        // then closes the screen.
        mViewModel.getFeedbackSuccess().observe(this, b -> {
            dismissProgressView();
            EventBus.getDefault().post(new UserFeedbackEvent());
            finish();
        });

    }

    /**
     * Adds position+1 for each checked flag, e.g. flags {0:false, 1:true, 2:true, 3:false} give
     * ["2","3"]; with nothing checked the list is empty, which the submit handler rejects.
     */
    private List<String> getSelected1()
    {
        List<String> ids = Lists.newArrayList();
        for (int position = 0; position < mBooleanArray.size(); position++) {
            if (mBooleanArray.get(position, false)) {
                ids.add(String.valueOf(position+1));
            }
        }
        return ids;
    }

    /**
     * Same walk over the second group's flags, giving ids from 1 to 6.
     */
    private List<String> getSelected2()
    {
        List<String> ids = Lists.newArrayList();
        for (int position = 0; position < mBooleanArray2.size(); position++) {
            if (mBooleanArray2.get(position, false)) {
                ids.add(String.valueOf(position+1));
            }
        }
        return ids;
    }




    @Override
    public void error(String strError) {
        // A non-empty message that contains the given text shows a dialog whose confirm action
        // closes the screen; any other message, including an empty one, goes to the base handling.
        if(!TextUtils.isEmpty(strError) && strError.contains("未获取"))
        {
            DialogUtils.showTipDialog2(getBaseActivity(), "提示", strError, "确定", false, new Action1() {
                @Override
                public void call(Object o) {
                    finish();
                }
            });
        }else{
            super.error(strError);
        }
    }
}
