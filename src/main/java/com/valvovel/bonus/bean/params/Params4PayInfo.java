/*
 * Payment request with a channel, an order id list created empty, exchange score and cash strings,
 * an installment count and a state.
 */
package com.valvovel.bonus.bean.params;

import java.util.ArrayList;
import java.util.List;

public class Params4PayInfo extends BaseParams{

    public String payChannel;
    public List<String> orderIdList = new ArrayList<>();
    public String exchangeScore;
    public String exchangeCash;
    public int installnum;
    public int state;

    /**
     * Prints the channel, the ids and the exchange values only. installnum, state and the base
     * fields are left out.
     */
    @Override
    public String toString() {
        return "Params4PayInfo{" +
                "payChannel='" + payChannel + '\'' +
                ", orderIdList=" + orderIdList +
                ", exchangeScore='" + exchangeScore + '\'' +
                ", exchangeCash='" + exchangeCash + '\'' +
                '}';
    }
}
