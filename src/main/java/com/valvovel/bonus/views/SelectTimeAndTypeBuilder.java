/*
 * Builds a full-width drop-down of text rows under an anchor view, one row per entry of the time
 * list or the type list. The row whose label equals the current string is shown in red. A tap
 * closes the window and then reports a bean for the label along with its position. Any dismissal,
 * including an outside touch, also calls onDismiss.
 */
package com.valvovel.bonus.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvovel.bonus.bean.Bean4TimeAndType;

/**
 * 积分明细的时间/类型筛选：在 anchor 下方弹出选项列表，当前选中项标红。
 * 时间的位置 0-5 依次为全部、近一天、近三天、近一周、近一个月、近三个月；
 * 类型的位置 0-10 与 Activity4DetailPoints 中的类型码分组一一对应。
 */
public class SelectTimeAndTypeBuilder {

    public interface OnAddressClick {
        void onAddressItemClick(Bean4TimeAndType address, int position);

        void onDismiss();
    }

    private static final String[] TIMES = {"全部时间", "近一天", "近三天", "近一周", "近一个月", "近三个月"};
    private static final String[] TYPES = {"全部类型", "积分转入", "积分转出", "消费抵扣", "购物赠送", "退款返还",
            "积分调整", "充值卡充值", "积分过期", "活动奖励", "其他"};

    /**
     * Matching compares whole strings exactly, so a current value that is not in the list
     * highlights no row.
     */
    public static void selectTimeAndTypeBuilder(Activity activity, String current, boolean isTime, View anchor,
                                                final OnAddressClick listener) {
        String[] items = isTime ? TIMES : TYPES;
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // The last argument makes the window focusable, so it takes key and back presses while it
        // is open.
        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < items.length; i++) {
            final Bean4TimeAndType bean = new Bean4TimeAndType(items[i]);
            // The position is copied into a final local for each row, so the click callback gets
            // that row's index.
            final int position = i;
            TextView item = new TextView(activity);
            item.setText(items[i]);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setTextColor(items[i].equals(current) ? Color.RED : Color.DKGRAY);
            int pad = (int) (15 * density);
            item.setPadding(pad, pad * 2 / 3, pad, pad * 2 / 3);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is dismissed before the caller is told about the choice.
                    popupWindow.dismiss();
                    listener.onAddressItemClick(bean, position);
                }
            });
            layout.addView(item);
        }
        // A background is needed for outside touches to dismiss the window; alpha 128 makes it
        // half-opaque black.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(128, 0, 0, 0)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDismiss();
            }
        });
        popupWindow.showAsDropDown(anchor);
    }
}
