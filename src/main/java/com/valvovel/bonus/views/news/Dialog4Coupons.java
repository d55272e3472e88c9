/*
 * Shows a product's coupons in a dialog. onCreateView gets the CouponManager, builds the list
 * adapter, then asks for one page of up to 100 coupons for productId. The reply is filtered and
 * split into two groups, list4NoLQ and then list4HaveLQ, which are copied into mData, the list the
 * adapter renders. A claim button calls getCoupons, and its reply marks the matching mData row
 * through its tag and redraws the list; a use button opens the product results screen for that
 * coupon's usable range. Network errors from both requests are reported through showToast.
 */
package com.valvovel.bonus.views.news;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.bean.Bean4CouponsList;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.params.Params4CouponsList;
import com.valvovel.bonus.bean.params.Params4GrabCoupon;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.CouponManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4CouponsList;
import com.valvovel.bonus.response.Res4GetCoupons;
import com.valvovel.bonus.ui.Activity4Login;
import com.valvovel.bonus.ui.Activity4ProductResult;
import com.valvovel.bonus.utils.SPUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.CustomToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Dialog4Coupons extends BaseDialog<Dialog4Coupons> {
    /**
     * Rows the adapter renders. It is rebuilt from list4NoLQ and list4HaveLQ on each successful
     * list reply, and getCoupons changes a row's tag in place.
     */
    List<Bean4CouponsList> mData = new ArrayList<Bean4CouponsList>();
    /**
     * Groups filled by initCouponsData. The first element of each group gets flag4status 1 or 2,
     * so that row shows a section title.
     */
    List<Bean4CouponsList> list4NoLQ = new ArrayList<Bean4CouponsList>();
    List<Bean4CouponsList> list4HaveLQ = new ArrayList<Bean4CouponsList>();
    XRecyclerView recyclerView;
    ImageView addcartClose;
    Activity mContext;
    CustomToast mToast;
    QuickAdapter<Bean4CouponsList> adapter;

    /**
     * Only page 1 is ever requested. The reply's page count is compared with this value to decide
     * whether to hide the footer.
     */
    int currentPage = 1;
    String productId = "";
    View mHeaderView;

    CouponManager mana4MyCoupons;

    public Dialog4Coupons(Activity context, String productId) {
        super(context);
        mContext = context;
        this.productId = productId;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_coupons, null);
        recyclerView = (XRecyclerView) view.findViewById(R.id.recycler);
        addcartClose = (ImageView) view.findViewById(R.id.addcart_close);
        addcartClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // This has to be set before initCouponsData, which sends its request through it right
        // away.
        mana4MyCoupons = ManagerFactory.getInstance().getManager(CouponManager.class);
        initView();
        initCouponsData();
        return view;
    }

    @Override
    public void setUiBeforShow() {

    }

    private void initView() {
        Utils.initXrecycleView(mContext, recyclerView);
        mHeaderView = View.inflate(mContext, R.layout.coupons_product_header, null);
        // The whole list comes in one request, so pull-to-refresh and load-more are turned off and
        // the footer is hidden.
        recyclerView.setLoadingMoreEnabled(false, true);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setFootViewInvisible();
        adapter = new QuickAdapter<Bean4CouponsList>(mContext, R.layout.item_coupons, mData) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Bean4CouponsList item) {
                TextView tv_coupons_des = helper.getView(R.id.tv_top_coupons);
                TextView tv_use = helper.getView(R.id.tv_use);
                TextView tv_money = helper.getView(R.id.tv_money);
                ImageView iv_my_coupons_status = helper.getImageView(R.id.iv_my_coupons_status);
                TextView tv_lingqu = helper.getView(R.id.tv_lingqu);
                helper.setText(R.id.tv_lingqu, "立即领取");

                // Both amounts go through getDividerResult with 100 as the divisor. A result
                // ending in ".00" loses that suffix, so "12.00" is shown as "12" while "12.50"
                // stays as it is.
                String money = Utils.getDividerResult(item.money + "", "100");
                String manjian = Utils.getDividerResult(item.fullMoney + "", "100");

                if (money.endsWith(".00")) {
                    money = money.substring(0, money.length() - 3);
                }
                if (manjian.endsWith(".00")) {
                    manjian = manjian.substring(0, manjian.length() - 3);
                }
                Utils.genTv4Coupons(tv_money, "￥" + money);
                helper.setText(R.id.tv_manjian, "满" + manjian + "可用");
                helper.setText(R.id.tv_coupons_des, item.name);//name字段
                //时间
                String coupStartTime = item.coupStartTime;
                String coupEndTime = item.coupEndTime;
                // Only the text before the first space of each time is shown; a time with no space
                // is kept whole.
                String[] split = coupStartTime.split(" ");
                String[] split1 = coupEndTime.split(" ");
                helper.setText(R.id.tv_time, split[0] + " 至 " + split1[0]);//时间

                // 所有领取优惠券的 status && flag ，按钮状态的显示
                // 全部领取状态

                if (item.tag == 0) {
                    // This branch runs while tag is still 0, and only getCoupons changes tag,
                    // after a claim reply. For status 2, state4User 0, 1 and 2 show the claim
                    // button, the use button and the use_gray image; any other state4User changes
                    // no visibility here.
                    if (item.status == 2) {
                        if (item.state4User == 0) {
                            iv_my_coupons_status.setVisibility(View.GONE);
                            tv_lingqu.setVisibility(View.VISIBLE);
                            tv_use.setVisibility(View.GONE);
                        } else if (item.state4User == 1) {
                            iv_my_coupons_status.setVisibility(View.GONE);
                            tv_lingqu.setVisibility(View.GONE);
                            tv_use.setVisibility(View.VISIBLE);
                        } else if (item.state4User == 2) {
                            iv_my_coupons_status.setVisibility(View.VISIBLE);
                            tv_lingqu.setVisibility(View.GONE);
                            tv_use.setVisibility(View.GONE);
                            iv_my_coupons_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.use_gray));
                        }
                    } else if (item.status == 5) {
                        iv_my_coupons_status.setVisibility(View.VISIBLE);
                        tv_lingqu.setVisibility(View.GONE);
                        tv_use.setVisibility(View.GONE);
                        iv_my_coupons_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.lingguang_gray));
                    } else if (item.status == 4) {
                        if (item.state4User == 1) {
                            iv_my_coupons_status.setVisibility(View.GONE);
                            tv_lingqu.setVisibility(View.GONE);
                            tv_use.setVisibility(View.VISIBLE);
                        } else if (item.state4User == 2) {
                            iv_my_coupons_status.setVisibility(View.VISIBLE);
                            tv_lingqu.setVisibility(View.GONE);
                            tv_use.setVisibility(View.GONE);
                            iv_my_coupons_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.use_gray));
                        } else {
                            iv_my_coupons_status.setVisibility(View.GONE);
                            tv_lingqu.setVisibility(View.GONE);
                            tv_use.setVisibility(View.GONE);
                        }
                    }

                    // 领取一个按钮刹那状态
                } else {
                    // A non-zero tag always shows an image in place of both buttons. Tag 1, set by
                    // a successful claim, shows lingqu_gray; any other value, such as the 2 set
                    // for reply codes 4012 and 4002, shows lingguang_gray.
                    iv_my_coupons_status.setVisibility(View.VISIBLE);
                    tv_lingqu.setVisibility(View.GONE);
                    tv_use.setVisibility(View.GONE);
                    if (item.tag == 1) {
                        iv_my_coupons_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.lingqu_gray));
                    } else {
                        iv_my_coupons_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.lingguang_gray));
                    }
                }


                // flag4status is set only on the first row of each group, so each title shows
                // once. Visibility is set on every bind because rows are reused for other items.
                if (item.flag4status == 0) {
                    tv_coupons_des.setVisibility(View.GONE);
                } else {
                    tv_coupons_des.setVisibility(View.VISIBLE);
                    if (item.flag4status == 1) {
                        tv_coupons_des.setText("可领用优惠券");
                    } else if (item.flag4status == 2) {
                        tv_coupons_des.setText("已领取优惠券");
                    }
                }

                // 用 跳转到商品列表
                final String finalManjian = manjian;
                final String finalMoney = money;
                tv_use.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String title = "限时抢购，以下商品可使用满" + finalManjian + "减" + finalMoney + "的优惠券";
                        // Opens the product results with item.usableRangeVal and a title built
                        // from the threshold amount and the discount amount.
                        Activity4ProductResult.getInstance(mContext, 2, "全部商品", false, item.usableRangeVal, title);
                    }
                });
                // 领 ，领完成功失败状态
                tv_lingqu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no stored user info, the dialog closes and the login screen opens;
                        // no claim is sent.
                        Bean4UserInfo userInfo = Utils.getUserInfo(mContext);
                        if (userInfo == null) {
                            Dialog4Coupons.this.dismiss();
                            Activity4Login.getInstance(mContext);
                            return;
                        }
                        getCoupons(item.coupActiId);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void initCouponsData() {
        Params4CouponsList params = new Params4CouponsList();
        params.currentPage = 1;
        params.numPerPage = 100;
        params.proId = productId;
        // The channel id is read from preferences and is 2 when unset. The cast needs any stored
        // value to be an Integer.
        Object channelId = SPUtils.get(mContext, "ChannelId", 2);
        params.channelId = (Integer) channelId;

        mana4MyCoupons.fetchCouponsList(params, new BaseActiDatasListener<Res4CouponsList>() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络超时，请重试");
            }

            @Override
            public void onSucces(Res4CouponsList res4CouponsList) {
                // A reply with any other code is ignored and the list stays as it was.
                if (res4CouponsList.code == 200) {
                    recyclerView.refreshComplete();
                    List<Bean4CouponsList> list = res4CouponsList.data.list;

                    List<Bean4CouponsList> listAll = new ArrayList<>();
                    // Coupons whose status is not 2, 4 or 5 are dropped here.
                    for (Bean4CouponsList couponsList : list) {
                        if (couponsList.status == 2 || couponsList.status == 5 || couponsList.status == 4) {
                            listAll.add(couponsList);
                        }
                    }

                    for (int i = 0; i <= listAll.size() - 1; i++) {
                        // Status 5 goes to list4NoLQ whatever its state4User. Status 4 goes to
                        // list4HaveLQ only for state4User 0 to 2. Status 2 goes to list4NoLQ when
                        // state4User is 0 and isShow is 1, and to list4HaveLQ when state4User is 1
                        // or 2. For example, a status 2 coupon with state4User 0 and isShow 0 ends
                        // up in neither group.
                        Bean4CouponsList item = listAll.get(i);
                        // 分成可领取和已领取两组
                        if (item.status == 5) {
                            list4NoLQ.add(item);
                        } else if (item.status == 4) {
                            if (item.state4User == 0 || item.state4User == 1 || item.state4User == 2) {
                                list4HaveLQ.add(item);
                            }
                        } else {
                            if (item.state4User == 0) {
                                if (item.isShow == 1) {
                                    list4NoLQ.add(item);
                                }
                            }
                            if (item.state4User == 1 || item.state4User == 2) {
                                list4HaveLQ.add(item);
                            }
                        }
                    }

                    // mData is rebuilt with list4NoLQ first and list4HaveLQ after it, so the two
                    // titled sections appear in that order.
                    mData.clear();
                    if (list4NoLQ.size() > 0) {
                        Bean4CouponsList couponsList4NoLQ = list4NoLQ.get(0);
                        couponsList4NoLQ.flag4status = 1;
                        mData.addAll(list4NoLQ);
                    }
                    if (list4HaveLQ.size() > 0) {
                        Bean4CouponsList couponsList4HaveLQ = list4HaveLQ.get(0);
                        couponsList4HaveLQ.flag4status = 2;
                        mData.addAll(list4HaveLQ);
                    }
                    // Because currentPage stays 1, a reply with a single page turns load-more off
                    // and hides the footer.
                    if (currentPage == res4CouponsList.data.pageObj.pages) {
                        recyclerView.setLoadingMoreEnabled(false);
                        recyclerView.setFootViewInvisible();
                    }

                    adapter.notifyDataSetChanged();
                    // When list4NoLQ is empty, mHeaderView is added above the list.
                    if (list4NoLQ.size() == 0) {
                        recyclerView.addHeaderView(mHeaderView);   //使用优惠券的  特殊头
                    }
                }
            }
        });
    }

    public void getCoupons(final String couponsId) {
        Params4GrabCoupon params = new Params4GrabCoupon();
        Object channelId = SPUtils.get(mContext, "ChannelId", 2);
        params.channelId = (Integer) channelId;
        params.coupActiId = couponsId;

        // The click handler already checks login; here a null user just leaves userName and mobile
        // unset. An empty userName is replaced on the stored user object itself before it is sent.
        Bean4UserInfo userInfo = Utils.getUserInfo(mContext);
        if (userInfo != null) {
            if (TextUtils.isEmpty(userInfo.userName)) {
                userInfo.userName = "示例商城用户";
            }
            params.userName = userInfo.userName;
            params.mobile = userInfo.LoginName;
        }

        mana4MyCoupons.grabCoupon(params, new BaseActiDatasListener<Res4GetCoupons>() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络超时，请重试");
            }

            @Override
            public void onSucces(Res4GetCoupons res4GetCoupons) {
                // Only the first mData row whose coupActiId matches couponsId is marked, then the
                // list is redrawn. convert turns tag 1 into the lingqu_gray image and tag 2 into
                // lingguang_gray.
                if (res4GetCoupons.code == 200) {
                    showToast("领取成功,感谢参与,祝您购物愉快～");
                    for (Bean4CouponsList item : mData) {
                        if (item.coupActiId.equals(couponsId)) {
                            item.tag = 1;
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                } else if (res4GetCoupons.code == 4012 || res4GetCoupons.code == 4002) {
                    showToast(res4GetCoupons.desc);
                    for (Bean4CouponsList item : mData) {
                        if (item.coupActiId.equals(couponsId)) {
                            item.tag = 2;
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                } else if (res4GetCoupons.code == 501) {
                } else {
                    // Code 501 shows nothing. Every other code shows the reply's desc and leaves
                    // all rows unchanged.
                    showToast(res4GetCoupons.desc);
                }
            }
        });
    }

    public void showToast(String msg) {
        // The previous toast is cancelled so only the newest message is visible. The new toast is
        // kept for the next call.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = new CustomToast(mContext);
        mToast.makeText4Coupons(msg);
    }

    private void dismissToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }


    public interface UpdateCancelClickListener {
        public void click(boolean isSave);
    }

}
