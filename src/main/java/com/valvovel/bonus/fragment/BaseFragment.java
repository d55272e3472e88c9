/*
 * Gives subclasses toast helpers, a loading dialog that touches outside it cannot close, and
 * network change notifications tied to the view lifecycle. onActivityCreated creates the dialog
 * and registers an observer with NetStateReceiver. onDestroyView removes that same observer, so
 * each view registers once and unregisters once. The observer passes connect and disconnect events
 * to private handlers that only log. The dialog helpers use the dialog made in onActivityCreated,
 * so they expect that method to have run first.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valvovel.bonus.receiver.NetChangeObserver;
import com.valvovel.bonus.receiver.NetStateReceiver;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.NetUtils;
import com.valvovel.bonus.views.CustomToast;
import com.valvovel.bonus.views.LoadingDialog;

/**
 * Base Fragment used to implement common interfaces and operations
 */
public class BaseFragment extends Fragment {
    private static final String TAG = BaseFragment.class.getSimpleName();
    private LoadingDialog mProgressDialog;
    /**
     * Protected so subclasses can reach it; each onActivityCreated call replaces it with a new
     * observer.
     */
    protected NetChangeObserver mNetChangeObserver = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mProgressDialog = new LoadingDialog(getActivity());
        // Each callback calls super first so NetChangeObserver's own handling still runs, then
        // passes the event to this fragment's handler.
        mNetChangeObserver = new NetChangeObserver() {
            @Override
            public void onNetConnected(NetUtils.NetType type) {
                super.onNetConnected(type);
                onNetworkConnected(type);
            }

            @Override
            public void onNetDisConnect() {
                super.onNetDisConnect();
                onNetworkDisConnected();
            }
        };
        NetStateReceiver.registerObserver(mNetChangeObserver);
    }

    /**
     * the network is disConnected, it's called by bottom
     */
    private void onNetworkDisConnected() {
        LogF.d(TAG, this.getClass().getSimpleName() + "BaseFragment onNetworkDisConnected");
    }

    /**
     * the network is connected, it's called by bottom
     */
    private void onNetworkConnected(NetUtils.NetType type) {
        LogF.d(TAG, this.getClass().getSimpleName() + "baseFragment onNetworkConnected ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This matches the registration in onActivityCreated; if the view is rebuilt, a new
        // observer is registered the next time.
        NetStateReceiver.removeRegisterObserver(mNetChangeObserver);
    }

    public void showToast(String string) {
        // With no attached activity there is no context for the toast, so the call is dropped
        // without any message.
        if (getActivity() != null) {
                new CustomToast(getActivity()).makeText(string);
        }
    }
    public void showToast(int resId){
        if (getActivity()!=null) {
           new CustomToast(getActivity()).setText(resId);
        }
    }

    public void showToast4Coupons(String string){ if (getActivity()!=null) new CustomToast(getActivity()).makeText4Coupons(string);}
    public void showLoadingDialog() {
        // Returns early when the fragment is detached or the activity is finishing, because
        // showing a dialog on a finishing activity can fail with a window error.
        if (getActivity() == null||getActivity().isFinishing()) {
            return;
        }
        // The dialog is shown only when it is not already visible, so repeated calls do not stack
        // it.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.setCanceledOnTouchOutside(false);
            if(!getActivity().isFinishing())
             mProgressDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (getActivity() == null||getActivity().isFinishing()) {
            return;
        }
        // The null check lets this run even if onActivityCreated never created the dialog.
        if (mProgressDialog != null && mProgressDialog.isShowing() && !getActivity().isFinishing()) {
            mProgressDialog.dismiss();
        }
    }

}
