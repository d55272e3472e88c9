package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4AreaList;

import java.util.List;

/**
 * <p>Description:type（游戏大区）</p>
 */
public class Res4GameArea extends BaseResponse {

    /**
     * description:游戏大区
     */
    public List<Bean4AreaList> gameAreaList;
}
