/*
 * Sends six search-style requests, each posting the caller's params object as the JSON body
 * through the inherited postJsonWithParams. Four methods pass the parsed response through
 * untouched. The two module-detail methods first prefix each entry's relaImgkey with
 * ApiUrls.imageBaseUrl, one always and one only when params.moduleId is "4". Every success goes to
 * listener.preDeal501ErrorCode with the shared context, every failure is logged and forwarded to
 * listener.onError, and no state is kept between calls.
 */
package com.valvovel.bonus.manage;

import com.valvovel.bonus.bean.Bean4ModuleConfigDetail;
import com.valvovel.bonus.bean.params.Params4CCB;
import com.valvovel.bonus.bean.params.Params4CouponsProductList;
import com.valvovel.bonus.bean.params.Params4Search;
import com.valvovel.bonus.bean.params.Params4SearchHot;
import com.valvovel.bonus.bean.params.Params4SearchNew;
import com.valvovel.bonus.bean.params.Res4SearchNew;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4CCB;
import com.valvovel.bonus.response.Res4ProductListCoupons;
import com.valvovel.bonus.response.Res4Search;
import com.valvovel.bonus.response.Res4SearchHot;
import com.valvovel.bonus.utils.LogF;

import okhttp3.Call;

/**
 * Gets context and postJsonWithParams from BaseManage or its supertypes.
 */
public class SearchManager extends BaseManage {
    /**
     * Tag for every LogF.d call in this class.
     */
    private static final String TAG = "p";

    /**
     * Protected, so only this package or a subclass can create an instance.
     */
    protected SearchManager() {
    }

    /* 搜索商品 */
    public void searchProduct(Params4Search params, final BaseActiDatasListener listener) {
        // Logs the params and listener through their toString before the request is sent.
        LogF.d(TAG, "getSearchProduct() called with: params = [" + params + "], listener = [" +
                listener + "]");

        // Posts to ApiUrls.productSearchUrl; the parsed Res4Search is not altered.
        postJsonWithParams(ApiUrls.productSearchUrl,
                params,
                new CallBack4Datas<Res4Search>(context) {
                    @Override
                    public void onResponse(Res4Search res) {
                        // A null response still reaches the listener.
                        listener.preDeal501ErrorCode(context, res);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogF.d(TAG, "onError() called with: call = [" + call + "], e = " + "[" + e
                                + "]");
                        // The Call and Exception are forwarded unchanged after logging.
                        listener.onError(call, e);
                    }
                });
    }

    // 检索优惠券
    public void searchCoupons(Params4CouponsProductList params,
                              final BaseActiDatasListener listener) {
        LogF.d(TAG, "getSearchProduct() called with: params = [" + params + "], listener = [" +
                listener + "]");

        // Posts the coupon params to ApiUrls.getProductListByCoupIdUrl and passes back the parsed
        // Res4ProductListCoupons unchanged.
        postJsonWithParams(ApiUrls.getProductListByCoupIdUrl,
                params,
                new CallBack4Datas<Res4ProductListCoupons>(context) {
                    @Override
                    public void onResponse(Res4ProductListCoupons res) {
                        // Delivered as parsed, with the inherited context.
                        listener.preDeal501ErrorCode(context, res);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogF.d(TAG, "onError() called with: call = [" + call + "], e = " + "[" + e
                                + "]");
                        listener.onError(call, e);
                    }
                });
    }

    /**
     * Posts to ApiUrls.slotImageSearchProductUrl and hands back Res4SearchNew without changes.
     */
    public void searchNew(Params4SearchNew params, final
    BaseActiDatasListener listener) {
        LogF.d(TAG, "getSearchProduct() called with: params = ["
                + params + "], listener = [" +
                listener + "]");

        postJsonWithParams(ApiUrls.slotImageSearchProductUrl,
                params,
                new CallBack4Datas<Res4SearchNew>(context) {
                    @Override
                    public void onResponse(Res4SearchNew res) {
                        listener.preDeal501ErrorCode(context, res);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogF.d(TAG, "onError() called with: call = [" + call + "], "
                                + "e = [" + e + "]");
                        listener.onError(call, e);
                    }
                });
    }

