/*
 * Lists the recharge offers of one type, bill or data, for a single tab and lets the user redeem
 * one by SMS. getInstance packs the type and login name into the arguments; onCreateView reads
 * them, builds a recycler with refresh and load more turned off, and attaches one of two adapters
 * that share mData. onActivityCreated then loads the offers, refills mData, notifies the attached
 * adapter and computes totalHeight from the row count. It passes that height to the host activity
 * when the activity's current type matches this tab's. Tapping a row's recharge button opens a
 * confirm dialog whose button starts an SMS to the offer's number.
 */
package com.valvovel.bonus.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.bean.Bean4HFLLinfo;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.IntegralChannelManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4HFLLinfo;
import com.valvovel.bonus.ui.Activity4TelecomDetails;
import com.valvovel.bonus.utils.DensityUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * 电信话费流量fragment
 */
public class Fragment4TelecomDetails extends BaseFragment {

    private static String RECHARGE_TYPE = "recordtype";
    private static String LOGIN_NAME = "login_name";
    private XRecyclerView mRecyclerView;
    /**
     * Type 3 selects the bill adapter and row height; every other value selects the data ones.
     */
    private int mRechargeType;//话费流量的类型
    private String mLoginName;

    private LoadViewHelper mHelper;
    /**
     * Pixel height the list needs for its current rows; it stays 0 until a successful response.
     */
    private float totalHeight = 0;
    private List<Bean4HFLLinfo> mData = new ArrayList<>();// 话费流量列表数据
    /**
     * Height in pixels of one row, set by initAdapter from the matching dimension resource.
     */
    private float mItemHeight;
    private IntegralChannelManager mMana4IntegralTool;

    public static Fragment4TelecomDetails getInstance(int rechargeType, String loginName) {
        Fragment4TelecomDetails mobileDetails = new Fragment4TelecomDetails();
        Bundle args = new Bundle();
        args.putInt(RECHARGE_TYPE, rechargeType);
        args.putString(LOGIN_NAME, loginName);
        mobileDetails.setArguments(args);
        return mobileDetails;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // getArguments is used without a null check, so the fragment has to be created through
        // getInstance.
        mRechargeType = arguments.getInt(RECHARGE_TYPE);
        mLoginName = arguments.getString(LOGIN_NAME);

        View inflate = inflater.inflate(R.layout.fragment4_mobile_details, null);
        mRecyclerView = (XRecyclerView) inflate.findViewById(R.id.recycler);
        Utils.initXrecycleView(getContext(), mRecyclerView);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        View footView = LayoutInflater.from(getContext()).inflate(R.layout.footer_mobile_details, null);
        mRecyclerView.getFootView().setCustomView(footView);
        mMana4IntegralTool = ManagerFactory.getInstance().getManager(IntegralChannelManager.class);
        // initAdapter needs both mRecyclerView and mRechargeType, so it runs after both are set;
        // mHelper is created afterwards and wraps the same recycler.
        initAdapter();
        mHelper = new LoadViewHelper(mRecyclerView);
        return inflate;
    }

