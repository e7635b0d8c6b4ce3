package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's own server, which cannot be had here. It serves the API the app calls, on
 * loopback only, from in-memory state seeded by data.json beside it: users and their activation,
 * places with today's and tomorrow's take-over times, VIP codes, pick-up slots, orders and their
 * card payment, which, as a billing stand-in, stays unpaid. The shop's side (accept, decline, hand
 * over, remove, early message) is reached under /shop/.
 *
 * <p>Run: {@code Server [port] [data file]}; tests start it in their own process with
 * {@link #start(int, Path)} on port 0.
 */
public class Server {

    /** The date form both sides use. */
    static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static final int SLOT_MINUTES = 15;
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A user of the app, known by e-mail. */
    static class User {
        final String email;
        final String activationCode = String.format("%06d", RANDOM.nextInt(1_000_000));
        String nickname;
        boolean activated;
        final List<String> unlockedPlaces = new ArrayList<>();

        User(String email) {
            this.email = email;
        }
    }

    /** An order as the app reads it (json), with what only the server keeps. */
    public static class Order {
        public final JsonObject json;
        final User user;
        final boolean card;
        boolean closed;
        /** Only tests set this: the billing stand-in itself never marks an order paid. */
        public boolean paid;

        Order(JsonObject json, User user, boolean card) {
            this.json = json;
            this.user = user;
            this.card = card;
        }

        String status() {
            return json.get("status").getAsString();
        }
    }

    private interface Handler {
        Object handle(Request request) throws ApiError;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean needsUser;
        final Handler handler;

        Route(String method, String path, boolean needsUser, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.needsUser = needsUser;
            this.handler = handler;
        }
    }

    private static final class Request {
        Matcher path;
        final Map<String, List<String>> params = new HashMap<>();
        String body;
        User user;

        String param(String name) {
            List<String> values = params.get(name);
            return values == null ? null : values.get(0);
        }

        JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }

    /** An error reply: its HTTP status and message. */
    private static final class ApiError extends Exception {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, JsonObject> places = new LinkedHashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private int orderCount = 100;

    private Server(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement place : data.getAsJsonArray("places")) {
            places.put(place.getAsJsonObject().get("id").getAsString(), place.getAsJsonObject());
        }
        addRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    public static Server start(int port, Path dataFile) throws IOException {
        return new Server(port, dataFile);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json");
        System.out.println("Server stand-in listening at " + start(port, dataFile).baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized String activationCode(String email) {
        return users.get(email).activationCode;
    }

    public synchronized Order order(String orderId) {
        return orders.get(orderId);
    }

    /** What the server stored of one kind: "push", "wish" or "feedback". */
    public synchronized List<JsonObject> records(String kind) {
        return records.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    /** The shop's side: accept, decline, deliver, remove or early-message an order. */
    public synchronized JsonObject shopAction(String orderId, String action, String message) {
        if (!orders.containsKey(orderId)) {
            throw new IllegalArgumentException("Unknown order " + orderId);
        }
        JsonObject order = orders.get(orderId).json;
        switch (action) {
            case "accept":
                order.addProperty("status", "ACCEPTED");
                break;
            case "decline":
                order.addProperty("status", "DECLINED");
                break;
            case "deliver":
                order.addProperty("status", "DELIVERED");
                break;
            case "remove":
                order.addProperty("status", "REMOVED");
                break;
            case "early-message":
                order.addProperty("earlyMessage", message);
                order.addProperty("alreadySentEarlyMessage", true);
                break;
            default:
                throw new IllegalArgumentException("Unknown shop action " + action);
        }
        return order;
    }

    private void addRoutes() {
        routes.add(new Route("GET", "/version", false, this::version));
        routes.add(new Route("POST", "/login", false, this::login));
        routes.add(new Route("POST", "/push/register", false, this::registerPush));
        routes.add(new Route("POST", "/activate", true, this::activate));
        routes.add(new Route("GET", "/places", true, this::places));
        routes.add(new Route("GET", "/places/([^/]+)", true, r -> publicPlace(place(r.user, r.path.group(1)))));
        routes.add(new Route("GET", "/places/([^/]+)/custom-order-categories", true, r -> customOrderCategories(place(r.user, r.path.group(1)))));
        routes.add(new Route("GET", "/categories", true, this::categories));
        routes.add(new Route("POST", "/vip", true, this::vipCode));
        routes.add(new Route("POST", "/orders/earliest-time", true, this::earliestTime));
        routes.add(new Route("POST", "/orders", true, this::placeOrder));
        routes.add(new Route("GET", "/orders", true, this::openOrders));
        routes.add(new Route("POST", "/orders/last/remove", true, this::removeLastOrder));
        routes.add(new Route("POST", "/orders/delay", true, this::delay));
        routes.add(new Route("POST", "/orders/([^/]+)/cancel", true, this::cancel));
        routes.add(new Route("POST", "/orders/([^/]+)/(arrive-soon|rating|position|close)", true, this::orderUpdate));
        routes.add(new Route("GET", "/payment/status", true, this::paymentStatus));
        routes.add(new Route("POST", "/wish", true, this::wish));
        routes.add(new Route("POST", "/feedback", true, this::feedback));
        routes.add(new Route("GET", "/barion/pay", false, this::paymentPage));
        routes.add(new Route("GET", "/payment/return", false, r -> page("Back at the shop", "<p>The payment page is finished.</p>")));
        routes.add(new Route("POST", "/shop/orders/([^/]+)/(accept|decline|deliver|remove|early-message)", false,
                r -> shopAction(r.path.group(1), r.path.group(2), r.param("message"))));
    }

    private void exchange(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            answer = dispatch(exchange);
        } catch (ApiError e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("success", false);
            error.addProperty("message", e.getMessage());
            answer = error;
        } catch (RuntimeException e) {
            status = 400;
            answer = message(false, "Bad request: " + e.getMessage());
        }
        boolean html = answer instanceof String;
        byte[] bytes = (html ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", html ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized Object dispatch(HttpExchange exchange) throws IOException, ApiError {
        Request request = new Request();
        try (InputStream in = exchange.getRequestBody()) {
            request.body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(request.body, request.params);
        }
        String path = exchange.getRequestURI().getPath();
        for (Route route : routes) {
            Matcher matcher = route.path.matcher(path);
            if (route.method.equals(exchange.getRequestMethod()) && matcher.matches()) {
                request.path = matcher;
                if (route.needsUser) {
                    request.user = tokens.get(exchange.getRequestHeaders().getFirst("Authorization"));
                    if (request.user == null) {
                        throw new ApiError(401, "Please log in.");
                    }
                }
                return route.handler.handle(request);
            }
        }
        throw new ApiError(404, "No such call: " + exchange.getRequestMethod() + " " + path);
    }

    private static void parseForm(String form, Map<String, List<String>> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] parts = pair.split("=", 2);
            String value = parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "";
            params.computeIfAbsent(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), k -> new ArrayList<>()).add(value);
        }
    }

    private static JsonObject message(boolean success, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        if (message != null) {
            answer.addProperty("message", message);
        }
        return answer;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    // Users

    private Object version(Request request) {
        JsonObject answer = new JsonObject();
        answer.addProperty("updateRequired", Integer.parseInt(request.param("version")) < data.get("minimumVersion").getAsInt());
        return answer;
    }

    private Object login(Request request) throws ApiError {
        String email = request.param("email");
        String nickname = request.param("nickname");
        if (isBlank(email) || isBlank(nickname)) {
            throw new ApiError(400, "E-mail and nickname are required.");
        }
        User user = users.get(email);
        if (user == null) {
            user = new User(email);
            users.put(email, user);
            // The real service e-mails the code; the stand-in prints it.
            System.out.println("Activation code for " + email + ": " + user.activationCode);
        }
        user.nickname = nickname;
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        JsonObject answer = new JsonObject();
        answer.addProperty("accessToken", token);
        answer.addProperty("isActivated", user.activated);
        return answer;
    }

    private Object activate(Request request) {
        boolean success = request.user.activationCode.equals(request.param("code"));
        request.user.activated |= success;
        return message(success, success ? null : "The activation code is not valid.");
    }

    private Object registerPush(Request request) {
        JsonObject registration = new JsonObject();
        for (String field : new String[]{"fcmId", "app", "clientId", "platform"}) {
            registration.addProperty(field, request.param(field));
        }
        records("push").add(registration);
        JsonObject answer = new JsonObject();
        answer.addProperty("saved", !isBlank(request.param("fcmId")) && !isBlank(request.param("clientId")));
        return answer;
    }

    private Object vipCode(Request request) throws ApiError {
        JsonArray unlocked = data.getAsJsonObject("vipCodes").getAsJsonArray(String.valueOf(request.param("code")).trim());
        if (unlocked == null) {
            throw new ApiError(400, "Unknown VIP code.");
        }
        for (JsonElement placeId : unlocked) {
            request.user.unlockedPlaces.add(placeId.getAsString());
        }
        return message(true, null);
    }

    // Places

    private boolean visible(User user, JsonObject place) {
        return !place.has("hidden") || !place.get("hidden").getAsBoolean()
                || user.unlockedPlaces.contains(place.get("id").getAsString());
    }

    private JsonObject place(User user, String placeId) throws ApiError {
        JsonObject place = places.get(placeId);
        if (place == null || !visible(user, place)) {
            throw new ApiError(404, "Unknown place.");
        }
        return place;
    }

    private static List<String> categoryNames(JsonObject place) {
        List<String> names = new ArrayList<>();
        for (JsonElement category : place.getAsJsonArray("items")) {
            names.add(category.getAsJsonObject().get("category").getAsString());
        }
        return names;
    }

    private Object places(Request request) {
        List<String> filter = request.params.get("category");
        JsonArray answer = new JsonArray();
        for (JsonObject place : places.values()) {
            if (visible(request.user, place)
                    && (filter == null || categoryNames(place).stream().anyMatch(filter::contains))) {
                answer.add(publicPlace(place));
            }
        }
        return answer;
    }

    private Object categories(Request request) {
        TreeSet<String> names = new TreeSet<>();
        for (JsonObject place : places.values()) {
            if (visible(request.user, place)) {
                names.addAll(categoryNames(place));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("categories", GSON.toJsonTree(names));
        return answer;
    }

    private static JsonArray customOrderCategories(JsonObject place) {
        return place.has("customOrderCategories") ? place.getAsJsonArray("customOrderCategories") : new JsonArray();
    }

    /** The place as the app reads it, with the take-over times of today and tomorrow. */
    private static JsonObject publicPlace(JsonObject place) {
        JsonObject answer = place.deepCopy();
        answer.remove("hidden");
        answer.remove("customOrderCategories");
        Date[] today = window(place, "takeoverStart", "takeoverEnd", 0);
        Date[] tomorrow = window(place, "tomorrowTakeoverStart", "tomorrowTakeoverEnd", 1);
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        if (today != null) {
            answer.addProperty("currentTakeoverStart", format.format(today[0]));
            answer.addProperty("currentTakeoverEnd", format.format(today[1]));
        }
        if (tomorrow != null) {
            answer.addProperty("nextTakeoverStart", format.format(tomorrow[0]));
            answer.addProperty("nextTakeoverEnd", format.format(tomorrow[1]));
        }
        return answer;
    }

    /** A window given in seconds from local midnight, on today plus days; null when not given. */
    private static Date[] window(JsonObject place, String start, String end, int days) {
        if (!place.has(start) || !place.has(end)) {
            return null;
        }
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        midnight.add(Calendar.DAY_OF_YEAR, days);
        long base = midnight.getTimeInMillis();
        return new Date[]{new Date(base + place.get(start).getAsLong() * 1000), new Date(base + place.get(end).getAsLong() * 1000)};
    }

    /** The place's product or custom order product with this id, or null. */
    private static JsonObject product(JsonObject place, String productId) {
        List<JsonElement> categories = new ArrayList<>();
        place.getAsJsonArray("items").forEach(categories::add);
        customOrderCategories(place).forEach(categories::add);
        for (JsonElement category : categories) {
            for (JsonElement product : category.getAsJsonObject().getAsJsonArray("products")) {
                if (product.getAsJsonObject().get("id").getAsString().equals(productId)) {
                    return product.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static boolean isCustomOrder(String itemId) {
        return itemId.startsWith("custom_order");
    }

    /** The ids that must be on the place's menu: custom orders stand for their subproducts. */
    private static List<String> productIds(JsonArray items, String idKey, String subKey) {
        List<String> ids = new ArrayList<>();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            String id = item.get(idKey).getAsString();
            if (isCustomOrder(id) && item.has(subKey)) {
                ids.addAll(productIds(item.getAsJsonArray(subKey), idKey, subKey));
            } else {
                ids.add(id);
            }
        }
        return ids;
    }

    /** The name of the first id the place does not sell (its own name where another place has it), or null. */
    private String missingProduct(JsonObject place, List<String> productIds) {
        for (String id : productIds) {
            if (product(place, id) == null) {
                for (JsonObject other : places.values()) {
                    JsonObject product = product(other, id);
                    if (product != null) {
                        return product.get("name").getAsString();
                    }
                }
                return id;
            }
        }
        return null;
    }

    private Object earliestTime(Request request) throws ApiError {
        JsonObject body = request.json();
        JsonObject place = place(request.user, body.get("placeId").getAsString());
        List<String> ids = productIds(body.getAsJsonArray("basket"), "id", "subproducts");
        JsonObject answer = new JsonObject();
        answer.addProperty("orderNotPossible", place.get("passive").getAsBoolean());
        Date[] today = window(place, "takeoverStart", "takeoverEnd", 0);
        Date[] tomorrow = window(place, "tomorrowTakeoverStart", "tomorrowTakeoverEnd", 1);
        answer.addProperty("shopNotOpen", today == null && tomorrow == null);
        String missing = missingProduct(place, ids);
        if (missing != null) {
            answer.addProperty("productName", missing);
            answer.add("currentQueue", new JsonArray());
            answer.add("nextQueue", new JsonArray());
            return answer;
        }
        long preparation = place.get("takeoutDelay").getAsLong() * 1000;
        long longest = 0;
        for (String id : ids) {
            longest = Math.max(longest, product(place, id).get("preparationTime").getAsLong());
        }
        answer.add("currentQueue", slots(today, System.currentTimeMillis() + preparation + longest));
        answer.add("nextQueue", slots(tomorrow, 0));
        return answer;
    }

    /** Slots every 15 minutes of the window that start no earlier than earliest. */
    private static JsonArray slots(Date[] window, long earliest) {
        JsonArray slots = new JsonArray();
        if (window == null) {
            return slots;
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        for (long from = window[0].getTime(); from <= window[1].getTime(); from += SLOT_MINUTES * 60_000L) {
            if (from >= earliest) {
                JsonObject slot = new JsonObject();
                slot.addProperty("from", format.format(new Date(from)));
                slots.add(slot);
            }
        }
        return slots;
    }

    // Orders

    private Object placeOrder(Request request) throws ApiError {
        JsonObject body = request.json();
        JsonObject place = place(request.user, body.get("placeId").getAsString());
        if (place.get("passive").getAsBoolean()) {
            return message(false, "This place takes no orders now.");
        }
        JsonArray requested = body.getAsJsonArray("items");
        if (requested == null || requested.size() == 0) {
            return message(false, "The cart is empty.");
        }
        String missing = missingProduct(place, productIds(requested, "id", "subproducts"));
        if (missing != null) {
            return message(false, missing + " is not available here.");
        }
        JsonArray items = new JsonArray();
        for (JsonElement item : requested) {
            items.add(orderItem(place, item.getAsJsonObject()));
        }
        String id = "o" + (++orderCount);
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("orderNumber", String.valueOf(orderCount));
        order.addProperty("date", new SimpleDateFormat(DATE_FORMAT).format(new Date()));
        order.addProperty("status", "PENDING");
        order.addProperty("placeId", place.get("id").getAsString());
        order.add("comment", body.get("comment"));
        order.add("takeOut", body.get("takeOut"));
        order.add("requestedDeliveryDate", body.get("requestedDeliveryDate"));
        order.add("items", items);
        order.addProperty("currency", place.get("currency").getAsString());
        order.addProperty("alreadySentEarlyMessage", false);
        if (place.has("extraFee")) {
            order.add("extraFee", body.get("extraFee"));
            order.add("extraFeeTitle", place.getAsJsonObject("extraFee").get("name"));
        }
        for (String kept : new String[]{"extraMessage", "invoiceDetails", "paymentType"}) {
            if (body.has(kept)) {
                order.add(kept, body.get(kept));
            }
        }
        boolean card = "BARION".equals(body.get("paymentType").getAsString());
        orders.put(id, new Order(order, request.user, card));

        JsonObject answer = message(true, null);
        Date[] orderWindow = window(place, "orderStart", "orderEnd", 0);
        long now = System.currentTimeMillis();
        answer.addProperty("orderedWhileClosed", orderWindow == null || now < orderWindow[0].getTime() || now > orderWindow[1].getTime());
        if (card) {
            answer.addProperty("gatewayUrl", baseUrl() + "barion/pay?orderId=" + id);
        }
        return answer;
    }

    /** An order line with the place's own name and price; a custom order costs its subproducts. */
    private JsonObject orderItem(JsonObject place, JsonObject item) {
        JsonObject line = new JsonObject();
        String id = item.get("id").getAsString();
        line.addProperty("id", id);
        line.add("number", item.get("number"));
        if (isCustomOrder(id)) {
            JsonArray subproducts = new JsonArray();
            double price = 0;
            for (JsonElement sub : item.getAsJsonArray("subproducts")) {
                JsonObject subLine = orderItem(place, sub.getAsJsonObject());
                price += subLine.get("price").getAsDouble() * subLine.get("number").getAsInt();
                subproducts.add(subLine);
            }
            line.add("name", item.get("name"));
            line.addProperty("price", price);
            line.add("subproducts", subproducts);
        } else {
            JsonObject product = product(place, id);
            line.add("name", product.get("name"));
            line.add("price", product.get("price"));
            line.add("unit", product.get("unit"));
        }
        return line;
    }

    private List<Order> openOrders(User user) {
        List<Order> open = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.user == user && !order.closed) {
                open.add(order);
            }
        }
        return open;
    }

    private Object openOrders(Request request) {
        JsonArray answer = new JsonArray();
        for (Order order : openOrders(request.user)) {
            answer.add(order.json);
        }
        return answer;
    }

    /** The user's order named in the path; a closed one only where closed ones are asked for. */
    private Order usersOrder(Request request, boolean closedToo) throws ApiError {
        Order order = orders.get(request.path.group(1));
        if (order == null || order.user != request.user || (order.closed && !closedToo)) {
            throw new ApiError(404, "Unknown order.");
        }
        return order;
    }

    private Object cancel(Request request) throws ApiError {
        Order order = usersOrder(request, false);
        JsonObject place = places.get(order.json.get("placeId").getAsString());
        boolean locked = place.has("uncancellableOrderAfterAccept") && place.get("uncancellableOrderAfterAccept").getAsBoolean();
        if (order.status().equals("DELIVERED")
                || (!Boolean.parseBoolean(request.param("force")) && order.status().equals("ACCEPTED") && locked)) {
            return message(false, "This order cannot be cancelled any more.");
        }
        order.json.addProperty("status", "REMOVED");
        order.closed = true;
        return message(true, null);
    }

    private Object removeLastOrder(Request request) {
        List<Order> open = openOrders(request.user);
        if (open.isEmpty()) {
            return message(false, "There is no order to remove.");
        }
        Order last = open.get(open.size() - 1);
        last.json.addProperty("status", "REMOVED");
        last.closed = true;
        return message(true, null);
    }

    private Object delay(Request request) {
        int minutes = Integer.parseInt(request.param("minutes"));
        List<Order> open = openOrders(request.user);
        for (int i = open.size() - 1; i >= 0; i--) {
            JsonObject order = open.get(i).json;
            if (order.get("status").getAsString().equals("ACCEPTED")) {
                SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
                try {
                    Date due = format.parse(order.get("requestedDeliveryDate").getAsString());
                    order.addProperty("requestedDeliveryDate", format.format(new Date(due.getTime() + minutes * 60_000L)));
                } catch (java.text.ParseException e) {
                    throw new IllegalArgumentException(e.getMessage());
                }
                return message(true, null);
            }
        }
        return message(false, "There is no accepted order to delay.");
    }

    /** A delivered order is closed before its rating comes, so a closed one may be rated. */
    private Object orderUpdate(Request request) throws ApiError {
        String update = request.path.group(2);
        Order order = usersOrder(request, update.equals("rating"));
        switch (update) {
            case "arrive-soon":
                order.json.addProperty("arriveSoon", true);
                break;
            case "rating":
                order.json.addProperty("rating", Double.parseDouble(request.param("rating")));
                break;
            case "position":
                order.json.addProperty("distance", Float.parseFloat(request.param("distance")));
                break;
            default:
                order.closed = true;
        }
        return message(true, null);
    }

    // Card payment

    private Object paymentStatus(Request request) {
        Order last = null;
        for (Order order : orders.values()) {
            if (order.user == request.user && order.card) {
                last = order;
            }
        }
        if (last == null) {
            return message(false, "There is no card payment.");
        }
        JsonObject answer = message(true, null);
        // No billing service sets paid here; only tests do. Outside tests a card order therefore
        // reports Prepared, or Canceled once closed, and never the state that a completed card
        // payment would bring.
        answer.addProperty("paymentStatus", last.paid ? "Reserved" : last.closed ? "Canceled" : "Prepared");
        return answer;
    }

    private Object paymentPage(Request request) throws ApiError {
        Order order = orders.get(request.param("orderId"));
        if (order == null) {
            throw new ApiError(404, "Unknown order.");
        }
        double total = 0;
        for (JsonElement item : order.json.getAsJsonArray("items")) {
            total += item.getAsJsonObject().get("price").getAsDouble() * item.getAsJsonObject().get("number").getAsInt();
        }
        return page("Card payment", String.format("<p>Order %s: %.2f %s</p><p>This stand-in takes no payment.</p>"
                        + "<p><a href=\"%spayment/return?orderId=%s\">Back to the shop</a></p>",
                order.json.get("orderNumber").getAsString(), total, order.json.get("currency").getAsString(), baseUrl(), order.json.get("id").getAsString()));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    // Wishes and feedback

    private Object wish(Request request) throws ApiError {
        JsonObject wish = request.json();
        if (!wish.has("address") || isBlank(wish.get("address").getAsString())
                || !wish.has("name") || isBlank(wish.get("name").getAsString())) {
            throw new ApiError(400, "Address and name are required.");
        }
        wish.addProperty("from", request.user.email);
        records("wish").add(wish);
        return message(true, null);
    }

    private Object feedback(Request request) throws ApiError {
        JsonObject feedback = request.json();
        if (!feedback.has("message") || isBlank(feedback.get("message").getAsString())) {
            throw new ApiError(400, "The message is empty.");
        }
        feedback.addProperty("from", request.user.email);
        records("feedback").add(feedback);
        return message(true, null);
    }
}
