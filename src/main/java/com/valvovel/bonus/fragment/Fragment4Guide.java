/*
 * Shows one page of the guide. The "position" argument picks between the first block and the
 * second, and each of three buttons leaves the guide for register, login or the main entrance.
 * ButterKnife binds the views in onCreateView and unbinds them in onDestroyView.
 */
package com.valvovel.bonus.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.valvovel.bonus.ui.Activity4Login;
import com.valvovel.bonus.ui.Activity4MainEntrance;
import com.valvovel.bonus.ui.Activity4Register;

/**
 * 以fragment 的形式，实现引导界面
 */
public class Fragment4Guide extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.guide_iv_first)
    ImageView iv_first;
    @Bind(R.id.guide_rl_first)
    RelativeLayout rl_first;
    @Bind(R.id.guide_tv_register)
    TextView tv_register;
    @Bind(R.id.guide_tv_login)
    TextView tv_login;
    @Bind(R.id.guide_tv_see)
    TextView tv_see;
    @Bind(R.id.guide_ll_second)
    LinearLayout ll_second;

    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_guide, container, false);
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        // Bundle.getInt returns 0 when "position" is absent, so a missing value shows the first
        // block.
        int position = bundle.getInt("position");
        // Position 0 shows only rl_first; any other value shows only ll_second.
        if (position == 0) {
            rl_first.setVisibility(View.VISIBLE);
            ll_second.setVisibility(View.GONE);
        } else {
            rl_first.setVisibility(View.GONE);
            ll_second.setVisibility(View.VISIBLE);
        }

        // The three buttons are wired whichever block is visible. They belong to the shown layout,
        // and some may sit inside the hidden block.
        tv_register.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_see.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the bound fields are released once the view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch starts the next screen and then finishes the host activity, so Back does not
        // return to the guide.
        switch (v.getId()) {
            case R.id.guide_tv_register:
                Activity4Register.getInstance4Guide(getActivity());
                getActivity().finish();
                break;
            case R.id.guide_tv_login:
                startActivity(new Intent(getActivity(), Activity4Login.class));
                getActivity().finish();
                break;
            case R.id.guide_tv_see:
                startActivity(new Intent(getActivity(), Activity4MainEntrance.class));
                getActivity().finish();
                break;
        }
    }
}
