/*
 * Shows a paged list of timed-sale products inside a pull-to-refresh layout, each row counting
 * down to its end time. onCreate binds the views and fetches a CouponManager. It then sets up
 * refresh and load-more in initView, sends the first request through initData, and attaches
 * MyAdapter over the shared mData list. Refresh resets currentPage to 1 and load-more increments
 * it; both call initData, whose callback replaces or appends mData and redraws. MyViewHolder turns
 * each endTime string into remaining milliseconds for a CountdownView, which the adapter restarts
 * on attach and stops on detach.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.valvovel.bonus.views.LinearLayoutManagerWrapper;
import com.valvovel.bonus.views.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class RecyclerViewActivity extends BaseActivity {

    @Bind(R.id.cv_familiarRecyclerView)
    RecyclerView recycler;
    @Bind(R.id.tv_footer)
    TextView tvFooter;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Wraps refreshLayout to show loading, error and empty states; restore() is called at the
     * start of every successful response.
     */
    private LoadViewHelper helper;
    CouponManager mana4MyCoupons;

    /**
     * The same list instance is handed to MyAdapter, so clearing or appending here changes what
     * the adapter shows once notifyDataSetChanged runs.
     */
    List<Bean4MiaoShaProduct> mData = new ArrayList<>();
    /**
     * 1-based page number sent with each request; load-more moves it forward before requesting, so
     * a failed load-more retries that same next page.
     */
    int currentPage = 1;
    private List<ItemInfo> mDataList;

    /**
     * Opens this screen from the given context with a plain explicit intent and no extras.
     */
    public static void getInstance(Context context) {
        Intent intent = new Intent(context, RecyclerViewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        ButterKnife.bind(this);
        mana4MyCoupons = ManagerFactory.getInstance().getManager(CouponManager.class);
        actionBarTitle.setText("限时秒杀");
        initView();
        initData();

        // Replaces the layout manager set in initView; the adapter is attached here, after
        // initData has already sent its first request.
        recycler.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false));
        MyAdapter myAdapter = new MyAdapter(this, mData);
        recycler.setAdapter(mMyAdapter = myAdapter);


    }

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
                currentPage++;
                initData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Going back to page 1 makes the success handler clear mData before adding results
                // instead of appending.
                currentPage = 1;
                initData();
            }
        });
    }

    /**
     * Requests one page of 20 products for currentPage; both listener methods stop the refresh and
     * load-more indicators before handling the outcome.
     */
    private void initData() {

        Params4MiaoSha params4MiaoSha = new Params4MiaoSha();
        params4MiaoSha.currentPage = currentPage;
        params4MiaoSha.numPerPage = 20;
        mana4MyCoupons.submitMiaoSha(params4MiaoSha, new BaseActiDatasListener<Res4MiaoShaa>() {
            @Override
            public void onError(Call call, Exception e) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                // Retry calls initData with currentPage unchanged, so the page that failed is
                // requested again.
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });

            }

            @Override
            public void onSucces(Res4MiaoShaa res) {
                helper.restore();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                // Only code 200 is treated as data; any other code shows the same retry error view
                // as a failed call.
                if (res.code == 200) {
                    if (currentPage == 1) {
                        mData.clear();
                    }
                    mData.addAll(res.data.list);
                    // Emptiness is checked on the accumulated list, so an empty later page does
                    // not show the empty view while earlier rows remain.
                    if (mData.size()==0){
                        helper.showEmpty4MiaoSha();
                    }


                    // Example: with pages = 3, pages 1 and 2 keep load-more enabled and the footer
                    // visible, while page 3 ends loading with no more data and hides the footer.
                    if (currentPage >= res.data.pageObj.pages) {
                        //设置为没有更多数据
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        tvFooter.setVisibility(View.GONE);
                        View view = View.inflate(mContext, R.layout.coupons_footer2, null);

                    } else {
                        tvFooter.setVisibility(View.VISIBLE);
                    }

                    mMyAdapter.notifyDataSetChanged();

                    Log.d("miaosha", "mData.size() " + mData.size());

                } else {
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
     * Keeps a reference to the caller's list rather than a copy, so item count and positions
     * follow later edits to mData.
     */
    static class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        private List<Bean4MiaoShaProduct> mInfoList;
        private Context mContext;

        public MyAdapter(Context context, List<Bean4MiaoShaProduct> mInfoList) {
            mContext = context;
            this.mInfoList = mInfoList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item, parent, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            Bean4MiaoShaProduct bean = mInfoList.get(position);
            holder.bindData(bean);
        }

        @Override
        public int getItemCount() {
            return mInfoList.size();
        }

        /**
         * Recomputes the remaining time whenever a row comes on screen, because the countdown was
         * stopped on detach and the value from bind is stale; an endTime ten minutes ahead gives
         * 600000 ms.
         */
        @Override
        public void onViewAttachedToWindow(MyViewHolder holder) {
            int pos = holder.getAdapterPosition();
            Bean4MiaoShaProduct bean = mInfoList.get(pos);

            // The pattern must match endTime exactly; a mismatch throws ParseException, which is
            // only printed, leaving the countdown as it was.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = formatter.parse(bean.endTime);
                System.out.println(date.getTime());
                holder.refreshTime(date.getTime() - System.currentTimeMillis());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        /**
         * Stops the timer for rows leaving the screen; onViewAttachedToWindow starts it again from
         * a fresh remaining time.
         */
        @Override
        public void onViewDetachedFromWindow(MyViewHolder holder) {
            holder.getCvCountdownView().stop();
        }
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        private Bean4MiaoShaProduct mItemInfo;
        private TextView mTvTitle;
        private CountdownView mCvCountdownView;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mCvCountdownView = (CountdownView) itemView.findViewById(R.id.cv_countdownView);
        }

        /**
         * Sets the title and starts the countdown from endTime; the adapter's attach callback
         * repeats the countdown part when the row is shown.
         */
        public void bindData(Bean4MiaoShaProduct bean) {
            this.mItemInfo = bean;
            mTvTitle.setText(bean.productName);

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = formatter.parse(this.mItemInfo.endTime);
                System.out.println(date.getTime());
                refreshTime(date.getTime() - System.currentTimeMillis());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        /**
         * Takes remaining milliseconds: a positive value starts counting down from it, while zero
         * or negative stops the view and shows all zeros.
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

        public CountdownView getCvCountdownView() {
            return mCvCountdownView;
        }
    }

    /**
     * Holder for an id, a title and countdown values; the constructor leaves endTime at 0 until
     * setEndTime is called.
     */
    static class ItemInfo {
        private int id;
        private String title;
        private long countdown;
        private long endTime;

        public ItemInfo(int id, String title, long countdown) {
            this.id = id;
            this.title = title;
            this.countdown = countdown;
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
     * Assigned in onCreate and used by the request callback to redraw after mData changes.
     */
    private MyAdapter mMyAdapter;
}
