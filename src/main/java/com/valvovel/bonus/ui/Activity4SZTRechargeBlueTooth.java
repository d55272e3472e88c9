/*
 * Shows a list of Bluetooth devices in a ListView through a CommonAdapter built on mDatas.
 * onCreate creates and attaches the adapter first, then initData fills the list with three fixed
 * entries and notifies the adapter so the rows appear.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.adapter.listview.CommonAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4BlueTooth;

import java.util.ArrayList;
import java.util.List;

public class Activity4SZTRechargeBlueTooth extends BaseActivity {

    CommonAdapter adapter;
    @Bind(R.id.bluetooth_lv)
    ListView lv_blueTooth;
    List<Bean4BlueTooth> mDatas = new ArrayList<>();

    public static void getInstance(Context mContext) {
        mContext.startActivity(new Intent(mContext, Activity4SZTRechargeBlueTooth.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity4_recharge_szt);
        ButterKnife.bind(this);
        // convert fills one row per item, writing the device name and number into the row layout's
        // two text views.
        adapter = new CommonAdapter<Bean4BlueTooth>(this, mDatas, R.layout.item_lv_bluetooth) {
            @Override
            public void convert(ViewHolder holder, Bean4BlueTooth item) {
                holder.setText(R.id.item_tv_deviceName, item.deviceName);
                holder.setText(R.id.item_tv_deviceNo, item.deviceNo);
            }
        };
        lv_blueTooth.setAdapter(adapter);
        // Must run after the adapter is created, because initData calls notifyDataSetChanged on
        // it.
        initData();
    }


    private void initData() {
        // Each index is appended to fixed strings. For example, i = 1 gives a name ending in
        // "C6481" and a number ending in ":41", and i runs from 0 to 2.
        for (int i = 0; i < 3; i++) {
            Bean4BlueTooth bean4BlueTooth = new Bean4BlueTooth();
            bean4BlueTooth.deviceName = "Tapass_3D02C648" + i;
            bean4BlueTooth.deviceNo = "C1:52:3D:02:C6:4" + i;
            mDatas.add(bean4BlueTooth);
        }
        // Called once after all three additions so the ListView refreshes with the new rows.
        adapter.notifyDataSetChanged();

    }
}
