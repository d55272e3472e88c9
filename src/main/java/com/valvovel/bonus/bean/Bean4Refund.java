/*
 * Refund refusal reason and state, plus a list of progress entries.
 */
package com.valvovel.bonus.bean;

import java.util.ArrayList;
import java.util.List;

public class Bean4Refund extends BaseBean {
    public String refuseReason;
    public int refuseState;
    /**
     * Starts as an empty list, so reading it never meets null unless it is overwritten.
     */
    public List<Bean4Schedule> schedule = new ArrayList<>();
}
