/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender and birthday. initView
 * fills the screen from a Res4GetPersonInfor passed in the Intent, or fetches one through
 * PersonInfoManager when none is passed; the result lives in mInfo and is cached with
 * Utils.setProfile. Nickname, gender and avatar are edited in child activities whose results come
 * back through onActivityResult, while birthday is picked in a date dialog. Gender and birthday
 * edits write their TextView and then call change4Net, which builds the update from the TextViews'
 * current text and copies the values into mInfo and the cache only after the server answers 200.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.params.Params4UpdatePersonInfo;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.PersonInfoManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.UrlConfig;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4GetPersonInfor;
import com.valvovel.bonus.utils.GlideCircleTransform;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.utils.logger.Logger;
import com.valvovel.bonus.views.datePicker.DatePickerDialog;
import com.valvovel.bonus.views.datePicker.DateUtil;
import com.sobot.glide.Glide;
import com.sobot.glide.RequestManager;

import java.util.Calendar;

import okhttp3.Call;

/**
 * 个人资料的Activity
 * Activity4PersonalData
 */
public class Activity4PersonalData extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener {
    private static final String TAG = Activity4PersonalData.class.getSimpleName();
    private View view4Gender;
    /**
     * Request codes that onActivityResult dispatches on: 4 for nickname, 6 for gender and 8 for
     * avatar.
     */
    private static final int REQUESTCODE_UPDATE_NAME = 4;
    private static final int REQUESTCODE_UPDATE_SEX = 6;
    public static final int REQUEST_CAMERA = 2;
    RequestManager glideRequest;
    private TextView mTvsex, mTvbirthday, mTvnickname;
    private PersonInfoManager mPesoninfo;
    private Res4GetPersonInfor mInfo;
    private ImageView headimg2;
    private RelativeLayout headRlayout;
    private RelativeLayout rl_birthday;
    /**
     * Date used to preselect the birthday picker; parsed from the birthday text when that text is
     * not empty.
     */
    private int select_year;
    private int select_month;
    private int select_day;
    private View view4ChangeNickName;
    private static final int REQUESTCODE_UPDATE_AVATAR = 8;// 更换头像

    /**
     * mInfo1 may be null, in which case the screen fetches the profile itself.
     */
    public static void getInstance(Context mContext, Res4GetPersonInfor mInfo1) {
        Intent intent = new Intent(mContext, Activity4PersonalData.class);
        intent.putExtra("info", mInfo1);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        ButterKnife.bind(this);
        initView();
        initclick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start is reported here and the matching end in onPause, with the same page name.
        MyMobclickAgent.onPageStartT(this, "个人资料");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyMobclickAgent.onPageEndT(this, "个人资料");
    }

