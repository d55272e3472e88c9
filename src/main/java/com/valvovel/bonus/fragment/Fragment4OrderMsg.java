/*
 * Lists order messages page by page and opens an order's detail when its message row is tapped.
 * After ButterKnife fills mRecycleView in onCreateView, onActivityCreated gets MessageManager,
 * shows loading, builds the adapter over mData and requests the page held in mPage. Pull to
 * refresh goes back to page 1, load more moves mPage forward, and each successful page is added to
 * mData before the adapter is notified. Each successful non-empty page also stores the newest
 * message id through Utils.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.bean.Bean4Msg;
import com.valvovel.bonus.bean.params.Params4Msg;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.MessageManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4MsgCenter;
import com.valvovel.bonus.ui.Activity4Orderdetail2;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Fragment4OrderMsg extends BaseFragment {


    /**
     * Bundle key under which newInstance stores its text argument.
     */
    private static final String ARG_TEXT = "text";
    View v;


    /**
     * Filled by ButterKnife.bind in onCreateView through the generated ViewBinder; it is null
     * before that.
     */
    @Bind(R.id.ordermsg_lv)
    XRecyclerView mRecycleView;
    MessageManager mana4MsgCenter;
    QuickAdapter<Bean4Msg> adapter;
    /**
     * Passed to the adapter when it is built. The response callbacks change this list and then
     * call notifyDataSetChanged.
     */
    List<Bean4Msg> mData = new ArrayList<>();
    //当前页码
    int mPage = 1;

    public static Fragment4OrderMsg newInstance(String text) {
        Fragment4OrderMsg fragment4Notice = new Fragment4OrderMsg();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        fragment4Notice.setArguments(args);
        return fragment4Notice;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment4ordermsg, null, false);
        // Binding must happen before onActivityCreated, which wraps mRecycleView in LoadViewHelper
        // and sets its adapter.
        ButterKnife.bind(this, v);
        return v;
    }
    private LoadViewHelper helper;
    /**
     * mana4MsgCenter and helper are assigned before initData, which uses both in its request and
     * callbacks.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mana4MsgCenter = ManagerFactory.getInstance().getManager(MessageManager.class);
        helper = new LoadViewHelper(mRecycleView);

        helper.showLoading("加载中");
        initView();
        initData();

    }

    private void initView() {
        Utils.initXrecycleView(getActivity(),mRecycleView);
        mRecycleView.setLoadingMoreEnabled(true);
        mRecycleView.setPullRefreshEnabled(true);
        mRecycleView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the next success clear mData before adding, so the
                // refreshed page replaces the old rows.
                mPage = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; a failed load more steps it back, so
                // the next load more asks for this same page again.
                mPage++;
                initData();
            }
        });
        adapter = new QuickAdapter<Bean4Msg>(getActivity(), R.layout.item_ordermsg, mData) {


            @Override
            protected void convert(BaseAdapterHelper helper, final Bean4Msg bean4OrderMsg) {
                LinearLayout view = (LinearLayout) helper.getView(R.id.order_msg_root);
                helper.getPosition();

                helper.setText(R.id.item_ordermsg_tv_state, bean4OrderMsg.title);
                helper.setText(R.id.item_ordermsg_tv_date, bean4OrderMsg.createTime);
                helper.setText(R.id.item_ordermsg_tv_content, bean4OrderMsg.content);
                // The listener is set on each bind and captures that row's message, so a tap opens
                // the detail for that message's orderId with an empty type string.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity4Orderdetail2.getInstance(getActivity(), bean4OrderMsg.orderId,"");
                    }
                });


            }
        };
        mRecycleView.setAdapter(adapter);
    }

    /**
     * Requests the page in mPage with msgType 1. Retries from the error and empty views reuse the
     * current mPage.
     */
    private void initData() {
        Params4Msg msg = new Params4Msg();
        msg.msgType = 1;
        msg.page = mPage;
        mana4MsgCenter.loadMsgCenter(msg, new BaseActiDatasListener<Res4MsgCenter>() {

            @Override
            public void onError(Call call, Exception e) {
                if (!Utils.isFragmentDetch(Fragment4OrderMsg.this)) {
                    mRecycleView.refreshComplete();
                    // Rows already listed stay; the error view shows only when there are none.
                    if (mData.size() > 0) {
                        if (mPage > 1) mPage--;
                        return;
                    }
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initData();
                        }
                    });
                }
            }

            @Override
            public void onSucces(Res4MsgCenter res4MsgCenter) {
                if (!Utils.isFragmentDetch(Fragment4OrderMsg.this)) {
                    helper.restore();
                    if (res4MsgCenter.code == 200) {
                        // An empty first page shows the empty view; an empty later page keeps the
                        // rows listed and turns load more off. mData is left unchanged.
                        if (res4MsgCenter.data.messages == null || res4MsgCenter.data.messages.size() == 0) {
                            mRecycleView.refreshComplete();
                            if (mPage > 1) {
                                mRecycleView.setLoadingMoreEnabled(false,false);
                                return;
                            }
                            helper.showEmpty(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initData();
                                }
                            });
                            return;
                        } else if (mPage == 1) {
                            // The first page replaces the list, so a refresh does not pile new
                            // messages onto old ones.
                            mData.clear();
                        }
                        mData.addAll(res4MsgCenter.data.messages);
                        adapter.notifyDataSetChanged();

                        mRecycleView.refreshComplete();

                        // A pageCont of 0 turns load more off, and so does reaching it. For
                        // example, with pageCont 3, load more stays on after page 2 and goes off
                        // after page 3.
                        if (res4MsgCenter.pageCont == 0) {
                            mRecycleView.setLoadingMoreEnabled(false,false);
                        } else if (mPage < res4MsgCenter.pageCont ) {
                            mRecycleView.setLoadingMoreEnabled(true);

                        } else {
                            mRecycleView.setLoadingMoreEnabled(false,false);
                        }

                        // 最新一条消息的id保存在本地
                        Utils.storeLastOrderMsgId(res4MsgCenter.data.messages);
                    } else {
                        // A non-200 code swaps the list for the error view, even if rows were
                        // already shown, and its retry asks for the same mPage.
                        helper.showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initData();
                            }
                        });
                    }

                }
            }
        });
        // Runs as soon as the request is sent, before any response, so the list redraws from the
        // current mData.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
