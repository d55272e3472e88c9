/*
 * Shows a paged home screen built from a template. A JSON list of sections passed in the arguments
 * is parsed and flattened by makeResult into the items of a MultiTypeAdapter, laid out on a
 * 30-span grid. getMainData fetches later pages when scrolling stops; currentPage, set4Page,
 * isRefreshing and isLoadingMore decide whether a response is applied, dropped or only advances
 * the page. Pull-to-refresh and lazyLoad reset that paging state and refetch page 0. When a
 * request fails it falls back to the response Utils.getMainData returns, and page-0 successes are
 * handed to Utils.saveMainData. EventBus events carry the header state, tab bar, top tabs and
 * title info, and tabGone recolours the background from TitleInfoHolder events.
 */
package com.valvovel.bonus.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvovel.bonus.R;
import com.valvovel.bonus.bean.Bean4Banner;
import com.valvovel.bonus.bean.Bean4Main;
import com.valvovel.bonus.bean.Bean4NewAdvert;
import com.valvovel.bonus.bean.Bean4NewBanner;
import com.valvovel.bonus.bean.Bean4NewFuncModule;
import com.valvovel.bonus.bean.Bean4NewPreferCard;
import com.valvovel.bonus.bean.Bean4NewProList;
import com.valvovel.bonus.bean.Bean4NewProList2;
import com.valvovel.bonus.bean.Bean4NewProList3;
import com.valvovel.bonus.bean.Bean4NewTabbar;
import com.valvovel.bonus.bean.Bean4QueryAdFiiveViewBinder;
import com.valvovel.bonus.bean.Bean4QueryAdFourViewBinder;
import com.valvovel.bonus.bean.Bean4QueryAdOneBannerViewBinder;
import com.valvovel.bonus.bean.Bean4QueryAdOneViewBinder;
import com.valvovel.bonus.bean.Bean4QueryAdThreeViewBinder;
import com.valvovel.bonus.bean.Bean4QueryProductBinder;
import com.valvovel.bonus.bean.Bean4QueryProductBinder2;
import com.valvovel.bonus.bean.Bean4QueryProductBinder3;
import com.valvovel.bonus.bean.Bean4Tabs;
import com.valvovel.bonus.bean.Bean4Title;
import com.valvovel.bonus.bean.Bean4TitleInfo;
import com.valvovel.bonus.bean.Bean4TitleViewBinder;
import com.valvovel.bonus.bean.Bean4UniversalMoudle;
import com.valvovel.bonus.bean.Bean4UniversalMoudleViewBinder;
import com.valvovel.bonus.bean.MainTestBinder;
import com.valvovel.bonus.bean.params.Param4Main;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.CouponManager;
import com.valvovel.bonus.manage.HomeManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4Main;
import com.valvovel.bonus.state.EnabledHolder;
import com.valvovel.bonus.state.NoTopTabEvent;
import com.valvovel.bonus.state.TabbarState;
import com.valvovel.bonus.state.TabsEvent;
import com.valvovel.bonus.state.TitleInfoHolder;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.MultiTypeAsserts;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment4HomeOne extends LazyBaseFragment {

    /**
     * Argument keys, written by newInstance and read back in onActivityCreated.
     */
    public static final String CONTENT = "CONTENT";
    public static final String TOTAL = "TOTAL";
    public static final String TEMPID = "TEMPID";
    private static final String TAG = "Fragment4HomeOne";

    @Bind(R.id.home_recycler)
    RecyclerView mRecyclerView;
    @Bind(R.id.main_go_top)
    ImageView mImgTop;
    @Bind(R.id.rl_root)
    RelativeLayout rlRoot;
    @Bind(R.id.root)
    RelativeLayout root;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_footer)
    TextView tvFooter;
    View v;
    private HomeManager productsMana;
    CouponManager mMana4MyCoupons;
    private LoadViewHelper helper;
    List<Bean4Main> mData = new ArrayList<>();
    List<Bean4Main> mData4Temp = new ArrayList<>();
    /**
     * Flat list the adapter displays. Later pages append to it, page 0 clears it first, and
     * makeResult itself never clears it.
     */
    private Items items;
    private MultiTypeAdapter adapter;
    GridLayoutManager layoutManager;
    public boolean isCanChangeTop = false; // 是否可以改变顶部的顶部样式，从而显示tab数据

    /**
     * Absolute value of totalDy, compared against 400 to pick the EnabledHolder value.
     */
    private int mScrollY;
    int width;
    int heigth;
    /**
     * Running sum of negated scroll deltas; only the go-top click resets it, not a refresh.
     */
    private int totalDy = 0;
    int currentPage = 0; // 记录当前的在改mainActi 的页码 从0 开始 0-
    /**
     * Pages already appended. onSucces skips the content of a page found here but still advances
     * currentPage.
     */
    Set<Integer> set4Page = new HashSet<Integer>();//保存已经请求过了的页码set
    //获取之后数据处理
    public String content;
    /**
     * Start from the arguments and are overwritten by every applied response. tempId is sent only
     * with non-zero page requests.
     */
    int tempId;
    int totalPageNum;
    List<Bean4NewProList> list4Temp = new ArrayList<>();

    /**
     * 30 spans divide evenly by 1, 2 and 3, so one-, two- and three-column product cells take 30,
     * 15 and 10 spans.
     */
    final int num = 30;
    final int colum1 = 1;
    final int colum2 = 2;
    final int colum3 = 3;
    /**
     * Keeps page requests from overlapping: set when scrolling stops and a load may start, and
     * cleared in the response callbacks.
     */
    boolean isLoadingMore = false;
    long time4Begin;
    long timeEnd;
    /**
     * Sort values of product templates already started. The first block with a given sort marks
     * its first row isTop, and a later block with the same sort continues it.
     */
    Set<Integer> set4Sort = new HashSet<>();

    /**
     * The fragment must be created through here, because onActivityCreated reads getArguments
     * without a null check.
     */
    public static Fragment4HomeOne newInstance(String content, int tempId, int totalPageNum) {
        Fragment4HomeOne fragment = new Fragment4HomeOne();
        Bundle bundle = new Bundle();
        bundle.putString(CONTENT, content);
        bundle.putInt(TOTAL, totalPageNum);
        bundle.putInt(TEMPID, tempId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs on the main thread. Only a seven-character pathBgColor such as "#1a2b3c" is applied to
     * root and stored in Utils.mainBgColor; an empty or other-length value stores the default
     * color and leaves the default drawable.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tabGone(TitleInfoHolder holder) {
        Bean4TitleInfo info = holder.titleInfo;
        if (info == null) {
            return;
        }
        Log.d("zzlcyx","刷新后的titleEvent数据");
        // The default drawable is built first so every branch that rejects the color still has one
        // to set.
        Drawable drawable = Utils.getShapeDrawable4Squre(Color.parseColor("#f3f3f3"));
        if (!TextUtils.isEmpty(info.pathBgColor)) {
            if (info.pathBgColor.length() == 7) {
                Utils.mainBgColor = info.pathBgColor;
                drawable = Utils.getShapeDrawable4Squre(Color.parseColor(info.pathBgColor));
            }else{
                Utils.mainBgColor = "#f3f3f3";
            }
        }else{
            Utils.mainBgColor = "#f3f3f3";
        }
        root.setBackground(drawable);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_new, null, false);
        // Fills the @Bind fields through the generated binder. They stay null before this call and
        // again after onDestroyView.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        content = bundle.getString(CONTENT);
        tempId = bundle.getInt(TEMPID);
        totalPageNum = bundle.getInt(TOTAL);
        Log.d("zzlcyx", "content  " + content);
        productsMana = ManagerFactory.getInstance().getManager(HomeManager.class);
        mMana4MyCoupons = ManagerFactory.getInstance().getManager(CouponManager.class);
        // Used below to restore the content or to show error and empty views with a retry click.
        helper = new LoadViewHelper(rlRoot);

        //获得屏幕宽高
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The screen height feeds the go-top threshold in changeSearchStyle.
        heigth = dm.heightPixels;
        width = dm.widthPixels;

        // items must exist before the span lookup or makeResult read it.
        items = new Items();

        layoutManager = new GridLayoutManager(getActivity(), num);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Spans out of 30: a Bean4NewProList2 takes 15, so two fit per row. A
                // Bean4NewProList3 takes 10, so three fit, and every other item fills the row.
                int result = 30;
                if (items.get(position) instanceof Bean4NewProList) {
                    result = 30;
                } else if (items.get(position) instanceof Bean4NewProList2) {
                    result = 15;
                } else if (items.get(position) instanceof Bean4NewProList3) {
                    result = 10;
                }
                return result;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new MultiTypeAdapter();
        adapter.register(Bean4Banner.class, new Bean4QueryAdOneBannerViewBinder(getActivity()));
        adapter.register(Bean4NewFuncModule.class, new Bean4QueryAdFiiveViewBinder(getActivity()));
        adapter.register(Bean4NewAdvert.class, new Bean4QueryAdOneViewBinder(getActivity()));
        adapter.register(Bean4UniversalMoudle.class, new Bean4UniversalMoudleViewBinder(getActivity()));
        adapter.register(Bean4Title.class, new Bean4TitleViewBinder());

        adapter.register(Bean4NewProList.class, new Bean4QueryProductBinder());
        adapter.register(Bean4NewProList2.class, new Bean4QueryProductBinder2());
        adapter.register(Bean4NewProList3.class, new Bean4QueryProductBinder3());

        // One item class maps to three binders, chosen by the type field that makeResult sets: 1
        // for preferCard, 2 for strollDay and 3 for activityOne.
        adapter.register(Bean4NewPreferCard.class)
                .to(
                        new Bean4QueryAdThreeViewBinder(),
                        new Bean4QueryAdFourViewBinder(),
                        new MainTestBinder(getActivity())
                )
                .withClassLinker(new ClassLinker<Bean4NewPreferCard>() {
                    @NonNull
                    @Override
                    public Class<? extends ItemViewBinder<Bean4NewPreferCard, ?>> index(@NonNull Bean4NewPreferCard card) {

                        if (card.type == 1) {//精心推荐
                            return Bean4QueryAdThreeViewBinder.class;
                        } else if (card.type == 2) {//流连忘返
                            return Bean4QueryAdFourViewBinder.class;

                        } else if (card.type == 3) {
                            return MainTestBinder.class;
                        }
                        return null;
                    }
                });
        mRecyclerView.setAdapter(adapter);
        MultiTypeAsserts.assertHasTheSameAdapter(mRecyclerView, adapter);

        mImgTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the accumulated offset together with the jump makes later deltas count
                // from the top again. The button is hidden 200 ms later.
                totalDy = 0;
                mRecyclerView.scrollToPosition(0);
                //Goto top.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mImgTop.setVisibility(View.GONE);
                    }
                }, 200);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogF.d(TAG, "newState =" + newState);
                // State 0 is idle. Each time scrolling stops with no refresh or load pending, a
                // page load may start. Page 0 came from the arguments, so the first stop moves to
                // page 1 when there is more than one page. With totalPageNum 3: stop → request 1;
                // success → currentPage 2; stop → request 2; success → 3; stop → no request.
                if (newState == 0 && !isRefreshing && !isLoadingMore) {
                    isLoadingMore = true;
                    // From here on makeResult may post TabsEvent; the first build in
                    // onActivityCreated runs with this still false.
                    isCanChangeTop = true;
                    if (currentPage == 0 && totalPageNum > 1) {
                        currentPage++;
                    }
                    Log.d("zzlcyx", currentPage + "  " + totalPageNum);
                    if (currentPage < totalPageNum) {
                        getMainData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                changeSearchStyle(dy);
            }
        });

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Only marks the end of the list. Pages themselves are fetched from the
                // scroll-idle listener, not from this callback.
                if (currentPage >= totalPageNum) {
                    tvFooter.setText("已经到底啦~");
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }


            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // isRefreshing makes onSucces drop late responses for non-zero pages. Clearing
                // both sets restarts duplicate-page and isTop tracking before page 0 is requested
                // again.
                isCanChangeTop = true;
                currentPage = 0;
                isRefreshing = true;
                list4Temp.clear();
                set4Sort.clear();
                set4Page.clear();
                Drawable drawable = Utils.getShapeDrawable4Squre(Color.parseColor("#f3f3f3"));
                root.setBackground(drawable);
                getMainData();
            }
        });

        // Builds page 0 from the arguments. A failure while parsing or while building items hides
        // the tab bar.
        Gson gson = new Gson();
        try {
            List<Bean4Main> list = gson.fromJson(content, new TypeToken<List<Bean4Main>>() {
            }.getType());
            mData = list;
            mData4Temp = list;
            makeResult();
        } catch (Exception e) {
            TabbarState tabbarState = new TabbarState();
            Log.d("zzlcyx", "error1");
            tabbarState.visible = false;
            EventBus.getDefault().post(tabbarState);
        }
    }

    private void changeSearchStyle(int dy) {
        // Deltas are negated before summing: scrolling down by 150 px and then 250 px gives -400,
        // so mScrollY is 400 and EnabledHolder(false) is posted. It is posted on every scroll
        // callback, not only when the value changes.
        totalDy -= dy;
        Log.d("zzl", "totalDy    " + totalDy);
        mScrollY = Math.abs(totalDy);
        if (mScrollY >= 400) {
            EventBus.getDefault().post(new EnabledHolder(false));
        } else {
            EventBus.getDefault().post(new EnabledHolder(true));
        }
        // The go-top button shows once the offset reaches the screen height minus the y350
        // dimension.
        if (mScrollY >= heigth - getResources().getDimension(R.dimen.y350)) {
            // 闪现
            mImgTop.setVisibility(View.VISIBLE);
        } else {
            //隐藏
            mImgTop.setVisibility(View.GONE);
        }
    }

    public void getMainData() {
        final Param4Main params = new Param4Main();
        params.page = currentPage;
        // tempId is sent only for later pages; page 0 is requested with the field left at its
        // default.
        if (currentPage != 0) {
            params.tempId = tempId;
        }
        time4Begin = System.currentTimeMillis();
        Log.d("zzl", "网络请求前" + time4Begin + " params.page " + params.page + " params.tempId " + params.tempId + "  currentPage " + currentPage + " totalPageNum " + totalPageNum);
        productsMana = ManagerFactory.getInstance().getManager(HomeManager.class);
        // The callbacks capture params, so they can compare the page they asked for against state
        // that may have changed by the time the response arrives.
        productsMana.getMain(params, (new BaseActiDatasListener<Res4Main>() {
            @Override
            public void onError(Call call, Exception e) {
                // All UI work is skipped when Utils.isFragmentDetch returns true for this
                // fragment.
                if (Utils.isFragmentDetch(Fragment4HomeOne.this)) return;
                // Only a failed page-0 request ends a refresh. isLoadingMore is always cleared and
                // currentPage is not advanced, so the next scroll stop asks for the same page
                // again.
                if(params.page == 0)
                    isRefreshing = false;
                isLoadingMore = false;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                Res4Main main = Utils.getMainData();
                helper.restore();
                // With no fallback response, the error view's retry calls getMainData again with
                // whatever currentPage holds then.
                if (main == null) {
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getMainData();
                        }
                    });
                } else {//展示之前的数据
                    // The fallback replaces the list only for page 0; a failed later page appends
                    // nothing.
                    if (params.page == 0) {
                        items.clear();
                        content = main.mallTemplate.get(0).content;
                        Gson gson = new Gson();
                        try {
                            List<Bean4Main> list = gson.fromJson(content, new TypeToken<List<Bean4Main>>() {
                            }.getType());
                            mData = list;
                            makeResult();
                        } catch (Exception e1) {
                            Log.d("zzlcyx", "error" + e1.getMessage());
                        }
                    }
                }
                // The tab bar is hidden after every error, whichever branch ran.
                TabbarState tabbarState = new TabbarState();
                tabbarState.visible = false;
                EventBus.getDefault().post(tabbarState);
            }

            @Override
            public void onSucces(Res4Main main) {
                if (Utils.isFragmentDetch(Fragment4HomeOne.this)) return;
                // Stale-response guard. It drops a non-zero page that arrives during a refresh,
                // and any page that no longer matches currentPage. For example, a page-2 response
                // that arrives after a refresh reset currentPage to 0 is dropped before it touches
                // the UI.
                if((params.page != 0 && isRefreshing) || params.page != currentPage){//防止下拉刷新延迟重合问题
                    return;
                }
                timeEnd = System.currentTimeMillis();
                Long l = timeEnd - time4Begin;
                helper.restore();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (main.code == 200) {

                    // totalPageNum 0 disables this bound check.
                    if (params.page >= totalPageNum && totalPageNum != 0) {
                        Log.d("zzl", "请求失败，请重试");
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        showToast("请求失败，请重试");
                        return;
                    }
                    if (main.mallTemplate.size() > 0 && !TextUtils.isEmpty(main.mallTemplate.get(0).content)) {
                        // Page 0 replaces the list instead of appending to it, and applying it
                        // ends the refresh.
                        if (params.page == 0) {
                            items.clear();
                            isRefreshing = false;
                        }
                        totalPageNum = main.total;//总页码
                        tempId = main.mallTemplate.get(0).pId;//底板
                        // A page already seen advances currentPage as if it had been appended but
                        // adds nothing. With set4Page {1}, a second page-1 response during
                        // load-more moves currentPage to 2 and leaves items unchanged.
                        if (set4Page.contains(currentPage)) {
                            if (isLoadingMore) {
                                isLoadingMore = false;
                                currentPage++;// 页码++
                            }
                            return;
                        }
                        set4Page.add(currentPage);
                        // The increment happens before makeResult, so after a load-more
                        // currentPage is at least 1 and makeResult never posts NoTopTabEvent for
                        // it.
                        if (isLoadingMore) {
                            isLoadingMore = false;
                            currentPage++;// 页码++
                        }
                        Log.d("zzlcyx", "tempId     " + tempId);
                        content = main.mallTemplate.get(0).content;//内容
                        Gson gson = new Gson();
                        mData = gson.fromJson(content, new TypeToken<List<Bean4Main>>() {
                        }.getType());
                        makeResult();
                        // Only page-0 responses are handed over for later fallback.
                        if (params.page == 0) {//当取第一页的时候进行保存
                            Utils.saveMainData(main);
                        }
                    } else {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        showToast("请求失败，请重试");
                    }
                } else {//出现问题显示上次成功的数据 没有数据的话就显示加载错误
                    // Non-200 codes use the same fallback as onError, but show the empty view
                    // instead of the error view. The tab bar is hidden only when there is no
                    // fallback or its content fails to parse.
                    isLoadingMore = false;
                    Res4Main main1 = Utils.getMainData();
                    if (main1 == null) {
                        helper.showEmpty4Main(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getMainData();
                            }
                        });
                        TabbarState tabbarState = new TabbarState();
                        Log.d("zzlcyx", "error4");
                        tabbarState.visible = false;
                        EventBus.getDefault().post(tabbarState);
                    } else {//展示之前的数据
                        if (params.page == 0) {
                            items.clear();
                            content = main1.mallTemplate.get(0).content;
                            Gson gson = new Gson();
                            try {
                                List<Bean4Main> list = gson.fromJson(content, new TypeToken<List<Bean4Main>>() {
                                }.getType());
                                mData = list;
                                makeResult();
                            } catch (Exception e1) {
                                TabbarState tabbarState = new TabbarState();
                                Log.d("zzlcyx", "error5");
                                tabbarState.visible = false;
                                EventBus.getDefault().post(tabbarState);
                            }
                        }
                    }
                }
            }
        }));
    }

    /**
     * 处理items的 根据不同的类型显示不同的view
     */
    private void makeResult() {
        // Each section contributes through its first non-null field, checked in this order: tabs,
        // non-empty banners, universal module, function module, adverts, the three prefer cards,
        // title info, product template, tab bar. Any other fields of that section are ignored.
        for (int i = 0; i < mData.size(); i++) {
            Bean4Main bean4Main = mData.get(i);
            Bean4Tabs bean4Tabs = bean4Main.tabs;
            // A missing bannerList leaves banners null. An empty banner list falls through to the
            // later checks.
            List<Bean4NewBanner> banners = null;
            if (bean4Main.bannerList != null) {
                banners = bean4Main.bannerList.banners;
            }
            Bean4NewFuncModule functionIcon = bean4Main.funcModule;
            Bean4NewAdvert adverts = bean4Main.advertList;
            Bean4NewPreferCard bean4Family = bean4Main.preferCard;
            Bean4NewPreferCard bean4Wander = bean4Main.strollDay;
            Bean4NewPreferCard bean4Test = bean4Main.activityOne;
            Bean4NewPreferCard productTemplate = bean4Main.productTemplate;
            Bean4NewTabbar tabbar = bean4Main.tabbar;
            Bean4TitleInfo bean4TitleInfo = bean4Main.titleInfo;
            Bean4UniversalMoudle universalMoudle = bean4Main.universalModule;
            // Tabs are not added as an item: they mark isShowTopTab and, once isCanChangeTop is
            // set, go out as a TabsEvent.
            if (bean4Tabs != null) {
                isShowTopTab = true;
                if (isCanChangeTop) {
                    EventBus.getDefault().post(new TabsEvent(bean4Main.tabs, 0, content, tempId, totalPageNum));
                }
            } else if (banners != null && banners.size() > 0) {
                Bean4Banner bean4Banner = new Bean4Banner();
                bean4Banner.marginTop = bean4Main.bannerList.marginTop;
                bean4Banner.list.addAll(banners);
                items.add(bean4Banner);
            }else if(universalMoudle != null){
                items.add(universalMoudle);
            } else if (functionIcon != null) {
                items.add(functionIcon);
            } else if (adverts != null) {
                items.add(adverts);
            } else if (bean4Family != null) {
                // This type value is what the ClassLinker in onActivityCreated uses to pick the
                // binder.
                bean4Family.type = 1;
                items.add(bean4Family);
            } else if (bean4Wander != null) {
                bean4Wander.type = 2;
                items.add(bean4Wander);
            } else if (bean4Test != null) {
                bean4Test.type = 3;
                items.add(bean4Test);
            } else if (bean4TitleInfo != null) {
                Log.d("zhao", "bean4TitleInfo!=null " + bean4TitleInfo.pathBgColor);
                Drawable drawable = Utils.getShapeDrawable4Squre(Color.parseColor("#f3f3f3"));
                if (!TextUtils.isEmpty(bean4TitleInfo.pathBgColor)) {
                    if (bean4TitleInfo.pathBgColor.length() == 7) {
                        Utils.mainBgColor = bean4TitleInfo.pathBgColor;
                        drawable = Utils.getShapeDrawable4Squre(Color.parseColor(bean4TitleInfo.pathBgColor));
                    }else{
                        Utils.mainBgColor = "#f3f3f3";
                    }
                }else{
                    Utils.mainBgColor = "#f3f3f3";
                }
                root.setBackground(drawable);
                EventBus.getDefault().post(new TitleInfoHolder(bean4TitleInfo));
            } else if (productTemplate != null) {
                List<Bean4NewProList> list1 = new ArrayList<>();
                List<Bean4NewProList2> list2 = new ArrayList<>();
                List<Bean4NewProList3> list3 = new ArrayList<>();
                int columnCount;
                // An empty columnNumber defaults to two columns. A count other than 1, 2 or 3 adds
                // the products unchanged as full-row Bean4NewProList items.
                if(!TextUtils.isEmpty(productTemplate.columnNumber)){
                    columnCount = Integer.parseInt(productTemplate.columnNumber);
                }else{
                    columnCount = 2;
                }
                // For one column the original beans are edited and added. For two and three
                // columns they are copied into new beans and list1 is cleared, so only the copies
                // are added.
                list1.addAll(productTemplate.proList);
                int sort = productTemplate.sort;
                String bgColor = productTemplate.bgColor;
                String marginTop = productTemplate.marginTop;
                if (columnCount == colum2) {
                    for (int j = 0; j < list1.size(); j++) {
                        Bean4NewProList2 bean4NewProList2 = new Bean4NewProList2();
                        bean4NewProList2.bgColor = bgColor;
                        bean4NewProList2.productName = list1.get(j).productName;
                        bean4NewProList2.productId = list1.get(j).productId;
                        bean4NewProList2.minCurPrice = list1.get(j).minCurPrice;
                        bean4NewProList2.minOrgPrice = list1.get(j).minOrgPrice;
                        bean4NewProList2.imgUrl = list1.get(j).imgUrl;
                        bean4NewProList2.sellerId = list1.get(j).sellerId;
                        bean4NewProList2.sellerName = list1.get(j).sellerName;
                        bean4NewProList2.activeState = list1.get(j).activeState;
                        bean4NewProList2.marginTop = marginTop;
                        bean4NewProList2.colum = colum2;
                        // posiition counts from 0 within this block, not across pages.
                        bean4NewProList2.posiition = j;
                        list2.add(bean4NewProList2);
                    }

                    // An odd count gets a blank isBottom filler so the last row has two cells: 5
                    // products become 6 cells, with the filler at posiition 5.
                    if (list2.size() % 2 != 0) {
                        Bean4NewProList2 bean4NewProList2 = new Bean4NewProList2();
                        bean4NewProList2.posiition = list2.size();
                        bean4NewProList2.colum = colum2;
                        bean4NewProList2.marginTop = marginTop;
                        bean4NewProList2.isBottom = true;
                        bean4NewProList2.bgColor = bgColor;
                        list2.add(bean4NewProList2);
                        Log.d("zzlcyx", "补上一个假数据");
                    }
                    Log.d("zzlcyx", set4Sort.contains(sort) + "   set4Sort");
                    // The first block with this sort marks its first row isTop. A later block with
                    // the same sort first removes the previous block's trailing filler, so its
                    // cells continue that row. For example, 5 products plus a filler followed by 3
                    // more become 8 products plus one new filler.
                    if (!set4Sort.contains(sort) && list2.size() > 0) {
                        set4Sort.add(sort);
                        if (list2.size() >= 2) {
                            list2.get(0).isTop = true;
                            list2.get(1).isTop = true;
                        } else if (list2.size() == 1) {
                            list2.get(0).isTop = true;
                            Log.d("zzlcyx", list2.get(0).productName + "   set4Sort");
                        }
                    } else {
                        if (!items.isEmpty() && items.get(items.size() - 1) instanceof Bean4NewProList2
                                && ((Bean4NewProList2) items.get(items.size() - 1)).isBottom) {
                            items.remove(items.size() - 1);
                        }
                    }
                    list1.clear();
                } else if (columnCount == colum1) {
                    for (int j = 0; j < list1.size(); j++) {
                        list1.get(j).posiition = j;
                        list1.get(j).bgColor = bgColor;
                        list1.get(j).colum = columnCount;
                        list1.get(j).marginTop = marginTop;
                    }

                    // In one column only the first product of a newly started sort is marked
                    // isTop.
                    if (!set4Sort.contains(sort) && list1.size() > 0) {
                        set4Sort.add(sort);
                        list1.get(0).isTop = true;
                    }
                } else if (columnCount == colum3) {
                    for (int j = 0; j < list1.size(); j++) {
                        Bean4NewProList3 bean4NewProList3 = new Bean4NewProList3();
                        bean4NewProList3.bgColor = bgColor;
                        bean4NewProList3.productName = list1.get(j).productName;
                        bean4NewProList3.productId = list1.get(j).productId;
                        bean4NewProList3.minCurPrice = list1.get(j).minCurPrice;
                        bean4NewProList3.minOrgPrice = list1.get(j).minOrgPrice;
                        bean4NewProList3.imgUrl = list1.get(j).imgUrl;
                        bean4NewProList3.sellerId = list1.get(j).sellerId;
                        bean4NewProList3.sellerName = list1.get(j).sellerName;
                        bean4NewProList3.activeState = list1.get(j).activeState;
                        bean4NewProList3.colum = colum3;
                        bean4NewProList3.marginTop = marginTop;
                        bean4NewProList3.posiition = j;
                        list3.add(bean4NewProList3);
                    }
                    list1.clear();
                    // 不足一行时补上假数据
                    if (list3.size() % 3 == 1) {
                        Bean4NewProList3 bean4NewProList3 = new Bean4NewProList3();
                        bean4NewProList3.posiition = list3.size();
                        bean4NewProList3.colum = colum3;
                        bean4NewProList3.marginTop = marginTop;
                        bean4NewProList3.bgColor = bgColor;
                        bean4NewProList3.isBottom = true;
                        Bean4NewProList3 bean4NewProList32 = new Bean4NewProList3();
                        bean4NewProList32.posiition = list3.size() + 1;
                        bean4NewProList32.colum = colum3;
                        bean4NewProList32.bgColor = bgColor;
                        bean4NewProList32.marginTop = marginTop;
                        bean4NewProList32.isBottom = true;
                        list3.add(bean4NewProList3);
                        list3.add(bean4NewProList32);
                    } else if (list3.size() % 3 == 2) {
                        Bean4NewProList3 bean4NewProList3 = new Bean4NewProList3();
                        bean4NewProList3.posiition = list3.size();
                        bean4NewProList3.colum = colum3;
                        bean4NewProList3.bgColor = bgColor;
                        bean4NewProList3.marginTop = marginTop;
                        bean4NewProList3.isBottom = true;
                        list3.add(bean4NewProList3);
                    }
                    Log.d("zzlcyx", " 是否是第一行  " + (!set4Sort.contains(sort) && list3.size() > 0));
                    if (!set4Sort.contains(sort) && list3.size() > 0) {
                        set4Sort.add(sort);
                        if (list3.size() >= 3) {
                            list3.get(0).isTop = true;
                            list3.get(1).isTop = true;
                            list3.get(2).isTop = true;
                        } else if (list3.size() == 2) {
                            list3.get(0).isTop = true;
                            list3.get(1).isTop = true;
                        } else if (list3.size() == 1) {
                            list3.get(0).isTop = true;
                        }
                    } else {
                        // A loop is needed here because a three-column block can end with up to
                        // two fillers.
                        while (!items.isEmpty() && items.get(items.size() - 1) instanceof Bean4NewProList3
                                && ((Bean4NewProList3) items.get(items.size() - 1)).isBottom) {
                            items.remove(items.size() - 1);
                        }
                    }

                }
                // At most one of the three lists is non-empty at this point, so only one kind of
                // product item is appended.
                items.addAll(list1);
                items.addAll(list2);
                items.addAll(list3);
            } else if (tabbar != null) {
                // A non-empty tab bar is shown and clears isShowDefaultIcon. Because that flag is
                // a field, it stays cleared for later pages that have no tabbar section until an
                // empty tabbar appears.
                if (tabbar.tabbarList.size() > 0) {//底部导航栏
                    isShowDefaultIcon = false;
                    TabbarState tabbarState = new TabbarState();
                    tabbarState.visible = true;
                    tabbarState.tabbar = tabbar;
                    EventBus.getDefault().post(tabbarState);
                } else {
                    isShowDefaultIcon = true;
                }
            }
        }

        // isShowTopTab is never reset, so once any tabs section has been seen, this event is never
        // posted again.
        if(!isShowTopTab && currentPage == 0){
            EventBus.getDefault().post(new NoTopTabEvent());
        }

        if (isShowDefaultIcon) {
            TabbarState tabbarState = new TabbarState();
            Log.d("zzlcyx", "error6");
            tabbarState.visible = false;
            EventBus.getDefault().post(tabbarState);
        }

        // The same Items instance is set again and fully rebound, so each page refreshes the whole
        // list.
        adapter.setItems(items);
        if (!items.isEmpty()) {
            // Checks that every item class has a registered binder; the check is skipped when the
            // list is empty.
            MultiTypeAsserts.assertAllRegistered(adapter, items);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Both flags persist across pages and refreshes; makeResult is the only code that changes
     * them.
     */
    boolean isShowDefaultIcon = true;
    boolean isShowTopTab = false;

    @Override
    protected void lazyLoad() {
        // Re-posts the header state for the current scroll offset each time lazyLoad runs.
        if (mScrollY >= 400) {
            EventBus.getDefault().post(new EnabledHolder(false));
        } else {
            EventBus.getDefault().post(new EnabledHolder(true));
        }
        // The first call is skipped; page 0 initially comes from the arguments parsed in
        // onActivityCreated.
        if (isFirstIn) {// 首次调用时跳过
            isFirstIn = false;
        } else {
            Log.d("zhao", "items.isEmpty()  " + items.isEmpty() + " " + items.size());
            // An empty list triggers the same resets as onRefresh, then a page-0 request.
            if (items.isEmpty()) {//刷新
                isCanChangeTop = true;
                isRefreshing = true;
                currentPage = 0;
                list4Temp.clear();
                set4Sort.clear();
                set4Page.clear();
                Drawable drawable = Utils.getShapeDrawable4Squre(Color.parseColor("#f3f3f3"));
                root.setBackground(drawable);
                getMainData();
            }
        }
    }

    /**
     * Set by onRefresh and lazyLoad. Cleared when a page-0 response is applied or a page-0 request
     * errors, and checked by the scroll listener and onSucces.
     */
    boolean isRefreshing = false;
    public boolean isFirstIn = true;
}
