/*
 * RecyclerView adapter that holds the data list, a single layout or a type-support object, and an
 * item click listener. onCreateViewHolder inflates the layout for the view type and attaches one
 * click handler. onBindViewHolder stores the position as the root's tag and calls convert, and the
 * handler reads that tag on click. add, addAll and clear change the list and refresh everything.
 */
package com.valvovel.bonus.adapter.recycle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 通用适配器：持有数据、布局（或多种条目类型）和点击监听，子类在 convert 中绑定条目。
 * 条目根 View 的 tag 是它的数据位置。
 */
public abstract class BaseQuickAdapter<T, H extends BaseAdapterHelper> extends RecyclerView.Adapter<BaseAdapterHelper> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected final Context context;
    protected final int layoutResId;
    protected final List<T> data;
    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;
    private OnItemClickListener mOnItemClickListener;

    public BaseQuickAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        // Null data becomes an empty list. A list that is passed in is held by reference and
        // changed in place by add, addAll and clear.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport, List<T> data) {
        // Layout id 0 is never inflated here, because the type-support object supplies the
        // layouts.
        this(context, 0, data);
        this.mMultiItemTypeSupport = multiItemTypeSupport;
    }

    protected abstract void convert(H helper, T item);

    @Override
    public int getItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public List<T> getDatasSource() {
        return data;
    }

    @Override
    public int getItemViewType(int position) {
        if (mMultiItemTypeSupport != null) {
            return mMultiItemTypeSupport.getItemViewType(position, getItem(position));
        }
        // Without type support the base adapter's type, 0, is used for all rows.
        return super.getItemViewType(position);
    }

    @Override
    public BaseAdapterHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mMultiItemTypeSupport != null ? mMultiItemTypeSupport.getLayoutId(viewType) : layoutResId;
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        final BaseAdapterHelper helper = new BaseAdapterHelper(view);
        // The handler reads the tag when the click happens, so it reports the position from the
        // latest bind, not from when the view was created.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the click when no listener is set or the row hasn't been bound yet.
                if (mOnItemClickListener != null && v.getTag() instanceof Integer) {
                    mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
                }
            }
        });
        return helper;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseAdapterHelper helper, int position) {
        // This position tag is what the click handler reports.
        helper.itemView.setTag(position);
        // onCreateViewHolder always creates a plain BaseAdapterHelper, so H must be
        // BaseAdapterHelper; a subclass type would fail with ClassCastException when convert runs.
        convert((H) helper, getItem(position));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void add(T item) {
        data.add(item);
        // A full refresh rebinds every visible row, which also renews each row's position tag.
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
