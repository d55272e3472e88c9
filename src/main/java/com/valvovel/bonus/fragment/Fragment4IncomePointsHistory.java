/*
 * Shows a list of ten locally generated point records in a ListView; nothing is fetched.
 * onCreateView inflates the layout and keeps its root in a field. onActivityCreated then calls
 * initView, which looks up the list through that root and binds it to an adapter built over
 * getData(). The adapter's convert fills each row with the record's type label, trade time and
 * amount.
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

/**
 * 明细积分
 */
public class Fragment4IncomePointsHistory extends BaseFragment {
  public static final String TAG = Fragment4IncomePointsHistory.class.getSimpleName();
  private List<Bean4Points> mDatas;
  private ListView lv;
  private CommonAdapter<Bean4Points> adapter;
  private Bean4Points points;
  private Random random;
  private View view;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The root is kept in a field because initView, run later from onActivityCreated, finds the
    // ListView through it, so onCreateView must have run first.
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
        helper.setText(R.id.item_points_style, "消费累计" + item.type);
        helper.setText(R.id.item_points_time, item.tradeTime);
        // The int amount is joined with an empty string so it is passed as text.
        helper.setText(R.id.item_points_money, item.amount + "");
      }
    };

    lv.setAdapter(adapter);
  }

  private List<Bean4Points> getData() {
    mDatas = new ArrayList<>();
    random = new Random();
    // Exactly ten records are built: type is the loop index 0 to 9, the time text ends with that
    // index, and nextInt(9999) gives an amount from 0 to 9998; for example, i = 3 gives type 3 and
    // a time ending in "12：3".
    for (int i = 0; i < 10; i++) {
      points = new Bean4Points();
      points.type = i;
      points.tradeTime = "2016-01-01 12：12：" + i;
      points.amount = random.nextInt(9999);
      mDatas.add(points);
    }

    return mDatas;
  }
}
