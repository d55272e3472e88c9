/*
 * Shows completed orders as a paged list that loads more as the user scrolls, fetching pages of 20
 * from the order manager. onActivityCreated gets the manager and a load-state helper, then
 * loadData resets to page 1, builds a fresh adapter in initView and requests the first page. Each
 * successful response is given a layout type per order, relabelled and matched to seller names,
 * then appended to the adapter. mCurrentPage goes up only after a page is applied, and load-more
 * turns off once the server's page count is reached.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.Call;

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
import com.valvovel.bonus.response.Res4OrderList;
import com.valvovel.bonus.ui.Activity4Orderdetail;
import com.valvovel.bonus.utils.DensityUtils;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;
import com.sobot.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易完成
 */
public class Fragment4OrderCenter2Completed extends BaseFragment implements XRecyclerView.LoadingListener {

    private static final String TAG = "Activity4OrderFinish";
    XRecyclerView mRecycleView;
    QuickAdapter mAdapter;
    /**
     * Next page to request, 1-based; loadData and the retry handlers reset it to 1, and onSucces
     * moves it forward only after a page has been added.
     */
    int mCurrentPage = 1;
    /**
     * Server-reported page count, kept from the last response that carried page info; it stays 0
     * until such a response arrives.
     */
    int totalPages;
    LoadViewHelper helper;
    /**
     * Replaced by each response's order list rather than added to, so it only holds the most
     * recent page.
     */
    List<Bean4Order> ordersListTemp = new ArrayList<Bean4Order>();

    private BonusManager orderMana;
    private boolean isShow = false;

    public static Fragment4OrderCenter2Completed getInstance() {
        Fragment4OrderCenter2Completed fragment = new Fragment4OrderCenter2Completed();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is shared with the pending-payment list, so the recycler id is that layout's
        // own.
        View inflate = inflater.inflate(R.layout.activity4_need_pay_order, container, false);
        mRecycleView = (XRecyclerView) inflate.findViewById(R.id.recyle_need_pay);
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Manager and helper must exist before loadData, because getDatasFromNet uses orderMana
        // and both callbacks use helper.
        orderMana = ManagerFactory.getInstance().getManager(BonusManager.class);
        helper = new LoadViewHelper(mRecycleView);
        loadData();
    }

    /**
     * Can be called again to reload from scratch: it shows the loading view, resets paging and
     * replaces the adapter before fetching page 1.
     */
    public void loadData() {
        helper.showLoading();
        mCurrentPage = 1;
        initView();
        getDatasFromNet();
    }

