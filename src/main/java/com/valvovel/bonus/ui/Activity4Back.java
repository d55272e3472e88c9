/*
 * Lets the user submit a refund request for an order item, either with refundGoods 0 and no
 * courier details, or with refundGoods 1 plus a courier company and tracking number. getInstance
 * starts the screen with the order id, product id and refund number as extras, and initView reads
 * them back. Choosing an option sets refundGoods and shows or hides the courier views. The courier
 * company arrives as a LabelCount EventBus event while the activity is registered, between
 * onCreate and onDestroy. On a 200 reply to refundOrder, the screen closes and posts
 * QueryParams(4) and RefundSubmitted for other subscribers.
 */
package com.valvovel.bonus.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.params.Params4OrderRefund;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.state.LabelCount;
import com.valvovel.bonus.state.QueryParams;
import com.valvovel.bonus.state.RefundSubmitted;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Activity4Back extends BaseActivity {

    @Bind(R.id.iv_tk)
    ImageView ivTk;
    @Bind(R.id.rl_tk)
    ConstraintLayout rlTk;
    @Bind(R.id.iv_th)
    ImageView ivTh;
    @Bind(R.id.rl_th)
    ConstraintLayout rlTh;
    @Bind(R.id.th_et_danhao)
    EditText mEtDanhao;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.tv_wuliugongsi)
    TextView tvWuliugongsi;
    @Bind(R.id.rl_wuliu)
    RelativeLayout rlWuliu;

    /**
     * rlTk sets this to 0 and rlTh sets it to 1; a value of 1 makes the tracking number mandatory
     * in dealOrderRefound. Because it starts at 0, submitting before choosing an option sends
     * refundGoods 0.
     */
    int refundGoods = 0;
    int state = 0;
    private BonusManager mMana4OrderList;
    String orderId;
    String productId;
    String refundNo;

    public static final String KEY = "KEY";
    public static final String ProductKEY = "ProductKEY";
    public static final String RefundNoKEY = "RefundNoKEY";

    /**
     * Set only from LabelCount.count; it stays 0 until an event arrives, so the request then
     * carries expressId "0".
     */
    int expressId;

    /**
     * Starts Activity4Back with the three strings as extras, which initView reads back under the
     * same keys.
     */
    public static void getInstance(Activity activity, String orderId,String productId,String no) {
        Intent intent = new Intent(activity, Activity4Back.class);
        intent.putExtra(KEY, orderId);
        intent.putExtra(ProductKEY, productId);
        intent.putExtra(RefundNoKEY, no);
        Log.d("cyx","refundNo     " +no );

        activity.startActivity(intent);
    }

    /**
     * Delivered on the main thread, so the TextView can be updated directly; count becomes the
     * expressId sent with the refund.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateInfo(LabelCount labelCount) {
        expressId = labelCount.count;
        tvWuliugongsi.setText(labelCount.label);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity4_back);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; updateInfo receives events only between the two
        // calls.
        EventBus.getDefault().register(this);
        actionBarTitle.setText("退回商品");
        mMana4OrderList = ManagerFactory.getInstance().getManager(BonusManager.class);

        initView();
    }

    private void initView() {
        orderId = getIntent().getStringExtra(KEY);
        productId = getIntent().getStringExtra(ProductKEY);
        refundNo = getIntent().getStringExtra(RefundNoKEY);
        Log.d("cyx","refundNo     " +refundNo );


        rlTk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refundGoods = 0;
                state = 20;
                // Hides the courier views; refundGoods 0 makes dealOrderRefound skip the
                // tracking-number check.
                setWuLiuGone(true);
                ivTh.setImageDrawable(getResources().getDrawable(R.drawable.pay_rb_unchecked));
                ivTk.setImageDrawable(getResources().getDrawable(R.drawable.pay_rb_checked));
            }
        });
        rlTh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refundGoods = 1;
                state = 10;
                // Shows the courier views; refundGoods 1 makes the tracking number required.
                setWuLiuGone(false);
                ivTk.setImageDrawable(getResources().getDrawable(R.drawable.pay_rb_unchecked));
                ivTh.setImageDrawable(getResources().getDrawable(R.drawable.pay_rb_checked));
            }
        });
    }

    private void setWuLiuGone(boolean isGone) {
        if (isGone) {
            rlWuliu.setVisibility(View.GONE);
            mEtDanhao.setVisibility(View.GONE);
        } else {
            rlWuliu.setVisibility(View.VISIBLE);
            mEtDanhao.setVisibility(View.VISIBLE);
        }
    }

    private void dealOrderRefound() {
        String trim = mEtDanhao.getText().toString().trim();
        // Example: with refundGoods 1, a number made only of spaces trims to empty and is
        // rejected; with refundGoods 0, an empty number is sent as it is.
        if (refundGoods == 1 && TextUtils.isEmpty(trim)) {
            showToast("请填写单号");
            return;
        }

        Params4OrderRefund refund = new Params4OrderRefund();
        refund.refundGoods = refundGoods;
        refund.refundNo =refundNo;
        refund.expressNo = trim;
        refund.expressId = "" + expressId;
        Log.d("cyx","refundNo     " +refundNo);
        showLoadingDialog();
        mMana4OrderList.refundOrder(refund, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e) {
                // Skips UI work when the activity is already finishing, as after finish() or a
                // back press during the request.
                if (Activity4Back.this.isFinishing()) return;
                showToast(R.string.temps_network_timeout);
                dismissLoadingDialog();
            }

            @Override
            public void onSucces(BaseResponse response) {
                if (Activity4Back.this.isFinishing()) return;
                dismissLoadingDialog();
                if (response.code == 200) {
                    finish();
                    EventBus.getDefault().post(new QueryParams(4));
                    EventBus.getDefault().post(new RefundSubmitted());
                } else {
                    // The screen stays open on a rejected request, so the user can change the
                    // input and submit again.
                    showToast("申请退货失败：" + response.desc);
                }
            }
        });

    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        dealOrderRefound();
    }

    @OnClick(R.id.rl_wuliu)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_wuliu:
                // The courier company is not returned here; it changes only when a LabelCount
                // event reaches updateInfo.
                Activity4WuLiu.getInstance(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep referencing, and delivering to, the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
