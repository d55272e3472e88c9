// Stand-in for DialogPlus (com.orhanobut.dialogplus): a dialog of header, items and footer, shown at the builder's gravity.
package com.orhanobut.dialogplus;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;

public class DialogPlus {
    private final Dialog dialog;
    private View footerView;

    DialogPlus(final DialogPlusBuilder builder) {
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (builder.headerLayoutId != 0) {
            View headerView = inflater.inflate(builder.headerLayoutId, root, false);
            root.addView(headerView);
        }
        if (builder.holder != null) {
            View holderView = builder.holder.createView(context, builder.adapter, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (builder.onItemClickListener != null) {
                        builder.onItemClickListener.onItemClick(DialogPlus.this, parent.getItemAtPosition(position), view, position);
                    }
                }
            });
            root.addView(holderView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (builder.footerLayoutId != 0) {
            footerView = inflater.inflate(builder.footerLayoutId, root, false);
            root.addView(footerView);
        }
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(builder.gravity);
        }
    }

    public static DialogPlusBuilder newDialog(Context context) {
        return new DialogPlusBuilder(context);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public View getFooterView() {
        return footerView;
    }
}
