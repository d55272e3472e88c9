/*
 * Shows a full-screen, dialog-style popup as soon as it is constructed. The find-other-goods
 * button runs the caller's listener and then dismisses the popup, and the close button only
 * dismisses it.
 */
package com.valvovel.bonus.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvovel.bonus.R;

public class PopupWindow4FindSameGoods {

    public PopupWindow4FindSameGoods(final Context context, View parentView, final View.OnClickListener listener) {
        this.context = context;
        this.mListener = listener;
        final View view = View.inflate(context, R.layout.dialog_find_same_goods, null);
        final PopupWindow pw = new PopupWindow(context);
        ((TextView) view.findViewById(R.id.btn_find_other_goods)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it executes while the popup is still
                // showing.
                listener.onClick(v);
                pw.dismiss();
            }
        });
        view.findViewById(R.id.btn_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });

        pw.setContentView(view);
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setFocusable(true);
        // The semi-transparent black background covers the screen behind the dialog content. Being
        // focusable lets the popup receive key input such as back.
        pw.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        pw.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
    }

    private Context context;
    private View.OnClickListener mListener;
}
