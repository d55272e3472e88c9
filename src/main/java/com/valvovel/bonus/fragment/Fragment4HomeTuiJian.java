/*
 * Builds the home screen: a title bar, a horizontally scrolling row of tabs, and a ViewPager that
 * holds one child fragment per tab. At start it renders the home template JSON, taken from
 * prefetched data kept by Utils or from the cache and then refreshed from the network. makeResult
 * applies the template's tab, title and bottom-bar settings and calls initTab, which creates the
 * tab views and pages. Later TabsEvent and TitleInfoHolder events from EventBus restyle the bar,
 * and top either rebuilds the tabs or only moves the highlight through makeCheckedTitle. Tab
 * children in llTab, entries of list4Tab and pager pages share one index, and page selection, tab
 * clicks and the drop-down popup all rely on it. A Handler loop started by getRecord periodically
 * refreshes tvRecord's text and shows or hides it.
 */
package com.valvovel.bonus.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvovel.bonus.R;
import com.valvovel.bonus.state.EnabledHolder;
import com.valvovel.bonus.state.FlagHolder;
import com.valvovel.bonus.state.InfoUpdateEvent;
import com.valvovel.bonus.state.TabGoneEvent;
import com.valvovel.bonus.state.TabbarState;
import com.valvovel.bonus.state.TabsEvent;
import com.valvovel.bonus.state.TitleInfoHolder;
import com.valvovel.bonus.adapter.FragmentAdapter;
import com.valvovel.bonus.bean.Bean4Main;
import com.valvovel.bonus.bean.Bean4NewTab;
import com.valvovel.bonus.bean.Bean4NewTabbar;
import com.valvovel.bonus.bean.Bean4Tabs;
import com.valvovel.bonus.bean.Bean4TitleInfo;
import com.valvovel.bonus.bean.params.Param4Main;
import com.valvovel.bonus.bean.params.Params4Record;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.CouponManager;
import com.valvovel.bonus.manage.HomeManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4CCBParam;
import com.valvovel.bonus.response.Res4Main;
import com.valvovel.bonus.ui.Activity4Login;
import com.valvovel.bonus.ui.Activity4MainEntrance;
import com.valvovel.bonus.ui.Activity4MsgCenterNew;
import com.valvovel.bonus.ui.Activity4Search;
import com.valvovel.bonus.utils.FileConstant;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.BGABadgeImageView;
import com.valvovel.bonus.views.LoadViewHelper;
import com.valvovel.bonus.views.NoScrollViewPager;
import com.valvovel.bonus.views.SlideFromTopPopup2;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.sobot.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * 主页fragment,动态加载tab对应的fragment
 */
public class Fragment4HomeTuiJian extends BaseFragment {

    private static final String TAG = Fragment4HomeTuiJian.class.getSimpleName();
    /**
     * Entries parsed from the template JSON. makeResult walks them in order, and each entry may
     * carry tab settings, title settings and a bottom tab bar.
     */
    List<Bean4Main> mData = new ArrayList<>();
    /**
     * Tab list last applied. top compares incoming tabs against it, by size and by per-tab fields,
     * to choose between rebuilding and restyling.
     */
    List<Bean4NewTab> tabList = new ArrayList<>();
    @Bind(R.id.ll_main1)
    LinearLayout llMain1;
    @Bind(R.id.viewPager)
    NoScrollViewPager viewPager;
    /**
     * Tab selected right after initTab. It is set from each TabsEvent, while currentIndex follows
     * later page changes.
     */
    public int selectedIndex = 0;
    /**
     * Page the pager currently shows. It is updated by page selection, tab clicks and the popup,
     * and reset to 0 when the tab bar is hidden.
     */
    int currentIndex = 0;
    /**
     * Copy of the list that initTab last built, so entry i describes child i of llTab.
     * makeCheckedTitle reads icons and colors from it.
     */
    List<Bean4NewTab> list4Tab = new ArrayList<>();
    Resources res;
    Bean4TitleInfo bean4TitleInfo;
    @Bind(R.id.tv_scan_search)
    TextView tvScanSearch;
    @Bind(R.id.iv_actionbar_right_image)
    BGABadgeImageView iv_msg;
    @Bind(R.id.ll_msg_center)
    LinearLayout llMsgCenter;
    /**
     * Downloads queued by judgeDownGif for gifs not yet on disk. They are handed to queueSet at
     * the end of initTab and of makeCheckedTitle, and then cleared.
     */
    List<BaseDownloadTask> tasks = new ArrayList<>();
    /**
     * Created in initDown before any tab is built. initTab and makeCheckedTitle both start it, so
     * it must exist before makeResult runs.
     */
    FileDownloadQueueSet queueSet;
    @Bind(R.id.ll_virtual_content)
    LinearLayout llVirtualContent;
    private LoadViewHelper helper;
    CouponManager mMana4MyCoupons;
    private HomeManager productsMana;
    /**
     * True while cached data has been drawn and the network reply has not yet arrived. The first
     * reply clears it. While it is set, a failed or empty reply does not draw the cache a second
     * time.
     */
    boolean isFirstInAndLoadCatch = false;
    Fragment4HomeOne fragment4HomeOne;
    public Bean4Tabs tabs;
    /**
     * Template JSON handed to Fragment4HomeOne when a tab of type "1" is built. page and tempId
     * travel with it.
     */
    String content;
    @Bind(R.id.ll_tab)
    LinearLayout llTab;
    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    /**
     * Bound to the looper of the thread that constructs the fragment; the record runnables run on
     * it.
     */
    Handler handler = new Handler();
    /**
     * Three flags gate tvRecord: this one comes from EnabledHolder events, isTimeCanShowRecord
     * marks the timed window, and isNoNet comes from FlagHolder events. The text is made visible
     * only while enabled and not offline.
     */
    boolean isCanShowRecord = true;
    boolean isTimeCanShowRecord = true;
    @Bind(R.id.hs_main)
    HorizontalScrollView hsMain;
    /**
     * Total from the template reply, passed to Fragment4HomeOne together with tempId, the first
     * template's pId.
     */
    int page;
    @Bind(R.id.tv_all_categroy)
    TextView tvAllCategroy;
    @Bind(R.id.iv_arrow)
    ImageView ivArrow;
    @Bind(R.id.ll_arrow)
    LinearLayout llArrow;
    /**
     * Color string for the popup, arrow and label backgrounds. Only a string of exactly seven
     * characters is parsed as a color.
     */
    String dropdownBgColor;
    @Bind(R.id.iv_hs_bg)
    ImageView ivHsBg;
    /**
     * Image-tab mode, true when the tab settings have isDefault 0: each tab is then an ImageView.
     * Otherwise each tab is a LinearLayout holding a TextView and an underline View.
     */
    boolean isBgImg;
    /**
     * True when the tab settings' isBgImg is "1". tabBackground is then an image URL shown in
     * ivHsBg rather than a color.
     */
    boolean isTagBgImg;
    @Bind(R.id.rl_root)
    RelativeLayout rlRoot;
    @Bind(R.id.rl_tab)
    RelativeLayout rlTab;
    @Bind(R.id.iv_gone)
    ImageView ivGone;
    @Bind(R.id.view_left)
    View viewLeft;
    private SlideFromTopPopup2 mSlideFromTopPopup;
    View rootView;
    @Bind(R.id.tv_record)
    TextView tvRecord;
    private RotateAnimation showArrowAnima;
    private RotateAnimation dismissArrowAnima;
    /**
     * Record template returned by getRecord; startRecord fills its "***" and "xxx" markers.
     */
    String record_muban;
    boolean isNoNet = false;
    int heigth;
    int tempId;

