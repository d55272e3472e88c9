/*
 * Channel account summary. Most fields are Strings, including the score and mileage figures, and
 * channelId is the only int. The fields fall into groups: total, usable, consumed and disabled
 * amounts; user profile and third-party login name and mobile; upgrade targets; account money,
 * flow and card number; membership level and its valid time; expiry details; two spare strings ex1
 * and ex2; and create and update times.
 */
package com.valvovel.bonus.bean;

/** 资产首页的获取信息
*/
public class Bean4ChannelInfo extends BaseBean {

    public String totalScoreOrMileage;
    public String canuseScoreOrMileage;
    public String consumedScoreOrMileage;
    public String disabledScoreOrMileage;
    public String userName;
    public String userSex;
    public String userLevel;

    public String thirdLoginName;
    public String thirdLoginMobile;

    public String timeStr;

    public String upgradeMileage;
    public String upgradeHduan;
    public String upgradeYear;
    public String accountMoney;
    public String canUseFlow;
    public String cardNumber;

    public String userNick;
    public String memberLevel;
    public String memberLevelValidtime;

    public String ex1;
    public String ex2;

    public String expireTime;
    public String expireMileageOrScore;
    public String createTime;
    public String updateTime;
    public int channelId;

    /**
     * Leaves out thirdLoginName, thirdLoginMobile, timeStr, ex1 and ex2. The score, mileage and
     * upgrade fields are printed without quotes even though they are Strings.
     */
    @Override
    public String toString() {
        return "Bean4ChannelInfo{" +
                "totalScoreOrMileage=" + totalScoreOrMileage +
                ", canuseScoreOrMileage=" + canuseScoreOrMileage +
                ", consumedScoreOrMileage=" + consumedScoreOrMileage +
                ", disabledScoreOrMileage=" + disabledScoreOrMileage +
                ", userName='" + userName + '\'' +
                ", userSex='" + userSex + '\'' +
                ", userLevel='" + userLevel + '\'' +
                ", upgradeMileage=" + upgradeMileage +
                ", upgradeHduan=" + upgradeHduan +
                ", upgradeYear='" + upgradeYear + '\'' +
                ", accountMoney='" + accountMoney + '\'' +
                ", canUseFlow='" + canUseFlow + '\'' +
                ", cardNumber='" + cardNumber + '\'' +
                ", userNick='" + userNick + '\'' +
                ", memberLevel='" + memberLevel + '\'' +
                ", memberLevelValidtime='" + memberLevelValidtime + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", expireMileageOrScore=" + expireMileageOrScore +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", channelId=" + channelId +
                '}';
    }
}
