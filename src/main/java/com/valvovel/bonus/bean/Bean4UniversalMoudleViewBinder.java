/*
 * Renders a configurable module as a RecyclerView row: a background image overlaid with a row of
 * content-less, proportionally sized click areas, one per Bean4UMFunc entry. onBindViewHolder sets
 * the top margin, loads the background and rebuilds the click areas. Each click builds an optional
 * spend-and-save discount text and hands the entry to setClickEvent. setClickEvent dispatches on
 * the numeric type to an activity, an EventBus post, a web page or a CouponManager request, and
 * several types are gated behind login. The network paths report back through dialogs, toasts or
 * further navigation.
 */
package com.valvovel.bonus.bean;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valvovel.bonus.R;
import com.valvovel.bonus.state.NumberHolder;
import com.valvovel.bonus.bean.params.Params4GrabCoupon;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.CouponManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4CCBParam;
import com.valvovel.bonus.response.Res4GetCoupons;
import com.valvovel.bonus.response.Res4MyCoupons;
import com.valvovel.bonus.response.Res4SZTOrderCount;
import com.valvovel.bonus.ui.Activity4AllOrderCenterNew;
import com.valvovel.bonus.ui.Activity4BindingCoupons;
import com.valvovel.bonus.ui.Activity4CouponsCenter;
import com.valvovel.bonus.ui.Activity4Login;
import com.valvovel.bonus.ui.Activity4MiaoShaCenterNew;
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
import com.valvovel.bonus.utils.SPUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.CustomToast;
import com.valvovel.bonus.views.news.Dialog4GetCoupons;
import com.valvovel.bonus.views.news.Dialog4JH;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class Bean4UniversalMoudleViewBinder extends ItemViewBinder<Bean4UniversalMoudle, Bean4UniversalMoudleViewBinder.ViewHolder> {
    /**
     * This Activity supplies resources, starts every navigation and owns the dialogs and toasts,
     * so it must stay alive while rows can be clicked.
     */
    Activity mContext;
    /**
     * Set on each move2Channel call and reused inside its first callback to issue the follow-up
     * order-count request.
     */
    private CouponManager mMana4MyCoupons;//优惠券管理类

    public Bean4UniversalMoudleViewBinder(Activity activity) {
        mContext = activity;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_bean4_universal_moudle, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Bean4UniversalMoudle item) {
        // A missing or "0" marginTop resets the margin to zero, which also clears a margin left on
        // a recycled holder. Otherwise the value names a dimen resource, for example "12" looks up
        // y12 in the app package. marginTop must parse as an integer and that dimen must exist, or
        // parseInt or getDimension throws.
        if (!TextUtils.isEmpty(item.marginTop) && !item.marginTop.equals("0")) {
            int value = Integer.parseInt(item.marginTop);
            String localHeight = "y" + value;
            int id = mContext.getResources().getIdentifier(localHeight, "dimen", mContext.getPackageName());
            Utils.setMargins(holder.relativeLayout, 0, (int) mContext.getResources().getDimension(id), 0, 0);
        } else {
            Utils.setMargins(holder.relativeLayout, 0, 0, 0, 0);
        }
        if (!TextUtils.isEmpty(item.bgColor)) {
            // With an empty bgColor nothing is loaded, and the previous background image is
            // cleared.
            Utils.loadImage4Home4UM(mContext, holder.iv, item.bgColor, true);
        } else {
            holder.iv.setImageDrawable(null);
        }

        // funcModuleList must be non-null here; an empty list leaves the row with no click areas.
        List<Bean4UMFunc> list = item.funcModuleList;
        //得到屏幕的宽度
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        userInfo = Utils.getUserInfo(mContext);
        Log.d("umodule", "list.size()  " + list.size());
        // Drops the click areas from a previous bind so a recycled holder does not accumulate
        // them.
        holder.linearLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final Bean4UMFunc bean = list.get(i);
            View view = new View(mContext);
            // Multiplying before dividing keeps integer precision. A columnRatio of "25" on a
            // 1080-pixel screen gives 25*1080/100 = 270 pixels, whereas dividing 25/100 first
            // would give 0. columnRatio must be an integer string.
            int width = Integer.parseInt(bean.columnRatio) * screenWidth / 100;

            // Each area is as wide as its share of the screen and fills the row's height; the
            // areas have no content, so the background image shows through.
            RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that RepeatClickUtils reports as too fast are only logged.
                    if (!RepeatClickUtils.isFastDoubleClick()) {
                        String discount = "";
                        // Both amounts are in fen. If both are zero, the discount stays empty.
                        // Otherwise each amount is divided by 100 and a trailing ".00" is trimmed,
                        // so quotients "100.00" and "15.00" give 满100减15, while "10.50" would be
                        // kept as it is.
                        if (bean.fullMoney == 0 && bean.money == 0) {
                            discount = "";
                        } else {
                            String fullMoney = Utils.getDividerResult(bean.fullMoney + "", "100");
                            String money = Utils.getDividerResult(bean.money + "", "100");
                            if (fullMoney.endsWith(".00")) {
                                fullMoney = fullMoney.substring(0, fullMoney.length() - 3);
                            }
                            if (money.endsWith(".00")) {
                                money = money.substring(0, money.length() - 3);
                            }
                            discount = "满" + fullMoney + "减" + money;
                        }
                        // Only type 16 uses discount and usableRangeVal, which reach the coupon
                        // dialog, and only type 9 uses subjectName.
                        setClickEvent(bean.type, bean.parameter, bean.subjectName, discount, bean.usableRangeVal);
                    } else {
                        Log.d("umclick", "0.8秒内重复点击");
                    }
                }
            });
            view.setLayoutParams(itemParams);
            holder.linearLayout.addView(view);
        }
    }


    /**
     * Null is treated as not logged in by the login-gated branches.
     */
    Bean4UserInfo userInfo;

    /**
     * Dispatches on type through an if-else chain, and any type outside 1 to 18 does nothing.
     * Types 2, 5, 6, 10, 12, 16 and 17 require a logged-in user and otherwise open Activity4Login,
     * some with a request code. Types 1, 10 and 11 only post a NumberHolder on the default
     * EventBus.
     */
    public void setClickEvent(int type, String parameter, String subjectName, String discount, String usableRangeVal) {
        // Re-read at click time so the login check reflects the current state, not the state at
        // bind time.
        userInfo = Utils.getUserInfo(mContext);
        if (type == 2) {//积分管理
            if (userInfo == null) {
                Activity4Login.getInstance4Result(mContext, 1995);
            } else {
                Activity4PointsManager.getInstance(mContext);
            }
        } else if (type == 3) {//更多积分
            // Types 3, 4, 6, 7 and 8 record a MyMobclickAgent event before navigating.
            MyMobclickAgent.onEventU(mContext, "05002001");
            Activity4MorePoints.getInstance(mContext);
        } else if (type == 4) {//积分充值
            MyMobclickAgent.onEventU(mContext, "05002002");
            Activity4PointsRecharge.getInstance(mContext);
        } else if (type == 5) {//交通渠道
            if (userInfo == null) {
                Activity4Login.getInstance(mContext, 102);
            } else {
                move2Channel();
            }
        } else if (type == 6) {
            MyMobclickAgent.onEventU(mContext, "05002005");
            if (userInfo == null) {
                Activity4Login.getInstance4Result(mContext, 95);
            } else {
                Activity4RechargeSubWay.getInstance(mContext);
            }
        } else if (type == 7) {//充值话费
            MyMobclickAgent.onEventU(mContext, "05002006");
            // Types 7 and 8 open the same activity and differ only in the tab title string passed
            // in.
            Activity4RechargeMobiel.getInstance(mContext, mContext.getString(R.string.tab_recharge_charges));
        } else if (type == 8) {//充值流量
            MyMobclickAgent.onEventU(mContext, "05002007");
            Activity4RechargeMobiel.getInstance(mContext, mContext.getString(R.string.tab_recharge_flow));
        } else if (type == 1) {
            EventBus.getDefault().post(new NumberHolder(1));
        } else if (type == 10) {
            if (userInfo == null) {
                Activity4Login.getInstance4Result(mContext, 1997);
            } else {
                EventBus.getDefault().post(new NumberHolder(3));
            }

        } else if (type == 11) {
            EventBus.getDefault().post(new NumberHolder(4));
        } else if (type == 12) {//我的订单
            if (userInfo == null) {
                Activity4Login.getInstance4Result(mContext, 1995);
            } else {
                Activity4AllOrderCenterNew.getInstance(mContext, 0);
            }
        } else if (type == 9) {
            if (!TextUtils.isEmpty(parameter)) {
                // An empty parameter makes the click do nothing; otherwise parameter must be an
                // integer string, because it is parsed for Activity4ProductResult.
                Activity4ProductResult.getInstance(mContext, 0, subjectName, Integer.parseInt(parameter), false);
            }
        } else if (type == 13) {
            Log.d("umodule", "万能模块" + parameter);
            // An empty parameter or a bare "#" counts as no link and is ignored.
            if (!TextUtils.isEmpty(parameter) && !parameter.equals("#")) {
                Utils.openAdvertWeb(parameter, "");
            }
        } else if (type == 14) {
            // parameter is passed unchecked, so an empty value still opens the activity.
            Activity4ProductDetail.getInstance(mContext, parameter);
        } else if (type == 15) {
            Activity4CouponsCenter.getInstance(mContext);
        } else if (type == 16) {
            if (Utils.getUserInfo(mContext) == null) {
                Activity4Login.getInstance(mContext);
            } else {
                // parameter is the coupon activity id here.
                getCoupons(parameter, discount, usableRangeVal);
            }
        } else if (type == 17) {
            if (userInfo == null) {
                Activity4Login.getInstance(mContext);
            } else {
                getCCB();
            }
        } else if (type == 18) {
            Activity4MiaoShaCenterNew.getInstance(mContext);
        }
    }

    /**
     * On code 200 it shows Dialog4JH with obj.value. Any other code shows the server's desc as a
     * toast. Network errors show a timeout toast.
     */
    public void getCCB() {
        // Each call fetches the CouponManager from ManagerFactory and starts an asynchronous
        // request whose result arrives in the listener.
        CouponManager manager = ManagerFactory.getInstance().getManager(CouponManager.class);
        manager.getCCBParam(new BaseActiDatasListener<Res4CCBParam>() {

            @Override
            public void onSucces(Res4CCBParam obj) {
                if (obj.code == 200) {
                    new Dialog4JH(mContext, obj.value).show();
                } else {
                    Utils.showToast(mContext, obj.desc);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                Utils.showToast(mContext, "网络超时，请重试");
            }
        });
    }

    /**
     * Builds a Params4GrabCoupon from the coupon activity id, the stored channel id and, when
     * logged in, the user's name and LoginName as the mobile number, then sends it through
     * grabCoupon.
     */
    public void getCoupons(String coupActiId, final String discount, final String usableRangeVal) {
        CouponManager manager = ManagerFactory.getInstance().getManager(CouponManager.class);
        Params4GrabCoupon params = new Params4GrabCoupon();
        // Falls back to 2 when no "ChannelId" is stored; a stored value must be an Integer for the
        // cast to succeed.
        params.channelId = (int) SPUtils.get(mContext, "ChannelId", 2);
        params.coupActiId = coupActiId;
        Bean4UserInfo userInfo = Utils.getUserInfo(mContext);
        if (userInfo != null) {
            if (TextUtils.isEmpty(userInfo.userName)) {
                // The default name is written onto the object returned by getUserInfo before it is
                // copied into params.
                userInfo.userName = "乐点用户";
            }
            params.userName = userInfo.userName;
            params.mobile = userInfo.LoginName;
        }
        manager.grabCoupon(params, new BaseActiDatasListener<Res4GetCoupons>() {
            @Override
            public void onError(Call call, Exception e) {
                Utils.showToast(mContext, "网络超时，请重试");
            }

            @Override
            public void onSucces(Res4GetCoupons obj) {
                // Codes 200 and 4004 show the dialog with the locally built discount text, and 501
                // shows nothing. Any other code shows the dialog with the server's desc in place
                // of the discount.
                if (obj.code == 200) {
                    new Dialog4GetCoupons(mContext, obj.code, discount, usableRangeVal).show();
                } else if (obj.code == 501) {
                    //501 时不显示dialog
                } else if (obj.code == 4004) {
                    new Dialog4GetCoupons(mContext, obj.code, discount, usableRangeVal).show();
                } else {
                    new Dialog4GetCoupons(mContext, obj.code, obj.desc, usableRangeVal).show();
                }
            }
        });
    }

    /**
     * Each call creates a new CustomToast bound to the stored Activity.
     */
    public void showToast4Coupons(String coupName) {
        CustomToast toast = new CustomToast(mContext);
        toast.makeText4Coupons(coupName);
    }

    /**
     * Chooses between Activity4TransportationChannel and Activity4BindingCoupons using up to two
     * chained requests. A coupon query for the trade code "G8000" that returns code 0 with a
     * non-empty enableList goes straight to the channel. Otherwise the order count is fetched. Any
     * request error, or a non-200 count code, falls back to Activity4BindingCoupons.
     */
    private void move2Channel() {
        mMana4MyCoupons = ManagerFactory.getInstance().getManager(CouponManager.class);
        mMana4MyCoupons.getCouponsByTradeCode("G8000", new BaseActiDatasListener<Res4MyCoupons>() {
            @Override
            public void onError(Call call, Exception e) {
                Activity4BindingCoupons.getInstance(mContext, true);
            }

            @Override
            public void onSucces(Res4MyCoupons obj) {
                if (obj != null && obj.code == 0 && obj.enableList.size() > 0) {
                    Activity4TransportationChannel.getInstance(mContext);
                } else {
                    mMana4MyCoupons.getSZTOrderCount(new BaseActiDatasListener<Res4SZTOrderCount>() {
                        @Override
                        public void onError(Call call, Exception e) {
                            Activity4BindingCoupons.getInstance(mContext, true);
                        }

                        @Override
                        public void onSucces(Res4SZTOrderCount obj) {
                            if (obj.code == 200) {
                                // value is comma-separated and only its first field is read; it
                                // must be an integer. For example "2,5" opens the channel, and
                                // "0,5" opens the binding page.
                                String[] str = obj.value.split(",");
                                if (Integer.parseInt(str[0]) > 0) {
                                    //然后跳到交通渠道
                                    Activity4TransportationChannel.getInstance(mContext);
                                } else {
                                    //然后跳转到绑定优惠中心
                                    Activity4BindingCoupons.getInstance(mContext, true);
                                }
                            } else {
                                Activity4BindingCoupons.getInstance(mContext, true);
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Looks up, once per inflated row, the background ImageView, the LinearLayout that receives
     * the click areas and the root RelativeLayout whose top margin is set.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        LinearLayout linearLayout;
        RelativeLayout relativeLayout;

        ViewHolder(View root) {
            super(root);
            iv = (ImageView) root.findViewById(R.id.iv_bg);
            linearLayout = (LinearLayout) root.findViewById(R.id.ll_view);
            relativeLayout = (RelativeLayout) root.findViewById(R.id.rl_root);
        }
    }
}
