/*
 * Keeps the Context passed to the constructor and two names; say both logs the names under the
 * Dagger2 tag and shows them in a toast through Utils.showToast.
 */
package com.valvovel.bonus.bean;

import android.content.Context;

import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;

public class Bean4DaggerTest extends BaseBean {

    public Bean4DaggerTest(Context context){
        this.mContext = context;
    }

    public String girlName = "桥本环奈";
    public String boyName ;
    Context mContext;


    /**
     * boyName is not set anywhere in this class, so unless a caller assigns it, Java string
     * concatenation inserts the text null, as in girlName + "love" + "null".
     */
    public void say(){
        LogF.d("Dagger2",girlName+"love"+boyName);
        Utils.showToast(mContext,girlName+"对"+boyName+"说：我爱你");
    }
}
