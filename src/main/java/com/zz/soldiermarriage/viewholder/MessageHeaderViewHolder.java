package com.zz.soldiermarriage.viewholder;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.util.RxUtil;
import com.biz.util.TimeUtil;
import com.biz.util.Utils;
import com.biz.viewholder.CommonViewHolder;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.MessageEntity;
import com.zz.soldiermarriage.entity.MessageListEntity;

import rx.functions.Action1;

/**
 * Message list header with three tappable rows (layout1-3). Each row has an icon and four text
 * views, the last three showing content, time and an unread badge.
 */
public class MessageHeaderViewHolder extends CommonViewHolder {
    @BindView(R.id.icon1)
    ImageView mIcon1;
    @BindView(R.id.text11)
    TextView mText11;
    @BindView(R.id.text12)
    TextView mText12;
    @BindView(R.id.text13)
    TextView mText13;
    @BindView(R.id.text14)
    TextView mText14;
    @BindView(R.id.layout1)
    ConstraintLayout mLayout1;
    @BindView(R.id.icon2)
    ImageView mIcon2;
    @BindView(R.id.text21)
    TextView mText21;
    @BindView(R.id.text22)
    TextView mText22;
    @BindView(R.id.text23)
    TextView mText23;
    @BindView(R.id.text24)
    TextView mText24;
    @BindView(R.id.layout2)
    ConstraintLayout mLayout2;
    @BindView(R.id.icon3)
    ImageView mIcon3;
    @BindView(R.id.text31)
    TextView mText31;
    @BindView(R.id.text32)
    TextView mText32;
    @BindView(R.id.text33)
    TextView mText33;
    @BindView(R.id.text34)
    TextView mText34;
    @BindView(R.id.layout3)
    ConstraintLayout mLayout3;

    public MessageHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Inflated with no parent, so the caller must attach the view itself.
     */
    public static MessageHeaderViewHolder createView(Context context) {
        View view = View.inflate(context, R.layout.item_message_header_layout, null);
        MessageHeaderViewHolder holder = new MessageHeaderViewHolder(view);
        return holder;
    }

    /**
     * Row visibility is set by several branches. layout1 is never made visible again here, so
     * once hidden it stays hidden.
     */
    public MessageHeaderViewHolder setData(MessageListEntity data) {
        // The user with id "1" gets row 2 hidden at this step.
        if(TextUtils.equals(Global.getUser().getUserid(),"1")){
            mLayout2.setVisibility(View.GONE);
        }else{
            mLayout2.setVisibility(View.VISIBLE);
        }
        // With null data the text views keep their previous contents.
        if (data!=null){
            if (data.notice!=null){
                MessageEntity one = data.notice;
                // Empty or null content shows the placeholder text instead.
                mText12.setText(TextUtils.isEmpty(one.content)?"暂无消息":one.content);
                mText13.setText(TimeUtil.formatMessageTime(one.c_time));
                // Badge rule: num 0 or less hides it, 1-99 shows one.num as given, 100 or more
                // shows "99+", e.g. "150" -> "99+".
                Integer num = Utils.getInteger(one.num);
                if (num>0){
                    mText14.setVisibility(View.VISIBLE);
                    if (num<100){
                        mText14.setText(one.num);
                    }else{
                        mText14.setText("99+");
                    }
                }else{
                    mText14.setVisibility(View.GONE);
                }
            }else{
                mLayout1.setVisibility(View.GONE);
            }
            // webmaster fills the row-2 text views (text22-24).
            if (data.webmaster!=null){
                mLayout2.setVisibility(View.VISIBLE);
                MessageEntity one = data.webmaster;
                mText22.setText(TextUtils.isEmpty(one.content)?"暂无消息":one.content);
                mText23.setText(TimeUtil.formatMessageTime(one.c_time));
                Integer num = Utils.getInteger(one.num);
                if (num>0){
                    mText24.setVisibility(View.VISIBLE);
                    if (num<100){
                        mText24.setText(one.num);
                    }else{
                        mText24.setText("99+");
                    }
                }else{
                    mText24.setVisibility(View.GONE);
                }
            }else{
                mLayout2.setVisibility(View.GONE);
            }
            // helper fills the row-3 text views (text32-34).
            if (data.helper!=null){
                mLayout3.setVisibility(View.VISIBLE);
                MessageEntity one = data.helper;
                mText32.setText(TextUtils.isEmpty(one.content)?"暂无消息":one.content);
                mText33.setText(TimeUtil.formatMessageTime(one.c_time));
                Integer num = Utils.getInteger(one.num);
                if (num>0){
                    mText34.setVisibility(View.VISIBLE);
                    if (num<100){
                        mText34.setText(one.num);
                    }else{
                        mText34.setText("99+");
                    }
                }else{
                    mText34.setVisibility(View.GONE);
                }
            }else{
                mLayout3.setVisibility(View.GONE);
            }
        }
        return this;
    }
    public MessageHeaderViewHolder addLayout1Action(Action1 action1) {
        RxUtil.click(mLayout1).subscribe(action1);
        return this;
    }

    public MessageHeaderViewHolder addLayout2Action(Action1 action1) {
        RxUtil.click(mLayout2).subscribe(action1);
        return this;
    }

    public MessageHeaderViewHolder addLayout3Action(Action1 action1) {
        RxUtil.click(mLayout3).subscribe(action1);
        return this;
    }
}
