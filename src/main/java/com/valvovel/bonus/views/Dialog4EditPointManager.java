/*
 * Shows a full-width dialog with three actions, each of which calls one method of the onPMListener
 * and then closes the dialog. The constructor inflates the layout, wires the actions in
 * initView(), sets the content and widens the window to the display width. Touching the view with
 * id editpm_title also closes it.
 */
package com.valvovel.bonus.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.TextView;

import com.valvovel.bonus.R;

/**
 * Dialog:编辑积分管理列表item
 */
public class Dialog4EditPointManager extends Dialog {

    private View contentview;
    private View view_bg;
    private Animation mAnimation;
    private Activity mContext;
    private onPMListener onPMListener;
    private TextView tv_detail, tv_change,tv_delete;

    public Dialog4EditPointManager(Activity startActivity, onPMListener listener) {
        super(startActivity, R.style.Dialog);
        this.mContext = startActivity;
        this.onPMListener=listener;
        contentview = LayoutInflater.from(startActivity).inflate(R.layout.dialog_editpm, null);
        initView();
        setContentView(contentview);
        Window dialogWindow = getWindow();
        // 获取对话框当前的参数值
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // The width comes from the activity's default display, so the dialog is as wide as the
        // screen.
        lp.width = startActivity.getWindowManager().getDefaultDisplay().getWidth(); // 宽度
        dialogWindow.setAttributes(lp);
    }

    private void initView() {
        view_bg = contentview.findViewById(R.id.editpm_title);
        tv_detail = (TextView) contentview.findViewById(R.id.edit_pm_tv_detail);
        tv_change = (TextView) contentview.findViewById(R.id.edit_pm_tv_change);
        tv_delete = (TextView) contentview.findViewById(R.id.edit_pm_tv_delete);
        // Each handler reads onPMListener at click time, so a listener later replaced through
        // setOnPMListener is the one called; the listener always runs before dismiss().
        tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPMListener.queryDetail();
                dismiss();
            }
        });
        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPMListener.recharge();
                dismiss();
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPMListener.delete();
                dismiss();
            }
        });
        // Any touch event on this view, including the first down event, closes the dialog.
        // Returning true consumes the event so nothing beneath receives it.
        view_bg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                return true;
            }
        });
    }

    public void setOnPMListener(onPMListener listener) {
        this.onPMListener = listener;
    }

    public interface onPMListener {
        void queryDetail();
        void recharge();
        void delete();
    }
}