    private void initView() {
        mRecycleView.setLoadingListener(Fragment4OrderCenter2Completed.this);
        // Pull-to-refresh stays off, which is why onRefresh can be empty; only load-more drives
        // paging.
        mRecycleView.setPullRefreshEnabled(false);
        mRecycleView.setLoadingMoreEnabled(true);
        Utils.initXrecycleView(getActivity(), mRecycleView);
        mAdapter = new QuickAdapter<Bean4Order>(getActivity(), new MultiItemTypeSupport<Bean4Order>() {
            @Override
            public int getLayoutId(int position) {
                // The cases match the itemType values set in onSucces: 0 and 2 use the single-item
                // virtual layout, 1 uses the multi-item real layout, and any other value gives
                // layout id 0.
                int layoutId = R.layout.include_ordercenter_virtualdoods;;
                switch (position) {
                    case 0:
                        layoutId = R.layout.include_ordercenter_virtualdoods;
                        break;
                    case 1:
                        layoutId = R.layout.include_ordercenter_realgoods;
                        break;
                    case 2:
                        layoutId = R.layout.include_ordercenter_virtualdoods;
                        break;
                    default:
                        layoutId = 0;
                        break;
                }

                return layoutId;
            }

            @Override
            public int getItemViewType(int position, Bean4Order itme) {
                return itme.itemType;
            }
        }) {
            @Override
            protected void convert(BaseAdapterHelper holder, Bean4Order item) {
                // Each case fills the views of the layout chosen for that type, so an item's type
                // must match the layout its holder was inflated with.
                switch (holder.getItemViewType()) {
                    case 0:
                        holder.setText(R.id.include_odbody_tvVirtualTitle, item.sellerName);
                        holder.setText(R.id.include_odbody_tvVirtualstate, "已完成");
                        // Single-item layouts read only the first product, so they need
                        // productList to have at least one entry.
                        holder.setText(R.id.include_odbody_tvVirtualGoodsName, item.productList.get(0).productName + "");
                        // A literal "null" string is treated like an empty SKU name, so the type
                        // label shows blank.
                        if (!TextUtils.isEmpty(item.productList.get(0).skuName) && !item.productList.get(0).skuName.equals("null")) {
                            holder.setText(R.id.include_odbody_tvVirtualGoodsType, item.productList.get(0).skuName);
                        } else {
                            holder.setText(R.id.include_odbody_tvVirtualGoodsType, "");
                        }
                        holder.setText(R.id.include_odbody_tvVirtualGoodsWatchtime, "x" + item.productList.get(0).count);
                        // Float.parseFloat throws NumberFormatException if closingPrice is null or
                        // not numeric, so the server must send a parseable price.
                        Utils.genProductTotalPriceAndPostage((TextView) holder.getView(R.id.include_odbody_tvVirtualGoodsNum), Float.parseFloat(item.closingPrice), item.postage);

                        // The label matched here is the one onSucces writes for the first recharge
                        // trade code; those orders show a bundled drawable instead of a network
                        // image.
                        if (item.productList.get(0).productName != null && item.productList.get(0).productName.equals("话费充值")) {
                            Glide.with(getActivity()).load(R.drawable.rechargemobiel).into(holder.getImageView(R.id.include_odbody_ivVirtualImg));
                        } else {
                            Utils.loadImage(getActivity(), holder.getImageView(R.id.include_odbody_ivVirtualImg), item.productList.get(0).imgKey);
                        }
                        break;
                    case 1:
                        //多件商品
                        holder.setText(R.id.include_odbody_tvTitle, item.sellerName);
                        holder.setText(R.id.include_odbody_tvstate, "已完成");
                        holder.setText(R.id.include_odbody_lyMoreRealnum, "共" + item.productList.size() + "件");
                        Utils.genProductTotalPriceAndPostage((TextView) holder.getView(R.id.tv_count_allmoney), Float.parseFloat(item.closingPrice), item.postage);

                        LinearLayout genOrderImg = (LinearLayout) holder.getView(R.id.include_odbody_lyMoreRealimgs);
                        // At most three thumbnails are shown: an order with 5 products shows 3,
                        // one with 2 shows 2, while the count text above still says the full 5.
                        int productSize = item.productList.size() > 3 ? 3 : item.productList.size();
                        // Recycled holders keep the thumbnails of the order they showed before, so
                        // they are cleared before adding new ones.
                        genOrderImg.removeAllViews();
                        for (int i = 0; i < productSize; i++) {
                            ImageView imageView = new ImageView(getActivity());
                            // The width of 0 is replaced by 80dp on the next lines, so each
                            // thumbnail is an 80dp square.
                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                            params.width = DensityUtils.dp2px(getActivity(), 80);
                            params.height = DensityUtils.dp2px(getActivity(), 80);
                            imageView.setPadding(0, 0, 10, 0);
                            imageView.setLayoutParams(params);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            Utils.loadImage(getActivity(), imageView, item.productList.get(i).imgKey);
                            genOrderImg.addView(imageView);
                        }

                        break;
                    // Type 2 fills the same views as type 0 but always loads the network image,
                    // with no recharge check.
                    case 2:
                        holder.setText(R.id.include_odbody_tvVirtualTitle, item.sellerName);
                        holder.setText(R.id.include_odbody_tvVirtualstate, "已完成");
                        holder.setText(R.id.include_odbody_tvVirtualGoodsName, item.productList.get(0).productName + "");
                        if (!TextUtils.isEmpty(item.productList.get(0).skuName) && !item.productList.get(0).skuName.equals("null")) {
                            holder.setText(R.id.include_odbody_tvVirtualGoodsType, item.productList.get(0).skuName);
                        } else {
                            holder.setText(R.id.include_odbody_tvVirtualGoodsType, "");
                        }
                        holder.setText(R.id.include_odbody_tvVirtualGoodsWatchtime, "x" + item.productList.get(0).count);
                        Utils.genProductTotalPriceAndPostage((TextView) holder.getView(R.id.include_odbody_tvVirtualGoodsNum), Float.parseFloat(item.closingPrice), item.postage);
                        Utils.loadImage(getActivity(), holder.getImageView(R.id.include_odbody_ivVirtualImg), item.productList.get(0).imgKey);
                        break;

                    default:
                        break;
                }

            }
        };
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bean4Order item = (Bean4Order) mAdapter.getItem(position);
                String orderType = "";
                // Only type 2 opens the detail screen as "real"; every other type, 3 included, is
                // passed as "vitual".
                if (item.type == 2) {
                    orderType = "real";
                } else {
                    orderType = "vitual";
                }
                Activity4Orderdetail.getInstance(getActivity(), item.orderId, orderType);
            }
        });
    }

    final void getDatasFromNet() {
        // Stops the request if the fragment is no longer attached, since the callbacks touch its
        // views and activity.
        if (Utils.isFragmentDetch(Fragment4OrderCenter2Completed.this)) return;
        Params4Order params = new Params4Order();
        params.userType = 1;
        params.curPage = mCurrentPage;
        // The query asks for user type 1, order state 5 and 20 orders per page, starting at
        // mCurrentPage.
        params.orderState = 5;
        params.perCount = 20;
        orderMana.queryOrderList(params, new BaseActiDatasListener<Res4OrderList>() {
            @Override
            public void onSucces(Res4OrderList t) {
                // The response can arrive after the fragment has been detached, so it is checked
                // again before any view is touched.
                if (Utils.isFragmentDetch(Fragment4OrderCenter2Completed.this)) return;
                helper.restore();
                if (200 == t.code) {
                    ordersListTemp = t.orderList;
                    // An empty or missing list on page 1 shows the empty view; on later pages it
                    // does nothing, so the page counter stays where it is.
                    if (mCurrentPage == 1 && (ordersListTemp == null || ordersListTemp.size() == 0)) {
                        helper.showEmpty4Order();
                    } else if (ordersListTemp != null) {
                        if (t.page != null) {
                            totalPages = t.page.pageCount;
                        }
                        // Layout type per order: one product with type 2 gives 0, several with
                        // type 2 give 1, one with type 3 gives 2, and anything else, including
                        // several products with type 3, falls back to 0.
                        for (Bean4Order order : ordersListTemp) {
                            if (order.productList.size() == 1 && order.type == 2) {
                                order.itemType = 0;
                            } else if (order.productList.size() > 1 && order.type == 2) {
                                order.itemType = 1;
                            } else if (order.productList.size() == 1 && order.type == 3) {
                                order.itemType = 2;
                            } else {
                                order.itemType = 0;
                            }
                            // Orders with these trade codes get every product renamed to a fixed
                            // label, overwriting the name from the server; convert later matches
                            // the first label.
                            if (order.tradeCode.equals("Z8003")) {//话费充值
                                for (int i = 0; i < order.productList.size(); i++) {
                                    order.productList.get(i).productName = "话费充值";
                                }
                            } else if (order.tradeCode.equals("Z8004")) {//流量充值
                                for (int j = 0; j < order.productList.size(); j++) {
                                    order.productList.get(j).productName = "流量充值";
                                }

                            }
                        }

                        //修改商户名称,上面是商品的名称
                        if (t.sellerList != null && t.sellerList.size() > 0) {
                            for (int i = 0; i < t.sellerList.size(); i++) {
                                int sellerId = t.sellerList.get(i).sellerId;
                                String sellerName = t.sellerList.get(i).sellerName;
                                for (int j = 0; j < ordersListTemp.size(); j++) {
                                    if (sellerId == ordersListTemp.get(j).sellerId) {
                                        ordersListTemp.get(j).sellerName = sellerName;
                                    }
                                }
                            }
                        }

                        // Page 1 replaces the list contents, so a reload or retry does not add the
                        // same orders a second time.
                        if (mCurrentPage == 1) {
                            mAdapter.clear();
                        }
                        mRecycleView.refreshComplete();
                        mAdapter.addAll(ordersListTemp);
                        LogF.d("chonghuafei",ordersListTemp.toString());
                        mAdapter.notifyDataSetChanged();


                        // Load-more turns off once the page just added equals totalPages, for
                        // example after the third page when pageCount is 3. The counter still
                        // moves to 4, and if totalPages is 0 this never matches.
                        if (mCurrentPage == totalPages) {
                            mRecycleView.setLoadingMoreEnabled(false);
                            mRecycleView.setPullRefreshEnabled(false);
                        }
                        mCurrentPage++;
                    }
                } else {
                    // A non-200 code shows the full error view even if earlier pages are on
                    // screen; retry starts again from page 1.
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCurrentPage = 1;
                            getDatasFromNet();
                        }
                    });
                }

            }

            @Override
            public void onError(Call call, Exception e) {
                if (Utils.isFragmentDetch(Fragment4OrderCenter2Completed.this)) return;
                Log.d(TAG, "onError() called with: " + "var1 = [" + call + "], var2 = [" + e + "]");
                mRecycleView.refreshComplete();
                // The error view replaces the list only when nothing has loaded yet; otherwise the
                // load-more footer is just stopped, and mCurrentPage is unchanged so the next
                // scroll requests the same page again.
                if (mAdapter.getDatasSource() == null || mAdapter.getDatasSource().size() == 0) {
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
        });
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        getDatasFromNet();
    }


}
