/*
 * Binds a Bean4NewProList3 item into a grid product card inflated from item_home3. The flow
 * matches Bean4QueryProductBinder2. Each bind shows or hides the rl_shape block from isBottom and
 * sets the top margin, y5 padding and background. It then toggles four spacer views by posiition
 * modulo colum with a different pattern, fills name, price and image, and opens product detail on
 * a tap. The static Utils.mActivity must be set before this binder is constructed.
 */
package com.valvovel.bonus.bean;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class Bean4QueryProductBinder3 extends ItemViewBinder<Bean4NewProList3, Bean4QueryProductBinder3.ViewHolder> {
    /**
     * Created once per binder from assets via Utils.mActivity, so that field must be non-null at
     * construction.
     */
    private Typeface customFontThin = Typeface.createFromAsset(mActivity.getAssets(), "font/fzlt.ttf");

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_home3, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final Bean4NewProList3 bean) {
        // Setting VISIBLE in the else branch undoes a GONE left on a recycled holder by an earlier
        // bottom item.
        if (bean.isBottom) {
            holder.rl.setVisibility(View.GONE);
        } else {
            holder.rl.setVisibility(View.VISIBLE);
        }
        if (bean.isTop) {
            // An empty or "0" marginTop means no margin; anything else must parse as an int.
            if (TextUtils.isEmpty(bean.marginTop)||bean.marginTop.equals("0")){
                setMargins(holder.ll, 0,  0, 0, 0);
            } else {
                // marginTop names a "y<n>" dimen resource
                int margin = Integer.parseInt(bean.marginTop);
                // For example "15" selects dimen y15. An unknown name makes getIdentifier return
                // 0, and getDimension then throws Resources.NotFoundException.
                int id =mActivity.getResources().getIdentifier("y" + margin, "dimen", mActivity.getPackageName());
                setMargins(holder.ll, 0, (int) mActivity.getResources().getDimension(id), 0,0);
            }
            // The padding is only vertical, y5 top and bottom, and is applied the same way in both
            // branches.
            holder.ll.setPadding( 0,(int) mActivity.getResources().getDimension(R.dimen.y5),0,(int) mActivity.getResources().getDimension(R.dimen.y5));

        } else {
            setMargins(holder.ll, 0, 0, 0, 0);
            holder.ll.setPadding( 0,(int) mActivity.getResources().getDimension(R.dimen.y5),0,(int) mActivity.getResources().getDimension(R.dimen.y5));
        }

        // A 7-character bgColor such as #ffffff wins, another non-empty length keeps #f3f3f3, and
        // empty or null uses Utils.mainBgColor.
        Drawable drawable = Utils.getShapeDrawable4Squre(Color.parseColor("#f3f3f3"));
        if (!TextUtils.isEmpty(bean.bgColor)) {
            if (bean.bgColor.length() == 7) {
                drawable = Utils.getShapeDrawable4Squre(Color.parseColor(bean.bgColor));
            }
        } else {
            drawable = Utils.getShapeDrawable4Squre(Color.parseColor(Utils.mainBgColor));
        }
        holder.ll.setBackground(drawable);
        // The column is posiition % colum, and colum 0 throws ArithmeticException. With colum 3,
        // position 0 shows only viewLeft and position 2 only viewRight2. Position 1 shows
        // viewRight and viewLeft2, the same middle pattern as Bean4QueryProductBinder2, though its
        // edges differ. With colum 2 no item is in the middle, and with colum 1 all take the first
        // branch.
        if (bean.posiition % bean.colum == 0) {
            holder.viewLeft.setVisibility(View.VISIBLE);
            holder.viewRight.setVisibility(View.GONE);
            holder.viewLeft2.setVisibility(View.GONE);
            holder.viewRight2.setVisibility(View.GONE);
        } else if (bean.posiition % bean.colum == bean.colum - 1) {
            holder.viewLeft.setVisibility(View.GONE);
            holder.viewRight.setVisibility(View.GONE);
            holder.viewLeft2.setVisibility(View.GONE);
            holder.viewRight2.setVisibility(View.VISIBLE);
        } else {
            holder.viewLeft.setVisibility(View.GONE);
            holder.viewRight.setVisibility(View.VISIBLE);
            holder.viewLeft2.setVisibility(View.VISIBLE);
            holder.viewRight2.setVisibility(View.GONE);
        }

        holder.tv_name.setText(bean.productName);
        if (bean.minCurPrice != null) {
            // The ¥ price comes from Utils.getDividerResult(minCurPrice, "6") and is drawn by
            // Utils.genTv, while tvOldPrice shows the raw minCurPrice. Null skips these views.
            String xiaofei = Utils.getDividerResult(bean.minCurPrice, "6");
            holder.tv_curprice.setTypeface(customFontThin);
            Utils.genTv(holder.tv_curprice, "¥" + xiaofei);
            holder.tvOldPrice.setText("总价:¥" + bean.minCurPrice);
        }
        // An empty imgUrl clears the image so a reused holder shows no stale picture.
        if (!TextUtils.isEmpty(bean.imgUrl)) {
            loadImage(mActivity, holder.iv, bean.imgUrl);
        } else {
            holder.iv.setImageDrawable(null);
        }
        // The tap opens product detail for the captured bean's productId through Utils.mActivity.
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
            ll = itemView.findViewById(R.id.product_root_rl);
            // Here rl is rl_shape, the block hidden for bottom items.
            rl = itemView.findViewById(R.id.rl_shape);
            tv_name = itemView.findViewById(R.id.tv_fg_home_brief);
            tvOldPrice = itemView.findViewById(R.id.tv_fg_home_bonus);
            tv_curprice = itemView.findViewById(R.id.tv_fg_home_price);
            iv = itemView.findViewById(R.id.iv_fg_main_product);
            viewLeft = itemView.findViewById(R.id.item_left);
            viewLeft2 = itemView.findViewById(R.id.item_left2);
            // The names are crossed: viewRight holds item_right2 and viewRight2 holds item_right.
            viewRight = itemView.findViewById(R.id.item_right2);
            viewRight2 = itemView.findViewById(R.id.item_right);
        }
    }
}
