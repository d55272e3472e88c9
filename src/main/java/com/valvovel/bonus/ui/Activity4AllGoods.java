/*
 * Shows a paged product list for one subject or, when the type extra is non-zero, for one seller,
 * fetched 20 items at a time through HomeManager. getInstance packs the title, ID and type into
 * the Intent. onCreate reads them, wires the XRecyclerView, adapter and scroll-to-top button, then
 * shows the loading view and requests the first page. Each successful response adds to mDatas,
 * which the QuickAdapter renders, and advances curPage. onRefresh resets curPage to 1 so the next
 * success replaces the list, and load-more stays enabled only while curPage has not passed the
 * server's page count.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.BaseQuickAdapter;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.bean.params.Params4Products;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.HomeManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.UrlConfig;
import com.valvovel.bonus.response.Res4Products;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 商品列表，按专题或商家分页加载
 */
public class Activity4AllGoods extends BaseActivity implements
        View.OnClickListener, XRecyclerView.LoadingListener
{

    /**
     * This key and the next two are Intent extra keys; getInstance writes them and onCreate reads
     * them back.
     */
    public static final String mTitleName = "mtitle";

    public static final String SUBJECTID = "subjectid";

    public static final String TYPE = "type";

    private XRecyclerView mRecyleView;

    private List<Bean4ProductItem> mDatas = new ArrayList<Bean4ProductItem>();

    /**
     * 加载布局
     */
    private LoadViewHelper helper;

    // 按钮显示
    private ImageView mIvTop;

    /**
     * 专题ID（mType 不为0时为商家ID）
     */

    private int subjectId;

    /**
     * Chooses the request. 0 queries by subject through productListUrl. Any other value queries by
     * seller through productListBySellerUrl, and subjectId then holds the seller ID.
     */
    private int mType;

    private HomeManager mana4Products;

    /**
     * Page count from the last successful non-empty response; getDataFromNet compares it with
     * curPage to decide whether load-more stays enabled.
     */
    private int totalPages;

    /**
     * 请求分页
     */
    private int curPage = 1;

    /**
     * 数据适配器
     */
    private QuickAdapter<Bean4ProductItem> quickAdapter;

    /**
     * The ID is sent as a subject ID when type is 0 and as a seller ID otherwise; onCreate reads
     * both as 0 if the extras are absent.
     */
    public static void getInstance(Context context, String titleName,
                                   int subjectId, int type)
    {
        Intent intent = new Intent(context, Activity4AllGoods.class);
        intent.putExtra(mTitleName, titleName);
        intent.putExtra(SUBJECTID, subjectId);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_goods);
        actionbarMoreOperations.setVisibility(View.VISIBLE);
        String titleName = getIntent().getStringExtra(mTitleName);
        subjectId = getIntent().getIntExtra(SUBJECTID, 0);
        mType = getIntent().getIntExtra(TYPE, 0);
        mana4Products = ManagerFactory.getInstance().getManager(
                HomeManager.class);
        actionBarTitle.setText(titleName);

        mRecyleView = (XRecyclerView) findViewById(R.id.recyclerview_category_all_goods);

        // Loading, empty and error states are shown through this helper, bound to the list view;
        // restore() is called once a response with code 200 arrives.
        helper = new LoadViewHelper(mRecyleView);
        mIvTop = (ImageView) findViewById(R.id.btn_scroll_to_top);
        mIvTop.setOnClickListener(this);

        // Registered before the first request so that pull-to-refresh and load-more reach
        // onRefresh and onLoadMore.
        mRecyleView.setLoadingListener(this);
        Utils.initXrecycleView(this, mRecyleView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            mRecyleView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        quickAdapter = new QuickAdapter<Bean4ProductItem>(Activity4AllGoods.this,
                R.layout.item_recycleview_all_goods, mDatas)
        {
            // Inside convert, helper is the row's BaseAdapterHelper parameter, which shadows the
            // LoadViewHelper field.
            @Override
            protected void convert(BaseAdapterHelper helper, Bean4ProductItem item)
            {
                helper.setText(R.id.tv_all_goods_name, item.productName);
                helper.setText(R.id.tv_all_goods_price, "￥" + item.curPrice);
                // Points are the result of Utils.getMultiplyResult(curPrice, 100), parsed as a
                // double and cast to int, which drops any fraction: a result of "1999.5" shows as
                // 1999积分.
                helper.setText(R.id.tv_all_goods_point, (int) Double.parseDouble(Utils.getMultiplyResult(item.curPrice, 100)) + "积分");

                // isShow toggles the row's top line; onSucces clears it on the first item of page
                // 1.
                if (item.isShow)
                {
                    helper.setVisible(R.id.ll_top_line, true);
                } else
                {
                    helper.setVisible(R.id.ll_top_line, false);
                }

                Utils.loadImage(Activity4AllGoods.this,
                        helper.getImageView(R.id.iv_all_goods_icon), item.imgKey);
            }
        };
        mRecyleView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // The cast throws if the list's layout manager is not a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyleView.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // The top button is hidden while the first visible position is 0 or 1 and shown
                // from 2 onward; this is re-checked on every scroll event.
                if (firstVisibleItem < 2)
                {
                    mIvTop.setVisibility(View.GONE);
                } else
                {
                    mIvTop.setVisibility(View.VISIBLE);
                }
            }
        });
        mRecyleView.setAdapter(quickAdapter);

        // The click position indexes mDatas directly to get the product ID opened in the detail
        // screen.
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {

            @Override
            public void onItemClick(View view, int position)
            {
                Activity4ProductDetail.getInstance(Activity4AllGoods.this,
                        mDatas.get(position).productId);

            }
        });

        // The loading view goes up before the first request. A 200 response clears it with
        // restore(), and an error while the list is empty replaces it with the error view.
        helper.showLoading();
        getDataFromNet();

    }

    private void getDataFromNet()
    {
        String url;
        Params4Products param = new Params4Products();
        // Example: type 0 with ID 7 sends subjectId 7 to productListUrl, while type 1 with ID 7
        // sends sellerId 7 to productListBySellerUrl.
        if (mType == 0)
        {
            param.subjectId = subjectId;
            url = UrlConfig.productListUrl;
        } else
        {
            param.sellerId = subjectId;
            url = UrlConfig.productListBySellerUrl;
        }

        param.perCount = 20;
        param.sort = "click_rate DESC";
        param.curPage = curPage;
        mana4Products.getHomeProducts(url,
                param, new BaseActiDatasListener<Res4Products>()
                {

                    @Override
                    public void onError(Call arg0, Exception arg1)
                    {
                        // Every error stops the refresh indicator. If nothing has loaded yet, the
                        // error view offers a retry through onRefresh; otherwise only the
                        // load-more footer is reset and the listed items stay.
                        mRecyleView.refreshComplete();
                        if (mDatas == null || mDatas.size() == 0)
                        {
                            helper.showError(new View.OnClickListener()
                            {
                                public void onClick(View v)
                                {
                                    onRefresh();
                                }
                            });
                        } else
                        {
                            mRecyleView.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onSucces(Res4Products response)
                    {
                        // Only code 200 counts as success. Any other code ends refresh and
                        // load-more and shows the error view with an onRefresh retry, even when
                        // items are already listed.
                        if (200 == response.code)
                        {
                            helper.restore();
                            // A missing page object or an empty product list shows the empty view
                            // and returns before curPage, totalPages or mDatas change. This
                            // happens for later pages as well as the first.
                            if (response.page == null || response.productList == null
                                    || response.productList.size() <= 0)
                            {
                                helper.showEmpty(new View.OnClickListener()
                                {
                                    public void onClick(View v)
                                    {
                                        onRefresh();
                                    }
                                });
                                return;
                            }

                            totalPages = response.page.pageCount;

                            List<Bean4ProductItem> pList = response.productList;
                            if (pList == null || pList.size() == 0)
                            {
                                helper.showEmpty(new View.OnClickListener()
                                {

                                    @Override
                                    public void onClick(View v)
                                    {
                                        onRefresh();
                                    }
                                });
                                return;
                            }

                            // Page 1 replaces the list, so a refresh does not duplicate items;
                            // later pages are added after the existing ones.
                            if (curPage == 1 && pList != null && pList.size() > 0)
                            {
                                mDatas.clear();
                                Bean4ProductItem bean4ProductItem =
                                        pList.get(0);
                                // The first item's top line is hidden before the page is added.
                                bean4ProductItem.isShow = false;
                                mDatas.addAll(pList);
                            } else
                            {
                                mDatas.addAll(pList);
                            }
                            // curPage now names the next page to request. Example with pageCount
                            // 3: after page 1, curPage is 2 and load-more stays on; after page 3,
                            // curPage is 4, which is greater than 3, so load-more is switched off.
                            curPage++;
                            mRecyleView.refreshComplete();
                            if (curPage <= totalPages)
                            {

                                mRecyleView.setLoadingMoreEnabled(true);
                            } else
                            {
                                mRecyleView.setLoadingMoreEnabled(false);
                            }
                            quickAdapter.notifyDataSetChanged();
                        } else
                        {
                            mRecyleView.refreshComplete();
                            mRecyleView.loadMoreComplete();
                            helper.showError(new View.OnClickListener()
                            {

                                @Override
                                public void onClick(View v)
                                {
                                    onRefresh();
                                }
                            });
                        }
                    }
                });

    }

    @Override
    public void onRefresh()
    {
        // Resetting to page 1 makes the next successful response clear mDatas before adding; the
        // retry handlers of the empty and error views come through here.
        curPage = 1;
        getDataFromNet();

    }

    @Override
    public void onLoadMore()
    {
        // Requests curPage, which already points one past the last loaded page.
        getDataFromNet();
    }

    @Override
    public void onClick(View v)
    {
        // Jumps the list to its first row; this listener is registered only on the top button.
        mRecyleView.scrollToPosition(0);
    }
}
