/*
 * Shows a bottom-anchored dialog with a grid of cities and reports the city the user taps. The
 * Builder takes the city list and a listener, and create() builds a CommonAdapter whose convert()
 * highlights the item at mSelectItem. A tap stores the new position and redraws the grid. After a
 * short delay, it passes the chosen bean and its position to the listener. The dialog stays open
 * after a pick; only the back arrow, an outside touch or the caller closes it.
 */
package com.valvovel.bonus.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.adapter.listview.CommonAdapter;
import com.valvovel.bonus.bean.Bean4SupportCity;

import java.util.List;

public class Dialog4CouponsSelectCity extends Dialog {

    public Dialog4CouponsSelectCity(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        private Context mContext;
        private List<Bean4SupportCity> mData;
        private SelectCityListener mSelectCityListener;
        /**
         * -1 matches no grid position, so no city is highlighted until the first tap.
         */
        private int mSelectItem = -1;//当前选中项

        private String[] citys = new String[]{"深圳", "广州", "北京", "上海", "杭州", "武汉", "南京", "西安", "郑州", "宁波", "青岛"};

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setData(List<Bean4SupportCity> datas) {
            mData = datas;
            return this;
        }

        public Builder setSelectCityListener(SelectCityListener selectCityListener) {
            this.mSelectCityListener = selectCityListener;
            return this;
        }


        @SuppressLint("InflateParams")
        public Dialog4CouponsSelectCity create() {
            final Dialog4CouponsSelectCity dialog = new Dialog4CouponsSelectCity(mContext, R.style.Theme_Light_NoTitle_Dialog);
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_coupons_select_city, null);
            contentView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            final GridView gridView = (GridView) contentView.findViewById(R.id.gridView);
            // Only a non-empty list gets the adapter, the content view and the window setup; with
            // null or empty data, the returned dialog has none of them.
            if (mData != null && mData.size() != 0) {
                final CommonAdapter adapter = new CommonAdapter<Bean4SupportCity>(mContext, mData, R.layout.item_dialog_coupons_select_city) {
                    @Override
                    public void convert(ViewHolder holder, Bean4SupportCity t) {
                        // Items are rebound on every notifyDataSetChanged(). The item whose
                        // position equals mSelectItem gets the red rounded background and white
                        // text, and every other item is reset to white with the normal font
                        // colour.
                        if (holder.getPosition() == mSelectItem) {
                            holder.setBackgroundRes(R.id.tv_city_name, R.drawable.shape_red_radius);
                            holder.setTextColor(R.id.tv_city_name, mContext.getResources().getColor(R.color.white));
                        } else {
                            holder.setBackgroundRes(R.id.tv_city_name, R.color.white);
                            holder.setTextColor(R.id.tv_city_name, mContext.getResources().getColor(R.color.fonts_nomal_new));
                        }
                        holder.setText(R.id.tv_city_name, t.name);
                    }
                };
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        // For example, tapping position 2 sets mSelectItem to 2, and the redraw
                        // moves the highlight to that cell.
                        mSelectItem = position;
                        adapter.notifyDataSetChanged();
                        //延迟选择项
                        gridView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSelectCityListener.onSelectCity(mData.get(position), position);
                            }
                        }, 100);


                    }
                });

                dialog.setContentView(contentView);
                Window window = dialog.getWindow();
                // Zero decor padding together with MATCH_PARENT width lets the dialog span the
                // full window width. Bottom gravity anchors it to the lower edge.
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(wl);
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.Animation_Bottom_Rising);
                // Touching outside the grid closes the dialog without calling the listener.
                dialog.setCanceledOnTouchOutside(true);
            }

            return dialog;
        }


    }

    public interface SelectCityListener {
        public void onSelectCity(Bean4SupportCity city, int position);
    }

}
