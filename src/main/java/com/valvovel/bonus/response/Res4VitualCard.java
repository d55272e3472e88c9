/*
 * Response holding a list of card beans, printed with the superclass's string form appended.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4CardList;

import java.util.List;

public class Res4VitualCard extends BaseResponse {

    public List<Bean4CardList> cardList;

    /**
     * Prints the card list, then the base class's toString output after it.
     */
    @Override
    public String toString() {
        return "Res4VitualCard{" +
                "cardList=" + cardList +
                "} " + super.toString();
    }
}
