/*
 * Screen for buying game points. It loads one game by name, fetches that game's purchase rules,
 * lets the user pick a quantity, region and server and enter an account, then submits a recharge
 * order. Control flows through the name label: whenever its text changes, the TextWatcher calls
 * getGameInfo, which resets the choices and then shows either a stepper bounded by startbuy/endbuy
 * in steps of spacenum or a grid of fixed face values. buyNum, onePrice and totalPrice are shared
 * by the stepper callbacks, the grid click handler, the edit popup and the pay handler. Region,
 * server and game picks return through onActivityResult, and thirdGameId must be set before the
 * name label changes because getGameInfo reads it.
 */
package com.valvovel.bonus.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.adapter.listview.CommonAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4GameFaceValue;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.params.Params4Game;
import com.valvovel.bonus.bean.params.Params4RechargeGame;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.Mana4Game;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4Game;
import com.valvovel.bonus.response.Res4Trade;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.ClearEditText;
import com.valvovel.bonus.views.Dialog4SelectRechargeFaceValue;
import com.valvovel.bonus.views.GridView4Flow;
import com.valvovel.bonus.views.Interface4GetPopeditData;
import com.valvovel.bonus.views.LoadViewHelper;
import com.valvovel.bonus.views.Popwindow4EditGameNum;
import com.valvovel.bonus.views.SubAddEditView;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import okhttp3.Call;

/**
 * 游戏点卡充值界面
 */
public class Activity4PointCardRecharge extends BaseActivity implements View.OnClickListener, SubAddEditView.OnRefreshListener {
    @Bind(R.id.rl_game_point_card)
    RelativeLayout rlGamePointCard;//这是游戏名称的父容器
    @Bind(R.id.rl_area)
    RelativeLayout rlArea;//这是游戏大区的父容器
    @Bind(R.id.rl_face_value)
    LinearLayout rlFaceValue;//这是游戏面值里面的父容器
    /**
     * Doubles as the pay button: it shows the total through Utils.genMoneyGame, and a click on it
     * submits the order.
     */
    @Bind(R.id.tv_recharge_allmoney)
    TextView tvAllmoney;
    /**
     * Any non-empty text change here starts getGameInfo, so setting this label reloads the game's
     * rules.
     */
    @Bind(R.id.tv_recharge_game_name)
    TextView tvRechargeGameName;
    @Bind(R.id.tv_recharge_game_area)
    TextView tvRechargeGameArea;
    /**
     * Spaces are filtered out of this input in initView; its trimmed text becomes the last part of
     * receiverMobile.
     */
    @Bind(R.id.et_recharge_game_account)
    ClearEditText etRechargeGameAccount;
    @Bind(R.id.tv_game_oneprice)
    TextView tvRechargeGameOneprice;
    @Bind(R.id.tv_recharge_game_serveer)
    TextView tvRechargeGameServeer;//这是游戏服务器的tv
    @Bind(R.id.rl_server)
    RelativeLayout rl_Server;//这是游戏服务器的父容器
    /**
     * Quantity stepper; its onSub, onAdd and onEdit callbacks land in this activity.
     */
    @Bind(R.id.saev_recharge_buynum)
    SubAddEditView saev_BuyNum;
    @Bind(R.id.rl_game_oneprice)
    RelativeLayout rlGameOneprice;
    @Bind(R.id.rl_game_buynum)
    RelativeLayout rlGameBuynum;
    @Bind(R.id.tv_recharge_game_account)
    TextView tvRechargeGameAccount;
    @Bind(R.id.tv_game_area)
    TextView tvGameArea;//这个是游戏大区的tv
    @Bind(R.id.tv_game_server)
    TextView tvGameServer;//这个是游戏服务器的tv
    @Bind(R.id.ll_game_point_card)
    LinearLayout ll_All;//游戏点卡充值的整个容器
    @Bind(R.id.game_gv_value)
    GridView4Flow  mGridView;//包含面值的gridveiw

    /**
     * Wraps ll_All so the whole form can be swapped for loading and error views; showError takes a
     * retry click listener.
     */
    private LoadViewHelper helper;
    /**
     * Reread from Utils on each pay click; null means the user must log in first.
     */
    Bean4UserInfo userInfo = null;
    /**
     * Sends the recharge order, while mManager below serves the game lookups.
     */
    private BonusManager mManagerOrderList;
    private Mana4Game mManager;
    private Popwindow4EditGameNum mPop;
    private Dialog4SelectRechargeFaceValue.Builder builder;

