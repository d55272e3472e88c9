// Stand-in for FlycoBanner (com.flyco.banner.widget.Banner.base): a pager of item views built by the subclass, with dot indicator, auto scroll and item clicks.
package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging banner whose pages come from the subclass's onCreateItemView. setSource only stores the
 * list, with null becoming an empty list. startScroll builds the adapter and one dot per item from
 * the list as it is then, so a changed list needs another startScroll. startScroll then posts a
 * task that advances one page every 5000 ms and wraps from the last page to the first. Detaching
 * from the window cancels that task. Reattaching restarts it only after startScroll has run. A
 * page click reports the page's position.
 */
public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {

    public interface OnItemClickL {
        void onItemClick(int position);
    }

    private static final long PERIOD_MS = 5000;

    protected List<E> mDatas = new ArrayList<>();
    private final ViewPager pager;
    private final LinearLayout bar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final float density;
    private OnItemClickL onItemClickL;
    private boolean scrolling;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (mDatas.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % mDatas.size());
            }
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    public BaseBanner(Context context) {
        this(context, null);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bar, barParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    /** Builds the view of the item at this position. */
    public abstract View onCreateItemView(int position);

    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        mDatas = list == null ? new ArrayList<E>() : list;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setOnItemClickL(OnItemClickL listener) {
        onItemClickL = listener;
        return (T) this;
    }

    /** Padding of the indicator bar, in dp. */
    @SuppressWarnings("unchecked")
    public T barPadding(float left, float top, float right, float bottom) {
        bar.setPadding((int) (left * density), (int) (top * density), (int) (right * density), (int) (bottom * density));
        return (T) this;
    }

    /** Shows the current items and turns the pages every few seconds. */
    public void startScroll() {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View view = onCreateItemView(position);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickL != null) {
                            onItemClickL.onItemClick(position);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        bar.removeAllViews();
        int size = (int) (6 * density);
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            bar.addView(dot, lp);
        }
        updateDots(0);
        handler.removeCallbacks(next);
        scrolling = true;
        handler.postDelayed(next, PERIOD_MS);
    }

    private void updateDots(int selected) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? Color.WHITE : 0x88FFFFFF);
            bar.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrolling) {
            handler.removeCallbacks(next);
            handler.postDelayed(next, PERIOD_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
