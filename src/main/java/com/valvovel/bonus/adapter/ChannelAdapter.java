/*
 * ListView adapter that shows channel rows grouped by channelType and puts a section title on the
 * first row of each group. getView reuses rows through a ViewHolder stored as the view tag. It
 * calls getSectionForPosition and getPositionForSection to decide whether a row starts a group,
 * picks an icon and an optional suffix text from channelId, and shows either the query button or
 * the detail text depending on bindState. Clicks on the button and on the whole row go to the
 * listener from setOnItemDetailClickListener. updateListView replaces the list reference and
 * refreshes the view.
 */
package com.valvovel.bonus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.bean.Bean4PMChannelInfo;

import java.util.List;

/**
 * listview的分组adapter
 */
public class ChannelAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference rather than copied, and must be non-null because getCount calls size on
     * it.
     */
    private List<Bean4PMChannelInfo> list = null;
    /**
     * The click handlers call this without a null check, so it has to be set before any row can be
     * tapped.
     */
    private onItemDetailListener mOnItemDetailListener;

    public ChannelAdapter(Context mContext, List<Bean4PMChannelInfo> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateListView(List<Bean4PMChannelInfo> list) {
        // The ListView then asks getCount and getView again for the new list.
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return this.list.get(position);
    }

    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow an item after updateListView.
        return position;
    }

    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder;
        final Bean4PMChannelInfo mContent = list.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null root means layout params declared on the row layout's root are
            // not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_channel, null);
            viewHolder.tvTitle = view.findViewById(R.id.item_channel_tv_title);
            viewHolder.tvName = view.findViewById(R.id.item_channel_tv_name);
            viewHolder.tvDetail = view.findViewById(R.id.item_channel_tv_detail);
            viewHolder.view_divider = view.findViewById(R.id.item_channel_view_top);
            viewHolder.iv_icon = view.findViewById(R.id.item_channel_iv_icon);
            viewHolder.btn_query = view.findViewById(R.id.item_channel_btn_query);
            viewHolder.ll_all = view.findViewById(R.id.item_channel_ll_all);
            viewHolder.divider_full = view.findViewById(R.id.item_channel_divider_full);
            viewHolder.divider_kongge = view.findViewById(R.id.item_channel_divider_kongge);
            viewHolder.tv_des = view.findViewById(R.id.item_channel_tv_des);
            // The tag keeps the holder so that a recycled row skips the findViewById calls.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        // The section is the item's channelType value itself, not a group index.
        int section = getSectionForPosition(position);

        // A row is a group head only when it is the first index with its channelType. For example,
        // with types [1,1,2,2], positions 0 and 2 show titles, while position 1 finds index 0 and
        // hides its title. This assumes rows of one type are adjacent; a second run of the same
        // type gets no title.
        if (position == getPositionForSection(section)) {
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setText(this.list.get(position).channelTypeNameOwn);
            viewHolder.divider_full.setVisibility(View.VISIBLE);
            viewHolder.divider_kongge.setVisibility(View.GONE);
            // Among group heads, only channelType 1 hides the top divider view.
            if (mContent.channelType == 1) {
                viewHolder.view_divider.setVisibility(View.GONE);
            } else {
                viewHolder.view_divider.setVisibility(View.VISIBLE);
            }
        } else {
            // Every visibility is set on both branches so that a recycled row loses the state of
            // its previous item.
            viewHolder.divider_full.setVisibility(View.GONE);
            viewHolder.divider_kongge.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setVisibility(View.GONE);
            viewHolder.view_divider.setVisibility(View.GONE);
        }

        // Cleared first because only channelIds 4 to 7 set a suffix below, and a recycled row
        // would otherwise keep an old suffix.
        viewHolder.tv_des.setText("");
        if (mContent.channelId == 0) {
            viewHolder.iv_icon.setImageResource(R.drawable.valvovel_logo);
        } else if (mContent.channelId == 1) {
            viewHolder.iv_icon.setImageResource(R.drawable.yidong_logo);
        } else if (mContent.channelId == 3) {
            viewHolder.iv_icon.setImageResource(R.drawable.liantong_logo);
        } else if (mContent.channelId == 6) {
            viewHolder.iv_icon.setImageResource(R.drawable.nanhang_logo);
            viewHolder.tv_des.setText("-明珠俱乐部");
        } else if (mContent.channelId == 7) {
            viewHolder.iv_icon.setImageResource(R.drawable.donghang_logo);
            viewHolder.tv_des.setText("-东方万里行");
        } else if (mContent.channelId == 4) {
            viewHolder.iv_icon.setImageResource(R.drawable.guohang_logo);
            viewHolder.tv_des.setText("-凤凰知音");
        } else if (mContent.channelId == 5) {
            viewHolder.iv_icon.setImageResource(R.drawable.haihang_logo);
            viewHolder.tv_des.setText("-金鹏俱乐部");
        } else if (mContent.channelId == 2) {
            viewHolder.iv_icon.setImageResource(R.drawable.dianxin_logo);
        } else if (mContent.channelId == 8) {
            viewHolder.iv_icon.setImageResource(R.drawable.shihua_logo);
        } else if (mContent.channelId == 9) {
            viewHolder.iv_icon.setImageResource(R.drawable.shiyou_logo);
        } else if (mContent.channelId == 12) {
            viewHolder.iv_icon.setImageResource(R.drawable.jialefu_logo);
        } else if (mContent.channelId == 14) {
            viewHolder.iv_icon.setImageResource(R.drawable.zhaohang_logo);
        } else {
            // An unknown channelId clears the image so that a recycled row does not show the
            // previous item's logo.
            viewHolder.iv_icon.setImageDrawable(null);
        }

        // 渠道名称
        viewHolder.tvName.setText(this.list.get(position).channelName);


        // Only bindState 2 shows the detail text; any other value shows the query button instead.
        if (mContent.bindState == 2) {
            viewHolder.btn_query.setVisibility(View.GONE);
            viewHolder.tvDetail.setVisibility(View.VISIBLE);
        } else {
            viewHolder.btn_query.setVisibility(View.VISIBLE);
            viewHolder.tvDetail.setVisibility(View.GONE);
        }

        // 查询按钮的点击事件
        viewHolder.btn_query.setOnClickListener(new View.OnClickListener() {
            // A new listener is made on each bind and captures the current mContent, so a recycled
            // row reports the item it now shows.
            public void onClick(View arg0) {
                mOnItemDetailListener.onQueryClick(mContent.channelId);
            }
        });

        // Listview的点击事件
        viewHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The row click passes bindState so the listener can branch on it, along with the
                // channel id and login name.
                mOnItemDetailListener.onDetailClick(mContent.bindState, mContent.channelId, mContent.loginName);
            }
        });
        return view;
    }

    /**
     * Caches the child views of one row; a row shows either btn_query or tvDetail, never both.
     */
    static final class ViewHolder {
        TextView tvTitle;
        TextView tvDetail;
        TextView tvName;
        ImageView iv_icon;
        Button btn_query;
        View view_divider;
        TextView tv_des;
        LinearLayout ll_all;
        View divider_full;
        View divider_kongge;
    }

    public void setOnItemDetailClickListener(onItemDetailListener mOnItemDetailListener) {
        this.mOnItemDetailListener = mOnItemDetailListener;
    }

    /* listview的分组代码 */

    public int getSectionForPosition(int position) {
        // Throws if position is outside the list, like getItem.
        return list.get(position).channelType;
    }

    public int getPositionForSection(int sectionIndex) {
        // A linear scan that returns the first index whose channelType matches, so every getView
        // call costs O(n); it returns -1 when no item has that type.
        for (int i = 0; i < getCount(); i++) {
            int section = list.get(i).channelType;
            if (section == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    public interface onItemDetailListener {
        /**
         * Called from the row click.
         */
        public void onDetailClick(int bindState, int channelId, String loginName);

        /**
         * Called from the query button click.
         */
        public void onQueryClick(int channelId);
    }
}
