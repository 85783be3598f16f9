// Backend stand-in: the app's server is not to be had, so this small HTTP server answers the
// app's requests on this machine, from in-memory state seeded from seed.json.
package backend;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers POST and GET requests by their api_name with {code, msg, data}: code 1 and the data on
 * success, code 0 and the reason on a refusal. Start it with {@link #start()}; {@link #url()} is
 * what the app's "app.backend.url" setting should point at.
 */
public class Backend {

    /**
     * One api_name's work: returns the response's data, or throws {@link Refusal}.
     */
    public interface Api {
        Object handle(Call call);
    }

    /**
     * A refusal: the server's answer with code 0 and this message.
     */
    public static class Refusal extends RuntimeException {
        public Refusal(String message) {
            super(message);
        }
    }

    /**
     * One request: its path, its parameters and the state it acts on.
     */
    public class Call {
        public final String path;
        public final Map<String, String> params;
        /**
         * The file parts of a multipart request by field name, e.g. "img[]".
         */
        public final Map<String, List<FilePart>> files;

        Call(String path, Map<String, String> params, Map<String, List<FilePart>> files) {
            this.path = path;
            this.params = params;
            this.files = files;
        }

        /**
         * The files sent under a field name; empty when there are none.
         */
        public List<FilePart> files(String name) {
            List<FilePart> parts = files.get(name);
            return parts == null ? Collections.<FilePart>emptyList() : parts;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /**
         * The user of the request's token; refuses the request when there is none.
         */
        public JsonObject user() {
            JsonObject user = users.byToken(param("token"));
            if (user == null) {
                throw new Refusal("请先登录");
            }
            return user;
        }
    }

    /**
     * One file of a multipart/form-data request: its file name and bytes.
     */
    public static class FilePart {
        public final String filename;
        public final byte[] data;

        FilePart(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    public final JsonObject seed;
    public final Users users;
    public final Goods goods;
    public final Bikes bikes;
    public final Chat chat;
    public final Orders orders;
    public final Mine mine;
    public final AfterSales afterSales;
    /**
     * Every request's parameters, in the order they came.
     */
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Api> apis = new HashMap<>();
    private HttpServer server;

    public Backend() {
        seed = load("seed.json");
        users = new Users(this);
        goods = new Goods(this);
        bikes = new Bikes(this);
        chat = new Chat(this);
        orders = new Orders(this);
        mine = new Mine(this);
        afterSales = new AfterSales(this);
    }

    /**
     * A data file of this package, e.g. a part's own seed.
     */
    public static JsonObject load(String name) {
        try (InputStream in = Backend.class.getResourceAsStream(name)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException(name + " can't be read", e);
        }
    }

    public void register(String apiName, Api api) {
        apis.put(apiName, api);
    }

    /**
     * Starts on a free port of the loopback address.
     */
    public Backend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().equals(Goods.str(mine.version(), "url"))) {
            // The offered version's file, of its app_size, for the update download.
            byte[] file = new byte[Integer.parseInt(Goods.str(mine.version(), "app_size"))];
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(file);
            }
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, List<FilePart>> files = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type, params, files);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        String path = exchange.getRequestURI().getPath();
        JsonObject response = answer(path, params, files);
        byte[] out = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * The response to one request, as the app reads it.
     */
    public JsonObject answer(String path, Map<String, String> params) {
        return answer(path, params, new LinkedHashMap<>());
    }

    /**
     * The response to one request with file parts, as the app reads it.
     */
    public synchronized JsonObject answer(String path, Map<String, String> params, Map<String, List<FilePart>> files) {
        JsonObject response = new JsonObject();
        requests.add(params);
        Api api = apis.get(params.get("api_name"));
        try {
            if (api == null) {
                throw new Refusal("未知接口: " + params.get("api_name"));
            }
            Call call = new Call(path, params, files);
            Object data = api.handle(call);
            // A screen that a message opened sends the message's id: the message has been read.
            JsonObject reader = users.byToken(call.param("token"));
            if (reader != null && params.containsKey("news_id")) {
                mine.readNews(reader.get("id").getAsString(), params.get("news_id"));
            }
            response.addProperty("code", 1);
            response.addProperty("msg", "操作成功");
            response.add("data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
        } catch (Refusal refusal) {
            response.addProperty("code", 0);
            response.addProperty("msg", refusal.getMessage());
        }
        return response;
    }

    /**
     * A seed list by name, e.g. "provinces".
     */
    public JsonArray list(String name) {
        return seed.getAsJsonArray(name);
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    private static final Pattern PART_NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern PART_FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

    /**
     * A multipart/form-data body: text parts into params, file parts (those with a filename) into
     * files.
     */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params,
                                       Map<String, List<FilePart>> files) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!boundary.find()) {
            return;
        }
        // With a CRLF before the body, every delimiter reads "\r\n--boundary".
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(data, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(data, delimiter, start);
            int headersEnd = indexOf(data, blankLine, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                return;
            }
            String headers = new String(data, start, headersEnd - start, StandardCharsets.UTF_8);
            Matcher name = PART_NAME.matcher(headers);
            Matcher filename = PART_FILENAME.matcher(headers);
            byte[] content = Arrays.copyOfRange(data, headersEnd + blankLine.length, next);
            boolean named = name.find();
            if (named && filename.find()) {
                files.computeIfAbsent(name.group(1), key -> new ArrayList<>()).add(new FilePart(filename.group(1), content));
            } else if (named) {
                params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Starts the stand-in on its own and prints its URL.
     */
    public static void main(String[] args) throws IOException {
        System.out.println(new Backend().start().url());
    }
}
