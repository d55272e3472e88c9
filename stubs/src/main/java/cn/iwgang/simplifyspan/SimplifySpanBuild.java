// Stand-in for SimplifySpan (cn.iwgang.simplifyspan): builds a styled CharSequence from normal text and special units.
package cn.iwgang.simplifyspan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;
import android.widget.TextView;

import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

public class SimplifySpanBuild {
    private final Context context;
    private final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public SimplifySpanBuild(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    public SimplifySpanBuild appendNormalText(String text) {
        builder.append(text);
        return this;
    }

    public SimplifySpanBuild appendSpecialUnit(SpecialTextUnit unit) {
        int start = builder.length();
        builder.append(unit.getText());
        float size = unit.getTextSize() > 0
                ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, unit.getTextSize(), context.getResources().getDisplayMetrics())
                : textView.getTextSize();
        int color = unit.getTextColor() != 0 ? unit.getTextColor() : textView.getCurrentTextColor();
        builder.setSpan(new UnitSpan(size, color, unit.getGravity()), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder build() {
        return builder;
    }

    /** Draws the unit's text at its size and colour, aligned to the top, centre or baseline of the line. */
    private static class UnitSpan extends ReplacementSpan {
        private final float size;
        private final int color;
        private final int gravity;

        UnitSpan(float size, int color, int gravity) {
            this.size = size;
            this.color = color;
            this.gravity = gravity;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Paint p = new Paint(paint);
            p.setTextSize(size);
            if (fm != null && size > paint.getTextSize()) {
                p.getFontMetricsInt(fm);
            }
            return Math.round(p.measureText(text, start, end));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Paint.FontMetrics lineFm = paint.getFontMetrics();
            Paint p = new Paint(paint);
            p.setTextSize(size);
            p.setColor(color);
            Paint.FontMetrics fm = p.getFontMetrics();
            float baseline = y;
            if (gravity == SpecialTextUnit.GRAVITY_TOP) {
                baseline = y + lineFm.ascent - fm.ascent;
            } else if (gravity == SpecialTextUnit.GRAVITY_CENTER) {
                baseline = y + (lineFm.ascent + lineFm.descent) / 2 - (fm.ascent + fm.descent) / 2;
            }
            canvas.drawText(text, start, end, x, baseline, p);
        }
    }
}
