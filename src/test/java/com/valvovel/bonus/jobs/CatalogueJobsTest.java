package com.valvovel.bonus.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.valvovel.bonus.AppTestSupport;
import com.valvovel.bonus.R;
import com.valvovel.bonus.ui.Activity4MainEntrance;
import com.valvovel.bonus.ui.Activity4MiaoShaCenterNew;
import com.valvovel.bonus.ui.Activity4PingJia;
import com.valvovel.bonus.ui.Activity4ProductDetail;
import com.valvovel.bonus.ui.Activity4ProductResult;
import com.valvovel.bonus.ui.Activity4Search;
import com.valvovel.bonus.views.PopupWindow4ChooseAddr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** Categories, search, product lists, a product, its reviews, the flash-sale centre. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueJobsTest {

    /** Starts the activity that the given one asked for (the host's part) and returns it. */
    static Activity follow(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started from " + from.getClass().getSimpleName(), next != null);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected.asSubclass(Activity.class), next).setup().get();
    }

    /** Waits as AppTestSupport.waitFor does, letting the clock run on so that delayed posts fire. */
    static boolean until(Callable<Boolean> condition) {
        return AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    static List<String> texts(Activity a) {
        return AppTestSupport.visibleTexts(a.getWindow().getDecorView());
    }

    static Activity open(Class<? extends Activity> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** A screen that other screens start from (e.g. a home tile); the app's own getInstance makes the intent. */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static Activity productDetail(String productId) {
        Activity from = host();
        Activity4ProductDetail.getInstance(from, productId);
        return follow(from, Activity4ProductDetail.class);
    }

    static Activity productList(int subjectId, String title) {
        Activity from = host();
        Activity4ProductResult.getInstance(from, 0, title, subjectId, false);
        return follow(from, Activity4ProductResult.class);
    }

    /** Taps the text as a user does: the nearest clickable view holding it takes the click. */
    static void tapText(Activity a, String text) {
        android.view.View v = findText(a.getWindow().getDecorView(), text);
        assertTrue("no " + text, v != null);
        while (!v.hasOnClickListeners() && v.getParent() instanceof android.view.View) {
            v = (android.view.View) v.getParent();
        }
        v.performClick();
    }

    static android.view.View findText(android.view.View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View r = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The product names in the order the list shows them (the rows on screen). */
    static String order(Activity list) {
        StringBuilder b = new StringBuilder();
        for (String t : texts(list)) {
            if (t.equals("蓝牙耳机 Pro") || t.equals("蓝牙音箱 Mini") || t.equals("便携榨汁杯")) {
                b.append(b.length() > 0 ? "," : "").append(t);
            }
        }
        return b.toString();
    }

    // ---------------------------------------------------------------- the jobs

    // The category tab shows the top subjects, the first one's sub-subjects; "look all" lists its products
    @Test
    public void browseCategories() {
        Activity main = Robolectric.buildActivity(Activity4MainEntrance.class).setup().get();
        main.findViewById(R.id.main_tab_category).performClick();
        assertTrue(until(() -> texts(main).contains("耳机音箱")));
        List<String> shown = texts(main);
        assertTrue(shown.toString(), shown.contains("数码家电") && shown.contains("卡券充值") && shown.contains("生活电器"));
        main.findViewById(R.id.tv_look_all_goods).performClick();
        Activity list = follow(main, Activity4ProductResult.class);
        assertTrue(until(() -> texts(list).contains("蓝牙耳机 Pro")));
        assertTrue(texts(list).contains("便携榨汁杯"));
        assertFalse("off-sale products are not listed", texts(list).contains("复古收音机（已下架）"));
    }

    // The search screen shows the hot words (the first as the box's hint); a keyword typed lists the matching
    // products and stays in the history
    @Test
    public void searchByKeyword() {
        Activity search = Robolectric.buildActivity(Activity4Search.class).setup().get();
        EditText box = search.findViewById(R.id.search_et);
        assertTrue(until(() -> texts(search).contains("榨汁杯")));
        assertEquals("耳机", box.getHint().toString());
        box.setText("榨汁");
        search.findViewById(R.id.search_tv).performClick();
        Activity result = follow(search, Activity4ProductResult.class);
        assertTrue(until(() -> texts(result).contains("便携榨汁杯")));
        assertFalse(texts(result).contains("蓝牙耳机 Pro"));

        Activity again = Robolectric.buildActivity(Activity4Search.class).setup().get();
        assertTrue(until(() -> texts(again).contains("榨汁")));
    }

    // A product list sorts by price, up then down
    @Test
    public void sortProductListByPrice() {
        Activity list = productList(1, "数码家电");
        assertTrue(until(() -> texts(list).contains("蓝牙耳机 Pro")));
        list.findViewById(R.id.include_search_llprice).performClick();
        assertTrue(until(() -> order(list).equals("便携榨汁杯,蓝牙音箱 Mini")));
        list.findViewById(R.id.include_search_llprice).performClick();
        assertTrue(order(list), until(() -> order(list).equals("蓝牙耳机 Pro,蓝牙音箱 Mini")));
    }

    // Search results sort by price too, up then down
    @Test
    public void sortSearchResultsByPrice() {
        Activity search = Robolectric.buildActivity(Activity4Search.class).setup().get();
        ((EditText) search.findViewById(R.id.search_et)).setText("蓝牙");
        search.findViewById(R.id.search_tv).performClick();
        Activity result = follow(search, Activity4ProductResult.class);
        assertTrue(until(() -> texts(result).contains("蓝牙音箱 Mini")));
        result.findViewById(R.id.include_search_llprice).performClick();
        assertTrue(order(result), until(() -> order(result).equals("蓝牙音箱 Mini,蓝牙耳机 Pro")));
        result.findViewById(R.id.include_search_llprice).performClick();
        assertTrue(order(result), until(() -> order(result).equals("蓝牙耳机 Pro,蓝牙音箱 Mini")));
    }

    // A product tile opens the product with its name, price and the buy bar
    @Test
    public void viewProduct() {
        Activity list = productList(12, "生活电器");
        assertTrue(until(() -> texts(list).contains("便携榨汁杯")));
        tapText(list, "便携榨汁杯");
        Activity detail = follow(list, Activity4ProductDetail.class);
        assertTrue(until(() -> texts(detail).contains("便携榨汁杯")));
        assertTrue(until(() -> ((TextView) detail.findViewById(R.id.tvBuyItNow)).getText().toString().equals("立即购买")));
        assertTrue(texts(detail).toString(), String.join(" ", texts(detail)).contains("59.90"));
        // the seed has none of it in 北京: chosen as the delivery region, the product shows out of stock
        assertTrue(until(() -> texts(detail).contains("现货")));
        detail.findViewById(R.id.ll_goods_address).performClick();
        Activity picker = follow(detail, PopupWindow4ChooseAddr.class);
        for (String region : new String[]{"北京", "朝阳区", "三环以内"}) {
            android.view.View item = Backend.rowOf(Backend.waitText(picker, region));
            android.widget.ListView lv = (android.widget.ListView) item.getParent();
            lv.performItemClick(item, lv.getPositionForView(item), 0);
        }
        assertTrue(until(() -> texts(detail).contains("无货")));
    }

    // "all reviews" on a product opens its reviews
    @Test
    public void readReviews() {
        Activity detail = productDetail("1001");
        assertTrue(until(() -> texts(detail).contains("蓝牙耳机 Pro")));
        detail.findViewById(R.id.product_detail_tv_all).performClick();
        Activity reviews = follow(detail, Activity4PingJia.class);
        assertTrue(until(() -> texts(reviews).contains("音质不错，佩戴舒适")));
        assertTrue(texts(reviews).contains("积分达人"));
    }

    // The flash-sale centre lists the running sale, a row opens its product
    @Test
    public void flashSaleCentre() {
        Activity center = Robolectric.buildActivity(Activity4MiaoShaCenterNew.class).setup().get();
        assertTrue(until(() -> texts(center).contains("便携榨汁杯")));
        assertTrue(texts(center).toString(), texts(center).contains("进行中"));
        tapText(center, "便携榨汁杯");
        Activity detail = follow(center, Activity4ProductDetail.class);
        assertTrue(until(() -> texts(detail).contains("便携榨汁杯")));
    }

    // ---------------------------------------------------------------- rules and error paths

    // an off-sale product shows a disabled "off sale" bar and no add-to-cart
    @Test
    public void offSaleProductCannotBeBought() {
        Activity detail = productDetail("1003");
        TextView buy = detail.findViewById(R.id.tvBuyItNow);
        assertTrue(until(() -> buy.getText().toString().equals("商品已下架")));
        assertFalse(buy.isEnabled());
        assertFalse(detail.findViewById(R.id.add2shopcart).isShown());
    }

    // an empty keyword opens no list; a keyword with no match shows an empty list
    @Test
    public void searchWithoutMatches() {
        Activity search = Robolectric.buildActivity(Activity4Search.class).setup().get();
        search.findViewById(R.id.search_tv).performClick();
        assertEquals(null, shadowOf(search).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.search_et)).setText("收音机");
        search.findViewById(R.id.search_tv).performClick();
        Activity result = follow(search, Activity4ProductResult.class);
        assertTrue(until(() -> texts(result).contains("抱歉，没有找到相关的商品")));
        assertFalse("an off-sale product is not found", texts(result).contains("复古收音机（已下架）"));
        assertFalse(texts(result).contains("便携榨汁杯"));
    }
}
