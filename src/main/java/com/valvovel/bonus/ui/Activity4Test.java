/*
 * Test screen that wires a grid RecyclerView, a pull-to-refresh layout and a set of buttons, each
 * of which opens a screen, dialog or request for manual checking. onCreate binds the views and
 * builds a 120-column grid whose span per item depends on the item's class and banner type. It
 * then registers binders for the two item classes and loads the first batch. Refresh and load-more
 * both go through loadData, which works on the shared items list. Button clicks all arrive in
 * onViewClicked, which switches on the view id, and several private helpers read et1 and et2 as
 * input or show demo dialogs and styled text.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.MainBanner;
import com.valvovel.bonus.bean.MainProduct;
import com.valvovel.bonus.bean.MainProductViewBinder;
import com.valvovel.bonus.bean.MainTestViewBinder;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.IntegralChannelManager;
import com.valvovel.bonus.manage.UserManager;
import com.valvovel.bonus.manage.PersonInfoManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4Policyinfo;
import com.valvovel.bonus.utils.DataUtils;
import com.valvovel.bonus.utils.logger.Logger;
import com.valvovel.bonus.views.BGABadgeImageView;
import com.valvovel.bonus.views.CustomTypefaceSpan;
import com.valvovel.bonus.views.Dialog4NanHang;
import com.valvovel.bonus.views.LoadingDialog;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;
import com.valvovel.bonus.views.news.Dialog4Login;
import com.valvovel.bonus.views.news.Dialog4ZhaoHang;
import com.valvovel.bonus.views.news.DialogProgressbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sobot.glide.load.engine.DiskCacheStrategy;
import com.sobot.glide.Glide;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.MultiTypeAsserts;

import okhttp3.Call;

/**
 * mContext and showToast, used throughout, come from the BaseActivity hierarchy.
 */
public class Activity4Test extends BaseActivity {

    @Bind(R.id.test_chaxunqudao)
    Button testChaxunqudao;
    @Bind(R.id.test_login)
    Button testLogin;
    @Bind(R.id.test_valvovel)
    Button testValvovel;
    @Bind(R.id.test_nanhang)
    Button testNanhang;
    @Bind(R.id.test_jialefu)
    Button testJialefu;
    @Bind(R.id.tv_test)
    TextView tvTest;
    @Bind(R.id.splash)
    Button splash;

