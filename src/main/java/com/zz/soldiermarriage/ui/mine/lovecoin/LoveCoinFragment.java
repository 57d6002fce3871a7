/*
 * Lets the user top up LOVE coins by typing an amount and picking Alipay or WeChat Pay. onAttach
 * binds the PayViewModel and wraps it in a PayUtil, onCreateView finds the widgets and reads the
 * price entity from the host intent, and onViewCreated wires the observers, the pay button and the
 * radio group. The pay button only sends a prepay request; its result comes back through LiveData
 * and is handed to the view model to start the matching payment. A PaySuccessEvent with state 2
 * shows a success dialog and closes the screen after a delay.
 */
package com.zz.soldiermarriage.ui.mine.lovecoin;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.util.RxUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.zz.soldiermarriage.commonmodel.CommonViewModel;
import com.zz.soldiermarriage.entity.PriceEntity;
import com.zz.soldiermarriage.event.PaySuccessEvent;
import com.zz.soldiermarriage.ui.mine.openingvip.PayViewModel;
import com.zz.soldiermarriage.utils.DialogUtils;
import com.zz.soldiermarriage.utils.PayUtil;

import org.greenrobot.eventbus.Subscribe;

/**
 *  LOVE币充值 界面
 */
public class LoveCoinFragment extends BaseLiveDataFragment<PayViewModel>{

    private View view;

    private TextView tvExchange ;
    private EditText mEdit1 ;
    private Button mButton1 ;
    private RadioButton mRadioButton1 ;
    private RadioButton mRadioButton2 ;
    private RadioGroup mRadioGroup ;
    /**
     * Read from the host activity's intent in initView; its loveCoin value feeds the exchange-rate
     * label.
     */
    private PriceEntity priceEntity ;

     /**
      * Created in onAttach, set up in onViewCreated and released in onDestroyView, so it lives
      * exactly as long as the view.
      */
     private PayUtil mPayUtil;

    /**
     * Bound to the looper of the thread that builds the fragment; used only to delay finish()
     * after a successful payment.
     */
    Handler handler = new Handler(Looper.myLooper());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Get ViewModel 关联ViewModel 与 Controller
        initViewModel(PayViewModel.class,getClass().getCanonicalName());
        // Built here rather than in onCreateView because mViewModel exists only after
        // initViewModel has run.
        mPayUtil = new PayUtil(mViewModel, this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_love_coin_layout,container,false);
        initView(view) ;
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("LOVE币充值");
        // Must follow the view model setup in onAttach, since PayUtil was built with mViewModel.
        mPayUtil.initPay(false,2);
        // The WeChat prepay data arrives asynchronously after wxpays; the progress view opened by
        // the button is closed before the payment is launched.
        mViewModel.mWXPrepay.observe(this, wx-> {
            dismissProgressView();
            mViewModel.weixinPay(wx);
        });
        // 支付宝
        mViewModel.alypayInfo.observe(this, aliPayEntity-> {
            // Same pattern for Alipay: the order info from alipays is passed with the activity,
            // which the Alipay call needs to show its UI.
            dismissProgressView();
            mViewModel.alipay(aliPayEntity,getBaseActivity());
        });
        // An empty amount stops here with a toast, so no prepay request or paySave(2) is sent.
        RxUtil.click(mButton1).subscribe(v->{
            if(TextUtils.isEmpty(mEdit1.getText().toString())){
                ToastUtils.showShort("请输入充值数量");
                return;
            }
            // Recorded before the payment method is checked, so it is sent even when neither radio
            // button is selected.
            commonViewModel.paySave(2);
            // Both branches pass the raw text of the amount field and the same 6; the progress
            // view stays open until the matching observer above fires.
            if(mRadioButton1.isChecked()){
                showProgressView();
                mViewModel.alipays(6, mEdit1.getText().toString());
            }else if(mRadioButton2.isChecked()){
                showProgressView();
                mViewModel.wxpays(2, 6,"", mEdit1.getText().toString());//微信支付
            }else{
                ToastUtils.showShort("请选择支付方式");
            }
        });
        // The rate is shown with two decimals, e.g. a loveCoin of 0.1 becomes "1LOVE币=0.10元".
        tvExchange.setText(String.format("1LOVE币=%.2f元",priceEntity.loveCoin));

        // Assigned after the click listener is set up, but the listener reads this field only on a
        // later click, when it is already set.
        commonViewModel = CommonViewModel.registerSingleViewModel(this);
        commonViewModel.paySave(1);

        // Each change of payment choice records a code: 4 for the first radio button and 3 for the
        // second.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
             if(checkedId==R.id.radioButton1){
                commonViewModel.paySave(4);
            }else if(checkedId==R.id.radioButton2){
                 commonViewModel.paySave(3);
             }
        });

    }
    CommonViewModel commonViewModel;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the PayUtil together with the view it was set up for.
        mPayUtil.onDestroy();
    }

    private void showPayDialog(int grade, double price) {

        DialogUtils.showPaymentDialog(getBaseActivity(),index -> {
            if(index==0){
                mViewModel.alipays(grade, String.valueOf(price));
            }else{
                showProgressView();
                mViewModel.wxpays(2, grade,"", String.valueOf(price));
            }
        });
    }

    private   void  initView(View view){
        // Runs inside onCreateView, before onViewCreated reads priceEntity for the rate label.
        priceEntity = getIntent().getParcelableExtra("priceEntity");
        mEdit1 = view.findViewById(R.id.edit1);
        mRadioButton1 = view.findViewById(R.id.radioButton1);
        mRadioButton2 = view.findViewById(R.id.radioButton2);
        mRadioGroup = view.findViewById(R.id.radioGroup);
        mButton1 = view.findViewById(R.id.button1);
        tvExchange = view.findViewById(R.id.tv_exchange);
    }


    @Subscribe
    public void onMessageEvent(PaySuccessEvent event) {
        // Only state 2 is handled here; any other event is ignored by this screen.
        if(event.getState()==2){
            // loveCoin

            new TDialog.Builder(getFragmentManager())
                    .setLayoutRes(R.layout.dialog_tip_layout)
                    .setGravity(Gravity.CENTER)
                    .setScreenWidthAspect(getActivity(), 0.85f)
                    .setCancelableOutside(true)
                    .setOnBindViewListener((BindViewHolder viewHolder) -> {
                        ((TextView)viewHolder.getView(R.id.text1)).setText("支付成功");
                        ((TextView)viewHolder.getView(com.biz.http.R.id.text2)).setText("充值LOVE币成功");
                        ((TextView)viewHolder.getView(R.id.text4)).setText("确定");
                        ((TextView)viewHolder.getView(R.id.text3)).setVisibility(View.GONE);
                    })
                    .addOnClickListener(R.id.image1,R.id.text4)
                    .setOnViewClickListener((viewHolder,view,tDialog1)->{
                        // Closing the dialog through image1 or text4 finishes the screen half a
                        // second later.
                        tDialog1.dismiss();
                        handler.postDelayed(()->{
                            finish();
                        },500);
                    })
                    .create().show();

            // Also finishes the screen after five seconds even if the dialog is left open, so both
            // timers may fire.
            handler.postDelayed(()->{
                finish();
            },5000);


        }
    }
}
