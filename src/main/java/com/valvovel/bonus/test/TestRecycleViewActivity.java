/*
 * Shows a list in an XRecyclerView. onCreate inflates the layout, finds the view, lets
 * Utils.initXrecycleView configure it, then attaches a QuickAdapter built over mDatas with
 * item_test_listview as each row's layout.
 */
package com.valvovel.bonus.test;

import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TestRecycleViewActivity extends BaseActivity {



    /**
     * Backing list handed to the adapter; nothing in this class adds to it, so the list starts out
     * empty.
     */
    private List<String> mDatas = new ArrayList<String>();
    private XRecyclerView xRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_recycleview);
        xRecyclerView = (XRecyclerView) findViewById(R.id.xrl);
        Utils.initXrecycleView(this, xRecyclerView);
        xRecyclerView.setAdapter(new QuickAdapter<String>(this, R.layout.item_test_listview, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item) {
            }
        });
    }

}
