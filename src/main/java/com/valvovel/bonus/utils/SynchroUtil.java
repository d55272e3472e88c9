/*
 * Runs the points sync for one channel account inside an activity. synchro checks whether the
 * channel is disabled. It then either reuses a cookie cached with SPUtils under userId + CookieTag
 * + channelId, or logs in through IntegralChannelManager.imitateLogin: by user name alone for
 * channel 8, through Dialog4Login for the rest. initQueryDetail then fetches the channel info.
 * Progress goes through a DialogProgressbar that is reused while it is showing, and the listener
 * given to synchro receives the fetched data when that dialog reports completion. Failure paths
 * clear or keep the cached cookie depending on whether it was reused and on the last two digits of
 * the response code, and they offer retry dialogs only while isResume is true; showPop and
 * judgeSeven add swap, delete and help menu actions and a seven-day reminder that restarts
 * synchro.
 */
package com.valvovel.bonus.utils;

import android.text.TextUtils;
import android.view.View;

import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4ChannelInfo;
import com.valvovel.bonus.bean.Bean4PMChannelInfo;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.bean.params.Params4ChannelInfo;
import com.valvovel.bonus.bean.params.Params4DeleteChannel;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.IntegralChannelManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.UrlConfig;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4ChannleDisable;
import com.valvovel.bonus.response.Res4GetChannelInfo;
import com.valvovel.bonus.response.Res4IntegralToolImitateLogin;
import com.valvovel.bonus.ui.Activity4IntegralLogin;
import com.valvovel.bonus.ui.Activity4Webview2SZT;
import com.valvovel.bonus.views.MoreMenuBuilder4Detail;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;
import com.valvovel.bonus.views.news.Dialog4Login;
import com.valvovel.bonus.views.news.DialogProgressbar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 *  积分同步工具类
 */
public class SynchroUtil {
    /**
     * Cookie read from the per-user, per-channel cache in synchro; when it is empty the flow goes
     * to login instead of straight to the detail query.
     */
    private String cookie;
    private BaseActivity mActivity;
    /**
     * Set only through setResumeState; while it is false, failure paths close the progress dialog
     * and return without showing any retry dialog.
     */
    private boolean isResume;

    /**
     * Current user, read once in the constructor; its userId prefixes both cache keys, so cookies
     * and reminder dates are kept apart per signed-in user.
     */
    private Bean4UserInfo bean4UserInfo;

    /**
     * Shared by all steps: showProgressDialog updates this dialog in place while it is showing and
     * builds a new one otherwise.
     */
    private DialogProgressbar mDialogProgressbar;
    private IntegralChannelManager mana4IntegralTool;
    /**
     * Channel info from the last successful query with non-null data; this is what the success
     * listener receives when the progress dialog completes.
     */
    private Bean4ChannelInfo data;
    /**
     * Stored by synchro and read only when the progress dialog completes, so a later synchro call
     * also replaces the listener of a dialog that is already open.
     */
    private OnSynchorSccussceListance mSccussceListance;
    /**
     * 七天同步提示的缓存key：UID+构造时传入的标识
     */
    private String SevenDayKey = "";

    /**
     * Day threshold passed to Utils.getDifTimePassDay in judgeSeven.
     */
    private static int TIME_DAY = 7; //七天

    private String gaptchaCookie;//验证码用的cookie
    /**
     * Channel used for every request and cache key. Channel 8 logs in by user name alone. Channel
     * 14 never reuses a cached cookie in synchro, shows a password field and logs in with
     * channelType 2.
     */
    private int channelId; //那个渠道的 积分用
    private String channelName;//渠道的名字
    private String userName;//渠道的用户名
    /**
     * Middle part of the cookie cache key userId + CookieTag + channelId; for example, user id 42
     * and channel 8 give the key 42CookieTag8.
     */
    private static final String CookieTag = "CookieTag";

