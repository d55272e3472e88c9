/*
 * A full-screen picker for recharge face values, shown as a grid and built through the nested
 * Builder. The caller hands the Builder the value list and three host views, and can preselect the
 * first value before calling create. create inflates the dialog, binds the grid to the shared list
 * and wires the close actions. Picking a new value updates the shared isSelect flags, closes the
 * dialog, resets the host arrow and writes the value and total into the host text views. The
 * Builder remembers the picked position across create calls.
 */
package com.valvovel.bonus.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.adapter.listview.CommonAdapter;
import com.valvovel.bonus.bean.Bean4GameFaceValue;

import java.util.List;

public class Dialog4SelectRechargeFaceValue extends Dialog {

    public Dialog4SelectRechargeFaceValue(Context context) {
        super(context, 0);
    }

    public Dialog4SelectRechargeFaceValue(Context context, int theme) {
        super(context, theme);
    }

    /**
     * setFaceList and setViews must both be called before create. The grid adapter reads mList,
     * and the close and pick handlers write to iv_arrow, tv_game_value and tv_allmoney.
     */
    public static class Builder {
        private Activity context;
        private View layout;
        private ViewGroup.LayoutParams layoutParams;
        private ImageView iv_close;
        private GridView gvGrid;
        private TextView tv_game_value;
        private TextView tv_allmoney;
        private View view_background;
        private List<Bean4GameFaceValue> mList;
        private ImageView iv_arrow;

        /**
         * These host views live outside the dialog. The dialog resets the arrow when it closes and
         * fills the two text views when a value is picked.
         */
        public void setViews(ImageView arrow, TextView game_value, TextView tv_allmoney) {
            this.iv_arrow = arrow;
            this.tv_game_value = game_value;
            this.tv_allmoney = tv_allmoney;
        }

        public static final String GameValue = "game_value";
        public static final int Request_Game_Value = 0xa8;

        /**
         * -1 means nothing has been picked yet, so the first tap on any cell counts as a change.
         */
        private int selectPosition = -1;
        private CommonAdapter<Bean4GameFaceValue> adapter;

        public Builder(Activity context) {
            this.context = context;
        }

        public void setFaceList(List<Bean4GameFaceValue> list) {
            this.mList = list;
        }

        /**
         * Clears every flag and then selects index 0. The list must not be empty, because get(0)
         * throws on an empty list.
         */
        public void setFirstItemSelected() {
            for (int i = 0; i < mList.size(); i++) {
                Bean4GameFaceValue value = mList.get(i);
                value.isSelect = false;
            }
            Bean4GameFaceValue bean = mList.get(0);
            bean.isSelect = true;
            selectPosition = 0;
        }

        public Dialog4SelectRechargeFaceValue create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The dialog is built with the Dialog_GameValue style, and the layout is attached
            // before any view lookups.
            final Dialog4SelectRechargeFaceValue dialog = new Dialog4SelectRechargeFaceValue(context, R.style.Dialog_GameValue);
            View layout = inflater.inflate(R.layout.item_game_card_recharge_value, null);
            dialog.setContentView(layout);
            iv_close = (ImageView) layout.findViewById(R.id.iv_x);
            // Both the close icon and the background area dismiss the dialog and turn the host
            // arrow back to its down state.
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    iv_arrow.setImageResource(R.drawable.arrow_down);
                }
            });
            view_background = layout.findViewById(R.id.view_gamecard_all);
            view_background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    iv_arrow.setImageResource(R.drawable.arrow_down);
                }
            });
            gvGrid = (GridView) layout.findViewById(R.id.gv_recharge_face_value);
            // Each cell shows the value with the yuan suffix. A selected cell gets white text on
            // the red rounded background, and the others get gray text on the gray background.
            adapter = new CommonAdapter<Bean4GameFaceValue>(context, mList, R.layout.item_game_face_value) {
                @Override
                public void convert(ViewHolder holder, Bean4GameFaceValue bean) {
                    View convertView = holder.getConvertView();
                    // A null face value skips setText, so the cell keeps whatever text its view
                    // already had.
                    if (bean.gameFaceValue != null) {
                        holder.setText(R.id.tv_dialog_face_value, bean.gameFaceValue + "元");
                    }
                    if (bean.isSelect) {
                        holder.setTextColor(R.id.tv_dialog_face_value, context.getResources().getColor(R.color.white));
                        convertView.setBackgroundResource(R.drawable.gray_round_red);
                    } else {
                        holder.setTextColor(R.id.tv_dialog_face_value, context.getResources().getColor(R.color.color_gray_charge_flow));
                        convertView.setBackgroundResource(R.drawable.gray_round);
                    }
                }
            };

            gvGrid.setAdapter(adapter);
            gvGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping the already-picked cell does nothing, and the dialog stays open.
                    if (selectPosition == position) return;
                    selectPosition = position;
                    // The list holds exactly one selected value after this loop and the next step.
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).isSelect = false;
                    }
                    Bean4GameFaceValue bean = mList.get(position);
                    bean.isSelect = true;
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                    iv_arrow.setImageResource(R.drawable.arrow_down);
                    tv_game_value.setVisibility(View.VISIBLE);
                    // For example, a face value of 50 shows "50元" in the value field and "总额:￥50"
                    // as the total. The value field is made visible first.
                    tv_game_value.setText(mList.get(position).gameFaceValue + "元");
                    tv_allmoney.setText("总额:￥" + mList.get(position).gameFaceValue);
                }
            });
            return dialog;
        }
    }
}
