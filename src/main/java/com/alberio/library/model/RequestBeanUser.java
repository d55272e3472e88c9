/*
 * Holds parameters for user operations, all as strings. Each field carries a @ParamName whose
 * value is the field name without its m or l prefix; for example, mMobileNo is tagged "mobileNo"
 * and lPage is tagged "page". Accessor names keep the prefix, as in getmMobileNo. Changing a tag
 * string changes the name that ParamName reports for that field, even if the field itself is
 * untouched.
 */
package com.alberio.library.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.alberio.library.util.ParamName;

/**
 * 用户相关操作数据对象
 */
@SuppressLint("ParcelCreator")
public class RequestBeanUser implements Parcelable {

    /**
     * mobileNo here and mobile below are separate tags on separate fields; setting one leaves the
     * other null.
     */
    @ParamName("mobileNo")
    private  String mMobileNo;

    @ParamName("memberId")
    private  String mMemberId;

    @ParamName("captcha")
    private  String mCaptcha;

    @ParamName("loginPwd")
    private  String mLoginPwd;

    @ParamName("captchaType")
    private  String mCaptchaType;

    @ParamName("mobile")
    private  String mMobile;

    @ParamName("newPwd")
    private  String mNewPwd;

    /**
     * The tag is exactly "comfirmNewPwd" and must match whatever reads it character for character.
     */
    @ParamName("comfirmNewPwd")
    private  String mComfirmNewPwd;

    @ParamName("authority")
    private  String mAuthority;

    @ParamName("realName")
    private  String mRealName;

    /**
     * The token is just one more tagged string here, set by the caller.
     */
    @ParamName("token")
    private  String mToken;

    @ParamName("userId")
    private  String mUserId;

    //公用页码和页码数
    @ParamName("page")
    private String lPage;

    @ParamName("rows")
    private String lRows ;


    /**
     * Accessors keep the m prefix: getmUserId and setmUserId for mUserId.
     */
    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getmRealName() {
        return mRealName;
    }

    public void setmRealName(String mRealName) {
        this.mRealName = mRealName;
    }

    public String getmAuthority() {
        return mAuthority;
    }

    public void setmAuthority(String mAuthority) {
        this.mAuthority = mAuthority;
    }

    public String getmComfirmNewPwd() {
        return mComfirmNewPwd;
    }

    public void setmComfirmNewPwd(String mComfirmNewPwd) {
        this.mComfirmNewPwd = mComfirmNewPwd;
    }

    public String getmNewPwd() {
        return mNewPwd;
    }

    public void setmNewPwd(String mNewPwd) {
        this.mNewPwd = mNewPwd;
    }

    public String getmMobile() {
        return mMobile;
    }

    public void setmMobile(String mMobile) {
        this.mMobile = mMobile;
    }

    public String getmMobileNo() {
        return mMobileNo;
    }

    public void setmMobileNo(String mMobileNo) {
        this.mMobileNo = mMobileNo;
    }

    public String getmLoginPwd() {
        return mLoginPwd;
    }

    public void setmLoginPwd(String mLoginPwd) {
        this.mLoginPwd = mLoginPwd;
    }

    public String getmCaptchaType() {
        return mCaptchaType;
    }

    public void setmCaptchaType(String mCaptchaType) {
        this.mCaptchaType = mCaptchaType;
    }

    public String getmCaptcha() {
        return mCaptcha;
    }

    public void setmCaptcha(String mCaptcha) {
        this.mCaptcha = mCaptcha;
    }

    public String getmToken() {
        return mToken;
    }

    public void setmToken(String mToken) {
        this.mToken = mToken;
    }

    public String getmMemberId() {
        return mMemberId;
    }

    public void setmMemberId(String mMemberId) {
        this.mMemberId = mMemberId;
    }

    /**
     * The l-prefixed fields follow the same pattern: getlRows and setlRows.
     */
    public String getlRows() {
        return lRows;
    }

    public void setlRows(String lRows) {
        this.lRows = lRows;
    }

    public String getlPage() {
        return lPage;
    }

    public void setlPage(String lPage) {
        this.lPage = lPage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
