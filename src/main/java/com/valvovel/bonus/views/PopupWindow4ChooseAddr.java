/*
 * Lets the user pick a delivery address in one of two ways: from a server-loaded list of saved
 * addresses, or by drilling through province, city, county and street with AddressSelector, which
 * fetches each level through getAddress. initView reads the intent extras, builds both views and
 * puts one of them into frameLayout. In list mode, tv_select switches to the picker and the back
 * icon switches back. Either choice is broadcast as a ProvinceSelection on the default EventBus,
 * and the activity then finishes. mData, adapter and root are shared between the server callbacks,
 * the row handler and the view switching.
 */
package com.valvovel.bonus.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;
import chihane.jdaddressselector.AddressSelector;
import chihane.jdaddressselector.OnAddressSelectedListener;

import com.valvovel.bonus.R;
import com.valvovel.bonus.state.ProvinceSelection;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.adapter.listview.CommonAdapter;
import com.valvovel.bonus.bean.Bean4DeliverAddress;
import com.valvovel.bonus.bean.Bean4Provice;
import com.valvovel.bonus.bean.params.Params4GetAddress;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.Mana4Address;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4AddressList;
import com.valvovel.bonus.response.Res4GetAddress;
import com.valvovel.bonus.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity shown as a popup with two modes, chosen by the AddressFLAG extra: a list of saved
 * addresses (root), or the four-level region picker built on AddressSelector. Only one of them sits in
 * frameLayout at a time.
 */
public class PopupWindow4ChooseAddr extends Activity {
    /**
     * Intent extra keys: FLAG carries isFromProduct and AddressFLAG carries isShowAddressList,
     * while the address itself travels under the literal key Data_Key.
     */
    public static final String FLAG="Flag";
    public static final String AddressFLAG = "AddressFLAG";
    public static final String AddressListFLAG = "AddressListFLAG";

    /**
     * Both flags are overwritten from the intent in initView, so these initial values only hold
     * until onCreate runs.
     */
    public boolean isFromProduct=false;
    public boolean isShowAddressList=false;

    @Bind(R.id.view_finish)
    View viewFinish;
    @Bind(R.id.frameLayout)
    FrameLayout frameLayout;
    @Bind(R.id.iv_address_back)
    ImageView ivAddressBack;
    /**
     * Starts the activity rather than returning an instance. mAddressData may be null, in which
     * case the picker opens with no preselection and the list marks no entry.
     */
    public static void getInstance(Context context, Bean4DeliverAddress mAddressData, boolean isShowAddressList,boolean isFromProduct){
        Intent intent = new Intent(context, PopupWindow4ChooseAddr.class);
        intent.putExtra(FLAG, isFromProduct);
        intent.putExtra("Data_Key", mAddressData);
        intent.putExtra(AddressFLAG, isShowAddressList);

        context.startActivity(intent);
    }

    /**
     * Holds the address passed in the intent, and is replaced by a fresh object when the region
     * picker completes.
     */
    public Bean4DeliverAddress mAddressData;

    private Mana4Address addressMana;

