/*
 * Shows the about screen and checks for a newer app version each time the screen resumes. The
 * check fills in the update details (version, URL, md5, description, upgradeMode), then switches
 * the screen to either a fixed current-version label or a "new version" prompt. A tap on that
 * prompt opens an update dialog, which sends the user to the maker's app store or downloads the
 * package directly once storage permission is granted. A channel-id editor and a test switch stay
 * hidden behind a stored preference. A five-tap gesture on the logo can set that preference, but
 * only after a profile check and a passphrase prompt.
 */
package com.valvovel.bonus.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.valvovel.bonus.R;
import com.valvovel.bonus.state.ActiveHolder;
import com.valvovel.bonus.state.MsgCenterOpenedEvent;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.UserManager;
import com.valvovel.bonus.response.Res4GetPersonInfor;
import com.valvovel.bonus.response.Res4UpdateInfo;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.MarketUtil;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.RepeatClickUtils;
import com.valvovel.bonus.utils.SPUtils;
import com.valvovel.bonus.utils.ScreenUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.MoreMenuBuilder;
import com.valvovel.bonus.views.news.Dialog4Update;
import com.kongzue.dialog.v2.InputDialog;
import com.kyleduo.switchbutton.SwitchButton;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;


/**
 * Implements View.OnClickListener only to serve the version row, and that listener is attached
 * only when an update is found.
 */
