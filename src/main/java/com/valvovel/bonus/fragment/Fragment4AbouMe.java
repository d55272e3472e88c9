/*
 * Shows the user's account page: name, avatar, points with a money figure, coupon count, badges
 * for orders waiting to be paid, sent or received, and rows that open other screens. initView
 * binds the header views and onViewCreated subscribes to points updates from ManagerFactory.
 * onActivityCreated binds the order and menu views, registers with EventBus and routes every tap
 * through one onClick switch. Each onResume reloads the page data, so it relies on views from both
 * earlier steps being bound. onClick sends logged-out users to the login screen before any other
 * navigation.
 */
package com.valvovel.bonus.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.state.ActiveHolder;
import com.valvovel.bonus.adapter.SimpleAdapter;
import com.valvovel.bonus.bean.BaseBean;
import com.valvovel.bonus.bean.Bean4MyPointsNotify;
import com.valvovel.bonus.bean.Bean4Order;
import com.valvovel.bonus.bean.Bean4PersonInfo;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.bean.params.Params4GetCouponsList;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.CouponManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.PersonInfoManager;
import com.valvovel.bonus.manage.PointsManager;
import com.valvovel.bonus.manage.UrlConfig;
import com.valvovel.bonus.response.Res4CCBParam;
import com.valvovel.bonus.response.Res4GetCouponsList;
import com.valvovel.bonus.response.Res4GetPersonInfor;
import com.valvovel.bonus.response.Res4OrderCount;
import com.valvovel.bonus.response.Res4Points;
import com.valvovel.bonus.ui.Activity4About;
import com.valvovel.bonus.ui.Activity4AllOrderCenterNew;
import com.valvovel.bonus.ui.Activity4Contact;
import com.valvovel.bonus.ui.Activity4Login;
import com.valvovel.bonus.ui.Activity4MyCouponsNew;
import com.valvovel.bonus.ui.Activity4MyPoints;
import com.valvovel.bonus.ui.Activity4PersonalData;
import com.valvovel.bonus.ui.Activity4PointsRecharge;
import com.valvovel.bonus.ui.Activity4Setting;
import com.valvovel.bonus.ui.Activity4ShippingAddress;
import com.valvovel.bonus.ui.ActivityAfterSales;
import com.valvovel.bonus.utils.GetParamsBuilder;
import com.valvovel.bonus.utils.GlideCircleTransform;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.SPUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.BGABadgeImageView;
import com.valvovel.bonus.views.news.Dialog4TiShi;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.sobot.glide.load.resource.bitmap.BitmapTransformation;
import com.sobot.glide.Glide;
import com.sobot.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener itself, so every menu row, the name, the avatar and the settings
 * text share one onClick dispatch keyed by view id.
 */
public class Fragment4AbouMe extends BaseFragment implements View.OnClickListener {
    private static final String TAG = Fragment4AbouMe.class.getSimpleName();

    private static final String ARG_PAGER = "pager";
    private static final String ARG_TEXT = "text";

    private static final String Order_Flag = "Order_Flag";
    private static final String Points_Flag = "Points_Flag";

    private TextView mTvname;

    private ImageView iv_redPoint;

    private ImageView mImgavatar;

    private TextView mTvPoints;
    private RelativeLayout rl_valvovel;
    private LinearLayout rl_pointscard, rl_contact;
    /**
     * Coupon manager taken from ManagerFactory in initView; initCouponsData and getCCB both use
     * it, so it must be set before onResume runs.
     */
    CouponManager mana4MyCoupons;
    /**
     * 钱币文本显示
     */
    private TextView mTvMoney;

    private LinearLayout rl_recommend;

    private TextView tv_setting;

    private TextView tv_test;

    private LinearLayout rl_mypoints;

    private LinearLayout rl_address;
    /**
     * Bound in onActivityCreated rather than initView; onResume toggles its visibility and the
     * coupon callback writes the count into it.
     */
    TextView tv_coupons;
    /**
     * Glide request manager tied to the host activity in initView and used for every avatar load.
     */
    RequestManager glideRequest;
    /**
     * Holds the value from the last getCCBParam response with code 200; other codes and errors
     * leave it unchanged.
     */
    String value;
    private LinearLayout rl_myCoupons;