    /**
     * Posts the Params4CCB object as given and forwards the parsed Res4CCB unchanged.
     */
    public void getCcbProducts(Params4CCB params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "getCCBProductList() called with: params = [" + params + "], listener = [" +
                listener + "]");

        postJsonWithParams(ApiUrls.ccbProductListUrl,
                params,
                new CallBack4Datas<Res4CCB>(context) {
                    @Override
                    public void onResponse(Res4CCB ccb) {
                        listener.preDeal501ErrorCode(context, ccb);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogF.d(TAG, "onError() called with: call = [" + call + "], e = " + "[" + e
                                + "]");
                        listener.onError(call, e);
                    }
                });
    }

    /*
    * 查询热词
    * */
    public void getSearchHot2(final Params4SearchHot params, final BaseActiDatasListener
            listener) {
        // params is final so the anonymous callback can read moduleId when the response arrives,
        // after this method has returned. A change to params.moduleId made by the caller in the
        // meantime is what the callback sees.
        LogF.d(TAG, "getSearchHot() called with: params = ["
                + params + "], listener = [" +
                listener + "]");

        // Posts to ApiUrls.moduleConfigDetailUrl, the non-default counterpart of getHotModules.
        postJsonWithParams(ApiUrls.moduleConfigDetailUrl,
                params,
                new CallBack4Datas<Res4SearchHot>(context) {
                    @Override
                    public void onResponse(Res4SearchHot res) {
                        // A null response or list skips the rewrite, and the listener is still
                        // called.
                        if (res != null && res.ModuleConfigDetailList != null) {
                            for (Bean4ModuleConfigDetail b : res.ModuleConfigDetailList) {
                                // With moduleId "4" every relaImgkey gets the base prefix; with
                                // any other value all keys stay as received. The test is repeated
                                // per entry but gives the same answer each time.
                                if (params.moduleId.equals("4")) {
                                    // A key "h.png" becomes ApiUrls.imageBaseUrl immediately
                                    // followed by "h.png", with no separator added.
                                    b.relaImgkey = ApiUrls.imageBaseUrl + b.relaImgkey;
                                }
                            }
                        }
                        // The listener receives the list rewritten in place, not a copy.
                        listener.preDeal501ErrorCode(context, res);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogF.d(TAG, "onError() called with: call = [" + call + "], "
                                + "e = [" + e + "]");
                        listener.onError(call, e);
                    }
                });
    }

    /*
    * 查询热词
    * */
    public void getHotModules(final Params4SearchHot params, final BaseActiDatasListener
            listener) {
        LogF.d(TAG, "getSearchHot() called with: params = ["
                + params + "], listener = [" +
                listener + "]");

        // Posts to ApiUrls.moduleConfigDetailDefaultUrl with the same params type and response
        // type as getSearchHot2.
        postJsonWithParams(ApiUrls.moduleConfigDetailDefaultUrl,
                params,
                new CallBack4Datas<Res4SearchHot>(context) {
                    @Override
                    public void onResponse(Res4SearchHot res) {
                        // A null response or list skips the rewrite; the listener is called either
                        // way.
                        if (res != null && res.ModuleConfigDetailList != null) {
                            for (Bean4ModuleConfigDetail b : res.ModuleConfigDetailList) {
                                // Applied to every entry whatever moduleId is, unlike
                                // getSearchHot2, so each relaImgkey ends up as the base address
                                // followed directly by the key.
                                b.relaImgkey = ApiUrls.imageBaseUrl + b.relaImgkey;
                            }
                        }
                        // The listener gets the response with its keys already prefixed.
                        listener.preDeal501ErrorCode(context, res);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogF.d(TAG, "onError() called with: call = [" + call + "], "
                                + "e = [" + e + "]");
                        listener.onError(call, e);
                    }
                });
    }

    /**
     * Empty: the class holds no resources beyond the TAG constant.
     */
    @Override
    public void release() {

    }
}
