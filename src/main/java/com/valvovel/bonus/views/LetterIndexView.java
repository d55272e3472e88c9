/*
 * Draws a fixed column of index labels in equal-height cells and maps the finger's vertical
 * position to a cell. The touched index is shared state: touch events set it and redraw, and
 * drawing shows that cell in red. The listener fires only when the finger enters a different cell,
 * not on every move.
 */
package com.valvovel.bonus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖排的字母索引条（“热”、A-Z、#），手指按到哪个字母就回调哪个
 */
public class LetterIndexView extends View {

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);
    }

    private static final String[] LETTERS = {"热", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnLetterChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int touchIndex = -1;

    public LetterIndexView(Context context) {
        super(context);
        init();
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The cell height is the view height divided among all 28 labels.
        float cellHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchIndex ? Color.RED : Color.GRAY);
            // Adding a third of the text size to the cell middle lowers the baseline so each glyph
            // sits roughly centred in its cell.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * i + cellHeight / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Touch y is scaled to a label index: in a 560 px view each cell is 20 px, so y =
                // 45 gives index 2, the third label.
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                // A finger above or below the view gives an index out of range, which is ignored,
                // so the last highlighted cell stays.
                if (index >= 0 && index < LETTERS.length && index != touchIndex) {
                    touchIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.onLetterChange(LETTERS[index]);
                    }
                }
                return true;
            default:
                // Any other action, such as up or cancel, clears the highlight; returning true
                // keeps the rest of the gesture coming here.
                touchIndex = -1;
                invalidate();
                return true;
        }
    }
}
