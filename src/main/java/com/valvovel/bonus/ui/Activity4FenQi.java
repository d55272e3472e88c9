/*
 * Screen for choosing how many installments to split an amount into. getInstance passes the
 * amount, a current count and a flag. onCreate shows the amount, precomputes a default result, and
 * lists the 3 and 6 options through a CommonAdapter; each row's click toggles a single selection
 * and overwrites the result fields. Those result fields are the state shared by onCreate, the row
 * clicks and back. back posts them with isJHFQ as a QueryParams event on EventBus and finishes,
 * and the caller learns the choice only from that event.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.adapter.listview.CommonAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4FenQi;
import com.valvovel.bonus.state.QueryParams;
import com.valvovel.bonus.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//分期数
public class Activity4FenQi extends BaseActivity {

    /**
     * Intent extra keys written by getInstance and read in onCreate.
     */
    public static final String MONEY = "MONEY";
    public static final String NUM = "NUM";
    public static final String FLAG = "FLAG";
    @Bind(R.id.stv_fq_all)
    SuperTextView stvFqAll;
    @Bind(R.id.lv_fq)
    ListView lvFq;
    List<Bean4FenQi> mData = new ArrayList<>();
    CommonAdapter<Bean4FenQi> adapter;
    String money;
    String num;


    /**
     * Values posted by back: the per-period amount, the total and the count. They are set first in
     * onCreate and then overwritten by each row click.
     */
    String strEveryMoney_result;
    String numStr_result;
    String num_result;
    boolean isJHFQ;
    public static void getInstance(Context context, String money, String num,boolean isJHFQ) {
        Intent intent = new Intent(context, Activity4FenQi.class);
        intent.putExtra(MONEY, money);
        intent.putExtra(NUM, num);
        intent.putExtra(FLAG,isJHFQ);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity4_fen_qi);
        ButterKnife.bind(this);
        actionBarTitle.setText("请选择分期期数");
        actionBarLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        money = getIntent().getStringExtra(MONEY);
        num = getIntent().getStringExtra(NUM);
        // isJHFQ defaults to true when the extra is absent and is only carried through to the
        // posted event.
        isJHFQ = getIntent().getBooleanExtra(FLAG,true);
        // An empty or "0" count means no prior choice, so the result defaults to 6 periods with
        // money divided by "6". Because this.num becomes "6" here, addFQItem later pre-selects the
        // 6 option.
        if (TextUtils.isEmpty(num)||num.equals("0")) {

            num = "6";
            String numStr = money;
            stvFqAll.setCenterString("￥"+ numStr +"元");

            Log.d("debug","分期金额"+money+"显示金额"+numStr);
            num_result = "6";
            strEveryMoney_result= Utils.getDividerResult(money,num_result);
            numStr_result= numStr;
        }else {
            if (num.equals("3")) {
                Utils.getSubtractResult(1, 0.025);
            } else if (num.equals("6")) {
                Utils.getSubtractResult(1, 0.035);
            } else if (num.equals("12")) {
                Utils.getSubtractResult(1, 0.05);
            } else if (num.equals("18")) {
                Utils.getSubtractResult(1, 0.075);
            } else if (num.equals("24")) {
                Utils.getSubtractResult(1, 0.1);
            }
            // For a known count the total shown is money itself, and the per-period result is
            // money divided by num through Utils.getDividerResult.
            String numStr = money;
            Log.d("debug","分期金额"+numStr+"显示金额"+numStr);
            stvFqAll.setCenterString("￥"+ numStr +"元");
            num_result = num;
            strEveryMoney_result= Utils.getDividerResult(numStr,num);
            numStr_result= numStr;
        }

        // Only 3 and 6 periods are offered, and addFQItem marks the one equal to this.num as
        // selected. A count such as "12" therefore matches no row.
        addFQItem("3");
        addFQItem("6");

        // Each row shows money split by its own count via Utils.getDividerResult, with a fixed fee
        // line of zero per period.
        adapter = new CommonAdapter<Bean4FenQi>(mContext,mData,R.layout.item_fq) {
            @Override
            public void convert(ViewHolder holder, final Bean4FenQi bean4FenQi) {
                String num = bean4FenQi.num;
                String numStr = money;

                String numStr1 = money;
                Log.d("debug","分期金额"+numStr1+"显示金额"+numStr);
                Utils.getDividerResult("" + Utils.getSubtractResult(numStr1, money), num);
                String strEveryMoney = Utils.getDividerResult(numStr1,num);

                final SuperTextView item_stv = holder.getView(R.id.item_stv);
                item_stv.setLeftString("￥"+strEveryMoney+"元 X "+num+"期");
                item_stv.setLeftBottomString("含手续费"+"¥0.00元/期");

                // The icon follows isSelected and is redrawn each time notifyDataSetChanged
                // rebinds the rows.
                if (bean4FenQi.isSelected) {
                    item_stv.setRightIcon(getResources().getDrawable(R.drawable.paybillselected));
                }else {
                    item_stv.setRightIcon(getResources().getDrawable(R.drawable.paybillunclick));
                }

                item_stv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tapping the selected row deselects it and shows 0 as the total. Tapping
                        // another row clears every item and then selects this one, so at most one
                        // stays selected. Either way the result fields take this row's values, but
                        // back resets num_result to "0" when nothing is selected.
                        if (bean4FenQi.isSelected) {
                            bean4FenQi.isSelected = false;
                            stvFqAll.setCenterString("￥" + 0 + "元");
                        }else{
                            for (Bean4FenQi bean4FenQi : mData) {
                                bean4FenQi.isSelected = false;
                            }
                            bean4FenQi.isSelected = true;
                            stvFqAll.setCenterString("￥" + numStr + "元");
                        }

                        strEveryMoney_result= strEveryMoney;
                        num_result = num;
                        numStr_result = numStr;
                        notifyDataSetChanged();
                    }
                });
            }
        };

        lvFq.setAdapter(adapter);
    }

    /**
     * Appends an option for count num, selected only when this.num is non-empty and equal to it.
     * onCreate must therefore settle this.num, including the "6" default, before calling this.
     */
    public void addFQItem(String num) {
        Bean4FenQi bean4FenQi = new Bean4FenQi();
        bean4FenQi.num = num;
        if (!TextUtils.isEmpty(this.num)) {
            if (num.equals(this.num)) {
                bean4FenQi.isSelected = true;
            }
        }
        mData.add(bean4FenQi);
    }

    /**
     * The system handles back first, then back() posts the choice; the action bar's left arrow
     * calls back() directly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    /**
     * Posts the result with type 3. If no row is selected, num_result becomes "0": for example, a
     * launch with num "12" matches no row, so unless a row is tapped the event carries "0" while
     * the amount fields keep their values.
     */
    public void back() {
        boolean isHas2 = false;
        for (Bean4FenQi bean4FenQi : mData) {
            if (bean4FenQi.isSelected) {
                isHas2 = true;
                break;
            }
        }
        if (!isHas2) {
            num_result = "0";
        }
        EventBus.getDefault().post(new QueryParams(3, num_result,strEveryMoney_result,numStr_result,isJHFQ));
        finish();
    }
}
