/*
 * Lists the user's bound partner points accounts, always headed by a locally built row for the
 * app's own points with channelId 0. initData fetches channel info through IntegralChannelManager,
 * rebuilds mData and notifies mAdapter. A DataListener registered with ManagerFactory in onCreate
 * reruns initData when a channel bean is updated or deleted, and onDestroy unregisters it. Tapping
 * a row goes through openDetail, which picks a detail screen by channelId. A failed or non-200
 * load replaces the list with an error view whose retry action calls initData again.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.BaseQuickAdapter;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.BaseBean;
import com.valvovel.bonus.bean.Bean4PMChannelInfo;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.ApiUrls;
import com.valvovel.bonus.manage.IntegralChannelManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4GetPMChannelInfo;
import com.valvovel.bonus.utils.ScreenUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.Dialog4GuZhi;
import com.valvovel.bonus.views.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 积分管理：已绑定的合作伙伴积分账户，点击进入各账户详情，"添加更多"进入积分渠道列表
 */
public class Activity4PointsManager extends BaseActivity {

    @Bind(R.id.points_manager_lv_my_account)
    XRecyclerView lv_myAccount;
    @Bind(R.id.view_top)
    View viewTop;
    @Bind(R.id.pointsmanager_rl_title)
    RelativeLayout rl_title;
    @Bind(R.id.pointsmanager_ib_back)
    ImageView ib_back;
    @Bind(R.id.pointsmanager_tv_title)
    TextView tv_title;
    @Bind(R.id.pointsmanager_iv_help)
    ImageView iv_help;
    @Bind(R.id.view_bg_top)
    View viewBgTop;
    @Bind(R.id.pm_ll_bg)
    LinearLayout ll_bg;
    @Bind(R.id.pm_line)
    View view_line;
    @Bind(R.id.pm_ll_title)
    LinearLayout ll_title;
    @Bind(R.id.pm_btn_selectmore)
    Button btn_channel;

    /**
     * Obtained once from ManagerFactory in onCreate; every reload goes through it.
     */
    private IntegralChannelManager mIntegralTool;
    private LoadViewHelper helper;
    /**
     * Backing list handed to mAdapter by reference, so it is only cleared and refilled in place,
     * never reassigned, and each rebuild must end with notifyDataSetChanged.
     */
    private List<Bean4PMChannelInfo> mData = new ArrayList<>();
    private QuickAdapter<Bean4PMChannelInfo> mAdapter;
    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private ManagerFactory.DataListener mDataListener;

    /**
     * Only starts the screen; nothing is returned despite the name.
     */
    public static void getInstance(Context context) {
        context.startActivity(new Intent(context, Activity4PointsManager.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4_points_manager);
        ButterKnife.bind(this);
        // 用自己的标题栏，顶部留出状态栏高度
        actionbarView.setVisibility(View.GONE);
        viewTop.getLayoutParams().height = ScreenUtils.getStatusHeight(this);
        linear_bar.setVisibility(View.GONE);
        mIntegralTool = ManagerFactory.getInstance().getManager(IntegralChannelManager.class);

        // Pull-to-refresh and load-more are both turned off because initData always replaces the
        // whole list in one request.
        Utils.initXrecycleView(this, lv_myAccount);
        lv_myAccount.setPullRefreshEnabled(false);
        lv_myAccount.setLoadingMoreEnabled(false);
        mAdapter = new QuickAdapter<Bean4PMChannelInfo>(this, R.layout.item_points_manager_account, mData) {
            @Override
            protected void convert(BaseAdapterHelper helper, Bean4PMChannelInfo item) {
                helper.setText(R.id.item_pm_tv_channel, item.channelName);
                // A null loginName shows as blank; the own-points row built in initData never sets
                // one.
                helper.setText(R.id.item_pm_tv_login, item.loginName == null ? "" : item.loginName);
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks whose position falls outside mData are ignored, so an index that doesn't
                // match the current list opens nothing.
                if (position >= 0 && position < mData.size()) {
                    openDetail(mData.get(position));
                }
            }
        });
        lv_myAccount.setAdapter(mAdapter);
        // Wraps the list so showError can swap in an error view and restore() can bring the list
        // back.
        helper = new LoadViewHelper(lv_myAccount);

        // 绑定、同步或解绑账户后刷新
        mDataListener = new ManagerFactory.DataListener() {
            @Override
            public void onAdd(List<? extends BaseBean> list) {
            }

            @Override
            public void onUpdate(String id, BaseBean data) {
                initData();
            }

            @Override
            public void onDelete(String id, BaseBean data) {
                initData();
            }
        };
        // Registered before the first load, so a change made while that load runs still causes
        // another refresh.
        ManagerFactory.getInstance().registerListener(Bean4PMChannelInfo.class, mDataListener);
        initData();
    }

