/*
 * Fetches and updates the user's profile and uploads files. getPersonInfo stores a reply with code
 * 200 through Utils.setProfile before notifying the listener; the other methods forward replies
 * without touching them. Files go out through the inherited uploadFile in two ways: uploadAvatar
 * sends to the fixed Urls.UPLOAD_URL, while uploadCallBackFile sends to any URL, parameter map and
 * key the caller supplies. getPolicyInfo fetches a Res4Policyinfo, but nothing here passes its
 * data to uploadCallBackFile, so a caller must do that itself.
 */
package com.valvovel.bonus.manage;

import android.util.Log;

import com.valvovel.bonus.bean.params.Param4ChangeAvatarNew;
import com.valvovel.bonus.bean.params.Params4UpdatePersonInfo;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4Avatar;
import com.valvovel.bonus.response.Res4CallBackInfo;
import com.valvovel.bonus.response.Res4GetPersonInfor;
import com.valvovel.bonus.response.Res4Policyinfo;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;

import java.io.File;
import java.util.Map;

import okhttp3.Call;

public class PersonInfoManager extends BaseManage {

    private static final String TAG = "k";

    /**
     * Protected, so creating one is limited to subclasses and this package.
     */
    protected PersonInfoManager() {
    }

    @Override public void release() {
    }

    /**
     * 获取个人信息
     *
     * @param listener callback
     */
    public void getPersonInfo(final BaseActiDatasListener listener) {
        // Logs through android.util.Log directly; the rest of the class uses LogF.
        Log.d(TAG, "getData4PersonInfor() called with: listener = [" + listener + "]");

        postJsonNoParams(Urls.BUYER_QUERY, new CallBack4Datas<Res4GetPersonInfor>(context) {
            @Override
            public void onResponse(final Res4GetPersonInfor response) {

                // The profile is stored only when the code is 200, and this happens before the
                // listener call, so whatever the listener triggers runs after setProfile. Replies
                // with other codes still reach the listener but leave the stored profile
                // unchanged.
                if (response.code == 200) {
                    Utils.setProfile(context, response);
                }
                listener.preDeal501ErrorCode(context, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");

                listener.onError(call, e);
            }
        });
    }

    public void updatePersonInfo(Params4UpdatePersonInfo params, final BaseActiDatasListener listener) {
        // The string concatenation tolerates null params and listener, so this log line never
        // throws.
        LogF.d(TAG, "update4PersonInfor() called with: params = [" + params + "], listener = [" + listener + "]");

        postJsonWithParams(Urls.BUYER_UPDATE, params, new CallBack4Datas<BaseResponse>(context) {
            @Override
            public void onResponse(final BaseResponse response) {
                listener.preDeal501ErrorCode(context, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "@@@@@@@@@@@ ---fail ");

                listener.onError(call, e);
            }
        });
    }

    public void uploadAvatar(String filePath, File file, final BaseActiDatasListener listener) {
        // file must be non-null, since length() is called here. A file that does not exist reports
        // a length of 0, and the upload is still attempted.
        LogF.d(TAG, "update4PersonInfor() called with: file.length() = [" + file.length() + "], listener = [" + listener + "]");

        // No extra parameter map is sent, and filePath fills the same argument slot that
        // uploadCallBackFile fills with its key.
        uploadFile(Urls.UPLOAD_URL, null, filePath, file, new CallBack4Datas<Res4Avatar>(context) {
            @Override
            public void onResponse(final Res4Avatar response) {
                listener.preDeal501ErrorCode(context, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "@@@@@@@@@@@ ---fail ");

                listener.onError(call, e);
            }
        });
    }

    /**
     * 获取用户上传头像相关信息
     */
    public void getPolicyInfo(final BaseActiDatasListener listener) {
        // A fresh Param4ChangeAvatarNew is posted with none of its fields set here.
        Param4ChangeAvatarNew param = new Param4ChangeAvatarNew();

        postJsonWithParams(Urls.OSS_POLICY, param, new CallBack4Datas<Res4Policyinfo>(context) {
            @Override
            public void onResponse(final Res4Policyinfo response) {
                listener.preDeal501ErrorCode(context, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }
        });
    }

    public void uploadCallBackFile(String url, Map<String, String> params, String key, File file, final BaseActiDatasListener listener) {
        // url, params and key pass through unchanged, so the destination and form values depend
        // wholly on the caller.
        uploadFile(url, params, key, file, new CallBack4Datas<Res4CallBackInfo>(context) {
            @Override
            public void onResponse(final Res4CallBackInfo response) {
                listener.preDeal501ErrorCode(context, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "@@@@@@@@@@@ ---fail ");

                listener.onError(call, e);
            }
        });
    }

}
