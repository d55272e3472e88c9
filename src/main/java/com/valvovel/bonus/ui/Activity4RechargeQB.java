/*
 * Lets the user buy Q coins. A grid offers eight fixed amounts, and a choice can only be made once
 * the account field holds at least five characters. Every text change reruns changeViewShow, which
 * either locks the grid and clears the selection, or unlocks it and selects the first amount; the
 * pay button then shows the current price through Utils.genPrice. Tapping pay sends the user name,
 * amount, entered account and a device IP to BonusManager.rechargeQB, and then opens the payment
 * screen with the returned order ids. onCreate must run initView and initData before it builds the
 * adapter, because the adapter wraps mData and is attached to the grid that initView finds.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.adapter.listview.CommonAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4QB;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.params.Params4RechargeQB;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4Trade;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.ClearEditText;
import com.valvovel.bonus.views.LoadViewHelper;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import okhttp3.Call;

/**
 * Q币充值 Activity
 */
public class Activity4RechargeQB extends BaseActivity implements View.OnClickListener {

    /**
     * Request code used when the pay button sends the user to the login screen.
     */
    public final static int RequestCode_Qb  = 135;
    /**
     * Reloaded from Utils.getUserInfo on every pay tap; null means no user is logged in.
     */
    Bean4UserInfo userInfo = null;

    private ClearEditText et_qq;
    private GridView mGridView;
    private TextView tv_allmoney;
    /**
     * Price string of the selected amount. A grid click or changeViewShow sets it, and it is sent
     * as totalSum.
     */
    private String mPrice;
    private BonusManager mManager;
    //金额选择_status
    private boolean mIsCanSelecked;
    private LoadViewHelper helper;

