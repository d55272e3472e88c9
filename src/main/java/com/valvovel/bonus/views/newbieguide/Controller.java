/*
 * Shows the pages of a guide one at a time over the activity. Each page becomes a GuideLayout
 * added to the content frame or the decor view; it dims the screen, erases the highlighted areas
 * and holds the page's inflated layout. Clicking the close view, or the overlay when the page
 * allows it, removes the page and shows the next. After the last page, remove() records the
 * builder's label in SharedPreferences, so later show() calls skip the guide unless alwaysShow is
 * set.
 */
package com.valvovel.bonus.views.newbieguide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 显示一组引导页：每页一层半透明遮罩，高亮处挖空，盖上该页的说明布局；
 * 点关闭按钮（或可点任意处时点遮罩）翻下一页，最后一页后移除并记下已显示过
 */
public class Controller {

    static final String PREFS = "NewbieGuide";

    private final Activity activity;
    private final NewbieGuide.Builder builder;
    private final List<NewbieGuide.Page> pages;
    private GuideLayout current;
    private int index;

    Controller(Activity activity, NewbieGuide.Builder builder, List<NewbieGuide.Page> pages) {
        this.activity = activity;
        this.builder = builder;
        this.pages = pages;
    }

    public void show() {
        SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Nothing is shown when the page list is empty, or when the label is already recorded and
        // alwaysShow is off.
        if (pages.isEmpty() || (!builder.alwaysShow && sp.getBoolean(builder.label, false))) {
            return;
        }
        index = 0;
        showPage();
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
    }

    private void showPage() {
        NewbieGuide.Page page = pages.get(index);
        // A full-screen page covers the whole window through the decor view; any other page covers
        // only the activity's content frame.
        ViewGroup parent = page.fullScreen
                ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        current = new GuideLayout(activity, page);
        if (page.layoutRes != 0) {
            // Inflated against the overlay without attaching, so the root's layout attributes are
            // read as FrameLayout params before addView.
            View content = LayoutInflater.from(activity).inflate(page.layoutRes, current, false);
            current.addView(content);
            View close = page.closeId != 0 ? content.findViewById(page.closeId) : null;
            if (close != null) {
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        next();
                    }
                });
            }
        }
        if (page.everywhereCancelable) {
            current.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    next();
                }
            });
        } else {
            // Without a click listener the overlay still consumes touches, so the views beneath
            // cannot be tapped while the page is shown.
            current.setClickable(true);
        }
        parent.addView(current, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.onPageChangedListener != null) {
            // Fires for every page, with the index counted from 0.
            builder.onPageChangedListener.onPageChanged(index);
        }
    }

    /**
     * Reached from the close view or from an overlay click; after the last page it ends the guide
     * through remove().
     */
    private void next() {
        removeCurrent();
        index++;
        if (index < pages.size()) {
            showPage();
        } else {
            remove();
        }
    }

    /**
     * Does nothing when the overlay is already gone or was never created.
     */
    private void removeCurrent() {
        if (current != null && current.getParent() != null) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
    }

    public void remove() {
        removeCurrent();
        // Written with apply(), so asynchronously; the flag is set however the guide ends,
        // including a direct call to remove().
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(builder.label, true).apply();
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }

    /**
     * 一页引导的遮罩层
     */
    private static class GuideLayout extends FrameLayout {

        private final NewbieGuide.Page page;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context, NewbieGuide.Page page) {
            super(context);
            this.page = page;
            // ViewGroups skip onDraw by default; this turns it on so the dimming gets drawn.
            setWillNotDraw(false);
            // A software layer gives the view its own bitmap, so the CLEAR paint erases to
            // transparent and the screen beneath shows through.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Dims with black at alpha 176 of 255; children such as the page layout are drawn
            // after onDraw and so appear above the dimming.
            canvas.drawColor(Color.argb(176, 0, 0, 0));
            for (HighLight highLight : page.highLights) {
                // Recomputed on every draw from the target's current position.
                RectF rect = highLight.getRectF(this);
                switch (highLight.type) {
                    case CIRCLE:
                        canvas.drawCircle(rect.centerX(), rect.centerY(),
                                Math.max(rect.width(), rect.height()) / 2, clear);
                        break;
                    case ROUND_RECTANGLE:
                        canvas.drawRoundRect(rect, highLight.round, highLight.round, clear);
                        break;
                    default:
                        canvas.drawRect(rect, clear);
                        break;
                }
            }
        }
    }
}
