/*
 * Draws a horizontal row of rating stars. Every slot first gets the empty-star drawable, then the
 * filled image is painted over the first starMarkCount slots, with a partial slot for any
 * fractional part. The filled drawable is rasterized once into a bitmap starSize pixels square,
 * which becomes a BitmapShader on mPaint, so each filled star is a plain rectangle painted through
 * that shader. Size, count and spacing set the measured size and trigger relayout; the mark count
 * and images only trigger a redraw.
 */
package com.valvovel.bonus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.valvovel.bonus.R;

/**
 * 评论五星显示
 */
public class StarBarView extends View {

    private int starTotalCount;
    private float starMarkCount;
    private Drawable emptyStar;
    /**
     * Filled star pre-rendered at the starSize current when it was set; changing starSize later
     * leaves this bitmap at its old size.
     */
    private Bitmap fullStar;

    private float starSize;
    private float starSpacing;
    private int mWidth;
    private int mHeight;

    private Paint mPaint;
    private BitmapShader mBitmapShader;


    public StarBarView(Context context) {
        super(context);
        init(context, null);
    }

    public StarBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StarBarView);
            // Styleable entries are read by index; starSize must be read before the full drawable
            // below, because drawableToBitmap sizes its bitmap from it.
            starSize = ta.getDimension(3, 0);
            starTotalCount = ta.getInteger(5, 0);
            starMarkCount = ta.getFloat(2, 0);
            starSpacing = ta.getDimension(4, 0);
            emptyStar = ta.getDrawable(1);

            Drawable drawableFull = ta.getDrawable(0);
            fullStar = drawableToBitmap(drawableFull);

            //回收
            ta.recycle();
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // Does nothing when no filled drawable was supplied, leaving mPaint without a shader until
        // setFullStar is called.
        updateShader();
    }

    // 用实心星星图片作为画笔的着色器
    private void updateShader() {
        if (fullStar != null) {
            // CLAMP keeps the star image anchored at the local origin; since the shader follows
            // the canvas matrix, each translated rectangle in onDraw shows one whole star.
            mBitmapShader = new BitmapShader(fullStar, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mPaint.setShader(mBitmapShader);
        }
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        // Bitmap.createBitmap rejects a zero size, so starSize must truncate to at least 1
        // whenever a non-null drawable is converted.
        Bitmap bitmap = Bitmap.createBitmap((int) starSize, (int) starSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, (int) starSize, (int) starSize);
        drawable.draw(canvas);

        return bitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs. Example: size 20, 5 stars and spacing 4 give width
        // 100 + 16 = 116 and height 21.
        mWidth = (int) (starSize * starTotalCount + starSpacing * (starTotalCount - 1));
        mHeight = (int) (starSize + 1);

        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (fullStar == null || emptyStar == null) {
            Log.d(getClass().getSimpleName(), "fullStar或emptyStar为空");
            return;
        }

        //空星星
        for (int i = 0; i < starTotalCount; i++) {
            // Slot i starts at i times (size + spacing), matching the width computed in onMeasure.
            emptyStar.setBounds((int) (i * (starSize + starSpacing)), 0,
                    (int) (i * (starSize + starSpacing)) + (int) starSize, (int) starSize);
            emptyStar.draw(canvas);
        }

        //Bitmap部分
        canvas.save();
        // Example: a mark of 3.5 fills three whole slots in the loop, then the rectangle after it
        // is half a star wide.
        int intStarCount = (int) starMarkCount;
        for (int i = 0; i < intStarCount; i++) {
            canvas.drawRect(new RectF(0, 0, starSize, starSize), mPaint);
            // Shifting the canvas moves both the rectangle and the shader origin to the next slot;
            // save and restore undo the accumulated shift.
            canvas.translate(starSize + starSpacing, 0);
        }
        canvas.drawRect(new RectF(0, 0, starSize * (starMarkCount - intStarCount), starSize), mPaint);
        canvas.restore();
    }

    /**
     * 设置总共的星星数量
     */
    public void setStarTotalCount(int starCount) {
        this.starTotalCount = starCount;
        requestLayout();
    }

    /**
     * 设置五星评论的个数
     */
    public void setStarMarkCount(float markCount) {
        this.starMarkCount = markCount;
        invalidate();
    }

    /**
     * 设置星星的大小(宽和高)
     */
    public void setStarSize(float starSize) {
        this.starSize = starSize;
        requestLayout();
    }

    /**
     * 设置星星之间的间距
     */
    public void setStarSpacing(float starSpacing) {
        this.starSpacing = starSpacing;
        requestLayout();
    }

    /**
     * 设置空星星图片
     */
    public void setEmptyStar(@DrawableRes int emptyId) {
        emptyStar = this.getResources().getDrawable(emptyId);
        invalidate();
    }

    public void setEmptyStar(Drawable emptyDrawable) {
        emptyStar = emptyDrawable;
        invalidate();
    }

    /**
     * 设置star背景drawble
     */
    public void setFullStar(@DrawableRes int starBgDrawable) {
        Drawable starBgDrawable1 = getResources().getDrawable(starBgDrawable);
        // The resource is rasterized at the current starSize, and the shader is rebuilt so onDraw
        // paints the new image.
        fullStar = drawableToBitmap(starBgDrawable1);
        updateShader();
        invalidate();
    }

    public void setFullStar(Drawable starBgDrawable) {
        fullStar = drawableToBitmap(starBgDrawable);
        updateShader();
        invalidate();
    }

}
