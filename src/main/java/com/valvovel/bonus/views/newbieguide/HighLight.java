/*
 * Describes one area to erase from a guide overlay: a target view, a shape, a corner radius and
 * extra space on each side. getRectF turns it into a rectangle in the overlay's coordinates.
 */
package com.valvovel.bonus.views.newbieguide;

import android.graphics.RectF;
import android.view.View;

/**
 * 引导层上要高亮（挖空）的控件：形状、圆角和四边的外扩距离（左、上、右、下）
 */
public class HighLight {

    public enum Type {
        RECTANGLE, ROUND_RECTANGLE, CIRCLE
    }

    final View view;
    final Type type;
    final int round;
    final float[] padding;

    HighLight(View view, Type type, int round, float[] padding) {
        this.view = view;
        this.type = type;
        this.round = round;
        // Null means no extra space; a non-null array needs at least four entries.
        this.padding = padding == null ? new float[4] : padding;
    }

    /**
     * 控件在 parent 中的位置，加上外扩距离
     */
    RectF getRectF(View parent) {
        int[] target = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(target);
        parent.getLocationInWindow(origin);
        // Example: a target at (50, 300) in the window, an overlay at (0, 75), a size of 200 x 80
        // and 10 px padding all round give (40, 215, 260, 315).
        float left = target[0] - origin[0];
        float top = target[1] - origin[1];
        return new RectF(left - padding[0], top - padding[1],
                left + view.getWidth() + padding[2], top + view.getHeight() + padding[3]);
    }
}