    /**
     * Stores the channel and account, looks up the shared IntegralChannelManager and builds the
     * seven-day key by appending phone to the user id, so the reminder date is tracked per user
     * and phone.
     */
    public SynchroUtil(int channelId, String userName, BaseActivity activity, String channelName,
                       String phone) {
        this.channelId = channelId;
        this.userName = userName;
        this.channelName = channelName;
        mActivity = activity;
        mana4IntegralTool = ManagerFactory.getInstance()
                                                                  .getManager(IntegralChannelManager.class);
        bean4UserInfo = Utils.getUserInfo(activity);
        SevenDayKey = bean4UserInfo.userId + phone;

    }

    /**
     * 更改同步用户
     * @Params userName 要同步的用户名
     */
    public void setUserName(String userName) {
        // Changes only the name used by later logins, dialogs and delete requests; the cached
        // cookie is keyed by user id and channel, not by user name.
        this.userName = userName;
    }

    public void setResumeState(boolean showDialog) {
        // Gates only the failure dialogs; the progress dialog and the login dialog opened from
        // synchro are shown regardless.
        isResume = showDialog;
    }

    //开始同步
    public void synchro(OnSynchorSccussceListance sccussceListance) {
        // Stored before the request so that the completion handler of the progress dialog, built
        // later, can reach it.
        mSccussceListance = sccussceListance;
        // The loading spinner covers only the disable check; both callbacks dismiss it before the
        // progress or login step takes over.
        mActivity.showLoadingDialog();
        mana4IntegralTool.queryChannelDisable(channelId,
                                              new BaseActiDatasListener<Res4ChannleDisable>() {
                                                  @Override
                                                  public void onError(Call call, Exception e) {
                                                      // Returns without touching any dialog once the
                                                      // activity is finishing.
                                                      if (mActivity.isFinishing()) {
                                                          return;
                                                      }
                                                      mActivity.dismissLoadingDialog();
                                                      Utils.showToast(mActivity, "网络超时，请重试");
                                                  }
                                                  @Override
                                                  public void onSucces(Res4ChannleDisable bean) {
                                                      if (mActivity.isFinishing()) {
                                                          return;
                                                      }
                                                      mActivity.dismissLoadingDialog();
                                                      // Any code other than 200 only shows the server
                                                      // message, and the sync stops there.
                                                      if (bean.code == 200) {
                                                          //1.查询渠道是否被禁用
                                                          if (bean.isDisable == 1) {
                                                              Utils.showToast(mActivity, bean.msg);
                                                          } else {

                                                              // Same key that initQueryDetail writes after a
                                                              // login, so an earlier successful login lets this
                                                              // sync skip the login step.
                                                              cookie = (String) SPUtils.get(
                                                                      mActivity, bean4UserInfo.userId
                                                                                 + CookieTag
                                                                                 + channelId, "");
                                                              LogF.d("SynchroUtil",
                                                                     "cookie  " + cookie);
                                                              // A cached cookie is reused with isNoLoginRefresh
                                                              // true, so a failed query will clear it; channel 14
                                                              // always goes to the login dialog even when a cookie
                                                              // is cached.
                                                              if (!TextUtils.isEmpty(cookie)
                                                                      && channelId != 14) {
                                                                  showProgressDialog(50, "正在同步...");
                                                                  initQueryDetail(channelId, cookie,
                                                                                  true);
                                                              }
                                                              else {
                                                                  //2.没有缓存的cookie：渠道8直接用用户名登录，其余弹登录框
                                                                  if (channelId == 8) {
                                                                      // Channel 8 needs only the user name, so no dialog
                                                                      // is shown and the map goes straight to
                                                                      // imitateLogin.
                                                                      Map<String, String> map = new HashMap<>();
                                                                      map.put("username", userName);
                                                                      submitLogin(map);
                                                                  }
                                                                  else {
                                                                      // cookieShow is false here; only the re-login after
                                                                      // a code ending in 09 passes true.
                                                                      showLoginDialog(channelId,
                                                                                      false);
                                                                  }

                                                              }

                                                          }
                                                      } else {
                                                          Utils.showToast(mActivity, bean.msg);
                                                      }
                                                  }
                                              });
    }

