/*
 * Shows the shopping cart as one list and keeps its selection, quantities and total in step with
 * the server. getData4Shopcar first picks a delivery address: the default one, else the first
 * returned. loadListData then requests the cart for that address's area and flattens it into
 * mData, where each seller header is followed by its products. Checking is held in product
 * isItemchecked, seller cbstate and the select-all mCbstate. A DataSetObserver on the adapter
 * recomputes the total, those states and the submit button after each notifyDataSetChanged.
 * Quantity edits, deletes and submit all read and change the same mData.
 */
package com.valvovel.bonus.fragment;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.SharedElementCallback;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.ShopCarAdapter;
import com.valvovel.bonus.bean.BaseBean;
import com.valvovel.bonus.bean.Bean4DeleteCart;
import com.valvovel.bonus.bean.Bean4DeliverAddress;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.bean.Bean4SellerItem;
import com.valvovel.bonus.bean.Bean4sellerPostageTemplate;
import com.valvovel.bonus.bean.Enum4GroupType;
import com.valvovel.bonus.bean.params.Bean4SaveIds;
import com.valvovel.bonus.bean.params.Params4ChangeCartAmount;
import com.valvovel.bonus.bean.params.Params4DeleteCart;
import com.valvovel.bonus.bean.params.Params4Shopcar;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.Mana4Address;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.ShopCartManager;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4AddressList;
import com.valvovel.bonus.response.Res4CartList;
import com.valvovel.bonus.state.QueryParams;
import com.valvovel.bonus.ui.Activity4WriteOrderNew;
import com.valvovel.bonus.utils.GlobalActivityManageUtil;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.Interface4GetPopeditData;
import com.valvovel.bonus.views.LoadViewHelper;
import com.valvovel.bonus.views.Popwindow4EditgoodsNum;
import com.valvovel.bonus.views.SubAddEditView;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * The adapter calls onSub, onAdd and onEdit from its quantity views, with the view tag holding the
 * row's position in mData.
 */
public class Fragment4Shopcar extends BaseFragment implements SubAddEditView.OnRefreshListener {
    private static final String TAG = Fragment4Shopcar.class.getSimpleName();

    private static final String ARG_TEXT = "text";

    /**
     * Replaced by a new instance every time a cart with goods is shown, so it always wraps the
     * current mData.
     */
    private ShopCarAdapter mAdapter;

    /**
     * Flat list of Bean4SellerItem headers, each followed directly by that seller's
     * Bean4ProductItem rows. It stays null until the first cart with goods is loaded, and every
     * load replaces it.
     */
    private List<BaseBean> mData;

    int mGoodsnum = 0;// 购物车商品的数量

    private TextView mBtnSubmit;

    private TextView mTextviewPrice;

    private ImageView mCbAll;

    /**
     * Select-all state. updateTotalPrice derives it from the checked count, and the select-all
     * click uses it to choose between checking and unchecking everything.
     */
    private Enum4GroupType mCbstate = Enum4GroupType.unCheck;

    private RelativeLayout mHaveLayout;

    private RelativeLayout mLyShowTotal;

    private List<Bean4ProductItem> mNogoodsData = new ArrayList<Bean4ProductItem>();

    private ImageView mIvGoBack;

    private TextView mTvRightTitle;

    private View mView;

    private Popwindow4EditgoodsNum mPopwindow;

    private ListView mListview;

    private ImageButton ib;

    private RelativeLayout mRlcbAll;

    private LoadViewHelper helper;

    private ShopCartManager mMana4ShopCar;

    /**
     * Starts as an empty instance so loadListData and changeCount can always compute an area. A
     * successful address lookup replaces it, and a failed one leaves the previous value.
     */
    private Bean4DeliverAddress bean4DeliverAddress = new Bean4DeliverAddress();// 默认地址

    public Fragment4Shopcar() {
    }

