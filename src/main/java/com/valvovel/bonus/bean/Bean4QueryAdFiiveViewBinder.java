/*
 * Renders a home-page module as a grid of up to ten icon-and-label cells, and sends a cell tap to
 * a screen, an event or a request chosen by the entry's type. onBindViewHolder sets the card's top
 * margin and background and fills the cells from item.funcModuleList. It also stamps each cell
 * with its index and with that list. onClick reads both stamps back, so a tap always uses the list
 * of the card it came from. Entries of type 5 and 17 go on to move2Channel and getCCB, which ask
 * CouponManager for data and choose the screen or dialog from the asynchronous reply.
 */
package com.valvovel.bonus.bean;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.valvovel.bonus.ui.Activity4MiaoShaCenterNew;
import com.valvovel.bonus.ui.Activity4MorePoints;
import com.valvovel.bonus.ui.Activity4PointsManager;
import com.valvovel.bonus.ui.Activity4PointsRecharge;
import com.valvovel.bonus.ui.Activity4ProductResult;
import com.valvovel.bonus.ui.Activity4RechargeMobiel;
import com.valvovel.bonus.ui.Activity4RechargeSubWay;
import com.valvovel.bonus.ui.Activity4TransportationChannel;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.RepeatClickUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.news.Dialog4JH;
import com.sobot.glide.request.animation.GlideAnimation;
import com.sobot.glide.request.target.SimpleTarget;
import com.sobot.glide.Glide;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class Bean4QueryAdFiiveViewBinder extends ItemViewBinder<Bean4NewFuncModule, Bean4QueryAdFiiveViewBinder.ViewHolder> implements View.OnClickListener {
    /**
     * Shared by every row this binder binds, and each bind replaces it. onClick reads the list
     * stored on the clicked cell instead.
     */
    private Activity mContext;    List<Bean4NewFuncModuleList> slotConfiglist;
    /**
     * The Activity supplies resources, scopes Glide loads and starts every screen and dialog this
     * binder opens.
     */
    public Bean4QueryAdFiiveViewBinder(Activity context) {
        mContext = context;
    }

    /**
     * Each row inflates item_five, which must contain the ten ll, iv and tv cells and the
     * gl_icon_bg, ll_one and ll_two containers that ViewHolder looks up.
     */
    @NonNull    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_five, parent, false);
        return new ViewHolder(root);
    }

    /**
     * Rows are recycled, so this runs again for rows that showed another item. Margin, background,
     * row visibility, texts, images and tags are all set again from the item rather than left from
     * the previous one.
     */
    @Override    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull Bean4NewFuncModule item) {

        // marginTop is an integer string that names a dimen resource: "24" looks up R.dimen.y24
        // and uses it as the top margin, while empty or "0" gives no top margin. The side margins
        // are x20 in both cases, and the number must match an existing y<n> dimen.
        if (!TextUtils.isEmpty(item.marginTop) && !item.marginTop.equals("0")) {
            int mgTop = Integer.parseInt(item.marginTop);
            int resourceY = mContext.getResources().getIdentifier("y" + mgTop, "dimen", mContext.getPackageName());
            Utils.setMargins(holder.gl, (int) Utils.mActivity.getResources().getDimension(R.dimen.x20), (int) mContext.getResources().getDimension(resourceY), (int) Utils.mActivity.getResources().getDimension(R.dimen.x20), 0);
        } else {
            Utils.setMargins(holder.gl, (int) Utils.mActivity.getResources().getDimension(R.dimen.x20), 0, (int) Utils.mActivity.getResources().getDimension(R.dimen.x20), 0);
        }
        // The loops below read this shared field; onClick does not.
        slotConfiglist = item.funcModuleList;
        final String bgImgKey = item.bgImgKey;
        // The image key is stamped on the container so the asynchronous Glide callback can tell
        // whether this row was rebound to another item before the bitmap arrived.
        holder.gl.setTag(R.id.gl_icon_bg, bgImgKey);
        // White is set first so a recycled row never keeps the previous item's background while
        // the image loads. bgColor is used only when there is no image key.
        Drawable drawable = Utils.getShapeDrawable(Color.parseColor("#ffffff"));            holder.gl.setBackground(drawable);            if (!TextUtils.isEmpty(item.bgImgKey)) {
            SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation animation) {
                    // Runs when the image load finishes, after the white default has already been
                    // shown. A load for an item this view no longer shows is dropped.
                    if (TextUtils.equals(bgImgKey, (String) holder.gl.getTag(R.id.gl_icon_bg))) {
                        holder.gl.setBackground(new BitmapDrawable(bitmap));
                    }
                }
            };            Glide.with(mContext).load(item.bgImgKey).asBitmap().into(target);
        } else {
            if (!TextUtils.isEmpty(item.bgColor)) {
                // Only a seven-character value such as "#ff8800" is applied; any other length,
                // including "#AARRGGBB", leaves the white default.
                if (item.bgColor.length() == 7) {
                    drawable = Utils.getShapeDrawable(Color.parseColor(item.bgColor));                        holder.gl.setBackground(drawable);                    }
            }
        }
        // The second row ll_two is shown only for more than five entries; with exactly five it is
        // gone.
        if (slotConfiglist.size() > 5) {
            holder.ll_two.setVisibility(View.VISIBLE);
        } else {
            holder.ll_two.setVisibility(View.GONE);
        }
        // Images and texts are wiped before filling because rows are recycled; otherwise a card
        // with fewer entries would show the previous card's leftover cells.
        for (ImageView iv : new ImageView[]{holder.iv1, holder.iv2, holder.iv3, holder.iv4, holder.iv5, holder.iv6, holder.iv7, holder.iv8, holder.iv9, holder.iv10}) {
            iv.setImageDrawable(null);
        }
        for (TextView tv : new TextView[]{holder.tv1, holder.tv2, holder.tv3, holder.tv4, holder.tv5, holder.tv6, holder.tv7, holder.tv8, holder.tv9, holder.tv10}) {
            tv.setText("");
        }
        if (slotConfiglist.size() > 0) {
            // Only indexes 0 to 9 have cells, so later entries are ignored. Cells without an entry
            // were cleared above.
            for (int i = 0; i < slotConfiglist.size(); i++) {
                Bean4NewFuncModuleList bean = slotConfiglist.get(i);
                // Entry i goes to cell i+1, and its label is moduleName, or tempName when
                // moduleName is empty.
                if (i == 0) {
                    Utils.loadImage(mContext, holder.iv1, bean.icon);
                    if (TextUtils.isEmpty(bean.moduleName)) {
                        holder.tv1.setText(bean.tempName);
                    } else {
                        holder.tv1.setText(bean.moduleName);
                    }
                } else if (i == 1) {
                    Utils.loadImage(mContext, holder.iv2, bean.icon);
                    if (TextUtils.isEmpty(bean.moduleName)) {
                        holder.tv2.setText(bean.tempName);
                    } else {
                        holder.tv2.setText(bean.moduleName);
                    }
                } else if (i == 2) {
                    Utils.loadImage(mContext, holder.iv3, bean.icon);
                    if (TextUtils.isEmpty(bean.moduleName)) {
                        holder.tv3.setText(bean.tempName);
                    } else {
                        holder.tv3.setText(bean.moduleName);
                    }
                } else if (i == 3) {
                    Utils.loadImage(mContext, holder.iv4, bean.icon);
                    if (TextUtils.isEmpty(bean.moduleName)) {
                        holder.tv4.setText(bean.tempName);
                    } else {
                        holder.tv4.setText(bean.moduleName);
                    }
                } else if (i == 4) {
                    Utils.loadImage(mContext, holder.iv5, bean.icon);
                    if (TextUtils.isEmpty(bean.moduleName)) {
                        holder.tv5.setText(bean.tempName);
                    } else {
                        holder.tv5.setText(bean.moduleName);
                    }
                } else if (i == 5) {
                    Utils.loadImage(mContext, holder.iv6, bean.icon);
                    if (TextUtils.isEmpty(bean.moduleName)) {
                        holder.tv6.setText(bean.tempName);
                    } else {
                        holder.tv6.setText(bean.moduleName);
                    }
                } else if (i == 6) {
                    Utils.loadImage(mContext, holder.iv7, bean.icon);
                    if (TextUtils.isEmpty(bean.moduleName)) {
                        holder.tv7.setText(bean.tempName);
                    } else {
                        holder.tv7.setText(bean.moduleName);
                    }
                } else if (i == 7) {
                    Utils.loadImage(mContext, holder.iv8, bean.icon);
                    if (TextUtils.isEmpty(bean.moduleName)) {
                        holder.tv8.setText(bean.tempName);
                    } else {
                        holder.tv8.setText(bean.moduleName);
                    }
                } else if (i == 8) {
                    Utils.loadImage(mContext, holder.iv9, bean.icon);
                    if (TextUtils.isEmpty(bean.moduleName)) {
                        holder.tv9.setText(bean.tempName);
                    } else {
                        holder.tv9.setText(bean.moduleName);
                    }
                } else if (i == 9) {
                    Utils.loadImage(mContext, holder.iv10, bean.icon);
                    if (TextUtils.isEmpty(bean.moduleName)) {
                        holder.tv10.setText(bean.tempName);
                    } else {
                        holder.tv10.setText(bean.moduleName);
                    }
                }
            }
        }
        // All ten cells get the listener whatever the list size, so onClick ignores a clicked
        // tag that is not a valid index into the cell's list.
        holder.ll1.setOnClickListener(this);
        holder.ll2.setOnClickListener(this);
        holder.ll3.setOnClickListener(this);
        holder.ll4.setOnClickListener(this);
        holder.ll5.setOnClickListener(this);
        holder.ll6.setOnClickListener(this);
        holder.ll7.setOnClickListener(this);
        holder.ll8.setOnClickListener(this);
        holder.ll9.setOnClickListener(this);
        holder.ll10.setOnClickListener(this);
        // The tag is the entry index that onClick uses to pick the tapped entry out of the cell's
        // list.
        holder.ll1.setTag(0);
        holder.ll2.setTag(1);
        holder.ll3.setTag(2);
        holder.ll4.setTag(3);
        holder.ll5.setTag(4);
        holder.ll6.setTag(5);
        holder.ll7.setTag(6);
        holder.ll8.setTag(7);
        holder.ll9.setTag(8);
        holder.ll10.setTag(9);
        // Each cell keeps its own card's list; without this a tap would act on whichever card was
        // bound last.
        for (View cell : new View[]{holder.ll1, holder.ll2, holder.ll3, holder.ll4, holder.ll5, holder.ll6, holder.ll7, holder.ll8, holder.ll9, holder.ll10}) {
            cell.setTag(R.id.gl_icon_bg, item.funcModuleList);
        }
    }

    /**
     * Finds the entry from the tapped cell's two tags and acts on its type; a type not listed here
     * does nothing. Branches that need an account treat a null info as signed out and open
     * Activity4Login instead, each with its own code.
     */
    @Override
    public void onClick(View v) {
        Bean4UserInfo info = Utils.getUserInfo(mContext);
        //区分那个模块的点击事件
        int tag = (int) v.getTag();
        List<Bean4NewFuncModuleList> slotConfiglist = (List<Bean4NewFuncModuleList>) v.getTag(R.id.gl_icon_bg);
        // Example: on a card with three entries, tapping cell 5 gives tag 4, which is not below 3,
        // so nothing happens.
        if (tag >= slotConfiglist.size()) {
            return;
        }
        int type = slotConfiglist.get(tag).type;
        String subjectName = slotConfiglist.get(tag).subjectName;
        String subjectId = slotConfiglist.get(tag).subjectId;
        if (type == 2) {            //积分管理中心
            if (info == null) {
                Activity4Login.getInstance4Result(mContext, 1995);
            } else {
                Activity4PointsManager.getInstance(mContext);
            }
        } else if (type == 3) {            //更多业务
            MyMobclickAgent.onEventU(mContext, "05002001");
            Activity4MorePoints.getInstance(mContext);
        } else if (type == 4) {            //积分充值
            MyMobclickAgent.onEventU(mContext, "05002002");
            Activity4PointsRecharge.getInstance(mContext);
        } else if (type == 5) {            //出行服务
            if (info == null) {
                Activity4Login.getInstance(mContext, 102);
            } else {
                move2Channel();
            }
        } else if (type == 6) {
            // The analytics event is recorded before the login check, so it fires for signed-out
            // taps too.
            MyMobclickAgent.onEventU(mContext, "05002005");
            if (info == null) {
                Activity4Login.getInstance4Result(mContext, 95);
            } else {
                Activity4RechargeSubWay.getInstance(mContext);
            }
        } else if (type == 7) {            //话费充值
            MyMobclickAgent.onEventU(mContext, "05002006");
            // Types 7 and 8 open the same screen and differ only in the tab title string passed to
            // it.
            Activity4RechargeMobiel.getInstance(mContext, mContext.getString(R.string.tab_recharge_charges));
        } else if (type == 8) {            //流量充值
            MyMobclickAgent.onEventU(mContext, "05002007");
            Activity4RechargeMobiel.getInstance(mContext, mContext.getString(R.string.tab_recharge_flow));
        } else if (type == 1) {
            // Types 1, 10 and 11 open nothing themselves; they post NumberHolder 1, 3 or 4 on the
            // default EventBus for a subscriber to act on.
            EventBus.getDefault().post(new NumberHolder(1));
        } else if (type == 10) {
            if (info == null) {
                Activity4Login.getInstance4Result(mContext, 1997);
            } else {
                EventBus.getDefault().post(new NumberHolder(3));
            }
        } else if (type == 11) {
            EventBus.getDefault().post(new NumberHolder(4));
        } else if (type == 12) {
            if (info == null) {
                Activity4Login.getInstance4Result(mContext, 1995);
            } else {
                Activity4AllOrderCenterNew.getInstance(mContext, 0);
            }
        } else if (type == 9) { //商品列表(Activity4ProductResult)
            // subjectId must be a decimal integer string; an empty one makes the tap do nothing.
            if (!TextUtils.isEmpty(subjectId)) {
                Activity4ProductResult.getInstance(mContext, 0, subjectName, Integer.parseInt(subjectId), false);
            }
        } else if (type == 13) {
            // An empty pageUrl or the placeholder "#" means there is no link, so nothing opens.
            if (!TextUtils.isEmpty(slotConfiglist.get(tag).pageUrl) && !slotConfiglist.get(tag).pageUrl.equals("#")) {
                Utils.openAdvertWeb(slotConfiglist.get(tag).pageUrl, "");
            }
        } else if (type == 17) {
            // isFastDoubleClick filters repeated taps so only one login screen or getCCB request
            // starts; a filtered tap is only logged.
            if (!RepeatClickUtils.isFastDoubleClick()) {
                if (info == null) {
                    Activity4Login.getInstance(mContext);
                } else {
                    getCCB();
                }
            } else {
                Log.d("zzl", "0.8秒内重复点击");
            }
        } else if (type == 18) {
            Activity4MiaoShaCenterNew.getInstance(mContext);
        }
    }

    /**
     * Fetches the parameters for the type 17 entry. Code 200 shows Dialog4JH with the returned
     * value, and any other code toasts desc. A failed request shows a timeout toast.
     */
    public void getCCB() {
        // A CouponManager is fetched on each call, and the reply arrives through the listener, so
        // the dialog or toast appears after this method has returned.
        final CouponManager couponManager = ManagerFactory.getInstance().getManager(CouponManager.class);
        couponManager.getCCBParam(new BaseActiDatasListener<Res4CCBParam>() {
            @Override
            public void onSucces(Res4CCBParam res4CCBParam) {
                if (res4CCBParam.code == 200) {
                    Dialog4JH dialog4JH = new Dialog4JH(mContext, res4CCBParam.value);
                    dialog4JH.show();
                } else {
                    Utils.showToast(mContext, res4CCBParam.desc);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                Utils.showToast(mContext, "网络超时，请重试");
            }
        });
    }

    /**
     * Kept in a field so the nested order-count callback in move2Channel can make its second
     * request on the same manager.
     */
    private CouponManager mMana4MyCoupons;

    /**
     * Chooses between the transport channel and the coupon-binding screen in up to two requests.
     * It asks for coupons with trade code "G8000" first, and asks for the order count only when no
     * usable coupon comes back. Any error or non-success reply ends on Activity4BindingCoupons.
     */
    private void move2Channel() {
        mMana4MyCoupons = ManagerFactory.getInstance().getManager(CouponManager.class);
        mMana4MyCoupons.getCouponsByTradeCode("G8000", new BaseActiDatasListener<Res4MyCoupons>() {
            @Override
            public void onError(Call call, Exception e) {
                Activity4BindingCoupons.getInstance(mContext, true);
            }

            @Override
            public void onSucces(Res4MyCoupons res4MyCoupons) {
                // Code 0 with at least one entry in enableList is enough to open the channel. This
                // reply uses 0 for success, while the order-count reply below uses 200.
                if (res4MyCoupons != null && res4MyCoupons.code == 0 && res4MyCoupons.enableList.size() > 0) {
                    Activity4TransportationChannel.getInstance(mContext);
                } else {
                    // 没有可用券时再查询订单数
                    mMana4MyCoupons.getSZTOrderCount(new BaseActiDatasListener<Res4SZTOrderCount>() {
                        @Override
                        public void onError(Call call, Exception e) {
                            Activity4BindingCoupons.getInstance(mContext, true);
                        }

                        @Override
                        public void onSucces(Res4SZTOrderCount res4SZTOrderCount) {
                            if (res4SZTOrderCount.code == 200) {
                                // value is comma-separated, and only its first field is read as a
                                // count: "2,7" gives 2 and opens the channel, while "0,7" gives 0
                                // and opens the binding screen.
                                if (Integer.parseInt(res4SZTOrderCount.value.split(",")[0]) > 0) {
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
            }
        });
    }

    /**
     * Looks up the views of item_five once per row so binding does not search the tree again. ll1
     * to ll10 are the tappable cells, ivN and tvN are their icon and label, and gl is the
     * container that carries the background and margins.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout gl, ll_one, ll_two;
        ImageView iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv9, iv10;
        TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10;
        LinearLayout ll1, ll2, ll3, ll4, ll5, ll6, ll7, ll8, ll9, ll10;

        ViewHolder(View itemView) {
            super(itemView);
            tv1 = itemView.findViewById(R.id.tv1);
            tv2 = itemView.findViewById(R.id.tv2);
            tv3 = itemView.findViewById(R.id.tv3);
            tv4 = itemView.findViewById(R.id.tv4);
            tv5 = itemView.findViewById(R.id.tv5);
            tv6 = itemView.findViewById(R.id.tv6);
            tv7 = itemView.findViewById(R.id.tv7);
            tv8 = itemView.findViewById(R.id.tv8);
            tv9 = itemView.findViewById(R.id.tv9);
            tv10 = itemView.findViewById(R.id.tv10);
            iv1 = itemView.findViewById(R.id.iv1);
            iv2 = itemView.findViewById(R.id.iv2);
            iv3 = itemView.findViewById(R.id.iv3);
            iv4 = itemView.findViewById(R.id.iv4);
            iv5 = itemView.findViewById(R.id.iv5);
            iv6 = itemView.findViewById(R.id.iv6);
            iv7 = itemView.findViewById(R.id.iv7);
            iv8 = itemView.findViewById(R.id.iv8);
            iv9 = itemView.findViewById(R.id.iv9);
            iv10 = itemView.findViewById(R.id.iv10);
            ll1 = (LinearLayout) itemView.findViewById(R.id.ll1);
            ll2 = (LinearLayout) itemView.findViewById(R.id.ll2);
            ll3 = (LinearLayout) itemView.findViewById(R.id.ll3);
            ll4 = (LinearLayout) itemView.findViewById(R.id.ll4);
            ll5 = (LinearLayout) itemView.findViewById(R.id.ll5);
            ll6 = (LinearLayout) itemView.findViewById(R.id.ll6);
            ll7 = (LinearLayout) itemView.findViewById(R.id.ll7);
            ll8 = (LinearLayout) itemView.findViewById(R.id.ll8);
            ll9 = (LinearLayout) itemView.findViewById(R.id.ll9);
            ll10 = (LinearLayout) itemView.findViewById(R.id.ll10);
            ll_one = itemView.findViewById(R.id.ll_one);
            ll_two = itemView.findViewById(R.id.ll_two);
            gl = itemView.findViewById(R.id.gl_icon_bg);
        }
    }
}