    private void initclick() {
        headRlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyMobclickAgent.onEventU(mContext, "09001001");//个人资料-更换头像
                // The avatar screen's result is not read from its Intent; onActivityResult
                // re-reads the updated profile from Utils.getProfile instead.
                Activity4ChangeAvatarNew.getInstance(Activity4PersonalData.this, mInfo, REQUESTCODE_UPDATE_AVATAR);
            }
        });
        rl_birthday.setOnClickListener(this);
        view4ChangeNickName.setOnClickListener(this);
        view4Gender.setOnClickListener(this);
    }

    //更新信息
    private void change4Net() {
        // A null mInfo means no profile has loaded yet, either from the Intent or from a
        // successful fetch, so there is no favImg to resend and the update is refused.
        if (mInfo == null) {
            showToast(R.string.temps_network_timeout);
            return;
        }
        showLoadingDialog();
        // Values come from the TextViews, so every caller must update the text before calling
        // this.
        final String birth = mTvbirthday.getText().toString();
        final String nickname = mTvnickname.getText().toString();

        final String sex = mTvsex.getText().toString();
        // Maps the gender text back to its code: "男" gives 1, "女" gives 2, and anything else,
        // including "保密", gives 0, the same codes initView turns into text.
        int sexint = 0;
        if (sex.equals("男")) {
            sexint = 1;
        } else if (sex.equals("女")) {
            sexint = 2;
        }

        Params4UpdatePersonInfo param = new Params4UpdatePersonInfo();
        param.birthday = birth;
        param.userName = nickname;
        param.sex = sexint;
        // favImg is resent unchanged because this request does not change the avatar.
        param.favImg = mInfo.buyer.favImg;
        if (mPesoninfo != null) {
            final int finalSexint = sexint;
            mPesoninfo.updatePersonInfo(param, new BaseActiDatasListener<BaseResponse>() {
                public void onError(Call call, Exception exception) {
                    dismissLoadingDialog();
                    showToast("修改个人信息失败");
                }

                // Both callbacks dismiss the loading dialog. Only code 200 writes the new values
                // into mInfo and the cache; 501 shows no toast, and any other code shows the
                // failure toast.
                public void onSucces(BaseResponse bean) {
                    dismissLoadingDialog();
                    // 响应成功
                    if (bean.code == 200) {
                        // 将变化的值对应的set入Profile对象
                        mInfo.buyer.birthday = birth;
                        mInfo.buyer.userName = nickname;
                        mInfo.buyer.sex = finalSexint;
                        if (mInfo.buyer.favImg != null) {
                            // The image URL is UrlConfig.emptyValue followed by favImg, drawn with
                            // a circular transform.
                            glideRequest.load(UrlConfig.emptyValue + mInfo.buyer.favImg)
                                    .transform(new GlideCircleTransform(mContext)).into(headimg2);
                        }
                        Utils.setProfile(mContext, mInfo);
                        showToast("修改成功");
                    } else if (bean.code != 501)
                        showToast("修改个人信息失败");

                }
            });
        }


    }


    private void initView() {
        actionBarTitle.setText("个人资料");
        actionbarMoreOperations.setVisibility(View.VISIBLE);
        view4ChangeNickName = getView(R.id.person_relativelayout_nickname);
        view4Gender = getView(R.id.person_relativelayout_sex);
        mTvbirthday = (TextView) findViewById(R.id.person_edittext_birth);
        mTvnickname = (TextView) findViewById(R.id.person_edittext_nickname);
        mTvsex = (TextView) findViewById(R.id.person_edittext_sex);
        rl_birthday = (RelativeLayout) findViewById(R.id.person_relativelayout_birthday);
        headimg2 = (ImageView) findViewById(R.id.aboutme_circleimageview_avatar2);
        headRlayout = (RelativeLayout) findViewById(R.id.person_relativelayout_avatar);
        glideRequest = Glide.with(mContext);
        mPesoninfo = ManagerFactory.getInstance().getManager(PersonInfoManager.class);
        // With no "info" extra the profile is fetched with isNet true so its callbacks fill the
        // screen. With the extra, the screen is filled from it and initData(false) still sends a
        // request, but its callbacks return at once and drop the result.
        mInfo = (Res4GetPersonInfor) getIntent().getSerializableExtra("info");
        if (mInfo == null) {

            initData(true);
        } else {
            initData(false);
            if (mInfo.buyer.sex == 1) {
                mTvsex.setText("男");
            } else if (mInfo.buyer.sex == 2) {
                mTvsex.setText("女");
            } else {
                mTvsex.setText("保密");
            }
            if (mInfo.buyer.favImg != null) {
                glideRequest.load(UrlConfig.emptyValue + mInfo.buyer.favImg)
                        .transform(new GlideCircleTransform(mContext))
                        .into(headimg2);
            }
            mTvnickname.setText(mInfo.buyer.userName);
            if (mInfo.buyer.birthday != null)
                mTvbirthday.setText(mInfo.buyer.birthday.substring(0, 10));

        }
    }

    /**
     * isNet decides whether the response is applied: true updates mInfo, the views and the cache
     * on code 200, while false ignores both success and error.
     */
    private void initData(final boolean isNet) {
        mPesoninfo.getPersonInfo(new BaseActiDatasListener<Res4GetPersonInfor>() {
            @Override
            public void onError(Call call, Exception exception) {
                if (!isNet)
                    return;
                LogF.d(TAG, "@@@@@@@@@@@ -personInfor--fail ");
                showToast(R.string.temps_network_timeout);
            }

            @Override
            public void onSucces(Res4GetPersonInfor bean) {
                if (!isNet)
                    return;
                if (bean.code == 200) {
                    mInfo = bean;
                    LogF.d(TAG, "----setProfile--------------->" + bean.toString());
                    if (mInfo.buyer.sex == 1) {
                        mTvsex.setText("男");
                    } else if (mInfo.buyer.sex == 2) {
                        mTvsex.setText("女");
                    } else {
                        mTvsex.setText("保密");
                    }
                    if (mInfo.buyer.favImg != null) {
                        glideRequest.load(UrlConfig.emptyValue + mInfo.buyer.favImg)
                                .transform(new GlideCircleTransform(mContext))
                                .into(headimg2);
                    }
                    mTvnickname.setText(mInfo.buyer.userName);
                    if (mInfo.buyer.birthday != null)
                        mTvbirthday.setText(mInfo.buyer.birthday.substring(0, 10));
                    Utils.setProfile(mContext, mInfo);

                } else
                    Log.d(TAG, "@@@@@@@@@@@---------- 获取失败 " + bean.desc);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; a null data Intent ends the method early, before
        // super.onActivityResult is called.
        switch (requestCode) {
            case REQUESTCODE_UPDATE_NAME:
                if (data == null) {
                    return;
                }
                final String nickname = data.getStringExtra("back");
                // mInfo is dereferenced, so a nickname result assumes the profile has already
                // loaded.
                mInfo.buyer.userName = nickname;
                mTvnickname.setText(nickname);
                Utils.setProfile(mContext, mInfo);
                break;
            case REQUESTCODE_UPDATE_AVATAR:
                Res4GetPersonInfor userInfo = Utils.getProfile(mContext);
                if (userInfo != null) {
                    mInfo = userInfo;
                    if (mInfo.buyer.favImg != null) {
                        glideRequest.load(UrlConfig.emptyValue + mInfo.buyer.favImg)
                                .transform(new GlideCircleTransform(mContext))
                                .into(headimg2);
                    }
                }
                break;
            case REQUESTCODE_UPDATE_SEX:
                if (data == null) {
                    return;
                }
                final String gender = data.getStringExtra("back");
                mTvsex.setText(gender);
                int genderflag = 0;
                if (gender.equals("男")) {
                    genderflag = 1;
                } else if (gender.equals("女")) {
                    genderflag = 2;
                }
                // The update is sent only when a cached profile exists and its sex code differs.
                // For example, cached 1 with "女" returned gives genderflag 2, so change4Net runs,
                // while returning "男" sends nothing.
                if (Utils.getProfile(mContext) != null && Utils.getProfile(mContext).buyer.sex != genderflag)
                    change4Net();
                break;

            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.person_relativelayout_nickname:
                MyMobclickAgent.onEventU(mContext, "09001001");
                // Opens the nickname editor with the current nickname, birthday and gender text
                // plus favImg; mInfo must be non-null here.
                Activity4ChangeNickName.getInstance(Activity4PersonalData.this, mTvnickname.getText()
                        .toString(), mTvbirthday.getText().toString(), mTvsex.getText()
                        .toString(), mInfo.buyer.favImg, REQUESTCODE_UPDATE_NAME);
                break;
            case R.id.person_relativelayout_sex:
                MyMobclickAgent.onEventU(mContext, "09001003");//个人资料-性别
                Activity4ChangeGender.getInstance(Activity4PersonalData.this, mTvsex
                        .getText().toString(), REQUESTCODE_UPDATE_SEX);
                break;
            case R.id.person_relativelayout_birthday:
                MyMobclickAgent.onEventU(mContext, "09001004");
                // Today's date is captured when the dialog opens. Calendar.MONTH is zero-based,
                // which is why the picks below are compared with mMonth + 1.
                final Calendar c = Calendar.getInstance();
                final int mYear = c.get(Calendar.YEAR); //获取当前年份
                final int mMonth = c.get(Calendar.MONTH);//获取当前月份
                final int mDay = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码
                if (TextUtils.isEmpty(mTvbirthday.getText().toString())) {
                    com.valvovel.bonus.views.datePicker.DatePickerDialog.Builder builder = new com.valvovel.bonus.views.datePicker.DatePickerDialog.Builder(this);
                    builder.setOnDateSelectedListener(new com.valvovel.bonus.views.datePicker.DatePickerDialog.OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(int[] date) {
                            // The picked date arrives as year, one-based month and day, and any
                            // future date is rejected. For example, with mMonth 4 (the fifth
                            // month), a pick of month 6 in the current year shows the toast and
                            // stops.
                            if (date[0] > mYear) {
                                showToast("当前日期不可选");
                                return;
                            } else if (date[0] == mYear && date[1] > mMonth + 1) {
                                showToast("当前日期不可选");
                                return;
                            } else if (date[0] == mYear && date[1] == mMonth + 1 && date[2] > mDay) {
                                showToast("当前日期不可选");
                                return;
                            }

                            // Zero-pads month and day below 10, so month 3 and day 7 are written
                            // as "03" and "07", giving the yyyy-MM-dd form.
                            mTvbirthday.setText(date[0] + "-" + (date[1] > 9 ? date[1] : "0" + date[1]) + "-" + (date[2] > 9 ? date[2] : "0" + date[2]));
                            select_year = date[0];
                            select_month = date[1] - 1;
                            select_day = date[1];

                            // With no previous birthday there is nothing to compare against, so
                            // each accepted pick sends an update.
                            change4Net();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).setSelectYear(mYear - 1)
                            .setSelectMonth(mMonth - 1)
                            .setSelectDay(mDay - 1);

                    // Caps the picker at the year, month and day that DateUtil reports for today,
                    // on top of the check in the listener.
                    builder.setMaxYear(DateUtil.getYear());
                    builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
                    builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));

                    com.valvovel.bonus.views.datePicker.DatePickerDialog dialog = builder.create();
                    dialog.show();
                } else {
                    // Splitting the existing birthday on "-" expects three numeric parts; select_*
                    // then preselect the picker near the current value.
                    String currentTime = mTvbirthday.getText().toString();
                    String[] split = currentTime.split("-");
                    select_year = Integer.parseInt(split[0]);
                    select_month = Integer.parseInt(split[1]);
                    select_day = Integer.parseInt(split[2]);

                    com.valvovel.bonus.views.datePicker.DatePickerDialog.Builder builder = new com.valvovel.bonus.views.datePicker.DatePickerDialog.Builder(this);
                    builder.setOnDateSelectedListener(new com.valvovel.bonus.views.datePicker.DatePickerDialog.OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(int[] date) {
                            Logger.e("选择的日期："
                                    + "year" + date[0] + "month: " + date[1] + "day：" + date[2]);

                            if (date[0] > mYear) {
                                showToast("当前日期不可选");
                                return;
                            } else if (date[0] == mYear && date[1] > mMonth + 1) {
                                showToast("当前日期不可选");
                                return;
                            } else if (date[0] == mYear && date[1] == mMonth + 1 && date[2] > mDay) {
                                showToast("当前日期不可选");
                                return;
                            }

                            mTvbirthday.setText(date[0] + "-" + (date[1] > 9 ? date[1] : "0" + date[1]) + "-" + (date[2] > 9 ? date[2] : "0" + date[2]));
                            select_year = date[0];
                            select_month = date[1];
                            select_day = date[1];
                            // Sends the update only when there is no cached profile or the new
                            // text differs from the cached birthday string, so re-picking the same
                            // date does not call the server.
                            if (Utils.getProfile(mContext) == null || !mTvbirthday.getText().toString().equals(Utils.getProfile(mContext).buyer.birthday)) {
                                change4Net();
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).setSelectYear(select_year - 1)
                            .setSelectMonth(select_month - 1)
                            .setSelectDay(select_day - 1);
                    builder.setMaxYear(DateUtil.getYear());
                    builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
                    builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
                    com.valvovel.bonus.views.datePicker.DatePickerDialog dialog = builder.create();
                    dialog.show();
                }

            default:
                break;
        }
    }
}