    /**
     * Unit price parsed from thirdGame.mprice; it is multiplied by buyNum to give totalPrice.
     */
    private int onePrice;
    /**
     * Id of the current game, set by initFirstData or the name picker; getGameInfo, the area and
     * server pickers and the order all read it.
     */
    private String thirdGameId;
    /**
     * Parsed from "x,y" pairs in startbuy and endbuy: the first number goes to the ThirdGame
     * field, the second to the ValvoVel field.
     */
    int minThirdGame, maxThirdGame, minValvoVel, maxValvoVel;
    /**
     * Step between valid quantities; at 0 no alignment is applied, and onAdd and onSub then move
     * by 0.
     */
    private int spacenum;//点卡的间隔
    private int buyNum;//购买的数量
    /**
     * Recomputed as onePrice * buyNum on each stepper step, grid tap, popup entry and reload
     * reply; it is sent as totalSum and passed to the bill screen.
     */
    private int totalPrice;//总价
    /**
     * Face values shown in the grid, rebuilt from contbuy; both a reload and a click leave exactly
     * one entry with isSelect true.
     */
    List<Bean4GameFaceValue>  mList = new ArrayList<Bean4GameFaceValue>();
    private CommonAdapter<Bean4GameFaceValue> commonAdapter;//适配器
    /**
     * Request codes tell onActivityResult which child screen is returning; RequestCode_GameCard is
     * used for the login screen.
     */
    public static final int RequestCode_GameCard = 0x89;
    public static final int Request_Game_Area = 0x0a6;
    public static final int Request_Game_Name = 0x0a7;
    public static final int Request_Game_Server = 0x0a8;
    public static final int Request_Game_Value = 0x0a9;

    /**
     * Extra keys exchanged with the picker screens; results are read back under GameArea,
     * GameAreaId, GameName, GameId, GameServer and GameServerId.
     */
    public static final String GameAreaFlag = "game_area_flag";//游戏大区的ID标识
    public static final String GameAreaId = "game_area_id";//游戏大区的ID
    public static final String GameAreaTvName = "game_area_tvname";//游戏大区tv名字
    public static final String GameArea = "game_area";//游戏大区
    public static final String GameAreaThirdNameId = "game_area_third_name_id";

    public static final String GameServerFlag = "game_server_flag";//游戏服务器的ID标识
    public static final String GameServerId = "game_server_id";//游戏服务器的ID
    public static final String GameServerTvName = "game_server_tvname";//游戏服务器tv名字
    public static final String GameServer = "game_server";//游戏服务器

    public static final String GameName = "game_name";//游戏名称
    public static final String GameId = "game_id";//游戏的ID

    public static final String GameValue = "game_value";//游戏面值
    public static final String GameValueId = "game_value_id";//游戏面值的ID
    public static final String GameValueFlag = "game_value_flag";//游戏面值flag

    /**
     * Empty until a region or server is picked. getGameInfo resets both, and a new region pick
     * also resets the server id. They go into receiverMobile as they are, so they stay empty when
     * those rows are hidden.
     */
    private String gameAreaId = "";//这是游戏大区的id
    private String gameServerId = "";//这是游戏服务器的id

