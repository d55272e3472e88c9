/*
 * Screen for creating a new delivery address or editing an existing one, using the same form and
 * checks in both cases. Callers open it through getInstance or getInstance4Frist, whose extras set
 * the mode, whether the default box is forced on, and whether a result goes back. The region is
 * picked in PopupWindow4ChooseAddr and arrives as a ProvinceSelection event over EventBus, which
 * fills bean4ProviceArrayList; in edit mode initData first seeds that list from the passed
 * address. On save, onClick validates the fields, then addAddress or editAddress turns the region
 * list into request parameters for Mana4Address and, on code 200, posts an event and closes.
 */
package com.valvovel.bonus.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.valvovel.bonus.event.DefaultAddressChangedEvent;
import com.valvovel.bonus.event.AddressAddedEvent;
import com.valvovel.bonus.state.ProvinceSelection;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4DeliverAddress;
import com.valvovel.bonus.bean.Bean4Provice;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.Mana4Address;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4AddAddress;
import com.valvovel.bonus.utils.GetParamsBuilder;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.PopupWindow4ChooseAddr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新增地址 或编辑地址
 * 除了要给新增和编辑的参数不一样
 * 其他的都一样 可用兼顾
 */

public class Activity4AddAddress extends BaseActivity implements View.OnClickListener {
    //intent 用
    public static final String ISFROMADD = "is_from";
    /**
     * Key for the Bean4DeliverAddress passed in edit mode; onCreate reads it back into
     * mAddressData.
     */
    public static final String ADDRESS_DADA = "Address_data";
    public static final String Flag_Key = "Flag_Key";
    /**
     * Key for the flag that only getInstance4Frist sets; when it is true, onCreate checks and
     * locks the default box.
     */
    public static final String Frist_Empty_Flag = "Frist_Empty_Flag";
    public static final String Data_Key = "Data_Key";
    /**
     * Key telling the screen to send the new address back through setResult after a successful
     * add.
     */
    public static final String ISFROMWRITEORDER = "ISFROMWRITEORDER";
    private static final String TAG = "Activity4AddAddress";

    /**
     * 静态变量
     */
    private static int requestCode4Addr = 90;

    /**
     * 通过intent 的
     */
    private boolean isFromAdd;//是否是新增
    /**
     * Request code used by getInstance when a result is expected; addAddress also passes it as the
     * result code to setResult.
     */
    public static int REQUEST_CODE = 101;

    /**
     * 成员变量
     */
    public Bean4DeliverAddress mAddressData;
    /**
     * Sent as the address id by editAddress. It is set only in initData from the passed address,
     * so it stays 0 in add mode.
     */
    private int mAddressId; //修改地址时用的

    /**
     * 控件
     */
    @Bind(R.id.addaddress_et_name)
    EditText mName;
    @Bind(R.id.addaddress_ll_name)
    LinearLayout addaddressLlName;
    @Bind(R.id.addaddress_et_phone)
    EditText mPhone;
    @Bind(R.id.addaddress_ll_phone)
    LinearLayout addaddressLlPhone;
    /**
     * Filled by initData or addressEvent with the joined region names; the user never types into
     * it.
     */
    @Bind(R.id.addaddress_tv_province)
    TextView mAddress;
    @Bind(R.id.addaddress_ll_city)
    LinearLayout addaddressLlCity;
    @Bind(R.id.addaddress_et_detail)
    EditText mDetailAddress;
    @Bind(R.id.addaddress_ll_detail)
    LinearLayout addaddressLlDetail;
    /**
     * State of the default-address box; on save it becomes isSeleted, 1 or 0.
     */
    @Bind(R.id.editaddress_cb_default)
    CheckBox mCheckBox;

