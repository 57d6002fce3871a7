/*
 * Builds and shows the app's modal dialogs. Each static method configures one TDialog over the
 * given activity's support fragment manager and shows it at once. Every method follows the same
 * order: choose a layout, gravity and size; fill views in the bind listener; register the
 * clickable view ids; then route clicks by view id to the caller's Rx action callbacks. Most click
 * handlers dismiss the dialog before running the callback, while the selection and phone dialogs
 * stay open when their input fails a check. No state is shared between calls; per-dialog state
 * lives in one-element arrays captured by the listeners.
 */
package com.zz.soldiermarriage.utils;

import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.biz.base.BaseActivity;
import com.biz.util.Lists;
import com.biz.util.LogUtil;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.blankj.utilcode.util.ToastUtils;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.sinata.hyy.R;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.entity.AlbumEntity;
import com.zz.soldiermarriage.entity.CommentEntity;
import com.zz.soldiermarriage.entity.InfoEntity;
import com.zz.soldiermarriage.entity.PickerEntity;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Action4;

/**
 * Has no fields; every method is static and builds a new dialog on each call.
 */
public class DialogUtils {

    public static TDialog showTipDialog(BaseActivity activity, String text1, String text2, String text3, String
            text4, boolean isHidden, Action1 action1, Action1 action2) {
        // Passes colorId 0, which the next overload turns into its default text color for text4.
        return showTipDialog(activity, text1, text2, text3, text4, 0, isHidden, action1, action2);
    }

