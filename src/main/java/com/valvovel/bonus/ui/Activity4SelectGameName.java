/*
 * Shows every game grouped under a letter, with a header row of up to six hot games, a letter
 * index bar for jumping, and a search box that swaps the list for matching results. initData takes
 * the grouped list from the Utils cache or, when none is cached, from Mana4Game.getAllGames, and
 * saves a fetched list back to the cache. sortRealData flattens the groups into mDatas and
 * collects hot games into mHotGames, and updateHotView fills the header from them. Picking a game
 * from the list, the header or the search results returns its name and id under GameName and
 * GameId with RESULT_OK.
 */
package com.valvovel.bonus.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.SortAdapter;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.adapter.listview.CommonAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4Game;
import com.valvovel.bonus.bean.Bean4GameArea;
import com.valvovel.bonus.bean.params.Params4Game;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.Mana4Game;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4Game;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.ClearEditText;
import com.valvovel.bonus.views.LetterIndexView;
import com.valvovel.bonus.views.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 选择游戏界面
 */
public class Activity4SelectGameName extends BaseActivity implements View.OnClickListener {

    private LoadViewHelper helper;

    @Bind(R.id.lv_game_select_area) ListView lvSelectArea;
    @Bind(R.id.quick_index_bar)
    LetterIndexView quickIndexBar;
    /**
     * Flat list behind both the main list and the search; it is reassigned whenever data loads,
     * not just refilled.
     */
    private List<Bean4GameArea> mDatas = new ArrayList<>();
    /**
     * Grouped source list as loaded, each group holding a py letter and its listGame entries.
     */
    private List<Bean4Game> mRealDatas = new ArrayList<>();
    private SortAdapter mAdapter;

    private View mFooterDivider1;
    private View mFooterDivider2;

    private TextView mTvSearchDes;

    @Bind(R.id.gamename_et)         ClearEditText et_search;
    @Bind(R.id.gamename_lv_related) ListView lv_related;
    @Bind(R.id.gamename_ll_related) LinearLayout ll_related;
    @Bind(R.id.ll_game_name_all)     LinearLayout ll_All;
    @Bind(R.id.rl_game_select)      RelativeLayout rlGameSelect;

    private CommonAdapter<Bean4GameArea> mSearchAdapter;
    /**
     * Backs mSearchAdapter by reference, so searches clear and refill it in place.
     */
    private List<Bean4GameArea> mSearchDatas = new ArrayList<>();

    private Mana4Game mManager;

    /**
     * 热门游戏
     */
    private TextView mTvHotGame1;
    private TextView mTvHotGame2;
    private TextView mTvHotGame3;
    private TextView mTvHotGame4;
    private TextView mTvHotGame5;
    private TextView mTvHotGame6;

    /**
     * Filled by sortRealData in the order matched; label k of the header always shows entry k.
     */
    private List<Bean4GameArea> mHotGames = new ArrayList<>();

    private List<Bean4Game> mSearchDatas4CompleteWord = new ArrayList<>();

    public final static String GameName = "game_name";
    public final static String GameId = "game_id";

    /**
     * Started for a result, so the game picked here reaches the caller's onActivityResult.
     */
    public static void getInstance(final Activity context, int requestCode){

        Intent intent = new Intent(context, Activity4SelectGameName.class);

        context.startActivityForResult(intent, requestCode);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The main list is set up by initView and must exist before initData, because the cached
        // branch updates mAdapter at once without a network call.
        setContentView(R.layout.activity_select_game_area);
        ButterKnife.bind(this);
        actionbarView.setVisibility(View.VISIBLE);
        actionBarTitle.setText("游戏列表");
        initView();

        helper = new LoadViewHelper(ll_All);

        initData();
    }

    private void initView() {

        mManager = ManagerFactory.getInstance().getManager(Mana4Game.class);

        /**
         * 搜索适配器
         */
        mSearchAdapter = new CommonAdapter<Bean4GameArea>(this,mSearchDatas,R.layout.item_search_gamename) {
            @Override
            public void convert(ViewHolder holder, Bean4GameArea gameArea) {
                holder.setText(R.id.item_tv_gamename,gameArea.gameArea);
            }
        };
        lv_related.setAdapter(mSearchAdapter);

        // This footer holds the search summary text and two dividers, and it occupies the row
        // after the last search result.
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_footer_search_complete, null);

        mTvSearchDes = (TextView) footerView.findViewById(R.id.tv_des);

        mFooterDivider1 = footerView.findViewById(R.id.divider1);
        mFooterDivider2 = footerView.findViewById(R.id.divider2);

        lv_related.addFooterView(footerView);

        lv_related.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Skips a tap on the footer: with three results the footer is position 3, which
                // equals getCount.
                if (position == mSearchAdapter.getCount()) return;