public class Activity4About extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = Activity4About.class.getSimpleName();
    public ImageButton actionBarLeftArrow;
    /**
     * Request code for the storage permission request; onRequestPermissionsResult acts only on
     * this code.
     */
    private static final int REQUEST_OPEN_READ_PHONE = 1993;
    private TextView actionBarTitle;
    private ImageView mIvProgress;
    public View actionbarMoreOperations;
    private UserManager mManager;
    private TextView mTvUpdateStatus;
    private ImageView mIvLogo;
    private RelativeLayout rl_version;
    private RelativeLayout rl_test;
    private RelativeLayout rl_channel;
    private TextView mTvNowUpdate;
    public LinearLayout linear_bar;
    /**
     * Spinner animation loaded in init with a linear interpolator, so the rotation runs at an even
     * speed.
     */
    private Animation animation;
    /**
     * message, dowmloadUrl and md5 hold the latest update details from checkUpdate; the update
     * dialog and the download read them later.
     */
    private String message;
    private String dowmloadUrl;
    private String md5;
    /**
     * Also forms the preference keys "version" + newVersion and "redpoint" + newVersion, so each
     * version gets its own flags.
     */
    String newVersion;
    private int versionCode;
    private View view_red_circle;
    private SwitchButton mSwitchButton;
    private TextView tv_channel;


    /**
     * Stays 0 until an update is found. In the dialog, 3 hides the cancel button, 2 shows the skip
     * checkbox, and any other nonzero value shows cancel without the checkbox.
     */
    int upgradeMode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        getSupportActionBar().hide();
        linear_bar = (LinearLayout) findViewById(R.id.ll_bar);
        linear_bar.setVisibility(View.VISIBLE);
        int statusHeight = ScreenUtils.getStatusHeight(Activity4About.this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linear_bar.getLayoutParams();
        params.height = statusHeight;
        linear_bar.setLayoutParams(params);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(Activity4About.this);
        init();
    }

    @Override
    protected  void onResume(){
        super.onResume();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                checkUpdate();
            }
        }).start();
        MyMobclickAgent.onPageStartT(this, "关于聚分享");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyMobclickAgent.onPageEndT(this, "关于聚分享");
    }
    /**
     * Every result stops the spinner first. An error or a non-200 code shows the timeout text. A
     * 200 with null data or upgradeMode 0 shows the current version. Any other 200 stores the
     * details, for example upgradeMode 2 with its version and URL, and shows the update prompt.
     */
    private void checkUpdate() {
        mManager.checkUpdate(new BaseActiDatasListener<Res4UpdateInfo>() {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: var1 = [" + call + "], var2 = [" + e + "]");
                stopAnima();
                mTvUpdateStatus.setText(getString(R.string.temps_network_timeout));
            }

            @Override
            public void onSucces(Res4UpdateInfo info) {
                LogF.d(TAG, "onSucces() called with: var1 = [" + info.code + info.desc + info.toString() + "]");
                stopAnima();
                if (info.code == 200) {
                    if (info.data == null) {
                        updateStatus(true);
                    } else if (info.data.upgradeMode == 0) {
                        updateStatus(true);
                    } else {
                        upgradeMode = info.data.upgradeMode;


                        newVersion = info.data.version;
                        updateStatus(false);
                        dowmloadUrl = info.data.url;
                        md5 = info.data.md5;
                        message = info.data.upgradeDescription;
                    }
                } else {
                    mTvUpdateStatus.setText(getString(R.string.temps_network_timeout));
                }
            }

        });
    }

    /**
     * Binds the views and gets the UserManager that checkUpdate needs. It starts in a "checking"
     * state: spinner running, status text set, and the update prompt hidden until a result comes
     * back.
     */
    private void init() {
        actionBarLeftArrow = (ImageButton) findViewById(R.id.iv_actionbar_left_back);
        actionBarTitle = (TextView) findViewById(R.id.tv_actionbar_title);
        actionbarMoreOperations = findViewById(R.id.iv_more_operations);
        mIvLogo = (ImageView) findViewById(R.id.iv_about_iocn);
        rl_version = (RelativeLayout) findViewById(R.id.rl_update);
        rl_channel = (RelativeLayout) findViewById(R.id.rl_channel);
        rl_test = (RelativeLayout) findViewById(R.id.rl_test);
        tv_channel = (TextView) findViewById(R.id.about_tv_channel);
        mSwitchButton = (SwitchButton) findViewById(R.id.about_sb);
        mIvProgress = (ImageView) findViewById(R.id.iv_about_progress);
        mTvUpdateStatus = (TextView) findViewById(R.id.tv_about_update_status);
        mTvNowUpdate = (TextView) findViewById(R.id.tv_now_update);
        view_red_circle = findViewById(R.id.view_red_circle);

        actionBarTitle.setText(R.string.activity_about);
        actionbarMoreOperations.setVisibility(View.VISIBLE);
        mManager = ManagerFactory.getInstance().getManager(UserManager.class);
        animation = AnimationUtils.loadAnimation(this, R.anim.dialog_loading);
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        startAnima();
        mTvUpdateStatus.setText("检查版本中");
        mTvNowUpdate.setVisibility(View.GONE);

        actionBarLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        actionbarMoreOperations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreMenuBuilder.showMoreMenuPop(Activity4About.this, v, new MoreMenuBuilder.OnRightMenuClick() {

                    @Override
                    public void openMsgCenter() {
                        // Without stored user info the login screen opens in place of the message
                        // center.
                        if (Utils.getUserInfo(Activity4About.this) == null) {
                            Activity4Login.getInstance(Activity4About.this);
                        } else {
                            Activity4MsgCenterNew.getInstance(Activity4About.this);
                            // Clears the main-screen dot flag and posts MsgCenterOpenedEvent so subscribers can
                            // refresh.
                            Utils.isShowMainDot = false;
                            // Clearing the flag before posting lets subscribers that react to the
                            // event already see the dot turned off.
                            EventBus.getDefault().post(new MsgCenterOpenedEvent());
                        }
                    }

                    @Override
                    public void openTabMe() {
                        // The "me" tab also needs a logged-in user; otherwise the login screen
                        // opens.
                        if (Utils.getUserInfo(Activity4About.this) == null) {
                            Activity4Login.getInstance(Activity4About.this);
                        } else {
                            Activity4MainEntrance.getInstance(Activity4About.this, true);
                        }
                    }

                    @Override
                    public void openHomePage() {
                        Activity4MainEntrance.getInstance(Activity4About.this, false);
                    }
                });
            }
        });
        // The channel and test rows show only when the IsShow preference is true, and the default
        // is false.
        if((Boolean)SPUtils.get(Activity4About.this, "IsShow", false)){
            rl_channel.setVisibility(View.VISIBLE);
            rl_test.setVisibility(View.VISIBLE);
        }else{
            rl_channel.setVisibility(View.GONE);
            rl_test.setVisibility(View.GONE);
        }
        // The switch state is set before the listener is attached, so this first setChecked does
        // not write the preference back.
        if((Boolean)SPUtils.get(Activity4About.this, "IsTest", false)){
            mSwitchButton.setChecked(true);
        }else{
            mSwitchButton.setChecked(false);
        }
        // Each toggle stores the new state in the IsTest preference right away.
        mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SPUtils.put(Activity4About.this, "IsTest", true);
                } else {
                    SPUtils.put(Activity4About.this, "IsTest", false);
                }
            }
        });
        // Shows the stored channel id, falling back to 2 when none has been saved.
        tv_channel.setText(SPUtils.get(Activity4About.this,"ChannelId",2)+"");
        rl_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or non-numeric input shows a toast and keeps the dialog open. A valid int
                // is stored and shown. Input allows up to 10 digits, so for example "9999999999"
                // goes past the int range, makes parseInt throw, and is rejected the same way.
                InputDialog.show(Activity4About.this, "设置渠道id", "", new com.kongzue.dialog.listener.InputDialogOkButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, String inputText) {
                        if(TextUtils.isEmpty(inputText)){
                            Utils.showToast(Activity4About.this, "请输入渠道id");
                        }else{
                            int channelId;
                            try {
                                channelId = Integer.parseInt(inputText);
                            } catch (NumberFormatException e) {
                                Utils.showToast(Activity4About.this, "请输入渠道id");
                                return;
                            }
                            tv_channel.setText(inputText);
                            SPUtils.put(Activity4About.this, "ChannelId", channelId);
                            dialog.dismiss();
                        }

                    }
                }).setDefaultInputText(tv_channel.getText().toString()).setInputInfo(new com.kongzue.dialog.util.InputInfo().setMAX_LENGTH(10).setInputType(InputType.TYPE_CLASS_NUMBER));
            }
        });
        mIvLogo.setOnClickListener(new View.OnClickListener() {
            // Sliding window holding the times of the last five taps on the logo.
            final long[] mHits = new long[5];
            @Override
            public void onClick(View v) {
                // Shifts out the oldest time and appends the current one, so mHits[0] is the time
                // of the fifth-latest tap. For example, taps at 0, 300, 600, 900 and 1200 ms give
                // mHits[0] = 0, which is at least 1200 - 2000, so the gesture counts.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                if (mHits[0] >= (SystemClock.uptimeMillis() - 2000)) {
                    // Goes on only when the cached profile has a buyer whose birthday equals one
                    // fixed value; then it asks for a passphrase.
                    Res4GetPersonInfor userInfo = Utils.getProfile(Activity4About.this);
                    if(userInfo!=null&&userInfo.buyer!=null){
                        if(userInfo.buyer.birthday!=null){
                            if(userInfo.buyer.birthday.equals("1919-05-08 00:00:00")){
                                InputDialog.show(Activity4About.this, "口令", "", new com.kongzue.dialog.listener.InputDialogOkButtonClickListener() {
                                    @Override
                                    public void onClick(Dialog dialog,String inputText) {
                                        // A matching passphrase sets IsShow and reveals both
                                        // hidden rows at once. A mismatch shows a toast. The
                                        // dialog closes either way.
                                        if("jf@123456".equals(inputText)){
                                            SPUtils.put(Activity4About.this, "IsShow", true);
                                            rl_channel.setVisibility(View.VISIBLE);
                                            rl_test.setVisibility(View.VISIBLE);
                                        }else {
                                            Utils.showToast(Activity4About.this,"口令错误");
                                        }
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }

                    }
                }
            }
        });

    }

    /**
     * Handles only the version row, which is registered in updateStatus(false) once checkUpdate
     * has found an update.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_update:
                // Ignores taps that come too fast after the last one, so the dialog is not opened
                // twice.
                if (!RepeatClickUtils.isFastDoubleClick()) {
                    // The per-version flag defaults to true, and cancelling with the box ticked
                    // writes false; when it is false the dialog's checkbox starts ticked.
                    boolean checked = (boolean) SPUtils.get(Activity4About.this, "version" + newVersion, true);
                    // Clears the red-point flag for this version and posts a sticky
                    // ActiveHolder(false), so subscribers that register later still get it.
                    SPUtils.put(Activity4About.this, "redpoint"+newVersion, false);
                    EventBus.getDefault().postSticky(new ActiveHolder(false));
                    // Splits the semicolon-separated description into lines; for example "a;b;c"
                    // becomes "a\nb\nc". This relies on checkUpdate having set message.
                    String[] split = message.split(";");
                    StringBuilder builder = new StringBuilder();
                    builder.append("");
                    for (int i = 0; i < split.length; i++) {
                        builder.append(split[i].toString());
                        if (i != split.length - 1) {
                            builder.append('\n');
                        }
                    }
                    final Dialog4Update dialog4Update = new Dialog4Update(Activity4About.this);
                    dialog4Update.show();
                    if (!checked) {
                        dialog4Update.setCheckBox(true);
                    } else {
                        dialog4Update.setCheckBox(false);
                    }

                     // Mode 3 leaves no cancel button, so the user can only confirm; mode 2 alone
                     // offers the skip checkbox.
                     if (upgradeMode == 3) {
                        dialog4Update.setCancelVisible(false);
                    } else {
                        dialog4Update.setCancelVisible(true);
                    }
                    if (upgradeMode == 2) {
                        dialog4Update.setCheckBoxVisible(true);
                    } else {
                        dialog4Update.setCheckBoxVisible(false);
                    }
                    dialog4Update.setMessage(builder.toString());
                    dialog4Update.setVersion(newVersion);
                    // Confirm closes the dialog, then picks a route from the device maker,
                    // compared without case. Four makers open their own app store; every other
                    // maker goes to the direct download path.
                    dialog4Update.setOnCickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog4Update.dismiss();
                            String manufacturer = Build.MANUFACTURER;
                            Log.d("mfr", manufacturer);
                            if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                                MarketUtil.goToMarketMi(Activity4About.this, "com.valvovel.bonus");
                            } else if ("huawei".equalsIgnoreCase(manufacturer)) {
                                MarketUtil.goToMarketHuaWei(Activity4About.this, "com.valvovel.bonus");
                            } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                                MarketUtil.goToMarketOppo(Activity4About.this, "com.valvovel.bonus");
                            } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                                MarketUtil.goToMarketVivo(Activity4About.this, "com.valvovel.bonus");
                            } else {


                                // From Android M up, a missing storage grant triggers a permission
                                // request and no download yet. Otherwise the download starts only
                                // if Utils.isCanDown is true, and the flag is cleared first so a
                                // repeat tap does not start a second download while it stays
                                // false.
                                int storagePermission = ActivityCompat.checkSelfPermission(Activity4About.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                boolean hasPermission = false;
                                if (storagePermission == PackageManager.PERMISSION_GRANTED) {
                                    hasPermission = true;
                                }

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermission) {
                                    ActivityCompat.requestPermissions(Activity4About.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            REQUEST_OPEN_READ_PHONE);
                                } else if (Utils.isCanDown) {
                                    Utils.isCanDown = false;
                                    Log.d("dlg", "可以下载");
                                    Utils.toDownload(Activity4About.this, dowmloadUrl, md5);
                                }


                            }
                        }
                    }, new Dialog4Update.UpdateCancelClickListener() {
                        // With the box ticked, the per-version flag becomes false, and the next
                        // dialog for that version opens with the checkbox ticked.
                        @Override
                        public void click(boolean isCheck) {
                            if (isCheck) {
                                SPUtils.put(Activity4About.this, "version" + newVersion, false);
                            }
                            dialog4Update.dismiss();
                        }
                    });
                    // Touches outside the dialog do not close it, so the user has to use one of
                    // its buttons.
                    dialog4Update.setCanceledOnTouchOutside(false);
                }else {
                    Log.d("dlg", "0.8秒内重复点击");
                }
                break;
        }
    }

    /**
     * Shows the progress image and runs the spinner on it; stopAnima undoes both steps.
     */
    private void startAnima() {
        mIvProgress.setVisibility(View.VISIBLE);
        mIvProgress.startAnimation(animation);
    }

    private void stopAnima() {
        mIvProgress.clearAnimation();
        mIvProgress.setVisibility(View.GONE);
    }

    /**
     * true shows the fixed version label and hides the prompt and red dot. false shows the prompt
     * and red dot and attaches the row click listener, which stays attached after that.
     */
    private void updateStatus(boolean isNow) {
        if (isNow) {
            mTvUpdateStatus.setText("4.1.4.0219");
            mTvNowUpdate.setVisibility(View.GONE);
            view_red_circle.setVisibility(View.GONE);
        } else {
            mTvUpdateStatus.setText("");
            mTvNowUpdate.setVisibility(View.VISIBLE);
            view_red_circle.setVisibility(View.VISIBLE);
            mTvNowUpdate.setText("新版本可更新");
            rl_version.setOnClickListener(this);
        }
    }

    /**
     * A grant starts the download at once, without checking or clearing Utils.isCanDown. A denial
     * with no rationale to show, as after "don't ask again", shows a toast pointing to the app
     * settings. Any other denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_OPEN_READ_PHONE) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Utils.toDownload(Activity4About.this, dowmloadUrl, md5);
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(Activity4About.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Utils.showToast(Activity4About.this, "请到设置应用管理中开启聚分享的存储权限");
                }
            }
        }
    }



}
