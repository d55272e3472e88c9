/*
 * Upload form fields: access key id, signature, policy, callback and key, with
 * success_action_status preset to 200.
 */
package com.valvovel.bonus.bean.params;

/**
 * description: 获取图片点击来自上传的信息
 */

public class Params4getImgInfo extends BaseParams{
    public int success_action_status = 200;
    public String OSSAccessKeyId;
    public String signature;
    public String policy;
    public String callback;
    public String key;
}
