/*
 * Shows a paged list of orders that the rows label as awaiting shipment, using an XRecyclerView
 * that is fed by BonusManager.queryOrderList. Each page response is handled in order: every order
 * gets an item type that picks one of two row layouts, seller names are copied in from the
 * response's seller list, and the rows are added to a QuickAdapter. mCurrentPage is shared by
 * every request: loadData resets it to 1, each successful page increments it, and load-more turns
 * off once the loaded page equals totalPages. LoadViewHelper covers the list with loading, empty
 * or error views.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.BaseQuickAdapter;
import com.valvovel.bonus.adapter.recycle.MultiItemTypeSupport;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.bean.Bean4Order;
import com.valvovel.bonus.bean.params.Params4Order;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4OrderDetail;
import com.valvovel.bonus.response.Res4OrderList;
import com.valvovel.bonus.ui.Activity4Orderdetail;
import com.valvovel.bonus.utils.DensityUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;

import okhttp3.Call;

import java.util.List;

public class Fragment4OrderCenter2WaitSend extends BaseFragment implements
        XRecyclerView.LoadingListener {

    /**
     * Both arguments are ignored, and the fragment is created without an arguments bundle.
     */
    public static Fragment4OrderCenter2WaitSend getInstance(
            Res4OrderDetail orderDetails, String orderState) {
        Fragment4OrderCenter2WaitSend f = new Fragment4OrderCenter2WaitSend();
        return f;
    }

    QuickAdapter mAdapter;
    XRecyclerView mRecycleView;
    LoadViewHelper helper;
    /**
     * The page number that the next request will ask for: it starts at 1 and goes up by one after
     * each page that loads with data.
     */
    int mCurrentPage = 1;
    /**
     * Holds pageCount from the latest response that carried page info, and stays 0 until such a
     * response arrives.
     */
    int totalPages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity4_need_pay_order,
                container, false);
        mRecycleView = (XRecyclerView) rootView
                .findViewById(R.id.recyle_need_pay);
        return rootView;
    }

    /**
     * Set in onActivityCreated, so it is null before that point.
     */
    private BonusManager orderSendMana;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        orderSendMana = ManagerFactory.getInstance().getManager(
                BonusManager.class);
        // Pull-to-refresh is disabled, which matches the empty onRefresh. Load-more calls
        // onLoadMore, which requests mCurrentPage.
        mRecycleView.setLoadingListener(this);
        mRecycleView.setPullRefreshEnabled(false);
        mRecycleView.setLoadingMoreEnabled(true);
        Utils.initXrecycleView(getActivity(), mRecycleView);
        // The helper must exist before loadData, because loadData shows the loading view straight
        // away.
        helper = new LoadViewHelper(mRecycleView);
        loadData();
    }

    /**
     * Does a full reload: page 1 is requested and a fresh adapter replaces the old one, so any
     * rows already shown are dropped.
     */
    public void loadData() {
        helper.showLoading();
        mCurrentPage = 1;
        initView();
        getDatasFromNet();
    }

    private void initView() {
        // 代表支持虚拟商品和实物商品的多类型item
        mAdapter = new QuickAdapter<Bean4Order>(getActivity(),
                new MultiItemTypeSupport<Bean4Order>() {
                    @Override
                    public int getLayoutId(int itemType) {
                        // Item type 1 uses the real-goods layout, types 0 and 2 use the
                        // virtual-goods layout, and any other value returns 0.
                        int layoutId = R.layout.include_ordercenter_virtualdoods;
                        if (itemType == 1) {
                            layoutId = R.layout.include_ordercenter_realgoods;
                        } else if (itemType != 0 && itemType != 2) {
                            layoutId = 0;
                        }
                        return layoutId;
                    }

                    // itemType is not computed here; onSucces sets it for every order before the
                    // orders are added to the adapter.
                    public int getItemViewType(int arg0, Bean4Order product) {
                        return product.itemType;
                    }
                }) {
            protected void convert(BaseAdapterHelper helper, Bean4Order order) {
                switch (helper.getItemViewType()) {
                    case 1:
                        helper.setText(R.id.include_odbody_tvTitle,
                                order.sellerName);
                        helper.setText(R.id.include_odbody_tvstate, "待发货");
                        // The count shown is the number of product entries, not the sum of their
                        // quantities.
                        helper.setText(R.id.include_odbody_lyMoreRealnum,
                                "共" + order.productList.size() + "件");
                        Utils.genProductTotalPriceAndPostage(
                                (TextView) helper
                                        .getView(R.id.tv_count_allmoney),
                                Float.parseFloat(order.closingPrice),
                                order.postage);
                        LinearLayout imgsContent = (LinearLayout) helper
                                .getView(R.id.include_odbody_lyMoreRealimgs);
                        // At most three thumbnails are drawn; for example, an order with 5
                        // products shows images for the first 3.
                        int count = order.productList.size() > 3 ? 3
                                : order.productList.size();
                        // Rows are recycled, so thumbnails from the previously bound order are
                        // cleared before new ones are added.
                        imgsContent.removeAllViews();
                        for (int i = 0; i < count; i++) {
                            ImageView img = new ImageView(getActivity());
                            // The width of 0 is only a placeholder, because both sides are then
                            // set to 80dp converted to pixels.
                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                                    0, ViewGroup.LayoutParams.MATCH_PARENT);
                            params.width = DensityUtils.dp2px(getActivity(),
                                    80);
                            params.height = DensityUtils.dp2px(getActivity(),
                                    80);
                            img.setScaleType(ImageView.ScaleType.FIT_XY);
                            img.setLayoutParams(params);
                            img.setPadding(0, 0, 10, 0);
                            img.setScaleType(ImageView.ScaleType.FIT_XY);
                            Utils.loadImage(getActivity(), img,
                                    order.productList.get(i).imgKey);
                            imgsContent.addView(img);
                        }
                        break;
                    // These single-product layouts read only the first entry of productList.
                    case 0:
                    case 2:
                        helper.setText(R.id.include_odbody_tvVirtualTitle, order.sellerName);
                        helper.setText(R.id.include_odbody_tvVirtualstate, "待发货");
                        helper.setText(R.id.include_odbody_tvVirtualGoodsName, "" + order.productList.get(0).productName);
                        // A blank skuName, or one equal to the literal text "null", shows as empty
                        // text.
                        if (TextUtils.isEmpty(order.productList.get(0).skuName) || order.productList.get(0).skuName.equals("null")) {
                            helper.setText(R.id.include_odbody_tvVirtualGoodsType, "");
                        } else {
                            helper.setText(R.id.include_odbody_tvVirtualGoodsType, order.productList.get(0).skuName);
                        }
                        helper.setText(R.id.include_odbody_tvVirtualGoodsWatchtime, "x" + order.productList.get(0).count);
                        Utils.genProductTotalPriceAndPostage((TextView) helper.getView(R.id.include_odbody_tvVirtualGoodsNum), Float.parseFloat(order.closingPrice), order.postage);
                        Utils.loadImage(getActivity(), helper.getImageView(R.id.include_odbody_ivVirtualImg), order.productList.get(0).imgKey);
                        break;
                }
            }
        };

        mRecycleView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Order type 2 opens the detail page as "real", and every other type passes the
                // string "vitual" exactly as written.
                Bean4Order order = (Bean4Order) mAdapter.getItem(position);
                String orderType;
                if (order.type == 2) {
                    orderType = "real";
                } else {
                    orderType = "vitual";
                }
                Activity4Orderdetail.getInstance(getActivity(),
                        order.orderId, orderType);
            }
        });
    }

    final void getDatasFromNet() {
        // Nothing is requested once the fragment is detached, because the callbacks would touch
        // views that no longer exist.
        if (Utils.isFragmentDetch(this))
            return;

        // The request asks for user type 1, order state 30 and pages of 20, starting from the
        // current page.
        Params4Order params = new Params4Order();
        params.userType = 1;
        params.curPage = mCurrentPage;
        params.orderState = 30;
        params.perCount = 20;
        orderSendMana.queryOrderList(params, new BaseActiDatasListener<Res4OrderList>() {

            @Override
            public void onError(Call call, Exception e) {
                // The callback arrives later, so the detach check is repeated before any view is
                // touched.
                if (Utils.isFragmentDetch(Fragment4OrderCenter2WaitSend.this) == true) {
                    return;
                }
                mRecycleView.refreshComplete();
                // If no rows are loaded yet, a full error view with retry from page 1 appears.
                // Otherwise only the load-more spinner stops, and the rows already shown remain.
                if (mAdapter.getDatasSource() == null
                        || mAdapter.getDatasSource().size() == 0) {
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCurrentPage = 1;
                            getDatasFromNet();
                        }
                    });
                } else {
                    mRecycleView.loadMoreComplete();
                }
            }

            @Override
            public void onSucces(Res4OrderList response) {
                if (Utils.isFragmentDetch(Fragment4OrderCenter2WaitSend.this) == true) {
                    return;
                }
                // Removes the loading overlay before deciding what to show; the 200 branch calls
                // it again.
                helper.restore();


                if (200 == response.code) {
                    helper.restore();
                    List<Bean4Order> datas = response.orderList;
                    // Only an empty first page shows the empty view. An empty later page falls
                    // into the next branch: it adds nothing, and mCurrentPage still moves on, for
                    // example from 2 to 3.
                    if (mCurrentPage == 1
                            && (datas == null || datas.size() == 0))
                        helper.showEmpty4Order();
                    else if (datas != null) {
                        if (response.page != null) {
                            totalPages = response.page.pageCount;
                        }

                        // 设置订单正确的itemtype 虚拟 or 实物
                        for (Bean4Order order : datas) {
                            if (order.productList.size() == 1
                                    && order.type == 2) {
                                order.itemType = 0;
                            } else if (order.productList.size() > 1
                                    && order.type == 2) {
                                order.itemType = 1;// 实体的多个物品
                            } else if (order.productList.size() == 1
                                    && order.type == 3) {
                                order.itemType = 2;
                            } else
                                order.itemType = 0;
                        }

                        // Seller names are matched by sellerId against every order on this page.
                        // If sellerList repeats a sellerId, the later entry overwrites the earlier
                        // one.
                        if (response.sellerList != null
                                && response.sellerList.size() > 0) {
                            for (int i = 0; i < response.sellerList.size(); i++) {
                                int sellerId = response.sellerList.get(i).sellerId;
                                String sellerName = response.sellerList.get(i).sellerName;
                                for (int j = 0; j < datas.size(); j++) {
                                    if (sellerId == datas.get(j).sellerId)
                                        datas.get(j).sellerName = sellerName;
                                }

                            }
                        }
                        // Page 1 replaces the adapter contents, and later pages append to them.
                        if (mCurrentPage == 1)
                            mAdapter.clear();
                        mAdapter.addAll(datas);
                        mRecycleView.refreshComplete();
                        mAdapter.notifyDataSetChanged();
                        // Load-more turns off when the page just loaded is the last one: with
                        // pageCount 3, it stops after page 3. If no page info ever arrives,
                        // totalPages stays 0 and this never matches.
                        if (mCurrentPage == totalPages) {
                            mRecycleView.setLoadingMoreEnabled(false);
                            mRecycleView.setPullRefreshEnabled(false);
                        }
                        // The increment comes after the check above, so the check compares the
                        // page that was just loaded.
                        mCurrentPage++;
                    }
                } else {
                    // A non-200 code shows the error overlay even when rows are already loaded,
                    // and retry restarts from page 1.
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCurrentPage = 1;
                            getDatasFromNet();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Requests mCurrentPage, which has already moved one past the last page that loaded.
        getDatasFromNet();
    }
}
