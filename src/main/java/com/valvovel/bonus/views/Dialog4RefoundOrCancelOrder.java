/*
 * A bottom-style dialog in which the user picks one reason to return goods or cancel an order,
 * then confirms it. The constructor stores the reason set to use, and onCreateView fills mDatas
 * with that set and binds it to the list. A tap on a row leaves at most one reason selected.
 * setOnclick wires the confirm button so that the listener receives the selected reason's text,
 * read by getrefundtype. setOnclick only works once onCreateView has assigned mBtnSure.
 */
package com.valvovel.bonus.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.adapter.listview.CommonAdapter;
import com.valvovel.bonus.bean.Bean4RefoundReason;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// 申请退货dialog
// 和申请取消订单dialog
public class Dialog4RefoundOrCancelOrder extends BaseDialog<Dialog4RefoundOrCancelOrder> {
    private View view_bg;
    private ListView mlist4Reason;
    private List<Bean4RefoundReason> mDatas = new ArrayList<>();
    private CommonAdapter mAdapter;
    private TextView mBtnSure;
    private Activity mContext;
    /**
     * Chooses the reason set: 0 gives five reasons, 1 gives six, and any other value leaves the
     * list empty. In both sets the last entry is the catch-all reason.
     */
    int type;

    public Dialog4RefoundOrCancelOrder(Activity context, int type) {
        super(context);
        this.mContext = context;
        this.type = type;
    }


    @Override
    public View onCreateView() {
        // The layout is inflated with a null parent, so the dialog base class decides the root's
        // size.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_refound, null);
        mlist4Reason = (ListView) inflate.findViewById(R.id.list4reason);
        view_bg = inflate.findViewById(R.id.view_bg);
        // Every reason starts unselected, and its id runs from 1 up in list order.
        if (type == 0) {
            Bean4RefoundReason bean4RefoundReason = new Bean4RefoundReason(1, false, "拍错/多拍/不想要");
            mDatas.add(bean4RefoundReason);
            bean4RefoundReason = new Bean4RefoundReason(2, false, "协商一致退款");
            mDatas.add(bean4RefoundReason);
            bean4RefoundReason = new Bean4RefoundReason(3, false, "缺货");
            mDatas.add(bean4RefoundReason);
            bean4RefoundReason = new Bean4RefoundReason(4, false, "未按约定时间发货");
            mDatas.add(bean4RefoundReason);
            bean4RefoundReason = new Bean4RefoundReason(5, false, "其它");
            mDatas.add(bean4RefoundReason);
        } else if (type == 1) {
            Bean4RefoundReason bean4RefoundReason = new Bean4RefoundReason(1, false, "7天无理由退换货");
            mDatas.add(bean4RefoundReason);
            bean4RefoundReason = new Bean4RefoundReason(2, false, "协商一致退款");
            mDatas.add(bean4RefoundReason);
            bean4RefoundReason = new Bean4RefoundReason(3, false, "退运费");
            mDatas.add(bean4RefoundReason);
            bean4RefoundReason = new Bean4RefoundReason(4, false, "实际商品与描述不符");
            mDatas.add(bean4RefoundReason);
            bean4RefoundReason = new Bean4RefoundReason(5, false, "收到商品时有破损/瑕疵/污渍");
            mDatas.add(bean4RefoundReason);
            bean4RefoundReason = new Bean4RefoundReason(6, false, "其它");
            mDatas.add(bean4RefoundReason);
        }
        // Each row shows the reason text, with a checked or unchecked radio image taken from the
        // bean's isSelected flag.
        mAdapter = new CommonAdapter<Bean4RefoundReason>(mContext, mDatas, R.layout.item_refound_reason) {
            @Override
            public void convert(ViewHolder holder, Bean4RefoundReason bean) {
                final ImageView iv = (ImageView) holder.getView(R.id.item_th_iv);
                final TextView tv = (TextView) holder.getView(R.id.item_th_tv);
                tv.setText(bean.str4Reason);
                if (bean.isSelected) {
                    iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pay_rb_checked));
                } else {
                    iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pay_rb_unchecked));
                }
            }
        };


        mlist4Reason.setAdapter(mAdapter);
        mBtnSure = (TextView) inflate.findViewById(R.id.dialog_tv_submit);

        //点击取消 vbg
        view_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //选择 退货原因
        mlist4Reason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bean4RefoundReason sbean = mDatas.get(position);
                for (int i = 0; i < mDatas.size(); i++) {
                    if (i != position) {
                        mDatas.get(i).isSelected = false;
                    }
                }
                if (sbean.isSelected) {
                    sbean.isSelected = false;
                } else {
                    sbean.isSelected = true;
                }
                // Refresh the list so that every row's radio image matches the flags.
                mAdapter.notifyDataSetChanged();
            }
        });
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }

    /**
     * Returns the text of the first selected reason. Because the click handler keeps at most one
     * selected, this is the only selected reason, or null when none is selected.
     */
    private String getrefundtype() {
        Bean4RefoundReason sbean4RefoundReason = null;
        for (Bean4RefoundReason reason : mDatas) {
            if (reason.isSelected) {
                sbean4RefoundReason = reason;
                break;
            }
        }
        if (sbean4RefoundReason == null) {
            return null;
        } else {
            return sbean4RefoundReason.str4Reason;
        }
    }

    /**
     * mBtnSure is only assigned in onCreateView, so this method must be called after that; before
     * then mBtnSure is null.
     */
    public void setOnclick(final MClik mListener) {
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is read when the button is clicked, not when the listener is set, so
                // it reflects the latest selection.
                mListener.onClick(v, getrefundtype());
            }
        });
    }


    //确定按钮回调，传回选中的原因，未选择时为null
    public interface MClik {
        void onClick(View v, String str4Reason);
    }

}
