/*
 * Edits the nickname and saves it to the server together with the birthday, sex and avatar passed
 * in by the caller. initView reads the four extras and fills the field. The action-bar button
 * checks the length and calls change4Net, which sends the full profile. On code 200 it returns the
 * new name with result code 4.
 */
package com.valvovel.bonus.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.params.Params4UpdatePersonInfo;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.PersonInfoManager;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;

import okhttp3.Call;

/**
 * 更改昵称
 */
public class Activity4ChangeNickName extends BaseActivity {

    private EditText mEtNickName;
    private String nickname;
    private String sex;
    private String birthday;
    private String image;
    private PersonInfoManager mPesoninfo;


    /**
     * These extra keys must match those read in initView; sex is passed as its display text and
     * turned into a number only when saving.
     */
    public static void getInstance(Activity activity, String nickname,String birthday,String sex,String image,
            int requestCode) {
        Intent intent = new Intent(activity,
                Activity4ChangeNickName.class);
        intent.putExtra("mTvnickname",nickname);
        intent.putExtra("mTvbirthday",birthday);
        intent.putExtra("mTvsex",sex);
        intent.putExtra("img",image);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nickname);
        initView();
        initClick();
    }

    /**
     * 保存更改的昵称
     */
    private void initClick() {
        actionBarRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nickname = mEtNickName.getText().toString();
                // Length is counted in chars, 4 to 20 inclusive: "abc" (3) shows the dialog,
                // "abcd" (4) is saved.
                if (nickname.length()>= 4 && nickname.length()<= 20 ){
                    change4Net();
                }else{
                    new Dialog4ConfirmNew.Builder(Activity4ChangeNickName.this).setTitle("请输入4-20个字符作为昵称")
                            .setStr_sure("我知道了").setcancelBtnGone(true).create().show();
                }

            }
        });
    }
    //只留汉字、字母、数字、下划线和连字符
    public boolean checkCharacter(String str) {
        // Matches one or more letters, digits, underscores, hyphens or characters in the given
        // range; the plus makes an empty string fail.
        String check = "^[a-zA-Z0-9_\\u4E00-\\u9FA5-]+$";// 要验证的正则表达式
        return str.matches(check);
    }

    private void initView() {
        mEtNickName = (EditText) getView(R.id.et_change_nickname);
        actionBarTitle.setText(R.string.activity_change_nickname);
        actionBarRightTitle.setVisibility(View.VISIBLE);
        actionBarRightTitle.setTextColor(getResources().getColor(R.color.fonts_red_new));
        actionBarRightTitle.setText("确定");

        nickname = getIntent().getStringExtra("mTvnickname");
        birthday = getIntent().getStringExtra("mTvbirthday");
        sex = getIntent().getStringExtra("mTvsex");
        image = getIntent().getStringExtra("img");

        mEtNickName.setText(nickname);
        // Moves the cursor to the end of the prefilled name so typing appends to it.
        CharSequence text = mEtNickName.getText();
        if (text instanceof Spannable) {
            Spannable spannable = (Spannable) text;
            Selection.setSelection(spannable, text.length());
        }

    }

    private void change4Net() {
        // The manager is looked up on each save; if it is null no request is sent.
        mPesoninfo = ManagerFactory.getInstance()
                .getManager(PersonInfoManager.class);

        showLoadingDialog();
        int sexint = 0;
        // Display text maps to the number sent to the server: "男" gives 1, "女" gives 2, anything
        // else gives 0.
        if (sex.equals("男")) {
            sexint = 1;
        } else if (sex.equals("女")) {
            sexint = 2;
        } else {
            sexint = 0;
        }
        final int finalSexint = sexint;

        // Only userName changes; the other three fields are resent from the extras as received.
        Params4UpdatePersonInfo info = new Params4UpdatePersonInfo();
        info.birthday = birthday;
        info.userName =nickname;
        info.sex = finalSexint;
        info.favImg = image;

        if (mPesoninfo != null) {
            mPesoninfo.updatePersonInfo(info, new BaseActiDatasListener<BaseResponse>() {
                @Override
                public void onError(Call arg0, Exception arg1) {
                    dismissLoadingDialog();
                    showToast("网络异常~");
                }

                @Override
                public void onSucces(BaseResponse info) {
                    dismissLoadingDialog();
                    if (info.code == 200) {
                        showToast("修改成功");
                        Intent back = new Intent();
                        back.putExtra("back", nickname);
                        // Result code 4 with the name under "back" tells the caller which nickname
                        // to show.
                        setResult(4, back);
                        finish();
                    }  else if (info.code != 501) {
                        showToast(info.desc);
                    }
                }
            });
        }
    }

}
