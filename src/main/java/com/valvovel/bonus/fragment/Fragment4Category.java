/*
 * Builds a category screen with a scrolling column of top-level categories on the left and a goods
 * fragment for the chosen category on the right. onActivityCreated uses the category list cached
 * through Utils when there is one, and otherwise fetches the list with subject id "0". Either way,
 * updateLeftCategraryView inflates one row per category, tags each row with its index and selects
 * the first. Selecting a row, by a tap or at start, sends analytics events, highlights the row,
 * scrolls it to the middle of the column and puts a new Fragment4Goods in the right container.
 * mDatas, views4LeftCate and views all use the same indexes.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.bean.Bean4Category;
import com.valvovel.bonus.bean.params.Params4Category;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.Mana4Category;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4Category;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 分类
 */
public class Fragment4Category extends BaseFragment {

    private FrameLayout rightContainer;
    private ScrollView scrollView;
    private LinearLayout toolsLayout;
    /**
     * Holds the rows in category order and is used for highlighting; views holds the same rows and
     * is used for scroll positions.
     */
    private View[] views4LeftCate;
    private static final String ARG_TEXT = "text";
    private View v;
    private FragmentManager mFragmentManager;
    private List<Bean4Category> mDatas = new ArrayList<>();
    private Mana4Category categoryMana;
    /**
     * Cached sizes, where 0 means not yet measured; scrllViewWidth stores the column's height.
     */
    private int scrllViewWidth = 0;
    private int scrollViewMiddle = 0;
    private LoadViewHelper helper;
    private Map<String, Fragment4Goods> map4Fragment = new HashMap<>();
    private View[] views;//只针对左边listView的tag做标记

