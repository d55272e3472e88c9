/*
 * ORMLite-mapped user row stored in table tb_user, with name and desc columns.
 */
package com.valvovel.bonus.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Do : 因为要写入数据库 所以因为继承 BaseBean ，继承以后保存需要注意：不用持久化要单独实例化，需要持久化的使用系统加载
 */
// 字段名严格按照服务器返回的数据规定写(字段大小写问题)
@DatabaseTable(tableName = "tb_user")
public class User extends BaseBean {
    // 这里的名称需要和后台返回的值对应上，如果不想对应上，可以自行转换
    @DatabaseField(columnName = "name")
    public String name;
    @DatabaseField(columnName = "desc")
    public String desc;

    /**
     * ORMLite uses the no-argument constructor to build the objects it reads back.
     */
    public User() {
        super();
    }

    /**
     * Convenience constructor that sets both columns.
     */
    public User(String name, String desc) {
        super();
        this.name = name;
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "User [name=" + name + ", desc=" + desc + "]";
    }

}
