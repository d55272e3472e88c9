/*
 * Swaps a target view's content for loading, empty and error placeholder layouts, all built and
 * shown through one IVaryViewHelper wrapped around that target. Most getters inflate their layout
 * once and keep it in a field, so repeated show calls reuse and reconfigure the same View. A few
 * show methods inflate a fresh layout on every call instead. Each show method fetches a view,
 * binds texts or click listeners, then passes it to helper.showLayout, and restore hands back to
 * helper.restoreView. Many retry buttons switch to the loading layout first and then call the
 * caller's listener, so the caller only has to start the reload.
 */
package com.valvovel.bonus.views;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allen.library.SuperButton;
import com.valvovel.bonus.R;
import com.valvovel.bonus.ui.Activity4MainEntrance;

/**
 * @Description 处理加载中、异常状态时界面的显示、隐藏，图标、文字的定义
 */
public class LoadViewHelper {

    public static final String TAG = "LoadViewHelper";
    /**
     * Public so callers can reach the wrapped helper directly; every inflate, show and restore in
     * this class goes through it.
     */
    public IVaryViewHelper helper;

    /**
     * Cached placeholder views: each stays null until its getter first inflates it, and is then
     * reused for the life of this instance.
     */
    private View view4Loading,//默认加载中
            view4LoadingNew,//正在加载中新样式
            view4Error,//加载出现问题，点击重新加载，主要用于收货地址管理
            view4EmptyCoupon,//优惠券为空
            view4Empty;//列表数据为空

    private View viewEmpty4Order;//订单为空

    private View viewEmpty4Main;//列表为空

    private View viewEmpty4Common;//通用的加载出错页面，点击重新加载

    private View viewEmpty4Product;//商品页面无法显示，提示重新加载和返回按钮

    private View viewEmpty4MyCoupons;//我的优惠券为空

    private View viewMyPoints;//我的积分列表

    private View viewEmpty4PointsManager;//积分管理异常

    private View viewEmpty4QueryChannel;//可经营产业为空

    /**
     * Wraps the target in a VaryViewHelper; this is the only public way to build an instance.
     */
    public LoadViewHelper(View targetView) {
        this(new VaryViewHelper(targetView));
    }

    // private: under SDK 35 findViewById is generic, and a public twin made new LoadViewHelper(findViewById(..)) ambiguous
    private LoadViewHelper(IVaryViewHelper helper) {
        this.helper = helper;
    }

    public View getLoading() {
        // Checks the field, then checks it again inside a lock, so only the first call inflates
        // load_ing. The lock is the class object, which every getter and every instance of this
        // class share.
        if (view4Loading == null) {
            synchronized (LoadViewHelper.class) {
                if (view4Loading == null) {
                    view4Loading = helper.inflate(R.layout.load_ing);
                }
            }
        }
        return view4Loading;
    }

    public View getLoadingNew() {
        if (view4LoadingNew == null) {
            synchronized (LoadViewHelper.class) {
                if (view4LoadingNew == null) {
                    view4LoadingNew = helper.inflate(R.layout.load_ing_new);
                }
            }
        }
        return view4LoadingNew;
    }

    /**
     * Inflates the same load_error_address layout as getEmpty4Common but stores it in its own
     * field, so the address error view and the common error view are two separate View objects.
     */
    public View getErrorView4Address() {
        if (view4Error == null) {
            synchronized (LoadViewHelper.class) {
                if (view4Error == null) {
                    view4Error = helper.inflate(R.layout.load_error_address);
                }
            }
        }
        return view4Error;
    }

    public View getEmpty4Order() {
        if (viewEmpty4Order == null) {
            synchronized (LoadViewHelper.class) {
                if (viewEmpty4Order == null) {
                    viewEmpty4Order = helper.inflate(R.layout.include_orderhavenothing_new);
                }
            }
        }
        return viewEmpty4Order;
    }

    public View getEmpty4Main() {
        if (viewEmpty4Main == null) {
            synchronized (LoadViewHelper.class) {
                if (viewEmpty4Main == null) {
                    viewEmpty4Main = helper.inflate(R.layout.include_orderhavenothing_main);
                }
            }
        }
        return viewEmpty4Main;
    }

    public View getEmpty4Common() {
        if (viewEmpty4Common == null) {
            synchronized (LoadViewHelper.class) {
                if (viewEmpty4Common == null) {
                    viewEmpty4Common = helper.inflate(R.layout.load_error_address);
                }
            }
        }
        return viewEmpty4Common;
    }

