/*
 * Product category list response; classList has no default, so it is null when the JSON omits it.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4Category;

import java.util.List;

/**
 * <p>Description:type（分类列表返回）</p>
 */
public class Res4Category extends BaseResponse {
    /**
     * description:商品分类
     */
    public List<Bean4Category> classList;


    @Override
    public String toString() {
        return "Bean4Category{" +
                "categoryList=" + classList +
                '}';
    }
}