    /**
     * receiverName, phoneNum and detailAddress hold the checked form values that onClick sets and
     * that addAddress and editAddress read, so those two methods depend on onClick having run its
     * checks first.
     */
    private String receiverName;
    private String phoneNum;
    private String detailAddress;
    private Mana4Address mAddressManager;
    private String title = "";
    /**
     * Chosen regions in the order province, city, county, town, where index i is level i. The save
     * methods build parameters only for sizes one to four.
     */
    private ArrayList<Bean4Provice> bean4ProviceArrayList = new ArrayList<>();
    /**
     * Last name text of at most 15 characters; mTextWatcher restores it when the name grows too
     * long.
     */
    private String lastString;
    /**
     * 1 when the default box is checked at save time, otherwise 0. It is sent as isDefault and
     * tested again after an edit succeeds.
     */
    private int isSeleted = 0;
    private boolean isFirstAdd = false;
    private boolean isFromWriteOrder = false;//是否是从填写订单页面过来的 主要用来判断intent是否要传值回去

    /**
     * Only edit mode puts the address in the bundle; in add mode deliveryAddress is ignored. Only
     * the write-order case uses startActivityForResult with REQUEST_CODE, so only that caller
     * receives the result set in addAddress.
     */
    public static void getInstance(Activity activity, boolean isFromAdd, Bean4DeliverAddress deliveryAddress, boolean isFromWriteOrder) {
        Intent intent = new Intent(activity, Activity4AddAddress.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(ISFROMADD, isFromAdd);
        if (!isFromAdd) { //是否传数据过去
            bundle.putSerializable(ADDRESS_DADA, deliveryAddress);
        }

        bundle.putBoolean(ISFROMWRITEORDER, isFromWriteOrder);

        intent.putExtras(bundle);

        //是否需要返回
        if (isFromWriteOrder) {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } else {
            activity.startActivity(intent);
        }
    }

    //默认第一次添加地址显示的
    public static void getInstance4Frist(Context activity) {
        // Opens add mode with Frist_Empty_Flag set, which makes onCreate check and disable the
        // default box. No result is returned, because ISFROMWRITEORDER is absent and reads as
        // false.
        Intent intent = new Intent(activity, Activity4AddAddress.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(ISFROMADD, true);
        bundle.putBoolean(Frist_Empty_Flag, true);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Runs on the main thread because it writes to mAddress. It replaces mAddressData and, when the
     * list is not null, the whole area list with the picker's result. A null list leaves the area
     * list and the shown text as they were. Titles
     * are joined with no separator, so "A", "B", "C" show as "ABC".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addressEvent(ProvinceSelection result) {
        //第一步，得到结果
        if (result.provinces != null) {
            // The list is replaced as a whole, not merged, so levels from an earlier pick do not
            // survive.
            bean4ProviceArrayList = result.provinces;
        }
        // The address is replaced even when provinces is null, and onClick passes this value to
        // the picker the next time it opens.
        mAddressData = result.address;


        // title is reset before joining so that a repeated pick does not append to the previous
        // text. Setting mAddress also fires mTextWatcher.
        if (bean4ProviceArrayList != null) {
            title = "";
            for (Bean4Provice item : bean4ProviceArrayList) {
                title += item.title;
                Log.d("dev", item.title + "  " + item.areaId);
            }
            mAddress.setText(title);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops further ProvinceSelection deliveries to the destroyed screen and
        // drops the bus's reference to it.
        super.onDestroy();
        //第1步，解绑EventBus
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        // Binding must follow setContentView because the views are looked up in that layout, and
        // it must come before any bound field such as mCheckBox is used. EventBus registration
        // follows so that addressEvent can receive picks; onDestroy undoes the registration.
        ButterKnife.bind(this);

        //第0步 注册EVENTBUS
        EventBus.getDefault().register(this);

        //设置actionbar
        actionBarRightTitle.setTextSize(14);
        actionBarRightTitle.setVisibility(View.VISIBLE);
        actionBarRightTitle.setText("保存");
        actionBarRightTitle.setTextColor(getResources().getColor(R.color.color_red));
        // Clicks on the save label go to onClick, the same handler that serves the region row, and
        // are told apart there by view id.
        actionBarRightTitle.setOnClickListener(this);
        mAddressManager = ManagerFactory.getInstance().getManager(Mana4Address.class);
        // A missing ISFROMADD means add mode; the other two flags default to false when absent.
        isFromAdd = getIntent().getBooleanExtra(ISFROMADD, true);
        isFirstAdd = getIntent().getBooleanExtra(Frist_Empty_Flag, false);
        isFromWriteOrder = getIntent().getBooleanExtra(ISFROMWRITEORDER, false);
        if (isFirstAdd) {
            // For a first address the box is checked and disabled, so isSeleted will be 1 on save.
            mCheckBox.setChecked(true);
            mCheckBox.setEnabled(false);
        }
        if (isFromAdd) {
            actionBarTitle.setText("新增收货地址");
        } else {
            actionBarTitle.setText("编辑收货地址");
        }
        // Null in add mode, because getInstance stores it only when editing and getInstance4Frist
        // never stores it. It is still passed to the picker in either case.
        mAddressData = (Bean4DeliverAddress) getIntent().getSerializableExtra(ADDRESS_DADA);
        addaddressLlCity.setOnClickListener(this);
        // The same watcher is attached to all four text views, but it limits only the name, so the
        // name check runs whenever any of them changes.
        mName.addTextChangedListener(mTextWatcher);
        //输入监听事件
        mPhone.addTextChangedListener(mTextWatcher);
        //添加输入手机号的文本监视，防止输入错误
        Utils.addTextChangedPhoneListener(mPhone);
        mAddress.addTextChangedListener(mTextWatcher);
        mDetailAddress.addTextChangedListener(mTextWatcher);
        // initData runs after the views are bound and the watchers attached, so filling the name
        // in edit mode also records lastString.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is reported in add and edit modes; onPause closes it.
        MyMobclickAgent.onPageStartT(this,"新增收货地址");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyMobclickAgent.onPageEndT(this,"新增收货地址");
    }
    //限制收货人最多输入15个字符
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // When the name goes past 15 characters, the previous text is put back and the cursor
            // is moved to the end. Example: a 15-character name plus one more typed character
            // shows the toast and returns to the 15 characters. That setText runs this method
            // again, which now takes the else branch.
            if (mName.getText().length() > 15) {
                showToast("收货人信息最多输入15个字符");
                mName.setText(lastString);
                mName.setSelection(mName.length());
            } else {
                // Records the accepted text for the next rollback.
                lastString = mName.getText().toString();
            }

        }
    };

    /**
     * Runs in edit mode only. It fills the form from mAddressData and rebuilds
     * bean4ProviceArrayList with one entry per level whose id is not "0", giving each entry its
     * parent id as superior. Example: provinceId "11", cityId "1101", countyId "0" and townId "0"
     * give two entries, with the city's superior set to 11. Ids go through Integer.parseInt, so a
     * non-numeric id throws NumberFormatException.
     */
    private void initData() {
        if (!isFromAdd) {//判断 添加地址 还是编辑地址
            if (mAddressData != null) {
                mName.setText(mAddressData.receiverName);
                mPhone.setText(mAddressData.mobile);
                mAddressId = mAddressData.id;
                // The shown region text is set only when a province exists, and it joins all four
                // names with no separator.
                if (!mAddressData.provinceId.equals("0")) {
                    mAddress.setText(mAddressData.provinceName + mAddressData.cityName + mAddressData.countyName + mAddressData.townName);
                    //省
                    Bean4Provice bean4Provice = new Bean4Provice();
                    bean4Provice.title = mAddressData.provinceName;
                    bean4Provice.superior = 0;
                    bean4Provice.areaId = Integer.parseInt(mAddressData.provinceId);
                    bean4ProviceArrayList.add(bean4Provice);
                }
                //市
                if (!mAddressData.cityId.equals("0")) {
                    // The city's superior is parsed from provinceId whatever that value is,
                    // including "0".
                    Bean4Provice bean4Provice = new Bean4Provice();
                    bean4Provice.title = mAddressData.cityName;
                    bean4Provice.superior = Integer.parseInt(mAddressData.provinceId);
                    bean4Provice.areaId = Integer.parseInt(mAddressData.cityId);
                    bean4ProviceArrayList.add(bean4Provice);
                }
                //区
                if (!mAddressData.countyId.equals("0")) {
                    Bean4Provice bean4Provice = new Bean4Provice();
                    bean4Provice.title = mAddressData.countyName;
                    bean4Provice.superior = Integer.parseInt(mAddressData.cityId);
                    bean4Provice.areaId = Integer.parseInt(mAddressData.countyId);
                    bean4ProviceArrayList.add(bean4Provice);
                }
                //街道
                if (!mAddressData.townId.equals("0")) {
                    Bean4Provice bean4Provice = new Bean4Provice();
                    bean4Provice.title = mAddressData.townName;
                    bean4Provice.superior = Integer.parseInt(mAddressData.countyId);
                    bean4Provice.areaId = Integer.parseInt(mAddressData.townId);
                    bean4ProviceArrayList.add(bean4Provice);
                }
                for (Bean4Provice item : bean4ProviceArrayList) {
                    Log.d("dev", "编辑收货地址" + item.title + "  " + item.areaId);
                }

                mDetailAddress.setText(mAddressData.address);
                // Only an isDefault of 1 checks the box; any other value leaves it unchecked.
                if (mAddressData.isDefault == 1) {
                    mCheckBox.setChecked(true);
                } else {
                    mCheckBox.setChecked(false);
                }


            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addaddress_ll_city:
                // Opens the region picker with the current address; the user's choice comes back
                // through addressEvent.
                PopupWindow4ChooseAddr.getInstance(mContext, mAddressData, false, false);
                break;
            // The checks run in the order phone, name present, detail present, name length, detail
            // length. The first failure shows a toast and returns before any request is sent.
            case R.id.tv_actionbar_right_title://保存
                //检查手机号
                phoneNum = mPhone.getText().toString().trim().replaceAll("-", "");
                //检查 是否正确
                phoneNum = Utils.dealPhoneNum(phoneNum);

                //判空
                if (TextUtils.isEmpty(phoneNum)) {
                    // Reached when Utils.dealPhoneNum returns empty for the text with hyphens and
                    // surrounding spaces removed.
                    Utils.showToast(this, "请输入正确的手机号");
                    return;
                }
                //检查收货人是否为空
                receiverName = mName.getText().toString().trim();
                // The name is trimmed before the empty check, so a name made only of spaces fails.
                if (TextUtils.isEmpty(receiverName)) {
                    Utils.showToast(this, "请输入正确的收货人");
                    return;
                }


                //3。检查详细地址是否为空
                detailAddress = mDetailAddress.getText().toString().trim();
                if (TextUtils.isEmpty(detailAddress)) {
                    Utils.showToast(this, "请输入正确的详细地址");
                    return;
                }
                // This length is measured on the untrimmed text; mTextWatcher normally keeps it at
                // 15 or fewer.
                if (mName.getText().toString() != null && mName.getText().toString().length() > 15) {
                    Utils.showToast(this, "收货人信息最多输入15个字符");
                    return;
                }

                //详细地址不能输入的太短 也不能输得太长
                if (detailAddress.length() < 6 || detailAddress.length() > 40) {
                    // The length counts trimmed characters, so "abcde" (5) fails and any length
                    // from six to forty passes.
                    Utils.showToast(this, "详细地址请输入6-40个字符");
                    return;
                }
                //4。检查选择 是否是默认地址
                if (mCheckBox.isChecked()) {
                    isSeleted = 1;
                } else {
                    isSeleted = 0;
                }

                // The mode read in onCreate picks the request; both methods read the fields set
                // above.
                if (isFromAdd) {
                    addAddress();
                } else {
                    //编辑地址
                    editAddress();
                }

                break;
        }
    }

    /**
     * Copy of the address being added. It is rebuilt on each addAddress call and returned to the
     * order page with the id the server assigns.
     */
    Bean4DeliverAddress bean4DeliverAddress = new Bean4DeliverAddress();

    //编辑地址
    private void editAddress() {
        // The loading dialog is shown first, so every exit, including the early return for no
        // region, dismisses it.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        // With no region chosen, the method stops with a toast. Sizes one to four each add one
        // more level, from index 0 (province) to index 3 (town). Example: size 3 sends province,
        // city and county and leaves out the town. Every branch sends the same fixed post code and
        // mAddressId as the address id.
        if (bean4ProviceArrayList.size() == 0) {
            dismissLoadingDialog();
            showToast("请选择地区");
            return;
        } else if (bean4ProviceArrayList.size() == 1) {//选择单独一个0
            params = new GetParamsBuilder().setReceiverName(receiverName).setMobile(phoneNum)
                    .setProvinceId(bean4ProviceArrayList.get(0).areaId)
                    .setProvinceName(bean4ProviceArrayList.get(0).title)
                    .setAddress(detailAddress)
                    .setPostCode("110000").setAddrId(mAddressId + "")
                    .setIsDefault(isSeleted).build();
        } else if (bean4ProviceArrayList.size() == 2) {//选择两个0 1
            params = new GetParamsBuilder().setReceiverName(receiverName).setMobile(phoneNum)
                    .setProvinceId(bean4ProviceArrayList.get(0).areaId)
                    .setProvinceName(bean4ProviceArrayList.get(0).title)
                    .setCityId(bean4ProviceArrayList.get(1).areaId)
                    .setCityName(bean4ProviceArrayList.get(1).title)
                    .setAddress(detailAddress).setPostCode("110000").setAddrId(mAddressId + "")
                    .setIsDefault(isSeleted).build();
        } else if (bean4ProviceArrayList.size() == 3) {//选择三个0 1 2
            params = new GetParamsBuilder().setReceiverName(receiverName).setMobile(phoneNum)
                    .setProvinceId(bean4ProviceArrayList.get(0).areaId)
                    .setProvinceName(bean4ProviceArrayList.get(0).title)
                    .setCityId(bean4ProviceArrayList.get(1).areaId)
                    .setCityName(bean4ProviceArrayList.get(1).title)
                    .setCountyId(bean4ProviceArrayList.get(2).areaId)
                    .setCountyName(bean4ProviceArrayList.get(2).title)
                    .setAddress(detailAddress)
                    .setPostCode("110000").setAddrId(mAddressId + "")
                    .setIsDefault(isSeleted).build();
        } else if (bean4ProviceArrayList.size() == 4) {//选择四个0 1 2 3
            params = new GetParamsBuilder().setReceiverName(receiverName).setMobile(phoneNum)
                    .setProvinceId(bean4ProviceArrayList.get(0).areaId)
                    .setProvinceName(bean4ProviceArrayList.get(0).title)
                    .setCityId(bean4ProviceArrayList.get(1).areaId)
                    .setCityName(bean4ProviceArrayList.get(1).title)
                    .setCountyId(bean4ProviceArrayList.get(2).areaId)
                    .setCountyName(bean4ProviceArrayList.get(2).title)
                    .setTownId(bean4ProviceArrayList.get(3).areaId)
                    .setTownName(bean4ProviceArrayList.get(3).title)
                    .setAddress(detailAddress).setPostCode("110000").setAddrId(mAddressId + "")
                    .setIsDefault(isSeleted).build();
        }


        // Any code other than 200 shows the server's desc; a network error only closes the dialog.
        mAddressManager.updateAddress(params, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
            }

            @Override
            public void onSucces(BaseResponse response) {
                dismissLoadingDialog();

                if (response.code == 200) {
                    // The default-changed event is posted only when the box was checked, after
                    // finish has been requested.
                    finish();
                    if (isSeleted == 1) {
                        EventBus.getDefault().post(new DefaultAddressChangedEvent());
                    }
                    showToast("编辑成功");
                } else {
                    showToast(response.desc);
                }
            }
        });
    }

    //新增地址
    private void addAddress() {
        showLoadingDialog();
        bean4DeliverAddress = new Bean4DeliverAddress();
        Map<String, String> params = new HashMap<>();
        // Uses the same level mapping as editAddress but sends no address id. Each branch also
        // copies the values into bean4DeliverAddress, turning ids into strings, so areaId 11
        // becomes provinceId "11".
        if (bean4ProviceArrayList.size() == 0) {
            dismissLoadingDialog();
            showToast("请选择地区");
            return;
        } else if (bean4ProviceArrayList.size() == 1) {//选择单独一个0
            params = new GetParamsBuilder().setReceiverName(receiverName).setMobile(phoneNum)
                    .setProvinceId(bean4ProviceArrayList.get(0).areaId)
                    .setProvinceName(bean4ProviceArrayList.get(0).title)
                    .setAddress(detailAddress)
                    .setPostCode("110000")
                    .setIsDefault(isSeleted).build();
            bean4DeliverAddress.receiverName = receiverName;
            bean4DeliverAddress.mobile = phoneNum;
            bean4DeliverAddress.provinceName = bean4ProviceArrayList.get(0).title;
            bean4DeliverAddress.provinceId = bean4ProviceArrayList.get(0).areaId + "";
            bean4DeliverAddress.address = detailAddress;
            bean4DeliverAddress.postCode = "110000";
            bean4DeliverAddress.isDefault = isSeleted;
        } else if (bean4ProviceArrayList.size() == 2) {//选择两个0 1
            params = new GetParamsBuilder().setReceiverName(receiverName).setMobile(phoneNum)
                    .setProvinceId(bean4ProviceArrayList.get(0).areaId)
                    .setProvinceName(bean4ProviceArrayList.get(0).title)
                    .setCityId(bean4ProviceArrayList.get(1).areaId)
                    .setCityName(bean4ProviceArrayList.get(1).title)
                    .setAddress(detailAddress).setPostCode("110000")
                    .setIsDefault(isSeleted).build();
            bean4DeliverAddress.receiverName = receiverName;
            bean4DeliverAddress.mobile = phoneNum;
            bean4DeliverAddress.provinceName = bean4ProviceArrayList.get(0).title;
            bean4DeliverAddress.provinceId = bean4ProviceArrayList.get(0).areaId + "";
            bean4DeliverAddress.cityName = bean4ProviceArrayList.get(1).title;
            bean4DeliverAddress.cityId = bean4ProviceArrayList.get(1).areaId + "";
            bean4DeliverAddress.address = detailAddress;
            bean4DeliverAddress.postCode = "110000";
            bean4DeliverAddress.isDefault = isSeleted;
        } else if (bean4ProviceArrayList.size() == 3) {//选择三个0 1 2
            params = new GetParamsBuilder().setReceiverName(receiverName).setMobile(phoneNum)
                    .setProvinceId(bean4ProviceArrayList.get(0).areaId)
                    .setProvinceName(bean4ProviceArrayList.get(0).title)
                    .setCityId(bean4ProviceArrayList.get(1).areaId)
                    .setCityName(bean4ProviceArrayList.get(1).title)
                    .setCountyId(bean4ProviceArrayList.get(2).areaId)
                    .setCountyName(bean4ProviceArrayList.get(2).title)
                    .setAddress(detailAddress)
                    .setPostCode("110000")
                    .setIsDefault(isSeleted).build();

            bean4DeliverAddress.receiverName = receiverName;
            bean4DeliverAddress.mobile = phoneNum;
            bean4DeliverAddress.provinceName = bean4ProviceArrayList.get(0).title;
            bean4DeliverAddress.provinceId = bean4ProviceArrayList.get(0).areaId + "";
            bean4DeliverAddress.cityName = bean4ProviceArrayList.get(1).title;
            bean4DeliverAddress.cityId = bean4ProviceArrayList.get(1).areaId + "";
            bean4DeliverAddress.countyName = bean4ProviceArrayList.get(2).title;
            bean4DeliverAddress.countyId = bean4ProviceArrayList.get(2).areaId + "";
            bean4DeliverAddress.address = detailAddress;
            bean4DeliverAddress.postCode = "110000";
            bean4DeliverAddress.isDefault = isSeleted;
        } else if (bean4ProviceArrayList.size() == 4) {//选择四个0 1 2 3
            params = new GetParamsBuilder().setReceiverName(receiverName).setMobile(phoneNum)
                    .setProvinceId(bean4ProviceArrayList.get(0).areaId)
                    .setProvinceName(bean4ProviceArrayList.get(0).title)
                    .setCityId(bean4ProviceArrayList.get(1).areaId)
                    .setCityName(bean4ProviceArrayList.get(1).title)
                    .setCountyId(bean4ProviceArrayList.get(2).areaId)
                    .setCountyName(bean4ProviceArrayList.get(2).title)
                    .setTownId(bean4ProviceArrayList.get(3).areaId)
                    .setTownName(bean4ProviceArrayList.get(3).title)
                    .setAddress(detailAddress).setPostCode("110000")
                    .setIsDefault(isSeleted).build();

            bean4DeliverAddress.receiverName = receiverName;
            bean4DeliverAddress.mobile = phoneNum;
            bean4DeliverAddress.provinceName = bean4ProviceArrayList.get(0).title;
            bean4DeliverAddress.provinceId = bean4ProviceArrayList.get(0).areaId + "";
            bean4DeliverAddress.cityName = bean4ProviceArrayList.get(1).title;
            bean4DeliverAddress.cityId = bean4ProviceArrayList.get(1).areaId + "";
            bean4DeliverAddress.countyName = bean4ProviceArrayList.get(2).title;
            bean4DeliverAddress.countyId = bean4ProviceArrayList.get(2).areaId + "";
            bean4DeliverAddress.townName = bean4ProviceArrayList.get(3).title;
            bean4DeliverAddress.townId = bean4ProviceArrayList.get(3).areaId + "";
            bean4DeliverAddress.address = detailAddress;
            bean4DeliverAddress.postCode = "110000";
            bean4DeliverAddress.isDefault = isSeleted;
        }

        // Only a 200 response does anything beyond closing the dialog; other codes and errors
        // leave the form open with no message.
        mAddressManager.addAddress(params, new BaseActiDatasListener<Res4AddAddress>() {

            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
            }

            @Override
            public void onSucces(Res4AddAddress response) {
                dismissLoadingDialog();
                Log.d(TAG, "onSucces() called with: var1 = [" + response + "]");
                if (response.code == 200) {
                    if (isFromWriteOrder) {//是否需要返回给填写订单页面


                        // The new id comes from the response and is parsed to an int. setResult
                        // has to run before finish for the caller's onActivityResult to receive
                        // the address under the key "address".
                        bean4DeliverAddress.id = Integer.parseInt(response.addressId);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("address", bean4DeliverAddress);

                        intent.putExtras(bundle);

                        setResult(REQUEST_CODE, intent);
                    }
                    // Posted whether or not a result was returned to the order page.
                    EventBus.getDefault().post(new AddressAddedEvent());
                    finish();
                    showToast("添加成功");
                }
            }
        });
    }
}
