/*
 * Shows the first page of points-card recharge records as plain text rows in a ListView built in
 * code. onCreate sends a single request with curPage 1 and perCount 20. The reply's rows are
 * appended to mRows, the list that backs mAdapter, and the adapter is then notified.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4RechargeCardRecordList;
import com.valvovel.bonus.bean.params.Params4PointsRechargeHistory;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.PointsRechargeManager;
import com.valvovel.bonus.response.Res4PointsRechargeHistory;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 积分卡充值记录（积分卡充值界面右上角“充值记录”进入）
 */
public class Activty4PointsCard extends BaseActivity {

    /**
     * Backs mAdapter directly, so rows are added in place and followed by notifyDataSetChanged.
     */
    private final List<String> mRows = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public static void getInstence(Context context) {
        context.startActivity(new Intent(context, Activty4PointsCard.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        actionBarTitle.setText("充值记录");
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mRows);
        listView.setAdapter(mAdapter);

        Params4PointsRechargeHistory params = new Params4PointsRechargeHistory();
        // Only the first page of 20 is requested; no later pages are loaded.
        params.curPage = 1;
        params.perCount = 20;
        showLoadingDialog();
        ManagerFactory.getInstance().getManager(PointsRechargeManager.class).getPointsRechargeHistory2(params,
                new BaseActiDatasListener<Res4PointsRechargeHistory>() {
                    @Override
                    public void onSucces(Res4PointsRechargeHistory res) {
                        dismissLoadingDialog();
                        // On a non-200 code the server's desc is shown as a toast and the list
                        // stays empty.
                        if (res.code != 200) {
                            showToast(res.desc);
                            return;
                        }
                        if (res.rechargeCardRecordList == null || res.rechargeCardRecordList.isEmpty()) {
                            // When the record list is null or empty, a single placeholder row is
                            // shown instead.
                            mRows.add("暂无充值记录");
                        } else {
                            // 卡名 + 面值，下一行充值时间
                            for (Bean4RechargeCardRecordList record : res.rechargeCardRecordList) {
                                // For example, cardName "A", pieceValue 100 and time T give the
                                // row "A  +100" with T on the line below.
                                mRows.add(record.cardName + "  +" + record.pieceValue + "\n" + record.rechargeTime);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        // A network failure only shows a toast; there is no retry and the list
                        // stays empty.
                        showToast("网络异常，请稍后重试");
                    }
                });
    }
}
