/*
 * Shows a progress dialog whose percentage text counts up one step every 10 ms toward a target.
 * When the target reaches the maximum, it swaps to a final GIF and then closes itself. The Builder
 * owns the views and all progress state, and the dialog forwards setProgress, setTitle and dismiss
 * to it. One reusable Runnable posted on the percentage TextView does the counting, and a second
 * one, posted after the final GIF's duration, dismisses the dialog and calls OnCompleteListance.
 */
package com.valvovel.bonus.views.news;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.utils.logger.Logger;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class DialogProgressbar extends Dialog {
    private Builder mBuilder;

    public DialogProgressbar(@NonNull Context context, Builder mBuilder) {
        super(context, R.style.Dialog);
        this.mBuilder = mBuilder;
    }

    /**
     * 设置进度
     */
    public void setProgress(int mProgress) {
        // Forwards to the Builder, which clamps the value to 0..max and restarts the counting
        // toward it.
        mBuilder.setProgress(mProgress);
    }

    public void setTitle(String title) {
        // The new title is held until counting reaches the current target; null or empty titles
        // are ignored.
        mBuilder.setTvTitle(title);
    }

    @Override
    public void dismiss() {
        // Recycles first so any tick still queued on the view sees isRecycle and stops instead of
        // touching a closed dialog.
        mBuilder.recycle();
        super.dismiss();
    }

    /**
     * 结束的回调！！！
     */
    public interface OnCompleteListance {
        void onComplete();
    }


    public static class Builder {
        private Context mContext;
        private View mDialogView;
        private int mMaxProgress;
        private DialogProgressbar mDialogProgressbar;
        private String mTitle;
        /**
         * The count actually shown; it starts at 0 whatever the initial progress is, and moves by
         * 1 per tick toward curProgress.
         */
        private int mProgress = 0;
        private Runnable mAction;
        private int mMInitialProgress;
        private OnCompleteListance onCompeletListance;
        private TextView mTvTitle;
        private final GifImageView mGifImageViewTwo;
        private final GifImageView mGifImageViewThree;
        private GifDrawable mGifDrawableThree;
        private int curProgress;
        private final TextView mTvProgress;
        //是否进行了回收
        private boolean isRecycle = false;

        public Builder(Context context) {
            mContext = context;
            mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_progress_bar, null);
            mTvTitle = (TextView) mDialogView.findViewById(R.id.tv_title);
            mGifImageViewTwo = (GifImageView) mDialogView.findViewById(R.id.gif_progress_tow);
            mGifImageViewThree = (GifImageView) mDialogView.findViewById(R.id.gif_progress_three);
            mTvProgress = (TextView) mDialogView.findViewById(R.id.tv_progerss);
        }

        /**
         * 设置提示框标题
         */
        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        /**
         * 设置提示框初始进度
         */
        public Builder setInitialProgress(int progress) {
            mMInitialProgress = progress;
            return this;
        }

        /**
         * 设置提示框进度最大值
         */
        public Builder setMaxProgress(int maxProgress) {
            mMaxProgress = maxProgress;
            return this;
        }

        /**
         * 设置结束回调
         */
        public Builder setOnCompeletListance(OnCompleteListance onCompeletListance) {
            this.onCompeletListance = onCompeletListance;
            return this;
        }


        public DialogProgressbar create() {
            mDialogProgressbar = new DialogProgressbar(mContext, this);
            mDialogProgressbar.addContentView(mDialogView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            mTvTitle.setText(mTitle);
            final int maxProgress = mMaxProgress;
            // The initial progress is the first target; counting from 0 to, say, 30 takes 30
            // ticks, about 300 ms.
            setProgress(mMInitialProgress);
            mDialogProgressbar.setCanceledOnTouchOutside(false);
            return mDialogProgressbar;
        }

        public int getProgress() {
            return mProgress;
        }

        void setProgress(int progress) {
            if (progress < 0) {
                progress = 0;
            }
            // Clamps to 0..max: with max 100, -5 becomes 0 and 150 becomes 100. If setMaxProgress
            // was never called, max is 0, so every target becomes 0 and the first tick goes
            // straight to the final stage.
            curProgress = progress > mMaxProgress ? mMaxProgress : progress;
            if (mAction != null) {
                // Drops any pending tick so only one chain of ticks runs at a time.
                mTvProgress.removeCallbacks(mAction);
            }
            if (mAction == null) {
                mAction = new Runnable() {
                    @Override
                    public void run() {
                        //进行了回收
                        if (isRecycle) {
                            // A dismissed dialog still reports completion if the target had
                            // already reached the maximum.
                            if (curProgress == mMaxProgress) {
                                if (onCompeletListance != null) {
                                    onCompeletListance.onComplete();
                                }
                            }
                            return;
                        }

                        Logger.e("mProgress :  " + mProgress + "  curProgress : " + curProgress);
                        if (mProgress < curProgress) {  //先加载第一个gif直到给定的百分数，同时文字改变
                            mProgress++;
                            mTvProgress.setText(mProgress + "%");

                            // Reposts before checking for the target, so one extra tick follows
                            // the last increment; that tick takes the else branch and starts the
                            // final stage.
                            mTvProgress.postDelayed(this, 10);
                            if (mProgress == curProgress) {
                                if (!TextUtils.isEmpty(mTitle)) {
                                    mTvTitle.setText(mTitle);
                                }
                                Logger.e("改变title :" + mTitle + "   " + mProgress);
                            }
                        } else {    //只有当加载到最后才调用第二个加载
                            // The null check makes the final stage run only once, even if
                            // setProgress(max) is called again.
                            if (curProgress == mMaxProgress && mGifDrawableThree == null) {  //当第一个加载完之后才加载第二个
                                try {
                                    // This drawable is not attached to any view here; it supplies
                                    // the duration that times the dismissal and is stopped and
                                    // recycled afterwards.
                                    mGifDrawableThree = new GifDrawable(mContext.getResources(),
                                            R.drawable.login_progress_three);
                                    int duration = mGifDrawableThree.getDuration();
                                    mGifImageViewTwo.setVisibility(View.GONE);
                                    mTvProgress.setVisibility(View.GONE);
                                    mGifImageViewThree.setVisibility(View.VISIBLE);
                                    // Fires after one play of the final GIF, for example 1200 ms
                                    // for a 1200 ms GIF, then closes the dialog and reports
                                    // completion.
                                    mGifImageViewTwo.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //进行了回收
                                            if (isRecycle) {
                                                if (curProgress == mMaxProgress) {
                                                    if (onCompeletListance != null) {
                                                        onCompeletListance.onComplete();
                                                    }
                                                }
                                                return;
                                            }
                                            if (mGifDrawableThree != null) {
                                                mGifDrawableThree.stop();
                                                mGifDrawableThree.recycle();
                                            }
                                            // dismiss() calls recycle(), which finds the drawable
                                            // already stopped and only drops the reference.
                                            mDialogProgressbar.dismiss();
                                            if (onCompeletListance != null) {
                                                onCompeletListance.onComplete();
                                            }
                                        }
                                    }, duration);

                                } catch (IOException e) {
                                    // If the GIF can't be decoded, the drawable stays null and no
                                    // tick is reposted, so the dialog stays open until a later
                                    // setProgress or dismiss.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                };

            }
            mTvProgress.postDelayed(mAction, 10);
        }

        void recycle() {
            isRecycle = true;
            // Only a still-playing drawable is recycled here; the reference is dropped either way.
            if (mGifDrawableThree != null && mGifDrawableThree.isPlaying()) {
                mGifDrawableThree.recycle();
            }
            mGifDrawableThree = null;

        }

        void setTvTitle(String mTitle) {
            if (!TextUtils.isEmpty(mTitle)) {
                this.mTitle = mTitle;
            }
        }
    }
}
