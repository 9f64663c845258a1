// Stand-in for the app's server, which can't be had here: a small working HTTP server on the
// loopback address only. Its state is in memory, seeded from server/seed.json (an audited courier
// account, the open areas, waiting orders with their receipt codes, and the courier's past
// orders). It answers every path the app calls, with the form fields the app sends, as
// {"state":200,"message":"...","data":...}, or another state with a message when it refuses.
// The SMS codes it "sends" are printed on its console.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

public class FlymanServer {
    private static final Gson gson = new Gson();
    private final HttpServer http;
    private final JsonArray accounts;
    private final JsonArray areas;
    private final JsonArray orders;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Random random = new Random();

    /** Starts on the loopback address; port 0 picks a free one. */
    public FlymanServer(int port) throws IOException {
        JsonObject seed;
        try (InputStream in = FlymanServer.class.getResourceAsStream("/server/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        accounts = seed.getAsJsonArray("accounts");
        areas = seed.getAsJsonArray("areas");
        orders = seed.getAsJsonArray("orders");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to this mobile, as printed on the console. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    /** A refusal: answered with its state and message. */
    private static class Refusal extends RuntimeException {
        final int state;

        Refusal(int state, String message) {
            super(message);
            this.state = state;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        if (path.startsWith("/images/")) {
            byte[] image;
            synchronized (this) {
                image = images.get(path.substring("/images/".length()));
            }
            send(exchange, image == null ? 404 : 200, image == null ? new byte[0] : image, "image/png");
            return;
        }
        JsonObject answer = new JsonObject();
        try {
            Object data;
            synchronized (this) {
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("multipart/form-data")) {
                    data = storeImage(body, type.substring(type.indexOf("boundary=") + 9));
                } else {
                    data = answer(path.substring(path.lastIndexOf('/') + 1), form(new String(body, StandardCharsets.UTF_8)));
                }
            }
            answer.addProperty("state", 200);
            answer.addProperty("message", data instanceof String[] ? ((String[]) data)[0] : "成功");
            answer.add("data", gson.toJsonTree(data instanceof String[] ? null : data));
        } catch (Refusal refusal) {
            answer.addProperty("state", refusal.state);
            answer.addProperty("message", refusal.getMessage());
        } catch (RuntimeException e) {
            answer.addProperty("state", 400);
            answer.addProperty("message", "请求参数错误");
        }
        send(exchange, 200, gson.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** What a path answers: its data, or a String[] holding only the message. */
    private Object answer(String name, Map<String, String> f) {
        switch (name) {
            case "sendAndSaveCheckCode": {
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(f.get("mobile"), code);
                System.out.println("[FlymanServer] SMS code for " + f.get("mobile") + " (type " + f.get("type") + "): " + code);
                return new String[]{"发送成功"};
            }
            case "getOpenArea":
                return areas;
            case "superDeliveryLogin": {
                JsonObject account = accountBy("mobile", f.get("mobile"));
                if (!str(account, "password").equals(f.get("password"))) {
                    throw new Refusal(400, "密码错误");
                }
                return login(account);
            }
            case "superDeliveryMsgLogin": {
                JsonObject account = accountBy("mobile", f.get("mobile"));
                checkCode(f.get("mobile"), f.get("checkCode"));
                return login(account);
            }
            case "superDeliveryRegister":
                return register(f);
            case "updateSuperDeliveryPwd": {
                JsonObject account = accountBy("mobile", f.get("mobile"));
                if ("1".equals(f.get("type"))) {
                    if (!str(account, "password").equals(f.get("code"))) {
                        throw new Refusal(400, "原密码错误");
                    }
                } else {
                    checkCode(f.get("mobile"), f.get("code"));
                }
                account.addProperty("password", f.get("newPwd"));
                return new String[]{"修改成功"};
            }
            case "getSuperDeliveryInfo": {
                JsonObject info = accountBy("superDeliveryId", f.get("deliveryId")).deepCopy();
                info.remove("password");
                return info;
            }
            case "uploadSuperDeliveryHeadImg": {
                JsonObject account = accountBy("superDeliveryId", f.get("userId"));
                account.addProperty("avatar", f.get("userAvartarUrl"));
                JsonObject header = new JsonObject();
                header.addProperty("avatar", f.get("userAvartarUrl"));
                return header;
            }
            case "isWork": {
                JsonObject account = audited(f.get("superDeliveryId"));
                account.addProperty("workStatus", Integer.parseInt(f.get("workStatus")));
                return new String[]{"2".equals(f.get("workStatus")) ? "已停止接单" : "已开始接单"};
            }
            case "getDeliveryLatLng": {
                JsonObject account = accountBy("superDeliveryId", f.get("id"));
                account.addProperty("lat", Double.parseDouble(f.get("lat")));
                account.addProperty("lng", Double.parseDouble(f.get("lng")));
                return new String[]{"位置已更新"};
            }
            case "deliveryCenter":
                return center(accountBy("superDeliveryId", f.get("deliveryId")));
            case "deliveryCenterInfo":
                return centerInfo(accountBy("superDeliveryId", f.get("deliveryId")));
            case "getUserReleaseOrder":
                return page(f, o -> num(o, "status") == 2 && str(o, "areaCode").equals(f.get("areaCode")));
            case "getDeliveryAllOrders":
                return page(f, o -> mine(o, f.get("deliveryId")));
            case "getDeliveryWaitEvaluateOrders":
                return page(f, o -> mine(o, f.get("deliveryId")) && num(o, "status") == 5);
            case "getDeliveryFinishOrders":
                return page(f, o -> mine(o, f.get("deliveryId")) && num(o, "status") >= 5);
            case "deliveryRobbOrder": {
                audited(f.get("deliveryId"));
                JsonObject order = find(o -> num(o, "status") == 2 && str(o, "startAddress").equals(f.get("startAddress"))
                        && str(o, "endAddress").equals(f.get("endAddress")), "订单已被抢或不存在");
                order.addProperty("status", 3);
                order.addProperty("deliveryId", Integer.parseInt(f.get("deliveryId")));
                return shown(order);
            }
            case "getDeliveryOrderInfo":
                return shown(myOrder(f, -1));
            case "deliveryGetGoods": {
                JsonObject order = myOrder(f, 3);
                order.addProperty("status", 4);
                return new JsonObject();
            }
            case "deliveryConfirmGoods": {
                JsonObject order = myOrder(f, 4);
                if (!str(order, "checkCode").equals(f.get("checkCode"))) {
                    throw new Refusal(400, "收货验证码错误");
                }
                order.addProperty("status", 5);
                order.addProperty("finishTime", System.currentTimeMillis());
                JsonObject done = new JsonObject();
                for (String key : new String[]{"orderId", "userId", "userName", "userScore", "userMobile"}) {
                    done.add(key, order.get(key));
                }
                done.add("orderSumAccount", order.get("totalCount"));
                return done;
            }
            case "deliveryEvaluateUser": {
                JsonObject order = find(o -> str(o, "orderId").equals(f.get("orderId")) && mine(o, f.get("deliveryId"))
                        && num(o, "status") == 5, "该订单不能评价");
                order.addProperty("status", 6);
                order.addProperty("evaluateType", f.get("evaluateType"));
                order.addProperty("starLevel", f.get("starLevel"));
                order.addProperty("evaluateRemark", f.get("remark"));
                return new JsonObject();
            }
            default:
                throw new Refusal(404, "没有这个接口：" + name);
        }
    }

    private JsonObject login(JsonObject account) {
        JsonObject login = new JsonObject();
        login.addProperty("token", UUID.randomUUID().toString());
        login.addProperty("superDeliveryId", str(account, "superDeliveryId"));
        login.addProperty("mobile", str(account, "mobile"));
        return login;
    }

    private Object register(Map<String, String> f) {
        String mobile = f.get("mobile");
        for (JsonElement account : accounts) {
            if (str(account.getAsJsonObject(), "mobile").equals(mobile)) {
                throw new Refusal(400, "该手机号已注册");
            }
        }
        checkCode(mobile, f.get("checkCode"));
        JsonObject account = new JsonObject();
        account.addProperty("superDeliveryId", accounts.size() + 1);
        account.addProperty("mobile", mobile);
        account.addProperty("password", f.get("password"));
        account.addProperty("checkStatus", 1);
        account.addProperty("workStatus", 2);
        for (JsonElement area : areas) {
            if (str(area.getAsJsonObject(), "city").equals(f.get("city"))) {
                account.add("province", area.getAsJsonObject().get("provinceNum"));
                account.add("city", area.getAsJsonObject().get("cityNum"));
                account.add("county", area.getAsJsonObject().get("countryNum"));
            }
        }
        account.addProperty("serviceScore", 5);
        account.addProperty("creditScore", "100");
        accounts.add(account);
        return new String[]{"注册成功，资料审核中"};
    }

    private void checkCode(String mobile, String code) {
        if (code == null || !code.equals(codes.get(mobile))) {
            throw new Refusal(400, "验证码错误");
        }
        codes.remove(mobile);
    }

    private JsonObject accountBy(String key, String value) {
        for (JsonElement account : accounts) {
            if (str(account.getAsJsonObject(), key).equals(value)) {
                return account.getAsJsonObject();
            }
        }
        throw new Refusal(401, "账号不存在");
    }

    private JsonObject audited(String deliveryId) {
        JsonObject account = accountBy("superDeliveryId", deliveryId);
        if (num(account, "checkStatus") != 2) {
            throw new Refusal(403, "资料审核中");
        }
        return account;
    }

    private JsonObject myOrder(Map<String, String> f, int status) {
        return find(o -> str(o, "orderId").equals(f.get("orderId")) && str(o, "orderSn").equals(f.get("orderSn"))
                && mine(o, f.get("deliveryId")) && (status < 0 || num(o, "status") == status), "订单状态不对");
    }

    private JsonObject find(Predicate<JsonObject> test, String refusal) {
        for (JsonElement order : orders) {
            if (test.test(order.getAsJsonObject())) {
                return order.getAsJsonObject();
            }
        }
        throw new Refusal(400, refusal);
    }

    private static boolean mine(JsonObject order, String deliveryId) {
        return str(order, "deliveryId").equals(deliveryId);
    }

    /** An order as the courier sees it: without its receipt code. */
    private static JsonObject shown(JsonObject order) {
        JsonObject copy = order.deepCopy();
        copy.remove("checkCode");
        return copy;
    }

    private JsonArray page(Map<String, String> f, Predicate<JsonObject> test) {
        int size = Integer.parseInt(f.get("pageSize"));
        int skip = Integer.parseInt(f.get("currentPage")) * size;
        JsonArray page = new JsonArray();
        for (JsonElement order : orders) {
            if (test.test(order.getAsJsonObject()) && skip-- <= 0 && page.size() < size) {
                page.add(shown(order.getAsJsonObject()));
            }
        }
        return page;
    }

    /** {count, mileage, money} of the courier's delivered orders, all or today's only. */
    private double[] figures(JsonObject account, boolean today) {
        double[] sums = new double[3];
        String id = str(account, "superDeliveryId");
        LocalDate now = LocalDate.now();
        for (JsonElement element : orders) {
            JsonObject order = element.getAsJsonObject();
            if (mine(order, id) && num(order, "status") >= 5 && (!today || Instant.ofEpochMilli(order.get("finishTime").getAsLong())
                    .atZone(ZoneId.systemDefault()).toLocalDate().equals(now))) {
                sums[0]++;
                sums[1] += num(order, "mileages");
                sums[2] += num(order, "totalCount");
            }
        }
        return sums;
    }

    private JsonObject center(JsonObject account) {
        double[] today = figures(account, true);
        JsonObject main = new JsonObject();
        main.add("deliveryId", account.get("superDeliveryId"));
        main.add("serviceScore", account.get("serviceScore"));
        main.addProperty("orderCount", String.valueOf((int) today[0]));
        main.addProperty("moneyToday", String.format("%.2f", today[2]));
        return main;
    }

    private JsonObject centerInfo(JsonObject account) {
        double[] today = figures(account, true);
        double[] all = figures(account, false);
        JsonObject info = new JsonObject();
        info.add("deliveryURL", account.get("avatar"));
        info.add("levelName", account.get("levelName"));
        info.add("deliveryInvitationCode", account.get("invitationCode"));
        info.add("creditScore", account.get("creditScore"));
        info.addProperty("status", num(account, "checkStatus") == 2 ? 1 : 2);
        info.addProperty("balance", String.format("%.2f", all[2]));
        info.addProperty("orderCountToday", String.valueOf((int) today[0]));
        info.addProperty("distanceToday", String.valueOf((int) today[1]));
        info.addProperty("moneyToday", String.format("%.2f", today[2]));
        info.addProperty("orderCountAll", String.valueOf((int) all[0]));
        info.addProperty("distanceAll", String.valueOf((int) all[1]));
        info.addProperty("moneyAll", String.format("%.2f", all[2]));
        return info;
    }

    /** Stores the multipart's file part and answers the address it is served at. */
    private Object storeImage(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n", text.indexOf("filename=")) + 4;
        int end = text.indexOf("\r\n--" + boundary, start);
        if (text.indexOf("filename=") < 0 || end < 0) {
            throw new Refusal(400, "没有图片");
        }
        String name = images.size() + 1 + ".png";
        images.put(name, text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1));
        return url() + "images/" + name;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static double num(JsonObject object, String key) {
        String value = str(object, key);
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
