/*
 * Builds one purchase-option row inside a container. The factory inflates the layout, attaches it,
 * binds its views, then fills a duration label, a price and an optional struck-through earlier
 * price. The three createView overloads chain down to the full one: the shorter ones fill in "¥"
 * as the money unit and "天" as the time unit. addClickAction wires a caller's action to the row's
 * button and returns the holder, so it can follow createView in one expression.
 */
package com.zz.soldiermarriage.viewholder;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.util.RxUtil;
import com.biz.viewholder.CommonViewHolder;
import com.sinata.hyy.R;

import rx.functions.Action1;

public class BuyStarViewHolder extends CommonViewHolder {
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(com.biz.http.R.id.text2)
    TextView mText2;
    @BindView(R.id.text3)
    TextView mText3;
    @BindView(R.id.btn)
    Button mBtn;

    /**
     * Subscribes the given action to the click events that RxUtil.click produces for the button.
     */
    public BuyStarViewHolder addClickAction(Action1 clickAction) {
        RxUtil.click(mBtn).subscribe(clickAction);
        return this;
    }

    public BuyStarViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }

    public static BuyStarViewHolder createView(ViewGroup container, int time, int money, int oldMoney) {
        return createView(container, "¥", time, money, oldMoney);
    }


    public static BuyStarViewHolder createView(ViewGroup container, String money, int time, int moneyNum, int oldMoneyNum) {
        return createView(container, "天", money, time, moneyNum, oldMoneyNum);
    }

    /**
     * The row is attached to the container before any text is set, so the caller only receives an
     * already-placed holder.
     */
    public static BuyStarViewHolder createView(ViewGroup container, String time, String money, int timeNum, int moneyNum, int oldMoneyNum) {
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_buy_star_layout, container, false);
        container.addView(itemView);
        BuyStarViewHolder holder = new BuyStarViewHolder(itemView);
        // The time unit always follows the number, so timeNum 30 with "天" shows "30天".
        holder.mText1.setText(timeNum + time);

        // The money unit goes before the number only when it is exactly "¥". For example, moneyNum
        // 30 shows "¥30", while a unit "x" would show "30x".
        if (TextUtils.equals(money, "¥")) {
            holder.mText2.setText(money + moneyNum);
        } else {
            holder.mText2.setText(moneyNum + money);
        }

        // Only a positive earlier price is shown, using the same unit placement and struck
        // through. Zero or a negative value hides the third text completely.
        if (oldMoneyNum > 0) {
            if (TextUtils.equals(money, "¥")) {
                holder.mText3.setText(money + oldMoneyNum);
            } else {
                holder.mText3.setText(oldMoneyNum + money);
            }
            holder.mText3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.mText3.setVisibility(View.GONE);
        }
        return holder;
    }
}
