/*
 * Shows system messages in a list, using a cached response from Utils when one exists and going to
 * the network only when it does not. A successful network result is sorted by id, shown, and saved
 * as the new cache. After rows are shown from either source, the largest message id is stored
 * through Utils. LoadViewHelper wraps the list to switch between loading, error, empty and content
 * states. Loading happens once in onCreate, not on each resume.
 */
package com.valvovel.bonus.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4Message;
import com.valvovel.bonus.bean.SystemMessage;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.MessageManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4Msg;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import okhttp3.Call;

public class Activity4SystemMessage extends BaseActivity
{


    // 显示消息的控件
    private XRecyclerView mListView;
    // 数据源
    private List<Bean4Message> mDatas = new ArrayList<>();

    // 消息管理类
    private MessageManager msgMana;
    private SystemMessage message;
    /**
     * Wraps the list view; it is built before init, and init either restores it or replaces the
     * loading state with error or empty.
     */
    private LoadViewHelper helper;
    private Random random;
    private QuickAdapter<Bean4Message> adapter;

    private final static String TAG = "Activity4SystemMessage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        msgMana = ManagerFactory.getInstance().getManager(MessageManager.class);
        actionBarTitle.setText("系统消息");
        actionbarMoreOperations.setVisibility(View.VISIBLE);
        mListView = (XRecyclerView) findViewById(R.id.systemmessage_lv_show);
        // The recycler view is configured here, before init attaches the adapter.
        Utils.initXrecycleView(mContext,mListView);
        helper = new LoadViewHelper(mListView);
        helper.showLoading("加载中");
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        MyMobclickAgent.onPageStartT(this, "系统消息");
    }

    @Override
    protected void onPause() {
        super.onPause();

        MyMobclickAgent.onPageEndT(this, "系统消息");
    }

    private void init() {

        adapter = new QuickAdapter<Bean4Message>(this, R.layout
                .item_sysmessage_adapter, mDatas) {

            @Override
            protected void convert(BaseAdapterHelper helper, Bean4Message item) {
                helper.setText(R.id.sysmsg_adapter_tv_time, item.createTime);
                helper.setText(R.id.sysmsg_adapter_tv_title, item.title);
                helper.setText(R.id.sysmsg_adapter_tv_content, item.content);
            }
        };

        mListView.setAdapter(adapter);
        // Both pull-to-refresh and load-more are turned off, so after the first load the data
        // changes only through the retry clicks on the empty and error views.
        mListView.setPullRefreshEnabled(false);
        mListView.setLoadingMoreEnabled(false);

        // 优先使用缓存
        Res4Msg res = Utils.getSysMsgDatas(mContext);
        // Any cached response, even one with no messages, skips the network. An empty cache shows
        // the empty view, whose click fetches from the network. Cached messages are shown in their
        // stored order.
        if (null != res) {
            helper.restore();
            Log.e(TAG, " cache ----- >  " + res.code + res.desc + res.toString());
            List<Bean4Message> list = res.messages;
            mDatas.clear();
            if (null != list && list.size()>0) {
                mDatas.addAll(list);
                adapter.notifyDataSetChanged();
                storeLastMsgId(list);
            } else {
                helper.showEmpty(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getDatasFromNet();
                    }
                });
            }
        } else {
            Log.d(TAG, " new -----   ");
            // The list is cleared before the first fetch because the network result is appended to
            // mDatas, not swapped in.
            mDatas.clear();
            // 没有缓存时从网络加载
            getDatasFromNet();
        }

    }

    private void getDatasFromNet() {
        // The listener is raw, so the result arrives as an Object and is cast to Res4Msg in
        // onSucces.
        msgMana.querySysMsg(new BaseActiDatasListener
                () {
            @Override
            public void onError(Call call, Exception
                    e) {
                helper.showError(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getDatasFromNet();
                    }
                });
            }

            @Override
            public void onSucces(Object o) {
                Res4Msg res = (Res4Msg) o;
                // The overlay is removed before the code is checked; the rows, the empty view or
                // the error view then take its place.
                helper.restore();
                if (res.code == 200) {
                    List<Bean4Message> list = res.messages;
                    Log.d(TAG, "onSucces() called with: var1 = [" + res.code + res.desc + res + "]");
                    if (null != list && list.size() > 0) {
                        // 按id升序排列
                        Collections.sort(list, new Comparator<Bean4Message>() {
                            @Override
                            public int compare(Bean4Message lhs, Bean4Message rhs) {
                                // Orders by id ascending; for example, ids 5, 2, 9 end up as 2, 5,
                                // 9 before being shown.
                                return lhs.id >= rhs.id ? 1 : -1;
                            }
                        });
                        mDatas.addAll(list);
                        adapter.notifyDataSetChanged();
                        storeLastMsgId(list);
                        // 更新完毕，刷新缓存
                        if (null != res) {
                            // The whole response is cached, so the next time the screen opens the
                            // network is skipped.
                            Utils.setSysMsgDatas(mContext, res);
                        }

                    } else {
                        helper.showEmpty(new View
                                .OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getDatasFromNet();
                            }
                        });
                    }

                } else {
                    helper.showError(new View
                            .OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getDatasFromNet();
                        }
                    });
                }
            }
        });
    }


    // 保存列表中最大的消息id
    private void storeLastMsgId(List<Bean4Message> list) {
        // Scans for the largest id, starting from -1. For example, ids 3, 7, 5 store 7. An empty
        // list, or one whose ids are all -1 or lower, stores nothing.
        if (null == list) {
            return;
        }
        int tempId = -1;
        for (Bean4Message msg : list) {
            if (msg.id > tempId) {
                tempId = msg.id;
            }
        }
        if (-1 != tempId) {
            Utils.setLastMsgId(mContext, tempId);
        }
    }


}
