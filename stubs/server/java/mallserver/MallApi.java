package mallserver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Stand-in for the mall API server's logic: the state behind every call ApiDataManager makes.
 * Malls, shops (providers), prizes, feeds, beacons and regions come from mallserver/data.json;
 * users, SMS codes, tokens, points, stock, check-ins, prize histories, feedback and events live in
 * memory. Every reply is the envelope {"result":"SUCCESS"|"FAIL","value":{...}} that
 * ApiDataManager.parseResponse reads, with the failure reason in value.reason.
 */
final class MallApi {
    final String host;
    final Map<String, byte[]> uploads = new HashMap<>();
    boolean printSmsCodes;

    private final Map<String, Object> data;
    private final Map<Integer, Map<String, Object>> places = new HashMap<>();
    private final Map<Integer, Map<String, Object>> prizes = new LinkedHashMap<>();
    private final Map<Integer, Integer> stock = new HashMap<>();
    private final Map<Integer, Integer> usage = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Set<String> weChatCodes = new TreeSet<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final List<Map<String, Object>> events = new ArrayList<>();
    private final Random random = new Random();
    private int nextHistoryId = 1;

    /** A shopper; id is the phone ("86" + 11 digits) or the WeChat uid. */
    private static final class User {
        String id, token = UUID.randomUUID().toString().replace("-", ""), uuid = UUID.randomUUID().toString();
        String username = "", gender = "", birthdate = "", location = "", icon = "{host}/images/missing_icons_user.png";
        String recommendCode, lastDaily = "";
        int region, points, loyaltyPoints, streak, friends, earned;
        boolean recommendUsed;
        final Set<String> devices = new TreeSet<>();
        final Set<Integer> alerts = new TreeSet<>(), pendingDraws = new TreeSet<>();
        final Set<String> shared = new TreeSet<>();
        final Map<Integer, String> lastCheckIn = new HashMap<>();
        final List<Map<String, Object>> checkIns = new ArrayList<>(), history = new ArrayList<>(), fx = new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    MallApi(String host) {
        this.host = host;
        try (InputStream in = MallApi.class.getResourceAsStream("/mallserver/data.json")) {
            data = (Map<String, Object>) Json.parse(new String(MallServer.readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (Map<String, Object> place : list(data.get("malls"))) places.put(i(place, "id"), place);
        for (Map<String, Object> place : list(data.get("providers"))) places.put(i(place, "id"), place);
        for (Map<String, Object> prize : list(data.get("prizes"))) {
            prizes.put(i(prize, "id"), prize);
            stock.put(i(prize, "id"), i(prize, "stock"));
        }
        for (Map<String, Object> seed : list(data.get("users"))) {
            User user = newUser(s(seed, "phone"));
            user.username = s(seed, "username");
            user.gender = s(seed, "gender");
            user.birthdate = s(seed, "birthdate");
            user.location = s(seed, "location");
            user.region = i(seed, "region");
            user.points = i(seed, "points");
            user.loyaltyPoints = i(seed, "loyaltypoints");
        }
    }

    String smsCode(String phone) {
        String[] sent = smsCodes.get(phone);
        return sent == null ? null : sent[0];
    }

    Object call(String path, Map<String, String> p, Map<String, byte[]> files) {
        if (path.startsWith("version/")) return ok(data.get("version"));
        switch (path) {
            case "users/create": return usersCreate(p.get("user[phone]"));
            case "sms/send": return smsSend(p.get("phone"));
            case "sms/verify": return smsVerify(p);
            case "users/login": return usersLogin(p);
            case "oauth/authorize/wechat": return weChat(p);
        }
        User user = users.get(p.containsKey("uid") ? p.get("uid") : p.get("phone"));
        if (user == null || !user.token.equals(p.get("user_token"))) return fail("AUTH_INVALID_TOKEN");
        switch (path) {
            case "users/me": return ok(userJson(user));
            case "users/edit": return usersEdit(user, p.get("field"), p.get("value"), files.get("value"));
            case "users/loyalty": user.alerts.remove(6); return ok(loyaltyJson(user));
            case "users/feedback": return usersFeedback(user, p.get("feedback"));
            case "users/event": return usersEvent(user, p.get("type"), p.get("value1"));
            case "users/recommend": return recommend(user);
            case "user_check_in_records/create": return checkIn(user, p.get("detectionid"), p.get("detectionmode"));
            case "user_check_in_records": return checkInHistory(user);
            case "user_daily_check_in_records/show": return dailyShow(user);
            case "user_daily_check_in_records/create": return dailyCheckIn(user);
            case "malls": return mallsList(user);
            case "malls/show": return mallShow(user, place(p.get("id")), true);
            case "malls/detailed_lists": return mallShow(user, place(p.get("id")), false);
            case "providers/show": return providerShow(user, place(p.get("id")));
            case "prizes": return prizesList(user);
            case "prizes/get": return prizeGet(user, prize(p.get("prizeid")));
            case "prizes/redeem": return redeem(user, prize(p.get("prizeid")));
            case "prizes/lucky_draw": return luckyDraw(user, place(p.get("providerid")));
            case "user_prize_histories": return histories(user);
            case "user_prize_histories/redeem": return historyRedeem(user, p.get("prizehistoryid"));
            case "fx_prizes/show": return fxShow(user, prize(p.get("id")));
            case "fx_prizes/redeem": return fxRedeem(user, prize(p.get("id")), p.get("alipayid"));
            case "feeds": return feeds(user);
            case "dictionaries": return dictionaries(user);
            default: return fail("WRONG_FORMAT");
        }
    }

    // region Sign-up, SMS and login

    private User newUser(String id) {
        User user = new User();
        user.id = id;
        user.recommendCode = String.format("YG%04d", users.size() + 1);
        users.put(id, user);
        return user;
    }

    private static String checkPhone(String phone) {
        if (phone == null || phone.isEmpty()) return "PHONE_REQUIRED";
        return phone.matches("861\\d{10}") ? null : "WRONG_PHONE";
    }

    private Object usersCreate(String phone) {
        String error = checkPhone(phone);
        if (error != null) return fail(error);
        if (users.containsKey(phone)) return fail("PHONE_EXIST");
        newUser(phone);
        return ok(Json.obj());
    }

    /** Sends a fresh 6-digit code to a registered phone, at most once a minute. */
    private Object smsSend(String phone) {
        String error = checkPhone(phone);
        if (error != null) return fail(error);
        if (!users.containsKey(phone)) return fail("NO_PHONE");
        String[] last = smsCodes.get(phone);
        long now = System.currentTimeMillis();
        if (last != null && now - Long.parseLong(last[1]) < 60000) return fail("MG_SMS_TOO_FREQUENT");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, new String[] {code, String.valueOf(now)});
        if (printSmsCodes) System.out.println("SMS to " + phone + ": " + code);
        return ok(Json.obj());
    }

    /** A right code, used within 10 minutes, binds the device so that users/login accepts it. */
    private Object smsVerify(Map<String, String> p) {
        String phone = p.get("phone");
        String error = checkPhone(phone);
        if (error != null) return fail(error);
        if (!"ANDROID".equals(p.get("devicetype"))) return fail("WRONG_DEVICE_TYPE");
        String[] sent = smsCodes.get(phone);
        if (sent == null || !sent[0].equals(p.get("smscode"))) return fail("WRONG_CODE");
        if (System.currentTimeMillis() - Long.parseLong(sent[1]) > 600000) return fail("SMS_TIMEOUT");
        String device = p.get("deviceUID");
        if (device == null || device.isEmpty()) return fail("WRONG_DEVICE");
        smsCodes.put(phone, new String[] {"", sent[1]});
        users.get(phone).devices.add(device);
        return ok(Json.obj());
    }

    /** Never answers with an AUTH_ reason: the app's silent re-login goes through here. */
    private Object usersLogin(Map<String, String> p) {
        String id = p.containsKey("user[uid]") ? p.get("user[uid]") : p.get("user[phone]");
        if (id == null || id.isEmpty()) return fail("PHONE_REQUIRED");
        User user = users.get(id);
        if (user == null) return fail("NO_PHONE");
        if (!user.devices.contains(p.get("user[deviceUID]"))) return fail("WRONG_DEVICE");
        return ok(session(user));
    }

    /**
     * The WeChat stand-in (the one WeChat account on the device) issues one-time codes "wx-" + a
     * number. Each code is taken once; the first makes that account's user.
     */
    private Object weChat(Map<String, String> p) {
        if (!"ANDROID".equals(p.get("device_type"))) return fail("WRONG_DEVICE_TYPE");
        String code = p.get("code");
        if (code == null || !code.matches("wx-\\d+") || !weChatCodes.add(code)) return fail("WRONG_CODE");
        String device = p.get("device_uid");
        if (device == null || device.isEmpty()) return fail("WRONG_DEVICE");
        String uid = "wechat_openid_1";
        User user = users.get(uid);
        if (user == null) {
            user = newUser(uid);
            user.username = "微信用户";
        }
        user.devices.add(device);
        Map<String, Object> session = session(user);
        session.put("uid", uid);
        return ok(session);
    }

    private Map<String, Object> session(User user) {
        return Json.obj("user_token", user.token, "uuid", user.uuid,
                "context", Json.obj("alert", new ArrayList<>(user.alerts), "isdailycheckinable", !today().equals(user.lastDaily)));
    }

    // endregion
    // region Profile, loyalty, recommend, feedback, events

    private Map<String, Object> userJson(User user) {
        return Json.obj("username", user.username, "userpoints", user.points, "userstatusid", level(user),
                "gender", user.gender, "birthdate", user.birthdate, "location", user.location,
                "usericon", user.icon, "isrecommendused", user.recommendUsed);
    }

    private Object usersEdit(User user, String field, String value, byte[] file) {
        if (field == null) return fail("WRONG_FORMAT");
        if (value == null && file == null) value = "";
        switch (field) {
            case "username":
                if (value.trim().isEmpty()) return fail("MG_NAME_REQUIRED");
                user.username = value.trim();
                break;
            case "gender":
                if (!value.equals("M") && !value.equals("F")) return fail("WRONG_FORMAT");
                user.gender = value;
                break;
            case "birthdate":
                try {
                    String[] ymd = value.split("-");
                    user.birthdate = LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2])).toString();
                } catch (RuntimeException e) {
                    return fail("WRONG_FORMAT");
                }
                break;
            case "location":
                if (!value.contains("/")) return fail("WRONG_FORMAT");
                user.location = value;
                break;
            case "region":
                Map<String, Object> region = null;
                for (Map<String, Object> r : list(data.get("regions"))) if (String.valueOf(r.get("identifier")).equals(value)) region = r;
                if (region == null) return fail("WRONG_FORMAT");
                user.region = i(region, "identifier");
                break;
            case "recommend":
                User from = null;
                for (User other : users.values()) if (other != user && other.recommendCode.equalsIgnoreCase(value.trim())) from = other;
                if (from == null || user.recommendUsed) return fail("NO_RECOMMEND_CODE");
                Map<String, Object> points = map(data.get("recommend"));
                user.recommendUsed = true;
                addPoints(user, i(points, "topoints"), 0);
                addPoints(from, i(points, "frompoints"), 0);
                from.friends++;
                from.earned += i(points, "frompoints");
                from.alerts.add(8);
                break;
            case "userimage":
                if (file == null || file.length == 0) return fail("WRONG_FORMAT");
                String name = "user_" + user.uuid + "_" + uploads.size() + ".png";
                uploads.put(name, file);
                user.icon = "{host}/images/" + name;
                break;
            default:
                return fail("WRONG_FORMAT");
        }
        return ok(userJson(user));
    }

