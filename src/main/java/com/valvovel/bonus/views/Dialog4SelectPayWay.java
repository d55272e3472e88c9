/*
 * A plain pay-method dialog that is built entirely in its constructor and shown full-width with a
 * fade animation. Tapping the submit button dismisses it. Any touch on the title area also
 * dismisses it.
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
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;

import com.valvovel.bonus.R;

public class Dialog4SelectPayWay extends Dialog {
   private Activity mContext;
   private View contentview;
   private Animation mAnimation;
   private View mTitleView;
   private Button btn_submit;


   public Dialog4SelectPayWay(Activity context) {
      super(context, R.style.Dialog);
      this.mContext = context;
      mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.dialog_loading);
      mAnimation.setInterpolator(new LinearInterpolator());
      contentview = LayoutInflater.from(mContext).inflate(R.layout.dialog_selectway, null);
      // initView looks up views in contentview itself, so it can run before setContentView
      // attaches that view to the dialog.
      initView();
      setContentView(contentview);
      Window dialogWindow = this.getWindow();
      dialogWindow.setWindowAnimations(R.style.AnimationFade);
      // The window is pinned at offset 0,0 and stretched to the full display width. The height
      // stays as the window attributes already had it.
      WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
      layoutParams.x = 0;
      layoutParams.y = 0;
      layoutParams.width = mContext.getWindowManager().getDefaultDisplay().getWidth();
      dialogWindow.setAttributes(layoutParams);
   }

   private void initView() {
      mTitleView = contentview.findViewById(R.id.addcart_title);
      btn_submit = (Button) contentview.findViewById(R.id.dialog_btn_selectpayway);
      btn_submit.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            dismiss();
         }
      });
      // The dialog is dismissed on any touch event, including the first down. Returning true
      // consumes the event, so the title view's own handling does not run.
      mTitleView.setOnTouchListener(new View.OnTouchListener() {
         @Override
         public boolean onTouch(View v, MotionEvent event) {
            dismiss();
            return true;
         }
      });
   }
}
