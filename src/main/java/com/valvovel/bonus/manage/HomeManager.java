/*
 * Fetches home-screen data from endpoints named in ApiUrls. Each request goes out through one of
 * the inherited helpers, with an anonymous CallBack4Datas whose type parameter names the expected
 * response. On success a callback may first reshape the response in place: it rewrites image keys,
 * drops entries whose isOnline is not 1, or orders entries by sort. The response, possibly null,
 * then goes to listener.preDeal501ErrorCode with the shared context, and on failure the Call and
 * Exception go straight to listener.onError. The methods keep no state between calls and can run
 * in any order; only getMain reads a stored preference.
 */
package com.valvovel.bonus.manage;

import android.util.Log;

import com.google.gson.Gson;
import com.valvovel.bonus.bean.BannerItem;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.bean.Bean4QueryAd;
import com.valvovel.bonus.bean.Bean4QueryAdInfo;
import com.valvovel.bonus.bean.params.BaseParams;
import com.valvovel.bonus.bean.params.Param4Main;
import com.valvovel.bonus.bean.params.Params4QueryAdvConfigBg;
import com.valvovel.bonus.bean.params.Params4QueryAdvConfigList;
import com.valvovel.bonus.bean.params.Params4Queryad;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4Banner;
import com.valvovel.bonus.response.Res4GetHomePop;
import com.valvovel.bonus.response.Res4Main;
import com.valvovel.bonus.response.Res4OneProduct;
import com.valvovel.bonus.response.Res4ProductSku;
import com.valvovel.bonus.response.Res4Products;
import com.valvovel.bonus.response.Res4QueryAd;
import com.valvovel.bonus.response.Res4QueryAdvConfigBg;
import com.valvovel.bonus.response.Res4QueryAdvConfigList;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.SPUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.utils.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The context handed to every callback and listener, and the doGet, doPost2, postJsonWithParams
 * and postJsonNoParams helpers, are inherited from BaseManage or its supertypes, not defined here.
 */
public class HomeManager extends BaseManage {
    /**
     * Tag for every Log.d and LogF.d call in this class; the background log in getAdvertConfigBg
     * uses its own tag through Logger.
     */
    private static final String TAG = "o";

    /**
     * Protected, so instances can only be created from this package or a subclass.
     */
    protected HomeManager() {
    }

