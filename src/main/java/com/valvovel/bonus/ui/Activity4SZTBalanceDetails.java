/*
 * Shows one transit card's details and its transaction history from a card object passed in the
 * launching intent. getInstance packs the card under CARD_INFO and starts the screen, onCreate
 * reads it back, and initView fills the header texts and a one-shot list of trade records. A
 * button on the screen opens the recharge flow, and onResume and onPause report the page to
 * analytics under one label.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alberio.library.model.CardInfoBase;
import com.alberio.library.model.CardTransactionRecord;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.Utils;

import java.text.DecimalFormat;

public class Activity4SZTBalanceDetails extends BaseActivity {
    private static final String CARD_INFO = "cardinfo";

    @Bind(R.id.tv_szt_type) TextView mTvSztType;
    @Bind(R.id.tv_szt_card_number) TextView mTvSztCardNumber;
    @Bind(R.id.tv_szt_state) TextView mTvSztState;
    @Bind(R.id.tv_szt_balance) TextView mTvSztBalance;
    @Bind(R.id.tv_go_szt_rechange) TextView mTvGoSztRechange;
    @Bind(R.id.xr_szt_balance) XRecyclerView mXrSztBalance;
    private CardInfoBase mCardInfo;
    private QuickAdapter mAdapter;

    /**
     * Starts the screen rather than returning an instance; the card rides in the intent and is
     * read back in onCreate.
     */
    public static void getInstance(Context context, CardInfoBase mCardInfo) {
        Intent intent = new Intent(context, Activity4SZTBalanceDetails.class);
        intent.putExtra(CARD_INFO, mCardInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4_szt_balance_details);
        // Must follow setContentView and precede initView, because the bound fields come from the
        // inflated layout and initView uses them.
        ButterKnife.bind(this);
        actionBarTitle.setText("卡交易记录");
        // The extra is required: if the screen is started without it, mCardInfo is null and
        // initView fails on its first use of the card.
        mCardInfo = (CardInfoBase) getIntent().getSerializableExtra(CARD_INFO);
        initView();
    }

    private void initView() {
        Utils.initXrecycleView(this, mXrSztBalance);
        // All records come from the intent at once, so paging, pull-to-refresh and the footer are
        // turned off.
        mXrSztBalance.setLoadingMoreEnabled(false);
        mXrSztBalance.setPullRefreshEnabled(false);
        mXrSztBalance.setFootViewInvisible();
        mAdapter = new QuickAdapter<CardTransactionRecord>(mContext, R.layout.item_szt_balance_detail, mCardInfo.getTradeRecord()) {
            @Override
            protected void convert(BaseAdapterHelper helper, CardTransactionRecord item) {
                // Only the item whose tag is 0 shows its divider; the cast unboxes the tag, so it
                // must hold a non-null Integer or this throws.
                if ((int) helper.itemView.getTag() == 0) {
                    helper.setVisible(R.id.divider, true);
                } else {
                    helper.setVisible(R.id.divider, false);
                }
                if (" - ".equals(item.getTpye())) {//支出
                    helper.setText(R.id.aboutme_textview_welcome, "消费支出");
                } else {//充值
                    helper.setText(R.id.aboutme_textview_welcome, "充值入账");
                }

                helper.setText(R.id.tv_time, item.getDate());
                // The type string doubles as the sign, so an expense reads as " - " followed by
                // the amount and the unit.
                helper.setText(R.id.tv_money, item.getTpye() + item.getMoney() + "元");
            }
        };
        mXrSztBalance.setAdapter(mAdapter);
        mTvSztCardNumber.setText("卡号："+mCardInfo.getCardNo());
        mTvSztState.setText("地铁状态："+mCardInfo.getCardStationStatus());
        // The stored balance is in hundredths: "1234" gives 12.34 and "5" gives 0.05, which the
        // "0.00" format prints as "0.05"; a non-numeric value makes parseDouble throw.
        double money = Double.parseDouble(mCardInfo.getOverMoney()) / 100;

        DecimalFormat df = new DecimalFormat("0.00");
        mTvSztBalance.setText("余款："+df.format(money));
        mTvGoSztRechange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity4RechargeSubWay.getInstance(Activity4SZTBalanceDetails.this);
            }
        });
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // Paired with onPageEndT in onPause under the same label so each visible period is
        // reported as one page view.
        MyMobclickAgent.onPageStartT(this,"卡片余额");
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MyMobclickAgent.onPageEndT(this,"卡片余额");
    }
}