    /**
     * Inflated list-mode layout, kept so the back icon can put it back after the picker has
     * replaced it.
     */
    public LinearLayout root;
    @Bind(R.id.rl_address_title)
    RelativeLayout rlAddressTitle;
    @Bind(R.id.iv_x)
    ImageView ivX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popwin_add_addr_layout);
        // Binding must follow setContentView so the bound ids resolve. It must also precede
        // initView, which uses frameLayout and rlAddressTitle.
        ButterKnife.bind(this);
        com.jaeger.library.StatusBarUtil.setDarkMode(this);
        com.jaeger.library.StatusBarUtil.setTransparentForImageView(this, null);
        initView();

        // isShowAddressList is only read from the intent inside initView, so this check sees the
        // caller's value only because it runs afterwards. In list mode the back icon starts hidden
        // and the saved addresses are requested.
        if (isShowAddressList) {
            ivAddressBack.setVisibility(View.GONE);
            queryAddressData();
        }else {
            ivAddressBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Backing list for adapter: queryAddressData appends to it, and the row click handler rewrites
     * every isSelected flag in it.
     */
    public List<Bean4DeliverAddress> mData = new ArrayList<>();
    CommonAdapter<Bean4DeliverAddress> adapter;
    public ListView lv;
    public TextView tv_select;

    /**
     * Requests the saved addresses. On code 200 it appends them to mData and marks the first entry
     * whose id equals mAddressData.id; for example, with ids 5, 8, 8 and an incoming id of 8, only
     * index 1 is marked and the method returns after refreshing. Other codes show response.desc,
     * and a failed call shows a retry toast. adapter is created in initView, which onCreate calls
     * first.
     */
    public void queryAddressData() {
        Mana4Address addressMana = ManagerFactory.getInstance().getManager(Mana4Address.class);
        addressMana.getAddressListAlt(new BaseActiDatasListener<Res4AddressList>() {
            @Override
            public void onError(Call call, Exception e) {
                Utils.showToast(PopupWindow4ChooseAddr.this, "网络超时，请重试");
            }

            @Override
            public void onSucces(Res4AddressList response) {
                if (response.code == 200) {
                    mData.addAll(response.addressInfoList);

                    Bean4DeliverAddress defaultData = new Bean4DeliverAddress();
                    // The null check on mAddressData sits in the loop condition, so with no
                    // incoming address no entry is marked and the refresh below still runs.
                    for (int i = 0; mAddressData != null && i < mData.size(); i++) {
                        Log.d("ChooseAddr", i + "  " + mData.get(i).id + "   " + mAddressData.id);
                        if (mData.get(i).id == mAddressData.id) {
                            mData.get(i).isSelected = true;
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Utils.showToast(PopupWindow4ChooseAddr.this, response.desc);
                }
            }
        });
    }

    /**
     * Reads the extras, builds the region picker and the saved-address list, then mounts one of
     * them depending on isShowAddressList. addressMana is assigned here because getAddress,
     * reached through the picker's provider, uses it.
     */
    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
        root = (LinearLayout) mInflater.inflate(R.layout.activity4addresslist, frameLayout, false);

        isFromProduct = getIntent().getBooleanExtra(FLAG, false);
        isShowAddressList = getIntent().getBooleanExtra(AddressFLAG, false);
        if (isFromProduct) {
            rlAddressTitle.setVisibility(View.VISIBLE);
        } else rlAddressTitle.setVisibility(View.GONE);
        addressMana = ManagerFactory.getInstance().getManager(Mana4Address.class);
        mAddressData = (Bean4DeliverAddress) this.getIntent().getSerializableExtra("Data_Key");
        final AddressSelector selector = new AddressSelector(this);
        selector.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(Province province, City city, County county, Street street) {
                // Each pick builds a new address whose four ids default to the string 0. Each
                // non-null level overwrites its id and name and appends a Bean4Provice whose
                // superior is the parent level's id, or 0 for a province. Example: picking
                // province 11 and city 1101 with no county or street gives ids 11, 1101, 0, 0 and
                // a two-entry list.
                mAddressData = new Bean4DeliverAddress();
                ArrayList<Bean4Provice> data = new ArrayList<>();
                mAddressData.provinceId = "0";
                mAddressData.cityId = "0";
                mAddressData.countyId = "0";
                mAddressData.townId = "0";
                if (province != null) {
                    Bean4Provice bean4Provice = new Bean4Provice();
                    bean4Provice.title = province.name;
                    bean4Provice.superior = 0;
                    bean4Provice.areaId = province.id;
                    data.add(bean4Provice);
                    mAddressData.provinceId = province.id + "";
                    mAddressData.provinceName = province.name;
                }
                if (city != null) {
                    Bean4Provice bean4Provice = new Bean4Provice();
                    bean4Provice.title = city.name;
                    bean4Provice.superior = province.id;
                    bean4Provice.areaId = city.id;
                    data.add(bean4Provice);
                    mAddressData.cityId = city.id + "";
                    mAddressData.cityName = city.name;
                }
                if (county != null) {
                    Bean4Provice bean4Provice = new Bean4Provice();
                    bean4Provice.title = county.name;
                    bean4Provice.superior = city.id;
                    bean4Provice.areaId = county.id;
                    data.add(bean4Provice);
                    mAddressData.countyId = county.id + "";
                    mAddressData.countyName = county.name;
                }
                if (street != null) {
                    Bean4Provice bean4Provice = new Bean4Provice();
                    bean4Provice.title = street.name;
                    bean4Provice.superior = county.id;
                    bean4Provice.areaId = street.id;
                    data.add(bean4Provice);
                    mAddressData.townId = street.id + "";
                    mAddressData.townName = street.name;
                }
                // The first ProvinceSelection argument is false for picker results and true for
                // list picks; the second is true only when isFromProduct is false.
                if(!isFromProduct) EventBus.getDefault().post(new ProvinceSelection(false, true, mAddressData, data));
                else
                    EventBus.getDefault().post(new ProvinceSelection(false, false, mAddressData, data));
                finish();
            }
        });

        // Preselection is only applied in picker mode. The four stored ids must parse as integers,
        // and an address built by the listener above qualifies because it uses 0 for missing
        // levels.
        if (mAddressData != null  && !isShowAddressList){
            selector.setSelectedIds(Integer.parseInt(mAddressData.provinceId), Integer.parseInt(mAddressData.cityId), Integer.parseInt(mAddressData.countyId), Integer.parseInt(mAddressData.townId));
        }

        // Each level is fetched by parent id: provinces use parent 0, and levels 2 to 4 pass the
        // id chosen one level up. The level number tells getAddress which model type to build.
        selector.setAddressProvider(new chihane.jdaddressselector.AddressProvider() {
            @Override
            public void provideProvinces(final chihane.jdaddressselector.AddressProvider.AddressReceiver<Province> callback) {
                getAddress(callback, "0", 1);
            }

            @Override
            public void provideCitiesWith(int provinceId, final chihane.jdaddressselector.AddressProvider.AddressReceiver<City> callback) {
                getAddress(callback, provinceId + "", 2);
            }

            @Override
            public void provideCountiesWith(int cityId, final chihane.jdaddressselector.AddressProvider.AddressReceiver<County> callback) {
                getAddress(callback, cityId + "", 3);
            }

            @Override
            public void provideStreetsWith(int countyId, final chihane.jdaddressselector.AddressProvider.AddressReceiver<Street> callback) {
                getAddress(callback, countyId + "", 4);
            }
        });

        lv = (ListView) root.findViewById(R.id.lv);
        tv_select = (TextView) root.findViewById(R.id.tv_select);
        // 数据加载
        adapter = new CommonAdapter<Bean4DeliverAddress>(this, mData, R.layout.item_address) {

            @Override
            public void convert(ViewHolder holder, final Bean4DeliverAddress bean) {
                ImageView iv_location = (ImageView) holder.getView(R.id.iv_location);
                ImageView iv_yes = (ImageView) holder.getView(R.id.iv_yes);
                TextView tv_location = (TextView) holder.getView(R.id.tv_location);
                LinearLayout ll_root_address = (LinearLayout) holder.getView(R.id.ll_root_address);
                tv_location.setText(bean.provinceName + " "
                        + bean.cityName + " "
                        + bean.countyName + " "
                        + bean.address);
                if (bean.isSelected) {
                    iv_location.setImageDrawable(getResources().getDrawable(R.drawable.location_red));
                    iv_yes.setVisibility(View.VISIBLE);
                    tv_location.setTextColor(getResources().getColor(R.color.color_red));
                } else {
                    iv_location.setImageDrawable(getResources().getDrawable(R.drawable.location));
                    iv_yes.setVisibility(View.GONE);
                    tv_location.setTextColor(getResources().getColor(R.color.color_333));
                }

                // A row tap clears every flag in mData, marks only this entry, posts it with a
                // null area list and closes the activity.
                ll_root_address.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (Bean4DeliverAddress bean : mData) {
                            bean.isSelected = false;
                        }
                        bean.isSelected = true;
                        adapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new ProvinceSelection(true, false, bean, null));
                        finish();
                    }
                });
            }
        };
        lv.setAdapter(adapter);

        // removeAllViews keeps frameLayout to a single child. root was inflated with attachToRoot
        // false, so it enters the hierarchy only through the addView calls here and in
        // onViewClicked.
        frameLayout.removeAllViews();
        if (isShowAddressList) {
            frameLayout.addView(root);
        } else frameLayout.addView(selector.getView());


        // tv_select lives inside root, so this switch to the picker is only reachable in list
        // mode. The back icon is shown so the user can return to the list.
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout.removeAllViews();
                frameLayout.addView(selector.getView());
                ivAddressBack.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fetches the children of the given parent id, converts each Bean4Provice to the selector
     * model named by level by copying areaId and name, and hands the list to the callback. A level
     * outside 1 to 4, a null response or a code other than 200 sends nothing back, and a network
     * error only shows a toast.
     */
    private void getAddress(final chihane.jdaddressselector.AddressProvider.AddressReceiver callback, String provinceId, final int level) {
        Params4GetAddress paramsError4GetAddress = new Params4GetAddress();
        // The parent id goes into the request's suporior field, so this one call serves all four
        // levels.
        paramsError4GetAddress.suporior = provinceId;
        addressMana.getAddressDetail(paramsError4GetAddress, new BaseActiDatasListener<Res4GetAddress>() {
            @Override
            public void onError(Call call, Exception e) {
                Utils.showToast(PopupWindow4ChooseAddr.this, "网络超时，请重试");
            }

            @Override
            public void onSucces(Res4GetAddress response) {
                if (response != null && response.code == 200) {
                    if (level == 1) {
                        List<Province> list = new ArrayList<>();
                        for (Bean4Provice bean : response.data) {
                            Province province = new Province();
                            province.id = bean.areaId;
                            province.name = bean.name;
                            list.add(province);
                        }
                        callback.send(list);
                    } else if (level == 2) {
                        List<City> list = new ArrayList<>();
                        for (Bean4Provice bean : response.data) {
                            City city = new City();
                            city.id = bean.areaId;
                            city.name = bean.name;
                            list.add(city);
                        }
                        callback.send(list);
                    } else if (level == 3) {
                        List<County> countyList = new ArrayList<>();
                        for (Bean4Provice bean : response.data) {
                            County county = new County();
                            county.id = bean.areaId;
                            county.name = bean.name;
                            countyList.add(county);
                        }
                        callback.send(countyList);
                    } else if (level == 4) {
                        List<Street> streetList = new ArrayList<>();
                        for (Bean4Provice bean : response.data) {
                            Street street = new Street();
                            street.id = bean.areaId;
                            street.name = bean.name;
                            streetList.add(street);
                        }
                        callback.send(streetList);
                    }
                }
            }
        });
    }

    /**
     * The finish area and the close icon always finish. The back icon returns from the picker to
     * the list in list mode and finishes otherwise.
     */
    @OnClick({ R.id.iv_address_back, R.id.iv_x, R.id.view_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_finish:
                finish();
                break;
            case R.id.iv_address_back:
                if (isShowAddressList){
                    ivAddressBack.setVisibility(View.GONE);
                    frameLayout.removeAllViews();
                    frameLayout.addView(root);
                }else finish();
                break;
            case R.id.iv_x:
                finish();
                break;
        }
    }
}
