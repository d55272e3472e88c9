/*
 * Shows one level of a province, city and county address picker as a single-choice list.
 * onCreateView reads the parent area id and the name to preselect from the arguments.
 * onActivityCreated then asks Mana4Address for the children of that area and sets up the list
 * adapter. Every network callback checks whether the fragment is detached before it touches views,
 * and each error shows a retry view that sends the same request again. An item starts selected
 * when its name equals titleName, and tapping an item moves the single selection to it.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.adapter.listview.CommonAdapter;
import com.valvovel.bonus.bean.Bean4Provice;
import com.valvovel.bonus.bean.params.Params4CityId;
import com.valvovel.bonus.bean.params.Params4GetAddress;
import com.valvovel.bonus.bean.params.Params4ProvinceId;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.Mana4Address;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4GetAddress;
import com.valvovel.bonus.response.Res4GetProvice;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 *为三级地址联动服务 并为adapter提供数据
 */
public class Fragment4AddrItem extends BaseFragment {
    /**
     * These are argument keys. PROVINCE_ID gives the parent area id that is passed to getAddress,
     * and TEMP_NAME is read as an int.
     */
    public static final String PARAMS_TYPE="Params_type";
    public static final String TITLE_NAME ="titleName";
    public static final String PROVINCE_ID="Params_provinceid";
    public static final String CITY_ID="Params_cityid";
    public static final String TEMP_NAME ="tempName";
    @Bind(R.id.lv_addr)  ListView mListview;
    private Mana4Address addressMana;
    private CommonAdapter mAdapter;
    /**
     * This list is shared with mAdapter. Responses change it in place and then call
     * notifyDataSetChanged so the adapter sees the change.
     */
    private List<Bean4Provice> mDatas = new ArrayList<>();
    private boolean isCanFinish = false;
    private int currentLevel = 0;
    /**
     * This is only a default; onCreateView overwrites it with the PROVINCE_ID argument, which is
     * null if that key is absent.
     */
    private String currentAreaId="0";//这里先查第一页的

