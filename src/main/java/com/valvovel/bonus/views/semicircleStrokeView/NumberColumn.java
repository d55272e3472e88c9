/*
 * Draws one character of a rolling number display. The constructor measures the character with the
 * shared paint and, for a digit, sets a scroll range of one row for each digit from 0 up to that
 * digit; a non-digit only ever shows itself. setProgress turns a 0–1 fraction into two
 * neighbouring rows plus a vertical shift, and onDraw paints those two rows one line apart.
 * initialization must run again whenever the paint's text size changes.
 */
package com.valvovel.bonus.views.semicircleStrokeView;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数字跳动的列
 */

public class NumberColumn {
    private Paint mPaint;
    private String targetNumber;
    private String[] numbers = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    private List<String> mNumList;
    private float offsetX = 0f;
    private float offsetY;
    private float mTextWidth;
    private float mTextHeight;


    private String preNumber = "";//上面显示的文字
    private String nextNumber = "";//下面显示的文字

    /**
     * Index of the character in the digit list, or -1 when it is not a decimal digit.
     */
    private int targetIndex;//目标索引
    /**
     * Scroll distance at progress 1, e.g. "3" with 10px rows gives 4 rows, 40px.
     */
    private float mTotleHeight;//文字的总高度
    private float deviationHeight;//位置的偏差，就是显示两个数字需要移动的位置
    private float position;

    public NumberColumn(String targetNumber, Paint mPaint, float position) {
        this.targetNumber = targetNumber;
        this.mPaint = mPaint;
        this.position = position+offsetX;

        init();
    }

    private void init() {
        mNumList = Arrays.asList(numbers);
        this.targetIndex = mNumList.indexOf(targetNumber);
        mTextWidth = mPaint.measureText(targetNumber);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        mTextHeight = fontMetrics.bottom - fontMetrics.top;
        offsetY = fontMetrics.bottom - fontMetrics.descent;
        if (targetIndex != -1) {
            mTotleHeight = mTextHeight * (targetIndex + 1);
        } else {
            //非数字字符只显示自身
            mTotleHeight = mTextHeight;
            // A one-entry list, so setProgress can only pick this character.
            mNumList = new ArrayList<>();
            mNumList.add(targetNumber);
        }
    }

    /**
     * Re-measures with the current paint size and keeps the digit list and target index; the
     * baseline is lifted 5px more here than in init.
     */
    public void initialization(float position){

        this.position = position+offsetX;
        mTextWidth = mPaint.measureText(targetNumber);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        mTextHeight = fontMetrics.bottom - fontMetrics.top;
        offsetY = fontMetrics.bottom - fontMetrics.descent+5f;
        if (targetIndex != -1) {
            mTotleHeight = mTextHeight * (targetIndex + 1);
        } else {
            mTotleHeight = mTextHeight;
        }
    }

    public void setProgress(float progress){

        float totleProgress = progress*mTotleHeight;
        // Whole rows passed plus the leftover shift; e.g. "3", 10px rows, progress 0.5 gives 20px,
        // so nu is 2 and the shift is 0, showing "1" on the baseline and "2" one row above.
        int nu = (int)(totleProgress/mTextHeight);
        deviationHeight = totleProgress-(nu*mTextHeight);

        preNumber = nu==0?"":mNumList.get(nu-1);
        // nu equals the list size only for "9" or a non-digit at full progress, and index 0 is
        // used then.
        nextNumber = nu==mNumList.size()? mNumList.get(0):mNumList.get(nu);
    }

    public void onDraw(Canvas canvas, float width , float height) {
        // Both rows sink by deviationHeight, so the upper entry slides down onto the baseline as
        // the shift nears one row.
        canvas.drawText(preNumber,width+position+offsetX,height-offsetY+deviationHeight, mPaint);
        canvas.drawText(nextNumber,width+position+offsetX,height-mTextHeight-offsetY+deviationHeight, mPaint);
    }


    public float getTextWidth() {
        // offsetX stays 0, so this is the measured width.
        return mTextWidth+(2*offsetX);
    }

    public float getTextHeight() {
        return mTextHeight;
    }
}
