// Stand-in for the shop's server (the mob_api), for the tests and the start.
// It serves only the endpoints the app calls (ApiInterface.kt), from the seed /shop-seed.json;
// users, carts and addresses live in memory, a fresh copy of the seed for each start().
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class ShopServer {
    private static final String PREFIX = "/mob_api/api/";
    private static final int PAGE = 10;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] BILLING = {"billing_first_name", "billing_last_name", "billing_address_1",
        "billing_address_2", "billing_city", "billing_postcode", "billing_state", "billing_country",
        "billing_gst_number", "billing_phone", "billing_email"};
    private static final String[] SHIPPING = {"shipping_first_name", "shipping_last_name", "shipping_address_1",
        "shipping_address_2", "shipping_city", "shipping_postcode", "shipping_state", "shipping_country"};
    private static final String[] PRODUCT_TEXT = {"image", "subimage", "rate", "fullrate", "psc", "moq",
        "stock_text", "size", "weight", "stitching", "expiry_date", "other_detail", "proid", "upload"};

    // The seed's shape; Gson fills these by field name.
    static class Seed {
        String version;
        double gst_percent;
        Map<String, Integer> shipping_rates; // rate per kg, by upper case country name; ELSEWHERE for the rest
        JsonArray sliders, fabrics, brands;  // sent as they are
        List<Gateway> gateways;
        List<Category> categories;
        List<Product> products;              // cid, fid and bid are never sent
        List<User> users;
        List<Order> orders;
    }
    static class Gateway { String title; double fee_percent; }
    static class Category { int cid; String name; String image; }
    static class Product {
        int pid, cid, fid, bid, stock;
        String name, image, subimage, rate, fullrate, psc, moq, stock_text, size, weight, stitching,
            expiry_date, other_detail, proid, upload;
    }
    static class User {
        int uid;
        String name, email, mobile, password;
        Map<String, String> billing, shipping; // null when not saved
    }
    static class Order {
        String order_number, order_date, order_status, order_shipping, gateway;
        int uid;
        Map<String, String> billing, shipping;
        List<Item> products;
    }
    static class Item { String product_name, stitch, rate; int qty; }
    static class CartRow {
        final int cartid, user, pid, qty;
        final String stitch;
        CartRow(int cartid, int user, int pid, int qty, String stitch) {
            this.cartid = cartid; this.user = user; this.pid = pid; this.qty = qty; this.stitch = stitch;
        }
    }

    /** The version the server reports in catalog answers; from the seed, tests may change it. */
    public volatile String version;

    private final Seed seed;
    private final List<CartRow> cart = new ArrayList<CartRow>();
    private int nextCartId = 1;
    private HttpServer http;

    private ShopServer(Seed seed) {
        this.seed = seed;
        this.version = seed.version;
    }

    /** Loads a fresh copy of the seed, starts on a free port of 127.0.0.1 and returns the running server. */
    public static ShopServer start() {
        InputStream in = ShopServer.class.getResourceAsStream("/shop-seed.json");
        if (in == null) throw new IllegalStateException("shop-seed.json is not on the class path");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            ShopServer s = new ShopServer(GSON.fromJson(r, Seed.class));
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.http.createContext("/", s::handle);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the shop server", e);
        }
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX; }

    public void stop() { http.stop(0); }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object body;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            BufferedReader form = new BufferedReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
            q.putAll(query(form.readLine())); // a POST's form body, on one line
            synchronized (this) {
                body = path.startsWith(PREFIX) ? route(path.substring(PREFIX.length()), q) : null;
            }
            if (body == null) {
                code = 404;
                body = error("Not found: " + path);
            }
        } catch (RuntimeException e) {
            code = 500;
            body = error(String.valueOf(e));
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** A missing parameter reads as "". */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<String, String>() {
            @Override public String get(Object k) { String v = super.get(k); return v == null ? "" : v; }
        };
        if (raw == null || raw.isEmpty()) return q;
        try {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                q.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return q;
    }

    private JsonElement route(String name, Map<String, String> q) {
        switch (name) {
            case "mobile_slider.php": return list("slider_details", seed.sliders);
            case "catalog_categories.php": return categories();
            case "fetch_catalog_filter_data.php": return obj("fabric", seed.fabrics, "brand", seed.brands);
            case "fetch_catwise_catalog.php": return catalog(inCategory(q.get("c")), num(q.get("p"), 1));
            case "fetch_catwise_catalog1.php": return catalog(inCategory(q.get("c")), 1);
            case "products.php": return catalog(filtered(q), num(q.get("p"), 1));
            case "fetch_catalog_search.php": {
                String t = q.get("search").toLowerCase(Locale.ROOT);
                List<Product> found = new ArrayList<Product>();
                for (Product p : seed.products) {
                    if (p.name.toLowerCase(Locale.ROOT).contains(t)
                            || cname(p).toLowerCase(Locale.ROOT).contains(t)) found.add(p);
                }
                return catalog(found, num(q.get("p"), 1));
            }
            case "fetch_single_catelog.php": {
                List<Product> found = new ArrayList<Product>();
                for (Product p : seed.products) if (p.name.equalsIgnoreCase(q.get("name"))) found.add(p);
                return catalog(found, 1); // names are unique: one page holds them all
            }
            case "login_check.php": {
                User u = userByEmail(q.get("username"));
                if (u == null || !u.password.equals(q.get("password")))
                    return error("Invalid username or password");
                return userAnswer(u, null);
            }
            case "registernow.php": return register(q);
            case "forgot_password.php": {
                boolean known = userByEmail(q.get("email")) != null;
                return with(status(known), "message",
                    known ? "A reset link has been sent to your email" : "This email is not registered");
            }
            case "carts.php": return carts(q);
            case "get_shipping.php": return shipping(q);
            case "get_payment_method.php": return payment(q);
            case "address.php": return address(q);
            case "get_order.php": return orders(num(q.get("UserID"), -1));
            case "get_order_details.php": return orderDetails(q.get("Orderno"));
            default: return null;
        }
    }

    // ---- catalog ----

    private JsonObject categories() {
        JsonArray data = new JsonArray();
        for (Category c : seed.categories) {
            data.add(obj("cid", c.cid, "name", c.name, "count1", inCategory("" + c.cid).size(), "image", c.image));
        }
        return list("data", data);
    }

    private List<Product> inCategory(String cid) {
        List<Product> found = new ArrayList<Product>();
        for (Product p : seed.products) if (String.valueOf(p.cid).equals(cid.trim())) found.add(p);
        return found;
    }

    /** flevel 1 filters on fabric ids, brand ids and a maximum rate; an empty criterion doesn't restrict. */
    private List<Product> filtered(Map<String, String> q) {
        if (num(q.get("flevel"), 0) != 1) return seed.products;
        Set<Integer> fabrics = ids(q.get("fabric")), brands = ids(q.get("brand"));
        BigDecimal max = q.get("price").trim().isEmpty() ? null : dec(q.get("price"));
        List<Product> found = new ArrayList<Product>();
        for (Product p : seed.products) {
            if ((fabrics.isEmpty() || fabrics.contains(p.fid)) && (brands.isEmpty() || brands.contains(p.bid))
                    && (max == null || dec(p.rate).compareTo(max) <= 0)) found.add(p);
        }
        return found;
    }

    /** Page p (from 1, below 1 reads as 1) of ten; count is the number on this page. */
    private JsonObject catalog(List<Product> all, int page) {
        int from = Math.min(Math.max(page - 1, 0), all.size() / PAGE + 1) * PAGE;
        int to = Math.min(from + PAGE, all.size());
        JsonArray arr = new JsonArray();
        for (int i = from; i < to; i++) arr.add(productJson(all.get(i)));
        return obj("status", "ok", "categories", arr, "count", arr.size(), "version", version);
    }

    private JsonObject productJson(Product p) {
        JsonObject o = GSON.toJsonTree(p).getAsJsonObject();
        JsonObject out = obj("pid", p.pid, "name", p.name, "cname", cname(p));
        for (String k : PRODUCT_TEXT) out.addProperty(k, o.has(k) ? o.get(k).getAsString() : "0");
        return with(out, "stock", p.stock, "fabrice_description", named(seed.fabrics, "fid", p.fid, "fname"));
    }

    private String cname(Product p) {
        for (Category c : seed.categories) if (c.cid == p.cid) return c.name;
        return "";
    }

    private Product product(int pid) {
        for (Product p : seed.products) if (p.pid == pid) return p;
        return null;
    }

    private static String named(JsonArray arr, String idKey, int id, String nameKey) {
        for (JsonElement e : arr) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(idKey).getAsInt() == id) return o.get(nameKey).getAsString();
        }
        return "";
    }

    // ---- users ----

    private User userByEmail(String email) {
        for (User u : seed.users) if (!email.trim().isEmpty() && u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    private User user(int uid) {
        for (User u : seed.users) if (u.uid == uid) return u;
        return null;
    }

    private JsonObject userAnswer(User u, String message) {
        JsonObject o = message == null ? status(true) : with(status(true), "message", message);
        return with(o, "uid", "" + u.uid, "name", u.name, "email", u.email, "mobile", u.mobile);
    }

    private JsonObject register(Map<String, String> q) {
        if (q.get("email").trim().isEmpty() || q.get("password").isEmpty())
            return error("Email and password are required");
        if (userByEmail(q.get("email")) != null) return error("This email is already registered");
        User u = new User();
        for (User other : seed.users) u.uid = Math.max(u.uid, other.uid + 1);
        u.name = q.get("uname"); u.email = q.get("email").trim(); u.mobile = q.get("mob"); u.password = q.get("password");
        seed.users.add(u);
        return userAnswer(u, "Registered successfully");
    }

    // ---- cart, shipping, payment ----

    private JsonObject carts(Map<String, String> q) {
        String type = q.get("Type");
        int uid = num(q.get("UserID"), 0);
        if (type.equals("add_to_cart")) {
            Product p = product(num(q.get("ProId"), -1));
            if (p == null) return status(false);
            cart.add(new CartRow(nextCartId++, uid, p.pid, num(q.get("Qty"), 0), q.get("Stitch")));
            return viewCart(uid);
        }
        if (type.equals("view_cart")) return viewCart(uid);
        if (type.equals("delete_cart")) {
            int cid = num(q.get("CID"), -1);
            for (Iterator<CartRow> it = cart.iterator(); it.hasNext(); ) {
                if (it.next().cartid == cid) {
                    it.remove();
                    return status(true);
                }
            }
            return status(false);
        }
        return error("Unknown Type");
    }

    private List<CartRow> rows(int uid) {
        List<CartRow> mine = new ArrayList<CartRow>();
        for (CartRow r : cart) if (r.user == uid) mine.add(r);
        return mine;
    }

    private BigDecimal cartWeight(int uid) {
        BigDecimal w = BigDecimal.ZERO;
        for (CartRow r : rows(uid)) w = w.add(dec(product(r.pid).weight).multiply(BigDecimal.valueOf(r.qty)));
        return w;
    }

    private JsonObject viewCart(int uid) {
        JsonArray arr = new JsonArray();
        BigDecimal sub = BigDecimal.ZERO;
        for (CartRow r : rows(uid)) {
            Product p = product(r.pid);
            arr.add(obj("cartid", r.cartid, "pid", "" + p.pid, "image", p.image, "title", p.name, "desc", cname(p),
                "regularprice", p.fullrate, "saleprice", p.rate, "stitch", r.stitch, "qty", "" + r.qty));
            sub = sub.add(dec(p.rate).multiply(BigDecimal.valueOf(r.qty)));
        }
        return obj("status", "ok", "count", arr.size(), "products", arr, "subtotal", money(sub),
            "total", sub.setScale(0, RoundingMode.HALF_UP).intValue(), "totweight", money(cartWeight(uid)),
            "shippingcost", "0");
    }

    /** Rate per kg of the country (or of ELSEWHERE) times the cart weight rounded up to whole kg, at least 1 kg. */
    private JsonObject shipping(Map<String, String> q) {
        String country = q.get("CountryName").trim().toUpperCase(Locale.ROOT);
        if (country.isEmpty()) return error("No country given");
        Integer rate = seed.shipping_rates.get(seed.shipping_rates.containsKey(country) ? country : "ELSEWHERE");
        int kg = Math.max(1, cartWeight(num(q.get("UserID"), 0)).setScale(0, RoundingMode.CEILING).intValue());
        return obj("status", "ok", "shipping_cost", "" + rate * kg);
    }

    private JsonObject payment(Map<String, String> q) {
        if (q.get("PaymentValue").isEmpty()) {
            JsonArray arr = new JsonArray();
            for (Gateway g : seed.gateways) arr.add(obj("gateway_title", g.title));
            return obj("status", "ok", "payment_method1", arr);
        }
        Gateway g = gateway(q.get("PaymentValue"));
        if (g == null) return error("Unknown payment method");
        BigDecimal amount = dec(q.get("PaymentAmount"));
        BigDecimal fees = percent(amount, seed.gst_percent);
        BigDecimal total = amount.add(dec(q.get("ShippingAmount"))).add(fees);
        return obj("status", "ok", "product_price", money(amount), "payment_fees", money(fees),
            "total_cost", money(total), "onlinecharge_cost", money(percent(total, g.fee_percent)));
    }

    private Gateway gateway(String title) {
        for (Gateway g : seed.gateways) if (g.title.equalsIgnoreCase(title.trim())) return g;
        return null;
    }

    // ---- addresses and orders ----

    private JsonObject address(Map<String, String> q) {
        String type = q.get("AddressType");
        boolean billing = type.equalsIgnoreCase("Billing");
        if (!billing && !type.equalsIgnoreCase("Shipping")) return error("Unknown AddressType");
        User u = user(num(q.get("UserID"), -1));
        if (num(q.get("AddressAction"), 0) == 1) {
            if (u == null) return error("Unknown user");
            Map<String, String> saved = new LinkedHashMap<String, String>();
            for (String k : billing ? BILLING : SHIPPING) saved.put(k, q.get(k));
            if (billing) u.billing = saved; else u.shipping = saved;
            return status(true);
        }
        JsonArray arr = new JsonArray();
        if (u != null && (billing ? u.billing : u.shipping) != null) {
            JsonObject a = new JsonObject();
            for (String k : BILLING) a.addProperty(k, u.billing == null ? "" : text(u.billing.get(k)));
            for (String k : SHIPPING) a.addProperty(k, u.shipping == null ? "" : text(u.shipping.get(k)));
            arr.add(a);
        }
        return with(status(arr.size() > 0), "address", arr);
    }

    private JsonObject orders(int uid) {
        JsonArray arr = new JsonArray();
        for (Order ord : seed.orders) {
            if (ord.uid != uid) continue;
            arr.add(obj("order_number", ord.order_number, "order_date", ord.order_date,
                "order_status", ord.order_status, "order_total", money(totals(ord)[4])));
        }
        return obj("status", "ok", "count", "" + arr.size(), "order_detail", arr);
    }

    /** sub total, shipping, gst, online charge, grand total: each rounded to paise. */
    private BigDecimal[] totals(Order ord) {
        BigDecimal sub = BigDecimal.ZERO;
        for (Item i : ord.products) sub = sub.add(dec(i.rate).multiply(BigDecimal.valueOf(i.qty)));
        sub = sub.setScale(2, RoundingMode.HALF_UP);
        BigDecimal ship = dec(ord.order_shipping).setScale(2, RoundingMode.HALF_UP);
        BigDecimal gst = percent(sub, seed.gst_percent);
        Gateway g = ord.gateway == null ? null : gateway(ord.gateway);
        BigDecimal online = percent(sub.add(ship).add(gst), g == null ? 0 : g.fee_percent);
        return new BigDecimal[] {sub, ship, gst, online, sub.add(ship).add(gst).add(online)};
    }

    private JsonObject orderDetails(String number) {
        Order ord = null;
        for (Order o : seed.orders) if (o.order_number.equals(number.trim())) ord = o;
        if (ord == null) return status(false);
        Map<String, String> b = ord.billing == null ? new HashMap<String, String>() : ord.billing;
        Map<String, String> s = ord.shipping == null ? new HashMap<String, String>() : ord.shipping;
        JsonObject o = status(true);
        for (String k : new String[] {"billing_first_name", "billing_last_name", "billing_address", "billing_phone",
                "billing_email", "billing_gst_number", "shipping_first_name", "shipping_last_name", "shipping_address"}) {
            Map<String, String> a = k.startsWith("billing_") ? b : s;
            o.addProperty(k, k.endsWith("_address") ? joined(a, k.substring(0, k.indexOf('_') + 1)) : text(a.get(k)));
        }
        JsonArray items = new JsonArray();
        for (Item i : ord.products) {
            items.add(obj("product_name", i.product_name, "product_stitch", text(i.stitch), "product_qty", "" + i.qty,
                "product_total", money(dec(i.rate).multiply(BigDecimal.valueOf(i.qty)))));
        }
        BigDecimal[] t = totals(ord);
        return with(o, "order_product", items, "order_sub_total", money(t[0]), "order_shipping", money(t[1]),
            "order_gst", money(t[2]), "order_online", money(t[3]), "grand_total", money(t[4]),
            "order_tax_extra_chanrge", new JsonArray());
    }

    /** One line: address 1, address 2, city, state, postcode, country; empty parts left out. */
    private static String joined(Map<String, String> a, String prefix) {
        List<String> parts = new ArrayList<String>();
        for (String k : new String[] {"address_1", "address_2", "city", "state", "postcode", "country"}) {
            if (!text(a.get(prefix + k)).trim().isEmpty()) parts.add(a.get(prefix + k).trim());
        }
        return String.join(", ", parts);
    }

    // ---- small helpers ----

    private static JsonObject status(boolean ok) { return obj("status", ok ? "ok" : "error"); }

    private static JsonObject error(String message) { return with(status(false), "message", message); }

    private static JsonObject list(String key, JsonArray arr) { return obj("status", "ok", key, arr, "count", arr.size()); }

    /** An object of the given key, value pairs (values: String, Number or JsonElement). */
    private static JsonObject obj(Object... kv) { return with(new JsonObject(), kv); }

    private static JsonObject with(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    private static String text(String s) { return s == null ? "" : s; }

    private static int num(String s, int dflt) {
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return dflt; }
    }

    private static BigDecimal dec(String s) {
        try { return new BigDecimal(s.trim()); } catch (RuntimeException e) { return BigDecimal.ZERO; }
    }

    private static Set<Integer> ids(String list) {
        Set<Integer> ids = new HashSet<Integer>();
        for (String t : list.split(",")) if (!t.trim().isEmpty()) ids.add(num(t, Integer.MIN_VALUE));
        return ids;
    }

    private static BigDecimal percent(BigDecimal amount, double pct) {
        return amount.multiply(BigDecimal.valueOf(pct)).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
    }

    private static String money(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP).toPlainString(); }
}