    /**
     * Quantity bounds computed by getGameInfo. When both are 0 there is no stepper range, and
     * onSub, onAdd and onEdit do nothing; face-value mode leaves them at 0.
     */
    int startbuy = 0, endbuy = 0;
    /**
     * Row labels for region and server, replaced from needparam. They also follow "请选择" in the
     * missing-choice toasts and are passed to the pickers under the TvName keys.
     */
    String str_area = "大区";
    String str_server = "服务器";
    /**
     * Placeholder shown in the region and server fields; the pay handler compares against it to
     * detect a missing choice.
     */
    public static final String NOSELECTED = "未选择";
    /**
     * Starts this screen with no extras; all state is fetched in onCreate.
     */
    public static void getInstance(Context context) {
        Intent intent = new Intent(context,
                Activity4PointCardRecharge.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come before initView, which attaches listeners to the bound views. The
        // helper is created afterwards so it can wrap ll_All, and it shows loading until
        // initFirstData answers.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_card_recharge);
        ButterKnife.bind(this);
        actionBarTitle.setText("游戏点卡充值");
        initView();
        helper = new LoadViewHelper(ll_All);
        helper.showLoading();
        initFirstData();
    }

    /**
     * Looks up both managers, routes clicks and stepper events to this activity, and sets up the
     * grid adapter and its click handler; it fetches nothing itself.
     */
    private void initView() {
        mManager = ManagerFactory.getInstance().getManager(Mana4Game.class);
        mManagerOrderList = ManagerFactory.getInstance().getManager(BonusManager.class);
        rlGamePointCard.setOnClickListener(this);//游戏名称
        rlArea.setOnClickListener(this);//游戏大区
        rl_Server.setOnClickListener(this);//游戏服务器
        tvAllmoney.setOnClickListener(this);//立即支付
        saev_BuyNum.setOnRefresherListener(this);
        setEditTextInhibitInputSpace(etRechargeGameAccount);
        // Any non-empty new name starts getGameInfo, including the one initFirstData sets, so
        // callers set thirdGameId first.
        tvRechargeGameName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String inputString = s.toString();
                    changeViewShow(inputString);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Each cell shows face value times unit price in yuan: face "30" with mPrice "2" shows
        // "60元". Selected cells use red text and the selected background, and both fields are
        // parsed as integers.
        commonAdapter  =  new CommonAdapter<Bean4GameFaceValue>(this,mList,R.layout.item_subway_recharge) {
            @Override
            public void convert(ViewHolder holder, Bean4GameFaceValue bean) {
                View view = holder.getConvertView();
                holder.setText(R.id.item_subway_tv_name,Integer.parseInt(bean.gameFaceValue)*Integer.parseInt(bean.mPrice)+"元");
                if (bean.isSelect) {
                    holder.setTextColor(R.id.item_subway_tv_name,getResources().getColor(R.color.color_red));
                    view.setBackgroundResource(R.drawable.szt_item_bg);
                }else {
                    holder.setTextColor(R.id.item_subway_tv_name,getResources().getColor(R.color.fonts_nomal));
                    view.setBackgroundResource(R.drawable.subway_item_bg_noselected);
                }

            }
        };
        mGridView.setAdapter(commonAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the already selected cell does nothing; otherwise all flags are cleared
                // so only the tapped cell is marked.
                if (selectPosition == position) return;
                selectPosition = position;
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).isSelect = false;
                }
                mList.get(position).isSelect = true;

                // In face-value mode the chosen value is the quantity: with onePrice 2, tapping
                // "50" gives buyNum 50 and totalPrice 100.
                buyNum = Integer.parseInt(mList.get(position).gameFaceValue);
                totalPrice = buyNum * onePrice;
                Utils.genMoneyGame(tvAllmoney, totalPrice + "");
                commonAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Finds the game by its fixed name and takes the first entry of the list; setting the name
     * label then triggers getGameInfo through the TextWatcher. A network error or a code other
     * than 200 shows the error view, with a retry that reruns this method.
     */
    private void  initFirstData(){
        Params4Game params = new Params4Game();
        params.firstpy = "";
        params.thirdGameId = "";
        params.name = "网易游戏寄售点数";
        mManager.getAllGames(params, new BaseActiDatasListener<Res4Game>() {
            @Override
            public void onError(Call call, Exception e) {
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initFirstData();
                    }
                });
            }

            @Override
            public void onSucces(Res4Game res4Game) {
                helper.restore();
                if (res4Game.code == 200) {
                    if (res4Game.thirdGameList != null && !res4Game.thirdGameList.isEmpty()) {
                        // thirdGameId is assigned before the name text, so the getGameInfo call
                        // fired by setText uses this game's id.
                        if (res4Game.thirdGameList.get(0).thirdGameId != null) {
                            thirdGameId = res4Game.thirdGameList.get(0).thirdGameId;
                        }
                        if (res4Game.thirdGameList.get(0).name != null) {
                            tvRechargeGameName.setText(res4Game.thirdGameList.get(0).name);
                        }
                    }
                } else {
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initFirstData();
                        }
                    });
                }
            }
        });
    }

    private void changeViewShow(String name) {
        // Empty text skips the fetch.
        if (name.length() > 0) {
            getGameInfo();
        }
    }

    /**
     * 这是获取游戏面值的信息
     */
    private void getGameInfo() {
        // Resets quantity, price, region and server before the request so that choices from the
        // previous game cannot be submitted; the pay label goes back to plain text until the reply
        // sets a total.
        helper.showLoading();
        startbuy = 0;
        endbuy = 0;
        buyNum = 0;
        onePrice = 0;
        gameAreaId = "";
        gameServerId = "";
        tvRechargeGameArea.setText(NOSELECTED);
        tvRechargeGameServeer.setText(NOSELECTED);
        tvAllmoney.setText("立即支付");
        Params4Game params = new Params4Game();
        params.thirdGameId = thirdGameId;
        params.firstpy = "";
        params.name = "";
        // Queries by thirdGameId alone; the reply's thirdGame holds contbuy, mprice, spacenum, the
        // range strings and needparam.
        mManager.getAllGames(params, new BaseActiDatasListener<Res4Game>() {
            @Override
            public void onError(Call call, Exception e) {
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getGameInfo();
                    }
                });
            }

            @Override
            public void onSucces(Res4Game res4Game) {
                helper.restore();
                if (res4Game.code == 200) {
                    if (res4Game.thirdGame != null) {
                        // contbuy "0" selects stepper mode with free quantities; any other value
                        // is a comma list of fixed face values shown in the grid.
                        if (res4Game.thirdGame.contbuy.equals("0")) {
                            rlGameBuynum.setVisibility(View.VISIBLE);
                            rlGameOneprice.setVisibility(View.VISIBLE);
                            rlFaceValue.setVisibility(View.GONE);
                            if(res4Game.thirdGame.spacenum!=null){
                                spacenum = Integer.parseInt(res4Game.thirdGame.spacenum);//步进值
                            }
                            // startbuy and endbuy arrive as "x,y" pairs; when either is absent,
                            // the four fields keep the values from the previous reply.
                            if(res4Game.thirdGame.startbuy!=null) {
                                String[] startArray = res4Game.thirdGame.startbuy.split(",");
                                minThirdGame = Integer.parseInt(startArray[0]);
                                minValvoVel = Integer.parseInt(startArray[1]);
                            }
                            if(res4Game.thirdGame.endbuy!=null) {
                                String[] endArray = res4Game.thirdGame.endbuy.split(",");
                                maxThirdGame = Integer.parseInt(endArray[0]);
                                maxValvoVel = Integer.parseInt(endArray[1]);
                            }

                            //根据游戏面值范围和寄售范围算出可购买的起止数量，并按步进值对齐
                            if (maxThirdGame <= minValvoVel) {
                                // When maxThirdGame does not exceed minValvoVel, the game's own
                                // range is used without alignment: startbuy "10,15" with endbuy
                                // "12,300" gives 10 to 12.
                                startbuy = minThirdGame;
                                endbuy = maxThirdGame;
                            } else if (maxThirdGame <= maxValvoVel) {
                                // maxThirdGame lies within the consignment range, so the lower
                                // bound is minValvoVel rounded up to a multiple of spacenum and
                                // the upper bound is maxThirdGame. With spacenum 10, startbuy
                                // "10,15" and endbuy "200,300", 15 % 10 = 5 gives 15 - 5 + 10 =
                                // 20, so the range is 20 to 200. A spacenum of 0 skips rounding
                                // and so avoids a modulo by zero.
                                if (spacenum == 0 || minValvoVel % spacenum == 0) {
                                    startbuy = minValvoVel;
                                    endbuy = maxThirdGame;
                                } else {
                                    startbuy = minValvoVel - minValvoVel % spacenum + spacenum;
                                    endbuy = maxThirdGame;
                                }
                            } else {
                                // Otherwise the consignment range applies, with the lower bound
                                // rounded up and the upper rounded down to multiples of spacenum:
                                // startbuy "10,15", endbuy "1000,305" and spacenum 10 give 20 to
                                // 300.
                                if (spacenum == 0 || (minValvoVel % spacenum == 0 && maxValvoVel % spacenum == 0)) {
                                    startbuy = minValvoVel;
                                    endbuy = maxValvoVel;
                                } else {
                                    if (minValvoVel % spacenum != 0) {
                                        startbuy = minValvoVel - minValvoVel % spacenum + spacenum;
                                    } else {
                                        startbuy = minValvoVel;
                                    }
                                    if (maxValvoVel % spacenum != 0) {
                                        endbuy = maxValvoVel - maxValvoVel % spacenum;
                                    } else {
                                        endbuy = maxValvoVel;
                                    }
                                }
                            }
                            // The stepper starts at the lower bound, and the displayed total is
                            // computed from it right away.
                            buyNum = startbuy;
                            saev_BuyNum.setMinCount(startbuy);
                            saev_BuyNum.setGameText(buyNum, endbuy);
                            // The unit label shows mprice followed by point and gameunit; onePrice
                            // is parsed from the same mprice, so it has to be an integer string.
                            tvRechargeGameOneprice.setText(res4Game.thirdGame.mprice + "元/" + res4Game.thirdGame.point + res4Game.thirdGame.gameunit);
                            onePrice = Integer.parseInt(res4Game.thirdGame.mprice);
                            totalPrice = onePrice * buyNum;
                            Utils.genMoneyGame(tvAllmoney, totalPrice + "");
                        } else {
                            // Fixed face values: each comma item of contbuy becomes a grid entry
                            // priced at mprice, and the first is preselected and becomes buyNum.
                            // startbuy and endbuy stay 0 from the reset above, so the stepper
                            // callbacks ignore input in this mode.
                            onePrice = Integer.parseInt(res4Game.thirdGame.mprice);
                            rlGameBuynum.setVisibility(View.GONE);
                            rlGameOneprice.setVisibility(View.GONE);
                            rlFaceValue.setVisibility(View.VISIBLE);
                            String[] endArray = res4Game.thirdGame.contbuy.split(",");
                            mList.clear();
                            for (int i = 0; i < endArray.length; i++) {
                                Bean4GameFaceValue bean4GameFaceValue = new Bean4GameFaceValue();
                                bean4GameFaceValue.gameFaceValue = endArray[i];
                                bean4GameFaceValue.mPrice = res4Game.thirdGame.mprice;
                                bean4GameFaceValue.isSelect = false;
                                mList.add(bean4GameFaceValue);
                            }
                            mList.get(0).isSelect = true;
                            selectPosition = 0;

                            buyNum = Integer.parseInt(mList.get(0).gameFaceValue);
                            totalPrice = buyNum * onePrice;
                            Utils.genMoneyGame(tvAllmoney, totalPrice + "");
                            commonAdapter.notifyDataSetChanged();
                        }
                    // needparam is split on "|" and scanned for items with "a=" and "s="; an
                    // item's remaining text becomes its row label, and a missing item hides its
                    // row so the pay check skips it. For "a=Region|s=Zone", both rows show,
                    // labelled Region and Zone.
                    if(res4Game.thirdGame.needparam!=null){
                        String[] server_area = res4Game.thirdGame.needparam.split("\\|");//这个是有大区和分区的游戏
                        if(res4Game.thirdGame.needparam.contains("a=")){
                            for (int i = 0;i< server_area.length;i++){
                                if(server_area[i].contains("a=")){
                                    LogF.d("aaa",server_area[i]);
                                    str_area = server_area[i].replace("a=","");
                                }
                            }
                            tvGameArea.setText(str_area);
                            rlArea.setVisibility(View.VISIBLE);
                        }else{
                            rlArea.setVisibility(View.GONE);
                        }

                        if(res4Game.thirdGame.needparam.contains("s=")){
                            for (int i = 0;i< server_area.length;i++){
                                if(server_area[i].contains("s=")){
                                    str_server = server_area[i].replace("s=","");
                                }
                            }
                            tvGameServer.setText(str_server);
                            rl_Server.setVisibility(View.VISIBLE);
                        }else{
                            rl_Server.setVisibility(View.GONE);
                        }
                    } else {
                        // Without needparam, neither region nor server is asked for.
                        rlArea.setVisibility(View.GONE);
                        rl_Server.setVisibility(View.GONE);
                    }
                  }
                } else {
                    // A non-200 code shows the error view with a retry that reruns getGameInfo,
                    // which resets the form again.
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getGameInfo();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_game_point_card:
                // The name picker answers as Request_Game_Name, and its result reloads the game
                // through the name label.
                Intent intent = new Intent(this, Activity4SelectGameName.class);
                startActivityForResult(intent, Request_Game_Name);
                break;
            case R.id.rl_area:
                // The area picker receives the current game id and the area label.
                Intent intent1 = new Intent(this, Activity4SelectGameArea.class);
                intent1.putExtra(GameAreaFlag,thirdGameId);
                intent1.putExtra(GameAreaTvName,str_area);
                startActivityForResult(intent1, Request_Game_Area);
                break;
            case R.id.rl_server:
                // The server picker receives the chosen area id (empty if no area has been chosen
                // yet or the game has none), plus the game id and the server label.
                Intent intent2 = new Intent(this, Activity4SelectGameServer.class);
                intent2.putExtra(GameServerFlag,gameAreaId);
                intent2.putExtra(GameAreaThirdNameId,thirdGameId);
                intent2.putExtra(GameServerTvName,str_server);
                startActivityForResult(intent2, Request_Game_Server);
                break;
            case R.id.tv_recharge_allmoney:
                // Checks run in order, and the first failure shows a toast and stops: name, then
                // region and server only when their rows are visible, then account, then login.
                final String gameName = tvRechargeGameName.getText().toString().trim();
                final String gameArea = tvRechargeGameArea.getText().toString().trim();
                final String gameServer = tvRechargeGameServeer.getText().toString().trim();
                final String gameAccount = etRechargeGameAccount.getText().toString().trim();
                if (TextUtils.isEmpty(gameName)) {
                    showToast("请选择游戏名称");
                    return;
                }
                if(rlArea.getVisibility()==View.VISIBLE){
                    if (gameArea.equals(NOSELECTED)) {
                        showToast("请选择" + str_area);
                        return;
                    }
                }
                if(rl_Server.getVisibility()==View.VISIBLE){
                    if (gameServer.equals(NOSELECTED)) {
                        showToast("请选择" + str_server);
                        return;
                    }
                }
                if (TextUtils.isEmpty(gameAccount)) {
                    showToast("请输入您的游戏账号");
                    return;
                }
                userInfo = Utils.getUserInfo(this);
                // Without stored user info, the login screen opens for RequestCode_GameCard and
                // nothing is sent; the user has to tap pay again afterwards.
                if (userInfo == null) {
                    Activity4Login.getInstance4Result(this, RequestCode_GameCard);
                    return;
                }
                Params4RechargeGame params = new Params4RechargeGame();
                params.userName = userInfo.userName;
                params.totalSum = totalPrice + "";
                // A comma-joined record of game id, area id, area text, server id, server text and
                // account; a hidden server row contributes an empty id and the placeholder text.
                params.receiverMobile = thirdGameId + "," + gameAreaId + "," + gameArea + "," + gameServerId + "," + gameServer + "," + gameAccount;
                params.flowno = onePrice + "";//这个是单价
                params.company = buyNum + "";//这个就是购买的数量
                // May be null when there is no usable network address, as getIPAddress shows.
                params.provinceName = getIPAddress(this);
                params.sellerComment = gameName + "充值";
                showLoadingDialog();
                // A 200 reply with order ids opens the bill screen with those ids and the total.
                // Other codes show the server's desc, and a network failure shows a timeout toast;
                // the loading dialog is dismissed on both paths first.
                mManagerOrderList.rechargeGame(params, new BaseActiDatasListener<Res4Trade>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        showToast("网络超时，请重试");
                    }

                    @Override
                    public void onSucces(Res4Trade res4Trade) {
                        dismissLoadingDialog();
                        if (res4Trade.code == 200) {
                            if (res4Trade.orderIdList != null && !res4Trade.orderIdList.isEmpty()) {
                                Activity4PayBillNew.getInstance(Activity4PointCardRecharge.this, res4Trade.orderIdList, totalPrice + "", true, "Z8006");
                            }
                        } else {
                            showToast(res4Trade.desc);
                        }
                    }
                });
                break;
        }
    }

    /**
     * 获取移动网络或WIFI下的IPv4地址
     *
     * @param context 上下文
     * @return IP地址，无网络返回null
     */
    public static String getIPAddress(Context context) {
        // On mobile data it returns the first non-loopback IPv4 address found across all
        // interfaces; on Wi-Fi it converts the address reported by WifiManager. Other network
        // types, no active connection, no matching address or a SocketException all give null.
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    // 获取网络接口对象的枚举集合
                    Enumeration<NetworkInterface> nis = NetworkInterface
                            .getNetworkInterfaces();
                    // 遍历上一步获取到的枚举集合
                    while (nis.hasMoreElements()) {
                        NetworkInterface ni = nis.nextElement();
                        // 获取与网络接口相关联的InetAddress的枚举集合
                        Enumeration<InetAddress> ias = ni.getInetAddresses();
                        // 遍历上一步获取到的枚举集合
                        while (ias.hasMoreElements()) {
                            InetAddress ia = ias.nextElement();
                            // 跳过回送地址，只返回ipv4地址
                            if (!ia.isLoopbackAddress()
                                    && ia instanceof Inet4Address) {
                                return ia.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // The int from getIpAddress is turned into dotted form by intIP2StringIP below.
                return intIP2StringIP(wifiInfo.getIpAddress());
            }
        }
        return null;
    }

    /**
     * 将32位无符号整数IP值转为字符串形式的ip地址
     */
    public static String intIP2StringIP(int i) {
        // The lowest byte becomes the first octet: 0x0101A8C0 gives 192.168.1.1. The mask after >>
        // 24 removes the sign bits that an arithmetic shift copies in when the top byte is 128 or
        // more.
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
                + "." + (i >> 24 & 0xFF);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without RESULT_OK or without data are ignored, so the previous choice stays.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // A new area invalidates the server, so its id is cleared and the field shows the
                // placeholder again.
                if (requestCode == Request_Game_Area) {
                    gameAreaId = data.getStringExtra(GameAreaId);
                    tvRechargeGameArea.setText(data.getStringExtra(GameArea));
                    gameServerId = "";
                    tvRechargeGameServeer.setText(NOSELECTED);
                }
                if (requestCode == Request_Game_Name) {
                    // thirdGameId is set before the name text because setText fires getGameInfo,
                    // which reads it and clears area and server.
                    thirdGameId = data.getStringExtra(GameId);
                    tvRechargeGameName.setText(data.getStringExtra(GameName));
                }
                if (requestCode == Request_Game_Server) {
                    gameServerId = data.getStringExtra(GameServerId);
                    tvRechargeGameServeer.setText(data.getStringExtra(GameServer));
                }
            }
        }
    }

    @Override
    public void onSub(View view, int addCount) {
        // Both bounds at 0 means there is no stepper range yet or the screen is in face-value
        // mode, so taps are ignored.
        if (startbuy == 0 && endbuy == 0) {
            return;
        }
        // addCount is the stepper's current value, and a step down is taken only if it stays at or
        // above startbuy: with startbuy 20 and spacenum 10, 30 becomes 20 and 20 stays.
        if (addCount - spacenum >= startbuy) {
           buyNum = addCount - spacenum;
            saev_BuyNum.setUpdateGameText(buyNum);
            totalPrice = onePrice * buyNum;
            Utils.genMoneyGame(tvAllmoney, totalPrice + "");
        }
    }

    @Override
    public void onAdd(View view, int addCount) {
        if (startbuy == 0 && endbuy == 0) {
            return;
        }
        // Mirrors onSub against endbuy: with endbuy 300 and spacenum 10, 290 becomes 300 and 300
        // stays.
        if (addCount + spacenum <= endbuy) {
           buyNum = addCount + spacenum;
            saev_BuyNum.setUpdateGameText(buyNum);
            totalPrice = onePrice * buyNum;
            Utils.genMoneyGame(tvAllmoney, totalPrice + "");
        }
    }

    @Override
    public void onEdit(View view, int addCount) {
        if (startbuy == 0 && endbuy == 0) {
            return;
        }
        // The popup receives the current value, the bounds and the step; its getNum callback sets
        // the quantity and total, and getMessage is ignored.
        buyNum = saev_BuyNum.getText();
        mPop = new Popwindow4EditGameNum(this, buyNum, endbuy, startbuy, spacenum, new Interface4GetPopeditData() {
            @Override
            public void getNum(int num) {
                buyNum = num;
                saev_BuyNum.setUpdateGameText(buyNum);
                totalPrice = onePrice * buyNum;
                Utils.genMoneyGame(tvAllmoney, totalPrice + "");
            }

            @Override
            public void getMessage(String mesage) {

            }
        });
        mPop.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Index of the selected grid cell; each face-value reload resets it to 0, and the click
     * handler uses it to ignore repeated taps.
     */
    private int selectPosition = 0;//点击哪个position

    /**
     * 不许输入空格
     *
     * @param editText edittext
     */
    private void setEditTextInhibitInputSpace(EditText editText) {
        // Removes spaces from typed or pasted text, so inserting "ab c" yields "abc"; returning
        // null accepts the insertion unchanged.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String input = source.subSequence(start, end).toString();
                if (input.contains(" "))
                    return input.replace(" ", "");
                return null;
            }
        };
        // setFilters replaces any filters already on the view with this single one.
        editText.setFilters(new InputFilter[]{filter});
    }

}
