/*
 * Builds modal confirm dialogs with a title, a message and cancel and sure buttons through a
 * fluent Builder. The Builder inflates its layout and looks up the four views in its constructor,
 * its setters only record values, and create() applies those values to the views, wires the
 * buttons and returns a dialog that outside touches do not close. A caller who takes the title or
 * message view through a getter takes over that view, and create() then leaves its text, color and
 * visibility alone.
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

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Dialog4ConfirmNew extends Dialog {


    /**
     * Every instance uses the R.style.Dialog theme.
     */
    public Dialog4ConfirmNew(Context context) {
        super(context, R.style.Dialog);
    }

    /**
     * Source-only marker on the int passed to the two-argument Builder constructor; it declares no
     * values, so the compiler does not limit that int to the STYLE_ constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface type {
    }

    /**
     * Layout selectors for Builder(Context, int); each one maps to a single layout resource in the
     * switch there.
     */
    public static final int STYLE_BACK_MESSAGE = 20;
    public static final int STYLE_BACK_MESSAGE_SMALL = 30;
    public static final int STYLE_NORMAL = 10;
    public static final int STYLE_RED_TIELT = 40;
    public static final int STYLE_SINGLE = 50;


    public static class Builder {
        private Context context;
        private CharSequence message;
        private CharSequence title;
        private String str_cancel;
        private String str_sure;
        private boolean isCancelGone;// 是否隐藏取消按钮

        private View.OnClickListener mCancelListener, mSureListener;
        private View mDialog_view;
        private TextView mTv_message;
        /**
         * -1 means no color was set, and create() applies a color only when the field differs from
         * -1; both fields hold color resource ids, resolved through getResources().getColor().
         */
        private int colorResId = -1;
        private int titleColorResId = -1;

        private Button btn_cancel, btn_sure;

        private TextView mTv_title;

        /**
         * True leaves the dialog cancelable by the back key; setOnKeyBack(false) makes create()
         * call setCancelable(false).
         */
        private boolean onKeyBackFlag = true;
        /**
         * Set once a getter hands out its view; create() then skips filling that view, so the
         * caller's changes to it survive.
         */
        private boolean isGetTitleView = false;
        private boolean isGetMessage = false;

        /**
         * Inflates the same layout that STYLE_NORMAL selects.
         */
        public Builder(Context context) {
            this.context = context;
            mDialog_view = LayoutInflater.from(context).inflate(
                    R.layout.dialog_shopcar_delete_new, null);
            btn_cancel = (Button) mDialog_view.findViewById(R.id.dialog_btn_cancel);
            btn_sure = (Button) mDialog_view.findViewById(R.id.dialog_btn_delete);
            mTv_message = (TextView) mDialog_view.findViewById(R.id.dialog_tv_message);
            mTv_title = (TextView) mDialog_view.findViewById(R.id.dialog_tv_title);
        }

        /**
         * type must be one of the five STYLE_ constants, because the switch has no default branch
         * to inflate a layout for any other value.
         */
        public Builder(Context context,@type int type) {
            this.context = context;
            switch (type) {
                case STYLE_NORMAL:
                    mDialog_view = LayoutInflater.from(context).inflate(
                            R.layout.dialog_shopcar_delete_new, null);
                    break;
                case STYLE_BACK_MESSAGE:
                    mDialog_view = LayoutInflater.from(context).inflate(
                            R.layout.dialog_back_message_new, null);
                    break;
                case STYLE_BACK_MESSAGE_SMALL:
                    mDialog_view = LayoutInflater.from(context).inflate(
                            R.layout.dialog_back_message_small, null);
                    break;
                case STYLE_RED_TIELT:
                    mDialog_view = LayoutInflater.from(context).inflate(
                            R.layout.dialog_red_title_small, null);
                    break;
                case STYLE_SINGLE:
                    mDialog_view = LayoutInflater.from(context).inflate(
                            R.layout.dialog_shopcar_single_new, null);
            }

            // Every style is looked up with the same four ids, so the setters and create() work
            // the same whichever layout was inflated.
            btn_cancel = (Button) mDialog_view.findViewById(R.id.dialog_btn_cancel);
            btn_sure = (Button) mDialog_view.findViewById(R.id.dialog_btn_delete);
            mTv_message = (TextView) mDialog_view.findViewById(R.id.dialog_tv_message);
            mTv_title = (TextView) mDialog_view.findViewById(R.id.dialog_tv_title);
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * titleColorResId is a color resource id, not a color value; create() resolves it and
         * applies it only when the title is non-empty.
         */
        public Builder setTitle(CharSequence title, int titleColorResId) {
            this.title = title;
            this.titleColorResId = titleColorResId;
            return this;
        }

        public Builder setMessage(CharSequence message) {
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
            // Hands the title view to the caller: from then on create() sets no text, color or
            // visibility on it, even if setTitle was also called.
            isGetTitleView = true;
            return mTv_title;
        }

        /**
         * 获取message view，以便设置超连接
         */
        public TextView getMessageView() {
            // Hands the message view to the caller, so create() leaves its text, color and
            // visibility as the caller set them.
            isGetMessage = true;
            return mTv_message;
        }

        public Dialog4ConfirmNew create() {
            final Dialog4ConfirmNew dialog4Confirm = new Dialog4ConfirmNew(context);
            dialog4Confirm.addContentView(mDialog_view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A null or empty message hides and clears the view; otherwise it is shown with the
            // optional color. For example, setMessage("") without getMessageView() leaves the
            // message GONE.
            if (!isGetMessage) {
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
            }

            if (!isGetTitleView) {
                // Unlike the message, the title is never set VISIBLE here, so a non-empty title
                // keeps whatever visibility the layout gives it.
                if (title != null && title.length() >= 1) {
                    mTv_title.setText(title);
                    if (titleColorResId != -1) {
                        mTv_title.setTextColor(context.getResources().getColor(titleColorResId));
                    }
                } else {
                    mTv_title.setVisibility(View.GONE);
                }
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
            // Cancel runs the caller's listener first and dismisses afterwards; sure, below,
            // dismisses first and then calls its listener, so that dialog is already dismissing
            // when the sure listener runs.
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
            // Outside touches never close the dialog; the back key still does unless
            // setOnKeyBack(false) was called.
            dialog4Confirm.setCanceledOnTouchOutside(false);
            dialog4Confirm.setContentView(mDialog_view);
            if (!onKeyBackFlag) {
                dialog4Confirm.setCancelable(false);
            }
            return dialog4Confirm;
        }

    }
}
