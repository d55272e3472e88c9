package com.valvovel.bonus.bean;

/**
 * 地址查询
 * 根据父节点或者邮编查询 所有的 地址
 * 例如查询北京，返回 北京 丰台区 西城区 等信息
 */
public class Bean4AddressItem extends BaseBean{

    /**
     * 区域标识符
     */
    public String id;
    /**
     * 区域名字
     */
    public String name;
    /**
     * 级别
     */
    public int level;

    /**
     * level is printed inside quotes even though it is an int.
     */
    @Override
    public String toString() {
        return "Bean4AddressItem{" +
                "name='" + name + '\'' +
                ", level='" + level + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
