/*
 * Screen where a user writes one review per product of an order and publishes them together.
 * getInstance puts the order detail into the launch Intent; onCreate reads it back, takes its
 * product list and order id, and calls setData, which inflates one row per product into
 * itemRootView. Each row's text watcher copies typed text into that product's content field. This
 * makes mData the shared state that onViewClicked later reads to build and send the request. A
 * successful reply is passed to ManagerFactory.notifyDelete and the screen closes.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4AddEvaluate;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.params.Params4AddEvaluate;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4GetPersonInfor;
import com.valvovel.bonus.response.Res4OrderDetail;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

//评论界面
public class Activity4Evaluate extends BaseActivity {


    /**
     * Intent extra key for the order detail; getInstance writes it and onCreate reads it back with
     * getSerializableExtra.
     */
    public  static  final String Bean4AddEvaluate = "Bean4AddEvaluate";
    @Bind(R.id.item_root_view)
    LinearLayout itemRootView;

    public static void getInstance(Context context,Res4OrderDetail orderDetail) {
        Intent intent = new Intent(context, Activity4Evaluate.class);
        intent.putExtra(Bean4AddEvaluate,orderDetail);
        context.startActivity(intent);
    }

    /**
     * This empty list is replaced in onCreate by the order's own product list, so edits made
     * through setData's watchers land on those same Bean4ProductItem objects.
     */
    List<Bean4ProductItem> mData = new ArrayList<>();
    BonusManager mana4OrderList;
    String orderId;
    Res4OrderDetail res4OrderDetail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity4_evaluate);
        ButterKnife.bind(this);
        actionBarTitle.setText("用户评价");
        actionBarRightTextRemainMoney.setText("发布");
        actionBarRightTextRemainMoney.setVisibility(View.VISIBLE);

        // onCreate expects this extra to be present; without it res4OrderDetail is null and
        // reading productList on the next line throws.
        res4OrderDetail = (Res4OrderDetail) getIntent().getSerializableExtra(Bean4AddEvaluate);
        mData = res4OrderDetail.productList;
        orderId = res4OrderDetail.orderId;

        mana4OrderList = ManagerFactory.getInstance().getManager(BonusManager.class);

        // Rows are built only after mData has been replaced and itemRootView has been bound, since
        // setData needs both.
        setData();
    }
    /**
     * Adds one row per product with its image (only when imgKey is non-empty), its name, and an
     * editor prefilled with any earlier content. Nothing is removed first, so a second call would
     * append a second set of rows.
     */
    public void setData() {
        for (int i =0; i<mData.size(); i++) {
            Bean4ProductItem item = mData.get(i);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Inflated without a parent; the row gets its full-width, wrap-content layout params
            // when added to itemRootView on the next line.
            View view =  LayoutInflater.from(this).inflate(R.layout.item_evaluate, null);
            itemRootView.addView(view,layoutParams);

            ImageView item_iv_avator = (ImageView) view.findViewById(R.id.item_iv_avator);
            TextView item_tv_name = (TextView) view.findViewById(R.id.item_tv_name);
            final EditText et_evaluate = (EditText) view.findViewById(R.id.item_et_evaluate);
            final TextView tv_num = (TextView) view.findViewById(R.id.item_tv_evaluate_textnum);

            if (!TextUtils.isEmpty(item.imgKey)) {
                Utils.loadImage4Evaluate(mContext, item_iv_avator, item.imgKey);
            }

            item_tv_name.setText(item.productName);

            // A watcher kept in the view's tag is removed before setText, so restoring text does
            // not run it; on a freshly inflated row the tag is empty and this step is skipped.
            if (et_evaluate.getTag(R.id.item_et_evaluate) instanceof TextWatcher) {
                TextWatcher o = (TextWatcher) et_evaluate.getTag(R.id.item_et_evaluate);
                et_evaluate.removeTextChangedListener(o);
            }

            // The new watcher is attached only after this setText, so restoring earlier text does
            // not pass through afterTextChanged. When there is text, the cursor is then moved to
            // its end.
            et_evaluate.setText(item.content);
            if (!TextUtils.isEmpty(item.content)) {
                et_evaluate.setSelection(item.content.length());
            }

            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                /**
                 * 与before 方法中的count 相反，是为新添加的字符数
                 * */
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // Runs after every edit. It shows the current length against 1000, e.g. 12
                // characters gives "12/1000", and writes the full text into item.content, which
                // onViewClicked later checks and submits.
                @Override
                public void afterTextChanged(Editable s) {
                    String str = et_evaluate.getText().toString();
                    int length = str.length();
                    tv_num.setText(length + "/" + 1000);

                    item.content = str;

                }
            };
            et_evaluate.addTextChangedListener(textWatcher);
            // Stored under the EditText's own id so the check before setText can find and remove
            // it.
            et_evaluate.setTag(R.id.item_et_evaluate, textWatcher);
        }
    }

    /**
     * Builds one Bean4AddEvaluate per product and stops with a toast at the first product whose
     * content is empty, so nothing is sent unless every product has text. Each entry combines the
     * order id, the user id from Utils.getUserInfo, the product's id, name and text, and the
     * buyer's avatar and name from Utils.getProfile. The list is then serialized with Gson into
     * the single commentParams string. With an empty product list the JSON is "[]" and the request
     * is still sent.
     */
    @OnClick(R.id.tv_actionbar_right_remainmoney)
    public void onViewClicked() {
        List<Bean4AddEvaluate> list = new ArrayList<>();
        Res4GetPersonInfor res4GetPersonInfor = Utils.getProfile(mContext);
        Bean4UserInfo bean4UserInfo = Utils.getUserInfo(mContext);
        for (Bean4ProductItem item : mData) {

            if(TextUtils.isEmpty(item.content)) {
                showToast("评论不能为空哦，请重新输入");
                return;
            }
            Bean4AddEvaluate bean4AddEvaluate = new Bean4AddEvaluate();
            bean4AddEvaluate.orderId = orderId;
            bean4AddEvaluate.userId = bean4UserInfo.userId;
            bean4AddEvaluate.productId = item.productId;
            bean4AddEvaluate.commentText = item.content;
            bean4AddEvaluate.productName = item.productName;

            bean4AddEvaluate.userHead = res4GetPersonInfor.buyer.favImg;
            bean4AddEvaluate.userName = res4GetPersonInfor.buyer.userName;
            list.add(bean4AddEvaluate);
        }

        String json = new Gson().toJson(list);
        LogF.d("debug",json);
        Params4AddEvaluate bean = new Params4AddEvaluate();
        bean.commentParams = json;

        // The loading dialog is shown before the call, and both callbacks dismiss it first.
        showLoadingDialog();
        mana4OrderList.addEvaluate(bean, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast("网络超时，请重试");
            }

            @Override
            public void onSucces(BaseResponse baseResponse) {
                dismissLoadingDialog();
                // Only code 200 counts as success; any other code shows the server's desc text and
                // keeps the screen open so the user can publish again.
                if (baseResponse.code == 200) {
                    showToast("发布成功");
                    // Passes this orderId and a new, empty Bean4AddEvaluate to ManagerFactory
                    // under the Bean4AddEvaluate type before the screen finishes.
                    ManagerFactory.getInstance().notifyDelete(Bean4AddEvaluate.class,orderId,new Bean4AddEvaluate());
                    finish();
                }else {
                    showToast(baseResponse.desc);
                }
            }
        });
    }
}