    /**
     * These are the request parameters for getCitesList and getCountryList. They are only read in
     * this class, so they must be filled in from outside before those lookups run.
     */
    public Params4ProvinceId  province;
    public Params4CityId city;
    private String titleName;
    private LoadViewHelper helper;
    private int tempId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item, container, false);
        // Binding right after inflation fills mListview through the view binder;
        // ButterKnife.unbind in onDestroyView clears it again.
        ButterKnife.bind(this,view);
        addressMana= ManagerFactory.getInstance().getManager(Mana4Address.class);

            // Expects the creator to have set arguments; all four values come from them.
            Bundle data=getArguments();
            currentLevel =data.getInt(PARAMS_TYPE);
            tempId=data.getInt(TEMP_NAME);
            titleName=data.getString(TITLE_NAME);
            // The parent id is read from the PROVINCE_ID key whatever level this fragment shows.
            currentAreaId=data.getString(PROVINCE_ID);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The helper must exist before getAddress runs, because getAddress calls showLoading on it
        // at once.
        helper = new LoadViewHelper(mListview);
        // The request is sent before mAdapter is assigned below. The success callback uses
        // mAdapter, so the response has to arrive after this method returns.
        getAddress(currentAreaId);
        mAdapter = new CommonAdapter<Bean4Provice>(getActivity(), mDatas, R.layout.item_address_place) {
            @Override
            public void convert(ViewHolder holder, Bean4Provice item) {
                // Views are recycled, so the check mark is set in both branches; otherwise a
                // reused row could show a stale selection.
                holder.setText(R.id.tv_addr_name,   item.name);
                //保持adapter的选中状态
                if (item.isSelected)
                    holder.setVisible(R.id.iv_is_checked,true);
                else
                    holder.setVisible(R.id.iv_is_checked,false);

            }
        };
        // Item taps only change the selection flags; in this class they start no further request.
        mListview.setAdapter(mAdapter);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Clears every item and then selects the tapped one, so at most one item is
                // selected. For example, tapping position 2 of [A, B, C] leaves only C checked.
                for (Bean4Provice province:mDatas)
                    province.isSelected=false;
                mDatas.get(position).isSelected=true;
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getAddress(final String suporior) {

        // Skips the request when the fragment is detached. Each callback repeats the check because
        // the fragment can detach while the request is running.
        if (Utils.isFragmentDetch(this))
            return;

        helper.showLoading("加载中");

        Params4GetAddress params=new Params4GetAddress();
        // The parent area id is sent as suporior, and the response lists that area's children.
        params.suporior=suporior;
        addressMana.getAddressDetail(params, new BaseActiDatasListener<Res4GetAddress>() {
            @Override
            public void onError(Call call, Exception e) {
                if (Utils.isFragmentDetch(Fragment4AddrItem.this))
                    return;

                // Retry sends the request again with the same parent id, which the closure has
                // captured.
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getAddress(suporior);
                    }
                });
            }

            @Override
            public void onSucces(Res4GetAddress response) {
                if (Utils.isFragmentDetch(Fragment4AddrItem.this))
                    return;

                // Removes the loading state before the response code is checked, whatever that
                // code is.
                helper.restore();

                // Any code other than 200 leaves mDatas and the list unchanged.
                if (response!=null&&response.code==200)
                {
                    // Selection is an exact name match with titleName. For names [A, B, C] and
                    // titleName B, only B is selected; if no name matches, nothing is selected.
                    for (int i=0;i<response.data.size();i++   )
                    if(response.data.get(i).name.equals(titleName)) {
                        response.data.get(i).isSelected = true;
                    }
                    else {
                        response.data.get(i).isSelected = false;
                    }

                    // An empty result keeps the previous items instead of blanking the list, but
                    // notifyDataSetChanged still runs.
                    if (response.data.size()>0)
                    {
                        mDatas.clear();
                        mDatas.addAll(response.data);
                    }
                    else {
                        Log.d("addr","第四页是空的 说明一共只有三级");
                    }

                  mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * Loads the top-level list with no parameters, sets each item's level to 0, and replaces
     * mDatas only when the list is not empty.
     */
    private void getProvicesList()
    {
        if (Utils.isFragmentDetch(this))
            return;

        helper.showLoading("加载中");

        addressMana.getProvinceList(null, new BaseActiDatasListener<Res4GetProvice>() {
            @Override
            public void onError(Call call, Exception e) {
                if (Utils.isFragmentDetch(Fragment4AddrItem.this))
                    return;

                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getProvicesList();
                    }
                });
            }

            @Override
            public void onSucces(Res4GetProvice response) {
                if (Utils.isFragmentDetch(Fragment4AddrItem.this))
                    return;

                helper.restore();

                if (response!=null&&response.code==200)
                {
                    for (int i=0;i<response.provicnceList.size();i++   ) {
                        response.provicnceList.get(i).level = 0;
                        if(response.provicnceList.get(i).name.equals(titleName)) {
                            response.provicnceList.get(i).isSelected = true;
                        }
                        else {
                            response.provicnceList.get(i).isSelected = false;
                        }
                    }
                    if (response.provicnceList.size()>0)
                    {
                        mDatas.clear();
                        mDatas.addAll(response.provicnceList);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * Loads the cities of the province field and sets their level to 1. It adds them to mDatas
     * after the existing items instead of replacing those items.
     */
    private void getCitesList()
    {
        if (Utils.isFragmentDetch(this))
            return;

        helper.showLoading("加载中");

        addressMana.getCityList(province, new BaseActiDatasListener<Res4GetProvice>() {
            @Override
            public void onError(Call call, Exception e) {
                if (Utils.isFragmentDetch(Fragment4AddrItem.this))
                    return;

                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCitesList();
                    }
                });
            }

            @Override
            public void onSucces(Res4GetProvice response) {
                if (Utils.isFragmentDetch(Fragment4AddrItem.this))
                    return;

                helper.restore();

                if (response!=null&&response.code==200)
                {
                    for (int i=0;i<response.cityList.size();i++   ) {
                        response.cityList.get(i).level = 1;
                        if(response.cityList.get(i).name.equals(titleName)) {
                            response.cityList.get(i).isSelected = true;
                        }
                        else {
                            response.cityList.get(i).isSelected = false;
                        }
                    }
                    if (response.cityList.size()>0)
                    {
                        mDatas.addAll(response.cityList);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * Loads the counties of the city field, sets their level to 2, and adds them to mDatas after
     * the existing items.
     */
    private void getCountryList()
    {
        if (Utils.isFragmentDetch(this))
            return;

        addressMana.getCountyList(city, new BaseActiDatasListener<Res4GetProvice>() {
            @Override
            public void onError(Call call, Exception e) {
                if (Utils.isFragmentDetch(Fragment4AddrItem.this))
                    return;

                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCountryList();
                    }
                });
            }

            @Override
            public void onSucces(Res4GetProvice response) {
                if (Utils.isFragmentDetch(Fragment4AddrItem.this))
                    return;

                helper.restore();

                if (response!=null&&response.code==200)
                {
                    for (Bean4Provice provice:response.countyList)
                    {
                        provice.level=2;
                        provice.isSelected=false;
                    }
                    // This pass sets the final level and selection, and marks the county whose
                    // name equals titleName.
                    for (int i=0;i<response.countyList.size();i++   ) {
                        response.countyList.get(i).level = 2;
                        if(response.countyList.get(i).name.equals(titleName)) {
                            response.countyList.get(i).isSelected = true;
                        }
                        else {
                            response.countyList.get(i).isSelected = false;
                        }
                    }
                    if (response.countyList.size()>0)
                    {
                        mDatas.addAll(response.countyList);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    public void refreshData(Bean4Provice data,int level){

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets mListview to null through the view binder, so nothing may use the list
        // after this point.
        ButterKnife.unbind(this);

    }
}
