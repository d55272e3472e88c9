/*
 * Lets the user pick or shoot one cropped photo, upload it and make it the profile avatar. A click
 * configures the shared ImagePicker and opens ImageGridActivity under REQUEST_CODE_SELECT.
 * onActivityResult passes the first chosen path to update4PersonImg, which fetches an upload
 * policy, posts the file to the policy host and hands the resulting URL to change4Net to save the
 * profile. mInfo comes from the launching intent and supplies the other profile fields resent with
 * each update. mSavedFavImg keeps the previous avatar so a failed save can restore it.
 */
package com.valvovel.bonus.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.params.Params4UpdatePersonInfo;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.PersonInfoManager;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4CallBackInfo;
import com.valvovel.bonus.response.Res4GetPersonInfor;
import com.valvovel.bonus.response.Res4Policyinfo;
import com.valvovel.bonus.utils.GlideImageLoder;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.sobot.glide.Glide;
import com.sobot.glide.RequestManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class Activity4ChangeAvatarNew extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "Activity4ChangeAvatarNew";
    /**
     * 0x64 is 100; onActivityResult starts an upload only for results carrying this request code.
     */
    public static final int REQUEST_CODE_SELECT = 0x64;
    private ImageView mIvAvatar;
    private TextView mTvPhopoPick;
    private TextView mTvPhopoCarmera;
    /**
     * Profile passed in by getInstance; its birthday, userName and sex are resent unchanged with
     * the new avatar, and it is saved locally after a successful update.
     */
    private Res4GetPersonInfor mInfo;
    private PersonInfoManager mPesoninfo;
    /**
     * File being uploaded; its name ends the storage key, and it is deleted once the upload
     * reports code 200.
     */
    private File mPhotoFile;
    /**
     * Avatar value held before the upload replaced it, so the failure path in change4Net can put
     * it back.
     */
    private String mSavedFavImg;
    RequestManager glideRequest;

    /**
     * Starts this screen for a result, passing the profile under the "info" extra that initView
     * reads back with getSerializableExtra.
     */
    public static void getInstance(Activity activity, Res4GetPersonInfor info,
            int requestCode) {
        Intent intent = new Intent(activity,
                Activity4ChangeAvatarNew.class);
        intent.putExtra("info", info);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4_change_avatar);
        initView();
    }

    private void initView() {
        actionBarTitle.setText("设置个人头像");
        mIvAvatar = (ImageView) getView(R.id.iv_avatar);
        mTvPhopoPick = (TextView) getView(R.id.tv_phopo_pick);
        mTvPhopoCarmera = (TextView) getView(R.id.tv_phopo_carmera);
        mTvPhopoPick.setOnClickListener(this);
        mTvPhopoCarmera.setOnClickListener(this);

        glideRequest = Glide.with(mContext);
        mPesoninfo = ManagerFactory.getInstance().getManager(PersonInfoManager.class);

        mInfo = (Res4GetPersonInfor) getIntent().getSerializableExtra("info");
        // The current avatar is drawn only when a profile and its favImg are both present;
        // otherwise nothing is loaded here.
        if ((null != mInfo) && (null != mInfo.buyer.favImg)) {
            Utils.loadImage4Circle(mContext, mIvAvatar, mInfo.buyer.favImg);
        }
    }

    /**
     *  调用服务器接口，修改头像
     */
    private void change4Net(final String imagekey) {
        showLoadingDialog();
        // Shows the new image before the server answers; onError redraws the saved one if the save
        // fails.
        Utils.loadImage4Circle(mContext, mIvAvatar, imagekey);

        // Copies the unchanged fields from mInfo so the request changes only the avatar; the
        // success callback writes these same values back.
        final String birth = mInfo.buyer.birthday;
        final String nickname = mInfo.buyer.userName;
        final int finalSexint = mInfo.buyer.sex;

        Params4UpdatePersonInfo info = new Params4UpdatePersonInfo();
        info.birthday = birth;
        info.userName =nickname;
        info.sex = finalSexint;
        info.favImg = imagekey;

        if (mPesoninfo != null) {
            mPesoninfo.updatePersonInfo(info, new BaseActiDatasListener<BaseResponse>() {
                @Override
                public void onError(Call arg0, Exception arg1) {
                    dismissLoadingDialog();
                    // Restores the avatar value that update4PersonImg overwrote with the bare
                    // filename.
                    mInfo.buyer.favImg = mSavedFavImg;
                    if (null != mSavedFavImg) {
                        Utils.loadImage4Circle(mContext, mIvAvatar, mSavedFavImg);
                    }
                    showToast("头像设置失败");
                }

                @Override
                public void onSucces(BaseResponse info) {
                    dismissLoadingDialog();
                    // Only code 200 updates mInfo and stores it with Utils.setProfile; code 501
                    // gives no toast, any other code shows the failure toast, and in both cases
                    // mInfo.buyer.favImg keeps the bare filename set in update4PersonImg.
                    if (info.code == 200) {
                        Utils.loadImage4Circle(mContext, mIvAvatar, imagekey);
                        mInfo.buyer.birthday = birth;
                        mInfo.buyer.userName = nickname;
                        mInfo.buyer.sex = finalSexint;
                        mInfo.buyer.favImg = imagekey;
                        // 保存更新后的个人资料
                        Utils.setProfile(mContext, mInfo);
                        showToast("头像设置成功");
                    }  else if (info.code != 501) {
                        showToast("头像设置失败");
                    }
                }
            });
        }
    }

    /**
     *  上传头像至服务器
     */
    private void update4PersonImg(final String filePath) {
        showLoadingDialog();
        // Kept in a field so the nested upload callbacks can read its name and delete it.
        mPhotoFile = new File(filePath);
        // The upload needs a server-issued policy first: host, key directory, callback, access id,
        // signature and policy text all come from this response.
        mPesoninfo.getPolicyInfo(new BaseActiDatasListener<Res4Policyinfo>() {
            @Override
            public void onError(Call arg0, Exception arg1) {
                dismissLoadingDialog();
                showToast("网络超时，请重试");
            }

            @Override
            public void onSucces(Res4Policyinfo info) {
                if (info.code == 200) {
                    final String hosturl = info.policyInfo.host;

                    Map<String, String> params = new HashMap<>();
                    // Object key is the policy directory followed by the file name, e.g. directory
                    // "a/" and file "p.jpg" give "a/p.jpg".
                    params.put("key", info.policyInfo.dir + mPhotoFile.getName());
                    params.put("callback", info.policyInfo.callback);
                    params.put("OSSAccessKeyId", info.policyInfo.accessId);
                    params.put("signature", info.policyInfo.signature);
                    params.put("policy", info.policyInfo.policy);
                    // Form field asking the host to reply with HTTP status 200 on success.
                    params.put("success_action_status", "200");
                    mPesoninfo.uploadCallBackFile(info.policyInfo.host, params, "file", mPhotoFile, new BaseActiDatasListener<Res4CallBackInfo>() {
                        @Override
                        public void onError(Call arg0, Exception arg1) {
                            dismissLoadingDialog();
                            showToast(R.string.temps_network_timeout);
                            LogF.d(TAG, "==favImg====onError==============>" + arg1.getMessage());
                        }

                        @Override
                        public void onSucces(Res4CallBackInfo info) {
                            LogF.d(TAG, "==favImg====onSucces==============>" + info.toString());
                            // The dialog closes here and change4Net reopens it, so each network
                            // step shows its own loading dialog.
                            dismissLoadingDialog();
                            if (info.code == 200) {
                                // 删除上传成功的照片文件
                                if (mPhotoFile.exists()) {
                                    mPhotoFile.delete();
                                }
                                // Saves the current avatar before it is overwritten, letting
                                // change4Net undo the change on error.
                                mSavedFavImg = mInfo.buyer.favImg;
                                mInfo.buyer.favImg = info.callBackInfo.filename;
                                // Joins host and returned filename with a slash, e.g. host H and
                                // filename F give "H/F"; this URL, not the bare filename, is what
                                // change4Net stores.
                                final String fileUrl = hosturl + "/" + info.callBackInfo.filename;
                                change4Net(fileUrl);
                            }else{
                                showToast("上传失败："+info.desc);
                            }
                        }
                    });

                } else {
                    dismissLoadingDialog();
                    showToast(info.desc);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        LogF.i(TAG, "camera requestCode= " + requestCode+ "...resultCode= " + resultCode);
        // Only result code RESULT_CODE_ITEMS with request REQUEST_CODE_SELECT starts an upload.
        // All other results are ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS)
        {
            if ((null != data) && (requestCode == REQUEST_CODE_SELECT))
            {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data
                        .getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (null != images)
                {
                    // Only the first item is used; initImagePicker limits the selection to one
                    // image.
                    update4PersonImg(images.get(0).path);
                    Log.d(TAG, "onActivityResult() called with: " + "requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + images.get(0).path + "]");
                }
            }
        }
    }

    /**
     * Runs before every picker launch, so the instance from ImagePicker.getInstance() is configured whenever
     * ImageGridActivity opens.
     */
    private void initImagePicker()
    {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoder());
        imagePicker.setSaveRectangle(true);
        // Cropping uses a rectangular 800 by 800 focus frame, and the cropped result is written at
        // 1000 by 1000.
        imagePicker.setCrop(true);
        // Single selection with no camera tile in the grid; the camera button asks for the camera
        // through its own intent extra.
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        imagePicker.setSelectLimit(1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_phopo_pick:
                initImagePicker();
                Intent intent = new Intent(Activity4ChangeAvatarNew.this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;

            case R.id.tv_phopo_carmera:
                initImagePicker();
                Intent intent1 = new Intent(this, ImageGridActivity.class);
                // Both buttons share REQUEST_CODE_SELECT, so onActivityResult handles camera and
                // gallery results the same way.
                intent1.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
                // The EXTRAS_TAKE_PICKERS flag is the only difference from the gallery launch
                // above.
                startActivityForResult(intent1, REQUEST_CODE_SELECT);
                break;

        }
    }

}