    /**
     * Set true by the first points response with code 200 and never reset here; from then on
     * onClick passes mPoints.amount to the points screen instead of null.
     */
    boolean getnetflag = false;

    /**
     * 全部订单
     */
    private TextView tv_allorder;

    /**
     * 待付款
     */
    private BGABadgeImageView tv_waitpay;

    /**
     * 待发货
     */
    private BGABadgeImageView tv_waitsend;

    /**
     * 待收货
     */
    private BGABadgeImageView tv_waitget;

    /**
     * 已完成
     */
    private BGABadgeImageView tv_completed;

    /**
     * 售后
     */
    private BGABadgeImageView tv_aftersales;

    /**
     * 订单管理器
     */
    private BonusManager orderManager;

    /**
     * 订单数量类型
     */
    private List<Bean4Order> orderCountTypeList = new ArrayList<>();

    /**
     * 待付款数量
     */
    private int mNeedPayCount;
    /**
     * 待发货数量
     */
    private int mSendGoodsCount;
    /**
     * 待收货数量
     */
    private int mNeedGetGoodsCount;

    /**
     * Root of the inflated fragment_me layout, kept so onActivityCreated can look up the order and
     * menu views after initView has returned.
     */
    private View rootView;

    /**
     * 用户信息
     */
    private Res4GetPersonInfor mPersonInfor = new Res4GetPersonInfor();

    /**
     * Sticky subscriber on the main thread, so the last posted ActiveHolder is delivered as soon
     * as onActivityCreated registers; iv_redPoint is already bound by initView by then. active
     * true shows the red dot and false removes it from layout with GONE.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void redpoint(ActiveHolder event) {
        Log.d("cyx", "RedPointEvent   " + event.active + (iv_redPoint == null));
        if (event.active) {
            iv_redPoint.setVisibility(View.VISIBLE);
        } else {
            iv_redPoint.setVisibility(View.GONE);
        }
    }

    /**
     * 返回积分对象
     */
    private Res4Points mPoints = new Res4Points();

    /**
     * Factory that puts text into the arguments bundle under ARG_TEXT; setArguments keeps the
     * bundle if the system recreates the fragment.
     */
    public static Fragment4AbouMe newInstance(String text) {

        Fragment4AbouMe f = new Fragment4AbouMe();
        Bundle b = new Bundle();

        b.putString(ARG_TEXT, text);

        f.setArguments(b);

        return f;
    }

    /**
     * Ignores the supplied inflater and container; initView builds and returns the whole view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView();
    }

    /**
     * Runs each time a view is created for this fragment instance and swaps in a fresh points
     * listener that writes pushed amounts into the header.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogF.d(TAG, "onViewCreated");
        // Removes the listener from an earlier view of the same instance, so a recreated view does
        // not receive every update twice.
        if (mDatalistener != null) {
            ManagerFactory.getInstance().unregisterListener(mDatalistener);
        }
        mDatalistener = new ManagerFactory.DataListener() {
            @Override
            public void onAdd(List<? extends BaseBean> list) {

            }

            @Override
            public void onDelete(String id, BaseBean data) {

            }

            @Override
            public void onUpdate(String id, BaseBean data) {
                LogF.d(TAG, "onUpdate() called with: id = [" + id + "], data = [" + data + "]");
                // The listener is registered only for Bean4MyPointsNotify, which is why the cast
                // is made; null data leaves the header as it was.
                Bean4MyPointsNotify notify = (Bean4MyPointsNotify) data;
                if (notify != null) {
                    mTvPoints.setText(notify.amount + "");
                    // Same derivation as the points fetch: the amount and the factor 0.01 go to
                    // getMultiplyResult, and genWhiteMoneyNumber writes the returned string into
                    // mTvMoney.
                    String result = Utils.getMultiplyResult(notify.amount, 0.01);
                    Utils.genWhiteMoneyNumber(mTvMoney, result);

                }
            }
        };
        // Registered once per view creation; the previous one is removed above and the last in onDestroy.
        ManagerFactory.getInstance().registerListener(Bean4MyPointsNotify.class, mDatalistener);
    }

    /**
     * Fetches a parameter through the coupon manager and stores it in value only when code is 200;
     * errors are swallowed and value keeps its old content.
     */
    public void getCCB() {
        mana4MyCoupons.getCCBParam(new BaseActiDatasListener<Res4CCBParam>() {
            @Override
            public void onSucces(Res4CCBParam res4CCBParam) {
                if (res4CCBParam.code == 200) {
                    value = res4CCBParam.value;
                }
            }

            @Override
            public void onError(Call call, Exception exception) {
            }
        });
    }

