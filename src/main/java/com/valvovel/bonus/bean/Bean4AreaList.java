/*
 * One game area: its id and name plus the Bean4ServerList entries under it.
 */
package com.valvovel.bonus.bean;

import java.util.List;

/**
 * 大区
 *
 */
public class Bean4AreaList extends BaseBean {

    public String gameAreaId;
    public String gameAreaName;
    public List<Bean4ServerList> gameSeaverList;
}
