/*
 * Shows the user's points accounts as one list grouped by category. onCreate binds the views and
 * has initView build the footer and adapter. initData then fetches channel info through
 * IntegralChannelManager, tags each channel with a category by its id and refills the shared mData
 * list the adapter reads. Tapping an item either opens a per-channel detail screen or, through
 * toQuery, checks whether the channel is disabled before opening the login screen. A listener
 * registered with ManagerFactory reloads the list on updates and closes the screen on deletes;
 * onDestroy unregisters it.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.ChannelAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.BaseBean;
import com.valvovel.bonus.bean.Bean4LoginNameAndPsd;
import com.valvovel.bonus.bean.Bean4PMChannelInfo;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.ApiUrls;
import com.valvovel.bonus.manage.IntegralChannelManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4ChannleDisable;
import com.valvovel.bonus.response.Res4GetPMChannelInfo;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Activity4QueryChannel extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra key under which getInstance passes the operator type that onCreate reads into
	 * mOperatorCode.
	 */
	private static final String OPERATOR_TYPE = "operator_Type";
	/**
	 * Created in initView over mData, so the adapter always reads the same list object; initData
	 * clears and refills that list rather than replacing it.
	 */
	ChannelAdapter adapter;
	private IntegralChannelManager mIntegralTool;
	@Bind(R.id.querychannel_lv)
	ListView mListView;
	/**
	 * List the adapter displays, rebuilt from the four category lists below after each successful
	 * load.
	 */
	List<Bean4PMChannelInfo> mData = new ArrayList<>();/* 积分账户 */
	List<Bean4PMChannelInfo> mData4TongXun = new ArrayList<>();/* 积分通讯类账户 */
	List<Bean4PMChannelInfo> mData4HangKong = new ArrayList<>();/* 积分航空类账户 */
	List<Bean4PMChannelInfo> mData4ShengHuo = new ArrayList<>();/* 积分生活类账户 */
	List<Bean4PMChannelInfo> mData4JinRong = new ArrayList<>();/* 积分金融类账户 */
	/**
	 * Operator type from the intent, 0 when the extra is absent; toQuery compares it with the
	 * tapped position to decide whether to prefill the saved phone number.
	 */
	private int mOperatorCode;
	private LoadViewHelper helper;
	/**
	 * False while a fetch is in flight; onUpdate checks it so a change notification does not start
	 * a second overlapping load.
	 */
	private boolean isLoadDataComplete = true;
	private ManagerFactory.DataListener mDataListener;
	private Bean4LoginNameAndPsd bean4LoginNameAndPsd;

	/**
	 * Starts this screen, passing operator_Type as an int extra that onCreate reads back.
	 */
	public static void getInstance(Context context, int operator_Type) {
		Intent i = new Intent(context, Activity4QueryChannel.class);
		i.putExtra(OPERATOR_TYPE, operator_Type);
		context.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_querychannel);
		// Views must be bound before LoadViewHelper wraps mListView and before initView attaches
		// the adapter to it.
		ButterKnife.bind(this);
		actionBarTitle.setText("积分账户");
		actionbarImageHelp.setVisibility(View.VISIBLE);
		actionbarImageHelp.setOnClickListener(this);
		mIntegralTool = ManagerFactory.getInstance().getManager(IntegralChannelManager.class);
		mOperatorCode = getIntent().getIntExtra(OPERATOR_TYPE, 0);
		bean4LoginNameAndPsd = Utils.getLoginNameAndPsd(this);
		helper = new LoadViewHelper(mListView);
		// initView must run before initData, because initData calls adapter.notifyDataSetChanged
		// and the adapter is only created in initView.
		initView();
		initData(true);
	}

	/**
	 * 加载积分渠道并按类别分组显示
	 */
	private void initData(boolean isShowLoad) {
		/* 重置积分账户类别 */
		mData.clear();
		// Notifying right after clearing keeps the ListView from showing rows of a list that has
		// just been emptied while the request is pending.
		adapter.notifyDataSetChanged();
		mData4TongXun.clear();
		mData4HangKong.clear();
		mData4ShengHuo.clear();
		mData4JinRong.clear();
		// Reloads started by onUpdate pass false and refresh without the loading dialog.
		if (isShowLoad) {
			showLoadingDialog();
		}
		isLoadDataComplete = false;
		mIntegralTool.getPMChannelInfo(new BaseActiDatasListener<Res4GetPMChannelInfo>() {
			@Override
			public void onError(Call call, Exception e) {
				isLoadDataComplete = true;
				dismissLoadingDialog();
				// The retry view calls initData(true) again, so each retry clears the lists and
				// shows the dialog.
				helper.showError4QueryChannel(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						initData(true);
					}
				});
			}

			@Override
			public void onSucces(Res4GetPMChannelInfo bean) {
				isLoadDataComplete = true;
				dismissLoadingDialog();
				// Removes any error view left by an earlier failed attempt before the list is
				// refilled.
				helper.restore();
				// Non-200 responses show the retry view. A 200 with null data leaves the lists
				// empty.
				if (bean.code == 200) {
					if (bean.data != null) {
						// Tags each channel by id: 1 to 3 become type 1 通讯类, 4 to 7 type 2 航空类, 8,
						// 9 and 12 type 3 生活类, and 14 type 4 金融类; any other id keeps the values it
						// arrived with.
						for (int i = 0; i < bean.data.size(); i++) {
							if (bean.data.get(i).channelId == 1) {
								//积分渠道 1.通讯类 2.航空类  3.生活类  4.金融类 主动分类
								bean.data.get(i).channelType = 1;
								bean.data.get(i).channelTypeNameOwn = "通讯类";
							} else if (bean.data.get(i).channelId == 2) {
								bean.data.get(i).channelType = 1;
								bean.data.get(i).channelTypeNameOwn = "通讯类";
							} else if (bean.data.get(i).channelId == 3) {
								bean.data.get(i).channelType = 1;
								bean.data.get(i).channelTypeNameOwn = "通讯类";
							} else if (bean.data.get(i).channelId == 4) {
								bean.data.get(i).channelType = 2;
								bean.data.get(i).channelTypeNameOwn = "航空类";
							} else if (bean.data.get(i).channelId == 5) {
								bean.data.get(i).channelType = 2;
								bean.data.get(i).channelTypeNameOwn = "航空类";
							} else if (bean.data.get(i).channelId == 6) {
								bean.data.get(i).channelType = 2;
								bean.data.get(i).channelTypeNameOwn = "航空类";
							} else if (bean.data.get(i).channelId == 7) {
								bean.data.get(i).channelType = 2;
								bean.data.get(i).channelTypeNameOwn = "航空类";
							} else if (bean.data.get(i).channelId == 8) {
								bean.data.get(i).channelType = 3;
								bean.data.get(i).channelTypeNameOwn = "生活类";
							} else if (bean.data.get(i).channelId == 9) {
								bean.data.get(i).channelType = 3;
								bean.data.get(i).channelTypeNameOwn = "生活类";
							} else if (bean.data.get(i).channelId == 12) {
								bean.data.get(i).channelType = 3;
								bean.data.get(i).channelTypeNameOwn = "生活类";
							} else if (bean.data.get(i).channelId == 14) {
								bean.data.get(i).channelType = 4;
								bean.data.get(i).channelTypeNameOwn = "金融类";
							}
						}
						// Only channel ids 1 to 9 and 12 are sorted into the category lists, and
						// any other id is left out of mData. For example id 5 was tagged type 2
						// above and lands in mData4HangKong.
						for (int i = 0; i < bean.data.size(); i++) {
							if (bean.data.get(i).channelId == 1 || bean.data.get(i).channelId == 2 || bean.data.get(i).channelId == 3
									|| bean.data.get(i).channelId == 4 || bean.data.get(i).channelId == 5
									|| bean.data.get(i).channelId == 6 || bean.data.get(i).channelId == 7
									|| bean.data.get(i).channelId == 8 || bean.data.get(i).channelId == 9
									|| bean.data.get(i).channelId == 12) {
								if (bean.data.get(i).channelType == 1) {
									mData4TongXun.add(bean.data.get(i));
								} else if (bean.data.get(i).channelType == 2) {
									mData4HangKong.add(bean.data.get(i));
								} else if (bean.data.get(i).channelType == 3) {
									mData4ShengHuo.add(bean.data.get(i));
								} else if (bean.data.get(i).channelType == 4) {
									mData4JinRong.add(bean.data.get(i));
								}
							}
						}
						// Section order on screen: 通讯类 first, then 金融类, 航空类 and 生活类, each keeping
						// the server's order within it.
						mData.addAll(mData4TongXun);
						mData.addAll(mData4JinRong);
						mData.addAll(mData4HangKong);
						mData.addAll(mData4ShengHuo);
						adapter.notifyDataSetChanged();
					}
				} else {
					helper.showError4QueryChannel(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							initData(true);
						}
					});
				}
			}
		});
	}

	/**
	 * Stable partition: entries with bindState 2 move to the end, all others keep their relative
	 * order in front; for example states [2, 0, 1] come out as [0, 1, 2].
	 */
	private List<Bean4PMChannelInfo> sortData(List<Bean4PMChannelInfo> data) {
		List<Bean4PMChannelInfo> list_queryed = new ArrayList<>();//存储排序后数据
		List<Bean4PMChannelInfo> list_nonquery = new ArrayList<>();//存储未绑定数据
		List<Bean4PMChannelInfo> list_hasBinded = new ArrayList<>();//存储已绑定数据
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).bindState == 2) { //已绑定 放在最后显示
				list_hasBinded.add(data.get(i));
			} else {/* 未查询与查询后放在一起显示 */
				list_nonquery.add(data.get(i));
			}
		}
		list_queryed.addAll(list_nonquery);
		list_queryed.addAll(list_hasBinded);
		return list_queryed;
	}

	private void initView() {
		// Registered for Bean4PMChannelInfo changes; onAdd is ignored, a delete closes this
		// screen, and an update reloads the list silently unless a load is already running.
		mDataListener = new ManagerFactory.DataListener() {
			@Override
			public void onAdd(List<? extends BaseBean> list) {
			}

			@Override
			public void onDelete(String flag, BaseBean baseBean) {
				Activity4QueryChannel.this.finish();
			}

			@Override
			public void onUpdate(String flag, BaseBean baseBean) {
				if (!isLoadDataComplete) return;
				initData(false);
			}
		};
		ManagerFactory.getInstance().registerListener(Bean4PMChannelInfo.class, mDataListener);

		// The footer is added before setAdapter, which ListView requires on older Android
		// versions.
		View FootView = LayoutInflater.from(this).inflate(R.layout.activity_querychannel_foot, null);
		mListView.addFooterView(FootView);
		adapter = new ChannelAdapter(mContext, mData);
		mListView.setAdapter(adapter);

		adapter.setOnItemDetailClickListener(new ChannelAdapter.onItemDetailListener() {

			@Override
			public void onDetailClick(int group, int child, String username) {
				if (group == 2) {
					if (child == 0) {
						Activity4ValvoVelPointsDetail.getInstance(mContext);
					} else if (child == 1) {
						Activity4MobileDetails.getInstance(mContext, username);
					} else if (child == 3) {
						Activity4UnicomDetails.getInstance(mContext, username);
					} else if (child == 6) {
						Activity4NanHangPointsDetail.getInstance(mContext, username);
					} else if (child == 2) {
						Activity4TelecomDetails.getInstance(mContext, username);
					} else if (child == 8) {
						Activity4ShiHuaDetail.getInstance(mContext, username);
					} else if (child == 9) {
						Activity4ShiYouDetail.getInstance(mContext, username);
					} else if (child == 12) {
						Activity4JiaLeFuDetail.getInstance(mContext, username);
					} else if (child == 4) {
						Activity4GuoHangPointsDetail.getInstance(mContext, username);
					} else if (child == 5) {
						Activity4HaiNanPointsDetail.getInstance(mContext, username);
					} else if (child == 7) {
						Activity4DongHangPointsDetail.getInstance(mContext, username);
					} else if (child == 14) {
						Activity4ZhaoHangPointsDetail.getInstance(mContext, username);
					}
				} else {
					toQuery(child);
				}
			}

			@Override
			public void onQueryClick(final int position) {
				// The position reported by the adapter is passed straight to toQuery as the
				// channel argument.
				toQuery(position);
			}
		});
	}

	/**
	 * Asks the server whether the channel is disabled before any login screen opens; a disabled
	 * channel, or a non-200 code, only shows the server message.
	 */
	private void toQuery(final int position) {
		showLoadingDialog();
		mIntegralTool.queryChannelDisable(position, new BaseActiDatasListener<Res4ChannleDisable>() {
			@Override
			public void onError(Call call, Exception e) {
				dismissLoadingDialog();
				showToast("网络超时，请重试");
			}

			@Override
			public void onSucces(Res4ChannleDisable bean) {
				dismissLoadingDialog();
				if (bean.code == 200) {
					if (bean.isDisable == 1) {
						showToast(bean.msg);
					} else {
						// The saved phone number is prefilled only when the tapped channel matches
						// the operator type: position 1 with operator 1, 3 with 2, or 2 with 4.
						// For example operator_Type 2 and position 3 prefill it, while position 1
						// gets an empty string; with the default operator 0 nothing matches.
						if ((position == 1 && mOperatorCode == 1) ||
								(position == 3 && mOperatorCode == 2) ||
								(position == 2 && mOperatorCode == 4)) {
							// Without saved login data the login screen still opens, with an empty
							// phone number.
							if (bean4LoginNameAndPsd != null) {
								Activity4IntegralLogin.getInstance(Activity4QueryChannel.this, position, bean4LoginNameAndPsd.phoneNum);
							} else {
								Activity4IntegralLogin.getInstance(Activity4QueryChannel.this, position, "");
							}
						} else {
							Activity4IntegralLogin.getInstance(Activity4QueryChannel.this, position, "");
						}
					}
				} else {
					showToast(bean.msg);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the action-bar help icon is routed here; it opens the points help page in a web
		// view.
		if (v.getId() == R.id.iv_actionbar_right_help) {
			Bean4Webview bean = new Bean4Webview();
			bean.title = "帮助中心";
			bean.url = ApiUrls.h5Url + "/m-valvovel/html/help-integral.html";
			Activity4Webview2SZT.getInstance(mContext, bean);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in initView; the null check covers a destroy that happens
		// before initView ran.
		if (mDataListener != null)
			ManagerFactory.getInstance().unregisterListener(mDataListener);
	}

}
