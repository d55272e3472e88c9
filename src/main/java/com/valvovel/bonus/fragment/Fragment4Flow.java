/*
 * Lets the user pick a mobile data package for a phone number and start paying for it. Typed
 * digits are regrouped as 3-4-4 with spaces, and once 11 digits are present the number goes to
 * queryPhonePlace, whose reply sets the operator label and fills two package lists, nationwide and
 * local. The radio group swaps which list backs the grid, a grid tap sets the price and package
 * code, and the pay button sends these with the number and operator to rechargeFlow, opening the
 * bill screen on success. Fewer than 11 digits bring back ten unpriced placeholder tiles and
 * disable selection and payment.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.adapter.listview.CommonAdapter;
import com.valvovel.bonus.bean.Bean4FlowList;
import com.valvovel.bonus.bean.Bean4LocalFlowList;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.params.Params4RechargeFlow;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4PhonePlace;
import com.valvovel.bonus.response.Res4Trade;
import com.valvovel.bonus.ui.Activity4Login;
import com.valvovel.bonus.ui.Activity4PayBillNew;
import com.valvovel.bonus.ui.Activity4RechargeMobiel;
import com.valvovel.bonus.utils.DensityUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.utils.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class Fragment4Flow extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private GridView gridView;
    private EditText et_phone;
    private ImageView iv_contacts;
    private CommonAdapter<Bean4FlowList> adapter;
    private BonusManager manager;
    private TextView tv_operator;
    private TextView tv_price;
    private View view;
    Bean4UserInfo userInfo = null;
    /**
     * Index of the highlighted grid tile, or -1 when none is selected; it is reset to 0 each time
     * a server list is loaded.
     */
    private int selectPosition = -1;
    private Activity4RechargeMobiel activity;
    private String phoneNumber;

    private TextView tv_prompt;
    private LinearLayout ll_phone;

    public static final int RequestCode_Flow = 133;
    /**
     * operator, price and flowno are written by the phone-place reply, the radio switch and grid
     * taps, and read later by toPay when it builds the order.
     */
    private String operator;
    private String price;
    private String flowno;

    private static String YIDONG = "移动";
    private static String LIANTONG = "联通";
    private static String DIANXIN = "电信";

    private String tempOperator;
    @Bind(R.id.fragment_flow_cb_country)
    RadioButton rbCountry;
    @Bind(R.id.rg_recharge)
    RadioGroup rgGroup;
    @Bind(R.id.fragment_flow_cb_province)
    RadioButton rbProvince;
    private SpannableString spannCountry;
    private SpannableString spannNative;
    private boolean mIsCanSelecked;//是否能选择
    private String mAttention = "";//运营商归属地
    private boolean isCallListener = true;
    private boolean isShowCountry = true;//判断是全国还是本地
    /**
     * Set to true once mData holds server packages, so that the next short number puts the
     * placeholder tiles back; it is cleared after that restore.
     */
    private boolean isClear = false;//是否清除重置数据
    /**
     * The list handed to the adapter; the code changes it in place and then calls
     * notifyDataSetChanged. mEmptyData holds the placeholders, and mResData and mResLocalData hold
     * the last nationwide and local replies.
     */
    private List<Bean4FlowList> mData = new ArrayList<>();
    private List<Bean4FlowList> mEmptyData = new ArrayList<>();
    private List<Bean4FlowList> mResData = new ArrayList<>();
    private List<Bean4FlowList> mResLocalData = new ArrayList<>();


    /**
     * The phone number is stored under RECHARGE_TEXT and read back in onActivityCreated; a
     * non-empty value locks the input field to that number.
     */
    public static Fragment4Flow newInstance(String phone) {
        Fragment4Flow fragment4CommomPhone = new Fragment4Flow();
        Bundle bundle = new Bundle();
        bundle.putString(RECHARGE_TEXT, phone);//获取的手机号
        fragment4CommomPhone.setArguments(bundle);
        return fragment4CommomPhone;
    }

    private static final String RECHARGE_TEXT = "text";//获取的手机号

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_flow, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Runs after onCreateView, so view and the ButterKnife fields already exist when initView
     * reads them. The adapter is built before the text watcher is attached, because changeViewShow
     * notifies the adapter.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        phoneNumber = (String) getArguments().get(RECHARGE_TEXT);
        activity = (Activity4RechargeMobiel) getActivity();
        initView();
        // The grid starts out showing the placeholder tiles, copied into mData.
        mEmptyData.clear();
        initEmptyData();
        mData.clear();
        mData.addAll(mEmptyData);
        adapter = new CommonAdapter<Bean4FlowList>(getActivity(), mData, R.layout.item_fragment_flow) {
            @Override
            public void convert(ViewHolder helper, Bean4FlowList item) {
                View view = helper.getConvertView();
                helper.setText(R.id.item_flow_tv_name, item.flowName);
                // The item's isSelected flag alone decides the red text and highlighted
                // background, so every selection change sets these flags and then notifies the
                // adapter.
                if (item.isSelected) {
                    helper.setTextColor(R.id.item_flow_tv_name, getResources().getColor(R.color.color_red));
                    view.setBackgroundResource(R.drawable.szt_item_bg);
                } else {
                    helper.setTextColor(R.id.item_flow_tv_name, getResources().getColor(R.color.fonts_nomal));
                    view.setBackgroundResource(R.drawable.subway_item_bg_noselected);
                }
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps do nothing while no operator has been resolved (placeholders on screen) or
                // when the tapped tile is already selected.
                if (!mIsCanSelecked) {
                    return;
                }
                if (selectPosition == position) {
                    return;
                }
                selectPosition = position;
                // Only one tile may be flagged: all flags are cleared before the tapped one is
                // set, and its price and package code become the ones toPay will use.
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).isSelected = false;
                }
                mData.get(position).isSelected = true;
                price = mData.get(position).pieceValue;
                flowno = mData.get(position).flowno;
                Utils.genPrice(tv_price, price, " 立即支付");
                adapter.notifyDataSetChanged();
            }
        });
        // Reformats the field as the user types. setText below fires this watcher again; on that
        // second pass the text already matches its formatted form, so it stops.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                //处理输入内容
                String mobile = s.toString().replaceAll(" ", "");
                // Runs on the digits with spaces removed, so the 11-digit check in changeViewShow
                // counts digits only.
                changeViewShow(mobile);
                // A space goes before the 4th and 8th digits: "13812345678" becomes "138 1234
                // 5678".
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < mobile.length(); i++) {
                    if (i == 3 || i == 7) {
                        builder.append(" ");
                    }
                    builder.append(mobile.charAt(i));
                }
                if (!builder.toString().equals(s.toString())) {
                    // When a digit was just typed (count != 0) and the cursor sits at 4 or 9,
                    // where a space is about to be inserted, the cursor is pushed one place
                    // further. For example, typing the 4th digit of "1381" puts the cursor at 4,
                    // the text becomes "138 1", and the cursor moves to 5. The position is then
                    // clamped to the new length, because deleting can shorten the text.
                    int index = et_phone.getSelectionStart();
                    if (index == 4 || index == 9) {
                        if (count != 0) {
                            index++;
                        }
                    }
                    et_phone.setText(builder.toString());
                    int sel = index;
                    if (index > et_phone.length()) {
                        sel = et_phone.length();
                    }
                    et_phone.setSelection(sel);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A number passed in through newInstance goes through the same watcher path, which formats
        // it and queries the operator. After that the field is disabled and the contact picker is
        // hidden.
        if (null != phoneNumber && phoneNumber.length() > 0) {
            et_phone.setText(phoneNumber);
            et_phone.setEnabled(false);
            missFocus();
            iv_contacts.setVisibility(View.GONE);
        }
    }

    /**
     * Below 11 characters, everything is reset: the local tab is hidden and the nationwide tab
     * checked, the operator label, prompt and attention text are cleared, and selection and
     * payment are disabled. At 11 or more characters the number is checked and its operator is
     * looked up.
     */
    private void changeViewShow(CharSequence s) {
        if (s.length() >= 0 && s.length() < 11) {
            rbProvince.setVisibility(View.GONE);
            // If this changes the group's checked button, it fires onCheckedChanged. Because the
            // number is short at this point, that call only recolours the two labels.
            rbCountry.setChecked(true);
            rbProvince.setChecked(false);
            tv_operator.setVisibility(View.GONE);
            tv_prompt.setVisibility(View.GONE);
            mAttention = "";
            mIsCanSelecked = false;
            tv_price.setEnabled(false);
            tv_price.setText("立即支付");
            // Placeholders are restored only after server data has been shown. This avoids
            // clearing and re-adding the same tiles on every short keystroke.
            if (isClear) {
                mData.clear();
                mData.addAll(mEmptyData);
                isClear = false;
            }

            adapter.notifyDataSetChanged();
        } else {
            // If Utils.dealPhoneNum returns an empty string, the number is refused with a toast
            // and no lookup is made.
            String mobile = Utils.dealPhoneNum(s.toString());
            if (TextUtils.isEmpty(mobile)) {
                showToast(getString(R.string.temps_error_phonenum));
                return;
            }
            missFocus();
            //初始化运营商
            initOperator(mobile);
        }
    }

    /**
     * 获取并初始化运营商
     *
     * @param mobile
     */
    private void initOperator(String mobile) {
        // Each network step and both callbacks stop early when the fragment is detached. This
        // keeps UI updates off views that no longer exist.
        if (Utils.isFragmentDetch(this)) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        showLoadingDialog();
        manager.queryPhonePlace(map, new BaseActiDatasListener<Res4PhonePlace>() {
            @Override
            public void onError(Call call, Exception e) {
                if (Utils.isFragmentDetch(Fragment4Flow.this)) {
                    return;
                }
                dismissLoadingDialog();
                showToast("网络超时，请重试");
                tv_operator.setVisibility(View.GONE);
            }

            @Override
            public void onSucces(Res4PhonePlace responseData) {
                if (Utils.isFragmentDetch(Fragment4Flow.this)) {
                    return;
                }
                dismissLoadingDialog();
                // Only a 200 code with non-null data and a non-null operator continues. Every
                // other branch shows a toast and hides the operator label.
                if (responseData.code == 200) {
                    if (responseData.data != null) {
                        if (responseData.data.operator != null) {
                            tv_operator.setVisibility(View.VISIBLE);
                            // The operator text is matched against three fixed names by substring.
                            // The first match is stored, and toPay later prefixes it to form the
                            // company field. Any other operator disables selection and payment.
                            if (responseData.data.operator.contains("移动")) {
                                operator = YIDONG;
                            } else if (responseData.data.operator.contains("联通")) {
                                operator = LIANTONG;
                            } else if (responseData.data.operator.contains("电信")) {
                                operator = DIANXIN;
                            } else {
                                showToast("获取运营商失败");
                                tv_operator.setVisibility(View.GONE);
                                mIsCanSelecked = false;
                                tv_price.setEnabled(false);
                                return;
                            }
                            if (responseData.data.province != null) {
                                // The label reads as the attention text from setPhoneText,
                                // followed by the province and operator in parentheses. It is left
                                // unchanged when the province is missing.
                                tv_operator.setText(mAttention + "(" + responseData.data.province + operator + ")");
                            }

                            if (responseData.data.support != null) {
                                tv_prompt.setVisibility(View.VISIBLE);
                                tv_prompt.setText(responseData.data.support);
                            }
                            //清除之前的数据
                            mResData.clear();
                            mResLocalData.clear();
                            //将本地和全国数据加入进来
                            if (responseData.data.flowList != null) {
                                mResData.addAll(responseData.data.flowList);
                            }
                            if (responseData.data.localList != null) {
                                // Local packages arrive as Bean4LocalFlowList. Each one is copied
                                // into a Bean4FlowList, with flowCode becoming flowno and
                                // flowPrice becoming pieceValue, so both tabs share the same
                                // adapter item type.
                                List<Bean4LocalFlowList> localList = new ArrayList<Bean4LocalFlowList>();
                                localList.addAll(responseData.data.localList);
                                for (int i = 0; i < localList.size(); i++) {
                                    Bean4LocalFlowList tempList = localList.get(i);
                                    Bean4FlowList temp = new Bean4FlowList();
                                    temp.flowName = tempList.flowName;
                                    temp.flowno = tempList.flowCode;
                                    temp.pieceValue = tempList.flowPrice;
                                    mResLocalData.add(temp);
                                }
                            }
                            //全国和本地
                            if (mResLocalData.size() <= 0) {
                                rbProvince.setVisibility(View.GONE);
                            } else {
                                rbProvince.setVisibility(View.VISIBLE);
                            }
                            mIsCanSelecked = true;
                            tv_price.setVisibility(View.VISIBLE);
                            tv_price.setEnabled(true);
                            // The grid is always refilled with the nationwide list here, whichever
                            // tab was checked before, and its first item is preselected. If that
                            // list is empty the grid is left empty and payment is disabled, with
                            // selectPosition at -1.
                            mData.clear();
                            //加入已经选择好的数据
                            for (int i = 0; i < mResData.size(); i++) {
                                mResData.get(i).isSelected = false;
                            }
                            if (mResData.isEmpty()) {
                                selectPosition = -1;
                                tv_price.setEnabled(false);
                                tv_price.setText("立即支付");
                                isClear = true;
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            mResData.get(0).isSelected = true;
                            mData.addAll(mResData);
                            selectPosition = 0;
                            price = mData.get(0).pieceValue;
                            flowno = mData.get(0).flowno;
                            isClear = true;
                            adapter.notifyDataSetChanged();
                            Utils.genPrice(tv_price, price, " 立即支付");
                        } else {
                            showToast("获取运营商失败");
                            tv_operator.setVisibility(View.GONE);
                        }
                    } else {
                        showToast("获取运营商失败");
                        tv_operator.setVisibility(View.GONE);
                    }
                } else {
                    showToast(responseData.desc);
                    tv_operator.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Recolours both tab labels so that the checked one is red, then swaps the grid's list.
        // The size spans set in initView remain on the texts.
        switch (checkedId) {
            case R.id.fragment_flow_cb_country://全国
                Logger.d("zzz", "全国");
                spannCountry.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.product_detail_red)), 0, getString(R.string.fragment_recharge_country).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                rbCountry.setText(spannCountry);
                spannNative.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_666)), 0, getString(R.string.fragment_recharge_native).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                rbProvince.setText(spannNative);
                isShowCountry = true;
                // The list is swapped only when the field holds at least 11 characters, counting
                // the format spaces. If the chosen list is empty, the method returns and the grid
                // keeps what it showed before.
                if (et_phone.getText().toString().length() >= 11) {
                    //全国数据
                    if (mResData.size() == 0) {
                        return;//说明全国无数据，直接返回
                    }
                    // As after a lookup: the chosen list is copied into mData with only its first
                    // item flagged, and that item's price and code are loaded into the pay button
                    // and state.
                    mIsCanSelecked = true;
                    tv_price.setVisibility(View.VISIBLE);
                    tv_price.setEnabled(true);
                    mData.clear();
                    //加入已经选择好的数据
                    for (int i = 0; i < mResData.size(); i++) {
                        mResData.get(i).isSelected = false;
                    }
                    mResData.get(0).isSelected = true;
                    mData.addAll(mResData);
                    selectPosition = 0;
                    price = mData.get(0).pieceValue;
                    flowno = mData.get(0).flowno;
                    isClear = true;
                    adapter.notifyDataSetChanged();
                    Utils.genPrice(tv_price, price, " 立即支付");
                }
                break;
            // Mirrors the nationwide case, using mResLocalData instead.
            case R.id.fragment_flow_cb_province://本地
                Logger.d("zzz", "本地");
                spannCountry.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_666)), 0, getString(R.string.fragment_recharge_country).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                rbCountry.setText(spannCountry);
                spannNative.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.product_detail_red)), 0, getString(R.string.fragment_recharge_native).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                rbProvince.setText(spannNative);
                isShowCountry = false;
                if (et_phone.getText().toString().length() >= 11) {
                    //本地数据
                    if (mResLocalData.size() == 0) {
                        return;//说明本地无数据，直接返回
                    }
                    mIsCanSelecked = true;
                    tv_price.setVisibility(View.VISIBLE);
                    tv_price.setEnabled(true);
                    mData.clear();
                    //加入已经选择好的数据
                    for (int i = 0; i < mResLocalData.size(); i++) {
                        mResLocalData.get(i).isSelected = false;
                    }
                    mResLocalData.get(0).isSelected = true;
                    mData.addAll(mResLocalData);
                    selectPosition = 0;
                    price = mData.get(0).pieceValue;
                    flowno = mData.get(0).flowno;
                    isClear = true;
                    adapter.notifyDataSetChanged();
                    Utils.genPrice(tv_price, price, " 立即支付");
                }
                break;
        }
    }

    /**
     * Requires view to be inflated and rgGroup to be bound, so it runs only from
     * onActivityCreated.
     */
    private void initView() {
        manager = ManagerFactory.getInstance().getManager(BonusManager.class);
        tv_operator = (TextView) view.findViewById(R.id.fragment_flow_tv_operator);
        tv_price = (TextView) view.findViewById(R.id.fragment_flow_tv_allmoney);
        gridView = (GridView) view.findViewById(R.id.fragment_flow_gridview);
        et_phone = (EditText) view.findViewById(R.id.fragment_flow_et_phone);
        ll_phone = (LinearLayout) view.findViewById(R.id.flow_ll_phone);
        iv_contacts = (ImageView) view.findViewById(R.id.fragment_flow_iv_contacts);
        tv_prompt = (TextView) view.findViewById(R.id.fragment_flow_tv_prompt);

        iv_contacts.setOnClickListener(this);
        tv_price.setOnClickListener(this);

        rgGroup.setOnCheckedChangeListener(this);
        // In each tab label, the first two characters are drawn at 13sp and the rest at 11sp. The
        // nationwide label starts red and the local one grey, matching the nationwide tab being
        // checked by default.
        spannCountry = new SpannableString(getActivity().getString(R.string.fragment_recharge_country));
        spannNative = new SpannableString(getActivity().getString(R.string.fragment_recharge_native));
        spannCountry.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(getActivity(), 13)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannCountry.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(getActivity(), 11)), 2, getString(R.string.fragment_recharge_country).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannCountry.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.product_detail_red)), 0, getString(R.string.fragment_recharge_country).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannNative.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(getActivity(), 13)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannNative.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(getActivity(), 11)), 2, getString(R.string.fragment_recharge_native).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannNative.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_666)), 0, getString(R.string.fragment_recharge_native).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rbCountry.setText(spannCountry);
        rbProvince.setText(spannNative);
    }

    /**
     * Builds ten tiles that carry only a display name. They have no price or code, and taps on
     * them are blocked by mIsCanSelecked.
     */
    private void initEmptyData() {
        for (int i = 0; i < 10; i++) {
            Bean4FlowList flowList = new Bean4FlowList();
            if (i == 0) {
                flowList.flowName = "30M";
            } else if (i == 1) {
                flowList.flowName = "70M";
            } else if (i == 2) {
                flowList.flowName = "150M";
            } else if (i == 3) {
                flowList.flowName = "500M";
            } else if (i == 4) {
                flowList.flowName = "1G";
            } else if (i == 5) {
                flowList.flowName = "2G";
            } else if (i == 6) {
                flowList.flowName = "3G";
            } else if (i == 7) {
                flowList.flowName = "4G";
            } else if (i == 8) {
                flowList.flowName = "6G";
            } else if (i == 9) {
                flowList.flowName = "11G";
            }
            mEmptyData.add(flowList);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_flow_iv_contacts:
                // The contact picker is run by the host activity; its result comes back through
                // setPhoneText or setPhone4Change.
                activity.selectContact();
                break;
            case R.id.fragment_flow_tv_allmoney:
                toPay();
                break;
        }
    }

    /**
     * Without a stored user, login is started for a result with RequestCode_Flow, and no order is
     * sent.
     */
    private void toPay() {
        //检查是否登陆
        if (Utils.isFragmentDetch(this)) {
            return;
        }
        userInfo = Utils.getUserInfo(getActivity());
        if (userInfo == null) {
            Activity4Login.getInstance4Result(getActivity(), RequestCode_Flow);
            return;
        }
        Params4RechargeFlow params4RechargeFlow = new Params4RechargeFlow();
        params4RechargeFlow.userName = userInfo.userName;
        params4RechargeFlow.totalSum = price;
        // The receiver number is sent as digits only, with the format spaces removed.
        params4RechargeFlow.receiverMobile = et_phone.getText().toString().trim().replaceAll(" ", "");
        params4RechargeFlow.flowno = flowno;
        params4RechargeFlow.company = "中国" + operator;

        showLoadingDialog();
        manager.rechargeFlow(params4RechargeFlow, new BaseActiDatasListener<Res4Trade>() {
            @Override
            public void onError(Call call, Exception e) {
                if (Utils.isFragmentDetch(Fragment4Flow.this)) {
                    return;
                }
                dismissLoadingDialog();
                showToast("网络超时，请重试");
            }

            @Override
            public void onSucces(Res4Trade responseData) {
                if (Utils.isFragmentDetch(Fragment4Flow.this)) {
                    return;
                }
                dismissLoadingDialog();
                if (responseData.code == 200) {
                    if (null != responseData.orderIdList && !responseData.orderIdList.isEmpty()) {
                        // The bill screen opens only when the reply carries at least one order id;
                        // a 200 reply with no ids only closes the loading dialog.
                        Activity4PayBillNew.getInstance(getActivity(), responseData.orderIdList, price, true, "Z8004");
                    }
                } else {
                    showToast(responseData.desc);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * mAttention is stored before the text is set, so it is in place when the asynchronous lookup
     * builds the operator label. A number shorter than 11 characters resets it to empty.
     */
    public void setPhoneText(String phoneText, String attention) {
        mAttention = attention;
        et_phone.setText(phoneText);
        missFocus();
    }

    /**
     * Sets the field, which runs the watcher, and then calls changeViewShow directly with the
     * given text.
     */
    public void setPhone4Change(CharSequence s) {
        isCallListener = false;
        et_phone.setText(s);
        missFocus();
        changeViewShow(s);
        isCallListener = true;
    }

    /**
     * Moves focus from the phone field to its container and hides the soft keyboard for the
     * field's window.
     */
    public void missFocus() {
        ll_phone.setFocusable(true);
        ll_phone.setFocusableInTouchMode(true);
        ll_phone.requestFocus();
        ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
    }
}
