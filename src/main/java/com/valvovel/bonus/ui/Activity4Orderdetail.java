/*
 * Shows one order's details. It loads the order named by the Intent's id and, for physical orders
 * in transit or done, also loads express tracking, then puts a fragment picked by order kind and
 * state into a4od_container. onResume starts the chain getDatasFromNet, then getLogisticsData when
 * needed, then updateUIview, and LoadViewHelper shows loading, an error with retry, or the
 * restored content. The BonusManager is fetched on resume and released in onStop. Returning from
 * payment with RESULT_OK re-arms the load and passes RESULT_OK back to this activity's caller.
 */
package com.valvovel.bonus.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.params.Params4Logisticol;
import com.valvovel.bonus.bean.params.Params4OrderDetail;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.fragment.Fragment4Orderdetail2CompletedNew;
import com.valvovel.bonus.fragment.Fragment4Orderdetail2WaitgetNew;
import com.valvovel.bonus.fragment.Fragment4Orderdetail2WaitpayNew;
import com.valvovel.bonus.fragment.Fragment4Orderdetail2WaitsendNew;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4OrderDetail;
import com.valvovel.bonus.response.Res4QueryExpress;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.ScreenUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;
import com.valvovel.bonus.views.MoreMenuBuilder;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;

@Deprecated
public class Activity4Orderdetail extends BaseActivity {
    public static  String TAG = Activity4Orderdetail.class.getSimpleName();
    @Bind(R.id.view_top)
    View       viewTop;
    @Bind(R.id.iv_back)
    ImageView  ivBack;
    @Bind(R.id.tv_title)
    TextView   tvTitle;
    @Bind(R.id.iv_help)
    ImageView  ivHelp;
    @Bind(R.id.pm_line)
    View       pmLine;
    //fragment控制
    private FragmentManager     mFragmentManager;
    /**
     * Replaced by a new transaction on each call to iniVertualView or initRealView.
     */
    private FragmentTransaction mFragmentTransaction;

    /**
     * Set only on a reply with code 200. updateUIview and getLogisticsData read it, so neither may
     * run before a successful load.
     */
    private Res4OrderDetail mBean4Detail;
    private BonusManager    mMana4OrderList;
    private AtomicInteger networksCount      = new AtomicInteger();
    /**
     * Starts true and is overwritten from the reply's type before any view is built.
     */
    private boolean       isRealFlag         = true;
    /**
     * Set only on an express reply with code 200. Otherwise it keeps its earlier value, which is
     * null on the first load, and initRealView passes it to the fragments as is.
     */
    private Res4QueryExpress logisticsBeanInfo;

    /**
     * Wraps a4od_container, the same container the fragments go into.
     */
    private LoadViewHelper  helper;

    private boolean isFirstIn = true;
    /**
     * Read once in onCreate. Retry listeners use this field rather than the method argument.
     */
    private String orderId;

