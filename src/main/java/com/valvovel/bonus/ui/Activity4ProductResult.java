/*
 * Shows a product list screen with three sort modes (hot, newest and price), and a price toggle
 * that flips between ascending and descending. Static getInstance launchers pack extras that
 * initViews reads into fields. Those fields set a display mode that picks the header layout and
 * the fragment's loading method. onCheckedChanged keeps at most one Fragment4SearchProduct per
 * sort mode, found by tag. It hides all of them, then adds or re-shows and reloads the chosen one
 * in a single transaction. The isHot, isNew and isTop flags carry tab state between taps.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.state.ProductResultCloseEvent;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.fragment.Fragment4SearchProduct;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.MoreMenuBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Activity4ProductResult extends BaseActivity implements View.OnClickListener {
    private static String TAG = Activity4ProductResult.class.getCanonicalName();

    public int mPage = 1;

    private ImageView mImgBack, mImgMore;
    private TextView mEtsearch;
    private RadioButton mTvhot, mTvnew;
    private ImageView iv_price;
    private TextView tv_price;
    private LinearLayout ll_price;
    /**
     * Direction of the next price tap: true gives ascending, false gives descending. Choosing hot
     * or new resets it to true.
     */
    private boolean isTop = true;

    private static String GET_TAG = "gettag";
    private static String GET_TITLE = "gettitle";
    private static String GET_COUPONS = "GET_COUPONS";
    private static String GET_SUBJECTID = "getsubjectid";
    private static String GET_ISSELLER = "getisseller";
    private static String HINT = "hint";

    private String title;
    private String tmpType;
    private int subjectId;
    private boolean isSeller;
    private ImageView mImgTop;
    private LinearLayout mLySearchHead;
    private View mHeadView;
    private String fragmentHotTag = "fragmenthot";
    private String fragmentPriceUpTag = "fragmentpriceup";
    private String fragmentPriceDownTag = "fragmentpricedown";
    private String fragmentNewTag = "fragmentpricenew";

    /**
     * True while that tab is already showing, so tapping it again returns early instead of
     * reloading. The price branch clears both flags.
     */
    private boolean isHot = false;
    private boolean isNew = false;
    private TextView tv_hint;

    /**
     * Sent to each fragment as its "type" argument, one value per sort mode.
     */
    public static String UP_TAG = "3";
    public static String DOWN_TAG = "2";
    public static String NEW_TAG = "1";
    public static String HOT_TAG = "4";

    private static String UP_FRAGMENT_FLAG = "upfragmentflag";
    private static String DOWN_FRAGMENT_FLAG = "downfragmentflag";
    private static String HOT_FRAGMENT_FLAG = "hotfragmentflag";
    private static String NEW_FRAGMENT_FLAG = "newfragmentflag";

    private String sortFlag = "";
    private View view_top;
    /**
     * Display mode from the GET_TAG extra. 1 shows the search header, 2 shows the coupon hint, and
     * any other value uses the plain action bar. It also picks initData (0), initSearchData (1) or
     * initCouponsData (other) when a fragment reloads.
     */
    private int isShowsearh;
    private boolean isFromWeb = false;

    private static String GET_SUBJECTIDNEW = "GET_SUBJECTIDNEW";
    private static String GET_ISFROMWEB = "GET_ISFROMWEB";
    private String subjectId4Web;
    private String usableRangeVal;

    /**
     * Launch with a numeric subject id. The tag becomes the display mode.
     */
    public static void getInstance(Context context, int tag, String title, int subjectId, boolean isSeller) {
        Intent intent = new Intent(context, Activity4ProductResult.class);
        intent.putExtra(GET_TAG, tag);
        intent.putExtra(GET_TITLE, title);
        intent.putExtra(GET_SUBJECTID, subjectId);
        intent.putExtra(GET_ISSELLER, isSeller);
        context.startActivity(intent);
    }

    /**
     * Coupon launch: passes the usable-range value and the hint text that mode 2 displays. No
     * subject id is sent, so it reads as 0.
     */
    public static void getInstance(Context context, int tag, String title, boolean isSeller, String usableRangeVal, String hint) {
        Intent intent = new Intent(context, Activity4ProductResult.class);
        intent.putExtra(GET_TAG, tag);
        intent.putExtra(GET_TITLE, title);
        intent.putExtra(GET_COUPONS, usableRangeVal);
        intent.putExtra(GET_ISSELLER, isSeller);
        intent.putExtra(HINT, hint);
        context.startActivity(intent);
    }

    /**
     * Launch from web content with a string subject id. GET_TAG is not set, and initViews forces
     * mode 0 anyway.
     */
    public static void getInstance(Context context, boolean isFromWeb, String subjectIdStr, String title) {
        Intent intent = new Intent(context, Activity4ProductResult.class);
        intent.putExtra(GET_SUBJECTIDNEW, subjectIdStr);
        intent.putExtra(GET_ISFROMWEB, isFromWeb);
        intent.putExtra(GET_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Any ProductResultCloseEvent posted on the default bus closes this screen. Registration lasts from onCreate
     * to onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  //在ui线程执行
    public void updateMsg(ProductResultCloseEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchproduct);
        EventBus.getDefault().register(this);
        actionbarMoreOperations.setVisibility(View.VISIBLE);
        initViews();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the page timing that onPause ends with the same label.
        MyMobclickAgent.onPageStartT(this,"商品浏览");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyMobclickAgent.onPageEndT(this,"商品浏览");
    }

    /**
     * Binds views and reads the launch extras, then sets up the header for the display mode.
     * Finally it schedules the first load on the hot tab.
     */
    private void initViews() {
        view_top = findViewById(R.id.search_view_line);
        tv_hint = (TextView) findViewById(R.id.tv_coupons_hint);
        tv_price = (TextView) findViewById(R.id.include_search_tvprice);
        iv_price = (ImageView) findViewById(R.id.include_search_ivprice);
        mImgTop = (ImageView) findViewById(R.id.go_top);
        mLySearchHead = (LinearLayout) findViewById(R.id.searchproduct_ll_titlebar);
        mEtsearch = (TextView) findViewById(R.id.include_search_etsearch);
        mImgBack = (ImageView) findViewById(R.id.include_search_imgback);
        mImgMore = (ImageView) findViewById(R.id.searchproduct_iv_more_operations);
        mTvhot = (RadioButton) findViewById(R.id.include_search_tvhot);
        ll_price = (LinearLayout) findViewById(R.id.include_search_llprice);
        mTvnew = (RadioButton) findViewById(R.id.include_search_tvnew);

        mEtsearch.setOnClickListener(this);
        mImgMore.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mTvhot.setOnClickListener(this);
        ll_price.setOnClickListener(this);
        mTvnew.setOnClickListener(this);
        mImgTop.setOnClickListener(this);

        // Missing extras read as null strings, 0 ints and false booleans. A bare launch therefore
        // lands in mode 0 with subject id 0.
        Intent intent = getIntent();
        hint = intent.getStringExtra(HINT);
        usableRangeVal = intent.getStringExtra(GET_COUPONS);
        title = intent.getStringExtra(GET_TITLE);
        actionBarTitle.setText(title);

        subjectId4Web = intent.getStringExtra(GET_SUBJECTIDNEW);
        isFromWeb = intent.getBooleanExtra(GET_ISFROMWEB, false);

        isShowsearh = intent.getIntExtra(GET_TAG, 0);
        subjectId = intent.getIntExtra(GET_SUBJECTID, 0);
        isSeller = intent.getBooleanExtra(GET_ISSELLER, false);

        // Web launches always use mode 0 and the non-seller data, whatever other extras carry.
        if (isFromWeb) {
            isShowsearh = 0;
            isSeller = false;
        }

        if (isShowsearh == 2) {
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText(hint);
        } else {
            tv_hint.setVisibility(View.GONE);
        }

        // Mode 1 swaps the action bar for the search header and puts the title into the search
        // box. Every other mode hides the search header and the action bar's bottom line.
        if (isShowsearh == 1) {
            actionbarView.setVisibility(View.GONE);
            mEtsearch.setText(title);
        } else {
            mLySearchHead.setVisibility(View.GONE);
            actionBarBottomLine.setVisibility(View.GONE);
        }

        // Checks hot right away so the tab looks selected. The load itself runs about 100 ms later
        // through onCheckedChanged. Since isHot starts false, that first call adds the hot
        // fragment.
        mTvhot.setChecked(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onCheckedChanged(R.id.include_search_tvhot);
            }
        },100);
    }

    /**
     * Hint text from the HINT extra. It is shown only in mode 2.
     */
    String hint;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_search_imgback:
                finish();
                break;
            // Opens the search screen prefilled with the current title and closes this one, so
            // Back does not return here.
            case R.id.include_search_etsearch:
                Activity4Search.getInstance(Activity4ProductResult.this, title);
                finish();
                break;
            case R.id.include_search_llprice:
                onCheckedChanged(R.id.include_search_llprice);
                break;
            case R.id.include_search_tvnew:
                onCheckedChanged(R.id.include_search_tvnew);
                break;
            case R.id.include_search_tvhot:
                onCheckedChanged(R.id.include_search_tvhot);
                break;
            // Popup menu: the message center and the "me" tab go to login when Utils.getUserInfo
            // returns null. The home page opens without that check.
            case R.id.searchproduct_iv_more_operations:
                MoreMenuBuilder.showMoreMenuPop(Activity4ProductResult.this, v, new MoreMenuBuilder.OnRightMenuClick() {
                    @Override
                    public void openMsgCenter() {
                        if (Utils.getUserInfo(mContext) == null) {
                            Activity4Login.getInstance(mContext);
                        } else {
                            Activity4MsgCenterNew.getInstance(mContext);
                        }
                    }

                    @Override
                    public void openTabMe() {
                        if (Utils.getUserInfo(mContext) == null) {
                            Activity4Login.getInstance(mContext);
                        } else {
                            Activity4MainEntrance.getInstance(mContext, true);
                        }
                    }

                    @Override
                    public void openHomePage() {
                        Activity4MainEntrance.getInstance(mContext, false);
                    }
                });
                break;
        }
    }

    /**
     * Clears every tab's highlight so onCheckedChanged can re-highlight only the chosen one. Price
     * text goes back to the default color and the icon turns gray.
     */
    public void setDefaultStatus() {
        tv_price.setTextColor(getResources().getColor(R.color.color_333));
        iv_price.setImageResource(R.drawable.icon_gray);
        mTvhot.setChecked(false);
        mTvnew.setChecked(false);
    }

    /**
     * Takes the id of the tapped control. It resets the visuals, hides any existing sort
     * fragments, then adds or reloads the one for that id. Unknown ids fall through the switch and
     * just commit the hides.
     */
    public void onCheckedChanged(int checkedId) {
        setDefaultStatus();
        Fragment4SearchProduct fragment;
        // Arguments for a newly created fragment. The type key is added per branch, and a reused
        // fragment ignores this bundle.
        Bundle bundleResult = new Bundle();
        bundleResult.putString("title", title);
        bundleResult.putInt("isSearch", isShowsearh);
        bundleResult.putInt("subjectId", subjectId);
        bundleResult.putBoolean("isSeller", isSeller);
        bundleResult.putBoolean("isFromWeb", isFromWeb);
        bundleResult.putString("subjectId4Web", subjectId4Web);
        bundleResult.putString("usableRangeVal", usableRangeVal);

        // Fragments are found by tag, so each sort mode reuses one instance instead of stacking
        // new ones in the container.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment4SearchProduct fragmentPriceUp = (Fragment4SearchProduct) fm.findFragmentByTag(fragmentPriceUpTag);
        Fragment4SearchProduct fragmentPriceDown = (Fragment4SearchProduct) fm.findFragmentByTag(fragmentPriceDownTag);
        Fragment4SearchProduct fragmentNew = (Fragment4SearchProduct) fm.findFragmentByTag(fragmentNewTag);
        Fragment4SearchProduct fragmentHot = (Fragment4SearchProduct) fm.findFragmentByTag(fragmentHotTag);

        // Hide all four before showing one, so only the selected sort is visible after commit.
        if (fragmentHot != null) {
            ft.hide(fragmentHot);
        }

        if (fragmentPriceUp != null) {
            ft.hide(fragmentPriceUp);
        }

        if (fragmentPriceDown != null) {
            ft.hide(fragmentPriceDown);
        }

        if (fragmentNew != null) {
            ft.hide(fragmentNew);
        }

        switch (checkedId) {
            case R.id.include_search_tvhot:
                sortFlag = HOT_FRAGMENT_FLAG;
                isTop = true;
                mTvhot.setChecked(true);
                // Returning here skips ft.commit, so the queued hides are dropped and the current
                // fragment stays visible. The button is still re-checked after setDefaultStatus
                // unchecked it.
                if (isHot) {
                    return;
                }
                isHot = true;
                isNew = false;

                fragment = fragmentHot;
                // First visit adds a fragment tagged for hot. Later visits show the existing one,
                // restart it at page 1, reload it with the mode's loader and scroll to the top.
                if (fragment == null) {
                    fragment = new Fragment4SearchProduct();
                    bundleResult.putString("type", HOT_TAG);
                    fragment.setArguments(bundleResult);
                    ft.add(R.id.container, fragment, fragmentHotTag);
                } else {
                    ft.show(fragment);
                    fragment.mPage = 1;
                    if (isShowsearh == 0) {
                        fragment.initData();
                    } else if (isShowsearh == 1) {
                        fragment.initSearchData();
                    } else {
                        fragment.initCouponsData();
                    }
                    fragment.mRecycleView.scrollToPosition(0);
                }
                break;
            // The price tap has no repeat guard: each tap toggles direction. For example, two taps
            // from the start show ascending (isTop true to false), then descending (false to
            // true).
            case R.id.include_search_llprice:
                isHot = false;
                isNew = false;
                // Price text turns red on every price tap, after setDefaultStatus reset it.
                tv_price.setTextColor(getResources().getColor(R.color.color_red));
                if (isTop) {
                    sortFlag = UP_FRAGMENT_FLAG;
                    isTop = false;
                    iv_price.setImageResource(R.drawable.icon_up);
                    fragment = fragmentPriceUp;
                    if (fragment == null) {
                        fragment = new Fragment4SearchProduct();
                        bundleResult.putString("type", UP_TAG);
                        fragment.setArguments(bundleResult);
                        ft.add(R.id.container, fragment, fragmentPriceUpTag);
                    } else {
                        ft.show(fragment);
                        fragment.mPage = 1;
                        if (isShowsearh == 0) {
                            fragment.initData();
                        } else if (isShowsearh == 1) {
                            fragment.initSearchData();
                        } else {
                            fragment.initCouponsData();
                        }
                        fragment.mRecycleView.scrollToPosition(0);
                    }
                } else {
                    sortFlag = DOWN_FRAGMENT_FLAG;
                    isTop = true;
                    iv_price.setImageResource(R.drawable.icon_down);
                    fragment = fragmentPriceDown;
                    if (fragment == null) {
                        fragment = new Fragment4SearchProduct();
                        bundleResult.putString("type", DOWN_TAG);
                        fragment.setArguments(bundleResult);
                        ft.add(R.id.container, fragment, fragmentPriceDownTag);
                    } else {
                        ft.show(fragment);
                        fragment.mPage = 1;
                        if (isShowsearh == 0) {
                            fragment.initData();
                        } else if (isShowsearh == 1) {
                            fragment.initSearchData();
                        } else {
                            fragment.initCouponsData();
                        }
                        fragment.mRecycleView.scrollToPosition(0);
                    }
                }
                break;
            case R.id.include_search_tvnew:
                sortFlag = NEW_FRAGMENT_FLAG;
                isTop = true;
                mTvnew.setChecked(true);
                if (isNew) {
                    return;
                }
                isNew = true;
                isHot = false;
                fragment = fragmentNew;
                if (fragment == null) {
                    fragment = new Fragment4SearchProduct();
                    bundleResult.putString("type", NEW_TAG);
                    fragment.setArguments(bundleResult);
                    ft.add(R.id.container, fragment, fragmentNewTag);
                } else {
                    ft.show(fragment);
                    fragment.mPage = 1;
                    if (isShowsearh == 0) {
                        fragment.initData();
                    } else if (isShowsearh == 1) {
                        fragment.initSearchData();
                    } else {
                        fragment.initCouponsData();
                    }
                    fragment.mRecycleView.scrollToPosition(0);
                }
                break;
        }
        // A single commit applies the hides and the add or show together.
        ft.commit();
    }
}
