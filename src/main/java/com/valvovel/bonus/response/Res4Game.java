/*
 * Game list response holding a single game, a list of the same game type, and a separate list of
 * another game type.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4Game;
import com.valvovel.bonus.bean.Bean4ListGame;

import java.util.List;

/**
 * <p>Description:游戏列表接口</p>
 */
public class Res4Game extends BaseResponse {

    /**
     * description:游戏实体
     */
    public Bean4ListGame thirdGame;

    /**
     * description:游戏列表
     */
    public List<Bean4ListGame> thirdGameList;

    /**
     * Uses Bean4Game rather than Bean4ListGame, unlike the other two fields.
     */
    public List<Bean4Game> pyThirdGameList;

    @Override
    public String toString() {
        return "Res4Game{" +
                "thirdGame=" + thirdGame +
                ", thirdGameList=" + thirdGameList +
                ", pyThirdGameList=" + pyThirdGameList +
                '}';
    }
}
