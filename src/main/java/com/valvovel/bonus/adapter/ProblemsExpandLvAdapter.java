/*
 * Expandable list adapter over two parallel string arrays: groupStr holds the group titles and
 * childStr[g] holds the children of group g. The two arrays must therefore have the same outer
 * length. Rows reuse recycled views through holder objects kept as the view tag. Group rows switch
 * between an up and a down arrow depending on whether the group is expanded.
 */
package com.valvovel.bonus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovel.bonus.R;

/**
 * 可展开列表适配器，常用问题是可展开列表，这里进行展示
 */
@Deprecated
public class ProblemsExpandLvAdapter extends BaseExpandableListAdapter {
    private Context context;
    private String[] groupStr;
    /**
     * childStr[g] must be non-null for every group g counted by getGroupCount, or getChildrenCount
     * throws.
     */
    private String[][] childStr;
    private LayoutInflater inflater;

    public ProblemsExpandLvAdapter(Context context, String[] groupStr, String[][] childStr) {
        this.context = context;
        this.groupStr = groupStr;
        this.childStr = childStr;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return groupStr.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childStr[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupStr[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childStr[groupPosition][childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are unique only within a group, for example the first child of group 0 and the
        // first child of group 1 both get id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A new row is inflated against the parent without being attached. The holder is stored as
        // the tag so that recycled rows skip findViewById.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.item_problems_group_adapter,parent, false);
            holder.tv_group = (TextView) convertView.findViewById(R.id.item_problems_tv_group);
            holder.iv_group = (ImageView) convertView.findViewById(R.id.item_problems_iv_group);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.tv_group.setText(groupStr[groupPosition]);


        // The arrow is set on every call because a recycled row may still show the icon from
        // another group's state.
        if (isExpanded) {
            holder.iv_group.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_up));
        } else {
            holder.iv_group.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_down));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_problems_child_adapter, parent ,false);
            holder.tv_child = (TextView) convertView.findViewById(R.id.item_problems_tv_child);
            holder.iv_child = (ImageView) convertView.findViewById(R.id.item_problems_iv_child);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The text is the child's toString, for example childStr[1][2] for group 1, child 2; a
        // null entry throws.
        holder.tv_child.setText(getChild(groupPosition,childPosition).toString());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Inner, non-static holders keep a reference to the adapter, and their fields are filled once
     * for each inflated row.
     */
    public class GroupViewHolder {
        TextView tv_group ;
        ImageView iv_group;
    }

    public class ChildViewHolder {
        TextView tv_child;
        ImageView iv_child;
    }
}
