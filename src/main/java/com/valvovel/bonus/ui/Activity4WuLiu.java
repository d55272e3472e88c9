/*
 * Loads a list of CityBean items through BonusManager.queryLogistics and shows it in a
 * RecyclerView with sticky section headers and a side index bar. The user can filter the list by
 * typing in the search box. Tapping an item posts a LabelCount event over EventBus and closes the
 * screen. mDatas is the one list instance shared by the adapter, the decoration and the index bar,
 * while mDatas4Temp keeps the full loaded set that every filter pass reads from.
 */
package com.valvovel.bonus.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.valvovel.bonus.state.LabelCount;
import com.valvovel.bonus.adapter.CityAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.CityBean;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4WuLiu;
import com.valvovel.bonus.utils.Trans2PinYinUtil;
import com.valvovel.bonus.views.ClearEditText;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class Activity4WuLiu extends BaseActivity {

    private static final String TAG = Activity4WuLiu.class.getSimpleName();
    @Bind(R.id.main_search)
    ClearEditText et_search;
    @Bind(R.id.tv_xiangguan)
    TextView tvXiangguan;
    @Bind(R.id.ll_bottom_wuliu)
    LinearLayout llBottomWuliu;

    private RecyclerView mRv;
    private CityAdapter mAdapter;
    private LinearLayoutManager mManager;
    private TextView mTvSideBarHint;
    private IndexBar mIndexBar;
    /**
     * This list is the one shown on screen. The same instance is handed to the adapter and the
     * decoration, so it is cleared and refilled in place rather than replaced.
     */
    private List<CityBean> mDatas = new ArrayList<>();
    /**
     * Holds the full result of the last successful load. Filtering only reads it and changes its
     * beans' top and search flags, never which beans it contains.
     */
    private List<CityBean> mDatas4Temp = new ArrayList<>();
    private SuspensionDecoration mDecoration;
    BonusManager mana4OrderList;

    /**
     * Starts this screen from the given activity without any extras.
     */
    public static void getInstance(Activity context) {
        context.startActivity((new Intent(context, Activity4WuLiu.class)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        actionBarTitle.setText("物流选择");
        mana4OrderList = ManagerFactory.getInstance().getManager(BonusManager.class);
        mRv = (RecyclerView) findViewById(R.id.rv);
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));
        mAdapter = new CityAdapter(this, mDatas);
        // The chosen name and count reach the caller only through the EventBus post, not through
        // an activity result, and the screen finishes right after posting.
        mAdapter.setOnItemClickLisener(new CityAdapter.OnItemClickLinstener() {
            @Override
            public void onItemClick(String cityName, int count) {
                EventBus.getDefault().post(new LabelCount(cityName, count));
                finish();
            }
        });
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(mDecoration = new SuspensionDecoration(this, mDatas));
        mRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);
        mIndexBar.setmPressedShowTextView(mTvSideBarHint).setNeedRealIndex(true).setSourceDatasAlreadySorted(false).setmLayoutManager(mManager);
        // Loading starts only after the adapter, decoration and index bar exist, because the
        // success callback updates all three of them.
        initDatas();
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The shown list is rebuilt from mDatas4Temp on every edit, so deleting characters
                // widens the results again.
                mDatas.clear();
                String search = s.toString();
                //如果搜索框为空，全部显示，否者按搜索匹配
                if (TextUtils.isEmpty(search)) {
                    tvXiangguan.setVisibility(View.GONE);
                    // An empty search restores every bean with its top and search flags reset. If
                    // mDatas4Temp is empty, llBottomWuliu keeps whatever visibility it had before.
                    for (CityBean bean : mDatas4Temp) {
                        bean.setTop(false);
                        bean.setSearch(false);
                        llBottomWuliu.setVisibility(View.GONE);
                        mDatas.add(bean);
                    }
                } else {
                    tvXiangguan.setVisibility(View.VISIBLE);
                    for (CityBean bean : mDatas4Temp) {
                        // A bean matches when the search text is a substring of its city name or
                        // of Trans2PinYinUtil's conversion of that name. The check uses
                        // String.contains, so it is case-sensitive. llBottomWuliu becomes visible
                        // only if at least one bean matches.
                        if (Trans2PinYinUtil.trans2PinYin(bean.getCity()).contains(search) || bean.getCity().contains(search)) {
                            bean.setTop(true);
                            bean.setSearch(true);
                            llBottomWuliu.setVisibility(View.VISIBLE);
                            mDatas.add(bean);
                        }
                    }
                }
                // The new list is pushed to the adapter, the index bar and the decoration before
                // notifyDataSetChanged, so headers and index letters match the rows being redrawn.
                mAdapter.setDatas(mDatas);
                mIndexBar.setmSourceDatas(mDatas).invalidate();
                //重新划分数据，主要是刷新头部信息
                mDecoration.setmDatas(mDatas);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The loading dialog is dismissed in both the error and the success callbacks.
     */
    private void initDatas() {
        showLoadingDialog();
        mana4OrderList.queryLogistics(new BaseActiDatasListener<Res4WuLiu>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast("网络超时，请重试");
            }

            @Override
            public void onSucces(Res4WuLiu res) {
                dismissLoadingDialog();
                // Only code 200 replaces the data. Any other code shows res.desc and leaves both
                // lists unchanged.
                if (res.code == 200) {
                    // Both lists are cleared first so that a repeated load does not duplicate
                    // entries.
                    mDatas4Temp.clear();
                    mDatas.clear();
                    mDatas.addAll(res.value);
                    for (CityBean bean : mDatas) {
                        // Each bean's key becomes its index tag, which the index bar and the
                        // sticky headers group by.
                        bean.setBaseIndexTag(bean.getKey());
                    }
                    mAdapter.setDatas(mDatas);
                    // The snapshot is taken after the tags are set. Because it holds the same bean
                    // objects, filtered views keep those tags.
                    mDatas4Temp.addAll(mDatas);
                    mAdapter.notifyDataSetChanged();
                    mIndexBar.setmSourceDatas(mDatas).invalidate();
                    mDecoration.setmDatas(mDatas);
                } else {
                    showToast(res.desc);
                }
            }
        });

    }

}
