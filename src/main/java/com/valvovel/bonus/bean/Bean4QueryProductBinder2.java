/*
 * Binds a Bean4NewProList2 item into a grid product card inflated from item_home2. Margin,
 * padding, background, name, price, image and tap are handled as in Bean4QueryProductBinder. In
 * addition, each bind shows or hides the rl block from isBottom. It also toggles four spacer views
 * by the item's column, which is posiition modulo colum. Everything goes through the static
 * Utils.mActivity, which must be set before the binder is built.
 */
package com.valvovel.bonus.bean;

import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.ui.Activity4ProductDetail;
import com.valvovel.bonus.utils.Utils;

import me.drakeet.multitype.ItemViewBinder;

import static com.valvovel.bonus.utils.Utils.loadImage;
import static com.valvovel.bonus.utils.Utils.mActivity;
import static com.valvovel.bonus.utils.Utils.setMargins;

public class Bean4QueryProductBinder2 extends ItemViewBinder<Bean4NewProList2, Bean4QueryProductBinder2.ViewHolder> {
    private Typeface customFontThin = Typeface.createFromAsset(mActivity.getAssets(), "font/fzlt.ttf");
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_home2, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final Bean4NewProList2 bean) {
        // Both branches set visibility, so a recycled holder never keeps the GONE state of an
        // earlier bottom item.
        if (bean.isBottom) {
            holder.rl.setVisibility(View.GONE);
        } else {
            holder.rl.setVisibility(View.VISIBLE);
        }

        if (bean.isTop) {
            Log.d("zzlcyx", "Bean4NewProList2   " + bean.posiition + "   " + bean.marginTop);
            // An empty or "0" value gives no top margin; any other value must be an integer, for
            // example "10" selects dimen y10. A missing dimen makes getIdentifier return 0 and
            // getDimension throw Resources.NotFoundException.
            if (TextUtils.isEmpty(bean.marginTop) || bean.marginTop.equals("0")) {
                setMargins(holder.ll, 0, 0, 0, 0);
            } else {
                // marginTop names a "y<n>" dimen resource
                int margin = Integer.parseInt(bean.marginTop);
                int id = mActivity.getResources().getIdentifier("y" + margin, "dimen", mActivity.getPackageName());

                Log.d("zzlcyx", "top  " + id + "  2131166242");
                setMargins(holder.ll, 0, (int) mActivity.getResources().getDimension(id), 0, 0);
            }
            // Only the vertical y5 padding is set here; left and right stay 0, unlike the x20
            // sides in Bean4QueryProductBinder.
            holder.ll.setPadding(0, (int) mActivity.getResources().getDimension(R.dimen.y5), 0, (int) mActivity.getResources().getDimension(R.dimen.y5));

        } else {
            setMargins(holder.ll, 0, 0, 0, 0);
            holder.ll.setPadding(0, (int) mActivity.getResources().getDimension(R.dimen.y5), 0, (int) mActivity.getResources().getDimension(R.dimen.y5));
        }

        // A 7-character bgColor such as #ffffff replaces the #f3f3f3 default. A non-empty value of
        // another length keeps the default. An empty or null value falls back to
        // Utils.mainBgColor.
        Drawable drawable = Utils.getShapeDrawable4Squre(Color.parseColor("#f3f3f3"));

        if (!TextUtils.isEmpty(bean.bgColor)) {
            if (bean.bgColor.length() == 7) {
                drawable = Utils.getShapeDrawable4Squre(Color.parseColor(bean.bgColor));
            }
        } else {
            drawable = Utils.getShapeDrawable4Squre(Color.parseColor(Utils.mainBgColor));
        }
        holder.ll.setBackground(drawable);

        // The column is posiition % colum, so colum must be non-zero or this throws
        // ArithmeticException. With colum 3, positions 0 and 3 show viewLeft and viewRight, and
        // positions 2 and 5 show viewLeft2 and viewRight2. Position 1 shows viewRight and
        // viewLeft2. With colum 1 every item takes this first branch, and with colum 2 none
        // reaches the middle one.
        if (bean.posiition % bean.colum == 0) {
            holder.viewLeft.setVisibility(View.VISIBLE);
            holder.viewRight.setVisibility(View.VISIBLE);
            holder.viewLeft2.setVisibility(View.GONE);
            holder.viewRight2.setVisibility(View.GONE);
        } else if (bean.posiition % bean.colum == bean.colum - 1) {
            holder.viewLeft.setVisibility(View.GONE);
            holder.viewRight.setVisibility(View.GONE);
            holder.viewLeft2.setVisibility(View.VISIBLE);
            holder.viewRight2.setVisibility(View.VISIBLE);
        } else {
            holder.viewLeft.setVisibility(View.GONE);
            holder.viewRight.setVisibility(View.VISIBLE);
            holder.viewLeft2.setVisibility(View.VISIBLE);
            holder.viewRight2.setVisibility(View.GONE);
        }

        holder.tv_name.setText(bean.productName);
        if (bean.minCurPrice != null) {
            // The ¥ price is Utils.getDividerResult(minCurPrice, "6"). tvOldPrice, which here is
            // tv_fg_home_bonus, shows the raw minCurPrice. A null minCurPrice skips both.
            String xiaofei = "¥" + Utils.getDividerResult(bean.minCurPrice, "6");
            holder.tv_curprice.setTypeface(customFontThin);
            Utils.genTv(holder.tv_curprice, xiaofei);
            holder.tvOldPrice.setText("总价:¥" + bean.minCurPrice);
        }
        // Clearing the image keeps a recycled holder from showing the previous item's picture.
        if (!TextUtils.isEmpty(bean.imgUrl)) {
            loadImage(mActivity, holder.iv, bean.imgUrl);
        } else {
            holder.iv.setImageDrawable(null);
        }
        // bean is final so the listener can capture it; a tap on the root passes its productId to
        // Activity4ProductDetail.getInstance.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity4ProductDetail.getInstance(mActivity, bean.productId);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        LinearLayout ll;
        TextView tv_name;
        TextView tvOldPrice;
        TextView tv_curprice;
        ImageView iv;
        View viewLeft;
        View viewLeft2;
        View viewRight;
        View viewRight2;

        ViewHolder(View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            ll = itemView.findViewById(R.id.product_root_rl);
            tv_name = itemView.findViewById(R.id.tv_fg_home_brief);
            tvOldPrice = itemView.findViewById(R.id.tv_fg_home_bonus);
            tv_curprice = itemView.findViewById(R.id.tv_fg_home_price);
            iv = itemView.findViewById(R.id.iv_fg_main_product);
            viewLeft = itemView.findViewById(R.id.item_left);
            viewLeft2 = itemView.findViewById(R.id.item_left2);
            // The field viewRight holds item_right2 and viewRight2 holds item_right, so the
            // visibility branches above refer to fields, not to these ids.
            viewRight = itemView.findViewById(R.id.item_right2);
            viewRight2 = itemView.findViewById(R.id.item_right);
        }
    }
}
