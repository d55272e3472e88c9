/*
 * Shows a paged list of system messages in a recycler view that supports pull-to-refresh and load
 * more. onActivityCreated sets up the load-state helper, the message manager and the adapter, then
 * requests page 1. Refresh and load more change mPage and request again through getDatasFromNet.
 * The response callback fills mDatas, which the adapter renders, clearing it when page 1 arrives,
 * and switches between the list, empty and error views. Each row's content can expand or collapse,
 * with the state kept per position in sparseBooleanArray.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.bean.Bean4Msg;
import com.valvovel.bonus.bean.params.Params4Msg;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.MessageManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4MsgCenter;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Fragment4SystemMsg extends BaseFragment {

	@Bind(R.id.ordermsg_lv)
	XRecyclerView mRecycleView;

	private LoadViewHelper helper;
	View rootView;
	/**
	 * The same list object is handed to the adapter, so rows change only by mutating it and then
	 * notifying the adapter.
	 */
	List<Bean4Msg> mDatas = new ArrayList<Bean4Msg>();
	private MessageManager msgMana;
	/**
	 * One-based page of the latest request; refresh resets it to 1, and a page-1 response replaces
	 * the list rather than appending to it.
	 */
	int mPage = 1;
	QuickAdapter<Bean4Msg> adapter;
	/**
	 * Keyed by adapter position, it records whether each row's text is expanded, so a recycled row
	 * shows the state of the position it now holds.
	 */
	SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
	private static final String ARG_TEXT = "text";

	public static Fragment4SystemMsg newInstance(String text) {
		Fragment4SystemMsg fragment = new Fragment4SystemMsg();
		Bundle bundle = new Bundle();
		bundle.putString(ARG_TEXT, text);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment4ordermsg, null, false);
		// Binding here fills mRecycleView, which onActivityCreated needs before it builds the
		// helper and adapter.
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		helper = new LoadViewHelper(mRecycleView);
		helper.showLoading("加载中");
		// The manager must be set before getDatasFromNet, which calls it right after initView.
		msgMana = ManagerFactory.getInstance().getManager(MessageManager.class);
		initView();
		getDatasFromNet();
	}

	private void initView() {
		Utils.initXrecycleView(getActivity(), mRecycleView);
		mRecycleView.setLoadingMoreEnabled(true);
		mRecycleView.setPullRefreshEnabled(true);
		mRecycleView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				mPage = 1;
				getDatasFromNet();
			}

			@Override
			public void onLoadMore() {
				// The page number goes up before the request; a failed load more steps it back, so
				// the next load more asks for this same page again.
				mPage++;
				getDatasFromNet();
			}
		});
		adapter = new QuickAdapter<Bean4Msg>(getActivity(), R.layout.item_systemmsg, mDatas) {
			@Override
			protected void convert(BaseAdapterHelper helper, Bean4Msg item) {
				// This position indexes sparseBooleanArray in the setText call below.
				final int position = helper.getPosition();
				ExpandableTextView expandText = helper.getView(R.id.item_system_expand_text_view);
				helper.setText(R.id.item_ordermsg_tv_state, item.title);
				helper.setText(R.id.item_ordermsg_tv_date, item.createTime);
				expandText.setText(item.content, sparseBooleanArray, position);
			}
		};
		mRecycleView.setAdapter(adapter);

	}

	/**
	 * 获取消息列表
	 */
	private void getDatasFromNet() {
		Params4Msg params = new Params4Msg();
		params.msgType = 0;
		// The page is read when the request is built, so a later change to mPage does not alter a
		// request already in flight.
		params.page = mPage;
		msgMana.loadMsgCenter(params, new BaseActiDatasListener<Res4MsgCenter>() {
			@Override
			public void onError(Call call, Exception e) {
				// The callback can arrive after the fragment has left its activity; returning here
				// keeps it from touching views.
				if (Utils.isFragmentDetch(Fragment4SystemMsg.this)) {
					return;
				}
				// Stops the refresh or load-more indicator whether or not rows are shown.
				mRecycleView.refreshComplete();
				// Rows already listed stay; the error view shows only when there are none.
				if (mDatas.size() > 0) {
					if (mPage > 1) mPage--;
					return;
				}
				helper.showError(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getDatasFromNet();
					}
				});
			}

			@Override
			public void onSucces(Res4MsgCenter res) {
				if (Utils.isFragmentDetch(Fragment4SystemMsg.this)) {
					return;
				}
				// Clears the loading or error view before the result decides what to show.
				helper.restore();
				if (res.code == 200) {
					// An empty first page shows the empty view; an empty later page keeps the
					// rows listed and turns load more off.
					if (res.data.messages == null || res.data.messages.size() == 0) {
						mRecycleView.refreshComplete();
						if (mPage > 1) {
							mRecycleView.setLoadingMoreEnabled(false,false);
							return;
						}
						// 消息为空的时候,直接变成没有消息的UI
						helper.showEmpty(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								getDatasFromNet();
							}
						});

						return;
					}

					if (mPage == 1) {
						// 如果是重新刷新的接口的化,那么就要把数据情况重新加载
						mDatas.clear();
					}

					List<Bean4Msg> messages = res.data.messages;
					mDatas.addAll(messages);

					adapter.notifyDataSetChanged();
					mRecycleView.refreshComplete();
					// With pageCont 3, pages 1 and 2 keep load more on and page 3 turns it off; a
					// pageCont of 0 turns it off at once.
					if (res.pageCont == 0) {
						mRecycleView.setLoadingMoreEnabled(false,false);
					} else if (mPage < res.pageCont) {
						mRecycleView.setLoadingMoreEnabled(true);
					} else {
						mRecycleView.setLoadingMoreEnabled(false,false);
					}
					// Only this page's messages are passed, not the whole list.
					Utils.storeLastMsgId(messages);// 存储当前消息列表的lastid
				} else {
					// A non-200 code shows the error view with a retry even when rows are already
					// listed.
					helper.showError(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getDatasFromNet();
						}
					});
				}
			}
		});
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
