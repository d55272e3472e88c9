/*
 * Renders a Bean4Banner row in a multitype RecyclerView as an image carousel and turns taps on its
 * slides into navigation. onBindViewHolder sets the top margin and picks static or auto-playing
 * mode from the slide count. It sizes the carousel height from the width and height values in the
 * first image URL, then hands the slide list to the Banner together with an image loader and a
 * click listener. Each click goes to setClickEvent, which maps the slide's type string to a
 * screen, an EventBus message or a network call. Login-gated types check the userInfo field, which
 * is refreshed on each bind and each click. Type "5" runs move2Channel and type "17" runs getCCB,
 * and both continue asynchronously through CouponManager callbacks.
 */
package com.valvovel.bonus.bean;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvovel.bonus.R;
import com.valvovel.bonus.state.NumberHolder;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.CouponManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4CCBParam;
import com.valvovel.bonus.response.Res4MyCoupons;
import com.valvovel.bonus.response.Res4SZTOrderCount;
import com.valvovel.bonus.ui.Activity4AllOrderCenterNew;
import com.valvovel.bonus.ui.Activity4BindingCoupons;
import com.valvovel.bonus.ui.Activity4Login;
import com.valvovel.bonus.ui.Activity4MorePoints;
import com.valvovel.bonus.ui.Activity4PointsManager;
import com.valvovel.bonus.ui.Activity4PointsRecharge;
import com.valvovel.bonus.ui.Activity4ProductDetail;
import com.valvovel.bonus.ui.Activity4ProductResult;
import com.valvovel.bonus.ui.Activity4RechargeMobiel;
import com.valvovel.bonus.ui.Activity4RechargeSubWay;
import com.valvovel.bonus.ui.Activity4TransportationChannel;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.RepeatClickUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.news.Dialog4JH;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import me.drakeet.multitype.ItemViewBinder;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds one Bean4Banner per row and holds the Activity used for resources, image loading and every
 * navigation, dialog and toast call.
 */
public class Bean4QueryAdOneBannerViewBinder extends ItemViewBinder<Bean4Banner, Bean4QueryAdOneBannerViewBinder.ViewHolder> {
    private Activity mContext;
    /**
     * Set in move2Channel and reused by its nested callback to issue the follow-up order-count
     * request.
     */
    private CouponManager mMana4MyCoupons;