    /**
     * The text goes in the arguments under ARG_TEXT. initView reads it and shows the back button
     * only when it equals "tag", so the fragment has to be created through this method.
     */
    public static Fragment4Shopcar newInstance(String text) {
        Fragment4Shopcar fragment = new Fragment4Shopcar();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_fragment4_shopcar, container, false);
        // initView runs before the view is returned, so every field it looks up is set before
        // onActivityCreated and onStart use them.
        initView(mView);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The helper swaps rl_content between loading, error, empty and normal states. It is
        // created here, after the view exists and before onStart calls getData4Shopcar.
        helper = new LoadViewHelper(mView.findViewById(R.id.rl_content));
        mMana4ShopCar = ManagerFactory.getInstance().getManager(ShopCartManager.class);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the address and the cart on every start, so the list reflects changes made while
        // the fragment was stopped.
        getData4Shopcar();
    }

    /**
     * 获取购物车的信息
     */
    public void getData4Shopcar() {

        // Each network step checks for detachment first, because callbacks can arrive after the
        // fragment has left its activity.
        if (Utils.isFragmentDetch(this)) return;

        helper.showLoading();
        Mana4Address manaAddress = ManagerFactory.getInstance().getManager(Mana4Address.class);
        // Both callbacks go on to loadListData, so the cart loads even when the address lookup
        // fails. In that case the area comes from the address kept from before.
        manaAddress.getAddressListAlt(new BaseActiDatasListener<Res4AddressList>() {
            @Override
            public void onError(Call call, Exception e) {
                loadListData();
            }

            @Override
            public void onSucces(Res4AddressList bean) {

                if (Utils.isFragmentDetch(Fragment4Shopcar.this)) return;

                // The address is only updated for code 200. Any other code keeps the current one
                // and still loads the cart.
                if (bean.code == 200) {

                    List<Bean4DeliverAddress> addressInfoList = bean.addressInfoList;
                    // Takes the first address with isDefault == 1, else the first in the list. For
                    // example, isDefault values [0, 1, 1] pick the second entry and [0, 0] pick
                    // the first. An empty or null list leaves the address unchanged.
                    if (addressInfoList != null && addressInfoList.size() >= 1) {
                        boolean isempty = true;
                        Bean4DeliverAddress addressInfo;
                        for (int i = 0; i < addressInfoList.size(); i++) {
                            addressInfo = addressInfoList.get(i);
                            if (addressInfo.isDefault == 1) {
                                bean4DeliverAddress = addressInfo;
                                isempty = false;
                                break;
                            }
                        }

                        if (isempty) {
                            addressInfo = addressInfoList.get(0);
                            bean4DeliverAddress = addressInfo;
                        }
                    }
                }

                loadListData();
            }
        });

    }

    /**
     * Requests the cart list for the current address's area. It then shows the error view, the
     * empty view or the goods list, depending on the response.
     */
    public void loadListData() {
        if (Utils.isFragmentDetch(this)) return;

        Params4Shopcar bean = new Params4Shopcar();
        // The area sent with the cart request comes from bean4DeliverAddress, so the address step
        // must finish first to get area-specific results.
        bean.area = Utils.getJDAdressId(bean4DeliverAddress);
        mMana4ShopCar.getCartList2(bean, new BaseActiDatasListener<Res4CartList>() {
            @Override
            public void onError(Call call, Exception e) {
                // Hides the delete action, and makes the retry click start again from the address
                // lookup rather than just the cart request.
                mTvRightTitle.setVisibility(View.GONE);
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData4Shopcar();
                    }
                });
            }

            @Override
            public void onSucces(Res4CartList bean) {
                if (Utils.isFragmentDetch(Fragment4Shopcar.this)) return;

                // Code 500 stops here with a toast and the error view, and any other code is
                // handled as a cart response.
                if (bean.code == 500) {
                    mTvRightTitle.setVisibility(View.GONE);
                    showToast("\u8bf7\u6c42\u5931\u8d25\uff1a" + bean.desc);
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData4Shopcar();
                        }
                    });
                    return;
                }

                LogF.d(TAG, "====================>" + bean.toString());
                // Clears the loading overlay before the branches below choose which content to
                // show.
                helper.restore();
                if (bean.cartList == null || bean.cartList.size() < 1) {// 没有商品
                    mTvRightTitle.setVisibility(View.GONE);
                    helper.showEmpty4Shop(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The empty-cart button posts QueryParams(1) on the default EventBus,
                            // then goes back to the main activity.
                            EventBus.getDefault().post(new QueryParams(1));
                            GlobalActivityManageUtil.getInstance().exit2MainActivity();
                        }
                    });

                } else if (bean.cartList.size() == 1 && bean.cartList.get(0).sellerId == -1) {
                    mTvRightTitle.setVisibility(View.GONE);
                    helper.showEmpty4Shop(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post(new QueryParams(1));
                            GlobalActivityManageUtil.getInstance().exit2MainActivity();
                        }
                    });
                    return;

                } else {// 有商品
                    showDatasViews(bean);
                }

                // Needed because the observer in setHavegoodsView is registered after the list is
                // filled, so this call sets the first total and select-all state.
                updateTotalPrice();

            }
        });

    }

    /**
     * Switches the screen to the goods layout and shows the delete action, then builds the list
     * from the response.
     */
    public void showDatasViews(Res4CartList bean) {
        mIvGoBack.setVisibility(View.GONE);
        mHaveLayout.setVisibility(View.VISIBLE);
        mTvRightTitle.setVisibility(View.VISIBLE);
        LogF.d(TAG, "bean.toString()----------->" + bean.toString() + "\nbean.cartList.size()----------->" + bean.cartList.size());

        setHavegoodsView(bean);

    }

    /**
     * 有商品情况下，显示商品信息
     *
     * @param bean
     */
    private void setHavegoodsView(Res4CartList bean) {

        // A new list and a new adapter are built on every load. The click listeners set in
        // setViewListeners read the mData field at click time, so they always act on the latest
        // list.
        mData = new ArrayList<BaseBean>();
        setViewListeners();
        mAdapter = new ShopCarAdapter(getActivity(), mData, this);
        // Fills mData before the adapter is attached to the ListView, so the first layout already
        // shows the whole cart.
        initCartData(bean);
        mListview.setAdapter(mAdapter);
        // The observer is registered after the list is filled and attached, so the initial fill
        // does not trigger it. Every later notifyDataSetChanged recomputes the total and the
        // submit button state and posts QueryParams(0).
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                updateTotalPrice();
                judgeBtnEnable();
                EventBus.getDefault().post(new QueryParams(0));

            }
        });

        if (null != mAdapter) {
            // Gives the adapter a hook that re-runs judgeBtnEnable when it calls judgeEnable.
            mAdapter.setOnDelProduct(new ShopCarAdapter.delCallBack() {
                @Override
                public void judgeEnable() {
                    judgeBtnEnable();
                }
            });
        }
    }

    /**
     * 判断结算按钮是否可用
     */
    public void judgeBtnEnable() {

        boolean needEnable = false;
        for (int i = 0; i < mData.size(); i++) {
            BaseBean baseBean = mData.get(i);
            if (baseBean instanceof Bean4ProductItem) {
                Bean4ProductItem item = (Bean4ProductItem) baseBean;
                if (item.isItemchecked) {
                    needEnable = true;
                }
            }
        }

        SetSubmitEnable(needEnable);

    }

    /**
     * 提交订单是否可用
     *
     * @param enable
     */
    public void SetSubmitEnable(boolean enable) {
        mBtnSubmit.setEnabled(enable);
        if (enable) {
            mTextviewPrice.setVisibility(View.VISIBLE);
        } else {
            mTextviewPrice.setVisibility(View.GONE);
        }
    }

    /**
     * 重置购物车信息
     */
    private void updateTotalPrice() {
        String totalPrice = "0";
        int checkItemsCount = 0;
        int totalItemCount = 0;

        List<Bean4SaveIds> userIds = null;
        // With a null or empty mData nothing is stored or cleared, and the total stays "0".
        if (mData != null && mData.size() > 0) {
            userIds = new ArrayList<Bean4SaveIds>();
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i) instanceof Bean4ProductItem) {
                    totalItemCount += 1;
                    Bean4ProductItem item = (Bean4ProductItem) mData.get(i);

                    if (item.isItemchecked) {
                        // For example, checked rows of 12.5 × 2 and 3 × 1 give a total of 28,
                        // computed as 0 + 25 + 3.
                        totalPrice = Utils.getAddResult(totalPrice, Utils.getMultiplyResult(item.cartPrice, item.count));
                        checkItemsCount += 1;
                    } else {
                        // Each unchecked product is stored by productId plus skuNum, which is the
                        // pair initCartData matches on after the next load.
                        Bean4SaveIds id = new Bean4SaveIds();
                        id.productId = item.productId;
                        id.skuNum = item.sku.skuNum;
                        userIds.add(id);
                    }
                }
            }

            // initCartData reads this stored list back. An empty list clears the stored one, so
            // after the next load products keep the checked value the response gives them.
            if (!userIds.isEmpty()) {
                Utils.saveUserCheckProIds(getActivity(), userIds);
            } else {
                Utils.clearUserCheckProIds(getActivity());
            }
        }

        // Scales the total to hundredths and truncates it, so "28.5" gives 2850.
        Float aFloat = Float.valueOf(Utils.getMultiplyResult(totalPrice, 100));
        int i = aFloat.intValue();
        mTextviewPrice.setText("\u00a5 " + totalPrice);

        // Checked once, in this order: all checked (zero products also land here, since 0 == 0),
        // then none, then some. For example, 3 of 3 gives check, 0 of 3 gives unCheck and 1 of 3
        // gives halfCheck. Half and unchecked share one icon.
        if (checkItemsCount == totalItemCount) {
            mCbstate = Enum4GroupType.check;
            mCbAll.setBackgroundResource(R.drawable.paybillselected);
        } else if (checkItemsCount == 0) {
            mCbstate = Enum4GroupType.unCheck;
            mCbAll.setBackgroundResource(R.drawable.paybillunclick);
        } else {
            mCbstate = Enum4GroupType.halfCheck;
            mCbAll.setBackgroundResource(R.drawable.paybillunclick);
        }
    }

    @Override
    public void setEnterSharedElementCallback(SharedElementCallback callback) {
        super.setEnterSharedElementCallback(callback);
    }

    @Override
    public void setInitialSavedState(Fragment.SavedState state) {
        super.setInitialSavedState(state);
    }

    /**
     * 组织购物车的数据
     *
     * @param bean
     */
    private void initCartData(Res4CartList bean) {
        List<Bean4SaveIds> mIds = Utils.getUserCheckProIds(getActivity());
        for (int i = 0; i < bean.cartList.size(); i++) {
            Bean4SellerItem sitem = new Bean4SellerItem();
            Bean4SellerItem itemg = bean.cartList.get(i);

            sitem.sellerId = itemg.sellerId;
            sitem.sellerName = itemg.sellerName;

            // The remark comes from the first template with a matching sellerId. When no template
            // matches, the header keeps its default remark.
            if (!bean.sellerPostageTemplate.isEmpty()) {
                List<Bean4sellerPostageTemplate> list = bean.sellerPostageTemplate;
                for (int j = 0; j < list.size(); j++) {
                    Bean4sellerPostageTemplate seller = list.get(j);
                    if (seller.sellerId == sitem.sellerId) {
                        sitem.remark = seller.remark;
                        break;
                    }
                }
            }

            mData.add(sitem);

            if (itemg.productList != null) {
                for (int j = 0; j < itemg.productList.size(); j++) {
                    Bean4ProductItem pitem = itemg.productList.get(j);
                    pitem.sellerId = itemg.sellerId;
                    if ((j == itemg.productList.size() - 1)) {
                        pitem.isLast = true;
                    }

                    // A product is unchecked only when both productId and skuNum match a stored
                    // entry. A stored (p1, s2) unchecks p1 with sku s2 but not p1 with s3, and
                    // every other product keeps the checked value from the response.
                    if (mIds != null) {
                        for (int k = 0; k < mIds.size(); k++) {
                            Bean4SaveIds id = mIds.get(k);
                            if (id.productId.equals(pitem.productId) && id.skuNum.equals(pitem.sku.skuNum)) {
                                pitem.isItemchecked = false;
                                break;
                            }
                        }
                    }

                    mData.add(pitem);
                }
            }
        }

        // Second pass: each header's state comes from the products carrying its sellerId. For
        // example, 2 of 3 checked gives halfCheck. A seller with no products gets unCheck. The
        // nested scan costs O(n²) in the number of rows.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof Bean4SellerItem) {
                Bean4SellerItem sitem = (Bean4SellerItem) mData.get(i);

                int sellerId = sitem.sellerId;
                int checkcount = 0;
                int totalcount = 0;

                for (int j = 0; j < mData.size(); j++) {
                    if (mData.get(j) instanceof Bean4ProductItem) {
                        Bean4ProductItem pitem = (Bean4ProductItem) mData.get(j);
                        if (pitem.sellerId == sellerId) {
                            totalcount++;
                            if (pitem.isItemchecked) {// 在同一卖家下，判断已选中商品的数量
                                checkcount++;
                            }
                        }
                    }
                }
                // 判断卖家的状态
                if (checkcount == 0) {
                    sitem.cbstate = Enum4GroupType.unCheck;
                } else if (checkcount < totalcount) {
                    sitem.cbstate = Enum4GroupType.halfCheck;
                } else if (checkcount == totalcount) {
                    sitem.cbstate = Enum4GroupType.check;
                }
            }
        }
        // Sets the submit button once the products' checked states are final.
        judgeBtnEnable();
    }

    /**
     * 各种View的点击监听
     */
    private void setViewListeners() {

        mRlcbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mCbstate) {
                    case check:
                        mCbAll.setBackgroundResource(R.drawable.paybillunclick);
                        mCbstate = Enum4GroupType.unCheck;
                        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i) instanceof Bean4ProductItem) {
                                ((Bean4ProductItem) mData.get(i)).isItemchecked = false;
                            } else {
                                ((Bean4SellerItem) mData.get(i)).cbstate = Enum4GroupType.unCheck;
                            }
                        }
                        // notifyDataSetChanged fires the observer, which recomputes the total,
                        // stores the unchecked ids and re-derives mCbstate from the rows.
                        mAdapter.notifyDataSetChanged();
                        break;
                    case unCheck:
                        mCbAll.setBackgroundResource(R.drawable.paybillselected);
                        mCbstate = Enum4GroupType.check;

                        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i) instanceof Bean4ProductItem) {
                                ((Bean4ProductItem) mData.get(i)).isItemchecked = true;
                            } else {
                                ((Bean4SellerItem) mData.get(i)).cbstate = Enum4GroupType.check;
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        break;
                    case halfCheck:
                        mCbAll.setBackgroundResource(R.drawable.paybillselected);
                        mCbstate = Enum4GroupType.check;
                        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i) instanceof Bean4ProductItem) {
                                ((Bean4ProductItem) mData.get(i)).isItemchecked = true;
                            } else {
                                ((Bean4SellerItem) mData.get(i)).cbstate = Enum4GroupType.check;
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        // Before building the order, submit recomputes every seller's state with the same rule as
        // initCartData. Product checks may have changed since load, and the seller filter below
        // depends on these states.
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 提交订单
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i) instanceof Bean4SellerItem) {
                        Bean4SellerItem sitem = (Bean4SellerItem) mData.get(i);

                        int sellerId = sitem.sellerId;
                        int checkcount = 0;
                        int totalcount = 0;

                        for (int j = 0; j < mData.size(); j++) {
                            if (mData.get(j) instanceof Bean4ProductItem) {
                                Bean4ProductItem pitem = (Bean4ProductItem) mData.get(j);
                                if (pitem.sellerId == sellerId) {
                                    totalcount++;
                                    if (pitem.isItemchecked) {// 在同一卖家下，判断已选中商品的数量
                                        checkcount++;
                                    }
                                }
                            }
                        }

                        // 判断卖家的状态
                        if (checkcount == 0) {
                            sitem.cbstate = Enum4GroupType.unCheck;
                        } else if (checkcount < totalcount) {
                            sitem.cbstate = Enum4GroupType.halfCheck;
                        } else if (checkcount == totalcount) {
                            sitem.cbstate = Enum4GroupType.check;
                        }
                    }
                }

                // Builds a new cart response holding only the checked products, grouped under
                // copies of their seller headers, to pass to the order screen.
                Res4CartList bean = new Res4CartList();
                bean.cartList = new ArrayList<Bean4SellerItem>();// 保存选中的卖家及其商品

                for (int i = 0; i < mData.size(); i++) {
                    // A new header is made for every mData row, but only those that collect at
                    // least one product are added. Product rows and unchecked sellers therefore
                    // add nothing.
                    Bean4SellerItem sitem = new Bean4SellerItem();
                    sitem.productList = new ArrayList<Bean4ProductItem>();

                    if (mData.get(i) instanceof Bean4SellerItem) {
                        if (((Bean4SellerItem) mData.get(i)).cbstate != Enum4GroupType.unCheck) {
                            Bean4SellerItem temp = (Bean4SellerItem) mData.get(i);
                            sitem.sellerId = temp.sellerId;
                            sitem.remark = temp.remark;
                            sitem.sellerName = temp.sellerName;

                            LogF.d(TAG, "--Res4CartList------------>" + sitem.sellerId);
                            for (int j = 0; j < mData.size(); j++) {
                                if (mData.get(j) instanceof Bean4ProductItem) {
                                    Bean4ProductItem pitem = (Bean4ProductItem) mData.get(j);
                                    // 当前商家的选中的商品才加入
                                    if (pitem.sellerId == sitem.sellerId && pitem.isItemchecked) {
                                        // Copies the sku number and name onto the product's own
                                        // fields. These product objects are the same ones held in
                                        // mData.
                                        pitem.skuNum = pitem.sku.skuNum;
                                        pitem.skuName = pitem.sku.skuName;
                                        sitem.productList.add(pitem);
                                        LogF.d(TAG, "--list.productList------------>" + sitem.productList.size());
                                    }
                                }
                            }
                        }
                    }

                    if (sitem.productList.size() > 0) {
                        bean.cartList.add(sitem);
                    }

                }

                // 提交订单时，商品不能为空
                if (bean.cartList == null || bean.cartList.size() <= 0) {
                    showToast("\u8bf7\u9009\u62e9\u8981\u8d2d\u4e70\u7684\u5546\u54c1");
                    return;
                }

                // 判断选中商品的库存和上架状态
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i) instanceof Bean4ProductItem) {
                        Bean4ProductItem pitem = (Bean4ProductItem) mData.get(i);
                        if (pitem.isItemchecked) {
                            if (pitem.skuCount == 0) {// 为0 表示 商品被卖完了
                                showToast("\u62b1\u6b49\uff0c\u5df2\u552e\u7f44\u5546\u54c1\u4e0d\u53ef\u63d0\u4ea4\u8ba2\u5355");
                                return;
                            } else if (pitem.activeState > 399 || pitem.activeState < 300) {// 下架
                                showToast("\u62b1\u6b49\uff0c\u5df2\u4e0b\u67b6\u5546\u54c1\u4e0d\u53ef\u63d0\u4ea4\u8ba2\u5355");
                                return;
                            }
                            Log.d("dev", pitem.activeState + "");

                        }
                    }
                }

                // Opens the order-writing screen with the filtered cart. The other arguments are
                // fixed values.
                Activity4WriteOrderNew.getInstance(getActivity(), bean, false, null, false, "");

            }
        });

    }

    /**
     * 初始化控件
     *
     * @param root
     */
    private void initView(View root) {
        // 标题栏
        ib = (ImageButton) root.findViewById(R.id.iv_actionbar_left_back);
        mListview = (ListView) root.findViewById(R.id.f4sc_listview);
        mTextviewPrice = (TextView) root.findViewById(R.id.f4sc_totalprice);
        mBtnSubmit = (TextView) root.findViewById(R.id.f4sc_textjiesuan);
        mCbAll = (ImageView) root.findViewById(R.id.f4sc_cball);
        mIvGoBack = (ImageView) root.findViewById(R.id.go_top_shopcar);
        mRlcbAll = (RelativeLayout) root.findViewById(R.id.f4sc_cball_layout);
        mHaveLayout = (RelativeLayout) root.findViewById(R.id.f4sc_main_havegoods);
        mLyShowTotal = (RelativeLayout) root.findViewById(R.id.f4sc_ly_showtotal);
        mTvRightTitle = (TextView) root.findViewById(R.id.actionbar_right_title);
        root.findViewById(R.id.actionbar_view).setVisibility(View.VISIBLE);

        // The right title acts as delete. It collects every checked product. For
        // thirdPartyIdentify 3 the sku number comes from Utils.getSkuNums4ShopCar(productId),
        // otherwise from the product's sku, which is the same rule changeCount uses.
        mTvRightTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Bean4DeleteCart> deletList = new ArrayList<Bean4DeleteCart>();// 要删除的商品
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i) instanceof Bean4ProductItem) {
                        Bean4ProductItem pitem = (Bean4ProductItem) mData.get(i);
                        if (pitem.isItemchecked) {
                            Bean4DeleteCart bean = new Bean4DeleteCart();
                            bean.productId = pitem.productId;
                            if (pitem.thirdPartyIdentify == 3) {
                                bean.skuNum = Utils.getSkuNums4ShopCar(pitem.productId);
                            } else {
                                bean.skuNum = pitem.sku.skuNum;
                            }
                            deletList.add(bean);
                        }
                    }
                }

                // Nothing checked gives a toast. Otherwise a confirm dialog is shown before
                // anything is deleted.
                if (deletList.size() == 0) {
                    showToast("\u8bf7\u9009\u62e9\u8981\u5220\u9664\u7684\u5546\u54c1");
                } else {
                    showDelete(deletList);
                }


            }
        });

        ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        String tag = (String) getArguments().get(ARG_TEXT);
        if (tag.equals("tag")) {
            ib.setVisibility(View.VISIBLE);
        } else {
            ib.setVisibility(View.GONE);
        }
    }

    /**
     * num is the row's current count. Counts over 10 cannot be edited. If stock is below num, the
     * new count is clamped to stock, otherwise it drops by one. For example, num 5 with stock 3
     * sends 3, and num 5 with stock 8 sends 4. num 1 gives 0, which only shows a toast.
     */
    @Override
    public void onSub(View view, int num) {
        int index = -1;
        Object tag = view.getTag();
        if (tag != null && tag instanceof Integer) index = (int) tag;

        if (num > 10) {
            showToast("\u5546\u54c1\u6570\u91cf\u4e0d\u53ef\u7f16\u8f91");
            return;
        }

        Bean4ProductItem bitem = (Bean4ProductItem) mData.get(index);
        if (bitem.skuCount < num) {
            num = bitem.skuCount;
        } else {
            num = num - 1;
        }

        if (num < 1) {
            showToast("\u4e0d\u80fd\u518d\u5c11\u4e86\u54df\uff01");
        } else {
            changeCount(num, index);
        }
    }

    /**
     * Adds one while staying within both 10 and stock. For example, num 10 gives 11 and the limit
     * toast, num 4 with stock 4 gives the stock toast, and num 4 with stock 9 sends 5.
     */
    @Override
    public void onAdd(View view, int num) {
        int index = -1;
        Object tag = view.getTag();
        if (tag != null && tag instanceof Integer) index = (int) tag;
        if (num > 10) {
            showToast("\u5546\u54c1\u6570\u91cf\u4e0d\u53ef\u7f16\u8f91");
            return;
        }
        int new_num = num + 1;
        Bean4ProductItem bitem = (Bean4ProductItem) mData.get(index);

        if (new_num > 10) {
            showToast("\u9650\u8d2d10\u4ef6~");
        } else if (new_num > bitem.skuCount) {
            showToast("\u5df2\u7ecf\u6700\u591a\u5566\uff01");
        } else {
            changeCount(new_num, index);
        }
    }

    /**
     * Sets the row's local count to num before any request. The popup is capped at stock, or at 1
     * when stock is 0, and the number picked is sent through changeCount for the position captured
     * here.
     */
    @Override
    public void onEdit(View view, int num) {
        int index = -1;
        Object tag = view.getTag();
        if (tag != null && tag instanceof Integer) index = (int) tag;
        if (num > 10) {
            showToast("\u5546\u54c1\u6570\u91cf\u4e0d\u53ef\u7f16\u8f91");
            return;
        }
        Bean4ProductItem bitem = (Bean4ProductItem) mData.get(index);
        bitem.count = num;
        int finalLvposition = index;
        int max = bitem.skuCount == 0 ? 1 : bitem.skuCount;// 库存为0时最大值取1
        mPopwindow = new Popwindow4EditgoodsNum(getActivity(), num, max, new Interface4GetPopeditData() {
            @Override
            public void getNum(int num) {
                changeCount(num, finalLvposition);
            }

            @Override
            public void getMessage(String message) {
            }
        });
        mPopwindow.showAtLocation(mView, Gravity.CENTER, 0, 0);

    }

    /**
     * 网络请求 更改 商品数量
     *
     * @param i
     */
    private void changeCount(int i, int index) {

        if (Utils.isFragmentDetch(this)) return;

        showLoadingDialog();
        final Bean4ProductItem bitem = (Bean4ProductItem) mData.get(index);
        Params4ChangeCartAmount bean = new Params4ChangeCartAmount();
        bean.count = i;
        bean.productId = bitem.productId;

        if(bitem.thirdPartyIdentify == 3){
            bean.skuNum = Utils.getSkuNums4ShopCar(bitem.productId);
        }else{
            bean.skuNum = bitem.sku.skuNum;
        }

        // The price is sent as the string form of cartPrice, together with the product's
        // thirdPartyIdentify.
        bean.price = "" + bitem.cartPrice;
        bean.thirdPartyIdentify = bitem.thirdPartyIdentify;

        // Uses the same address-derived area as the cart load.
        bean.area = Utils.getJDAdressId(bean4DeliverAddress);
        mMana4ShopCar.changeCartAmount(bean, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e) {
                if (Utils.isFragmentDetch(Fragment4Shopcar.this)) return;

                LogF.d(TAG, "--------->onError");
                dismissLoadingDialog();
                showToast(R.string.temps_network_timeout);
            }

            @Override
            public void onSucces(BaseResponse bean) {
                if (Utils.isFragmentDetch(Fragment4Shopcar.this)) return;

                LogF.d(TAG, "--BaseResponsebean------->" + bean.toString());
                dismissLoadingDialog();
                if (bean.code == 200) {
                    bitem.count = i;
                    mAdapter.notifyDataSetChanged();
                } else {
                    showToast("\u8bf7\u6c42\u5931\u8d25\uff01");
                }
            }
        });

    }

    /**
     * 删除提示
     *
     */
    private void showDelete(final List<Bean4DeleteCart> deletList) {

        Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(getActivity());
        builder.setTitle("\u786e\u5b9a\u8981\u5220\u9664\u9009\u4e2d\u5546\u54c1\u5417\uff1f");
        builder.setStr_cancel("\u53d6\u6d88");
        builder.setSureButton("\u786e\u5b9a", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                deleteProducts(deletList);
            }
        });
        builder.create().show();
    }

    /**
     * Sends the selected keys in one request. On code 200 it reloads the whole cart through
     * getData4Shopcar, address step included, and posts QueryParams(0). Any other code or a
     * network error leaves the list as it is and shows a toast.
     */
    private void deleteProducts(final List<Bean4DeleteCart> list) {

        // 此处的list是用户选中需要删除的商品

        Params4DeleteCart deleteCart = new Params4DeleteCart();
        deleteCart.source = 2;
        deleteCart.cartKey.addAll(list);
        mMana4ShopCar.deleteCart(deleteCart, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast(R.string.temps_network_timeout);
            }

            @Override
            public void onSucces(BaseResponse bean) {
                dismissLoadingDialog();
                if (bean.code == 200) {
                    getData4Shopcar();
                    EventBus.getDefault().post(new QueryParams(0));

                } else {
                    dismissLoadingDialog();
                    showToast("\u5220\u9664\u5931\u8d25");
                }
            }
        });

    }

    /**
     * 查询默认地址
     */
    private void queryAddressData() {
        Mana4Address manaAddress = ManagerFactory.getInstance().getManager(Mana4Address.class);
        manaAddress.getAddressListAlt(new BaseActiDatasListener<Res4AddressList>() {
            @Override
            public void onSucces(Res4AddressList bean) {

                if (bean.code == 200) {
                    List<Bean4DeliverAddress> addressInfoList = bean.addressInfoList;
                    if (addressInfoList != null && addressInfoList.size() >= 1) {
                        boolean isempty = true;
                        Bean4DeliverAddress addressInfo;
                        for (int i = 0; i < addressInfoList.size(); i++) {
                            addressInfo = addressInfoList.get(i);
                            if (addressInfo.isDefault == 1) {
                                bean4DeliverAddress = addressInfo;
                                isempty = false;
                                break;
                            }
                        }

                        if (isempty) {
                            addressInfo = addressInfoList.get(0);
                            bean4DeliverAddress = addressInfo;
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {

            }
        });


    }
}
