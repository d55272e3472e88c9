/*
 * Shows the user's saved shipping addresses and lets them set a default, edit, delete or add one;
 * the list is reloaded from the address manager each time the screen resumes. The two launch
 * helpers choose the mode. One passes an address id and returns the tapped address to the caller.
 * The other sets the ISFROMME extra, so tapping a row does nothing. mDatas backs the adapter and
 * is shared by the load, set-default and delete callbacks, which change it in place and then
 * notify the adapter. LoadViewHelper switches the wrapper view between loading, error, empty and
 * content states.
 */
package com.valvovel.bonus.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.state.AddressClearedEvent;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.adapter.listview.CommonAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4DeliverAddress;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.Mana4Address;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4AddressList;
import com.valvovel.bonus.utils.GetParamsBuilder;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.logger.Logger;
import com.valvovel.bonus.views.LoadViewHelper;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class Activity4ShippingAddress extends BaseActivity implements View.OnClickListener {

    /**
     * Wraps view4Parent to show the loading, error and empty overlays; it is created in initView
     * during onCreate, so it already exists when onResume calls initData.
     */
    private LoadViewHelper helper;
    private View view4Parent;

    private ListView mListview;
    /**
     * Handed to the adapter by reference, so every update clears and refills this same list rather
     * than replacing it.
     */
    private List<Bean4DeliverAddress> mDatas = new ArrayList<>();
    private List<Bean4DeliverAddress> tempDatas = new ArrayList<>();

    private CommonAdapter<Bean4DeliverAddress> mAdapter;
    private final static String TAG = "Acti4ShippingAddress";

    /**
     * Fetched in initData, so it is set before any rows exist; the set-default and delete click
     * handlers on those rows rely on this.
     */
    private Mana4Address mAddressShipping;
    /**
     * Stays -1 when the address id extra is absent, as with the launch helper that takes no id.
     */
    private int mAddressId = -1;
    private static final String ISFROMME = "ISFROMME";
    private boolean isFromMe = false;
    private static final String ADDRESS_ID = "address_id";
    /**
     * Used as the request code in both launch helpers and also as the result code passed to
     * setResult when an address is picked.
     */
    public static int REQUEST_CODE = 0X65;

    /**
     * 选择收货地址，点击条目后返回所选地址
     *  @param context
     * @param addressId 地址的ID
     */
    public static void getInstance(Activity context, int addressId) {
        // Picking mode: ISFROMME is false, so tapping a valid row finishes this screen and returns
        // that address to the caller's onActivityResult.
        Intent it = new Intent(context, Activity4ShippingAddress.class);
        it.putExtra(ADDRESS_ID, addressId);
        it.putExtra(ISFROMME, false);
        context.startActivityForResult(it, REQUEST_CODE);
    }

    /**
     * 从我的模块进入
     *  @param context
     */
    public static void getInstance(Activity context) {
        // Management mode: no address id is sent, and the item click listener returns early, so
        // rows can be edited but not picked.
        Intent it = new Intent(context, Activity4ShippingAddress.class);
        it.putExtra(ISFROMME, true);
        context.startActivityForResult(it, REQUEST_CODE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        // The layout must be set before initView looks up the list and wrapper views.
        setContentView(R.layout.activity_shippingaddress_existing);
        actionBarTitle.setText("收货地址管理");
        actionBarRightTitle.setText("新增收货地址");
        actionBarRightTitle.setVisibility(View.VISIBLE);
        actionBarRightTitle.setTextSize(14);
        actionBarRightTitle.setTextColor(getResources().getColor(R.color.color_333));
        actionBarRightTitle.setOnClickListener(this);
        // Missing extras fall back to -1 and false, so a plain launch behaves like picking mode.
        mAddressId = getIntent().getIntExtra(ADDRESS_ID, -1);
        isFromMe = getIntent().getBooleanExtra(ISFROMME, false);
        initView();
    }

    @Override
    protected void onResume() {
        LogF.d(TAG, "onPageStartT() called with: ");
        super.onResume();
        // Loading here instead of in onCreate refreshes the list when the user comes back from the
        // add or edit screen, which is started without waiting for a result.
        initData();
        MyMobclickAgent.onPageStartT(this, "收货地址管理");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyMobclickAgent.onPageEndT(this, "收货地址管理");
    }

    /**
     * Shows the loading overlay, then asks the address manager for the list. A network error or a
     * response code other than 200 shows an error view whose click calls initData again. A success
     * either refills mDatas or shows the empty view.
     */
    private void initData() {
        helper.showLoading("加载中");
        Logger.d(TAG, "initData() called with: ");
        mAddressShipping = ManagerFactory.getInstance().getManager(Mana4Address.class);
        // 获取收货地址
        mAddressShipping.getAddressListAlt(new BaseActiDatasListener<Res4AddressList>
                () {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d("flog", "-----------var2var2var2----------------->" + e.getMessage());
                helper.showError4Address(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
            }


            @Override
            public void onSucces(Res4AddressList bean) {
                Log.d(TAG, "onSucces() called with: bean = [" + bean.toString() + "]");
                if (bean.code == 200) {
                    LogF.d("flog", "---------beanbeanbean------------------->" + bean.toString());
                    List<Bean4DeliverAddress> addressInfoList = bean.addressInfoList;
                    // A null or empty list still clears old rows before the empty view appears, so
                    // no stale addresses remain after the last one is removed on the server.
                    if (addressInfoList == null || addressInfoList.size() < 1) {
                        mDatas.clear();
                        mAdapter.notifyDataSetChanged();
                        showEmptyView();
                    } else {
                        mDatas.clear();
                        mDatas.addAll(addressInfoList);
                        // The overlay is removed before the adapter is notified, so the refreshed
                        // rows become visible.
                        helper.restore();
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    helper.showError4Address(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initData();
                        }
                    });
                }
            }
        });
    }

    private void initView() {
        view4Parent = getView(R.id.ll_wraper);
        mListview = (ListView) findViewById(R.id.shippaddress_existing_lv_result);
        helper = new LoadViewHelper(view4Parent);
        mAdapter = new CommonAdapter<Bean4DeliverAddress>(this, mDatas, R.layout
                .item_shippingaddress_adapter) {
            @Override
            public void convert(ViewHolder holder, final Bean4DeliverAddress bean4AddressList) {
                holder.setText(R.id.shippaddress_adapter_tv_name, bean4AddressList.receiverName);
                holder.setText(R.id.shippaddress_adapter_tv_phone, bean4AddressList.mobile);
                // State 0 means the region data is current. The address line joins province, city,
                // county and town with spaces, turning empty parts into "". For example, province
                // A, city B, county C, no town and street D give "A B C  D". Any other state shows
                // a red notice asking the user to edit the address again.
                if (bean4AddressList.state == 0) {
                    holder.setTextColor(R.id.shippaddress_adapter_tv_address,
                            getResources().getColor(R.color.fonts_light));
                    holder.setText(R.id.shippaddress_adapter_tv_address, (TextUtils.isEmpty
                            (bean4AddressList.provinceName) ? "" : bean4AddressList.provinceName) +
                            " "
                            + (TextUtils.isEmpty(bean4AddressList.cityName) ? "" : bean4AddressList
                            .cityName) + " "
                            + (TextUtils.isEmpty(bean4AddressList.countyName) ? "" :
                            bean4AddressList.countyName) + " "
                            + (TextUtils.isEmpty(bean4AddressList.townName) ? "" :
                            bean4AddressList.townName) + " "
                            + bean4AddressList.address);
                } else {
                    holder.setTextColor(R.id.shippaddress_adapter_tv_address,
                            getResources().getColor(R.color.color_red));
                    holder.setText(R.id.shippaddress_adapter_tv_address, "地区数据更新，需要重新编辑");
                }
                // These views are set on every bind because list rows are recycled; the edit bar
                // is always shown and the two selection indicators always hidden.
                holder.setVisible(R.id.rl_edit_item, true);
                ImageView imageView = holder.getView(R.id.iv_setdefault_hint);
                holder.setVisible(R.id.iv_select_setdefault_hint, false);
                holder.setVisible(R.id.tv_select_setdefault, false);
                // Only isDefault 1 marks the row as default with a selected icon; every other
                // value shows the "set as default" label.
                if (bean4AddressList.isDefault == 1) {
                    imageView.setSelected(true);
                    holder.setText(R.id.tv_setdefault, "默认地址");
                } else {
                    imageView.setSelected(false);
                    holder.setText(R.id.tv_setdefault, "设为默认");
                }
                holder.setOnClickListener(R.id.shippaddress_adapter_tv_setdefault, new View
                        .OnClickListener
                        () {
                    @Override
                    public void onClick(View v) {
                        // Rows in state 1 must be re-edited first, so setting them as default is
                        // refused with the same notice shown in the row.
                        if (bean4AddressList.state == 1) {
                            showToast("地区数据更新，需要重新编辑");
                            return;
                        }
                        // A row that is already default sends no request at all.
                        if (bean4AddressList.isDefault == 0) {
                            Map<String, String> reqParams = new GetParamsBuilder().setId
                                    (bean4AddressList.id).build();
                            mAddressShipping.setDefaultAddress2(reqParams, new
                                    BaseActiDatasListener<BaseResponse>() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    showToast("网络异常");
                                }

                                @Override
                                public void onSucces(BaseResponse response) {
                                    if (response.code == 200) {
                                        // On success the flag is cleared on every loaded row and
                                        // set on this one, so exactly one row shows as default
                                        // without reloading the list.
                                        for (int i = 0; i < mDatas.size(); i++) {
                                            mDatas.get(i).isDefault = 0;
                                        }
                                        bean4AddressList.isDefault = 1;
                                        mAdapter.notifyDataSetChanged();
                                        showToast("设置成功");
                                    } else {
                                        showToast("设置失败");
                                    }
                                }
                            });
                        }
                    }
                });
                // 编辑
                holder.setOnClickListener(R.id.shippaddress_adapter_tv_edit, new View
                        .OnClickListener
                        () {
                    @Override
                    public void onClick(View v) {
                        // Opens the edit screen with this row's bean; the updated list is fetched
                        // again in onResume after the user returns.
                        Activity4AddAddress.getInstance(Activity4ShippingAddress.this, false,
                                bean4AddressList, false);
                    }
                });
                // 删除
                holder.setOnClickListener(R.id.shippaddress_adapter_tv_delete, new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder
                                (Activity4ShippingAddress.this);
                        builder.setTitle("确定要删除该地址？");
                        builder.setStr_cancel("取消");
                        builder.setSureButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The numeric id is converted to a string and sent as the address
                                // id parameter of the delete request.
                                Map<String, String> deleteAddressMap = new
                                        GetParamsBuilder().setAddrId
                                        (bean4AddressList.id + "").build();
                                mAddressShipping.deleteAddress(deleteAddressMap, new
                                        BaseActiDatasListener<BaseResponse>() {
                                            @Override
                                            public void onError(Call call, Exception e) {
                                                showToast("删除失败~");
                                            }

                                            @Override
                                            public void onSucces(BaseResponse response) {
                                                LogF.d("flag", "---mAddressShipping-------->" +
                                                        response
                                                                .toString());
                                                if (response.code == 200) {
                                                    // The bean captured when this row was bound is
                                                    // removed, not the one at a position, so the right
                                                    // entry goes even if rows have shifted since then.
                                                    mDatas.remove(bean4AddressList);
                                                    showToast("删除成功");
                                                    mAdapter.notifyDataSetChanged();
                                                    // Once the last address is gone, the empty view
                                                    // appears and AddressClearedEvent is posted on the
                                                    // default EventBus for any subscribers elsewhere.
                                                    if (mDatas.size() == 0) {
                                                        showEmptyView();
                                                        EventBus.getDefault().post(new AddressClearedEvent());
                                                    }
                                                } else {
                                                    LogF.d("flag", "---mAddressShipping-------->"
                                                            + "删除失败");
                                                    showToast("删除失败！");
                                                }
                                            }
                                        });
                            }
                        });
                        // The delete request is sent only from the confirm button's listener.
                        builder.create().show();
                    }
                });
            }
        };
        mListview.setAdapter(mAdapter);
        actionBarLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onback();
            }
        });
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In management mode, item taps are ignored.
                if (isFromMe) {
                    return;
                }
                Bean4DeliverAddress bean4AddressList = mDatas.get(position);
                // Addresses whose region data needs re-editing cannot be picked.
                if (bean4AddressList.state == 1) {
                    showToast("地区数据更新，需要重新编辑");
                    return;
                }
                LogF.d("ffffffffff", "---addressaddressaddress------------->" + bean4AddressList
                        .toString());
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The address travels as a Serializable under the key "address", and the caller
                // must read it with that same key.
                bundle.putSerializable("address", bean4AddressList);
                intent.putExtras(bundle);
                // The result code is REQUEST_CODE, not RESULT_OK, so a caller checking the result
                // code must compare it against REQUEST_CODE.
                setResult(REQUEST_CODE, intent);
                finish();
            }
        });
    }

    private void onback() {
        finish();
    }


    /**
     * The empty state's click opens the first-address variant of the add screen instead of the
     * usual add entry used by the action bar.
     */
    private void showEmptyView() {
        helper.showEmpty4Address(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity4AddAddress.getInstance4Frist(Activity4ShippingAddress.this);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_actionbar_right_title:
                // The cap is checked against the loaded list. With 19 addresses the add screen
                // opens; with 20 or more, only a toast is shown.
                if (mDatas.size() >= 20) {
                    showToast("您的地址列表已达上限，请删除无效地址后添加");
                } else {
                    Activity4AddAddress.getInstance(Activity4ShippingAddress.this, true, null, false);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key finishes the screen through onback, and the method returns false for
            // every key.
            case KeyEvent.KEYCODE_BACK:// 回退键
                onback();
                break;
        }
        return false;
    }
}
