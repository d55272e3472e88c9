/*
 * Second step of the points exchange: the user types a phone number twice, and after local checks
 * the number is sent to PointsManager2 to ask whether it is already related to another account.
 * The exchange amount comes in the fragment arguments under "exchangePoints". onActivityCreated
 * reads that amount and registers the click listener, so it must run before any click is handled.
 * When the reply has code 200 and a false value, this fragment (tag "second") is hidden and the
 * fragment tagged "third" is added or shown in points_exchange_fl. The new fragment receives the
 * phone number and the amount. A loading dialog covers the request and is closed in both
 * callbacks.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.params.Params4IsAccountRela;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.PointsManager2;
import com.valvovel.bonus.response.Res4IsAccountRela;
import com.valvovel.bonus.ui.Activity4PointsExchange;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.ClearEditText;

import okhttp3.Call;

public class Fragment4PointsExchangeSecond extends BaseFragment implements View.OnClickListener {

    private View view;
    @Bind(R.id.points_exchange_second_et_phone)
    ClearEditText et_phone1;
    @Bind(R.id.points_exchange_second_et_phone2)
    ClearEditText et_phone2;
    @Bind(R.id.points_exchange_second_btn_next)
    Button btn_next;

    /**
     * Obtained from ManagerFactory in onActivityCreated; it is null until then, and
     * initIsAccountRela depends on it.
     */
    private PointsManager2 mManager;

    /**
     * Result of Utils.dealPhoneNum for the first field, set in onClick just before
     * initIsAccountRela sends it; it is also passed on to the third step.
     */
    String phoneNum;

    /**
     * Points for this exchange, passed unchanged to the third step.
     */
    int thisTimeExchange;

    public static final String TAG = "Fragment4PointsExchangeSecond";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_activity4_points_exchange_second, container, false);
        // Binding must come after inflation, because each @Bind id is looked up inside this view.
        ButterKnife.bind(this, view);
        Log.d("onCreateView", "onCreateView");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((Activity4PointsExchange) getActivity()).setLeftArrowClick("second");
        mManager = ManagerFactory.getInstance().getManager(PointsManager2.class);

        Bundle bundle = getArguments();
        // getInt returns 0 when the key is absent, so a missing amount is forwarded as 0.
        thisTimeExchange = bundle.getInt("exchangePoints");
        btn_next.setOnClickListener(this);
        Log.d("onActivityCreated", "onActivityCreated");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        Log.d("onDestroy", "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so they do not point into the destroyed view tree.
        ButterKnife.unbind(this);
        Log.d("onDestroyView", "onDestroyView");
    }

    @Override
    public void onClick(View v) {

        // Checks run in order and the first failure shows a toast and stops: the two fields must
        // match, then must not be empty, then Utils.dealPhoneNum must give a non-empty result.
        // Example: "138" and "139" fail the first check, while two empty fields pass it and fail
        // the second.
        if(v.getId() == R.id.points_exchange_second_btn_next){
            if(!et_phone1.getText().toString().equals(et_phone2.getText().toString())){
                showToast("两次输入的手机号不一致");
                return;
            }

            if(TextUtils.isEmpty(et_phone1.getText().toString())){
                showToast("请先输入手机号");
                return;
            }
            // An empty result here rejects the input even though the raw text was not empty.
            phoneNum = Utils.dealPhoneNum(et_phone1.getText().toString());
            if(TextUtils.isEmpty(phoneNum)){
                showToast("请输入合法手机号");
                return;
            }


            initIsAccountRela();


        }
    }




    /**
     * Requires phoneNum to be set. The reply is routed by its code. 200 with value true shows a
     * toast, and 200 with value false moves on to the third step. 501 only closes the dialog, and
     * any other code shows the server's desc.
     */
    public void initIsAccountRela(){

        // getActivity() is cast right after this check, so the request is skipped when
        // Utils.isFragmentDetch reports true.
        if (Utils.isFragmentDetch(this)) {
            return;
        }

        Params4IsAccountRela params4IsAccountRela = new Params4IsAccountRela();
        params4IsAccountRela.account = phoneNum;
        ((BaseActivity) getActivity()).showLoadingDialog();
        mManager.isAccountRelated(params4IsAccountRela, new BaseActiDatasListener<Res4IsAccountRela>() {
            @Override
            public void onSucces(Res4IsAccountRela res4IsAccountRela) {

                // Checked again because the reply can arrive after detachment; in that case
                // nothing is touched, including the dialog.
                if (Utils.isFragmentDetch(Fragment4PointsExchangeSecond.this)) {
                    return;
                }
                ((BaseActivity) getActivity()).dismissLoadingDialog();
                if (res4IsAccountRela.code == 200) {
                    if(res4IsAccountRela.value){
                        showToast("该电信账号已绑定其他积点乐账号");
                    } else {

                        FragmentManager fm = ((Activity4PointsExchange) getActivity()).getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();

                        Fragment4PointsExchangeThird fragment4PointsExchangeThird = new Fragment4PointsExchangeThird();
                        Bundle bundle = new Bundle();
                        bundle.putString("phoneNum", phoneNum);
                        bundle.putInt("exchangePoints", thisTimeExchange);
                        bundle.putBoolean("flag",false);
                        fragment4PointsExchangeThird.setArguments(bundle);

                        // If a "third" fragment already exists, it is shown with its old arguments
                        // and the back arrow is set to "thirdtwo". The fragment built above with
                        // the current phone number is then left unused.
                        Fragment4PointsExchangeThird tempFragment = (Fragment4PointsExchangeThird) fm.findFragmentByTag("third");
                        if (tempFragment == null) {
                            ft.add(R.id.points_exchange_fl, fragment4PointsExchangeThird,"third");
                        } else {
                            ((Activity4PointsExchange) getActivity()).setLeftArrowClick("thirdtwo");
                            ft.show(tempFragment);
                        }

                        Fragment4PointsExchangeSecond tempFragment2 = (Fragment4PointsExchangeSecond) fm.findFragmentByTag("second");

                        // Hiding instead of removing keeps this fragment and its typed numbers.
                        // The back stack entry lets Back undo the hide and the add or show
                        // together.
                        ft.hide(tempFragment2);
                        ft.addToBackStack(null);
                        // commitAllowingStateLoss still commits if the activity state was saved
                        // before the reply arrived; such a change can be lost on restore.
                        ft.commitAllowingStateLoss();
                    }
                } else if (res4IsAccountRela.code == 501) {
                } else {
                    showToast(res4IsAccountRela.desc);
                }
            }

            @Override
            public void onError(Call call, Exception exception) {
                if (Utils.isFragmentDetch(Fragment4PointsExchangeSecond.this)) {
                    return;
                }
                ((BaseActivity) getActivity()).dismissLoadingDialog();
                // Any transport failure shows the same network-timeout message, whatever the
                // exception.
                showToast(R.string.temps_network_timeout);

            }

        });
    }
}
