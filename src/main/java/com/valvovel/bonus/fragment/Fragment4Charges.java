/*
 * Lets the user top up a phone number with one of eight fixed face values. A number typed in,
 * passed through newInstance or set by the host's contact picker goes through a TextWatcher into
 * changeViewShow, which looks up the number's region and carrier. Only a successful lookup sets
 * mValidMobile, and showPrice enables the pay button only while it is set. toPay then sends the
 * user name, the chosen face value and mValidMobile to rechargeMobiel, and opens the bill page
 * with the returned order ids. Both network callbacks return early once the fragment is detached.
 */
package com.valvovel.bonus.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.adapter.listview.CommonAdapter;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.params.Parmas4RechargeMobiel;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4PhonePlace;
import com.valvovel.bonus.response.Res4Trade;
import com.valvovel.bonus.ui.Activity4FlowAndCharges;
import com.valvovel.bonus.ui.Activity4Login;
import com.valvovel.bonus.ui.Activity4PayBillNew;
import com.valvovel.bonus.ui.Activity4RechargeMobiel;
import com.valvovel.bonus.utils.Utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 话费充值：输入或选择手机号，选面值，下单（Z8003）后去支付
 */
public class Fragment4Charges extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the preset number; onActivityCreated reads it
     * back.
     */
    private static final String RECHARGE_TEXT = "text";//获取的手机号
    /** 面值（元），应付金额同面值 */
    private static final List<String> FACE_VALUES = Arrays.asList("10", "20", "30", "50", "100", "200", "300", "500");

    private View view;
    private EditText et_phone;
    private TextView tv_operator;
    private TextView tv_pay;
    private CommonAdapter<String> adapter;
    private BonusManager manager;
    /**
     * Index into FACE_VALUES; it starts at 0, so 10 is preselected and drawn in red before any
     * tap.
     */
    private int selectPosition = 0;
    /**
     * Contact name put in front of the region label; it is cleared whenever the field holds fewer
     * than 11 characters.
     */
    private String mAttention = "";
    /** 查询到归属地的号码，为空表示号码不可充值 */
    private String mValidMobile;

    public static Fragment4Charges newInstance(String phone) {
        Fragment4Charges fragment = new Fragment4Charges();
        Bundle bundle = new Bundle();
        bundle.putString(RECHARGE_TEXT, phone);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment4_charges, container, false);
        et_phone = (EditText) view.findViewById(R.id.charges_et_phone);
        tv_operator = (TextView) view.findViewById(R.id.charges_tv_operator);
        tv_pay = (TextView) view.findViewById(R.id.charges_tv_pay);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        manager = ManagerFactory.getInstance().getManager(BonusManager.class);
        GridView gridView = (GridView) view.findViewById(R.id.charges_gridview);
        adapter = new CommonAdapter<String>(getActivity(), FACE_VALUES, R.layout.item_fragment_flow) {
            @Override
            public void convert(ViewHolder helper, String item) {
                helper.setText(R.id.item_flow_tv_name, item + "元");
                // Compares the cell position with selectPosition, so a new selection shows only
                // after notifyDataSetChanged rebinds every cell.
                boolean selected = helper.getPosition() == selectPosition;
                helper.setTextColor(R.id.item_flow_tv_name, selected ? Color.parseColor("#F23030") : Color.parseColor("#333333"));
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                selectPosition = position;
                // Rebinds all cells so the old choice turns grey and the new one red; showPrice
                // then puts the new value on the button.
                adapter.notifyDataSetChanged();
                showPrice();
            }
        });
        view.findViewById(R.id.charges_tv_contacts).setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are removed before the length check, so "123 4567 8901" counts as 11
                // characters.
                changeViewShow(s.toString().replaceAll(" ", ""));
            }
        });
        // The watcher is attached before the setText below, so a preset number starts the region
        // lookup at once.
        String phoneNumber = getArguments() == null ? null : getArguments().getString(RECHARGE_TEXT);
        // 传入号码时锁定输入框
        if (!TextUtils.isEmpty(phoneNumber)) {
            et_phone.setText(phoneNumber);
            et_phone.setEnabled(false);
            view.findViewById(R.id.charges_tv_contacts).setVisibility(View.GONE);
        }
        showPrice();
    }

    /**
     * 满 11 位查询归属地，不足则不能支付
     */
    private void changeViewShow(String mobile) {
        // Clears the previous result first, so any edit disables paying until the new number has
        // been looked up.
        mValidMobile = null;
        tv_operator.setVisibility(View.GONE);
        showPrice();
        // Short input stops here without a request, and it drops any contact name from the next
        // label.
        if (mobile.length() < 11) {
            mAttention = "";
            return;
        }
        // Input of 11 or more characters goes to Utils.dealPhoneNum; an empty or null result means
        // no lookup and an invalid-number toast.
        final String phone = Utils.dealPhoneNum(mobile);
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.temps_error_phonenum));
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", phone);
        showLoadingDialog();
        manager.queryPhonePlace(map, new BaseActiDatasListener<Res4PhonePlace>() {
            @Override
            public void onError(Call call, Exception e) {
                // A detached fragment has no views or context to update, so the late callback is
                // ignored.
                if (Utils.isFragmentDetch(Fragment4Charges.this)) {
                    return;
                }
                dismissLoadingDialog();
                showToast("网络超时，请重试");
            }

            @Override
            public void onSucces(Res4PhonePlace responseData) {
                if (Utils.isFragmentDetch(Fragment4Charges.this)) {
                    return;
                }
                dismissLoadingDialog();
                if (responseData.code == 200 && responseData.data != null) {
                    // Stores the processed number from dealPhoneNum, which toPay later sends as
                    // receiverMobile.
                    mValidMobile = phone;
                    tv_operator.setVisibility(View.VISIBLE);
                    // The contact name is followed by province and carrier in brackets, with null
                    // parts left out; for example, name "Home", province "X" and carrier "Y" give
                    // "Home(XY)".
                    tv_operator.setText(mAttention + "(" + (responseData.data.province == null ? "" : responseData.data.province)
                            + (responseData.data.operator == null ? "" : responseData.data.operator) + ")");
                } else {
                    showToast(responseData.desc);
                }
                // Runs on both outcomes: success enables paying, while failure leaves mValidMobile
                // null and the button disabled.
                showPrice();
            }
        });
    }

    private void showPrice() {
        // Enabled only after a successful lookup; for example, with selectPosition 3 the label is
        // built from "50".
        tv_pay.setEnabled(mValidMobile != null);
        if (mValidMobile != null) {
            Utils.genPrice(tv_pay, FACE_VALUES.get(selectPosition), " 立即支付");
        } else {
            tv_pay.setText("立即支付");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.charges_tv_contacts:
                // The host activity picks the contact; under any other host, the tap does nothing.
                if (getActivity() instanceof Activity4RechargeMobiel) {
                    ((Activity4RechargeMobiel) getActivity()).selectContact();
                } else if (getActivity() instanceof Activity4FlowAndCharges) {
                    ((Activity4FlowAndCharges) getActivity()).selectContact();
                }
                break;
            case R.id.charges_tv_pay:
                toPay();
                break;
        }
    }

    private void toPay() {
        // Checks both conditions again, so nothing is sent without a looked-up number.
        if (Utils.isFragmentDetch(this) || mValidMobile == null) {
            return;
        }
        Bean4UserInfo userInfo = Utils.getUserInfo(getActivity());
        if (userInfo == null) {
            // Without a logged-in user, opens login for a result under the recharge activity's
            // request code instead of ordering.
            Activity4Login.getInstance4Result(getActivity(), Activity4RechargeMobiel.RequestCode_Phone);
            return;
        }
        // Captured before the request, so the bill page gets the value chosen at tap time even if
        // the selection changes while waiting.
        final String price = FACE_VALUES.get(selectPosition);
        Parmas4RechargeMobiel params = new Parmas4RechargeMobiel();
        params.userName = userInfo.userName;
        // The face value string itself, for example "100" for selectPosition 4.
        params.totalSum = price;
        params.receiverMobile = mValidMobile;
        showLoadingDialog();
        manager.rechargeMobiel(params, new BaseActiDatasListener<Res4Trade>() {
            @Override
            public void onError(Call call, Exception e) {
                if (Utils.isFragmentDetch(Fragment4Charges.this)) {
                    return;
                }
                dismissLoadingDialog();
                showToast("网络超时，请重试");
            }

            @Override
            public void onSucces(Res4Trade responseData) {
                if (Utils.isFragmentDetch(Fragment4Charges.this)) {
                    return;
                }
                dismissLoadingDialog();
                if (responseData.code == 200) {
                    // A 200 response with no order ids opens nothing and shows no message.
                    if (responseData.orderIdList != null && !responseData.orderIdList.isEmpty()) {
                        Activity4PayBillNew.getInstance(getActivity(), responseData.orderIdList, price, true, "Z8003");
                    }
                } else {
                    showToast(responseData.desc);
                }
            }
        });
    }

    /**
     * 通讯录选中的号码和联系人名
     */
    public void setPhoneText(String phoneText, String attention) {
        // Set before setText because setText fires the watcher, whose lookup reads mAttention when
        // it builds the label.
        mAttention = attention == null ? "" : attention;
        et_phone.setText(phoneText);
    }

    public void setPhone4Change(CharSequence s) {
        // Starts the same lookup as typing; mAttention keeps its earlier value unless the text is
        // under 11 characters.
        et_phone.setText(s);
    }
}
