// Stand-in for the mall backend's order side (submit, pay with points, cancel, receipt, refund, express, recharge and SZT orders) and the SZT recharge web service's order creation.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import static server.BackendServer.*;

class OrderApi {

    static final long PAY_MINUTES = 30;

    static void register() {
        on(OrderApi::submit, "/buyer/order/submitOrderJD", "/buyer/order/submit", "/buyer/order/submitOrder", "/buyer/order/submit2");
        on(OrderApi::pay, "/buyer/order/payEx", "/buyer/order/pay");
        on(r -> {
            JsonObject u = r.user();
            expire(u);
            int state = r.i("orderState", 0);
            JsonArray rows = new JsonArray();
            JsonArray sellers = new JsonArray();
            JsonArray all = filter("orders", "userId", str(u, "userId"));
            for (int k = all.size() - 1; k >= 0; k--) {
                JsonObject o = all.get(k).getAsJsonObject();
                int s = num(o, "orderState");
                if (state == 0 || s == state || state == 5 && (s == 50 || s == 51)) {
                    rows.add(brief(o));
                    JsonObject seller = new JsonObject();
                    seller.add("sellerId", o.get("sellerId"));
                    seller.add("sellerName", o.get("sellerName"));
                    sellers.add(seller);
                }
            }
            JsonObject res = page(ok(), "orderList", rows, r.i("curPage", 1), r.i("perCount", 10));
            res.add("sellerList", sellers);
            return res;
        }, "/buyer/order/list");
        on(r -> {
            JsonArray rows = new JsonArray();
            JsonArray all = filter("afterSales", "userId", str(r.user(), "userId"));
            for (int k = all.size() - 1; k >= 0; k--) {
                rows.add(all.get(k));
            }
            JsonObject res = page(ok(), "afterSaleList", rows, r.i("curPage", 1), r.i("perCount", 10));
            // the app takes each record's product fields from its order's lines: the orders of this page go along
            JsonArray orders = new JsonArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (JsonElement e : res.getAsJsonArray("afterSaleList")) {
                JsonObject o = find("orders", "orderId", str(e.getAsJsonObject(), "orderId"));
                if (o != null && seen.add(str(o, "orderId"))) {
                    orders.add(brief(o));
                }
            }
            res.add("orderList", orders);
            return res;
        }, "/buyer/order/afterSaleList");
        on(r -> {
            JsonObject u = r.user();
            expire(u);
            JsonObject o = order(u, r.s("orderId"));
            if (o == null) {
                return fail(500, "订单不存在");
            }
            JsonObject res = ok();
            for (String k : new String[]{"orderId", "tradeCode", "orderState", "orderType", "type", "sellerId", "sellerName", "closingPrice",
                    "postage", "exchangeCash", "exchangeScore", "couponAmount", "barginAmount", "address", "receiverName", "mobile", "createTime",
                    "cancelTime", "deliverTime", "successTime", "comment", "expressId", "expressNo", "payChannel", "virRechargeState", "seckillId",
                    "value", "sztCardNo", "thirdOrderId", "productList"}) {
                res.add(k, o.get(k));
            }
            // an unpaid order has no pay channel yet: the app reads it as text all the same
            res.addProperty("payChannel", str(o, "payChannel") == null ? "" : str(o, "payChannel"));
            res.addProperty("couponId", str(o, "couponReceId"));
            res.addProperty("couponValue", String.valueOf(num(o, "couponAmount")));
            res.addProperty("orderTime", str(o, "createTime"));
            res.addProperty("curTime", now());
            res.addProperty("timeOutLimit", String.valueOf(PAY_MINUTES));
            JsonObject jd = new JsonObject();
            jd.add("cOrderId", o.get("orderId"));
            jd.add("pinfo", o.get("productList"));
            JsonArray jds = new JsonArray();
            jds.add(jd);
            res.add("productList4jd", jds);
            res.add("afterSaleList", filter("afterSales", "orderId", str(o, "orderId")));
            return res;
        }, "/buyer/order/infoJd", "/buyer/order/info");
        on(r -> {
            JsonObject u = r.user();
            expire(u);
            JsonArray list = new JsonArray();
            for (int state : new int[]{10, 30, 40, 50}) {
                int n = 0;
                for (JsonElement e : filter("orders", "userId", str(u, "userId"))) {
                    n += num(e.getAsJsonObject(), "orderState") == state ? 1 : 0;
                }
                JsonObject c = new JsonObject();
                c.addProperty("orderState", state);
                c.addProperty("count", n);
                list.add(c);
            }
            JsonObject res = ok();
            res.add("orderCountList", list);
            return res;
        }, "/buyer/order/count");
        on(r -> {
            JsonObject u = r.user();
            JsonObject o = order(u, r.s("orderId"));
            int state = num(o, "orderState");
            if (o == null || state != 10 && state != 30) {
                return fail(500, "该订单不能取消");
            }
            close(o, 60, state == 30 ? 7 : 0);
            o.addProperty("comment", r.s("reason"));
            return ok();
        }, "/buyer/order/cancelOrder");
        on(r -> {
            JsonObject o = order(r.user(), r.s("orderId"));
            if (o == null || num(o, "orderState") != 40 && num(o, "orderState") != 30) {
                return fail(500, "该订单不能确认收货");
            }
            o.addProperty("orderState", 50);
            o.addProperty("successTime", now());
            return ok();
        }, "/buyer/order/changeState");
        on(r -> {
            // the seller's side: ships a paid order (30 -> 40) with a courier and a waybill
            JsonObject o = find("orders", "orderId", r.s("orderId"));
            if (o == null || num(o, "orderState") != 30) {
                return fail(500, "该订单不能发货");
            }
            JsonObject courier = r.s("comId") == null ? table("couriers").get(0).getAsJsonObject() : find("couriers", "comId", r.s("comId"));
            o.addProperty("orderState", 40);
            o.addProperty("deliverTime", now());
            o.addProperty("expressId", str(courier, "comId"));
            o.addProperty("expressNo", r.s("expressNo") != null ? r.s("expressNo") : "SF" + newId());
            message(find("users", "userId", str(o, "userId")), 1, "订单已发货", "您的订单" + str(o, "orderId") + "已发货", str(o, "orderId"));
            return ok();
        }, "/manager/order/deliver", "/seller/order/deliver");
        on(r -> {
            // the seller's side: accepts a return request (refund state 10); the buyer then sends the goods back (Activity4Back)
            JsonObject a = find("afterSales", "refundNo", r.s("refundNo"));
            JsonObject line = a == null ? null : refundLine(a);
            JsonObject info = refundInfo(line);
            if (info == null || num(info, "state") != 10) {
                return fail(500, "该退货申请不能受理");
            }
            info.addProperty("state", 20);
            info.addProperty("refundGoods", 1);
            info.getAsJsonArray("refundSchedule").add(now() + " 商家同意退货，请寄回商品");
            line.addProperty("refundInfo", info.toString());
            a.addProperty("approveComment", "同意退货");
            a.addProperty("approveTime", now());
            return ok();
        }, "/manager/order/acceptReturn", "/seller/order/acceptReturn");
        on(r -> {
            // the seller's side: the returned goods came back (13), or a refund without them is agreed (23): the refund follows
            JsonObject a = find("afterSales", "refundNo", r.s("refundNo"));
            JsonObject line = a == null ? null : refundLine(a);
            JsonObject info = refundInfo(line);
            int state = info == null ? 0 : num(info, "state");
            if (state != 13 && state != 23) {
                return fail(500, "该退货单不能确认");
            }
            refunded(a, state == 13, state == 13 ? "商家已收到退货，积分已退回" : "商家同意退款，积分已退回");
            return ok();
        }, "/manager/order/confirmReturn", "/seller/order/confirmReturn");
        on(r -> {
            JsonObject u = r.user();
            JsonObject o = order(u, r.s("orderId"));
            if (o == null || str(o, "expressNo") == null) {
                return fail(500, "暂无物流信息");
            }
            JsonArray traces = new JsonArray();
            if (str(o, "successTime") != null) {
                traces.add(trace("已签收，签收人：" + str(o, "receiverName"), str(o, "successTime")));
            }
            traces.add(trace("快件已从发货仓库发出", str(o, "deliverTime")));
            traces.add(trace("商家已发货", str(o, "deliverTime")));
            JsonObject res = ok();
            res.add("name", find("couriers", "comId", str(o, "expressId")).get("name"));
            res.add("id", o.get("expressNo"));
            res.add("expressNo", o.get("expressNo"));
            res.add("expressId", o.get("expressId"));
            res.add("orderId", o.get("orderId"));
            res.add("tradeCode", o.get("tradeCode"));
            res.add("productName", o.getAsJsonArray("productList").get(0).getAsJsonObject().get("productName"));
            res.addProperty("remark", str(o, "successTime") != null ? "已签收" : "运输中");
            res.add("traceItems", traces);
            return res;
        }, "/buyer/order/queryExpress");
        on(r -> {
            JsonObject res = ok();
            res.add("value", table("couriers"));
            return res;
        }, "/buyer/express/queryFreightWithPinYin");
        on(OrderApi::refund, "/buyer/order/submitRefund");
        on(r -> {
            JsonObject o = order(r.user(), r.s("orderId"));
            if (o == null) {
                return fail(500, "订单不存在");
            }
            JsonArray cards = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("virtualCards")) {
                if (r.s("productId") == null || r.s("productId").equals(str(e.getAsJsonObject(), "productId"))) {
                    cards.add(e);
                }
            }
            JsonObject res = ok();
            res.add("cardList", cards);
            return res;
        }, "/buyer/order/getVirtualCard");
        on(r -> {
            JsonObject data = new JsonObject();
            data.addProperty("isJvjindouDeduction", 1);
            data.addProperty("jvjindouGift", 0);
            data.add("payTypes", table("payTypes"));
            JsonObject res = ok();
            res.add("data", data);
            return res;
        }, "/buyer/order/quertPaytyps");
        on(r -> createOrder(r, r.s("tradeCode"), r.s("totalSum") != null ? r.s("totalSum") : r.s("amount")),
                "/buyer/order/payOrderCreates", "/seller/order/payOrderCreates");