    /**
     * Listener passed to queueSet. Each callback only writes a debug log, so a finished gif
     * download changes nothing on screen until judgeDownGif next finds the file on disk.
     */
    final FileDownloadListener queueTarget = new FileDownloadListener() {

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Log.d("zhao", "pending");
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            Log.d("zhao", "connected");
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Log.d("zhao", "progress");
        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {
            Log.d("zhao", "blockComplete");
        }

        @Override
        protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
            Log.d("zhao", "retry");
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            Log.d("zhao", "completed");
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Log.d("zhao", "paused");
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            Log.d("zhao", "error");
            Log.d("zhao", String.valueOf(e.getMessage()));
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            Log.d("zhao", "warn");
        }
    };

    /**
     * 显示的时候旋转角度
     */
    private static final int SHOW_ROTATE_DEGREE = 180;
    /**
     * 隐藏的时候旋转角度
     */
    private static final int DISMISS_ROTATE_DEGREE = 0;
    /**
     * Runs when the tab popup closes. It turns the arrow back and hides the tvAllCategroy label
     * that onViewClicked showed together with the popup.
     */
    private BasePopupWindow.OnDismissListener onDismissListener = new BasePopupWindow.OnDismissListener() {

        @Override
        public boolean onBeforeDismiss() {
            startDismissArrowAnima();
            tvAllCategroy.setVisibility(View.GONE);
            return super.onBeforeDismiss();
        }

        @Override
        public void onDismiss() {
        }
    };

    public static Fragment4HomeTuiJian newInstance(String content) {
        Fragment4HomeTuiJian fragment4Web = new Fragment4HomeTuiJian();
        return fragment4Web;
    }


    /**
     * Applies the switch from an EnabledHolder event at once. Off hides tvRecord. On shows it only
     * while the timed window is open and the device is not marked offline; otherwise the next
     * MyRunnable run decides.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void record(EnabledHolder event) {
        isCanShowRecord = event.enabled;
        if (!isCanShowRecord) {
            tvRecord.setVisibility(View.GONE);
        } else {
            if (isTimeCanShowRecord) {
                if (isNoNet) {
                    tvRecord.setVisibility(View.GONE);
                } else {
                    tvRecord.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * One step of the record loop. It sets tvRecord's visibility from the flags, opens the window,
     * writes fresh text through startRecord (which closes the window 4000 ms later) and reposts
     * itself 6000 ms later. Example: after getRecord succeeds at 0 ms, the first run at 6000 ms
     * shows the text, it hides at 10000 ms, and new text shows at 12000 ms.
     */
    private class MyRunnable implements Runnable {
        @Override
        public void run() {
            // A detached fragment returns here without reposting, which ends the loop.
            if (Utils.isFragmentDetch(Fragment4HomeTuiJian.this)) return;
            if (isCanShowRecord) {
                if (isNoNet) {
                    tvRecord.setVisibility(View.GONE);
                } else {
                    tvRecord.setVisibility(View.VISIBLE);
                }
            } else {
                tvRecord.setVisibility(View.GONE);
            }
            isTimeCanShowRecord = true;
            startRecord();
            handler.postDelayed(this, 6000);
        }
    }

    /**
     * Sticky, so an InfoUpdateEvent posted before registration in onCreateView is still delivered
     * on registration, and the badge is hidden then.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateInfo(InfoUpdateEvent event) {
        iv_msg.hiddenBadge();
    }

    /**
     * Hides only llTab. rlTab, the arrow and pager scrolling stay as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tabGone(TabGoneEvent event) {
        llTab.setVisibility(View.GONE);
    }

    /**
     * Only stores the flag. tvRecord changes at the next EnabledHolder event or the next
     * MyRunnable run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noNet(FlagHolder event) {
        isNoNet = event.flag;
    }

    /**
     * Updates the title bar. The logo is reloaded only if a title was already stored, so the first
     * event sets only visibility and text. Example: isShow "1" with isLogo "0" shows llMain1,
     * hides ivLogo and shows the viewLeft spacer. Any isShow other than "1" hides the whole bar
     * but still sets the search text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tabGone(TitleInfoHolder event) {

        Log.d("zzlcyx", "下拉刷新搜索栏");
        if (bean4TitleInfo != null) {
            if (event.titleInfo != null) {
                Log.d("zzlcyx", "bean4TitleInfo.logoImgKey  " + event.titleInfo.logoImgKey);
                Utils.loadImage(getActivity(), ivLogo, event.titleInfo.logoImgKey);
            }
        }
        Log.d("zzlcyx", "titleEvent.bean4TitleInfo  " + event.titleInfo);
        if (event.titleInfo != null) {
            Log.d("zzlcyx", "titleEvent.bean4TitleInfo != null  " + event.titleInfo.isShow + "  " + event.titleInfo.isLogo);
            if (event.titleInfo.isShow.equals("1")) {
                Log.d("zzlcyx", "显示搜索框");
                llMain1.setVisibility(View.VISIBLE);
                if (event.titleInfo.isLogo.equals("1")) {
                    ivLogo.setVisibility(View.VISIBLE);
                    viewLeft.setVisibility(View.GONE);
                } else {
                    ivLogo.setVisibility(View.GONE);
                    viewLeft.setVisibility(View.VISIBLE);
                }
            } else {
                llMain1.setVisibility(View.GONE);
                Log.d("zzlcyx", "隐藏搜索框");
            }
            tvScanSearch.setText(event.titleInfo.searchText);
        }
        // Stored even when null, so after a null titleInfo the next event skips the logo reload.
        this.bean4TitleInfo = event.titleInfo;
    }

    /**
     * Applies tab settings from a TabsEvent. It updates the tab bar's mode, colors, visibility and
     * background, then either rebuilds the tabs or only restyles them. selectedIndex takes effect
     * only on a rebuild, because the restyle uses currentIndex.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void top(TabsEvent event) {
        // tabList can hold null after being assigned from event data. A fresh empty list lets the
        // size comparison below run.
        if (tabList == null) {
            tabList = new ArrayList<>();
        }
        selectedIndex = event.selectedIndex;
        tabs = event.tabs;
        // True when the image/text mode stays the same. Example: text tabs are showing and the
        // event has isDefault 1.
        boolean changeImg = false;
        // A mode flip, for example image tabs showing and isDefault 1, leaves changeImg false, and
        // that forces the rebuild below.
        if (isBgImg && tabs.isDefault == 0) {
            changeImg = true;
        } else if (!isBgImg && tabs.isDefault != 0) {
            changeImg = true;
        }
        // Updated before initTab or makeCheckedTitle run below, since both build and style the
        // tabs according to this mode.
        isBgImg = tabs.isDefault == 0;
        dropdownBgColor = tabs.dropdownBgColor;
        mSlideFromTopPopup.setBgColor(dropdownBgColor);
        // An empty color gives white. A non-empty color that is not exactly seven characters long,
        // such as "#80ff8800", also falls back to white.
        if (!TextUtils.isEmpty(dropdownBgColor)) {
            Drawable drawable = Utils.getShapeDrawable4Squre(Color.parseColor("#ffffff"));
            if (dropdownBgColor.length() == 7) {
                drawable = Utils.getShapeDrawable4Squre(Color.parseColor(dropdownBgColor));
            }
            ivArrow.setBackground(drawable);
        } else {
            Drawable drawable = Utils.getShapeDrawable4Squre(Color.parseColor("#ffffff"));
            ivArrow.setBackground(drawable);
        }
        // isShow "1" turns paging on and shows the bar. Any other value locks the pager on page 0
        // and hides the bar and the arrow.
        if (tabs.isShow.equals("1")) {
            Log.d("zzlcyx", "显示tab栏");
            llTab.setVisibility(View.VISIBLE);
            rlTab.setVisibility(View.VISIBLE);
            viewPager.setNoScroll(false);
            if (tabs.isDropdown.equals("1")) {
                Log.d("zzlcyx", "显示下拉箭头");
                llArrow.setVisibility(View.VISIBLE);
                ivArrow.setVisibility(View.VISIBLE);
                hsMain.setPadding(0, 0, (int) getActivity().getResources().getDimension(R.dimen.x86), 0);
            } else {
                Log.d("zzlcyx", "隐藏下拉箭头");
                llArrow.setVisibility(View.GONE);
                ivArrow.setVisibility(View.GONE);
                hsMain.setPadding(0, 0, 0, 0);
            }
        } else {
            Log.d("zzlcyx", "隐藏tab栏");
            viewPager.setNoScroll(true);
            currentIndex = 0;
            viewPager.setCurrentItem(0);
            rlTab.setVisibility(View.GONE);
            llTab.setVisibility(View.GONE);
            llArrow.setVisibility(View.GONE);
            ivArrow.setVisibility(View.GONE);
            hsMain.setPadding(0, 0, 0, 0);
        }
        // A missing isBgImg keeps the previous value of isTagBgImg.
        if (tabs.isBgImg != null) {
            isTagBgImg = tabs.isBgImg.equals("1");
        }
        // Color background: transparent unless tabBackground is a seven-character color. It is
        // applied to both the scroll row and the label, and ivHsBg is hidden.
        if (!isTagBgImg) {
            Drawable drawable;
            drawable = Utils.getShapeDrawable4Squre(Color.parseColor("#00ffffff"));
            if (tabs.tabBackground != null) {
                if (tabs.tabBackground.length() == 7) {
                    drawable = Utils.getShapeDrawable4Squre(Color.parseColor(tabs.tabBackground));
                }
            }
            hsMain.setBackground(drawable);
            tvAllCategroy.setBackground(drawable);
            ivHsBg.setVisibility(View.GONE);
        } else {
            // Image background: the row is made transparent and the image goes into ivHsBg. A URL
            // containing "gif" loads as an animation without disk caching. A null tabBackground
            // leaves ivHsBg as it was.
            Log.d("zzlcyx", "isGif  " + tabs.tabBackground);
            Drawable drawable = Utils.getShapeDrawable4Squre(Color.parseColor("#00ffffff"));
            hsMain.setBackground(drawable);
            if (tabs.tabBackground != null) {
                ivHsBg.setVisibility(View.VISIBLE);
                if (tabs.tabBackground.contains("gif")) {
                    com.sobot.glide.Glide.with(getActivity())
                            .load(tabs.tabBackground)
                            .asGif()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .dontAnimate()
                            .into(ivHsBg);
                } else {
                    com.sobot.glide.Glide.with(getActivity())
                            .load(tabs.tabBackground)
                            .dontAnimate()
                            .into(ivHsBg);
                }
            }
        }

        // tab样式不变且各tab内容相同时只刷新选中状态，否则重建tab
        if (!(event.tabs.tabList.size() == tabList.size())) {
            // content, page and tempId are stored before initTab because initTab passes them to
            // the new Fragment4HomeOne.
            content = event.content;
            tabList = event.tabs.tabList;
            page = event.page;
            tempId = event.tempId;
            fragment4HomeOne = null;
            initTab(event.tabs.tabList);
        } else {
            // Reached only when the tab count is unchanged. If the mode flipped, the tabs are
            // rebuilt. The selection-only refresh happens only when the mode is unchanged and no
            // compared field differs.
            boolean isChange = true;
            if (changeImg) {
                for (int i = 0; i < event.tabs.tabList.size(); i++) {
                    // Names are compared through tabName when both sides have one, otherwise
                    // through tempName when both sides have one. Example: old tabName "A" against
                    // new tabName "" falls through to tempName. If either side lacks both, the
                    // name is not compared.
                    if (!TextUtils.isEmpty(tabList.get(i).tabName) && !TextUtils.isEmpty(event.tabs.tabList.get(i).tabName)) {
                        if (!tabList.get(i).tabName.equals(event.tabs.tabList.get(i).tabName)) {
                            isChange = false;
                        }
                    } else {
                        if (!TextUtils.isEmpty(tabList.get(i).tempName) && !TextUtils.isEmpty(event.tabs.tabList.get(i).tempName)) {
                            if (!tabList.get(i).tempName.equals(event.tabs.tabList.get(i).tempName)) {
                                isChange = false;
                            }
                        }
                    }
                    // The link, normal icon and selected icon are compared only while nothing has
                    // differed yet, and only where both sides are non-empty. isChange is never set
                    // back to true, so one differing tab forces the rebuild.
                    if (isChange) {
                        if (!TextUtils.isEmpty(tabList.get(i).tabbarUrl) && !TextUtils.isEmpty(event.tabs.tabList.get(i).tabbarUrl)) {
                            if (!tabList.get(i).tabbarUrl.equals(event.tabs.tabList.get(i).tabbarUrl)) {
                                isChange = false;
                            }
                        }
                        if (!TextUtils.isEmpty(tabList.get(i).nIcon) && !TextUtils.isEmpty(event.tabs.tabList.get(i).nIcon)) {
                            if (!tabList.get(i).nIcon.equals(event.tabs.tabList.get(i).nIcon)) {
                                isChange = false;
                            }
                        }
                        if (!TextUtils.isEmpty(tabList.get(i).yIcon) && !TextUtils.isEmpty(event.tabs.tabList.get(i).yIcon)) {
                            if (!tabList.get(i).yIcon.equals(event.tabs.tabList.get(i).yIcon)) {
                                isChange = false;
                            }
                        }
                    }
                }
            } else {
                isChange = false;
            }
            if (!isChange) {
                content = event.content;
                tabList = event.tabs.tabList;
                page = event.page;
                tempId = event.tempId;
                fragment4HomeOne = null;
                initTab(event.tabs.tabList);
            } else {
                // The current page stays, and only the highlight is repainted from the new tabs'
                // settings.
                makeCheckedTitle(currentIndex);
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned view to the
        // container.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_one, null, false);
        // Fills the @Bind fields through the ViewBinder. Registration comes after it because the
        // sticky updateInfo can be delivered during register and needs iv_msg.
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initDown();
        buildShowArrowAnima();
        buildDismissArrowAnima();
        res = getActivity().getResources();
        mSlideFromTopPopup = new SlideFromTopPopup2(getActivity());
        mSlideFromTopPopup.setOnDismissListener(onDismissListener);

        productsMana = ManagerFactory.getInstance().getManager(HomeManager.class);
        mMana4MyCoupons = ManagerFactory
                .getInstance().getManager(CouponManager.class);

        helper = new LoadViewHelper(llVirtualContent);
        heigth = getResources().getDisplayMetrics().heightPixels;

        Res4Main bean4Main1 = Utils.getMainData4Temp();
        if (bean4Main1 == null) {
            Log.d("zzl", "Fragment4HomeTuiJian快闪页没加载完首页数据");
            final Res4Main bean4Main = Utils.getMainData();
            if (bean4Main != null) {
                isFirstInAndLoadCatch = true;
                // Expects at least one template. Its content is a JSON array of Bean4Main.
                content = bean4Main.mallTemplate.get(0).content;
                Gson gson = new Gson();
                mData = gson.fromJson(content,
                        new TypeToken<List<Bean4Main>>() {
                        }.getType());
                makeResult();
                Log.d("zzl", "先加载缓存数据");
            }
            getMainData();
        } else {
            content = bean4Main1.mallTemplate.get(0).content;
            page = bean4Main1.total;
            tempId = bean4Main1.mallTemplate.get(0).pId;
            // Cleared after reading, so the prefetched data is used once. A later recreation of
            // the view takes the cache-and-network path.
            Utils.clearMainData4Temp();
            Log.d("zzl", "Fragment4HomeTuiJian快闪页加载完首页数据了");
            Gson gson = new Gson();
            Log.d("cyx", content);
            mData = gson.fromJson(content,
                    new TypeToken<List<Bean4Main>>() {
                    }.getType());
            makeResult();
        }
        getRecord();
    }

    /**
     * Requests the record template with type 1. A 200 reply stores the text, writes the first
     * record and schedules MyRunnable, which then repeats every 6000 ms. Errors are ignored, so no
     * loop starts after a failure.
     */
    public void getRecord() {
        Params4Record params4Record = new Params4Record();
        params4Record.type = 1;
        if (Utils.isFragmentDetch(this)) return;
        mMana4MyCoupons.submitRecord(params4Record, new BaseActiDatasListener<Res4CCBParam>() {
            @Override
            public void onError(Call call, Exception e) {
                if (Utils.isFragmentDetch(Fragment4HomeTuiJian.this)) return;
            }

            @Override
            public void onSucces(Res4CCBParam result) {
                if (result.code == 200) {
                    if (Utils.isFragmentDetch(Fragment4HomeTuiJian.this))
                        return;
                    record_muban = result.value;
                    isTimeCanShowRecord = true;
                    startRecord();
                    handler.postDelayed(new MyRunnable(),
                            6000);

                }
            }
        });
    }

    /**
     * Fills the template with random values and schedules the window to close 4000 ms later. "***"
     * becomes a number of minutes, or of hours when Utils.getNum(1) returns non-zero. "xxx"
     * becomes an entry of numbers followed by "****" and four digits from Utils.getNum(9).
     * Example: minute 5 with hout0rMi 0 turns every "***" into "5分钟". Needs record_muban set by
     * getRecord first.
     */
    public void startRecord() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Utils.isFragmentDetch(Fragment4HomeTuiJian.this))
                    return;
                isTimeCanShowRecord = false;
                tvRecord.setVisibility(View.GONE);
            }
        }, 4000);
        int[] numbers = {134, 135, 136, 137, 138, 139, 150, 151, 152, 157,
                158, 159, 170, 178, 182, 183, 184, 187, 188, 130, 131, 132,
                155, 156, 170, 171, 175, 176, 185, 186, 133, 153, 170,
                173, 177, 180, 181, 189};
        int position = Utils.getNum(numbers.length);
        int minute = Utils.getNum(1, 60);
        int hour = Utils.getNum(1, 12);
        int hout0rMi = Utils.getNum(1);
        String time = minute + "分钟";
        if (hout0rMi != 0) {
            time = hour + "小时";
        }
        // replaceAll takes regular expressions, hence the escaped asterisks, and it replaces every
        // occurrence of each marker. In the replacement text only "$" and "\" are special, so
        // "****" is inserted literally.
        String record = record_muban.replaceAll("\\*\\*\\*", time)
                .replaceAll("xxx", numbers[position] + "****"
                        + Utils.getNum(9) + Utils.getNum(9)
                        + Utils.getNum(9) + Utils.getNum(9));
        tvRecord.setText(record);
    }

    public void getRefreshMainData() {
        if (fragment4HomeOne != null) {
        }
    }

    /**
     * Requests page 0 of the home template. Each outcome draws from one source. A 200 reply with
     * non-empty content is used first; failing that, the cache, unless it was already drawn;
     * failing that, an error or empty view whose click retries. Several failure paths post a
     * TabbarState with visible false to hide the bottom bar.
     */
    public void getMainData() {
        final Param4Main param4Main = new Param4Main();
        param4Main.page = 0;
        productsMana.getMain(param4Main, new BaseActiDatasListener<Res4Main>() {

            // On failure, a cache drawn at start is kept and the flag is cleared. Otherwise the
            // cache is parsed and drawn here. With no cache, the error view offers a retry. The
            // bottom bar is hidden in every case, even after the cache showed it.
            @Override
            public void onError(Call call, Exception e) {
                if (Utils.isFragmentDetch(Fragment4HomeTuiJian.this))
                    return;

                dismissLoadingDialog();
                //加载失败
                helper.restore();
                Res4Main bean4Main = Utils.getMainData();
                if (bean4Main == null) {
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getMainData();
                        }
                    });
                } else {
                    if (!isFirstInAndLoadCatch) {

                        Log.d("zzl", "在请求回来之前没有加载过缓存数据");
                        content = bean4Main.mallTemplate.get(0).content;
                        Gson gson = new Gson();
                        try {
                            mData = gson.fromJson(content,
                                    new TypeToken<List<Bean4Main>>() {
                                    }.getType());
                            makeResult();
                        } catch (Exception e1) {
                            Log.d("zzlcyx", "error" + e1.getMessage());
                        }
                    } else {
                        isFirstInAndLoadCatch = false;
                        Log.d("zzl", "在请求回来之前已经加载过缓存数据");
                    }
                }
                TabbarState event = new TabbarState();
                Log.d("zzlcyx", "error8");
                event.visible = false;
                EventBus.getDefault().post(event);
            }

            @Override
            public void onSucces(Res4Main result) {
                if (Utils.isFragmentDetch(Fragment4HomeTuiJian.this)) return;
                dismissLoadingDialog();
                helper.restore();
                if ((result.code == 200) && (result.mallTemplate.size() > 0) && (!TextUtils.isEmpty(result.mallTemplate.get(0).content))) {
                    if (isFirstInAndLoadCatch) {
                        isFirstInAndLoadCatch = false;
                    }
                    page = result.total;
                    content = result.mallTemplate.get(0).content;
                    tempId = result.mallTemplate.get(0).pId;
                    Gson gson = new Gson();

                    try {
                        mData = gson.fromJson(content,
                                new TypeToken<List<Bean4Main>>() {
                                }.getType());
                        makeResult();
                        // Saved only once parsed, since the cached path on the next start does
                        // not catch.
                        Utils.saveMainData(result);
                    } catch (Exception e) {
                        TabbarState event = new TabbarState();
                        Log.d("zzlcyx", "error9");
                        event.visible = false;
                        EventBus.getDefault().post(event);
                    }
                } else {
                    final Res4Main bean4Main = Utils.getMainData();
                    if (bean4Main == null) {
                        helper.showEmpty4Main(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getMainData();
                            }
                        });
                        TabbarState event = new TabbarState();
                        Log.d("zzlcyx", "error10");
                        event.visible = false;
                        EventBus.getDefault().post(event);
                    } else {
                        if (!isFirstInAndLoadCatch) {
                            Log.d("zzl", "在请求回来之前没有加载过缓存数据");
                            content = bean4Main.mallTemplate.get(0).content;
                            Gson gson = new Gson();
                            try {
                                mData = gson.fromJson(content,
                                        new TypeToken<List<Bean4Main>>() {
                                        }.getType());
                                makeResult();
                            } catch (Exception e) {
                                TabbarState event = new TabbarState();
                                Log.d("zzlcyx", "error11");
                                event.visible = false;
                                EventBus.getDefault().post(event);
                            }
                        } else {
                            isFirstInAndLoadCatch = false;
                            Log.d("zzl", "在请求回来之前已经加载过缓存数据");
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads url into imageView at width by height. The current drawable serves as placeholder, so
     * the old icon stays visible while a tab switches between its normal and selected image.
     * SOURCE keeps the original download on disk, which getBitmap4RbPreLoad fills ahead of time.
     */
    private void getBitmap4Rb(final ImageView imageView, String url, int width, int height) {
        Log.d("zhao", "加载中的宽 " + width + " 高 " + height);
        com.sobot.glide.Glide.with(getActivity())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(imageView.getDrawable())
                .override(width, height)
                .dontAnimate()
                .into(imageView);

    }

    /**
     * Fetches url into Glide's cache at the given size without a target, so the first switch
     * between a tab's two icons need not wait for the network.
     */
    private void getBitmap4RbPreLoad(String url, int width, int height) {
        Log.d("zhao", "预加载的宽 " + width + " 高 " + height);
        com.sobot.glide.Glide.with(getActivity())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .preload(width, height);

    }

    /**
     * Must run before initTab or makeCheckedTitle, since both start this queue.
     */
    public void initDown() {
        queueSet = new FileDownloadQueueSet(queueTarget);
    }

    /**
     * Sizes a tab icon from its URL. The query must begin with width=W&height=H. The icon is y76
     * pixels high and as wide as y76 times the ratio Utils.getDividerResult returns for W and H,
     * cut at the decimal point. Example: query "width=200&height=100" yields the strings "200" and
     * "100", and a product string "152.0" becomes 152. A URL with no "?" or with fewer than two
     * parameters throws.
     */
    private void preLoadData(String url) {
        String s1 = url.split("\\?")[1];
        String[] strings = s1.split("\\&");
        String s21 = strings[0];
        String width = s21.replaceAll("width=", "");
        String s23 = strings[1];
        String height = s23.replaceAll("height=", "");
        String ratio = Utils.getDividerResult("" + width, "" + height);
        // The dimension is cast to int before becoming a string, so shouldHeigth has no decimal
        // part and the split below keeps it whole.
        String shouldHeigth = "" + (int) getActivity().getResources().getDimension(R.dimen.y76);

        String len = Utils.getMultiplyResult(shouldHeigth, ratio);
        String[] len1 = len.split("\\.");
        String[] height1 = shouldHeigth.split("\\.");
        getBitmap4RbPreLoad(url, Integer.parseInt(len1[0]), Integer.parseInt(height1[0]));

    }

    /**
     * Rebuilds the tab row and the pager from list. The popup titles, llTab children and pages are
     * filled in the same order, so index i means the same tab in all three. The tab at
     * selectedIndex gets the selected look from yIcon and the others the normal look from nIcon.
     * In text mode those fields hold seven-character colors; in image mode they hold icon URLs
     * sized by their query. Queued gif downloads start next, then the adapter is set and the pager
     * moves to selectedIndex.
     */
    private void initTab(final List<Bean4NewTab> list) {
        list4Tab.clear();
        list4Tab.addAll(list);
        final List<Fragment> lists = new ArrayList<>();
        final List<String> straa = new ArrayList<>();
        straa.clear();
        lists.clear();

        // Titles use tabName, or tempName when tabName is empty. The default tab from makeResult
        // has an empty tempName and so an empty title.
        for (Bean4NewTab tab : list) {
            if (!TextUtils.isEmpty(tab.tabName)) {
                straa.add(tab.tabName);
            } else {
                straa.add(tab.tempName);
            }
        }
        mSlideFromTopPopup.setData(straa);
        mSlideFromTopPopup.setIndex(currentIndex);
        // A popup choice moves the pager and centers the chosen tab in hsMain. Example: a tab
        // spanning 300 to 500 in a row 400 wide scrolls to 400 - 200 = 200. smoothScrollTo clamps
        // a negative result for early tabs to the start of the row.
        mSlideFromTopPopup.setOnSlideClickLisetener(new SlideFromTopPopup2.OnSlideClickLisetener() {
            @Override
            public void click(int position) {
                viewPager.setCurrentItem(position);
                currentIndex = position;
                if (isBgImg) {
                    ImageView tv = (ImageView) llTab.getChildAt(position);
                    int scrollWidth = hsMain.getWidth();
                    int tv_width = (int) (tv.getX() + tv.getWidth());
                    Log.d("zzl", "tv.getX()  " + tv.getX() + "scrollWidth  " + scrollWidth + "  tv_width  " + tv_width + "  scrollLength  " + (tv_width - scrollWidth));
                    int scrollToX = (tv.getLeft() + tv.getRight()) / 2 - (hsMain.getWidth() / 2);
                    Log.d("zzlcyx", "scrollToX  " + scrollToX + "  tv.getLeft()  " + tv.getLeft() + "  tv.getRight()  " + tv.getRight() + "  hsMain.getWidth() / 2  " + (hsMain.getWidth() / 2));
                    hsMain.smoothScrollTo(scrollToX, 0);
                    makeCheckedTitle(position);
                } else {
                    LinearLayout linearLayout = (LinearLayout) llTab.getChildAt(position);
                    TextView tv = (TextView) linearLayout.getChildAt(0);
                    int scrollWidth = hsMain.getWidth();
                    int tv_width = (int) (tv.getX() + tv.getWidth());
                    Log.d("zzl", "tv.getX()  " + tv.getX() + "scrollWidth  " + scrollWidth + "  tv_width  " + tv_width + "  scrollLength  " + (tv_width - scrollWidth));
                    int scrollToX = (linearLayout.getLeft() + linearLayout.getRight()) / 2 - (hsMain.getWidth() / 2);
                    hsMain.smoothScrollTo(scrollToX, 0);
                    makeCheckedTitle(position);
                }
            }
        });
        // Old tab views are removed before the new ones are added, so child indexes start again at
        // 0.
        llTab.removeAllViews();
        viewPager.removeAllViews();
        Log.d("zzlcyx", "list.size=  " + list.size() + "  llTab.size = " + llTab.getChildCount());
        for (int i = 0; i < list.size(); i++) {
            final Bean4NewTab bean4NewTab = list.get(i);
            final int position = i;
            final ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setAdjustViewBounds(true);
            final TextView tv = new TextView(getActivity());
            final LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // Image mode preloads both icons of every tab, so later highlight changes find them in
            // the cache.
            if (isBgImg) {
                preLoadData(bean4NewTab.yIcon);
                preLoadData(bean4NewTab.nIcon);


            }
            if (i == selectedIndex) {
                // The selected tab in image mode is sized the same way as in preLoadData. A URL
                // containing ".gif" goes through judgeDownGif, which may queue a download tagged
                // with i.
                if (isBgImg) {
                    String s = bean4NewTab.yIcon;
                    String s1 = s.split("\\?")[1];
                    String[] strings = s1.split("\\&");
                    String s2 = strings[0];
                    String width = s2.replaceAll("width=", "");
                    String s3 = strings[1];
                    String height = s3.replaceAll("height=", "");
                    String ratio = Utils.getDividerResult("" + width, "" + height);
                    String shouldHeigth = "" + (int) getActivity().getResources().getDimension(R.dimen.y76);
                    String len = Utils.getMultiplyResult(shouldHeigth, ratio);
                    String[] len1 = len.split("\\.");
                    String[] height1 = shouldHeigth.split("\\.");
                    Log.d("zhao", "raatio  " + ratio);

                    imageView.setLayoutParams(new LinearLayout.LayoutParams(Integer.parseInt(len1[0]), Integer.parseInt(height1[0])));
                    if (bean4NewTab.yIcon.contains(".gif")) {
                        judgeDownGif(bean4NewTab.yIcon, imageView, i);
                    } else {
                        getBitmap4Rb(imageView, bean4NewTab.yIcon, Integer.parseInt(len1[0]), Integer.parseInt(height1[0]));
                    }
                } else {
                    // Padding is x38 on the outer side of the first and last tabs and x25
                    // elsewhere. A single tab matches i == 0 and gets x38 on the left and x25 on
                    // the right.
                    if (i == 0) {
                        linearLayout.setPadding((int) res.getDimension(R.dimen.x38), 0, (int) res.getDimension(R.dimen.x25), 0);
                    } else if (i == list.size() - 1) {
                        linearLayout.setPadding((int) res.getDimension(R.dimen.x25), 0, (int) res.getDimension(R.dimen.x38), 0);
                    } else {
                        linearLayout.setPadding((int) res.getDimension(R.dimen.x25), 0, (int) res.getDimension(R.dimen.x25), 0);
                    }
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv.setTextSize((float) 15.0);
                    // A yIcon of exactly seven characters, such as "#ff3300", becomes the selected
                    // text color. Otherwise the TextView keeps its default color.
                    if (!TextUtils.isEmpty(bean4NewTab.yIcon)) {
                        if (bean4NewTab.yIcon.length() == 7) {
                            tv.setTextColor(Color.parseColor(bean4NewTab.yIcon));
                        }
                    }
                    tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getActivity().getResources().getDimension(R.dimen.y72)));
                    // The underline is the tab's second child. makeCheckedTitle expects the
                    // TextView at child 0 and this View at child 1.
                    final View view = new View(getActivity());
                    view.setBackgroundColor(0xffef3030);
                    view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getActivity().getResources().getDimension(R.dimen.y4)));
                    linearLayout.addView(tv);
                    linearLayout.addView(view);
                }
            } else {
                if (isBgImg) {
                    String s = bean4NewTab.nIcon;
                    String s1 = s.split("\\?")[1];
                    String[] strings = s1.split("\\&");
                    String s2 = strings[0];
                    String width = s2.replaceAll("width=", "");
                    String s3 = strings[1];
                    String height = s3.replaceAll("height=", "");
                    String ratio = Utils.getDividerResult("" + width, "" + height);
                    String shouldHeigth = "" + (int) getActivity().getResources().getDimension(R.dimen.y76);
                    String len = Utils.getMultiplyResult(shouldHeigth, ratio);
                    String[] len1 = len.split("\\.");
                    String[] height1 = shouldHeigth.split("\\.");
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(Integer.parseInt(len1[0]), Integer.parseInt(height1[0])));
                    if (bean4NewTab.nIcon.contains(".gif")) {
                        judgeDownGif(bean4NewTab.nIcon, imageView, i);
                    } else {
                        getBitmap4Rb(imageView, bean4NewTab.nIcon, Integer.parseInt(len1[0]), Integer.parseInt(height1[0]));
                    }
                } else {
                    if (i == 0) {
                        linearLayout.setPadding((int) res.getDimension(R.dimen.x38), 0, (int) res.getDimension(R.dimen.x25), 0);
                    } else if (i == list.size() - 1) {
                        linearLayout.setPadding((int) res.getDimension(R.dimen.x25), 0, (int) res.getDimension(R.dimen.x38), 0);
                    } else {
                        linearLayout.setPadding((int) res.getDimension(R.dimen.x25), 0, (int) res.getDimension(R.dimen.x25), 0);
                    }
                    tv.setTextSize((float) 14.0);
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    if (!TextUtils.isEmpty(bean4NewTab.nIcon)) {
                        if (bean4NewTab.nIcon.length() == 7) {
                            tv.setTextColor(Color.parseColor(bean4NewTab.nIcon));
                        }
                    }
                    tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getActivity().getResources().getDimension(R.dimen.y72)));
                    final View view = new View(getActivity());
                    // The unselected underline is opaque white.
                    view.setBackgroundColor(0xffffffff);
                    view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getActivity().getResources().getDimension(R.dimen.y4)));
                    linearLayout.addView(tv);
                    linearLayout.addView(view);
                }

            }
            // Text and centering apply only in text mode; image tabs show just the icon.
            if (!isBgImg) {
                if (!TextUtils.isEmpty(bean4NewTab.tabName)) {
                    tv.setText(bean4NewTab.tabName);
                } else {
                    tv.setText(bean4NewTab.tempName);
                }
                tv.setGravity(Gravity.CENTER);
            }


            // setClickSetting also adds the view to llTab, which is why the tab's child index
            // equals i.
            if (isBgImg) {
                setClickSetting(imageView, position, true);
            } else {
                setClickSetting(linearLayout, position, false);
            }
            // Type "1" pages get Fragment4HomeOne built from content, tempId and page, and
            // fragment4HomeOne ends up pointing at the last such page. Other types load tabbarUrl:
            // Fragment4WebOne when it is the first page built, Fragment4Web otherwise.
            if (bean4NewTab.type.equals("1")) {
                Log.d("zzlcyx", "fragmeent  " + content);
                fragment4HomeOne = Fragment4HomeOne.newInstance(content, tempId, page);
                lists.add(fragment4HomeOne);
            } else {
                if (lists.size() == 0) {
                    lists.add(
                            Fragment4WebOne.newInstance(getActivity(), list.get(i).tabbarUrl, i));
                } else {
                    lists.add(
                            Fragment4Web.newInstance(getActivity(), list.get(i).tabbarUrl, i));
                }
            }

        }
        // Starts every gif download that judgeDownGif queued during this build as one parallel
        // batch, with one retry each. tasks is cleared so a later start does not submit them
        // again.
        queueSet.disableCallbackProgressTimes();
        queueSet.setAutoRetryTimes(1);
        queueSet.downloadTogether(tasks);
        queueSet.start();
        tasks.clear();


        final FragmentAdapter adapter4Profit = new FragmentAdapter(getChildFragmentManager(),
                lists, straa);
        viewPager.setAdapter(adapter4Profit);
        // Keeping every page alive means switching tabs does not recreate their fragments.
        viewPager.setOffscreenPageLimit(list.size());
        viewPager.setCurrentItem(selectedIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Swipes and setCurrentItem calls that change the page both land here. currentIndex
            // follows, the tab is centered as in the popup handler, and the highlight moves.
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                if (isBgImg) {
                    ImageView tv = (ImageView) llTab.getChildAt(position);
                    int scrollWidth = hsMain.getWidth();
                    int tv_width = (int) (tv.getX() + tv.getWidth());
                    Log.d("zzl", "tv.getX()  " + tv.getX() + "scrollWidth  " + scrollWidth + "  tv_width  " + tv_width + "  scrollLength  " + (tv_width - scrollWidth));
                    int scrollToX = (tv.getLeft() + tv.getRight()) / 2 - (hsMain.getWidth() / 2);
                    Log.d("zzlcyx", "scrollToX  " + scrollToX + "  tv.getLeft()  " + tv.getLeft() + "  tv.getRight()  " + tv.getRight() + "  hsMain.getWidth() / 2  " + (hsMain.getWidth() / 2));
                    hsMain.smoothScrollTo(scrollToX, 0);
                    makeCheckedTitle(position);
                } else {
                    LinearLayout linearLayout = (LinearLayout) llTab.getChildAt(position);
                    TextView tv = (TextView) linearLayout.getChildAt(0);
                    int scrollWidth = hsMain.getWidth();
                    int tv_width = (int) (tv.getX() + tv.getWidth());
                    Log.d("zzl", "tv.getX()  " + tv.getX() + "scrollWidth  " + scrollWidth + "  tv_width  " + tv_width + "  scrollLength  " + (tv_width - scrollWidth));
                    int scrollToX = (linearLayout.getLeft() + linearLayout.getRight()) / 2 - (hsMain.getWidth() / 2);
                    hsMain.smoothScrollTo(scrollToX, 0);
                    makeCheckedTitle(position);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Loads a gif tab icon. The local path is FileConstant.gifPath followed by the full URL and
     * ".gif". If that file exists it is shown from disk. Otherwise the URL is shown directly and a
     * download to that path is queued in tasks, tagged with position. The download starts the next
     * time initTab or makeCheckedTitle runs the queue.
     */
    public void judgeDownGif(String url, ImageView iv, int position) {
        String gifPath = FileConstant.gifPath + url + ".gif";
        Log.d("zhao", Utils.fileIsExists(gifPath) + gifPath);
        if (Utils.fileIsExists(gifPath)) {
            com.sobot.glide.Glide.with(getActivity())
                    .load(gifPath)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontAnimate()
                    .into(iv);
        } else {
            com.sobot.glide.Glide.with(getActivity())
                    .load(url)
                    .asGif()
                    .into(iv);
            tasks.add(FileDownloader.getImpl().create(url).setTag(position).setPath(gifPath));
        }
    }

    /**
     * A click selects the page, and when the page changes onPageSelected centers the tab and
     * restyles it. Text tabs get wrap-content width and full height; image tabs keep the fixed
     * size set in initTab. Adding the view to llTab here is what places the tab in the row.
     */
    public void setClickSetting(View view, final int position, boolean isImg) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int scrollWidth = hsMain.getWidth();
                int tv_width = (int) (v.getX() + v.getWidth());
                Log.d("zzl", "tv.getX()  " + v.getX() + "scrollWidth  " + scrollWidth + "  tv_width  " + tv_width + "  scrollLength  " + (tv_width - scrollWidth));
                viewPager.setCurrentItem(position);
                currentIndex = position;
            }
        });
        if (!isImg) {
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        llTab.addView(view);
    }

    /**
     * Moves the highlight to currentItem. Every child of llTab first gets the normal look from
     * list4Tab, then currentItem gets the selected look. So list4Tab must describe the same tabs
     * as llTab, and currentItem must be a valid child index. Gif downloads queued along the way
     * start at the end.
     */
    private void makeCheckedTitle(int currentItem) {

        Log.d("zhao", "llTab.getChildCount() " + llTab.getChildCount());
        int i = 0;
        for (i = 0; i < llTab.getChildCount(); i++) {
            Resources resources = getResources();
            Bean4NewTab bean4NewTab = list4Tab.get(i);

            if (isBgImg) {
                ImageView imageViewNomal = (ImageView) llTab.getChildAt(i);
                // Each icon view keeps the size initTab computed from the icon it showed then, and
                // both of its icons are reloaded at that size.
                ViewGroup.LayoutParams layoutParams = imageViewNomal.getLayoutParams();
                int width = layoutParams.width;
                int height = layoutParams.height;
                if (bean4NewTab.nIcon.contains(".gif")) {
                    Log.d("zhao", "当前gif位置" + i);
                    judgeDownGif(bean4NewTab.nIcon, imageViewNomal, currentItem);
                } else {
                    Log.d("zhao", "当前pic位置" + i);
                    // Every tab, the current one included, gets nIcon here. The later load into
                    // the same view below replaces this request, so currentItem ends with yIcon.
                    getBitmap4Rb(imageViewNomal, bean4NewTab.nIcon, width, height);
                }
            } else {

                LinearLayout linearLayout1 = (LinearLayout) llTab.getChildAt(i);
                TextView textView = (TextView) linearLayout1.getChildAt(0);
                View view = linearLayout1.getChildAt(1);
                // In text mode each tab gets a white underline, normal 14-size text, the same
                // padding rule as initTab, and nIcon as its color when that is seven characters
                // long.
                view.setBackgroundColor(0xffffffff);
                if (i == 0) {
                    linearLayout1.setPadding((int) resources.getDimension(R.dimen.x38), 0, (int) resources.getDimension(R.dimen.x25), 0);
                } else if (i == llTab.getChildCount() - 1) {
                    linearLayout1.setPadding((int) resources.getDimension(R.dimen.x25), 0, (int) resources.getDimension(R.dimen.x38), 0);
                } else {
                    linearLayout1.setPadding((int) resources.getDimension(R.dimen.x25), 0, (int) resources.getDimension(R.dimen.x25), 0);
                }
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextSize((float) 14.0);
                if (!TextUtils.isEmpty(bean4NewTab.nIcon)) {
                    if (bean4NewTab.nIcon.length() == 7) {
                        textView.setTextColor(Color.parseColor(bean4NewTab.nIcon));
                    }
                }
            }

        }
        Resources resources = getResources();
        if (isBgImg) {

            ImageView imageViewNomal = (ImageView) llTab.getChildAt(currentItem);
            ViewGroup.LayoutParams layoutParams = imageViewNomal.getLayoutParams();
            int width = layoutParams.width;
            int height = layoutParams.height;
            if (list4Tab.get(currentItem).yIcon.contains(".gif")) {
                judgeDownGif(list4Tab.get(currentItem).yIcon, imageViewNomal, currentItem);
            } else {
                getBitmap4Rb(imageViewNomal, list4Tab.get(currentItem).yIcon, width, height);
            }
        } else {

            LinearLayout linearLayout1 = (LinearLayout) llTab.getChildAt(currentItem);
            TextView textView = (TextView) linearLayout1.getChildAt(0);
            View view = linearLayout1.getChildAt(1);
            // Selected look: underline color 0xffef3030, bold 15-size text, and yIcon as text
            // color when it is seven characters long.
            view.setBackgroundColor(0xffef3030);
            if (currentItem == 0) {
                linearLayout1.setPadding((int) resources.getDimension(R.dimen.x38), 0, (int) resources.getDimension(R.dimen.x25), 0);
            } else if (currentItem == llTab.getChildCount() - 1) {
                linearLayout1.setPadding((int) resources.getDimension(R.dimen.x25), 0, (int) resources.getDimension(R.dimen.x38), 0);
            } else {
                linearLayout1.setPadding((int) resources.getDimension(R.dimen.x25), 0, (int) resources.getDimension(R.dimen.x25), 0);
            }
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextSize((float) 15.0);
            if (!TextUtils.isEmpty(list4Tab.get(currentItem).yIcon)) {
                if (list4Tab.get(currentItem).yIcon.length() == 7) {
                    textView.setTextColor(Color.parseColor(list4Tab.get(currentItem).yIcon));
                }
            }
        }
        queueSet.disableCallbackProgressTimes();
        queueSet.setAutoRetryTimes(1);
        queueSet.downloadTogether(tasks);
        queueSet.start();
        tasks.clear();
    }

    /**
     * Applies the parsed entries in order, later entries overriding earlier ones. An entry with
     * tabs sets the bar's visibility, mode, colors and background; if its tabList is non-empty it
     * also calls initTab and saves that entry. A tabbar posts a TabbarState that is visible when
     * its tabbarList is non-empty. If no entry has a non-empty tabList, a single default tab of
     * type "1" is built, so the pager still gets a Fragment4HomeOne page.
     */
    private void makeResult() {
        Log.d("zzlcyx", "makeResult" + mData.size());
        boolean isShowDefaultTab = true;
        for (int i = 0; i < mData.size(); i++) {
            // Local list that shadows the field; it stays null unless this entry has a tabList.
            List<Bean4NewTab> tabList = null;
            Bean4Main bean4Main = mData.get(i);
            final Bean4NewTabbar bean4NewTabbar = bean4Main.tabbar;
            if (bean4Main.tabs != null) {
                dropdownBgColor = bean4Main.tabs.dropdownBgColor;
                mSlideFromTopPopup.setBgColor(dropdownBgColor);
                // Unlike top, an empty color here leaves the arrow background unchanged.
                if (!TextUtils.isEmpty(dropdownBgColor)) {
                    Drawable drawable = Utils.getShapeDrawable4Squre(Color.parseColor("#ffffff"));
                    if (dropdownBgColor.length() == 7) {
                        drawable = Utils.getShapeDrawable4Squre(Color.parseColor(dropdownBgColor));
                    }
                    ivArrow.setBackground(drawable);
                }
                if (bean4Main.tabs.isShow != null && bean4Main.tabs.isShow.equals("1")) {
                    viewPager.setNoScroll(false);
                    llTab.setVisibility(View.VISIBLE);
                    rlTab.setVisibility(View.VISIBLE);
                    if (bean4Main.tabs.isDropdown != null && bean4Main.tabs.isDropdown.equals("1")) {
                        ivArrow.setVisibility(View.VISIBLE);
                        llArrow.setVisibility(View.VISIBLE);
                        hsMain.setPadding(0, 0, (int) getActivity().getResources().getDimension(R.dimen.x86), 0);
                    } else {
                        ivArrow.setVisibility(View.GONE);
                        llArrow.setVisibility(View.GONE);
                        hsMain.setPadding(0, 0, 0, 0);
                    }

                } else {
                    viewPager.setNoScroll(true);
                    currentIndex = 0;
                    viewPager.setCurrentItem(0);
                    rlTab.setVisibility(View.GONE);
                    llTab.setVisibility(View.GONE);
                    llArrow.setVisibility(View.GONE);
                    ivArrow.setVisibility(View.GONE);
                    hsMain.setPadding(0, 0, 0, 0);
                }
                if (bean4Main.tabs.tabList != null) {
                    // The field is updated too, so a later TabsEvent compares against this list.
                    this.tabList = bean4Main.tabs.tabList;
                    tabList = bean4Main.tabs.tabList;
                }
                if (bean4Main.tabs.isBgImg != null) {
                    isTagBgImg = bean4Main.tabs.isBgImg.equals("1");
                }
                // Set before initTab below, which builds the tabs in this mode.
                isBgImg = bean4Main.tabs.isDefault == 0;
                Log.d("zzlcyx", "isTagBgImg  " + isTagBgImg);
                // A null tabBackground leaves the bar's background as it was.
                if (bean4Main.tabs.tabBackground != null) {
                    Drawable drawable;
                    if (!isTagBgImg) {
                        drawable = Utils.getShapeDrawable4Squre(Color.parseColor("#00ffffff"));
                        if (bean4Main.tabs.tabBackground.length() == 7) {
                            drawable = Utils.getShapeDrawable4Squre(Color.parseColor(bean4Main.tabs.tabBackground));
                        }
                        hsMain.setBackground(drawable);
                        tvAllCategroy.setBackground(drawable);
                        ivHsBg.setVisibility(View.GONE);
                    } else {
                        ivHsBg.setVisibility(View.VISIBLE);
                        Log.d("zzlcyx", "bean4Main.tabs.tabBackground.contains(\"gif\")  " + bean4Main.tabs.tabBackground.contains("gif"));
                        if (bean4Main.tabs.tabBackground.contains("gif")) {
                            Log.d("zzlcyx", "加载动图");

                            com.sobot.glide.Glide.with(getActivity())
                                    .load(bean4Main.tabs.tabBackground)
                                    .asGif()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .dontAnimate()
                                    .into(ivHsBg);
                        } else {
                            Log.d("zzlcyx", "加载图片");
                            com.sobot.glide.Glide.with(getActivity())
                                    .load(bean4Main.tabs.tabBackground)
                                    .dontAnimate()
                                    .into(ivHsBg);
                        }
                    }
                }
            }
            // Each entry overwrites the title, null included, so the last entry decides. The title
            // code below runs only when it is non-null.
            bean4TitleInfo = bean4Main.titleInfo;

            if (tabList != null) {
                if (tabList.size() != 0) {
                    Log.d("zzlcyx", mData.size() + "   tabList != null  " + tabList.size());
                    // Any entry with a non-empty tabList cancels the default tab after the loop.
                    isShowDefaultTab = false;
                    Log.d("zzlcyx", "initTab3");
                    initTab(tabList);
                    Utils.saveMainTab(bean4Main);
                }
            }
            if (bean4TitleInfo != null) {
                if (!TextUtils.isEmpty(bean4TitleInfo.logoImgKey)) {
                    Log.d("zzlcyx", "bean4TitleInfo.logoImgKey  " + bean4TitleInfo.logoImgKey);
                    Utils.loadImage(getActivity(), ivLogo, bean4TitleInfo.logoImgKey);
                }
            }
            if (bean4TitleInfo != null) {
                if (bean4TitleInfo.isShow.equals("1")) {
                    llMain1.setVisibility(View.VISIBLE);
                    // An empty isLogo hides the logo the same way as any value other than "1".
                    if (!TextUtils.isEmpty(bean4TitleInfo.isLogo)) {
                        if (bean4TitleInfo.isLogo.equals("1")) {
                            ivLogo.setVisibility(View.VISIBLE);
                            viewLeft.setVisibility(View.GONE);
                        } else {
                            ivLogo.setVisibility(View.GONE);
                            viewLeft.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ivLogo.setVisibility(View.GONE);
                        viewLeft.setVisibility(View.VISIBLE);
                    }
                } else {
                    llMain1.setVisibility(View.GONE);
                }
                tvScanSearch.setText(bean4TitleInfo.searchText);
            }
            // Entries without a tabbar post nothing, leaving the bottom bar as it is.
            if (bean4NewTabbar != null) {
                if (bean4NewTabbar.tabbarList.size() > 0) {
                    TabbarState event = new TabbarState();
                    event.visible = true;
                    event.tabbar = bean4NewTabbar;
                    EventBus.getDefault().post(event);
                } else {
                    TabbarState event = new TabbarState();
                    event.visible = false;
                    EventBus.getDefault().post(event);
                }
            }
        }
        Log.d("zzlcyx", "isShowDefaultTab  " + isShowDefaultTab);
        if (isShowDefaultTab) {
            Bean4NewTab bean4NewTab = new Bean4NewTab();
            bean4NewTab.tempName = "";
            bean4NewTab.type = "1";
            List<Bean4NewTab> list = new ArrayList<>();
            list.add(bean4NewTab);
            Log.d("zzlcyx", "initTab4");
            initTab(list);
        }
    }

    /**
     * One handler for the three bound click views, told apart by id.
     */
    @OnClick({R.id.iv_arrow, R.id.tv_scan_search, R.id.ll_msg_center})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_arrow:
                // Opening the popup shows the label with the drop-down color (white unless that
                // color has seven characters), turns the arrow, syncs the popup's highlight to
                // currentIndex and anchors the popup at ivArrow. A click while it is open does
                // nothing, and closing goes through onDismissListener.
                if (!mSlideFromTopPopup.isShowing()) {
                    tvAllCategroy.setVisibility(View.VISIBLE);
                    Drawable drawable = Utils.getShapeDrawable4Squre(Color.parseColor("#ffffff"));
                    if (!TextUtils.isEmpty(dropdownBgColor) && dropdownBgColor.length() == 7) {
                        drawable = Utils.getShapeDrawable4Squre(Color.parseColor(dropdownBgColor));
                    }
                    tvAllCategroy.setBackground(drawable);
                    startShowArrowAnima();
                    mSlideFromTopPopup.setIndex(currentIndex);
                    mSlideFromTopPopup.showPopupWindow(ivArrow);

                }
                break;
            case R.id.tv_scan_search:
                // Reports an event through MyMobclickAgent, then opens the search screen with an
                // empty string argument.
                MyMobclickAgent.onEventU(getActivity(), "04001001");
                Activity4Search.getInstance(getActivity(), "");
                break;
            case R.id.ll_msg_center:
                if (Utils.getUserInfo(getActivity()) == null) {
                    Activity4Login.getInstance4Result(getActivity(), 92);
                } else {
                    // This path needs the host to be Activity4MainEntrance, because of the cast
                    // below. The badge is cleared here, in the activity and in
                    // Utils.isShowMainDot, which showBadge checks.
                    Activity4MsgCenterNew.getInstance(getActivity());
                    iv_msg.hiddenBadge();
                    ((Activity4MainEntrance) getActivity()).hideMsg();
                    Utils.isShowMainDot = false;
                }
                break;
        }


    }


    /**
     * 显示小红点<br>
     */
    public void showBadge(boolean isShow) {
        if (Utils.isFragmentDetch(this))
            return;
        if (isShow) {
            iv_msg.showCirclePointBadge();
            LogF.d(TAG, "显示右上角红点");
        } else {
            // 首页图标上有右上角小红点时不隐藏
            if (!Utils.isShowMainDot) {
                iv_msg.hiddenBadge();
            }
            LogF.d(TAG, "隐藏右上角红点");
        }
    }

    /**
     * 隐藏小红点
     */
    public void hideMsg() {
        // Unlike showBadge(false), this hides the badge without checking Utils.isShowMainDot.
        iv_msg.hiddenBadge();
        LogF.d(TAG, "隐藏右上角红点");
    }

    /**
     * 创建显示arrow的动画
     */
    private void buildShowArrowAnima() {
        // Built once; later calls keep the existing animation.
        if (showArrowAnima != null) {
            return;
        }
        // Rotates about the view's center from 0 to 180 degrees in 100 ms. fillAfter keeps the
        // arrow at 180 degrees until the dismiss animation turns it back.
        showArrowAnima = new RotateAnimation(DISMISS_ROTATE_DEGREE, SHOW_ROTATE_DEGREE, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        showArrowAnima.setDuration(100);
        showArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
        showArrowAnima.setFillAfter(true);
    }

    /**
     * 创建隐藏arrow的动画
     */
    private void buildDismissArrowAnima() {
        if (dismissArrowAnima != null) {
            return;
        }
        dismissArrowAnima = new RotateAnimation(SHOW_ROTATE_DEGREE, DISMISS_ROTATE_DEGREE, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        dismissArrowAnima.setDuration(100);
        dismissArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
        dismissArrowAnima.setFillAfter(true);
    }

    /**
     * 开始显示arrow动画
     */
    private void startShowArrowAnima() {
        // Returns when ivArrow is null, as it is after unbind.
        if (ivArrow == null) {
            return;
        }
        // clearAnimation stops any rotation still running, so the new one starts from its own
        // start angle.
        ivArrow.clearAnimation();
        ivArrow.startAnimation(showArrowAnima);
    }

    /**
     * 开始隐藏arrow动画
     */
    private void startDismissArrowAnima() {
        if (ivArrow == null) {
            return;
        }
        ivArrow.clearAnimation();
        ivArrow.startAnimation(dismissArrowAnima);
    }

    @Override
    public void onDestroyView() {
        // Clears the bound views and stops EventBus delivery to this fragment.
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    private void reLoadImg(List<Bean4NewTab> list) {
    }


}
