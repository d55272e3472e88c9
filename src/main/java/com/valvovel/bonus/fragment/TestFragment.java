/*
 * Shows a text view that first reads "test" and is then replaced by the body of an HTTP GET.
 * getInstance stores a key in the arguments, and onCreateView inflates the layout and caches the
 * text view in tv. Only after that does onViewCreated run initData, which picks the URL from the
 * key and starts the request. The order matters because initData writes to tv, which initView
 * sets.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class TestFragment extends Fragment {

    /**
     * Set in initView, then written by initData and by the request callback.
     */
    TextView tv;

    public static TestFragment getInstance(String value) {
        TestFragment testFragment = new TestFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", value);
        testFragment.setArguments(bundle);
        return testFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return initView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_test, null);
        tv = (TextView) view.findViewById(R.id.tv_textview);
        return view;
    }

    public void initData() {
        // initData requires arguments holding "key". The value "1" selects the first URL and any
        // other value selects the second.
        String key = getArguments().getString("key");
        tv.setText("test");
        String url = key.equals("1") ? "http://www.baidu.com" : "http://www.sina.com";
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {

                    // Errors are ignored, so tv keeps showing "test".
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        // The response body replaces the placeholder text.
                        tv.setText(response);
                    }
                });
    }
}
