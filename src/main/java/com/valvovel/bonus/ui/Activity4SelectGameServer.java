/*
 * Shows the servers of one game area in a list and returns the chosen server's name and id to the
 * calling activity as its result. The caller passes the game id, the area id to filter on and a
 * display name through intent extras. onCreate binds the views and runs initView before it builds
 * the LoadViewHelper and calls initData, which needs the manager and the adapter. initData asks
 * the game manager for every area of the game and copies the servers of the matching area into the
 * list that the adapter renders. Failures show an error view, and a click on it repeats the
 * request.
 */
package com.valvovel.bonus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.adapter.listview.CommonAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4ServerList;
import com.valvovel.bonus.bean.params.Params4GameArea;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.Mana4Game;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4GameArea;
import com.valvovel.bonus.views.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Activity4SelectGameServer extends BaseActivity{
	@Bind(R.id.lv_select_game_server)
	ListView lvSelectGameServer;
	@Bind(R.id.tv_select_game_server)
	TextView tvSelectGameServer;
	@Bind(R.id.ll_game_server_all)
	LinearLayout ll_All;
	/**
	 * Backing list handed to the adapter; a successful load clears and refills it in place, so the
	 * adapter keeps the same reference.
	 */
	private List<Bean4ServerList> mDatas=new ArrayList<Bean4ServerList>();
	private CommonAdapter<Bean4ServerList> commonAdapter;
	private String thirdGameId,gameAreaId, tv_titlename;
	private Mana4Game mManager;
	private LoadViewHelper helper;
/**
 * Intent extra keys: GameServer and GameServerId carry the result back, while GameServerTvName,
 * GameServerFlag and GameAreaThirdNameId are read from the launching intent.
 */
public static final String GameServer = "game_server";
    public static final String GameServerTvName = "game_server_tvname";
    public static final String GameServerId = "game_server_id";
public static final String GameServerFlag = "game_server_flag";
    public static final String GameAreaThirdNameId = "game_area_third_name_id";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_gameserver);
		ButterKnife.bind(this);
		initView();
		// Created after binding because it wraps ll_All, and before initData, which shows the
		// loading state on it.
		helper=new LoadViewHelper(ll_All);
		initData();
	}
	private void initView() {
		Intent intent=getIntent();
		thirdGameId=intent.getStringExtra(GameAreaThirdNameId);
		gameAreaId=intent.getStringExtra(GameServerFlag);
		tv_titlename=intent.getStringExtra(GameServerTvName);
		tvSelectGameServer.setText("全部"+tv_titlename);
		actionBarTitle.setText("选择"+tv_titlename);
		mManager=ManagerFactory.getInstance().getManager(Mana4Game.class);
		commonAdapter=new CommonAdapter<Bean4ServerList>(this,mDatas, R.layout.item_game_name) {
			@Override
			public void convert(ViewHolder helper, Bean4ServerList item) {
				helper.setText(R.id.tv_game_name, item.gameSeaverName);
			}
		};
		lvSelectGameServer.setAdapter(commonAdapter);
		lvSelectGameServer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows without a server name are ignored: no result is set and the screen stays
				// open.
				if (mDatas.get(position).gameSeaverName==null){
					return;
				}
				Intent intent=new Intent();
				intent.putExtra(GameServer,mDatas.get(position).gameSeaverName);
				intent.putExtra(GameServerId,mDatas.get(position).gameSeaverId);
				setResult(RESULT_OK,intent);
				finish();
			}
		});
	}
	
	private void initData(){
		Params4GameArea params=new Params4GameArea();
		params.gameId=thirdGameId;
		helper.showLoading();
		mManager.getAreaAndServer2(params, new BaseActiDatasListener<Res4GameArea>() {
			@Override
			public void onError(Call call, Exception e) {
				helper.showError(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						initData();
					}
				});
			}
			
			@Override
			public void onSucces(Res4GameArea response) {
				helper.restore();
				if(response.code==200){
					mDatas.clear();
					for(int i=0;i<response.gameAreaList.size();i++){
						// Only areas whose id equals the one from GameServerFlag contribute. A
						// null id from the intent matches nothing and leaves the list empty. Each
						// area in the response needs a non-null id, because equals is called on
						// it. If several areas match, their server lists are appended in order.
						if(response.gameAreaList.get(i).gameAreaId.equals(gameAreaId)){
							mDatas.addAll(response.gameAreaList.get(i).gameSeaverList);
							commonAdapter.notifyDataSetChanged();
						}
					}
				}else{
					// A response code other than 200 is handled like a network error and offers
					// the same retry through initData.
					helper.showError(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							initData();
						}
					});
				}
			}
		});
	}
}
