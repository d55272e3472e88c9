/*
 * Shows a list of ten generated point records. onCreateView only inflates and keeps the root view.
 * onActivityCreated then finds the ListView in that view and attaches an adapter filled by
 * getData, so the list exists only after both callbacks run.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.CommonAdapter;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.bean.Bean4Points;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Fragment4PayPointsHistory extends BaseFragment {

    public static final String TAG = Fragment4PayPointsHistory.class.getSimpleName();
    private View view;
    private List<Bean4Points> mDatas;
    private CommonAdapter<Bean4Points> adapter;
    private Bean4Points points;
    private Random random;
    private ListView lv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_detailpoints, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        lv = (ListView) view.findViewById(R.id.detailpoints_fragment_lv);

        adapter = new CommonAdapter<Bean4Points>(getActivity(), getData(), R.layout.item_points) {
            @Override
            public void convert(ViewHolder helper, Bean4Points item) {
                // The row label appends the numeric type directly, so it shows the loop index 0 to
                // 9.
                helper.setText(R.id.item_points_style, "消费累计" + item.type);
                helper.setText(R.id.item_points_time, item.tradeTime);
                helper.setText(R.id.item_points_money, item.amount + "");
            }
        };
        lv.setAdapter(adapter);
    }

    /**
     * Rebuilds mDatas on each call. The time string ends with the loop index, unpadded.
     */
    private List<Bean4Points> getData() {
        mDatas = new ArrayList<>();
        random = new Random();
        for (int i = 0; i < 10; i++) {
            points = new Bean4Points();
            points.type = i;
            points.tradeTime = "2016-01-01 12：12：" + i;
            // nextInt(9999) yields amounts from 0 to 9998.
            points.amount = random.nextInt(9999);

            mDatas.add(points);
        }
        return mDatas;
    }
}