    /** Level n (0-4) is reached at the loyalty points of loyaltystatus entry n-1. */
    private int level(User user) {
        int level = 0;
        for (Map<String, Object> status : list(data.get("loyaltystatus"))) if (user.loyaltyPoints >= i(status, "points")) level++;
        return level;
    }

    private Map<String, Object> loyaltyJson(User user) {
        List<Map<String, Object>> statuses = list(data.get("loyaltystatus"));
        int level = level(user);
        int from = level == 0 ? 0 : i(statuses.get(level - 1), "points");
        int to = level == statuses.size() ? from : i(statuses.get(level), "points");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : statuses)
            out.add(Json.obj("statusid", s.get("statusid"), "benefit1value", s.get("benefit1value"), "benefit1description", s.get("benefit1description")));
        return Json.obj("userstatusid", level, "loyaltypercentage", to == from ? 100 : (user.loyaltyPoints - from) * 100 / (to - from),
                "loyaltypointsremaining", to - Math.min(user.loyaltyPoints, to), "loyaltystatus", out);
    }

    private void addPoints(User user, int points, int loyaltyPoints) {
        int level = level(user);
        user.points += points;
        user.loyaltyPoints += loyaltyPoints;
        if (level(user) > level) user.alerts.add(6);
    }

    private Object recommend(User user) {
        user.alerts.remove(8);
        Map<String, Object> points = map(data.get("recommend"));
        return ok(Json.obj("recommendfrompoints", points.get("frompoints"), "recommendtopoints", points.get("topoints"),
                "recommendcode", user.recommendCode, "totalfriendsrecommended", user.friends,
                "totalpointsearned", user.earned, "isinputenabled", !user.recommendUsed));
    }

    private Object usersFeedback(User user, String text) {
        if (text == null || text.trim().isEmpty()) return fail("WRONG_FORMAT");
        feedback.add(Json.obj("user", user.id, "feedback", text, "date", today()));
        return ok(Json.obj());
    }

    /** A share after a check-in of the day, daily included, earns that medium's share points once per check-in. */
    private Object usersEvent(User user, String type, String value) {
        if (type == null || type.isEmpty()) return fail("WRONG_FORMAT");
        events.add(Json.obj("user", user.id, "type", type, "value1", value, "date", today()));
        Map<String, Object> sharePoints = map(data.get("sharepoints"));
        if ("checkin_click_on_share".equals(type) && sharePoints.containsKey(value)
                && (today().equals(user.lastDaily) || user.lastCheckIn.containsValue(today()))) {
            if (user.shared.add(value)) addPoints(user, i(sharePoints, value), 0);
        }
        return ok(Json.obj());
    }

    // endregion
    // region Check-ins

    /**
     * A detection id is a beacon pid (Kontakt, location or Wi-Fi), the pid of one of a location
     * beacon's locations (the app sends those), or a sonic code in range.
     */
    private Map<String, Object> detectedPlace(String detectionId) {
        for (Map<String, Object> beacon : list(data.get("beacons"))) {
            boolean location = false;
            if (beacon.containsKey("locations"))
                for (Map<String, Object> area : list(beacon.get("locations"))) location |= s(area, "pid").equals(detectionId);
            if (location || s(beacon, "pid").equals(detectionId))
                return places.get(beacon.containsKey("providerid") ? i(beacon, "providerid") : i(beacon, "mallid"));
        }
        Map<String, Object> range = map(data.get("sonicminmax"));
        Object place = map(data.get("soniccodes")).get(detectionId);
        if (place != null && detectionId.matches("\\d+")) {
            int code = Integer.parseInt(detectionId);
            if (code >= i(range, "min") && code <= i(range, "max")) return places.get(((Number) place).intValue());
        }
        return null;
    }

    private Object checkIn(User user, String detectionId, String detectionMode) {
        Map<String, Object> place = detectionId == null ? null : detectedPlace(detectionId);
        if (place == null) return fail("NO_DETECTIONID");
        int placeId = i(place, "id");
        if (today().equals(user.lastCheckIn.get(placeId))) return fail("REJECT_TIMER");
        user.lastCheckIn.put(placeId, today());
        Map<String, Object> mall = mallOf(place);
        boolean isMall = place == mall;
        int points = (int) Math.round(i(place, "points") * d(place, "pointsfactor"));
        int loyaltyPoints = i(place, "loyaltypoints");
        addPoints(user, points, loyaltyPoints);
        user.checkIns.add(0, Json.obj("mallid", mall.get("id"), "redirectid", placeId, "providername", place.get("name"),
                "providerlocation", place.get("location"), "providerpoints", points, "loyaltypoints", loyaltyPoints,
                "providericon", place.get("icon"), "checkindate", today(), "isprize", false,
                "providerismall", isMall, "isredirectmall", isMall));
        user.alerts.add(7);
        user.shared.clear();
        boolean drawable = !drawablePrizes(placeId).isEmpty();
        if (drawable) user.pendingDraws.add(placeId);
        List<Object> ads = new ArrayList<>();
        for (Map<String, Object> provider : list(data.get("providers")))
            if (provider == place || isMall && i(provider, "mallid") == placeId)
                for (Object ad : (List<?>) provider.get("ads")) ads.add(Json.obj("adslide", ad, "providerid", provider.get("id")));
        return ok(checkInJson(points, loyaltyPoints, d(place, "pointsfactor"), placeId, s(place, "name"), isMall, drawable,
                s(place, "icon"), "B".equals(detectionMode), s(mall, "luckydrawmessage"), ads));
    }

    private Map<String, Object> checkInJson(int points, int loyaltyPoints, double factor, int placeId, String name, boolean isMall,
                                            boolean drawable, String icon, boolean notify, String luckyDrawMessage, List<Object> ads) {
        Map<String, Object> share = new LinkedHashMap<>(map(data.get("sharecontent")));
        share.put("text", String.format(s(share, "text"), name));
        return Json.obj("checkinloyaltypoints", loyaltyPoints, "checkinpoints", points, "checkinpointsfactor", factor,
                "redirectid", placeId, "name", name, "isredirectmall", isMall, "isluckydrawable", drawable,
                "luckydrawproviderid", drawable ? placeId : 0, "providericon", icon, "isnotification", notify,
                "luckydrawmessage", luckyDrawMessage, "sharepoints", data.get("sharepoints"), "sharecontent", share, "checkinads", ads);
    }

    private Object checkInHistory(User user) {
        user.alerts.remove(7);
        List<Object> malls = new ArrayList<>();
        Set<Object> seen = new TreeSet<>();
        for (Map<String, Object> record : user.checkIns) {
            Map<String, Object> mall = places.get(i(record, "mallid"));
            if (seen.add(mall.get("id"))) malls.add(Json.obj("mallid", mall.get("id"), "mallname", mall.get("name"), "mallicon", mall.get("icon")));
        }
        return ok(Json.obj("checkinrecords", user.checkIns, "malls", malls));
    }

    /** The streak still counts if the last daily check-in was today or yesterday. */
    private int streak(User user) {
        return user.lastDaily.equals(today()) || user.lastDaily.equals(LocalDate.now().minusDays(1).toString()) ? user.streak : 0;
    }

    private Object dailyShow(User user) {
        Map<String, Object> daily = map(data.get("daily"));
        return ok(Json.obj("username", user.username, "userpoints", user.points, "userdaysinrow", streak(user),
                "isused", today().equals(user.lastDaily), "dailycheckinpoints", daily.get("points"), "dailycheckinbonuses", daily.get("bonuses")));
    }

    /** Awards the daily points, plus the bonus of the day the new streak reaches. */
    private Object dailyCheckIn(User user) {
        if (today().equals(user.lastDaily)) return fail("REJECT_TIMER");
        Map<String, Object> daily = map(data.get("daily"));
        user.streak = streak(user) + 1;
        user.lastDaily = today();
        user.shared.clear();
        int points = i(daily, "points");
        for (Map<String, Object> bonus : list(daily.get("bonuses"))) if (i(bonus, "days") == user.streak) points += i(bonus, "points");
        addPoints(user, points, 0);
        return ok(checkInJson(points, 0, user.streak, 0, s(daily, "name"), false, false, "", false, "", new ArrayList<>()));
    }

    // endregion
    // region Malls, shops, feeds, dictionary

    private Map<String, Object> place(String id) {
        return id != null && id.matches("\\d+") ? places.get(Integer.parseInt(id)) : null;
    }

    private Map<String, Object> mallOf(Map<String, Object> place) {
        return place.containsKey("mallid") ? places.get(i(place, "mallid")) : place;
    }

    private boolean visited(User user, Map<String, Object> place) {
        return user.lastCheckIn.containsKey(i(place, "id"));
    }

    private boolean inRegion(User user, Map<String, Object> place) {
        return user.region == 0 || i(mallOf(place), "region") == user.region;
    }

    private Map<String, Object> mallJson(Map<String, Object> mall, User user) {
        int mallId = i(mall, "id");
        int shops = 0, coupons = 0;
        boolean drawable = !drawablePrizes(mallId).isEmpty();
        for (Map<String, Object> provider : list(data.get("providers"))) {
            if (i(provider, "mallid") != mallId) continue;
            shops++;
            drawable |= !drawablePrizes(i(provider, "id")).isEmpty();
        }
        for (Map<String, Object> prize : prizes.values()) if (i(prize, "type") == 3 && mallOf(places.get(i(prize, "placeid"))) == mall) coupons++;
        return Json.obj("mallid", mallId, "mallname", mall.get("name"), "malllocation", mall.get("location"),
                "mallpoints", mall.get("points"), "mallloyaltypoints", mall.get("loyaltypoints"), "isvisited", visited(user, mall),
                "mallicon", mall.get("icon"), "malliconwide", mall.get("iconwide"), "lat", mall.get("lat"), "long", mall.get("long"),
                "malltype", mall.get("malltype"), "isclickable", mall.get("isclickable"), "ischeckinable", mall.get("ischeckinable"),
                "isluckydrawable", drawable, "luckydrawmessage", mall.get("luckydrawmessage"), "banner", mall.get("banner"),
                "bannerheader", mall.get("bannerheader"), "userstatusid", level(user), "providersquantity", shops,
                "couponsquantity", coupons, "isredirectmall", true, "redirectid", mallId, "mallpointsfactor", mall.get("pointsfactor"));
    }

    private Map<String, Object> providerJson(Map<String, Object> provider, User user) {
        return Json.obj("userstatusid", level(user), "mallname", mallOf(provider).get("name"), "id", provider.get("id"),
                "name", provider.get("name"), "location", provider.get("location"), "description", provider.get("description"),
                "points", provider.get("points"), "loyaltypoints", provider.get("loyaltypoints"), "icon", provider.get("icon"),
                "banner", provider.get("banner"), "pointsfactor", provider.get("pointsfactor"),
                "bannersuggestion", provider.get("bannersuggestion"), "isvisited", visited(user, provider));
    }

    private Object mallsList(User user) {
        List<Object> malls = new ArrayList<>();
        for (Map<String, Object> mall : list(data.get("malls"))) if (inRegion(user, mall)) malls.add(mallJson(mall, user));
        return ok(Json.obj("userstatusid", level(user), "regionidentifier", user.region, "malls", malls));
    }

    /** malls/show (full page) or malls/detailed_lists (shops and coupons only). */
    private Object mallShow(User user, Map<String, Object> mall, boolean full) {
        if (mall == null || mall.containsKey("mallid")) return fail("WRONG_FORMAT");
        List<Object> shops = new ArrayList<>(), suggestions = new ArrayList<>(), coupons = new ArrayList<>(), feeds = new ArrayList<>();
        for (Map<String, Object> provider : list(data.get("providers"))) {
            if (mallOf(provider) != mall) continue;
            shops.add(providerJson(provider, user));
            if (!visited(user, provider) && suggestions.size() < 3) suggestions.add(providerJson(provider, user));
        }
        for (Map<String, Object> prize : prizes.values())
            if (i(prize, "type") == 3 && mallOf(places.get(i(prize, "placeid"))) == mall) coupons.add(couponJson(prize, user));
        if (!full) return ok(Json.obj("userstatusid", level(user), "id", mall.get("id"), "name", mall.get("name"), "providers", shops, "coupons", coupons));
        for (Map<String, Object> feed : list(data.get("feeds"))) if (mallOf(feedParent(feed)) == mall) feeds.add(feedJson(feed, user));
        Map<String, Object> json = mallJson(mall, user);
        json.put("providers", shops);
        json.put("coupons", coupons);
        json.put("suggestions", Json.obj("providers", suggestions));
        json.put("feeds", feeds);
        json.put("feed_image_format", data.get("feed_image_format"));
        return ok(json);
    }

    private Object providerShow(User user, Map<String, Object> provider) {
        if (provider == null || !provider.containsKey("mallid")) return fail("WRONG_FORMAT");
        List<Object> ads = new ArrayList<>(), coupons = new ArrayList<>(), suggestions = new ArrayList<>();
        for (Object ad : (List<?>) provider.get("ads")) ads.add(Json.obj("adslide", ad));
        for (Map<String, Object> prize : prizes.values())
            if (i(prize, "type") == 3 && i(prize, "placeid") == i(provider, "id")) coupons.add(couponJson(prize, user));
        for (Map<String, Object> other : list(data.get("providers")))
            if (other != provider && i(other, "mallid") == i(provider, "mallid")) suggestions.add(providerJson(other, user));
        Map<String, Object> json = providerJson(provider, user);
        json.put("ads", ads);
        json.put("coupons", coupons);
        json.put("suggestions", Json.obj("providers", suggestions));
        json.put("feeds", list(provider.get("shopfeeds")));
        json.put("feed_image_format", data.get("feed_image_format"));
        return ok(json);
    }

    /** A suggestion feed hangs under the shop's mall; the others under the place of their resource. */
    private Map<String, Object> feedParent(Map<String, Object> feed) {
        int resourceId = i(feed, "resource_id");
        if (i(feed, "resource_type") == 3) return places.get(i(prizes.get(resourceId), "placeid"));
        Map<String, Object> place = places.get(resourceId);
        return i(feed, "type") == 2 ? mallOf(place) : place;
    }

    private Map<String, Object> feedJson(Map<String, Object> feed, User user) {
        Map<String, Object> parent = feedParent(feed);
        Map<String, Object> json = Json.obj("type", feed.get("type"), "title", feed.get("title"), "subtitle", feed.get("subtitle"),
                "resource_type", feed.get("resource_type"), "resource_id", feed.get("resource_id"), "priority", feed.get("priority"),
                "parent", Json.obj("resource_type", parent.containsKey("mallid") ? 2 : 1, "resource_id", parent.get("id"),
                        "resource_name", parent.get("name"), "resource_icon", parent.get("icon")));
        Map<String, Object> resource = i(feed, "resource_type") == 3 ? prizes.get(i(feed, "resource_id")) : places.get(i(feed, "resource_id"));
        switch (i(feed, "type")) {
            case 1:
                json.put("default", feed.get("default"));
                break;
            case 2:
                json.put("suggestion_provider", Json.obj("name", resource.get("name"), "location", resource.get("location"),
                        "points", resource.get("points"), "loyaltypoints", resource.get("loyaltypoints"),
                        "pointsfactor", resource.get("pointsfactor"), "isvisited", visited(user, resource), "banner", resource.get("bannersuggestion")));
                break;
            case 3:
                json.put("coupon", Json.obj("id", resource.get("id"), "name", resource.get("name"), "expirydate", resource.get("expirydate"),
                        "usage", usage.getOrDefault(i(resource, "id"), 0), "RGB", resource.get("RGB"), "description", resource.get("description")));
                break;
            case 4:
                for (Map<String, Object> shopFeed : list(resource.get("shopfeeds")))
                    if (i(shopFeed, "id") == i(feed, "mosaic"))
                        json.put("mosaic", Json.obj("id", shopFeed.get("id"), "date", shopFeed.get("date"), "imageids", shopFeed.get("imageids")));
                break;
        }
        return json;
    }

    private Object feeds(User user) {
        List<Object> feeds = new ArrayList<>();
        for (Map<String, Object> feed : list(data.get("feeds"))) if (inRegion(user, feedParent(feed))) feeds.add(feedJson(feed, user));
        return ok(Json.obj("feed_image_format", data.get("feed_image_format"), "regionidentifier", user.region, "feeds", feeds));
    }

    private Object dictionaries(User user) {
        List<Object> malls = new ArrayList<>();
        for (Map<String, Object> mall : list(data.get("malls"))) malls.add(mallJson(mall, user));
        return ok(Json.obj("sonicminmax", data.get("sonicminmax"), "beacons", data.get("beacons"), "malls", malls, "regions", data.get("regions")));
    }

    // endregion
    // region Prizes: catalogue, redeem, lucky draw, histories, hongbao (fx)

    private Map<String, Object> prize(String id) {
        return id != null && id.matches("\\d+") ? prizes.get(Integer.parseInt(id)) : null;
    }

    private List<Map<String, Object>> drawablePrizes(int placeId) {
        List<Map<String, Object>> drawable = new ArrayList<>();
        for (Map<String, Object> prize : prizes.values())
            if (i(prize, "type") == 1 && i(prize, "placeid") == placeId && stock.get(i(prize, "id")) > 0) drawable.add(prize);
        return drawable;
    }

    private Map<String, Object> entryOf(User user, Map<String, Object> prize) {
        for (Map<String, Object> entry : user.history) if (i(entry, "prizeid") == i(prize, "id")) return entry;
        return null;
    }

    private Map<String, Object> fxEntryOf(User user, Map<String, Object> prize) {
        for (Map<String, Object> entry : user.fx) if (i(entry, "prizeid") == i(prize, "id")) return entry;
        return null;
    }

    private Map<String, Object> couponJson(Map<String, Object> prize, User user) {
        Map<String, Object> place = places.get(i(prize, "placeid"));
        return Json.obj("mallname", mallOf(place).get("name"), "providername", place.get("name"), "providerid", place.get("id"),
                "providericon", place.get("icon"), "id", prize.get("id"), "name", prize.get("name"), "isused", entryOf(user, prize) != null,
                "expirydate", prize.get("expirydate"), "RGB", prize.get("RGB"), "categoriesids", list(prize.get("categories")));
    }

    private Map<String, Object> catalogJson(Map<String, Object> prize, User user) {
        Map<String, Object> place = places.get(i(prize, "placeid"));
        boolean fx = i(prize, "type") == 4;
        Map<String, Object> fxEntry = fxEntryOf(user, prize);
        return Json.obj("mallname", place == null ? "" : mallOf(place).get("name"), "providername", place == null ? "" : place.get("name"),
                "id", prize.get("id"), "name", prize.get("name"), "points", prize.get("points"), "icon", prize.get("icon"),
                "redirectid", fx ? prize.get("id") : place.get("id"), "isaffordable", user.points >= i(prize, "points"),
                "isredeemed", fx ? fxEntry != null : entryOf(user, prize) != null, "isprocessed", false,
                "alipayid", fxEntry == null ? "" : fxEntry.get("alipayid"), "statusstr", "", "categoriesids", list(prize.get("categories")));
    }

    private Object prizesList(User user) {
        List<Object> instore = new ArrayList<>(), yueguang = new ArrayList<>(), coupons = new ArrayList<>(), fx = new ArrayList<>();
        for (Map<String, Object> prize : prizes.values()) {
            Map<String, Object> place = places.get(i(prize, "placeid"));
            if (place != null && !inRegion(user, place)) continue;
            int type = i(prize, "type");
            if (type == 2) (place.containsKey("mallid") ? instore : yueguang).add(catalogJson(prize, user));
            else if (type == 3) coupons.add(couponJson(prize, user));
            else if (type == 4) fx.add(catalogJson(prize, user));
        }
        // The user's hongbao redemptions follow the offers, as processed entries dated by the redemption.
        for (Map<String, Object> entry : user.fx) {
            Map<String, Object> json = catalogJson(prizes.get(i(entry, "prizeid")), user);
            json.put("isprocessed", true);
            json.put("statusstr", entry.get("date"));
            fx.add(json);
        }
        return ok(Json.obj("regionidentifier", user.region, "categoriesversion", data.get("categoriesversion"),
                "instorepointprizes", instore, "yueguangpointprizes", yueguang, "coupons", coupons,
                "categories", data.get("categories"), "fxprizes", fx));
    }

    /** The history shape: a prize as offered (entry null) or as held in the user's wallet. */
    private Map<String, Object> historyJson(Map<String, Object> prize, User user, Map<String, Object> entry) {
        Map<String, Object> place = places.get(i(prize, "placeid"));
        boolean isMall = !place.containsKey("mallid");
        String expiry = entry != null ? s(entry, "expirydate") : s(prize, "expirydate");
        boolean urgent = !expiry.isEmpty() && LocalDate.parse(expiry).isBefore(LocalDate.now().plusDays(3));
        return Json.obj("prizeid", prize.get("id"), "prizename", prize.get("name"), "mallname", mallOf(place).get("name"),
                "providername", place.get("name"), "providericon", place.get("icon"), "prizedescription", prize.get("description"),
                "prizehistoryid", entry == null ? 0 : entry.get("id"), "prizepoints", prize.get("points"), "userpoints", user.points,
                "isaffordable", user.points >= i(prize, "points") ? 1 : 0, "issoldout", stock.get(i(prize, "id")) > 0 ? 0 : 1,
                "isluckydraw", i(prize, "type") == 1, "prizebanner", prize.get("banner"),
                "QRcodestring", entry == null ? "" : entry.get("qrcode"), "expirydate", expiry, "isurgentexpiry", urgent,
                "redirectid", place.get("id"), "providerismall", isMall, "isredirectmall", isMall, "prizetype", prize.get("type"),
                "usage", usage.getOrDefault(i(prize, "id"), 0), "RGB", s(prize, "RGB"),
                "isredeemed", entry == null ? entryOf(user, prize) != null : entry.containsKey("redeemed"),
                "transactionpoints", entry == null ? 0 : entry.get("points"),
                "iswon", entry != null && i(prize, "type") == 1, "prizeconditions", prize.get("conditions"));
    }

    private Object prizeGet(User user, Map<String, Object> prize) {
        if (prize == null || i(prize, "type") == 4) return fail("NO_PRIZE");
        return ok(historyJson(prize, user, null));
    }

    /** Puts a prize in the user's wallet with a QR code; a coupon expires on its own date, a prize in 30 days. */
    private Map<String, Object> addEntry(User user, Map<String, Object> prize, int points) {
        int id = i(prize, "id");
        stock.put(id, stock.get(id) - 1);
        usage.merge(id, 1, Integer::sum);
        String expiry = i(prize, "type") == 3 ? s(prize, "expirydate") : LocalDate.now().plusDays(30).toString();
        Map<String, Object> entry = Json.obj("id", nextHistoryId++, "prizeid", id, "points", points, "expirydate", expiry,
                "qrcode", "YG-" + id + "-" + UUID.randomUUID().toString().substring(0, 8).toUpperCase());
        user.history.add(0, entry);
        user.alerts.add(5);
        return entry;
    }

    private Object redeem(User user, Map<String, Object> prize) {
        if (prize == null || i(prize, "type") != 2 && i(prize, "type") != 3) return fail("NO_PRIZE");
        Map<String, Object> held = entryOf(user, prize);
        if (i(prize, "type") == 3 && held != null) return ok(historyJson(prize, user, held));
        if (stock.get(i(prize, "id")) <= 0) return fail("OUT_OF_STOCK");
        int cost = i(prize, "points");
        if (user.points < cost) return fail("NOT_ENOUGH_POINTS");
        user.points -= cost;
        return ok(historyJson(prize, user, addEntry(user, prize, cost)));
    }

    /** One draw per check-in at a place with lucky-draw prizes; a win goes to the wallet and the check-in history. */
    private Object luckyDraw(User user, Map<String, Object> place) {
        if (place == null || !user.pendingDraws.remove(i(place, "id"))) return fail("NO_LUCKY_DRAW");
        List<Map<String, Object>> drawable = drawablePrizes(i(place, "id"));
        if (drawable.isEmpty()) return fail("NO_PRIZE");
        Map<String, Object> prize = drawable.get(random.nextInt(drawable.size()));
        if (random.nextInt(100) >= i(prize, "chance")) return ok(historyJson(prize, user, null));
        Map<String, Object> mall = mallOf(place);
        user.checkIns.add(0, Json.obj("mallid", mall.get("id"), "redirectid", place.get("id"), "providername", place.get("name"),
                "providerlocation", place.get("location"), "providerpoints", prize.get("points"), "loyaltypoints", 0,
                "providericon", place.get("icon"), "checkindate", today(), "isprize", true,
                "providerismall", place == mall, "isredirectmall", place == mall));
        return ok(historyJson(prize, user, addEntry(user, prize, 0)));
    }

    private Object histories(User user) {
        user.alerts.remove(5);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> entry : user.history) out.add(historyJson(prizes.get(i(entry, "prizeid")), user, entry));
        return ok(Json.obj("prizes", out));
    }

    private Object historyRedeem(User user, String historyId) {
        for (Map<String, Object> entry : user.history)
            if (String.valueOf(entry.get("id")).equals(historyId)) {
                entry.put("redeemed", true);
                return ok(historyJson(prizes.get(i(entry, "prizeid")), user, entry));
            }
        return fail("NO_PRIZE");
    }

    private Map<String, Object> fxJson(Map<String, Object> prize, User user) {
        Map<String, Object> entry = fxEntryOf(user, prize);
        return Json.obj("prizeid", prize.get("id"), "prizename", prize.get("name"), "prizedescription", prize.get("description"),
                "prizeconditions", prize.get("conditions"), "userpoints", user.points, "prizepoints", prize.get("points"),
                "isaffordable", user.points >= i(prize, "points"), "isredeemed", entry != null, "isprocessed", false,
                "alipayid", entry == null ? "" : entry.get("alipayid"), "redeemedstatusstr", entry == null ? "" : "处理中");
    }

    private Object fxShow(User user, Map<String, Object> prize) {
        if (prize == null || i(prize, "type") != 4) return fail("NO_PRIZE");
        return ok(fxJson(prize, user));
    }

    /** A hongbao (cash to an Alipay account) is redeemed once per user. */
    private Object fxRedeem(User user, Map<String, Object> prize, String alipayId) {
        if (prize == null || i(prize, "type") != 4) return fail("NO_PRIZE");
        if (alipayId == null || alipayId.trim().isEmpty()) return fail("WRONG_FORMAT");
        if (fxEntryOf(user, prize) == null) {
            if (stock.get(i(prize, "id")) <= 0) return fail("OUT_OF_STOCK");
            if (user.points < i(prize, "points")) return fail("NOT_ENOUGH_POINTS");
            user.points -= i(prize, "points");
            stock.put(i(prize, "id"), stock.get(i(prize, "id")) - 1);
            user.fx.add(Json.obj("prizeid", prize.get("id"), "alipayid", alipayId.trim(), "date", today()));
        }
        return ok(fxJson(prize, user));
    }

    // endregion
    // region Helpers

    private static Map<String, Object> ok(Object value) {
        return Json.obj("result", "SUCCESS", "value", value);
    }

    private static Map<String, Object> fail(String reason) {
        return Json.obj("result", "FAIL", "value", Json.obj("reason", reason));
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value) {
        return value == null ? Collections.<String, Object>emptyMap() : (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object value) {
        return value == null ? Collections.<Map<String, Object>>emptyList() : (List<Map<String, Object>>) value;
    }

    private static int i(Map<String, Object> m, String key) {
        Object value = m.get(key);
        return value == null ? 0 : ((Number) value).intValue();
    }

    private static double d(Map<String, Object> m, String key) {
        Object value = m.get(key);
        return value == null ? 1 : ((Number) value).doubleValue();
    }

    private static String s(Map<String, Object> m, String key) {
        Object value = m.get(key);
        return value == null ? "" : value.toString();
    }

    // endregion
}
