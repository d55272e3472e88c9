/*
 * Generic ListView adapter base. It serves rows from the list it is given and builds each row
 * through ViewHolder.get, using the one layout id passed to the constructor. It then passes the
 * holder and the item to the subclass's convert to fill in.
 */
package com.valvovel.bonus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用ListViewAdapter抽象类
 * @param <T> 数据实体类
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected LayoutInflater mInflater; //布局
    protected Context mContext; //上下文
    public List<T> mDatas; //数据集合 传递进来 T

    private int layoutId;

    public CommonAdapter(Context context, List<T> mDatas, int layoutId) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // The count reads the list reference passed in, not a copy, so a null list throws here.
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed earlier
        // in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ViewHolder.get receives the recycled convertView, the parent, the layout id and the
        // position, and getConvertView on the result is the row that is returned.
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, layoutId, position);

        // convert runs on every call, including for reused rows, so subclasses must set every view
        // they show each time.
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

    /**
     * 子类实现，
     * @param holder ViewHolder
     * @param item T
     */
    public abstract void convert(ViewHolder holder, T item);
}
