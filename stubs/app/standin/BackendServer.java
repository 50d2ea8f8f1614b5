package app.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the SDK's backend server (config, accounts, binds, passwords, pay orders, events):
 * JDK HTTP server on 127.0.0.1 with in-memory state, answering {"code","msg","data"} like the real one.
 */
public class BackendServer {
    public static final int DEFAULT_PORT = 18080;
    /** Settings file, relative to the project root (tests and the start command run from there). */
    public static final String SETTINGS_FILE = "stubs/app/standin/backend-settings.json";

    public static final int ERR_PARAM = 1000, ERR_NO_ACCOUNT = 1001, ERR_PASSWORD = 1002, ERR_TAKEN = 1003,
            ERR_TOKEN = 1004, ERR_CODE = 1005, ERR_LOGIN_CODE = 1006, ERR_BOUND = 1007, ERR_NO_ORDER = 1008,
            ERR_PATH = 404, ERR_SERVER = 500;

    /** Third-party channels as the SDK sends them (`channel`), their names and the SDK's account_type. */
    private static final String[][] CHANNELS = {{"6", "google", "40"}, {"7", "facebook", "50"}, {"9", "naver", "60"},
            {"10", "line", "70"}, {"11", "twitter", "80"}, {"13", "huawei", "140"}};
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** An account as the server keeps it. */
    public static class User {
        public final String id;
        public String username = "", pass = "", email = "", mobile = "", zone = "", equip = "";
        public String accountType, loginCode, authToken;
        public boolean guest, deleted;
        public int failures;
        /** channel -> provider user id */
        public final Map<String, String> binds = new LinkedHashMap<>();

        User(String id) {
            this.id = id;
        }
    }

    /** A pay order (normal, or reward with flag=gift), marked by the order check and the send call. */
    public static class Order {
        public final String id, userId, productId;
        public final boolean gift;
        public final Map<String, String> params;
        public boolean checked, sent;
        public String purchaseData = "";

        Order(String id, String userId, Map<String, String> params) {
            this.id = id;
            this.userId = userId;
            this.productId = params.get("product_id");
            this.gift = "gift".equals(params.get("flag"));
            this.params = params;
        }
    }

    /** An error answer thrown from the handlers. */
    private static class Fail extends RuntimeException {
        final int code;
        final JsonObject data;

        Fail(int code, String msg) {
            this(code, msg, null);
        }

