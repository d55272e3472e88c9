/*
 * Builds a home list marked @Deprecated that holds ten placeholder strings under a header with a
 * SemicircleStrokeView and a footer with a go-to-top button. A pull to refresh starts the stroke
 * view's animation with a fixed amount, and the animation's end listener ends the refresh
 * indicator. Tapping a row asks IntegralChannelManager for a graphical code and only logs the
 * result or the error. The views and adapter are built in onCreateView, and the rows are added in
 * onActivityCreated.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.BaseQuickAdapter;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.IntegralChannelManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4IntegralToolGraphicalCode;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.utils.logger.Logger;
import com.valvovel.bonus.views.semicircleStrokeView.SemicircleStrokeView;

import java.util.ArrayList;

import okhttp3.Call;

@Deprecated
public class Fragment4HomePage extends BaseFragment {
    private XRecyclerView mXRecyclerView;
    private SemicircleStrokeView mStrokeView;
    private IntegralChannelManager mIntegralTool;

    private QuickAdapter mAdapter;

    public static Fragment4HomePage getInstance() {
        return new Fragment4HomePage();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the fragment returns this view.
        View inflate = inflater.inflate(R.layout.fragment_home_page, null);

        mXRecyclerView = (XRecyclerView) inflate.findViewById(R.id.recyclerView);
        Utils.initXrecycleView(getContext(), mXRecyclerView);
        mXRecyclerView.setPullRefreshEnabled(true);
        // Pull to refresh is enabled and load-more is off, so the loading listener only acts
        // through onRefresh.
        mXRecyclerView.setLoadingMoreEnabled(false);
        mIntegralTool = ManagerFactory.getInstance().getManager(IntegralChannelManager.class);

        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_fragment_home_page, null);
        mStrokeView = (SemicircleStrokeView) headerView.findViewById(R.id.semicircke);

        // The refresh indicator stays visible until the stroke view reports the end of its
        // animation, not when data arrives.
        mStrokeView.setEndListener(new SemicircleStrokeView.EndListener() {
            @Override
            public void end() {
                mXRecyclerView.refreshComplete();
            }
        });

        mAdapter = new QuickAdapter<String>(getContext(), R.layout.item_fragment_home_page) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item) {
                helper.setText(R.id.textview, item);
            }
        };

        mXRecyclerView.addHeaderView(headerView);
        mXRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The request index is the tapped position plus one, so position 0 sends 1. Both
                // callbacks only write to the logger.
                mIntegralTool.queryGraphicalCode(position + 1, new BaseActiDatasListener<Res4IntegralToolGraphicalCode>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Logger.t("获取图形验证码").e("1111111111111" + e.getMessage());
                    }

                    @Override
                    public void onSucces(Res4IntegralToolGraphicalCode res4IntegralToolGraphicalCode) {
                        Logger.t("获取图形验证码").json(res4IntegralToolGraphicalCode.toString());
                    }
                });
            }
        });

        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.footerview_home_page, null);

        footerView.findViewById(R.id.tv_go_top).setOnClickListener(mClickListener);

        // Places the go-to-top footer in XRecyclerView's own footer slot.
        mXRecyclerView.getFootView().setCustomView(footerView);

        // Both listener fields are set in their declarations, so they already exist when
        // onCreateView passes them here.
        mXRecyclerView.setLoadingListener(mLoadingListener);
        return inflate;
    }

    /**
     * 加载更多监听
     */
    private XRecyclerView.LoadingListener mLoadingListener = new XRecyclerView.LoadingListener() {

        @Override
        public void onRefresh() {
            // The stroke view gets a fixed amount and a 2000 delay before start. mStrokeView is
            // set in onCreateView, which runs before any pull can happen.
            mStrokeView.setText("¥15252.00");
            mStrokeView.setDelayed(2000);
            mStrokeView.start();
        }

        @Override
        public void onLoadMore() {

        }
    };

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_go_top:
                    // 顶部
                    mXRecyclerView.smoothScrollToPosition(0);
                    break;
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Adds ten rows, from "数据啊  数据啊0" to "数据啊  数据啊9", after onCreateView has created mAdapter.
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            arrayList.add("数据啊  数据啊" + i);
        }

        mAdapter.addAll(arrayList);
        mAdapter.notifyDataSetChanged();
        super.onActivityCreated(savedInstanceState);
    }
}