    public View getEmpty4Coupon() {
        if (view4EmptyCoupon == null) {
            synchronized (LoadViewHelper.class) {
                if (view4EmptyCoupon == null) {
                    view4EmptyCoupon = helper.inflate(R.layout.load_empty_coupon);
                }
            }
        }
        return view4EmptyCoupon;
    }

    /**
     * This layout carries the tv_des text, the iv_back_product image and the sb button, which
     * showError4Product binds.
     */
    public View getEmpty4Product() {
        if (viewEmpty4Product == null) {
            synchronized (LoadViewHelper.class) {
                if (viewEmpty4Product == null) {
                    viewEmpty4Product = helper.inflate(R.layout.load_error_address_product);
                }
            }
        }
        return viewEmpty4Product;
    }

    public View getEmpty4MyCoupons() {
        if (viewEmpty4MyCoupons == null) {
            synchronized (LoadViewHelper.class) {
                if (viewEmpty4MyCoupons == null) {
                    viewEmpty4MyCoupons = helper.inflate(R.layout.fragment_my_coupons_empty);
                }
            }
        }
        return viewEmpty4MyCoupons;
    }

    /**
     * getEmptyMyPoints, getEmpty4PointsManager and getEmpty4QueryChannel each cache their own
     * view, so each returns its own layout.
     */
    public View getEmptyMyPoints() {
        if (viewMyPoints == null) {
            synchronized (LoadViewHelper.class) {
                if (viewMyPoints == null) {
                    viewMyPoints = helper.inflate(R.layout.activity_my_points_empty);
                }
            }
        }
        return viewMyPoints;
    }

    public View getEmpty4PointsManager() {
        if (viewEmpty4PointsManager == null) {
            synchronized (LoadViewHelper.class) {
                if (viewEmpty4PointsManager == null) {
                    viewEmpty4PointsManager = helper.inflate(R.layout.error_pointsmanager);
                }
            }
        }
        return viewEmpty4PointsManager;
    }

    public View getEmpty4QueryChannel() {
        if (viewEmpty4QueryChannel == null) {
            synchronized (LoadViewHelper.class) {
                if (viewEmpty4QueryChannel == null) {
                    viewEmpty4QueryChannel = helper.inflate(R.layout.error_querychannel);
                }
            }
        }
        return viewEmpty4QueryChannel;
    }

