/*
 * A custom view draws a gradient half ring that grows from its left end over the top to its right
 * end, while a centred row of NumberColumn characters rolls to the given text near the bottom
 * inside the ring. onMeasure places the circle centre on the bottom edge and sets the radius and
 * gradient. setText builds one column per character, and checkWidth shrinks the font until the
 * text fits under the arc, then fixes the clip rectangle. start runs a 0-to-1 animator that drives
 * the sweep angle and every column, then calls an EndListener. setText and setStrokeColors use
 * geometry from onMeasure, so the view must be measured first.
 */
package com.valvovel.bonus.views.semicircleStrokeView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.valvovel.bonus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 半圆弧渐变进度条，弧内底部居中显示滚动的数字文本
 */

public class SemicircleStrokeView extends View {

    private PointF mCenterPoint;//圆心点 x,y
    private RectF mArcRect;//圆弧矩形，也作为渐变控制点
    private RectF mTextRect;//文本矩形，主要是剪切出文本显示区域
    private float mStrokeRadius;//不包括画笔圆角的半径
    private final float DEFAULT_STROKE_WIDTH = 12f;//默认画笔宽度
    private final long DEFAULT_DELAYED = 2000;//默认动画时间
    private long mDelayed = 2000;//动画时间 默认2s
    private int mWidth, mHeight;
    private String mText;// 需要转换的字符串
    private float mStrokeWidth = DEFAULT_STROKE_WIDTH;//画笔宽度
    private Paint mPaint, mTextPain;//圆弧画笔，文字
    private ValueAnimator mAnimator;//动画驱动器
    private float sweepAngle = 0;//进度初始为0
    private List<NumberColumn> mNumberColumns = new ArrayList<>();//文本展示需要的集合
    private float mTextSize = 20;//默认文本大小
    /**
     * Shrinking stops once another 5px step would no longer stay above this size.
     */
    private float mTextMinSize = 10;
    private int mTextColor = 0xff222222;//默认文本颜色
    private int mStartColor = 0xffffaaaa;//半圆渐变起始色
    private int mEndColor = 0xffff0000;//半圆渐变结束色

    private float mtextPadingBottom = 0;//字体到半圆点的距离
    private EndListener mEndListener;//动画结束回调

    public SemicircleStrokeView(Context context) {
        super(context);
        init(context, null);
    }

    public SemicircleStrokeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SemicircleStrokeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes are read by index, so these numbers must follow the order of the styleable
        // declaration.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.SemicircleStrokeView);
        mTextSize = mTypedArray.getDimension(5, mTextSize);
        mTextColor = mTypedArray.getColor(0, mTextColor);
        mStrokeWidth = mTypedArray.getDimension(2, mStrokeWidth);
        mStartColor = mTypedArray.getColor(3, mStartColor);
        mEndColor = mTypedArray.getColor(1, mEndColor);
        mtextPadingBottom = mTypedArray.getDimension(4, mtextPadingBottom);
        mTypedArray.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setDither(true);
        // Round caps reach half a stroke width beyond each arc end.
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        mTextPain = new TextPaint();
        mTextPain.setAntiAlias(true);
        mTextPain.setColor(mTextColor);

