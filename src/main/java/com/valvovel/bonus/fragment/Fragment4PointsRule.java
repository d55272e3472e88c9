/*
 * Fragment that only inflates the static points-rule layout. newInstance creates it without
 * arguments, and it reads or keeps no state.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvovel.bonus.R;

public class Fragment4PointsRule extends BaseFragment {

    private int mPage;
    public static Fragment4PointsRule newInstance() {
        Fragment4PointsRule fragment = new Fragment4PointsRule();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_points_rule, container, false);
        return view;
    }
}
