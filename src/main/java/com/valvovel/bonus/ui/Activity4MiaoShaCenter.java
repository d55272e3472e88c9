/*
 * Shows a pull-to-refresh, load-more list of Bean4MiaoShaProduct items, fetched page by page
 * through CouponManager.submitMiaoSha. currentPage is state shared by the refresh listener, the
 * load-more listener and the response callback: the listeners set it before calling initData, and
 * the callback uses it to decide whether to clear mData and how to notify the adapter. MyAdapter
 * holds the same mData list, so rows follow that list once it is notified. Each MyViewHolder picks
 * a display state from its item's start time, end time and counts. Its CountdownView is restarted
 * when the row attaches to the window and stopped when it detaches.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

@Deprecated
public class Activity4MiaoShaCenter extends BaseActivity {


    /**
     * Set by the ViewBinder's bind and set back to null by its unbind, like the other two bound
     * fields.
     */
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_footer)
    TextView tvFooter;
    /**
     * Overlays loading, empty and error views on refreshLayout. It is created in initView before
     * the first request, so the callbacks in initData find it set.
     */
    private LoadViewHelper helper;
    CouponManager mana4MyCoupons;
    /**
     * The same list object is handed to MyAdapter. initData appends each page to it and clears it
     * only when a reply for page 1 arrives.
     */
    List<Bean4MiaoShaProduct> mData = new ArrayList<>();
    private MyAdapter mMyAdapter;
    /**
     * 1-based page number sent with each request.
     */
    int currentPage = 1;

    /**
     * Starts the activity with no extras and returns nothing.
     */
    public static void getInstance(Context context) {
        Intent intent = new Intent(context, Activity4MiaoShaCenter.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity4_coupons_center);
        // Must follow setContentView, because the views are looked up in the layout inflated
        // there.
        ButterKnife.bind(this);
        // Fetched before initData, which uses it for the first request.
        mana4MyCoupons = ManagerFactory.getInstance().getManager(CouponManager.class);
        actionBarTitle.setText("限时秒杀");
        // initView runs first, so that helper and the listeners exist before any reply can arrive.
        initView();
        initData();
    }

    /**
     * Requests page currentPage with 20 items per page. Every outcome stops the refresh and
     * load-more animations. A failure or a non-200 code shows the error view, whose click repeats
     * this call.
     */
    private void initData() {
        Params4MiaoSha params=new Params4MiaoSha();
        params.currentPage=currentPage;
        params.numPerPage=20;
        mana4MyCoupons.submitMiaoSha(params, new BaseActiDatasListener<Res4MiaoShaa>() {
            @Override
            public void onError(Call call, Exception e) {
                // Both finish calls run, so whichever gesture started the request has its
                // animation stopped.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // The retry keeps currentPage as it is, so a failed load-more asks for the same
                // page number again.
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initData();
                    }
                });

            }

            @Override
            public void onSucces(Res4MiaoShaa res4miaoSha) {
                // The content is restored before the code is checked. A non-200 reply then
                // replaces it with the error view below.
                helper.restore();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (res4miaoSha.code == 200) {
                    // Only page 1 clears the list, so a refresh replaces the rows while a later
                    // page adds to them. For example, page 2 with 20 items on top of 20 rows gives
                    // 40.
                    if (currentPage == 1)
                        mData.clear();
                    mData.addAll(res4miaoSha.data.list);
                    // Emptiness is judged on the whole list. A later page with no items leaves the
                    // earlier rows showing.
                    if (mData.size() == 0) {
                        helper.showEmpty4MiaoSha();
                    }
                    // pageObj.pages is compared as the last page number. For example, on page 3 of
                    // 3, load-more is switched off and tvFooter is hidden, while on page 2 of 3
                    // the footer stays visible.
                    if (currentPage >= res4miaoSha.data.pageObj.pages) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        tvFooter.setVisibility(View.GONE);
                        View.inflate(mContext, R.layout.coupons_footer2, null);
                    } else {
                        tvFooter.setVisibility(View.VISIBLE);
                    }

                    // The adapter is created once and wraps mData. A refresh reports a full
                    // change and a later page reports only its inserted rows.
                    if (mMyAdapter == null) {
                        // The first successful reply creates the adapter around mData itself, so
                        // no notify call is needed for it.
                        recycler.setAdapter(mMyAdapter = new MyAdapter(mContext, mData));
                    } else if (currentPage == 1) {
                        mMyAdapter.notifyDataSetChanged();
                    } else {
                        // Example: 20 new items make mData 40 long, so positions 20 to 39 are
                        // reported as inserted.
                        int added = res4miaoSha.data.list.size();
                        mMyAdapter.notifyItemRangeInserted(mData.size() - added, added);
                    }
                    Log.d("MiaoShaList", "mData.size() " + mData.size());

                } else {
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            initData();
                        }
                    });

                }

            }
        });


    }

    /**
     * Shows the loading view, sets a vertical list and wires both gestures to initData through
     * currentPage. Auto load-more lets the layout ask for the next page when the list reaches its
     * end, without a pull.
     */
    private void initView() {
        helper = new LoadViewHelper(refreshLayout);
        helper.showLoading();
        recycler.setLayoutManager(new LinearLayoutManagerWrapper(mContext, LinearLayoutManager.VERTICAL, false));
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Incremented before the request, so initData asks for the next page and the
                // callback appends it.
                currentPage++;
                initData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Reset so that the callback clears mData before adding the reply.
                currentPage = 1;
                initData();
            }
        });


    }


    /**
     * One row's views. bindData sets the row's state and may start mCvCountdownView through
     * refreshTime, and MyAdapter restarts or stops that view on attach and detach.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_logo;
        TextView tv_productName, tv_guige, tv_flag, tv_month, tv_day;
        /**
         * The item last bound to this holder.
         */
        private Bean4MiaoShaProduct mItemInfo;
        private CountdownView mCvCountdownView;
        RelativeLayout rl_date;
        TextView tv_price, tv_origin_price, tv_go;
        Context mContext;
        ImageView iv_qiangguang;
        TextView tv_remark;
        RelativeLayout rl_root;
        TextView tv_time_flag;

        public MyViewHolder(Context context, View itemView) {
            super(itemView);
            mContext = context;
            mCvCountdownView = (CountdownView) itemView.findViewById(R.id.cv_countdownView);
            iv_logo = itemView.findViewById(R.id.iv_logo);
            tv_productName = itemView.findViewById(R.id.tv_productname);
            tv_guige = itemView.findViewById(R.id.tv_guige);
            tv_flag = itemView.findViewById(R.id.tv_time_flag);
            tv_month = itemView.findViewById(R.id.tv_month);
            tv_day = itemView.findViewById(R.id.tv_day);
            rl_date = itemView.findViewById(R.id.rl_date);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_origin_price = itemView.findViewById(R.id.tv_price_orign);
            tv_go = itemView.findViewById(R.id.tv_go);
            iv_qiangguang = itemView.findViewById(R.id.iv_qiangguang);
            tv_remark = itemView.findViewById(R.id.tv_remark);
            rl_root = itemView.findViewById(R.id.rl_root_ms);
            tv_time_flag = itemView.findViewById(R.id.tv_time_flag);

        }

        /**
         * The whole row always opens Activity4MiaoShaCenterNew. The state is chosen in this order:
         * ended; started with usedCount at or above dropCount; started and counting down to
         * endTime; starting today and counting down to startTime; starting tomorrow; or starting
         * later with a month and day label. Holders are reused, so each branch sets the visibility
         * of the views it relies on.
         */
        public void bindData(final Bean4MiaoShaProduct itemInfo) {
            this.mItemInfo = itemInfo;
            rl_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Activity4MiaoShaCenterNew.getInstance(mContext);
                }
            });
            tv_productName.setText(mItemInfo.productName);
            // The amount is made into a string for Utils.getDividerResult, which divides it by
            // "100" before genMoneyNumber formats it into tv_price.
            String s = mItemInfo.seckillProMoney + "";
            String dividerResult = Utils.getDividerResult(s, "100");
            Utils.genMoneyNumber(tv_price, dividerResult);
            tv_origin_price.setText("￥" + mItemInfo.orgPrice);
            tv_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            Utils.loadImage(mContext, iv_logo, mItemInfo.imageUrl);
            // The same pattern fixes the string layout that the substring calls below rely on:
            // month at characters 5-6, day at 8-9, and HH:mm at 11-15.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            final String endtime = mItemInfo.endTime;
            final String startTime = mItemInfo.startTime;

            // Only the sign of this value picks the branch: zero or below takes the started path,
            // and a positive value takes the not-yet-started path.
            long l = Utils.getDifTime4NewLocal(startTime, System.currentTimeMillis());
            if (l <= 0) {
                //开始时间已经过去,则执行倒计时结束时间的判断
                long l1 = Utils.getDifTime4NewLocal(endtime, System.currentTimeMillis());
                // Ended rows show the gray remark and white image, then return before any
                // countdown or listener is set.
                if (l1 <= 0) {
                    tv_remark.setText("已结束");
                    rl_date.setVisibility(View.GONE);
                    mCvCountdownView.setVisibility(View.GONE);
                    tv_time_flag.setVisibility(View.GONE);
                    iv_qiangguang.setVisibility(View.VISIBLE);
                    tv_remark.setBackground(mContext.getResources().getDrawable(R.drawable.shape_remark_gray));
                    iv_qiangguang.setImageDrawable(mContext.getResources().getDrawable(R.drawable.qiangguang_white));
                    return;
                }
                tv_remark.setBackground(mContext.getResources().getDrawable(R.drawable.shape_remark));
                // Stock check: when usedCount has reached dropCount (for example 50 of 50), the
                // row shows the red image and hides tv_go and the countdown, even though the end
                // time is still ahead.
                if (mItemInfo.usedCount >= mItemInfo.dropCount) {
                    tv_remark.setText("进行中");
                    rl_date.setVisibility(View.GONE);
                    mCvCountdownView.setVisibility(View.GONE);
                    tv_time_flag.setVisibility(View.GONE);
                    tv_go.setVisibility(View.GONE);
                    iv_qiangguang.setVisibility(View.VISIBLE);
                    iv_qiangguang.setImageDrawable(mContext.getResources().getDrawable(R.drawable.qiangguang_red));
                    return;
                }
                tv_remark.setText("进行中");
                tv_go.setVisibility(View.VISIBLE);
                rl_date.setVisibility(View.GONE);
                mCvCountdownView.setVisibility(View.VISIBLE);
                tv_time_flag.setVisibility(View.VISIBLE);
                tv_time_flag.setText("仅剩");
                iv_qiangguang.setVisibility(View.GONE);

                // Counts down the time left until endTime. A parse failure is only printed, and
                // the countdown is left as it was.
                try {
                    Long time = simpleDateFormat.parse(endtime).getTime();
                    refreshTime(time - System.currentTimeMillis());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // At zero the row switches to the same ended look as the early return above,
                // without being bound again.
                mCvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        tv_remark.setText("已结束");
                        rl_date.setVisibility(View.GONE);
                        mCvCountdownView.setVisibility(View.GONE);
                        tv_time_flag.setVisibility(View.GONE);
                        iv_qiangguang.setVisibility(View.VISIBLE);

                        tv_remark.setBackground(mContext.getResources().getDrawable(R.drawable.shape_remark_gray));
                        iv_qiangguang.setImageDrawable(mContext.getResources().getDrawable(R.drawable.qiangguang_white));
                    }
                });

            } else {
                // The start time is still ahead.
                tv_go.setVisibility(View.VISIBLE);
                tv_remark.setBackground(mContext.getResources().getDrawable(R.drawable.shape_remark));
                // dateDiff is split as milliseconds into whole days, hours, minutes and seconds.
                // For example, 90061000 gives 1 day, 1 hour, 1 minute and 1 second.
                long dateDiff = Utils.dateDiff(startTime);
                long day = dateDiff / (24 * 60 * 60 * 1000);
                long hour = (dateDiff / (60 * 60 * 1000) - day * 24);

                long minute = ((dateDiff / (60 * 1000)) - day * 24 * 60 - hour * 60);

                long second = (dateDiff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60);
                // Starts two or more days away, or on a calendar day after tomorrow, show the
                // month, the day and the HH:mm start time instead of a countdown.
                if (day >= 2 || !(DataUtils.isToday(startTime) || DataUtils.IsTomorrow(startTime))) {
                    // A fixed date label is shown, with no countdown.
                    rl_date.setVisibility(View.VISIBLE);
                    mCvCountdownView.setVisibility(View.GONE);
                    tv_time_flag.setVisibility(View.GONE);
                    iv_qiangguang.setVisibility(View.GONE);
                    // Leading zeros are dropped, so a month of "03" shows as 3 and a day of "07"
                    // as 7.
                    String monthRes = startTime.substring(5, 7);
                    if (monthRes.startsWith("0"))
                        monthRes = monthRes.substring(1);
                    String dayRes = startTime.substring(8, 10);
                    if (dayRes.startsWith("0"))
                        dayRes = dayRes.substring(1);
                    tv_month.setText(monthRes);
                    tv_day.setText(dayRes);
                    // Characters 11-15 are the HH:mm start, for example "09:30", followed by the
                    // suffix.
                    String timeRes = startTime.substring(11, 16);
                    tv_go.setText(timeRes + "开抢");
                } else {
                    rl_date.setVisibility(View.GONE);
                    iv_qiangguang.setVisibility(View.GONE);
                    tv_remark.setText("即将开始");

                    // Assigned in both branches below. In this else branch the start is either
                    // today or tomorrow.
                    String datePrefix = "";

                    // Starting today: the view counts down to startTime. At zero the same view is
                    // restarted toward endTime with a new listener, and that listener shows the
                    // ended look, so one CountdownView covers both phases.
                    if (DataUtils.isToday(startTime)) {
                        mCvCountdownView.setVisibility(View.VISIBLE);
                        tv_time_flag.setVisibility(View.VISIBLE);
                        tv_time_flag.setText("距开抢");
                        datePrefix = "今天";
                        try {
                            Long time = simpleDateFormat.parse(startTime).getTime();
                            refreshTime(time - System.currentTimeMillis());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        mCvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                            @Override
                            public void onEnd(CountdownView cv) {
                                Log.d("MiaoShaTimer", "倒计时结束");
                                tv_remark.setText("进行中");
                                rl_date.setVisibility(View.GONE);
                                mCvCountdownView.setVisibility(View.VISIBLE);
                                tv_time_flag.setVisibility(View.VISIBLE);
                                tv_time_flag.setText("仅剩");
                                iv_qiangguang.setVisibility(View.GONE);
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                try {
                                    Long time = simpleDateFormat.parse(endtime).getTime();
                                    refreshTime(time - System.currentTimeMillis());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                mCvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                    @Override
                                    public void onEnd(CountdownView cv) {
                                        tv_remark.setText("已结束");
                                        rl_date.setVisibility(View.GONE);
                                        mCvCountdownView.setVisibility(View.GONE);
                                        tv_time_flag.setVisibility(View.GONE);
                                        iv_qiangguang.setVisibility(View.VISIBLE);
                                        tv_remark.setBackground(mContext.getResources().getDrawable(R.drawable.shape_remark_gray));
                                        iv_qiangguang.setImageDrawable(mContext.getResources().getDrawable(R.drawable.qiangguang_white));

                                    }
                                });
                            }
                        });

                    } else {
                        // Starting tomorrow: no countdown is shown, only the "明天" prefix before
                        // HH:mm.
                        mCvCountdownView.setVisibility(View.GONE);
                        tv_time_flag.setVisibility(View.GONE);
                        datePrefix = "明天";
                    }
                    String timeRes = datePrefix + startTime.substring(11, 16);
                    tv_go.setText(timeRes + "开抢");
                }
            }
        }

        /**
         * A positive remaining time in milliseconds starts the countdown; for example, 90000 runs
         * a minute and a half. Zero or a negative time stops the view and shows all zeros, so a
         * time that has passed never starts a timer.
         */
        public void refreshTime(long time) {
            if (time > 0) {

                mCvCountdownView.start(time);
            } else {

                mCvCountdownView.stop();
                mCvCountdownView.allShowZero();
            }
        }

        public Bean4MiaoShaProduct getBean() {
            return mItemInfo;
        }

        /**
         * Used by MyAdapter to stop the timer when the row leaves the window.
         */
        public CountdownView getCvCountdownView() {
            return mCvCountdownView;
        }
    }

    /**
     * Reads the activity's own list through the stored reference, so rows the activity appends
     * appear once it notifies this adapter.
     */
    static class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        private Context mContext;
        private List<Bean4MiaoShaProduct> mDatas;

        public MyAdapter(Context context, List<Bean4MiaoShaProduct> datas) {
            mContext = context;
            mDatas = datas;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated with the parent for layout params but not attached; the
            // RecyclerView attaches it itself.
            View rl = LayoutInflater.from(mContext).inflate(R.layout.item_miaosha, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(mContext, rl);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            Bean4MiaoShaProduct bean4MiaoShaProduct = mDatas.get(position);
            holder.bindData(bean4MiaoShaProduct);
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        /**
         * Restarts the countdown each time a row comes on screen, computing the remaining time
         * from the current clock, because onViewDetachedFromWindow stops it. It counts toward
         * endTime once the start has passed, and toward startTime otherwise. For a row whose time
         * has already passed, refreshTime only shows zeros.
         */
        @Override
        public void onViewAttachedToWindow(MyViewHolder holder) {
            int adapterPosition = holder.getAdapterPosition();
            Bean4MiaoShaProduct bean4MiaoShaProduct = mDatas.get(adapterPosition);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            final String endtime = bean4MiaoShaProduct.endTime;
            final String startTime = bean4MiaoShaProduct.startTime;

            long l = Utils.getDifTime4NewLocal(startTime, System.currentTimeMillis());
            if (l <= 0) {
                //开始时间已经过去,则执行倒计时结束时间的判断
                try {
                    Long time = simpleDateFormat.parse(endtime).getTime();

                    holder.refreshTime(time - System.currentTimeMillis());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                //开始时间没到
                try {
                    Long time = simpleDateFormat.parse(startTime).getTime();
                    holder.refreshTime(time - System.currentTimeMillis());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onViewDetachedFromWindow(MyViewHolder holder) {
            // Stops the timer for rows that leave the window. Attaching again restarts it in
            // onViewAttachedToWindow.
            holder.getCvCountdownView().stop();
        }
    }


}
