/*
 * Binds Bean4NewPreferCard items as card rows of a multitype list: a banner image, a two-part
 * title and a horizontal strip of products ending in a more tile. onBindViewHolder sets margins
 * and background from the bean, wires the banner click, then hands proList to the holder, which
 * copies it into its own list, appends a placeholder and refreshes the inner adapter. The inner
 * adapter draws the last position as the more tile and every other one as a product. Resources and
 * navigation go through Utils.mActivity, which must be set before any card binds.
 */
package com.valvovel.bonus.bean;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.ui.Activity4ProductDetail;
import com.valvovel.bonus.utils.Utils;
import com.sobot.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;


public class MainTestBinder extends ItemViewBinder<Bean4NewPreferCard, MainTestBinder.ViewHolder> {
    public Context mContext;

    private View.OnClickListener onClickListener;

    public MainTestBinder(Context context, View.OnClickListener onClickListener) {
        this.mContext = context;
        this.onClickListener = onClickListener;
    }

    public MainTestBinder(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_maintest1, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Bean4NewPreferCard mainBanner) {
        // "12" looks up the dimen named y12 and uses its size as top margin; empty or "0" gives 0.
        // Left and right are always x20.
        String marginTop = mainBanner.marginTop;
        if (!TextUtils.isEmpty(marginTop) && !marginTop.equals("0")) {
            // Must parse as an int with a matching yN dimen; getIdentifier returns 0 for an
            // unknown name and getDimension then throws.
            int margintop = Integer.parseInt(marginTop);
            int top = Utils.mActivity.getResources().getIdentifier("y" + margintop, "dimen", Utils.mActivity.getPackageName());
            Utils.setMargins(holder.root, (int) Utils.mActivity.getResources().getDimension(R.dimen.x20), (int) Utils.mActivity.getResources().getDimension(top), (int) Utils.mActivity.getResources().getDimension(R.dimen.x20), 0);
        } else {
            Utils.setMargins(holder.root, (int) Utils.mActivity.getResources().getDimension(R.dimen.x20), 0, (int) Utils.mActivity.getResources().getDimension(R.dimen.x20), 0);
        }

        // White is the fallback; bgColor is used only at exactly seven characters, so "#ff8800"
        // applies while "#80ff8800" leaves the card white.
        int color = Color.parseColor("#ffffff");
        Drawable drawable = Utils.getShapeDrawable(color);
        if (!TextUtils.isEmpty(mainBanner.bgColor)) {
            String bgColor = mainBanner.bgColor;
            if (bgColor.length() == 7) {
                drawable = Utils.getShapeDrawable(Color.parseColor(mainBanner.bgColor));
            }
        }
        // Set on every bind, so a recycled holder drops the previous card's background.
        holder.root.setBackground(drawable);
        // With an empty key no image is loaded, and the previous card's image is cleared.
        if (!TextUtils.isEmpty(mainBanner.mainImgKey)) {
            Utils.loadImage4Home(Utils.mActivity, holder.iv_advert, mainBanner.mainImgKey, false);
        } else {
            holder.iv_advert.setImageDrawable(null);
        }
        // Replaced on each bind so the click opens this card's mainUrl.
        holder.iv_advert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openAdvertWeb(mainBanner.mainUrl, "");
            }
        });

        holder.setDatas(mainBanner.proList);

        // A headName of "New" shows as "New |".
        holder.tv1.setText(mainBanner.headName + " |");
        int color1;
        // headColor and subHeadColor must be non-null; a color other than seven characters skips
        // setTextColor and the view keeps its current color.
        if (mainBanner.headColor.length() == 7){
            color1 = Color.parseColor(mainBanner.headColor);
            holder.tv1.setTextColor(color1);
        }
        holder.tv2.setText(mainBanner.subHeadName);
        if (mainBanner.subHeadColor.length() == 7){
            int subColor = Color.parseColor(mainBanner.subHeadColor);
            holder.tv2.setTextColor(subColor);
        }
        // The more tile's handler reads this field at click time, so it opens the link of the card
        // bound last.
        holder.moreUrl = mainBanner.moreUrl;
    }

    /**
     * Keeps its own moreUrl, so convert and the click handler read the more-link of this card.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv1, tv2;
        ImageView iv_advert;
        ImageView iv_tishi;
        ConstraintLayout root;
        /**
         * Built once over mList; setDatas edits that same list in place, so reassigning mList
         * would leave the adapter on the old items.
         */
        QuickAdapter<Bean4NewProList> adapter;
        List<Bean4NewProList> mList = new ArrayList<>();
        RecyclerView rcyview;
        String moreUrl;

        ViewHolder(View itemView) {
            super(itemView);
            tv1 = itemView.findViewById(R.id.tv_tiitle_one);
            tv2 = itemView.findViewById(R.id.tv_tiitle_two);
            iv_advert = itemView.findViewById(R.id.iv_advert);
            root = itemView.findViewById(R.id.one_root);
            rcyview = itemView.findViewById(R.id.rcyview);
            iv_tishi = itemView.findViewById(R.id.iv_tishi);

            // Final so the scroll listener can ask for the first visible position.
            final LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rcyview.setLayoutManager(layoutManager);
            adapter = new QuickAdapter<Bean4NewProList>(itemView.getContext(), R.layout.item_product_h, mList) {
                @Override
                protected void convert(BaseAdapterHelper helper, final Bean4NewProList item) {
                    ImageView iv = helper.getImageView(R.id.iv_fg_main_product);
                    TextView tv_name = helper.getTextView(R.id.tv_fg_home_brief);
                    TextView tv_money = helper.getTextView(R.id.tv_fg_home_price);
                    RelativeLayout layout = (RelativeLayout) helper.getView(R.id.product_root_rl);
                    // With three products mList holds four items and position 3 is the more tile.
                    // Both branches reset visibility because rows are recycled between tile and
                    // products.
                    if (helper.getPosition() == mList.size() - 1) {
                        tv_name.setVisibility(View.GONE);
                        tv_money.setVisibility(View.GONE);
                        Glide.with(Utils.mActivity).load(Integer.valueOf(R.drawable.main_more)).into(iv);
                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(moreUrl)) {
                                    Utils.openAdvertWeb(moreUrl, "");
                                }
                            }
                        });
                    } else {
                        tv_name.setVisibility(View.VISIBLE);
                        tv_money.setVisibility(View.VISIBLE);
                        tv_name.setText(item.productName);

                        // With a null price the old text is left in place.
                        if (item.minCurPrice != null) {
                            tv_money.setText("¥ " + item.minCurPrice);
                        }
                        Utils.loadConfigAdImage(Utils.mActivity, iv, item.imgUrl);
                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Activity4ProductDetail.getInstance(Utils.mActivity, item.productId);
                            }
                        });
                    }
                }
            };
            rcyview.setAdapter(adapter);


            // iv_tishi shows only while position 0 leads when the scroll state changes; scrolling
            // so item 2 leads hides it.
            rcyview.setOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItemPosition == 0) {
                        iv_tishi.setVisibility(View.VISIBLE);
                    } else {
                        iv_tishi.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }

        /**
         * proList1 must be non-null for addAll; an empty list leaves only the more tile.
         */
        private void setDatas(List<Bean4NewProList> proList1) {
            mList.clear();
            mList.addAll(proList1);
            // trailing empty item is shown as the "more" entry
            mList.add(new Bean4NewProList());
            adapter.notifyDataSetChanged();
        }


    }
}
