/*
 * Builds and shows a three-item account menu in a PopupWindow dropped below an anchor view, and
 * returns the window. The entries are fixed MenuBean items rendered through CommonAdapter. A tap
 * dismisses the popup and routes position 0, 1 or anything higher to rechange, delete or
 * helpcenter. A touch outside the window, or one the list leaves to the content view, also
 * dismisses it.
 */
package com.valvovel.bonus.views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.adapter.listview.CommonAdapter;
import com.valvovel.bonus.bean.MenuBean;
import com.valvovel.bonus.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 右上角PopupWindow菜单构建辅助类
 */
public class MoreMenuBuilder4Detail {

    public static PopupWindow showMoreMenuPop(Context mContext, View mFramLayout, final OnRightMenuClick onRightMenuClick) {
        // Final so that convert can read its size when deciding the divider; the order also fixes
        // which callback each position fires.
        final List<MenuBean> menuBeans = new ArrayList<>();
        menuBeans.add(new MenuBean("更换账户", R.drawable.detail_recharge));
        menuBeans.add(new MenuBean("删除账户", R.drawable.detail_delete));
        menuBeans.add(new MenuBean("帮助中心", R.drawable.detail_help));
        View popupView = View.inflate(mContext, R.layout.popupwindow_right, null);
        ListView lv_right_show = (ListView) popupView.findViewById(R.id.lv_right_show);
        lv_right_show.setAdapter(new CommonAdapter<MenuBean>(mContext, menuBeans, R.layout.item_menu_popupwindow) {
            @Override
            public void convert(ViewHolder holder, MenuBean mMenuBean) {
                holder.setText(R.id.tv_menu_select, mMenuBean.mContent);
                holder.setImageResource(R.id.iv_menu_left, mMenuBean.iconResource);
                // Hides the divider by position instead of by text, so it is off only on the last
                // row, here 帮助中心, whatever titles the list holds.
                if (holder.getPosition() == menuBeans.size() - 1) {
                    holder.setVisible(R.id.divider, false);
                } else {
                    holder.setVisible(R.id.divider, true);
                }
            }
        });

        final PopupWindow mPopupWindow = new PopupWindow(popupView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);// 设置可允许在外点击消失
        // Touches that reach the content view itself dismiss the popup and are consumed.
        mPopupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupWindow.dismiss();
                return true;
            }
        });
        mPopupWindow.setFocusable(true);
        lv_right_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopupWindow.dismiss();
                if (position == 0) {
                    onRightMenuClick.rechange();
                } else if (1 == position) {
                    onRightMenuClick.delete();
                } else {
                    // Every position past 1 lands here; with three items, that is only 帮助中心.
                    onRightMenuClick.helpcenter();
                }
            }
        });

        //设置动画
        mPopupWindow.setAnimationStyle(R.style.Pop_Pay_Success_Anim);
        // Only shifted up by dp2px(20); unlike MoreMenuBuilder, there is no horizontal offset from
        // the anchor's bottom-left corner.
        mPopupWindow.showAsDropDown(mFramLayout, 0, -DensityUtils.dp2px(mContext, 20));
        return mPopupWindow;
    }

    public interface OnRightMenuClick {
        /**
         * Fired for position 0, 更换账户.
         */
        public void rechange();

        /**
         * Fired for position 1, 删除账户.
         */
        public void delete();

        /**
         * Fired for position 2, or any higher position.
         */
        public void helpcenter();

    }

}
