/*
 * Shows the user's shopping cart and lets them check items, change quantities, delete items or go
 * to checkout. onResume fetches the cart through ShopCartManager. A non-empty cart is flattened
 * into mData, a list of seller header rows each followed by its product rows; an empty cart shows
 * a grid of recommended products instead. Check state is stored on the rows themselves, and every
 * notifyDataSetChanged on the cart adapter runs updateTotalPrice, which recomputes the total, the
 * select-all icon and the saved unchecked items. mClickindex parity switches the bottom button
 * between checkout and delete, and quantity callbacks check their limits before changeCount sends
 * them to the server.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.ShopCarAdapter;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.BaseQuickAdapter;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.BaseBean;
import com.valvovel.bonus.bean.Bean4DeleteCart;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.bean.Bean4SellerItem;
import com.valvovel.bonus.bean.Bean4sellerPostageTemplate;
import com.valvovel.bonus.bean.Enum4GroupType;
import com.valvovel.bonus.bean.params.Bean4SaveIds;
import com.valvovel.bonus.bean.params.Params4DeleteCart;
import com.valvovel.bonus.bean.params.Params4Products;
import com.valvovel.bonus.bean.params.Params4Shopcar;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.fragment.Fragment4Shopcar;
import com.valvovel.bonus.manage.HomeManager;
import com.valvovel.bonus.manage.ShopCartManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.UrlConfig;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4CartList;
import com.valvovel.bonus.response.Res4Products;
import com.valvovel.bonus.utils.GetParamsBuilder;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.DialogProgressLoading;
import com.valvovel.bonus.views.GridItemDecoration;
import com.valvovel.bonus.views.Interface4GetPopeditData;
import com.valvovel.bonus.views.LoadViewHelper;
import com.valvovel.bonus.views.Popwindow4EditgoodsNum;
import com.valvovel.bonus.views.SubAddEditView;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 购物车页面
 */
@Deprecated
public class Activity4ShopCart extends BaseActivity implements SubAddEditView.OnRefreshListener {
    /**
     * Shows mData through ShopCarAdapter when the cart has goods; its item clicks open product
     * details.
     */
    private ListView mListview;
    /**
     * Progress dialog for quantity requests; changeCount shows it and both of its callbacks
     * dismiss it.
     */
    private DialogProgressLoading dialog4SubOrPlus;
    private ShopCartManager mMana4ShopCar;
    private TextView mTextviewPrice;
    private TextView mBtnSubmit;
    private ImageView mCbAll;
    private ImageView mIvGoBack;
    private RelativeLayout mRlcbAll, mHaveLayout;
    private Popwindow4EditgoodsNum mPopwindow;
    int mGoodsnum = 0;
    /**
     * Select-all state. updateTotalPrice derives it from the row flags, and the select-all click
     * handler reads it to pick the next state.
     */
    private Enum4GroupType mCbstate = Enum4GroupType.unCheck;
    /**
     * Recreated together with mData on every non-empty load in setHavegoodsView.
     */
    private ShopCarAdapter mAdapter;
    private LoadViewHelper helper;
    /**
     * Flat row list: each Bean4SellerItem header is followed by that seller's Bean4ProductItem
     * rows. The select-all handler casts every non-product row to Bean4SellerItem, so only these
     * two types may appear here.
     */
    private List<BaseBean> mData;
    private View mView;
    private static final String ARG_TEXT = "text";

    private XRecyclerView mListview4ProRecommend;
    /**
     * Recommendations for an empty cart, filled from the cached home products (at most 10) or from
     * one network page.
     */
    private List<Bean4ProductItem> mNogoodsData = new ArrayList<>();
    private QuickAdapter mNoAdapter;
    private static final String TAG = Fragment4Shopcar.class.getSimpleName();
    private RelativeLayout mLyShowTotal;
    /**
     * Number of taps on the action-bar right title. An odd value means delete mode and an even
     * value means checkout mode.
     */
    private int mClickindex;
    private View view4TabHome;
    /**
     * Page number sent by initNogoodsData. Nothing here changes it, so only page 1 is requested
     * and the list is cleared before results are added.
     */
    private int mPage = 1;

