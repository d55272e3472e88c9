package com.valvovel.bonus.bean.params;

public class Params4ExchangePoints extends BaseParams {
    public String custId;
    public int CachAmount;
    public String requestTime;
    public String captchaDesc;
    public String isFirst;//是否首次提交（判断是否需要传图形验证码）

    public String deviceNo;
    /**
     * deviceType is a String code, for example "03" or "04", and selects whether provicneId or
     * cityId applies.
     */
    public String deviceType;//设备类型 03：IOS；04：安卓
    public String mobile;//手机号
    public String sign;

    public String provicneId;//当deviceType为" 03"时，则参数对应为  provinceId
    public String cityId;//当deviceType为" 04"时，则参数对应为   cityId
    public String starLevel;//星级（取值：1~5）
}