    //第一次输入信息，所有channel都有的登录弹框
    private void showLoginDialog(final int loginType, boolean cookieShow) {
        // The dialog is configured per login type, and the parameters it collects go unchanged to
        // submitLogin when the sync button is pressed.
        Dialog4Login.Builder builder = new Dialog4Login.Builder(mActivity, loginType);
        builder.setCookieShow(cookieShow);
        builder.setTitle(channelName).setUserName(userName, false);
        //登录按钮
        builder.setSureStr("同步", new Dialog4Login.OnClickListener() {
            @Override
            public void onClick(Map<String, String> params) {
                submitLogin(params);

            }
        }).setCancleBnt("取消", new View.OnClickListener() {
            // Cancel only closes the dialog, so the sync ends and no listener is notified.
            @Override
            public void onClick(View view) {

            }
        });
        // Only channel 14 shows the password field.
        if (loginType == 14) {
            builder.isShowPassword(true);
        }
        builder.create().show();
    }

    //就是真正去登陆的方法啦~
    private void submitLogin(Map<String, String> params) {
        // Progress 20 marks the login step; a success raises it to 50 before the detail query.
        showProgressDialog(20, "正在登录...");
        // Captured as final so the callback passes the same channel to initQueryDetail.
        final int loginType = channelId;
        // channelType is 3 for every channel except 14, which sends 2.
        int channelType = 3;
        //渠道14时 channelType 传2
        if (loginType == 14) {
            channelType = 2;
        }
        mana4IntegralTool.imitateLogin(params, loginType, channelType,
                                       new BaseActiDatasListener<Res4IntegralToolImitateLogin>() {
                                           @Override
                                           public void onError(Call call, Exception e) {
                                               if (mActivity.isFinishing()) {
                                                   return;
                                               }
                                               // Code 0 is not 501 and does not end in 06, so a
                                               // network error always leads to the generic retry
                                               // dialog when isResume allows it.
                                               showLoginFailDialog("网络异常，请稍后重试", 0);
                                           }

                                           @Override
                                           public void onSucces(
                                                   Res4IntegralToolImitateLogin bean) {
                                               if (mActivity.isFinishing()) {
                                                   return;
                                               }
                                               // On success the cookie returned by the server
                                               // becomes the query cookie, and isNoLoginRefresh
                                               // false makes initQueryDetail cache it first.
                                               if (bean != null && bean.code == 200) {
                                                   showProgressDialog(50, "正在同步...");
                                                   gaptchaCookie = params.get("cookie");
                                                   initQueryDetail(loginType, bean.cookie,
                                                                   false);

                                               } else {
                                                   // A null response is reported as an empty message
                                                   // with code 0, which showLoginFailDialog replaces
                                                   // with the default network text.
                                                   showLoginFailDialog(bean != null ? bean.msg : "",
                                                                       bean != null ? bean.code : 0);
                                               }

                                           }
                                       });
    }