        // ---- SZT transit card
        on(r -> {
            JsonObject u = r.user();
            JsonObject o = order(u, r.s("outOrder"));
            JsonObject szt = find("sztOrders", "orderNo", r.s("orderNo"));
            if (o == null || szt == null) {
                return fail(500, "订单不存在");
            }
            szt.addProperty("outOrderNo", str(o, "orderId"));
            szt.addProperty("notifyUrl", r.s("notifyUrl"));
            o.addProperty("thirdOrderId", str(szt, "orderNo"));
            return ok();
        }, "/buyer/order/saveSZTOrder");
        on(r -> {
            r.user();
            // the app asks with the mall order id; the card service's codes: 000000 written, E00004 waiting to be written
            JsonObject szt = find("sztOrders", "orderNo", r.s("orderNo"));
            if (szt == null) {
                szt = find("sztOrders", "outOrderNo", r.s("orderNo"));
            }
            if (szt == null) {
                return fail(500, "订单不存在");
            }
            JsonObject res = ok();
            res.add("orderNo", szt.get("orderNo"));
            res.addProperty("orderStatus", "1".equals(str(szt, "orderStatus")) ? "000000" : "E00004");
            res.add("sztCardNo", szt.get("sztCardNo"));
            return res;
        }, "/buyer/order/querySZTcardInfo");
        on(r -> {
            int n = 0;
            for (JsonElement e : filter("orders", "userId", str(r.user(), "userId"))) {
                JsonObject o = e.getAsJsonObject();
                n += isSzt(o) && num(o, "orderState") == 30 ? 1 : 0;
            }
            JsonObject res = ok();
            res.addProperty("value", String.valueOf(n));
            return res;
        }, "/buyer/order/querySZTOrderCount");
        on(r -> {
            // the day's SZT top-ups plus this one stay within the seed's daily limit (yuan)
            JsonObject u = r.user();
            long sum = fen(r.s("value") == null ? "0" : r.s("value"));
            for (JsonElement e : filter("orders", "userId", str(u, "userId"))) {
                JsonObject o = e.getAsJsonObject();
                if (isSzt(o) && str(o, "createTime").startsWith(now().substring(0, 10)) && num(o, "orderState") != 60 && num(o, "orderState") != 61) {
                    sum += fen(str(o, "closingPrice"));
                }
            }
            return sum <= fen(str(db.getAsJsonObject("szt"), "dailyLimit")) ? ok() : fail(500, "已超出当日充值限额");
        }, "/buyer/buyer/checkLimit");
        on(r -> {
            JsonObject szt = find("sztOrders", "orderNo", r.s("orderNo"));
            if (szt == null) {
                return fail(500, "订单不存在");
            }
            if ("1".equals(r.s("orderStatus")) || "1".equals(r.s("status"))) {
                sztLoaded(str(szt, "orderNo"), num(szt, "orderMoney"), r.s("sztCardNo"));
            }
            return ok();
        }, "/buyer/order/updateOrderStatus");
        on(r -> {
            // the SZT recharge web service: its own envelope {status, message, data}
            JsonObject bean = findBean(r.p);
            JsonObject res = new JsonObject();
            int money = bean == null ? 0 : num(bean, "orderMoney");
            JsonObject o = bean == null ? null : find("orders", "orderId", str(bean, "outOrderNo"));
            // the paid order's amount: its line, the top-up's face value
            long paid = o == null ? 0 : fen(str(o.getAsJsonArray("productList").get(0).getAsJsonObject(), "curPrice"));
            if (money < 1 || money > 100000 || money != paid || o == null || num(o, "orderState") != 30) {
                res.addProperty("status", 0);
                res.addProperty("message", o == null ? "商户订单不存在" : money < 1 || money > 100000 || money != paid ? "充值金额不正确" : "商户订单未支付");
                return res;
            }
            JsonObject szt = find("sztOrders", "outOrderNo", str(o, "orderId"));
            if (szt == null) {
                szt = new JsonObject();
                szt.addProperty("orderNo", "SZT" + newId());
                szt.addProperty("orderMoney", money);
                szt.addProperty("outOrderNo", str(o, "orderId"));
                szt.addProperty("mobile", str(bean, "mobile"));
                szt.addProperty("cityCode", str(bean, "cityCode"));
                szt.addProperty("notifyUrl", str(bean, "notifyUrl"));
                szt.addProperty("orderStatus", "0");
                szt.addProperty("createTime", now());
                table("sztOrders").add(szt);
            }
            JsonObject data = new JsonObject();
            data.add("orderNo", szt.get("orderNo"));
            data.add("orderMoney", szt.get("orderMoney"));
            res.addProperty("status", 1);
            res.addProperty("message", "");
            res.add("data", data);
            return res;
        }, "/jfxrechargeWeb/order/createRechargeOrder");
    }

    // ---------------------------------------------------------------- submit and pay

    private static JsonObject submit(Req r) {
        JsonObject u = r.user();
        JsonArray groups = r.a("sellerDetailList");
        JsonArray off = new JsonArray();
        boolean real = false;
        long goods = 0;
        for (JsonElement g : groups) {
            for (JsonElement l : g.getAsJsonObject().getAsJsonArray("productList")) {
                JsonObject line = l.getAsJsonObject();
                JsonObject p = find("products", "productId", str(line, "productId"));
                JsonObject sku = ShopApi.sku(p, str(line, "skuNum"));
                if (sku == null || !ShopApi.onSale(p)) {
                    JsonObject f = new JsonObject();
                    f.add("productId", line.get("productId"));
                    f.add("skuNum", line.get("skuNum"));
                    f.addProperty("activeState", p == null ? 0 : num(p, "activeState"));
                    f.addProperty("productName", p == null ? null : str(p, "productName"));
                    off.add(f);
                    continue;
                }
                if (num(line, "count") <= 0 || num(line, "count") > num(sku, "stock")) {
                    return fail(5003, str(p, "productName") + " 库存不足");
                }
                String price = str(line, "curPrice") != null ? str(line, "curPrice") : str(line, "cartPrice");
                if (price != null && fen(price) != fen(str(sku, "curPrice"))) {
                    return fail(6004, str(p, "productName") + " 价格已变动，请重新下单");
                }
                real |= num(p, "type") == 2;
                goods += fen(str(sku, "curPrice")) * num(line, "count");
            }
        }
        if (off.size() > 0) {
            JsonObject res = fail(4290, "部分商品已下架");
            res.add("failDescList", off);
            return res;
        }
        if (groups.size() == 0 || goods == 0) {
            return fail(5002, "请选择商品");
        }
        JsonObject addr = find("addresses", "id", str(r.o("addressDesc"), "id"));
        if (real && (addr == null || num(addr, "userId") != num(u, "userId"))) {
            return fail(5002, "请选择收货地址");
        }
        JsonObject coupon = null;
        JsonObject acti = null;
        if (r.s("coupReceId") != null && !"0".equals(r.s("coupReceId"))) {
            coupon = find("couponReceipts", "coupReceId", r.s("coupReceId"));
            acti = coupon == null ? null : find("couponActivities", "coupActiId", str(coupon, "coupActiId"));
            if (coupon == null || num(coupon, "userId") != num(u, "userId") || ShopApi.status(coupon) != 0) {
                return fail(5002, "优惠券不可用");
            }
            // coupon amounts are in fen, as the app reads them
            if (goods < num(acti, "fullMoney")) {
                return fail(5002, "未达到优惠券使用门槛");
            }
        }
        String tradeCode = "T" + newId();
        long discount = acti == null ? 0 : num(acti, "money");
        JsonObject res = ok();
        JsonArray ids = new JsonArray();
        for (JsonElement g : groups) {
            JsonObject group = g.getAsJsonObject();
            JsonObject seller = find("sellers", "sellerId", str(group, "sellerId"));
            JsonArray lines = new JsonArray();
            JsonArray postLines = new JsonArray();
            long sum = 0;
            int count = 0;
            int type = 1;
            for (JsonElement l : group.getAsJsonArray("productList")) {
                JsonObject in = l.getAsJsonObject();
                JsonObject p = find("products", "productId", str(in, "productId"));
                JsonObject sku = ShopApi.sku(p, str(in, "skuNum"));
                int n = num(in, "count");
                sku.addProperty("stock", num(sku, "stock") - n);
                p.addProperty("totalSales", num(p, "totalSales") + n);
                table("carts").remove(ShopApi.cartItem(u, str(p, "productId"), str(sku, "skuNum")));
                JsonObject line = ShopApi.line(p, sku, n);
                line.add("cartPrice", sku.get("curPrice"));
                lines.add(line);
                JsonObject pl = new JsonObject();
                pl.add("product", p);
                pl.addProperty("amount", fen(str(sku, "curPrice")) * n);
                postLines.add(pl);
                sum += fen(str(sku, "curPrice")) * n;
                count += n;
                type = Math.max(type, num(p, "type"));
            }
            long postage = ShopApi.postage(str(group, "sellerId"), postLines);
            long off1 = Math.min(discount, sum);
            discount -= off1;
            JsonObject o = newOrder(u, tradeCode, String.valueOf(type), seller, lines);
            o.addProperty("postage", yuan(postage));
            o.addProperty("closingPrice", yuan(sum + postage - off1));
            o.addProperty("count", count);
            o.addProperty("couponAmount", (int) (off1 / 100));
            o.addProperty("couponReceId", off1 > 0 ? str(coupon, "coupReceId") : null);
            o.addProperty("buyerComment", str(group, "buyerComment"));
            o.addProperty("seckillId", r.s("seckillId"));
            if (addr != null) {
                o.addProperty("receiverName", str(addr, "receiverName"));
                o.addProperty("mobile", str(addr, "mobile"));
                o.addProperty("address", str(addr, "provinceName") + str(addr, "cityName") + str(addr, "countyName") + str(addr, "townName") + str(addr, "address"));
            }
            ids.add(str(o, "orderId"));
        }
        if (coupon != null) {
            coupon.addProperty("status", 2);
            coupon.addProperty("usedOrderId", ids.get(0).getAsString());
        }
        message(u, 1, "订单已提交", "订单" + String.join("、", GSON.fromJson(ids, String[].class)) + "已提交，请在" + PAY_MINUTES + "分钟内完成支付", ids.get(0).getAsString());
        res.add("orderIdList", ids);
        res.add("failDescList", new JsonArray());
        return res;
    }

    /** Recharge, SZT and face-to-face orders: one line, the sum the app gives, checked against the catalogue where it has one. */
    private static JsonObject createOrder(Req r, String tradeCode, String total) {
        // the seller host gets no session from the app: the buyer is named by the body's userId (from the profile)
        JsonObject u = r.path.startsWith("/seller") && r.userOrNull() == null ? find("users", "userId", r.s("userId")) : r.user();
        if (u == null) {
            return fail(501, "请重新登录");
        }
        // a travel coupon of this user (its id comes as cityName) counts with its value
        JsonObject stamp = find("stamps", "id", r.s("cityName"));
        long coupon = stamp != null && str(u, "mobile").equals(str(stamp, "bindingPhone")) && ShopApi.stampState(stamp) == 0
                ? fen(str(stamp, "value")) : 0;
        if (total == null || fen(total) < (coupon > 0 ? 0 : 1)) {
            return fail(500, "金额不正确");
        }
        // a merchant paid by QR code comes in sellerDetailList (the top-level sellerId stays 0)
        JsonArray listed = r.a("sellerDetailList");
        String sellerId = r.i("sellerId", 0) != 0 || listed.size() == 0 ? r.s("sellerId") : str(listed.get(0).getAsJsonObject(), "sellerId");
        JsonObject seller = sellerId != null ? find("sellers", "sellerId", sellerId) : null;
        if (seller == null) {
            seller = table("sellers").get(0).getAsJsonObject();
        }
        long price = fen(total);
        String name;
        JsonObject used = null;
        if (r.path.startsWith("/seller")) {
            name = "扫码付款 " + str(seller, "sellerName");
        } else if ("Z8007".equals(tradeCode) || "Z8008".equals(tradeCode) || "Z8009".equals(tradeCode) || "Z8011".equals(tradeCode)) {
            name = "深圳通充值 " + total + "元";
            JsonObject face = null;
            for (JsonElement e : db.getAsJsonObject("szt").getAsJsonArray("cardList")) {
                face = str(e.getAsJsonObject(), "code").equals(r.s("flowno")) ? e.getAsJsonObject() : face;
            }
            // the sum is the face value less the coupon (0 when it covers all); the line, the card's top-up, is the face value
            if (face != null && Math.max(0, fen(str(face, "price")) - coupon) != fen(total)) {
                return fail(500, "充值面额不正确");
            }
            price = face != null ? fen(str(face, "price")) : price;
            used = coupon > 0 ? stamp : null;
        } else {
            name = (r.s("company") == null ? "" : r.s("company")) + " 充值 " + total + "元 " + String.valueOf(r.s("receiverMobile"));
        }
        JsonObject line = new JsonObject();
        line.addProperty("productId", tradeCode);
        line.addProperty("productName", name);
        line.addProperty("curPrice", yuan(price));
        line.addProperty("orgPrice", yuan(price));
        line.addProperty("count", 1);
        line.addProperty("skuNum", "");
        line.add("sku", new JsonObject()); // no SKU: the order detail shows the count alone
        line.addProperty("type", 3);
        line.addProperty("imgKey", "recharge.png");
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject o = newOrder(u, tradeCode, "3", seller, lines);
        if (used != null) {
            // the travel coupon is used up by this order (state 1, 已使用); closing the order gives it back
            used.addProperty("state", 1);
            used.addProperty("useTime", now());
            used.addProperty("usedOrderId", str(o, "orderId"));
        }
        o.addProperty("closingPrice", yuan(fen(total)));
        o.addProperty("count", 1);
        for (String k : new String[]{"receiverMobile", "flowno", "company", "provinceName", "cityName", "countyName", "buyerComment", "sellerComment"}) {
            o.addProperty(k, r.s(k));
        }
        JsonObject res = ok();
        JsonArray ids = new JsonArray();
        ids.add(str(o, "orderId"));
        res.add("orderIdList", ids);
        res.addProperty("extend", str(o, "orderId"));
        return res;
    }

    private static JsonObject newOrder(JsonObject u, String tradeCode, String type, JsonObject seller, JsonArray lines) {
        JsonObject o = new JsonObject();
        long t = System.currentTimeMillis();
        o.addProperty("orderId", newId());
        o.addProperty("tradeCode", tradeCode);
        o.addProperty("userId", num(u, "userId"));
        o.addProperty("sellerId", str(seller, "sellerId"));
        o.add("sellerName", seller.get("sellerName"));
        o.addProperty("type", type);
        // virtual goods (type 1) make a virtual goods order, orderType 2: its detail fetches the cards (under 1 it shows none)
        o.addProperty("orderType", "1".equals(type) ? 2 : Integer.parseInt(type));
        o.addProperty("orderState", 10);
        o.add("productList", lines);
        o.addProperty("postage", "0.00");
        o.addProperty("exchangeScore", "0");
        o.addProperty("exchangeCash", "0.00");
        o.addProperty("couponAmount", 0);
        o.addProperty("barginAmount", 0);
        o.addProperty("createTime", time(t));
        o.addProperty("cancelTime", time(t + PAY_MINUTES * 60000));
        o.add("virtualCards", new JsonArray());
        table("orders").add(o);
        return o;
    }

    /**
     * payChannel "0": the points pay the whole sum (100 points = 1 yuan). Any other channel: the reply holds what that
     * channel's code reads (payUrl), built from the orders, the sum left after the points offset and the channel; the
     * orders stay unpaid and the offset points stay with the user until the channel reports a payment, which no payment
     * host here does.
     */
    private static JsonObject pay(Req r) {
        JsonObject u = r.user();
        expire(u);
        JsonArray ids = r.a("orderIdList");
        if (ids.size() == 0 && r.s("orderId") != null) {
            ids.add(r.s("orderId"));
        }
        long total = 0;
        for (JsonElement id : ids) {
            JsonObject o = order(u, id.getAsString());
            if (o == null || num(o, "orderState") != 10) {
                return fail(500, "订单不存在或已支付");
            }
            total += fen(str(o, "closingPrice"));
        }
        if (ids.size() == 0) {
            return fail(500, "请选择订单");
        }
        if (!"0".equals(r.s("payChannel"))) {
            if (r.i("exchangeScore", 0) > num(u, "points")) {
                return fail(500, "积分余额不足");
            }
            return payUrl(r, ids, Math.max(total - r.i("exchangeScore", 0), 0));
        }
        if (r.i("exchangeScore", 0) > 0 && r.i("exchangeScore", 0) < total) {
            return fail(500, "积分不足以支付全部金额");
        }
        if (num(u, "points") < total) {
            return fail(500, "积分余额不足");
        }
        for (JsonElement id : ids) {
            JsonObject o = order(u, id.getAsString());
            long paid = fen(str(o, "closingPrice"));
            points(u, (int) paid, 3, 2, str(o, "orderId"));
            o.addProperty("exchangeScore", String.valueOf(paid));
            o.addProperty("payChannel", "0");
            o.addProperty("payTime", now());
            if ("1".equals(str(o, "type"))) {
                // virtual goods: cards from the pool, then done
                for (JsonElement l : o.getAsJsonArray("productList")) {
                    JsonObject line = l.getAsJsonObject();
                    for (int n = 0; n < num(line, "count"); n++) {
                        JsonObject card = freeCard(str(line, "productId"));
                        if (card != null) {
                            card.addProperty("usedBy", str(o, "orderId"));
                            JsonObject c = new JsonObject();
                            c.add("productId", line.get("productId"));
                            c.add("productName", line.get("productName"));
                            c.add("cardNumber", card.get("cardNumber"));
                            c.add("password", card.get("password"));
                            c.addProperty("state", 0);
                            o.getAsJsonArray("virtualCards").add(c);
                        }
                    }
                }
                o.addProperty("orderState", 50);
                o.addProperty("successTime", now());
            } else if ("3".equals(str(o, "type")) && !isSzt(o)) {
                o.addProperty("orderState", 50);
                o.addProperty("virRechargeState", "1");
                o.addProperty("successTime", now());
            } else {
                o.addProperty("orderState", 30);
            }
            message(u, 1, "订单已支付", "订单" + str(o, "orderId") + "已用积分支付" + paid + "分", str(o, "orderId"));
        }
        JsonObject res = ok();
        res.addProperty("action", "");
        res.add("payUrl", null);
        return res;
    }

    static final String CASHIER = "/cashier/pay";

    /** The reply for a payment host: the channel's order string, prepay fields, parameters or cashier page for the sum due (fen). */
    private static JsonObject payUrl(Req r, JsonArray ids, long due) {
        String channel = r.s("payChannel");
        String trade = "P" + newId();
        String orders = String.join(",", GSON.fromJson(ids, String[].class));
        String cashier = "http://" + r.host + CASHIER + "?orderIds=" + orders + "&channel=" + channel + "&score=" + r.i("exchangeScore", 0)
                + ("21".equals(channel) ? "&installnum=" + r.i("installnum", 0) : "");
        JsonObject url = new JsonObject();
        JsonObject res = ok();
        switch (channel) {
            case "7":
                JsonObject biz = new JsonObject();
                biz.addProperty("out_trade_no", trade);
                biz.addProperty("total_amount", yuan(due));
                biz.addProperty("subject", "订单" + orders);
                // The order string carries no sign or sign_type parameter and names no real app,
                // unlike an Alipay app payment order string, which must be signed with the
                // merchant's key before the Alipay SDK will accept it.
                url.addProperty("orderInfo", "app_id=standin&method=alipay.trade.app.pay&charset=utf-8&version=1.0&timestamp=" + now()
                        + "&biz_content=" + biz);
                break;
            case "9":
                url.addProperty("appid", "standin");
                url.addProperty("partnerid", "standin");
                url.addProperty("prepayid", "wx" + trade);
                url.addProperty("package", "Sign=WXPay");
                url.addProperty("noncestr", token());
                url.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // The sign here is only the hex of a Java string hash of the trade number and sum.
                // A WeChat Pay app payment instead needs a digest of the request fields made with
                // the merchant's key, and WeChat checks it.
                url.addProperty("sign", Integer.toHexString((trade + due).hashCode()));
                break;
            case "6":
                url.addProperty("action_submit", cashier);
                break;
            case "11":
                JsonObject form = new JsonObject();
                form.addProperty("orderNo", trade);
                form.addProperty("amount", yuan(due));
                form.addProperty("date", now());
                url.addProperty("jsonRequestData", form.toString());
                res.addProperty("action", cashier);
                break;
            case "13":
                res.addProperty("payUrl", "ORDERSEQ=" + trade + "&ORDERAMOUNT=" + yuan(due) + "&ORDERTIME=" + now() + "&PRODUCTDESC=订单" + orders);
                return res;
            case "20":
            case "21":
                res.addProperty("payUrl", cashier);
                return res;
            case "205":
                JsonObject body = new JsonObject();
                body.addProperty("orderKey", trade);
                JsonObject zx = new JsonObject();
                zx.add("msgBody", body);
                url.add("res", zx);
                break;
            default:
                return fail(500, "不支持的支付方式");
        }
        res.add("payUrl", url);
        return res;
    }

    /** The cashier page of the web channels: the orders' numbers and the sum due; it never reports them paid. */
    static String cashier(Req r) {
        StringBuilder rows = new StringBuilder();
        long due = -r.i("score", 0);
        for (String id : String.valueOf(r.s("orderIds")).split(",")) {
            JsonObject o = find("orders", "orderId", id);
            if (o != null) {
                due += fen(str(o, "closingPrice"));
                rows.append("<p>订单号：").append(id).append("</p>");
            }
        }
        return "<html><head><meta charset=\"utf-8\"><title>收银台</title></head><body>" + rows
                + "<p>应付金额：￥" + yuan(Math.max(due, 0)) + "</p><p>等待支付</p></body></html>";
    }

    // ---------------------------------------------------------------- refund, cancel, expiry

    private static JsonObject refund(Req r) {
        JsonObject u = r.user();
        if (r.s("refundNo") != null) {
            return returnShipment(u, r);
        }
        JsonObject o = order(u, r.s("orderNo") != null ? r.s("orderNo") : r.s("orderId"));
        if (o == null) {
            return fail(500, "订单不存在");
        }
        int state = num(o, "orderState");
        if (state != 30 && state != 40 && state != 50 && state != 51) {
            return fail(500, "该订单不能申请售后");
        }
        JsonObject line = null;
        for (JsonElement e : o.getAsJsonArray("productList")) {
            JsonObject l = e.getAsJsonObject();
            if (str(l, "productId").equals(r.s("productId")) && str(l, "skuNum").equals(r.s("skuNum") == null ? "" : r.s("skuNum"))) {
                line = l;
            }
        }
        if (line == null || "true".equals(str(line, "isRefunded"))) {
            return fail(500, "该商品不能申请售后");
        }
        // state 10 asks to return the goods: it waits for the seller (/manager/order/acceptReturn); 20 asks for a refund,
        // which the stand-in seller grants at once
        boolean goodsBack = r.i("state", 20) == 10;
        String refundNo = "RF" + newId();
        JsonObject info = new JsonObject();
        info.addProperty("refundCash", "0.00");
        info.addProperty("refundPoints", 0);
        info.addProperty("postage", "0.00");
        info.addProperty("refuseReason", "");
        info.addProperty("state", goodsBack ? 10 : 20);
        info.addProperty("refundNo", refundNo);
        info.addProperty("refundGoods", 0);
        info.addProperty("refundReason", r.s("refundReason"));
        JsonArray schedule = new JsonArray();
        schedule.add(now() + " 提交申请");
        info.add("refundSchedule", schedule);
        info.addProperty("autoRefund", !goodsBack);
        line.addProperty("isRefunded", true);
        line.addProperty("refundInfo", info.toString());
        JsonObject a = new JsonObject();
        a.addProperty("refundNo", refundNo);
        a.addProperty("applyTime", now());
        a.addProperty("userId", str(u, "userId"));
        a.add("sellerId", o.get("sellerId"));
        a.add("orderId", o.get("orderId"));
        a.add("productId", line.get("productId"));
        a.addProperty("type", goodsBack ? 2 : 1);
        a.addProperty("reason", r.s("refundReason"));
        a.addProperty("state", 1);
        a.add("skuNum", line.get("skuNum"));
        a.add("count", line.get("count"));
        a.addProperty("userComment", r.s("refundReason"));
        a.addProperty("approveTime", now());
        a.add("orderTime", o.get("createTime"));
        for (String k : new String[]{"productName", "curPrice", "imgKey", "skuName"}) {
            a.add(k, line.get(k));
        }
        table("afterSales").add(a);
        if (!goodsBack) {
            refunded(a, state == 30, "商家同意退款，积分已退回");
        }
        return ok();
    }

    /** The return shipment (or the switch to a refund without the goods) that Activity4Back sends for an accepted return. */
    private static JsonObject returnShipment(JsonObject u, Req r) {
        JsonObject a = find("afterSales", "refundNo", r.s("refundNo"));
        JsonObject line = a == null || num(a, "userId") != num(u, "userId") ? null : refundLine(a);
        JsonObject info = refundInfo(line);
        if (info == null || num(info, "state") != 20 || num(info, "refundGoods") != 1) {
            return fail(500, "该售后单不能退回商品");
        }
        JsonObject courier = find("couriers", "comId", r.s("expressId"));
        if (r.i("refundGoods", 0) == 1 && (courier == null || r.s("expressNo") == null)) {
            return fail(500, "请选择物流公司并填写单号");
        }
        if (r.i("refundGoods", 0) == 1) {
            a.addProperty("expressId", r.s("expressId"));
            a.addProperty("expressNo", r.s("expressNo"));
            info.addProperty("state", 13);
            info.getAsJsonArray("refundSchedule").add(now() + " 商品已寄回：" + str(courier, "name") + " " + r.s("expressNo"));
        } else {
            info.addProperty("state", 23);
            info.getAsJsonArray("refundSchedule").add(now() + " 改为仅退款，等待商家处理");
        }
        line.addProperty("refundInfo", info.toString());
        return ok();
    }

    /** The refund info an order line holds as JSON text, or null for none. */
    private static JsonObject refundInfo(JsonObject line) {
        String info = str(line, "refundInfo");
        return info == null ? null : JsonParser.parseString(info).getAsJsonObject();
    }

    /** The order line of an after-sale record. */
    private static JsonObject refundLine(JsonObject a) {
        JsonObject o = find("orders", "orderId", str(a, "orderId"));
        for (JsonElement e : o == null ? new JsonArray() : o.getAsJsonArray("productList")) {
            JsonObject l = e.getAsJsonObject();
            if (str(l, "productId").equals(str(a, "productId")) && str(l, "skuNum").equals(str(a, "skuNum"))) {
                return l;
            }
        }
        return null;
    }

    /** Refunds an after-sale record's line: its share of the paid points goes back (and its stock if the goods are back); the order closes (62) once every line is refunded. */
    private static void refunded(JsonObject a, boolean stockBack, String step) {
        JsonObject o = find("orders", "orderId", str(a, "orderId"));
        JsonObject line = refundLine(a);
        long refunded = 0;
        for (JsonElement e : o.getAsJsonArray("productList")) {
            JsonObject l = e.getAsJsonObject();
            if ("true".equals(str(l, "isRefunded"))) {
                refunded += refundInfo(l).get("refundPoints").getAsLong();
            }
        }
        long back = Math.min(fen(str(line, "curPrice")) * num(line, "count"), Long.parseLong(str(o, "exchangeScore")) - refunded);
        JsonObject sku = ShopApi.sku(find("products", "productId", str(line, "productId")), str(line, "skuNum"));
        if (sku != null && stockBack) {
            sku.addProperty("stock", num(sku, "stock") + num(line, "count"));
        }
        if (back > 0) {
            points(find("users", "userId", str(o, "userId")), (int) back, 15, 1, str(o, "orderId"));
        }
        JsonObject info = refundInfo(line);
        info.addProperty("refundPoints", back);
        info.addProperty("state", 24);
        info.getAsJsonArray("refundSchedule").add(now() + " " + step);
        line.addProperty("refundInfo", info.toString());
        a.addProperty("state", 2);
        a.addProperty("approveComment", step);
        a.addProperty("approveTime", now());
        boolean all = true;
        for (JsonElement e : o.getAsJsonArray("productList")) {
            JsonObject done = refundInfo(e.getAsJsonObject());
            all &= done != null && num(done, "state") == 24;
        }
        if (all) {
            o.addProperty("orderState", 62);
        }
    }

    /** Closes an order (60 cancelled, 61 timed out): stock and coupon (or travel coupon) go back, paid points too (trade type). */
    private static void close(JsonObject o, int state, int refundType) {
        for (JsonElement l : o.getAsJsonArray("productList")) {
            JsonObject line = l.getAsJsonObject();
            JsonObject sku = ShopApi.sku(find("products", "productId", str(line, "productId")), str(line, "skuNum"));
            if (sku != null) {
                sku.addProperty("stock", num(sku, "stock") + num(line, "count"));
            }
        }
        JsonObject coupon = find("couponReceipts", "coupReceId", str(o, "couponReceId"));
        if (coupon != null) {
            coupon.addProperty("status", 0);
            coupon.remove("usedOrderId");
        }
        JsonObject stamp = find("stamps", "usedOrderId", str(o, "orderId"));
        if (stamp != null) {
            stamp.addProperty("state", 0);
            stamp.add("useTime", null);
            stamp.remove("usedOrderId");
        }
        int paid = Integer.parseInt(str(o, "exchangeScore"));
        if (refundType > 0 && paid > 0) {
            points(find("users", "userId", str(o, "userId")), paid, refundType, 1, str(o, "orderId"));
        }
        o.addProperty("orderState", state);
    }

    /** Unpaid orders past their pay deadline close as timed out. */
    private static void expire(JsonObject u) {
        for (JsonElement e : filter("orders", "userId", str(u, "userId"))) {
            JsonObject o = e.getAsJsonObject();
            if (num(o, "orderState") == 10 && str(o, "cancelTime").compareTo(now()) < 0) {
                close(o, 61, 0);
            }
        }
    }

    /**
     * The card write of an SZT order is done (called by the gateway stand-in or the notify URL): only for a known order
     * whose mall order is paid and not written yet, by its amount (fen); false otherwise.
     */
    static synchronized boolean sztLoaded(String orderNo, long money, String cardNo) {
        synchronized (BackendServer.class) {
            JsonObject szt = find("sztOrders", "orderNo", orderNo);
            JsonObject o = szt == null ? null : find("orders", "orderId", str(szt, "outOrderNo"));
            if (o == null || num(o, "orderState") != 30 || money != num(szt, "orderMoney")) {
                return false;
            }
            szt.addProperty("orderStatus", "1");
            szt.addProperty("sztCardNo", cardNo);
            o.addProperty("orderState", 50);
            o.addProperty("sztCardNo", cardNo);
            o.addProperty("successTime", now());
            return true;
        }
    }

    /** The online card check (800010) of an SZT order: 0 written onto this card, 2 paid and not written yet, 1 otherwise. */
    static synchronized int sztChecked(String orderNo, String cardNo) {
        synchronized (BackendServer.class) {
            JsonObject szt = find("sztOrders", "orderNo", orderNo);
            JsonObject o = szt == null ? null : find("orders", "orderId", str(szt, "outOrderNo"));
            if (o != null && num(o, "orderState") == 30) {
                return 2;
            }
            return o != null && "1".equals(str(szt, "orderStatus")) && String.valueOf(cardNo).equals(str(szt, "sztCardNo")) ? 0 : 1;
        }
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject order(JsonObject u, String orderId) {
        JsonObject o = find("orders", "orderId", orderId);
        return o != null && num(o, "userId") == num(u, "userId") ? o : null;
    }

    static boolean isSzt(JsonObject o) {
        return String.valueOf(str(o, "tradeCode")).matches("Z80(07|08|09|11)");
    }

    private static JsonObject brief(JsonObject o) {
        JsonObject b = new JsonObject();
        for (String k : new String[]{"orderId", "tradeCode", "orderState", "closingPrice", "postage", "createTime", "cancelTime", "sellerId",
                "sellerName", "type", "count", "expressId", "expressNo", "exchangeScore", "productList"}) {
            b.add(k, o.get(k));
        }
        b.addProperty("curTime", now());
        return b;
    }

    private static JsonObject trace(String text, String time) {
        JsonObject t = new JsonObject();
        t.addProperty("context", text);
        t.addProperty("time", time);
        t.addProperty("ftime", time);
        return t;
    }

    private static JsonObject freeCard(String productId) {
        for (JsonElement e : filter("virtualCards", "productId", productId)) {
            if (str(e.getAsJsonObject(), "usedBy") == null) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The recharge order bean, sent raw or nested in the library's wrapper. */
    private static JsonObject findBean(JsonObject o) {
        if (o.has("orderMoney")) {
            return o;
        }
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive() && v.getAsString().trim().startsWith("{")) {
                v = JsonParser.parseString(v.getAsString());
            }
            if (v.isJsonObject()) {
                JsonObject found = findBean(v.getAsJsonObject());
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
