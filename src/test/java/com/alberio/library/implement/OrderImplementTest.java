/*
 * Checks OrderImplement.createOrder against its amount limits and against the JSON body built from
 * the request it passes on. A stub OrderControl placed in OrderControl's static field keeps the
 * request instead of posting it, and the callback records each createOrderResult in results as a
 * flag followed by an order. The test expects amounts of 0 and 100001 to be refused with false and
 * null and no request, and 100000 to produce the full body.
 */
package com.alberio.library.implement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.alberio.library.controller.OrderControl;
import com.alberio.library.global.AppGlobalConstant;
import com.alberio.library.interfaces.IsztCallBack;
import com.alberio.library.model.CardInfoBase;
import com.alberio.library.model.IsztOrderInfo;
import com.alberio.library.model.MyStringEntity;
import com.alberio.library.model.RequestBeanOrder;
import com.alberio.library.util.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The order request that OrderImplement builds and the body that OrderControl posts.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderImplementTest {
    /**
     * The request caught by the stub; it stays null as long as nothing gets past the checks.
     */
    private RequestBeanOrder sent;
    /**
     * Flag and order pairs from createOrderResult, in the order the calls happen.
     */
    private final List<Object> results = new ArrayList<Object>();

    private final IsztCallBack callBack = new IsztCallBack() {
        public void createOrderResult(boolean isTrue, IsztOrderInfo orderInfo) {
            results.add(isTrue);
            results.add(orderInfo);
        }

        public void checkCardResult(boolean isTrue, CardInfoBase base) {
        }

        public void rechargeProgress(int percent) {
        }

        public void rechargeResult(int result, long money) {
        }
    };

    /** OrderControl keeps one instance; put one there that keeps the bean instead of posting it. */
    private static void setControl(OrderControl control) throws Exception {
        // Writes the private static field named control through reflection; passing null clears
        // it.
        Field field = OrderControl.class.getDeclaredField("control");
        field.setAccessible(true);
        field.set(null, control);
    }

    @Before
    public void keepRequests() throws Exception {
        setControl(new OrderControl() {
            @Override
            public void createOrder(Context context, RequestBeanOrder requestBean, AsyncHttpResponseHandler handler) {
                sent = requestBean;
            }
        });
    }

    @After
    public void reset() throws Exception {
        // Clears the stub after each test so that it does not remain in the static field for other
        // tests.
        setControl(null);
    }

    /**
     * An order with every field filled in; only the amount varies between calls.
     */
    private IsztOrderInfo order(int fen) {
        IsztOrderInfo info = new IsztOrderInfo();
        info.setAppSign("SIGN");
        info.setMemberNum("M01");
        info.setMobile("13800000000");
        info.setOutOrder("OUT1");
        info.setOrderAmount(fen);
        info.setNotifyUrl("http://shop.test/notify");
        return info;
    }

    @Test
    public void buildsTheOrderBodyWithinTheAmountLimits() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Both amounts lie just outside the accepted range, one at zero and one a single unit
        // above 100000.
        new OrderImplement().createOrder(callBack, order(0), context);
        new OrderImplement().createOrder(callBack, order(100001), context);
        assertNull(sent);
        // Two calls give two pairs, and each refusal reports false with a null order.
        assertEquals(4, results.size());
        assertFalse((Boolean) results.get(0));
        assertNull(results.get(1));
        assertFalse((Boolean) results.get(2));
        assertNull(results.get(3));

        new OrderImplement().createOrder(callBack, order(100000), context);
        // Accepting the order also stores its mobile number in AppGlobalConstant.merchantPhone.
        assertEquals("13800000000", AppGlobalConstant.merchantPhone);
        // Serializes the captured request with GsonUtils, wraps it in a UTF-8 MyStringEntity and
        // reads the text back, so the checks run on the body as text.
        String body = EntityUtils.toString(new MyStringEntity(GsonUtils.newInstance().toJson(sent), "utf-8"));
        JsonObject json = new JsonParser().parse(body).getAsJsonObject();
        assertEquals("SIGN", json.get("appSign").getAsString());
        assertEquals("M01", json.get("memberNum").getAsString());
        JsonObject data = json.getAsJsonObject("data");
        // These values do not come from the order input and are pinned as literals; the amount,
        // too, is compared as a string.
        assertEquals("12", data.get("orderType").getAsString());
        assertEquals("M01", data.get("memberNum").getAsString());
        assertEquals("13800000000", data.get("mobile").getAsString());
        assertEquals("OUT1", data.get("outOrderNo").getAsString());
        assertEquals("100000", data.get("orderMoney").getAsString());
        assertEquals("1", data.get("cardType").getAsString());
        assertEquals("5180", data.get("cityCode").getAsString());
        assertEquals("android", data.get("rechargeSystem").getAsString());
        // The device model is read at run time, so the test compares against Build.MODEL rather
        // than a literal.
        assertEquals(android.os.Build.MODEL, data.get("sysBrand").getAsString());
        assertEquals("http://shop.test/notify", data.get("notifyUrl").getAsString());
        // The key must be missing altogether, not present with a null value.
        assertFalse(data.has("sztCardNo"));
    }
}
