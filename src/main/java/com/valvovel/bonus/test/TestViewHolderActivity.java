/*
 * Fills a ListView with twenty generated strings through CommonAdapter. onCreate builds mDatas
 * first, then installs an anonymous adapter. Its convert puts each item's text into profile_name
 * and loads the same remote image into every row's profile_image.
 */
package com.valvovel.bonus.test;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.CommonAdapter;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TestViewHolderActivity extends BaseActivity {

    private ListView mListView;

    private List<String> mDatas = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_listview);

        // Produces the entries stri0 through stri19.
        for (int i = 0; i < 20; i++) {
            mDatas.add("stri" + i);
        }

        mListView = (ListView) findViewById(R.id.lv_test);
        // The data list is complete before setAdapter, so the adapter sees all twenty items from
        // its first layout pass.
        mListView.setAdapter(new CommonAdapter<String>(this, mDatas, R.layout.item_test_listview) {
            @Override
            public void convert(ViewHolder holder, String item) {
                holder.setText(R.id.profile_name, item);
                ImageView view = (ImageView) holder.getView(R.id.profile_image);
                // TestViewHolderActivity.this is required because a bare this inside the anonymous
                // class would refer to the adapter, not the activity.
                Utils.loadImage(TestViewHolderActivity.this, view, "http://img.my.csdn.net/uploads/201407/26/1406383130_7393.jpg");
            }

        });
    }

}
