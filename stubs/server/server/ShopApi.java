// Stand-in for the mall backend's shop side: catalogue, stock, freight, cart, coupons and transit coupons, home template and ads, seckill, recharge catalogue.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

import static server.BackendServer.*;

class ShopApi {

    static void register() {
        // ---- catalogue
        on(r -> {
            List<JsonObject> rows = new ArrayList<>();
            String subjects = r.s("subjectIds") != null ? r.s("subjectIds") : r.s("subjectId");
            for (JsonElement e : table("products")) {
                JsonObject p = e.getAsJsonObject();
                if (onSale(p) && (subjects == null || inSubjects(p, subjects)) && (r.s("sellerId") == null || r.s("sellerId").equals(str(p, "sellerId")))) {
                    rows.add(p);
                }
            }
            sort(rows, String.valueOf(r.s("sort")));
            JsonArray out = new JsonArray();
            rows.forEach(p -> out.add(summary(p)));
            return page(ok(), "productList", out, r.i("curPage", 1), r.i("perCount", 10));
        }, "/shop/product/list", "/shop/product/listBySeller");
        on(r -> {
            String parent = r.s("subjectId") == null ? "0" : r.s("subjectId");
            JsonArray list = filter("subjects", "pid", parent);
            if (list.size() == 0 && find("subjects", "subjectId", parent) != null) {
                list.add(find("subjects", "subjectId", parent));
            }
            JsonObject res = ok();
            res.add("classList", list);
            return res;
        }, "/shop/product/subjectListRelaProduct", "/shop/product/subjectList");
        on(r -> {
            JsonObject p = find("products", "productId", r.s("productId"));
            if (p == null) {
                return fail(500, "商品不存在");
            }
            JsonObject info = summary(p);
            info.add("subjectId", p.getAsJsonArray("subjectIds").get(0));
            info.add("postageId", p.get("postageId"));
            info.addProperty("storehouseIds", storehouses(p));
            info.add("thirdPartyIdentify", p.get("thirdPartyIdentify"));
            info.add("thirdPartyProductId", p.get("thirdPartyProductId"));
            info.add("area", p.get("area"));
            info.add("skuTemplate", p.get("skuTemplate"));
            info.add("description", p.get("description"));
            p.addProperty("clickRate", num(p, "clickRate") + 1);
            JsonObject res = ok();
            res.addProperty("minCurPrice", minPrice(p, "curPrice"));
            res.addProperty("maxCurPrice", maxPrice(p, "curPrice"));
            res.addProperty("minOrgPrice", minPrice(p, "orgPrice"));
            res.addProperty("maxOrgPrice", maxPrice(p, "orgPrice"));
            res.add("productInfo", info);
            res.add("image", p.get("giftImage"));
            return res;
        }, "/shop/product/productInfo");
        on(r -> {
            JsonObject p = find("products", "productId", r.s("productId"));
            JsonObject sku = sku(p, r.s("skuNum"));
            if (sku == null) {
                return fail(500, "该规格不存在");
            }
            // the region asked for: provinceId, else the first part of area ("province_city_county[_town]")
            String province = r.i("provinceId", 0) != 0 ? String.valueOf(r.i("provinceId", 0)) : String.valueOf(r.s("area")).split("_")[0];
            boolean none = false;
            for (JsonElement e : p.has("noStockProvinces") ? p.getAsJsonArray("noStockProvinces") : new JsonArray()) {
                none |= e.getAsString().equals(province);
            }
            JsonObject res = ok();
            res.addProperty("count", onSale(p) && !none ? num(sku, "stock") : 0);
            res.addProperty("storehouseId", num(sku, "storehouseId"));
            res.add("skuNum", sku.get("skuNum"));
            res.add("productId", p.get("productId"));
            res.add("curPrice", sku.get("curPrice"));
            res.add("orgPrice", sku.get("orgPrice"));
            res.add("weight", sku.get("weight"));
            res.add("sellerId", p.get("sellerId"));
            return res;
        }, "/shop/product/queryNewStock");
        on(r -> {
            String kw = String.valueOf(r.s("keyword")).toLowerCase();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : table("products")) {
                JsonObject p = e.getAsJsonObject();
                if (onSale(p) && (kw.equals("null") || str(p, "productName").toLowerCase().contains(kw))) {
                    rows.add(p);
                }
            }
            // the search sends a type where the list sends a sort: 1 new, 2 price down, 3 price up, 4 and 5 hot
            String type = String.valueOf(r.s("type"));
            sort(rows, type.equals("1") ? "create_time DESC" : type.equals("2") ? "cur_price DESC" : type.equals("3") ? "cur_price ASC"
                    : type.equals("4") || type.equals("5") ? "click_rate DESC" : "");
            JsonArray out = new JsonArray();
            rows.forEach(p -> out.add(summary(p)));
            return page(ok(), "productSearchList", out, r.i("curPage", 1), r.i("perCount", 10));
        }, "/shop/product/search", "/shop/slotImage/searchProduct");
        on(r -> {
            JsonArray rows = r.s("moduleId") == null ? table("modules") : filter("modules", "moduleId", r.s("moduleId"));
            return page(ok(), "ModuleConfigDetailList", rows, r.i("curPage", 1), r.i("perCount", 10));
        }, "/shop/moduleConfig/queryModuleConfigDetail");
        on(r -> {
            JsonArray rows = new JsonArray();
            JsonArray all = filter("comments", "productId", r.s("productId"));
            for (int k = all.size() - 1; k >= 0; k--) {
                rows.add(all.get(k));
            }
            return page(ok(), "productCommentList", rows, r.i("currentPage", 1), r.i("numPerPage", 20));
        }, "/shop/product/queryProductComment");
        on(r -> {
            JsonObject u = r.user();
            JsonArray list = r.a("commentParams");
            if (list.size() == 0) {
                return fail(500, "评价内容为空");
            }
            for (JsonElement e : list) {
                JsonObject c = e.getAsJsonObject();
                JsonObject order = find("orders", "orderId", str(c, "orderId"));
                if (order == null || num(order, "userId") != num(u, "userId") || num(order, "orderState") != 50) {
                    return fail(500, "该订单不能评价");
                }
                JsonObject row = new JsonObject();
                row.add("productId", c.get("productId"));
                row.add("orderId", c.get("orderId"));
                row.add("commentText", c.get("commentText"));
                row.addProperty("userName", str(c, "userName") != null ? str(c, "userName") : str(u, "userName"));
                row.addProperty("userHead", str(c, "userHead") != null ? str(c, "userHead") : str(u, "favImg"));
                row.addProperty("createTime", now());
                table("comments").add(row);
            }
            for (JsonElement e : list) {
                find("orders", "orderId", str(e.getAsJsonObject(), "orderId")).addProperty("orderState", 51);
            }
            return ok();
        }, "/shop/product/addProductComment");
        on(r -> ok(), "/manager/message/synchronizeProductPrice");

