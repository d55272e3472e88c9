/*
 * Requests the category list through a JSON post. Before handing the bean to the listener, it
 * rewrites each category's image key into a full image URL with Utils.getImageUrl.
 */
package com.valvovel.bonus.manage;

import com.valvovel.bonus.bean.Bean4Category;
import com.valvovel.bonus.bean.params.Params4Category;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4Category;
import com.valvovel.bonus.utils.Utils;

import okhttp3.Call;

//分类
public class Mana4Category extends BaseManage
{
    /**
     * Protected, so instances come only from this package or a subclass.
     */
    protected Mana4Category()
    {
    }

    private static final String TAG = "";

    public void getCategoryList(Params4Category params4Category, final BaseActiDatasListener listener)
    {
        // params4Category is changed in place with the common fields; a null value is replaced
        // with an empty BaseParams.
        postJsonWithParams(ApiUrls.subjectListRelaProductUrl, params4Category, new CallBack4Datas<Res4Category>(context)
        {
            @Override
            public void onError(Call call, Exception e)
            {
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4Category bean)
            {
                // replace each image key with its full image url
                if (bean!=null&&bean.classList!=null){
                    for (Bean4Category bean4Category : bean.classList) {
                        bean4Category.img_key= Utils.getImageUrl(bean4Category.img_key);
                    }
                }
                // Reached for a null bean or list too, which skip the rewrite and are passed on
                // unchanged.
                listener.preDeal501ErrorCode(Mana4Category.this.context,bean);
            }
        });
    }

    @Override
    public void release()
    {
    }
}
