/*
 * A full-width notice dialog that is built and styled in its constructor and shown with a fade
 * animation. A touch outside it does not close it. Only the close icon dismisses it through the
 * code shown here.
 */
package com.valvovel.bonus.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.valvovel.bonus.R;

public class Dialog4YiDong extends Dialog {

   private Activity mContext;
   private View contentview;
   private Animation mAnimation;
   private View mTitleView;
   private ImageView iv_x;


   public Dialog4YiDong(Activity context) {
      super(context, R.style.Dialog);
      this.mContext = context;
      mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.dialog_loading);
      mAnimation.setInterpolator(new LinearInterpolator());
      // The layout is inflated before initView runs, because initView looks up the close icon
      // inside contentview.
      contentview = LayoutInflater.from(mContext).inflate(R.layout.dialog_yidong, null);
      initView();
      setContentView(contentview);
      Window dialogWindow = this.getWindow();
      dialogWindow.setWindowAnimations(R.style.AnimationFade);
      WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
      layoutParams.x = 0;
      layoutParams.y = 0;
      // The window starts at offset 0,0 and is stretched to the full display width.
      layoutParams.width = mContext.getWindowManager().getDefaultDisplay().getWidth();
      dialogWindow.setAttributes(layoutParams);
      // Touches outside the window are ignored. The dialog stays cancelable, so the back key can
      // still close it.
      setCanceledOnTouchOutside(false);
   }

   private void initView() {
      iv_x = (ImageView) contentview.findViewById(R.id.yidong_dialog_iv_x);
      iv_x.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            dismiss();
         }
      });
   }
}
