/*
 * One module: layout type, name, sort order, background color and a list of Bean4TagUniversersal
 * items that starts non-null and empty.
 */
package com.valvovel.bonus.bean;

import java.util.ArrayList;
import java.util.List;

public class Bean4UniversalModule extends BaseBean {

    public int type;//  1: 2*1 卡  2: 3*1卡  3: 2栏目模块  4:3栏目模块
    public String moduleName;
    public int sort;
    public String bgColor;

    public List<Bean4TagUniversersal> funcModuleList = new ArrayList<>();
}
