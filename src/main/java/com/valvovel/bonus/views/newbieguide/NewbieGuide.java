/*
 * Entry point for building a guide. The Builder edits one Page at a time: addHighLight,
 * setLayoutRes, fullScreen and setEveryWhereCancelable change only that page, while asPage commits
 * it to the list and starts a fresh one. show() hands the list, together with the builder itself,
 * to a Controller, which reads the label, alwaysShow and the listeners from it.
 */
package com.valvovel.bonus.views.newbieguide;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导：NewbieGuide.with(activity) 链式设置各页的高亮控件和说明布局，asPage() 结束一页，show() 显示。
 * 同一 label 只显示一次，alwaysShow(true) 时每次都显示。
 */
public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /**
     * Pages are plain holders that Controller reads directly; by default a page has no highlights
     * and no layout, covers the content frame and advances on any click.
     */
    static class Page {
        final List<HighLight> highLights = new ArrayList<>();
        int layoutRes;
        int closeId;
        boolean fullScreen;
        boolean everywhereCancelable = true;
    }

    public static class Builder {

        private final Activity activity;
        private final List<Page> pages = new ArrayList<>();
        private Page page = new Page();
        /**
         * The SharedPreferences key that marks the guide as seen, so separate guides need separate
         * labels.
         */
        String label = "guide";
        boolean alwaysShow;
        OnGuideChangedListener onGuideChangedListener;
        OnPageChangedListener onPageChangedListener;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
            this.onGuideChangedListener = listener;
            return this;
        }

        public Builder setOnPageChangedListener(OnPageChangedListener listener) {
            this.onPageChangedListener = listener;
            return this;
        }

        public Builder alwaysShow(boolean alwaysShow) {
            this.alwaysShow = alwaysShow;
            return this;
        }

        public Builder addHighLight(View view, HighLight.Type type, int round, float[] padding) {
            page.highLights.add(new HighLight(view, type, round, padding));
            return this;
        }

        /**
         * 本页的说明布局，closeId 是其中点了翻页的控件
         */
        public Builder setLayoutRes(int layoutRes, int closeId) {
            page.layoutRes = layoutRes;
            page.closeId = closeId;
            return this;
        }

        public Builder fullScreen(boolean fullScreen) {
            page.fullScreen = fullScreen;
            return this;
        }

        public Builder setEveryWhereCancelable(boolean cancelable) {
            page.everywhereCancelable = cancelable;
            return this;
        }

        public Builder asPage() {
            // Adds the page even when it is empty; such a page shows only the dimming.
            pages.add(page);
            page = new Page();
            return this;
        }

        public Controller show() {
            // A pending page with highlights or a layout is committed first, so a final asPage()
            // is optional; an untouched page is dropped.
            if (!page.highLights.isEmpty() || page.layoutRes != 0) {
                asPage();
            }
            Controller controller = new Controller(activity, this, pages);
            controller.show();
            return controller;
        }
    }
}
