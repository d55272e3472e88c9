/*
 * Fills the top of a product detail screen by loading the product's base info, flash-sale state,
 * review preview, coupons and delivery address from managers obtained through ManagerFactory, then
 * writing the results into views bound by ButterKnife. onActivityCreated reads the product id from
 * the arguments, sets up the review adapter and starts five loads, and most of their callbacks
 * check whether the fragment has been detached before touching views. The flash-sale response
 * stores a state code in temp and posts CodeTimestamp events on EventBus, while main-thread events
 * change the same fields. The events are SeckillStartEvent, ReloadEvent, FlagHolder,
 * AddressDeleteEvent and ProvinceSelection. The host Activity4ProductDetail receives product info
 * with the chosen address through setProductBaseInfo and supplies province, SKU and set values,
 * and the getters expose the purchase state.
 */
package com.valvovel.bonus.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.state.AddressDeleteEvent;
import com.valvovel.bonus.state.CodeTimestamp;
import com.valvovel.bonus.state.FlagHolder;
import com.valvovel.bonus.state.ProvinceSelection;
import com.valvovel.bonus.state.ReloadEvent;
import com.valvovel.bonus.state.SeckillStartEvent;
import com.valvovel.bonus.adapter.SimpleAdapter;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.adapter.listview.CommonAdapter;
import com.valvovel.bonus.bean.Bean4CouponsList;
import com.valvovel.bonus.bean.Bean4DeliverAddress;
import com.valvovel.bonus.bean.Bean4Evaluate;
import com.valvovel.bonus.bean.Bean4JsImagePre;
import com.valvovel.bonus.bean.Bean4ProductInfo;
import com.valvovel.bonus.bean.Bean4Provice;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.bean.ImageInfo;
import com.valvovel.bonus.bean.params.Params4CouponsList;
import com.valvovel.bonus.bean.params.Params4GetEvaluateList;
import com.valvovel.bonus.bean.params.Params4GetMiaoSha;
import com.valvovel.bonus.bean.params.Params4QueryStore2Single;
import com.valvovel.bonus.bean.params.Params4Record;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.CouponManager;
import com.valvovel.bonus.manage.Mana4Address;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.ShopCartManager;
import com.valvovel.bonus.manage.UrlConfig;
import com.valvovel.bonus.response.Res4AddressList;
import com.valvovel.bonus.response.Res4CCBParam;
import com.valvovel.bonus.response.Res4CouponsList;
import com.valvovel.bonus.response.Res4EvaluateList;
import com.valvovel.bonus.response.Res4GetMiaoSha;
import com.valvovel.bonus.response.Res4ProductBaseInfo;
import com.valvovel.bonus.response.Res4QueryStore;
import com.valvovel.bonus.ui.Activity4ImagePreview;
import com.valvovel.bonus.ui.Activity4PingJia;
import com.valvovel.bonus.ui.Activity4ProductDetail;
import com.valvovel.bonus.utils.DataUtils;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.SPUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;
import com.valvovel.bonus.views.MyListView;
import com.valvovel.bonus.views.ObservableScrollView;
import com.valvovel.bonus.views.PopupWindow4ChooseAddr;
import com.valvovel.bonus.views.news.Dialog4Coupons;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.GridHolder;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import yyydjk.com.library.CouponView;

public class Fragment4ProductTop extends BaseFragment {
    private static final String TAG = Fragment4ProductTop.class.getSimpleName();

    /**
     * Argument key under which newInstance stores the product id and onActivityCreated reads it
     * back.
     */
    public static String PRODUCT_ID = "PRODUCT_ID";
    // 是否是秒杀
    public static String ISMIAOSHA = "ISMIAOSHA";

    /**
     * Becomes true in the in-progress state (temp 2) and on a SeckillStartEvent. It becomes false
     * when the sale is sold out, not yet started or ended, and getIsCanBuyMiaoSha exposes it.
     */
    public boolean isCanBuyMiaoSha = false;