    /**
     * Centred two-button tip dialog at 85% of screen width, so on a 1080 px wide screen it is 918
     * px wide. Touching outside closes it without calling either action.
     */
    public static TDialog showTipDialog(BaseActivity activity, String text1, String text2, String text3, String
            text4, @ColorRes int colorId, boolean isHidden, Action1 action1, Action1 action2) {
        return new TDialog.Builder(activity.getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_tip_layout)
                .setGravity(Gravity.CENTER)
                .setScreenWidthAspect(activity, 0.85f)
                .setCancelableOutside(true)
                .setOnBindViewListener(holder -> {
                    holder.<TextView>getView(R.id.text1).setText(text1);
                    // Html.fromHtml parses text2 as markup, so callers may style it with tags, but
                    // a literal '<' or '&' in plain text can be altered or dropped; showTipDialog5
                    // sets its text2 as plain text instead.
                    holder.<TextView>getView(com.biz.http.R.id.text2).setText(Html.fromHtml(text2));
                    holder.<TextView>getView(R.id.text3).setText(text3);
                    holder.<TextView>getView(R.id.text4).setText(text4);
                    // colorId must be a color resource id, not an ARGB value, because it is
                    // resolved through getResources().getColor, which throws
                    // Resources.NotFoundException for an id that is not a resource; 0 picks the
                    // color_333333 resource.
                    holder.setTextColor(R.id.text4, activity.getResources().getColor(colorId == 0 ? com.biz.http.R.color
                            .color_333333 : colorId));
                    // The close icon image1 is shown when isHidden is true and removed from the
                    // layout when it is false.
                    holder.getView(R.id.image1).setVisibility(isHidden ? View.VISIBLE : View.GONE);
                })
                .addOnClickListener(R.id.image1, R.id.text3, R.id.text4)
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    // Dismissing before the switch means every registered view closes the dialog,
                    // and the chosen action runs after dismissal has been requested.
                    tDialog.dismiss();
                    switch (view.getId()) {
                        case R.id.text3:
                            // action1 receives the tapped view; because Action1 is used raw, the
                            // callback gets an Object and must cast it to reach the TextView.
                            action1.call(view);
                            break;
                        case R.id.text4:
                            action2.call(view);
                            break;
                    }
                })
                .create()
                .show();
    }

    /**
     * Behaves like the two-color showTipDialog overload, but inflates dialog_tip_layout3 and
     * leaves text4 in the color its layout declares.
     */
    public static TDialog showTipDialog3(BaseActivity activity, String text1, String text2, String text3, String
            text4, boolean isHidden, Action1 action1, Action1 action2) {
        return new TDialog.Builder(activity.getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_tip_layout3)
                .setGravity(Gravity.CENTER)
                .setScreenWidthAspect(activity, 0.85f)
                .setCancelableOutside(true)
                .setOnBindViewListener(holder -> {
                    holder.<TextView>getView(R.id.text1).setText(text1);
                    holder.<TextView>getView(com.biz.http.R.id.text2).setText(Html.fromHtml(text2));
                    holder.<TextView>getView(R.id.text3).setText(text3);
                    holder.<TextView>getView(R.id.text4).setText(text4);
                    holder.getView(R.id.image1).setVisibility(isHidden ? View.VISIBLE : View.GONE);
                })
                .addOnClickListener(R.id.image1, R.id.text3, R.id.text4)
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    tDialog.dismiss();
                    switch (view.getId()) {
                        case R.id.text3:
                            action1.call(view);
                            break;
                        case R.id.text4:
                            action2.call(view);
                            break;
                    }
                })
                .create()
                .show();
    }

    /**
     * Single-button variant on dialog_tip_layout2. The close icon keeps the visibility its layout
     * declares, and touching outside closes the dialog without calling action.
     */
    public static TDialog showTipDialog2(BaseActivity activity, String text1, String text2, String text3, Action1
            action) {
        return new TDialog.Builder(activity.getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_tip_layout2)
                .setGravity(Gravity.CENTER)
                .setScreenWidthAspect(activity, 0.85f)
                .setCancelableOutside(true)
                .setOnBindViewListener(holder -> {
                    holder.<TextView>getView(R.id.text1).setText(text1);
                    holder.<TextView>getView(com.biz.http.R.id.text2).setText(Html.fromHtml(text2));
                    // text3 becomes the label of the single button, whose tap is the only one that
                    // reaches action.
                    holder.<Button>getView(R.id.button1).setText(text3);
                })
                .addOnClickListener(R.id.image1, R.id.button1)
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    tDialog.dismiss();
                    switch (view.getId()) {
                        case R.id.button1:
                            action.call(view);
                            break;
                    }
                })
                .create()
                .show();
    }

    /**
     * Like the shorter showTipDialog2 overload, but touching outside does not close it, so the
     * user must tap image1 or button1. The close icon also follows isHidden here.
     */
    public static TDialog showTipDialog2(BaseActivity activity, String text1, String text2, String text3, boolean
            isHidden, Action1 action) {
        return new TDialog.Builder(activity.getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_tip_layout2)
                .setGravity(Gravity.CENTER)
                .setScreenWidthAspect(activity, 0.85f)
                .setCancelableOutside(false)
                .setOnBindViewListener(holder -> {
                    holder.<TextView>getView(R.id.text1).setText(text1);
                    holder.<TextView>getView(com.biz.http.R.id.text2).setText(Html.fromHtml(text2));
                    holder.<Button>getView(R.id.button1).setText(text3);
                    holder.getView(R.id.image1).setVisibility(isHidden ? View.VISIBLE : View.GONE);
                })
                .addOnClickListener(R.id.image1, R.id.button1)
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    tDialog.dismiss();
                    switch (view.getId()) {
                        case R.id.button1:
                            action.call(view);
                            break;
                    }
                })
                .create()
                .show();
    }

    /**
     * Identical to the isHidden overload of showTipDialog2, except that text2 is set as plain
     * text, so markup characters appear literally.
     */
    public static TDialog showTipDialog5(BaseActivity activity, String text1, String text2, String text3, boolean
            isHidden, Action1 action) {
        return new TDialog.Builder(activity.getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_tip_layout2)
                .setGravity(Gravity.CENTER)
                .setScreenWidthAspect(activity, 0.85f)
                .setCancelableOutside(false)
                .setOnBindViewListener(holder -> {
                    holder.<TextView>getView(R.id.text1).setText(text1);
                    holder.<TextView>getView(com.biz.http.R.id.text2).setText(text2);
                    holder.<Button>getView(R.id.button1).setText(text3);
                    holder.getView(R.id.image1).setVisibility(isHidden ? View.VISIBLE : View.GONE);
                })
                .addOnClickListener(R.id.image1, R.id.button1)
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    tDialog.dismiss();
                    switch (view.getId()) {
                        case R.id.button1:
                            action.call(view);
                            break;
                    }
                })
                .create()
                .show();
    }

    /**
     * Single-button variant on dialog_tip_layout4. Unlike the isHidden overload of showTipDialog2,
     * it closes when touched outside.
     */
    public static TDialog showTipDialog4(BaseActivity activity, String text1, String text2, String text3, boolean
            isHidden, Action1 action) {
        return new TDialog.Builder(activity.getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_tip_layout4)
                .setGravity(Gravity.CENTER)
                .setScreenWidthAspect(activity, 0.85f)
                .setCancelableOutside(true)
                .setOnBindViewListener(holder -> {
                    holder.<TextView>getView(R.id.text1).setText(text1);
                    holder.<TextView>getView(com.biz.http.R.id.text2).setText(Html.fromHtml(text2));
                    holder.<Button>getView(R.id.button1).setText(text3);
                    holder.getView(R.id.image1).setVisibility(isHidden ? View.VISIBLE : View.GONE);
                })
                .addOnClickListener(R.id.image1, R.id.button1)
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    tDialog.dismiss();
                    switch (view.getId()) {
                        case R.id.button1:
                            action.call(view);
                            break;
                    }
                })
                .create()
                .show();
    }

    /**
     * Message-only dialog that reuses dialog_tip_layout. Both text buttons are hidden and text2 is
     * plain text, so the only ways out are image1 or a touch outside.
     */
    public static TDialog showTipDialog3(BaseActivity activity, String text1, String text2) {
        return new TDialog.Builder(activity.getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_tip_layout)
                .setGravity(Gravity.CENTER)
                .setScreenWidthAspect(activity, 0.85f)
                .setCancelableOutside(true)
                .setOnBindViewListener(holder -> {
                    holder.<TextView>getView(R.id.text1).setText(text1);
                    holder.<TextView>getView(com.biz.http.R.id.text2).setText(text2);
                    // GONE also frees the space text3 and text4 would take. Neither view is
                    // registered for clicks here.
                    holder.<TextView>getView(R.id.text3).setVisibility(View.GONE);
                    holder.<TextView>getView(R.id.text4).setVisibility(View.GONE);
                })
                .addOnClickListener(R.id.image1)
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    // image1 is the only registered view, so the handler just closes the dialog
                    // and calls nothing.
                    tDialog.dismiss();
                })
                .create()
                .show();
    }


    /**
     * 评价标签
     */
    public static TDialog showLabelDialog(BaseActivity activity, String text1, List<CommentEntity> labelList, Action1<List<CommentEntity>> action1) {
        // The one-element array lets the lambdas reach the adapter, which is only created inside
        // the bind listener; a local captured by a lambda must be effectively final and could not
        // be assigned there. The click handlers therefore rely on the view having been bound
        // before any tap.
        final CommonAdapter[] adapter = new CommonAdapter[1];
        return new TDialog.Builder(activity.getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_label_layout)
                .setGravity(Gravity.CENTER)
                .setScreenWidthAspect(activity, 0.85f)
                .setCancelableOutside(false)
                .setOnBindViewListener(holder -> {
                    holder.<TextView>getView(R.id.text1).setText(text1);
                    RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                    // With nested scrolling off, the grid does not take part in nested scrolling
                    // with its parent inside the dialog.
                    recyclerView.setNestedScrollingEnabled(false);
                    // Three labels per row, so seven labels fill two rows and put one on a third.
                    recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
                    recyclerView.setAdapter(adapter[0] = new CommonAdapter<CommentEntity>(R.layout
                            .item_tag2_view, (helper, item) -> {
                        CheckBox checkBox = helper.getView(R.id.checkBox);
                        checkBox.setText(item.name);
                        checkBox.setChecked(item.isSelected);
                        // Each tap recounts the selection from the adapter's full data set rather
                        // than keeping a counter, so the count always matches the flags currently
                        // set.
                        RxUtil.click(helper.itemView).subscribe(n -> {
                            List<CommentEntity> selectList = Lists.newArrayList();
                            for (CommentEntity labelEntity : (List<CommentEntity>) adapter[0].getData()) {
                                if (labelEntity.isSelected) {
                                    selectList.add(labelEntity);
                                }
                            }
                            // at most 3 labels: once full, only deselecting is allowed
                            if (selectList.size() == 3) {
                                // The item is fetched at the row's current layout position, not
                                // taken from the bound item, and its isSelected flag is flipped in
                                // place. Example: with A, B and C selected, tapping D only shows
                                // the toast, while tapping B clears it and leaves two selected.
                                if (!((CommentEntity) adapter[0].getItem(helper.getLayoutPosition())).isSelected) {
                                    ToastUtils.showLong("一次最多选3标签");
                                } else {
                                    ((CommentEntity) adapter[0].getItem(helper.getLayoutPosition())).isSelected = !((CommentEntity) adapter[0].getItem(helper.getLayoutPosition())).isSelected;
                                }
                            } else {
                                ((CommentEntity) adapter[0].getItem(helper.getLayoutPosition())).isSelected = !((CommentEntity) adapter[0].getItem(helper.getLayoutPosition())).isSelected;
                            }
                            // Rebinding the row updates the CheckBox, whose checked state is reset
                            // from isSelected on every bind.
                            adapter[0].notifyItemChanged(helper.getLayoutPosition());
                        });
                    }));
                    // The caller's entities back the grid, so labels that arrive with isSelected
                    // set start checked and count toward the limit of three.
                    adapter[0].setNewData(labelList);
                })
                .addOnClickListener(R.id.image1, R.id.button1)
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    // Touching outside is disabled, so only image1 or a successful submit closes
                    // this dialog.
                    switch (view.getId()) {
                        case R.id.image1:
                            tDialog.dismiss();
                            break;
                        case R.id.button1:
                            List<CommentEntity> selectList = Lists.newArrayList();
                            for (CommentEntity labelEntity : (List<CommentEntity>) adapter[0].getData()) {
                                if (labelEntity.isSelected) {
                                    selectList.add(labelEntity);
                                }
                            }
                            // An empty selection shows a toast and keeps the dialog open.
                            // Otherwise the dialog closes and action1 receives the selected labels
                            // in grid order.
                            if (Lists.isEmpty(selectList)) {
                                ToastUtils.showLong("请选择点评标签");
                            } else {
                                tDialog.dismiss();
                                action1.call(selectList);
                            }
                            break;
                    }
                })
                .create()
                .show();
    }

    /**
     * 多选弹窗，两列
     */
    public static TDialog showInfoDialog(BaseActivity activity, String text1, int maxCount, List<String> list, Action1<List<String>> action1) {
        // Uses two columns by default.
        return showInfoDialog(activity, text1, 2, maxCount, list, action1);
    }

    /**
     * 多选弹窗
     */
    public static TDialog showInfoDialog(BaseActivity activity, String text1, int spanCount, int maxCount, List<String> list, Action1<List<String>> action1) {
        // Works the same way as showLabelDialog, generalised: the limit is maxCount and the
        // options are plain strings. The array holds the adapter so the click lambdas can reach it
        // once the bind listener has created it.
        final CommonAdapter[] adapter = new CommonAdapter[1];
        // Each string is wrapped once, before the dialog is built, so the wrappers hold the
        // selection state for this dialog only. Duplicate strings become separate entries that can
        // both be selected and both appear in the result.
        List<InfoEntity> finalList = Lists.newArrayList();
        for (String string : list) {
            finalList.add(new InfoEntity(string));
        }
        return new TDialog.Builder(activity.getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_label_layout)
                .setGravity(Gravity.CENTER)
                .setScreenWidthAspect(activity, 0.85f)
                .setCancelableOutside(false)
                .setOnBindViewListener(holder -> {
                    holder.<TextView>getView(R.id.text1).setText(text1);
                    // text2 is cleared, and text3 shows the limit; for example, maxCount 4 gives
                    // "最多可选4个".
                    holder.<TextView>getView(com.biz.http.R.id.text2).setText("");
                    holder.<TextView>getView(R.id.text3).setText("最多可选".concat(String.valueOf(maxCount)).concat("个"));
                    // The button label is set in code and overrides whatever text the shared
                    // layout declares.
                    holder.<Button>getView(R.id.button1).setText("提交");

                    RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                    recyclerView.setNestedScrollingEnabled(false);
                    // spanCount sets the columns; the two-argument overload passes 2.
                    recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
                    recyclerView.setAdapter(adapter[0] = new CommonAdapter<InfoEntity>(R.layout
                            .item_tag2_view, (helper, item) -> {
                        CheckBox checkBox = helper.getView(R.id.checkBox);
                        checkBox.setText(item.name);
                        checkBox.setChecked(item.isSelected);
                        RxUtil.click(helper.itemView).subscribe(n -> {
                            List<InfoEntity> selectList = Lists.newArrayList();
                            for (InfoEntity labelEntity : (List<InfoEntity>) adapter[0].getData()) {
                                if (labelEntity.isSelected) {
                                    selectList.add(labelEntity);
                                }
                            }
                            // once maxCount items are selected, only deselecting is allowed
                            if (selectList.size() == maxCount) {
                                // With maxCount 0 the count is already 0 on the first tap, so
                                // every unselected item is refused with the toast. Nothing can be
                                // selected, and submit always reports an empty choice.
                                if (!((InfoEntity) adapter[0].getItem(helper.getLayoutPosition())).isSelected) {
                                    ToastUtils.showLong("一次最多选".concat(String.valueOf(maxCount)).concat("项"));
                                } else {
                                    ((InfoEntity) adapter[0].getItem(helper.getLayoutPosition())).isSelected = !((InfoEntity) adapter[0].getItem(helper.getLayoutPosition())).isSelected;
                                }
                            } else {
                                ((InfoEntity) adapter[0].getItem(helper.getLayoutPosition())).isSelected = !((InfoEntity) adapter[0].getItem(helper.getLayoutPosition())).isSelected;
                            }
                            adapter[0].notifyItemChanged(helper.getLayoutPosition());
                        });
                    }));
                    // The adapter holds finalList, not list, so the caller's strings are left
                    // untouched.
                    adapter[0].setNewData(finalList);
                })
                .addOnClickListener(R.id.image1, R.id.button1)
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    switch (view.getId()) {
                        case R.id.image1:
                            tDialog.dismiss();
                            break;
                        case R.id.button1:
                            List<InfoEntity> selectList = Lists.newArrayList();
                            for (InfoEntity labelEntity : (List<InfoEntity>) adapter[0].getData()) {
                                if (labelEntity.isSelected) {
                                    selectList.add(labelEntity);
                                }
                            }
                            if (Lists.isEmpty(selectList)) {
                                ToastUtils.showLong("请至少选择一项");
                            } else {
                                // Selected wrappers are mapped back to their strings in display
                                // order; for example, options X, Y and Z with X and Z ticked yield
                                // [X, Z].
                                List<String> list1 = Lists.newArrayList();
                                for (InfoEntity infoEntity : selectList) {
                                    list1.add(infoEntity.name);
                                }
                                tDialog.dismiss();
                                action1.call(list1);
                            }
                            break;
                    }
                })
                .create()
                .show();
    }

    /**
     * Two-choice prompt with a radio group that cannot be closed by touching outside. Any
     * registered tap closes it.
     */
    public static TDialog showUrgedCertificationDialog(BaseActivity activity, Action1<String> action1) {
        return new TDialog.Builder(activity.getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_urged_certification_layout)
                .setGravity(Gravity.CENTER)
                .setScreenWidthAspect(activity, 0.85f)
                .setCancelableOutside(false)
                .setOnBindViewListener(holder -> {

                })
                .addOnClickListener(R.id.image1, R.id.button1)
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    tDialog.dismiss();
                    switch (view.getId()) {
                        case R.id.button1:
                            // If neither radio button is checked, text keeps this initial value
                            // and action1 is still called with it.
                            String text = "";
                            // getCheckedRadioButtonId returns -1 when nothing is checked, which
                            // matches neither button id, so neither branch runs.
                            if (viewHolder.<RadioGroup>getView(R.id.radioGroup).getCheckedRadioButtonId() == R.id
                                    .radioButton1) {
                                text = "很期待你的认证，赶紧认证吧";
                            } else if (viewHolder.<RadioGroup>getView(R.id.radioGroup).getCheckedRadioButtonId() == R
                                    .id.radioButton2) {
                                text = "认证后我会更相信你，赶紧认证吧";
                            }
                            action1.call(text);
                            break;
                    }
                })
                .create()
                .show();
    }

    /**
     * 列表选择弹窗
     */
    public static void createListDialog(BaseActivity activity, String text1, final List<? extends PickerEntity>
            numbers, Action1<PickerEntity> action1) {
        // Full-width bottom sheet with a wheel of PickerEntity items. numbers must not be empty,
        // because confirming calls numbers.get with the wheel's index, and any index into an empty
        // list throws IndexOutOfBoundsException.
        new TDialog.Builder(activity.getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_list_layout)
                .setGravity(Gravity.BOTTOM)
                .setScreenWidthAspect(activity, 1.0f)
                .setCancelableOutside(true)
                .setOnBindViewListener(holder -> {
                    // The title view is looked up by an id from io.rong.imkit.R, so
                    // dialog_list_layout must declare a view with that id.
                    holder.<TextView>getView(io.rong.imkit.R.id.tv_title).setText(text1);
                    WheelView wheelView = holder.getView(R.id.wheelview);
                    // Cyclic scrolling wraps from the last item back to the first; the string-list
                    // variants below turn it off.
                    wheelView.setCyclic(true);
                    wheelView.setCurrentItem(0);
                    // getItem is overridden so each row shows the text from the entity's own
                    // getItem().
                    wheelView.setAdapter(new ArrayWheelAdapter(numbers) {
                        @Override
                        public String getItem(int index) {
                            return numbers.get(index).getItem();
                        }
                    });
                    // The selection listener only logs. The result is read from the wheel when OK
                    // is tapped, not tracked here.
                    wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int index) {
                            LogUtil.print(numbers.get(index));
                        }
                    });
                })
                .addOnClickListener(R.id.btn_cancel, io.rong.imkit.R.id.tv_title, R.id.btn_ok)
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    tDialog.dismiss();
                    switch (view.getId()) {
                        case R.id.btn_ok:
                            // The index is read from the wheel at confirm time; if the user never
                            // scrolls, it is the 0 set during binding.
                            int index = viewHolder.<WheelView>getView(R.id.wheelview).getCurrentItem();
                            action1.call(numbers.get(index));
                            break;
                    }
                })
                .create()
                .show();
    }

    /**
     * 列表选择弹窗
     */
    public static void createStringListDialog(BaseActivity activity, String text1, final List<String> numbers, Action2<String, Integer> action1) {
        // Same wheel sheet for plain strings on dialog_list_layout2, without cyclic scrolling.
        // action1 receives both the chosen string and its index, so picking the third entry passes
        // (numbers.get(2), 2). numbers must be non-empty for the same reason as in
        // createListDialog.
        new TDialog.Builder(activity.getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_list_layout2)
                .setGravity(Gravity.BOTTOM)
                .setScreenWidthAspect(activity, 1.0f)
                .setCancelableOutside(true)
                .setOnBindViewListener(holder -> {
                    holder.<TextView>getView(io.rong.imkit.R.id.tv_title).setText(text1);
                    WheelView wheelView = holder.getView(R.id.wheelview);
                    wheelView.setCyclic(false);
                    wheelView.setCurrentItem(0);
                    wheelView.setAdapter(new ArrayWheelAdapter(numbers) {
                        @Override
                        public String getItem(int index) {
                            return numbers.get(index);
                        }
                    });
                    wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int index) {
                            // Logging only; the confirmed value is taken from the wheel's current
                            // item in the click handler.
                            LogUtil.print(numbers.get(index));
                        }
                    });
                })
                .addOnClickListener(R.id.btn_cancel, io.rong.imkit.R.id.tv_title, R.id.btn_ok)
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    tDialog.dismiss();
                    switch (view.getId()) {
                        case R.id.btn_ok:

                            int index = viewHolder.<WheelView>getView(R.id.wheelview).getCurrentItem();
                            action1.call(numbers.get(index), index);
                            break;
                    }
                })
                .create()
                .show();
    }

    /**
     * 列表选择弹窗
     */
    public static void createStringListDialog2(BaseActivity activity, String text1, final List<String> numbers,
                                               Action2<String, Integer> action1) {
        // Identical to createStringListDialog, except that the wheel's divider lines are drawn
        // white.
        new TDialog.Builder(activity.getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_list_layout2)
                .setGravity(Gravity.BOTTOM)
                .setScreenWidthAspect(activity, 1.0f)
                .setCancelableOutside(true)
                .setOnBindViewListener(holder -> {
                    holder.<TextView>getView(io.rong.imkit.R.id.tv_title).setText(text1);
                    WheelView wheelView = holder.getView(R.id.wheelview);
                    wheelView.setCyclic(false);
                    wheelView.setDividerColor(Color.WHITE);
                    wheelView.setCurrentItem(0);
                    wheelView.setAdapter(new ArrayWheelAdapter(numbers) {
                        @Override
                        public String getItem(int index) {
                            return numbers.get(index);
                        }
                    });
                    wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int index) {
                            LogUtil.print(numbers.get(index));
                        }
                    });
                })
                .addOnClickListener(R.id.btn_cancel, io.rong.imkit.R.id.tv_title, R.id.btn_ok)
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    tDialog.dismiss();
                    switch (view.getId()) {
                        case R.id.btn_ok:

                            int index = viewHolder.<WheelView>getView(R.id.wheelview).getCurrentItem();
                            action1.call(numbers.get(index), index);
                            break;
                    }
                })
                .create()
                .show();
    }

    /**
     * 双列表选择弹窗
     */
    public static void createTwoStringListDialog(BaseActivity activity, String text1, final List<String> numbers1, final List<String> numbers2, Action4<String, Integer, String, Integer> action1) {
        // Two wheels side by side with nothing linking them, so scrolling the first never changes
        // the second. Both lists must be non-empty for a confirm to succeed.
        new TDialog.Builder(activity.getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_two_list_layout2)
                .setGravity(Gravity.BOTTOM)
                .setScreenWidthAspect(activity, 1.0f)
                .setCancelableOutside(true)
                .setOnBindViewListener(holder -> {
                    holder.<TextView>getView(io.rong.imkit.R.id.tv_title).setText(text1);
                    WheelView wheelView1 = holder.getView(R.id.wheelview1);
                    wheelView1.setCyclic(false);
                    wheelView1.setCurrentItem(0);
                    wheelView1.setAdapter(new ArrayWheelAdapter(numbers1) {
                        @Override
                        public String getItem(int index) {
                            return numbers1.get(index);
                        }
                    });
                    WheelView wheelView2 = holder.getView(R.id.wheelview2);
                    wheelView2.setCyclic(false);
                    wheelView2.setCurrentItem(0);
                    wheelView2.setAdapter(new ArrayWheelAdapter(numbers2) {
                        @Override
                        public String getItem(int index) {
                            return numbers2.get(index);
                        }
                    });
                })
                .addOnClickListener(R.id.btn_cancel, io.rong.imkit.R.id.tv_title, R.id.btn_ok)
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    tDialog.dismiss();
                    switch (view.getId()) {
                        case R.id.btn_ok:

                            // Each index comes from its own wheel; for example, rows 1 and 3 pass
                            // (numbers1.get(1), 1, numbers2.get(3), 3).
                            int index1 = viewHolder.<WheelView>getView(R.id.wheelview1).getCurrentItem();
                            int index2 = viewHolder.<WheelView>getView(R.id.wheelview2).getCurrentItem();
                            action1.call(numbers1.get(index1), index1, numbers2.get(index2), index2);
                            break;
                    }
                })
                .create()
                .show();
    }

    /**
     * 双列表选择弹窗
     */
    public static void createTwoStringListDialog2(BaseActivity activity, String text1, final List<String> numbers1, final List<String> numbers2, Action4<String, Integer, String, Integer> action1) {
        // Builds the same layout with the same settings and click handling as
        // createTwoStringListDialog.
        new TDialog.Builder(activity.getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_two_list_layout2)
                .setGravity(Gravity.BOTTOM)
                .setScreenWidthAspect(activity, 1.0f)
                .setCancelableOutside(true)
                .setOnBindViewListener(holder -> {
                    holder.<TextView>getView(io.rong.imkit.R.id.tv_title).setText(text1);
                    WheelView wheelView1 = holder.getView(R.id.wheelview1);
                    wheelView1.setCyclic(false);
                    wheelView1.setCurrentItem(0);
                    wheelView1.setAdapter(new ArrayWheelAdapter(numbers1) {
                        @Override
                        public String getItem(int index) {
                            return numbers1.get(index);
                        }
                    });
                    WheelView wheelView2 = holder.getView(R.id.wheelview2);
                    wheelView2.setCyclic(false);
                    wheelView2.setCurrentItem(0);
                    wheelView2.setAdapter(new ArrayWheelAdapter(numbers2) {
                        @Override
                        public String getItem(int index) {
                            return numbers2.get(index);
                        }
                    });
                })
                .addOnClickListener(R.id.btn_cancel, io.rong.imkit.R.id.tv_title, R.id.btn_ok)
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    tDialog.dismiss();
                    switch (view.getId()) {
                        case R.id.btn_ok:

                            int index1 = viewHolder.<WheelView>getView(R.id.wheelview1).getCurrentItem();
                            int index2 = viewHolder.<WheelView>getView(R.id.wheelview2).getCurrentItem();
                            action1.call(numbers1.get(index1), index1, numbers2.get(index2), index2);
                            break;
                    }
                })
                .create()
                .show();
    }

    /**
     * 发布选项弹窗
     */
    public static void createReleaseDialog(BaseActivity activity, Action1 action1, Action1 action2, Action1 action3) {
        // Full-width bottom sheet with three option rows and a heavier 0.8 dim behind it. Each row
        // maps to one action, and image1 only closes the sheet.
        new TDialog.Builder(activity.getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_release_discover_layout)
                .setGravity(Gravity.BOTTOM)
                .setDimAmount(0.8f)
                .setScreenWidthAspect(activity, 1.0f)
                .setCancelableOutside(true)
                .setOnBindViewListener(holder -> {

                })
                .addOnClickListener(R.id.text1, com.biz.http.R.id.text2, R.id.text3, R.id.image1)
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    // The sheet is dismissed before the matching action runs, so every registered
                    // view, including image1, closes it.
                    tDialog.dismiss();
                    switch (view.getId()) {
                        case R.id.text1:
                            action1.call(view);
                            break;
                        case com.biz.http.R.id.text2:
                            action2.call(view);
                            break;
                        case R.id.text3:
                            action3.call(view);
                            break;
                    }
                })
                .create()
                .show();
    }

    /**
     * 上传头像提示
     */
    public static void createUploadImageTipDialog(BaseActivity activity, Action1 action1) {
        // Fixed-size centred prompt. text1 only closes it, and button1 closes it and then calls
        // action1 with the tapped view.
        new TDialog.Builder(activity.getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_upload_head_layout)
                .setGravity(Gravity.CENTER)
                .setHeight(Utils.dip2px(302))
                .setWidth(Utils.dip2px(300))
                .setCancelableOutside(true)
                .setOnBindViewListener(holder -> {

                })
                .addOnClickListener(R.id.text1, R.id.button1)
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    tDialog.dismiss();
                    switch (view.getId()) {
                        case R.id.button1:
                            action1.call(view);
                            break;
                    }
                })
                .create()
                .show();
    }

    /**
     * 完善资料提示
     */
    public static void createPerfectInfoTipDialog(BaseActivity activity, Action1 action1) {
        // Same shape and click handling as createUploadImageTipDialog, on its own layout.
        new TDialog.Builder(activity.getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_perfect_info_layout)
                .setGravity(Gravity.CENTER)
                .setHeight(Utils.dip2px(302))
                .setWidth(Utils.dip2px(300))
                .setCancelableOutside(true)
                .setOnBindViewListener(holder -> {

                })
                .addOnClickListener(R.id.text1, R.id.button1)
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    tDialog.dismiss();
                    switch (view.getId()) {
                        case R.id.button1:
                            action1.call(view);
                            break;
                    }
                })
                .create()
                .show();
    }

    /**
     * 绑定手机号
     */
    public static void createBindingPhoneDialog(BaseActivity activity, Action2<TextView, String> action2, Action2<String, String> action3) {
        // set once a code has been requested; checked by required() on submit
        final String[] isCodeValid = new String[1];
        new TDialog.Builder(activity.getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_binding_phone_layout)
                .setGravity(Gravity.CENTER)
                .setWidth(Utils.dip2px(300))
                .setCancelableOutside(false)
                .setOnBindViewListener(holder -> {

                })
                .addOnClickListener(R.id.text1, R.id.btn_code)
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    // Touching outside is disabled and no close view is registered, so the only
                    // dismiss call here follows a successful submit through text1.
                    switch (view.getId()) {
                        case R.id.text1:
                            String phone = viewHolder.<TextView>getView(R.id.edit_phone).getText().toString();
                            String code = viewHolder.<TextView>getView(R.id.edit_code).getText().toString();
                            // The chain is given, in order, the phone with length 11, the
                            // code-requested flag, and the code with length 6. When it reports
                            // invalid, the handler returns, and the dialog stays open with the
                            // inputs kept.
                            if (!VerifyChar.getInstance().with(phone)
                                    .equalsLength(11, "请输入11位手机号")
                                    .with(isCodeValid[0])
                                    .required("请先获取验证码")
                                    .with(code)
                                    .equalsLength(6, "请输入6位验证码")
                                    .isValid()) {
                                return;
                            }
                            // action3 runs before the dismiss call, so it receives the phone and
                            // code while the dialog is still showing.
                            action3.call(phone, code);
                            tDialog.dismiss();
                            break;
                        case R.id.btn_code:
                            String phone2 = viewHolder.<TextView>getView(R.id.edit_phone).getText().toString();
                            // Requesting a code checks only the phone, then marks a code as
                            // requested before action2 receives the btn_code view and the phone.
                            if (!VerifyChar.getInstance().with(phone2)
                                    .equalsLength(11, "请输入11位手机号")
                                    .isValid()) {
                                return;
                            }
                            // The flag is set whatever action2 does afterwards, and it stays set
                            // even if the phone number is edited later in this dialog.
                            isCodeValid[0] = "true";
                            action2.call(viewHolder.getView(R.id.btn_code), phone2);
                            break;
                    }
                })
                .create()
                .show();
    }

    /**
     * 修改绑定的手机号
     */
    public static TDialog createModifyPhoneDialog(BaseActivity activity, Action2<TextView, String> action2, Action2<String, String> action3) {
        // Same inputs as createBindingPhoneDialog, but without the code-requested check: text1
        // cancels and text2 submits. A valid submit calls action3 and leaves the dialog open; the
        // dialog is returned, so closing it after a submit is up to whoever holds it.
        return new TDialog.Builder(activity.getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_modify_phone_layout)
                .setGravity(Gravity.CENTER)
                .setWidth(Utils.dip2px(300))
                .setCancelableOutside(false)
                .setOnBindViewListener(holder -> {

                })
                .addOnClickListener(R.id.text1, com.biz.http.R.id.text2, R.id.btn_code)
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    switch (view.getId()) {
                        case R.id.text1:
                            tDialog.dismiss();
                            break;
                        case com.biz.http.R.id.text2:
                            String phone = viewHolder.<TextView>getView(R.id.edit_phone).getText().toString();
                            String code = viewHolder.<TextView>getView(R.id.edit_code).getText().toString();
                            if (!VerifyChar.getInstance().with(phone)
                                    .equalsLength(11, "请输入11位手机号")
                                    .with(code)
                                    .equalsLength(6, "请输入6位验证码")
                                    .isValid()) {
                                return;
                            }
                            // There is no dismiss here, unlike the binding dialog's submit.
                            action3.call(phone, code);
                            break;
                        case R.id.btn_code:
                            String phone2 = viewHolder.<TextView>getView(R.id.edit_phone).getText().toString();
                            if (!VerifyChar.getInstance().with(phone2)
                                    .equalsLength(11, "请输入11位手机号")
                                    .isValid()) {
                                return;
                            }
                            action2.call(viewHolder.getView(R.id.btn_code), phone2);
                            break;
                    }
                })
                .create()
                .show();
    }


    /**
     * 删除照片
     */
    public static void createDelPhotoDialog(BaseActivity activity, AlbumEntity entity, int position, Action2<AlbumEntity, Integer> action) {
        // Bottom confirm sheet: text1 passes the entity and its position back, and text2 cancels.
        // position is passed through exactly as the caller gave it.
        new TDialog.Builder(activity.getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_delete_photo)
                .setGravity(Gravity.BOTTOM)
                .setScreenWidthAspect(activity, 1.0f)
                .setCancelableOutside(true)
                .setOnBindViewListener(holder -> {

                })
                .addOnClickListener(R.id.text1, com.biz.http.R.id.text2)
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    switch (view.getId()) {
                        case R.id.text1:
                            // The callback runs before the dismiss call, on confirm only.
                            action.call(entity, position);
                            tDialog.dismiss();
                            break;
                        case com.biz.http.R.id.text2:
                            tDialog.dismiss();
                            break;
                    }
                })
                .create()
                .show();
    }


    /**
     * 删除
     */
    public static void createDelDialog(BaseActivity activity, Action0 action) {
        // Same layout and buttons as createDelPhotoDialog, with a callback that takes no
        // arguments.
        new TDialog.Builder(activity.getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_delete_photo)
                .setGravity(Gravity.BOTTOM)
                .setScreenWidthAspect(activity, 1.0f)
                .setCancelableOutside(true)
                .setOnBindViewListener(holder -> {

                })
                .addOnClickListener(R.id.text1, com.biz.http.R.id.text2)
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    switch (view.getId()) {
                        case R.id.text1:
                            action.call();
                            tDialog.dismiss();
                            break;
                        case com.biz.http.R.id.text2:
                            tDialog.dismiss();
                            break;
                    }
                })
                .create()
                .show();
    }

    /**
     * 打开支付方式选择对话框
     */
    public static void showPaymentDialog(BaseActivity activity, Action1<Integer> action) {
        // Full-width bottom sheet for choosing a payment method, with outside touches ignored.
        // action receives 0 for the first row and 1 for the second; cancel closes the sheet
        // without calling it.
        new TDialog.Builder(activity.getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_payment)
                .setGravity(Gravity.BOTTOM)
                .setDimAmount(0.4f)
                .setScreenWidthAspect(activity, 1.0f)
                .setTag("showDialogType4_2")
                .setCancelableOutside(false)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        // The hint and both row labels are set in code, overriding whatever text
                        // the layout declares.
                        viewHolder.setText(R.id.tv_hint, "请选择支付方式");
                        viewHolder.setText(R.id.tv_item_1, "支付宝支付");
                        viewHolder.setText(R.id.tv_item_2, "微信支付");
                    }
                })
                .addOnClickListener(R.id.ll_item_1, R.id.ll_item_2, R.id.tv_cancel)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.ll_item_1:
                                tDialog.dismiss();
                                // The sheet is dismissed before the code is delivered; for
                                // example, tapping ll_item_2 closes it and then passes 1.
                                action.call(0);
                                break;
                            case R.id.ll_item_2:
                                tDialog.dismiss();
                                action.call(1);
                                break;
                            case R.id.tv_cancel:
                                tDialog.dismiss();
                                break;
                        }
                    }
                })
                .create()
                .show();
    }
}