        Fail(int code, String msg, JsonObject data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    private final HttpServer http;
    private final String baseUrl;
    private final JsonObject settings;

    private final Map<String, User> users = new LinkedHashMap<>();      // user_id -> user
    private final Map<String, User> tokens = new HashMap<>();           // login token -> user
    private final Map<String, User> authTokens = new HashMap<>();       // auth_token (find/modules) -> user
    private final Map<String, User> devices = new HashMap<>();          // equip -> guest user
    private final Map<String, User> providers = new HashMap<>();        // channel:provider id -> user
    private final Map<String, String> mailbox = new HashMap<>();        // email or mobile -> last code sent
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Map<String, String>> events = new ArrayList<>();
    private final Random random = new Random();
    private int nextUser = 10001, nextOrder = 1, serial = 1;

    /** Server on the default port 18080. */
    public BackendServer() {
        this(DEFAULT_PORT);
    }

    /** Server on the given port (0 = ephemeral); bound now, serving after {@link #start()}. */
    public BackendServer(int port) {
        try {
            String text = new String(Files.readAllBytes(Paths.get(SETTINGS_FILE)), StandardCharsets.UTF_8);
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
            settings = JsonParser.parseString(text.replace("<BASE>", baseUrl)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("backend stand-in: " + e.getMessage(), e);
        }
        http.createContext("/", this::serve);
    }

    public BackendServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** e.g. http://127.0.0.1:18080/ (ends in "/"). */
    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The whole settings file, live: "init", "upgrade_on", "upgrade", "red_dot", "delete_info", "delete_msg". */
    public JsonObject settings() {
        return settings;
    }

    /** The sdk/init answer (SDKConfigBean data), live: change sw_protocol, float_panel, game_event_share... here. */
    public JsonObject config() {
        return settings.getAsJsonObject("init");
    }

    /** Turns the sdk/upgrade answer on or off. */
    public synchronized BackendServer upgrade(boolean on) {
        settings.addProperty("upgrade_on", on);
        return this;
    }

    /** Replaces support_login_type with these types (account, mobile, guest, google, facebook, naver, line, twitter, huawei). */
    public synchronized BackendServer loginTypes(String... types) {
        JsonArray list = new JsonArray();
        for (String type : types) {
            list.add(obj("type", type, "caption", caption(type), "icon", ""));
        }
        config().add("support_login_type", list);
        return this;
    }

    /** Last code "sent" to this email address or mobile number, or null. */
    public synchronized String lastCode(String target) {
        return mailbox.get(target);
    }

    /** Everything posted to sdk/event (the `event` key plus its params), oldest first. */
    public synchronized List<Map<String, String>> events() {
        return new ArrayList<>(events);
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders.values());
    }

    public synchronized Order order(String orderId) {
        return orders.get(orderId);
    }

    /** All accounts, oldest first. */
    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** User by user_id, username or bound email, or null. */
    public synchronized User user(String key) {
        User u = users.get(key);
        return u != null ? u : findUser(key);
    }

    /** An account as user/register leaves it: {@code pass} is the hash the SDK sends. */
    public synchronized User register(String name, String pass) {
        User u = newUser("10");
        u.username = name;
        u.pass = pass;
        if (name.contains("@")) u.email = name;
        return u;
    }

    /** Guest user of a device (the `equip` param), or null. */
    public synchronized User deviceUser(String equip) {
        return devices.get(equip);
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        JsonObject answer;
        try {
            Map<String, String> p = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            synchronized (this) {
                answer = route(path, p);
            }
        } catch (Fail f) {
            answer = envelope(f.code, f.getMessage(), f.data);
        } catch (RuntimeException e) {
            answer = envelope(ERR_SERVER, "server error: " + e, null);
        }
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject route(String path, Map<String, String> p) {
        switch (path) {
            case "sdk/init": case "sdk/upgrade": case "sdk/protocol": case "sdk/event":
                return sdk(path, p);
            case "user/register": case "user/login": case "user/quick-login": case "user/second-login":
            case "user/third-login": case "user/logout":
                return login(path, p);
            case "user/detail": case "user/red-dot": case "user/modules": case "user/delete/info":
            case "user/delete/apply":
                return account(path, p);
            case "user/bind/account": case "user/bind/account-upgrade": case "user/bind/third":
            case "user/bind/third-upgrade": case "user/bind/mobile":
                return bind(path, p);
            case "user/password/change": case "user/password/verify": case "user/password/reset-email":
            case "user/password/reset-phone":
                return password(path, p);
            case "user/code/send": case "user/find/email": case "user/find/phone": case "user/find/email/code":
            case "user/find/email/check": case "user/find/phone/code": case "user/find/phone/check":
                return find(path, p);
            case "pay/order": case "pay/mycard/order": case "pay/razer/order": case "pay/check": case "pay/send":
            case "pay/huawei/send": case "pay/mycard/notify":
                return pay(path, p);
            default:
                throw new Fail(ERR_PATH, "unknown path: " + path);
        }
    }

    // ---- handlers, one per path group ----

    private JsonObject sdk(String path, Map<String, String> p) {
        switch (path) {
            case "sdk/init":
                return ok(config());
            case "sdk/upgrade": {
                JsonObject up = settings.getAsJsonObject("upgrade");
                boolean newer = settings.get("upgrade_on").getAsBoolean()
                        && num(p.get("app_version")) < num(str(up, "ver_code"));
                return ok(newer ? up : null);
            }
            case "sdk/protocol":
                return ok(obj("user_protocol", str(config(), "user_protocol"),
                        "user_privacy_protocol", str(config(), "user_privacy_protocol"),
                        "user_subscribe_service", str(config(), "user_subscribe_service")));
            default: // sdk/event
                need(p, "event");
                events.add(p);
                return ok(null);
        }
    }

    private JsonObject login(String path, Map<String, String> p) {
        switch (path) {
            case "user/register": {
                String name = need(p, "username"), pass = need(p, "pass");
                if (findUser(name) != null) throw new Fail(ERR_TAKEN, "this account name is already taken");
                return ok(loginBean(register(name, pass), true));
            }
            case "user/login": {
                User u = findUser(need(p, "username"));
                if (u == null) throw new Fail(ERR_NO_ACCOUNT, "account does not exist", validate(0));
                if (u.pass.isEmpty() || !u.pass.equals(p.get("pass"))) {
                    u.failures++;
                    throw new Fail(ERR_PASSWORD, "wrong password", validate(u.failures));
                }
                u.failures = 0;
                return ok(loginBean(u, false));
            }
            case "user/quick-login": {
                String equip = need(p, "equip");
                User u = devices.get(equip);
                boolean created = u == null;
                if (created) {
                    u = newUser("30");
                    u.guest = true;
                    u.equip = equip;
                    u.username = "guest" + u.id;
                    devices.put(equip, u);
                }
                return ok(loginBean(u, created));
            }
            case "user/second-login": {
                User u = users.get(need(p, "user_id"));
                if (u == null) throw new Fail(ERR_NO_ACCOUNT, "account does not exist");
                if (!u.loginCode.equals(p.get("login_code"))) {
                    throw new Fail(ERR_LOGIN_CODE, "login has expired, please log in again");
                }
                return ok(loginBean(u, false));
            }
            case "user/third-login": {
                String channel = channel(need(p, "channel"))[0], pid = providerId(p);
                User u = providers.get(channel + ":" + pid);
                boolean created = u == null;
                if (created) {
                    u = newUser(channel(channel)[2]);
                    u.username = channel(channel)[1] + "_" + pid;
                    u.binds.put(channel, pid);
                    providers.put(channel + ":" + pid, u);
                }
                return ok(loginBean(u, created));
            }
            default: { // user/logout: the OkGo variant sends no token at all
                String token = p.getOrDefault("token", "");
                if (!token.isEmpty() && tokens.remove(token) == null) {
                    throw new Fail(ERR_TOKEN, "invalid token, please log in again");
                }
                return ok(null);
            }
        }
    }

    private JsonObject account(String path, Map<String, String> p) {
        switch (path) {
            case "user/red-dot": // carries only t/o, so it is the same for everyone
                return ok(settings.getAsJsonObject("red_dot"));
            case "user/delete/info":
                return ok(settings.getAsJsonObject("delete_info"));
            case "user/detail": {
                User u = byToken(p);
                return ok(obj("user_id", u.id, "username", u.username, "email", u.email, "mobile", u.mobile,
                        "zone", u.zone, "account_type", u.accountType));
            }
            case "user/modules": {
                User u = byToken(p);
                JsonArray list = new JsonArray();
                list.add(module(u, "bind_email", "Email", !u.email.isEmpty()));
                list.add(module(u, "bind_mobile", "Mobile", !u.mobile.isEmpty()));
                for (String[] c : CHANNELS) {
                    if (!c[0].equals("13")) list.add(module(u, "bind_" + c[1], caption(c[1]), u.binds.containsKey(c[0])));
                }
                JsonObject d = obj("auth_token", u.authToken);
                d.add("fb_user_modules", list);
                return ok(d);
            }
            default: { // user/delete/apply
                User u = byToken(p);
                if (!u.id.equals(p.get("user_id"))) throw new Fail(ERR_TOKEN, "the token does not belong to this user");
                String type = need(p, "type");
                if (!type.equals("delete") && !type.equals("restore")) {
                    throw new Fail(ERR_PARAM, "type must be delete or restore");
                }
                u.deleted = type.equals("delete");
                return ok(null);
            }
        }
    }

    private JsonObject bind(String path, Map<String, String> p) {
        User u = byToken(p);
        switch (path) {
            case "user/bind/account":
            case "user/bind/account-upgrade": {
                String email = need(p, "username"), pass = need(p, "pass");
                checkCode(email, p.get("code"));
                User other = findUser(email);
                if (other != null && other != u) throw new Fail(ERR_TAKEN, "this email is already used by another account");
                if (u.guest) u.accountType = "10";
                u.username = email;
                u.email = email;
                u.pass = pass;
                u.guest = false;
                return ok(loginBean(u, false));
            }
            case "user/bind/mobile": {
                String mobile = need(p, "mobile");
                checkCode(mobile, p.get("code"));
                for (User o : users.values()) {
                    if (o != u && o.mobile.equals(mobile)) {
                        throw new Fail(ERR_TAKEN, "this phone number is already bound to another account");
                    }
                }
                u.mobile = mobile;
                u.zone = p.getOrDefault("zone", "").replace("+", "");
                return ok(loginBean(u, false));
            }
            default: { // user/bind/third[-upgrade]
                String channel = channel(need(p, "channel"))[0], pid = providerId(p);
                User other = providers.get(channel + ":" + pid);
                if (other != null && other != u) {
                    throw new Fail(ERR_BOUND, "this " + channel(channel)[1] + " account is already bound to another account");
                }
                String old = u.binds.put(channel, pid);
                if (old != null) providers.remove(channel + ":" + old);
                providers.put(channel + ":" + pid, u);
                if (u.guest) u.accountType = channel(channel)[2];
                u.guest = false;
                return ok(loginBean(u, false));
            }
        }
    }

    private JsonObject password(String path, Map<String, String> p) {
        switch (path) {
            case "user/password/change": {
                User u = byToken(p);
                if (u.pass.isEmpty() || !u.pass.equals(p.get("old_pass"))) throw new Fail(ERR_PASSWORD, "the old password is wrong");
                return newPassword(u, need(p, "new_pass"));
            }
            case "user/password/verify": {
                User u = byToken(p);
                if (u.pass.isEmpty() || !u.pass.equals(p.get("pass"))) throw new Fail(ERR_PASSWORD, "wrong password");
                return ok(null);
            }
            case "user/password/reset-email": {
                User u = owner(p);
                checkCode(u.email, p.get("code"));
                return newPassword(u, need(p, "pass"));
            }
            default: { // user/password/reset-phone
                User u = owner(p);
                checkCode(u.mobile, p.get("code"));
                return newPassword(u, need(p, "pass"));
            }
        }
    }

    private JsonObject find(String path, Map<String, String> p) {
        switch (path) {
            case "user/code/send": { // bind email (username) or bind phone (mobile)
                String target = p.getOrDefault("mobile", "").isEmpty() ? p.getOrDefault("username", "") : p.get("mobile");
                if (target.isEmpty()) throw new Fail(ERR_PARAM, "missing username or mobile");
                return sendCode(target);
            }
            case "user/find/email": {
                User u = findUser(need(p, "username"));
                if (u == null || u.email.isEmpty()) throw new Fail(ERR_NO_ACCOUNT, "no account is bound to this email");
                JsonObject d = obj("auth_token", u.authToken, "email", u.email);
                d.add("mobile", obj("mobile", u.mobile, "zone", u.zone));
                return ok(d);
            }
            case "user/find/phone": {
                String mobile = need(p, "mobile"), zone = p.getOrDefault("zone", "").replace("+", "");
                for (User u : users.values()) {
                    if (u.mobile.equals(mobile) && (zone.isEmpty() || u.zone.isEmpty() || u.zone.equals(zone))) {
                        return ok(obj("auth_token", u.authToken, "username", u.username, "mobile", u.mobile, "zone", u.zone));
                    }
                }
                throw new Fail(ERR_NO_ACCOUNT, "no account is bound to this phone number");
            }
            case "user/find/email/code": {
                User u = owner(p);
                if (u.email.isEmpty()) throw new Fail(ERR_NO_ACCOUNT, "no email is bound to this account");
                return sendCode(u.email);
            }
            case "user/find/phone/code": {
                User u = owner(p);
                if (u.mobile.isEmpty()) throw new Fail(ERR_NO_ACCOUNT, "no phone number is bound to this account");
                return sendCode(u.mobile);
            }
            case "user/find/email/check":
                checkCode(owner(p).email, p.get("code"));
                return ok(null);
            default: // user/find/phone/check
                checkCode(owner(p).mobile, p.get("code"));
                return ok(null);
        }
    }

    private JsonObject pay(String path, Map<String, String> p) {
        switch (path) {
            case "pay/order": case "pay/mycard/order": case "pay/razer/order": {
                String uid = p.getOrDefault("openuid", "").isEmpty() ? p.getOrDefault("wp_uid", "") : p.get("openuid");
                if (!users.containsKey(uid)) throw new Fail(ERR_NO_ACCOUNT, "unknown user for this order");
                need(p, "product_id");
                Order o = new Order(String.format("MG%06d", nextOrder++), uid, p);
                orders.put(o.id, o);
                return ok(obj("order_id", o.id, "notify_url", baseUrl));
            }
            default: { // pay/check marks the order checked; pay/send, pay/huawei/send, pay/mycard/notify mark it sent
                Order o = orders.get(p.getOrDefault("order_id", p.getOrDefault("orderId", "")));
                if (o == null) throw new Fail(ERR_NO_ORDER, "order not found");
                if (path.equals("pay/check")) o.checked = true;
                else o.sent = true;
                if (p.containsKey("purchaseData")) o.purchaseData = p.get("purchaseData");
                return ok(null);
            }
        }
    }

    // ---- state helpers ----

    private User newUser(String accountType) {
        User u = new User(String.valueOf(nextUser++));
        u.accountType = accountType;
        u.loginCode = "lc-" + u.id + "-" + serial++;
        u.authToken = "auth-" + u.id + "-" + serial++;
        users.put(u.id, u);
        authTokens.put(u.authToken, u);
        return u;
    }

    /** By username or bound email. */
    private User findUser(String name) {
        for (User u : users.values()) {
            if (u.username.equals(name) || (!u.email.isEmpty() && u.email.equals(name))) return u;
        }
        return null;
    }

    /** The logged-in user of the common `token` param. */
    private User byToken(Map<String, String> p) {
        String token = p.getOrDefault("token", "");
        if (token.isEmpty()) throw new Fail(ERR_TOKEN, "not logged in");
        User u = tokens.get(token);
        if (u == null) throw new Fail(ERR_TOKEN, "invalid token, please log in again");
        return u;
    }

    /** Account of a find/reset flow: by auth_token, else username, else the login token. */
    private User owner(Map<String, String> p) {
        String auth = p.getOrDefault("auth_token", ""), name = p.getOrDefault("username", "");
        if (!auth.isEmpty()) {
            User u = authTokens.get(auth);
            if (u == null) throw new Fail(ERR_TOKEN, "invalid auth_token");
            return u;
        }
        if (!name.isEmpty()) {
            User u = findUser(name);
            if (u == null) throw new Fail(ERR_NO_ACCOUNT, "account does not exist");
            return u;
        }
        return byToken(p);
    }

    private JsonObject sendCode(String target) {
        mailbox.put(target, String.format("%06d", random.nextInt(1000000)));
        return ok(null);
    }

    private void checkCode(String target, String code) {
        if (target.isEmpty() || code == null || !code.equals(mailbox.get(target))) {
            throw new Fail(ERR_CODE, "wrong verification code");
        }
    }

    /** Sets the hash, ends all sessions and old login codes, answers ReSetPwdBean with the new ones. */
    private JsonObject newPassword(User u, String pass) {
        u.pass = pass;
        tokens.values().removeIf(x -> x == u);
        u.loginCode = "lc-" + u.id + "-" + serial++;
        return ok(obj("login_code", u.loginCode, "token", issueToken(u)));
    }

    private String issueToken(User u) {
        String token = "tok-" + u.id + "-" + serial++;
        tokens.put(token, u);
        return token;
    }

    /** LoginBean data with a fresh token. */
    private JsonObject loginBean(User u, boolean isRegister) {
        String token = issueToken(u);
        JsonObject d = obj("user_id", u.id, "username", u.username, "show_name", u.username, "token", token,
                "login_code", u.loginCode, "access_token", "at-" + token, "game_url", "", "account_type", u.accountType,
                "login_type", "", "is_register", String.valueOf(isRegister), "equip", u.equip,
                "upgraded", u.guest ? "0" : "1", "bind_mobile", u.mobile, "bind_zone", u.zone,
                "pass_flag", u.pass.isEmpty() ? "0" : "1", "realname_flag", "0", "show_validate", "0",
                "delete_cd", "", "delete_msg", u.deleted ? str(settings, "delete_msg") : "",
                "announcement", str(config(), "announcement"), "app_user_id", u.id, "callback_url", "");
        d.addProperty("delete_account", u.deleted ? 1 : 0);
        d.addProperty("error_time", u.failures);
        return d;
    }

    /** Login failure data: the captcha flag after 3 failures in a row. */
    private static JsonObject validate(int failures) {
        JsonObject d = obj("show_validate", failures >= 3 ? "1" : "0");
        d.addProperty("error_time", failures);
        return d;
    }

    private static JsonObject module(User u, String type, String caption, boolean bound) {
        JsonObject m = obj("type", type, "caption", caption, "icon", "", "email", u.email, "mobile", u.mobile);
        m.addProperty("is_bind", bound);
        m.addProperty("is_set", bound ? 1 : 0);
        return m;
    }

    /** Provider user id from the SDK's auth_info JSON (facebook/google userID, twitter userId, line accessToken). */
    private static String providerId(Map<String, String> p) {
        String info = need(p, "auth_info");
        try {
            JsonObject o = JsonParser.parseString(info).getAsJsonObject();
            for (String k : new String[]{"userID", "userId", "accessToken", "authToken"}) {
                JsonElement v = o.get(k);
                if (v != null && v.isJsonPrimitive() && !v.getAsString().isEmpty()) return v.getAsString();
            }
        } catch (RuntimeException ignored) {
            // not JSON: falls through to the error below
        }
        throw new Fail(ERR_PARAM, "auth_info carries no provider user id");
    }

    /** {channel, name, account_type} of a third-party channel. */
    private static String[] channel(String channel) {
        for (String[] c : CHANNELS) {
            if (c[0].equals(channel)) return c;
        }
        throw new Fail(ERR_PARAM, "unknown channel " + channel);
    }

    // ---- JSON and form helpers ----

    private static JsonObject ok(JsonObject data) {
        return envelope(0, "ok", data);
    }

    private static JsonObject envelope(int code, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw new Fail(ERR_PARAM, "missing " + key);
        return v;
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String caption(String type) {
        return type.isEmpty() ? "" : Character.toUpperCase(type.charAt(0)) + type.substring(1);
    }

    private static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Starts the stand-in on 127.0.0.1 (port from args[0], default 18080) and keeps running. */
    public static void main(String[] args) throws InterruptedException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT).start();
        System.out.println("Backend stand-in serving " + server.baseUrl());
        Thread.currentThread().join();
    }
}
