/*
 * Carries the user, order and product identifiers and the comment text for one evaluation, along
 * with BaseBean's _id.
 */
package com.valvovel.bonus.bean;

/** 添加评论实体
*/
public class Bean4AddEvaluate extends BaseBean {

    public int userId;
    public String userName;
    public String userHead;
    public String orderId;
    public String productId;
    public String productName;
    public String commentText;
}
