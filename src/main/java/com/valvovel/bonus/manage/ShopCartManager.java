/*
 * Sends cart and product requests to the server and passes each parsed reply to the caller's
 * listener. Every public method follows one pattern: log the call, send one request through an
 * inherited helper, then forward transport errors to listener.onError. The parsed result goes to
 * listener.preDeal501ErrorCode with the manager's context. The helper is postJsonWithParams for
 * JSON posts, doGet for query-string GETs, or doPost2 for a string map. No method keeps state
 * between calls or needs another to run first. The only shared state is the inherited context,
 * which the callbacks read when a reply arrives.
 */
package com.valvovel.bonus.manage;

import com.google.gson.Gson;
import com.valvovel.bonus.bean.params.Param4SynchronizeProductPrice;
import com.valvovel.bonus.bean.params.Params4AddCart;
import com.valvovel.bonus.bean.params.Params4ChangeCartAmount;
import com.valvovel.bonus.bean.params.Params4DeleteCart;
import com.valvovel.bonus.bean.params.Params4QueryStore2Single;
import com.valvovel.bonus.bean.params.Params4Shopcar;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4CartCount;
import com.valvovel.bonus.response.Res4CartList;
import com.valvovel.bonus.response.Res4GetPoints;
import com.valvovel.bonus.response.Res4ProductBaseInfo;
import com.valvovel.bonus.response.Res4QueryStore;
import com.valvovel.bonus.utils.LogF;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 购物车及商品相关请求
 */
public class ShopCartManager extends BaseManage {


    private static final String TAG = "q";

    /**
     * The protected constructor keeps creation within this package and its subclasses.
     */
    protected ShopCartManager() {
    }

    /**
     * Does nothing, so unlike LoginManager this manager keeps its context after release. Callbacks
     * for replies that arrive later still see a non-null context.
     */
    @Override
    public void release() {
    }

    /**
     * 获取购物车中的商品数量
     *
     * @param listener
     */
    public void getCartCount(final BaseActiDatasListener listener) {
        // Posts with a null payload, so this method adds no request parameters of its own.
        LogF.d(TAG, "get Datas start ");
        postJsonWithParams(UrlConfig.cartCountUrl, null, new CallBack4Datas<Res4CartCount>(context) {
            @Override
            public void onError(Call call, Exception e) {
                // e.getMessage() is called directly here and in every other callback, so these
                // handlers expect a non-null exception.
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4CartCount result) {
                LogF.d(TAG, "pre : " + result);
                // The parsed Res4CartCount is handed on unchanged; this class never inspects its
                // code or fields.
                listener.preDeal501ErrorCode(context, result);
            }
        });
    }