        // Supplies the 0–1 progress that the arc and the columns share.
        mAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        mAnimator.setDuration(mDelayed);

    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);

        //这里是为了处理矩形的宽小于高的情况
        //先考虑常用的情况，宽度大于等于高度的情况
        mStrokeRadius = mWidth / 2 < mHeight ? (mWidth - mStrokeWidth * 2) / 2 : mHeight - mStrokeWidth;
        // With the centre on the bottom edge, only the upper half of the circle falls inside the
        // view.
        mCenterPoint = new PointF(mWidth / 2, mHeight);//圆心位于底边中点
        mArcRect = new RectF(mCenterPoint.x - mStrokeRadius,
                mCenterPoint.y - mStrokeRadius,
                mCenterPoint.x + mStrokeRadius,
                mCenterPoint.y + mStrokeRadius);
        // The gradient runs horizontally across the arc's width, and CLAMP repeats the end colours
        // past its edges.
        LinearGradient mLinearGradient = new LinearGradient(mArcRect.left, mArcRect.centerY(), mArcRect.right, mArcRect.centerY(), mStartColor, mEndColor, Shader.TileMode.CLAMP);
        mPaint.setShader(mLinearGradient);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The arc starts at the left end and sweeps clockwise over the top.
        canvas.drawArc(mArcRect, 180, sweepAngle, false, mPaint);
        // Text appears only after setText has computed mTextRect; the clip limits the rolling rows
        // to that rectangle, and restore removes the clip.
        if (mTextRect != null) {
            canvas.clipRect(mTextRect);
            for (int i = 0; i < mNumberColumns.size(); i++) {
                // Each column adds its own x offset to the left edge and places its baseline from
                // the rect's bottom.
                mNumberColumns.get(i).onDraw(canvas,mTextRect.left ,mTextRect.bottom);
            }
        }



        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {//停掉动画驱动器
        if (mAnimator != null) {
            // Listeners are removed first, so the cancel below does not reach the end listener.
            mAnimator.removeAllListeners();
            if (mAnimator.isRunning())
                mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void setStrokeWidth(float strokeWidth) {
        // Only the paint changes here; the radius and arc rectangle pick up the new width on the
        // next onMeasure.
        mStrokeWidth = strokeWidth;
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    public void setDelayed(long delayed) {
        this.mDelayed = delayed;
        mAnimator.setDuration(mDelayed);
    }

    public void start() {

        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float mProgress = (float) animation.getAnimatedValue();
                // For example, progress 0.5 gives a 90-degree arc that ends at the top.
                sweepAngle = 180 * mProgress;
                for (NumberColumn column:mNumberColumns) {
                    column.setProgress(mProgress);
                }
                postInvalidate();
            }
        });

        // This cancel happens before removeAllListeners, so an end listener from an earlier start
        // still receives onAnimationEnd for it.
        if (mAnimator.isRunning()) {
            mAnimator.cancel();
        }

        mAnimator.removeAllListeners();
        mAnimator.start();


        // Added again on every call because removeAllListeners cleared the previous one.
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mEndListener != null) {
                    mEndListener.end();
                }
            }
        });
    }

    /**
     * 添加文本大小设定
     *
     * @param textSize
     */
    public void setTextSize(float textSize) {
        mTextSize = textSize;
        // Existing columns keep their old measurements; the new size is applied when setText
        // rebuilds them.
        mTextPain.setTextSize(mTextSize);
    }

    /**
     * 修改圆弧渐变
     *
     * @param colors   颜色
     * @param position 对应的颜色位置， 取值0.0-1.0
     */
    public void setStrokeColors(int[] colors, float[] position) {
        // Needs mArcRect from onMeasure; a null position array spreads the colours evenly.
        LinearGradient mLinearGradient = new LinearGradient(mArcRect.left, mArcRect.centerY(), mArcRect.right, mArcRect.centerY(), colors, position, Shader.TileMode.CLAMP);
        mPaint.setShader(mLinearGradient);
    }

    public void setText(String text) {
        mText = text;
        char[] texts = text.toCharArray();
        mNumberColumns.clear();
        // Clears any shrinking left by the previous checkWidth, so fitting starts again from
        // mTextSize.
        mTextPain.setTextSize(mTextSize);

        float totleX = 0;//文字的总宽度
        float totleY = 0;//文字的总高度
        for (int i = 0; i < texts.length; i++) {
            char c = texts[i];
            // Each column starts where the previous one ended, so the characters sit side by side.
            NumberColumn column = new NumberColumn(Character.toString(c), mTextPain, totleX);
            if (column.getTextHeight() > totleY) {
                totleY = column.getTextHeight();
            }
            totleX += column.getTextWidth();
            mNumberColumns.add(column);
        }

        // Depends on mCenterPoint and mStrokeRadius, which exist only after measuring.
        checkWidth(totleX,totleY);
    }

    /**
     * 检查文本是否超出圆弧，超出则逐步缩小字号，最后确定文本显示区域
     */
    private void checkWidth(float totleX,float totleY) {
        float w = totleX / 2;
        // Tests the text box's top corner, half the width out and the full height up from the
        // centre, against the circle; e.g. width 200, height 30, radius 100 gives 100²+30² = 10900
        // ≥ 10000, so the font shrinks. Bottom padding is not part of this test.
        if (Math.pow(w, 2) + Math.pow(totleY, 2) >= Math.pow(mStrokeRadius, 2)) {
            float textsize = mTextPain.getTextSize();
            textsize = textsize - 5f;//每次减少一个单位（5px）
            // Starting at 20, the font drops to 15; the next step, 10, is not above 10, so fitting
            // stops at 15 even if the text still overflows.
            if (textsize > mTextMinSize) {
                mTextPain.setTextSize(textsize);
                float pos = 0;
                float maxY = 0;
                for (int i = 0; i < mNumberColumns.size(); i++) {
                    NumberColumn column = mNumberColumns.get(i);
                    // All columns share mTextPain, so each one is re-measured and moved to the new
                    // size before the next test.
                    column.initialization(pos);
                    if (column.getTextHeight() > maxY) {
                        maxY = column.getTextHeight();
                    }
                    pos+=column.getTextWidth();
                }
                checkWidth(pos, maxY);
            } else {
                // The font cannot shrink further, so the rect uses the current size even if the
                // text overflows the arc.
                mTextRect = new RectF(mCenterPoint.x - w,
                        mCenterPoint.y - totleY - mtextPadingBottom,
                        mCenterPoint.x + w,
                        mCenterPoint.y - mtextPadingBottom);
            }
        } else {
            // The rect is centred on the circle's x, with its bottom mtextPadingBottom above the
            // centre and its height equal to the tallest column.
            mTextRect = new RectF(mCenterPoint.x - w,
                    mCenterPoint.y - totleY - mtextPadingBottom,
                    mCenterPoint.x + w,
                    mCenterPoint.y - mtextPadingBottom);
        }
    }

    public void setTextPadingBottom(float textPadingBottom) {
        // Only checkWidth reads this value, so it takes effect on the next setText.
        this.mtextPadingBottom = textPadingBottom;
    }

    public void setEndListener(EndListener listener) {
        this.mEndListener = listener;
    }

    /**
     * Called from onAnimationEnd of the animator that start runs.
     */
    public interface EndListener {
        void end();
    }
}
