/*
 * Shows the signed-in user's points balance, a deduction figure derived from it, and the first
 * page of point transactions, with buttons that open related screens. onCreate binds the views and
 * then runs initView, which sets up the status-bar spacer, the font, the user name and the list
 * adapter. Next, initData shows any balance passed in the intent and requests the current balance,
 * and getData requests transaction page one. Both network callbacks write into views that were
 * bound first. The transaction callback also fills mDatas, the list the adapter was built on, so
 * it edits that list in place and then notifies the adapter.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4LoginNameAndPsd;
import com.valvovel.bonus.bean.Bean4MyPointsNotify;
import com.valvovel.bonus.bean.Bean4Points;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.bean.params.Params4ScoreTrade;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.PointsManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.UrlConfig;
import com.valvovel.bonus.response.Res4GetPersonInfor;
import com.valvovel.bonus.response.Res4Points;
import com.valvovel.bonus.response.Res4PointsTransaction;
import com.valvovel.bonus.utils.ScreenUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Activity4ValvoVelPointsDetail extends BaseActivity {
    private static final String TAG = "Activity4JFSharePointsDetail";
    @Bind(R.id.valvovel_points_detail_lv_result)
    XRecyclerView mRecyclerView;
    @Bind(R.id.valvovel_points_detail_tv_all)
    TextView tv_all;
    @Bind(R.id.valvovel_points_detail_tv_points)
    TextView tv_points;//聚分享积分
    @Bind(R.id.valvovel_points_detail_tv_dikou)
    TextView tv_deduction;//可抵抵扣
    @Bind(R.id.valvovel_points_tv_username)
    TextView tv_userName;
    @Bind(R.id.jf_view_bg_top)
    View view_status;
    /**
     * Page number sent with each transaction request. When it is 1, a successful result replaces
     * the list instead of being appended to it.
     */
    private int mCurPage = 1;
    private QuickAdapter<Bean4Points> adapter;
    /**
     * The adapter draws from this exact list, so it is changed in place and never reassigned.
     */
    private List<Bean4Points> mDatas = new ArrayList<Bean4Points>();
    private String userName;
    @Bind(R.id.detail_valvovel_tv_duiru)
    TextView tv_duiru;
    @Bind(R.id.detail_valvovel_tv_duichu)
    TextView tv_duichu;
    @Bind(R.id.valvovel_detail_iv_back)
    ImageView iv_back;//返回键
    @Bind(R.id.valvovel_detail_iv_help)
    ImageView iv_help;//帮助
    private Bean4LoginNameAndPsd bean4LoginNameAndPsd;
    Res4GetPersonInfor bean4personInfo;

    int statusHeight;

    /**
     * Starts the screen with no extras, so on this path initData finds no "comnt" value and only
     * the network response fills in the balance.
     */
    public static void getInstance(Context context) {
        Intent intent = new Intent(context, Activity4ValvoVelPointsDetail.class);
        context.startActivity(intent);
    }

    /**
     * Wraps the recycler view to switch between the loading, empty, error and normal states.
     */
    private LoadViewHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valvovel_points_detail);
        // Binding has to follow setContentView so that the views exist, and it has to come before
        // initView, which reads them.
        ButterKnife.bind(this);
        initView();
        initData();
        getData();
        actionbarView.setVisibility(View.GONE);
        helper = new LoadViewHelper(mRecyclerView);
        helper.showLoading();
    }

    private void initView() {
        bean4LoginNameAndPsd = Utils.getLoginNameAndPsd(this);
        bean4personInfo = Utils.getProfile(this);
        //处理沉浸式
        statusHeight = ScreenUtils.getStatusHeight(this);
        // The cast requires the spacer's parent to be a RelativeLayout, otherwise a
        // ClassCastException is thrown. Setting the spacer to the status-bar height pushes the
        // content below the status bar, which setStatusBar makes transparent.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_status.getLayoutParams();
        layoutParams.height = statusHeight;
        view_status.setLayoutParams(layoutParams);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/DINCond-Regular.ttf");// 获取字体
        tv_points.setTypeface(typeface);

        // The profile's buyer name is preferred, with the login phone number as the fallback. If
        // neither is available, userName stays null and the TextView shows empty text.
        if (bean4personInfo != null && bean4personInfo.buyer != null &&
                !TextUtils.isEmpty(bean4personInfo.buyer.userName)) {
            userName = bean4personInfo.buyer.userName;
        } else if (bean4LoginNameAndPsd != null) {
            userName = bean4LoginNameAndPsd.phoneNum;
        }
        tv_userName.setText(userName);

        Utils.initXrecycleView(this, mRecyclerView);
        // Pull-to-refresh and load-more are both turned off, so only the first page is ever
        // requested here.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        adapter = new QuickAdapter<Bean4Points>(this, R.layout.item_points_new, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, Bean4Points item) {
                // Type codes are mapped to labels here. Codes 3 and 4 share one label, and a code
                // not listed gets an empty label.
                if (item.type == 1) {
                    helper.setText(R.id.item_points_style, "电信积分兑入");
                } else if (item.type == 2) {
                    helper.setText(R.id.item_points_style, "兑换电信积分");
                } else if (item.type == 3) {
                    helper.setText(R.id.item_points_style, "消费抵扣");
                } else if (item.type == 4) {
                    helper.setText(R.id.item_points_style, "消费抵扣");
                } else if (item.type == 5) {
                    helper.setText(R.id.item_points_style, "消费赠送");
                } else if (item.type == 6) {
                    helper.setText(R.id.item_points_style, "活动赠送");
                } else if (item.type == 7) {
                    helper.setText(R.id.item_points_style, "返还支付积分");
                } else if (item.type == 8) {
                    helper.setText(R.id.item_points_style, "扣减赠送积分");
                } else if (item.type == 9) {
                    helper.setText(R.id.item_points_style, "积分卡充值");
                } else if (item.type == 10) {
                    helper.setText(R.id.item_points_style, "积分红包活动");
                } else if (item.type == 11) {
                    helper.setText(R.id.item_points_style, "第三方平台注册赠送");
                } else if (item.type == 12) {
                    helper.setText(R.id.item_points_style, "第三方平台消费抵扣");
                } else if (item.type == 13) {
                    helper.setText(R.id.item_points_style, "自动返还第三方抵扣积分");
                } else if (item.type == 14) {
                    helper.setText(R.id.item_points_style, "人工返还第三方抵扣积分");
                } else if (item.type == 15) {
                    helper.setText(R.id.item_points_style, "订单售后退积分");
                } else if (item.type == 16) {
                    helper.setText(R.id.item_points_style, "积分查询赠送");
                } else if (item.type == 10000) {
                    helper.setText(R.id.item_points_style, "万益通兑出");
                } else if (item.type == 10001) {
                    helper.setText(R.id.item_points_style, "万益通返还");
                } else if (item.type == 10002) {
                    helper.setText(R.id.item_points_style, "万益通兑入");
                }else if(item.type == 101){
                    helper.setText(R.id.item_points_style, "系统扣减");
                }else if(item.type == 24){
                    helper.setText(R.id.item_points_style, "兑换WeHotel积分");
                } else {
                    helper.setText(R.id.item_points_style, "");
                }

                helper.setText(R.id.item_points_time, item.tradeTime);
                TextView textView = (TextView) helper.getView(R.id.item_points_money);
                // Only inOrOut 1 gets a "+" prefix and every other value gets "-". For example,
                // amount 50 with inOrOut 2 shows "-50".
                if (item.inOrOut == 1) {
                    helper.setText(R.id.item_points_money, "+" + item.amount);
                } else {
                    helper.setText(R.id.item_points_money, "-" + item.amount);
                }
                // The colour is set to opaque red for both signs.
                textView.setTextColor(Color.argb(255, 255, 0, 0));
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        // The extra holds a whole-number balance as text.
        String text = getIntent().getStringExtra("comnt");
        if (text != null) {
            tv_points.setText(text + "积分");
            // parseInt throws NumberFormatException for text that is not an integer. For "250",
            // dcl is 250f and f is 2.5f.
            float dcl = Integer.parseInt(text);
            float f = dcl / 100;
            Utils.genPrice4ValvoVelDetail(tv_deduction, f);
        }
        // The network balance arrives later and overwrites whatever the extra showed.
        getDatasFromNet();

    }

    public void getDatasFromNet() {
        PointsManager manager = ManagerFactory.getInstance().getManager(PointsManager.class);
        manager.getPointsInfo(new BaseActiDatasListener<Res4Points>() {
            @Override
            public void onError(Call call, Exception e) {
                Activity4ValvoVelPointsDetail.this.showToast(R.string.temps_network_timeout);
            }

            @Override
            public void onSucces(Res4Points result) {
                // The notification is sent before the code is checked, so listeners receive
                // result.amount even when the response is not 200.
                Bean4MyPointsNotify bean4MyPointsNotify = new Bean4MyPointsNotify();
                bean4MyPointsNotify.amount = result.amount;
                ManagerFactory.getInstance().notifyUpdate(Bean4MyPointsNotify.class, "id", bean4MyPointsNotify);
                // Code 200 updates both figures, code 501 is ignored silently, and any other code
                // shows a failure toast.
                if (result.code == 200) {
                    tv_points.setText(result.amount + "");
                    // Float division turns the balance into the deduction value. For example, 1234
                    // gives 12.34f, which is passed to the formatter.
                    float f = result.amount / 100f;
                    Utils.genPrice4ValvoVelDetail(tv_deduction, f);
                } else if (result.code != 501) {
                    Activity4ValvoVelPointsDetail.this.showToast("获取积分失败");
                }
            }
        });
    }


    private void getData() {
        Params4ScoreTrade params = new Params4ScoreTrade();
        // inOrOut 0 and the "全部" time filter ask for all transactions, ten per page.
        params.inOrOut = 0;
        params.curPage = "" + mCurPage;
        params.perCount = 10;
        params.tradeTime = "全部";
        PointsManager pointsManager = ManagerFactory.getInstance().getManager(PointsManager.class);
        pointsManager.getPointsTransaction(params, new BaseActiDatasListener<Res4PointsTransaction>() {
            @Override
            public void onError(Call call, Exception e) {
                // Retry calls getData again with the same mCurPage value.
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                });
            }

            @Override
            public void onSucces(Res4PointsTransaction results) {
                // The loading view is removed before the result is checked, so one of the branches
                // below picks the state that replaces it.
                helper.restore();
                if (results.code == 200) {
                    //根据接口返回值而定
                    if (results.scoreTrades != null && results.scoreTrades.size() > 0) {
                        if (mCurPage == 1) {
                            mDatas.clear();
                        }
                        mDatas.addAll(results.scoreTrades);
                        adapter.notifyDataSetChanged();
                        // A missing page object means no more pages. Otherwise, more pages remain
                        // while mCurPage is below pageCount. For example, page 1 with pageCount 3
                        // calls loadMoreComplete.
                        if (results.page == null) {
                            mRecyclerView.noMoreLoading();
                        } else if (mCurPage < results.page.pageCount) {
                            mRecyclerView.loadMoreComplete();
                        } else {
                            mRecyclerView.noMoreLoading();
                        }
                    } else {
                        helper.showEmpty4MyPoints();
                    }
                } else {
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                }

            }
        });
    }


    @Override
    protected void setStatusBar() {
        // Hides the bar supplied by the base class so that the spacer sized in initView takes its
        // place.
        linear_bar.setVisibility(View.GONE);
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    /**
     * These five ids match the listeners that the generated binder attaches.
     */
    @OnClick({R.id.valvovel_points_detail_tv_all, R.id.detail_valvovel_tv_duiru, R.id.detail_valvovel_tv_duichu, R.id.valvovel_detail_iv_back, R.id.valvovel_detail_iv_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.valvovel_points_detail_tv_all:
                // Passes null as the second argument.
                Activity4DetailPoints.getInstance(mContext, null);
                break;
            case R.id.detail_valvovel_tv_duiru://点击兑入
                Activity4MorePoints.getInstance(this);
                break;
            case R.id.detail_valvovel_tv_duichu://点击兑出
                Activity4PointsRecharge.getInstance(this);
                break;
            case R.id.valvovel_detail_iv_back://返回键
                finish();
                break;
            case R.id.valvovel_detail_iv_help://帮助
                Bean4Webview bean4Webview = new Bean4Webview();
                bean4Webview.title = "帮助中心";
                // The help page address is built from the configured H5 base URL plus a fixed
                // path.
                bean4Webview.url = UrlConfig.H5_BASE_URL + "/m-valvovel/html/help-integral.html";
                Activity4Webview2SZT.getInstance(mContext, bean4Webview);
                break;
        }
    }
}
