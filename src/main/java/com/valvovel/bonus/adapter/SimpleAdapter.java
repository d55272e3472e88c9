/*
 * Feeds a two-cell grid of share targets with a fixed count of 2. Position 0 shows the first label
 * and icon, and every other position shows the second. Views are inflated once and reused through
 * a ViewHolder stored in the view tag.
 */
package com.valvovel.bonus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovel.bonus.R;

public class SimpleAdapter extends BaseAdapter {

	Context context;
	class ViewHolder {
		TextView tv;
		ImageView iv;
	}
	
	public SimpleAdapter(Context context) {
		this.context=context;
		
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the position itself, since there is no backing list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if(convertView==null) {
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.simple_grid_item, null);
			holder.tv=(TextView) convertView.findViewById(R.id.text_view);
			holder.iv=(ImageView) convertView.findViewById(R.id.image_view);
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		// getCount is 2, so the else branch only serves position 1.
		if(position==0) {
			holder.tv.setText("微信");
			holder.iv.setImageResource(R.drawable.umeng_socialize_wechat);
		} else {
			holder.tv.setText("微信朋友圈");
			holder.iv.setImageResource(R.drawable.umeng_socialize_wxcircle);
		}
		return convertView;
	}

	@Override
	public int getCount() {
		return 2;
	}
}