        // ---- stock and freight at order time
        on(r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.a("sellerList")) {
                JsonObject q = e.getAsJsonObject();
                JsonObject p = find("products", "productId", str(q, "productId"));
                JsonObject sku = sku(p, str(q, "skuNum"));
                if (sku == null) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.add("productId", p.get("productId"));
                row.addProperty("sellerId", str(p, "sellerId"));
                row.add("skuNum", sku.get("skuNum"));
                row.addProperty("storehouseId", num(sku, "storehouseId"));
                row.addProperty("count", onSale(p) ? num(sku, "stock") : 0);
                row.add("curPrice", sku.get("curPrice"));
                row.add("orgPrice", sku.get("orgPrice"));
                out.add(row);
            }
            JsonObject res = ok();
            res.add("skuPriceAndStockList", out);
            return res;
        }, "/shop/product/querystoreBatchJd", "/shop/product/querystoreBatch", "/shop/product/queryVirtualstore");
        on(r -> {
            long total = 0;
            JsonArray perSeller = new JsonArray();
            JsonArray failures = new JsonArray();
            for (JsonElement e : r.a("sellerPostageList")) {
                JsonObject sp = e.getAsJsonObject();
                JsonArray lines = new JsonArray();
                for (JsonElement l : sp.getAsJsonArray("productPostageList")) {
                    JsonObject pl = l.getAsJsonObject();
                    JsonObject p = find("products", "productId", str(pl, "productId"));
                    if (p == null || !onSale(p)) {
                        JsonObject f = new JsonObject();
                        f.addProperty("failCode", "4290");
                        f.addProperty("desc", "商品已下架");
                        f.addProperty("name", p == null ? str(pl, "productId") : str(p, "productName"));
                        failures.add(f);
                        continue;
                    }
                    JsonObject line = new JsonObject();
                    line.add("product", p);
                    line.addProperty("amount", fen(str(pl, "amount")));
                    lines.add(line);
                }
                long postage = postage(str(sp, "sellerId"), lines);
                total += postage;
                JsonObject row = new JsonObject();
                row.addProperty("sellerId", num(sp, "sellerId"));
                row.addProperty("postage", yuan(postage));
                perSeller.add(row);
            }
            JsonObject res = failures.size() > 0 ? fail(4290, "部分商品已下架") : ok();
            res.addProperty("totalPostage", yuan(total));
            res.add("sellerPostageReturnList", perSeller);
            res.add("failDescList", failures);
            return res;
        }, "/shop/product/freight");

        // ---- cart
        on(r -> {
            int n = 0;
            for (JsonElement e : filter("carts", "userId", str(r.user(), "userId"))) {
                n += num(e.getAsJsonObject(), "count");
            }
            JsonObject res = ok();
            res.addProperty("count", n);
            return res;
        }, "/buyer/cart/count");
        on(r -> {
            JsonObject u = r.user();
            JsonObject p = find("products", "productId", r.s("productId"));
            JsonObject sku = sku(p, r.s("skuNum"));
            int count = r.i("count", 1);
            if (sku == null || !onSale(p)) {
                return fail(500, "商品已下架");
            }
            JsonObject item = cartItem(u, str(p, "productId"), str(sku, "skuNum"));
            int want = (item == null ? 0 : num(item, "count")) + count;
            if (count <= 0 || want > num(sku, "stock")) {
                return fail(500, "库存不足");
            }
            if (item == null) {
                item = new JsonObject();
                item.addProperty("userId", num(u, "userId"));
                item.add("productId", p.get("productId"));
                item.add("skuNum", sku.get("skuNum"));
                item.addProperty("addedAt", now());
                table("carts").add(item);
            }
            item.addProperty("count", want);
            item.addProperty("area", r.s("area"));
            item.addProperty("source", r.i("source", 2));
            return ok();
        }, "/buyer/cart/addV2", "/buyer/cart/add");
        on(r -> {
            JsonObject u = r.user();
            TreeMap<Integer, JsonObject> groups = new TreeMap<>();
            JsonArray templates = new JsonArray();
            JsonArray items = filter("carts", "userId", str(u, "userId"));
            for (int k = items.size() - 1; k >= 0; k--) {
                JsonObject item = items.get(k).getAsJsonObject();
                JsonObject p = find("products", "productId", str(item, "productId"));
                JsonObject sku = sku(p, str(item, "skuNum"));
                if (sku == null) {
                    continue;
                }
                int sellerId = num(p, "sellerId");
                JsonObject seller = find("sellers", "sellerId", String.valueOf(sellerId));
                if (!groups.containsKey(sellerId)) {
                    JsonObject g = new JsonObject();
                    g.addProperty("sellerId", sellerId);
                    g.add("sellerName", seller.get("sellerName"));
                    g.add("remark", seller.get("remark"));
                    g.addProperty("buyerComment", "");
                    g.add("productList", new JsonArray());
                    groups.put(sellerId, g);
                    JsonObject t = new JsonObject();
                    t.addProperty("sellerId", sellerId);
                    t.add("postageId", seller.get("postageId"));
                    t.add("remark", seller.get("remark"));
                    templates.add(t);
                }
                JsonObject line = line(p, sku, num(item, "count"));
                line.addProperty("cartPrice", str(sku, "curPrice"));
                groups.get(sellerId).getAsJsonArray("productList").add(line);
            }
            JsonArray list = new JsonArray();
            for (JsonObject g : groups.values()) {
                JsonArray lines = new JsonArray();
                for (JsonElement l : g.getAsJsonArray("productList")) {
                    JsonObject line = new JsonObject();
                    line.add("product", find("products", "productId", str(l.getAsJsonObject(), "productId")));
                    line.addProperty("amount", fen(str(l.getAsJsonObject(), "curPrice")) * num(l.getAsJsonObject(), "count"));
                    lines.add(line);
                }
                g.addProperty("totalFreight", yuan(postage(str(g, "sellerId"), lines)));
                list.add(g);
            }
            JsonObject res = ok();
            res.add("cartList", list);
            res.add("sellerPostageTemplate", templates);
            return res;
        }, "/buyer/cart/list");
        on(r -> {
            JsonObject u = r.user();
            JsonObject item = cartItem(u, r.s("productId"), r.s("skuNum") == null ? "" : r.s("skuNum"));
            JsonObject sku = sku(find("products", "productId", r.s("productId")), r.s("skuNum"));
            int count = r.i("count", 0);
            if (item == null || sku == null) {
                return fail(500, "购物车中没有该商品");
            }
            if (count <= 0 || count > num(sku, "stock")) {
                return fail(500, "库存不足");
            }
            item.addProperty("count", count);
            return ok();
        }, "/buyer/cart/updateV2", "/buyer/cart/update");
        on(r -> {
            JsonObject u = r.user();
            for (JsonElement e : r.a("cartKey")) {
                JsonObject key = e.getAsJsonObject();
                table("carts").remove(cartItem(u, str(key, "productId"), str(key, "skuNum") == null ? "" : str(key, "skuNum")));
            }
            return ok();
        }, "/buyer/cart/delete");

        // ---- mall coupons
        on(r -> {
            JsonObject u = r.user();
            // asked 1 unused, 2 used, 3 expired; a receipt holds 0 while unused
            int status = r.i("status", 1) == 1 ? 0 : r.i("status", 1);
            JsonArray rows = new JsonArray();
            for (JsonElement e : filter("couponReceipts", "userId", str(u, "userId"))) {
                JsonObject rec = e.getAsJsonObject();
                if (status(rec) == status) {
                    rows.add(receipt(rec));
                }
            }
            return page(ok(), "list", rows, r.i("currentPage", 1), r.i("numPerPage", 100));
        }, "/shop/yhqcoupon/getCouponListByStatus");
        on(r -> {
            JsonObject u = r.userOrNull();
            JsonObject p = find("products", "productId", r.s("proId"));
            JsonArray rows = new JsonArray();
            for (JsonElement e : table("couponActivities")) {
                JsonObject a = e.getAsJsonObject();
                if (num(a, "isShow") == 1 && (p == null || covers(a, p))) {
                    JsonObject row = a.deepCopy();
                    row.addProperty("state4User", u == null ? 0 : held(u, str(a, "coupActiId")));
                    row.addProperty("flag4status", num(a, "coupCount") > 0 ? 0 : 1);
                    // 2 in progress, 5 all claimed (the centre shows "来晚啦")
                    row.addProperty("status", num(a, "coupCount") > 0 ? 2 : 5);
                    rows.add(row);
                }
            }
            JsonObject paged = page(new JsonObject(), "list", rows, r.i("currentPage", 1), r.i("numPerPage", 20));
            JsonObject data = new JsonObject();
            data.add("list", paged.get("list"));
            data.add("pageObj", paged.get("pageObj"));
            JsonObject res = ok();
            res.add("data", data);
            return res;
        }, "/shop/yhqcoupon/getCouponList");
        on(r -> {
            JsonObject u = r.user();
            JsonObject a = find("couponActivities", "coupActiId", r.s("coupActiId"));
            if (a == null) {
                return fail(500, "优惠券不存在");
            }
            if (held(u, str(a, "coupActiId")) != 0) {
                return fail(4001, "您已领取过该优惠券");
            }
            if (num(a, "coupCount") <= 0) {
                return fail(4002, "优惠券已领完");
            }
            a.addProperty("coupCount", num(a, "coupCount") - 1);
            a.addProperty("alreadyCoupCount", num(a, "alreadyCoupCount") + 1);
            JsonObject rec = new JsonObject();
            rec.addProperty("coupReceId", "R" + newId());
            rec.add("coupActiId", a.get("coupActiId"));
            rec.addProperty("userId", num(u, "userId"));
            rec.addProperty("status", 0);
            rec.addProperty("createTime", now());
            table("couponReceipts").add(rec);
            return ok();
        }, "/buyer/yhqcoupon/grabCoupon");
        Route orderCoupons = r -> {
            JsonObject u = r.user();
            boolean usable = r.path.endsWith("/getOrderCouponList");
            JsonArray rows = new JsonArray();
            for (JsonElement e : filter("couponReceipts", "userId", str(u, "userId"))) {
                JsonObject rec = e.getAsJsonObject();
                if (status(rec) != 0) {
                    continue;
                }
                JsonObject a = find("couponActivities", "coupActiId", str(rec, "coupActiId"));
                // the order's lines the coupon covers; the app sums these lines against the coupon's threshold
                List<String> covered = new ArrayList<>();
                for (String id : String.valueOf(r.s("productIds")).split(",")) {
                    JsonObject p = find("products", "productId", id.trim());
                    if (p != null && covers(a, p) && !covered.contains(id.trim())) {
                        covered.add(id.trim());
                    }
                }
                if (!covered.isEmpty() == usable) {
                    JsonObject row = receipt(rec);
                    if (num(a, "usableRangeType") <= 1) {
                        // whole shop and category coupons: the covered lines' products; a product coupon keeps its own
                        row.addProperty("usableRangeVal", String.join(",", covered));
                    }
                    row.addProperty("isCanUseCoupons", !covered.isEmpty());
                    rows.add(row);
                }
            }
            return page(ok(), "list", rows, r.i("currentPage", 1), r.i("numPerPage", 100));
        };
        on(orderCoupons, "/shop/yhqcoupon/getOrderCouponList", "/shop/yhqcoupon/getDisabledOrderCouponList");
        on(r -> {
            JsonObject a = new JsonObject();
            a.addProperty("usableRangeType", r.i("usableRangeType", 0));
            a.addProperty("usableRangeVal", r.s("usableRangeVal"));
            JsonArray rows = new JsonArray();
            for (JsonElement e : table("products")) {
                if (onSale(e.getAsJsonObject()) && covers(a, e.getAsJsonObject())) {
                    rows.add(summary(e.getAsJsonObject()));
                }
            }
            return page(ok(), "list", rows, r.i("currentPage", 1), r.i("numPerPage", 20));
        }, "/shop/yhqcoupon/getProductListByCoupId");

        // ---- transit coupons (stamps): this family answers code 0 on success
        on(r -> {
            JsonObject u = r.user();
            JsonObject res = fail(0, "成功");
            for (String k : new String[]{"unusedList", "useList", "outList", "enableList", "disableList"}) {
                res.add(k, new JsonArray());
            }
            for (JsonElement e : filter("stamps", "bindingPhone", str(u, "mobile"))) {
                JsonObject st = e.getAsJsonObject();
                int state = stampState(st);
                res.getAsJsonArray(state == 0 ? "unusedList" : state == 1 ? "useList" : "outList").add(st);
                res.getAsJsonArray(state == 0 ? "enableList" : "disableList").add(st);
            }
            res.addProperty("value", String.valueOf(res.getAsJsonArray("unusedList").size()));
            return res;
        }, "/shop/coupon/discountList", "/shop/coupon/unusedCouponList");
        on(r -> {
            JsonObject u = r.user();
            JsonObject st = find("stamps", "id", r.s("couponId"));
            if (st == null) {
                return fail(500, "券码不存在");
            }
            if (str(st, "bindingPhone") != null) {
                return fail(500, "该券已被绑定");
            }
            st.add("bindingPhone", u.get("mobile"));
            st.addProperty("bindingTime", now());
            return fail(0, "绑定成功");
        }, "/shop/coupon/bindingCoupon");
        on(r -> {
            JsonObject res = ok();
            res.add("list", table("scopeCities"));
            return res;
        }, "/buyer/coupon/queryScopeList");
        on(r -> {
            JsonObject res = ok();
            res.add("descList", db.get("tripTips"));
            return res;
        }, "/shop/product/tripTips");

        // ---- home template, ads, seckill, bank parameters
        on(r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : table("ads")) {
                JsonObject ad = e.getAsJsonObject();
                if (num(ad, "advertId") == r.i("advertId", 0)) {
                    list.add(ad);
                }
            }
            JsonObject res = ok();
            res.add("AdvertSlotImageList", list);
            return res;
        }, "/buyer/slotImage/queryAdvertSlotImageList");
        on(r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : table("slotConfigs")) {
                int id = num(e.getAsJsonObject(), "advertId");
                if (id == r.i("advertId", 0) || id == r.i("backgroundId", -1)) {
                    list.add(e);
                }
            }
            JsonObject res = ok();
            res.add("slotConfiglist", list);
            return res;
        }, "/buyer/slotImage/queryTbAdvertBNListById", "/buyer/slotImage/queryTbAdvertSlotConfigListById");
        on(r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : table("mallTemplate")) {
                JsonObject t = e.getAsJsonObject();
                if (r.i("tempId", 0) == 0 || num(t, "pId") == r.i("tempId", 0)) {
                    JsonObject row = new JsonObject();
                    row.add("pId", t.get("pId"));
                    row.addProperty("content", t.get("content").toString());
                    list.add(row);
                }
            }
            JsonObject res = ok();
            res.addProperty("total", list.size());
            res.add("mallTemplate", list);
            return res;
        }, "/shop/slotImage/getMallTemplateV2");
        on(r -> {
            // the newest valid popup (state 1) of the seed's homePopups, none when there is none
            JsonObject latest = null;
            for (JsonElement e : table("homePopups")) {
                JsonObject p = e.getAsJsonObject();
                if (num(p, "state") == 1 && (latest == null || String.valueOf(str(p, "updateTime")).compareTo(String.valueOf(str(latest, "updateTime"))) > 0)) {
                    latest = p;
                }
            }
            JsonObject res = ok();
            res.add("data", latest);
            return res;
        }, "/shop/slotImage/getHomePopup");
        on(r -> {
            JsonObject u = r.user();
            String plain = "userId=" + str(u, "userId") + "&mobile=" + str(u, "mobile") + "&time=" + System.currentTimeMillis();
            JsonObject res = ok();
            res.addProperty("value", Base64.getEncoder().encodeToString(plain.getBytes()));
            return res;
        }, "/shop/captcha/ccbParamsEncry");
        on(r -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : table("seckills")) {
                JsonObject k = e.getAsJsonObject().deepCopy();
                JsonObject p = find("products", "productId", str(k, "productId"));
                k.add("productName", p.get("productName"));
                k.add("imageUrl", p.get("imgKey"));
                k.addProperty("orgPrice", minPrice(p, "orgPrice"));
                k.addProperty("curPrice", minPrice(p, "curPrice"));
                rows.add(k);
            }
            JsonObject paged = page(new JsonObject(), "list", rows, r.i("currentPage", 1), r.i("numPerPage", 10));
            JsonObject data = new JsonObject();
            data.add("list", paged.get("list"));
            data.add("pageObj", paged.get("pageObj"));
            JsonObject res = ok();
            res.add("data", data);
            return res;
        }, "/shop/captcha/getSeckillActivityList");
        on(r -> {
            JsonObject res = ok();
            res.add("data", find("seckills", "productId", r.s("productId")));
            return res;
        }, "/shop/captcha/getSeckillActivityByProductId");

        // ---- recharge catalogue
        on(r -> {
            String mobile = String.valueOf(r.s("mobile"));
            JsonObject seg = mobile.length() >= 3 ? find("mobileSegments", "prefix", mobile.substring(0, 3)) : null;
            if (seg == null) {
                return fail(500, "无法识别该号码");
            }
            JsonObject data = seg.deepCopy();
            data.addProperty("phone", mobile);
            data.addProperty("support", "1");
            data.add("flowList", db.getAsJsonObject("flows").get(str(seg, "operator")));
            data.add("localList", new JsonArray());
            JsonObject res = ok();
            res.add("data", data);
            return res;
        }, "/shop/active/queryMobileInfo");
        on(r -> {
            JsonArray list = new JsonArray();
            TreeMap<String, JsonArray> byPy = new TreeMap<>();
            for (JsonElement e : table("games")) {
                JsonObject g = e.getAsJsonObject();
                boolean nameOk = r.s("name") == null || str(g, "name").contains(r.s("name"));
                boolean pyOk = r.s("firstpy") == null || r.s("firstpy").isEmpty() || r.s("firstpy").equalsIgnoreCase(str(g, "sortLetters"));
                if (nameOk && pyOk) {
                    list.add(g);
                    byPy.computeIfAbsent(str(g, "sortLetters"), k -> new JsonArray()).add(g);
                }
            }
            JsonArray py = new JsonArray();
            byPy.forEach((k, v) -> {
                JsonObject group = new JsonObject();
                group.addProperty("py", k);
                group.add("listGame", v);
                py.add(group);
            });
            JsonObject res = ok();
            res.add("thirdGame", find("games", "thirdGameId", r.s("thirdGameId")));
            res.add("thirdGameList", list);
            res.add("pyThirdGameList", py);
            return res;
        }, "/shop/fileCard/queryGames");
        on(r -> {
            JsonObject g = find("games", "thirdGameId", r.s("gameId"));
            JsonObject res = ok();
            res.add("gameAreaList", g == null ? new JsonArray() : g.get("areas"));
            return res;
        }, "/shop/fileCard/queryAreas");
        on(r -> {
            JsonObject res = ok();
            res.add("cardList", db.getAsJsonObject("szt").get("cardList"));
            res.add("descList", db.getAsJsonObject("szt").get("descList"));
            return res;
        }, "/shop/product/sztAmountList");
    }

    // ---------------------------------------------------------------- products

    static boolean onSale(JsonObject p) {
        return p != null && num(p, "activeState") >= 300 && num(p, "activeState") <= 399;
    }

    /** Sorts as the list's sort text asks: click_rate, create_time or cur_price (ASC/DESC); other texts keep the order. */
    private static void sort(List<JsonObject> rows, String sort) {
        if (sort.startsWith("click_rate")) {
            rows.sort(Comparator.comparingInt(p -> -num(p, "clickRate")));
        } else if (sort.startsWith("create_time")) {
            rows.sort(Comparator.comparing(p -> str((JsonObject) p, "createTime")).reversed());
        } else if (sort.startsWith("cur_price")) {
            rows.sort(Comparator.comparingLong(p -> fen(minPrice(p, "curPrice"))));
            if (sort.endsWith("DESC")) {
                Collections.reverse(rows);
            }
        }
    }

    private static boolean inSubjects(JsonObject p, String subjects) {
        for (String id : subjects.split(",")) {
            for (JsonElement s : p.getAsJsonArray("subjectIds")) {
                JsonObject sub = find("subjects", "subjectId", s.getAsString());
                if (s.getAsString().equals(id.trim()) || sub != null && id.trim().equals(str(sub, "pid"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The SKU by its number; a product without specs has one SKU with skuNum "". */
    static JsonObject sku(JsonObject p, String skuNum) {
        if (p == null) {
            return null;
        }
        for (JsonElement e : p.getAsJsonArray("skus")) {
            if (str(e.getAsJsonObject(), "skuNum").equals(skuNum == null ? "" : skuNum)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String minPrice(JsonObject p, String field) {
        long min = Long.MAX_VALUE;
        for (JsonElement e : p.getAsJsonArray("skus")) {
            min = Math.min(min, fen(str(e.getAsJsonObject(), field)));
        }
        return yuan(min);
    }

    private static String maxPrice(JsonObject p, String field) {
        long max = 0;
        for (JsonElement e : p.getAsJsonArray("skus")) {
            max = Math.max(max, fen(str(e.getAsJsonObject(), field)));
        }
        return yuan(max);
    }

    private static String storehouses(JsonObject p) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : p.getAsJsonArray("skus")) {
            String id = str(e.getAsJsonObject(), "storehouseId");
            if (b.indexOf(id) < 0) {
                b.append(b.length() > 0 ? "," : "").append(id);
            }
        }
        return b.toString();
    }

    /** The product as the lists show it. */
    static JsonObject summary(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"productId", "productName", "imgKey", "sellerId", "activeState", "type", "createTime", "clickRate", "totalSales"}) {
            o.add(k, p.get(k));
        }
        o.add("imgUrl", p.get("imgKey"));
        o.add("sellerName", find("sellers", "sellerId", str(p, "sellerId")).get("sellerName"));
        o.addProperty("curPrice", minPrice(p, "curPrice"));
        o.addProperty("orgPrice", minPrice(p, "orgPrice"));
        o.addProperty("minCurPrice", minPrice(p, "curPrice"));
        o.addProperty("maxCurPrice", maxPrice(p, "curPrice"));
        return o;
    }

    /** One line of a cart or an order: the product with its SKU, price and count. */
    static JsonObject line(JsonObject p, JsonObject sku, int count) {
        JsonObject o = summary(p);
        o.add("curPrice", sku.get("curPrice"));
        o.add("orgPrice", sku.get("orgPrice"));
        o.addProperty("count", count);
        o.add("skuNum", sku.get("skuNum"));
        o.add("skuName", sku.get("skuName"));
        JsonObject s = new JsonObject();
        s.add("skuNum", sku.get("skuNum"));
        s.add("skuName", sku.get("skuName"));
        s.add("weight", sku.get("weight"));
        o.add("sku", s);
        o.add("skuCount", sku.get("stock"));
        o.add("weight", sku.get("weight"));
        o.addProperty("storehouseId", num(sku, "storehouseId"));
        o.addProperty("storehouseIds", storehouses(p));
        o.add("postageId", p.get("postageId"));
        o.add("thirdPartyIdentify", p.get("thirdPartyIdentify"));
        o.add("thirdPartyProductId", p.get("thirdPartyProductId"));
        o.addProperty("state", 0);
        o.addProperty("isRefunded", false);
        return o;
    }

    /** A seller's postage for lines [{product, amount (fen)}]: only real goods (type 2) pay it, free from the seller's threshold. */
    static long postage(String sellerId, JsonArray lines) {
        JsonObject seller = find("sellers", "sellerId", sellerId);
        long sum = 0;
        boolean real = false;
        for (JsonElement e : lines) {
            real |= num(e.getAsJsonObject().getAsJsonObject("product"), "type") == 2;
            sum += e.getAsJsonObject().get("amount").getAsLong();
        }
        return seller == null || !real || sum >= fen(str(seller, "freeAbove")) ? 0 : fen(str(seller, "postage"));
    }

    static JsonObject cartItem(JsonObject u, String productId, String skuNum) {
        for (JsonElement e : filter("carts", "userId", str(u, "userId"))) {
            JsonObject item = e.getAsJsonObject();
            if (str(item, "productId").equals(productId) && str(item, "skuNum").equals(skuNum)) {
                return item;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- coupons

    /** Whether a coupon activity may be used on the product: range 0 = all, 1 = subjects, other = product ids. */
    static boolean covers(JsonObject a, JsonObject p) {
        int type = num(a, "usableRangeType");
        if (type == 0) {
            return true;
        }
        for (String id : String.valueOf(str(a, "usableRangeVal")).split(",")) {
            if (type == 1 ? p.getAsJsonArray("subjectIds").toString().matches(".*\\b" + id.trim() + "\\b.*") : id.trim().equals(str(p, "productId"))) {
                return true;
            }
        }
        return false;
    }

    /** The user's claim of the activity: 0 none, 1 a receipt unused, 2 every receipt used or expired. */
    private static int held(JsonObject u, String coupActiId) {
        int held = 0;
        for (JsonElement e : filter("couponReceipts", "userId", str(u, "userId"))) {
            if (str(e.getAsJsonObject(), "coupActiId").equals(coupActiId)) {
                held = held == 1 || status(e.getAsJsonObject()) == 0 ? 1 : 2;
            }
        }
        return held;
    }

    /** 0 received and unused, 2 used, 3 expired (by the activity's end). */
    static int status(JsonObject rec) {
        JsonObject a = find("couponActivities", "coupActiId", str(rec, "coupActiId"));
        if (num(rec, "status") == 0 && str(a, "coupEndTime").compareTo(now()) < 0) {
            return 3;
        }
        return num(rec, "status");
    }

    /** A received coupon as the app reads it: the activity's fields with the receipt's id and status. */
    static JsonObject receipt(JsonObject rec) {
        JsonObject row = find("couponActivities", "coupActiId", str(rec, "coupActiId")).deepCopy();
        row.add("coupReceId", rec.get("coupReceId"));
        row.addProperty("status", status(rec));
        row.addProperty("state4User", status(rec));
        row.addProperty("State4User", status(rec));
        return row;
    }

    /** 0 unused, 1 used, 2 expired. */
    static int stampState(JsonObject st) {
        if (num(st, "state") == 0 && str(st, "endTime").compareTo(now()) < 0) {
            return 2;
        }
        return num(st, "state");
    }
}
