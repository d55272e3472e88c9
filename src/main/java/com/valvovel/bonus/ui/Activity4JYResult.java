/*
 * Shows the result screen for a transaction. A caller starts it through getInstance with a
 * description, type, success flag and order id, and initView reads those extras back into fields.
 * mType and mStauts choose the image, texts and title. They later decide what the order button
 * does in onViewClicked and which help page the action-bar help icon opens. A successful type-1
 * result hands off to another app by package name, and other cases open the order details and
 * close this screen. A permission-result handler either shows a call confirmation or asks the user
 * to enable the permission by hand.
 */
package com.valvovel.bonus.ui;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.manage.UrlConfig;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;

import java.util.List;
import java.util.NoSuchElementException;

public class Activity4JYResult  extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.img_show)
    ImageView imgShow;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.tv_descriibe)
    TextView tvDescriibe;
    @Bind(R.id.tv_descriibe_other)
    TextView tvDescriibeOther;
    @Bind(R.id.tv_lookorder)
    TextView tvLookOrder;
    /**
     * Intent extra keys: getInstance writes them and initView reads them back.
     */
    private static final String FLAG_DESCRIBE = "FLAG_DESCRIBE";
    private static final String FLAG_TYPE = "FLAG_TYPE";
    private static final String FLAG_STATUS = "FLAG_STATUS";
    private static final String FLAG_ORDER = "FLAG_ORDER";
    /**
     * Request code matched in onRequestPermissionsResult; only results carrying it lead to
     * callPhone or the manual-permission prompt.
     */
    private static final int REQUEST_OPEN_READ_PHONE = 99;
    private static final String TAG = "Activity4JYResult";
    /**
     * Set from the intent in initView. Type 1 selects the subway-ticket texts and any other value
     * selects the Beijing card top-up texts.
     */
    private int mType;
    private boolean mStauts;
    private String mOrderId;

    /**
     * Despite its name it returns nothing: it packs the arguments as extras and starts this screen
     * from the given context.
     */
    public static void getInstance(Context context, String desc, int type, boolean status, String orderId) {
        Intent intent = new Intent(context, Activity4JYResult.class);
        intent.putExtra(FLAG_DESCRIBE, desc);
        intent.putExtra(FLAG_TYPE, type);
        intent.putExtra(FLAG_STATUS, status);
        intent.putExtra(FLAG_ORDER, orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jyresult);
        // Binding has to happen before initView, because initView writes to the bound views.
        ButterKnife.bind(this);
        // initView sets the title again from mType, so this value only holds for type 1.
        actionBarTitle.setText("地铁购票");
        actionbarImageHelp.setVisibility(View.VISIBLE);
        initView();
    }


    private void initView() {
        Intent intent = getIntent();
        // Missing extras default to failure and type 1, so an intent without them shows the
        // subway-ticket failure view.
        mStauts = intent.getBooleanExtra(FLAG_STATUS, false);
        mType = intent.getIntExtra(FLAG_TYPE, 1);
        String desc = intent.getStringExtra(FLAG_DESCRIBE);
        mOrderId = intent.getStringExtra(FLAG_ORDER);

        actionbarImageHelp.setVisibility(View.VISIBLE);

        // Example: type 1 with status true shows the money image, hides the plain description and
        // puts desc in red ahead of the fixed text. Type 2 with status false shows the fail image
        // and red failure text, with desc as the explanation.
        if (mType == 1) {
            actionBarTitle.setText("地铁购票");
            if (mStauts) {
                imgShow.setImageResource(R.drawable.trans_jy_money);
                tvDescriibeOther.setVisibility(View.VISIBLE);
                tvDescriibe.setVisibility(View.GONE);
                // tvState renders this through Html.fromHtml, so the font tag colors desc red and
                // the br tag breaks the line.
                String str = "<font color='#FF0000'>" + desc + " </font>已悄悄存放于<br />您的支付宝账户";
                tvState.setText(Html.fromHtml(str));
                // Only this branch relabels the order button, and onViewClicked matches it by
                // launching the other app instead of the order page.
                tvLookOrder.setText("打开支付宝App");
            } else {
                imgShow.setImageResource(R.drawable.trans_jy_fail);
                tvState.setText("交易失败");
                tvState.setTextColor(Color.parseColor("#EF3030"));
                tvDescriibe.setText(desc);
            }
        } else {
            actionBarTitle.setText("北京一卡通充值");
            if (mStauts) {
                imgShow.setImageResource(R.drawable.trans_jy_success);
                tvState.setText("兑换成功");
                tvState.setTextColor(Color.parseColor("#EF3030"));
                tvDescriibe.setText("请持券码前往线下设备圈存");
            } else {
                imgShow.setImageResource(R.drawable.trans_jy_fail);
                tvState.setText("兑换失败");
                tvState.setTextColor(Color.parseColor("#EF3030"));
                tvDescriibe.setText(desc);
            }
        }
        // The help page is chosen from mType when the icon is clicked, and both pages share the
        // UrlConfig.h5Url base.
        actionbarImageHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == 1) {
                    Bean4Webview bean = new Bean4Webview();
                    bean.title = "地铁购票";
                    bean.url = UrlConfig.h5Url + "/h5-hybrid/html/help-subwayTicket.html";
                    Activity4Webview2SZT.getInstance(mContext, bean);
                } else {
                    Bean4Webview bean = new Bean4Webview();
                    bean.title = "北京一卡通充值";
                    bean.url = UrlConfig.h5Url + "/h5-hybrid/html/help-scrapeCard.html";
                    Activity4Webview2SZT.getInstance(mContext, bean);
                }
            }
        });
    }

    /**
     * Reached through the bound debouncing listeners; the switch on view id separates the two
     * views.
     */
    @OnClick({R.id.tv_lookorder, R.id.tv_contact_ctmsev})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_lookorder:
                // Only the successful type-1 case leaves the app. Every other case opens the order
                // detail for mOrderId and finishes this screen, so going back skips it.
                if (mStauts && mType == 1) {
                    openAppByPackageName("com.eg.android.AlipayGphone");
                } else {
                    Activity4Orderdetail2.getInstance(this, mOrderId, "vitual");

                    finish();
                }
                break;
            case R.id.tv_contact_ctmsev:
                MyMobclickAgent.onEventU(mContext, "10002001");
                Utils.startSobot(mContext);
                break;
        }
    }

    /**
     * Asks for confirmation before dialing. On confirm it logs an event and fires ACTION_CALL with
     * the number from string resources, an action that needs the CALL_PHONE permission handled in
     * onRequestPermissionsResult.
     */
    private void callPhone() {
        Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(mContext);
        builder.setTitle("是否呼叫400-000-0000");
        builder.setStr_cancel("取消");
        builder.setSureButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyMobclickAgent.onEventU(mContext, "10003001");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + getString(R.string.activity_cotact_phone)));
                startActivity(intent);
            }
        });
        builder.create().show();

    }

    /**
     * The activity's own View.OnClickListener: any view given this activity as its listener opens
     * the bundled coupon help page.
     */
    @Override
    public void onClick(View v) {
        Bean4Webview bean = new Bean4Webview();
        bean.title = "帮助中心";
        bean.url = "file:///android_asset/html/help_coupons.html";
        Activity4Webview2SZT.getInstance(mContext, bean);
    }

    /**
     * Launches an activity of the named package. getPackageInfo throws NameNotFoundException when
     * the package is not installed, and an empty query result makes next() throw
     * NoSuchElementException. Each failure path ends in the same not-installed toast.
     */
    public void openAppByPackageName(String packageName) {
        PackageInfo pi;
        try {
            pi = getPackageManager().getPackageInfo(packageName, 0);
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.setPackage(pi.packageName);
            //通过getPackageManager()的queryIntentActivities方法遍历,得到getPackageName()应用的所有Activity.
            List<ResolveInfo> apps = getPackageManager().queryIntentActivities(resolveIntent, 0);
            // Only the first match is used; an empty list throws here rather than yielding null.
            ResolveInfo ri = apps.iterator().next();
            if (ri != null) {
                String pn = ri.activityInfo.packageName;
                String cn = ri.activityInfo.name;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                // These flags start the other app, or bring it up, in its own task rather than
                // stacking it on this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                ComponentName cn2 = new ComponentName(pn, cn);
                intent.setComponent(cn2);
                startActivity(intent);
            } else {
                showToast("您没有安装支付宝哦～");
            }
        } catch (PackageManager.NameNotFoundException e) {
            showToast("您没有安装支付宝哦～");
        } catch (NoSuchElementException e) {
            showToast("您没有安装支付宝哦～");
            e.printStackTrace();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, which fits a request for a single permission.
        if (requestCode == REQUEST_OPEN_READ_PHONE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户允许该权限
                callPhone();
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // After a denial, a false rationale check sends the user to enable the permission
                // manually. The dialog's sure button does nothing and its cancel button is hidden.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(this);
                    builder.setTitle("请手动打开拨打电话权限");
                    builder.setStr_cancel("取消");
                    builder.setSureButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    builder.setcancelBtnGone(true);
                    builder.create().show();
                }
            }
        }
    }

}
