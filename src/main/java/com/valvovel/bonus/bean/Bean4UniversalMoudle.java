package com.valvovel.bonus.bean;

import java.util.ArrayList;
import java.util.List;

public class Bean4UniversalMoudle extends BaseBean {
    public String moduleName;
    /**
     * A number held as a string. The binder maps it to the dimen named "y" plus that value.
     */
    public String marginTop;//  外边距
    public String bgColor;//   背景颜色
    public int type;//  1, //模块类型  1: tag模版  2: 2栏目模块  3:3栏目模块  4:4栏目模块
    public int sort;//  序号

    public List<Bean4UMFunc> funcModuleList = new ArrayList<>();
}
