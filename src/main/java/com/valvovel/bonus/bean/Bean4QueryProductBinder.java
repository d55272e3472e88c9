/*
 * Binds a Bean4NewProList item into a product card inflated from item_home1 for a multitype
 * RecyclerView list. ViewHolder looks up the card's views once, and each onBindViewHolder call
 * sets the root's top margin and padding, a square background colour, the name, price and image,
 * and a tap that opens product detail. Resources, image loading and navigation all go through the
 * static Utils.mActivity, so it must be set before this binder is built.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.ui.Activity4ProductDetail;
import com.valvovel.bonus.utils.Utils;

import me.drakeet.multitype.ItemViewBinder;

import static com.valvovel.bonus.utils.Utils.loadImage;
import static com.valvovel.bonus.utils.Utils.mActivity;
import static com.valvovel.bonus.utils.Utils.setMargins;

public class Bean4QueryProductBinder extends ItemViewBinder<Bean4NewProList, Bean4QueryProductBinder.ViewHolder> {
    /**
     * Loaded once, when the binder is constructed, not once per row; this reads assets through
     * Utils.mActivity, so that field must already be non-null.
     */
    private Typeface customFontThin = Typeface.createFromAsset(mActivity.getAssets(), "font/fzlt.ttf");
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_home1, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final Bean4NewProList bean) {
        // Only isTop items can get a top margin; the other branch resets it to zero so a recycled
        // holder drops a margin left by an earlier top item.
        if (bean.isTop) {
            Log.d("zzlcyx", bean.marginTop + "   bean.marginTop");
            if (TextUtils.isEmpty(bean.marginTop) || bean.marginTop.equals("0")) {
                setMargins(holder.ll, 0, 0, 0, 0);
            } else {
                // marginTop names a "y<n>" dimen resource
                int margin = Integer.parseInt(bean.marginTop);
                // For example "20" selects dimen y20, and "05" parses to 5 and selects y5. Text
                // that is not an integer makes parseInt throw, and a name with no dimen makes
                // getIdentifier return 0 and getDimension throw Resources.NotFoundException.
                int id = mActivity.getResources().getIdentifier("y" + margin, "dimen", mActivity.getPackageName());
                setMargins(holder.ll, 0, (int) mActivity.getResources().getDimension(id), 0,0);
            }
            holder.ll.setPadding((int) mActivity.getResources().getDimension(R.dimen.x20), (int) mActivity.getResources().getDimension(R.dimen.y5), (int) mActivity.getResources().getDimension(R.dimen.x20), (int) mActivity.getResources().getDimension(R.dimen.y5));

        } else {
            setMargins(holder.ll, 0, 0, 0, 0);
            holder.ll.setPadding((int) mActivity.getResources().getDimension(R.dimen.x20), (int) mActivity.getResources().getDimension(R.dimen.y5), (int) mActivity.getResources().getDimension(R.dimen.x20), (int) mActivity.getResources().getDimension(R.dimen.y5));
        }

        // A bgColor of exactly 7 characters, such as #ffffff, replaces this #f3f3f3 default. A
        // non-empty value of another length, such as #80ffffff, keeps the default. An empty or
        // null value uses Utils.mainBgColor.
        Drawable drawable = Utils.getShapeDrawable4Squre(Color.parseColor("#f3f3f3"));
        if (!TextUtils.isEmpty(bean.bgColor)) {
            if (bean.bgColor.length() == 7) {
                drawable = Utils.getShapeDrawable4Squre(Color.parseColor(bean.bgColor));
            }
        } else {
            drawable = Utils.getShapeDrawable4Squre(Color.parseColor(Utils.mainBgColor));
        }
        holder.ll.setBackground(drawable);

        holder.tv_name.setText(bean.productName);
        if (bean.minCurPrice != null) {
            holder.tv_curprice.setTypeface(customFontThin);
            // The large price is Utils.getDividerResult(minCurPrice, "6") with a ¥ prefix, drawn
            // by Utils.genTv. tvOldPrice shows minCurPrice unchanged after the 总价:¥ label. A null
            // minCurPrice leaves all three untouched.
            String xiaofei = Utils.getDividerResult(bean.minCurPrice, "6");
            Utils.genTv(holder.tv_curprice, "¥" + xiaofei);
            holder.tvOldPrice.setText("总价:¥" + bean.minCurPrice);
        }
        // Clearing the image keeps a recycled holder from showing the previous item's picture.
        if (!TextUtils.isEmpty(bean.imgUrl)) {
            loadImage(mActivity, holder.iv, bean.imgUrl);
        } else {
            holder.iv.setImageDrawable(null);
        }
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity4ProductDetail.getInstance(mActivity, bean.productId);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout ll;
        RelativeLayout rl1;
        TextView tv_name;
        TextView tv_curprice;
        TextView tvOldPrice;
        ImageView iv;

        ViewHolder(View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.product_root_rl);
            rl1 = itemView.findViewById(R.id.item_rl);
            tv_name = itemView.findViewById(R.id.tv_fg_home_brief);
            tv_curprice = itemView.findViewById(R.id.tv_fg_home_price);
            tvOldPrice = itemView.findViewById(R.id.tv_yuanjia);
            iv = itemView.findViewById(R.id.iv_fg_main_product);
        }
    }
}
