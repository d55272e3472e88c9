package com.valvovel.bonus.bean.params;

public class Params4Category extends BaseParams {
    /**
     * Being a String, the zero case is the text "0", not a number.
     */
    public String subjectId; //0时查所有的一级分类
}