    /**
     * 渠道列表中 bindState 2 为已绑定的账户；悦点积分自己的账户放在第一位
     */
    private void initData() {
        showLoadingDialog();
        mIntegralTool.getPMChannelInfo(new BaseActiDatasListener<Res4GetPMChannelInfo>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showError();
            }

            @Override
            public void onSucces(Res4GetPMChannelInfo bean) {
                dismissLoadingDialog();
                // A reply without code 200 is handled the same way as a network failure.
                if (bean.code != 200) {
                    showError();
                    return;
                }
                // Hides any error view left by an earlier failed attempt before the list is shown
                // again.
                helper.restore();
                // Clearing first stops rows from doubling when retry or the listener calls
                // initData again.
                mData.clear();
                // The own-points row is added even when data is null or nothing is bound. For
                // example, channels with bindState 1, 2, 2 give three rows: this one plus the two
                // bound accounts.
                Bean4PMChannelInfo own = new Bean4PMChannelInfo();
                own.channelId = 0;
                own.channelName = "悦点积分";
                mData.add(own);
                if (bean.data != null) {
                    for (Bean4PMChannelInfo info : bean.data) {
                        if (info.bindState == 2) {
                            mData.add(info);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void showError() {
        // The error view offers two actions: opening Dialog4GuZhi or retrying the load.
        helper.showError4PointsManager(0, new LoadViewHelper.onClick4PMListener() {
            @Override
            public void onClickGuZhi() {
                new Dialog4GuZhi(Activity4PointsManager.this, "").show();
            }

            @Override
            public void onClickReTry() {
                initData();
            }
        });
    }

    /**
     * channelId 对应的账户详情页，与积分渠道列表相同
     */
    private void openDetail(Bean4PMChannelInfo info) {
        // May be null, as it is for the own-points row; case 0 does not use it.
        String username = info.loginName;
        switch (info.channelId) {
            case 0:
                Activity4ValvoVelPointsDetail.getInstance(mContext);
                break;
            case 1:
                Activity4MobileDetails.getInstance(mContext, username);
                break;
            case 2:
                Activity4TelecomDetails.getInstance(mContext, username);
                break;
            case 3:
                Activity4UnicomDetails.getInstance(mContext, username);
                break;
            case 4:
                Activity4GuoHangPointsDetail.getInstance(mContext, username);
                break;
            case 5:
                Activity4HaiNanPointsDetail.getInstance(mContext, username);
                break;
            case 6:
                Activity4NanHangPointsDetail.getInstance(mContext, username);
                break;
            case 7:
                Activity4DongHangPointsDetail.getInstance(mContext, username);
                break;
            case 8:
                Activity4ShiHuaDetail.getInstance(mContext, username);
                break;
            case 9:
                Activity4ShiYouDetail.getInstance(mContext, username);
                break;
            case 12:
                Activity4JiaLeFuDetail.getInstance(mContext, username);
                break;
            case 14:
                Activity4ZhaoHangPointsDetail.getInstance(mContext, username);
                break;
            default:
                // Any channelId without its own case, such as 10, 11, 13 or anything above 14,
                // opens Activity4IntegralLogin with that id and the login name.
                Activity4IntegralLogin.getInstance(mContext, info.channelId, username);
                break;
        }
    }

    /**
     * Picks the action by view id; ids other than the three listed do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pointsmanager_ib_back:
                finish();
                break;
            case R.id.pointsmanager_iv_help:
                Bean4Webview bean = new Bean4Webview();
                bean.title = "帮助中心";
                // The help page address is built from ApiUrls.h5Url plus a fixed path.
                bean.url = ApiUrls.h5Url + "/m-valvovel/html/help-integral.html";
                Activity4Webview2SZT.getInstance(mContext, bean);
                break;
            case R.id.pm_btn_selectmore:
                Activity4QueryChannel.getInstance(mContext, 0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the factory would still call initData on this screen after it is destroyed.
        ManagerFactory.getInstance().unregisterListener(mDataListener);
        ButterKnife.unbind(this);
    }
}
