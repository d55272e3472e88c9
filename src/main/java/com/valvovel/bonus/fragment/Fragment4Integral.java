/*
 * Lists two groups of placeholder rows, selected and unchecked, each under its own title row. A
 * multi-type adapter uses one layout for the title rows and another for the plain rows. The data
 * is filled once in onActivityCreated. Tapping position 0 scrolls the layout manager toward the
 * second group.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.BaseQuickAdapter;
import com.valvovel.bonus.adapter.recycle.MultiItemTypeSupport;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;

import java.util.ArrayList;

public class Fragment4Integral extends BaseFragment {
    private XRecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;

    /**
     * Ten "选中的条目" rows and ten "未选中的条目" rows, filled once in onActivityCreated.
     */
    private ArrayList<String> mSelectData = new ArrayList<>();
    private ArrayList<String> mUncheckedData  = new ArrayList<>();

    /**
     * Title rows are recognised only by exact match with the two title strings: they get type 1
     * and item_fragment_integral, and every other row gets type 0 and item_fragment_home_page.
     */
    MultiItemTypeSupport mTypeSupport = new MultiItemTypeSupport<String>() {
        @Override
        public int getItemViewType(int position, String item) {
            if ("我是选中的title".equals(item) || "我是未选中的title".equals(item)) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public int getLayoutId(int itemViewType) {
            if (itemViewType == 1) {
                return R.layout.item_fragment_integral;
            }
            return R.layout.item_fragment_home_page;
        }
    };

    /**
     * convert repeats the type test from mTypeSupport. The two must agree, because tv_content
     * exists in the title layout and textview in the row layout.
     */
    QuickAdapter mAdapter = new QuickAdapter<String>(getContext(), mTypeSupport) {
        @Override
        protected void convert(BaseAdapterHelper helper, String item) {

            if ("我是选中的title".equals(item) || "我是未选中的title".equals(item)) {
                helper.setText(R.id.tv_content, item);
            } else {
                helper.setText(R.id.textview, item);
            }
        }
    };

    public static Fragment4Integral getInstance() {
        return new Fragment4Integral();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment4_integral, null);

        mRecyclerView = (XRecyclerView) inflate.findViewById(R.id.recycler_integral);

        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Passes -1 as both progress styles; refresh and load-more are also turned off below.
        mRecyclerView.setRefreshProgressStyle(-1);
        mRecyclerView.setLaodingMoreProgressStyle(-1);
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position == 0) {
                    // In the adapter's list, the first title is index 0, the ten selected rows are
                    // 1 to 10, and the second title is 11. With ten selected rows the target is 10
                    // + 2 = 12, offset 0. Stack-from-end is then turned on for the layout manager.
                    mLayoutManager.scrollToPositionWithOffset(mSelectData.size() + 2, 0);
                    mLayoutManager.setStackFromEnd(true);
                }
            }
        });
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Fields live as long as this instance, so the guard keeps a second onActivityCreated from
        // adding the titles and rows twice.
        if (mSelectData.isEmpty()) {
            for (int i = 0; i < 10; i++) {
                mSelectData.add("选中的条目" + i);
                mUncheckedData.add("未选中的条目" + i);

            }

            // The order puts each title directly above its group, which the index arithmetic in
            // the click handler depends on.
            mAdapter.add("我是选中的title");
            mAdapter.addAll(mSelectData);
            mAdapter.add("我是未选中的title");
            mAdapter.addAll(mUncheckedData);
        }
        super.onActivityCreated(savedInstanceState);
    }
}