    public Bean4QueryAdOneBannerViewBinder(Activity context) {
        mContext = context;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_banner, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final Bean4Banner bean) {
        // Refreshed on each bind so the field tracks the current login state; setClickEvent treats
        // null as logged out.
        userInfo = Utils.getUserInfo(mContext);
        // 上边距取 dimen 资源 "y" + marginTop
        if (!TextUtils.isEmpty(bean.marginTop) && !bean.marginTop.equals("0")) {
            // marginTop must parse as an int and name an existing dimen resource, e.g. "20"
            // resolves y20. An empty or "0" value resets the top margin to zero, so a recycled
            // holder drops an earlier item's margin.
            int index = Integer.parseInt(bean.marginTop);
            int id = mContext.getResources().getIdentifier("y" + index, "dimen", mContext.getPackageName());
            Log.d("zzlcyx", bean.marginTop + "  " + id + "  2131166633");
            Utils.setMargins(holder.banner, 0, (int) mContext.getResources().getDimension(id), 0, 0);
        } else {
            Utils.setMargins(holder.banner, 0, 0, 0, 0);
        }
        // 多张图时才循环轮播
        if (bean.list.size() == 1) {
            // With exactly one slide, the indicator, auto play and swiping are all turned off; any
            // other count turns them on. The list is expected to hold at least one slide, since
            // the URL parsing below reads element 0.
            holder.banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
            holder.banner.isAutoPlay(false);
            holder.banner.setViewPagerIsScroll(false);
        } else {
            holder.banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            holder.banner.isAutoPlay(true);
            holder.banner.setViewPagerIsScroll(true);
        }

        // 按首图 URL 参数中的宽高比例计算轮播高度
        String imgUrl = bean.list.get(0).bannerImgKey;
        // The first image URL must carry a query in the form width=W&height=H, in that order. For
        // "a.jpg?width=750&height=300" this yields query "width=750&height=300", width "750" and
        // height "300".
        String query = imgUrl.split("\\?")[1];
        String width = query.split("\\&")[0];
        String height = query.split("\\&")[1];
        width = width.replaceAll("width=", "");
        height = height.replaceAll("height=", "");
        // The URL's width and height go through Utils.getDividerResult first; that result then
        // goes through it again with the screen width in pixels, and the second result becomes the
        // banner height.
        String resultHome = Utils.getDividerResult(width, height);
        String homeWidth = mContext.getResources().getDisplayMetrics().widthPixels + "";
        String resultData = Utils.getDividerResult(homeWidth, resultHome);
        // Any fractional part is dropped by cutting at the dot, e.g. "412.5" becomes "412", so
        // Integer.parseInt below gets a whole number.
        if (resultData.contains(".")) {
            resultData = resultData.split("\\.")[0];
        }

        RelativeLayout.LayoutParams pp = (RelativeLayout.LayoutParams) holder.banner.getLayoutParams();//取控件当前的布局参数
        // The cast above expects the Banner's parent in item_banner to be a RelativeLayout; the
        // width fills the parent and the height takes the computed value.
        pp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        pp.height = Integer.parseInt(resultData);
        holder.banner.setLayoutParams(pp);
        // The loader receives each element of bean.list as path, so the cast to Bean4NewBanner
        // holds because setImages is given that list; FIT_XY stretches each image to the computed
        // box.
        holder.banner.setImageLoader(new com.youth.banner.loader.ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Bean4NewBanner wp = (Bean4NewBanner) path;
                Utils.loadImage4Home4UM(mContext, imageView, wp.bannerImgKey, true);
            }
        })
                .setOnBannerListener(new OnBannerListener() { // 图片轮播监听 setOnBannerListener
                    @Override
                    public void OnBannerClick(int position) {
                        // position indexes bean.list, the same list passed to setImages, so the
                        // tapped slide's type, parameter and subjectName are forwarded.
                        Bean4NewBanner wp = bean.list.get(position);
                        setClickEvent(wp.type, wp.parameter, wp.subjectName);
                    }
                })
                .setImages(bean.list)
                .start();
    }

    /**
     * Dispatches a slide tap by its type string. type must be non-null because equals is called on
     * it, and a type that matches no branch does nothing. Gated branches open Activity4Login when
     * userInfo is null, some with a request code through getInstance4Result, and otherwise open
     * the target screen. Types "1", "10" and "11" post a NumberHolder with 1, 3 and 4 on the
     * default EventBus for its subscribers.
     */
    public void setClickEvent(String type, String parameter, String subjectName) {
        // Read again here because the login state may have changed since the row was bound.
        userInfo = Utils.getUserInfo(mContext);
        if (type.equals("2")) { // 积分管理
            if (userInfo == null) {
                Activity4Login.getInstance4Result(mContext, 1995);
            } else {
                Activity4PointsManager.getInstance(mContext);
            }

        } else if (type.equals("3")) { // 更多积分忽略登陆状态
            MyMobclickAgent.onEventU(mContext, "05002001");
            Activity4MorePoints.getInstance(mContext);
        } else if (type.equals("4")) { // 充值积分忽略登陆状态
            MyMobclickAgent.onEventU(mContext, "05002002");
            Activity4PointsRecharge.getInstance(mContext);
        } else if (type.equals("5")) { // 交通卡
            if (userInfo == null) {
                // After login is confirmed, move2Channel decides between the transport channel and
                // the binding page.
                Activity4Login.getInstance(mContext, 102);
            } else {
                move2Channel();
            }
        } else if (type.equals("6")) { // 充值中心
            MyMobclickAgent.onEventU(mContext, "05002005");
            if (userInfo == null) {
                Activity4Login.getInstance4Result(mContext, 95);
            } else {
                Activity4RechargeSubWay.getInstance(mContext);
            }

        } else if (type.equals("7")) { // 话费充值
            MyMobclickAgent.onEventU(mContext, "05002006");
            Activity4RechargeMobiel.getInstance(mContext,mContext.getString(R.string.tab_recharge_charges));
        } else if (type.equals("8")) { // 流量充值
            MyMobclickAgent.onEventU(mContext, "05002007");
            Activity4RechargeMobiel.getInstance(mContext,mContext.getString(R.string.tab_recharge_flow));
        } else if (type.equals("1")) {
            EventBus.getDefault().post(new NumberHolder(1));
        } else if (type.equals("10")) {
            if (userInfo == null) {
                Activity4Login.getInstance4Result(mContext, 1997);
            } else {
                EventBus.getDefault().post(new NumberHolder(3));
            }
        } else if (type.equals("11")) {
            EventBus.getDefault().post(new NumberHolder(4));
        } else if (type.equals("12")) { // 订单中心
            if (userInfo == null) {
                Activity4Login.getInstance4Result(mContext, 1995);
            } else {
                Activity4AllOrderCenterNew.getInstance(mContext, 0);
            }
        } else if (type.equals("9")) { // 商品
            if (!TextUtils.isEmpty(parameter)) {
                // parameter must be an integer string here; an empty parameter makes this branch
                // do nothing.
                Activity4ProductResult.getInstance(mContext, 0, subjectName, Integer.parseInt(parameter), false);
            }
        } else if (type.equals("13")) { // 链接
            // Empty links and "#" placeholders are ignored.
            if (!TextUtils.isEmpty(parameter) && !parameter.equals("#")) {
                Utils.openAdvertWeb(parameter, "");
            }

        } else if (type.equals("14")) {
            // parameter is passed as is, without the empty check used by the neighbouring
            // branches.
            Activity4ProductDetail.getInstance(mContext, parameter);
        } else if (type.equals("17")) {
            // RepeatClickUtils drops a tap that follows the previous one too quickly (the log
            // message names 0.8 seconds), so a burst of taps starts only one login screen or CCB
            // request.
            if (!RepeatClickUtils.isFastDoubleClick()) {
                if (userInfo == null) {
                    Activity4Login.getInstance(mContext);
                } else {
                    getCCB();
                }
            } else {
                Log.d("zzl", "0.8秒内重复点击");
            }
        }
    }

    /**
     * A response with code 200 shows Dialog4JH with param.value. Any other code shows param.desc
     * as a toast. On a request error a timeout toast is shown.
     */
    public void getCCB() {
        // The manager is fetched from ManagerFactory on every call rather than kept in a field.
        CouponManager manager = ManagerFactory.getInstance().getManager(CouponManager.class);
        manager.getCCBParam(new BaseActiDatasListener<Res4CCBParam>() {

            @Override
            public void onSucces(Res4CCBParam param) {
                if (param.code == 200) {
                    Dialog4JH dialog4JH = new Dialog4JH(mContext, param.value);
                    dialog4JH.show();
                } else {
                    Utils.showToast(mContext, param.desc);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                Utils.showToast(mContext, "网络超时，请重试");
            }
        });
    }

    /**
     * Snapshot of the login state from Utils.getUserInfo, written by onBindViewHolder and
     * setClickEvent; null means no user is logged in.
     */
    Bean4UserInfo userInfo;


    /**
     * Two-step check: first the coupons for trade code G8000, then the order count. Every path
     * ends by opening either Activity4TransportationChannel or Activity4BindingCoupons, and every
     * error or non-success response leads to the binding page.
     */
    private void move2Channel() { // 有融合券或交通卡订单时跳转交通渠道，否则跳转绑定页
        mMana4MyCoupons = ManagerFactory.getInstance().getManager(CouponManager.class);
        // 拉取已有的融合券
        String tradeCode = "G8000";
        mMana4MyCoupons.getCouponsByTradeCode(tradeCode, new BaseActiDatasListener<Res4MyCoupons>() {
            @Override
            public void onSucces(Res4MyCoupons res) {
                // Success here needs a non-null response, code 0 and a non-empty enableList. This
                // request treats 0 as success, while getSZTOrderCount below checks for 200.
                if (res != null && res.code == 0 && res.enableList.size() > 0) { // 有融合券则直接展示交通渠道
                    Activity4TransportationChannel.getInstance(mContext);
                    return;
                }
                // 否则查询订单数
                mMana4MyCoupons.getSZTOrderCount(new BaseActiDatasListener<Res4SZTOrderCount>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Activity4BindingCoupons.getInstance(mContext, true);
                    }

                    @Override
                    public void onSucces(Res4SZTOrderCount count) {
                        if (count.code == 200) {
                            // count.value is read as a comma-separated string whose first field is
                            // an integer. For "3,1" the first field 3 is above zero, so the
                            // transport channel opens; "0,5" opens the binding page instead.
                            if (Integer.parseInt(count.value.split(",")[0]) > 0) {
                                Activity4TransportationChannel.getInstance(mContext);
                            } else {
                                Activity4BindingCoupons.getInstance(mContext, true);
                            }
                        } else {
                            Activity4BindingCoupons.getInstance(mContext, true);
                        }
                    }
                });
            }

            @Override
            public void onError(Call call, Exception e) {
                Activity4BindingCoupons.getInstance(mContext, true);
            }
        });
    }

    /**
     * Holds only the Banner found by R.id.new_banner in item_banner.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        Banner banner;

        ViewHolder(View root) {
            super(root);
            banner = root.findViewById(R.id.new_banner);
        }
    }
}
