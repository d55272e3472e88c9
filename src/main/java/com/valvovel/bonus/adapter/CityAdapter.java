/*
 * Shows a list of CityBean rows in a RecyclerView, one text row per bean, and reports taps to a
 * single registered listener. The adapter keeps a reference to the caller's list, and setDatas
 * swaps that reference without notifying, so callers must trigger a refresh themselves. Binding
 * colours each row by its search flag and passes the tapped bean's city and comId to the listener.
 */
package com.valvovel.bonus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.bean.CityBean;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {

	protected List<CityBean>	mDatas;
	protected Context			mContext;
	protected LayoutInflater	mInflater;
	/**
	 * Must be set through setOnItemClickLisener before any row is tapped, because the click
	 * handler calls it without a null check.
	 */
	OnItemClickLinstener	onClickListener;

	public List<CityBean> getDatas() {
		return mDatas;
	}

	public CityAdapter setDatas(List<CityBean> datas) {
		mDatas = datas;
		return this;
	}

	public CityAdapter(Context context, List<CityBean> datas) {
		this.mContext = context;
		this.mDatas = datas;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHolder viewHolder = new ViewHolder(mInflater.inflate(R.layout.item_city, parent, false));
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		final CityBean bean = mDatas.get(position);
		// Rows flagged by isSearch get the highlight colour. The else branch resets the colour,
		// which recycled holders need.
		if (bean.isSearch()) {
			holder.tvCity.setTextColor(mContext.getResources().
					getColor(R.color.wuliiu_blue));
		} else {
			holder.tvCity.setTextColor(mContext.getResources().
					getColor(R.color.color_333));
		}

		holder.tvCity.setText(bean.getCity());
		holder.content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickListener.onItemClick(bean.getCity(), bean.getComId());
			}
		});
	}

	public CityAdapter setOnItemClickLisener(OnItemClickLinstener onItemClickLinstener) {
		this.onClickListener = onItemClickLinstener;
		return this;
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return mDatas != null ? mDatas.size() : 0;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		TextView	tvCity;
		View		content;

		public ViewHolder(View itemView) {
			super(itemView);
			tvCity = (TextView) itemView.findViewById(R.id.tvCity);
			content = itemView.findViewById(R.id.content);
		}
	}

	public interface OnItemClickLinstener {
		void onItemClick(String cityName, int comId);
	}
}
