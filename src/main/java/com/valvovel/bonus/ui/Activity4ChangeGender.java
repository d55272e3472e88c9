/*
 * Shows a three-row gender list with the current value marked and returns the tapped row's name to
 * the caller. getInstance passes the current value as the "text" extra. onCreate builds the rows
 * and marks the match. A tap sets result code 6 with the name under "back" and finishes.
 */
package com.valvovel.bonus.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.adapter.listview.CommonAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4Gender;

import java.util.ArrayList;
import java.util.List;

/**
 * 更改性别
 */
public class Activity4ChangeGender extends BaseActivity {

    @Bind(R.id.lv_genders)
    ListView mListView;
    private CommonAdapter<Bean4Gender> mAdapter;
    /**
     * Row order is fixed in onCreate; click positions index this list directly because the adapter
     * shows it in the same order.
     */
    private List<Bean4Gender> mDatas = new ArrayList<>();

    public static void getInstance(Activity activity, String sex,
            int requestCode) {
        Intent intent = new Intent(activity,
                Activity4ChangeGender.class);
        intent.putExtra("text",sex);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_gender);
        ButterKnife.bind(this);
        // Assigns the same view that ButterKnife.bind already set.
        mListView = (ListView) getView(R.id.lv_genders);
        actionBarTitle.setText(R.string.activity_change_gender);
        Bean4Gender bean = new Bean4Gender();
        bean.name = "男";
        mDatas.add(bean);
        Bean4Gender bean2 = new Bean4Gender();
        bean2.name = "女";
        mDatas.add(bean2);
        Bean4Gender bean3 = new Bean4Gender();
        bean3.name = "保密";
        mDatas.add(bean3);

        String text = getIntent().getStringExtra("text");
        // Marks the row whose name equals the passed text; any other value marks the first row.
        switch (text){
            case "男":
                bean.isChecked = true;
                break;
            case "女":
                bean2.isChecked = true;
                break;
            case "保密":
                bean3.isChecked = true;
                break;
            default:
                bean.isChecked = true;
                break;
        }
        // convert redraws each row from its bean, so the marked state lives in mDatas rather than
        // in the row views.
        mAdapter = new CommonAdapter<Bean4Gender>(this, mDatas,
                R.layout.item_gender) {
            @Override
            public void convert(ViewHolder helper, Bean4Gender item) {
                ImageView iv = (ImageView) helper.getView(R.id.iv_is_checked);

                // Marked rows show the check icon in its selected state, unmarked rows in its
                // normal state.
                if (item.isChecked) {
                    iv.setSelected(true);
                } else {
                    iv.setSelected(false);
                }
                helper.setText(R.id.tv_gender_name, item.name);

            }
        };

        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 保存点击的数据
                Bean4Gender checkedBean = mDatas.get(position);
                for (int i = 0; i < mDatas.size(); i++) {
                    checkedBean.isChecked = false;
                }
                checkedBean.isChecked = true;

                // 传递值 将选中的性别数据回传
                Intent backData = new Intent();
                // The caller reads the chosen name under "back" together with result code 6.
                backData.putExtra("back", checkedBean.name);
                setResult(6, backData);   //resultCode为6
                // 销毁当前界面
                finish();
            }
        });
    }
}
