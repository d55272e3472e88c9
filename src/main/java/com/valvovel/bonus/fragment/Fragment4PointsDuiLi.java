/*
 * Static page with no data, arguments or listeners; it only inflates its layout.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvovel.bonus.R;

/**
 * 积分兑礼：固定说明页，与积分规则页并列
 */
public class Fragment4PointsDuiLi extends BaseFragment {

    public static Fragment4PointsDuiLi newInstance() {
        return new Fragment4PointsDuiLi();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false because the fragment manager attaches the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment4_points_duili, container, false);
    }
}
