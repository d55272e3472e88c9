/*
 * Runs the first step of a points exchange: it shows current points, the amount already exchanged
 * and the remaining allowance, and lets the user pick this time's amount with a stepper.
 * onCreateView reads type from the host activity. onActivityCreated picks the minimum and cap for
 * that type, wires the listeners and calls initData. initData fetches the balances, derives the
 * stepper's upper bound and lets judgeShowDialogExit close the page when no exchange is possible.
 * The stepper callbacks keep thisTimeAmount in step with the view, and the next button checks the
 * type 5 daily limit before exchange submits thisTimeAmount and opens the success screen.
 */
package com.valvovel.bonus.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.params.Params4Exchange;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.PointsManager2;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4CurrentPoints;
import com.valvovel.bonus.ui.Activity4PointsExchange;
import com.valvovel.bonus.ui.Activity4PointsExchangeSucceed;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.Interface4GetPopeditData;
import com.valvovel.bonus.views.Popwindow4EditExchangePointsNum;
import com.valvovel.bonus.views.SubAddEditView;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew.Builder;

import okhttp3.Call;

/**
 * 积分兑换第一步：显示当前积分并选择本次兑换数量
 */
public class Fragment4PointsExchangeFirst extends BaseFragment implements OnClickListener,
    SubAddEditView.OnRefreshListener
{
    @Bind(R.id.points_exchange_first_tv_current_points)
    TextView tv_current_points;
    @Bind(R.id.points_exchange_first_tv_exchanged_points)
    TextView tv_today_exchange;
    @Bind(R.id.points_exchange_first_tv_remaining_points)
    TextView tv_today_remain;
    @Bind(R.id.points_exchange_first_tv_this_time_exchange)
    SubAddEditView saev_this_time_exchange;
    @Bind(R.id.points_exchange_first_btn_next)
    Button btn_next;
    @Bind(R.id.points_exchange_tv_hint)
    TextView tv_hint;
    @Bind(R.id.tv_points_month_des)
    TextView tv_exchange;
    @Bind(R.id.tv_points_remaining_des)
    TextView tv_remain;
    private View view;
    public static final String TAG = "Fragment4PointsExchangeFirst";
    private Popwindow4EditExchangePointsNum mPop;
    private PointsManager2 mManager;
    /**
     * Copied from the host activity; 2 selects the monthly rules, and every other value selects
     * the other rules, with 5 adding a daily limit.
     */
    private int type;

    /**
     * Balances from the last successful fetch: totalAmount is the user's points, cachAmount the
     * amount already exchanged, remainAmount the allowance left under maxValue, and thisTimeAmount
     * the amount to submit.
     */
    int totalAmount;
    int cachAmount;
    int remainAmount;
    int thisTimeAmount;
    /**
     * Upper bound handed to the stepper; stays 100 until initData replaces it with the rounded
     * allowance.
     */
    int tempAmount = 100;

    // type 5 的当日已兑换积分
    int BaoTaoAmountDay;
    /**
     * Cap on the exchanged total, reset in onActivityCreated to 50000 for type 2 and to 400000
     * otherwise.
     */
    int maxValue = 50000;

    /**
     * Smallest amount allowed per exchange; it is also the stepper's floor and its step origin.
     */
    private int defaultValue = 100;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.activity_activity4_points_exchange_first, container,
            false);

        ButterKnife.bind(this, view);
        // The host must be Activity4PointsExchange, or this cast throws ClassCastException.
        type = ((Activity4PointsExchange)getActivity()).type;
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Type 2 uses a 100-point minimum and a 50000 cap with monthly labels; every other type
        // uses 1000 and 400000 and shows the hint view.
        if (type == 2)
        {
            defaultValue = 100;
            maxValue = 50000;
            tv_exchange.setText("本月已兑出：");
            tv_remain.setText("本月剩余可兑出：");
            tv_hint.setVisibility(View.GONE);
        }
        else
        {
            defaultValue = 1000;
            maxValue = 400000;
            tv_exchange.setText("已兑出:");
            tv_remain.setText("剩余可兑出:");
            tv_hint.setVisibility(View.VISIBLE);
        }

        saev_this_time_exchange.setMinCount(defaultValue);
        // The second argument is the same tempAmount that onAdd treats as the top, so until data
        // arrives the bound is the initial 100.
        saev_this_time_exchange.setText(defaultValue, tempAmount);
        // Read back from the view so thisTimeAmount matches what the stepper actually holds.
        thisTimeAmount = saev_this_time_exchange.getText();

        mManager =
            ManagerFactory.getInstance().getManager(PointsManager2.class);
        btn_next.setOnClickListener(this);
        saev_this_time_exchange.setOnRefresherListener(this);

        // Runs only after the manager is set, because initData calls mManager immediately.
        initData();

    }

    public void initData()
    {
        // Returns early when Utils.isFragmentDetch reports the fragment detached, so getActivity
        // below is not used without a host; the callbacks repeat the check because the reply
        // arrives later.
        if (Utils.isFragmentDetch(this))
        {
            return;
        }
        ((BaseActivity)getActivity()).showLoadingDialog();
        mManager.getPoints3(new BaseActiDatasListener<Res4CurrentPoints>()
        {
            @Override
            public void onError(Call call, Exception e)
            {
                if (Utils.isFragmentDetch(Fragment4PointsExchangeFirst.this))
                {
                    return;
                }
                ((BaseActivity)getActivity()).dismissLoadingDialog();

                // A network failure leaves nothing to show, so the dialog's only button closes the
                // whole activity.
                Builder builder = new Builder(getActivity());
                builder.setTitle("网络超时");
                builder.setSureButton("确定", new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        getActivity().finish();
                    }
                });
                builder.setcancelBtnGone(true);
                builder.create().show();
            }

            @Override
            public void onSucces(Res4CurrentPoints res)
            {
                if (Utils.isFragmentDetch(Fragment4PointsExchangeFirst.this))
                {
                    return;
                }
                ((BaseActivity)getActivity()).dismissLoadingDialog();
                // Code 501 falls through silently with the loading dialog already dismissed; any
                // other non-200 code, or a missing cachAmount, shows res.desc and closes the page.
                if (res.code == 200 && null != res.cachAmount)
                {
                    totalAmount = res.cachAmount.totalAmount;
                    if (type == 2)
                    {
                        // Type 2 counts the CachAmount figure as already exchanged, while other
                        // types count BoTaoAmount.
                        cachAmount = res.cachAmount.CachAmount;
                    }
                    else
                    {
                        cachAmount = res.cachAmount.BoTaoAmount;
                    }

                    // For example, type 2 with cachAmount 12000 gives 50000 - 12000 = 38000.
                    remainAmount = maxValue - cachAmount;
                    BaoTaoAmountDay = res.cachAmount.BoTaoAmountDay;

                    // Takes the smaller of balance and allowance, then truncates to whole
                    // hundreds: total 3750 with remain 38000 gives 3750, then 3750 / 100 * 100 =
                    // 3700.
                    tempAmount = totalAmount < remainAmount ? totalAmount : remainAmount;

                    // 判断是否整百，若不是则处理
                    if (tempAmount % 100 != 0)
                    {
                        tempAmount = tempAmount / 100 * 100;
                    }

                    tv_current_points.setText("" + totalAmount);
                    tv_today_exchange.setText("" + cachAmount);
                    tv_today_remain.setText("" + remainAmount);

                    // 可兑额度小于起兑值时，上限按起兑值设置
                    if (tempAmount < defaultValue)
                    {
                        // When the bound is below the minimum, for example 650 against 1000, the
                        // stepper is pinned to 1000 at both ends, and judgeShowDialogExit then
                        // reports the shortfall.
                        saev_this_time_exchange.setText(defaultValue, defaultValue);
                    }
                    else
                    {
                        saev_this_time_exchange.setText(defaultValue, tempAmount);
                    }

                    // Called only after every balance field is set, because each branch of the
                    // check reads them.
                    judgeShowDialogExit();
                }
                else if (res.code != 501)
                {
                    Builder builder = new Builder(getActivity());
                    builder.setTitle(res.desc);
                    builder.setSureButton("确定", new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            getActivity().finish();
                        }
                    });

                    builder.setcancelBtnGone(true);
                    builder.create().show();
                }
            }
        });
    }

    /** 判断是否不可兑换，不可兑换时弹窗提示，确定后关闭页面。 */
    public void judgeShowDialogExit()
    {
        // type 5 设置当日兑换上限
        if (type == 5 && BaoTaoAmountDay >= 50000)
        {
            // Checks run in order and only the first match shows a dialog; each dialog's button
            // closes the page. Type 5 is blocked once the day's total reaches 50000.
            Builder builder = new Builder(getActivity());
            builder.setTitle("当日已兑换积分   " + BaoTaoAmountDay);
            builder.setMessageColor(R.color.fonts_light_new);
            builder.setMessage("很抱歉~每日最多兑换50000积分");
            builder.setSureButton("确定", new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    getActivity().finish();
                }
            });
            builder.setcancelBtnGone(true);
            builder.setOnKeyBack(false);
            builder.create().show();
            //判断已兑出是否达到上限
        }
        else if (cachAmount >= maxValue)
        {
            // Reached when the exchanged total is at or past the cap, that is when remainAmount is
            // zero or negative.
            Builder builder = new Builder(getActivity());
            builder.setTitle("无法兑出");
            builder.setMessageColor(R.color.fonts_light_new);
            if (type == 2)
            {
                builder.setMessage("本月兑出积分额已达上限");
            }
            else
            {
                builder.setMessage("兑出积分额已达上限");
            }
            builder.setSureButton("确定", new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    getActivity().finish();
                }
            });
            builder.setcancelBtnGone(true);
            builder.setOnKeyBack(false);
            builder.create().show();
            //判断当前积分是否够兑最少额
        }
        else if (totalAmount < defaultValue)
        {
            // For example, type 2 with totalAmount 80 stops here because 80 < 100.
            Builder builder = new Builder(getActivity());
            builder.setTitle("当前积分" + totalAmount);
            builder.setMessage("很抱歉，需" + defaultValue + "积分起兑");
            builder.setMessageColor(R.color.fonts_light_new);
            builder.setSureButton("确定", new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    getActivity().finish();
                }
            });
            builder.setcancelBtnGone(true);
            builder.setOnKeyBack(false);
            builder.create().show();
            // 设置文本部分颜色
            TextView titelView = builder.getTitelView();
            SimplifySpanBuild build = new SimplifySpanBuild(getContext(), titelView);
            build.appendNormalText("当前积分").appendSpecialUnit(
                new SpecialTextUnit("" + totalAmount).setSpecialTextColor(Color.RED));
            titelView.setText(build.build());
            //判断剩余可兑是否够最小额
        }
        else if (remainAmount < defaultValue)
        {
            // For example, type 2 with cachAmount 49950 leaves remainAmount 50, which is below the
            // 100 minimum.
            Builder builder = new Builder(getActivity());
            if (type == 2)
            {
                builder.setTitle("本月剩余可兑出积分" + remainAmount);
            }
            else
            {
                builder.setTitle("剩余可兑出积分" + remainAmount);
            }
            builder.setMessage("很抱歉~" + defaultValue + "积分起兑哦~");
            builder.setSureButton("确定", new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    getActivity().finish();
                }
            });
            builder.setcancelBtnGone(true);
            builder.setOnKeyBack(false);
            builder.create().show();
        }
    }

    public void exchange()
    {
        if (Utils.isFragmentDetch(this))
        {
            return;
        }
        showLoadingDialog();
        Params4Exchange p = new Params4Exchange();
        // thirdId carries the exchange type, and pointNum sends thisTimeAmount as a decimal
        // string.
        p.status = 2;
        p.thirdId = type;
        p.pointNum = thisTimeAmount + "";
        mManager.exchange(p, new BaseActiDatasListener<BaseResponse>()
        {

            @Override
            public void onError(Call call, Exception e)
            {
                if (Utils.isFragmentDetch(Fragment4PointsExchangeFirst.this))
                {
                    return;
                }
                dismissLoadingDialog();
                // On failure the page stays open so the user can tap next again.
                showToast(R.string.temps_network_timeout);
            }

            @Override
            public void onSucces(BaseResponse t)
            {
                if (Utils.isFragmentDetch(Fragment4PointsExchangeFirst.this))
                {
                    return;
                }
                dismissLoadingDialog();
                if (t.code == 200)
                {
                    // The success screen receives the submitted amount, and this page closes so it
                    // cannot be submitted again.
                    Activity4PointsExchangeSucceed.getInstence(getActivity(), thisTimeAmount + "");
                    getActivity().finish();
                }
                else
                {
                    showToast(t.desc);
                }
            }
        });
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Drops the bound view fields when the fragment's view is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // 下一步
            case R.id.points_exchange_first_btn_next:
                // The three figures are written only in initData's success branch; while any of
                // them still reads empty, the tap is refused.
                if (tv_current_points.getText().toString().equals("")
                    || tv_today_exchange.getText().toString().equals("")
                    || tv_today_remain.getText().toString().equals(""))
                {
                    showToast("当前页面数据还未加载完毕");
                    return;
                }
                //如果此次兑换后当日积分超过了50000；
                if (type == 5 && (BaoTaoAmountDay + thisTimeAmount) > 50000)
                {
                    Builder builder = new Builder(getActivity());
                    builder.setTitle("当日已兑换积分   " + BaoTaoAmountDay);
                    builder.setMessageColor(R.color.fonts_light_new);
                    builder.setMessage("很抱歉~每日最多兑换50000积分");
                    builder.setSureButton("确定", new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // 只关闭弹窗，留在当前页面
                        }
                    });
                    builder.setcancelBtnGone(true);
                    builder.setOnKeyBack(false);
                    builder.create().show();
                }
                else
                {
                    // Every other case submits directly; the cap and balance limits are already
                    // enforced through the stepper bounds.
                    exchange();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onSub(View view, int currentValue)
    {
        if (currentValue != defaultValue)
        {
            // Steps down by 100 from thisTimeAmount unless the stepper already sits at the
            // minimum, then pushes the new value and the unchanged upper bound back to the view.
            thisTimeAmount = thisTimeAmount - 100;
            saev_this_time_exchange.setText(thisTimeAmount, tempAmount);
        }
    }

    @Override
    public void onAdd(View view, int currentValue)
    {
        if (currentValue != tempAmount)
        {
            // Steps up by 100 unless the stepper already sits at tempAmount; for example, 1000
            // becomes 1100.
            thisTimeAmount = thisTimeAmount + 100;
            saev_this_time_exchange.setText(thisTimeAmount, tempAmount);
        }
    }

    @Override
    public void onEdit(View view, int currentValue)
    {
        // Syncs from the view first so the popup starts from the displayed amount; the popup
        // receives that value, the upper bound tempAmount and the lower bound defaultValue.
        thisTimeAmount = saev_this_time_exchange.getText();
        mPop =
            new Popwindow4EditExchangePointsNum(getActivity(), thisTimeAmount, tempAmount,
                defaultValue, new Interface4GetPopeditData()
                {
                    @Override
                    public void getNum(int num)
                    {
                        // The number chosen in the popup becomes the amount to submit and is
                        // written back to the stepper with the same upper bound.
                        thisTimeAmount = num;
                        saev_this_time_exchange.setText(thisTimeAmount, tempAmount);
                    }

                    @Override
                    public void getMessage(String string)
                    {

                    }
                });
        // The popup is centred, anchored on the view that raised the edit event.
        mPop.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