    private void initAdapter() {
        if (mRechargeType == 3) {
            // 话费
            mRecyclerView.setAdapter(mRechargeBillAdapter);
            mItemHeight = getResources().getDimension(R.dimen.y116);
        } else {
            // 流量
            mRecyclerView.setAdapter(mRechargeFlowAdapter);
            mItemHeight = getResources().getDimension(R.dimen.y144);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        // Each call, including a retry from the error view, shows the loading view first.
        mHelper.showLoadingNew();
        mMana4IntegralTool.getHFLLInfo(mRechargeType, new BaseActiDatasListener<Res4HFLLinfo>() {
            @Override
            public void onError(Call call, Exception e) {
                if (Utils.isFragmentDetch(Fragment4TelecomDetails.this)) {
                    return;
                }
                // A failure shows the error view, and tapping it reruns initData.
                mHelper.showErrorNew(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
            }

            @Override
            public void onSucces(Res4HFLLinfo res4QueryAd) {
                if (Utils.isFragmentDetch(Fragment4TelecomDetails.this)) {
                    return;
                }
                mHelper.restore();
                if (res4QueryAd != null) {
                    if (res4QueryAd.code == 200) {
                        // The list is cleared before adding, so a retry or reload replaces the
                        // rows instead of duplicating them.
                        mData.clear();
                        mData.addAll(res4QueryAd.list);
                        // For example, 4 offers with a row height of 100 px give 400 px plus 2 dp
                        // converted to pixels; the adapter notified next is whichever one
                        // initAdapter attached.
                        totalHeight = mData.size() * mItemHeight + DensityUtils.dp2px(getContext(), 2);
                        (mRechargeType == 3 ? mRechargeBillAdapter : mRechargeFlowAdapter).notifyDataSetChanged();
                        // The host must be an Activity4TelecomDetails or the cast fails; only the
                        // tab whose type the activity reports as current resizes the pager, while
                        // the others just keep their height.
                        if (((Activity4TelecomDetails) getActivity()).getCurParam() == mRechargeType) {
                            ((Activity4TelecomDetails) getActivity()).changeViewpageHeight(totalHeight);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the height from the last successful load, or 0 before one.
     */
    public float getTotalHeight() {
        return totalHeight;
    }

    private QuickAdapter<Bean4HFLLinfo> mRechargeBillAdapter = new QuickAdapter<Bean4HFLLinfo>(getContext(), R.layout.item_recharge_bill, mData) {
        @Override
        protected void convert(BaseAdapterHelper helper, final Bean4HFLLinfo item) {
            // Only the first run of digits goes to tv_value, so a name such as "话费50元" shows "50";
            // if the name has no digits, tv_value is not set here.
            Pattern pattern = Pattern.compile("\\d+");//匹配数字
            Matcher matcher = pattern.matcher(item.name);
            if (matcher.find()) {
                helper.setText(R.id.tv_value, matcher.group());
            }

            helper.setText(R.id.tv_need_integral, "需扣积分：" + item.scoreValue);
            helper.setOnClickListener(R.id.tv_recharge, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click passes this row's receiving number and code into the dialog.
                    showSendMessDialog(item.receiveMoble,item.msgCode);
                }
            });
        }
    };
    private QuickAdapter<Bean4HFLLinfo> mRechargeFlowAdapter = new QuickAdapter<Bean4HFLLinfo>(getContext(), R.layout.item_recharge_flow, mData) {
        @Override
        protected void convert(BaseAdapterHelper helper, final Bean4HFLLinfo item) {

            // For a name like "流量500M包", tv_value gets "500M" and tv_des gets "流量包". The
            // item in mData keeps its original name.
            Pattern pattern = Pattern.compile("\\d+[mMgG]");//匹配数字+ (m M g G)
            String name = item.name;
            Matcher matcher = pattern.matcher(name);
            if (matcher.find()) {
                String group = matcher.group();
                // replace removes every occurrence of the matched text from the name shown in
                // tv_des.
                name = name.replace(group,"");
                SpannableString ss = new SpannableString(group);
                // The span covers only the last character, so in "500M" the unit letter is drawn
                // at the content font size while the digits keep the layout's size.
                ss.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.font_size_content)),ss.length()-1,ss.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_value, ss);
            }
            helper.setText(R.id.tv_des, name);
            helper.setText(R.id.tv_need_integral, "需扣积分：" + item.scoreValue);
            helper.setOnClickListener(R.id.tv_recharge, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSendMessDialog(item.receiveMoble,item.msgCode);
                }
            });
        }
    };

    /**
     * 显示发送短信的弹框
     * @param receiveMoble
     * @param msgCode
     */
    private void showSendMessDialog(final String receiveMoble, final String msgCode) {
        Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(getContext(), 40);
        // The message is split into pieces so that color can match them by index: the login name,
        // code and receiving number at indices 1, 3 and 5 get the red resource, and the fixed text
        // gets -1.
        String[] s = {"请使用手机号 ", mLoginName, "\n发送编号 ", msgCode, " 至 ", receiveMoble, " 进行兑换，本条短信免费"};
        int[] color = {
                -1,
                R.color.fonts_red_new,
                -1,
                R.color.fonts_red_new,
                -1,
                R.color.fonts_red_new,
                -1,
        };
        Utils.spanText(builder.getMessageView(),s,color,null);
        // Only the confirm button leads to sendMessage, with the number and code captured for this
        // row.
        builder.setTitle("提示")
                .setStr_cancel("取消")
                .setSureButton("立即兑换", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendMessage(receiveMoble, msgCode);
                    }
                })
                .create().show();
    }

    /**
     * 发送短信
     */
    private void sendMessage(String receiverMobile, String messageBody) {
        // An smsto URI with ACTION_SENDTO opens a messaging app with the recipient filled in; the
        // code travels as the sms_body extra, and the user still sends the message.
        Uri smsToUri = Uri.parse("smsto:" + receiverMobile);
        //创建intent,用于发送短信
        Intent intent = new Intent(Intent.ACTION_SENDTO,smsToUri);
        intent.putExtra("sms_body", messageBody);
        startActivity(intent);
    }
}
