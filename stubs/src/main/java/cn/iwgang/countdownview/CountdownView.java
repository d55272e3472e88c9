// Stand-in for CountdownView (cn.iwgang.countdownview): draws the time left as text, counts it down each second and tells the listener at the end.
package cn.iwgang.countdownview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CountdownView extends View {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountdownEndListener onCountdownEndListener;
    private boolean showDay;
    private boolean showHour = true;
    private boolean showMinute = true;
    private long endTime;
    private boolean running;
    private String text = "";

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                updateShow(0);
                if (onCountdownEndListener != null) {
                    onCountdownEndListener.onEnd(CountdownView.this);
                }
                return;
            }
            updateShow(left);
            handler.postDelayed(this, Math.min(1000, left));
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
        updateShow(0);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        onCountdownEndListener = listener;
    }

    /** Counts down from this many milliseconds. */
    public void start(long millisecond) {
        handler.removeCallbacks(tick);
        if (millisecond <= 0) {
            running = false;
            updateShow(0);
            return;
        }
        endTime = SystemClock.elapsedRealtime() + millisecond;
        running = true;
        updateShow(millisecond);
        handler.postDelayed(tick, Math.min(1000, millisecond));
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void allShowZero() {
        stop();
        updateShow(0);
    }

    public void dynamicShow(DynamicConfig config) {
        if (config.showDay != null) {
            showDay = config.showDay;
        }
        if (config.showHour != null) {
            showHour = config.showHour;
        }
        if (config.showMinute != null) {
            showMinute = config.showMinute;
        }
        requestLayout();
        invalidate();
    }

    /** Shows this many milliseconds left, without counting. */
    public void updateShow(long ms) {
        long seconds = Math.max(0, ms) / 1000;
        long days = seconds / 86400;
        long hours = seconds / 3600;
        long minutes = seconds / 60;
        StringBuilder sb = new StringBuilder();
        if (showDay) {
            sb.append(days).append("天");
            hours %= 24;
        }
        if (showHour) {
            sb.append(two(hours)).append(':');
            minutes %= 60;
        }
        if (showMinute) {
            sb.append(two(minutes)).append(':');
            seconds %= 60;
        }
        sb.append(two(seconds));
        String newText = sb.toString();
        if (newText.length() != text.length()) {
            requestLayout();
        }
        text = newText;
        invalidate();
    }

    private static String two(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int width = (int) Math.ceil(paint.measureText(text)) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = (getHeight() - (fm.descent - fm.ascent)) / 2 - fm.ascent;
        canvas.drawText(text, getPaddingLeft(), baseline, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            handler.removeCallbacks(tick);
            handler.post(tick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
