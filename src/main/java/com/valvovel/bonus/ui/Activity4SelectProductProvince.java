/*
 * Shows a province list for product delivery, pre-marks the province whose name was passed as the
 * "product" extra, and reports the user's pick through a static callback before closing. onCreate
 * binds the views, wraps llSelect in a LoadViewHelper, builds the adapter in initView and then
 * loads provinces with getAddressData, whose response fills the shared mDatas list. Selection
 * state lives on the isSelected flag of each Bean4Provice, and the adapter reads that flag to set
 * the check icon. Callers register the listener with setOnRefreshListener, because it is the only
 * way a choice leaves this activity.
 */
package com.valvovel.bonus.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.adapter.listview.CommonAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4Provice;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.Mana4Address;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4GetProvice;
import com.valvovel.bonus.views.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 商品详情页面的选择省份，点击完成后的回调展示信息
 **/
public class Activity4SelectProductProvince extends BaseActivity {
    @Bind(R.id.lv_genders)
    ListView mListView;
    @Bind(R.id.ll_select_province)
    LinearLayout llSelect;
    private List<Bean4Provice> mDatas = new ArrayList<>();
    private String productName;

    private CommonAdapter<Bean4Provice> mAdapter;
    private Mana4Address addressMana;
    private LoadViewHelper helper;
    /**
     * Static, so every instance shares it and it outlives each one; the last registered listener
     * receives all picks.
     */
    private static OnRefreshProvince listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_gender);
        ButterKnife.bind(this);
        helper = new LoadViewHelper(llSelect);
        mListView = (ListView) getView(R.id.lv_genders);
        actionBarTitle.setText("选择配送区域");
        productName = getIntent().getStringExtra("product");
        initView();
        getAddressData();
    }

    private void initView() {
        mAdapter = new CommonAdapter<Bean4Provice>(this, mDatas, R.layout.item_gender) {
            @Override
            public void convert(ViewHolder helper, Bean4Provice item) {
                ((ImageView) helper.getView(R.id.iv_is_checked)).setSelected(item.isSelected);
                helper.setText(R.id.tv_gender_name, item.name);
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bean4Provice item = mDatas.get(position);
                // Clears every flag before setting the tapped one, so at most one province is
                // marked.
                for (int i = 0; i < mDatas.size(); i++) {
                    mDatas.get(i).isSelected = false;
                }
                item.isSelected = true;
                mAdapter.notifyDataSetChanged();
                // With no registered listener the mark still moves, but nothing is reported and
                // the screen stays open.
                if (listener != null) {
                    listener.onRefreshProvinceName(item.name, item.id);
                    finish();
                }
            }
        });
    }

    /**
     * 获取省份列表
     */
    private void getAddressData() {
        helper.showLoading("加载中");
        addressMana = ManagerFactory.getInstance().getManager(Mana4Address.class);
        List<Bean4Provice> datas = new ArrayList<>();
        // The request passes null parameters. Both failure paths offer a retry that reruns this
        // method, including the loading view.
        addressMana.getProvinceList(null, new BaseActiDatasListener<Res4GetProvice>() {
            @Override
            public void onError(Call call, Exception e) {
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getAddressData();
                    }
                });
            }

            @Override
            public void onSucces(Res4GetProvice res) {
                // A null response, a non-200 code or an empty list shows the error view with a
                // retry.
                if (res == null || res.code != 200 || res.provicnceList == null || res.provicnceList.size() == 0) {
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getAddressData();
                        }
                    });
                    return;
                }
                if (res.code == 200) {
                    if (res.provicnceList != null && res.provicnceList.size() != 0) {
                        helper.restore();
                        // When a product name was passed, only the provinces whose name equals it
                        // are marked and the rest are unmarked; with no name, the flags stay as
                        // received. Each province name must be non-null, since equals is called on
                        // it.
                        if (productName != null) {
                            for (Bean4Provice bean : res.provicnceList) {
                                if (bean.name.equals(productName)) {
                                    bean.isSelected = true;
                                } else {
                                    bean.isSelected = false;
                                }
                            }
                        }
                        // Appended without clearing. A retry is offered only on failure paths, and
                        // those return before this point.
                        mDatas.addAll(res.provicnceList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Replaces the shared listener; passing null stops both the reporting and the closing on a
     * pick.
     */
    public static void setOnRefreshListener(OnRefreshProvince listener1) {
        listener = listener1;
    }

    /**
     * Receives the chosen province's name and id.
     */
    public interface OnRefreshProvince {
        void onRefreshProvinceName(String provinceName, int provinceId);
    }

    public static void getInstance(Activity activity, String provinceName) {
    }
}
