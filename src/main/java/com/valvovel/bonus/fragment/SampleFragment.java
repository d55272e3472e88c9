/*
 * Shows a single text string in a fragment. newInstance stores the text in the argument bundle,
 * and when the view is created initView inflates the sample layout and copies that string into its
 * text view.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovel.bonus.R;

public class SampleFragment extends Fragment {
    private static final String ARG_PAGER = "pager";
    private static final String ARG_TEXT = "text";

    public static SampleFragment newInstance(String text) {
        SampleFragment fragment = new SampleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container passed in go unused, because initView makes its own inflater
        // from the activity.
        return initView();
    }

    public View initView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // With a null root and attachToRoot false, the layout's own root view is returned
        // unattached.
        View view = inflater.inflate(R.layout.fragment_sample, null, false);
        TextView textView = (TextView) view.findViewById(R.id.text);
        // A fragment made without arguments leaves the text view as the layout defines it.
        if (getArguments() != null) {
            textView.setText(getArguments().getString(ARG_TEXT));
        }
        return view;
    }
}
