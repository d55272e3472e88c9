/*
 * Lets the user pick a game area for one game and returns the pick to the caller as an activity
 * result. The game id and a label arrive as intent extras under GameAreaFlag and GameAreaTvName.
 * initView reads them, sets both titles and wires the list, then initData asks Mana4Game for the
 * areas while LoadViewHelper covers ll_All with a loading view or a retryable error view. Tapping
 * an area that has a name puts its name and id under GameArea and GameAreaId and finishes with
 * RESULT_OK.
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
import com.valvovel.bonus.bean.Bean4AreaList;
import com.valvovel.bonus.bean.params.Params4GameArea;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.Mana4Game;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4GameArea;
import com.valvovel.bonus.views.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Activity4SelectGameArea extends BaseActivity {

    private LoadViewHelper helper;

    /**
     * Set by the generated ViewBinder during ButterKnife.bind, so these fields are null until
     * onCreate has bound the layout.
     */
    @Bind(R.id.lv_select_game_name)    ListView lvSelectGameName;
    @Bind(R.id.ll_game_area_all)       LinearLayout ll_All;
    @Bind(R.id.tv_select_game_area)    TextView tvSelectGameArea;

    private CommonAdapter<Bean4AreaList> commonAdapter;

    private Mana4Game mManager;
    /**
     * The adapter is built over this exact list object, so fetched areas are copied into it with
     * clear and addAll rather than by assigning a new list, which would leave the adapter showing
     * the old one.
     */
    private List<Bean4AreaList> mRealDatas = new ArrayList<>();

    /**
     * Keys of the result intent that hold the picked area's name and id.
     */
    public final static String GameArea = "game_area";
    public final static String GameAreaId = "game_area_id";

    /**
     * Keys of the incoming intent that hold the game id and the label used in both titles.
     */
    public final static String GameAreaFlag = "game_area_flag";
    public final static String GameAreaTvName = "game_area_tvname";

    private String thirdGameId;
    private String tv_titlename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_gamecard_area);
        ButterKnife.bind(this);
        // Order matters here: initView sets thirdGameId and mManager, and the helper must exist
        // before initData calls showLoading, so the steps are bind, initView, helper, then
        // initData.
        initView();

        helper = new LoadViewHelper(ll_All);

        initData();
    }

    private void initView() {

        Intent intent = getIntent();
        thirdGameId = intent.getStringExtra(GameAreaFlag);

        tv_titlename = intent.getStringExtra(GameAreaTvName);
        // Both titles put a fixed prefix in front of the caller's label, so a missing extra leaves
        // only the prefix followed by the text null.
        tvSelectGameArea.setText("全部"+tv_titlename);
        actionBarTitle.setText("选择"+tv_titlename);

        mManager = ManagerFactory.getInstance().getManager(Mana4Game.class);

        commonAdapter = new CommonAdapter<Bean4AreaList>(this, mRealDatas,R.layout.item_game_name) {
            @Override
            public void convert(final ViewHolder holder, final Bean4AreaList clist) {

                // Each row shows only the area name; the id is read back from mRealDatas when the
                // row is tapped.
                holder.setText(R.id.tv_game_name,clist.gameAreaName);

            }
        };
        lvSelectGameName.setAdapter(commonAdapter);

        lvSelectGameName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rows without a name are ignored, so no empty result is returned and the screen
                // stays open.
                if (mRealDatas.get(position).gameAreaName == null){
                    return;
                }

                /**
                 * 返回游戏名称、id
                 */
                Intent i = new Intent();
                i.putExtra(GameArea, mRealDatas.get(position).gameAreaName);
                i.putExtra(GameAreaId,mRealDatas.get(position).gameAreaId);

                // The caller reads the two extras in its onActivityResult; finish closes this
                // screen at once.
                setResult(RESULT_OK, i);
                finish();
            }
        });
    }

    private void initData() {

        Params4GameArea params4GameArea = new Params4GameArea();
        params4GameArea.gameId = thirdGameId;

        // Every call, including a retry from the error view, shows the loading view again and
        // sends a fresh request for the same gameId.
        helper.showLoading();

        mManager.getAreaAndServer2(params4GameArea, new BaseActiDatasListener<Res4GameArea>() {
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
            public void onSucces(Res4GameArea res) {

                // The loading view is removed before the code is checked, and a non-200 code then
                // puts the error view back with the same retry action.
                helper.restore();

                if (res.code == 200){

                    mRealDatas.clear();
                    mRealDatas.addAll(res.gameAreaList);
                    commonAdapter.notifyDataSetChanged();

                } else {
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