    /**
     * 用户信息
     */
    Bean4UserInfo bean4UserInfo;

    /**
     * Runs on every return to the page. Logged-in users get person info and the getCCB value
     * refreshed, while logged-out users see a reset header. Points, coupons and order counts are
     * requested in both cases, and each applies its own guards.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume so a login or logout since the last resume shows up; null means
        // logged out.
        bean4UserInfo = Utils.getUserInfo(getActivity());
        if (bean4UserInfo != null) {
            tv_coupons.setVisibility(View.VISIBLE);
            getDatasFromNet4PersonInfo();
            getCCB();
        } else {
            // Logged out: the header is reset to its defaults and the to-pay, to-send and
            // to-receive badges are hidden.
            tv_coupons.setVisibility(View.GONE);
            //清空话数据
            mImgavatar.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.avatar_default));
            mTvname.setText("登录/注册");
            mTvPoints.setText("0");
            mTvMoney.setText("￥0.00");

            // Only these three badges are ever set by this class, so only they need hiding on
            // logout.
            tv_waitpay.hiddenBadge();
            tv_waitsend.hiddenBadge();
            tv_waitget.hiddenBadge();
        }
        //获取我的积分
        getDataFromNet4myPoints();
        //获取优惠劵
        initCouponsData();
        //获取订单类型数量
        getOrderTypeCount();
        // An order deletion triggers a points refresh. This listener is registered on every
        // resume, replacing the one from the previous resume.
        if (mOrderListener != null) {
            ManagerFactory.getInstance().unregisterListener(mOrderListener);
        }
        mOrderListener = new ManagerFactory.DataListener() {
            @Override
            public void onAdd(List<? extends BaseBean> list) {

            }

            @Override
            public void onDelete(String id, BaseBean data) {
                getDataFromNet4myPoints();
            }

            @Override
            public void onUpdate(String id, BaseBean data) {

            }
        };
        // Listens for Bean4Order changes. Only onDelete acts, refetching points, and that fetch
        // returns early when the fragment is detached or the user is logged out.
        ManagerFactory.getInstance().registerListener(Bean4Order.class, mOrderListener);
    }

    /**
     * Builds the view tree and binds the header views, the red dot and the test text. It must run
     * before onViewCreated and onActivityCreated, which use these fields.
     */
    public View initView() {
        mana4MyCoupons = ManagerFactory.getInstance().getManager(CouponManager.class);
        // Inflated with no parent and attachToRoot false; the fragment framework attaches the
        // returned view itself.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_me, null, false);
        glideRequest = Glide.with(getActivity());
        mTvname = (TextView) rootView.findViewById(R.id.aboutme_textview_welcome);
        mImgavatar = (ImageView) rootView.findViewById(R.id.aboutme_circleimageview_avatar);
        mTvPoints = (TextView) rootView.findViewById(R.id.aboutme_textview_currentpoints);
        mTvMoney = (TextView) rootView.findViewById(R.id.aboutme_textview_money);
        tv_setting = (TextView) rootView.findViewById(R.id.tv_setting);
        iv_redPoint = (ImageView) rootView.findViewById(R.id.iv_redpoint);
        tv_test = (TextView) rootView.findViewById(R.id.tv_test);
        // Tapping the test text shows a Dialog4TiShi whose button handler is empty, so pressing it
        // runs no action from this class.
        tv_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Dialog4TiShi(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }
        });

        return rootView;
    }

    /**
     * Requests page 1 of coupons with status 1 and the stored channel id, then writes the size of
     * the returned list into tv_coupons when code is 200. It runs even when logged out, but
     * tv_coupons is hidden in that case.
     */
    private void initCouponsData() {
        Params4GetCouponsList params4GetCouponsList = new Params4GetCouponsList();
        params4GetCouponsList.status = 1;
        // ChannelId is read through SPUtils with 2 passed as the default, cast to int and sent as
        // a string; for example, a stored 5 is sent as "5".
        params4GetCouponsList.channelId = ((int) SPUtils.get(getActivity(), "ChannelId", 2)) + "";
        params4GetCouponsList.currentPage = 1;
        mana4MyCoupons.getCouponsList(params4GetCouponsList, new BaseActiDatasListener<Res4GetCouponsList>() {
            @Override
            public void onSucces(Res4GetCouponsList res4GetCouponsListBaseRes) {
                if (res4GetCouponsListBaseRes.code == 200) {
                    tv_coupons.setText(res4GetCouponsListBaseRes.list.size() + "");
                }
            }

            @Override
            public void onError(Call call, Exception exception) {
            }
        });
    }

    /**
     * 从网络上接着我的积分信息
     */
    public void getDataFromNet4myPoints() {
        // Returns before any request when the fragment is detached or no user is stored, so
        // nothing is fetched for a dead page or a logged-out user.
        if (Utils.isFragmentDetch(Fragment4AbouMe.this)) {
            return;
        }
        if (Utils.getUserInfo(getActivity()) == null) {
            return;
        }
        PointsManager manager = ManagerFactory.getInstance().getManager(PointsManager.class);
        manager.getPointsInfo(new BaseActiDatasListener<Res4Points>() {
            @Override
            public void onSucces(Res4Points res4Points) {
                // Checked again in the callback because the fragment can be detached while the
                // request is in flight.
                if (Utils.isFragmentDetch(Fragment4AbouMe.this)) {
                    return;
                }
                // A non-200 code only logs desc; the points text, mPoints and getnetflag keep
                // their earlier state.
                if (res4Points.code != 200) {
                    LogF.d(TAG, res4Points.desc);
                    return;
                }
                // mPoints keeps the whole response so onClick can hand its amount to the points
                // screen later.
                getnetflag = true;
                mPoints = res4Points;
                mTvPoints.setText(res4Points.amount + "");
                String result = Utils.getMultiplyResult(res4Points.amount, 0.01);
                Utils.genWhiteMoneyNumber(mTvMoney, result);
            }

            @Override
            public void onError(Call call, Exception exception) {
                Log.d(TAG, "onError() called with: var1 = [" + call + "], var2 = [" + exception + "]");
            }
        });
    }

    /**
     * 从网路上 获取 用户信息
     */
    public void getDatasFromNet4PersonInfo() {
        // Same guards as the points fetch: nothing is requested while detached or logged out.
        if (Utils.isFragmentDetch(Fragment4AbouMe.this)) {
            return;
        }
        if (Utils.getUserInfo(getActivity()) == null) {
            return;
        }
        LogF.d(TAG, "@@@@@@@@@@@ initData ");
        PersonInfoManager manager = ManagerFactory.getInstance().getManager(PersonInfoManager.class);
        manager.getPersonInfo(new BaseActiDatasListener<Res4GetPersonInfor>() {
            @Override
            public void onSucces(Res4GetPersonInfor res4GetPersonInfor) {
                if (Utils.isFragmentDetch(Fragment4AbouMe.this)) {
                    return;
                }
                // A missing buyer is handled like a failed code: the avatar falls back to the
                // default image and the name text is left as it was.
                if (res4GetPersonInfor.code != 200 || res4GetPersonInfor.buyer == null) {
                    Log.d(TAG, "@@@@@@@@@@@---------- 获取失败 " + res4GetPersonInfor.desc);
                    mImgavatar.setImageResource(R.drawable.avatar_default);
                    mImgavatar.setBackgroundResource(R.color.nocolor);
                    return;
                }
                mPersonInfor = res4GetPersonInfor;
                LogF.d(TAG, "----setProfile--------------->" + res4GetPersonInfor.toString());
                //设置用户信息缓存
                Utils.setProfile(getActivity(), mPersonInfor);

                // The cached user info gets a display name: buyer.userName when it is non-null,
                // otherwise buyer.mobile. A new Bean4UserInfo is created if none is stored.
                Bean4UserInfo bean4UserInfo = Utils.getUserInfo(getActivity());
                if (bean4UserInfo == null) {
                    bean4UserInfo = new Bean4UserInfo();
                }
                if (mPersonInfor.buyer.userName != null) {
                    bean4UserInfo.userName = mPersonInfor.buyer.userName;
                } else {
                    bean4UserInfo.userName = mPersonInfor.buyer.mobile;
                }
                Utils.setUserInfo(getActivity(), bean4UserInfo);

                // Display name order: a non-empty buyer.userName wins. Otherwise the stored Weixin
                // profile's userName is used, then that profile's mobile, and buyer.mobile if
                // there is no profile. For example, an empty userName with a profile holding only
                // a mobile shows that mobile. An empty but non-null userName is written to the
                // cache above yet skipped here.
                if (TextUtils.isEmpty(res4GetPersonInfor.buyer.userName)) {
                    Bean4PersonInfo weixinBean = Utils.getWeixinProfile(getActivity());
                    if (weixinBean != null) {

                        if (weixinBean.userName == null) {
                            if (weixinBean.mobile != null) {
                                mTvname.setText("" + weixinBean.mobile);
                            } else {
                                mTvname.setText(mPersonInfor.buyer.mobile);
                            }
                        } else {
                            mTvname.setText("" + weixinBean.userName);
                        }
                    } else {
                        mTvname.setText(mPersonInfor.buyer.mobile);
                    }
                } else {
                    mTvname.setText("" + res4GetPersonInfor.buyer.userName);
                }
                // Avatar order: buyer.favImg prefixed with UrlConfig.emptyValue, then the Weixin
                // profile's favImg, and otherwise the default drawable on a nocolor background.
                // Both remote loads are cropped by GlideCircleTransform.
                if (!TextUtils.isEmpty(res4GetPersonInfor.buyer.favImg)) {
                    //网络图片加载
                    glideRequest.load(UrlConfig.emptyValue + res4GetPersonInfor.buyer.favImg).transform(new BitmapTransformation[]{new GlideCircleTransform(getActivity())}).into(mImgavatar);
                } else {
                    //本地缓存信息判断
                    Bean4PersonInfo weixinBean = Utils.getWeixinProfile(getActivity());
                    if (weixinBean != null) {

                        if (TextUtils.isEmpty(weixinBean.favImg)) {
                            mImgavatar.setImageResource(R.drawable.avatar_default);
                            mImgavatar.setBackgroundResource(R.color.nocolor);
                        } else {
                            // The profile URL is loaded exactly as stored, without the prefix
                            // added to buyer.favImg.
                            glideRequest.load(weixinBean.favImg).transform(new BitmapTransformation[]{new GlideCircleTransform(getActivity())}).into(mImgavatar);
                        }
                    } else {
                        mImgavatar.setImageResource(R.drawable.avatar_default);
                        mImgavatar.setBackgroundResource(R.color.nocolor);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception exception) {
                LogF.d(TAG, "@@@@@@@@@@@ -personInfor--fail ");
            }
        });
    }

    /**
     * Runs after onCreateView, so rootView and the header fields from initView already exist. It
     * binds the order badges, the coupon count and the menu rows, and registers with EventBus;
     * onDestroyView undoes that registration.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering here delivers any sticky ActiveHolder to redpoint immediately.
        EventBus.getDefault().register(this);

        View root = rootView;

        orderManager = ManagerFactory.getInstance().getManager(BonusManager.class);

        //全部订单
        tv_allorder = (TextView) root.findViewById(R.id.aboutme_tv_allorder);

        //待付款
        tv_waitpay = (BGABadgeImageView) root.findViewById(R.id.aboutme_tv_waitpay);
        //待发货
        tv_waitsend = (BGABadgeImageView) root.findViewById(R.id.aboutme_tv_waitsend);
        //待收货
        tv_waitget = (BGABadgeImageView) root.findViewById(R.id.aboutme_tv_waitget);
        //已完成
        tv_completed = (BGABadgeImageView) root.findViewById(R.id.aboutme_tv_completed);
        //售后
        tv_aftersales = (BGABadgeImageView) root.findViewById(R.id.aboutme_tv_aftersales);
        // Bound here and first read in onResume, which the lifecycle runs after this method.
        tv_coupons = (TextView) rootView.findViewById(R.id.tv_coupons_num);
        //待付款
        RelativeLayout rl_waitpay = (RelativeLayout) root.findViewById(R.id.rl_aboutme_tv_waitpay);
        //待发货
        RelativeLayout rl_waitsend = (RelativeLayout) root.findViewById(R.id.rl_aboutme_tv_waitsend);
        //待收货
        RelativeLayout rl_waitget = (RelativeLayout) root.findViewById(R.id.rl_aboutme_tv_waitget);
        //已完成
        RelativeLayout rl_completed = (RelativeLayout) root.findViewById(R.id.rl_aboutme_tv_completed);
        //售后
        RelativeLayout rl_aftersales = (RelativeLayout) root.findViewById(R.id.rl_aboutme_tv_aftersales);

        //关于聚分享
        rl_valvovel = (RelativeLayout) root.findViewById(R.id.aboutme_relativelayout_valvovel);
        //我的积分
        rl_mypoints = (LinearLayout) root.findViewById(R.id.aboutme_relativelayout_points);
        //收货地址
        rl_address = (LinearLayout) root.findViewById(R.id.aboutme_relativelayout_address);
        //分享服务赚
        rl_recommend = (LinearLayout) root.findViewById(R.id.aboutme_relativelayout_recommend);
        //联系聚分享
        rl_contact = (LinearLayout) root.findViewById(R.id.aboutme_relativelayout_contact);
        //积分充值
        rl_pointscard = (LinearLayout) root.findViewById(R.id.aboutme_relativelayout_pointscard);
        //我的优惠劵
        rl_myCoupons = (LinearLayout) root.findViewById(R.id.aboutme_relativelayout_coupons);

        //点击全部订单监听
        tv_allorder.setOnClickListener(this);
        //待付款
        rl_waitpay.setOnClickListener(this);
        //待发货
        rl_waitsend.setOnClickListener(this);
        //待收货
        rl_waitget.setOnClickListener(this);
        //已完成
        rl_completed.setOnClickListener(this);
        //关于聚分享
        rl_valvovel.setOnClickListener(this);
        //售后服务
        rl_aftersales.setOnClickListener(this);
        //我的积分
        rl_mypoints.setOnClickListener(this);
        //收货地址
        rl_address.setOnClickListener(this);
        //分享服务赚
        rl_recommend.setOnClickListener(this);
        //联系聚分享
        rl_contact.setOnClickListener(this);
        // The points card and coupons rows use the same onClick dispatch as the rows above.
        rl_pointscard.setOnClickListener(this);
        rl_myCoupons.setOnClickListener(this);
        //个人信息
        mTvname.setOnClickListener(this);
        //设置
        tv_setting.setOnClickListener(this);

        //聚分享头像
        mImgavatar.setOnClickListener(this);
    }

    /**
     * Every tap goes through this switch on the view id. The login check comes first, so no screen
     * below opens for a logged-out user.
     */
    @Override
    public void onClick(View v) {
        /**
         * 用户信息
         */
        bean4UserInfo = Utils.getUserInfo(getActivity());
        // With no stored user info the login screen opens and the tapped action is dropped.
        if (bean4UserInfo == null) {
            Activity4Login.getInstance(getActivity());
            return;
        }
        switch (v.getId()) {
            // The avatar and the name both open personal data with mPersonInfor, which stays an
            // empty Res4GetPersonInfor until a person-info load succeeds.
            case R.id.aboutme_circleimageview_avatar:
                //点击头像 个人信息
                Activity4PersonalData.getInstance(getActivity(), mPersonInfor);

                break;
            case R.id.aboutme_textview_welcome:
                //个人信息
                Activity4PersonalData.getInstance(getActivity(), mPersonInfor);
                break;
            // The order center opens on tab index 0 to 4 for all, to pay, to send, to receive and
            // completed. Each of these rows logs a MyMobclickAgent event id before navigating.
            case R.id.aboutme_tv_allorder:
                //全部订单
                MyMobclickAgent.onEventU(getActivity(), "09002001");
                Activity4AllOrderCenterNew.getInstance(getActivity(), 0);
                break;
            case R.id.rl_aboutme_tv_waitpay:
                //待付款
                MyMobclickAgent.onEventU(getActivity(), "09002002");
                Activity4AllOrderCenterNew.getInstance(getActivity(), 1);
                break;
            case R.id.rl_aboutme_tv_waitsend:
                //待发货
                MyMobclickAgent.onEventU(getActivity(), "09002003");
                Activity4AllOrderCenterNew.getInstance(getActivity(), 2);
                break;
            case R.id.rl_aboutme_tv_waitget:
                //待收货
                MyMobclickAgent.onEventU(getActivity(), "09002004");
                Activity4AllOrderCenterNew.getInstance(getActivity(), 3);
                break;
            case R.id.rl_aboutme_tv_completed:
                //已完成
                MyMobclickAgent.onEventU(getActivity(), "09002005");
                Activity4AllOrderCenterNew.getInstance(getActivity(), 4);
                break;
            case R.id.rl_aboutme_tv_aftersales:
                //售后
                MyMobclickAgent.onEventU(getActivity(), "09002006");
                ActivityAfterSales.getInstance(getActivity());
                break;
            case R.id.aboutme_relativelayout_valvovel:
                //关于聚分享
                startActivity(new Intent(getActivity(), Activity4About.class));
                break;
            case R.id.aboutme_relativelayout_points:
                //我的积分
                MyMobclickAgent.onEventU(getActivity(), "09003001");
                // null is passed until a points load has succeeded; after that, the last loaded
                // amount goes as a string, e.g. 2500 as "2500".
                if (!getnetflag) {
                    Activity4MyPoints.getInstance(getActivity(), null);
                } else {
                    Activity4MyPoints.getInstance(getActivity(), mPoints.amount + "");
                }
                break;
            case R.id.aboutme_relativelayout_address:
                //收货地址
                MyMobclickAgent.onEventU(getActivity(), "09006001");
                Activity4ShippingAddress.getInstance(getActivity());
                break;
            // Opens a bottom DialogPlus with a two-column grid from SimpleAdapter. The chosen item
            // shares a fixed title, text, the download URL and the launcher icon through
            // Utils.share2Wx.
            case R.id.aboutme_relativelayout_recommend: {

                SimpleAdapter adapter = new SimpleAdapter(getActivity());
                GridHolder holder = new GridHolder(2);
                DialogPlus dialogPlus = DialogPlus.newDialog(getActivity())
                        .setContentHolder(holder)
                        .setAdapter(adapter)
                        .setGravity(Gravity.BOTTOM)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                                //分享
                                Bean4Webview shareinfo_bean = new Bean4Webview();
                                shareinfo_bean.title = "聚分享积分钱包客户端";
                                shareinfo_bean.content = "中国电信战略合作伙伴--“移动互联网通用积分服务平台”，支持多渠道积分整合，并提供线上线下多场景积分消费服务。积分可以当钱花，快来查查您的积分吧!";
                                shareinfo_bean.url = UrlConfig.downloadUrl;
                                // The launcher bitmap is decoded on each item tap, before the
                                // dialog is dismissed and the share starts.
                                Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                                // Position 0 shares with the flag true (a friend). Every other
                                // position shares with the flag false (moments).
                                if (position == 0) {
                                    //好友
                                    dialog.dismiss();
                                    Utils.share2Wx(getActivity(), shareinfo_bean, true, bm);
                                } else {
                                    //朋友圈
                                    dialog.dismiss();
                                    Utils.share2Wx(getActivity(), shareinfo_bean, false, bm);
                                }

                            }
                        })
                        .create();
                dialogPlus.show();
                break;
            }
            case R.id.aboutme_relativelayout_contact:
                startActivity(new Intent(getActivity(), Activity4Contact.class));
                break;
            case R.id.aboutme_relativelayout_pointscard:
                //积分充值  积分卡
                MyMobclickAgent.onEventU(getActivity(), "09004001");
                Activity4PointsRecharge.getInstance(getActivity());
                break;
            case R.id.tv_setting:
                //设置
                Activity4Setting.getInstance(getActivity());
                break;
            case R.id.aboutme_relativelayout_coupons:
                //我的优惠劵
                Activity4MyCouponsNew.getInstance(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * 获取订单类型数量
     */
    public void getOrderTypeCount() {
        // This request is guarded only by the detach check; unlike the points and person-info
        // loads it does not check login first.
        if (Utils.isFragmentDetch(Fragment4AbouMe.this)) {
            return;
        }

        // Query map with user type 1 and source "2", built by GetParamsBuilder.
        Map<String, String> params = new GetParamsBuilder()
                .setUserType(1)
                .setFromSource("2")
                .build();

        orderManager.queryOrderCount(params, new BaseActiDatasListener<Res4OrderCount>() {
            @Override
            public void onSucces(Res4OrderCount res4OrderCount) {
                if (Utils.isFragmentDetch(Fragment4AbouMe.this)) {
                    return;
                }
                // Code 501 returns without touching the badges, so they keep their earlier state;
                // any other non-200 code hides all three.
                if (res4OrderCount.code != 200) {
                    if (res4OrderCount.code == 501) {
                        return;
                    }
                    tv_waitpay.hiddenBadge();
                    tv_waitsend.hiddenBadge();
                    tv_waitget.hiddenBadge();
                    return;
                }
                // A 200 response with no list leaves the badges as they were.
                if (res4OrderCount.orderCountList == null) {
                    return;
                }
                // addAll appends to the field list, which nothing shown here clears. The loop
                // walks every stored entry in order, so for each state the last matching entry
                // decides the badge.
                orderCountTypeList.addAll(res4OrderCount.orderCountList);
                for (Bean4Order bean : orderCountTypeList) {
                    //状态：10-待付款
                    if (bean.orderState == 10) {
                        // State 10 drives the to-pay badge. Counts above 99 show "99+", 1 to 99
                        // show the number, and 0 or less hide it; for example, 150 shows "99+" and
                        // 7 shows "7".
                        mNeedPayCount = bean.count;
                        if (mNeedPayCount > 0) {
                            if (mNeedPayCount > 99) {
                                tv_waitpay.showTextBadge("99+");
                            } else {
                                tv_waitpay.showTextBadge("" + mNeedPayCount);
                            }
                        } else {
                            tv_waitpay.hiddenBadge();
                        }
                        //状态：30-待发货
                    } else if (bean.orderState == 30) {
                        // State 30 drives the to-send badge with the same 99 cap.
                        mSendGoodsCount = bean.count;
                        if (mSendGoodsCount > 0) {
                            if (mSendGoodsCount > 99) {
                                tv_waitsend.showTextBadge("99+");
                            } else {
                                tv_waitsend.showTextBadge("" + mSendGoodsCount);
                            }
                        } else {
                            tv_waitsend.hiddenBadge();
                        }
                        //状态：40-待收货
                    } else if (bean.orderState == 40) {
                        // State 40 drives the to-receive badge with the same 99 cap; any other
                        // state is ignored.
                        mNeedGetGoodsCount = bean.count;
                        if (mNeedGetGoodsCount > 0) {
                            if (mNeedGetGoodsCount > 99) {
                                tv_waitget.showTextBadge("99+");
                            } else {
                                tv_waitget.showTextBadge("" + mNeedGetGoodsCount);
                            }
                        } else {
                            tv_waitget.hiddenBadge();
                        }
                    }
                }

            }

            @Override
            public void onError(Call call, Exception exception) {
                // A failed request hides all three count badges rather than keeping possibly stale
                // numbers.
                tv_waitpay.hiddenBadge();
                tv_waitsend.hiddenBadge();
                tv_waitget.hiddenBadge();
            }
        });
    }

    /**
     * Points listener created in onViewCreated and kept so a later onViewCreated or onDestroy can
     * unregister it.
     */
    private ManagerFactory.DataListener mDatalistener;

    /**
     * Order listener created on each onResume; the field lets the next resume or onDestroy
     * unregister the previous one.
     */
    private ManagerFactory.DataListener mOrderListener;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onActivityCreated, so each new view registers exactly once.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the points listener registered in onViewCreated and the order listener.
        ManagerFactory.getInstance().unregisterListener(mDatalistener);
        // The order listener exists only after a first onResume, hence the null check.
        if (mOrderListener != null) {
            ManagerFactory.getInstance().unregisterListener(mOrderListener);
        }
    }


}
