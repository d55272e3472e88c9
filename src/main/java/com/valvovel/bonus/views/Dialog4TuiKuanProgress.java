/*
 * A full-width dialog that shows a refund's progress entries as a vertical timeline and closes
 * with a single button. The constructor stores the entries and the optional refusal reason,
 * inflates the layout and calls initView. initView binds the entries to the list, drawing each
 * row's dot and connector lines from its position.
 */
package com.valvovel.bonus.views;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ListView;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.adapter.listview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class Dialog4TuiKuanProgress extends Dialog {
    boolean isError;
    String refuseReason;
    private ListView mlist4Progress;
    private List<String> mDatas = new ArrayList<>();
    private CommonAdapter mAdapter;
    private TextView mBtnClose;
    private Activity mContext;
    private Animation mAnimation;
    private View contentview;

    public Dialog4TuiKuanProgress(Activity context, List<String> datas, String refuseReason) {
        super(context, R.style.Dialog);
        this.mContext = context;
        // The caller's list is stored by reference and handed to the adapter, so later changes to
        // that list show up after the adapter is refreshed.
        this.mDatas = datas;
        this.refuseReason = refuseReason;
        // isError is true only when refuseReason is neither null nor empty.
        if (!TextUtils.isEmpty(refuseReason)) {
            isError = true;
        } else {
            isError = false;
        }
        mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.dialog_loading);
        mAnimation.setInterpolator(new LinearInterpolator());
        contentview = LayoutInflater.from(mContext).inflate(R.layout.dialog_tkprogress, null);
        // setContentView runs before initView here, but initView searches contentview directly, so
        // the lookups would work in either order.
        setContentView(contentview);
        initView();
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.AnimationFade);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        dialogWindow.setAttributes(layoutParams);
    }


    private void initView() {
        mlist4Progress = (ListView) contentview.findViewById(R.id.dialog_lv_jindu);
        mBtnClose = (TextView) contentview.findViewById(R.id.dialog_tv_close);
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        mAdapter = new CommonAdapter<String>(mContext, mDatas, R.layout.item_tv_progress) {
            @Override
            public void convert(ViewHolder holder, String data) {
                // The row position decides the timeline style. The first row gets a grey dot and
                // the lower connector. The last row gets the highlighted dot and the other bottom
                // connector. Middle rows get a grey dot and the top connector. A single entry
                // matches the first-row case, so the last-row style needs at least two entries.
                int itemPosition = holder.getPosition();
                holder.setText(R.id.tv_tk_date, data);
                if (itemPosition == 0) {
                    holder.setVisible(R.id.iv_point, true);
                    holder.setVisible(R.id.listview_divider_vertical_top, false);
                    holder.setVisible(R.id.listview_divider_vertical_bottom, false);
                    holder.setVisible(R.id.listview_divider_vertical_bottom2, true);
                    holder.setImageResource(R.id.iv_point, R.drawable.logisticalpointgrey);
                } else if (itemPosition == mDatas.size() - 1) {
                    holder.setVisible(R.id.iv_point, true);
                    holder.setImageResource(R.id.iv_point, R.drawable.logisticalpoint);
                    holder.setVisible(R.id.listview_divider_vertical_top, false);
                    holder.setVisible(R.id.listview_divider_vertical_bottom, true);
                    holder.setVisible(R.id.listview_divider_vertical_bottom2, false);
                } else {
                    holder.setVisible(R.id.iv_point, true);
                    holder.setVisible(R.id.listview_divider_vertical_top, true);
                    holder.setVisible(R.id.listview_divider_vertical_bottom, false);
                    holder.setVisible(R.id.listview_divider_vertical_bottom2, false);
                    holder.setImageResource(R.id.iv_point, R.drawable.logisticalpointgrey);
                }
            }
        };

        mlist4Progress.setAdapter(mAdapter);
    }


}
