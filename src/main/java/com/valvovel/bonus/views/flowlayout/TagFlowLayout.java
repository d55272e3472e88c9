/*
 * Rebuilds its children from a TagAdapter, wrapping each tag view in a TagView whose checked state
 * drives how the tag looks. setAdapter and every adapter change clear the current selection and
 * rebuild, preselecting the adapter's positions. A click then runs doSelect, which updates
 * mSelectedView under the count limit and reports a copy to the select listener; after that the
 * tag-click listener is called.
 */
package com.valvovel.bonus.views.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * 可选中的标签流式布局：点击标签切换选中（最多 maxSelectCount 个，-1 不限），
 * 回调 OnTagClickListener 和 OnSelectListener。setmIsCancel(false) 时再点已选中的标签不会取消。
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    private boolean mIsCancel = true;
    /**
     * Positions of the checked tags; because changeAdapter adds one container per position in
     * order, a position is also the child index.
     */
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.mOnTagClickListener = onTagClickListener;
    }

    public void setMaxSelectCount(int count) {
        this.mSelectedMax = count;
    }

    public void setmIsCancel(boolean isCancel) {
        this.mIsCancel = isCancel;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // Registers this layout as the adapter's only listener, replacing any layout it fed
        // before.
        mTagAdapter.setOnDataChangedListener(this);
        mSelectedView.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    @Override
    public void onChanged() {
        mSelectedView.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        Set<Integer> preChecked = mTagAdapter.getPreCheckedList();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            final TagView container = new TagView(getContext());
            // Lets the tag share its container's pressed and checked states, so selectors on the
            // tag react to selection.
            tagView.setDuplicateParentStateEnabled(true);
            ViewGroup.LayoutParams tagLp = tagView.getLayoutParams();
            // The tag's own margins are copied onto the container, because the container is what
            // FlowLayout measures and places.
            MarginLayoutParams lp = tagLp instanceof MarginLayoutParams
                    ? new MarginLayoutParams((MarginLayoutParams) tagLp)
                    : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            container.addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(container, lp);
            if (preChecked.contains(i)) {
                container.setChecked(true);
                mSelectedView.add(i);
            }
            final int position = i;
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(container, position);
                    if (mOnTagClickListener != null) {
                        // Runs after the selection has changed; its return value is not used.
                        mOnTagClickListener.onTagClick(container.getTagView(), position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void doSelect(TagView child, int position) {
        if (!child.isChecked()) {
            // Only a limit of one swaps the old choice for the new one. Other positive limits drop
            // the click once full: with a limit of 2 and {0, 3} selected, clicking 5 changes
            // nothing and no listener hears of it. A limit of 0 or -1 means no limit.
            if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                // 单选时换成新点的标签
                Integer pre = mSelectedView.iterator().next();
                ((TagView) getChildAt(pre)).setChecked(false);
                mSelectedView.remove(pre);
            } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
                return;
            }
            child.setChecked(true);
            mSelectedView.add(position);
        } else {
            // With cancelling turned off, a checked tag stays checked and the click reports
            // nothing.
            if (!mIsCancel) {
                return;
            }
            child.setChecked(false);
            mSelectedView.remove(position);
        }
        if (mOnSelectListener != null) {
            // Passes a copy, so the listener cannot change the internal set.
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }
}