    /**
     * 获取首页商品列表
     *
     * @param type       请求地址
     * @param classifyId 请求参数
     * @param listener   回调
     */
    public void getHomeProducts(String type,BaseParams classifyId, final BaseActiDatasListener listener) {
        // type is used as the request address and classifyId as the JSON body, so the caller picks
        // both endpoint and payload. listener must be non-null because both callback branches call
        // it.
        LogF.d(TAG, "getData4HomeProducts() called with: params = ["
                + classifyId + "], listener = ["+ listener  + "]");
        postJsonWithParams(type,classifyId, new CallBack4Datas<Res4Products>(context) {
            @Override
            public void onResponse(Res4Products res) {
                Log.d(TAG, "  onResponse() called with: o = [" + res + "]");
                // A null response or a null productList skips the rewrite, but the listener is
                // still called, possibly with null.
                if (res != null && res.productList != null) {
                    for (Bean4ProductItem i : res.productList) {
                        // Each imgKey is overwritten in place with the result of
                        // Utils.getImageUrl, so the listener sees the converted value, never the
                        // raw key.
                        i.imgKey = Utils.getImageUrl(i.imgKey);
                    }
                }
                // No status field is checked here; judging the response is left to
                // preDeal501ErrorCode on the listener.
                listener.preDeal501ErrorCode(context, res);
            }

            @Override
            public void onError(Call call, Exception e) {
                // Logs only the exception message; the full exception still reaches the listener
                // on the next line.
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e
                        .getMessage() + "]");
                // Forwarded unchanged, so the listener receives the same Call and Exception the
                // transport reported.
                listener.onError(call, e);
            }
        });
    }


    /**
     * 获取首页banner广告
     */
    public void getBanners(Map<String, String> params,
                           BaseActiDatasListener listener) {
        // Unlike the JSON posts in this class, banners are fetched with doGet and the caller's
        // string map.
        LogF.d(TAG, "getData4Banner() called with: params = [" + params
                + "], listener = [" + listener + "]");
        // Res4Banner is the type the callback declares, so slotImageList is read from that class.
        doGet(ApiUrls.bannerUrl, params, new CallBack4Datas<Res4Banner>(context) {
            @Override
            public void onResponse(Res4Banner res) {
                // As in getHomeProducts, a null response or list skips the loop and the listener
                // is still called.
                if (res != null && res.slotImageList != null) {
                    for (BannerItem b : res.slotImageList) {
                        // Prefixing is done by plain concatenation rather than Utils.getImageUrl.
                        // A key "a.png" becomes ApiUrls.imageBaseUrl immediately followed by
                        // "a.png", with no separator added.
                        b.imgKey = ApiUrls.imageBaseUrl + b.imgKey;
                    }
                }
                listener.preDeal501ErrorCode(context, res);
            }

            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e
                        .getMessage() + "]");
                listener.onError(call, e);
            }
        });
    }

    /**
     * 查询页面成功
     *
     * @param advertId 广告ID
     */
    public void getAds(int advertId, int type, final BaseActiDatasListener listener) {
        // The JSON body carries only these two ints; type is forwarded exactly as the caller gave
        // it.
        Params4Queryad params4Queryad=new Params4Queryad();
        params4Queryad.advertId=advertId;
        params4Queryad.type=type;
        // Posted as JSON to ApiUrls.queryAdUrl; the response is filtered and sorted before the
        // listener sees it.
        postJsonWithParams(ApiUrls.queryAdUrl,
                params4Queryad,
                new CallBack4Datas<Res4QueryAd>(context) {
                    @Override
                    public void onResponse(Res4QueryAd res) {
                        // Collects the entries that are kept. It replaces AdvertSlotImageList only
                        // when the response carried a list, so a null list stays null.
                        List<Bean4QueryAd> list = new ArrayList<Bean4QueryAd>();
                        if (res != null && res.AdvertSlotImageList != null) {
                            // Null entries, and entries whose isOnline is anything other than 1,
                            // are skipped. Kept entries get the image base prefix before they are
                            // added.
                            for (Bean4QueryAd b : res.AdvertSlotImageList) {
                                // 只保留上线的广告
                                if (b != null && b.isOnline == 1) {
                                    b.imgKey = ApiUrls.imageBaseUrl + b.imgKey;
                                    list.add(b);
                                }
                            }
                            try {
                                // Sorts ascending by sort. For sort values 4 and 2 the comparator
                                // returns 2, so the entry with 2 comes first. Any exception thrown
                                // while sorting is caught and printed, and delivery to the
                                // listener goes on.
                                Collections.sort(list, new Comparator<Bean4QueryAd>() {
                                    @Override
                                    public int compare(Bean4QueryAd lhs, Bean4QueryAd rhs) {
                                        return lhs.sort - rhs.sort;
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Worked case: entries (isOnline 1, sort 4), (isOnline 0, sort 1) and
                            // (isOnline 1, sort 2) leave a two-item list ordered sort 2, then sort
                            // 4.
                            res.AdvertSlotImageList = list;
                        }
                        // Reached for a null response as well, so the listener may receive null.
                        listener.preDeal501ErrorCode(context, res);


                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e
                                .getMessage() + "]");
                        listener.onError(call, e);
                    }
                });
    }

    /**
     * 商品详情
     */
    public void getOneProduct(Map<String, String> params, final BaseActiDatasListener listener) {
        // Product detail is a GET with the caller's map, and the parsed response reaches the
        // listener untouched.
        LogF.d(TAG, "getData4OneProduct() called with: params = [" + params
                + "], listener = [" + listener + "]");
        doGet(ApiUrls.oneProductUrl,
                params, new CallBack4Datas<Res4OneProduct>(context) {
                    @Override
                    public void onResponse(Res4OneProduct res) {
                        LogF.d(TAG, "onResponse() called with: o = [" + res + "]");
                        listener.preDeal501ErrorCode(context, res);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e
                                .getMessage() + "]");
                        listener.onError(call, e);
                    }
                });
    }

    /**
     * 商品规格
     */
    public void getProductSku(Map<String, String> params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "getData4OneProduct() called with: params = [" + params
                + "], listener = [" + listener + "]");
        // Specs use doPost2 with a map rather than postJsonWithParams with a params object; the
        // response is passed on unchanged.
        doPost2(ApiUrls.productSkuUrl,
                params, new CallBack4Datas<Res4ProductSku>(context) {
                    @Override
                    public void onResponse(Res4ProductSku res) {
                        LogF.d(TAG, "onResponse() called with: o = [" + res + "]");
                        listener.preDeal501ErrorCode(context, res);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e
                                .getMessage() + "]");
                        listener.onError(call, e);
                    }
                });
    }


    /**
     * 查询页面成功
     */
    public void getAdvertConfigList(int advertId,
                                    final BaseActiDatasListener listener) {
        // Only advertId is set on the request body.
        Params4QueryAdvConfigList p = new Params4QueryAdvConfigList();
        p.advertId = advertId;

        // Uses the same online filter and ascending sort as getAds, but image keys are left as
        // received.
        postJsonWithParams(ApiUrls.queryAdvConfigListUrl,
                p,
                new CallBack4Datas<Res4QueryAdvConfigList>(context) {
                    @Override
                    public void onResponse(Res4QueryAdvConfigList res) {
                        // Only entries with isOnline equal to 1 are copied here before sorting.
                        List<Bean4QueryAdInfo> list = new ArrayList<>();
                        if (res != null && res.slotConfiglist != null) {
                            for (final Bean4QueryAdInfo b : res.slotConfiglist) {
                                if (b.isOnline == 1) {
                                    list.add(b);
                                }
                            }
                            try {
                                Collections.sort(list, new Comparator<Bean4QueryAdInfo>() {
                                    @Override
                                    public int compare(Bean4QueryAdInfo lhs,
                                                       Bean4QueryAdInfo rhs) {
                                        return lhs.sort - rhs.sort;
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The filtered list replaces slotConfiglist only when the response had
                            // one; a null response or list reaches the listener as is.
                            res.slotConfiglist = list;
                        }
                        listener.preDeal501ErrorCode(context, res);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // This failure path forwards without logging.
                        listener.onError(call, e);
                    }
                });
    }

    /**
     * Follows getAdvertConfigList, but one slot is pulled out as a background entry and the
     * remaining list is logged as JSON before delivery.
     */
    public void getAdvertConfigBg(int advertId, int token,
                                  final BaseActiDatasListener listener) {
        Params4QueryAdvConfigBg p = new Params4QueryAdvConfigBg();
        p.advertId = advertId;
        // The token argument is sent as backgroundId.
        p.backgroundId = token;
        postJsonWithParams(ApiUrls.queryAdvConfigBgUrl, p,
                new CallBack4Datas<Res4QueryAdvConfigBg>(context) {
                    @Override
                    public void onResponse(Res4QueryAdvConfigBg res) {
                        List<Bean4QueryAdInfo> list = new ArrayList<>();
                        if (res != null && res.slotConfiglist != null) {
                            for (final Bean4QueryAdInfo b : res.slotConfiglist) {
                                // Among online entries, one with advertId 27 is stored in
                                // slotConfiglistBg instead of the list. If several match, the loop
                                // leaves the last one there. If none match, the field keeps
                                // whatever the parsed response held.
                                if (b.isOnline == 1) {
                                    // 广告位27作为背景单独保存
                                    if (b.advertId == 27) {
                                        res.slotConfiglistBg = b;
                                    } else {
                                        list.add(b);
                                    }
                                }
                            }
                            try {
                                Collections.sort(list, new Comparator<Bean4QueryAdInfo>() {
                                    @Override
                                    public int compare(Bean4QueryAdInfo lhs,
                                                       Bean4QueryAdInfo rhs) {
                                        return lhs.sort - rhs.sort;
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Example: online entries A (advertId 27), B (advertId 5, sort 3) and
                            // C (advertId 9, sort 1) leave slotConfiglistBg = A and slotConfiglist
                            // = [C, B].
                            res.slotConfiglist = list;
                        }
                        // This is skipped only when the response itself is null. A null
                        // slotConfiglist is serialized by Gson as the text null and logged anyway.
                        if (res != null) {
                            Gson gson = new Gson();
                            String datass = gson.toJson(res.slotConfiglist);
                            Logger.t("背景数据啊").json(datass);
                        }
                        // The listener gets the response with the background split out and the
                        // list already filtered and sorted.
                        listener.preDeal501ErrorCode(context, res);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(call, e);
                    }
                });
    }

    /**
     * 获取模块配置列表及对应的广告内容
     */
    public void getMain(Param4Main params, final BaseActiDatasListener listener) {
        // Overwrites the caller's channelId with the stored ChannelId preference, defaulting to 2,
        // so any value set on params beforehand is lost. The caller's params object itself is
        // changed.
        params.channelId = (Integer) SPUtils.get(context, "ChannelId", 2);
        postJsonWithParams(ApiUrls.mainUrl, params, new CallBack4Datas<Res4Main>(context) {
            @Override
            public void onResponse(Res4Main response) {
                // No reshaping: the main response goes to the listener exactly as parsed.
                listener.preDeal501ErrorCode(context, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }
        });
    }

    /**
     * 首页弹窗
     */
    public void getHomePopup(final BaseActiDatasListener listener) {
        // No request body is sent; the response type in the callback is all that describes the
        // reply.
        postJsonNoParams(ApiUrls.getHomePopupUrl, new CallBack4Datas<Res4GetHomePop>(context) {
            @Override
            public void onResponse(Res4GetHomePop o) {
                listener.preDeal501ErrorCode(context, o);
            }

            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }
        });
    }

    /**
     * Left empty: the class holds no resources of its own, only the TAG constant plus the
     * inherited state.
     */
    @Override
    public void release() {

    }
}
