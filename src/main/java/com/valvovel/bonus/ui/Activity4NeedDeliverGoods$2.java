package com.valvovel.bonus.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.MultiItemTypeSupport;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.bean.Bean4Order;
import com.valvovel.bonus.utils.DensityUtils;
import com.valvovel.bonus.utils.Utils;

class Activity4NeedDeliverGoods$2 extends QuickAdapter<Bean4Order> {
  final Activity4NeedDeliverGoods this$0;
  
  Activity4NeedDeliverGoods$2(Activity4NeedDeliverGoods activity, Context context, MultiItemTypeSupport<Bean4Order> multiItem) {
    super(context, multiItem);
    this.this$0 = activity;
  }
  
  /**
   * Cases 0 and 2 read productList.get(0), so they need at least one product. In every case
   * closingPrice goes through Float.parseFloat, and a non-numeric string throws
   * NumberFormatException.
   */
  protected void convert(BaseAdapterHelper helper, Bean4Order order) {
    switch (helper.getItemViewType()) {
      case 0:
        // 虚拟商品，一件实物商品
        helper.setText(R.id.include_odbody_tvVirtualTitle, order.sellerName);
        helper.setText(R.id.include_odbody_tvVirtualstate, "待发货");

        helper.setText(R.id.include_odbody_tvVirtualGoodsName, "" + order.productList.get(0).productName);
        // A skuName holding the literal text "null" is shown as blank, the same as an empty one.
        if (TextUtils.isEmpty(order.productList.get(0).skuName) || order.productList.get(0).skuName.equals("null")) {
          helper.setText(R.id.include_odbody_tvVirtualGoodsType, "");
        } else {
          helper.setText(R.id.include_odbody_tvVirtualGoodsType, order.productList.get(0).skuName);
        }

        helper.setText(R.id.include_odbody_tvVirtualGoodsWatchtime, "x" + order.productList.get(0).count);
        Utils.genProductTotalPriceAndPostage((TextView) helper.getView(R.id.include_odbody_tvVirtualGoodsNum),
            Float.parseFloat(order.closingPrice), order.postage);
        Utils.loadImage(this$0, helper.getImageView(R.id.include_odbody_ivVirtualImg), order.productList.get(0).imgKey);
        break;
      case 1:
        // 多件实物商品
        helper.setText(R.id.include_odbody_tvTitle, order.sellerName);
        helper.setText(R.id.include_odbody_tvstate, "待发货");
        // The count covers every product, but at most three images are drawn. For example, 5
        // products shows 3 images and "共5件".
        helper.setText(R.id.include_odbody_lyMoreRealnum, "共" + order.productList.size() + "件");

        Utils.genProductTotalPriceAndPostage((TextView) helper.getView(R.id.tv_count_allmoney), Float.parseFloat(order.closingPrice),
            order.postage);
        LinearLayout layout = (LinearLayout) helper.getView(R.id.include_odbody_lyMoreRealimgs);

        int size = order.productList.size();
        int loop = size > 3 ? 3 : size;

        // Recycled rows still hold the image views of the order they showed before. Without this
        // clear, the images would pile up.
        layout.removeAllViews();
        // 最多三张图片
        ImageView img = null;

        for (int i = 0; i < loop; i++) {
          img = new ImageView(this$0);
          ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
          // Each image is 80dp square. The right padding of 10 is in pixels, not dp.
          params.width = DensityUtils.dp2px(this$0, 80.0F);
          params.height = DensityUtils.dp2px(this$0, 80.0F);
          img.setScaleType(ImageView.ScaleType.FIT_XY);
          img.setLayoutParams(params);
          img.setPadding(0, 0, 10, 0);
          img.setScaleType(ImageView.ScaleType.FIT_XY);
          Utils.loadImage(this$0, img, order.productList.get(i).imgKey);
          layout.addView(img);
        }

        break;
      case 2:
        // 虚拟卡券
        helper.setText(R.id.include_odbody_tvVirtualTitle, order.sellerName);
        helper.setText(R.id.include_odbody_tvVirtualstate, "待发货");

        helper.setText(R.id.include_odbody_tvVirtualGoodsName, "" + order.productList.get(0).productName);
        if (TextUtils.isEmpty(order.productList.get(0).skuName) || order.productList.get(0).skuName.equals("null")) {
          helper.setText(R.id.include_odbody_tvVirtualGoodsType, "");
        } else {
          helper.setText(R.id.include_odbody_tvVirtualGoodsType, order.productList.get(0).skuName);
        }

        helper.setText(R.id.include_odbody_tvVirtualGoodsWatchtime, "x" + order.productList.get(0).count);
        Utils.genProductTotalPriceAndPostage((TextView) helper.getView(R.id.include_odbody_tvVirtualGoodsNum),
            Float.parseFloat(order.closingPrice), order.postage);
        Utils.loadImage(this$0, helper.getImageView(R.id.include_odbody_ivVirtualImg), order.productList.get(0).imgKey);
        break;
      default:
        break;
    }
  }
}
