// Stand-in for the mall backend's account side: sessions, SMS codes, profile and uploads, addresses and regions, points, messages, app update, third-party points channels.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Iterator;

import static server.BackendServer.*;

class AccountApi {

    static void register() {
        // ---- SMS codes and sessions
        on(r -> {
            String mobile = r.s("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return fail(500, "请输入正确的手机号");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            smsCodes.put(mobile, code);
            // Unlike a real SMS gateway, this stub sends no text message: the code is only kept in
            // smsCodes and printed to standard output, so a tester reads it from the server's
            // console.
            System.out.println("[sms] " + mobile + " <- " + code);
            return ok();
        }, "/buyer/buyer/sendMs", "/buyer/buyer/sendNewMs", "/buyer/buyer/sms");
        on(r -> {
            JsonObject res = ok();
            // the screens send the field's text as typed, with the 3-4-4 spaces
            boolean exists = r.s("mobile") != null && find("users", "mobile", r.s("mobile").replace(" ", "")) != null;
            res.addProperty("value", exists);
            res.addProperty("description", exists ? "该手机号已注册" : "该手机号未注册");
            return res;
        }, "/buyer/buyer/exists");
        on(r -> {
            JsonObject u = find("users", "mobile", r.s("mobile"));
            String pwd = r.s("pwdEnc");
            if (u == null || pwd == null || !pwd.equals(str(u, "password"))) {
                JsonObject res = fail(500, "账号或密码错误");
                res.addProperty("failCode", "1001");
                return res;
            }
            return login(u);
        }, "/buyer/buyer/login2");
        on(r -> {
            String mobile = r.s("mobile");
            if (!codeOk(mobile, r.s("captchaDesc"))) {
                return fail(500, "验证码错误");
            }
            JsonObject u = find("users", "mobile", mobile);
            return login(u != null ? u : newUser(mobile, null));
        }, "/buyer/buyer/login");
        on(r -> {
            String mobile = r.s("mobile");
            if (find("users", "mobile", mobile) != null) {
                return fail(500, "该手机号已注册");
            }
            if (!codeOk(mobile, r.s("captchaDesc")) || r.s("pwdEnc") == null) {
                return fail(500, "验证码错误");
            }
            newUser(mobile, r.s("pwdEnc"));
            return ok();
        }, "/buyer/buyer/regist");
        on(r -> {
            JsonObject u = find("users", "mobile", r.s("mobile"));
            if (u == null) {
                return fail(500, "该手机号未注册");
            }
            if (!codeOk(r.s("mobile"), r.s("captchaDesc")) || r.s("newPwd") == null) {
                return fail(500, "验证码错误");
            }
            u.addProperty("password", r.s("newPwd"));
            return ok();
        }, "/buyer/buyer/resetPwd", "/buyer/buyer/changePwd");
        on(r -> {
            r.user();
            table("sessions").remove(find("sessions", "token", r.s("token")));
            return ok();
        }, "/buyer/buyer/signOut");
        on(r -> {
            r.user().remove("alipay");
            return ok();
        }, "/buyer/buyer/logoutByMobile");
        on(r -> {
            JsonObject u = r.user();
            JsonObject ses = find("sessions", "token", r.s("token"));
            ses.addProperty("token", token());
            ses.addProperty("ppInfo", token());
            JsonObject res = ok();
            res.addProperty("userId", num(u, "userId"));
            res.addProperty("loginName", str(u, "mobile"));
            res.add("token", ses.get("token"));
            res.add("ppInfo", ses.get("ppInfo"));
            res.addProperty("logoutTime", "7200");
            return res;
        }, "/buyer/buyer/getAuthInfo");
        on(r -> {
            JsonObject u = find("users", "openId", r.s("openId"));
            if (u == null) {
                JsonObject res = fail(500, "该微信未绑定手机号");
                res.addProperty("failCode", "1003");
                return res;
            }
            return login(u);
        }, "/buyer/buyer/existsThirdUser");
        on(r -> {
            String mobile = r.s("mobile");
            if (r.s("openId") == null) {
                return fail(500, "微信授权无效，请重新授权");
            }
            if (!codeOk(mobile, r.s("captchaDesc"))) {
                return fail(500, "验证码错误");
            }
            JsonObject u = find("users", "mobile", mobile);
            u = u != null ? u : newUser(mobile, null);
            u.addProperty("openId", r.s("openId"));
            return login(u);
        }, "/buyer/buyer/thirdUserSignin");
        on(r -> ok(), "/dataCollection/addDataCollection");
        on(r -> {
            // the template of the home page's purchase ticker: "xxx" is the buyer, "***" the time
            JsonObject res = ok();
            res.add("value", db.get("buyerRecord"));
            return res;
        }, "/shop/captcha/getBuyerRecord");

        // ---- profile and uploads
        on(r -> {
            JsonObject u = r.user();
            JsonObject buyer = new JsonObject();
            for (String k : new String[]{"userId", "userName", "favImg", "sex", "birthday", "mobile"}) {
                buyer.add(k, u.get(k));
            }
            JsonObject res = ok();
            res.add("buyer", buyer);
            res.addProperty("loginLog", str(u, "lastLogin"));
            res.addProperty("value", str(u, "mobile"));
            return res;
        }, "/buyer/buyer/query");
        on(r -> {
            JsonObject u = r.user();
            for (String k : new String[]{"userName", "birthday", "favImg"}) {
                if (r.s(k) != null) {
                    u.addProperty(k, r.s(k));
                }
            }
            if (r.s("sex") != null) {
                u.addProperty("sex", r.i("sex", 0));
            }
            return ok();
        }, "/buyer/buyer/update");
        on(r -> {
            r.user();
            JsonObject policy = new JsonObject();
            policy.addProperty("accessId", "local");
            // The policy and signature are random tokens, not the Base64 policy document and its
            // HMAC signature that Alibaba Cloud OSS direct upload uses, and the host field sends
            // the upload back to this server's own /system/v1/jfs_image route instead of an OSS
            // bucket.
            policy.addProperty("policy", token());
            policy.addProperty("signature", token());
            policy.addProperty("dir", r.s("dir") == null ? "pics/" : r.s("dir") + "/");
            policy.addProperty("host", "http://" + r.host + "/system/v1/jfs_image");
            policy.addProperty("expire", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
            policy.addProperty("callback", "");
            JsonObject res = ok();
            res.add("policyInfo", policy);
            return res;
        }, "/buyer/slotImage/getOSSPolicy");
        on(r -> {
            // The file is stored under the given or generated key without checking the policy or
            // signature handed out by getOSSPolicy, whereas OSS rejects a POST whose signature
            // does not match its policy.
            if (r.upload == null) {
                return fail(500, "没有文件");
            }
            String key = r.s("key") != null ? r.s("key") : "upload/" + newId() + ".png";
            files.put(key, r.upload);
            JsonObject info = new JsonObject();
            info.addProperty("filename", key);
            JsonObject res = ok();
            res.add("callBackInfo", info);
            res.addProperty("value", key);
            return res;
        }, "/system/v1/jfs_image", "/system/upload", "/oss/upload");

        // ---- addresses and regions
        on(r -> {
            JsonObject u = r.user();
            JsonObject a = new JsonObject();
            a.addProperty("id", Integer.parseInt(newId().substring(4)));
            a.addProperty("userId", num(u, "userId"));
            fillAddress(a, r);
            table("addresses").add(a);
            if (num(a, "isDefault") == 1 || filter("addresses", "userId", str(u, "userId")).size() == 1) {
                setDefault(u, num(a, "id"));
            }
            JsonObject res = ok();
            res.addProperty("addressId", str(a, "id"));
            return res;
        }, "/buyer/address/add");
        on(r -> {
            JsonObject a = address(r);
            if (a == null) {
                return fail(500, "地址不存在");
            }
            fillAddress(a, r);
            if (num(a, "isDefault") == 1) {
                setDefault(r.user(), num(a, "id"));
            }
            return ok();
        }, "/buyer/address/updateV2", "/buyer/address/update");
        on(r -> {
            JsonObject a = address(r);
            if (a == null) {
                return fail(500, "地址不存在");
            }
            table("addresses").remove(a);
            return ok();
        }, "/buyer/address/delete");
        on(r -> {
            JsonObject a = address(r);
            if (a == null) {
                return fail(500, "地址不存在");
            }
            setDefault(r.user(), num(a, "id"));
            return ok();
        }, "/buyer/address/setDefaultAddress");
        on(r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : filter("addresses", "userId", str(r.user(), "userId"))) {
                if (num(e.getAsJsonObject(), "isDefault") == 1) {
                    list.add(e);
                }
            }
            for (JsonElement e : filter("addresses", "userId", str(r.user(), "userId"))) {
                if (num(e.getAsJsonObject(), "isDefault") != 1) {
                    list.add(e);
                }
            }
            JsonObject res = ok();
            res.add("addressInfoList", list);
            return res;
        }, "/buyer/address/list", "/buyer/address/listV2");
        on(r -> regions("provicnceList", "0"), "/buyer/address/getprovinces");
        on(r -> regions("cityList", r.s("provinceId")), "/buyer/address/getcitys");
        on(r -> regions("countyList", r.s("cityId")), "/buyer/address/getcountys");
        on(r -> regions("data", r.s("suporior") == null ? "0" : r.s("suporior")), "/buyer/address/getAddress");

        // ---- points
        on(r -> {
            JsonObject res = ok();
            res.addProperty("amount", num(r.user(), "points"));
            return res;
        }, "/buyer/buyer/scoreTotal");
        on(r -> {
            JsonObject u = r.user();
            JsonArray types = r.a("type");
            // a type list holding 0 (the filter "all") means every type
            int type = types.size() == 0 ? r.i("type", 0) : types.contains(new com.google.gson.JsonPrimitive(0)) ? 0 : -1;
            int inOrOut = r.i("inOrOut", 0);
            JsonArray rows = new JsonArray();
            JsonArray all = filter("pointTrades", "userId", str(u, "userId"));
            for (int k = all.size() - 1; k >= 0; k--) {
                JsonObject t = all.get(k).getAsJsonObject();
                boolean typeOk = type == 0 || num(t, "type") == type || types.contains(t.get("type"));
                if (typeOk && (inOrOut == 0 || num(t, "inOrOut") == inOrOut)) {
                    rows.add(t);
                }
            }
            return page(ok(), "scoreTrades", rows, r.i("curPage", 1), r.i("perCount", 10));
        }, "/buyer/buyer/scoreTrade", "/buyer/buyer/scoreTradeTypeMerge");
        on(r -> {
            JsonObject u = r.user();
            JsonObject card = find("rechargeCards", "cardName", r.s("cardName"));
            if (card == null || !String.valueOf(r.s("cardPsd")).equals(str(card, "cardPsd"))) {
                return fail(500, "卡号或密码错误");
            }
            if (str(card, "usedBy") != null) {
                return fail(500, "该卡已被使用");
            }
            card.addProperty("usedBy", num(u, "userId"));
            card.addProperty("usedAt", now());
            points(u, num(card, "pieceValue"), 9, 1, null);
            JsonObject res = ok();
            res.addProperty("value", str(card, "pieceValue"));
            return res;
        }, "/buyer/buyer/recharge");
        on(r -> {
            // the cards this user has used, newest first
            JsonObject u = r.user();
            JsonArray rows = new JsonArray();
            JsonArray used = filter("rechargeCards", "usedBy", str(u, "userId"));
            for (int k = used.size() - 1; k >= 0; k--) {
                JsonObject card = used.get(k).getAsJsonObject();
                JsonObject rec = new JsonObject();
                rec.addProperty("cardName", str(card, "cardName"));
                rec.addProperty("pieceValue", str(card, "pieceValue"));
                rec.addProperty("userId", num(u, "userId"));
                rec.addProperty("rechargeTime", str(card, "usedAt"));
                rows.add(rec);
            }
            return page(ok(), "rechargeCardRecordList", rows, r.i("curPage", 1), r.i("perCount", 10));
        }, "/buyer/buyer/queryRechargeCards");
        on(r -> {
            JsonObject res = ok();
            // totalAmount is the points the user can send out; the others are what went out already
            JsonObject cash = r.user().getAsJsonObject("cash").deepCopy();
            cash.addProperty("totalAmount", num(r.user(), "points"));
            res.add("cachAmount", cash);
            return res;
        }, "/buyer/buyer/queryCachAmount");
        on(r -> {
            // status 1: points in from the partner's cash balance, otherwise points out to it
            JsonObject u = r.user();
            int amount = r.i("pointNum", 0);
            JsonObject cash = u.getAsJsonObject("cash");
            boolean in = r.i("status", 1) == 1;
            if (amount <= 0 || (in ? num(cash, "CachAmount") : num(u, "points")) < amount) {
                return fail(500, "余额不足");
            }
            // out: counted as sent out this month (thirdId 2, phone points) or in all (other partners)
            String field = in || r.i("thirdId", 0) == 2 ? "CachAmount" : "BoTaoAmount";
            cash.addProperty(field, num(cash, field) + (in ? -amount : amount));
            cash.addProperty("totalAmount", num(cash, "CachAmount") + num(cash, "BoTaoAmount"));
            points(u, amount, in ? 11 : 12, in ? 1 : 2, null);
            return ok();
        }, "/buyer/score/pointThridTrade");
        on(r -> {
            JsonObject u = r.user();
            int amount = r.i("CachAmount", 0);
            JsonObject cash = u.getAsJsonObject("cash");
            if (amount <= 0 || num(cash, "CachAmount") < amount) {
                return fail(505, "可兑换金额不足");
            }
            cash.addProperty("CachAmount", num(cash, "CachAmount") - amount);
            cash.addProperty("totalAmount", num(cash, "CachAmount") + num(cash, "BoTaoAmount"));
            points(u, amount, 11, 1, null);
            return ok();
        }, "/buyer/buyer/cachAmountCall");
        on(r -> {
            boolean rela = false;
            for (JsonElement e : r.user().getAsJsonArray("thirdChannels")) {
                rela |= String.valueOf(r.s("account")).equals(str(e.getAsJsonObject(), "thirdLoginName"));
            }
            JsonObject res = ok();
            res.addProperty("value", rela);
            return res;
        }, "/buyer/buyer/isAccountRela");
        on(r -> {
            JsonObject res = ok();
            res.addProperty("value", String.valueOf(r.s("mobile")).equals(str(r.user(), "mobile")));
            return res;
        }, "/buyer/buyer/isPurchaseMobile");
        // Both routes answer with a failure whatever the request holds, so the partner
        // authorisation and telecom exchange flows never complete against this stub.
        on(r -> fail(500, "合作方授权页面离线不可用"), "/buyer/buyer/userAuthorize", "/shop/active/toExchangeDianXin");

        // ---- messages
        on(r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : table("messages")) {
                if (num(e.getAsJsonObject(), "msgType") == 0 && str(e.getAsJsonObject(), "userId") == null) {
                    list.add(e);
                }
            }
            JsonObject res = ok();
            res.add("messages", list);
            return res;
        }, "/shop/active/messageList");
        on(r -> {
            JsonObject u = r.userOrNull();
            int type = r.i("msgType", 0);
            JsonArray rows = new JsonArray();
            JsonArray all = table("messages");
            for (int k = all.size() - 1; k >= 0; k--) {
                JsonObject m = all.get(k).getAsJsonObject();
                String owner = str(m, "userId");
                if (num(m, "msgType") == type && (owner == null || u != null && owner.equals(str(u, "userId")))) {
                    rows.add(m);
                }
            }
            int size = r.i("pageSize", 20);
            JsonObject paged = page(new JsonObject(), "messages", rows, r.i("page", 1), size);
            JsonObject data = new JsonObject();
            data.add("messages", paged.get("messages"));
            JsonObject res = ok();
            res.addProperty("total", rows.size());
            res.addProperty("pageCont", (rows.size() + size - 1) / size);
            res.add("data", data);
            return res;
        }, "/buyer/order/orderMassagelist");

        // ---- app update
        on(r -> {
            JsonObject latest = db.getAsJsonObject("appVersion");
            JsonObject res = ok();
            String have = r.s("versionNumber");
            res.add("data", have != null && compareVersion(have, str(latest, "version")) < 0 ? latest : null);
            return res;
        }, "/shop/appQueryUpgrades", "/shop/active/getAppUpgradeInfoStr");

        // ---- Alipay binding (SZT coupons)
        on(r -> {
            JsonObject ali = r.user().getAsJsonObject("alipay");
            JsonObject res = ok();
            res.addProperty("isExist", ali == null ? "0" : "1");
            res.addProperty("name", ali == null ? null : str(ali, "name"));
            return res;
        }, "/buyer/buyer/isBandZFB");
        on(r -> {
            JsonObject u = r.user();
            // Any non-null authCode binds an account here; the code is never exchanged with Alipay
            // for the user's id, as Alipay's authorisation flow does, and the name is copied from
            // the user's own userName.
            if (r.s("authCode") == null) {
                return fail(500, "授权失败");
            }
            JsonObject ali = new JsonObject();
            ali.addProperty("thirdId", r.s("thirdId") != null ? r.s("thirdId") : "2088" + newId());
            ali.addProperty("name", str(u, "userName"));
            u.add("alipay", ali);
            JsonObject res = ok();
            res.addProperty("isExist", 1);
            res.addProperty("name", str(ali, "name"));
            return res;
        }, "/buyer/buyer/bandZFB");

        // ---- third-party points channels (the partner's side is this server's seed data)
        on(r -> {
            String cookie = token();
            JsonObject cap = new JsonObject();
            String code = String.format("%04d", RANDOM.nextInt(10000));
            smsCodes.put("img:" + cookie, code);
            JsonArray bytes = new JsonArray();
            for (byte b : placeholder(code)) {
                bytes.add(b);
            }
            JsonObject graph = new JsonObject();
            graph.addProperty("type", "png");
            graph.add("data", bytes);
            JsonArray list = new JsonArray();
            list.add(graph);
            cap.addProperty("title", "请输入图形验证码");
            cap.addProperty("imgStyle", "1");
            cap.add("captchaBytes", list);
            cap.addProperty("reqCookei", cookie);
            cap.addProperty("reqTimestamp", String.valueOf(System.currentTimeMillis()));
            JsonObject res = ok();
            res.add("data", cap);
            return res;
        }, "/shop/scoretool/getCaptcha");
        on(r -> {
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            smsCodes.put(r.s("channel") + ":" + r.s("mobile"), code);
            System.out.println("[sms] channel " + r.s("channel") + " " + r.s("mobile") + " <- " + code);
            return ok();
        }, "/shop/scoretool/sendNoteMsg");
        on(r -> {
            JsonObject u = r.user();
            JsonObject ch = find("channels", "channelId", r.s("channel"));
            String name = null;
            String password = null;
            String code = null;
            for (String kv : String.valueOf(r.s("params")).split("&")) {
                String[] two = kv.split("::", 2);
                if (two.length == 2 && two[0].equals("username")) {
                    name = two[1];
                } else if (two.length == 2 && two[0].equals("password")) {
                    password = two[1];
                } else if (two.length == 2 && two[0].equals("code")) {
                    code = two[1];
                }
            }
            // a password is checked against the partner's seeded account, an SMS code against the one last sent to the number
            JsonObject seeded = null;
            for (JsonElement e : filter("partnerAccounts", "loginName", name)) {
                seeded = str(e.getAsJsonObject(), "channelId").equals(r.s("channel")) ? e.getAsJsonObject() : seeded;
            }
            boolean known = password != null ? seeded != null && password.equals(str(seeded, "password"))
                    : code != null && code.equals(smsCodes.get(r.s("channel") + ":" + name));
            if (ch == null || name == null || !known) {
                return fail(3006, "账号或密码错误");
            }
            JsonObject acc = channelAccount(u, str(ch, "channelId"));
            if (acc == null) {
                acc = new JsonObject();
                acc.addProperty("channelId", num(ch, "channelId"));
                acc.addProperty("thirdLoginName", name);
                acc.addProperty("userName", name);
                acc.addProperty("totalScoreOrMileage", str(ch, "startScore"));
                acc.addProperty("canuseScoreOrMileage", str(ch, "startScore"));
                acc.addProperty("createTime", now());
                u.getAsJsonArray("thirdChannels").add(acc);
            }
            acc.addProperty("cookie", token());
            acc.addProperty("updateTime", now());
            JsonObject res = ok();
            res.add("cookie", acc.get("cookie"));
            return res;
        }, "/shop/scoretool/imitateLogin");
        on(r -> {
            JsonObject acc = channelAccount(r.user(), r.s("channelId"));
            if (acc == null) {
                return fail(3006, "请重新登录该渠道");
            }
            // the year the detail's upgrade mileage counts in
            acc.addProperty("upgradeYear", now().substring(0, 4));
            JsonObject res = ok();
            res.add("data", acc);
            return res;
        }, "/shop/scoretool/getUserInfo", "/shop/scoretool/getUserDetail");
        on(r -> {
            JsonObject u = r.userOrNull();
            JsonArray list = new JsonArray();
            for (JsonElement e : table("channels")) {
                JsonObject ch = e.getAsJsonObject().deepCopy();
                JsonObject acc = u == null ? null : channelAccount(u, str(ch, "channelId"));
                ch.addProperty("bindState", acc == null ? 0 : 2);
                ch.addProperty("loginName", acc == null ? null : str(acc, "thirdLoginName"));
                list.add(ch);
            }
            JsonObject res = ok();
            res.add("data", list);
            return res;
        }, "/shop/scoretool/getNewChannelInfo");
        on(r -> {
            JsonObject res = ok();
            res.addProperty("isDisable", num(find("channels", "channelId", r.s("channelId")), "isDisable"));
            if (num(res, "isDisable") == 1) {
                res.addProperty("msg", "该渠道正在维护，暂不可查询");
            }
            return res;
        }, "/shop/scoretool/queryDisable");
        on(r -> {
            JsonObject u = r.user();
            for (Iterator<JsonElement> it = u.getAsJsonArray("thirdChannels").iterator(); it.hasNext(); ) {
                JsonObject acc = it.next().getAsJsonObject();
                if (str(acc, "channelId").equals(r.s("channel")) || str(acc, "thirdLoginName").equals(r.s("thirdAccount"))) {
                    it.remove();
                }
            }
            return ok();
        }, "/shop/scoretool/relieveThirdAccount");
        on(r -> {
            JsonObject ch = find("channels", "channelId", r.s("channel"));
            return ch == null ? fail(500, "渠道不存在") : fail(200, str(ch, "pwdHint"));
        }, "/shop/scoretool/checkPwdLengthLimit");
        on(r -> {
            // the picture captcha as the seed row of the number's operator channel says
            String mobile = String.valueOf(r.s("mobile"));
            JsonObject seg = mobile.length() >= 3 ? find("mobileSegments", "prefix", mobile.substring(0, 3)) : null;
            JsonObject res = ok();
            res.addProperty("verify", num(find("channels", "operator", str(seg, "operator")), "needVerify") == 1);
            return res;
        }, "/shop/scoretool/checkNeedVerify");
        on(r -> {
            String mobile = String.valueOf(r.s("mobile"));
            JsonObject seg = mobile.length() >= 3 ? find("mobileSegments", "prefix", mobile.substring(0, 3)) : null;
            if (seg == null) {
                return fail(500, "无法识别该号码");
            }
            JsonObject data = new JsonObject();
            // the partner screens name the operator in full ("中国移动")
            data.addProperty("operator", "中国" + str(seg, "operator"));
            data.add("province", seg.get("province"));
            JsonObject res = ok();
            res.add("data", data);
            return res;
        }, "/shop/active/queryMobileInfoByScoreTool");
        on(r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : filter("hfll", "type", String.valueOf(r.i("type", 0)))) {
                list.add(e);
            }
            JsonObject res = ok();
            res.add("list", list);
            return res;
        }, "/shop/product/queryHFLLinfo");
    }

    // ---------------------------------------------------------------- helpers

    /** Whether the code is the one last sent to the mobile; a matching code is used up. */
    static boolean codeOk(String mobile, String code) {
        boolean ok = mobile != null && code != null && code.equalsIgnoreCase(smsCodes.get(mobile));
        if (ok) {
            smsCodes.remove(mobile);
        }
        return ok;
    }

    static JsonObject newUser(String mobile, String password) {
        JsonObject u = new JsonObject();
        int max = 10000;
        for (JsonElement e : table("users")) {
            max = Math.max(max, num(e.getAsJsonObject(), "userId"));
        }
        u.addProperty("userId", max + 1);
        u.addProperty("mobile", mobile);
        u.addProperty("password", password);
        u.addProperty("userName", mobile.substring(0, 3) + "****" + mobile.substring(7));
        u.addProperty("favImg", "");
        u.addProperty("sex", 0);
        u.add("birthday", JsonNull.INSTANCE); // not given yet: the app takes a birthday as "yyyy-MM-dd..." or null
        u.addProperty("points", num(db.getAsJsonObject("newUser"), "points"));
        u.add("cash", db.getAsJsonObject("newUser").getAsJsonObject("cash").deepCopy());
        u.add("thirdChannels", new JsonArray());
        table("users").add(u);
        if (num(u, "points") > 0) {
            table("pointTrades").add(tradeRow(u, num(u, "points")));
        }
        return u;
    }

    private static JsonObject tradeRow(JsonObject u, int amount) {
        JsonObject t = new JsonObject();
        t.addProperty("userId", num(u, "userId"));
        t.addProperty("amount", amount);
        t.addProperty("type", 1);
        t.addProperty("inOrOut", 1);
        t.addProperty("tradeTime", now());
        return t;
    }

    /** A new session for the user; the user's older session stops working (it then gets 501). */
    static JsonObject login(JsonObject u) {
        JsonArray sessions = table("sessions");
        for (Iterator<JsonElement> it = sessions.iterator(); it.hasNext(); ) {
            if (num(it.next().getAsJsonObject(), "userId") == num(u, "userId")) {
                it.remove();
            }
        }
        JsonObject ses = new JsonObject();
        ses.addProperty("userId", num(u, "userId"));
        ses.addProperty("token", token());
        ses.addProperty("ppInfo", token());
        ses.addProperty("issuedAt", now());
        sessions.add(ses);
        u.addProperty("lastLogin", now());
        JsonObject res = ok();
        res.addProperty("userId", num(u, "userId"));
        res.add("token", ses.get("token"));
        res.add("ppInfo", ses.get("ppInfo"));
        res.add("loginName", u.get("mobile"));
        res.addProperty("logoutTime", "7200");
        return res;
    }

    private static JsonObject address(Req r) {
        String id = r.s("addrId") != null ? r.s("addrId") : r.s("id");
        JsonObject a = find("addresses", "id", id);
        return a != null && num(a, "userId") == num(r.user(), "userId") ? a : null;
    }

    private static void fillAddress(JsonObject a, Req r) {
        for (String k : new String[]{"receiverName", "mobile", "provinceId", "provinceName", "cityId", "cityName", "countyId",
                "countyName", "townId", "townName", "address", "postCode"}) {
            String v = r.s(k);
            a.addProperty(k, v != null ? v : k.endsWith("Id") ? "0" : "");
        }
        a.addProperty("isDefault", r.i("isDefault", 0));
        a.addProperty("state", 0);
    }

    private static void setDefault(JsonObject u, int id) {
        for (JsonElement e : filter("addresses", "userId", str(u, "userId"))) {
            e.getAsJsonObject().addProperty("isDefault", num(e.getAsJsonObject(), "id") == id ? 1 : 0);
        }
    }

    private static JsonObject regions(String key, String parent) {
        JsonArray list = new JsonArray();
        for (JsonElement e : filter("regions", "superior", parent == null ? "-1" : parent)) {
            JsonObject reg = e.getAsJsonObject().deepCopy();
            reg.add("id", reg.get("areaId"));
            reg.add("title", reg.get("name"));
            list.add(reg);
        }
        JsonObject res = ok();
        res.add(key, list);
        return res;
    }

    private static JsonObject channelAccount(JsonObject u, String channelId) {
        for (JsonElement e : u.getAsJsonArray("thirdChannels")) {
            if (str(e.getAsJsonObject(), "channelId").equals(channelId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int d = (k < x.length ? Integer.parseInt(x[k].replaceAll("\\D", "0")) : 0) - (k < y.length ? Integer.parseInt(y[k].replaceAll("\\D", "0")) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
