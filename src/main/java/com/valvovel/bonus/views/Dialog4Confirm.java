/*
 * Builds a modal confirmation dialog with a title, a message, a confirm button and an optional
 * cancel button. Callers configure a Builder through chained setters and then call create. create
 * inflates the layout and applies the texts, with fallbacks for empty values. It wires both
 * buttons to dismiss the dialog and run the caller's listeners, and sets whether the dialog may be
 * cancelled.
 */
package com.valvovel.bonus.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valvovel.bonus.R;

/**
 * 自定义dialog
 */

public class Dialog4Confirm extends Dialog {

    /**
     * Applies the R.style.Dialog theme; content is attached later by Builder.create, not here.
     */
    public Dialog4Confirm(Context context) {
        super(context, R.style.Dialog);
    }

    /**
     * Holds configuration until create. The button fields refer to the views made by the most
     * recent create call.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String str_sure;
        private String str_cancel;
        /**
         * Set only inside create and null before it runs, which setCancelGone checks before
         * touching it.
         */
        private Button btn_cancel;
        private Button btn_sure;
        private boolean flag; // false ==显示 true == 隐藏

        private boolean onKeyBackFlag = true;  //返回键 默认true 可取消  false 不可取消
        /**
         * The click handlers read these through the Builder when a button is clicked. Setting a
         * listener after create therefore still changes what an existing dialog's buttons call.
         */
        View.OnClickListener mCancelListener;
        View.OnClickListener mSureListener;


        public Builder(Context context) {
            this.context = context;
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
         * Sets the text and the listener together; setStr_sure changes only the text and keeps any
         * listener already set.
         */
        public Builder setSureButton(String str_sure, View.OnClickListener onClickListener) {
            this.str_sure = str_sure;
            this.mSureListener = onClickListener;
            return this;
        }

        public Builder setCancelButton(String str_cancel, View.OnClickListener onClickListener) {
            this.str_cancel = str_cancel;
            this.mCancelListener = onClickListener;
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
         * true hides the cancel button when create runs. It does not affect a dialog already
         * created; setCancelGone handles that case.
         */
        public Builder setcancelVisibility(boolean flag) {
            this.flag = flag;
            return this;
        }

        /**
         * false makes create mark the dialog non-cancelable, so the Back key cannot close it; the
         * default true leaves it cancelable.
         */
        public Builder setOnKeyBack(boolean flag) {
            this.onKeyBackFlag = flag;
            return this;
        }

        public Dialog4Confirm create() {
            final Dialog4Confirm confirm = new Dialog4Confirm(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with a null root, so the layout params passed to addContentView below size
            // it: full width, with height wrapping the content.
            View dialog_view = inflater.inflate(R.layout.dialog_shopcar_delete, null);
            confirm.addContentView(dialog_view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            btn_cancel = (Button) dialog_view.findViewById(R.id.dialog_btn_cancel);
            btn_sure = (Button) dialog_view.findViewById(R.id.dialog_btn_delete);
            TextView tv_message = (TextView) dialog_view.findViewById(R.id.dialog_tv_message);
            TextView tv_title = (TextView) dialog_view.findViewById(R.id.dialog_tv_title);
            // A null or empty message leaves the text blank, while an empty title below hides the
            // title view so it takes no space.
            if (message == null || message.length() < 1) {
                tv_message.setText("");
            } else {
                tv_message.setText(message);
            }
            if (title == null || title.length() < 1) {
                tv_title.setVisibility(View.GONE);
            } else {
                tv_title.setText(title);
            }

            // Without a custom label, the cancel button falls back to a built-in default label.
            if (str_cancel == null || str_cancel.length() < 1) {
                btn_cancel.setText("取消");
            } else {
                btn_cancel.setText(str_cancel);
            }
            if (flag) {
                btn_cancel.setVisibility(View.GONE);
            }
            // No fallback here: the confirm label is whatever setSureButton or setStr_sure
            // supplied.
            btn_sure.setText(str_sure);

            // Runs the caller's listener before dismissing, so the listener runs while the dialog
            // is still showing.
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCancelListener != null) {
                        mCancelListener.onClick(v);
                    }
                    confirm.dismiss();
                }
            });

            // Dismisses first and then calls the listener, the reverse of the cancel button's
            // order.
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirm.dismiss();
                    if (mSureListener != null) {
                        mSureListener.onClick(v);
                    }
                }
            });
            // Touching outside never closes it; whether Back may close it depends on onKeyBackFlag
            // below.
            confirm.setCanceledOnTouchOutside(false);
            confirm.setContentView(dialog_view);
            if (!onKeyBackFlag) {
                confirm.setCancelable(false);
            }
            return confirm;
        }

        /**
         * Hides the cancel button on the dialog already created, if any. It also sets flag so any
         * later create hides it too.
         */
        public void setCancelGone() {
            flag = true;
            if (btn_cancel != null) {
                btn_cancel.setVisibility(View.GONE);
            }
        }

    }
}
