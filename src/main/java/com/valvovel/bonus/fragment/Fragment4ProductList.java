/*
 * Fragment created through newInstance with a subject string stored under the "Subject" argument
 * key. onCreateView inflates its layout, binds it with ButterKnife and reads the subject back into
 * subjects. onActivityCreated then calls initView.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;

public class Fragment4ProductList extends BaseFragment {
    View v;
    private static final String Subject = "Subject";
    private String subjects;

    /**
     * Sets the arguments that onCreateView reads. Creating the fragment with the bare constructor
     * leaves getArguments() null, and onCreateView would then throw.
     */
    public static Fragment4ProductList newInstance(String subject) {
        Fragment4ProductList f = new Fragment4ProductList();
        Bundle args = new Bundle();
        args.putString(Subject, subject);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters are not taken from the
        // container.
        v = LayoutInflater.from(getActivity()).inflate(R.layout.fragmentx5, null, false);
        ButterKnife.bind(this, v);
        subjects = (String) getArguments().get(Subject);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {

    }

}