    /**
     * 查询商品门店信息
     *
     * @param params
     * @param listener
     */
    public void queryStore(Params4QueryStore2Single params, final BaseActiDatasListener listener) {
        // Logs the params and listener before sending, which relies on their toString output.
        LogF.d(TAG, "getData4Store() called with: params = [" + params + "], listener = [" + listener + "]");
        // Posts the store query as JSON to querystoreUrl and parses the reply as Res4QueryStore.
        postJsonWithParams(UrlConfig.querystoreUrl, params, new CallBack4Datas<Res4QueryStore>(context) {

            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4QueryStore result) {
                LogF.d(TAG, "result : " + result);
                listener.preDeal501ErrorCode(context, result);
            }
        });
    }

    /**
     * 查询商品门店信息（另一接口）
     *
     * @param params
     * @param listener
     */
    public void queryStoreAlt(Params4QueryStore2Single params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "getData4Store() called with: params = [" + params + "], listener = [" + listener + "]");
        // Identical to queryStore except that it posts to queryNewStockUrl. Both parse
        // Res4QueryStore, so callers can switch between them without changing their result
        // handling.
        postJsonWithParams(UrlConfig.queryNewStockUrl, params, new CallBack4Datas<Res4QueryStore>(context) {

            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4QueryStore result) {
                LogF.d(TAG, "result : " + result);
                listener.preDeal501ErrorCode(context, result);
            }
        });
    }

    /**
     * 同步商品价格
     *
     * @param params
     * @param listener
     */
    public void syncProductPrice(Param4SynchronizeProductPrice params, final BaseActiDatasListener listener) {
        // Posts the price sync parameters as JSON. The reply is only a BaseResponse, so the
        // listener learns the outcome status and no price data.
        postJsonWithParams(UrlConfig.synchronizeProductPriceUrl, params, new CallBack4Datas<BaseResponse>(context) {

            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(BaseResponse result) {
                LogF.d(TAG, "result : " + result);
                listener.preDeal501ErrorCode(context, result);
            }
        });
    }

    /**
     * 获取商品积分详情
     *
     * @param productId
     * @param listener
     */
    public void getProductDetail(final String productId, final BaseActiDatasListener listener) {
        // The product ID goes out as a single query parameter named productId, and doGet builds
        // the request from this map.
        Map<String, String> map = new HashMap<>();
        map.put("productId", productId);
        LogF.d(TAG, "getData4ProductDetail() called with: productId = [" + productId + "], listener = [" + listener + "]");
        // The reply is parsed as Res4CartCount, so the listener receives that type for the detail
        // request.
        doGet(UrlConfig.productDetailApiUrl, map, new CallBack4Datas<Res4CartCount>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);

            }

            @Override
            public void onResponse(Res4CartCount result) {
                LogF.d(TAG, "pre : " + result);
                listener.preDeal501ErrorCode(context, result);
            }
        });
    }

    /**
     * 获取商品基本信息
     *  @param productId
     * @param listener
     */
    public void getProductBaseInfo(final String productId, final BaseActiDatasListener listener) {
        Map<String, String> map = new HashMap<>();
        // Sent as a single productId query parameter to productInfoApiUrl.
        map.put("productId", productId);
        LogF.d(TAG, "getData4ProductBaseInfo() called with: productId = [" + productId + "], listener = [" + listener + "]");
        doGet(UrlConfig.productInfoApiUrl, map, new CallBack4Datas<Res4ProductBaseInfo>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);

            }

            @Override
            public void onResponse(Res4ProductBaseInfo result) {
                // A new Gson instance serializes the whole reply just for the log. The null check
                // only skips logging; a null reply still goes to the listener.
                if (result != null) {
                    LogF.d(TAG, new Gson().toJson(result));
                }

                listener.preDeal501ErrorCode(context, result);
            }
        });
    }

    /**
     * 获取商品属性
     *
     * @param productId
     * @param listener
     */
    public void getProductAttribute(final String productId, final BaseActiDatasListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("productId", productId);
        LogF.d(TAG, "getData4ProductAttribute() called with: productId = [" + productId + "], listener = [" + listener + "]");
        // Same shape as getProductDetail, differing only in the URL; the reply is again parsed as
        // Res4CartCount.
        doGet(UrlConfig.productAttributeUrl, map, new CallBack4Datas<Res4CartCount>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);

            }

            @Override
            public void onResponse(Res4CartCount result) {
                LogF.d(TAG, "pre : " + result);
                listener.preDeal501ErrorCode(context, result);
            }
        });
    }

    /**
     * 添加到购物车
     *
     * @param params
     * @param listener
     */
    public void addCart(Params4AddCart params, final BaseActiDatasListener listener) {
        // Posts the add-to-cart payload to cartAddUrl. addCartV2 sends the same Params4AddCart
        // type to a different URL.
        postJsonWithParams(UrlConfig.cartAddUrl, params, new CallBack4Datas<BaseResponse>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(BaseResponse result) {
                LogF.d(TAG, "pre : " + result);
                listener.preDeal501ErrorCode(context, result);
            }
        });
    }

    /**
     * 添加到购物车
     *
     * @param params
     * @param listener
     */
    public void addCartV2(Params4AddCart params, final BaseActiDatasListener listener) {
        // Differs from addCart only in posting to cartAddV2Url; the reply handling is the same.
        postJsonWithParams(UrlConfig.cartAddV2Url, params, new CallBack4Datas<BaseResponse>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(BaseResponse result) {
                LogF.d(TAG, "pre : " + result);
                listener.preDeal501ErrorCode(context, result);
            }
        });
    }

    /**
     * 删除购物车中商品
     *
     * @param params
     * @param listener
     */
    public void deleteCart(Params4DeleteCart params, final BaseActiDatasListener listener) {
        // params.toString() is called explicitly, so params must not be null here. In the other
        // methods, string concatenation would just print "null".
        LogF.d(TAG, "deleteCartGoods   params:[" + params.toString() + "]  ,listenter   :[" + listener + "]");
        // Posts the deletion payload as JSON to cartDeleteUrl; the listener receives only a
        // BaseResponse.
        postJsonWithParams(UrlConfig.cartDeleteUrl, params, new CallBack4Datas<BaseResponse>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(BaseResponse result) {
                LogF.d(TAG, "pre : " + result);
                listener.preDeal501ErrorCode(context, result);
            }
        });
    }

    /**
     * 获取购物车列表
     *
     * @param params
     * @param listener
     */
    public void getCartList2(Params4Shopcar params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "getCartList() called with:  listener = [" + listener + "]");
        // Posts Params4Shopcar to cartListUrl and parses Res4CartList, the only list-shaped reply
        // type in this class.
        postJsonWithParams(UrlConfig.cartListUrl, params, new CallBack4Datas<Res4CartList>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4CartList result) {
                LogF.d(TAG, "pre : " + result);
                listener.preDeal501ErrorCode(context, result);
            }
        });
    }

    /**
     * 根据参数更新购物车
     *
     * @param params
     * @param listener
     */
    public void getCartListByParams(Map<String, String> params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "getCartList() called with: params = [" + params  +"], listener = [" + listener + "]");
        // Sends the caller's string map to cartUpdateUrl through doPost2 rather than
        // postJsonWithParams. Keys and values are passed exactly as supplied.
        doPost2(UrlConfig.cartUpdateUrl, params, new CallBack4Datas<BaseResponse>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(BaseResponse result) {
                LogF.d(TAG, "pre : " + result);
                listener.preDeal501ErrorCode(context, result);
            }
        });
    }

    /**
     * 改变购物车中商品数量
     *
     * @param params
     * @param listener
     */
    public void changeCartAmount(Params4ChangeCartAmount params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "getCartList() called with: params = [" + params + "], listener = [" + listener + "]");
        // Posts the quantity change as JSON to cartUpdateV2Url. Both cart update paths reply with
        // a plain BaseResponse.
        postJsonWithParams(UrlConfig.cartUpdateV2Url, params, new CallBack4Datas<BaseResponse>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(BaseResponse result) {
                LogF.d(TAG, "pre : " + result);
                // The status reply is forwarded without checks; any quantity reconciliation is up
                // to the listener.
                listener.preDeal501ErrorCode(context, result);
            }
        });
    }


}
