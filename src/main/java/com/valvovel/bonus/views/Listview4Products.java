/*
 * A vertical LinearLayout that builds one row per product in code instead of recycling rows
 * through an adapter. setProductDatas removes every row and rebuilds from the list, so each call
 * recreates all views. Each row holds an image, three text lines and a click handler that passes
 * the row and its product to the shared listener.
 */
package com.valvovel.bonus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.utils.Utils;

import java.util.List;

/**
 * 竖排显示一个卖家的商品（图片、名称、规格和数量、单价），每行的 tag 是它的 ViewHolder
 */
public class Listview4Products extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(View view, Bean4ProductItem item);
    }

    public static class ViewHolder {
        public ImageView ivProduct;
        public TextView tvName;
        public TextView tvSku;
        public TextView tvPrice;
    }

    private OnItemClickListener mListener;

    public Listview4Products(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public Listview4Products(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setProductDatas(List<Bean4ProductItem> products) {
        // Old rows are removed first, so a null list leaves the view empty.
        removeAllViews();
        if (products == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (final Bean4ProductItem item : products) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) (10 * density);
            // Rows get 10 dp of padding at the sides and half that above and below.
            row.setPadding(pad, pad / 2, pad, pad / 2);
            ViewHolder holder = new ViewHolder();
            holder.ivProduct = new ImageView(getContext());
            int size = (int) (70 * density);
            row.addView(holder.ivProduct, new LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(getContext());
            texts.setOrientation(VERTICAL);
            texts.setPadding(pad, 0, 0, 0);
            holder.tvName = new TextView(getContext());
            holder.tvSku = new TextView(getContext());
            holder.tvPrice = new TextView(getContext());
            texts.addView(holder.tvName);
            texts.addView(holder.tvSku);
            texts.addView(holder.tvPrice);
            // Zero width with weight 1 makes the text column take whatever width is left after the
            // 70 dp image.
            row.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            holder.tvName.setText(item.productName);
            // With no sku name and a count of 2 this shows "x2"; with the sku name "Red" it shows
            // "Red x2".
            holder.tvSku.setText((item.skuName == null ? "" : item.skuName + " ") + "x" + item.count);
            // The price is shown after the yen/yuan currency sign.
            holder.tvPrice.setText("\u00a5" + item.curPrice);
            Utils.loadImage(getContext(), holder.ivProduct, item.imgKey);
            // The holder is kept as the row's tag, so code holding a row can reach its image and
            // text views.
            row.setTag(holder);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so a listener set after
                    // setProductDatas still receives clicks.
                    if (mListener != null) {
                        mListener.onItemClick(v, item);
                    }
                }
            });
            addView(row);
        }
    }
}
