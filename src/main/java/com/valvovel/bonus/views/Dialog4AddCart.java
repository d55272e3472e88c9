/*
 * Builds a dialog for choosing SKU options and a quantity before adding a product to the cart or
 * buying it at once. The constructor inflates one layout and binds its views, sets the window to
 * full display width, and then fills in the price, installment labels, image and SKU rows. It
 * reads these from the passed product info and from the hosting Activity4ProductDetail, whose
 * mCartPrice, mAddress, mCount, mProvinceId and params4AddCart it reads and, after a stock query,
 * writes. Choices already held in the activity's SKU template are preselected and recorded in two
 * maps keyed by row index. Taps go to the caller's listeners and to the Bottomclick callback, and
 * the caller drives the loading overlay through loadingshow and loadingdismiss.
 */
package com.valvovel.bonus.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.bean.Bean4ProductInfo2Sku;
import com.valvovel.bonus.bean.Bean4ProductInfo2Values;
import com.valvovel.bonus.bean.params.Params4QueryStore2Single;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.ShopCartManager;
import com.valvovel.bonus.response.Res4ProductBaseInfo;
import com.valvovel.bonus.response.Res4QueryStore;
import com.valvovel.bonus.ui.Activity4ProductDetail;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.flowlayout.FlowLayout;
import com.valvovel.bonus.views.flowlayout.TagAdapter;
import com.valvovel.bonus.views.flowlayout.TagFlowLayout;
import com.sobot.glide.Glide;
import com.sobot.glide.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

public class Dialog4AddCart extends Dialog {
    private TextView mTvSubmit;
    private TextView mTvShow;
    private TextView mTvShowNums;
    private ImageView mImgHead;
    private ImageView mImgClose;
    private LinearLayout mMainview;
    private TextView mTvPrice;
    private TextView mTvStock;
    private TextView mTvAddress;
    private LinearLayout mLyproperty_enable;
    private LinearLayout mLyproperty_notenable;
    private SubAddEditView mViewAdd;
    private TextView mTvBuyNow;
    private TextView mTvAddShopCar;
    private FrameLayout mLayoutShowLoad;
    private Animation mAnimation;
    private Res4ProductBaseInfo mRes4ProductBaseInfo;
    private ImageView mImageView;
    private Activity mContext;
    private View contentview;
    private SubAddEditView.OnRefreshListener onRefreshListener;
    private View.OnClickListener listener1, listener2;
    private TagFlowLayout.OnTagClickListener onTagClickListener;
    private Bottomclick mBottomclick;
    private String skuStr;
    private boolean isBuyNow;
    /**
     * Counts SKU rows that came preselected from the activity; initData compares it with the row
     * count to decide whether the submit button starts enabled.
     */
    private int selectedCount = 0;
    private Map<Integer, String> map4SkuValues = new HashMap<>();//保存所选sku的值
    private Map<Integer, String> map4SkuNames = new HashMap<>();//保存所选sku的名称
    /**
     * Quantity passed to Utils.getSkuNums for the stock query; nothing in this class changes it,
     * so the query always uses 1.
     */
    private int mSetNum = 1;
    /**
     * When true, initData shows msPrice (if non-empty) instead of the regular price and calls
     * setText(1, 1) on the quantity control.
     */
    boolean isCanBuyMiaoSha = false;
    /**
     * Chooses the limited-to-10 quantity label and, together with isCanBuyMiaoSha, whether the
     * stock callbacks leave the quantity control untouched.
     */
    boolean isShow10 = false;
    private RequestManager glideRequest;
    String msPrice;
    TextView tv_fq1;
    TextView tv_fq2;
    TextView tv_goumai;
    /**
     * The context is cast to Activity4ProductDetail throughout initData and getData4Store, so any
     * other Activity fails with ClassCastException. skuStr is shown as the current selection text,
     * listener1 handles the address tap, listener2 handles the submit tap, and onTagClickListener
     * is attached to every SKU row.
     */
    public Dialog4AddCart(String msPrice, boolean isCanBuyMiaoSha, boolean isShow10, Activity context, String skuStr,
                          Res4ProductBaseInfo res4ProductBaseInfo, SubAddEditView.OnRefreshListener onRefreshListener,
                          View.OnClickListener listener1, View.OnClickListener listener2, TagFlowLayout.OnTagClickListener onTagClickListener,
                          Bottomclick mBottomclick) {
        super(context, R.style.Dialog);
        this.isCanBuyMiaoSha = isCanBuyMiaoSha;
        this.msPrice = msPrice;
        this.mContext = context;
        this.isShow10 = isShow10;
        this.mRes4ProductBaseInfo = res4ProductBaseInfo;
        this.onRefreshListener = onRefreshListener;
        this.listener1 = listener1;
        this.listener2 = listener2;
        this.onTagClickListener = onTagClickListener;
        this.mBottomclick = mBottomclick;
        this.skuStr = skuStr;
        // The loading animation gets a linear interpolator so it plays at constant speed instead
        // of easing in and out.
        mAnimation = AnimationUtils.loadAnimation(context, R.anim.dialog_loading);
        LinearInterpolator li = new LinearInterpolator();
        mAnimation.setInterpolator(li);
        glideRequest = Glide.with(mContext);
        contentview = LayoutInflater.from(context).inflate(R.layout.contentview4addcart, null);

        // initView must run first, because setContentView, initData and initClick all use the
        // views it looks up.
        initView();
        setContentView(contentview);
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.AnimationFade);
        // Setting x and y to 0 and the width to the full display width makes the window span the
        // screen horizontally.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = context.getWindowManager().getDefaultDisplay().getWidth();
        dialogWindow.setAttributes(lp);

