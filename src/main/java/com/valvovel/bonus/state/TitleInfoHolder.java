/*
 * Mutable wrapper holding one title-info bean, which the constructor sets.
 */
package com.valvovel.bonus.state;

import com.valvovel.bonus.bean.Bean4TitleInfo;

public class TitleInfoHolder {
    public Bean4TitleInfo titleInfo;

    public TitleInfoHolder(Bean4TitleInfo info) {
        titleInfo = info;
    }
}
