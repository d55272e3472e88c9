/*
 * Lists game areas with a letter header above the first row of each letter group. getView asks
 * getSectionForPosition for the row's first sortLetters character, then asks getPositionForSection
 * for the first row sharing it, and shows the header only when the two positions match. Each
 * sortLetters must be non-empty, because both methods read its first character.
 */
package com.valvovel.bonus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.bean.Bean4GameArea;

import java.util.List;

public class SortAdapter extends BaseAdapter {
	private List<Bean4GameArea> list = null;
	private Context mContext;

	public SortAdapter(Context mContext, List<Bean4GameArea> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 */
	public void updateListView(List<Bean4GameArea> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}

	public Bean4GameArea getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		Bean4GameArea bj = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_game_select_area, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_char_title);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.tv_sort_game_area);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		int section = getSectionForPosition(position);
		// Example: sortLetters A, A, B give section 65 for rows 0 and 1. The search returns 0, so
		// only row 0 shows the A header, and row 2 shows the B header.
		if (position == getPositionForSection(section)) {
			viewHolder.tvTitle.setVisibility(View.VISIBLE);
			viewHolder.tvTitle.setText(bj.sortLetters);
		} else {
			viewHolder.tvTitle.setVisibility(View.GONE);
		}

		viewHolder.tvLetter.setText(this.list.get(position).gameArea);

		return view;
	}

	final static class ViewHolder {
		TextView tvTitle;
		TextView tvLetter;
	}

	public int getSectionForPosition(int position) {
		// Returns the character code of the first letter as stored, not upper-cased.
		return list.get(position).sortLetters.charAt(0);
	}

	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).sortLetters;
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		// Returns -1 when no row matches, which never equals a valid position.
		return -1;
	}
}
