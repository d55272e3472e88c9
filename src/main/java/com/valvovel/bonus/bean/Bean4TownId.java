/*
 * Serializable wrapper around a single integer town id.
 */
package com.valvovel.bonus.bean;

import java.io.Serializable;

public class Bean4TownId implements Serializable {
    public int townId;
}