    /**
     * Obtained from ManagerFactory in onCreate; the test_login click uses it to fetch policy info.
     */
    private PersonInfoManager mana4PersonInfor;
    private Dialog4ConfirmNew mDialog;
    @Bind(R.id.et1)
    EditText et1;
    @Bind(R.id.et2)
    EditText et2;
    @Bind(R.id.test_zgsh)
    Button testZgsh;
    private IntegralChannelManager mIntegralTool;
    private UserManager mana4LoginOrRegister;
    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.test_mobile)
    Button testMobile;
    @Bind(R.id.test_request_data)
    Button testRequestData;
    private BGABadgeImageView bgaBadgeImageView;
    @Bind(R.id.test_szt)
    Button testSzt;
    @Bind(R.id.send_message)
    Button sendMessage;
    @Bind(R.id.unicom)
    Button unicom;
    @Bind(R.id.telecom)
    Button telecom;
    private View view;
    @Bind(R.id.test_rv)
    RecyclerView testRv;
    private MultiTypeAdapter adapter;

    /**
     * Backing list of the adapter: loadData appends to it, onRefresh empties it first, and the
     * span lookup reads it by position, so it must match what the adapter shows.
     */
    private Items items;
    /**
     * Page counter starting at 1; refresh resets it and load-more increments it, but it only
     * appears in toasts and loadData does not read it.
     */
    private int mPage = 1;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Launch helper: starts this activity from the given context and returns nothing.
     */
    public static void getInstance(Context context) {
        context.startActivity(new Intent(context, Activity4Test.class));
    }

    /**
     * Appends twelve items per call: two products, then banners of type ONE, TWO twice, THREE
     * three times and FOUR four times. With the span lookup these fill exactly five grid rows
     * (2×60, 120, 2×60, 3×40, 4×30).
     */
    private void loadData() {


        items.add(new MainProduct("Songs"));
        items.add(new MainProduct("Songs"));

        items.add(new MainBanner("drakeet", "SADASDAS大萨达SDASD", MainBanner.ONE));
        items.add(new MainBanner("drakeet", "SADASDAS大萨达SDASD", MainBanner.TWO));
        items.add(new MainBanner("drakeet", "SADASDAS大萨达SDASD", MainBanner.TWO));
        items.add(new MainBanner("drakeet", "SADASDAS大萨达SDASD", MainBanner.THREE));
        items.add(new MainBanner("drakeet", "SADASDAS大萨达SDASD", MainBanner.THREE));
        items.add(new MainBanner("drakeet", "SADASDAS大萨达SDASD", MainBanner.THREE));
        items.add(new MainBanner("drakeet", "SADASDAS大萨达SDASD", MainBanner.FOUR));
        items.add(new MainBanner("drakeet", "SADASDAS大萨达SDASD", MainBanner.FOUR));
        items.add(new MainBanner("drakeet", "SADASDAS大萨达SDASD", MainBanner.FOUR));
        items.add(new MainBanner("drakeet", "SADASDAS大萨达SDASD", MainBanner.FOUR));
        // Setting the same list again and calling notifyDataSetChanged redraws everything,
        // including items added by earlier pages.
        adapter.setItems(items);
        // MultiType check that each item's class has a registered binder; if a new item type is
        // added without register, it throws here rather than during binding.
        MultiTypeAsserts.assertAllRegistered(adapter, items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // This must follow setContentView, because binding looks views up in the inflated layout.
        ButterKnife.bind(this);
        items = new Items();
        // A TreeSet keeps its elements sorted, so the loop logs 2, 6, 12, 33, 44, 101 in that
        // order whatever the insertion order.
        TreeSet<Integer> list = new TreeSet<>();
        list.add(101);
        list.add(33);
        list.add(2);
        list.add(44);
        list.add(6);
        list.add(12);
        for (Integer i : list) {
            Log.d("tester", "" + i);
        }

        // 120 divides evenly by 2, 3 and 4, so half-, third- and quarter-width items fill a row
        // with no leftover columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 120);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 120 列网格：商品占半行，横幅按类型平分一行
                int span = 60;
                // Anything that is not a MainProduct defaults to a full row, and only a MainBanner
                // then narrows it by type; for example, THREE gives 40, so three banners share a
                // row, and an unlisted type stays at 120.
                if (!(items.get(position) instanceof MainProduct)) {
                    span = 120;
                    if (items.get(position) instanceof MainBanner) {
                        MainBanner banner = (MainBanner) items.get(position);
                        if (banner.type == MainBanner.ONE) {
                            span = 120;
                        } else if (banner.type == MainBanner.TWO) {
                            span = 60;
                        } else if (banner.type == MainBanner.THREE) {
                            span = 40;
                        } else if (banner.type == MainBanner.FOUR) {
                            span = 30;
                        }
                    }
                }
                return span;
            }
        });
        testRv.setLayoutManager(gridLayoutManager);
        // Each item class gets one binder; all MainBanner items use the same binder, and only the
        // span size changes their width.
        adapter = new MultiTypeAdapter();
        adapter.register(MainProduct.class, new MainProductViewBinder());
        adapter.register(MainProduct.class, new MainProductViewBinder());
        adapter.register(MainBanner.class, new MainTestViewBinder());

        // The adapter is attached before loadData so the first notifyDataSetChanged reaches this
        // RecyclerView; the assert throws if the view holds a different adapter instance.
        testRv.setAdapter(adapter);
        MultiTypeAsserts.assertHasTheSameAdapter(testRv, adapter);
        loadData();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more appends another twelve items without clearing; finishLoadMore can end
                // the footer at once because loadData is synchronous.
                mPage++;
                showToast("加载下一页" + mPage);
                loadData();
                refreshlayout.finishLoadMore();
            }


            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh resets the page, empties items before reloading so the list returns to a
                // single batch, and setNoMoreData(false) turns load-more back on if it had been
                // marked finished.
                mPage = 1;
                showToast("刷新" + mPage);
                items.clear();
                loadData();
                refreshlayout.finishRefresh();
                refreshlayout.setNoMoreData(false);
            }
        });

        LayoutInflater.from(this).inflate(R.layout.view_guide_custom1, null);
        // The managers are looked up by class through the ManagerFactory singleton.
        mana4PersonInfor = ManagerFactory.getInstance().getManager(PersonInfoManager.class);
        mIntegralTool = ManagerFactory.getInstance().getManager(IntegralChannelManager.class);
        mana4LoginOrRegister = ManagerFactory.getInstance().getManager(UserManager.class);
        Typeface.createFromAsset(getAssets(), "font/DINCond-Regular.ttf"); //字体文件的路径
        // Styles tvTest with spans that mix color, size and font.
        spanTextTest(tvTest);

        // Glide loads the remote icon into iv, falls back to the default logo drawable on failure
        // and caches the source data on disk.
        Glide.with(mContext).load("http://files.example/icon-test.svg?Expires=1544171963&OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE")
                .error(R.drawable.default_product_logo)//出错图片
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(iv);


    }


    @OnClick({R.id.test_chaxunqudao, R.id.test_login, R.id.test_valvovel, R.id.test_nanhang, R.id.test_jialefu, R.id.test_zgsh, R.id.test_mobile, R.id.test_request_data, R.id.test_szt, R.id.splash, R.id.unicom, R.id.telecom, R.id.send_message})
    public void onViewClicked(View view) {
        // Every id in the @OnClick list reaches this switch; ids with an empty case, such as
        // test_jialefu and send_message, do nothing.
        switch (view.getId()) {

            case R.id.splash:
                new LoadingDialog(this).show();
                break;
            case R.id.test_chaxunqudao:
                Activity4PointsManager.getInstance(this);
                break;
            case R.id.test_login:
                // The request is asynchronous: the callback fires later with either a transport
                // error or a response, where code 200 shows the policy info and any other code
                // shows desc.
                mana4PersonInfor.getPolicyInfo(new BaseActiDatasListener<Res4Policyinfo>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("error");
                    }

                    @Override
                    public void onSucces(Res4Policyinfo result) {
                        if (result.code == 200) {
                            showToast(result.policyInfo.toString());
                        } else {
                            showToast(result.desc);
                        }
                    }
                });
                break;
            case R.id.test_valvovel:
                Activity4ZhaoHangPointsDetail.getInstance(this, "tester");
                break;
            case R.id.test_nanhang:
                try {
                    // IsToday can throw ParseException on a malformed date string; the exception
                    // is caught and printed, not shown to the user.
                    showToast(DataUtils.IsToday("2017-12-20") + "   " + DataUtils.IsToday("2017-12-19"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.test_szt:
                Activity4RechargeSubWay.getInstance(this);
                break;
            case R.id.test_zgsh:
                Activity4DongHangPointsDetail.getInstance(mContext, "13800000000");
                break;
            case R.id.test_mobile:
                Activity4MobileDetails.getInstance(this, "");
                break;
            case R.id.test_request_data:
                showToast("  " + bgaBadgeImageView);

                break;
            case R.id.test_jialefu:
                break;
            case R.id.send_message:
                break;
            case R.id.unicom:
                List<String> list = new ArrayList<>();

                list.add("6535214555555555555");
                list.add("6535214555555555555");
                list.add("6535214555555555555");
                Dialog4ZhaoHang dialog = new Dialog4ZhaoHang(this, list);
                dialog.show();
                break;
            case R.id.telecom:
                Activity4TelecomDetails.getInstance(mContext, "");
                break;
        }
    }

    /**
     * 通过隐式 Intent（SENDTO）启动系统短信界面，并携带要发送的内容
     */
    private void sendMessage(String outPhoneNum, String content) {
        // The smsto: scheme prefills the recipient and the sms_body extra prefills the text;
        // startActivity throws ActivityNotFoundException if no app handles SENDTO.
        Uri uri = Uri.parse("smsto:" + outPhoneNum);
        Intent intent = new Intent("android.intent.action.SENDTO", uri);
        intent.putExtra("sms_body", content);
        startActivity(intent);
    }


    private void login() {

        String s = et1.getText().toString().trim();
        String phone = et2.getText().toString().trim();
        // Only the type field is checked, so an empty phone passes through, and non-numeric type
        // text makes Integer.parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(s)) {
            showToast("请输入类型");
            return;
        }

        Activity4IntegralLogin.getInstance(this, Integer.parseInt(s), phone);

    }

    private void showDialog() {

        String s = et1.getText().toString().trim();
        String phone = et2.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            showToast("请输入类型");
            return;
        }
        // The builder creates a type 1 dialog with the phone prefilled; its confirm button logs
        // whatever map the dialog passes back.
        new Dialog4Login.Builder(this, 1).setCancleStr("取消").setUserName(phone, false)
                .setFirst()
                .setSureStr("同步", new Dialog4Login.OnClickListener() {
                    @Override
                    public void onClick(Map<String, String> map) {
                        Logger.e(map.toString());
                    }
                }).create().show();
    }

    private void showProgress() {
        // Progress starts at 20 of 100; the nested posts raise it to 50 after one second and to
        // 100 two seconds later, three seconds in total.
        final DialogProgressbar mDialog = new DialogProgressbar.Builder(mContext)
                .setMaxProgress(100).setTitle("登录中").setInitialProgress(20).create();
        mDialog.show();
        // The handler uses the main looper, so setProgress runs on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDialog.setProgress(50);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.setProgress(100);
                    }
                }, 2000);
            }
        }, 1000);

    }

    /**
     * @param tv 显示的 TextView
     */
    public void spanTextTest(TextView tv) {
        /*
         * 使用场景：
         * TextView显示的文字内容有部分需要显示不一样的字体大小或者颜色或者背景颜色， 此时我们可以使用Span
         */
        String str = "礼品描述\n数据流量包包含一定2G、3G、4G数据流量。";
        // The text is 27 characters: the four-character title, a newline and a 22-character line.
        SpannableString msp = new SpannableString(str);

        /*
         * 需求1 ：字体颜色变化
         */
        // 步骤1：实例化ForegroundColorSpan 对象
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                this.getResources().getColor(R.color.fonts_red_new));
        // Colors indices 0 to 3, the title; INCLUSIVE_EXCLUSIVE lets text inserted at the start
        // join the span, but not text inserted at the end.
        msp.setSpan(colorSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        /*
         * 设置字体大小
         */
        // 步骤1：实例化AbsoluteSizeSpan 对象
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.font_size_11));
        // End index 25 is exclusive, so the last two of the 27 characters keep the TextView's own
        // text size.
        msp.setSpan(sizeSpan, 0, 25,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        /*
         * 需求3 ：设置字体 - 字体样式
         */
        // 步骤1：实例化TypeFaceSpan 对象
        Typeface typeFace = Typeface.createFromAsset(this.getAssets(), "font/DINCond-Regular.ttf"); //字体文件的路径
        CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan
                (typeFace);
        // Uses the same 0 to 25 range as the size span, so the custom font also skips the final
        // two characters.
        msp.setSpan(typefaceSpan, 0, 25,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        // 设置给TextView
        tv.setText(msp);
    }

    private void showRule() {
        Dialog4NanHang dialog4NanHang = null;
        String s = et1.getText().toString().trim();
        // parseInt throws NumberFormatException on empty or non-numeric et1 text before the switch
        // is reached.
        int i = Integer.parseInt(s);
        // 0 uses the three-argument constructor and 1 to 3 pass the number as a fourth argument;
        // any other value leaves the dialog null, so nothing is shown.
        switch (i) {
            case 0:
                dialog4NanHang = new Dialog4NanHang(this, "普通卡", "在本月您再飞行  40,000  公里定级里程或者  25.00  个定级航段，就可升级为 银卡。");
                break;
            case 1:
                dialog4NanHang = new Dialog4NanHang(this, "普通卡", "在本月您再飞行  40,000  公里定级里程或者  25.00  个定级航段，就可升级为 银卡。", 1);
                break;
            case 2:
                dialog4NanHang = new Dialog4NanHang(this, "普通卡", "在本月您再飞行  40,000  公里定级里程或者  25.00  个定级航段，就可升级为 银卡。", 2);
                break;
            case 3:
                dialog4NanHang = new Dialog4NanHang(this, "普通卡", "在本月您再飞行  40,000  公里定级里程或者  25.00  个定级航段，就可升级为 银卡。", 3);
                break;
            default:
                break;
        }
        if (dialog4NanHang != null) {
            dialog4NanHang.show();
        }
    }

}
