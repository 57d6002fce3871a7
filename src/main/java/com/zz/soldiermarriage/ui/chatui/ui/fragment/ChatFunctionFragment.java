/*
 * Shows the chat function panel and dispatches its four buttons. One posts the uri handed back by
 * PhotoUtil.photo on the default EventBus, one calls PhotoUtil.gallery, one opens a bottom dialog
 * of preset phrases, and one opens the gift selection screen. Picking a phrase posts a MsgEvent
 * with that text on the same bus and closes the dialog, so results leave this fragment only
 * through the bus. The button clicks arrive through the ButterKnife binding of onClick.
 */
package com.zz.soldiermarriage.ui.chatui.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.base.BaseActivity;
import com.biz.base.BaseLiveDataFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.PhotoUtil;
import com.biz.util.RxUtil;
import com.sinata.hyy.R;
import com.timmy.tdialog.TDialog;
import com.zz.soldiermarriage.base.CommonAdapter;
import com.zz.soldiermarriage.config.Constants;
import com.zz.soldiermarriage.event.MsgEvent;
import com.zz.soldiermarriage.ui.message.gift.SelectGiftFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天的功能界面，有拍照、相册、常用语和礼物等功能
 */
public class ChatFunctionFragment extends BaseLiveDataFragment {

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the inflated view on later calls so binding, which also wires the four click
        // handlers below, happens once.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_chat_function, container, false);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick({R.id.chat_function_photo, R.id.chat_function_photograph, R.id.chat_function_location, R.id.chat_function_gift})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chat_function_photo:
                // The raw uri object itself is posted, so a subscriber must accept that type
                // directly rather than a wrapping event.
                PhotoUtil.photo(getBaseActivity(), uri -> {
                    EventBus.getDefault().post(uri);
                });
                break;
            case R.id.chat_function_photograph:
                PhotoUtil.gallery(getBaseActivity());
                break;
            case R.id.chat_function_location://常用的打招呼用语
                // Despite the id name, this button shows the preset phrase list taken from
                // Constants.
                List<String> msgList = Constants.getMessageList();
                showListMsgDialog(getBaseActivity(), msgList);
                break;
            case R.id.chat_function_gift:
                // The KEY_ID extra of getIntent() is passed on as userId, together with form set
                // to form_chat.
                IntentBuilder.Builder()
                        .putExtra("form", "form_chat")
                        .putExtra("userId", getIntent().getStringExtra("KEY_ID"))
                        .startParentActivity(getActivity(), SelectGiftFragment.class);
                break;
            default:
                break;
        }
    }

    public TDialog showListMsgDialog(BaseActivity activity, List<String> msgList) {

        // A one-element array lets the row click lambdas, created inside the builder chain before
        // the dialog reference exists, reach it later to dismiss it, which a plain local captured
        // by a lambda could not allow.
        final TDialog[] dialog = new TDialog[1];

        dialog[0] = new TDialog.Builder(activity.getSupportFragmentManager())
                .setLayoutRes(com.biz.http.R.layout.dialog_list_msg_layout)//设置弹窗布局
                .setGravity(Gravity.BOTTOM)//设置弹窗显示的位置
                .setScreenWidthAspect(activity, 1.0f)//设置宽度为屏宽
                .setCancelableOutside(true)//点击外部可取消
                .setOnBindViewListener(
                        viewHolder -> {
                            RecyclerView recyclerView = (RecyclerView) viewHolder.getView(R.id.list);
                            recyclerView.setNestedScrollingEnabled(false);
                            addItemDecorationLine(recyclerView);
                            CommonAdapter<String> adapter = new CommonAdapter<>(
                                    com.biz.http.R.layout.item_1_text_layout,
                                    (helper, item) -> {
                                        helper.setText(R.id.title, item);
                                        // Each row subscribes to its own clicks; a click posts the
                                        // row's text as a MsgEvent and then dismisses the dialog
                                        // held in dialog[0].
                                        RxUtil.click(helper.itemView)
                                                .subscribe(id1 -> {
                                                    MsgEvent msgEvent = new MsgEvent(item);
                                                    EventBus.getDefault().post(msgEvent);
                                                    dialog[0].dismiss();
                                                });

                                    }
                            );
                            recyclerView.setAdapter(adapter);
                            // Data is set after the adapter is attached and rows follow msgList in
                            // its order; an empty list shows an empty dialog.
                            adapter.setNewData(msgList);
                        }
                )
                .addOnClickListener(com.biz.http.R.id.cancel, R.id.list)//添加点击事件
                .setOnViewClickListener((viewHolder, view, tDialog) -> tDialog.dismiss())
                .create()
                .show();

        // Returns the same reference that the row clicks dismiss.
        return dialog[0];
    }
}
