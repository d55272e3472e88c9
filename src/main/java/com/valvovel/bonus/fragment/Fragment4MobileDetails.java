/*
 * Shows the redeemable phone-credit or data-bundle items for one recharge type and lets the user
 * redeem one by SMS. getInstance stores the type and login name as arguments, and onCreateView
 * reads them back, attaches the matching one of two adapters and picks a fixed row height.
 * onActivityCreated starts the load, which fills the list that both adapters share, works out the
 * list's total pixel height and passes it to the host Activity4MobileDetails when this page is the
 * current one. A tap on an item's recharge button opens a confirm dialog, and confirming it opens
 * the SMS app with the item's code already filled in.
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
import com.valvovel.bonus.ui.Activity4MobileDetails;
import com.valvovel.bonus.utils.DensityUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class Fragment4MobileDetails extends BaseFragment {


    private XRecyclerView mRecyclerView;
    private IntegralChannelManager mMana4IntegralTool;
    private List<Bean4HFLLinfo> mData = new ArrayList<>();
    private int mRechargeType;
    private String mLoginName;
    private float totalHeight = 0;
    /**
     * A value of 1 selects the bill layout and adapter; any other value selects the data-bundle
     * ones.
     */
    private static String RECHARGE_TYPE = "recordtype";//话费、流量
    private static String LOGIN_NAME = "login_name";
    private LoadViewHelper mHelper;
    /**
     * Height in pixels of one row, set in initAdapter and used to compute totalHeight.
     */
    private float mItemHeight;
    /**
     * Both adapters wrap the same mData list, but only the one chosen by mRechargeType is attached
     * and notified.
     */
    private QuickAdapter<Bean4HFLLinfo> mRechargeBillAdapter = new QuickAdapter<Bean4HFLLinfo>(getContext(), R.layout.item_recharge_bill, mData) {
        @Override
        protected void convert(BaseAdapterHelper helper, final Bean4HFLLinfo bean) {
            // Shows only the first run of digits in the name, since the loop breaks after one
            // match; a name with no digits leaves tv_value unset in this call.
            Pattern pattern = Pattern.compile("\\d+");
            Matcher matcher = pattern.matcher(bean.name);
            while (matcher.find()) {
                helper.setText(R.id.tv_value, matcher.group());
                break;
            }
            helper.setOnClickListener(R.id.tv_recharge, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSendMessDialog(bean.receiveMoble, bean.msgCode);
                }
            });
            helper.setText(R.id.tv_need_integral, "需扣积分：" + bean.scoreValue);
        }
    };
    private QuickAdapter<Bean4HFLLinfo> mRechargeFlowAdapter = new QuickAdapter<Bean4HFLLinfo>(getContext(), R.layout.item_recharge_flow, mData) {
        @Override
        protected void convert(BaseAdapterHelper helper, final Bean4HFLLinfo bean) {
            // Matches digits followed by a unit letter: for a name like "100M流量包" the group is
            // "100M", which goes to tv_value with only the "M" resized, and tv_des gets "流量包".
            // With no match, tv_des shows the whole name and tv_value is not set.
            Pattern pattern = Pattern.compile("\\d+[mMgG]");
            Matcher matcher = pattern.matcher(bean.name);
            String des = bean.name;
            while (matcher.find()) {
                String group = matcher.group();
                // The amount is removed from a copy of the name, so tv_des below shows the name
                // without the amount.
                des = bean.name.replace(group, "");
                SpannableString s = new SpannableString(group);
                //设置文字大小，只作用于最后一个字符（单位）
                s.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.font_size_content)), s.length() - 1, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_value, s);
                break;
            }
            helper.setText(R.id.tv_des, des);
            helper.setText(R.id.tv_need_integral, "需扣积分：" + bean.scoreValue);
            helper.setOnClickListener(R.id.tv_recharge, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSendMessDialog(bean.receiveMoble, bean.msgCode);
                }
            });
        }
    };


    /**
     * Passing the values through arguments lets the framework restore them when it recreates the
     * fragment.
     */
    public static Fragment4MobileDetails getInstance(int rechargeType, String loginName) {
        Fragment4MobileDetails fragment4MobileDetails = new Fragment4MobileDetails();
        Bundle bundle = new Bundle();
        bundle.putInt(RECHARGE_TYPE, rechargeType);
        bundle.putString(LOGIN_NAME, loginName);
        fragment4MobileDetails.setArguments(bundle);
        return fragment4MobileDetails;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assumes the fragment was built through getInstance; otherwise getArguments() is null.
        Bundle arguments = getArguments();
        mRechargeType = arguments.getInt(RECHARGE_TYPE);
        mLoginName = arguments.getString(LOGIN_NAME);
        View inflate = inflater.inflate(R.layout.fragment4_mobile_details, null);
        mRecyclerView = ((XRecyclerView) inflate.findViewById(R.id.recycler));
        Utils.initXrecycleView(getContext(), mRecyclerView);
        // Both paging gestures are off because one request returns the whole list.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        View inflate1 = LayoutInflater.from(getContext()).inflate(R.layout.footer_mobile_details, null);
        mRecyclerView.getFootView().setCustomView(inflate1);

        mMana4IntegralTool = ManagerFactory.getInstance().getManager(IntegralChannelManager.class);
        // Must come after mRecyclerView is found and mRechargeType is read, because it needs both.
        initAdapter();
        // The helper swaps the recycler for loading and error views; the retry handlers below call
        // initData again.
        mHelper = new LoadViewHelper(mRecyclerView);
        return inflate;
    }

    private void initAdapter() {
        if (mRechargeType == 1) {
            mRecyclerView.setAdapter(mRechargeBillAdapter);
            mItemHeight = getResources().getDimension(R.dimen.y116);
        } else {
            mRecyclerView.setAdapter(mRechargeFlowAdapter);
            mItemHeight = getResources().getDimension(R.dimen.y144);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mHelper and the adapter already exist when loading starts.
        initData();
    }

    private void initData() {
        mHelper.showLoadingNew();
        mMana4IntegralTool.getHFLLInfo(mRechargeType, new BaseActiDatasListener<Res4HFLLinfo>() {

            @Override
            public void onError(Call call, Exception e) {
                mHelper.showErrorNew(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
            }

            @Override
            public void onSucces(Res4HFLLinfo response) {
                // The loading view is cleared before the detach check, so a detached fragment
                // drops the response after restoring the view.
                mHelper.restore();
                if (Utils.isFragmentDetch(Fragment4MobileDetails.this))
                    return;
                // A null response and any code other than 200 both show the error view with a
                // retry.
                if (response == null || response.code != 200) {
                    mHelper.showErrorNew(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initData();
                        }
                    });
                    return;
                }
                // The list is refilled in place, not replaced, because both adapters hold a
                // reference to this exact list object.
                mData.clear();
                mData.addAll(response.list);
                // For example, 5 rows with mItemHeight at 100 px give 500, plus 2 dp (4 px at
                // density 2), so 504 px in total.
                totalHeight = mData.size() * mItemHeight + DensityUtils.dp2px(getContext(), 2);
                (mRechargeType == 1 ? mRechargeBillAdapter : mRechargeFlowAdapter).notifyDataSetChanged();
                Activity4MobileDetails activity = (Activity4MobileDetails) getActivity();
                // The pager is resized only when this fragment's type is the host's current page;
                // otherwise the value waits in totalHeight and can be read through getTotalHeight.
                if (activity.getCurParams() == mRechargeType) {
                    activity.changeViewpageHeight(totalHeight);
                }
            }
        });
    }

    public float getTotalHeight() {
        return totalHeight;
    }

    private void showSendMessDialog(final String receiveMoble, final String msgCode) {
        Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(getContext(), 40);
        // The text pieces and colours are parallel arrays: -1 leaves a piece plain, and the login
        // name, code and receiving number are drawn in red.
        Utils.spanText(builder.getMessageView(), new String[]{"请使用手机号 ", mLoginName, "\n发送编号 ", msgCode, " 至 ", receiveMoble, " 进行兑换，本条短信免费"},
                new int[]{-1, R.color.fonts_red_new, -1, R.color.fonts_red_new, -1, R.color.fonts_red_new, -1}, null);
        builder.setTitle("提示").setStr_cancel("取消").setSureButton("立即兑换", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(receiveMoble, msgCode);
            }
        }).create().show();
    }

    private void sendMessage(String receiveMoble, String msgCode) {
        // ACTION_SENDTO with a smsto: URI opens an SMS app addressed to receiveMoble, and sms_body
        // fills in the code; the user still has to send the message.
        Uri uri = Uri.parse("smsto:" + receiveMoble);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", msgCode);
        // If no installed app handles the intent, startActivity throws ActivityNotFoundException.
        startActivity(it);
    }

}