    /**
     * Puts text into the arguments under ARG_TEXT before returning the fragment.
     */
    public static Fragment4Category newInstance(String text) {
        Fragment4Category fragmentOne = new Fragment4Category();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TEXT, text);
        fragmentOne.setArguments(bundle);
        return fragmentOne;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        categoryMana = ManagerFactory.getInstance().getManager(Mana4Category.class);
        v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_classify, container, false);
        // The child manager nests the goods fragments in this fragment, so they follow its
        // lifecycle.
        mFragmentManager = getChildFragmentManager();
        return initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The helper is created before either data path runs, because updateLeftCategraryView
        // calls helper.restore.
        helper = new LoadViewHelper(v.findViewById(R.id.ll_wraper));
        Res4Category left_categories = Utils.getCategraryLeftDatas(getActivity());
        //如果本地缓存不为空 直接使用 否则网络获取
        if (left_categories != null)
            updateLeftCategraryView(left_categories);
        else
            getDataFromNet();
    }

    public View initView() {
        rightContainer = (FrameLayout) v.findViewById(R.id.fragment_container);
        scrollView = (ScrollView) v.findViewById(R.id.tools_scrlllview);
        toolsLayout = (LinearLayout) v.findViewById(R.id.tools);
        return v;
    }

    /**
     * 只针对toolsTags
     */
    public void showFragmentByTag(int pos, String subjectName, int subjectId) {
        Map<String, String> params = new HashMap<>();
        params.put("typeId", "" + subjectId);
        // The subject id is sent as the typeId parameter of one event, and the subject name is
        // sent as a second event.
        MyMobclickAgent.onEventU(getActivity(), "08001002", params);
        MyMobclickAgent.onEventT(getActivity(), subjectName);

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        changeTextColor(pos);
        changeTextLocation(pos);
        Fragment4Goods tempF = Fragment4Goods.newInstance(subjectName, subjectId);
        // The container's views are cleared before the replace, so no view from the previous goods
        // fragment stays behind.
        rightContainer.removeAllViews();
        fragmentTransaction.replace(R.id.fragment_container, tempF);
        // Each selection is pushed onto the child back stack. commitAllowingStateLoss lets the
        // change go through even after state has been saved, but then the change is not restored.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏map4Fragment中的所有Fragment
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        // Does nothing while map4Fragment is empty.
        if (map4Fragment.size() > 0) {
            for (String key : map4Fragment.keySet()) {
                fragmentTransaction.hide(map4Fragment.get(key));
            }
        }
    }


    /**
     * 获取数据确定左侧边框
     */
    public void getDataFromNet() {
        if (Utils.isFragmentDetch(this))
            return;

        Params4Category params = new Params4Category();
        // Subject id "0" is the request used to fill the left column.
        params.subjectId = "0";
        categoryMana.getCategoryList(params, new BaseActiDatasListener<Res4Category>() {
            @Override
            public void onError(Call call, Exception e) {
                if (Utils.isFragmentDetch(Fragment4Category.this))
                    return;

                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears any categories kept from an earlier load before the retry.
                        mDatas.clear();//之前如果没有下载下来的类目 要清空一遍
                        getDataFromNet();
                    }
                });
            }

            @Override
            public void onSucces(Res4Category response) {
                if (Utils.isFragmentDetch(Fragment4Category.this))
                    return;

                // A null or non-200 response leaves the left column as it was and only shows a
                // toast.
                if (response != null && response.code == 200)
                    updateLeftCategraryView(response);
                else
                    showToast("网络异常");
            }
        });
    }

    /**
     * 获取数据后更新LeftView
     */
    private void updateLeftCategraryView(Res4Category res) {

        helper.restore();

        // Rows are rebuilt only for a 200 response with at least one category; otherwise the
        // existing rows and mDatas stay as they are.
        if (res.code == 200 && res.classList != null && res.classList.size() > 0) {
            mDatas.clear();
            toolsLayout.removeAllViews();
            List<Bean4Category> second = res.classList;
            if (second != null) {
                mDatas.addAll(second);
                views4LeftCate = new View[mDatas.size()];
                views = new View[mDatas.size()];
                for (int i = 0; i < mDatas.size(); i++) {
                    View view = View.inflate(getActivity(), R.layout.item_classify_listview, null);
                    // The tag is the row's index; toolsItemListener reads it back to find the
                    // category in mDatas.
                    view.setTag(i);
                    view.setOnClickListener(toolsItemListener);
                    ((TextView) view.findViewById(R.id.text)).setText(mDatas.get(i).subjectName);
                    toolsLayout.addView(view);
                    views4LeftCate[i] = view;
                    views[i] = view;
                }
                //刚开始显示第一个的分类
                changeTextColor(0);
                //刚开始显示第一个的商品
                Bean4Category bean = mDatas.get(0);
                // At start this shows the first category's goods. showFragmentByTag highlights the
                // row again and also scrolls to it.
                showFragmentByTag(0, bean.subjectName, bean.subjectId);
            }
        }
    }

    /**
     * 改变字体颜色
     */
    private void changeTextColor(int position) {
        // Resets every row other than position to the unchecked color, the plain background and a
        // hidden red line, then highlights the chosen row. Position must be within the rows
        // already built.
        for (int i = 0; i < views4LeftCate.length; i++) {
            if (i == position) {
                continue;
            } else {
                View view = views4LeftCate[i];
                TextView text = (TextView) view.findViewById(R.id.text);
                text.setTextColor(getContext().getResources().getColor(R.color.order_center_title_unChecked));
                text.setBackgroundColor(getContext().getResources().getColor(R.color.common_bg));
                view.findViewById(R.id.view_left_red_line).setVisibility(View.INVISIBLE);
            }
        }
        View view = views4LeftCate[position];
        TextView text = (TextView) view.findViewById(R.id.text);
        text.setTextColor(getContext().getResources().getColor(R.color.btn_redlight));
        text.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        view.findViewById(R.id.view_left_red_line).setVisibility(View.VISIBLE);
    }

    /**
     * 点击改变颜色的同时，也要改变字体的位置
     */
    private void changeTextLocation(int position) {
        //当前的Y坐标 - 屏幕的中间的Y坐标 + 当前TextView高度的一半
        int y = views[position].getTop() - getScrollViewMiddle() + getViewheight(views[position]) / 2;
        // For example, a row with top 500 and height 100 in a column 800 high gives 500 - 400 + 50
        // = 150, which puts the row's center at the middle of the column. ScrollView clamps
        // negative targets, such as the one for the first row, to 0.
        scrollView.smoothScrollTo(0, y);
    }

    /**
     * scrollView中间的Y坐标
     */
    private int getScrollViewMiddle() {
        // Computed once and then cached. If the column is not laid out yet, its height is 0, so
        // the value is computed again on the next call.
        if (scrollViewMiddle == 0)
            scrollViewMiddle = getScrollViewheight() / 2;
        return scrollViewMiddle;
    }

    /**
     * scrollView的高度
     */
    private int getScrollViewheight() {
        // The height is bottom minus top, which is 0 before layout, so the cache stays empty for
        // the next call.
        if (scrllViewWidth == 0)
            scrllViewWidth = scrollView.getBottom() - scrollView.getTop();
        return scrllViewWidth;
    }

    /**
     * 拿到textview的高度
     */
    private int getViewheight(View view) {
        int height = view.getBottom() - view.getTop();
        return height;
    }

    /**
     * listView的tag监听事件
     */
    private View.OnClickListener toolsItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the Integer index set in updateLeftCategraryView, and the cast unboxes
            // it.
            int index = (int) v.getTag();
            Bean4Category tempBean = mDatas.get(index);
            showFragmentByTag(index, tempBean.subjectName, tempBean.subjectId);
        }
    };

}
