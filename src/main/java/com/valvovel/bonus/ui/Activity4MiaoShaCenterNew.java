/*
 * Shows a paged list of flash-sale products with live countdowns. onCreate binds views and sets up
 * pull-to-refresh and load-more. initData asks CouponManager for 20 items of page currentPage and
 * adds them to mData, the same list the adapter reads. The adapter keeps a SparseArray of holders
 * whose sale has not ended, keyed by product id. A Timer posts a runnable to the main-thread
 * Handler every 10 ms; it updates each such holder's state and countdown and drops it once its end
 * time passes. onPause and onDestroy cancel that timer and onResume restarts it.
 */
package com.valvovel.bonus.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4MiaoShaProduct;
import com.valvovel.bonus.bean.params.Params4MiaoSha;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.CouponManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4MiaoShaa;
import com.valvovel.bonus.utils.DataUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LinearLayoutManagerWrapper;
import com.valvovel.bonus.views.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class Activity4MiaoShaCenterNew extends BaseActivity {
    @Bind(R.id.cv_familiarRecyclerView)
    RecyclerView recycler;

    @Bind(R.id.tv_footer)
    TextView tvFooter;

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private MyAdapter mMyAdapter;
    private LoadViewHelper helper;
    private List<ItemInfo> mDataList;
    /**
     * Shared with the adapter by reference: initData clears and appends to this list, and
     * notifyDataSetChanged makes the adapter show the result.
     */
    List<Bean4MiaoShaProduct> mData = new ArrayList<>();
    /**
     * 1-based page to request next; onRefresh resets it to 1 and onLoadMore raises it before
     * calling initData.
     */
    int currentPage = 1;
    CouponManager mana4MyCoupons;

    /**
     * Starting an activity from a non-Activity context, such as an application context, needs
     * FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    public static void getInstance(Context context) {
        Intent intent = new Intent(context, Activity4MiaoShaCenterNew.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);

        ButterKnife.bind(this);
        // Must run before initView and initData, because initData calls submitMiaoSha on this
        // manager.
        mana4MyCoupons = ManagerFactory.getInstance().getManager(CouponManager.class);
        this.actionBarTitle.setText("限时秒杀");


        initView();
        initData();

        this.recycler.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManagerWrapper.VERTICAL, false));
        // The adapter built in initView started its own timer in its constructor; cancelling it
        // before the replacement is built leaves only the new adapter's timer running.
        mMyAdapter.cancelRefreshTime();
        // The new adapter reads the same mData list, and from here on mMyAdapter, which the
        // initData callbacks use, refers to it.
        this.recycler.setAdapter(mMyAdapter = new MyAdapter(this, mData));
    }

    private void initView() {
        // The loading state shown here stays until the first response, where onSucces calls
        // restore and onError calls showError.
        helper = new LoadViewHelper(refreshLayout);
        helper.showLoading();
        recycler.setLayoutManager(new LinearLayoutManagerWrapper(mContext, LinearLayoutManagerWrapper.VERTICAL, false));
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Both gestures share initData and differ only in currentPage: load-more asks for the next
        // page, while refresh restarts at page 1 so onSucces clears mData.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                currentPage += 1;
                initData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                currentPage = 1;
                initData();
            }
        });

        mMyAdapter = new MyAdapter(mContext, mData);
        recycler.setAdapter(mMyAdapter);
    }

    private void initData() {
        // Each call requests one page of 20 for the current value of currentPage. The listener
        // reads currentPage again when the answer arrives, so a refresh or load-more in between
        // changes how that answer is treated.
        Params4MiaoSha params4MiaoSha = new Params4MiaoSha();
        params4MiaoSha.currentPage = currentPage;
        params4MiaoSha.numPerPage = 20;

        mana4MyCoupons.submitMiaoSha(params4MiaoSha, new BaseActiDatasListener<Res4MiaoShaa>() {
            @Override
            public void onError(Call call, Exception e) {
                // Both indicators are finished because this one method serves refresh, load-more
                // and the first load. The retry reuses currentPage as it stands, so a failed
                // load-more retries the same page instead of skipping it.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
            }

            @Override
            public void onSucces(Res4MiaoShaa res4MiaoSha) {
                // restore runs before the code check, so for a non-200 code the error view
                // replaces the list right after.
                helper.restore();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (res4MiaoSha.code == 200) {
                    // Page 1 replaces the list and later pages append. Example: after pages 1 and
                    // 2 of 20 items each, mData holds 40; a refresh then leaves only the 20 items
                    // of the new page 1.
                    if (currentPage == 1) {
                        mData.clear();
                    }
                    mData.addAll(res4MiaoSha.data.list);
                    // Checked on the accumulated list, so the empty state shows only when nothing
                    // has been loaded at all.
                    if (mData.size() == 0) {
                        helper.showEmpty4MiaoSha();
                    }
                    // Reaching or passing the page count marks the last page: load-more stops, the
                    // text footer hides and a footer row is appended. When pages is 0, page 1
                    // already counts as the last page.
                    if (currentPage >= res4MiaoSha.data.pageObj.pages) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        tvFooter.setVisibility(View.GONE);
                        View footView = View.inflate(mContext, R.layout.item_foot, null);
                        mMyAdapter.setFooterView(footView);
                    } else {
                        tvFooter.setVisibility(View.VISIBLE);
                    }
                    // One full refresh covers both the cleared-and-reloaded case and the appended
                    // case.
                    mMyAdapter.notifyDataSetChanged();
                    Log.d("miaosha_list", "mData.size() " + mData.size());
                } else {
                    // A response code other than 200 gets the same retry view as a network error.
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initData();
                        }
                    });

                }
            }
        });

    }

    /**
     * Plain holder for an id, a title, a countdown value and an end time; the constructor leaves
     * endTime at 0 until setEndTime is called.
     */
    static class ItemInfo {
        private int id;
        private String title;
        private long countdown;
        private long endTime;

        public ItemInfo(int id, String title, long countdony) {
            this.id = id;
            this.title = title;
            this.countdown = countdony;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getCountdown() {
            return countdown;
        }

        public void setCountdown(long countdown) {
            this.countdown = countdown;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }

    /**
     * Holds one product row or the footer row. For the footer every view field stays null, so
     * bindData and the switch methods may only run on normal rows; onBindViewHolder binds
     * TYPE_NORMAL positions only.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        private CountdownView mCvCountdownView;
        TextView tv_productName, tv_guige, tv_price, tv_origin_price, tv_remark, tv_go, tv_flag,tv_time_flag;
        /**
         * The product last passed to bindData; the click listener and the adapter's timer both
         * read it from here.
         */
        private Bean4MiaoShaProduct mItemInfo;
        RelativeLayout rl_date, rl_root;
        Context mContext;
        TextView tv_month, tv_day;
        ImageView iv_qiangguang, iv_logo;
        boolean isFoot;

        public MyViewHolder(Context context, View itemView, boolean isFoot) {
            super(itemView);
            this.isFoot = isFoot;
            // For the footer only isFoot is set, which is what getBean checks.
            if (isFoot)
                return;
            mContext = context;
            mCvCountdownView = (CountdownView) itemView.findViewById(R.id.cv_countdownView);
            iv_logo = (ImageView) itemView.findViewById(R.id.iv_logo);
            tv_productName = (TextView) itemView.findViewById(R.id.tv_productname);
            tv_guige = (TextView) itemView.findViewById(R.id.tv_guige);
            tv_flag=(TextView) itemView.findViewById(R.id.tv_time_flag);
            tv_month = (TextView) itemView.findViewById(R.id.tv_month);
            tv_day = (TextView) itemView.findViewById(R.id.tv_day);
            rl_date = (RelativeLayout) itemView.findViewById(R.id.rl_date);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_origin_price = (TextView) itemView.findViewById(R.id.tv_price_orign);
            tv_go = (TextView) itemView.findViewById(R.id.tv_go);
            iv_qiangguang = (ImageView) itemView.findViewById(R.id.iv_qiangguang);
            tv_remark = (TextView) itemView.findViewById(R.id.tv_remark);
            rl_root = (RelativeLayout) itemView.findViewById(R.id.rl_root_ms);
            tv_time_flag = (TextView) itemView.findViewById(R.id.tv_time_flag);
        }

        /**
         * Footer holders answer null, which onViewRecycled uses to skip them.
         */
        public Bean4MiaoShaProduct getBean() {
            if (isFoot)
                return null;
            return mItemInfo;
        }

        public void bindData(final Bean4MiaoShaProduct bean) {
            mItemInfo = bean;
            // The listener reads mItemInfo at click time rather than the bean captured now, so a
            // holder rebound to another product opens that product.
            rl_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Activity4ProductDetail.getInstance(mContext, mItemInfo.productId);
                }
            });
            tv_productName.setText(bean.productName);
            // The money value is turned into a string and passed with "100" to
            // Utils.getDividerResult; genMoneyNumber then writes that result into tv_price.
            String divisionalStr = "" + bean.seckillProMoney;
            String dividerResult = Utils.getDividerResult(divisionalStr, "100");
            Utils.genMoneyNumber(tv_price, dividerResult);
            tv_origin_price.setText("￥" + bean.curPrice);
            tv_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            Utils.loadImage(mContext, iv_logo, bean.imageUrl);
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            String collectEndTime = bean.endTime;
            String startTime = bean.startTime;
            // A non-positive difference to the start time counts as started. The end time then
            // picks one of three states: sold out once usedCount reaches dropCount, running with a
            // countdown, or ended.
            long dif = Utils.getDifTime4NewLocal(startTime, System.currentTimeMillis());
            if (dif <= 0) {  //开始(进行中/已结束)
                if (Utils.getDifTime4NewLocal(collectEndTime, System.currentTimeMillis()) > 0) {
                    tv_remark.setBackground(mContext.getResources().getDrawable(R.drawable.shape_remark));
                    if (bean.usedCount >= bean.dropCount) {
                        switchQiangGuang();
                    } else {
                        switchIng();
                        // Counts down to the end time, not to the start.
                        refreshTime(System.currentTimeMillis(), collectEndTime);
                    }
                } else {
                    switchEnd();
                }
            } else {
                //开始(未开始)
                tv_go.setVisibility(View.VISIBLE);
                tv_remark.setBackground(mContext.getResources().getDrawable(R.drawable.shape_remark));
                // Splits the millisecond difference into days, hours, minutes and seconds by
                // subtracting the larger units. For 90,061,000 ms this gives 1 day, 1 hour, 1
                // minute and 1 second; only day and hour reach the log.
                long startshijian = Utils.dateDiff(startTime);

                long day = startshijian / (24 * 60 * 60 * 1000);
                long hour = (startshijian / (60 * 60 * 1000) - day * 24);
                long min = ((startshijian / (60 * 1000)) - day * 24 * 60 - hour * 60);
                long s = (startshijian / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
                String daStr = "";

                Log.d("miaosha_time", "day=" + day + " hour=" + hour);
                rl_date.setVisibility(View.GONE);
                iv_qiangguang.setVisibility(View.GONE);
                tv_remark.setText("即将开始");


                // Today shows a live countdown to the start, tomorrow shows only the label, and
                // any later day shows the month and day badge instead.
                boolean isToday = DataUtils.isToday(startTime);
                boolean isTomorrow = DataUtils.IsTomorrow(startTime);
                if (isToday) {
                    mCvCountdownView.setVisibility(View.VISIBLE);
                    tv_time_flag.setVisibility(View.VISIBLE);
                    tv_time_flag.setText("距开抢");
                    refreshTime(System.currentTimeMillis(), startTime);
                    daStr = "今天";
                } else if (isTomorrow) {
                    mCvCountdownView.setVisibility(View.GONE);
                    tv_time_flag.setVisibility(View.GONE);
                    daStr = "明天";
                } else {
                    rl_date.setVisibility(View.VISIBLE);
                    mCvCountdownView.setVisibility(View.GONE);
                    tv_time_flag.setVisibility(View.GONE);
                    iv_qiangguang.setVisibility(View.GONE);


                    // Assumes startTime follows yyyy-MM-dd HH:mm:ss: characters 5 to 7 are the
                    // month and 8 to 10 the day. A leading zero is dropped, so "07" shows as "7".
                    String month = startTime.substring(5, 7);
                    if (month.startsWith("0")) {
                        month = month.substring(1);
                    }
                    String day2 = startTime.substring(8, 10);
                    if (day2.startsWith("0")) {
                        day2 = day2.substring(1);
                    }
                    tv_month.setText(month);
                    tv_day.setText(day2);
                    tv_go.setText(startTime.substring(11, 16) + "开抢");
                }
                // Characters 11 to 16 are HH:mm; daStr is empty for later days, so those rows show
                // just the time followed by 开抢.
                String con = daStr + startTime.substring(11, 16);
                tv_go.setText(con + "开抢");
            }

        }

        /**
         * Sold-out state: hides the countdown and the button and shows the red image. The remark
         * stays 进行中 because bindData and the runnable call this only while the end time is still
         * ahead.
         */
        public void switchQiangGuang() {
            tv_remark.setText("进行中");
            rl_date.setVisibility(View.GONE);
            mCvCountdownView.setVisibility(View.GONE);
            tv_time_flag.setVisibility(View.GONE);
            tv_go.setVisibility(View.GONE);
            iv_qiangguang.setVisibility(View.VISIBLE);
            iv_qiangguang.setImageDrawable(mContext.getResources().getDrawable(R.drawable.qiangguang_red));
        }


        public void switchIng() {
            tv_remark.setText("进行中");
            tv_go.setText("马上抢");
            tv_go.setVisibility(View.VISIBLE);
            rl_date.setVisibility(View.GONE);
            mCvCountdownView.setVisibility(View.VISIBLE);
            tv_time_flag.setVisibility(View.VISIBLE);
            tv_time_flag.setText("仅剩");
            iv_qiangguang.setVisibility(View.GONE);
        }

        /**
         * Ended state, also set by the timer when an end time passes. Besides hiding the controls
         * it greys the remark background, which bindData resets to shape_remark for the other
         * states.
         */
        public void switchEnd() {
            tv_go.setVisibility(View.GONE);
            tv_remark.setText("已结束");
            rl_date.setVisibility(View.GONE);
            mCvCountdownView.setVisibility(View.GONE);
            tv_time_flag.setVisibility(View.GONE);
            iv_qiangguang.setVisibility(View.VISIBLE);
            tv_remark.setBackground(mContext.getResources().getDrawable(R.drawable.shape_remark_gray));
            iv_qiangguang.setImageDrawable(mContext.getResources().getDrawable(R.drawable.jieshu_gray));
        }


        /**
         * Shows timeStr's timestamp minus the passed time, and skips the update once the target
         * has passed or before any bean is bound. Example: a target 65,000 ms after time makes the
         * view show 65,000 ms.
         */
        public void refreshTime(long time, String timeStr) {
            long absTime = DataUtils.getTimestamp(timeStr) - System.currentTimeMillis();
            long endTime = DataUtils.getTimestamp(timeStr);
            if (mItemInfo != null && absTime > 0) {
                mCvCountdownView.updateShow(endTime - time);
            }
        }
    }

    /**
     * Adapts mDatas, plus one trailing footer row once setFooterView has been called. The
     * constructor starts the countdown timer, so each adapter ticks until cancelRefreshTime is
     * called.
     */
    static class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        public static final int TYPE_HEADER = 0;  //说明是带有Header的
        public static final int TYPE_FOOTER = 1;  //说明是带有Footer的
        public static final int TYPE_NORMAL = 2;  //说明是不带有header和footer的
        private Context mContext;
        private List<Bean4MiaoShaProduct> mDatas;
        /**
         * Holders with a running or upcoming countdown, keyed by product id, so binding the same
         * product again replaces its holder.
         */
        private final SparseArray<MyViewHolder> mCountdownVHList;
        /**
         * Created on the thread that builds the adapter, the main thread in onCreate. The timer
         * posts to it so that view updates run there and not on the Timer thread.
         */
        private Handler mHandler = new Handler();
        private Timer mTimer;
        private View mFooterView;
        /**
         * True while no timer runs. startRefreshTime checks it so repeated calls, such as onResume
         * right after the constructor, do not start a second timer.
         */
        private boolean isCancel = true;

        public MyAdapter(Context context, List<Bean4MiaoShaProduct> data) {
            this.mContext = context;
            this.mDatas = data;
            mCountdownVHList = new SparseArray<>();
            startRefreshTime();
        }

        public View getFooterView() {
            return mFooterView;
        }

        public void setFooterView(View footerView) {
            mFooterView = footerView;
            // mFooterView is set first, so getItemCount() - 1 already points at the new last slot:
            // with 40 products the count becomes 41 and the insert is at 40.
            notifyItemInserted(getItemCount() - 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (mFooterView == null) {
                return TYPE_NORMAL;
            }
            if (position == getItemCount() - 1) {
                //最后一个item设置为footerView
                return TYPE_FOOTER;
            } else {
                return TYPE_NORMAL;
            }
        }

        public void startRefreshTime() {
            if (!isCancel)
                return;
            // Fires at once and then every 10 ms; each tick only posts mRefreshTimeRunnable to
            // mHandler.
            if (mTimer != null)
                mTimer.cancel();
            isCancel = false;
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.post(mRefreshTimeRunnable);
                }
            }, 0, 10);
        }

        public void cancelRefreshTime() {
            isCancel = true;
            if (mTimer != null) {
                mTimer.cancel();
            }

            // Also drops any run already posted, so no tick is handled after the cancel.
            mHandler.removeCallbacks(mRefreshTimeRunnable);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (mFooterView != null && viewType == TYPE_FOOTER) {
                // The footer reuses the single mFooterView as its item view.
                return new MyViewHolder(mContext, mFooterView, true);
            }
            LayoutInflater inflater = LayoutInflater.from(mContext);
            MyViewHolder vh = new MyViewHolder(mContext, inflater.inflate(R.layout.item_miaosha, parent, false), false);
            return vh;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_NORMAL) {

                // Positions map straight into mDatas because the footer, when present, is the last
                // row and is never bound here.
                Bean4MiaoShaProduct itemInfo = mDatas.get(position);
                holder.bindData(itemInfo);
                long absTime = DataUtils.getTimestamp(itemInfo.endTime) - System.currentTimeMillis();
                // only items that have not ended yet keep counting down
                if (absTime > 0) {
                    synchronized (mCountdownVHList) {
                        mCountdownVHList.put(itemInfo.id, holder);
                    }
                }

            }

        }

        @Override
        public int getItemCount() {
            if (mFooterView == null) {
                return mDatas.size();
            }
            // Example: 40 products and a footer give 41 rows.
            return mDatas.size() + 1;
        }

        @Override
        public void onViewRecycled(MyViewHolder holder) {
            super.onViewRecycled(holder);
            Bean4MiaoShaProduct bean = holder.getBean();
            // Footer holders have no bean and are never put in mCountdownVHList.
            if (bean == null) {
                return;
            }
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            String collectEndTime = bean.endTime;
            String startTime = bean.startTime;
            // Measures the time left until the start for upcoming items and until the end for
            // started ones; the holder is removed by product id only when some time remains.
            long dif = Utils.getDifTime4NewLocal(startTime, System.currentTimeMillis());
            if (dif <= 0) {  //开始(进行中/已结束)
                dif = DataUtils.getTimestamp(collectEndTime) - System.currentTimeMillis();
            } else {
                //开始(未开始)
                dif = DataUtils.getTimestamp(startTime) - System.currentTimeMillis();
            }
            if (dif > 0) {
                mCountdownVHList.remove(bean.id);
            }
        }

        private Runnable mRefreshTimeRunnable = new Runnable() {
            @Override
            public void run() {
                // Skips locking when nothing is counting down.
                if (mCountdownVHList.size() == 0) {
                    return;
                }
                synchronized (mCountdownVHList) {
                    // One timestamp is shared by all holders in a tick, so every countdown drawn
                    // in that tick uses the same now.
                    long time = System.currentTimeMillis();
                    int key = 0;
                    for (int i = 0; i < mCountdownVHList.size(); i++) {
                        key = mCountdownVHList.keyAt(i);
                        MyViewHolder holder = mCountdownVHList.get(key);
                        long collectEndTime_before = DataUtils.getTimestamp(holder.getBean().endTime);
                        String startTime = holder.getBean().startTime;
                        // Past the end, the holder switches to ended and leaves the map. Removal
                        // shrinks the array, so i-- keeps the next entry from being skipped.
                        if (time >= collectEndTime_before) {
                            holder.switchEnd();
                            mCountdownVHList.remove(key);
                            i--;
                            MyAdapter.this.notifyDataSetChanged();
                            continue;
                        }
                        // Otherwise the same three-way choice as bindData runs on each tick, so a
                        // row moves from upcoming to running or sold out without being rebound.
                        long dif = Utils.getDifTime4NewLocal(startTime, System.currentTimeMillis());
                        //开始(进行中/已结束)
                        if (dif <= 0) {
                            if (Utils.getDifTime4NewLocal(holder.getBean().endTime, System.currentTimeMillis()) > 0) {
                                if (holder.getBean().usedCount >= holder.getBean().dropCount) {
                                    holder.switchQiangGuang();
                                } else {
                                    holder.switchIng();
                                    holder.refreshTime(time, holder.getBean().endTime);
                                }
                            } else {
                                holder.switchEnd();
                                mCountdownVHList.remove(key);
                                i--;
                                notifyDataSetChanged();
                            }
                        } else {
                            // Not started yet: keep counting down to the start.
                            holder.refreshTime(time, startTime);
                        }
                    }
                }
            }
        };
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume after onCreate finds the timer already running, so startRefreshTime
        // returns at once.
        if (mMyAdapter != null)
            mMyAdapter.startRefreshTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the 10 ms ticks while the screen is not in front.
        if (mMyAdapter != null)
            mMyAdapter.cancelRefreshTime();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves no timer or posted tick behind once the activity is gone.
        if (mMyAdapter != null)
            mMyAdapter.cancelRefreshTime();
    }

}
