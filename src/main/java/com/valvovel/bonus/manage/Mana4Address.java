/*
 * Handles the address calls: adding, deleting, updating and listing addresses, setting a default
 * one, fetching one by id, and listing provinces, cities and counties. Each method logs its
 * arguments and sends one request through the inherited helpers, wrapping the reply in a
 * CallBack4Datas. The parsed bean goes to the listener's preDeal501ErrorCode together with the
 * manager's context, and network errors go straight to listener.onError. The add, delete, update,
 * set-default and province calls post a form through doPost2, so they carry the stored user's
 * fields. The others post JSON through postJsonWithParams, where user fields depend on the URL
 * containing "buyer".
 */
package com.valvovel.bonus.manage;

import android.util.Log;

import com.valvovel.bonus.bean.params.Params4CityId;
import com.valvovel.bonus.bean.params.Params4GetAddress;
import com.valvovel.bonus.bean.params.Params4ProvinceId;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4AddAddress;
import com.valvovel.bonus.response.Res4AddressList;
import com.valvovel.bonus.response.Res4GetAddress;
import com.valvovel.bonus.response.Res4GetProvice;
import com.valvovel.bonus.utils.LogF;

import java.util.Map;

import okhttp3.Call;

//地址
public class Mana4Address extends BaseManage
{
    private static final String TAG = "";

    /**
     * Protected, so only code in this package or a subclass can create an instance.
     */
    protected Mana4Address()
    {
    }

    /**
     * 添加地址
     */
    public void addAddress(Map<String, String> params, final BaseActiDatasListener listener)
    {
        // The callback takes context as it is now, before doPost2 may fill it from
        // Utils.mActivity, so the callback can receive null while onResponse later reads the
        // updated field.
        LogF.d(TAG,"addAddressShipping() called with: " + "params = [" + params + "], listener = [" + listener + "]");
        // The caller's map is sent as form fields along with the common user and device fields;
        // the reply is parsed as Res4AddAddress.
        doPost2(ApiUrls.addressAddUrl, params, new CallBack4Datas<Res4AddAddress>(context)
        {
            @Override
            public void onError(Call call, Exception e)
            {
                LogF.d(TAG,"onError() called with: " + "call = [" + call + "" + e + "]");
                // Errors are only logged and passed on; nothing is retried, so the listener must
                // handle them.
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4AddAddress bean)
            {
                // The listener gets the manager's context as read at reply time, not the value
                // given to the callback.
                listener.preDeal501ErrorCode(Mana4Address.this.context,bean);
            }
        });
    }

