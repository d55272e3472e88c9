package com.valvovel.bonus.fragment;

/**
 * Fragment for a ViewPager: lazyLoad runs once the view is built and the page is visible, then
 * again each time the page becomes visible
 */
public abstract class LazyBaseFragment extends BaseFragment {
    /**
     * The view is built and onActivityCreated has run
     */
    private boolean isPrepared;

    /**
     * Called when the page is visible and its view is built
     */
    protected abstract void lazyLoad();

    @Override
    public void onStart() {
        super.onStart();
        // onStart follows the subclass's onActivityCreated, so arguments are read and views bound
        if (!isPrepared) {
            isPrepared = true;
            if (getUserVisibleHint()) {
                lazyLoad();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isPrepared) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        isPrepared = false;
        super.onDestroyView();
    }
}
