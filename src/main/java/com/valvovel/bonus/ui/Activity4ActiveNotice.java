/*
 * Shows a pull-list screen filled with five placeholder strings, "temp 0" to "temp 4". The
 * adapter's convert method is empty, so each row shows its layout unchanged. The title view comes
 * from BaseActivity, and Utils.initXrecycleView sets up the list before the adapter is attached.
 */
package com.valvovel.bonus.ui;

import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.utils.Utils;

import java.util.ArrayList;
import java.util.List;


public class Activity4ActiveNotice extends BaseActivity {
    private XRecyclerView mListview;
    private List<String> mDatas = new ArrayList<>();
    private QuickAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_notice);
        actionBarTitle.setText(R.string.activity_active_notice);
        mListview = (XRecyclerView) findViewById(R.id.xlv_activity);

        Utils.initXrecycleView(Activity4ActiveNotice.this, mListview);
        // Builds the data before the adapter is created; the adapter gets this same mDatas list.
        for (int i = 0; i < 5; i++) {
            mDatas.add("temp " + i);
        }

        mAdapter = new QuickAdapter<String>(Activity4ActiveNotice.this, R.layout.item_active_notice, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item) {

            }
        };
        mListview.setAdapter(mAdapter);
    }
}
