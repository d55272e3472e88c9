/*
 * Adds channel, page and template id to the base fields, with channelId preset to 2 and page to 0.
 */
package com.valvovel.bonus.bean.params;

public class Param4Main extends BaseParams {
    public int channelId = 2;//1：中秋-微信，2：中秋-app
    public int page = 0;//第几页
    public int tempId;//模板id
}