    /**
     * 优惠券为空时的显示页面
     *
     * @param onClickListener 点击事件
     */
    public void showEmpty4Coupon(final View.OnClickListener onClickListener) {
        // Because the view is cached, each call replaces the button's listener. Unlike the retry
        // buttons, this tap goes straight to the caller without showing the loading layout.
        final View view = getEmpty4Coupon();
        SuperButton sb = (SuperButton) view.findViewById(R.id.sb);
        sb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });
        helper.showLayout(view);
    }

    /**
     * 加载出错的时候显示，重新加载
     *
     * @param onClickListener 点击事件
     */
    public void showError(final View.OnClickListener onClickListener) {
        final View view = getEmpty4Common();
        SuperButton sb = (SuperButton) view.findViewById(R.id.sb);
        sb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading layout before the caller's listener runs, so the error view is
                // replaced as soon as the retry button is tapped.
                showLoading("加载中");
                onClickListener.onClick(v);
            }
        });
        helper.showLayout(view);
    }

    /**
     * 加载出错的时候显示，重新加载,Dialog样式
     *
     * @param onClickListener 点击事件
     */
    public void showError4Dialog(final View.OnClickListener onClickListener) {
        // Inflates a new dialog-style error layout on each call instead of caching it, so a
        // listener set here never carries over to a later call.
        final View view = helper.inflate(R.layout.load_error_address4dialog);
        SuperButton sb = (SuperButton) view.findViewById(R.id.sb);
        sb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("加载中");
                onClickListener.onClick(v);
            }
        });
        helper.showLayout(view);
    }

    /**
     * 展示商家已下线的信息页面
     *
     * @param onClickListener 点击事件
     */
    public void showEmpty4Shop(final View.OnClickListener onClickListener) {
        // A fresh layout is built on each call. Only the havenoting_tvred text is made clickable,
        // and its tap is passed straight through with no loading step.
        final View
                view = helper.inflate(R.layout.include_havenothing_layout_new);
        view.findViewById(R.id.havenoting_tvred).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });
        helper.showLayout(view);
    }

    /**
     * 收货地址加载出错的时候显示，重新加载
     *
     * @param onClickListener 点击事件
     */
    public void showError4Address(final View.OnClickListener onClickListener) {
        // Reuses the cached address error view; the retry tap shows loading before the callback,
        // in the same way as showError.
        final View view = getErrorView4Address();
        SuperButton sb = (SuperButton) view.findViewById(R.id.sb);
        sb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("加载中");
                onClickListener.onClick(v);
            }
        });
        helper.showLayout(view);
    }

    /**
     * 添加收货地址
     *
     * @param onClickListener 点击事件
     */
    public void showEmpty4Address(final View.OnClickListener onClickListener) {
        // Built fresh on each call. The button switches to the loading layout before the callback,
        // following the same retry pattern as the error views.
        final View view = helper.inflate(R.layout.load_empty_address);
        SuperButton sb = (SuperButton) view.findViewById(R.id.sb);
        sb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("加载中");
                onClickListener.onClick(v);
            }
        });
        helper.showLayout(view);
    }

    /**
     * 秒杀活动下线的时候显示页面
     */
    public void showEmpty4MiaoSha() {
        // Inflated fresh each time and shown without any click handling.
        final View view = helper.inflate(R.layout.empty_miaosha);
        helper.showLayout(view);
    }

    /**
     * 加载出错的时候显示，重新加载
     *
     * @param onClickListener 点击事件
     */
    public void showErrorNew(final View.OnClickListener onClickListener) {
        final View view = getEmpty4Common();
        SuperButton sb = (SuperButton) view.findViewById(R.id.sb);
        sb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same cached common error view as showError, but the retry tap switches
                // to the load_ing_new loading style instead of load_ing.
                showLoadingNew("加载中");
                onClickListener.onClick(v);
            }
        });
        helper.showLayout(view);
    }

    /**
     * 加载商品页面出错的时候显示，重新加载或返回
     *
     * @param onClickListener 点击事件
     */
    public void showError4Product(String content, final View.OnClickListener onClickListener, View.OnClickListener onClickBack) {
        // content fills tv_des on each call. The back image takes onClickBack unwrapped, while the
        // retry button shows loading first and then calls onClickListener.
        final View view = getEmpty4Product();
        TextView tv = (TextView) view.findViewById(R.id.tv_des);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_back_product);
        SuperButton sb = (SuperButton) view.findViewById(R.id.sb);
        tv.setText(content);
        iv.setOnClickListener(onClickBack);
        sb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("加载中");
                onClickListener.onClick(v);
            }
        });
        helper.showLayout(view);
    }

    /**
     * 搜索关键词结果无结果
     */
    public void showEmpty4Search(Context context) {
        // Re-themes the shared main empty view for search: it swaps the icon, rewrites the black
        // text, shows the tv2 text and hides the red text. These changes stay on the cached view,
        // which showEmpty and showEmpty4Main also display, since those methods set only the red
        // text's listener.
        final View view = getEmpty4Main();
        ImageView iv = (ImageView) view.findViewById(R.id.iv_logo);
        TextView tv1 = (TextView) view.findViewById(R.id.havenoting_tvred);
        TextView tv2 = (TextView) view.findViewById(R.id.havenoting_tvblack);
        TextView tv3 = (TextView) view.findViewById(R.id.tv2);
        iv.setImageDrawable(context.getResources().getDrawable(R.drawable.search_empty));
        tv2.setText("抱歉，没有找到相关的商品");
        tv3.setVisibility(View.VISIBLE);
        tv3.setText("试试其他搜索词吧～");
        tv1.setVisibility(View.GONE);
        helper.showLayout(view);
    }

    /**
     * 主界面或者列表为空
     */
    public void showEmpty(final View.OnClickListener onClickListener) {
        // Uses the red text of the main empty view as the retry control, showing loading before
        // the caller's listener.
        final View view = getEmpty4Main();
        ((TextView) view.findViewById(R.id.havenoting_tvred)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("加载中");
                onClickListener.onClick(v);
            }
        });
        helper.showLayout(view);
    }

    /**
     * 订单为空
     */
    public void showEmpty4Order() {
        // The tap ignores any caller-supplied listener and calls Activity4MainEntrance.getInstance
        // with the helper's context and false.
        final View view = getEmpty4Order();
        ((TextView) view.findViewById(R.id.havenoting_tvred)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回首页
                Activity4MainEntrance.getInstance(helper.getContext(),false);
            }
        });
        helper.showLayout(view);
    }

    /**
     * 主界面或者列表为空
     */
    public void showEmpty4Main(final View.OnClickListener onClickListener) {
        // Uses the same view and control as showEmpty, but the tap goes straight to the caller
        // with no loading step.
        final View view = getEmpty4Main();
        ((TextView) view.findViewById(R.id.havenoting_tvred)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });
        helper.showLayout(view);
    }

    /**
     * 我的优惠券为空
     */
    public void showEmpty4MyCoupons(boolean exchange) {
        final View view = getEmpty4MyCoupons();
        // exchange decides whether empty_layout is visible: true shows it and false hides it. It
        // is set on every call because the cached view keeps the last state.
        if (exchange) {
            view.findViewById(R.id.empty_layout).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.empty_layout).setVisibility(View.GONE);
        }
        helper.showLayout(view);
    }

    /**
     * 设置我的优惠券为空时的提示文字
     */
    public void setEmpty4MyCouponsText(String message) {
        // Only updates the description on the cached view and does not display it. Because the
        // view is cached, the text persists, so it can be set before or after showEmpty4MyCoupons.
        final View view = getEmpty4MyCoupons();
        ((TextView) view.findViewById(R.id.tv_my_coupons_empey_des)).setText(message);
    }

    /**
     * 我的积分为空
     */
    public void showEmpty4MyPoints() {
        final View view = getEmptyMyPoints();
        helper.showLayout(view);
    }

    /**
     * 查询我在这里可经营的产业，没有则显示
     *
     * @param onClickListener 点击事件
     */
    public void showError4QueryChannel(final View.OnClickListener onClickListener) {
        final View view = getEmpty4QueryChannel();
        // This layout uses a plain Button with id error_querychannel_btn instead of the
        // SuperButton sb of the other error views, and the tap goes straight to the caller.
        Button sb = (Button) view.findViewById(R.id.error_querychannel_btn);
        sb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
            }
        });
        helper.showLayout(view);
    }


    /**
     * 积分管理的异常
     *
     * @param onClickListener 点击事件
     */
    public void showError4PointsManager(int height, final onClick4PMListener onClickListener) {
        final View view = getEmpty4PointsManager();
        Button bt = (Button) view.findViewById(R.id.error_pm_btn);
        ImageView iv = (ImageView) view.findViewById(R.id.error_pm_header_iv_guzhi);
        View topview = view.findViewById(R.id.error_pm_header_view_top);
        // height is written in pixels into the top spacer's layout params. The cast requires that
        // spacer to sit in a RelativeLayout, or a ClassCastException is thrown. Passing 72 makes
        // the spacer 72 px tall, and the cached view keeps that value until the next call.
        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) topview.getLayoutParams();
        ll.height = height;
        topview.setLayoutParams(ll);
        // The header image routes to onClickGuZhi and the button to onClickReTry; neither shows
        // loading first.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClickGuZhi();
            }
        });
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClickReTry();
            }
        });
        helper.showLayout(view);
    }

    /**
     * 正在加载中
     */
    public void showLoading(String msg) {
        // msg overwrites textView1 on the cached loading view, so the last message stays until the
        // next call sets it.
        final View view = getLoading();
        ((TextView) view.findViewById(R.id.textView1)).setText(msg);
        helper.showLayout(view);
    }

    /**
     * 正在加载中
     */
    public void showLoading() {
        showLoading("加载中");
    }

    /**
     * 正在加载中,新样式
     */
    public void showLoadingNew(String msg) {
        final View view = getLoadingNew();
        ((TextView) view.findViewById(R.id.textView1)).setText(msg);
        helper.showLayout(view);
    }

    /**
     * 正在加载中
     */
    public void showLoadingNew() {
        // The default text here is 正在加载中, not the 加载中 used by showLoading().
        showLoadingNew("正在加载中");
    }

    /**
     * 还原布局
     */
    public void restore() {
        // Delegates to helper.restoreView. No cached view is cleared, so the next show call reuses
        // them.
        helper.restoreView();
    }


    /**
     * 积分管理页面onclick 点击事件
     */
    public interface onClick4PMListener {
        /**
         * Invoked when the header image in showError4PointsManager is tapped.
         */
        public abstract void onClickGuZhi();

        /**
         * Invoked when the button in showError4PointsManager is tapped.
         */
        public abstract void onClickReTry();
    }
}