                Intent i = new Intent();
                i.putExtra(GameName,mSearchAdapter.getItem(position).gameArea);
                i.putExtra(GameId,mSearchAdapter.getItem(position).thirdGameId);
                setResult(RESULT_OK,i);
                finish();

            }
        });

        quickIndexBar.setOnLetterChangeListener(new LetterIndexView.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // This letter scrolls to position 0, the hot game header. Any other letter scrolls
                // to the first flat entry in its group. The header's row is why i + 1 is used: if
                // the first B entry is at index 4, the list selects position 5. A letter with no
                // entry leaves the list where it is.
                if ("热".equals(letter)){
                    lvSelectArea.setSelection(0);
                }else {
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).sortLetters.equalsIgnoreCase(letter)){
                            lvSelectArea.setSelection(i + 1);
                            break;
                        }
                    }
                }
            }
        });

        mAdapter = new SortAdapter(this,mDatas);
        lvSelectArea.setAdapter(mAdapter);

        /**
         * 因为要显示热门游戏所以需要添加header
         */
        View headerView = LayoutInflater.from(this).inflate(R.layout.head_hot_game, null);

        mTvHotGame1 = (TextView) headerView.findViewById(R.id.tv_hot_game1);
        mTvHotGame2 = (TextView) headerView.findViewById(R.id.tv_hot_game2);
        mTvHotGame3 = (TextView) headerView.findViewById(R.id.tv_hot_game3);
        mTvHotGame4 = (TextView) headerView.findViewById(R.id.tv_hot_game4);
        mTvHotGame5 = (TextView) headerView.findViewById(R.id.tv_hot_game5);
        mTvHotGame6 = (TextView) headerView.findViewById(R.id.tv_hot_game6);

        // The header takes position 0, so all positions of the main list are one higher than their
        // mAdapter indexes.
        lvSelectArea.addHeaderView(headerView);

        lvSelectArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the hot game header, whose own labels handle clicks through
                // onClick.
                if (position == 0) return;

                /**
                 * 返回游戏名称、id
                 */
                Intent i = new Intent();
                i.putExtra(GameName, mAdapter.getItem(position - 1).gameArea);
                i.putExtra(GameId, mAdapter.getItem(position - 1).thirdGameId);

                setResult(RESULT_OK, i);
                finish();
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Fires on every edit, so each keystroke rebuilds the results, and clearing the
                // box brings the full list back.
                changeViewShow(s);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void changeViewShow(CharSequence key) {

        if (key.length() > 0 ){
            initSearData(key.toString());
        }else{
            showNoSearchView();
        }

    }

    private void showNoSearchView() {

        rlGameSelect.setVisibility(View.VISIBLE);
        ll_related.setVisibility(View.GONE);

    }

    private void showSearchView() {
        rlGameSelect.setVisibility(View.GONE);
        ll_related.setVisibility(View.VISIBLE);

        // The footer text and dividers tell the user whether the result list above them is empty.
        if (mSearchDatas.size() > 0) {

            mTvSearchDes.setText("以上为搜索结果");

            mFooterDivider1.setVisibility(View.VISIBLE);
            mFooterDivider2.setVisibility(View.VISIBLE);

        } else {

            mTvSearchDes.setText("未搜索到相关结果");
            mFooterDivider1.setVisibility(View.INVISIBLE);
            mFooterDivider2.setVisibility(View.INVISIBLE);

        }

    }

    /**
     * 检测是否只是输入的字母
     * @param word
     * @return
     */
    public boolean checkLetter(String word){

        // Accepts one or more ASCII letters only, so a and AB pass while a digit, a Chinese
        // character or an empty string fails.
        boolean bools = word.matches("^[a-zA-Z]+$");

        return bools;

    }

    private void initSearData(String key) {

        // Clearing first makes every search start from the whole of mDatas instead of narrowing
        // earlier results.
        mSearchDatas.clear();

        /**
         * 单个字母按首字母检索，其余按游戏名称检索
         */
        if (key.length() == 1 ) {

            if (checkLetter(key)) {

                // A lone ASCII letter is upper-cased and matched against the group letter, so
                // typing b lists every game in the B group.
                searchFirsPy(key.toUpperCase());

                LogF.d("aaa","搜索字母" + key.toUpperCase());

            }else{
                LogF.d("aaa","搜索拼音");
                searchPy(key);

            }

        } else {

            //输入的是关键字，检索关键字
            LogF.d("aaa","搜索拼音");

            // Longer input is matched as a case-insensitive substring of the game name.
            searchPy(key);

        }

    }

    /**
     * 搜索所有首字母
     */
    private void searchFirsPy(String key) {
        for (int i = 0; i < mDatas.size(); i++) {

            // Uses exact equals, so only entries whose sortLetters is exactly the upper-cased
            // letter match.
            if (mDatas.get(i).sortLetters.equals(key)){
                mSearchDatas.add(mDatas.get(i));
            }
        }

        mSearchAdapter.notifyDataSetChanged();
        showSearchView();
    }

    private void searchPy(String key) {

        for (int i = 0; i < mDatas.size(); i++) {

            // Both sides are lower-cased, so ab finds a name containing AB.
            if (mDatas.get(i).gameArea.toLowerCase().contains(key.toLowerCase())){
                Log.d("aaa",mDatas.get(i).gameArea);
                mSearchDatas.add(mDatas.get(i));
            }
        }
        mSearchAdapter.notifyDataSetChanged();
        showSearchView();
    }

    private void initData() {

        // With a cached list present, it is shown at once without the loading view or a request.
        mDatas.clear();

        List<Bean4Game> estateList = Utils.getGameListDatas(this);

        if (estateList != null) {

            Log.d("aaa","使用缓存");

            mRealDatas = estateList;
            mDatas = sortRealData(mRealDatas);
            updateHotView();
            // mDatas now names a new list object, not the one mAdapter was built with, so the new
            // list has to be handed over through updateListView.
            mAdapter.updateListView(mDatas);

        }else{

            Log.d("aaa","没有缓存，请求接口");

            final Params4Game game = new Params4Game();
            // Blank id, letter and name are sent, and this request is used to fetch the full game
            // list.
            game.thirdGameId = "";
            game.firstpy = "";
            game.name = "";

            helper.showLoading();

            mManager.getAllGames(game, new BaseActiDatasListener<Res4Game>() {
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
                public void onSucces(Res4Game res) {

                    helper.restore();

                    if (res.code == 200) {

                        // A 200 reply without a list only removes the loading view, so the list
                        // stays empty and nothing is cached.
                        if (res.pyThirdGameList == null) return;

                        // Saved before display, so the next time this screen opens it takes the
                        // cached branch and skips the request.
                        Utils.saveGameListDatas(Activity4SelectGameName.this, res.pyThirdGameList);

                        mRealDatas = res.pyThirdGameList;
                        mDatas = sortRealData(mRealDatas);
                        updateHotView();

                        mAdapter.updateListView(mDatas);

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

    /**
     * Fills up to six header labels from mHotGames, which sortRealData has already filled.
     */
    private void updateHotView() {

        /**
         * 显示热门游戏
         */
        TextView[] hotViews = {mTvHotGame1, mTvHotGame2, mTvHotGame3, mTvHotGame4, mTvHotGame5, mTvHotGame6};
        // Stops at whichever runs out first; with four hot games, labels five and six keep their
        // layout text and get no click listener.
        for (int k = 0; k < hotViews.length && k < mHotGames.size(); k++) {
            hotViews[k].setText(mHotGames.get(k).gameArea);
            // onClick maps each label id to the same index, so label k opens mHotGames entry k.
            hotViews[k].setOnClickListener(this);
        }

    }

    /**
     * 把游戏列表展开为带首字母的条目，并收集热门游戏
     * @param estateList
     * @return
     */
    private List<Bean4GameArea> sortRealData(List<Bean4Game> estateList) {

        List<Bean4GameArea> nwgadatas = new ArrayList<>();

        // Output keeps group order, then game order within each group. A group A with two games
        // followed by B with one gives three entries, the first two tagged A.
        for (int i = 0; i < estateList.size(); i++) {

            String py = estateList.get(i).py;
            for (int j = 0; j < estateList.get(i).listGame.size(); j++) {

                Bean4GameArea bga = new Bean4GameArea();

                bga.sortLetters = py;
                bga.thirdGameId= estateList.get(i).listGame.get(j).thirdGameId;
                bga.gameArea = estateList.get(i).listGame.get(j).name;

                // A game whose name is exactly one of these six names also goes into mHotGames and
                // still stays in the main list.
                if("网易游戏寄售点数".equals(bga.gameArea)|| "QQ会员".equals(bga.gameArea) || "CF点券".equals(bga.gameArea) || "DNF点券".equals(bga.gameArea)  || "热血江湖".equals(bga.gameArea)
                        || "桃花源记".equals(bga.gameArea)){

                    mHotGames.add(bga);

                }

                nwgadatas.add(bga);

            }

        }
        return nwgadatas;

    }

    @Override
    public void onClick(View v) {
        // The indexes follow the order of hotViews in updateHotView. updateHotView sets this
        // listener on label k only when mHotGames has an entry k.
        switch (v.getId()){
            case R.id.tv_hot_game1:
                clickHotGame(0);
                break;
            case R.id.tv_hot_game2:
                clickHotGame(1);
                break;
            case R.id.tv_hot_game3:
                clickHotGame(2);
                break;
            case R.id.tv_hot_game4:
                clickHotGame(3);
                break;
            case R.id.tv_hot_game5:
                clickHotGame(4);
                break;
            case R.id.tv_hot_game6:
                clickHotGame(5);
                break;
        }

    }

    /**
     * 返回所选热门游戏
     * @param pos
     */
    private void clickHotGame(int pos) {

        // Returns the same two extras as a pick from the main list or from the search results.
        Intent i = new Intent();
        i.putExtra(GameName,mHotGames.get(pos).gameArea);
        i.putExtra(GameId, mHotGames.get(pos).thirdGameId);
        setResult(RESULT_OK,i);
        finish();

    }
}
