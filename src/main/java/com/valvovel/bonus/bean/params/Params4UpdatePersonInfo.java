/*
 * Profile update request with user name, birthday, sex as an int and a favImg value.
 */
package com.valvovel.bonus.bean.params;

public class Params4UpdatePersonInfo extends BaseParams {

    public String userName;
    public String birthday;
    public int sex;
    public String favImg;

    @Override
    public String toString() {
        // Leaves favImg out, then appends BaseParams' toString.
        return "Params4UpdatePersonInfo{" +
                "userName='" + userName + '\'' +
                ", birthday='" + birthday + '\'' +
                ", sex=" + sex +
                "} " + super.toString();
    }
}
