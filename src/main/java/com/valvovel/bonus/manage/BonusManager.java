/*
 * Wraps the backend's order, payment, recharge, stock, refund, comment, coupon and SZT card
 * endpoints, with one method per request that sends it and routes the outcome to a caller's
 * BaseActiDatasListener. Each request method picks a URL from Urls, a transport inherited from
 * BaseManage (doGet, doPost2 with a string map, postJsonWithParams with a params object,
 * postJsonWithFlag, or postJsonNoParams), and a CallBack4Datas typed to the reply class it
 * expects. Every error branch forwards the call and exception to listener.onError, and every reply
 * branch hands the bean and context to listener.preDeal501ErrorCode. Some order list and detail
 * queries rewrite product image keys in place before the listener sees them, and the recharge
 * methods append a seller entry to the caller's params before sending. The inherited context field
 * is passed to every callback and is cleared by release.
 */
package com.valvovel.bonus.manage;

import android.util.Log;

import com.valvovel.bonus.bean.Bean4Order;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.bean.Bean4SellerDetailLIst;
import com.valvovel.bonus.bean.params.Param4QueryPayWay;
import com.valvovel.bonus.bean.params.Params4AddEvaluate;
import com.valvovel.bonus.bean.params.Params4BuyItNow;
import com.valvovel.bonus.bean.params.Params4CardInfo;
import com.valvovel.bonus.bean.params.Params4Freight;
import com.valvovel.bonus.bean.params.Params4GetEvaluateList;
import com.valvovel.bonus.bean.params.Params4JDStock;
import com.valvovel.bonus.bean.params.Params4Logisticol;
import com.valvovel.bonus.bean.params.Params4OrdeerCouponList;
import com.valvovel.bonus.bean.params.Params4Order;
import com.valvovel.bonus.bean.params.Params4OrderAll;
import com.valvovel.bonus.bean.params.Params4OrderDetail;
import com.valvovel.bonus.bean.params.Params4OrderRefund;
import com.valvovel.bonus.bean.params.Params4QueryRefund;
import com.valvovel.bonus.bean.params.Params4Querystore;
import com.valvovel.bonus.bean.params.Params4RechargeFlow;
import com.valvovel.bonus.bean.params.Params4RechargeGame;
import com.valvovel.bonus.bean.params.Params4RechargeQB;
import com.valvovel.bonus.bean.params.Params4RechargeSZT;
import com.valvovel.bonus.bean.params.Params4SZTSetOrderInfo;
import com.valvovel.bonus.bean.params.Params4Trade;
import com.valvovel.bonus.bean.params.Params4VirtualCard;
import com.valvovel.bonus.bean.params.ParamsPayChannel;
import com.valvovel.bonus.bean.params.Parmas4RechargeMobiel;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4EvaluateList;
import com.valvovel.bonus.response.Res4GetCouponsList;
import com.valvovel.bonus.response.Res4JDStock;
import com.valvovel.bonus.response.Res4OrderCount;
import com.valvovel.bonus.response.Res4OrderDetail;
import com.valvovel.bonus.response.Res4OrderFreight;
import com.valvovel.bonus.response.Res4OrderId;
import com.valvovel.bonus.response.Res4OrderList;
import com.valvovel.bonus.response.Res4OrderPaystate;
import com.valvovel.bonus.response.Res4OrderRefound;
import com.valvovel.bonus.response.Res4PayApply;
import com.valvovel.bonus.response.Res4PayType;
import com.valvovel.bonus.response.Res4PhonePlace;
import com.valvovel.bonus.response.Res4QueryExpress;
import com.valvovel.bonus.response.Res4QuerySku;
import com.valvovel.bonus.response.Res4Refund;
import com.valvovel.bonus.response.Res4SZT;
import com.valvovel.bonus.response.Res4SZTCardInfo;
import com.valvovel.bonus.response.Res4SZTImg;
import com.valvovel.bonus.response.Res4SZTVauleList;
import com.valvovel.bonus.response.Res4Trade;
import com.valvovel.bonus.response.Res4VitualCard;
import com.valvovel.bonus.response.Res4WuLiu;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Keeps no state of its own apart from TAG. It reads the inherited context field when building
 * each callback and clears it in release. Because the constructor is protected, instances can be
 * created only from this package or from subclasses.
 */
public class BonusManager extends BaseManage {
    /**
     * Every log line in the class uses this tag, through both Log.d and LogF.d. Filtering on it
     * therefore shows all request and reply logging of this manager, but nothing in the tag itself
     * tells the methods apart.
     */
    private static final String TAG = "i";

