/*
 * Builds a confirm dialog with a title, a message and cancel and sure buttons from one fixed
 * layout through a fluent Builder. The Builder constructor inflates the layout and finds the four
 * views, the setters record values, and create() fills the views, wires the buttons and returns a
 * dialog that outside touches do not close. getTitelView hands out the title view, but create()
 * still sets or hides the title afterwards.
 */
package com.valvovel.bonus.views.news;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valvovel.bonus.R;

public class Dialog4ConfirmSZT extends Dialog {

    public Dialog4ConfirmSZT(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder {
        private Context context;
        private String message;
        private String title;
        private String str_cancel;
        private String str_sure;
        private boolean isCancelGone;// 是否隐藏取消按钮

        private View.OnClickListener mCancelListener, mSureListener;
        private View mDialog_view;
        private TextView mTv_message;
        /**
         * -1 means no message color was set; any other value is a color resource id that create()
         * resolves and applies.
         */
        private int colorResId = -1;

        private Button btn_cancel, btn_sure;

        private TextView mTv_title;

        /**
         * When false, create() makes the dialog non-cancelable, so the back key does not close it.
         */
        private boolean onKeyBackFlag = true;

        public Builder(Context context) {
            this.context = context;
            mDialog_view = LayoutInflater.from(context).inflate(
                    R.layout.dialog_shopcar_delete_szt, null);
            btn_cancel = (Button) mDialog_view.findViewById(R.id.dialog_btn_cancel);
            btn_sure = (Button) mDialog_view.findViewById(R.id.dialog_btn_delete);
            mTv_message = (TextView) mDialog_view.findViewById(R.id.dialog_tv_message);
            mTv_title = (TextView) mDialog_view.findViewById(R.id.dialog_tv_title);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置消息文字的颜色
         */
        public Builder setMessageColor(int colorResId) {
            this.colorResId = colorResId;
            return this;
        }

        public Builder setSureButton(String str, View.OnClickListener listener) {
            this.str_sure = str;
            this.mSureListener = listener;
            return this;
        }

        public Builder setCancelButton(String str, View.OnClickListener listener) {
            this.str_cancel = str;
            this.mCancelListener = listener;
            return this;
        }

        public Builder setStr_cancel(String str_cancel) {
            this.str_cancel = str_cancel;
            return this;
        }

        public Builder setStr_sure(String str_sure) {
            this.str_sure = str_sure;
            return this;
        }

        /**
         * 是否隐藏取消Button
         */
        public Builder setcancelBtnGone(boolean isGone) {
            this.isCancelGone = isGone;
            return this;
        }

        /**
         * 设置是否可以回退
         */
        public Builder setOnKeyBack(boolean flag) {
            this.onKeyBackFlag = flag;
            return this;
        }

        /**
         * 获取标题的view，以便设置其他事件
         */
        public TextView getTitelView() {
            // Changes made to this view before create() can be overwritten, because create() still
            // hides the title when it is empty and sets its text otherwise.
            return mTv_title;
        }

        public Dialog4ConfirmSZT create() {
            final Dialog4ConfirmSZT dialog4Confirm = new Dialog4ConfirmSZT(context);
            dialog4Confirm.addContentView(mDialog_view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A null or empty message hides and clears the view; otherwise it is shown with the
            // optional color. For example, setMessage(null) with setMessageColor(x) applies no
            // color, since that branch is never reached.
            if (message == null || message.length() < 1) {
                mTv_message.setVisibility(View.GONE);
                mTv_message.setText("");
            } else {
                mTv_message.setVisibility(View.VISIBLE);
                mTv_message.setText(message);
                if (colorResId != -1) {
                    mTv_message.setTextColor(context.getResources().getColor(colorResId));
                }
            }
            // An empty title only hides the view; a non-empty title gets its text set, but its
            // visibility stays as the layout has it.
            if (title == null || title.length() < 1) {
                mTv_title.setVisibility(View.GONE);
            } else {
                mTv_title.setText(title);
            }
            // A null or empty cancel label falls back to the default "取消" text.
            if (str_cancel == null || str_cancel.length() < 1) {
                btn_cancel.setText("取消");
            } else {
                btn_cancel.setText(str_cancel);
            }

            // With the cancel button hidden, the sure button takes the red selector background in
            // its place.
            if (isCancelGone) {
                btn_cancel.setVisibility(View.GONE);
                btn_sure.setBackgroundResource(R.drawable.selector_red_back4dialog);


            }

            btn_sure.setText(str_sure);
            // Cancel calls the caller's listener before dismissing, while sure, below, dismisses
            // first and then calls its listener.
            btn_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mCancelListener != null) {
                        mCancelListener.onClick(v);
                    }
                    dialog4Confirm.dismiss();

                }
            });
            btn_sure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog4Confirm.dismiss();
                    if (mSureListener != null) {
                        mSureListener.onClick(v);
                    }
                }
            });
            // Outside touches never close the dialog; the back key does unless setOnKeyBack(false)
            // was called.
            dialog4Confirm.setCanceledOnTouchOutside(false);
            dialog4Confirm.setContentView(mDialog_view);
            if (!onKeyBackFlag) {
                dialog4Confirm.setCancelable(false);
            }
            return dialog4Confirm;
        }

    }
}