        // initData runs after the window is configured; when the product has no SKU rows, it
        // starts the stock request from here.
        initData();
        initClick();
    }

    private void initData() {
        // The activity's cart price wins; the product's minCurPrice is used only when that price
        // is null or empty.
        String price = ((Activity4ProductDetail) mContext).mCartPrice;
        if (TextUtils.isEmpty(price)) {
            price = mRes4ProductBaseInfo.minCurPrice;
        }
        Log.d("Dialog4AddCart", "isCanBuyMiaoSha=" + isCanBuyMiaoSha + "  msPrice=" + msPrice);
        // Example: with flash sale allowed and msPrice set, msPrice is shown and both installment
        // labels are based on it. With msPrice empty, the labels use price, just as in the
        // non-flash-sale branch.
        if (isCanBuyMiaoSha) {
            if (!TextUtils.isEmpty(msPrice)) {
                Utils.genMoneyNumber(mTvPrice, msPrice);
                // Each label is Utils.getDividerResult of the price with 3 or 6, followed by the
                // matching installment count text.
                String seg = Utils.getDividerResult(msPrice, "3");
                tv_fq1.setText(seg + " x3期");
                String seg1 = Utils.getDividerResult(msPrice, "6");
                tv_fq2.setText(seg1 + " x6期");
            } else {
                String seg = Utils.getDividerResult(price, "3");
                tv_fq1.setText(seg + " x3期");
                String seg1 = Utils.getDividerResult(price, "6");
                tv_fq2.setText(seg1 + " x6期");
                Utils.genMoneyNumber(mTvPrice, price);
            }
            mViewAdd.setText(1, 1);
        } else {
            String seg = Utils.getDividerResult(price, "3");
            tv_fq1.setText(seg + " x3期");
            String seg1 = Utils.getDividerResult(price, "6");
            tv_fq2.setText(seg1 + " x6期");
            Utils.genMoneyNumber(mTvPrice, price);

        }

        // For a non-null string, split yields at least one element, so only the first
        // comma-separated key is loaded as the header image; a null imgKey would throw here.
        String imgs = mRes4ProductBaseInfo.productInfo.imgKey;
        String[] split = imgs.split(",");
        if (split != null && split.length > 0) {
            String imgUrl = split[0];
            Utils.loadImage4Round(mContext,mImgHead, imgUrl);
        }
        //如果sku列表数量为0，不显示sku属性选项
        List<Bean4ProductInfo2Sku> sku = new ArrayList();
        sku.addAll(mRes4ProductBaseInfo.productInfo.skuTemplate.sku);
        LinearLayout layout2 = (LinearLayout) contentview.findViewById(R.id.layout2);

        int skuListSize = sku.size();

        // The address text comes from the activity; tapping it goes to listener1, which is set in
        // initClick.
        mTvAddress.setText(((Activity4ProductDetail) mContext).mAddress);
        if (sku.size() > 0) {
            layout2.setVisibility(View.VISIBLE);
            // Example: with two or more rows on a 1920-pixel-high display, the scroll area gets
            // 768 pixels. A single row keeps the layout's own height.
            if (skuListSize > 1) {
                //多个规格时限制滚动区域高度为屏幕高度的40%
                int height;
                WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                layoutParams.width = wm.getDefaultDisplay().getWidth();
                height = (int) (wm.getDefaultDisplay().getHeight() * 0.4F);
                layoutParams.height = height;
                mScrollView.setLayoutParams(layoutParams);
            }
            int skuListLenghth = sku.size();
            for (int i = 0; i < skuListLenghth; i++) {
                View contentview4Sku = LayoutInflater.from(mContext).inflate(R.layout.
                        item_addcart_color, null);
                final TextView mTvSkuName = (TextView) contentview4Sku.findViewById(R.id.item_addcart_text);
                final TagFlowLayout mFlowLayout = (TagFlowLayout) contentview4Sku.findViewById(R.id.item_addcart_flowlayout);
                //将规格序号存为标签
                mFlowLayout.setTag(i);
                mFlowLayout.setmIsCancel(false);
                mTvSkuName.setText(sku.get(i).key.value);
                final List<Bean4ProductInfo2Values> values = sku.get(i).values;

                List<String> valueStringList = new ArrayList<>();
                for (int j = 0; j < values.size(); j++) {
                    valueStringList.add(values.get(j).value);
                }

                // The adapter builds one tag view per value name; position indexes both
                // valueStringList and values, which were filled in the same order.
                mFlowLayout.setAdapter(new TagAdapter<String>(valueStringList) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_addcart_color_tv, mFlowLayout, false);
                        final TextView mTv = (TextView) inflate.findViewById(R.id.item_addcart_tv_tv);
                        final ImageView mViewCircle = (ImageView) inflate.findViewById(R.id.item_addcart_tv_img);
                        mTv.setText(s);
                        // A value with a non-empty image shows a small picture next to its text;
                        // otherwise the image view is set to GONE and takes no space.
                        if (values.get(position).image != null && values.get(position).image.length() > 0) {
                            mViewCircle.setVisibility(View.VISIBLE);
                            String imgurl = values.get(position).image;
                            Utils.loadImage(mContext,mViewCircle,imgurl);
                        } else {
                            mViewCircle.setVisibility(View.GONE);
                        }
                        return inflate;
                    }
                });
                final List<Bean4ProductInfo2Sku> sku2 = ((Activity4ProductDetail) mContext).mRes4ProductBaseInfo.productInfo.skuTemplate.sku;
                // A position of -1 means nothing is chosen in this row; any other value is the
                // index of the chosen entry in values.
                if (sku2.get(i).position != -1) {
                    mFlowLayout.getAdapter().setSelectedList(new int[]{sku2.get(i).position});
                    selectedCount++;
                    // Stored as keyId-valueId, keyed by the row index i; for example, key id 12
                    // and value id 34 give 12-34.
                    String value = sku2.get(i).key.id + "-" + sku2.get(i).values.get(sku2.get(i).position).id;

                    map4SkuValues.put(i, value);
                    String name = sku2.get(i).values.get(sku2.get(i).position).value;

                    map4SkuNames.put(i, name);
                }
                // Each row allows only one choice, and taps go to the caller's onTagClickListener.
                mFlowLayout.setMaxSelectCount(1);
                mFlowLayout.setOnTagClickListener(onTagClickListener);
                mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> selectPosSet) {
                        if (selectPosSet != null) {
                            selectPosSet.size();
                        }
                    }
                });
                layout2.addView(contentview4Sku);
            }
            //更新库存显示
            int curRemain = ((Activity4ProductDetail) mContext).mCount;
            if (curRemain >= 50) {
                mTvStock.setText("库存充足");
            } else {
                mTvStock.setText("库存" + curRemain + "件");
            }
            //规格全部选中且库存不为0时，启用提交按钮
            if (selectedCount == sku.size() && curRemain != 0) {
                mTvSubmit.setBackgroundResource(R.drawable.selector_red_fill);
                mTvSubmit.setEnabled(true);
            }
        } else {
            // With no SKU rows, the stock comes from the server instead of from the activity's
            // mCount.
            layout2.setVisibility(View.GONE);
            //无规格属性时直接查询库存
            getData4Store();
        }
    }

    /**
     * 发起请求查询商品库存
     */
    public void getData4Store() {
        // The query is built from the product info and the activity's province; skuNum is sent
        // empty and skuNums is built from productId and mSetNum.
        Params4QueryStore2Single params4QueryStore2Single = new Params4QueryStore2Single();
        params4QueryStore2Single.productId = mRes4ProductBaseInfo.productInfo.productId;
        params4QueryStore2Single.sellerId = mRes4ProductBaseInfo.productInfo.sellerId;
        params4QueryStore2Single.provinceId = ((Activity4ProductDetail) mContext).mProvinceId;
        params4QueryStore2Single.skuNum = "";
        params4QueryStore2Single.thirdPartyIdentify = mRes4ProductBaseInfo.productInfo.thirdPartyIdentify;
        params4QueryStore2Single.area = mRes4ProductBaseInfo.productInfo.area;
        params4QueryStore2Single.skuNums = Utils.getSkuNums(mRes4ProductBaseInfo.productInfo.productId, mSetNum);

        // On success, the callback writes the returned count into the activity's mCount and the
        // storehouseId into its params4AddCart, so both values are shared with the activity.
        ShopCartManager shopCartManager = ManagerFactory.getInstance().getManager(ShopCartManager.class);
        shopCartManager.queryStoreAlt(params4QueryStore2Single, new BaseActiDatasListener<Res4QueryStore>() {
            @Override
            public void onError(Call call, Exception exception) {
                //请求失败设置最小单位
                if (!isCanBuyMiaoSha&&isShow10) {
                } else {
                    mViewAdd.setText(1, 1);
                }
            }

            @Override
            public void onSucces(Res4QueryStore res) {
                // Only code 200 updates the stock text and the shared values; any other code goes
                // straight to the final quantity step.
                if (res.code == 200) {
                    if (res.count >= 50) {
                        mTvStock.setText("库存充足");
                    } else {
                        mTvStock.setText("库存" + res.count + "件");
                    }
                    ((Activity4ProductDetail) mContext).mCount = res.count;
                    ((Activity4ProductDetail) mContext).params4AddCart.storehouseId = res.storehouseId;

                    if (res.count != 0) {
                        mTvSubmit.setBackgroundResource(R.drawable.selector_red_fill);
                        mTvSubmit.setText("确定");
                        mTvSubmit.setEnabled(true);
                        // The second argument is the stock capped at 10: a count of 1 gives (1,
                        // 1), 10 or more gives (1, 10), and a count in between, such as 4, gives
                        // (1, 4).
                        if (res.count == 1) {
                            mViewAdd.setText(1, 1);
                        } else if (res.count >= 10) {
                            mViewAdd.setText(1, 10);
                        } else {
                            mViewAdd.setText(1, res.count);
                        }
                    } else {//如果是0单独设置
                        // At zero stock the button is not enabled here, and its text becomes the
                        // sold-out label.
                        mViewAdd.setText(1, 1);
                        mTvSubmit.setText("已售罄");
                    }
                }
                // This runs after the code-200 branch, so unless flash sale is off with the
                // 10-item limit on, the quantity control ends at setText(1, 1) whatever bounds
                // were set above.
                if (!isCanBuyMiaoSha&&isShow10) {
                } else {
                    mViewAdd.setText(1, 1);
                }
            }
        });
    }



    /**
     * 设置点击事件
     */
    private void initClick() {
        // Tapping the title or the close icon calls notifySetNum before dismissing, so the caller
        // is notified before the dialog goes away.
        mTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("Dialog4AddCartClick", "onTouchonTouchonTouch");
                mBottomclick.notifySetNum();
                Dialog4AddCart.this.dismiss();
            }
        });
        // Quantity changes, address taps and submit taps go straight to the caller's listeners;
        // the dialog itself does not handle them.
        mViewAdd.setOnRefresherListener(onRefreshListener);
        mTvAddress.setOnClickListener(listener1);
        mTvSubmit.setOnClickListener(listener2);
        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Dialog4AddCartClick", "mImgClose");
                mBottomclick.notifySetNum();
                Dialog4AddCart.this.dismiss();
            }
        });
        mTvBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Buy-now passes true and add-to-cart passes false. Neither tap dismisses the
                // dialog or sets isBuyNow here, so the caller decides what follows.
                mBottomclick.addcartbottomclick(true);


            }
        });
        mTvAddShopCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mBottomclick.addcartbottomclick(false);

            }
        });
    }

    private View mTitleView;
    private ScrollView mScrollView;

    /**
     * 初始化视图
     */
    private void initView() {
        // tv_goumai shows the quantity label, and tv_fq1 and tv_fq2 hold the 3- and 6-period
        // installment labels filled in by initData.
        tv_goumai = (TextView) contentview.findViewById(R.id.tv_goumainum);
        tv_fq1 = (TextView) contentview.findViewById(R.id.tv_fq1);
        tv_fq2 = (TextView) contentview.findViewById(R.id.tv_fq2);
        mImageView = (ImageView) contentview.findViewById(R.id.iv_rotate);
        mTvSubmit = (TextView) contentview.findViewById(R.id.addcart_submit);
        mTvShow = (TextView) contentview.findViewById(R.id.addcart_showSelected);
        mTvShowNums = (TextView) contentview.findViewById(R.id.addcart_shownums);
        mImgHead = (ImageView) contentview.findViewById(R.id.addcart_img);
        mImgClose = (ImageView) contentview.findViewById(R.id.addcart_close);
        mMainview = (LinearLayout) contentview.findViewById(R.id.addcart_contentlayout);
        mScrollView = (ScrollView) contentview.findViewById(R.id.layout3);
        mTvPrice = (TextView) contentview.findViewById(R.id.addcart_price);
        mTvStock = (TextView) contentview.findViewById(R.id.addcart_stock);
        mTvBuyNow = (TextView) contentview.findViewById(R.id.addcart_buynow);
        mTvAddShopCar = (TextView) contentview.findViewById(R.id.addcart_addshopcar);
        mTvAddress = (TextView) contentview.findViewById(R.id.addcart_address);
        mViewAdd = (SubAddEditView) contentview.findViewById(R.id.addcart_count);
        mLayoutShowLoad = (FrameLayout) contentview.findViewById(R.id.addcart_loading);
        mLyproperty_enable = (LinearLayout) contentview.findViewById(R.id.addcart_layoutproperty_enable);
        mLyproperty_notenable = (LinearLayout) contentview.findViewById(R.id.addcart_layoutproperty_notenable);
        mTitleView = contentview.findViewById(R.id.addcart_title);
        //加载层拦截点击
        mLayoutShowLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Whenever the dialog is built, the submit button is made visible and the
        // disabled-property area is hidden.
        mTvSubmit.setVisibility(View.VISIBLE);
        mLyproperty_notenable.setVisibility(View.GONE);
        //显示已选规格
        mTvShow.setText(skuStr);
        //根据是否限购显示购买数量提示
        if (!isShow10) {
            tv_goumai.setText("购买数量");
        } else {
            tv_goumai.setText("购买数量(限购10件)");
        }

    }

    /**
     * 供调用显示动画
     */
    public void loadingshow() {
        // The overlay is shown first, and starting the animation is posted to the spinner's
        // message queue, so it runs on a later UI pass rather than inside this call.
        mLayoutShowLoad.setVisibility(View.VISIBLE);
        mImageView.post(new Runnable() {
            @Override
            public void run() {
                mImageView.startAnimation(mAnimation);
            }
        });

    }

    /**
     * 供调用关闭动画
     */
    public void loadingdismiss() {
        // Setting the overlay to GONE stops it from taking taps; the spinner animation itself is
        // not cleared here.
        mLayoutShowLoad.setVisibility(View.GONE);
    }

    /**
     * initView sets this field, so the bound view is normally returned. If the field were null, a
     * fresh detached copy of the layout would be inflated, replacing contentview, and the view
     * from that copy returned.
     */
    public LinearLayout getPropertyEnableView() {
        if (mLyproperty_enable == null) {
            contentview = LayoutInflater.from(mContext).inflate(R.layout.contentview4addcart, null);
            mLyproperty_enable = (LinearLayout) contentview.findViewById(R.id.addcart_layoutproperty_enable);
        }
        return mLyproperty_enable;
    }

    public LinearLayout getPropertyNotEnableView() {
        if (mLyproperty_notenable == null) {
            contentview = LayoutInflater.from(mContext).inflate(R.layout.contentview4addcart, null);
            mLyproperty_notenable = (LinearLayout) contentview.findViewById(R.id.addcart_layoutproperty_notenable);
        }
        return mLyproperty_notenable;
    }

    /**
     * Same pattern as the other getters: the view bound in initView is returned, and a new
     * detached inflation happens only when the field is null.
     */
    public TextView getSubmitView() {
        if (mTvSubmit == null) {
            contentview = LayoutInflater.from(mContext).inflate(R.layout.contentview4addcart, null);
            mTvSubmit = (TextView) contentview.findViewById(R.id.addcart_submit);
        }
        return mTvSubmit;
    }

    public TextView getPriceView() {
        if (mTvPrice == null) {
            contentview = LayoutInflater.from(mContext).inflate(R.layout.contentview4addcart, null);
            mTvPrice = (TextView) contentview.findViewById(R.id.addcart_price);
        }
        return mTvPrice;
    }

    public TextView getStockView() {
        if (mTvSubmit == null) {
            contentview = LayoutInflater.from(mContext).inflate(R.layout.contentview4addcart, null);
            mTvStock = (TextView) contentview.findViewById(R.id.addcart_stock);
        }
        return mTvStock;
    }

    public SubAddEditView getAddView() {
        if (mViewAdd == null) {
            contentview = LayoutInflater.from(mContext).inflate(R.layout.contentview4addcart, null);
            mViewAdd = (SubAddEditView) contentview.findViewById(R.id.addcart_count);
        }
        return mViewAdd;
    }

    public TextView getAddressView() {
        if (mViewAdd == null) {
            contentview = LayoutInflater.from(mContext).inflate(R.layout.contentview4addcart, null);
            mTvAddress = (TextView) contentview.findViewById(R.id.addcart_address);
        }
        return mTvAddress;
    }

    public TextView getShowView() {
        if (mTvShow == null) {
            contentview = LayoutInflater.from(mContext).inflate(R.layout.contentview4addcart, null);
            mTvShow = (TextView) contentview.findViewById(R.id.addcart_showSelected);
        }
        return mTvShow;
    }

    /**
     * Follows the same lazy pattern; the shown-numbers view is looked up in initView but is not
     * written anywhere else in this class.
     */
    public TextView getShowNumsView() {
        if (mTvShowNums == null) {
            contentview = LayoutInflater.from(mContext).inflate(R.layout.contentview4addcart, null);
            mTvShowNums = (TextView) contentview.findViewById(R.id.addcart_shownums);
        }
        return mTvShowNums;
    }

    /**
     * 设置当前是否为立即购买
     */
    public void setIsBuyNow(boolean isBuyNow) {
        // The flag is only stored; nothing in this class reads it except getIsBuyNow.
        this.isBuyNow = isBuyNow;
    }

    public boolean getIsBuyNow() {
        return isBuyNow;
    }

    /**
     * Returns the live map rather than a copy, so changes made by the caller are seen by the
     * dialog and by later getter calls.
     */
    public Map<Integer, String> getMap4SkuValues() {
        return map4SkuValues;
    }

    public Map<Integer, String> getMap4SkuNames() {
        return map4SkuNames;
    }

    /**
     * Replaces the whole map instance; later reads through getMap4SkuNames return the new one.
     */
    public void setMap4SkuNames(Map<Integer, String> map4SkuNames) {
        this.map4SkuNames = map4SkuNames;
    }

    public void setMap4SkuValues(Map<Integer, String> map4SkuValues) {
        this.map4SkuValues = map4SkuValues;
    }

    /**
     * 底部按钮及关闭操作的回调
     */
    public interface Bottomclick {
        /**
         * Called with true from the buy-now button and with false from the add-to-cart button.
         */
        void addcartbottomclick(boolean isbuynow);

        /**
         * Called from the title and close taps just before the dialog dismisses itself.
         */
        void notifySetNum();
    }


}