    /**
     * 跳转到订单详情界面
     * @param context 上下文对象即界面本身
     * @param orderId 订单编号
     * @param type   订单是实物or虚拟
     */
    public static void getInstance(Activity context,String orderId,String type) {
        // This class reads only the "orderId" extra back. The order kind shown later comes from
        // the reply's type.
        Intent intent = new Intent(context, Activity4Orderdetail.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", type);
        // Uses REQUEST_CODE (2), so the caller's onActivityResult can tell this screen's result
        // apart.
        context.startActivityForResult(intent,REQUEST_CODE);
    }

    public static int REQUEST_CODE = 2;
    public static int RESULT_CODE  = 1;

    /**
     * Same launch, but the caller picks the request code it will match on return.
     */
    public static void getInstance(Activity context,String orderId,String type,int requestCode) {
        Intent intent = new Intent(context, Activity4Orderdetail.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", type);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail);
        // Binding must follow setContentView, because the binder looks views up in the inflated
        // layout. initTitle must follow binding because it uses viewTop.
        ButterKnife.bind(this);
        initTitle();
        mFragmentManager = getSupportFragmentManager();
        orderId = getIntent().getStringExtra("orderId");
        //创建loadview助手实例
        helper = new LoadViewHelper(findViewById(R.id.a4od_container));
    }


    /**
     * Hides the base action bar and makes viewTop exactly as tall as the status bar, which
     * setStatusBar makes transparent, so the title row sits below it.
     */
    private void initTitle() {
        actionbarView.setVisibility(View.GONE);
        int statusHeight = ScreenUtils.getStatusHeight(mContext);
        ViewGroup.LayoutParams layoutParams = viewTop.getLayoutParams();
        layoutParams.height = statusHeight;
        viewTop.setLayoutParams(layoutParams);
    }

    public void updateUIview() {
        // Prevents committing a fragment after a reply arrives on a closing screen.
        if (isFinishing()) return;  //判断当前界面是否还存在
       String value =  mBean4Detail.value;
        if (isRealFlag) {
            initRealView(mBean4Detail);
        } else {
            iniVertualView(mBean4Detail);
        }
    }

    /**
     * Requests the order detail and routes the reply. On success it either chains to the tracking
     * query or builds the view. On a failure code or a network error it shows the error view,
     * whose click repeats this request.
     */
    private void getDatasFromNet(String orderId) {
        Params4OrderDetail pb4od = new Params4OrderDetail();
        pb4od.orderId = orderId;
        mMana4OrderList.queryOrderDetail(pb4od, new BaseActiDatasListener<Res4OrderDetail>() {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d("flag", "-=============onError=================>" + e.getMessage());
                networksCount.set(0);
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDatasFromNet(Activity4Orderdetail.this.orderId);
                    }
                });
            }

            @Override
            public void onSucces(Res4OrderDetail res4OrderDetail) {
                // A reply for a finishing screen only clears the loading view.
                if (Activity4Orderdetail.this == null || Activity4Orderdetail.this.isFinishing()) {
                    helper.restore();
                    return;
                }

                int code = res4OrderDetail.code;
                // Only code 200 counts as success. Any other code clears the loading view and
                // shows the retryable error.
                if (code == 200) {
                    LogF.d("flag", "-=============虚拟商品详情请求成功=================>");
                    mBean4Detail = res4OrderDetail;
                    // A type of "2" selects the real-goods layout and any other value the virtual
                    // one.
                    if (res4OrderDetail.type.equals("2")){
                        isRealFlag = true;
                    }else{
                        isRealFlag = false;
                    }
                    // Example: type "2" with state 40 goes through getLogisticsData and ends in
                    // WaitgetNew with tracking. Type "1" with state 40 skips tracking and reaches
                    // iniVertualView's last branch, WaitsendNew.
                    if (isRealFlag && (res4OrderDetail.orderState == ORDER_WAITE_GET || res4OrderDetail.orderState == ORDER_COMPLETED_NOT_EVALUATE || res4OrderDetail.orderState == ORDER_RECP_SUCCES)) {
                        getLogisticsData();
                    }else{
                        helper.restore();
                        updateUIview();
                    }
                } else {
                    helper.restore();
                    LogF.d("flag", "-=============虚拟商品详情请求失败=================>");
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getDatasFromNet(Activity4Orderdetail.this.orderId);

                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the tracking query from the loaded order: id, express company id, tracking number and
     * trade code. Both callbacks end with restore and updateUIview, so the page still appears when
     * tracking fails, with a toast.
     */
    private void getLogisticsData() {
        Params4Logisticol pb4od = new Params4Logisticol();
        pb4od.orderId = mBean4Detail.orderId;
        pb4od.comId = mBean4Detail.expressId;
        pb4od.num = mBean4Detail.expressNo;
        pb4od.tradeCode = mBean4Detail.tradeCode;
        // Takes the manager from ManagerFactory at call time instead of using mMana4OrderList.
        BonusManager manager = ManagerFactory.getInstance().getManager(BonusManager.class);
        manager.queryExpress(pb4od, new BaseActiDatasListener<Res4QueryExpress>() {
            @Override
            public void onError(Call call, Exception e) {
                helper.restore();
                updateUIview();
                showToast("获取物流信息失败");

            }

            @Override
            public void onSucces(Res4QueryExpress data) {
                // A non-200 reply leaves logisticsBeanInfo as it was.
                if (data.code == 200) {
                    logisticsBeanInfo = data;
                } else {
                    showToast("获取物流信息失败");
                }
                helper.restore();
                updateUIview();
            }
        });
    }

    /**
     * Order state codes compared with Res4OrderDetail.orderState. States 61 and 62 appear as
     * literals in the view builders.
     */
    private static final int ORDER_WAITE_PAY = 10;
    private static final int ORDER_WAITE_SEND             = 30;
    private static final int ORDER_WAITE_GET              = 40;
    private static final int ORDER_COMPLETED_NOT_EVALUATE = 50;
    private static final int ORDER_RECP_FAILD             = 60;
    private static final int ORDER_RECP_SUCCES            = 51;

    /**
     * For virtual orders, state 10 gives WaitpayNew, states 50 and 51 give CompletedNew, and every
     * other state gives WaitsendNew, all tagged "vitual".
     */
    private void iniVertualView(Res4OrderDetail bean) {
        // Uses replace, so each load after payment swaps the fragment in a4od_container for the
        // new one.
        mFragmentTransaction = mFragmentManager.beginTransaction();
        int orderState = bean.orderState;
        if (orderState == ORDER_WAITE_PAY) {
            mFragmentTransaction.replace(R.id.a4od_container, Fragment4Orderdetail2WaitpayNew.getInstance(bean,"vitual"));
        } else if (orderState == ORDER_RECP_FAILD) {
            mFragmentTransaction.replace(R.id.a4od_container, Fragment4Orderdetail2WaitsendNew.getInstance(bean,"vitual"));
        } else if (orderState == ORDER_WAITE_SEND||orderState == 60||orderState == 62||orderState == 61) {
            mFragmentTransaction.replace(R.id.a4od_container, Fragment4Orderdetail2WaitsendNew.getInstance(bean, "vitual"));
        } else if (orderState == ORDER_RECP_SUCCES || orderState == ORDER_COMPLETED_NOT_EVALUATE) {
            mFragmentTransaction.replace(R.id.a4od_container, Fragment4Orderdetail2CompletedNew.getInstance(bean, "vitual"));

        } else {
            mFragmentTransaction.replace(R.id.a4od_container, Fragment4Orderdetail2WaitsendNew.getInstance(bean, "vitual"));
        }
        // Allowing state loss lets a reply that arrives after the activity saved its state still
        // swap the fragment. That change can be lost if the activity is later recreated.
        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * For real orders, state 10 gives WaitpayNew, 40 gives WaitgetNew with tracking, 50 and 51
     * give CompletedNew with tracking, and any other state gives WaitsendNew. The tracking may be
     * null when the express query failed on the first load.
     */
    private void initRealView(Res4OrderDetail bean) {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        int orderState = bean.orderState;
        if (orderState == ORDER_WAITE_PAY) {
            mFragmentTransaction.replace(R.id.a4od_container, Fragment4Orderdetail2WaitpayNew.getInstance(bean, "real"));
        } else if (orderState == ORDER_RECP_FAILD||orderState == 60||orderState == 62||orderState == 61) {
            mFragmentTransaction.replace(R.id.a4od_container, Fragment4Orderdetail2WaitsendNew.getInstance(bean, "real"));
        } else if (orderState == ORDER_WAITE_SEND) {
            mFragmentTransaction.replace(R.id.a4od_container, Fragment4Orderdetail2WaitsendNew.getInstance(bean, "real"));
        } else if (orderState == ORDER_WAITE_GET) {
            mFragmentTransaction.replace(R.id.a4od_container, Fragment4Orderdetail2WaitgetNew.getInstance(bean, logisticsBeanInfo));
        } else if (orderState == ORDER_RECP_SUCCES || orderState == ORDER_COMPLETED_NOT_EVALUATE) {
            mFragmentTransaction.replace(R.id.a4od_container, Fragment4Orderdetail2CompletedNew.getInstance(bean, "real", logisticsBeanInfo));
        } else {
            mFragmentTransaction.replace(R.id.a4od_container, Fragment4Orderdetail2WaitsendNew.getInstance(bean, "real"));
        }
        mFragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        // isFirstIn makes the load run once. onActivityResult sets it again after a paid order, so
        // the state is fetched afresh on return.
        // Looked up on each resume, since onStop removes and releases the manager.
        mMana4OrderList = ManagerFactory.getInstance().getManager(BonusManager.class);
        if (isFirstIn) {
            // The loading view is shown before the request, and the flag is cleared so later
            // resumes, for example after the help menu's screens, reuse what is shown.
            helper.showLoading();
            getDatasFromNet(orderId);
            isFirstIn= false;
        }
        super.onResume();
    }

    /**
     * Only a result with this request code and RESULT_OK triggers a reload.
     */
    public static final int GO_PAY_REQUEST_CODE = 15;

    @Override
    protected void onStop() {
        // The manager is dropped from ManagerFactory before it is released.
        ManagerFactory.getInstance().removeManager(BonusManager.class);
        // After release, mMana4OrderList must not be used until onResume assigns a fresh manager.
        mMana4OrderList.release();
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // onActivityResult runs before onResume on return, so the next onResume sees the reset
        // flag and reloads. setResult hands RESULT_OK on to whoever started this screen.
        if ( resultCode == RESULT_OK && requestCode ==GO_PAY_REQUEST_CODE){
            isFirstIn = true;//置标记位为true,这样强制刷新重新获取订单状态
            setResult(RESULT_OK,new Intent());
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void setStatusBar() {
        // Hides the base class's status-bar placeholder. viewTop, sized in initTitle, takes its
        // place under the now transparent bar.
        linear_bar.setVisibility(View.GONE);
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    @OnClick({R.id.iv_back, R.id.iv_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_help:
                //更多
                MoreMenuBuilder.showMoreMenuPop(mContext, ivHelp, new MoreMenuBuilder.OnRightMenuClick() {
                    @Override
                    public void openMsgCenter() {
                        if (Utils.getUserInfo(mContext) == null) {
                            Activity4Login.getInstance(mContext);
                        } else {
                            Activity4MsgCenterNew.getInstance(mContext);
                        }
                    }

                    @Override
                    public void openTabMe() {
                        if (Utils.getUserInfo(mContext) == null) {
                            Activity4Login.getInstance(mContext);
                        } else {
                            Activity4MainEntrance.getInstance(mContext, true);
                        }
                    }

                    @Override
                    public void openHomePage() {
                        Activity4MainEntrance.getInstance(mContext, false);
                    }

                });

        }
    }


}
