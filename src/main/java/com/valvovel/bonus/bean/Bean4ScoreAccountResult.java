/*
 * Pairs a boolean value with a Bean4ScoreAccount; neither carries logic.
 */
package com.valvovel.bonus.bean;

public class Bean4ScoreAccountResult  extends BaseBean{
    public boolean value;
    public Bean4ScoreAccount scoreAccount;
}