    /**
     * Does no setup of its own. The context that each request method passes to its callback is not
     * assigned here.
     */
    protected BonusManager() {

    }

    /**
     * 提交产品到订单(交易确认)
     *
     * @param trade    参数
     * @param listener 回调
     */
    public void doOrderByTrade2(final Params4Trade trade, final BaseActiDatasListener listener) {
        // Posts the confirmed trade to payOrderCreatesUrl exactly as the caller built it. The
        // recharge methods below use payOrderCreatesAltUrl and first append a
        // Bean4SellerDetailLIst. This method appends nothing, so the seller list reaches the
        // server unchanged. String concatenation invokes trade's toString on every call.
        Log.d(TAG, "doOrderByTrade() called with: params = [" + trade + "], listener = [" + listener + "]");
        // The anonymous CallBack4Datas is typed to Res4Trade, so onResponse receives that class.
        // The five recharge methods reuse the same reply type, which means a listener shared
        // between them gets the same bean class whichever endpoint was hit.
        postJsonWithParams(Urls.payOrderCreatesUrl , trade, new CallBack4Datas<Res4Trade>(context) {
            @Override
            public void onError(Call call, Exception e) {
                // Logs only e.getMessage(), then forwards the original call and exception
                // unchanged. The listener can still inspect the Call object, for example to
                // compare it with one it holds.
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4Trade bean) {
                Log.d(TAG, "onResponse() called with: bean = [" + bean.toString() + "]");
                // The reply is not inspected here. Like every success branch in this class, it
                // goes straight to preDeal501ErrorCode together with context, which is the single
                // hand-off point to the listener for parsed replies.
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 提交产品到订单(手机充值)
     *
     * @param trade    参数
     * @param listener 回调
     */
    public void rechargeMobiel(final Parmas4RechargeMobiel trade, final BaseActiDatasListener listener) {
        // Appends one empty Bean4SellerDetailLIst to the caller's own list before posting, so
        // sellerDetailList must be non-null. The list is changed in place. Passing the same params
        // object twice sends two appended entries, and three calls send three. Build a fresh
        // params object for each request if a single entry is wanted.
        trade.sellerDetailList.add(new Bean4SellerDetailLIst());
        // Phone credit goes to payOrderCreatesAltUrl. rechargeFlow, rechargeQB, rechargeGame and
        // rechargeSZT2 use the same URL, and only the params class differs between the five. The
        // entry is appended before this log line runs, so the logged params already include it.
        Log.d(TAG, "Urls.Recharge_mobiel: " + Urls.payOrderCreatesAltUrl + "       doOrderByTrade() called with: params = [" + trade + "], listener = [" + listener + "]");
        postJsonWithParams(Urls.payOrderCreatesAltUrl, trade, new CallBack4Datas<Res4Trade>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                // Same error path as doOrderByTrade2. The exception message is logged and the
                // listener receives the untouched call and exception.
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4Trade bean) {
                Log.d(TAG, "onResponse() called with: bean = [" + bean.toString() + "]");
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 提交产品到订单(流量充值)
     *
     * @param trade    参数
     * @param listener 回调
     */
    public void rechargeFlow(final Params4RechargeFlow trade, final BaseActiDatasListener listener) {
        // Same in-place append as rechargeMobiel. Each call with this Params4RechargeFlow object
        // grows its sellerDetailList by exactly one entry, and a null list throws before any
        // request is built.
        trade.sellerDetailList.add(new Bean4SellerDetailLIst());
        Log.d(TAG, "Urls.Recharge_mobiel: " + Urls.payOrderCreatesAltUrl + "       doOrderByTrade() called with: params = [" + trade + "], listener = [" + listener + "]");
        // Shares payOrderCreatesAltUrl and the Res4Trade reply with the other recharge methods.
        // The server therefore tells these requests apart only by the body that
        // Params4RechargeFlow produces.
        postJsonWithParams(Urls.payOrderCreatesAltUrl, trade, new CallBack4Datas<Res4Trade>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4Trade bean) {
                Log.d(TAG, "onResponse() called with: bean = [" + bean.toString() + "]");
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 提交产品到订单(Q币充值)
     *
     * @param trade    参数
     * @param listener 回调
     */
    public void rechargeQB(final Params4RechargeQB trade, final BaseActiDatasListener listener) {
        // The appended entry stays in the caller's Params4RechargeQB after the call returns. A
        // retry that reuses the object sends one more entry than the previous attempt.
        trade.sellerDetailList.add(new Bean4SellerDetailLIst());
        Log.d(TAG, "Urls.Recharge_mobiel: " + Urls.payOrderCreatesAltUrl + "       doOrderByTrade() called with: params = [" + trade + "], listener = [" + listener + "]");
        // Posted to payOrderCreatesAltUrl like the other recharge requests. The listener receives
        // a Res4Trade through preDeal501ErrorCode.
        postJsonWithParams(Urls.payOrderCreatesAltUrl, trade, new CallBack4Datas<Res4Trade>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4Trade bean) {
                Log.d(TAG, "onResponse() called with: bean = [" + bean.toString() + "]");
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 提交产品到订单(游戏充值)
     *
     * @param trade    参数
     * @param listener 回调
     */
    public void rechargeGame(final Params4RechargeGame trade, final BaseActiDatasListener listener) {
        // The same rule holds for Params4RechargeGame: sellerDetailList must exist and gains one
        // entry per call, before both the log line and the post.
        trade.sellerDetailList.add(new Bean4SellerDetailLIst());
        Log.d(TAG, "Urls.Recharge_mobiel: " + Urls.payOrderCreatesAltUrl + "       doOrderByTrade() called with: params = [" + trade + "], listener = [" + listener + "]");
        // Same URL and reply type as the other recharge methods. Only the serialized
        // Params4RechargeGame body differs.
        postJsonWithParams(Urls.payOrderCreatesAltUrl, trade, new CallBack4Datas<Res4Trade>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4Trade bean) {
                Log.d(TAG, "onResponse() called with: bean = [" + bean.toString() + "]");
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 提交产品到订单(深圳通充值)
     *
     * @param trade    参数
     * @param listener 回调
     */
    public void rechargeSZT2(final Params4RechargeSZT trade, final BaseActiDatasListener listener) {
        // The SZT recharge follows the same pattern. One empty Bean4SellerDetailLIst is appended
        // to the caller's list, then the params go to payOrderCreatesAltUrl. Unlike the other
        // recharge logs, this log line names rechargeSZT and does not print the listener.
        trade.sellerDetailList.add(new Bean4SellerDetailLIst());
        Log.d(TAG, "rechargeSZT: "+ Urls.payOrderCreatesAltUrl+"       rechargeSZT() called with: params = [" + trade);
        // The reply is a Res4Trade, the same as for every other recharge. A listener that handles
        // several recharge kinds receives one bean type for all of them.
        postJsonWithParams(Urls.payOrderCreatesAltUrl, trade, new CallBack4Datas<Res4Trade>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4Trade bean) {
                Log.d(TAG, "onResponse() called with: bean = [" + bean.toString() + "]");
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 查询物流规则
     *
     * @param listener 回调
     */
    public void queryLogistics(final BaseActiDatasListener listener) {
        // The map stays empty, so the GET carries no query parameters and is identical on every
        // call. Any difference in the reply can only come from the server side.
        Map<String, String> map = new HashMap<>();
        // Uses doGet rather than a JSON post. Neither branch logs, so a failure here shows up only
        // through listener.onError.
        doGet(Urls.queryFreightWithPinYinUrl, map, new CallBack4Datas<Res4WuLiu>(context) {
            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4WuLiu bean) {
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 查询手机归属地信息
     *
     * @param params   参数
     * @param listener 回调
     */
    public void queryPhonePlace(Map<String, String> params, final BaseActiDatasListener listener) {
        // The caller's map is sent as-is through doGet. Nothing here validates keys or adds them,
        // so every field the endpoint needs must already be in the map.
        LogF.d(TAG, "getPhonePlace() called with: params = [" + params + "], listener = [" + listener + "]");
        doGet(Urls.queryMobileInfoUrl, params, new CallBack4Datas<Res4PhonePlace>(context) {
            @Override
            public void onError(Call call, Exception e) {
                // Concatenates e itself rather than e.getMessage(). Throwable.toString includes
                // the exception class name, so this log line shows the class as well as the
                // message.
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4PhonePlace bean) {
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 查询虚拟卡信息
     *
     * @param params   参数
     * @param listener 回调
     */
    public void queryVirtualCard(Params4VirtualCard params, final BaseActiDatasListener listener) {
        // The log label doOrderByQueryprice is also used by querySku, queryJDStock, queryStoreSku
        // and queryStoreSkuAlt. These log lines alone cannot tell those five methods apart.
        LogF.d(TAG, "doOrderByQueryprice() called with: params = [" + params + "], listener = [" + listener + "]");
        // Posts Params4VirtualCard to getVirtualCardUrl and delivers a Res4VitualCard.
        // queryRefundVirtualCard takes the same params class but posts to refundDescUrl and
        // returns a Res4OrderRefound.
        postJsonWithParams(Urls.getVirtualCardUrl, params, new CallBack4Datas<Res4VitualCard>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4VitualCard bean) {
                Log.d(TAG, "onResponse() called with: bean = [" + bean.toString() + "]");
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 查询是否有SKU库存
     *
     * @param params   参数
     * @param listener 回调
     */
    public void querySku(Params4Querystore params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "doOrderByQueryprice() called with: params = [" + params + "], listener = [" + listener + "]");
        // Sends Params4Querystore to querystoreBatchJdUrl. queryStoreSku sends the same class to
        // querystoreBatchUrl, and queryStoreSkuAlt sends it to queryVirtualstoreUrl. All three
        // deliver a Res4QuerySku, so the bean type does not reveal which endpoint answered.
        postJsonWithParams(Urls.querystoreBatchJdUrl, params, new CallBack4Datas<Res4QuerySku>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4QuerySku bean) {
                Log.d(TAG, "onResponse() called with: bean = [" + bean.toString() + "]");
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 查询京东真实有无库存
     *
     * @param params   参数
     * @param listener 回调
     */
    public void queryJDStock(Params4JDStock params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "doOrderByQueryprice() called with: params = [" + params + "], listener = [" + listener + "]");
        // Uses its own request and reply classes, Params4JDStock and Res4JDStock, and posts to
        // getJDStockUrl. It is the only stock query whose reply is not a Res4QuerySku.
        postJsonWithParams(Urls.getJDStockUrl, params, new CallBack4Datas<Res4JDStock>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4JDStock bean) {
                Log.d(TAG, "onResponse() called with: bean = [" + bean.toString() + "]");
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 查询是否有SKU库存
     *
     * @param params   参数
     * @param listener 回调
     */
    public void queryStoreSku(Params4Querystore params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "doOrderByQueryprice() called with: params = [" + params + "], listener = [" + listener + "]");
        // Identical in shape to querySku except for the URL, querystoreBatchUrl. Changing either
        // method's handling does not affect the other.
        postJsonWithParams(Urls.querystoreBatchUrl, params, new CallBack4Datas<Res4QuerySku>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4QuerySku bean) {
                Log.d(TAG, "onResponse() called with: bean = [" + bean.toString() + "]");
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 查询虚拟商品的库存
     *
     * @param params   参数
     * @param listener 回调
     */
    public void queryStoreSkuAlt(Params4Querystore params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "doOrderByQueryprice() called with: params = [" + params + "], listener = [" + listener + "]");
        // Posts the same Params4Querystore to queryVirtualstoreUrl. The listener gets a
        // Res4QuerySku just as it does from the two batch stock queries.
        postJsonWithParams(Urls.queryVirtualstoreUrl, params, new CallBack4Datas<Res4QuerySku>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4QuerySku bean) {
                Log.d(TAG, "onResponse() called with: bean = [" + bean.toString() + "]");
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 查询货运费
     *
     * @param params   参数
     * @param lisetner 回调
     */
    public void queryFreight(Params4Freight params, final BaseActiDatasListener lisetner) {
        // Posts Params4Freight to freightUrl without an entry log. The listener parameter is named
        // lisetner here, but it is used exactly as listener is in the other methods.
        postJsonWithParams(Urls.freightUrl, params, new CallBack4Datas<Res4OrderFreight>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                lisetner.onError(call, e);
            }

            @Override
            public void onResponse(Res4OrderFreight bean) {
                Log.d(TAG, "onResponse() called with: bean = [" + bean.toString() + "]");
                lisetner.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 查看订单列表任务
     *
     * @param params   参数
     * @param listener 回调
     */
    public void queryOrderList(Params4Order params, final BaseActiDatasListener listener) {
        // Posts Params4Order to orderListUrl. queryAllOrderList hits the same URL with a
        // Params4OrderAll body and rewrites image keys in the same way.
        Log.d(TAG, "doOrderByList() called with: params = [" + params + "], listener = [" + listener + "]");
        postJsonWithParams(Urls.orderListUrl, params, new CallBack4Datas<Res4OrderList>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4OrderList bean) {
                // This guard covers a null response. A null
                // bean is still passed on to preDeal501ErrorCode below. Only orderList is checked
                // here, so each order in it must carry a non-null productList or the inner loop
                // throws.
                if (bean != null && bean.orderList != null) {
                    // Rewrites every product's imgKey in place before the listener runs. The
                    // listener therefore sees whatever Utils.getImageUrl returned rather than the
                    // key the server sent. Running the same loop again over this bean would feed
                    // already rewritten values back into getImageUrl.
                    for (Bean4Order oBean : bean.orderList) {
                        // Sits inside the order loop and prints the whole orderList on each pass.
                        // Three orders produce three log lines, each of which holds all three
                        // orders.
                        Log.d(TAG, "onResponse() called with: bean = [" + bean.orderList.toString() + "]");
                        for (Bean4ProductItem pItem : oBean.productList) {
                            // The assignment overwrites the field, so the raw key from the server
                            // is not kept anywhere on the bean after this point.
                            pItem.imgKey = Utils.getImageUrl(pItem.imgKey);
                        }
                    }
                }
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }


    /**
     * 查看订单列表任务
     *
     * @param params   参数
     * @param listener 回调
     */
    public void queryAllOrderList(Params4OrderAll params, final BaseActiDatasListener listener) {
        // Same URL and reply handling as queryOrderList, but it takes a Params4OrderAll. The JSON
        // body therefore carries whatever fields that class serializes.
        Log.d(TAG, "doOrderByList() called with: params = [" + params + "], listener = [" + listener + "]");
        postJsonWithParams(Urls.orderListUrl, params, new CallBack4Datas<Res4OrderList>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4OrderList bean) {
                // The same guard as in queryOrderList applies. Only bean and orderList are
                // checked, so each order must carry a non-null productList, and a null bean still
                // reaches preDeal501ErrorCode.
                if (bean != null && bean.orderList != null) {
                    for (Bean4Order oBean : bean.orderList) {
                        Log.d(TAG, "onResponse() called with: bean = [" + bean.orderList.toString() + "]");
                        for (Bean4ProductItem pItem : oBean.productList) {
                            // Replaces each imgKey with the Utils.getImageUrl result in place,
                            // before the bean is handed on.
                            pItem.imgKey = Utils.getImageUrl(pItem.imgKey);
                        }
                    }
                }
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 查看订单列表任务
     *
     * @param params   参数
     * @param listener 回调
     */
    public void queryOrderListAlt(Params4Order params,final BaseActiDatasListener listener) {
        // Posts Params4Order to afterSaleListUrl and delivers the same Res4OrderList type as the
        // plain order list queries. Listeners can handle both with one code path, because the
        // image keys are rewritten here too.
        postJsonWithParams(Urls.afterSaleListUrl, params, new CallBack4Datas<Res4OrderList>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4OrderList bean) {
                // Guards only bean and orderList. Unlike the two order list methods above, this
                // loop does not log.
                if (bean != null && bean.orderList != null) {
                    for (Bean4Order oBean : bean.orderList) {
                        for (Bean4ProductItem pItem : oBean.productList) {
                            pItem.imgKey = Utils.getImageUrl(pItem.imgKey);
                        }
                    }
                }
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 申请支付
     *
     * @param params   参数
     * @param listener 回调
     */
    public void applyPay(Map<String, String> params, final BaseActiDatasListener listener) {
        // Sends a string map through doPost2 rather than a JSON params object. Neither the map nor
        // the reply is logged, so the request content appears only in whatever the transport
        // itself logs.
        doPost2(Urls.payApplyUrl, params, new CallBack4Datas<Res4PayApply>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4PayApply bean) {
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }


    /**
     * 改变订单状态
     *
     * @param params   参数
     * @param listener 回调
     */
    public void postOrder(Params4Order params, final BaseActiDatasListener listener) {
        // Posts Params4Order to changeStateUrl. postOrderAction sends the same class to
        // cancelOrderUrl, and postOrderStatus sends it to cancelSZTOrderUrl, so only the URL
        // distinguishes the three operations.
        postJsonWithParams(Urls.changeStateUrl, params, new CallBack4Datas<BaseResponse>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(BaseResponse bean) {
                // The plain BaseResponse reply carries no payload class of its own. The listener
                // learns the outcome only through what preDeal501ErrorCode does with it.
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 查询订单列表评论
     *
     * @param params   参数
     * @param listener 回调
     */
    public void queryEvaluateList(Params4GetEvaluateList params, final BaseActiDatasListener listener) {
        // Posts Params4GetEvaluateList to queryProductCommentUrl and delivers a Res4EvaluateList.
        // No image key rewriting is done on this reply.
        postJsonWithParams(Urls.queryProductCommentUrl, params, new CallBack4Datas<Res4EvaluateList>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4EvaluateList bean) {
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }


    /**
     * 新增订单列表评论
     *
     * @param params   参数
     * @param listener 回调
     */
    public void addEvaluate(Params4AddEvaluate params, final BaseActiDatasListener listener) {
        // Sends through postJsonWithFlag with the flag set to true. queryCouponsByType and
        // queryCoupons also use this transport with true, and every other JSON post in this class
        // uses postJsonWithParams.
        postJsonWithFlag(Urls.addProductCommentUrl, params, true, new CallBack4Datas<BaseResponse>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(BaseResponse bean) {
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 直接购买的下单操作
     *
     * @param params   参数
     * @param listener 回调
     */
    public void submitBuyItNow(Params4BuyItNow params, final BaseActiDatasListener listener) {
        // Calls params.toString() explicitly, so a null params throws NullPointerException here
        // before any request is built. The other methods rely on concatenation, which would log
        // null instead.
        LogF.d(TAG, "doOrderBySubmitEntity() called with: params = [" + params.toString() + "], listener = [" + listener + "]");
        // Posts Params4BuyItNow to orderSubmitUrl and returns a Res4OrderId. submitBuyItNowAlt
        // sends the same class to submitOrderJDUrl.
        postJsonWithParams(Urls.orderSubmitUrl, params, new CallBack4Datas<Res4OrderId>(context) {

            @Override
            public void onError(Call call, Exception e) {
                // Notifies the listener before logging, the reverse of most error branches here.
                // If the listener throws, this log line is skipped.
                listener.onError(call, e);
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
            }

            @Override
            public void onResponse(Res4OrderId bean) {
                // Logs only the desc field of the reply, not the whole bean.
                LogF.d(TAG, "onResponse() called with: bean " + bean.desc);
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 直接购买的下单操作
     *
     * @param params   参数
     * @param listener 回调
     */
    public void submitBuyItNowAlt(Params4BuyItNow params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "doOrderBySubmitEntity() called with: params = [" + params.toString() + "], listener = [" + listener + "]");
        // Same body, callback and ordering as submitBuyItNow. Only the URL is submitOrderJDUrl.
        postJsonWithParams(Urls.submitOrderJDUrl, params, new CallBack4Datas<Res4OrderId>(context) {

            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
            }

            @Override
            public void onResponse(Res4OrderId bean) {
                LogF.d(TAG, "onResponse() called with: bean " + bean.desc);
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 提交订单
     *
     * @param params   参数
     * @param listener 回调
     */
    public void postOrderForm(Map<String, String> params, final BaseActiDatasListener listener) {
        // Form-posts the caller's map to orderSubmit2Url through doPost2. The reply is a bare
        // BaseResponse, unlike submitBuyItNow, which returns a Res4OrderId.
        doPost2(Urls.orderSubmit2Url, params, new CallBack4Datas<BaseResponse>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(BaseResponse bean) {
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 支付宝返回界面
     *
     * @param params   参数
     * @param listener 回调
     */
    public void postOrderFormAlt(Map<String, String> params, final BaseActiDatasListener listener) {
        // Same shape as postOrderForm, posting the map to alipayNotifyUrl instead. Switching
        // between the two changes only the destination.
        doPost2(Urls.alipayNotifyUrl, params, new CallBack4Datas<BaseResponse>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(BaseResponse bean) {
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 查询支付方式
     *
     * @param params   参数
     * @param listener 获取支付方式
     */
    public void queryPayWay(Param4QueryPayWay params, final BaseActiDatasListener listener) {
        // Posts Param4QueryPayWay to quertPaytypsUrl and delivers a Res4PayType. Neither branch
        // logs, so failures surface only through the listener.
        postJsonWithParams(Urls.quertPaytypsUrl, params, new CallBack4Datas<Res4PayType>(context) {
            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4PayType bean) {
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 订单操作
     *
     * @param params   参数
     * @param listener 回调
     */
    public void postOrderAction(Params4Order params, final BaseActiDatasListener listener) {
        // Params4Order goes to cancelOrderUrl. Nothing is logged in either branch.
        postJsonWithParams(Urls.cancelOrderUrl, params, new CallBack4Datas<BaseResponse>(context) {
            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }

            @Override
            public void onResponse(BaseResponse bean) {
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 改变订单状态(深圳通)
     *
     * @param params   参数
     * @param listener 回调
     */
    public void postOrderStatus(Params4Order params, final BaseActiDatasListener listener) {
        // Params4Order goes to cancelSZTOrderUrl. This method is shaped like postOrderAction, so
        // the two differ only in endpoint.
        postJsonWithParams(Urls.cancelSZTOrderUrl, params, new CallBack4Datas<BaseResponse>(context) {
            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }

            @Override
            public void onResponse(BaseResponse bean) {
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 支付获取支付状态
     */
    public void queryPayState(Map<String, String> params, final BaseActiDatasListener listener) {
        // Form-posts the map to paystateUrl. queryPayChannelState delivers the same
        // Res4OrderPaystate type, but from payUrl and with a JSON body.
        doPost2(Urls.paystateUrl, params, new CallBack4Datas<Res4OrderPaystate>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4OrderPaystate bean) {
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 支付提交信息到支付通道
     */
    public void queryPayChannelState(ParamsPayChannel params, final BaseActiDatasListener listener) {
        // Sends ParamsPayChannel as JSON to payUrl. The reply shares its class with queryPayState,
        // so one listener can handle both.
        postJsonWithParams(Urls.payUrl, params, new CallBack4Datas<Res4OrderPaystate>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4OrderPaystate bean) {
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    public void queryOrderCount(Map<String, String> params, final BaseActiDatasListener listener) {
        // Form-posts the caller's map to orderCountUrl and delivers a Res4OrderCount. Which keys
        // the map needs is not fixed here.
        doPost2(Urls.orderCountUrl, params, new CallBack4Datas<Res4OrderCount>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4OrderCount bean) {
                listener.preDeal501ErrorCode(context, bean);
            }

        });
    }

    public void queryExpress(Params4Logisticol params, final BaseActiDatasListener listener) {
        // Posts Params4Logisticol to queryExpressUrl and delivers a Res4QueryExpress. This
        // endpoint is separate from queryLogistics, which uses a GET with no parameters.
        postJsonWithParams(Urls.queryExpressUrl, params, new CallBack4Datas<Res4QueryExpress>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4QueryExpress bean) {
                listener.preDeal501ErrorCode(context, bean);
            }

        });
    }

    /**
     * 订单申请退款
     *
     * @param params   参数
     * @param listener 回调
     */
    public void refundOrder(Params4OrderRefund params, final BaseActiDatasListener listener) {
        // Submits Params4OrderRefund to submitRefundUrl and gets back a plain BaseResponse.
        // Neither branch logs.
        postJsonWithParams(Urls.submitRefundUrl, params, new CallBack4Datas<BaseResponse>(context) {
            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }

            @Override
            public void onResponse(BaseResponse bean) {
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 获取退款列表
     *
     * @param params   参数
     * @param listener 回调
     */
    public void queryRefund(Params4QueryRefund params, final BaseActiDatasListener listener) {
        // Posts Params4QueryRefund to queryOrderRefundUrl and delivers a Res4Refund, a different
        // type from the Res4OrderRefound that queryRefundVirtualCard returns.
        postJsonWithParams(Urls.queryOrderRefundUrl, params, new CallBack4Datas<Res4Refund>(context) {
            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4Refund bean) {
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 订单虚拟卡退款查询
     *
     * @param params   参数
     * @param listener 回调
     */
    public void queryRefundVirtualCard(Params4VirtualCard params, final BaseActiDatasListener listener) {
        // Reuses Params4VirtualCard, the same class queryVirtualCard sends, but targets
        // refundDescUrl.
        postJsonWithParams(Urls.refundDescUrl, params, new CallBack4Datas<Res4OrderRefound>(context) {
            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4OrderRefound bean) {
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 订单详情查询
     *
     * @param params   参数
     * @param listener 回调
     */
    public void queryOrderDetail(Params4OrderDetail params, final BaseActiDatasListener listener) {
        // Concatenation tolerates a null params and logs the word null. The failure, if any, comes
        // later from the transport.
        LogF.d(TAG, "--------params---->+[" + params + "]");
        // Posts to orderInfoJdUrl. queryOrderDetailAlt hits the same URL with the same types, so
        // the two differ only in the image key pass below.
        postJsonWithParams(Urls.orderInfoJdUrl, params, new CallBack4Datas<Res4OrderDetail>(context) {
            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4OrderDetail bean) {
                // Here productList sits directly on the detail bean. Both bean and list are
                // checked, so a null bean or a missing list skips the loop and still reaches the
                // listener.
                if (bean != null && bean.productList != null) {
                    for (Bean4ProductItem pItem : bean.productList) {
                        // Each imgKey is overwritten with the getImageUrl result, and the raw key
                        // is lost on this bean.
                        pItem.imgKey = Utils.getImageUrl(pItem.imgKey);
                    }
                }
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 订单详情查询(不转换图片地址)
     *
     * @param params   参数
     * @param listener 回调
     */
    public void queryOrderDetailAlt(Params4OrderDetail params,final BaseActiDatasListener listener) {
        LogF.d(TAG, "--------params---->+[" + params + "]");
        // Leaves every imgKey exactly as the server sent it. Callers that need the raw key use
        // this method, and those that need the getImageUrl form use queryOrderDetail.
        postJsonWithParams(Urls.orderInfoJdUrl, params, new CallBack4Datas<Res4OrderDetail>(context) {
            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4OrderDetail bean) {
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 查询深圳通
     */
    public void querySZT(final BaseActiDatasListener listener) {
        // Sends no request parameters through postJsonNoParams. querySZTValueList and querySZTImg
        // use the same transport, each with its own URL and reply type.
        postJsonNoParams(Urls.sztcardListUrl, new CallBack4Datas<Res4SZT>(context) {
            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4SZT bean) {
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 查询深圳通面额列表
     */
    public void querySZTValueList(final BaseActiDatasListener listener) {
        // Requests sztAmountListUrl without parameters and delivers a Res4SZTVauleList.
        postJsonNoParams(Urls.sztAmountListUrl, new CallBack4Datas<Res4SZTVauleList>(context) {
            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4SZTVauleList bean) {
                listener.preDeal501ErrorCode(context, bean);
            }

        });
    }

    /**
     * 写入充值深圳通订单相关信息
     */
    public void setSZTOrderInfo(Params4SZTSetOrderInfo params, final BaseActiDatasListener listener) {
        // Logs params through concatenation, then posts Params4SZTSetOrderInfo to saveSZTOrderUrl.
        // The reply is a bare BaseResponse.
        LogF.d(TAG, "--------params---->+[" + params + "]");
        postJsonWithParams(Urls.saveSZTOrderUrl, params, new CallBack4Datas<BaseResponse>(context) {
            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }

            @Override
            public void onResponse(BaseResponse bean) {
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 查询深圳通用户信息
     */
    public void querySZTCardInfo(Params4CardInfo params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "--------params---->+[" + params + "]");
        // Posts Params4CardInfo to querySZTcardInfoUrl and delivers a Res4SZTCardInfo.
        postJsonWithParams(Urls.querySZTcardInfoUrl, params, new CallBack4Datas<Res4SZTCardInfo>(context) {
            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4SZTCardInfo bean) {
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }


    /**
     * 查询深圳通图片信息
     */
    public void querySZTImg(final BaseActiDatasListener listener) {
        // Requests sztcardImgUrl without parameters. No image key rewriting is applied to this
        // Res4SZTImg reply.
        postJsonNoParams(Urls.sztcardImgUrl, new CallBack4Datas<Res4SZTImg>(context) {
            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4SZTImg bean) {
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 按指定地址获取优惠券信息
     *
     * @param url      请求地址
     * @param params   参数
     * @param listener 回调
     */
    public void queryCouponsByType(String url, Params4OrdeerCouponList params, final BaseActiDatasListener listener) {
        // The URL comes from the caller and is passed through unchecked. queryCoupons is the same
        // call with the URL fixed to Urls.getDisabledOrderCouponListUrl: same flag, same params
        // class and same Res4GetCouponsList reply.
        postJsonWithFlag(url, params, true, new CallBack4Datas<Res4GetCouponsList>(context) {
            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4GetCouponsList bean) {
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * 获取不可用优惠券信息
     *
     * @param params   参数
     * @param listener 回调
     */
    public void queryCoupons(Params4OrdeerCouponList params, final BaseActiDatasListener listener) {
        // Equivalent to queryCouponsByType(Urls.getDisabledOrderCouponListUrl, params, listener).
        // A change to one method's transport or flag should be mirrored in the other to keep them
        // aligned.
        postJsonWithFlag(Urls.getDisabledOrderCouponListUrl, params, true, new CallBack4Datas<Res4GetCouponsList>(context) {
            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4GetCouponsList bean) {
                listener.preDeal501ErrorCode(context, bean);
            }
        });
    }

    /**
     * Clears only the inherited context field. The manager can still send requests afterwards, but
     * each request method called after this builds its CallBack4Datas with a null context.
     */
    @Override
    public void release() {
        context = null;
    }
}