    /**
     * 删除地址
     */
    public void deleteAddress(Map<String, String> params, final BaseActiDatasListener listener)
    {
        LogF.d(TAG,"deleteAddressShipping() called with: " + "params = [" + params + "], listener = [" + listener + "]");
        // Parsed as a plain BaseResponse, as with update and set-default below.
        doPost2(ApiUrls.addressDeleteUrl, params, new CallBack4Datas<BaseResponse>(context)
        {
            @Override
            public void onError(Call call, Exception e)
            {
                LogF.d(TAG,"onError() called with: " + "call = [" + call + "" + e + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(BaseResponse bean)
            {
                listener.preDeal501ErrorCode(Mana4Address.this.context,bean);
            }
        });
    }

    /**
     * 更新地址
     */
    public void updateAddress(Map<String, String> params, final BaseActiDatasListener listener)
    {
        LogF.d(TAG,"updateAddressShipping() called with: " + "params = [" + params + "], listener = [" + listener + "]");
        // Posts to the V2 update URL with the caller's map plus the common form fields.
        doPost2(ApiUrls.addressUpdateV2Url, params, new CallBack4Datas<BaseResponse>(context)
        {
            @Override
            public void onError(Call call, Exception e)
            {
                LogF.d(TAG,"onError() called with: " + "call = [" + call + "" + e + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(BaseResponse bean)
            {
                listener.preDeal501ErrorCode(Mana4Address.this.context,bean);
            }
        });
    }

    /**
     * 获取地址列表
     */
    public void getAddressList2(final BaseActiDatasListener listener)
    {
        Log.d(TAG, "getAddressList() called with: " + " listener = [" + listener + "]");
        // Sends no fields from the caller: postJson creates an empty BaseParams and fills only
        // client type, version, device id and, for buyer URLs, the user fields.
        postJsonWithParams(ApiUrls.addressListUrl,null, new CallBack4Datas<Res4AddressList>(context)
        {
            @Override
            public void onError(Call call, Exception e)
            {
                LogF.d(TAG,"onError() called with: " + "call = [" + call + "" + e + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4AddressList bean)
            {
                listener.preDeal501ErrorCode(Mana4Address.this.context,bean);
            }
        });
    }

    /**
     * Same as getAddressList2, except that it posts to the V2 list URL.
     */
    public void getAddressListAlt(final BaseActiDatasListener listener)
    {
        Log.d(TAG, "getAddressList() called with: " + " listener = [" + listener + "]");
        postJsonWithParams(ApiUrls.addressListV2Url,null, new CallBack4Datas<Res4AddressList>(context)
        {
            @Override
            public void onError(Call call, Exception e)
            {
                LogF.d(TAG,"onError() called with: " + "call = [" + call + "" + e + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4AddressList bean)
            {
                listener.preDeal501ErrorCode(Mana4Address.this.context,bean);
            }
        });
    }

    /**
     * 设置默认地址
     */
    public void setDefaultAddress2(Map<String, String> params, final BaseActiDatasListener listener)
    {
        Log.d(TAG, "setDefaultAddress() called with: " + "params = [" + params + "], listener = [" + listener + "]");
        // Form post, so the stored user's id and token go along with the caller's map.
        doPost2(ApiUrls.setDefaultAddressUrl, params, new CallBack4Datas<BaseResponse>(context)
        {
            @Override
            public void onError(Call call, Exception e)
            {
                LogF.d(TAG,"onError() called with: " + "call = [" + call + "" + e + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(BaseResponse bean)
            {
                listener.preDeal501ErrorCode(Mana4Address.this.context,bean);
            }
        });
    }

    /**
     * 根据地址Id获取具体的地址
     */
    public void getAddressDetail(Params4GetAddress params, final BaseActiDatasListener listener)
    {
        Log.d(TAG, "getAddressProvincesList() called with: " + "params = [" + params + "], listener = [" + listener + "]");
        // The address id travels inside params, which postJson changes in place by setting the
        // common fields.
        postJsonWithParams(ApiUrls.getAddressUrl, params, new CallBack4Datas<Res4GetAddress>(context)
        {
            @Override
            public void onError(Call call, Exception e)
            {
                LogF.d(TAG,"onError() called with: " + "call = [" + call + "" + e + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4GetAddress bean)
            {
                listener.preDeal501ErrorCode(Mana4Address.this.context,bean);
            }
        });
    }

    //获取省份
    public void getProvinceList(Map<String, String> params, final BaseActiDatasListener listener)
    {
        Log.d(TAG, "getAddressProvincesList() called with: " + "params = [" + params + "], listener = [" + listener + "]");
        // Provinces come back as Res4GetProvice, the same response type reused for the city and
        // county lists below.
        doPost2(ApiUrls.getProvincesUrl, params, new CallBack4Datas<Res4GetProvice>(context)
        {
            @Override
            public void onError(Call call, Exception e)
            {
                LogF.d(TAG,"onError() called with: " + "call = [" + call + "" + e + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4GetProvice bean)
            {
                listener.preDeal501ErrorCode(Mana4Address.this.context,bean);
            }
        });
    }

    //获取市区
    public void getCityList(Params4ProvinceId params, final BaseActiDatasListener listener)
    {
        Log.d(TAG, "getAddressCitysList() called with: " + "provinceId = [" + params + "], listener = [" + listener + "]");
        // The province id inside params selects the cities returned; the body also gets the common
        // JSON fields.
        postJsonWithParams(ApiUrls.getCitysUrl, params, new CallBack4Datas<Res4GetProvice>(context)
        {
            @Override
            public void onError(Call call, Exception e)
            {
                LogF.d(TAG,"onError() called with: " + "call = [" + call + "" + e + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4GetProvice bean)
            {
                listener.preDeal501ErrorCode(Mana4Address.this.context,bean);
            }
        });
    }

    //获取县
    public void getCountyList(Params4CityId params, final BaseActiDatasListener listener)
    {
        Log.d(TAG, "getAddressCountysList() called with: " + "cityId = [" + params + "], listener = [" + listener + "]");
        // The city id inside params selects the counties returned, parsed into the same
        // Res4GetProvice type.
        postJsonWithParams(ApiUrls.getCountysUrl, params, new CallBack4Datas<Res4GetProvice>(context)
        {
            @Override
            public void onError(Call call, Exception e)
            {
                LogF.d(TAG,"onError() called with: " + "call = [" + call + "" + e + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4GetProvice bean)
            {
                listener.preDeal501ErrorCode(Mana4Address.this.context,bean);
            }
        });
    }

    /**
     * Empty, since these calls set no tags and hold no receivers or alarms.
     */
    @Override
    public void release()
    {
    }

}
