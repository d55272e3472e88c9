/*
 * Builds a confirmation dialog with a title, a message and two buttons from one layout that the
 * Builder inflates. The Builder constructor looks up the views at once. The setters only record
 * values, and create() applies them to the views, wires the buttons and returns the dialog.
 * Callers may instead take the title or message view through the getters and edit it directly,
 * which makes create() leave that view as it is. Each button dismisses the dialog and runs the
 * caller's listener if one was set.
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

public class Dialog4ConfirmScratchCARDS extends Dialog {

    public Dialog4ConfirmScratchCARDS(Context context) {
        // The dialog always uses the Dialog style from resources, and callers cannot pass another
        // theme.
        super(context, R.style.Dialog);
    }

    public static class Builder {
        private Context context;
        private View mDialog_view;
        private String str_cancel;
        private String str_sure;
        private CharSequence message;
        private CharSequence title;
        /**
         * -1 means no colour was set, so create() keeps the layout's message colour.
         */
        private int colorResId = -1;
        private View.OnClickListener mSureListener, mCancelListener;
        /**
         * Stays true unless setOnKeyBack(false) is called, and create() only makes the dialog
         * non-cancelable when it is false.
         */
        private boolean onKeyBackFlag = true;
        private Button btn_cancel;
        private Button btn_sure;
        private TextView mTv_message;
        private TextView mTv_title;
        private boolean isCancelGone;
        // 是否获取了标题控件
        private boolean isGeiTitle = false;
        // 是否获取了message控件
        private boolean isGetMessage = false;


        public Builder(Context context) {
            this.context = context;
            // The layout is inflated here rather than in create() so that getTitelView() and
            // getTv_message() can hand out live views before the dialog exists.
            mDialog_view = LayoutInflater.from(context).inflate(R.layout.dialog_scratch_cards, null);
            btn_cancel = (Button) mDialog_view.findViewById(R.id.dialog_btn_cancel);
            btn_sure = (Button) mDialog_view.findViewById(R.id.dialog_btn_delete);
            mTv_message = (TextView) mDialog_view.findViewById(R.id.dialog_tv_message);
            mTv_title = (TextView) mDialog_view.findViewById(R.id.dialog_tv_title);
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessageColor(int resId) {
            this.colorResId = resId;
            return this;
        }

        public Builder setSureButton(String text, View.OnClickListener clicl) {
            this.str_sure = text;
            this.mSureListener = clicl;
            return this;
        }

        public Builder setCancelButton(String text, View.OnClickListener clicl) {
            this.str_cancel = text;
            this.mCancelListener = clicl;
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

        public Builder setcancelBtnGone(boolean isCancelGone) {
            this.isCancelGone = isCancelGone;
            return this;
        }

        /**
         * 设置返回键是否可以关闭对话框
         */
        public Builder setOnKeyBack(boolean flag) {
            this.onKeyBackFlag = flag;
            return this;
        }

        /**
         * 将标题控件交给咱们修改
         */
        public TextView getTitelView() {
            // Setting this flag makes create() skip its own title handling, so whatever the caller
            // does to the returned view is not overwritten.
            isGeiTitle = true;
            return mTv_title;
        }

        public TextView getTv_message() {
            // Same rule as for the title: once taken, the message view is not touched by create(),
            // and neither is the colour from setMessageColor.
            isGetMessage = true;
            return mTv_message;
        }


        public Dialog4ConfirmScratchCARDS create() {
            final Dialog4ConfirmScratchCARDS dialog4Confirm = new Dialog4ConfirmScratchCARDS(context);
            dialog4Confirm.addContentView(mDialog_view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // A null or empty message hides the view; otherwise the text is shown and any colour
            // set through setMessageColor is read from resources and applied.
            if (!isGetMessage) {
                //如果是null 或者空字符串
                if (null == message || message.length() < 1) {
                    mTv_message.setVisibility(View.GONE);
                    mTv_message.setText("");
                } else {
                    mTv_message.setVisibility(View.VISIBLE);
                    mTv_message.setText(message);

                    if (colorResId != -1) {
                        mTv_message.setTextColor(context.getResources().getColor(colorResId));
                    }
                }
            }


            if (!isGeiTitle) {
                //如果是null 或者空字符串
                if (null == title || title.length() < 1) {
                    mTv_title.setVisibility(View.GONE);
                } else {
                    mTv_title.setText(title);
                }
            }


            //如果是null 或者空字符串
            if (null == str_cancel || str_cancel.length() < 1) {
                btn_cancel.setText("取消");
            } else {
                btn_cancel.setText(str_cancel);

            }
            // With the cancel button gone, the sure button is switched to the
            // selector_red_back4dialog background.
            if (isCancelGone) {
                btn_cancel.setVisibility(View.GONE);
                btn_sure.setBackgroundResource(R.drawable.selector_red_back4dialog);
            }
            btn_sure.setText(str_sure);

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The caller's cancel listener runs before the dialog is dismissed, while the
                    // sure button below does the reverse and dismisses first.
                    if (mCancelListener != null) {
                        mCancelListener.onClick(view);

                    }
                    dialog4Confirm.dismiss();

                }
            });
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog4Confirm.dismiss();

                    if (mSureListener != null) {
                        mSureListener.onClick(view);

                    }
                }
            });

            //点击对话框外部不关闭
            dialog4Confirm.setCanceledOnTouchOutside(false);
            dialog4Confirm.setContentView(mDialog_view);

            // Closing with the back key stays at the Dialog default unless the flag was turned
            // off.
            if (!onKeyBackFlag) {
                dialog4Confirm.setCancelable(false);

            }

            return dialog4Confirm;
        }
    }
}