    /**
     * 获取详细信息
     * @Params channelId 渠道ID
     * @Params cookie 查询用的cookie
     * @Params isNoLoginRefresh 是否是不用登录刷新 主要是分是否是刷新cookie 或者是否是iniCookie
     */
    private void initQueryDetail(final int channelId, final String cookie, final boolean isNoLoginRefresh) {
        Params4ChannelInfo params4ChannelInfo = new Params4ChannelInfo();
        params4ChannelInfo.channelId = channelId;
        params4ChannelInfo.reqCookie = cookie;
        // A fresh login cookie is written to the cache before the query runs, so it stays cached
        // unless a failure code clears it; a reused cookie is not written again.
        if(!isNoLoginRefresh){
            SPUtils.put(mActivity, bean4UserInfo.userId + CookieTag + channelId, params4ChannelInfo.reqCookie);
        }
        mana4IntegralTool.getChannelInfo(params4ChannelInfo, new BaseActiDatasListener<Res4GetChannelInfo>() {
            @Override
            public void onError(Call call, Exception e) {
                if (mActivity.isFinishing()) {
                    return;
                }
                // A network failure with a reused cookie drops that cookie, so the next synchro
                // logs in again; the retry button here also logs in instead of querying again.
                if (isNoLoginRefresh) {
                    SPUtils.put(mActivity, bean4UserInfo.userId + CookieTag + channelId, "");
                    dismissProgressDialog();
                    if (!isResume)
                        return;
                    //需要弹框
                    new Dialog4ConfirmNew.Builder(mActivity, 50).setTitle("网络异常，请稍后重试").setStr_cancel("取消")
                                                                .setSureButton("重新查询", new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {
                                                                        if (SynchroUtil.this.channelId == 8) {
                                                                            Map<String, String> map = new HashMap<>();
                                                                            map.put("username", userName);
                                                                            SynchroUtil.this.submitLogin(map);
                                                                        }
                                                                        else {
                                                                            SynchroUtil.this.showLoginDialog(SynchroUtil.this.channelId, false);
                                                                        }

                                                                    }
                                                                }).create().show();
                } else {
                    // Code 500 ends in neither 08 nor 09, so the failure dialog offers a plain
                    // retry that queries again with the same cookie.
                    showQueryFailDialog(cookie, "网络异常，请稍后重试", 500);
                }


            }

            @Override
            public void onSucces(Res4GetChannelInfo bean) {
                if (mActivity.isFinishing()) {
                    return;
                }
                // Code 200 with data is the only path that reaches progress 100 and hands data to
                // the listener; 200 without data and 501 just close the progress dialog without a
                // message.
                if (bean.code == 200) {
                    if (bean.data != null) {
                        data = bean.data;
                        // Notifies whatever is registered with ManagerFactory for
                        // Bean4PMChannelInfo with tag 1.
                        ManagerFactory.getInstance().notifyUpdate(Bean4PMChannelInfo.class, "1", new Bean4PMChannelInfo());
                        showProgressDialog(100, "同步成功");
                    } else {
                        dismissProgressDialog();
                    }
                } else if (bean !=null && bean.code == 501) {
                    dismissProgressDialog();
                } else {
                    // Channel-specific code built by string concatenation: channel 8 gives 60808
                    // and channel 14 gives 601408. A response with exactly this code also sends
                    // the Bean4PMChannelInfo notification.
                    final int pwdCode = Integer.parseInt("60"+channelId+"08");
                    // Reused-cookie failure: the cached cookie is cleared whatever the code is.
                    if (isNoLoginRefresh) {
                        SPUtils.put(mActivity, bean4UserInfo.userId + CookieTag + channelId, "");
                        dismissProgressDialog();
                        // Without isResume no dialog follows, and only the pwdCode notification is
                        // still sent.
                        if (!isResume) {
                            if (bean.code == pwdCode) {
                                ManagerFactory.getInstance().notifyUpdate(Bean4PMChannelInfo.class, "1", new Bean4PMChannelInfo());
                            }
                            return;
                        }
                        // A code ending in 09 goes straight back to login, with cookieShow true on
                        // the login dialog. Any other code shows the server message with cancel
                        // and retry buttons.
                        if (("" + bean.code).endsWith("09")) {
                            dismissProgressDialog();
                            if (channelId == 8) {
                                Map<String, String> map = new HashMap<>();
                                map.put("username", userName);
                                submitLogin(map);
                            }
                            else {
                                showLoginDialog(channelId, true);
                            }
                        } else {
                            new Dialog4ConfirmNew.Builder(mActivity, 50).setTitle(bean.msg)
                                                                        .setCancelButton("取消", new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View view) {
                                                                                // Both buttons send the pwdCode notification, so it
                                                                                // fires whichever choice is made.
                                                                                if (bean.code == pwdCode) {
                                                                                    ManagerFactory.getInstance().notifyUpdate(Bean4PMChannelInfo.class, "1", new Bean4PMChannelInfo());
                                                                                }
                                                                            }
                                                                        })
                                                                        .setSureButton("重新查询", new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View view) {
                                                                                if (bean.code == pwdCode) {
                                                                                    ManagerFactory.getInstance().notifyUpdate(Bean4PMChannelInfo.class, "1", new Bean4PMChannelInfo());
                                                                                }
                                                                                if (SynchroUtil.this.channelId == 8) {
                                                                                    Map<String, String> map = new HashMap<>();
                                                                                    map.put("username", userName);
                                                                                    SynchroUtil.this.submitLogin(map);
                                                                                } else {
                                                                                    SynchroUtil.this.showLoginDialog(SynchroUtil.this.channelId, false);
                                                                                }

                                                                            }
                                                                        }).create().show();
                        }

                    } else {
                        // Fresh-cookie failure: unlike the reused-cookie branch, this notification
                        // is sent even when isResume is false.
                        if (bean.code == pwdCode) {
                            ManagerFactory.getInstance().notifyUpdate(Bean4PMChannelInfo.class, "1", new Bean4PMChannelInfo());
                        }
                        // Only codes ending in 08 or 09 clear the cookie cached at the start of
                        // this method; other failures keep it for the retry. For example, 60808
                        // ends in 08 and is cleared.
                        if (("" + bean.code).endsWith("08") ||
                            (("" + bean.code).endsWith("09"))) {
                            SPUtils.put(mActivity, bean4UserInfo.userId + CookieTag + channelId,
                                        "");
                        }
                        //重新登录问题
                        if (("" + bean.code).endsWith("09")) {
                            dismissProgressDialog();
                            if (channelId == 8) {
                                Map<String, String> map = new HashMap<>();
                                map.put("username", userName);
                                submitLogin(map);
                            } else {
                                showLoginDialog(channelId, true);
                            }

                        } else {
                            showQueryFailDialog(cookie, bean != null ? bean.msg : "",
                                                bean != null ? bean.code : 500);
                        }
                    }

                }
            }
        });
    }

    /**
     * Ends a failed login. It closes the progress dialog and stays silent for code 501 or when
     * isResume is false. Otherwise it shows desc, or the default network text when desc is empty,
     * with a retry button whose action depends on the code and the channel.
     */
    private void showLoginFailDialog(String desc, final int code) {
        if (mActivity.isFinishing()) {
            return;
        }
        dismissProgressDialog();
        if (code == 501) {
            return;
        }
        if (!isResume)
            return;
        Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(mActivity, 40);
        builder.setTitle(TextUtils.isEmpty(desc) ? "网络异常，请稍后重试" : desc);
        builder.setSureButton("重新查询", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Codes ending in 06, such as 60806, open Activity4IntegralLogin for every channel
                // but 14; otherwise channel 8 resubmits its user name and the others reopen the
                // login dialog.
                if((code+"").endsWith("06") && channelId!=14){
                    Activity4IntegralLogin.getInstance(mActivity, channelId, userName,true);
                }
                else if(channelId == 8){
                    Map<String, String> map = new HashMap<>();
                    map.put("username", userName);
                    submitLogin(map);

                }else {
                    showLoginDialog(channelId, false);
                }
            }
        });
        // The cancel button gets no listener, so cancelling just ends the sync.
        builder.setStr_cancel("取消同步");
        builder.create().show();
    }

    /**
     * Shows a failed query after closing the progress dialog. Codes ending in 08 or 09 lead back
     * to login. Any other code retries the query with the same cookie.
     */
    private void showQueryFailDialog(final String cookie, String msg, int code) {
        if (mActivity.isFinishing()) {
            return;
        }
        dismissProgressDialog();
        if (!isResume)
            return;
        Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(mActivity, 50);
        // An empty message leaves the title null instead of putting in default text.
        builder.setTitle(TextUtils.isEmpty(msg)?null:msg)
                .setCancelButton("取消同步", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        if (("" + code).endsWith("08") || (("" + code).endsWith("09"))) {
            builder.setSureButton("重新查询", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (channelId == 8) {
                        Map<String, String> map = new HashMap<>();
                        map.put("username", userName);
                        submitLogin(map);
                    }
                    else {
                        showLoginDialog(channelId, false);
                    }
                }
            });
        } else {
            builder.setSureButton("重试", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showProgressDialog(50, "正在同步...");
                    // The retry passes isNoLoginRefresh false, so the same cookie is written to
                    // the cache again and a later failure goes through the fresh-cookie branch.
                    initQueryDetail(channelId, cookie, false);
                }
            });
        }
        builder.create().show();
    }


    /**
     * The progress values used here are 20, 50 and 100, against a maximum of 100.
     */
    private void showProgressDialog(int progress, String title) {
        if (mActivity.isFinishing()) {
            return;
        }
        // While the dialog is showing it is updated in place and keeps the completion handler it
        // was built with; once it is dismissed, the next call builds a new one that starts at the
        // given progress.
        if (mDialogProgressbar != null && mDialogProgressbar.isShowing()) {
            mDialogProgressbar.setTitle(title);
            mDialogProgressbar.setProgress(progress);
        } else {
            mDialogProgressbar = new DialogProgressbar.Builder(mActivity).setMaxProgress(100)
                                                                         .setTitle(title)
                                                                         .setOnCompeletListance(
                                                                                 new DialogProgressbar.OnCompleteListance() {
                                                                                     @Override
                                                                                     public void onComplete
                                                                                             () {
                                                                                         // Reads the fields when completion fires, so the
                                                                                         // listener and data are the ones current at that
                                                                                         // moment; nothing is reported if no listener was
                                                                                         // set.
                                                                                         if (mSccussceListance != null)
                                                                                             mSccussceListance
                                                                                                     .onSynchorSccussce(
                                                                                                             data);
                                                                                     }
                                                                                 })
                                                                         .setInitialProgress(
                                                                                 progress)
                                                                         .create();
            mDialogProgressbar.show();
        }
    }

    private void dismissProgressDialog() {
        // Does nothing when no dialog exists or it is already hidden, so failure paths may call it
        // more than once.
        if (mDialogProgressbar != null && mDialogProgressbar.isShowing()) {
            mDialogProgressbar.dismiss();
        }
    }


    /**
     * 显示popwindow
     */
    public void showPop(View view, final OnDeleteSuccessListener onDeleteSuccessListener) {
        // Each menu action works on the current channelId and userName fields.
        MoreMenuBuilder4Detail.showMoreMenuPop(mActivity, view, new MoreMenuBuilder4Detail.OnRightMenuClick() {
            @Override
            public void rechange() {
                //先查询此channelId是否可以换绑
                mana4IntegralTool.queryChannelDisable(channelId, new BaseActiDatasListener<Res4ChannleDisable>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (mActivity.isFinishing()) {
                            return;
                        }
                        mActivity.dismissLoadingDialog();
                        Utils.showToast(mActivity, "网络超时，请重试");
                    }

                    @Override
                    public void onSucces(Res4ChannleDisable bean) {
                        // A null or non-200 response ends the action without any message.
                        if (bean == null || bean.code != 200) {
                            return;
                        }
                        //1.查询渠道是否被禁用
                        if (bean.isDisable == 1) {
                            Utils.showToast(mActivity, bean.msg);
                        } else {
                            Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(mActivity, 40);
                            builder.setTitle("提示");
                            builder.setMessage("更换账户后，原账户信息将不再显示，是否确认更换？");
                            builder.setSureButton("更换账户", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Swapping the account deletes the current binding on the
                                    // server; the caller's onRechargeSuccess handles whatever
                                    // follows.
                                    Params4DeleteChannel params4DeleteChannel = new Params4DeleteChannel();
                                    params4DeleteChannel.thirdAccount = userName;
                                    params4DeleteChannel.channel = channelId + "";
                                    mActivity.showLoadingDialog();
                                    mana4IntegralTool.deleteChannel(params4DeleteChannel, new BaseActiDatasListener<BaseResponse>() {
                                        @Override public void onError(Call call, Exception e) {
                                            if (mActivity.isFinishing()) {
                                                return;
                                            }
                                            mActivity.dismissLoadingDialog();
                                            Utils.showToast(mActivity, "网络请求超时");
                                        }

                                        @Override public void onSucces(BaseResponse bean) {
                                            if (mActivity.isFinishing()) {
                                                return;
                                            }
                                            mActivity.dismissLoadingDialog();
                                            // On 200 the Bean4PMChannelInfo notification is sent
                                            // before the caller's callback; otherwise desc is
                                            // shown, and msg is used only when desc is empty.
                                            if (bean.code == 200) {
                                                ManagerFactory.getInstance().notifyUpdate(Bean4PMChannelInfo.class, "1", new Bean4PMChannelInfo());
                                                onDeleteSuccessListener.onRechargeSuccess();
                                            } else if (!TextUtils.isEmpty(bean.desc)) {
                                                Utils.showToast(mActivity, bean.desc);
                                            } else {
                                                Utils.showToast(mActivity, bean.msg);
                                            }
                                        }
                                    });
                                }
                            });
                            builder.setStr_cancel("取消");
                            builder.create().show();
                        }
                    }
                });
            }

            @Override
            public void delete() {
                // Sends the same deletion request as the swap action, but without the disable
                // check or loading dialog, and ends in onDeleteSuccess.
                Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(mActivity, 40);
                builder.setTitle("提示");
                builder.setMessage("删除账户后，该账户信息将不再显示，是否确认删除？");
                builder.setSureButton("删除账户", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Params4DeleteChannel params4DeleteChannel = new Params4DeleteChannel();
                        params4DeleteChannel.thirdAccount = userName;
                        params4DeleteChannel.channel = channelId + "";
                        mana4IntegralTool.deleteChannel(params4DeleteChannel, new BaseActiDatasListener<BaseResponse>() {
                            @Override public void onError(Call call, Exception e) {
                                Utils.showToast(mActivity, "网络请求超时");
                            }

                            @Override public void onSucces(BaseResponse bean) {
                                if (bean.code == 200) {
                                    ManagerFactory.getInstance().notifyUpdate(Bean4PMChannelInfo.class, "1", new Bean4PMChannelInfo());
                                    onDeleteSuccessListener.onDeleteSuccess();
                                } else if (!TextUtils.isEmpty(bean.desc)) {
                                    Utils.showToast(mActivity, bean.desc);
                                } else {
                                    Utils.showToast(mActivity, bean.msg);
                                }
                            }
                        });
                    }
                });
                builder.setStr_cancel("取消");
                builder.create().show();
            }

            @Override
            public void helpcenter() {
                // Opens the points help page under UrlConfig.h5Url in Activity4Webview2SZT.
                Bean4Webview data = new Bean4Webview();
                data.title = "帮助中心";
                data.url = UrlConfig.h5Url+"/m-site/html/help-integral.html";
                Activity4Webview2SZT.getInstance(mActivity, data);
            }
        });
    }

    /**
     * 判断距离上次同步是否超过7天 leftTime>0没有大于七天
     */
    public void judgeSeven(String lastSynchroData, String lastSynchroTimeStamp, final OnSynchorSccussceListance
            sccussceListance){
        // Last sync date for which the reminder was already shown, stored per user id and phone.
        String value = (String)SPUtils.get(mActivity, SevenDayKey, "");
        // lastSynchroTimeStamp must hold a decimal number, or Long.parseLong throws
        // NumberFormatException. According to the method comment, a leftTime above zero means
        // seven days have not yet passed.
        long leftTime = Utils.getDifTimePassDay(lastSynchroData, Long.parseLong(lastSynchroTimeStamp), TIME_DAY);
        // The prompt needs both conditions: the seven-day threshold is reached, and this last sync
        // date has not been prompted yet.
        if (leftTime <= 0 && !value.equals(lastSynchroData)) {
            //将积分更新日期存入
            SPUtils.put(mActivity, SevenDayKey, lastSynchroData);
            Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(mActivity, 40);
            builder.setTitle("提示");
            builder.setMessage("您很久没有更新积分了，是否立即同步最新积分值？");
            builder.setStr_cancel("取消");
            builder.setSureButton("立即同步", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Accepting runs the full synchro flow with the listener given to judgeSeven.
                    synchro(sccussceListance);
                }
            });
            builder.create().show();
        }
    }

    //删除之后的回调
    public interface OnDeleteSuccessListener {
        /**
         * Called after the delete menu action's request returns 200.
         */
        void onDeleteSuccess();

        /**
         * Called after the swap-account action's deletion returns 200.
         */
        void onRechargeSuccess();
    }

    //同步成功的回调
    public interface OnSynchorSccussceListance {
        /**
         * Receives data from the last successful query when the progress dialog completes.
         */
        void onSynchorSccussce(Bean4ChannelInfo bean4ChannelInfo);
    }
}
