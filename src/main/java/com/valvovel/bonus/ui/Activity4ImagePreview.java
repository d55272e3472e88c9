/*
 * A full-screen image pager. getInstance turns a web gallery bean into ImageInfo entries that hold
 * only the big image URL, and passes them through the Intent with a start index. onCreate reads
 * both back, clamps the index, and feeds a PagerAdapter that builds one ImageView per page on
 * demand. The action bar title shows the 1-based position and is updated on each page change.
 * Tapping any image sets RESULT_OK and closes the screen.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4JsImagePre;
import com.valvovel.bonus.bean.ImageInfo;
import com.valvovel.bonus.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 大图预览：商品图片和网页图集，左右滑动，点击图片关闭
 */
public class Activity4ImagePreview extends BaseActivity {

    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";

    private List<ImageInfo> mImages = new ArrayList<>();
    private ViewPager mViewPager;

    /**
     * 网页 showImageGallery 传来的图集
     */
    public static void getInstance(Context context, Bean4JsImagePre bean) {
        ArrayList<ImageInfo> list = new ArrayList<>();
        // A null imgArr gives an empty list instead of a crash, so the screen then shows no pages
        // and an empty title.
        if (bean.imgArr != null) {
            for (String item : bean.imgArr) {
                ImageInfo info = new ImageInfo();
                info.bigImageUrl = item;
                list.add(info);
            }
        }
        Intent intent = new Intent(context, Activity4ImagePreview.class);
        // The cast makes the Intent store the whole ArrayList as one serializable extra, which
        // onCreate reads back with getSerializableExtra.
        intent.putExtra(IMAGE_INFO, (Serializable) list);
        intent.putExtra(CURRENT_ITEM, bean.index);
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4_image_preview);
        List<ImageInfo> images = (List<ImageInfo>) getIntent().getSerializableExtra(IMAGE_INFO);
        if (images != null) {
            mImages.addAll(images);
        }
        int current = getIntent().getIntExtra(CURRENT_ITEM, 0);
        // An out-of-range index falls back to the first page. For example, index 5 with 3 images
        // becomes 0, and with no images any index becomes 0.
        if (current < 0 || current >= mImages.size()) {
            current = 0;
        }
        mViewPager = getView(R.id.image_preview_viewpager);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is keyed by its ImageView itself, because instantiateItem returns that
                // view as the page object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(Activity4ImagePreview.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Utils.loadImage(Activity4ImagePreview.this, imageView, mImages.get(position).bigImageUrl);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The page's view is removed when the pager drops it, so off-screen ImageViews
                // don't pile up in the container.
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        mViewPager.setCurrentItem(current);
        // The title is set directly here for the starting page rather than left to the page-change
        // listener.
        showIndex(current);
    }

    private void showIndex(int position) {
        // For example, position 2 of 5 images shows "3/5".
        actionBarTitle.setText(mImages.isEmpty() ? "" : (position + 1) + "/" + mImages.size());
    }
}
