/*
 * Shows the signed-in user's points transaction history as a paged, pull-to-refresh list that can
 * be narrowed by a time range and by a group of transaction types. onCreate clears the user's
 * points notification flag, sets the type filter to [0], wires the views and adapter in initView,
 * and sends the first page request. The time and type popups opened from onClick rewrite the
 * shared fields mStarttime, mEndtime and mType and then restart from page 1; the list's refresh
 * and load-more callbacks reuse those same fields. getDatas4Points pages with mPage and tags each
 * call with mRequestSeq, so only the newest reply changes mDatas, the adapter or the loading view.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4Points;
import com.valvovel.bonus.bean.Bean4StoreMsgOrderPoints;
import com.valvovel.bonus.bean.Bean4TimeAndType;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.params.Params4ScoreTradeMerge;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.PointsManager;
import com.valvovel.bonus.response.Res4Points;
import com.valvovel.bonus.response.Res4PointsTransaction;
import com.valvovel.bonus.utils.GetParamsBuilder;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;
import com.valvovel.bonus.views.SelectTimeAndTypeBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import okhttp3.Call;

/**
 * Handles clicks for the two filter tabs itself; the action bar arrow and list paging use their
 * own anonymous listeners.
 */
public class Activity4DetailPoints extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "Activity4DetailPoints";
    private static final String Order_Flag = "Order_Flag";
    private static final String Points_Flag = "Points_Flag";

    private ImageView mIvDetailpointsType;
    private ImageView mIvDetailpointsTime;
    private LinearLayout mLlDetailpointsTime;
    private LinearLayout mLlDetailpointsType;
    private TextView tv_time;
    private TextView tv_type;
    private XRecyclerView mListView;


    private PointsManager mMana4Points;
    /**
     * Backing list handed to the adapter in initView, so rows change by mutating this list and
     * then calling notifyDataSetChanged.
     */
    private List<Bean4Points> mDatas = new ArrayList<Bean4Points>();
    private QuickAdapter<Bean4Points> mAdapter;
    /**
     * Next page to request, starting at 1; a successful reply with rows advances it, and a fresh
     * load or pull-to-refresh resets it to 1.
     */
    private int mPage = 1;
    /** Number of the latest points request; replies to older requests are ignored. */
    private int mRequestSeq = 0;
    /**
     * Start and end of the time filter; both start as null, and choosing the first time option
     * sets them to empty strings.
     */
    private String mStarttime;
    private String mEndtime;
    private LoadViewHelper helper;
    private TextView tv_points; // 积分数字
    private TextView tv_deduction; // 可抵扣金额数字
    private Random random;
    private Bean4Points points;
    private List<Bean4TimeAndType> timeAndTypeDatas;
    private Bean4TimeAndType timeAndType;

    /**
     * Shared by every request; starts as [0] from onCreate and is cleared and refilled by each
     * type choice.
     */
    private List<Integer> mType = new ArrayList<Integer>();// 流水类型

    /**
     * Starts this screen with the points text as the "comnt" extra; FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context start it, and FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance,
     * clearing activities above it.
     */
    public static void getInstance(Context context, String comnt) {
        Intent intent = new Intent(context, Activity4DetailPoints.class);
        intent.putExtra("comnt", comnt);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * When Utils.isOpenMainActivity() reports true, leaving this screen also starts
     * Activity4MainEntrance; otherwise it just finishes.
     */
    public void back() {
        if (Utils.isOpenMainActivity()) {
            finish();
            startActivity(new Intent(this, Activity4MainEntrance.class));
        } else {
            finish();
        }
    }

    /**
     * Runs the default back handling and then back(), so the main-entrance rule also applies to
     * the hardware back key.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_points_new);

        //因为点击积分了所以积分消息变为false
        Bean4UserInfo userInfo = Utils.getUserInfo(mContext);
        if (userInfo != null) {
            Bean4StoreMsgOrderPoints order = new Bean4StoreMsgOrderPoints();
            order.userId = userInfo.userId;
            order.flag4Point = false;
            Utils.set4OrderOrPointsRedFlag(mContext, order, false);
        }

        // Must come before the first request so it carries the default type filter [0].
        mType.add(0);
        initView();
        // Created after initView because it wraps mListView, which only exists once the views are
        // looked up.
        helper = new LoadViewHelper(mListView);
        helper.showLoading();
        getDatas4Points(mStarttime, mEndtime, mType, true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEndT in onPause under the same page name, so each visible period is
        // reported as one page view.
        MyMobclickAgent.onPageStartT(this, "积分明细");
    }


    @Override
    protected void onPause() {
        super.onPause();
        MyMobclickAgent.onPageEndT(this, "积分明细");
    }


    private void initData() {
        new GetParamsBuilder().build();
        String comnt = getIntent().getStringExtra("comnt");

        if (comnt != null) {
            tv_points.setText(comnt);// 积分
            float a = Integer.parseInt(comnt) * 1F;
            double b = a / 100F;
            Utils.genMoneyNumber(tv_deduction, b + ""); // 可抵扣
        } else {
            mMana4Points.getPointsInfo(new BaseActiDatasListener<Res4Points>() {

                @Override
                public void onSucces(Res4Points result) {
                    if (result.code == 200) {
                        tv_points.setText(result.amount + ""); // 积分
                        float a = result.amount * 1F;
                        double b = a / 100F;
                        Utils.genMoneyNumber(tv_deduction, b + ""); //可抵扣

                    } else if (result.code == 501) {

                    } else {
                        showToast("获取积分数失败");
                    }
                }

                @Override
                public void onError(Call call, Exception e) {

                }
            });
        }

        getDatas4Points(mStarttime, mEndtime, mType, true);
    }

    private void initView() {

        // Tapping the action bar arrow takes the same route as the back key, through back().
        actionBarLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        actionBarTitle.setText(R.string.activity_detail_points);
        actionbarMoreOperations.setVisibility(View.VISIBLE);

        // Must be set before any request; getDatas4Points calls this manager without a null check.
        mMana4Points = ManagerFactory.getInstance()
                .getManager(PointsManager.class);
        tv_time = (TextView) findViewById(R.id.detailpoints_tv_time); // 时间范围
        tv_type = (TextView) findViewById(R.id.detailpoints_tv_type); // 条件查询
        mLlDetailpointsType = (LinearLayout) findViewById(R.id.ll_detailpoints_type); // 点击选择类型
        mLlDetailpointsTime = (LinearLayout) findViewById(R.id.ll_detailpoints_time); // 点击选时间
        mIvDetailpointsType = (ImageView) findViewById(R.id.iv_detailpoints_type); // 选择类型箭头
        mIvDetailpointsTime = (ImageView) findViewById(R.id.iv_detailpoints_time); // 选时间箭头
        mListView = (XRecyclerView) findViewById(R.id.detailpoints_lv_points);
        Utils.initXrecycleView(this, mListView); //初始化XRecycleView

        // Binds each Bean4Points to a row of item_points_new, reading from mDatas.
        mAdapter = new QuickAdapter<Bean4Points>(this,
                R.layout.item_points_new, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, Bean4Points item) {

                // 按流水类型显示名称
                if (item.type == 1) {
                    helper.setText(R.id.item_points_style, "电信积分兑入");
                } else if (item.type == 2) {
                    helper.setText(R.id.item_points_style, "电信积分兑出");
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
                } else if (item.type == 101) {
                    helper.setText(R.id.item_points_style, "系统扣减");
                } else if (item.type == 24) {
                    helper.setText(R.id.item_points_style, "兑换WeHotel积分");
                } else {
                    helper.setText(R.id.item_points_style, "");
                }
                helper.setText(R.id.item_points_time, item.tradeTime);

                TextView TvPoints = helper.getView(R.id.item_points_money);
                // Only inOrOut == 1 gets a plus sign; every other value, including 0, is shown as
                // a deduction, e.g. amount 50 with inOrOut 2 becomes "-50".
                if (item.inOrOut == 1) { // 1:增加，其余:扣减
                    String temp = "+" + item.amount;
                    helper.setText(R.id.item_points_money, temp);
                } else {
                    String temp = "-" + item.amount;
                    helper.setText(R.id.item_points_money, temp);
                }
                // Every amount is drawn in opaque red, whatever its sign.
                TvPoints.setTextColor(Color.argb(255, 255, 0, 0));
            }
        };

        // Utils.initXrecycleView above has already configured the list before the adapter is
        // attached.
        mListView.setAdapter(mAdapter);
        mListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh resets to page 1 without the full loading overlay; the mPage
                // == 1 check in onSucces then replaces the old rows.
                mPage = 1;
                getDatas4Points(mStarttime, mEndtime, mType, false);
            }

            @Override
            public void onLoadMore() {
                // Load-more keeps mPage, which the last successful reply already advanced, so it
                // fetches the next page with the current filters.
                getDatas4Points(mStarttime, mEndtime, mType, false);
            }
        });

        mLlDetailpointsType.setOnClickListener(this);
        mLlDetailpointsTime.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both tabs open the same popup builder; the boolean selects time options (true) or type
        // options (false), and the popup is anchored to the tapped tab.
        switch (v.getId()) {

            // 点击选时间
            case R.id.ll_detailpoints_time:

                // Passes the label currently on the time tab; picking an item copies its text to
                // the tab and recomputes the range.
                SelectTimeAndTypeBuilder.selectTimeAndTypeBuilder(this,tv_time.getText().toString(), true, mLlDetailpointsTime, new SelectTimeAndTypeBuilder.OnAddressClick() {

                    @Override
                    public void onAddressItemClick(Bean4TimeAndType address, int position) {
                        tv_time.setText(address.getMsg());
                        LogF.d(TAG, "-position------------------->" + position);
                        // Times are sent as local-time strings such as "2024-03-03 14:05:00"; the
                        // end of every range except position 0 is the current moment.
                        SimpleDateFormat df = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");// 设置日期格式
                        Date curDate = new Date(System.currentTimeMillis());
                        mEndtime = df.format(curDate);
                        // The Calendar starts at the current moment, so each case moves the start
                        // back from now; cases outside 0 to 5 leave it at now, giving a start
                        // equal to the end.
                        Calendar cal = Calendar.getInstance();
                        switch (position) {
                            case 0:
                                mEndtime = "";
                                mStarttime = "";
                                break;
                            case 1:
                                // Calendar is lenient by default, so going below day 1 rolls into
                                // the previous month; on the 3rd, minus 7 gives day -4, which
                                // becomes a date in the previous month.
                                cal.set(Calendar.DATE, cal.get(Calendar.DATE) - 1);
                                break;
                            case 2:
                                cal.set(Calendar.DATE, cal.get(Calendar.DATE) - 3);
                                break;
                            case 3:
                                cal.set(Calendar.DATE, cal.get(Calendar.DATE) - 7);
                                break;
                            case 4:
                                // Month steps normalise the same way; in January, minus 1 gives
                                // month -1, which becomes December of the previous year.
                                cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 1);
                                break;
                            case 5:
                                cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 3);
                                break;
                            default:
                                break;
                        }

                        // Position 0 already blanked both times, so only the other positions need
                        // a start time; the new range then reloads from page 1.
                        if (position != 0) {

                            mStarttime = df.format(cal.getTime());
                        }
                        getDatas4Points(mStarttime, mEndtime, mType, true);
                    }

                    @Override
                    public void onDismiss() {
                        tv_time.setTextColor(getResources().getColor(R.color.fonts_nomal));
                        tv_type.setTextColor(getResources().getColor(R.color.fonts_nomal));
                        mIvDetailpointsTime.setImageResource(R.drawable.my_points_down_gray);
                        mIvDetailpointsType.setImageResource(R.drawable.my_points_down_gray);
                    }
                });

                // While the popup is open the time tab is red with an up arrow and the type tab is
                // gray; onDismiss puts both back to gray with down arrows.
                tv_time.setTextColor(getResources().getColor(R.color.fonts_red_new));
                tv_type.setTextColor(getResources().getColor(R.color.fonts_nomal));
                mIvDetailpointsTime.setImageResource(R.drawable.my_points_up_red);
                mIvDetailpointsType.setImageResource(R.drawable.my_points_down_gray);
                break;

            // 点击选类型
            case R.id.ll_detailpoints_type:
                // Passes the label currently on the type tab; each choice maps to one or more type
                // codes that replace the contents of mType.
                SelectTimeAndTypeBuilder.selectTimeAndTypeBuilder(this,tv_type.getText().toString(), false, mLlDetailpointsType, new SelectTimeAndTypeBuilder.OnAddressClick() {

                    @Override
                    public void onAddressItemClick(Bean4TimeAndType address, int position) {

                        tv_type.setText(address.getMsg());
                        // Clearing first keeps the choices from stacking; a position outside 0 to
                        // 10 leaves mType empty, and the request is still sent.
                        mType.clear();
                        switch (position) {
                            case 0:
                                mType.add(0);
                                break;
                            case 1:
                                mType.add(1);
                                mType.add(10002);
                                break;
                            case 2:
                                mType.add(2);
                                mType.add(10000);
                                break;
                            case 3://消费抵扣（电信自有+第三方平台）
                                // This group sends code 99, which the row label table above does
                                // not map, together with code 12.
                                mType.add(99);
                                mType.add(12);
                                break;
                            case 4:
                                mType.add(5);
                                mType.add(6);
                                mType.add(11);
                                break;
                            case 5:
                                mType.add(7);
                                mType.add(13);
                                mType.add(14);
                                mType.add(15);
                                mType.add(10001);
                                break;
                            case 6:
                                mType.add(8);
                                mType.add(101);
                                break;
                            case 7:
                                mType.add(9);
                                break;
                            case 8:
                                mType.add(10);
                                break;
                            case 9:
                                mType.add(16);
                                break;
                            case 10:
                                mType.add(24);
                                break;
                            default:
                                break;
                        }

                        // Keeps the current time range, so the two filters combine; the reload
                        // starts from page 1 with the loading overlay.
                        getDatas4Points(mStarttime, mEndtime, mType, true);
                    }

                    @Override
                    public void onDismiss() {
                        tv_time.setTextColor(getResources().getColor(R.color.fonts_nomal));
                        tv_type.setTextColor(getResources().getColor(R.color.fonts_nomal));
                        mIvDetailpointsTime.setImageResource(R.drawable.my_points_down_gray);
                        mIvDetailpointsType.setImageResource(R.drawable.my_points_down_gray);
                    }
                });

                tv_time.setTextColor(getResources().getColor(R.color.fonts_nomal));
                tv_type.setTextColor(getResources().getColor(R.color.fonts_red_new));
                mIvDetailpointsTime.setImageResource(R.drawable.my_points_down_gray);
                mIvDetailpointsType.setImageResource(R.drawable.my_points_up_red);
                break;

            default:
                break;
        }
    }

    /**
     * 请求网络获取积分
     *
     * @param starttime 开始时间
     * @param endtime 结束时间
     * @param type 流水类型
     */
    private void getDatas4Points(final String starttime, final String endtime,
                                 List<Integer> type, final boolean isflush) {

        // 开始的时间和结束的时间以及流水类型
        Params4ScoreTradeMerge params = new Params4ScoreTradeMerge();
        // Empty or null times and the type list go into the request unchanged; the page size is
        // fixed at 10 rows.
        params.startTime = starttime;
        params.endTime = endtime;
        params.type = type;
        params.perCount = 10;

        // A fresh load shows the full-screen loading view and restarts at page 1; refresh and
        // load-more pass false and keep the list visible.
        if (isflush) {
            helper.showLoading();
            mPage = 1;
        }

        // The page is sent as a string, e.g. "1" for the first page, then "2" after one successful
        // page.
        params.curPage = "" + mPage;
        // Numbers this call; any newer call raises mRequestSeq, so an older reply that arrives
        // late matches nothing and is dropped.
        final int requestSeq = ++mRequestSeq;

        // The two callbacks below are the only places that end the list's refresh state and change
        // mDatas.
        mMana4Points.getPointsTransactionMerge(params,
                new BaseActiDatasListener<Res4PointsTransaction>() {

                    @Override
                    public void onError(Call call, Exception e) {
                        // 请求失败
                        LogF.d(TAG, "@@@@@@@@@@@ -getData4PointsTransaction--fail " + e.getMessage());
                        // The failure is logged before this check, so late failures from replaced
                        // requests still appear in the log.
                        if (requestSeq != mRequestSeq) {
                            return;
                        }
                        mListView.refreshComplete();
                        // A failed load-more or refresh while rows are already showing keeps the
                        // rows and only shows a toast; with no rows or on a fresh load the error
                        // view takes over.
                        if (!isflush && !mDatas.isEmpty()) {
                            showToast("加载失败");
                            return;
                        }
                        // The retry reuses the times this call captured but reads mType at tap
                        // time, so a type change made in the meantime is included.
                        helper.showError(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                getDatas4Points(starttime, endtime, mType, isflush);
                            }
                        });
                    }

                    @Override
                    public void onSucces(Res4PointsTransaction result) {
                        // 加载数据完成
                        if (requestSeq != mRequestSeq) {
                            return;
                        }

                        // Removes the loading or error view before the result is handled; a
                        // non-200 code then puts the error view back.
                        helper.restore();
                        if (result.code == 200) {
                            if (result.scoreTrades != null
                                    && result.scoreTrades.size() > 0) {

                                // Page 1 replaces the list and later pages append, so a refresh
                                // never duplicates rows.
                                if (mPage == 1) {
                                    mDatas.clear();
                                }
                                // Advanced before the page-count check; after page 3 of 3, mPage
                                // is 4, which exceeds pageCount, so load-more is turned off and
                                // the no-more footer appears.
                                mPage++;
                                mDatas.addAll(result.scoreTrades);
                                mAdapter.notifyDataSetChanged();
                                //结束下拉刷新
                                mListView.refreshComplete();
                                //处理上拉加载
                                if(result.page == null){
                                    mListView.setLoadingMoreEnabled(false);
                                } else {
                                    // With pageCount 3 after the first page, mPage is 2, 2 <= 3,
                                    // so load-more stays on; a reply with no page info turns it
                                    // off.
                                    if (mPage <= result.page.pageCount)
                                        //可以加载更多
                                        mListView.setLoadingMoreEnabled(true);
                                    else {
                                        mListView.setLoadingMoreEnabled(false);
                                        //将加载视图换成没有更多数据
                                        mListView.noMoreLoading();
                                    }
                                }
                            } else {
                                // Any 200 reply without rows, on a first or a later page, shows
                                // the empty view, ends the refresh and turns off load-more.
                                helper.showEmpty4MyPoints();
                                mAdapter.notifyDataSetChanged();
                                mListView.refreshComplete();
                                //没数据就设置不可以加载更多
                                mListView.setLoadingMoreEnabled(false);
                            }
                        } else {
                            // A non-200 code replaces the list with the error view even when rows
                            // were loaded before.
                            helper.showError(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Unlike the failure retry, this one reads the current
                                    // mStarttime and mEndtime fields at tap time rather than the
                                    // times captured by this call.
                                    getDatas4Points(mStarttime, mEndtime,
                                            mType, isflush);
                                }
                            });
                        }
                    }
                });

    }
}
