/*
 * Shows a full-width loading dialog whose progress image plays the dialog_loading animation and
 * whose text can be changed while it is up. show() starts the animation before the window appears,
 * and dismiss() clears it after the window is gone.
 */
package com.valvovel.bonus.views.news;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovel.bonus.R;

public class DialogBinding extends Dialog {
    private final ImageView imageView;
    private final Animation animation;
    private final TextView tvContent;

    public DialogBinding(Activity context) {
        super(context, R.style.dialogbinding);
        setContentView(R.layout.dialog_binding );

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = context.getWindowManager().getDefaultDisplay().getWidth();// 宽度
        window.setAttributes(lp);
        animation = AnimationUtils.loadAnimation(context, R.anim.dialog_loading);
        imageView = (ImageView) findViewById(R.id.iv_progress);
        tvContent = (TextView) findViewById(R.id.tv_content);
        // A linear interpolator keeps the animation's rate constant instead of easing at the start
        // and end.
        animation.setInterpolator(new LinearInterpolator());
    }

    public void setContent(final String content4Show) {
        // Posting through the view lets callers on any thread update the text; the change lands on
        // the UI thread.
        tvContent.post(new Runnable() {
            @Override
            public void run() {
                tvContent.setText(content4Show);
            }
        });
    }

    @Override
    public void show() {
        imageView.startAnimation(animation);
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing is posted so it runs after the dismissal, on the view's message queue.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                imageView.clearAnimation();
            }
        });
    }
}
