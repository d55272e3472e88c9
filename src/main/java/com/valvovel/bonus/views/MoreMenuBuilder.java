/*
 * Builds and shows a three-item drop-down menu in a PopupWindow anchored to a given view, and
 * returns the window so the caller can keep or dismiss it. The items are fixed MenuBean entries
 * rendered through CommonAdapter. A tap dismisses the popup and maps the item's position to one
 * OnRightMenuClick callback. A touch outside the window, or one the list leaves to the content
 * view, also dismisses it.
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
public class MoreMenuBuilder {

    public static PopupWindow showMoreMenuPop(Context mContext, View mFramLayout, final OnRightMenuClick onRightMenuClick) {
        // Order matters: onItemClick maps position 0 to openMsgCenter, 1 to openHomePage and
        // anything else to openTabMe, so reordering this list changes which callback fires.
        List<MenuBean> mList = new ArrayList<>();
        mList.add(new MenuBean("消息", R.drawable.paysuccesperson));
        mList.add(new MenuBean("首页", R.drawable.paysucceshome));
        mList.add(new MenuBean("我的", R.drawable.paysuccesimagess));
        View popupView = View.inflate(mContext, R.layout.popupwindow_right, null);
        ListView lv_right_show = (ListView) popupView.findViewById(R.id.lv_right_show);
        lv_right_show.setAdapter(new CommonAdapter<MenuBean>(mContext, mList, R.layout.item_menu_popupwindow) {
            @Override
            public void convert(ViewHolder holder, MenuBean mMenuBean) {
                View view = holder.getView(R.id.divider);
                // Hides the divider under the entry titled 我的, the last one, by matching its text;
                // renaming that entry would bring its divider back.
                if (mMenuBean.mContent.equals("我的")) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.tv_menu_select, mMenuBean.mContent);
                holder.setImageResource(R.id.iv_menu_left, mMenuBean.iconResource);
            }
        });

        final PopupWindow mPopupWindow = new PopupWindow(popupView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);// 设置可允许在外点击消失
        // Touches that reach the content view itself dismiss the popup and are consumed by
        // returning true.
        mPopupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupWindow.dismiss();
                return true;
            }
        });
        // Being focusable lets the popup take key input, such as the back key, while it is shown.
        mPopupWindow.setFocusable(true);
        lv_right_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopupWindow.dismiss();
                if (position == 0) {
                    onRightMenuClick.openMsgCenter();
                } else if (1 == position) {
                    onRightMenuClick.openHomePage();
                } else {
                    // Every position past 1 ends up here; with three items, that is only 我的.
                    onRightMenuClick.openTabMe();
                }
            }
        });

        //设置动画
        mPopupWindow.setAnimationStyle(R.style.Pop_Pay_Success_Anim);
        // Shifted left and up by dp2px(20) each, relative to the anchor's bottom-left corner.
        mPopupWindow.showAsDropDown(mFramLayout, -DensityUtils.dp2px(mContext, 20), -DensityUtils.dp2px(mContext, 20));
        return mPopupWindow;
    }

    public interface OnRightMenuClick {
        public void openMsgCenter();

        public void openHomePage();

        public void openTabMe();
    }

}
