/*
 * Adds advertId and a type preset to 2 to the base fields.
 */
package com.valvovel.bonus.bean.params;

public class Params4Queryad extends BaseParams {

    public int advertId;  //广告id
    public int type = 2;  //1表示获取的data只取title或href   2表示获取的data只取列表json串  默认为2

    /**
     * Prints only these two fields, without any of the base ones.
     */
    @Override
    public String toString() {
        return "Params4Queryad{" +
                "advertId=" + advertId +
                ", type=" + type +
                '}';
    }
}
