package com.valvovel.bonus.jobs;

import static com.valvovel.bonus.jobs.CatalogueJobsTest.follow;
import static com.valvovel.bonus.jobs.CatalogueJobsTest.host;
import static com.valvovel.bonus.jobs.CatalogueJobsTest.productDetail;
import static com.valvovel.bonus.jobs.CatalogueJobsTest.texts;
import static com.valvovel.bonus.jobs.CatalogueJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovel.bonus.AppTestSupport;
import com.valvovel.bonus.R;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.bean.Bean4SellerItem;
import com.valvovel.bonus.bean.params.Params4AddCart;
import com.valvovel.bonus.bean.params.Params4Shopcar;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.ShopCartManager;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4CartList;
import com.valvovel.bonus.ui.Activity4Login;
import com.valvovel.bonus.ui.Activity4ShopCarNew;
import com.valvovel.bonus.ui.Activity4WriteOrderNew;
import com.valvovel.bonus.views.Dialog4AddCart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/** Add to cart / buy now from a product, manage the cart. Each test logs in a new user with an empty cart. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    private static ShopCartManager carts() {
        return ManagerFactory.getInstance().getManager(ShopCartManager.class);
    }

    /** A cart line of the user's own, put in as the product screen does. */
    private static void addLine(String productId, String skuNum, int count) {
        Params4AddCart p = new Params4AddCart();
        p.productId = productId;
        p.skuNum = skuNum;
        p.count = count;
        final BaseResponse[] res = {null};
        carts().addCartV2(p, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onSucces(BaseResponse r) {
                res[0] = r;
            }

            @Override
            public void onError(Call call, Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertTrue(AppTestSupport.waitFor(() -> res[0] != null));
        assertEquals(res[0].desc, 200, res[0].code);
    }

    /** What the backend now holds in the user's cart: "productId/skuNum x count" lines. */
    private static List<String> cart() {
        final Res4CartList[] res = {null};
        carts().getCartList2(new Params4Shopcar(), new BaseActiDatasListener<Res4CartList>() {
            @Override
            public void onSucces(Res4CartList r) {
                res[0] = r;
            }

            @Override
            public void onError(Call call, Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertTrue(AppTestSupport.waitFor(() -> res[0] != null));
        List<String> lines = new ArrayList<>();
        for (Bean4SellerItem s : res[0].cartList) {
            for (Bean4ProductItem p : s.productList) {
                lines.add(p.productId + "/" + p.sku.skuNum + " x" + p.count);
            }
        }
        return lines;
    }

    private static List<String> toasts() {
        List<String> out = new ArrayList<>();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            out.add(t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString() : null);
        }
        return out;
    }

    /** Opens the add-to-cart dialog from the product's bottom bar (button = add2shopcart or tvBuyItNow). */
    private static Dialog4AddCart openDialog(Activity detail, String name, int button) {
        assertTrue(until(() -> texts(detail).contains(name)));
        assertTrue(until(() -> detail.findViewById(button).isShown()));
        detail.findViewById(button).performClick();
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof Dialog4AddCart));
        Dialog4AddCart dialog = (Dialog4AddCart) ShadowDialog.getLatestDialog();
        until(() -> !dialog.findViewById(R.id.addcart_loading).isShown());
        return dialog;
    }

    /** Taps a spec value in the dialog by its text. */
    private static void chooseSpec(Dialog dialog, String value) {
        ViewGroup flow = dialog.findViewById(R.id.item_addcart_flowlayout);
        for (int i = 0; i < flow.getChildCount(); i++) {
            if (AppTestSupport.visibleTexts(flow.getChildAt(i)).contains(value)) {
                flow.getChildAt(i).performClick();
            }
        }
        until(() -> !dialog.findViewById(R.id.addcart_loading).isShown());
    }

    /** Taps the plus end of a quantity view (SubAddEditView: minus | number | plus). */
    private static void tapPlus(View quantity) {
        long t = SystemClock.uptimeMillis();
        quantity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, quantity.getWidth() - 2, quantity.getHeight() / 2f, 0));
        quantity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, quantity.getWidth() - 2, quantity.getHeight() / 2f, 0));
    }

    private static Activity openCart() {
        Activity from = host();
        Activity4ShopCarNew.getInstance(from);
        return follow(from, Activity4ShopCarNew.class);
    }

    // ---------------------------------------------------------------- the jobs

    // Add to cart picks a spec in the dialog and the line lands in the user's cart
    @Test
    public void addToCart() {
        AppTestSupport.loginNewUser();
        Activity detail = productDetail("1001");
        Dialog4AddCart dialog = openDialog(detail, "蓝牙耳机 Pro", R.id.add2shopcart);
        chooseSpec(dialog, "白色");
        dialog.findViewById(R.id.addcart_submit).performClick();
        assertTrue(toasts().toString(), until(() -> toasts().contains("加入购物车成功")));
        assertEquals("[1001/1-2 x1]", cart().toString());
    }

    // Buy now takes the product straight to order writing
    @Test
    public void buyNow() {
        AppTestSupport.loginNewUser();
        Activity detail = productDetail("1002");
        Dialog4AddCart dialog = openDialog(detail, "便携榨汁杯", R.id.tvBuyItNow);
        dialog.findViewById(R.id.addcart_submit).performClick();
        until(() -> !dialog.isShowing());
        assertEquals(Activity4WriteOrderNew.class, AppTestSupport.startedActivity(detail));
        assertEquals("buy now leaves the cart alone", "[]", cart().toString());
    }

    // The cart shows the line and its total; plus raises the count; delete removes the line
    @Test
    public void manageCart() {
        AppTestSupport.loginNewUser();
        addLine("1002", "", 1);
        Activity cart = openCart();
        assertTrue(until(() -> texts(cart).contains("便携榨汁杯")));
        TextView total = cart.findViewById(R.id.f4sc_totalprice);
        assertTrue(total.getText().toString(), until(() -> total.getText().toString().equals("¥ 59.90")));

        tapPlus(cart.findViewById(R.id.item_f4sc_subaddeditview));
        assertTrue(total.getText().toString(), until(() -> total.getText().toString().equals("¥ 119.80")));
        assertEquals("[1002/ x2]", cart().toString());

        cart.findViewById(R.id.f4sc_textjiesuan).performClick();
        assertEquals(Activity4WriteOrderNew.class, AppTestSupport.startedActivity(cart));

        cart.findViewById(R.id.actionbar_right_title).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_btn_delete).performClick();
        assertTrue(until(() -> !texts(cart).contains("便携榨汁杯")));
        assertEquals("[]", cart().toString());
    }

    // In the main screen's cart tab: a delete shows the lines left and the tab's badge counts them; with nothing
    // ticked, delete asks for a line and select-all ticks every line for checkout
    @Test
    public void cartTabAfterDelete() {
        AppTestSupport.loginNewUser();
        addLine("1002", "", 3);
        addLine("1001", "1-1", 1);
        addLine("1001", "1-2", 1);
        Activity main = Robolectric.buildActivity(com.valvovel.bonus.ui.Activity4MainEntrance.class).setup().get();
        View cartIcon = ((ViewGroup) main.findViewById(R.id.main_tab_cart)).getChildAt(0);
        assertTrue(until(() -> "5".equals(badge(cartIcon))));
        main.findViewById(R.id.main_tab_cart).performClick();
        assertTrue(until(() -> texts(main).contains("白色")));
        lineCheckBox(main, "白色").performClick();
        lineCheckBox(main, "黑色").performClick();
        main.findViewById(R.id.actionbar_right_title).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_delete).performClick();
        assertTrue(badge(cartIcon), until(() -> "2".equals(badge(cartIcon))));
        assertEquals("[1001/1-2 x1, 1001/1-1 x1]", cart().toString());
        assertTrue(texts(main).toString(), until(() -> texts(main).contains("白色") && texts(main).contains("黑色")));

        // the lines left come back unticked, as they were
        main.findViewById(R.id.actionbar_right_title).performClick();
        assertTrue(toasts().toString(), toasts().contains("请选择要删除的商品"));
        main.findViewById(R.id.f4sc_cball_layout).performClick();
        TextView total = main.findViewById(R.id.f4sc_totalprice);
        assertTrue(total.getText().toString(), until(() -> total.getText().toString().equals("¥ 398.00")));
        main.findViewById(R.id.f4sc_textjiesuan).performClick();
        assertEquals(Activity4WriteOrderNew.class, AppTestSupport.startedActivity(main));
    }

    /** The text of a tab icon's badge, null when it shows none. */
    private static String badge(View icon) {
        Object helper = org.robolectric.util.ReflectionHelpers.getField(icon, "badge");
        return (Boolean) org.robolectric.util.ReflectionHelpers.getField(helper, "showing") ? org.robolectric.util.ReflectionHelpers.getField(helper, "text") : null;
    }

    // ---------------------------------------------------------------- rules and error paths

    // a product with specs is not added until a spec is chosen; a logged-out user is sent to log in
    @Test
    public void addToCartNeedsSpecAndLogin() {
        Activity detail = productDetail("1001");
        Dialog4AddCart dialog = openDialog(detail, "蓝牙耳机 Pro", R.id.add2shopcart);
        dialog.findViewById(R.id.addcart_submit).performClick();
        assertTrue(toasts().toString(), toasts().contains("请先选择规格"));
        chooseSpec(dialog, "黑色");
        dialog.findViewById(R.id.addcart_submit).performClick();
        assertEquals(Activity4Login.class, AppTestSupport.startedActivity(detail));
    }

    // the cart's plus stops at the stock and at 10 a line, and the backend keeps the count
    @Test
    public void cartCountStaysWithinStockAndLimit() {
        AppTestSupport.loginNewUser();
        addLine("1001", "1-2", 3);
        addLine("1001", "1-1", 10);
        Activity cart = openCart();
        assertTrue(until(() -> texts(cart).contains("白色")));
        tapPlus(row(cart, "白色").findViewById(R.id.item_f4sc_subaddeditview));
        assertTrue(toasts().toString(), until(() -> toasts().contains("已经最多啦！")));
        tapPlus(row(cart, "黑色").findViewById(R.id.item_f4sc_subaddeditview));
        assertTrue(toasts().toString(), until(() -> toasts().contains("限购10件~")));
        assertEquals("[1001/1-1 x10, 1001/1-2 x3]", cart().toString());
    }

    // the total counts checked lines only, nothing checked disables checkout, and unchecked lines stay unchecked next time
    @Test
    public void cartTotalCountsCheckedLines() {
        AppTestSupport.loginNewUser();
        addLine("1002", "", 1);
        addLine("1001", "1-1", 2);
        Activity cart = openCart();
        assertTrue(until(() -> texts(cart).contains("蓝牙耳机 Pro")));
        TextView total = cart.findViewById(R.id.f4sc_totalprice);
        assertTrue(total.getText().toString(), until(() -> total.getText().toString().equals("¥ 457.90")));

        lineCheckBox(cart, "蓝牙耳机 Pro").performClick();
        assertTrue(total.getText().toString(), until(() -> total.getText().toString().equals("¥ 59.90")));
        lineCheckBox(cart, "便携榨汁杯").performClick();
        assertTrue(until(() -> !cart.findViewById(R.id.f4sc_textjiesuan).isEnabled()));

        lineCheckBox(cart, "便携榨汁杯").performClick();
        Activity again = openCart();
        assertTrue(until(() -> texts(again).contains("蓝牙耳机 Pro")));
        TextView total2 = again.findViewById(R.id.f4sc_totalprice);
        assertTrue(total2.getText().toString(), until(() -> total2.getText().toString().equals("¥ 59.90")));
    }

    /** The check box of the cart row that shows the text. */
    private static View lineCheckBox(Activity cart, String text) {
        return row(cart, text).findViewById(R.id.item_f4sc_groupcheckbox);
    }

    /** The cart row that shows the text (a product name or a spec). */
    private static View row(Activity cart, String text) {
        android.widget.ListView list = cart.findViewById(R.id.f4sc_listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppTestSupport.visibleTexts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    // the cart tab needs a login
    @Test
    public void cartTabNeedsLogin() {
        Activity main = Robolectric.buildActivity(com.valvovel.bonus.ui.Activity4MainEntrance.class).setup().get();
        main.findViewById(R.id.main_tab_cart).performClick();
        assertEquals(Activity4Login.class, AppTestSupport.startedActivity(main));
    }
}
