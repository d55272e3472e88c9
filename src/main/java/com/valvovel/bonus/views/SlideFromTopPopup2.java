/*
 * Shows a list of strings as a five-column grid of tappable cells in a popup. The cell at the
 * current index is drawn in red and all others in gray. Callers fill the grid with setData, mark
 * the selection with setIndex and register a listener. Tapping a cell reports its position to that
 * listener and closes the popup. Both setters redraw every cell, because the adapter reads the
 * shared list and index on each bind.
 */
package com.valvovel.bonus.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SlideFromTopPopup2 extends BasePopupWindow {

    RecyclerView recyclerView;

    List<String> mList = new ArrayList<>();

    OnSlideClickLisetener mLisetener;

    QuickAdapter<String> adapter;

    int currentIndex = 0;

    Context mContent;

    public SlideFromTopPopup2(Context context) {
        super(context);
        this.mContent = context;
        setBackPressEnable(false);
        setAlignBackground(true);
        recyclerView = (RecyclerView) findViewById(R.id.rcv_content);
        // Cells are laid out five per row, so twelve items fill two full rows and two cells of a
        // third.
        recyclerView.setLayoutManager(new GridLayoutManager(mContent, 5));
        // The adapter is built over mList itself, which is why setData refills this same list
        // instead of assigning a new one.
        adapter = new QuickAdapter<String>(mContent, R.layout.item_popup_list, mList) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item) {
                TextView textView = (TextView) helper.getView(R.id.item_tx);
                // The click handler uses this bound position, and it calls mLisetener without a
                // null check, so a listener must be set before the first tap.
                int position = helper.getPosition();
                textView.setText(item);
                if (position == currentIndex) {
                    textView.setBackground(context.getResources().getDrawable(R.drawable.shape_home_red));
                    textView.setTextColor(0xffef3030);
                } else {
                    textView.setBackground(context.getResources().getDrawable(R.drawable.shape_home_gray));
                    textView.setTextColor(0xff666666);
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLisetener.click(position);
                        dismiss();
                    }
                });
            }
        };

        recyclerView.setAdapter(adapter);
    }


    public void setData(List<String> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
        adapter.notifyDataSetChanged();
    }

    /**
     * The index is matched against adapter positions, so a value outside 0 to size minus one
     * leaves no cell highlighted.
     */
    public void setIndex(int index) {
        currentIndex = index;
        adapter.notifyDataSetChanged();
    }

    public void setBgColor(String colorStr) {

        Drawable mShape = Utils.getShapeDrawable4Squre(Color.parseColor("#ffffff"));
        // Only seven-character strings such as "#F7F7F7" replace the white default; "#FFF", null
        // or an empty string keep white.
        if (!TextUtils.isEmpty(colorStr) && colorStr.length() == "#F7F7F7".length()) {
            mShape = Utils.getShapeDrawable4Squre(Color.parseColor(colorStr));
        }
        recyclerView.setBackground(mShape);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_select_from_top2);
    }

    public void setOnSlideClickLisetener(OnSlideClickLisetener lisetener) {
        this.mLisetener = lisetener;
    }

    public interface OnSlideClickLisetener {
        void click(int index);
    }
}