    /**
     * 打开购物车页面
     */
    public static void getInstance(Context context) {
        // Explicit intent with no extras; the page gets all its content from the server in
        // onResume.
        context.startActivity(new Intent(context, Activity4ShopCart.class));
    }

    /**
     * Builds a Fragment4Shopcar holding the given text under the "text" argument key; this
     * activity is not involved.
     */
    public static Fragment4Shopcar newInstance(String text) {
        Fragment4Shopcar fragment = new Fragment4Shopcar();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_fragment4_shopcar);

        // initView must run first because the lines below use mListview4ProRecommend and helper,
        // which it assigns.
        initView();
        // Header placed above the recommendation grid; its havenoting_tvred view opens the main
        // entrance page.
        View view = Utils.initHeaderView4EmptyShopCar(mContext, 60.0f);
        mListview4ProRecommend.addHeaderView(view);

        view4TabHome = view.findViewById(R.id.havenoting_tvred);

        view4TabHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity4MainEntrance.getInstance(mContext, false);
            }
        });


        mListview4ProRecommend.addItemDecoration(new GridItemDecoration(this, true,
                R.drawable.item_divider_shape, R.dimen.divider_size, R.dimen.divider_size));
        // Two-column grid with pull-refresh and load-more off, because only one batch of
        // recommendations is ever shown.
        Utils.initXrecycleView4Grid(mContext, mListview4ProRecommend, 2);
        mListview4ProRecommend.setPullRefreshEnabled(false);
        mListview4ProRecommend.setLoadingMoreEnabled(false);

        // The manager must be set before onResume, which is the first caller of getData4Shopcar.
        mMana4ShopCar = ManagerFactory.getInstance().getManager(ShopCartManager.class);

        // The loading state stays until the cart response calls restore or showError.
        helper.showLoading();
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the cart each time the page comes to the foreground, so every return shows
        // current server data.
        getData4Shopcar();
        // Analytics page timing, paired with the onPageEndT call in onPause.
        MyMobclickAgent.onPageStartT(this, "购物车");
    }


    @Override
    protected void onPause() {
        super.onPause();
        MyMobclickAgent.onPageEndT(this, "购物车");
    }

    /**
     * Fetches the cart and chooses between the empty and filled views. It also serves as the retry
     * action on errors, and deleteProducts calls it again after a successful delete.
     */
    public void getData4Shopcar() {
        Params4Shopcar param4Shopcar = new Params4Shopcar();

        mMana4ShopCar.getCartList2(param4Shopcar, new BaseActiDatasListener<Res4CartList>() {
            @Override
            public void onError(Call call, Exception e) {
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getData4Shopcar();
                    }
                });
            }

            @Override
            public void onSucces(Res4CartList bean) {
                // Code 500 shows a toast and the error view with a retry, and returns before
                // helper.restore().
                if (bean.code == 500) {
                    showToast("请求失败：" + bean.desc);
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getData4Shopcar();
                        }
                    });
                    return;
                }
                LogF.d(TAG, "====================>" + bean.toString());
                helper.restore();
                // One seller entry whose sellerId is -1 is treated as an empty cart, the same as a
                // null or empty cartList.
                if (bean != null && bean.cartList != null && bean.cartList.size() >= 1) {
                    if (bean.cartList.size() == 1 && bean.cartList.get(0).sellerId == -1) {
                        showEmptyViews();
                        return;
                    }
                    showDatasViews(bean);
                } else {
                    showEmptyViews();
                }
                // Runs after either view is built. The sellerId -1 case returns earlier and skips
                // this call.
                updateTotalPrice();
            }
        });
    }

    /**
     * 显示列表为空的视图
     */
    public void showEmptyViews() {
        // The edit toggle stays hidden while the cart is empty, so delete mode cannot be entered
        // from here.
        actionBarRightTitle.setVisibility(View.GONE);
        mListview4ProRecommend.setVisibility(View.VISIBLE);
        mHaveLayout.setVisibility(View.GONE);
        // Binds a fresh adapter to mNogoodsData on each call, so the data filling below has to
        // come after it.
        initNogoodsView();

        /**
         * 没有东西，则显示猜你想要列表
         */
        Res4Products res4Products = Utils.getHomeProductDatas(mContext);
        // Cached home products are used before any network call, and at most 10 are copied. For
        // example, a cache of 25 products fills positions 0 to 9 only.
        if (res4Products != null) {
            LogF.d(TAG, "CACHE ");
            mNogoodsData.clear();
            if (res4Products.productList.size() > 10) {
                for (int i = 0; i < 10; i++) {
                    mNogoodsData.add(res4Products.productList.get(i));
                }
            } else {
                mNogoodsData.addAll(res4Products.productList);
            }

            mNoAdapter.notifyDataSetChanged();
        } else {
            LogF.d(TAG, "net ");
            // No cache: request 20 products sorted by click rate.
            initNogoodsData();
        }

        mNoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position passed to the listener is used directly as the index into
                // mNogoodsData.
                Activity4ProductDetail.getInstance(Activity4ShopCart.this, mNogoodsData.get(position).productId);
            }
        });


        /**
         * 滚到顶部功能
         */
        mIvGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the button before jumping to the top; onScrolled sets it again as the list
                // moves.
                mIvGoBack.setVisibility(View.INVISIBLE);
                mListview4ProRecommend.scrollToPosition(0);

            }
        });

        mListview4ProRecommend.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogF.d(TAG, "newState =" + newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Casting to LinearLayoutManager works because the grid layout manager extends it.
                // Positions 0 and 1 count as the top, so the button is hidden there and shown from
                // position 2 on.
                int firstVisibleItemPosition = ((LinearLayoutManager) mListview4ProRecommend.getLayoutManager()).findFirstVisibleItemPosition();
                if (firstVisibleItemPosition < 2) {
                    mIvGoBack.setVisibility(View.GONE);
                } else {
                    mIvGoBack.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 显示购物车有东西
     *
     * @param bean
     */
    public void showDatasViews(Res4CartList bean) {
        // Hides the recommendation grid and shows the cart layout before the rows are built.
        mListview4ProRecommend.setVisibility(View.GONE);
        mHaveLayout.setVisibility(View.VISIBLE);
        LogF.d(TAG, "bean.toString()----------->" + bean.toString() + "\nbean.cartList.size()----------->" + bean.cartList.size());
        setHavegoodsView(bean);
    }

    /**
     * Rebuilds everything from scratch. Listeners are set first, initCartData fills the rows
     * before the adapter is attached, and the observer is registered last, so the initial fill
     * does not trigger it; getData4Shopcar calls updateTotalPrice itself afterwards.
     */
    private void setHavegoodsView(Res4CartList bean) {
        mData = new ArrayList<>();
        setViewListeners();
        mAdapter = new ShopCarAdapter(mContext, mData, this);
        initCartData(bean);
        mListview.setAdapter(mAdapter);
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Every notifyDataSetChanged on this adapter, such as from select-all or a
                // successful changeCount, recomputes the total and check states here.
                updateTotalPrice();
            }
        });
    }

    /**
     * 重新计算底部总的价格
     */
    private void updateTotalPrice() {
        // Money values stay as decimal strings and are combined with the Utils add and multiply
        // helpers.
        String totalPrice = "0";
        //所有商品item数目
        int allchecknum = 0;
        //勾选的商品数目，用于判断全选按钮的三种状态：全选、全不选、部分选中
        int ischeckAll = 0;
        List<BaseBean> list = mData;
        if (list != null && list.size() > 0) {
            List<Bean4SaveIds> ids = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof Bean4ProductItem) {
                    allchecknum++;
                    Bean4ProductItem item = (Bean4ProductItem) list.get(i);
                    if (item.isItemchecked) {
                        totalPrice = Utils.getAddResult(totalPrice, Utils.getMultiplyResult(item.cartPrice, item.count));
                        int count = item.count;
                        ischeckAll++;
                    } else {
                        // Unchecked products are saved by productId and skuNum so that
                        // initCartData can restore them as unchecked on the next load.
                        Bean4SaveIds save = new Bean4SaveIds();
                        save.productId = item.productId;
                        save.skuNum = item.sku.skuNum;
                        ids.add(save);
                    }
                }
            }

            // When every product is checked the saved list is cleared, so the next load finds no
            // pairs to uncheck.
            if (!ids.isEmpty()) {
                Utils.saveUserCheckProIds(mContext, ids);
            } else {
                Utils.clearUserCheckProIds(mContext);
            }
        }

        // Shows "0" when nothing is checked or mData is empty.
        mTextviewPrice.setText("¥ " + totalPrice);

        // Example: checked rows at cartPrice 12.5 × 2 and 3 × 1 plus one unchecked row give a sum
        // of 28, ischeckAll 2 and allchecknum 3, which is halfCheck. With no product rows both
        // counts are 0 and the first branch picks check.
        if (ischeckAll == allchecknum) {
            mCbstate = Enum4GroupType.check;
            mCbAll.setBackgroundResource(R.drawable.paybillselected);
        } else if (ischeckAll == 0) {
            mCbstate = Enum4GroupType.unCheck;
            mCbAll.setBackgroundResource(R.drawable.paybillunclick);
        } else {
            mCbstate = Enum4GroupType.halfCheck;
            // A partial selection uses the same icon as none; only mCbstate separates them, which
            // decides what the next select-all tap does.
            mCbAll.setBackgroundResource(R.drawable.paybillunclick);
        }

    }

    /**
     * 初始化购物车数据
     *
     * @param bean
     */
    private void initCartData(Res4CartList bean) {
        // Pairs saved as unchecked by the last updateTotalPrice; may be null.
        List<Bean4SaveIds> idList = Utils.getUserCheckProIds(mContext);
        for (int i = 0; i < bean.cartList.size(); i++) {
            // Each seller is copied into a new header row instead of adding the response object
            // itself.
            Bean4SellerItem bean4SellerItem = new Bean4SellerItem();
            Bean4SellerItem product4sellerId = bean.cartList.get(i);
            bean4SellerItem.sellerId = product4sellerId.sellerId;
            bean4SellerItem.sellerName = product4sellerId.sellerName;

            // Uses the remark of the first postage template whose sellerId matches. Sellers with
            // no match keep the header's default remark.
            if (!bean.sellerPostageTemplate.isEmpty()) {
                List<Bean4sellerPostageTemplate> postageTemplate = bean.sellerPostageTemplate;
                for (int j = 0; j < postageTemplate.size(); j++) {
                    Bean4sellerPostageTemplate template = postageTemplate.get(j);
                    if (template.sellerId == bean4SellerItem.sellerId) {
                        bean4SellerItem.remark = template.remark;
                        break;
                    }
                }
            }

            // The header goes in before its products, which is the order that mData relies on.
            mData.add(bean4SellerItem);
            if (product4sellerId.productList != null) {
                for (int j = 0; j < product4sellerId.productList.size(); j++) {
                    Bean4ProductItem item = new Bean4ProductItem();
                    Bean4ProductItem productBean = product4sellerId.productList.get(j);

                    item.count = productBean.count;
                    item.orgPrice = productBean.orgPrice;
                    item.cartPrice = productBean.cartPrice;
                    item.sellerId = product4sellerId.sellerId;
                    item.imgKey = productBean.imgKey;
                    item.productId = productBean.productId;
                    item.productName = productBean.productName;
                    item.skuCount = productBean.skuCount;
                    item.postageId = productBean.postageId;
                    item.storehouseIds = productBean.storehouseIds;

                    // Only name, number and weight of the sku are copied. With a null source sku,
                    // the new item's sku keeps its initial values.
                    if (productBean.sku != null) {
                        item.sku.skuName = productBean.sku.skuName;
                        item.sku.skuNum = productBean.sku.skuNum;
                        item.sku.weight = productBean.sku.weight;
                    }

                    // Marks the last product of each seller. For a seller with 3 products, only j
                    // == 2 gets isLast.
                    if (j == product4sellerId.productList.size() - 1) {
                        item.isLast = true;
                    }


                    if (idList != null) {

                        // Matches on both productId and skuNum, so another sku of the same product
                        // keeps its own state.
                        for (int k = 0; k < idList.size(); k++) {
                            Bean4SaveIds bean4SaveIds = idList.get(k);
                            if (bean4SaveIds.productId.equals(item.productId) && bean4SaveIds.skuNum.equals(item.sku.skuNum)) {
                                item.isItemchecked = false;
                                break;
                            }
                        }
                    }
                    mData.add(item);
                }
            }

        }


        // Second pass: each header's cbstate comes from its products' flags. A seller with 2 of 3
        // checked gets halfCheck, 0 gets unCheck and 3 gets check; a seller with no products has 0
        // of 0 and gets unCheck because that test comes first.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof Bean4SellerItem) {
                Bean4SellerItem bean4SellerItem = (Bean4SellerItem) mData.get(i);
                int selleid = bean4SellerItem.sellerId;
                //统计该商家下勾选的商品数和商品总数
                int ischeckall = 0;
                int allnum = 0;
                for (int j = 0; j < mData.size(); j++) {
                    if (mData.get(j) instanceof Bean4ProductItem) {
                        Bean4ProductItem bean4ProductItem = (Bean4ProductItem) mData.get(j);
                        if (bean4ProductItem.sellerId == selleid) {
                            allnum++;
                            if (bean4ProductItem.isItemchecked) {
                                ischeckall++;
                            }
                        }
                    }
                }
                if (ischeckall == 0) {
                    bean4SellerItem.cbstate = Enum4GroupType.unCheck;
                } else if (ischeckall < allnum) {
                    bean4SellerItem.cbstate = Enum4GroupType.halfCheck;
                } else if (ischeckall == allnum) {
                    bean4SellerItem.cbstate = Enum4GroupType.check;
                }
            }
        }
    }

    /**
     * Loads recommended products into mNogoodsData; it is its own retry action for network errors
     * and non-200, non-501 codes.
     */
    private void initNogoodsData() {
        //猜你想要
        Params4Products paramsPro = new Params4Products();
        paramsPro.curPage = mPage;
        paramsPro.perCount = 20;
        paramsPro.sort = "click_rate DESC";
        HomeManager mana = ManagerFactory.getInstance().getManager(HomeManager.class);
        mana.getHomeProducts(UrlConfig.productListUrl, paramsPro, new BaseActiDatasListener<Res4Products>() {
            @Override
            public void onError(Call call, Exception e) {
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initNogoodsData();
                    }
                });
            }


            @Override
            public void onSucces(Res4Products bean) {
                helper.restore();
                // Code 200 adds the results (clearing first on page 1), code 501 changes no views,
                // and any other code shows the retry view.
                if (bean.code == 200) {
                    if (mPage == 1) {
                        mNogoodsData.clear();
                    }
                    mNogoodsData.addAll(bean.productList);
                    mNoAdapter.notifyDataSetChanged();
                    mListview4ProRecommend.refreshComplete();
                    mListview4ProRecommend.setPullRefreshEnabled(false);
                    mListview4ProRecommend.setLoadingMoreEnabled(false);

                } else if (bean.code != 501) {
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            initNogoodsData();
                        }
                    });
                }

            }
        });

        // Runs as soon as the request is queued, before any reply, so it only redraws the current
        // contents.
        mNoAdapter.notifyDataSetChanged();
    }

    private void initNogoodsView() {
        // Binds each recommended product to name, price, points and image.
        mNoAdapter = new QuickAdapter<Bean4ProductItem>(mContext, R.layout.item_main_fragment_product, mNogoodsData) {
            @Override
            protected void convert(BaseAdapterHelper helper, Bean4ProductItem item) {
                helper.setText(R.id.tv_fg_home_brief, item.productName);
                TextView tvBonus = (TextView) helper.getView(R.id.tv_fg_home_bonus);
                tvBonus.setText("¥ " + item.curPrice);
                TextView tvPrice = (TextView) helper.getView(R.id.tv_fg_home_price);
                // The points label takes the part before the first dot of curPrice × 100. A result
                // like 1250.00 shows as 1250积分.
                String prise = Utils.getMultiplyResult(item.curPrice, 100);
                String[] split = prise.split("\\.");
                LogF.d("aaa", split.length + "    " + prise);
                tvPrice.setText(split[0] + "积分");
                ImageView mainImage = (ImageView) helper.getView(R.id.iv_fg_main_product);
                Utils.loadImage(Activity4ShopCart.this.mContext, mainImage, item.imgKey);
            }
        };
        mListview4ProRecommend.setAdapter(mNoAdapter);


    }

    /**
     * Called on every non-empty load. Setting a listener replaces the previous one, and the
     * handlers read mData and mAdapter at click time, so they always act on the latest load.
     */
    private void setViewListeners() {
        mRlcbAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                List<BaseBean> list = mData;
                // halfCheck and unCheck both move to check, and check moves to unCheck. Every row,
                // headers included, is updated; notifyDataSetChanged then makes the observer
                // recompute mCbstate and the icon from those flags.
                switch (mCbstate) {
                    case halfCheck:// 将要处于全部选中
                        mCbAll.setBackgroundResource(R.drawable.paybillselected);
                        mCbstate = Enum4GroupType.check;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i) instanceof Bean4ProductItem) {
                                Bean4ProductItem item = (Bean4ProductItem) list.get(i);
                                item.isItemchecked = true;
                            } else {
                                Bean4SellerItem item = (Bean4SellerItem) list.get(i);
                                item.cbstate = Enum4GroupType.check;
                            }
                        }

                        break;
                    case unCheck:// 将要处于全部选中
                        mCbAll.setBackgroundResource(R.drawable.paybillselected);
                        mCbstate = Enum4GroupType.check;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i) instanceof Bean4ProductItem) {
                                Bean4ProductItem item = (Bean4ProductItem) list.get(i);
                                item.isItemchecked = true;
                            } else {
                                Bean4SellerItem item = (Bean4SellerItem) list.get(i);
                                item.cbstate = Enum4GroupType.check;
                            }
                        }
                        break;
                    case check:// 将要处于全不选中
                        mCbAll.setBackgroundResource(R.drawable.paybillunclick);
                        mCbstate = Enum4GroupType.unCheck;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i) instanceof Bean4ProductItem) {
                                Bean4ProductItem item = (Bean4ProductItem) list.get(i);
                                item.isItemchecked = false;
                            } else {
                                Bean4SellerItem item = (Bean4SellerItem) list.get(i);
                                item.cbstate = Enum4GroupType.unCheck;
                            }
                        }

                        break;
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Res4CartList cartList = new Res4CartList();
                cartList.cartList = new ArrayList<>();//有商品的列表
                // For each header that is not unCheck, collects that seller's checked products by
                // scanning the whole mData. Sellers left with no products are dropped; a halfCheck
                // seller with 1 of 3 checked contributes one product.
                for (int i = 0; i < mData.size(); i++) {
                    Bean4SellerItem ois = new Bean4SellerItem();
                    ois.productList = new ArrayList<>();
                    if (mData.get(i) instanceof Bean4SellerItem && ((Bean4SellerItem) mData.get(i)).cbstate != Enum4GroupType.unCheck) {
                        ois.sellerId = ((Bean4SellerItem) mData.get(i)).sellerId;
                        ois.remark = ((Bean4SellerItem) mData.get(i)).remark;
                        ois.sellerName = ((Bean4SellerItem) mData.get(i)).sellerName;
                        LogF.d(TAG, "--Res4CartList------------>" + ois.sellerId);
                        for (int j = 0; j < mData.size(); j++) {
                            if (mData.get(j) instanceof Bean4ProductItem) {
                                Bean4ProductItem item = (Bean4ProductItem) mData.get(j);

                                if (item.sellerId == ois.sellerId && item.isItemchecked) {
                                    ois.productList.add(item);
                                    LogF.d(TAG, "--list.productList------------>" + ois.productList.size());
                                }
                            }
                        }
                    }
                    if (ois.productList.size() > 0) {
                        cartList.cartList.add(ois);
                    }
                }
                if (cartList.cartList != null && cartList.cartList.size() > 0) {
                    // Odd mClickindex is delete mode: each selected product becomes a productId
                    // and skuNum pair for the confirmation dialog. Even mClickindex opens the
                    // order page with the grouped cart.
                    if (mClickindex % 2 == 1) {
                        List<Bean4DeleteCart> cartList4Delete = new ArrayList<>();
                        for (int i = 0; i < cartList.cartList.size(); i++) {
                            Bean4SellerItem sellerItem = cartList.cartList.get(i);
                            List<Bean4ProductItem> productItems = sellerItem.productList;
                            for (int j = 0; j < productItems.size(); j++) {
                                Bean4ProductItem productItem = productItems.get(j);
                                Bean4DeleteCart cart = new Bean4DeleteCart();
                                cart.productId = productItem.productId;
                                cart.skuNum = productItem.sku.skuNum;
                                cartList4Delete.add(cart);
                            }
                        }
                        showDelete(cartList4Delete);
                    } else {
                        Activity4WriteOrder.getInstance4Real(mContext, cartList);
                    }

                } else {
                    showToast("请选择商品");
                }
            }
        });
        // The ListView position is the mData index. Header rows ignore taps, and product rows open
        // their detail page.
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                //具体商品跳转商品详情页面
                if (mData.get(position) instanceof Bean4ProductItem) {
                    Bean4ProductItem item = (Bean4ProductItem) mData.get(position);
                    Activity4ProductDetail.getInstance(Activity4ShopCart.this, item.productId);
                }
            }
        });

    }

    /**
     * Deletion starts only from the confirm button. The loading dialog it shows is dismissed in
     * every deleteProducts callback.
     */
    private void showDelete(final List<Bean4DeleteCart> deletList) {
        Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(mContext);
        builder.setTitle("确定要删除选中商品吗？");
        builder.setStr_cancel("取消");
        builder.setSureButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                deleteProducts(deletList);
            }
        });

        builder.create().show();

    }

    private void deleteProducts(List<Bean4DeleteCart> deleteCarts) {
        Params4DeleteCart params4DeleteCart = new Params4DeleteCart();
        params4DeleteCart.source = 2;

        params4DeleteCart.cartKey.addAll(deleteCarts);
        mMana4ShopCar.deleteCart(params4DeleteCart, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast(R.string.temps_network_timeout);
            }

            @Override
            public void onSucces(BaseResponse bean) {
                if (bean.code == 200) {
                    dismissLoadingDialog();
                    // Success reloads the whole cart instead of removing rows locally.
                    // setHavegoodsView then rebuilds mData and the adapter, or the empty view is
                    // shown.
                    getData4Shopcar();
                } else {
                    dismissLoadingDialog();
                    showToast("删除失败");
                }
            }
        });
    }

    private void initView() {
        actionBarTitle.setText("购物车");
        // The edit toggle starts hidden, and nothing in this class makes it visible.
        actionBarRightTitle.setVisibility(View.GONE);
        actionBarRightTitle.setText("编辑");
        actionBarRightTitle.setTextColor(getResources().getColor(R.color.btn_redlight));

        mView = findViewById(R.id.rl_content);
        helper = new LoadViewHelper(mView);

        mListview = (ListView) findViewById(R.id.f4sc_listview);
        mTextviewPrice = (TextView) findViewById(R.id.f4sc_totalprice);
        mBtnSubmit = (TextView) findViewById(R.id.f4sc_textjiesuan);
        mLyShowTotal = (RelativeLayout) findViewById(R.id.f4sc_ly_showtotal);
        mCbAll = (ImageView) findViewById(R.id.f4sc_cball);
        mIvGoBack = (ImageView) findViewById(R.id.go_top_shopcar);
        mRlcbAll = (RelativeLayout) findViewById(R.id.f4sc_cball_layout);
        mHaveLayout = (RelativeLayout) findViewById(R.id.f4sc_main_havegoods);


        mListview4ProRecommend = (XRecyclerView) findViewById(R.id.f4sc_nglistview);
        dialog4SubOrPlus = new DialogProgressLoading(mContext);

        actionBarRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap makes the counter 1 (odd): delete mode with the total hidden. The
                // second tap makes it 2 (even): back to checkout with the total shown.
                mClickindex++;
                if (mClickindex % 2 == 0) {//非编辑删除状态
                    actionBarRightTitle.setText("编辑");
                    mBtnSubmit.setText("去结算");
                    mLyShowTotal.setVisibility(View.VISIBLE);
                } else {
                    actionBarRightTitle.setText("完成");
                    mBtnSubmit.setText("删除商品");
                    mLyShowTotal.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * The row index comes from the view's Integer tag and indexes mData. If num exceeds skuCount,
     * the count is set to skuCount instead of decremented: count 6 with skuCount 4 sends 4, and
     * count 3 with skuCount 5 sends 2. A result below 1 is refused with a toast.
     */
    @Override
    public void onSub(View view, int num) {
        int position = -1;
        Object tag = view.getTag();
        if (tag != null && tag instanceof Integer) {
            position = (Integer) tag;
        }
        Bean4ProductItem bean4ProductItem = (Bean4ProductItem) mData.get(position);

        if (bean4ProductItem.skuCount < num) {
            num = bean4ProductItem.skuCount;
        } else {
            num = num - 1;
        }
        if (num < 1) {
            showToast("不能再少了哟！");
            return;
        }

        changeCount(num, position);
    }

    @Override
    public void onAdd(View view, int num) {
        int position = -1;
        Object tag = view.getTag();
        if (tag != null && tag instanceof Integer) {
            position = (Integer) tag;
        }

        // Checks the fixed limit of 10 before stock. Count 10 becomes 11 and gets the limit toast;
        // count 4 with skuCount 4 becomes 5 and gets the stock toast.
        num = num + 1;
        Bean4ProductItem bean4ProductItem = (Bean4ProductItem) mData.get(position);
        if (num > 10) {
            showToast("限购10件~");
            return;
        } else if (num > bean4ProductItem.skuCount) {
            showToast("已经最多啦！");
            return;
        }


        changeCount(num, position);
    }

    @Override
    public void onEdit(View view, int num) {
        int position = -1;
        Object tag = view.getTag();
        if (tag != null && tag instanceof Integer) {
            position = (Integer) tag;
        }

        // Unlike onSub and onAdd, this writes count locally before any request. The popup gets
        // skuCount as its maximum, or 1 when skuCount is 0, and only the number from getNum goes
        // to changeCount.
        Bean4ProductItem bean4ProductItem = (Bean4ProductItem) mData.get(position);
        bean4ProductItem.count = num;
        int maxcount = bean4ProductItem.skuCount == 0 ? 1 : bean4ProductItem.skuCount;
        final int finalPosition = position;
        mPopwindow = new Popwindow4EditgoodsNum(mContext, num, maxcount, new Interface4GetPopeditData() {

            @Override
            public void getMessage(String message) {

            }

            @Override
            public void getNum(int num) {
                changeCount(num, finalPosition);
            }
        });
        // Centered over the content view that initView stored.
        mPopwindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
    }

    /**
     * Sends the new absolute count with productId, skuNum and cartPrice. The row's count changes
     * only on code 200, and the following notifyDataSetChanged makes the observer update the
     * total; bitem and num are fixed when the request is sent.
     */
    private void changeCount(final int num, final int position) {
        dialog4SubOrPlus.show();
        final Bean4ProductItem bitem = (Bean4ProductItem) mData.get(position);
        LogF.d(TAG, "bitem------>" + bitem.toString());
        LogF.d(TAG, "bitem.productId------>" + bitem.productId);
        LogF.d(TAG, "bitem.sku.skuNum------>" + bitem.sku.skuNum);
        LogF.d(TAG, "bitem.cartPrice------>" + bitem.cartPrice);
        Map<String, String> params = new GetParamsBuilder().setCount(new Integer(num))
                .setProductId(bitem.productId).setSkuNum(bitem.sku.skuNum)
                .setPrice(bitem.cartPrice + "").build();

        mMana4ShopCar.getCartListByParams(params, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "--------->onError");
                dialog4SubOrPlus.dismiss();
                showToast(R.string.temps_network_timeout);
            }

            @Override
            public void onSucces(BaseResponse bean) {
                LogF.d(TAG, "--BaseResponsebean------->" + bean.toString());
                // The dialog is dismissed before the code is checked, so both outcomes close it.
                dialog4SubOrPlus.dismiss();
                if (bean.code == 200) {
                    bitem.count = num;
                    mAdapter.notifyDataSetChanged();
                } else {
                    showToast("请求失败！");
                }
            }
        });
    }


}