    public static void getInstance(Context context) {
        Intent intent = new Intent(context, Activity4RechargeQB.class);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_qb);
        actionBarTitle.setText("Q币充值");
        initView();
        initData();
        // Draws each Bean4QB. The name is set only when name is non-null and price is non-empty.
        // Selected items get red text and the selected background, and the others get the normal
        // colour and background, so every bind resets both states for recycled views.
        adapter = new CommonAdapter<Bean4QB>(Activity4RechargeQB.this,mData,R.layout.item_qb_recharge) {
            @Override
            public void convert(ViewHolder holder, Bean4QB item) {
                View View_item = holder.getConvertView();
                if (item.name != null && item.price.length() > 0) {
                    holder.setText(R.id.item_tv_qbname, item.name);
                }

                if (item.isSelected) {
                    holder.setTextColor(R.id.item_tv_qbname,getResources().getColor(R.color.color_red));
                    View_item.setBackgroundResource(R.drawable.szt_item_bg);
                } else {
                    holder.setTextColor(R.id.item_tv_qbname,getResources().getColor(R.color.fonts_nomal));
                    View_item.setBackgroundResource(R.drawable.subway_item_bg_noselected);
                }
            }
        };
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!mIsCanSelecked) {
                    return;
                } else {
                    // Clicks are dropped while the grid is locked or when the tapped cell is
                    // already selected. Otherwise all flags are cleared, the tapped item is
                    // marked, and the price and pay text are updated before the redraw.
                    if (selectPosition == position) return;
                    selectPosition = position;
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).isSelected = false;
                    }
                    mData.get(position).isSelected = true;
                    mPrice = mData.get(position).price;
                    Utils.genPrice(tv_allmoney,mPrice," 立即支付");
                    adapter.notifyDataSetChanged();
                }
            }
        });

        et_qq.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit recomputes the view state, so each keystroke that leaves five or more
                // characters moves the selection back to the first amount.
                if (s != null) {
                    changeViewShow(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 控制界面显示
     * @param s
     */
    private void changeViewShow(CharSequence s) {
        // The length >= 0 test always holds, so this branch covers 0 to 4 characters: the grid is
        // locked, pay is disabled and all marks are removed. selectPosition keeps its old value
        // here, but clicks are ignored while the grid is locked.
        if (s.length() >= 0 && s.length() < 5) {
            mIsCanSelecked = false;
            tv_allmoney.setEnabled(false);
            tv_allmoney.setText("立即支付");
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).isSelected = false;
            }
            adapter.notifyDataSetChanged();
        } else {
            // With five or more characters, pay is enabled and the first item (10) is selected, so
            // typing a sixth digit after choosing 50 resets the choice to 10.
            mIsCanSelecked = true;
            tv_allmoney.setEnabled(true);
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).isSelected = false;
            }
            mData.get(0).isSelected = true;
            selectPosition = 0;
            mPrice = mData.get(0).price;
            adapter.notifyDataSetChanged();
            Utils.genPrice(tv_allmoney,mPrice," 立即支付");
        }
    }

    /**
     * 填充数据
     */
    private void initData() {
        // Builds eight entries from 10 up to 500; each name is the amount followed by "Q币", and
        // each price is the bare number. List order is grid order, and index 0 is the default
        // pick.
        for (int i = 0; i < 8; i++) {
            Bean4QB bean4QB = new Bean4QB();
            if (i == 0) {
                bean4QB.name = "10Q币";
                bean4QB.price = "10";
            } else if (i == 1) {
                bean4QB.name = "30Q币";
                bean4QB.price = "30";
            } else if (i == 2) {
                bean4QB.name = "50Q币";
                bean4QB.price = "50";
            } else if (i == 3) {
                bean4QB.name = "100Q币";
                bean4QB.price = "100";
            } else if (i == 4) {
                bean4QB.name = "150Q币";
                bean4QB.price = "150";
            } else if (i == 5) {
                bean4QB.name = "200Q币";
                bean4QB.price = "200";
            }else if (i == 6) {
                bean4QB.name = "300Q币";
                bean4QB.price = "300";
            }else if (i == 7) {
                bean4QB.name = "500Q币";
                bean4QB.price = "500";
            }
            mData.add(bean4QB);
        }
    }

    private List<Bean4QB> mData = new ArrayList<>();
    /**
     * -1 means nothing is selected yet, so the first real click always differs from it.
     */
    private int selectPosition = -1;
    private CommonAdapter<Bean4QB> adapter;

    private void initView() {
        // The BonusManager comes from ManagerFactory, and the LoadViewHelper wraps the root
        // layout.
        mManager = ManagerFactory.getInstance().getManager(BonusManager.class);

        et_qq = (ClearEditText) findViewById(R.id.rechargeqb_et);
        mGridView = (GridView) findViewById(R.id.rechargeqb_gv);
        tv_allmoney = (TextView) findViewById(R.id.rechargeqb_tv_allmoney);
        helper = new LoadViewHelper(findViewById(R.id.rechargeqb_ll_all));

        tv_allmoney.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rechargeqb_tv_allmoney://立即支付
                userInfo = Utils.getUserInfo(this);
                // Without a logged-in user, the login screen is started for result with
                // RequestCode_Qb; onActivityResult here only delegates to super.
                if(userInfo == null){
                    Activity4Login.getInstance4Result(this,RequestCode_Qb);
                } else {
                    Params4RechargeQB params4RechargeQB= new Params4RechargeQB();
                    params4RechargeQB.userName = userInfo.userName;
                    params4RechargeQB.totalSum = mPrice;
                    params4RechargeQB.receiverMobile = et_qq.getText().toString().trim();
                    // provinceName is filled with the device IP from getIPAddress, which can be
                    // null.
                    params4RechargeQB.provinceName = getIPAddress(this);
                    showLoadingDialog();
                    mManager.rechargeQB(params4RechargeQB,new BaseActiDatasListener<Res4Trade>(){
                        @Override
                        public void onError(Call call, Exception e) {
                            dismissLoadingDialog();
                            showToast("网络超时，请重试");
                        }

                        @Override
                        public void onSucces(Res4Trade res4Trade) {
                            dismissLoadingDialog();
                            // Code 200 with a non-empty order id list opens Activity4PayBillNew
                            // with the ids and the price. Code 200 with no ids returns silently,
                            // and any other code shows the server's desc.
                            if (res4Trade.code == 200) {
                                if (res4Trade.orderIdList == null || res4Trade.orderIdList.isEmpty()) {
                                    return;
                                }
                                Activity4PayBillNew.getInstance(Activity4RechargeQB.this,res4Trade.orderIdList,mPrice,true,"Z8005");
                            } else {
                                showToast(res4Trade.desc);
                            }
                        }
                    });
                }

                break;
        }
    }

    /**
     * 获取当前ip地址
     *
     * @param context
     * @return
     */
    public static String getIPAddress(Context context) {
        // Returns null when there is no active or connected network, or when its type is neither
        // mobile nor Wi-Fi. On mobile data it walks all interfaces and returns the first
        // non-loopback IPv4 address, and a SocketException is printed and yields null. On Wi-Fi it
        // converts the int from WifiInfo.
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()){
            return null;
        }

        if (info.getType()==ConnectivityManager.TYPE_MOBILE){//当前使用2G/3G/4G网络
            try {
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddress = intf.getInetAddresses(); enumIpAddress.hasMoreElements();) {
                        InetAddress inetAddress = enumIpAddress.nextElement();
                        if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }

        }else if (info.getType()==ConnectivityManager.TYPE_WIFI){//当前使用无线网络
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String ipAddress = intIP2StringIP(wifiInfo.getIpAddress());//得到IPV4地址
            return ipAddress;
        }
        return null;
    }
    /**
     * 将整数形式IP地址转为字符串形式。
     * @param ip 地址的整数形式
     * @return 地址字符串形式
     */
    public static String intIP2StringIP(int ip) {
        // The int holds the address low byte first, so each octet is shifted down and masked to
        // 0–255; for example, 0x0100A8C0 gives 192.168.0.1. The mask also clears the sign bits
        // that >> copies in when the top byte is 128 or more.
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