    @Bind(R.id.tv_product_title)
    TextView tvProductTitle;
    @Bind(R.id.iv_share)
    TextView ivShare;
    @Bind(R.id.tv_new_price)
    TextView tvNewPrice;
    @Bind(R.id.tv_old_price)
    TextView tvOldPrice;
    @Bind(R.id.tv_old_price_orign)
    TextView tvOldPriceOrign;
    @Bind(R.id.tv_show_dialog)
    TextView tvShowDialog;
    @Bind(R.id.product_detail_lv)
    MyListView mListView;
    @Bind(R.id.product_detail_tv_pingjia)
    TextView tv_pingjia;
    @Bind(R.id.product_detail_tv_all)
    TextView tv_all;
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.tv_goods_state)
    TextView tvGoodsState;
    @Bind(R.id.tv_goods_address)
    TextView tvGoodsAddress;
    @Bind(R.id.ll_goods_address)
    LinearLayout llGoodsAddress;
    @Bind(R.id.content)
    LinearLayout content;
    @Bind(R.id.tv_lingquan)
    TextView tvLingquan;
    @Bind(R.id.tv_coupons1)
    TextView tvCoupons1;
    @Bind(R.id.couponView)
    CouponView couponView;
    @Bind(R.id.tv_coupons2)
    TextView tvCoupons2;
    @Bind(R.id.couponView2)
    CouponView couponView2;
    @Bind(R.id.tv_coupons3)
    TextView tvCoupons3;
    @Bind(R.id.couponView3)
    CouponView couponView3;
    @Bind(R.id.ll_coupons)
    LinearLayout llCoupons;
    @Bind(R.id.scroll)
    ObservableScrollView mScroll;
    @Bind(R.id.tv_record)
    TextView tvRecord;
    @Bind(R.id.tv_ms_price)
    TextView tvMsPrice;
    @Bind(R.id.tv_ms_price_origin)
    TextView tvMsPriceOrigin;
    @Bind(R.id.iv_miaosha)
    ImageView ivMiaosha;
    @Bind(R.id.tv_today)
    TextView tvToday;
    @Bind(R.id.cv_countdownView)
    CountdownView cvCountdownView;
    @Bind(R.id.tv_tishi)
    TextView tvTishi;
    @Bind(R.id.rl_miaosha)
    RelativeLayout rlMiaosha;
    @Bind(R.id.rl_price)
    RelativeLayout rlPrice;
    @Bind(R.id.tv_month)
    TextView tvMonth;
    @Bind(R.id.tv_yue)
    TextView tvYue;
    @Bind(R.id.tv_day)
    TextView tvDay;
    @Bind(R.id.tv_ri)
    TextView tvRi;
    @Bind(R.id.rl_date)
    RelativeLayout rlDate;
    @Bind(R.id.tv_time1)
    TextView tvTime1;
    @Bind(R.id.iv_qiangwan)
    ImageView ivQiangwan;
    @Bind(R.id.iv_shandian)
    ImageView ivShandian;
    @Bind(R.id.tv_org_price_flag)
    TextView tvOrgPriceFlag;
    @Bind(R.id.ll_ms_orgin_price)
    LinearLayout llMsOrginPrice;
    @Bind(R.id.rl_ms_price)
    LinearLayout rlMsPrice;
    @Bind(R.id.tv_date)
    TextView tvDate;

    /**
     * Holds the preview image URLs and the index of the banner page last tapped. getInstance turns
     * these into the extras for the preview screen.
     */
    Bean4JsImagePre bean4JsImagePre = new Bean4JsImagePre();
    /**
     * Both lists are cleared and refilled from imgKey on each successful base-info load. The first
     * entry of urlList also becomes the product image and the share image.
     */
    private List<ImageView> imgViews = new ArrayList<>();
    private List<String> urlList = new ArrayList<>();

    /**
     * Backing list of the review adapter. It holds at most the two reviews requested by
     * initPingJiaData, and each load replaces its contents instead of appending to them.
     */
    List<Bean4Evaluate> mData = new ArrayList<>();
    CommonAdapter<Bean4Evaluate> adapter;

    private static final String IMAGE_INFO = "IMAGE_INFO";
    private static final String CURRENT_ITEM = "CURRENT_ITEM";
    /**
     * Request code passed to startActivityForResult when the image preview is opened.
     */
    private static int requestCode4OpenProduct = 100;
    private View mView;
    Bean4ProductInfo mProductInfo;
    /**
     * handler runs the repeating record-banner cycle. handler4djs runs Runnable4Djs, and only
     * handler4djs has its callbacks removed in onDestroy.
     */
    Handler handler = new Handler();
    Handler handler4djs = new Handler();
    CouponManager mana4MyCoupons;
    Activity4ProductDetail activity;
    private ShopCartManager manager;
    private String productId;
    /**
     * The delivery address shown in tvGoodsAddress. It is chosen in queryAddressData or replaced
     * by a ProvinceSelection event, and it is passed to the address popup.
     */
    Bean4DeliverAddress bean4item;
    /**
     * The product info last handed to queryAddressData. addressEvent and getData4QueryState read
     * it and write into it, so they need queryAddressData to have run first.
     */
    Res4ProductBaseInfo res;
    private int intExtra;
    /**
     * True only when the server address list had at least one entry. When it is false, the address
     * popup opens without a preselected address.
     */
    boolean isHaveAddress = false;
    /**
     * Coupons that passed the display filter in initCouponsData, in server order. Only the first
     * three are shown.
     */
    List<Bean4CouponsList> list4flag = new ArrayList<>();
    /**
     * The last flash-sale response, stored even when its code is not 200. activeIng reads its data
     * field.
     */
    Res4GetMiaoSha res4GetMiaoSha;
    boolean isMiaoSha;
    String seckillId;
    /**
     * The flash-sale price: seckillProMoney divided by 100, so 1990 gives a value of 19.9.
     */
    String msPrice;
    /**
     * Set from FlagHolder events. While it is true, the record banner stays hidden each time the
     * cycle would show it.
     */
    boolean isNoNet = false;
    /**
     * Flash-sale state code. 0 means the start is at least five minutes away, 1 under five
     * minutes, 2 in progress, 3 sold out and 4 ended.
     */
    int temp;
    /**
     * Milliseconds until the flash sale starts, taken from getDifTime4NewLocal and then reduced by
     * 1000 on each tick of Runnable4Djs.
     */
    long difTime;
    Runnable4Djs mRunnable = new Runnable4Djs();
    /**
     * Lets Runnable4Djs post the five-minute CodeTimestamp only once. It is cleared the first time
     * that threshold is crossed.
     */
    boolean isDjs = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogF.d("lifecycle", "Fragment---onDetach");
        // Inflates with a null parent, so layout parameters on the root of fragment_product_detail
        // are not resolved against a container.
        mView = inflater.inflate(R.layout.fragment_product_detail, null);
        // Binding has to come before any use of the @Bind fields. The EventBus register here pairs
        // with the unregister in onDestroyView, and EventBus throws if the same subscriber
        // registers twice while still registered.
        ButterKnife.bind(this, mView);
        EventBus.getDefault().register(this);
        return mView;
    }

    @Override
    public void onDestroy() {
        // onDestroy runs after onDestroyView, so views are already unbound by the time the
        // countdown tick is removed here.
        super.onDestroy();
        // Stops the tick toward the flash-sale start.
        handler4djs.removeCallbacks(mRunnable);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Marks the flash sale as buyable and switches to the in-progress layout when its start is
     * reported.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void djs(SeckillStartEvent event) {
        isCanBuyMiaoSha = true;
        // activeIng reads res4GetMiaoSha.data, so this event must arrive after a flash-sale
        // response that had data. activeIng may also set isCanBuyMiaoSha back to false if
        // usedCount has already reached dropCount.
        activeIng();
    }


    /**
     * Reloads the base product info and the flash-sale state. The review, coupon and record loads
     * are not repeated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proNet(ReloadEvent event) {
        initDatas();
        getSeckillActivityByProductId();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noNet(FlagHolder flagHolder) {
        // Only stores the flag. tvRecord changes the next time the record cycle shows it.
        isNoNet = flagHolder.flag;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteEvent(AddressDeleteEvent event) {
        // Makes the address row open its popup without a preselected address, even though
        // bean4item still holds the old value.
        isHaveAddress = false;
    }


    /**
     * Applies an address picked in the address popup to the displayed address, to res and to the
     * host activity, then checks stock again when that is needed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addressEvent(ProvinceSelection provinceSelect) {
        // A checked selection is ignored completely: nothing is shown, saved or re-queried.
        if(provinceSelect.checked){
            return;
        }
        // A selected entry is a full saved address. It is shown with the town name and attached to
        // res, so the order step does not ask for an address again.
        if (provinceSelect.selected) {
            bean4item = provinceSelect.address;
            tvGoodsAddress.setText(bean4item.provinceName + " " + bean4item.cityName + " " + bean4item.countyName + " " + bean4item.townName);
            bean4item.isShowDialogInOrder = false;
            res.isShowDialogInOrder = false;
            res.bean4DeliverAddress = bean4item;
        } else {
            // Otherwise the event carries a list of provinces. Their titles are joined for display
            // and the order step is marked to ask for the address.
            bean4ProviceArrayList = provinceSelect.provinces;
            bean4item = provinceSelect.address;
            if (bean4ProviceArrayList != null) {
                // title is reset before joining. Titles A, B and C build " A B C", which trim
                // turns into "A B C".
                title = "";
                for (Bean4Provice provice : bean4ProviceArrayList) {
                    title = title + " " + provice.title;
                    Log.d("addrlog", provice.title + "  " + provice.areaId);
                }
                tvGoodsAddress.setText(title.trim());
            }
            bean4item.isShowDialogInOrder = true;
            res.isShowDialogInOrder = true;
            res.bean4DeliverAddress = null;
        }
        // The chosen address is saved through Utils.setAddress. queryAddressData later prefers
        // that saved address over the server's default.
        Utils.setAddress(getActivity(), bean4item);
        // The area id is recomputed from the new address before res is pushed to the activity, so
        // the stock query below uses the new area.
        res.productInfo.area = Utils.getJDAdressId(bean4item);
        activity.setProductBaseInfo(res);
        // Stock is queried again only when the product has no SKU entries or the activity already
        // holds a SKU number. Otherwise the label keeps its current text.
        if (res.productInfo.skuTemplate.sku == null || res.productInfo.skuTemplate.sku.size() == 0 || !TextUtils.isEmpty(((Activity4ProductDetail) getActivity()).mSkuNumTemp)) {
            getData4QueryState();
        }
    }

    /**
     * Builds the stock query from res and from the host activity's province, SKU number and set
     * number, then sets the stock label from the count returned.
     */
    private void getData4QueryState() {
        Params4QueryStore2Single params4QueryStore = new Params4QueryStore2Single();
        params4QueryStore.productId = res.productInfo.productId;
        params4QueryStore.sellerId = res.productInfo.sellerId;

        params4QueryStore.provinceId = ((Activity4ProductDetail) getActivity()).mProvinceId;
        params4QueryStore.skuNum = ((Activity4ProductDetail) getActivity()).mSkuNumTemp;
        params4QueryStore.thirdPartyIdentify = res.productInfo.thirdPartyIdentify;
        params4QueryStore.area = res.productInfo.area;
        params4QueryStore.skuNums = Utils.getSkuNums(res.productInfo.productId, ((Activity4ProductDetail) getActivity()).mSetNum);

        manager.queryStoreAlt(params4QueryStore, new BaseActiDatasListener<Res4QueryStore>() {
            @Override
            public void onSucces(Res4QueryStore res) {
                // A count of 1 or more gives the in-stock label and 0 gives the out-of-stock
                // label. A response code other than 200 leaves the label unchanged.
                if (res.code == 200) {
                    if (res.count >= 1) {
                        setStoreEnable();
                    } else {
                        setStoreUnEnable();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // On a request error the stock label is cleared unless the fragment has already
                // been detached.
                if(Utils.isFragmentDetch(Fragment4ProductTop.this)){
                    return;
                }
                tvGoodsState.setText("");
            }
        });
    }

    private ArrayList<Bean4Provice> bean4ProviceArrayList = new ArrayList<>();
    private String title = "";

    public void setStoreEnable() {
        tvGoodsState.setText("现货");
    }

    public void setStoreUnEnable() {
        tvGoodsState.setText("无货");
    }

    private LoadViewHelper helper;

    /**
     * Only the product id is passed. onActivityCreated reads it back from the arguments under
     * PRODUCT_ID.
     */
    public static Fragment4ProductTop newInstance(String productId) {
        Fragment4ProductTop fragment4ProductTop = new Fragment4ProductTop();
        Bundle args = new Bundle();
        args.putString(PRODUCT_ID, productId);
        fragment4ProductTop.setArguments(args);
        return fragment4ProductTop;
    }

    /**
     * Loads the flash-sale activity for productId, works out the state code in temp, updates the
     * flash-sale views for that state, posts the matching CodeTimestamp and finally chooses
     * between the normal and flash-sale price blocks.
     */
    public void getSeckillActivityByProductId() {
        Params4GetMiaoSha params4GetMiaoSha = new Params4GetMiaoSha();
        params4GetMiaoSha.productId = productId;
        mana4MyCoupons.getMiaoSha(params4GetMiaoSha, new BaseActiDatasListener<Res4GetMiaoSha>() {
            @Override
            public void onSucces(Res4GetMiaoSha res) {
                res4GetMiaoSha = res;
                if (res.code == 200) {
                    // A successful response without data means the product has no flash sale. temp
                    // is not reset in that case, and the final branch then shows only the normal
                    // price block.
                    if (res.data == null) {
                        // 非秒杀商品
                        isMiaoSha = false;
                    } else {
                        // 否则秒杀商品
                        isMiaoSha = true;
                        seckillId = res.data.seckillId;
                        msPrice = Utils.getDividerResult("" + res.data.seckillProMoney, "100");
                        // The same divided price is shown in tvMsPrice through the flash-sale
                        // money formatter.
                        Utils.genMoneyNumber4MiaoSha(tvMsPrice, Utils.getDividerResult("" + res.data.seckillProMoney, "100"));

                        String time = res.data.startTime;
                        String endTime = res.data.endTime;
                        // An empty startTime skips the whole timing block. temp then keeps its
                        // earlier value, which is 0 on the first load, and falls into the
                        // not-started layout below.
                        if (!TextUtils.isEmpty(time)) {
                            long sUseTime = Utils.dateDiff(time);
                            // Splits the remaining time into parts. For example, 90,061,000 ms
                            // gives day0 = 1, hour = 1, minute = 1 and second = 1.
                            long day0 = sUseTime / (24 * 60 * 60 * 1000); //算出天数
                            long hour = (sUseTime % (24 * 60 * 60 * 1000)) / (3600000);
                            long minute = (sUseTime % (24 * 60 * 60 * 1000)) % (3600000) / (60000);
                            long second = (sUseTime % (24 * 60 * 60 * 1000)) % (3600000) % (60000) / (1000);

                            String s = "";

                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                // difTime comes from a different Utils method than sUseTime. A
                                // value of 0 or less means the start time has passed.
                                difTime = Utils.getDifTime4NewLocal(time, System.currentTimeMillis());
                                if (difTime <= 0) {
                                    //倒计时结束
                                    long endDifTime = Utils.getDifTime4NewLocal(endTime, System.currentTimeMillis());
                                    // The sale has already ended, so temp becomes 4, but the event
                                    // posted carries 0, the same code as the not-started case.
                                    if (endDifTime <= 0) {
                                        temp = 4;
                                        isCanBuyMiaoSha = false;
                                        EventBus.getDefault().post(new CodeTimestamp(0));
                                    } else {

                                        // The sale is in progress: this shows the original-price
                                        // row and the countdown, and hides the start-date views.
                                        llMsOrginPrice.setVisibility(View.VISIBLE);
                                        rlDate.setVisibility(View.GONE);
                                        tvTime1.setVisibility(View.GONE);
                                        cvCountdownView.setVisibility(View.VISIBLE);
                                        tvToday.setText("仅剩");
                                        tvDate.setVisibility(View.GONE);
                                        tvToday.setVisibility(View.VISIBLE);
                                        // The sale counts as sold out as soon as usedCount reaches
                                        // dropCount. For example, 10 used of 10 gives state 3 and
                                        // turns off buying.
                                        if (res.data.usedCount >= res.data.dropCount) {
                                            temp = 3;
                                            EventBus.getDefault().post(new CodeTimestamp(3));
                                            isCanBuyMiaoSha = false;
                                            rlMiaosha.setBackgroundColor(getActivity().getResources().getColor(R.color.btnDisableNew));
                                            ivQiangwan.setVisibility(View.VISIBLE);
                                            ivShandian.setVisibility(View.GONE);
                                            ivMiaosha.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.miaosha_gray));
                                            tvMsPriceOrigin.setTextColor(0xFFFFFFFF);
                                            tvOrgPriceFlag.setTextColor(0xFFFFFFFF);
                                        } else {
                                            // Stock remains, so the state becomes 2, buying is
                                            // enabled and the red, active styling is applied.
                                            temp = 2;
                                            EventBus.getDefault().post(new CodeTimestamp(2));
                                            isCanBuyMiaoSha = true;
                                            rlMiaosha.setBackgroundColor(getActivity().getResources().getColor(R.color.color_red));
                                            ivQiangwan.setVisibility(View.GONE);
                                            ivShandian.setVisibility(View.GONE);
                                            tvMsPriceOrigin.setTextColor(0xFFF7DBFF);
                                            tvOrgPriceFlag.setTextColor(0xFFF7DBFF);
                                            ivMiaosha.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.miaosha));
                                        }
                                    }
                                } else {
                                    // The sale has not started yet. Buying stays off, and the
                                    // start day is shown either as the today or tomorrow label or
                                    // as separate month and day values.
                                    llMsOrginPrice.setVisibility(View.GONE);
                                    tvMsPriceOrigin.setTextColor(0xFFF7DBFF);
                                    tvOrgPriceFlag.setTextColor(0xFFF7DBFF);
                                    isCanBuyMiaoSha = false;
                                    if (DataUtils.isToday(time)) {
                                        s = "今天";
                                        ivShandian.setVisibility(View.VISIBLE);
                                        tvTime1.setVisibility(View.VISIBLE);
                                        cvCountdownView.setVisibility(View.GONE);
                                        rlDate.setVisibility(View.GONE);
                                        tvToday.setVisibility(View.GONE);
                                        tvDate.setVisibility(View.VISIBLE);
                                    } else if (DataUtils.IsTomorrow(time)) {
                                        s = "明天";
                                        ivShandian.setVisibility(View.VISIBLE);
                                        tvTime1.setVisibility(View.VISIBLE);
                                        cvCountdownView.setVisibility(View.GONE);
                                        rlDate.setVisibility(View.GONE);
                                        tvToday.setVisibility(View.GONE);
                                        tvDate.setVisibility(View.VISIBLE);
                                    } else {
                                        ivShandian.setVisibility(View.VISIBLE);
                                        tvTime1.setVisibility(View.VISIBLE);
                                        cvCountdownView.setVisibility(View.GONE);
                                        rlDate.setVisibility(View.VISIBLE);
                                        tvToday.setVisibility(View.GONE);
                                        tvDate.setVisibility(View.GONE);

                                        try {
                                            // A start time that does not match yyyy-MM-dd HH:mm:ss
                                            // throws here. The exception is caught and the month
                                            // and day views keep their previous text.
                                            Date parse = simpleDateFormat.parse(time);
                                            Calendar cal = Calendar.getInstance();
                                            cal.setTime(parse);
                                            int year = cal.get(Calendar.YEAR);
                                            int month = cal.get(Calendar.MONTH);
                                            int day = cal.get(Calendar.DAY_OF_MONTH);
                                            tvDay.setText("" + day);
                                            // Calendar.MONTH is zero-based
                                            tvMonth.setText("" + (month + 1));
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    tvDate.setText(s);
                                    //还有5分钟开始倒计时
                                    if (day0 > 0 || hour > 0 || minute > 4) {
                                        // 活动还没开始（剩余时间>5min），继续等待（轮询）
                                        handler4djs.removeCallbacks(mRunnable);
                                        handler4djs.postDelayed(mRunnable, 1000);
                                        Log.d("msLog", "活动还没开始（剩余时间>5min");
                                        temp = 0;
                                        EventBus.getDefault().post(new CodeTimestamp(0));
                                    } else {
                                        //活动还没开始（剩余时间<5min），开始倒计时5min
                                        Log.d("msLog", "5min倒计时");
                                        temp = 1;
                                        // Under five minutes remain, so the event carries the
                                        // remaining whole seconds and the receiver can start its
                                        // own countdown.
                                        EventBus.getDefault().post(new CodeTimestamp(1, sUseTime / 1000));
                                    }
                                    Log.d("msTime", "day=" + day0 + "  hour=" + hour + "  min=" + minute + "  difTime=" + difTime);
                                    // Characters 11 to 15 of the yyyy-MM-dd HH:mm:ss pattern are
                                    // HH:mm, so the start time is shown as hours and minutes. A
                                    // shorter string would throw StringIndexOutOfBoundsException.
                                    tvTime1.setText(time.substring(11, 16) + "开抢");
                                }

                                //显示秒杀倒计时
                                Date endDate = simpleDateFormat.parse(endTime);
                                long endMillionSeconds = endDate.getTime() - System.currentTimeMillis();
                                if (endMillionSeconds > 0) {
                                    // The countdown view runs until endTime whatever the state is.
                                    // Its end listener then switches the layout to the ended
                                    // state.
                                    cvCountdownView.start(endMillionSeconds);
                                } else {
                                    cvCountdownView.stop();
                                    cvCountdownView.allShowZero();
                                }

                                cvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                    @Override
                                    public void onEnd(CountdownView cv) {
                                        Log.d("msLog", "秒杀活动结束");
                                        rlPrice.setVisibility(View.VISIBLE);
                                        rlMiaosha.setVisibility(View.GONE);
                                        tvTishi.setVisibility(View.GONE);
                                        isCanBuyMiaoSha = false;
                                        temp = 4;
                                        EventBus.getDefault().post(new CodeTimestamp(0));
                                    }
                                });
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    Log.d("msLog", "temp=" + temp);
                    // The final layout depends only on isMiaoSha and temp. States 0 and 1 fall
                    // into the last branch, which shows both price blocks and the hint.
                    if (isMiaoSha) {
                        // 是秒杀商品
                        if (temp == 2) {
                            tvShowDialog.setVisibility(View.VISIBLE);
                            Log.d("msLog", "正在进行中");
                            rlPrice.setVisibility(View.GONE);
                            rlMiaosha.setVisibility(View.VISIBLE);
                            tvTishi.setVisibility(View.VISIBLE);
                        } else if (temp == 3) {
                            tvShowDialog.setVisibility(View.VISIBLE);
                            Log.d("msLog", "抢光");
                            rlPrice.setVisibility(View.VISIBLE);
                            rlMiaosha.setVisibility(View.VISIBLE);
                            tvTishi.setVisibility(View.VISIBLE);
                        } else if (temp == 4) {
                            tvShowDialog.setVisibility(View.VISIBLE);
                            Log.d("msLog", "活动结束了");
                            rlPrice.setVisibility(View.VISIBLE);
                            rlMiaosha.setVisibility(View.GONE);
                            tvTishi.setVisibility(View.GONE);
                        } else {
                            tvShowDialog.setVisibility(View.VISIBLE);
                            Log.d("msLog", "活动未开始或在倒计时");
                            rlPrice.setVisibility(View.VISIBLE);
                            rlMiaosha.setVisibility(View.VISIBLE);
                            tvTishi.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tvShowDialog.setVisibility(View.VISIBLE);
                        Log.d("msLog", "不是秒杀商品");
                        rlPrice.setVisibility(View.VISIBLE);
                        rlMiaosha.setVisibility(View.GONE);
                        tvTishi.setVisibility(View.GONE);
                    }
                }
            }

            // A request error changes nothing: the default layout stays and isMiaoSha keeps its
            // earlier value.
            @Override
            public void onError(Call call, Exception e) {

            }
        });


    }

    /**
     * Shows the normal price block only and hides the flash-sale block and its hint.
     */
    public void normal() {
        tvShowDialog.setVisibility(View.VISIBLE);
        rlPrice.setVisibility(View.VISIBLE);
        rlMiaosha.setVisibility(View.GONE);
        tvTishi.setVisibility(View.GONE);
    }

    /**
     * Redraws the in-progress layout from the stored response. It then picks sold-out or buyable
     * using the same usedCount and dropCount rule as the response handler.
     */
    public void activeIng() {
        tvShowDialog.setVisibility(View.VISIBLE);
        Log.d("msLog", "正在进行中正在进行中");
        rlPrice.setVisibility(View.GONE);
        rlMiaosha.setVisibility(View.VISIBLE);
        tvTishi.setVisibility(View.VISIBLE);

        llMsOrginPrice.setVisibility(View.VISIBLE);
        rlDate.setVisibility(View.GONE);
        tvTime1.setVisibility(View.GONE);
        cvCountdownView.setVisibility(View.VISIBLE);
        tvToday.setText("仅剩");
        tvDate.setVisibility(View.GONE);
        tvToday.setVisibility(View.VISIBLE);
        if (res4GetMiaoSha.data.usedCount >= res4GetMiaoSha.data.dropCount) {
            temp = 3;
            EventBus.getDefault().post(new CodeTimestamp(3));
            isCanBuyMiaoSha = false;
            rlMiaosha.setBackgroundColor(getActivity().getResources().getColor(R.color.btnDisableNew));
            ivQiangwan.setVisibility(View.VISIBLE);
            ivShandian.setVisibility(View.GONE);
            ivMiaosha.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.miaosha_gray));
            tvMsPriceOrigin.setTextColor(0xFFFFFFFF);
            tvOrgPriceFlag.setTextColor(0xFFFFFFFF);
        } else {
            temp = 2;
            EventBus.getDefault().post(new CodeTimestamp(2));
            isCanBuyMiaoSha = true;
            rlMiaosha.setBackgroundColor(getActivity().getResources().getColor(R.color.color_red));
            ivQiangwan.setVisibility(View.GONE);
            ivShandian.setVisibility(View.GONE);
            tvMsPriceOrigin.setTextColor(0xFFF7DBFF);
            tvOrgPriceFlag.setTextColor(0xFFF7DBFF);
            ivMiaosha.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.miaosha));
        }

    }

    /**
     * Template text from the server. startRecord fills its "***" and "xxx" placeholders.
     */
    String record_muban;

    /**
     * Fetches the record template once, then starts the show-and-hide cycle that MyRunnable
     * repeats.
     */
    public void getRecord() {
        Params4Record params4Record = new Params4Record();
        params4Record.type = 2;
        if(Utils.isFragmentDetch(this)){
            return;
        }
        mana4MyCoupons.submitRecord(params4Record, new BaseActiDatasListener<Res4CCBParam>() {
            @Override
            public void onSucces(Res4CCBParam res) {
                if (res.code == 200) {
                    if(Utils.isFragmentDetch(Fragment4ProductTop.this)){
                        return;
                    }
                    record_muban = res.value;
                    if (isNoNet) {
                        tvRecord.setVisibility(View.GONE);
                    } else {
                        tvRecord.setVisibility(View.VISIBLE);
                    }
                    // Starts the cycle: the text is shown, hidden after 4 s and shown again with
                    // new values every 6 s. It is visible from 0 to 4 s, then again from 6 to 10
                    // s, and so on.
                    startRecord();
                    handler.postDelayed(new MyRunnable(), 6000);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if(Utils.isFragmentDetch(Fragment4ProductTop.this)){
                    return;
                }
            }
        });
    }

    /**
     * Fills the template with random values and schedules the banner to hide 4 s later. Both
     * MyRunnable and getRecord call it after they show the banner.
     */
    public void startRecord() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(Utils.isFragmentDetch(Fragment4ProductTop.this)){
                    return;
                }
                tvRecord.setVisibility(View.GONE);
            }
        }, 4000);
        // One entry of heads is picked at random for the "xxx" placeholder. Duplicate entries make
        // that value more likely to be chosen.
        int[] heads = {134, 135, 136, 137, 138, 139, 150, 151, 152, 157, 158, 159, 170, 178, 182, 183, 184, 187, 188, 130, 131, 132, 155, 156, 170, 171, 175, 176, 185, 186, 133, 153, 170, 173, 177, 180, 181, 189};
        // The result is used as an array index, so getNum(heads.length) has to return a value
        // below heads.length or the lookup throws.
        int n = Utils.getNum(heads.length);
        int i = Utils.getNum(1, 60);
        String time = i + "分钟";
        int i1 = Utils.getNum(1, 12);
        String time1 = i1 + "小时";
        // When i2 is not 0 the hour wording replaces the minute wording, so only one of the two
        // random spans is used.
        int i2 = Utils.getNum(1);
        if (i2 != 0) {
            time = time1;
        }
        // Both patterns are regular expressions: the first is escaped so it matches three literal
        // asterisks. "xxx" becomes the chosen heads value, four asterisks and four random digits,
        // and "***" becomes, for example, "5分钟".
        String replace = record_muban.replaceAll("\\*\\*\\*", time).replaceAll("xxx", heads[n] + "****" + Utils.getNum(9) + Utils.getNum(9) + Utils.getNum(9) + Utils.getNum(9));
        tvRecord.setText(replace);
    }

    /**
     * Requests up to 100 coupons for the product on page 1, keeps the ones that pass the display
     * filter and shows at most three of them.
     */
    private void initCouponsData() {
        Params4CouponsList couponsList = new Params4CouponsList();
        couponsList.currentPage = 1;
        couponsList.proId = productId;
        couponsList.numPerPage = 100;
        // The channel id comes from shared preferences and defaults to 2 when none is stored.
        couponsList.channelId = (Integer) SPUtils.get(getActivity(), "ChannelId", 2);
        if(Utils.isFragmentDetch(this)){
            return;
        }
        mana4MyCoupons.fetchCouponsList(couponsList, new BaseActiDatasListener<Res4CouponsList>() {
            @Override
            public void onSucces(Res4CouponsList res) {
                if(Utils.isFragmentDetch(Fragment4ProductTop.this)){
                    return;
                }
                if (res.code == 200) {
                    // A coupon is kept only when status is 2, state4User is 0, 1 or 2, and isShow
                    // is 1.
                    for (Bean4CouponsList bean4CouponsList : res.data.list) {
                        if (bean4CouponsList.status == 2 && (bean4CouponsList.state4User == 0 || bean4CouponsList
                                .state4User == 1 || bean4CouponsList.state4User == 2) && bean4CouponsList.isShow == 1) {
                            list4flag.add(bean4CouponsList);
                        }
                    }
                    // The number of visible coupon views follows the list size, capped at three. A
                    // fourth or later coupon is left out.
                    if (list4flag.size() == 0) {
                        llCoupons.setVisibility(View.GONE);
                        couponView.setVisibility(View.GONE);
                        couponView2.setVisibility(View.GONE);
                        couponView3.setVisibility(View.GONE);
                    } else if (list4flag.size() == 1) {
                        llCoupons.setVisibility(View.VISIBLE);
                        couponView.setVisibility(View.VISIBLE);
                        couponView2.setVisibility(View.GONE);
                        couponView3.setVisibility(View.GONE);
                        setCoupon(list4flag.get(0).money, list4flag.get(0).fullMoney, tvCoupons1);
                    } else if (list4flag.size() == 2) {
                        llCoupons.setVisibility(View.VISIBLE);
                        couponView.setVisibility(View.VISIBLE);
                        couponView2.setVisibility(View.VISIBLE);
                        couponView3.setVisibility(View.GONE);
                        setCoupon(list4flag.get(0).money, list4flag.get(0).fullMoney, tvCoupons1);
                        setCoupon(list4flag.get(1).money, list4flag.get(1).fullMoney, tvCoupons2);
                    } else {
                        llCoupons.setVisibility(View.VISIBLE);
                        couponView.setVisibility(View.VISIBLE);
                        couponView2.setVisibility(View.VISIBLE);
                        couponView3.setVisibility(View.VISIBLE);
                        setCoupon(list4flag.get(0).money, list4flag.get(0).fullMoney, tvCoupons1);
                        setCoupon(list4flag.get(1).money, list4flag.get(1).fullMoney, tvCoupons2);
                        setCoupon(list4flag.get(2).money, list4flag.get(2).fullMoney, tvCoupons3);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if(Utils.isFragmentDetch(Fragment4ProductTop.this)){
                    return;
                }
            }
        });
    }

    /**
     * Converts the amounts from cents to currency units and writes them into the label pattern,
     * dropping a trailing ".00".
     */
    private void setCoupon(int money, int fullMoney, TextView tvCoupons) {
        String money_ = Utils.getDividerResult("" + money, "100");
        String fullMoney_ = Utils.getDividerResult("" + fullMoney, "100");
        // A result such as "5.00" becomes "5", while "5.50" is kept as it is.
        if (money_.endsWith(".00")) {
            money_ = money_.substring(0, money_.length() - 3);
        }
        if (fullMoney_.endsWith(".00")) {
            fullMoney_ = fullMoney_.substring(0, fullMoney_.length() - 3);
        }
        tvCoupons.setText("满" + fullMoney_ + "减" + money_);
    }

    /**
     * Requests the first page of reviews with page size 2, so the preview list shows at most two
     * reviews.
     */
    private void initPingJiaData() {
        Params4GetEvaluateList params = new Params4GetEvaluateList();
        params.productId = productId;
        params.currentPage = "1";
        params.numPerPage = "2";
        BonusManager manager = ManagerFactory.getInstance().getManager(BonusManager.class);
        manager.queryEvaluateList(params, new BaseActiDatasListener<Res4EvaluateList>() {
            @Override
            public void onSucces(Res4EvaluateList res) {
                if(Utils.isFragmentDetch(Fragment4ProductTop.this)){
                    return;
                }
                if (res.code == 200) {
                    // A null or empty list hides the link to all reviews and shows the no-reviews
                    // text with a count of 0.
                    if (res.productCommentList == null || res.productCommentList.size() == 0) {
                        tv_all.setVisibility(View.GONE);
                        tv_pingjia.setText("该商品暂无评价(0)");
                    } else {
                        tv_all.setVisibility(View.VISIBLE);
                        // The heading uses the server's total count, not the size of the two-item
                        // page shown below it.
                        tv_pingjia.setText("用户评价(" + res.page.totalCount + ")");
                        mData.clear();
                        mData.addAll(res.productCommentList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if(Utils.isFragmentDetch(Fragment4ProductTop.this)){
                    return;
                }
            }
        });
    }

    /**
     * Views are already bound by now. This method sets up the managers, the loader overlay and the
     * review adapter, then starts the five loads.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paint.setFlags replaces all of the paint's flags with strike-through alone.
        tvMsPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // helper has to exist before initDatas runs, because initDatas calls helper.showLoading
        // first.
        helper = new LoadViewHelper(getActivity().findViewById(R.id.detail));
        activity = (Activity4ProductDetail) getActivity();
        // The arguments must include PRODUCT_ID, which newInstance sets. Without it, productId is
        // null for every request below.
        productId = getArguments().getString(PRODUCT_ID);
        manager = ManagerFactory.getInstance().getManager(ShopCartManager.class);
        mana4MyCoupons = ManagerFactory.getInstance().getManager(CouponManager.class);

        // Default address text, shown until queryAddressData or an address event replaces it.
        tvGoodsAddress.setText("广东 深圳市 南山区");
        tvOldPriceOrign.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Fills each review row. The body text is limited to two lines with an ellipsis at the
        // end.
        adapter = new CommonAdapter<Bean4Evaluate>(getActivity(), mData, R.layout.item_product_detail_pingjia) {
            @Override
            public void convert(ViewHolder holder, Bean4Evaluate item) {
                TextView tvContent = (TextView) holder.getView(R.id.pingjia_tv_content);
                // A review without a user name gets a fixed placeholder name instead.
                if (TextUtils.isEmpty(item.userName)) {
                    holder.setText(R.id.pingjia_tv_name, "示例商城用户");
                } else {
                    holder.setText(R.id.pingjia_tv_name, item.userName);
                }
                holder.setText(R.id.pingjia_tv_date, item.createTime);
                tvContent.setText(item.commentText);
                tvContent.setMaxLines(2);
                tvContent.setEllipsize(TextUtils.TruncateAt.END);
                ImageView ivAvatar = (ImageView) holder.getView(R.id.pingjia_iv_avator);
                // Reviews without an avatar URL load through loadImage4Evaluate with an empty
                // path.
                if (!TextUtils.isEmpty(item.userHead)) {
                    Utils.loadImage4Detail(getActivity(), ivAvatar, item.userHead);
                } else {
                    Utils.loadImage4Evaluate(getActivity(), ivAvatar, "");
                }
            }
        };
        mListView.setAdapter(adapter);

        SpannableString spannableString = new SpannableString("请选择规格数量（分期数）");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color
                .color_red));
        // The colour span starts at index 7, right after the first seven characters, and runs to
        // the end, so only the text in parentheses is red.
        spannableString.setSpan(foregroundColorSpan, 7, spannableString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvShowDialog.setText(spannableString);

        // All five loads run in parallel and are independent of each other, except that initDatas
        // also starts queryAddressData when it succeeds.
        getSeckillActivityByProductId();
        initPingJiaData();
        initCouponsData();
        initDatas();
        getRecord();
    }

    /**
     * Stores res first, so event handlers can use it even when the early return below is taken. It
     * then picks a delivery address and reports res to the activity in every branch that returns
     * data.
     */
    public void queryAddressData(final Res4ProductBaseInfo res) {
        this.res = res;
        // Before onActivityCreated sets activity, only res is stored and no address is loaded.
        if (activity == null) {
            return;
        }
        Mana4Address mana4Address = ManagerFactory.getInstance().getManager(Mana4Address.class);
        mana4Address.getAddressListAlt(new BaseActiDatasListener<Res4AddressList>() {
            @Override
            public void onSucces(Res4AddressList res_address) {
                if(Utils.isFragmentDetch(Fragment4ProductTop.this)){
                    return;
                }
                // Removes the loading overlay that initDatas showed. This happens on success and
                // on error alike.
                helper.restore();
                if (res_address.code == 200) {
                    List<Bean4DeliverAddress> addressInfoList = res_address.addressInfoList;
                    if (addressInfoList != null && addressInfoList.size() >= 1) {
                        isHaveAddress = true;
                        boolean defaultIsZero = true;
                        bean4item = new Bean4DeliverAddress();
                        // Stops at the first address with isDefault == 1. Without one, bean4item
                        // ends up as the last entry and is then replaced by the first entry.
                        for (int i = 0; i < addressInfoList.size(); i++) {
                            bean4item = addressInfoList.get(i);
                            if (bean4item.isDefault == 1) {
                                defaultIsZero = false;
                                break;
                            }
                        }
                        if (defaultIsZero) {
                            bean4item = addressInfoList.get(0);
                        }
                        // A locally saved address takes priority over the server's default
                        // address.
                        Bean4DeliverAddress address = Utils.getAddress(getActivity());
                        if (address != null) {
                            bean4item = address;
                        }
                        // The town name is shown only when one is present. Otherwise the row stops
                        // at the county.
                        if (TextUtils.isEmpty(bean4item.townName)) {
                            tvGoodsAddress.setText(bean4item.provinceName + " " + bean4item.cityName + " " + bean4item.countyName);
                        } else {
                            tvGoodsAddress.setText(bean4item.provinceName + " " + bean4item.cityName + " " + bean4item.countyName + " " + bean4item.townName);
                        }
                        res.productInfo.area = Utils.getJDAdressId(bean4item);
                        res.isShowDialogInOrder = bean4item.isShowDialogInOrder;
                        // When the address still needs confirming, it is left off res and the
                        // order step asks for it again.
                        if (bean4item.isShowDialogInOrder) {
                            res.bean4DeliverAddress = null;
                        } else {
                            res.bean4DeliverAddress = bean4item;
                        }
                    } else {
                        // The server returned no addresses. A saved local address is used when
                        // there is one, and the order step is always told to ask.
                        isHaveAddress = false;
                        Bean4DeliverAddress address = Utils.getAddress(getActivity());
                        if (address != null) {
                            res.productInfo.area = Utils.getJDAdressId(address);
                            res.bean4DeliverAddress = address;
                            if (TextUtils.isEmpty(address.townName)) {
                                tvGoodsAddress.setText(address.provinceName + " " + address.cityName + " " + address.countyName);
                            } else {
                                tvGoodsAddress.setText(address.provinceName + " " + address.cityName + " " + address
                                        .countyName + " " + address.townName);
                            }
                        } else {
                            // With no address at all the area id is empty, and the stock and order
                            // steps then work without an area.
                            res.productInfo.area = "";
                        }
                        res.isShowDialogInOrder = true;
                    }
                    activity.setProductBaseInfo(res);
                } else {
                    // A response code other than 200 still falls back to a saved address, but this
                    // branch marks the order step as not needing the address dialog.
                    Bean4DeliverAddress address = Utils.getAddress(getActivity());
                    if (address != null) {
                        res.productInfo.area = Utils.getJDAdressId(address);
                        res.bean4DeliverAddress = address;
                        if (TextUtils.isEmpty(address.townName)) {
                            tvGoodsAddress.setText(address.provinceName + " " + address.cityName + " " + address.countyName);
                        } else {
                            tvGoodsAddress.setText(address.provinceName + " " + address.cityName + " " + address
                                    .countyName + " " + address.townName);
                        }
                    } else {
                        res.productInfo.area = "";
                    }
                    res.isShowDialogInOrder = false;
                    activity.setProductBaseInfo(res);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if(Utils.isFragmentDetch(Fragment4ProductTop.this)){
                    return;
                }
                helper.restore();
                // On a request error res is updated the same way, without changing the displayed
                // text, and then passed on so the activity still receives the product info.
                Bean4DeliverAddress address = Utils.getAddress(getActivity());
                if (address != null) {
                    res.productInfo.area = Utils.getJDAdressId(address);
                    res.bean4DeliverAddress = address;
                } else {
                    res.productInfo.area = "";
                }
                res.isShowDialogInOrder = false;
                activity.setProductBaseInfo(res);
            }
        });
    }

    /**
     * The base info from the last successful load. The buy click handler and onUpdate read it, so
     * they depend on initDatas having succeeded.
     */
    private Res4ProductBaseInfo baseInfo;

    /**
     * Loads the base product info and fills the title, prices, banner and share action, then
     * starts the address lookup. The buy label's click handler is set right away, before the
     * response arrives.
     */
    public void initDatas() {
        // The loading overlay is shown before the detach check, so it also appears when the
        // request is skipped.
        helper.showLoading("加载中");
        if(Utils.isFragmentDetch(this)){
            return;
        }
        manager.getProductBaseInfo(productId, new BaseActiDatasListener<Res4ProductBaseInfo>() {
            @Override
            public void onError(Call call, Exception e) {
                if(Utils.isFragmentDetch(Fragment4ProductTop.this)){
                    return;
                }
                ((Activity4ProductDetail) getActivity()).hideTitle();
                // The network-error view offers a retry that calls initDatas again and a second
                // button that closes the activity if it is still running.
                helper.showError4Product("阿哦，网络不太顺畅哦～", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initDatas();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            getActivity().finish();
                        }
                    }
                });
            }

            @Override
            public void onSucces(final Res4ProductBaseInfo bean) {
                if(Utils.isFragmentDetch(Fragment4ProductTop.this)){
                    return;
                }
                ((Activity4ProductDetail) getActivity()).hideTitle();
                LogF.d(TAG, bean.toString());
                if (bean.code == 200 && bean != null) {
                    baseInfo = bean;
                    if (bean.productInfo != null) {
                        mProductInfo = bean.productInfo;
                        tvProductTitle.setText(bean.productInfo.productName);
                        if (bean.minCurPrice != null) {
                            // The displayed price is minCurPrice divided by 6, so "600" shows a
                            // value of 100. The total price line below shows minCurPrice
                            // unchanged.
                            String newPrice = Utils.getDividerResult(bean.minCurPrice, "6");
                            Utils.genMoneyNumber(tvNewPrice, newPrice);
                            Utils.genMoneyNumber4MiaoShaOrigin(tvMsPriceOrigin, bean.minCurPrice);
                            tvOldPrice.setText("总价 ¥" + bean.minCurPrice);
                        } else {
                            Utils.genMoneyNumber(tvNewPrice, "0.00");
                            Utils.genMoneyNumber4MiaoShaOrigin(tvMsPriceOrigin, "0.00");
                            tvOldPrice.setText("总价 ¥0.00");
                        }
                        // Without minOrgPrice the original-price label keeps whatever text it had
                        // before.
                        if (bean.minOrgPrice != null) {
                            tvOldPriceOrign.setText("¥" + bean.minOrgPrice);
                        }
                        // Type 3 products hide the spec and quantity prompt completely.
                        if (bean.productInfo.type == 3) {
                            tvShowDialog.setVisibility(View.GONE);
                        }
                        if (bean.productInfo.imgKey != null) {
                            final List<String> list = new ArrayList<String>();
                            // imgKey is a comma-separated list, so "a,b" gives two keys. The
                            // banner loads the raw keys, while the preview and share URLs add
                            // UrlConfig.emptyValue as a prefix.
                            String[] keys = bean.productInfo.imgKey.split(",");
                            for (String key : keys) {
                                list.add(key);
                            }
                            banner.setImageLoader(new ImageLoader() {
                                @Override
                                public void displayImage(Context context, Object path, ImageView imageView) {
                                    String uri = (String) path;
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    Utils.loadImage4product(getActivity(), imageView, uri);
                                }
                            }).setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    // The tapped position becomes the starting index of the image
                                    // preview.
                                    bean4JsImagePre.index = position;
                                    getInstance(bean4JsImagePre);
                                }
                            }).setImages(list).start();

                            urlList.clear();
                            imgViews.clear();
                            for (String key : keys) {
                                if (key != null) {
                                    View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_viewpager_imageview, null);
                                    ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_banner_img);
                                    String url = UrlConfig.emptyValue + key;
                                    urlList.add(url);
                                    Utils.loadImage4product(getActivity(), imageView, url);
                                    imgViews.add(imageView);
                                }
                            }
                            bean4JsImagePre.imgArr = new ArrayList<>();
                            bean4JsImagePre.imgArr.addAll(urlList);

                            // The first image URL also becomes the product image sent on to the
                            // activity.
                            if (urlList.size() != 0) {
                                baseInfo.image = urlList.get(0);
                            }
                            // The address lookup is started only inside the imgKey branch, so a
                            // product without imgKey does not load an address here.
                            queryAddressData(baseInfo);
                            // The share dialog is rebuilt on each tap from the product name, the
                            // first image and a detail URL that contains productId.
                            ivShare.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    final Bean4Webview mBean4Share = new Bean4Webview();
                                    mBean4Share.title = bean.productInfo.productName;
                                    if (urlList.size() != 0) {
                                        mBean4Share.image = urlList.get(0);
                                    }
                                    mBean4Share.url = UrlConfig.bestPayProductDetailUrl + "?productId=" + productId;
                                    LogF.d("shareurl", "分享的链接： url---->" + mBean4Share.url);
                                    final SimpleAdapter adapter = new SimpleAdapter(getActivity());
                                    // The share options are laid out as a two-column grid.
                                    // Position 0 passes true to share2Wx4Detail and any other
                                    // position passes false.
                                    GridHolder holder = new GridHolder(2);
                                    final DialogPlus dialog = DialogPlus.newDialog(getActivity()).setContentHolder(holder).setAdapter(adapter).setHeader(R.layout.share_top).setFooter(R.layout.share_bottom).setGravity(Gravity.BOTTOM)
                                            .setOnItemClickListener(new OnItemClickListener() {
                                                @Override
                                                public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                                                    if (position == 0) {
                                                        Utils.share2Wx4Detail(getActivity(), mBean4Share, true);
                                                    } else {
                                                        Utils.share2Wx4Detail(getActivity(), mBean4Share, false);
                                                    }
                                                    dialog.dismiss();
                                                }
                                            }).create();
                                    // The footer's cancel text closes the dialog without sharing.
                                    TextView cancel_share = (TextView) dialog.getFooterView().findViewById(R.id.tv_cancelshare);
                                    cancel_share.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                }
                            });
                        }

                        if (mProductInfo != null) {
                            int type = mProductInfo.type;
                            // Only an activeState from 300 to 399 inclusive counts as on sale. Any
                            // other value replaces the buy prompt with the off-shelf text and ends
                            // handling early.
                            if (baseInfo.productInfo.activeState > 399 || baseInfo.productInfo.activeState < 300) {
                                tvShowDialog.setText("商品已下架");
                                return;
                            }
                        }
                    } else {
                        // A successful response without productInfo shows the empty view, whose
                        // action calls initDatas again.
                        helper.showEmpty(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initDatas();
                            }
                        });
                    }
                } else if (bean.code == 500) {
                    helper.showError4Product("数据获取失败，请稍后重试", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initDatas();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                getActivity().finish();
                            }
                        }
                    });
                }
            }
        });
        // Registered before the response arrives, so a tap before a successful load reaches
        // mProductInfo and baseInfo while they are still unset.
        tvShowDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = mProductInfo.type;
                if (baseInfo.productInfo.activeState <= 399 && baseInfo.productInfo.activeState >= 300) {
                    // Type 2 passes false as the first argument to popAddShopCartDlg. All other
                    // types pass true, and both pass true as the second.
                    if (type == 2) {
                        ((Activity4ProductDetail) getActivity()).popAddShopCartDlg(false, true);
                    } else {
                        ((Activity4ProductDetail) getActivity()).popAddShopCartDlg(true, true);
                    }
                    return;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * The binder routes clicks from the coupon row, the address row and the all-reviews link here.
     * The view id selects the action.
     */
    @OnClick({R.id.ll_coupons, R.id.ll_goods_address, R.id.product_detail_tv_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_coupons:
                Dialog4Coupons dialog4Coupons = new Dialog4Coupons(getActivity(), productId);
                dialog4Coupons.show();
                break;
            case R.id.ll_goods_address:
                // The address popup opens with the current address only when user info exists, an
                // address is known and the server list had entries. Otherwise it opens empty.
                if (Utils.getUserInfo(getActivity()) != null && bean4item != null && isHaveAddress) {
                    PopupWindow4ChooseAddr.getInstance(getActivity(), bean4item, true, true);
                } else {
                    PopupWindow4ChooseAddr.getInstance(getActivity(), null, false, true);
                }
                break;
            case R.id.product_detail_tv_all:
                Activity4PingJia.getInstance(getActivity(), productId);
                break;
        }
    }

    /**
     * Pages through the given image views and adds one extra trailing page inflated from
     * item_last_pager.
     */
    public class ProductAdapter extends PagerAdapter {
        private List<ImageView> mList;
        private View inflate;
        private ImageView imageView;

        public ProductAdapter(List<ImageView> itemView) {
            mList = itemView;
        }

        @Override
        public int getCount() {
            // One more than the number of images, for the trailing page. Three images give four
            // pages.
            return mList.size() + 1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (position < mList.size()) {
                imageView = mList.get(position);
                // A View can have only one parent, so an image still attached elsewhere has its
                // old parent emptied before it is added here.
                if (imageView.getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) imageView.getParent();
                    viewGroup.removeAllViews();
                }
                container.addView(mList.get(position));
                return mList.get(position);
            } else {
                // inflate keeps only the most recently created trailing page, and destroyItem
                // removes that view for the last position.
                inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_last_pager, null);
                container.addView(inflate);
                return inflate;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (position < mList.size()) {
                container.removeView(mList.get(position));
            } else {
                container.removeView(inflate);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public void onModeUpdate(String str) {
        tvShowDialog.setText(str);
    }

    /**
     * Returns whatever tvShowDialog currently shows: the default prompt, an onModeUpdate text or
     * the off-shelf text.
     */
    public String getSkuStr() {
        return tvShowDialog.getText().toString();
    }

    public boolean getIsCanBuyMiaoSha() {
        return isCanBuyMiaoSha;
    }

    public String getMsPrice() {
        return msPrice;
    }

    public String getSeckillId() {
        return seckillId;
    }

    /**
     * Returns 0 before the banner has been laid out.
     */
    public int getBannerHeight() {
        return banner.getHeight();
    }

    public boolean getIsMiaoSha() {
        return isMiaoSha;
    }

    /**
     * Type 0 restores the prices from baseInfo.minCurPrice. Any other type shows str as the price,
     * divided by 6 like initDatas does, and ct as the original price.
     */
    public void onUpdate(String str, String ct, int type) {
        if (type == 0) {
            String newPrice = Utils.getDividerResult(baseInfo.minCurPrice, "6");
            Utils.genMoneyNumber(tvNewPrice, newPrice);
            Utils.genMoneyNumber4MiaoShaOrigin(tvMsPriceOrigin, baseInfo.minCurPrice);
        } else {
            if (tvNewPrice != null) {
                String newPrice = Utils.getDividerResult(str, "6");
                Utils.genMoneyNumber(tvNewPrice, newPrice);
                Utils.genMoneyNumber4MiaoShaOrigin(tvMsPriceOrigin, str);
            }
            if (tvOldPriceOrign != null) {
                tvOldPriceOrign.setText("¥" + ct);
            }
        }
    }

    /**
     * Turns each URL in imgArr into an ImageInfo and opens the preview at the stored index. A null
     * argument or a null imgArr does nothing.
     */
    public void getInstance(Bean4JsImagePre bean4JsImagePrep) {
        if (bean4JsImagePrep == null) {
            return;
        }
        if (bean4JsImagePrep.imgArr != null) {
            List<ImageInfo> list = new ArrayList<>();
            for (String item : bean4JsImagePrep.imgArr) {
                ImageInfo info = new ImageInfo();
                info.bigImageUrl = item;
                list.add(info);
            }
            Intent intent = new Intent(getActivity(), Activity4ImagePreview.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(IMAGE_INFO, (Serializable) list);
            bundle.putInt(CURRENT_ITEM, bean4JsImagePrep.index);
            intent.putExtras(bundle);
            // Started through the host activity, so the activity's onActivityResult receives
            // request code 100, not this fragment.
            getActivity().startActivityForResult(intent, requestCode4OpenProduct);
        }
    }

    /**
     * The null check keeps this from failing once the views have been unbound.
     */
    public void scrollTop() {
        if (mScroll != null) {
            mScroll.fullScroll(ScrollView.FOCUS_UP);
        }
    }

    /**
     * Ticks once per second toward the flash-sale start. It posts the five-minute CodeTimestamp
     * once and stops when the time runs out.
     */
    private class Runnable4Djs implements Runnable {

        @Override
        public void run() {
            // Each tick takes 1000 ms off difTime. For example, 301000 becomes 300000, which meets
            // the five-minute threshold and posts code 1 with 300 seconds.
            difTime = difTime - 1000;
            Log.d("msLog", "difTime=" + difTime);
            // Once difTime reaches 0 the tick returns without reposting itself, which ends the
            // loop.
            if (difTime <= 0) {
                //倒计时结束
                return;
            }
            //5min
            if (difTime <= 5 * 60 * 1000 && isDjs) {
                isDjs = false;
                EventBus.getDefault().post(new CodeTimestamp(1, difTime / 1000));
            }
            // The tick reposts itself, so the loop continues until difTime runs out or onDestroy
            // removes it.
            handler4djs.postDelayed(this, 1000);
        }
    }

    /**
     * Repeats the record cycle every 6 s, re-applying the isNoNet visibility before new values are
     * drawn.
     */
    private class MyRunnable implements Runnable {

        @Override
        public void run() {
            // The fragment detach check is the only thing that stops this loop touching views
            // after the fragment is gone. The handler callback is not removed in onDestroy.
            if(Utils.isFragmentDetch(Fragment4ProductTop.this)){
                return;
            }
            if (isNoNet) {
                tvRecord.setVisibility(View.GONE);
            } else {
                tvRecord.setVisibility(View.VISIBLE);
            }
            startRecord();
            handler.postDelayed(this, 6000);
        }
    }
}
