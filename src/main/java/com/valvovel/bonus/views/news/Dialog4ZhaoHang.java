/*
 * Shows a full-width list of strings, each bound into the tv_card_number field of a row, with a
 * close icon that dismisses the dialog. The constructor stores the activity and data before it
 * inflates the layout and calls initView, because initView reads both. It then sets the content
 * view, the fade animation and the window size.
 */
package com.valvovel.bonus.views.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.adapter.listview.CommonAdapter;

import java.util.List;

public class Dialog4ZhaoHang extends Dialog {
    private Activity mContext;
    private List<String> mData;
    private final View mContent;

    public Dialog4ZhaoHang(@NonNull Activity context, List<String> data) {
        super(context, R.style.Dialog);
        mContext = context;
        // Must be non-null, because initView calls size() on it right away.
        mData = data;
        mContent = LayoutInflater.from(context).inflate(R.layout.dialog_zhoahang, null);
        initView(mContent);
        setContentView(mContent);
        Window window = getWindow();
        window.setWindowAnimations(R.style.AnimationFade);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // Stretches the window to the current display width.
        lp.width = context.getWindowManager().getDefaultDisplay().getWidth();// 宽度
        window.setAttributes(lp);
    }

    private void initView(View contentView) {
        ListView listView = (ListView) contentView.findViewById(R.id.lv_content);
        // Above three entries the frame gets the fixed height from R.dimen.y580 and the list
        // scrolls inside it; with three or fewer the layout's own height applies. For example, 4
        // card numbers cap the height and 3 do not.
        if (mData.size() > 3) {
            FrameLayout flContent = (FrameLayout) contentView.findViewById(R.id.fl_content);
            ViewGroup.LayoutParams layoutParams = flContent.getLayoutParams();
            Resources resources = mContext.getResources();
            int dimensionPixelOffset = resources.getDimensionPixelOffset(R.dimen.y580);
            layoutParams.height = dimensionPixelOffset;
            flContent.setLayoutParams(layoutParams);
        }

        // Each string is used as-is as the row text; no formatting happens here.
        listView.setAdapter(new CommonAdapter<String>(mContext, mData, R.layout.item_dialog_zhaohang) {
            @Override
            public void convert(ViewHolder holder, String s) {
                holder.setText(R.id.tv_card_number, s);
            }
        });
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
