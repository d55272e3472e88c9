// Stand-in for SuperTextView (com.allen.library): a row with left icon, left texts, centre text, right text and right icon.
package com.allen.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SuperTextView extends RelativeLayout {

    public interface OnSuperTextViewClickListener {
        void onClickListener(SuperTextView superTextView);
    }

    private final ImageView leftIconIV;
    private final TextView leftTextView;
    private final TextView leftBottomTextView;
    private final TextView centerTextView;
    private final TextView rightTextView;
    private final ImageView rightIconIV;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int margin = (int) (10 * context.getResources().getDisplayMetrics().density);
        int iconSize = (int) (24 * context.getResources().getDisplayMetrics().density);

        leftIconIV = new ImageView(context);
        leftIconIV.setId(View.generateViewId());
        LayoutParams lp = new LayoutParams(iconSize, iconSize);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        lp.leftMargin = margin;
        addView(leftIconIV, lp);

        LinearLayout left = new LinearLayout(context);
        left.setOrientation(LinearLayout.VERTICAL);
        leftTextView = new TextView(context);
        leftBottomTextView = new TextView(context);
        leftBottomTextView.setVisibility(GONE);
        left.addView(leftTextView);
        left.addView(leftBottomTextView);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RIGHT_OF, leftIconIV.getId());
        lp.addRule(CENTER_VERTICAL);
        lp.leftMargin = margin;
        addView(left, lp);

        centerTextView = new TextView(context);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(centerTextView, lp);

        rightIconIV = new ImageView(context);
        rightIconIV.setId(View.generateViewId());
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        lp.rightMargin = margin;
        addView(rightIconIV, lp);

        rightTextView = new TextView(context);
        rightTextView.setGravity(Gravity.END);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(LEFT_OF, rightIconIV.getId());
        lp.addRule(CENTER_VERTICAL);
        lp.rightMargin = margin;
        addView(rightTextView, lp);
    }

    public SuperTextView setLeftString(String text) {
        leftTextView.setText(text);
        return this;
    }

    public SuperTextView setLeftBottomString(String text) {
        leftBottomTextView.setText(text);
        leftBottomTextView.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
        return this;
    }

    /** A drawable on the right side of the left text, such as a tag. */
    public SuperTextView setLeftTvDrawableRight(Drawable drawable) {
        leftTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        return this;
    }

    public SuperTextView setCenterString(String text) {
        centerTextView.setText(text);
        return this;
    }

    public SuperTextView setRightString(CharSequence text) {
        rightTextView.setText(text);
        return this;
    }

    public SuperTextView setRightTextColor(int color) {
        rightTextView.setTextColor(color);
        return this;
    }

    public SuperTextView setRightIcon(Drawable drawable) {
        rightIconIV.setImageDrawable(drawable);
        return this;
    }

    /** Fill colour of the row's background. */
    public SuperTextView setShapeSolidColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    public ImageView getLeftIconIV() {
        return leftIconIV;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public SuperTextView setOnSuperTextViewClickListener(final OnSuperTextViewClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickListener(SuperTextView.this);
                }
            }
        });
        return this;
    }
}
