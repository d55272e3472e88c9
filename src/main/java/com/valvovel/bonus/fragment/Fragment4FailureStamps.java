/*
 * Shows one tab of the user's travel coupons in a list: unused, used or expired, chosen by the
 * index argument. On the unused tab, a tap on a coupon starts redemption. The coupon data comes
 * from the Res4MyCoupons in the arguments, and the hosting ActivityMyStamps can later push a
 * replacement; loadData sorts the chosen sublist, builds each coupon's title from couponCity and
 * refreshes the adapter. A tap stores mSelectItem and mSelectCouponsId, and initWindow then routes
 * by the coupon's cities to a city dialog, a flow-chart screen, a scratch-card exchange dialog, a
 * recharge screen, or a limit check. The limit check may lead to account authorization, binding
 * and trade confirmation. Recharge orders go through toRechargeSZT and, for receive type 1,
 * through OrderFactory, whose callback saves the order and opens the pay-result screen.
 */
package com.valvovel.bonus.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.alberio.library.factory.OrderFactory;
import com.alberio.library.interfaces.IsztCallBack;
import com.alberio.library.model.CardInfoBase;
import com.alberio.library.model.IsztOrderInfo;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.adapter.listview.CommonAdapter;
import com.valvovel.bonus.bean.Bean4EnsureSubwayBC;
import com.valvovel.bonus.bean.Bean4LoginNameAndPsd;
import com.valvovel.bonus.bean.Bean4MyCoupons;
import com.valvovel.bonus.bean.Bean4SupportCity;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.params.Params4BandZFB;
import com.valvovel.bonus.bean.params.Params4CheckLimit;
import com.valvovel.bonus.bean.params.Params4RechargeSZT;
import com.valvovel.bonus.bean.params.Params4SZTSetOrderInfo;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.CouponManager;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.PayManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.pay.ali.AuthResult;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4BandZFB;
import com.valvovel.bonus.response.Res4IsBandZFB;
import com.valvovel.bonus.response.Res4MyCoupons;
import com.valvovel.bonus.response.Res4Trade;
import com.valvovel.bonus.ui.Activity4FlowChart;
import com.valvovel.bonus.ui.Activity4JYResult;
import com.valvovel.bonus.ui.Activity4RTradeConfirmation;
import com.valvovel.bonus.ui.Activity4RechargeSubWay;
import com.valvovel.bonus.ui.Activity4SZTPaySuccess;
import com.valvovel.bonus.ui.ActivityMyStamps;
import com.valvovel.bonus.utils.Constants;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.utils.Utils4AliPay;
import com.valvovel.bonus.utils.logger.Logger;
import com.valvovel.bonus.views.Dialog4ConfirmScratchCARDS;
import com.valvovel.bonus.views.Dialog4CouponsSelectCity;
import com.valvovel.bonus.views.LoadViewHelper;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.apache.commons.lang.StringUtils;

/**
 * Acts as its own item-click listener, but initListener registers it only for tab 0, so rows on
 * the used and expired tabs do nothing when tapped.
 */
