/*
 * Stand-in for the two order servers that the app names, orders.example and orderservices.example:
 * one small HTTP server (com.sun.net.httpserver only) that serves the API of both from the data in
 * orders.txt beside it. The app reaches it through the JVM's http.proxyHost and http.proxyPort.
 * Orders posted are kept in memory and show in later lists.
 * Run from the project's root: java stubs/orderserver/OrderServer.java PORT
 */
package orderserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class OrderServer {

    public static final Path DATA = Paths.get("stubs", "orderserver", "orders.txt");

    // Every record of the data file, by kind and then by its first field.
    private final Map<String, Map<String, String[]>> records = new HashMap<>();
    private final List<String[]> orders = new ArrayList<>();

    OrderServer(Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\\|");
            if (f[0].equals("order")) orders.add(f);
            else records.computeIfAbsent(f[0], k -> new LinkedHashMap<>()).put(f[1], f);
        }
    }

    public static HttpServer start(int port, Path data) throws IOException {
        OrderServer orderServer = new OrderServer(data);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", orderServer::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), DATA);
        System.out.println("Order server on 127.0.0.1:" + server.getAddress().getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if (method.equals("POST")) {
            params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        String body;
        int status = 200;
        synchronized (this) {
            switch (method + " " + path) {
                case "POST /api/Logins": body = login(params.get("userName"), params.get("passWord")); break;
                case "GET /api/orders": body = orders("customer", params.get("customerId")); break;
                case "GET /api/SalesAgentOrders": body = orders("agent", params.get("salesAgentID")); break;
                case "GET /api/getMyOrdersByAdmin": body = orders("admin", null); break;
                case "GET /api/Customers": body = customers(params.get("salesAgentId")); break;
                case "GET /api/Brands": body = brands(); break;
                case "GET /api/products": body = products(params.get("brandId")); break;
                case "GET /api/AllProducts": body = allProducts(); break;
                case "GET /api/FrequentOrder": body = frequentOrder(params.get("customerId")); break;
                case "POST /api/SalesAgentOrders": body = placeOrder(params, params.get("salesAgentId")); break;
                case "POST /api/Orders": body = placeOrder(params, "-"); break;
                default: body = null;
            }
        }
        if (body == null) {
            status = 404;
            body = "{\"error\":\"not found\"}";
        } else if (body.startsWith("{\"error\"")) {
            status = 400;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) return params;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private Map<String, String[]> all(String kind) {
        return records.getOrDefault(kind, Map.of());
    }

    private String[] record(String kind, String id) {
        return all(kind).get(id);
    }

    private String name(String kind, String id) {
        String[] r = record(kind, id);
        return r == null ? "null" : r[2];
    }

    private String login(String userName, String passWord) {
        String[] u = record("user", userName);
        if (u == null || !u[2].equals(passWord)) {
            return json("customerName", "null", "customerEmailId", "null", "customerMobileNumber", "null",
                    "salesAgentId", "null", "userType", "0", "customerId", "null");
        }
        String type = u[3];
        String[] customer = record("customer", u[4]);
        String name = type.equals("1") ? name("customer", u[4]) : type.equals("2") ? name("agent", u[4]) : u[1];
        String agentId = type.equals("1") && customer != null ? customer[3] : "null";
        return json("customerName", name, "customerEmailId", u[5], "customerMobileNumber", u[6],
                "salesAgentId", agentId, "userType", type, "customerId", u[4]);
    }

    // The orders of a customer, of a sales agent, or all of them (admin), newest first.
    private String orders(String who, String id) {
        StringJoiner out = new StringJoiner(",", "[", "]");
        for (int i = orders.size() - 1; i >= 0; i--) {
            String[] o = orders.get(i);
            if (who.equals("customer") && !o[3].equals(id) || who.equals("agent") && !o[4].equals(id)) continue;
            StringJoiner products = new StringJoiner(",", "[", "]");
            for (String line : o[5].split(",")) {
                String[] p = record("product", line.split(":")[0]);
                products.add(json("productName", p[3], "packaging", p[4], "quantity", line.split(":")[1]));
            }
            List<Object> fields = new ArrayList<>(List.of("orderNumber", o[1], "orderDate", o[2]));
            if (!who.equals("agent")) fields.addAll(List.of("salesAgentName", name("agent", o[4])));
            if (!who.equals("customer")) fields.addAll(List.of("customerName", name("customer", o[3])));
            fields.addAll(List.of("Product", products));
            out.add(json(fields.toArray()));
        }
        return out.toString();
    }

    private String customers(String agentId) {
        StringJoiner out = new StringJoiner(",", "[", "]");
        for (String[] c : all("customer").values()) {
            if (c[3].equals(agentId)) out.add(json("customerId", c[1], "customerName", c[2]));
        }
        return out.toString();
    }

    private String brands() {
        StringJoiner out = new StringJoiner(",", "[", "]");
        for (String[] b : all("brand").values()) {
            out.add(json("brandId", b[1], "brandName", b[2]));
        }
        return out.toString();
    }

    private String products(String brandId) {
        StringJoiner out = new StringJoiner(",", "[", "]");
        for (String[] p : all("product").values()) {
            if (p[2].equals(brandId)) out.add(json("productName", p[3] + ":" + p[4], "productId", p[1]));
        }
        return out.toString();
    }

    private String allProducts() {
        return productList(new ArrayList<>(all("product").keySet()));
    }

    private String productList(List<String> ids) {
        StringJoiner out = new StringJoiner(",", "[", "]");
        for (String id : ids) {
            String[] p = record("product", id);
            out.add(json("productName", p[3], "packaging", p[4], "productId", p[1]));
        }
        return out.toString();
    }

    // The products a customer has ordered, those in most of its orders first.
    private String frequentOrder(String customerId) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String[] o : orders) {
            if (!o[3].equals(customerId)) continue;
            for (String line : o[5].split(",")) counts.merge(line.split(":")[0], 1, Integer::sum);
        }
        List<String> ids = new ArrayList<>(counts.keySet());
        ids.sort(Comparator.comparing(counts::get).reversed());
        return productList(ids);
    }

    private String placeOrder(Map<String, String> params, String agentId) {
        String customerId = params.get("customerId");
        String[] ids = String.valueOf(params.get("productId")).split(",");
        String[] quantities = String.valueOf(params.get("quantity")).split(",");
        if (record("customer", customerId) == null || agentId == null || ids.length != quantities.length) {
            return json("error", "customer, products and quantities do not match");
        }
        StringJoiner lines = new StringJoiner(",");
        for (int i = 0; i < ids.length; i++) {
            if (record("product", ids[i]) == null || !quantities[i].matches("\\d+")) {
                return json("error", "unknown product or bad quantity: " + ids[i] + ":" + quantities[i]);
            }
            lines.add(ids[i] + ":" + quantities[i]);
        }
        int number = 0;
        for (String[] o : orders) number = Math.max(number, Integer.parseInt(o[1]));
        String orderNumber = String.valueOf(number + 1);
        orders.add(new String[]{"order", orderNumber, LocalDate.now().toString(), customerId, agentId, lines.toString()});
        return json("orderNumber", orderNumber);
    }

    // A JSON object; a value that is not a String (a list made here) goes in as it is.
    private static String json(Object... keysAndValues) {
        StringJoiner out = new StringJoiner(",", "{", "}");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            out.add(quote((String) keysAndValues[i]) + ":" + (value instanceof String ? quote((String) value) : value));
        }
        return out.toString();
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
