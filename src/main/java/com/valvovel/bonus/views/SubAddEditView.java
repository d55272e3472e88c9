/*
 * Shows a quantity stepper as one bitmap with the current number centered on it, and turns taps
 * into callbacks. onDraw picks the bitmap from number, mMinCount and max. Touch handling splits
 * the width into a left quarter, a middle half and a right quarter, which call onSub, onEdit and
 * onAdd on OnRefreshListener. The view never changes number itself; the listener is expected to
 * push the new value back through setText, setGameText or setUpdateGameText, which redraw.
 */
package com.valvovel.bonus.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valvovel.bonus.R;
import com.valvovel.bonus.utils.DensityUtils;

public class SubAddEditView extends View {

    private String NAMESPACE = "http://schemas.android.com/apk/res-auto";

    private Bitmap mBitmap;
    private Bitmap mBitmapAddOnly;
    private Bitmap mBitmapSubOnly;
    private Bitmap mBitmapNormal;
    private Bitmap mBitmapNone;
    private Context mContext;

    private int max = -1;//最大值
    private int mMinCount = 1;//最小值

    private float mCurrentX;
    private float mWidth;
    private float mHeight;
    private float mLeftX;
    private float mMidX;

    private boolean isEnable = true;
    private int number;

    private OnRefreshListener mRefresherListener;

    public SubAddEditView(Context context) {
        this(context, null);
    }

    public SubAddEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubAddEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by raw name from the res-auto namespace; a missing
        // sub_add_background yields -1, and the view's size comes from the bitmap decoded for it.
        int resId = attrs.getAttributeResourceValue(NAMESPACE, "sub_add_background", -1);
        number = attrs.getAttributeIntValue(NAMESPACE, "editText", -1);
        mBitmap = BitmapFactory.decodeResource(getResources(), resId);

        //设置图片

        mBitmapSubOnly = BitmapFactory.decodeResource(getResources(), R.drawable.goods_number_add);
        mBitmapAddOnly = BitmapFactory.decodeResource(getResources(), R.drawable.goods_number_sub);
        mBitmapNormal = BitmapFactory.decodeResource(getResources(), R.drawable.goods_number_normal);
        mBitmapNone = BitmapFactory.decodeResource(getResources(), R.drawable.goods_number_none);

        mWidth = mBitmap.getWidth();
        mHeight = mBitmap.getHeight();

        // Touch zone bounds. Example: a 200-px-wide bitmap gives mLeftX 50 and mMidX 150.
        mLeftX = mWidth / 4;
        mMidX = mWidth / 4 * 3;

        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size always equals the background bitmap decoded in the constructor, whatever the
        // parent allows.
        setMeasuredDimension(mBitmap.getWidth(), mBitmap.getHeight());
    }

    public void setText(int number, int max) {
        // Caps max at 10 only when number is 10 or less. Example: (3, 50) stores max 10, while
        // (12, 50) keeps max 50.
        if (number <= 10) {
            if (max > 10) {
                this.max = 10;
            } else {
                this.max = max;
            }
        } else {
            this.max = max;
        }
        this.number = number;
        invalidate();
    }

    /**
     * Unlike setText, stores max without the cap of 10.
     */
    public void setGameText(int number, int max) {
        this.max = max;
        this.number = number;
        invalidate();
    }

    public void setUpdateGameText(int currentCount) {
        this.number = currentCount;
        invalidate();
    }

    public void setMinCount(int minCount) {
        mMinCount = minCount;
    }

    public int getText() {
        return number;
    }

    /**
     * 加减按钮是否可点击
     */
    public void setEnable(boolean enable) {
        // Only gates the add and subtract callbacks; onEdit still fires, and the disabled image
        // appears at the next redraw.
        isEnable = enable;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Example with min 1 and max 10: 5 gives mBitmapNormal, 10 and 11 give mBitmapAddOnly, and
        // 1 gives mBitmapSubOnly. A number below both limits matches no branch and keeps the
        // previous bitmap.
        if (number > mMinCount && number < max) {
            mBitmap = mBitmapNormal;
        } else if (number >= max && number <= mMinCount) {//都禁止可点击状态
            mBitmap = mBitmapNone;
        } else if (number == max) {
            mBitmap = mBitmapAddOnly;
        } else if (number == mMinCount) {
            mBitmap = mBitmapSubOnly;
        } else if (number >= max) {
            mBitmap = mBitmapAddOnly;
        }

        //不可用时显示禁用状态
        if (!isEnable) {
            mBitmap = mBitmapNone;
        }

        canvas.drawBitmap(mBitmap, 0, 0, null);

        //设置数字输入框
        int inputTxtSize = 12;
        Paint paint = new Paint();
        // Text size is 12 sp passed through DensityUtils.sp2px; a new Paint is built on every
        // draw.
        paint.setTextSize(DensityUtils.sp2px(mContext, inputTxtSize));
        paint.setColor(Color.BLACK);                //设置画笔颜色
        paint.setAntiAlias(true);                    //抗锯齿
        paint.setFilterBitmap(true);

        Paint.FontMetrics fm = paint.getFontMetrics();
        float length = paint.measureText(number + "");

        // Centers the number: x splits the leftover width, and the box from fm.top to fm.bottom is
        // centered vertically, with -fm.top moving from that box's top down to the baseline.
        canvas.drawText(number + "", (mWidth - length) / 2, (mHeight - fm.bottom + fm.top) / 2 - fm.top, paint);
    }

    //点击事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            // Returning true for ACTION_DOWN as well is what lets the view receive the later
            // ACTION_UP.
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                // Only the release position is tested; x exactly equal to mLeftX or mMidX falls in
                // no zone and fires nothing.
                mCurrentX = event.getX();
                //点击在加减按钮(减号区域)
                if (0 < mCurrentX && mCurrentX < mLeftX) {
                    //执行减号操作
                    if (isEnable && mRefresherListener != null) {
                        mRefresherListener.onSub(this, number);
                    }
                    break;
                }
                //此处点击在加号按钮
                if (mMidX < mCurrentX && mCurrentX < mWidth) {
                    //执行加号操作
                    if (isEnable && mRefresherListener != null) {
                        mRefresherListener.onAdd(this, number);
                    }
                    break;
                }
                //此处点击在编辑按钮
                if (mCurrentX > mLeftX && mCurrentX < mMidX) {
                    //编辑操作
                    if (mRefresherListener != null) {
                        mRefresherListener.onEdit(this, number);
                    }
                    break;
                }
                break;
        }
        invalidate();
        return true;
    }

    /**
     * 设置接口回调
     */
    public void setOnRefresherListener(OnRefreshListener refresherListener) {
        this.mRefresherListener = refresherListener;
    }

    public interface OnRefreshListener {
        /**
         * 执行减号操作
         */
        void onSub(View view, int number);

        /**
         * 执行加号操作
         */
        void onAdd(View view, int number);

        /**
         * 执行编辑操作
         */
        void onEdit(View view, int number);
    }

}
