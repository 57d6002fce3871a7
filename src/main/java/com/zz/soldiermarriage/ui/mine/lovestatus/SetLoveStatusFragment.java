/*
 * Edits and saves the user's relationship status as a partner id and three choice codes: type,
 * meet and parents. On creation it loads the stored status into the views and codes. Clicks on the
 * three text views open list dialogs that store the chosen position plus one. The toolbar "保存"
 * button checks that all three codes are set before calling setLoveStatus. A success result shows
 * a toast and closes the screen.
 */
package com.zz.soldiermarriage.ui.mine.lovestatus;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.biz.base.BaseLiveDataFragment;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.ui.mine.MineViewModel;
import com.zz.soldiermarriage.utils.DialogUtils;

/**
 * 设置恋爱状态
 */
public class SetLoveStatusFragment extends BaseLiveDataFragment<MineViewModel>
{

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @BindView(R.id.edit1)
    EditText mEdit1;
    @BindView(R.id.text4)
    TextView mText4;
    @BindView(R.id.text6)
    TextView mText6;
    @BindView(R.id.text8)
    TextView mText8;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(MineViewModel.class, this.getClass().getCanonicalName());
    }

    /**
     * Code 0 means not chosen yet; otherwise it is the dialog position plus one, so "已订婚" at
     * position 4 is stored as 5.
     */
    int type = 0;

    /**
     * The same code scheme applies here: 0 means unset and 1 is "无".
     */
    int meet = 0;

    /**
     * The same code scheme applies here: 0 means unset and 1 is "无".
     */
    int parents = 0;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("设置恋爱状态");
        setToolbarRightText("保存");

        RxUtil.click(mText4).subscribe(o ->
        {
            DialogUtils.createStringListDialog(getBaseActivity(), "喜讯类型", Lists.newArrayList(new String[]{"未恋爱", "网上初步接触", "已确定恋人关系", "热恋中", "已订婚", "已领证", "已领证并举办婚礼"}),
                    (text, pos) -> {
                        mText4.setText(text);
                        this.type = pos + 1;
                        // "未恋爱" sets meet and parents to 1, which matches "无" at position 0 of
                        // their lists, and shows "无" so their dialogs stay closed.
                        if (TextUtils.equals(text, "未恋爱")) {
                            mText8.setText("无");
                            mText6.setText("无");
                            this.meet = 1;
                            this.parents = 1;
                        } else {
                            // Any other type clears both follow-up codes to 0, so the user has to
                            // choose them again before saving.
                            mText8.setText("");
                            mText6.setText("");
                            this.meet = 0;
                            this.parents = 0;
                        }
                    });
        });

        RxUtil.click(mText6).subscribe(o ->
        {
            // The dialog opens only while the field does not read "无"; this is how "未恋爱" locks the
            // field.
            if (!TextUtils.equals(mText6.getText().toString(), "无")) {
                DialogUtils.createStringListDialog(getBaseActivity(), "是否见面", Lists.newArrayList(new String[]{"无", "还没有线下见面", "已经线下见面", "已经见过多次", "已经共同生活"}),
                        (text, pos) -> {
                            this.meet = pos + 1;
                            mText6.setText(text);
                        });
            }
        });

        RxUtil.click(mText8).subscribe(o ->
        {
            if (!TextUtils.equals(mText8.getText().toString(), "无")) {
                DialogUtils.createStringListDialog(getBaseActivity(), "拜访父母", Lists.newArrayList(new String[]{"无", "已见一方父母", "已见双方父母", "暂时未见"}),
                        (text, pos) -> {
                            this.parents = pos + 1;
                            mText8.setText(text);
                        });
            }
        });

        mViewModel.getSetLoveStatusSuccess().observe(this, success -> {
            dismissProgressView();
            ToastUtils.showLong("设置恋爱状态成功");
            finish();
        });

        showProgressView();
        // The progress view shown here is dismissed by the getGetLoveStatus observer.
        mViewModel.getLoveStatus();

        mViewModel.getGetLoveStatus().observe(this, loveStatus -> {
            dismissProgressView();
            if (loveStatus != null) {
                // A cuid of "0" stands for no partner and is shown as an empty field.
                mEdit1.setText(TextUtils.equals(loveStatus.cuid, "0") ? "" : loveStatus.cuid);
                mText4.setText(loveStatus.getType());
                mText6.setText(loveStatus.getMeet());
                mText8.setText(loveStatus.getParents());
                // The codes are parsed from the loaded strings, so saving an unchanged status
                // passes the checks below.
                type = Utils.getInteger(loveStatus.type);
                meet = Utils.getInteger(loveStatus.meet);
                parents = Utils.getInteger(loveStatus.parents);
            }
        });
    }

    @Override
    protected void onToolbarRightClicked()
    {
        // Checks run in this order: type, then meet, then parents. Only the first missing one is
        // reported.
        if (type == 0) {
            ToastUtils.showLong("请选择喜讯类型");
            return;
        }
        if (meet == 0) {
            ToastUtils.showLong("请选择是否见面");
            return;
        }
        if (parents == 0) {
            ToastUtils.showLong("请选择拜访父母");
            return;
        }
        showProgressView();
        // The partner id is sent exactly as typed, so it may be empty.
        mViewModel.setLoveStatus(mEdit1.getText().toString(), type, meet, parents);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_love_status_layout, container, false);
        // Keeps the Unbinder so that the bound views can be released when the view is destroyed.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
