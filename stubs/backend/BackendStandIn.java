// Stand-in: the app's backend server, for this machine only (the real one can't be had). It answers
// the calls the app's services make, on 127.0.0.1 (port: system property backend.port, default 8765),
// computing each answer from the request; contents come from stubs/backend/data.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sessions: an SMS code (or a one-key / WeChat login) gives an access token with an expiry and a
 * refresh token; calls of the signed-in user need a valid access token (else 401) and the refresh
 * token renews it. Customers, devices, e-cards, uploads and events are kept in memory.
 */
public final class BackendStandIn {

    private static HttpServer server;
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicLong IDS = new AtomicLong(100000);

    private static volatile boolean gateBlocked;
    private static volatile String gateMessage = "";
    private static volatile int accessTokenSeconds = 1800;

    private static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private static final Map<String, Integer> smsRequests = new ConcurrentHashMap<>();
    private static final Map<String, String> captchas = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> customersByMobile = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> customersByUnion = new ConcurrentHashMap<>();
    private static final Map<String, String> unboundWeChatLogins = new ConcurrentHashMap<>(); // device id -> union id
    private static final Map<String, Long[]> accessTokens = new ConcurrentHashMap<>();
    private static final Map<String, Long> refreshTokens = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    private static final Map<Long, JsonObject> ecards = new ConcurrentHashMap<>();
    private static final Map<String, String> uploadAuth = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private static final List<JsonObject> events = Collections.synchronizedList(new ArrayList<>());
    private static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private BackendStandIn() {
    }

    /** Starts the server once; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        int port = Integer.parseInt(System.getProperty("backend.port", "8765"));
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: port " + port + " is taken", e);
        }
        server.createContext("/", BackendStandIn::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public static void main(String[] args) {
        start();
        System.out.println("backend stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    // ---- what tests may set and read ----

    /** Blocks (true) or lets in the app at the system gate, with the message the block page shows. */
    public static void setGateBlocked(boolean blocked, String message) {
        gateBlocked = blocked;
        gateMessage = message == null ? "" : message;
    }

    /** The lifetime of access tokens issued from now on. */
    public static void setAccessTokenSeconds(int seconds) {
        accessTokenSeconds = seconds;
    }

    /** The SMS code last sent to a mobile number (null if none). */
    public static String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The captcha last drawn for a device (null if none). */
    public static String captcha(String deviceId) {
        return captchas.get(deviceId);
    }

    /** Refuses every refresh token issued so far (the session ended on the server). */
    public static void revokeRefreshTokens() {
        refreshTokens.clear();
    }

    /** Ends the access tokens issued so far (the refresh tokens still work). */
    public static void expireAccessTokens() {
        accessTokens.clear();
    }

    /** The registered devices by id, as last sent. */
    public static Map<String, JsonObject> devices() {
        return devices;
    }

    /** The launch, login and trace events received, each with "kind". */
    public static List<JsonObject> events() {
        return new ArrayList<>(events);
    }

    /** "METHOD path" of every request received. */
    public static List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The bytes stored under an upload's object key. */
    public static byte[] upload(String objectKey) {
        return uploads.get(objectKey);
    }

    // ---- dispatch ----

    private static final class Call {
        final HttpExchange ex;
        final String method;
        final String path;
        final Map<String, String> query;
        final byte[] raw;
        final String body;
        Matcher m;

        Call(HttpExchange ex, byte[] raw) {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            this.path = ex.getRequestURI().getPath();
            this.query = parseQuery(ex.getRequestURI().getRawQuery());
            this.raw = raw;
            this.body = new String(raw, StandardCharsets.UTF_8);
        }

        boolean is(String method, String regex) {
            if (!this.method.equalsIgnoreCase(method)) {
                return false;
            }
            m = Pattern.compile(regex).matcher(path);
            return m.matches();
        }

        JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(body);
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (Exception e) {
                return new JsonObject();
            }
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** The contact id of a valid access token (query access_token or Bearer header), or null. */
        Long session() {
            String token = query.get("access_token");
            if (token == null) {
                String auth = header("Authorization");
                token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
            }
            Long[] s = token == null ? null : accessTokens.get(token);
            return s != null && s[1] > System.currentTimeMillis() ? s[0] : null;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Call c = new Call(ex, readAll(ex.getRequestBody()));
            requests.add(c.method + " " + c.path);
            route(c);
        } catch (Exception e) {
            send(ex, 500, "application/json", error(500, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static void route(Call c) throws IOException {
        if (c.is("GET", "/config/([\\w.]+\\.json)")) {
            File asset = locate("backend.assets", "src/main/assets/" + c.m.group(1));
            if (asset == null) {
                json(c, 404, error(404, "no such config"));
            } else {
                send(c.ex, 200, "application/json", Files.readAllBytes(asset.toPath()));
            }
        } else if (c.is("GET", "/media/[\\w-]+\\.(png|amr)")) {
            send(c.ex, 200, c.m.group(1).equals("png") ? "image/png" : "audio/amr",
                    c.m.group(1).equals("png") ? captchaImage("") : "#!AMR\n".getBytes(StandardCharsets.US_ASCII));
        } else if (c.is("GET", "/web/([\\w-]+)\\.html")) {
            page(c, c.m.group(1));
        } else if (c.is("GET", "/api/v1/system/gate")) {
            JsonObject o = new JsonObject();
            o.addProperty("app_enabled", gateBlocked);
            o.addProperty("mina_enabled", true);
            o.addProperty("message", gateMessage);
            o.addProperty("retry_enabled", true);
            o.addProperty("retry_timer", 30);
            json(c, 200, o);
        } else if (c.path.startsWith("/api/v1/apps/") || c.path.startsWith("/api/v1/devices")) {
            deviceCalls(c);
        } else if (c.path.startsWith("/api/v1/auth/")) {
            authCalls(c);
        } else if (c.path.startsWith("/storage/")) {
            storage(c);
        } else if (c.is("POST", "/api/v1/track/?")) {
            JsonObject e = new JsonObject();
            e.addProperty("kind", "trace");
            c.query.forEach(e::addProperty);
            events.add(e);
            json(c, 200, ok(null));
        } else if (c.is("GET", "/api/v1/liveshow/?")) {
            JsonArray all = data().getAsJsonArray("live");
            int page = Integer.parseInt(c.query.getOrDefault("page", "1"));
            int size = Integer.parseInt(c.query.getOrDefault("page_size", "10"));
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                out.add(all.get(i));
            }
            json(c, 200, out);
        } else if (c.is("GET", "/api/v1/live/(\\w+)")) {
            for (JsonElement live : data().getAsJsonArray("live")) {
                if (live.getAsJsonObject().get("id").getAsString().equals(c.m.group(1))) {
                    json(c, 200, live);
                    return;
                }
            }
            json(c, 404, error(404, "no such live show"));
        } else if (c.is("POST", "/api/v1/college/aws_ecollegeauth")) {
            JsonObject req = c.json();
            String key = "college/" + first(str(req, "type"), "OTHER").toLowerCase() + "/"
                    + first(str(req, "content_sha256"), hex(String.valueOf(RANDOM.nextLong()))) + "/" + first(str(req, "name"), "file").replaceAll("[^\\w.-]", "_");
            JsonObject a = authorize(key);
            JsonObject d = new JsonObject();
            d.addProperty("host", "127.0.0.1");
            d.add("url", a.get("uri"));
            d.add("cdn_url", a.get("cdnuri"));
            d.add("authorization", a.get("authorization"));
            d.addProperty("acl", "public-read");
            d.add("x_amz_date", a.get("xamzDate"));
            json(c, 200, ok(d));
        } else if (c.is("GET", "/api/v1/dashboard")) {
            json(c, 200, data().get("dashboard"));
        } else if (c.is("GET", "/api/v1/app/upgrade")) {
            // The data file's release is offered to an app of a lower version.
            JsonObject release = data().getAsJsonObject("app_release");
            boolean older = compareVersions(first(c.query.get("app_version"), "0"), release.get("version").getAsString()) < 0;
            JsonObject d = new JsonObject();
            d.addProperty("client_status", "NORMAL");
            d.addProperty("update_url", older ? "http://127.0.0.1:" + server.getAddress().getPort() + "/downloads/" + release.get("file").getAsString() : "");
            d.addProperty("update_message", older ? release.get("update_message").getAsString() : "");
            json(c, 200, ok(d));
        } else if (c.is("GET", "/downloads/([\\w.-]+)") && c.m.group(1).equals(data().getAsJsonObject("app_release").get("file").getAsString())) {
            send(c.ex, 200, "application/vnd.android.package-archive", GSON.toJson(data().get("app_release")).getBytes(StandardCharsets.UTF_8));
        } else if (c.is("POST", "/api/v1/passphrases/resolve(_common)?")) {
            if (c.m.group(1) == null && c.session() == null) {
                unauthorized(c);
                return;
            }
            String code = str(c.json(), "short_code");
            JsonObject found = data().getAsJsonObject("passphrases").getAsJsonObject(code == null ? "" : code);
            if (found == null) {
                JsonObject o = error(404, "口令不存在或已失效");
                o.addProperty("error_code", "short_code_data_not_found");
                json(c, 200, o);
            } else {
                json(c, 200, ok(found));
            }
        } else if (c.is("POST", "/api/v1/(im/contacts|bc/profiles/batch_get)")) {
            JsonArray ids = c.json().has("contact_ids") ? c.json().getAsJsonArray("contact_ids") : new JsonArray();
            JsonArray out = new JsonArray();
            for (JsonElement consultant : data().getAsJsonArray("consultants")) {
                if (ids.contains(new com.google.gson.JsonPrimitive(consultant.getAsJsonObject().get("contact_id").getAsString()))) {
                    out.add(consultant);
                }
            }
            JsonObject o = ok(null);
            o.add("consultants", out);
            json(c, 200, o);
        } else if (c.is("POST", "/api/v1/customers/nickname_headimg/batch_get")) {
            JsonArray out = new JsonArray();
            JsonObject req = c.json();
            if (req.has("user_ids")) {
                for (JsonElement id : req.getAsJsonArray("user_ids")) {
                    for (JsonObject customer : customersByMobile.values()) {
                        if (customer.get("customer_id").getAsString().equals(id.getAsString())) {
                            JsonObject o = new JsonObject();
                            o.addProperty("user_id", id.getAsString());
                            o.add("nick_name", customer.get("nick_name"));
                            o.add("head_image_url", customer.get("head_img_url"));
                            out.add(o);
                        }
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.add("customers", out);
            json(c, 200, o);
        } else if (c.is("GET", "/api/v1/consultants/(\\w+)/dscard_flag")) {
            JsonObject d = new JsonObject();
            d.addProperty("dscard_flag", false);
            json(c, 200, ok(d));
        } else {
            userCalls(c);
        }
    }

    // ---- devices and events ----

    private static void deviceCalls(Call c) throws IOException {
        if (c.is("POST", "/api/v1/apps/([\\w-]+)/devices")) {
            String id = "dev-" + IDS.incrementAndGet();
            JsonObject device = c.json();
            device.addProperty("app_name", c.m.group(1));
            devices.put(id, device);
            deviceAnswer(c, id);
        } else if (c.is("PUT", "/api/v1/(apps/[\\w-]+/)?devices/([\\w-]+)")) {
            String id = c.m.group(2);
            JsonObject device = c.json();
            JsonObject old = devices.get(id);
            device.addProperty("updates", old != null && old.has("updates") ? old.get("updates").getAsInt() + 1 : 1);
            devices.put(id, device);
            deviceAnswer(c, id);
        } else if (c.is("POST", "/api/v1/apps/([\\w-]+)/devices/([\\w-]+)/(launch|login)_events")) {
            JsonObject e = c.json();
            e.addProperty("kind", c.m.group(3));
            e.addProperty("device_id", c.m.group(2));
            c.query.forEach(e::addProperty);
            events.add(e);
            JsonObject d = new JsonObject();
            d.addProperty("id", "evt-" + IDS.incrementAndGet());
            json(c, 200, ok(d));
        } else {
            json(c, 404, error(404, "not found"));
        }
    }

    private static void deviceAnswer(Call c, String id) throws IOException {
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        json(c, 200, ok(d));
    }

    // ---- login and tokens ----

    private static void authCalls(Call c) throws IOException {
        JsonObject req = c.json();
        if (c.is("POST", "/api/v1/auth/(customer/login_code|sms_code)")) {
            String mobile = first(str(req, "mobile"), str(req, "account"));
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                json(c, 400, error(400, "手机号格式不正确"));
                return;
            }
            int count = smsRequests.merge(mobile, 1, Integer::sum);
            String deviceId = first(str(req, "device_id"), "");
            String captcha = captchas.get(deviceId);
            if (count > 3 && (captcha == null || !captcha.equalsIgnoreCase(str(req, "code")))) {
                json(c, 200, error(429, "请输入图形验证码"));
                return;
            }
            if (count > 3) {
                captchas.remove(deviceId);
                smsRequests.put(mobile, 1);
            }
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            smsCodes.put(mobile, code);
            JsonObject d = new JsonObject();
            d.addProperty("code", code);
            json(c, 200, ok(d));
        } else if (c.is("GET", "/api/v1/auth/captcha")) {
            String code = Integer.toString(1000 + RANDOM.nextInt(9000));
            captchas.put(first(c.query.get("device_id"), ""), code);
            send(c.ex, 200, "image/png", captchaImage(code));
        } else if (c.is("POST", "/api/v1/auth/(mobile/login|external/mobile/login)")) {
            String mobile = first(str(req, "account"), str(req, "mobile"));
            String code = str(req, "code");
            if (mobile == null || code == null || !code.equals(smsCodes.get(mobile))) {
                json(c, 200, error(40001, "验证码错误"));
                return;
            }
            smsCodes.remove(mobile);
            JsonObject customer = customer(mobile);
            String wechatCode = str(req, "wechat_code");
            String union = c.path.contains("external") ? unboundWeChatLogins.remove(first(str(req, "device_id"), "")) : null;
            if (wechatCode != null) {
                bindWeChat(customer, wechatCode);
            } else if (union != null) { // phone binding after a WeChat login of this device that found no customer
                bindUnion(customer, union);
            }
            json(c, 200, ok(tokens(customer)));
        } else if (c.is("POST", "/api/v1/auth/validation_and_bind")) {
            Long contact = c.session();
            JsonObject customer = contact == null ? null : customerById(contact);
            if (customer == null) {
                unauthorized(c);
                return;
            }
            bindWeChat(customer, first(str(req, "wechat_code"), ""));
            json(c, 200, ok(tokens(customer)));
        } else if (c.is("POST", "/api/v1/auth/one_key/login")) {
            String token = first(str(req, "chuanglan_token"), "");
            Matcher digits = Pattern.compile("1\\d{10}").matcher(token);
            if (token.isEmpty()) {
                json(c, 400, error(40002, "一键登录失败"));
                return;
            }
            JsonObject customer = customer(digits.find() ? digits.group() : "13800000000");
            JsonObject t = tokens(customer);
            JsonObject keys = new JsonObject();
            keys.add("mobile", customer.get("mobile"));
            keys.addProperty("wechat", customer.has("union_id") ? customer.get("union_id").getAsString() : "");
            t.add("key_displace", keys);
            json(c, 200, ok(t));
        } else if (c.is("POST", "/api/v1/auth/wechat/code_login")) {
            String union = unionOf(first(str(req, "wechat_code"), ""));
            JsonObject customer = customersByUnion.get(union);
            if (customer == null) {
                unboundWeChatLogins.put(first(str(req, "device_id"), ""), union);
            }
            JsonObject d = customer == null ? new JsonObject() : tokens(customer);
            d.addProperty("has_customer", customer != null);
            d.addProperty("has_mobile", customer != null && customer.has("mobile"));
            d.addProperty("binding_code", "bind-" + union);
            JsonObject info = new JsonObject();
            info.addProperty("union_id", union);
            info.addProperty("open_id", "open-" + union);
            info.addProperty("nick_name", "微信用户");
            d.add("user_info", info);
            json(c, 200, ok(d));
        } else if (c.is("POST", "/api/v1/auth/wechat/accounts")) {
            Long contact = c.session();
            JsonObject customer = contact == null ? null : customerById(contact);
            if (customer == null) {
                unauthorized(c);
                return;
            }
            bindWeChat(customer, first(str(req, "code"), ""));
            JsonObject d = new JsonObject();
            d.add("union_id", customer.get("union_id"));
            d.addProperty("open_id", "open-" + customer.get("union_id").getAsString());
            d.add("nick_name", customer.get("nick_name"));
            json(c, 200, ok(d));
        } else if (c.is("PUT", "/api/v1/auth/public/tokens")) {
            Long contact = refreshTokens.get(first(str(req, "refresh_token"), ""));
            JsonObject customer = contact == null ? null : customerById(contact);
            if (customer == null) {
                json(c, 401, error(100011, "refresh token 无效"));
                return;
            }
            json(c, 200, ok(tokens(customer, str(req, "refresh_token"))));
        } else if (c.is("POST", "/api/v1/auth/logout")) {
            String token = c.query.get("access_token");
            if (token != null) {
                accessTokens.remove(token);
            }
            json(c, 200, ok(null));
        } else {
            json(c, 404, error(404, "not found"));
        }
    }

    private static synchronized JsonObject customer(String mobile) {
        return customersByMobile.computeIfAbsent(mobile, m -> {
            long id = IDS.incrementAndGet();
            JsonObject o = new JsonObject();
            o.addProperty("contact_id", id);
            o.addProperty("customer_id", String.valueOf(id));
            o.addProperty("mobile", m);
            o.addProperty("nick_name", "用户" + m.substring(m.length() - 4));
            o.addProperty("head_img_url", "");
            return o;
        });
    }

    private static JsonObject customerById(long contactId) {
        for (JsonObject customer : customersByMobile.values()) {
            if (customer.get("contact_id").getAsLong() == contactId) {
                return customer;
            }
        }
        return null;
    }

    private static String unionOf(String wechatCode) {
        return "union-" + hex(wechatCode).substring(0, 12);
    }

    private static void bindWeChat(JsonObject customer, String wechatCode) {
        bindUnion(customer, unionOf(wechatCode));
    }

    private static void bindUnion(JsonObject customer, String union) {
        customer.addProperty("union_id", union);
        customersByUnion.put(union, customer);
    }

    private static JsonObject tokens(JsonObject customer) {
        return tokens(customer, null);
    }

    /** A new access token (and a new refresh token unless one is being used). */
    private static JsonObject tokens(JsonObject customer, String refreshToken) {
        long contact = customer.get("contact_id").getAsLong();
        String access = "at-" + hex(contact + ":" + RANDOM.nextLong());
        accessTokens.put(access, new Long[]{contact, System.currentTimeMillis() + accessTokenSeconds * 1000L});
        String refresh = refreshToken != null ? refreshToken : "rt-" + hex(contact + "/" + RANDOM.nextLong());
        refreshTokens.put(refresh, contact);
        JsonObject t = new JsonObject();
        t.addProperty("access_token", access);
        t.addProperty("refresh_token", refresh);
        t.addProperty("expires_in", accessTokenSeconds);
        t.addProperty("contact_id", String.valueOf(contact));
        t.addProperty("has_wechat", customer.has("union_id"));
        return t;
    }

    // ---- the signed-in user's calls ----

    private static void userCalls(Call c) throws IOException {
        Long contact = c.session();
        JsonObject customer = contact == null ? null : customerById(contact);
        boolean known = c.path.matches("/api/(v1/(profiles/\\w+|customers/profile|ecards/.*|ecards_tags|ecards_s3/\\w+|storage/authorization"
                + "|mkms/prefs|topic_challenge/posts|college/users/language/.*|im/.*)|v2/im/user_sign|behavior/v1/analytics/tokens)");
        if (!known) {
            json(c, 404, error(404, "not found"));
            return;
        }
        if (customer == null) {
            unauthorized(c);
            return;
        }
        String id = customer.get("customer_id").getAsString();
        if (c.is("GET", "/api/v1/profiles/(\\w+)")) {
            JsonObject p = new JsonObject();
            p.add("contact_id", customer.get("contact_id"));
            p.addProperty("direct_seller_id", customer.get("contact_id").getAsString());
            p.addProperty("customer_id", id);
            p.addProperty("oauth_customer_id", id);
            p.add("first_name", customer.get("nick_name"));
            p.addProperty("last_name", "");
            p.add("display_name", customer.get("nick_name"));
            p.add("mobile_phone_number", customer.get("mobile"));
            p.add("oauth_union_id", customer.get("union_id"));
            p.addProperty("user_token", "ut-" + hex(id).substring(0, 16));
            JsonArray roles = new JsonArray();
            roles.add("customer");
            p.add("roles", roles);
            p.addProperty("is_qualified_seller", false);
            json(c, 200, ok(p));
        } else if (c.is("GET", "/api/v1/customers/profile")) {
            JsonObject p = new JsonObject();
            p.addProperty("contact_id", id);
            p.addProperty("customer_id", id);
            p.add("mobile", customer.get("mobile"));
            p.add("nick_name", customer.get("nick_name"));
            p.add("head_img_url", customer.get("head_img_url"));
            p.addProperty("union_id", customer.has("union_id") ? customer.get("union_id").getAsString() : "");
            json(c, 200, p);
        } else if (c.is("GET", "/api/v1/ecards/")) {
            JsonObject o = new JsonObject();
            o.add("ecardBaseInfo", ecard(customer));
            json(c, 200, o);
        } else if (c.is("PUT", "/api/v1/ecards/")) {
            JsonObject card = ecard(customer);
            c.json().entrySet().forEach(e -> card.add(e.getKey(), e.getValue()));
            json(c, 200, ok(null));
        } else if (c.is("GET", "/api/v1/ecards/v1/backgroundtemplates")) {
            JsonObject o = new JsonObject();
            o.add("data", data().get("background_templates"));
            json(c, 200, o);
        } else if (c.is("GET", "/api/v1/ecards_tags")) {
            JsonObject card = ecard(customer);
            JsonObject o = new JsonObject();
            o.add("data", card.has("tags") ? card.get("tags") : data().get("tags"));
            json(c, 200, o);
        } else if (c.is("POST", "/api/v1/ecards_s3/authorization")) {
            JsonObject req = c.json();
            String key = "avatar/" + id + "/" + first(str(req, "contentHash"), hex(String.valueOf(RANDOM.nextLong())));
            JsonObject a = authorize(key);
            a.addProperty("host", "127.0.0.1");
            a.addProperty("objectKey", key);
            json(c, 200, a);
        } else if (c.is("POST", "/api/v1/ecards_s3/public")) {
            json(c, uploads.containsKey(first(str(c.json(), "objectKey"), "")) ? 200 : 404, ok(null));
        } else if (c.is("POST", "/api/v1/storage/authorization")) {
            JsonObject out = new JsonObject();
            JsonObject req = c.json();
            if (req.has("s3Auths")) {
                for (JsonElement item : req.getAsJsonArray("s3Auths")) {
                    String key = str(item.getAsJsonObject(), "objectKey");
                    if (key != null) {
                        out.add(key, authorize(key));
                    }
                }
            }
            json(c, 200, out);
        } else if (c.is("GET", "/api/v1/mkms/prefs") || c.is("PUT", "/api/v1/mkms/prefs")) {
            if (c.method.equals("PUT")) {
                customer.add("push", c.json().get("push"));
                json(c, 200, ok(null));
            } else {
                JsonObject o = new JsonObject();
                o.addProperty("app_id", c.query.get("app_id"));
                o.addProperty("market_id", c.query.get("market_id"));
                o.addProperty("push", !customer.has("push") || customer.get("push").getAsBoolean());
                json(c, 200, o);
            }
        } else if (c.is("POST", "/api/v1/topic_challenge/posts")) {
            events.add(withKind(c.json(), "post"));
            JsonObject d = new JsonObject();
            d.addProperty("point", 10);
            json(c, 200, ok(d));
        } else if (c.is("PUT", "/api/v1/college/users/language/([\\w-]+)")) {
            customer.addProperty("language", c.m.group(1));
            json(c, 200, ok(null));
        } else if (c.is("GET", "/api/v1/im/unionid_history")) {
            json(c, 200, ok(history(c.query)));
        } else if (c.path.startsWith("/api/v1/im/") || c.path.startsWith("/api/v2/im/")) {
            JsonObject d = new JsonObject();
            d.addProperty("user_id", id);
            d.addProperty("user_sig", "sig-" + hex("im:" + id));
            json(c, 200, ok(d));
        } else if (c.is("POST", "/api/behavior/v1/analytics/tokens")) {
            JsonObject o = new JsonObject();
            o.addProperty("token", "bt-" + hex(id + ":" + RANDOM.nextLong()));
            o.addProperty("expire_at", System.currentTimeMillis() / 1000 + 3600);
            json(c, 200, o);
        } else {
            json(c, 404, error(404, "not found"));
        }
    }

    /**
     * The legacy chat history of operator_account with peer_account (data.json "im_history"; "from"
     * self/peer), newest last, older than last_msg_key / max_time when given. Media urls point at
     * /media/ here.
     */
    private static JsonObject history(Map<String, String> q) {
        String self = first(q.get("operator_account"), "");
        String peer = first(q.get("peer_account"), "");
        long maxTime = Long.parseLong(first(q.get("max_time"), String.valueOf(Long.MAX_VALUE)));
        String media = "http://127.0.0.1:" + server.getAddress().getPort() + "/media/";
        JsonArray list = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("im_history")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            if (m.get("MsgKey").getAsString().equals(q.get("last_msg_key"))) {
                break;
            }
            if (m.get("MsgTimeStamp").getAsLong() >= maxTime) {
                continue;
            }
            m.addProperty("From_Account", "self".equals(str(m, "from")) ? self : peer);
            m.remove("from");
            list.add(JsonParser.parseString(GSON.toJson(m).replace("media:", media)));
        }
        JsonObject d = new JsonObject();
        d.addProperty("ActionStatus", "OK");
        d.addProperty("ErrorCode", 0);
        d.addProperty("ErrorInfo", "");
        d.addProperty("MsgCnt", list.size());
        d.addProperty("Complete", 1);
        d.addProperty("LastMsgKey", "");
        d.addProperty("LastMsgTime", "");
        d.add("MsgList", list);
        return d;
    }

    private static JsonObject ecard(JsonObject customer) {
        return ecards.computeIfAbsent(customer.get("contact_id").getAsLong(), k -> {
            JsonObject card = new JsonObject();
            card.add("nickName", customer.get("nick_name"));
            card.add("phone", customer.get("mobile"));
            card.addProperty("headImageUrl", "");
            card.addProperty("signature", "");
            card.addProperty("backGroundTemplateId", "1");
            card.addProperty("levelSwitcher", true);
            return card;
        });
    }

    // ---- uploads ----

    private static JsonObject authorize(String objectKey) {
        String date = String.valueOf(System.currentTimeMillis() / 1000);
        String authorization = "AWS4-HMAC-SHA256 Signature=" + hex(objectKey + date);
        uploadAuth.put(objectKey, authorization);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/storage/" + objectKey;
        JsonObject a = new JsonObject();
        a.addProperty("code", 0);
        a.addProperty("uri", url);
        a.addProperty("cdnuri", url);
        a.addProperty("authorization", authorization);
        a.addProperty("xamzDate", date);
        return a;
    }

    private static void storage(Call c) throws IOException {
        String key = c.path.substring("/storage/".length());
        if (c.method.equals("PUT")) {
            String expected = uploadAuth.get(key);
            if (expected == null || !expected.equals(c.header("Authorization"))) {
                json(c, 403, error(403, "upload not authorised"));
                return;
            }
            uploads.put(key, c.raw);
            send(c.ex, 200, "text/plain", new byte[0]);
        } else if (uploads.containsKey(key)) {
            send(c.ex, 200, "application/octet-stream", uploads.get(key));
        } else {
            json(c, 404, error(404, "no such object"));
        }
    }

    // ---- pages ----

    private static void page(Call c, String name) throws IOException {
        JsonObject pages = data().getAsJsonObject("pages");
        JsonObject p = pages.has(name) ? pages.getAsJsonObject(name) : null;
        if (p == null) {
            send(c.ex, 404, "text/html; charset=utf-8", "<html><body><h3>404</h3></body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>")
                .append(p.get("title").getAsString()).append("</title></head><body><h3>")
                .append(p.get("title").getAsString()).append("</h3>");
        for (JsonElement line : p.getAsJsonArray("lines")) {
            html.append("<p>").append(line.getAsString()).append("</p>");
        }
        if (p.has("links")) {
            for (Map.Entry<String, JsonElement> link : p.getAsJsonObject("links").entrySet()) {
                html.append("<p><a href=\"").append(link.getValue().getAsString()).append("\">")
                        .append(link.getKey()).append("</a></p>");
            }
        }
        send(c.ex, 200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A small grey PNG with the code drawn on it (plain grey where no fonts are at hand). */
    private static byte[] captchaImage(String code) {
        try {
            System.setProperty("java.awt.headless", "true");
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(120, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(java.awt.Color.LIGHT_GRAY);
            g.fillRect(0, 0, 120, 40);
            try {
                g.setColor(java.awt.Color.DARK_GRAY);
                g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 24));
                g.drawString(code, 28, 29);
            } catch (Throwable noFonts) {
                // the code stays readable through captcha(deviceId)
            }
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Throwable e) {
            return new byte[0];
        }
    }

    // ---- helpers ----

    private static JsonObject data;

    private static synchronized JsonObject data() {
        if (data == null) {
            File file = locate("backend.data", "stubs/backend/data.json");
            try {
                data = file == null ? new JsonObject()
                        : JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return data;
    }

    /** The file named by a system property, or the project path looked up from the working folder upwards. */
    private static File locate(String property, String projectPath) {
        String override = System.getProperty(property);
        if (override != null) {
            File f = property.equals("backend.assets")
                    ? new File(override, new File(projectPath).getName()) : new File(override);
            return f.isFile() ? f : null;
        }
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, projectPath);
            if (f.isFile()) {
                return f;
            }
        }
        return null;
    }

    private static JsonObject withKind(JsonObject o, String kind) {
        o.addProperty("kind", kind);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", "ok");
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static void unauthorized(Call c) throws IOException {
        json(c, 401, error(401, "access token 无效或已过期"));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Dotted versions compared part by part as numbers ("1.10" is above "1.9"). */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static String first(String a, String b) {
        return a != null && !a.isEmpty() ? a : b;
    }

    private static String hex(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void json(Call c, int status, JsonElement body) throws IOException {
        send(c.ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, JsonObject body) throws IOException {
        send(ex, status, type, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }
}
