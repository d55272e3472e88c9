/*
 * User id and an int amount, with a toString for logging.
 */
package com.valvovel.bonus.bean;

public class Bean4Score extends BaseBean {
    public String userId;
    public int amount;

    @Override
    public String toString() {
        // amount is an int but is printed inside quotes.
        return "Bean4Score{" +
                "userId='" + userId + '\'' +
                ", amount='" + amount + '\'' +
                '}';
    }
}
