/*
 * Shows a single-choice list of cities. onCreate binds the ListView through ButterKnife. initView
 * then builds the adapter around mData, and after that initData fills mData with ten sample
 * entries and notifies the adapter. Tapping a row clears every isSelected flag and sets only the
 * tapped one, so at most one check icon is visible.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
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
import com.valvovel.bonus.bean.Bean4SelectCity;

import java.util.ArrayList;
import java.util.List;

public class Activity4SelectCity extends BaseActivity
{
    @Bind(R.id.lv_select_city)
    ListView                       lvSelectCity;

    private CommonAdapter<Bean4SelectCity> adapter;
    /**
     * Adapter data, filled in place; the adapter holds this same list.
     */
    List<Bean4SelectCity>          mData = new ArrayList<Bean4SelectCity>();
    public static void getInstance(Context mContext)
    {
        Intent intent = new Intent(mContext, Activity4SelectCity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        // Binding must come before initView, since lvSelectCity stays null until ButterKnife sets
        // it.
        ButterKnife.bind(this);
        actionBarTitle.setText("选择城市");
        initView();
        initData();
    }

    private void initData()
    {
        // Adds ten sample rows, "北京0" to "北京9", none selected.
        for (int i = 0; i < 10; i++)
        {
            Bean4SelectCity selectBean = new Bean4SelectCity();
            selectBean.cityName = "北京" + i;
            selectBean.isSelected = false;
            mData.add(selectBean);
        }
        // Needs the adapter built in initView, which is why initView runs first in onCreate.
        adapter.notifyDataSetChanged();
    }

    private void initView()
    {
        adapter = new CommonAdapter<Bean4SelectCity>(mContext, mData, R.layout.item_selectcity)
        {

            @Override
            public void convert(ViewHolder holder, Bean4SelectCity t)
            {
                holder.setText(R.id.item_select_city_tv_name, t.cityName);
                ImageView iv = (ImageView) holder.getView(R.id.item_select_city_iv);
                // Both branches set visibility because ListView reuses row views, and a reused row
                // could otherwise keep an old check icon.
                if (t.isSelected)
                    iv.setVisibility(View.VISIBLE);
                else
                    iv.setVisibility(View.GONE);
            }
        };
        lvSelectCity.setAdapter(adapter);
        lvSelectCity.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Clears every flag before setting the tapped row, so only one row is ever
                // selected; tapping the selected row again keeps it selected.
                for (int i = 0; i < mData.size(); i++)
                {
                    mData.get(i).isSelected = false;
                }
                mData.get(position).isSelected = true;
                adapter.notifyDataSetChanged();
            }
        });
    }

}
