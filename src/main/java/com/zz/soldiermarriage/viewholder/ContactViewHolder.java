/*
 * Holds a contact-entry row with three labels and two text inputs, which createView inflates and
 * attaches to a container. Callers read the inputs as plain strings through getInput1 and
 * getInput2. They can also set the row's margins in dp while keeping the ContactViewHolder type
 * for chained calls.
 */
package com.zz.soldiermarriage.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.util.Utils;
import com.biz.viewholder.CommonViewHolder;
import com.sinata.hyy.R;

public class ContactViewHolder extends CommonViewHolder {
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(com.biz.http.R.id.text2)
    TextView mText2;
    @BindView(R.id.text3)
    TextView mText3;
    @BindView(R.id.edit1)
    EditText mEdit1;
    @BindView(R.id.edit2)
    EditText mEdit2;

    /**
     * Returns the first input's current text; an empty field gives "".
     */
    public String getInput1(){
        return mEdit1.getText().toString();
    }
    public String getInput2(){
        return mEdit2.getText().toString();
    }

    public ContactViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The inflated row is added to the container here, so the caller must not add it again.
     */
    public static ContactViewHolder createView(ViewGroup container) {
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_contact_layout, container, false);
        container.addView(itemView);
        ContactViewHolder holder = new ContactViewHolder(itemView);
        return holder;
    }

    /**
     * Narrows the return type so a call chain stays on ContactViewHolder. The margins apply to the
     * whole row through Utils.setMarginsWithDP.
     */
    @Override
    public ContactViewHolder setMarginsWithDP(float left, float top, float right, float bottom) {
        Utils.setMarginsWithDP(itemView, left, top, right, bottom);
        return this;
    }
}
