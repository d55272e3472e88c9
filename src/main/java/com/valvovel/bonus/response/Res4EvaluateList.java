package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4Evaluate;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description:评论列表</p>
 */
public class Res4EvaluateList extends BaseResponse {
    /**
     * description:评价列表
     */
    public List<Bean4Evaluate> productCommentList = new ArrayList<>();
}
