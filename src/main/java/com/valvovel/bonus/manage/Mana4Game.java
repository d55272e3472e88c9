/*
 * Fetches the game list and a game's areas and servers through JSON posts. Each parsed reply goes
 * to the listener's preDeal501ErrorCode with this manager's context, and each network error goes
 * to its onError.
 */
package com.valvovel.bonus.manage;

import com.valvovel.bonus.bean.params.Params4Game;
import com.valvovel.bonus.bean.params.Params4GameArea;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4Game;
import com.valvovel.bonus.response.Res4GameArea;
import com.valvovel.bonus.utils.LogF;

import okhttp3.Call;

/**
 * Declares no constructor, so unlike the other managers here it gets a public default one.
 */
public class Mana4Game extends BaseManage
{
    private static final String TAG = "";

    public void getAllGames(Params4Game params, final BaseActiDatasListener listener)
    {
        LogF.d(TAG,"getAllGame() called with: " + "params = [" + params + "], listener = [" + listener + "]");
        // postJsonWithParams passes false, so user fields go into the body only if the URL
        // contains "buyer".
        postJsonWithParams(ApiUrls.queryGamesUrl, params, new CallBack4Datas<Res4Game>(context)
        {
            @Override
            public void onError(Call call, Exception e)
            {
                LogF.d(TAG,"onError() called with: " + "call = [" + call + "" + e + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4Game bean)
            {
                listener.preDeal501ErrorCode(Mana4Game.this.context,bean);
            }
        });
    }


    public void getAreaAndServer2(Params4GameArea params, final BaseActiDatasListener listener)
    {
        LogF.d(TAG,"getAreaAndServer() called with: " + "params = [" + params + "], listener = [" + listener + "]");
        // params is filled in place with the common fields before sending; the reply is parsed as
        // Res4GameArea.
        postJsonWithParams(ApiUrls.queryAreasUrl, params, new CallBack4Datas<Res4GameArea>(context)
        {
            @Override
            public void onError(Call call, Exception e)
            {
                LogF.d(TAG,"onError() called with: " + "call = [" + call + "" + e + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4GameArea bean)
            {
                listener.preDeal501ErrorCode(Mana4Game.this.context,bean);
            }
        });
    }

    /**
     * Nothing to free, as these calls set no tags and hold no receivers.
     */
    @Override
    public void release()
    {
    }
}