public class Fragment4FailureStamps extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "Fragment4FailureStamps";
    private View view;
    private ListView mListView;
    private LoadViewHelper helper;
    /**
     * Bundle key for the tab index. The index selects the case in loadData and the row styling in
     * convert: 0 is unused, 1 is used and 2 is expired.
     */
    private static String INDEX = "index";
    private int index;
    private int mCurrentPage = 1;
    private int mTotalPage = 5;
    private CouponManager mana4MyCoupons; // 我的优惠券管理类
    private BonusManager mMana4OrderList;
    /**
     * Backing list shared with mAdapter. loadData clears and refills it, and every later change
     * must be followed by notifyDataSetChanged so the ListView redraws.
     */
    private List<Bean4MyCoupons> mData = new ArrayList<Bean4MyCoupons>();
    private CommonAdapter mAdapter;
    private Handler handler = new Handler(
            Looper.getMainLooper());
    private Dialog4CouponsSelectCity mDialogCity;
    /**
     * Supported cities taken from the host activity in initView. They may be null, in which case
     * initWindow returns at once and taps only highlight the row.
     */
    private List<Bean4SupportCity> mBean4SupportCities;
    /**
     * Position of the tapped coupon in mData, or -1 after loadData. The async callbacks below
     * index mData with it, so it must still point at the same coupon when they fire.
     */
    private int mSelectItem = -1;
    /**
     * City the current redemption targets. It is set either by the single-city lookup in
     * initWindow or by the city dialog, and it is read for its code and name when orders and
     * confirmations are built.
     */
    private Bean4SupportCity mSelectCity;
    /**
     * Id of the highlighted coupon. convert selects the description background of the row whose id
     * equals this value, and an empty string highlights nothing.
     */
    private String mSelectCouponsId = "";
    /**
     * Coupon value as a string, set by toRechargeSZT and later multiplied by 100 to build order
     * amounts in the unit the code comment calls 分.
     */
    private String mPrice;
    /**
     * Bundle key under which getInstance stores the whole coupons response.
     */
    private static String MY_COUPONS_LIST = "MYCOUPONSLIST";
    /**
     * Full coupons response. loadData reads only the sublist for this tab, and the host's update
     * listener replaces it before reloading.
     */
    private Res4MyCoupons myCouponsAll;
    private PayManager mMana4Pay;
    /**
     * First order id from the rechargeSZT2 response. It is passed to the result screens and to the
     * saved order in createOrderResult.
     */
    private String orderId;
    /**
     * Order built in toRechargeSZT for OrderFactory. It is also passed to the failure screen when
     * createOrderResult gets no info.
     */
    IsztOrderInfo order4Params;
    /**
     * Overwritten on every toRechargeSZT call with the current user, whose userName goes into the
     * recharge parameters.
     */
    Bean4UserInfo userInfo = null;

    /**
     * Packs the tab index and the coupons response into the arguments. onCreateView reads both
     * back with the same two keys, so a fragment not built through here lacks them.
     */
    public static Fragment4FailureStamps getInstance(int index, Res4MyCoupons myCouponsAll) {
        Fragment4FailureStamps fragment4FailureStamps = new Fragment4FailureStamps();
        Bundle bundle = new Bundle();
        bundle.putSerializable(MY_COUPONS_LIST, myCouponsAll);
        bundle.putInt(INDEX, index);
        fragment4FailureStamps.setArguments(bundle);
        return fragment4FailureStamps;
    }

    /**
     * Builds the view only once and caches it in the field. Later calls return the same view and
     * skip setup, so the data is not reloaded when the view is recreated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            Bundle arguments = getArguments();
            index = arguments.getInt(INDEX);
            myCouponsAll = (Res4MyCoupons) arguments.getSerializable(MY_COUPONS_LIST);
            view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_coupons_layout, null);
            mListView = (ListView) view.findViewById(R.id.lv_fragment_content);
            // The three managers send the coupon, order and pay requests used by the redemption
            // paths below.
            mana4MyCoupons = ManagerFactory.getInstance().getManager(CouponManager.class);
            mMana4OrderList = ManagerFactory.getInstance().getManager(BonusManager.class);
            mMana4Pay = ManagerFactory.getInstance().getManager(PayManager.class);
            // The order matters: initView creates helper and adds the footer before iniAdapter
            // calls setAdapter, and loadData needs both helper and mAdapter to exist.
            initView();
            iniAdapter();
            loadData();
            initListener();
        }
        return view;
    }

    private void iniAdapter() {
        // Each row's look depends on the tab index and, on tab 0, on whether the row's id matches
        // mSelectCouponsId.
        mAdapter = new CommonAdapter<Bean4MyCoupons>(getContext(), mData, R.layout.item_coupons_usable) {

            @Override
            public void convert(ViewHolder holder, Bean4MyCoupons t) {
                // On the unused tab the status icon is hidden, and only the description background
                // of the highlighted coupon is selected.
                if (index == 0) {
                    holder.setVisible(R.id.tv_showuse, true);
                    holder.getView(R.id.rl_coupons_money_bg).setSelected(true);
                    holder.setVisible(R.id.iv_my_coupons_status, false);
                    if (TextUtils.equals(mSelectCouponsId, t.id)) {
                        holder.getView(R.id.rl_coupons_des_bg).setSelected(true);
                    } else
                        holder.getView(R.id.rl_coupons_des_bg).setSelected(false);
                } else {
                    // On the used and expired tabs the row shows a status image and its
                    // description background is disabled.
                    holder.getView(R.id.rl_coupons_money_bg).setSelected(false);
                    holder.setVisible(R.id.iv_my_coupons_status, true);
                    holder.getView(R.id.rl_coupons_des_bg).setEnabled(false);
                    if (index == 1) {
                        holder.setImageResource(R.id.iv_my_coupons_status, R.drawable.my_coupons_used);
                    } else if (index == 2) {
                        // On the expired tab, state 11 gets the cancel drawable and every other
                        // state gets the failure drawable.
                        if (t.state == 11) {
                            holder.setImageResource(R.id.iv_my_coupons_status, R.drawable.my_coupons_cancel);
                        } else
                            holder.setImageResource(R.id.iv_my_coupons_status, R.drawable.my_coupons_failure);
                    }
                }
                // Amount is rendered by genPrice as the number followed by a smaller 元 unit.
                genPrice((TextView) holder.getView(R.id.tv_money), t.value);
                holder.setText(R.id.tv_coupons_des, t.title);
                // Keeps only the part before the first space of each time, i.e. the date part of
                // the yyyy-MM-dd HH:mm:ss form that loadData parses.
                String[] split_s = t.startTime.split(" ");
                String[] split_e = t.endTime.split(" ");
                holder.setText(R.id.tv_time, split_s[0] + " 至 " + split_e[0]);
            }
        };
        mListView.setAdapter(mAdapter);
    }

    private void initView() {
        int index = this.index;
        // Requires the host to be ActivityMyStamps, since the cast fails for any other activity.
        // The city list is read once here and not refreshed.
        mBean4SupportCities = ((ActivityMyStamps) getActivity()).mBean4SupportCities;
        helper = new LoadViewHelper(mListView);
        initFooterView();
        ((ActivityMyStamps) getActivity()).setMyCouponsDataUpdateListener(new ActivityMyStamps.MyCouponsDataUpdateListener() {
            @Override
            public void myCouponsDataUpdate(Res4MyCoupons myCoupons) {
                // Replaces the stored response before reloading, because loadData reads
                // myCouponsAll for its sublist.
                myCouponsAll = myCoupons;
                loadData();
            }
        });
    }

    /**
     * Footer row shown under the list: on the expired tab the hint text is visible and the divider
     * hidden, and on other tabs the reverse.
     */
    private void initFooterView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.footerview_coupons, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_coupons_hint);
        View divider = view.findViewById(R.id.coupons_footer_divider);
        if (index == 2) {
            divider.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText("温馨提示：已过期券，将在券过期两个月后进行清零");
        } else {
            divider.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        }
        // The footer is added before iniAdapter calls setAdapter, an order that works on every
        // Android version. It also makes the list one row longer than mData, which onItemClick
        // guards against.
        mListView.addFooterView(view);
    }

    /**
     * Routes a tapped coupon to its redemption path. It requires mSelectItem to be a valid index
     * into mData.
     */
    private void initWindow() {
        if (null == mBean4SupportCities) return;
        // A coupon limited to one city takes the first branch. Any other number of cities goes
        // straight to the city dialog.
        Bean4MyCoupons bean4MyCoupons = mData.get(mSelectItem);
        String[] couponCity = bean4MyCoupons.couponCity;
        if (couponCity.length == 1) {
            String cityName = couponCity[0];
            mSelectCity = null;
            // Looks the single city up by name among the supported cities and stores the match in
            // mSelectCity, which stays null when nothing matches.
            for (int i = 0; i < mBean4SupportCities.size(); i++) {
                Bean4SupportCity bean4SupportCity = mBean4SupportCities.get(i);
                if (cityName.equals(bean4SupportCity.name)) {
                    mSelectCity = bean4SupportCity;
                    break;
                }
            }
            // An unmatched city other than 全国 or 深圳 clears the highlight and stops. Past this
            // point mSelectCity is non-null on the 北京 and default branches.
            if (null == mSelectCity && !cityName.equals("全国") && !cityName.equals("深圳")) {
                mSelectCouponsId = "";
                mAdapter.notifyDataSetChanged();
                return;
            }

            // 全国 offers every supported city in the dialog. 北京 goes to the flow chart or the
            // scratch-card exchange, depending on Constants.isShowguaguaka.
            if (cityName.equals("全国")) {
                showCityWindow(bean4MyCoupons, mBean4SupportCities);
            } else if (cityName.equals("北京")) {
                if (Constants.isShowguaguaka) {
                    dismissLoadingDialog();
                    Activity4FlowChart.getInstance(getActivity(), mSelectCity, mData.get(mSelectItem));
                } else
                    initGUAGUAKA(bean4MyCoupons);
            } else if (cityName.equals("深圳")) {
                // 深圳 opens the dedicated recharge screen with the coupon. Any other supported city
                // goes to checkLimit.
                Activity4RechargeSubWay.getInstance(getContext(), bean4MyCoupons);
            } else {
                checkLimit(bean4MyCoupons.value);
            }
        } else {
            // Collects the supported cities for each coupon city, in the coupon's order. Names
            // with no supported match are skipped, so the dialog may list fewer cities than the
            // coupon names.
            List<Bean4SupportCity> beanSupportCities = new ArrayList<>();
            for (int i = 0; i < couponCity.length; i++) {
                String cityName = couponCity[i];
                for (int j = 0; j < mBean4SupportCities.size(); j++) {
                    Bean4SupportCity bean4SupportCity = mBean4SupportCities.get(j);
                    if (cityName.equals(mBean4SupportCities.get(j).name)) {
                        beanSupportCities.add(bean4SupportCity);
                        break;
                    }
                }
            }
            // showCityWindow reorders the list it receives. In the 全国 branch that list is
            // mBean4SupportCities itself, so the shared list is reordered there.
            showCityWindow(bean4MyCoupons, beanSupportCities);
        }
    }

    /**
     * Clears the highlight whenever the fragment resumes, for example after returning from a
     * screen launched by a redemption path.
     */
    @Override
    public void onResume() {
        mSelectCouponsId = "";
        mAdapter.notifyDataSetChanged();
        super.onResume();
    }


    /**
     * Rebuilds mData from the tab's sublist. The selection is reset because positions from the old
     * list no longer apply.
     */
    private void loadData() {
        if (mData.size() > 0) mData.clear();
        mSelectItem = -1;
        // One formatter is shared by all three comparators. Times must match yyyy-MM-dd HH:mm:ss,
        // and a pair that fails to parse compares as equal.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        switch (index) {
            case 0:
                //未使用
                List<Bean4MyCoupons> unusables = myCouponsAll.unusedList == null ? new ArrayList<Bean4MyCoupons>() : myCouponsAll.unusedList;
                // Collections.sort works in place, so it reorders myCouponsAll's own list. Any
                // exception from it, such as TimSort's contract check, is printed and the list
                // keeps whatever order it has.
                try {
                    //将时间按从近到远排序
                    Collections.sort(unusables, new Comparator<Bean4MyCoupons>() {
                        @Override
                        public int compare(Bean4MyCoupons lhs, Bean4MyCoupons rhs) {
                            if (null == lhs && null == rhs) return 0;
                            if (null == lhs || TextUtils.isEmpty(lhs.endTime)) return 1;
                            if (null == rhs || TextUtils.isEmpty(rhs.endTime)) return -1;
                            try {
                                Date date1 = format.parse(lhs.endTime);
                                Date date2 = format.parse(rhs.endTime);
                                if (date2.getTime() == date1.getTime()) {
                                    if (rhs.value == lhs.value) return 0;
                                    int value = lhs.value - rhs.value;
                                    return value <= 0 ? -1 : 1;
                                }
                                // A positive l means rhs ends later, so -1 puts lhs first and the
                                // result is ascending by end time.
                                long l = date2.getTime() - date1.getTime();
                                return l > 0 ? -1 : 1;
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            return 0;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // addAll copies references, so the title assignments below change the beans held
                // in myCouponsAll too.
                mData.addAll(unusables);
                for (int i = 0; i < mData.size(); i++) {
                    Bean4MyCoupons bean4MyCoupons = mData.get(i);
                    String title = "";
                    // Title rule: a lone 全国 or a lone 深圳 gets a fixed title. Otherwise the cities
                    // are joined with 、 and given the suffix, e.g. [北京, 上海] gives 北京、上海可用地铁出行券.
                    if (bean4MyCoupons.couponCity.length == 1 && bean4MyCoupons.couponCity[0].equals("全国"))
                        title = "通用地铁出行券";
                    else if (bean4MyCoupons.couponCity.length == 1 && bean4MyCoupons.couponCity[0].equals("深圳"))
                        title = "深圳公交地铁出行券";
                    else {
                        String cities = "";
                        for (int j = 0; j < bean4MyCoupons.couponCity.length; j++) {
                            String city = bean4MyCoupons.couponCity[j];
                            if (TextUtils.isEmpty(cities)) {
                                cities = city;
                            } else
                                cities += "、" + city;
                        }
                        title = cities + "可用地铁出行券";
                    }
                    // The title is read by convert for the row text and by initSZT for the
                    // confirmation dialog.
                    bean4MyCoupons.title = title;
                }
                // Sets the text that showEmpty4MyCoupons shows if this tab's list turns out empty.
                helper.setEmpty4MyCouponsText("您当前没有未使用的券哦~");
                break;
            case 1:
                //已使用
                List<Bean4MyCoupons> useList = myCouponsAll.useList == null ? new ArrayList<Bean4MyCoupons>() : myCouponsAll.useList;
                try {
                    // A null coupon or empty bindingTime sorts last. Other pairs are ordered by
                    // useTime, with the most recent use first.
                    Collections.sort(useList, new Comparator<Bean4MyCoupons>() {
                        @Override
                        public int compare(Bean4MyCoupons lhs, Bean4MyCoupons rhs) {
                            if (null == lhs && null == rhs) return 0;
                            if (null == lhs || TextUtils.isEmpty(lhs.bindingTime)) return 1;
                            if (null == rhs || TextUtils.isEmpty(rhs.bindingTime)) return -1;
                            try {
                                Date date1 = format.parse(lhs.useTime);
                                Date date2 = format.parse(rhs.useTime);
                                // A negative l means lhs was used later, and l <= 0 returns -1, so
                                // later uses come first.
                                if (date2.getTime() == date1.getTime()) return 0;
                                long l = date2.getTime() - date1.getTime();
                                return l <= 0 ? -1 : 1;
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            return 0;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // As on the unused tab, these are the response's own beans, already sorted in
                // place.
                mData.addAll(useList);
                for (int i = 0; i < mData.size(); i++) {
                    Bean4MyCoupons bean4MyCoupons = mData.get(i);
                    String title = "";
                    if (bean4MyCoupons.couponCity.length == 1 && bean4MyCoupons.couponCity[0].equals("全国"))
                        title = "通用地铁出行券";
                    else if (bean4MyCoupons.couponCity.length == 1 && bean4MyCoupons.couponCity[0].equals("深圳"))
                        title = "深圳公交地铁出行券";
                    else {
                        String cities = "";
                        for (int j = 0; j < bean4MyCoupons.couponCity.length; j++) {
                            String city = bean4MyCoupons.couponCity[j];
                            if (TextUtils.isEmpty(cities)) {
                                cities = city;
                            } else
                                cities += "、" + city;
                        }
                        title = cities + "可用地铁出行券";
                    }
                    bean4MyCoupons.title = title;
                }
                helper.setEmpty4MyCouponsText("您当前没有已使用的券哦~");
                break;
            case 2:
                //已失效
                List<Bean4MyCoupons> expiredList = myCouponsAll.outList == null ? new ArrayList<Bean4MyCoupons>() : myCouponsAll.outList;
                try {
                    // A null coupon or empty bindingTime sorts last. Other pairs are ordered by
                    // endTime, with the latest end first.
                    Collections.sort(expiredList, new Comparator<Bean4MyCoupons>() {
                        @Override
                        public int compare(Bean4MyCoupons lhs, Bean4MyCoupons rhs) {
                            if (null == lhs && null == rhs) return 0;
                            if (null == lhs || TextUtils.isEmpty(lhs.bindingTime)) return 1;
                            if (null == rhs || TextUtils.isEmpty(rhs.bindingTime)) return -1;
                            try {
                                Date date1 = format.parse(lhs.endTime);
                                Date date2 = format.parse(rhs.endTime);
                                if (date2.getTime() == date1.getTime()) return 0;
                                long l = date2.getTime() - date1.getTime();
                                return l <= 0 ? -1 : 1;
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            return 0;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Expired coupons get the same title rule as the other tabs.
                mData.addAll(expiredList);
                for (int i = 0; i < mData.size(); i++) {
                    Bean4MyCoupons bean4MyCoupons = mData.get(i);
                    String title = "";
                    if (bean4MyCoupons.couponCity.length == 1 && bean4MyCoupons.couponCity[0].equals("全国"))
                        title = "通用地铁出行券";
                    else if (bean4MyCoupons.couponCity.length == 1 && bean4MyCoupons.couponCity[0].equals("深圳"))
                        title = "深圳公交地铁出行券";
                    else {
                        String cities = "";
                        for (int j = 0; j < bean4MyCoupons.couponCity.length; j++) {
                            String city = bean4MyCoupons.couponCity[j];
                            if (TextUtils.isEmpty(cities)) {
                                cities = city;
                            } else
                                cities += "、" + city;
                        }
                        title = cities + "可用地铁出行券";
                    }
                    bean4MyCoupons.title = title;
                }
                helper.setEmpty4MyCouponsText("您当前没有已失效的券哦~");
                break;
        }
        // Restores the list view from any loading or empty state before deciding which state to
        // show.
        helper.restore();
        // With data, the adapter is told to redraw. Without data, the empty view shows the text
        // set for this tab.
        if (mData != null && mData.size() > 0)
            mAdapter.notifyDataSetChanged();
        else
            helper.showEmpty4MyCoupons(true);
    }

    /**
     * Taps are wired only on the unused tab, so the used and expired tabs never reach initWindow.
     */
    public void initListener() {
        if (index == 0) {
            mListView.setOnItemClickListener(this);
        }
    }

    /**
     * Renders the amount, e.g. 20 as 20 followed by 元, with the unit appended as a special unit at
     * text size 14 and the gravity value given.
     */
    public void genPrice(TextView textView, int price) {
        SimplifySpanBuild spanBuild = new SimplifySpanBuild(textView.getContext(),textView);
        spanBuild.appendNormalText(price+"").appendSpecialUnit(new SpecialTextUnit("元").setGravity(3).setTextSize(14));
        textView.setText(spanBuild.build());
    }

    /**
     * Records the tapped coupon, highlights it and routes it for redemption.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer row sits at position mData.size(), so that tap and any later position are
        // ignored.
        if (position >= mData.size()) return;
        mSelectItem = position;
        mSelectCouponsId = mData.get(mSelectItem).id;
        mAdapter.notifyDataSetChanged();
        initWindow();
    }

    /**
     * 深圳通充值
     *
     * @param bean4MyCoupons
     */
    private void initSZT(final Bean4MyCoupons bean4MyCoupons) {
        // Confirmation for a recharge with the chosen coupon. The middle title part, the value
        // plus 元 plus the coupon title, is colored red.
        Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(getActivity());
        TextView titelView = builder.getTitelView();
        Utils.spanText(titelView,new String[]{"您确认使用",bean4MyCoupons.value+"元"+bean4MyCoupons.title,"充值？"},new int[]{-1, R.color.fonts_red_new,-1}, null);

        // Cancel only clears the highlight. No request is sent.
        builder.setCancelButton("取消",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectCouponsId = "";
                mAdapter.notifyDataSetChanged();
            }
        }).setSureButton("确定",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm sends receive type 1. mSelectCity is already set because the only
                // caller, the city dialog listener, stores it first.
                toRechargeSZT(bean4MyCoupons, mSelectCity.code, 1); // code是指城市代码
                mSelectCouponsId = "";
                mAdapter.notifyDataSetChanged();
            }
        }).create().show();
    }

    /**
     * 选择城市dialog
     * @param mData4Choose4BalckConfrim
     */
    private void showCityWindow(final Bean4MyCoupons mData4Choose4BalckConfrim, List<Bean4SupportCity> mData4Cities) {
        // Builds the city-choice dialog for a coupon, with 深圳 and 北京 moved to the top when
        // present.
        Dialog4CouponsSelectCity.Builder builder = new Dialog4CouponsSelectCity.Builder(getActivity());
        // These start as fresh beans and are replaced by the supported cities named 深圳 and 北京 when
        // those exist.
        Bean4SupportCity sz = new Bean4SupportCity();
        Bean4SupportCity bj = new Bean4SupportCity();
        for (Bean4SupportCity msupportCity : mBean4SupportCities) {
            if (msupportCity.name.equals("深圳")) {
                sz = msupportCity;
            }
            if (msupportCity.name.equals("北京")) {
                bj = msupportCity;
            }
        }
        // Moves 北京 to the front, then 深圳 in front of it, e.g. [上海, 北京, 深圳] becomes [深圳, 北京, 上海].
        // The caller's list is changed in place.
        if (mData4Cities.contains(bj)) {
            mData4Cities.remove(bj);
            mData4Cities.add(0, bj);
        }
        if (mData4Cities.contains(sz)) {
            mData4Cities.remove(sz);
            mData4Cities.add(0, sz);
        }

        builder.setData(mData4Cities);
        // The chosen city's topUpType picks the path: 1 goes to initSZT, 3 to the flow chart or
        // scratch-card exchange, and anything else to checkLimit.
        builder.setSelectCityListener(new Dialog4CouponsSelectCity.SelectCityListener() {
            @Override
            public void onSelectCity(Bean4SupportCity bean4City, int position) {
                // mDialogCity is assigned at creation, before the user can pick, so it is set
                // here. Dismissing fires the dismiss listener, which clears the highlight before
                // the next step runs.
                mDialogCity.dismiss();
                mSelectCity = bean4City;
                if (1 == bean4City.topUpType) {
                    initSZT(mData4Choose4BalckConfrim);

                } else if (3 == bean4City.topUpType) {
                    if (Constants.isShowguaguaka) {
                        dismissLoadingDialog();
                        Activity4FlowChart.getInstance(getActivity(), mSelectCity, mData4Choose4BalckConfrim);
                    } else
                        initGUAGUAKA(mData4Choose4BalckConfrim);
                } else {
                    checkLimit(mData4Choose4BalckConfrim.value);
                }
            }
        });
        // The field keeps the dialog so the selection listener can dismiss it.
        mDialogCity = builder.create();
        mDialogCity.show();
        // Any dismissal, by choice or by back press, clears the highlight.
        mDialogCity.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mSelectCouponsId = "";
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Offers to exchange the coupon for a card-recharge code sent to the user's phone. Other flows
     * call it with mSelectCity already set to the chosen city.
     */
    private void initGUAGUAKA(final Bean4MyCoupons bean4MyCoupons) {
        int value = bean4MyCoupons.value;
        // Only values 5, 10, 20, 50 and 100 can be exchanged. Any other value gets an information
        // dialog that just clears the highlight.
        if (value == 5 || value == 10 || value == 20 || value == 50 || value == 100) {
            // The dialog text shows LoginName from the stored user info.
            final Bean4UserInfo userInfo = Utils.getUserInfo(getActivity());
            Dialog4ConfirmScratchCARDS.Builder builder2 = new Dialog4ConfirmScratchCARDS.Builder(getActivity());
            TextView title = builder2.getTitelView();
            Utils.spanText(title,new String[]{"将为您兑换",value + "元北京一卡通充值券"},new int[]{-1, R.color.fonts_red_new}, null);
            TextView tvMessage = builder2.getTv_message();
            Utils.spanText(tvMessage,new String[]{"兑换成功后券码将发送至手机 ", userInfo.LoginName},new int[]{R.color.fonts_light_new, -1}, null);
            // Confirm either opens the flow chart, when Constants.isShowguaguaka is set, or sends
            // a recharge with receive type 3, which toRechargeSZT answers with the result screen.
            builder2.setStr_cancel("取消").setSureButton("确定",new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Constants.isShowguaguaka)
                        Activity4FlowChart.getInstance(getActivity(), mSelectCity, mData.get(mSelectItem));
                    else
                        toRechargeSZT(bean4MyCoupons, mSelectCity.code, 3); // code是指城市代码

                }
            }).create().show();
        } else {
            // Single-button notice, with the cancel button hidden, listing the supported exchange
            // amounts.
            new Dialog4ConfirmNew.Builder(getActivity()).setTitle("当前仅支持等额兑换5元、10元、20元、50元、100元的北京一卡通充值券哦~").setcancelBtnGone(true).setSureButton("确定",new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectCouponsId = "";
                    mAdapter.notifyDataSetChanged();
                }
            }).create().show();
        }
    }

    /**
     * 查询是否已经授权了
     */
    private void checkBandZFB() {
        // Asks the server whether a third-party account is bound. The loading dialog started in
        // checkLimit stays up along every path that continues.
        mana4MyCoupons.checkBandZFB2(new BaseActiDatasListener<Res4IsBandZFB>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast(getResources().getString(R.string.error_network));
            }

            @Override
            public void onSucces(Res4IsBandZFB bean) {
                LogF.d(TAG, "checkBandZFB onSucces() called with: bean = [" + bean + "]");
                // A null or non-200 reply ends the flow, and desc is shown when a reply exists.
                if (null == bean || bean.code != 200) {
                    dismissLoadingDialog();
                    if (null != bean) showToast(bean.desc);
                    return;
                }
                // isExist equal to 1 means bound: the returned name becomes the coupon's nickname
                // and the trade confirmation opens. Otherwise authorization starts and reports
                // back through mHandler.
                if (bean.isExist.equals("1")) {
                    // 已经绑定支付宝账号
                    dismissLoadingDialog();
                    // The nickname is stored on the selected coupon because turn2TradeConfimation
                    // reads it from mData.
                    mData.get(mSelectItem).nickname = bean.name;
                    turn2TradeConfimation();
                } else {
                    // 去授权
                    Utils4AliPay.authV2(getActivity(), mHandler);
                }
            }
        });
    }

    /**
     * 子线程回调
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that creates the fragment,
        // normally the main thread. Only messages with what 2, whose obj is the authorization
        // result map, are handled.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:{

                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // AuthResult is built from the message map, and its status and result code
                    // decide success.
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        //授权成功紧接着就是绑定
                        String authCode = "";
                        String thirdId = "";
                        // The result is an &-separated list of key=value pairs. The value after
                        // the first = is kept for auth_code and user_id, e.g.
                        // auth_code=abc&user_id=123 gives authCode abc and thirdId 123.
                        String[] split = authResult.getResult().split("&");
                        for (int i = 0; i < split.length; i++) {
                            String res = split[i].toString();
                            if (res.startsWith("auth_code")) authCode = StringUtils.substringAfter(res, "=");
                            else if (res.startsWith("user_id")) thirdId = StringUtils.substringAfter(res, "=");
                        }
                        // If a key is missing, its value stays empty and the bind request is still
                        // sent.
                        bandZFB(thirdId, authCode);
                    } else {
                        // 其他状态值则为授权失败
                        dismissLoadingDialog();
                        // Any other status ends the flow with a short toast. The loading dialog is
                        // dismissed first.
                        Toast.makeText(getContext(), "授权失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };


    /**
     * Asks the server whether the coupon value may be used. The highlight is cleared on every
     * outcome, while the loading dialog stays up only when checkBandZFB follows.
     */
    private void checkLimit(int price) {
        showLoadingDialog();
        Params4CheckLimit params = new Params4CheckLimit();
        // The value is sent as a decimal string, e.g. 20 becomes 20.
        params.value = (price + "");
        mana4MyCoupons.checkSubwayLimit(params, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                mSelectCouponsId = "";
                mAdapter.notifyDataSetChanged();
                showToast(getResources().getString(R.string.error_network));
            }

            @Override
            public void onSucces(BaseResponse response) {
                mSelectCouponsId = "";
                mAdapter.notifyDataSetChanged();
                // Code 200 allows use. Constants.isShowSubwaybuy then chooses between the flow
                // chart and the account-binding check.
                if (response.code == 200) {
                    if (Constants.isShowSubwaybuy) {
                        dismissLoadingDialog();
                        Activity4FlowChart.getInstance(getActivity(), mSelectCity, mData.get(mSelectItem));
                    } else
                        checkBandZFB();
                } else {
                    // A refusal shows the server's desc in a one-button dialog.
                    dismissLoadingDialog();
                    showDialog(response.desc);
                }
            }
        });
    }

    /**
     * Plain one-button message dialog with no action on confirm.
     */
    private void showDialog(String str) {
        Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(getContext());
        builder.setTitle(str);
        builder.setcancelBtnGone(true);
        builder.setStr_sure("确定");
        builder.create().show();
    }

    /**
     * 跳转确认订单（地铁）
     */
    private void turn2TradeConfimation() {
        // Requires mSelectCity to be set, and every path here passes through checkLimit after a
        // city was stored. The selected coupon must also still be at mSelectItem.
        dismissLoadingDialog();
        // Confirmation data: coupon value, coupon id, bound nickname, and the chosen city's name
        // and code.
        Bean4EnsureSubwayBC bean4 = new Bean4EnsureSubwayBC();
        bean4.money = mData.get(mSelectItem).value;
        bean4.cardId = mData.get(mSelectItem).id;
        bean4.nickName = mData.get(mSelectItem).nickname;
        bean4.cityname = mSelectCity.name;
        bean4.cityid = mSelectCity.code;
        Activity4RTradeConfirmation.getInstance(getActivity(), bean4);
    }


    /**
     * Binds the authorized account. thirdId and authCode come from mHandler's parsing, and the
     * phone number is added only when stored login data exists.
     */
    private void bandZFB(String thirdId, String authCode) {
        Bean4LoginNameAndPsd loginNameAndPsd = Utils.getLoginNameAndPsd(getActivity());
        Params4BandZFB bzfb = new Params4BandZFB();
        bzfb.thirdId = thirdId;
        bzfb.authCode = authCode;
        if (null != loginNameAndPsd) bzfb.mobile = loginNameAndPsd.phoneNum;
        showLoadingDialog();
        mana4MyCoupons.bandZFB2(bzfb, new BaseActiDatasListener<Res4BandZFB>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast(getResources().getString(R.string.error_network));
            }

            @Override
            public void onSucces(Res4BandZFB bean) {
                LogF.d(TAG, "bandZFB  onSucces() called with: bean = [" + bean + "]");
                // A null or non-200 reply ends the flow, showing desc when a reply exists.
                if (null == bean || bean.code != 200) {
                    dismissLoadingDialog();
                    if (null != bean) showToast(bean.desc);
                    return;
                }
                // Same finish as an already-bound account: nickname on the coupon, then the trade
                // confirmation.
                mData.get(mSelectItem).nickname = bean.name;
                turn2TradeConfimation();

            }
        });
    }

    /**
     * Sends a recharge or exchange order for the coupon. Receive type 1 comes from initSZT and
     * type 3 from initGUAGUAKA.
     */
    private void toRechargeSZT(final Bean4MyCoupons bean4UserCoupon, String cityCode, final int szReceiveType) {
        // User info is re-read on every call, and its userName is added only when it exists.
        userInfo = Utils.getUserInfo(getActivity());
        Bean4LoginNameAndPsd loginNameAndPsd = Utils.getLoginNameAndPsd(getActivity());
        Params4RechargeSZT params = new Params4RechargeSZT();
        if (null != userInfo) params.userName = (userInfo.userName);
        // The request fields are filled as shown: coupon id in cityName, value string in
        // countyName, city code in provinceName and receive type in receiverAddress.
        if (null != bean4UserCoupon) {
            mPrice = bean4UserCoupon.value + "";
            params.cityName = (bean4UserCoupon.id);
            params.countyName = (mPrice);
        }
        params.provinceName = (cityCode);
        params.receiverAddress = (szReceiveType);
        params.totalSum = (bean4UserCoupon.value + "");
        // Type 1 uses trade code Z8008 and its comment text. Every other type, in practice 3, uses
        // Z8011 and the card-recharge comment.
        if (szReceiveType == 1) {
            params.sellerComment = ("深圳通充值" + bean4UserCoupon.value + "元");
            params.tradeCode = "Z8008";//深圳通
        } else {
            params.sellerComment = ("北京一卡通充值券" + bean4UserCoupon.value + "元");
            params.tradeCode = "Z8011";//北京一卡通
        }
        if (null != loginNameAndPsd) params.receiverMobile = loginNameAndPsd.phoneNum;
        // The loading dialog opened here is closed on every branch except the OrderFactory one,
        // which leaves it for createOrderResult.
        showLoadingDialog();
        mMana4OrderList.rechargeSZT2(params, new BaseActiDatasListener<Res4Trade>() {

            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast("网络超时，请重试");
                mSelectCouponsId = "";
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSucces(Res4Trade bean) {
                if (null == bean) {
                    dismissLoadingDialog();
                    return;
                }
                // Code 200 with at least one order id continues using the first id. Code 200 with
                // none just closes the loading dialog.
                if (bean.code == 200) {
                    if (bean.orderIdList != null && !bean.orderIdList.isEmpty()) {

                        orderId = bean.orderIdList.get(0);
                        // Type 3 ends at the result screen with success true. Type 1 goes on to
                        // create an external order.
                        if (szReceiveType == 3) {
                            dismissLoadingDialog();
                            Activity4JYResult.getInstance(getActivity(), "", 2, true, orderId);
                        } else {
                            // The order carries the backend order id as its out order and the
                            // amount computed from mPrice.
                            order4Params = new IsztOrderInfo();
                            order4Params.setAppSign("YOUR_SZT_APP_SIGN");
                            order4Params.setMemberNum("YOUR_SZT_MEMBER_NUM");
                            order4Params.setMobile("13800000000");
                            order4Params.setOutOrder(orderId);
                            // The string from Utils.getMultiplyResult is parsed as a double and
                            // cast to int, which drops any fractional part.
                            String multi_Price100 = Utils.getMultiplyResult(mPrice, 100);
                            order4Params.setOrderAmount((int) Double.parseDouble(multi_Price100));
                            order4Params.setNotifyUrl("http://proxy.shop.example/buyer/order/updateOrderStatus");
                            // The reply arrives in mIsztCallBack.createOrderResult, which reads
                            // orderId, mPrice and order4Params, all set above.
                            OrderFactory.newInstance().createOrder(mIsztCallBack, order4Params, getActivity());
                        }

                    } else {
                        dismissLoadingDialog();
                    }

                } else if (bean.code == 500) {
                    // Code 500 with an order id opens the result screen with success false for
                    // type 3 and shows a toast for type 1. Without an id, only desc is shown.
                    dismissLoadingDialog();
                    if (bean.orderIdList != null && !bean.orderIdList.isEmpty()) {
                        orderId = bean.orderIdList.get(0);
                        if (szReceiveType == 3) {
                            dismissLoadingDialog();
                            Activity4JYResult.getInstance(getActivity(), "", 2, false, orderId);
                        } else
                            showToast(bean.desc);
                    } else {
                        showToast(bean.desc);
                    }
                } else {
                    // Any other code only shows the server's desc.
                    dismissLoadingDialog();
                    showToast(bean.desc);
                }

            }
        });
    }

    /**
     * Receives OrderFactory replies. Only createOrderResult continues the flow, rechargeProgress
     * only logs, and the other callbacks do nothing.
     */
    IsztCallBack mIsztCallBack = new IsztCallBack() {
        @Override
        public void rechargeResult(int code, long Order) {
            switch (code) {
                default:
                    break;
            }

        }

        @Override
        public void rechargeProgress(int code) {

            Log.i("充值进度", code + "===");
        }

        @Override
        public void createOrderResult(boolean status, IsztOrderInfo info) {
            String msg = "";
            // No order info means failure: the screen gets the locally built order4Params instead.
            if (info == null) {
                dismissLoadingDialog();
                Activity4SZTPaySuccess.getInstance(getActivity(), false, order4Params, orderId,false);
                return;
            }
            Logger.t("创建成功返回的参数").e
                    ("status:" + status + "  OrderNo:" + info.getOrderNo() + "  OrderMoney:" + info.getOrderMoney() +
                            "  OrderTime:" + info.getOrderTime() + "  OrderAmount:" + info.getOrderAmount());

            // On success the external order details are saved to the backend. The pay screen then
            // opens with success true whether the save works or not, and the save outcome is only
            // logged.
            if (status) {
                LogF.d(TAG, "生成订单成功");
                Bean4UserInfo userInfo = Utils.getUserInfo(getActivity());

                // Copies the external order number, time and money, with orderAmount recomputed
                // from mPrice the same way as in toRechargeSZT.
                Params4SZTSetOrderInfo updOrder = new Params4SZTSetOrderInfo();
                updOrder.memberNum = info.getMemberNum();
                updOrder.mobile = "13800000000";
                updOrder.outOrder = orderId; //后台生成的订单号
                String multi_Price100 = Utils.getMultiplyResult(mPrice, 100);
                updOrder.orderAmount = (int) Double.parseDouble(multi_Price100); //订单金额(单位:分)
                updOrder.orderNo = info.getOrderNo();
                updOrder.orderTime = info.getOrderTime();
                updOrder.orderMoney = info.getOrderMoney();
                updOrder.notifyUrl = "http://proxy.shop.example/buyer/order/updateOrderStatus";
                // The state is sent as 1, and userId is added only when user info exists.
                updOrder.orderState = 1;
                if (userInfo != null)
                    updOrder.userId = userInfo.userId;
                mMana4OrderList.setSZTOrderInfo(updOrder, new BaseActiDatasListener<BaseResponse>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        LogF.d(TAG, "网络超时，请重试");
                        // A network error on the save still opens the success screen, since the
                        // external order was created.
                        Activity4SZTPaySuccess.getInstance(getActivity(), true, info, orderId,false);
                    }

                    @Override
                    public void onSucces(BaseResponse bean) {
                        dismissLoadingDialog();

                        if (bean.code == 200) {
                            LogF.d(TAG, "保存成功");
                        } else {
                            LogF.d(TAG, "保存失败 code:" + bean.code);
                        }
                        Activity4SZTPaySuccess.getInstance(getActivity(), true, info, orderId,false);
                    }
                });
            } else {
                // A false status opens the failure screen with order4Params and logs the message
                // from info.
                dismissLoadingDialog();
                if (null != info) msg = info.getMsg();
                Activity4SZTPaySuccess.getInstance(getActivity(), false, order4Params, orderId,false);
                LogF.d(TAG, "生成订单失败 ==msg :" + msg);
            }

        }

        // Card checks are not used by this flow, so this callback does nothing.
        @Override
        public void checkCardResult(boolean status, CardInfoBase info) {
        }
    };

}
