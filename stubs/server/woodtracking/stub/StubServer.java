/*
 * Stands in for the app's back end (the host behind Constants.BASE_URL, which these machines can't
 * reach): every endpoint that the app's api/*.java interfaces declare, with the JSON names of the
 * app's DTOs, its state in memory, seeded from seed.json beside this file. For tests and the start
 * only; the app's main code never refers to it. Run alone: main(port [seed file]).
 */
package woodtracking.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.mindrot.jbcrypt.BCrypt;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {

    public static final String DEFAULT_SEED = "stubs/server/woodtracking/stub/seed.json";
    public static final String SESSION_COOKIE = "JSESSIONID";

    private static final String IN_TRANZIT = "IN_TRANZIT";
    private static final String ACCEPTAT = "ACCEPTAT_CONFIRMAT_MANUAL";
    private static final String RESPINS = "RESPINS";
    private static final Pattern AVIZ_CODE = Pattern.compile("/agent/api/sync/aviz/([^/]+)");
    private static final Pattern CURRENT_LIST = Pattern.compile("/agent/api/sync/avize-curente/(\\d+)");
    private static final Pattern BY_CODE = Pattern.compile("/agent/api/aviz/(acceptare|respingere)/([^/]+)");

    /** One stored version of a synced item, with the time it last changed (for the data query). */
    private static class Item {
        final long changed;
        final JsonNode dto;

        Item(long changed, JsonNode dto) {
            this.changed = changed;
            this.dto = dto;
        }
    }

    /** One part of a multipart request. */
    public static class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] content;

        Part(String name, String fileName, String contentType, byte[] content) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.content = content;
        }
    }

    /** A transport started through aviz/transporta. */
    public static class Transport {
        public final long id;
        public final JsonNode dto;
        public final Map<String, Part> parts;

        Transport(long id, JsonNode dto, Map<String, Part> parts) {
            this.id = id;
            this.dto = dto;
            this.parts = parts;
        }
    }

    private final ObjectMapper mapper = new ObjectMapper();
    private final SecureRandom random = new SecureRandom();
    private final Path seedFile;
    private HttpServer server;

    private final Map<String, JsonNode> users = new LinkedHashMap<>();
    private final Map<String, Long> currentCompany = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, List<Item>> synced = new HashMap<>();
    private final Map<String, ObjectNode> avize = new LinkedHashMap<>();
    private final List<String> accepted = new ArrayList<>();
    private final List<String> rejected = new ArrayList<>();
    private final Map<Long, Transport> transports = new LinkedHashMap<>();
    private final List<JsonNode> locations = new ArrayList<>();
    private final List<JsonNode> completions = new ArrayList<>();
    private final List<String> deviceLogs = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private long nextTransportId = 5001;

    public StubServer() {
        this(Paths.get(DEFAULT_SEED));
    }

    public StubServer(Path seedFile) {
        this.seedFile = seedFile;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer stubServer = new StubServer(Paths.get(args.length > 1 ? args[1] : DEFAULT_SEED));
        System.out.println("Stand-in back end at " + stubServer.start(port));
    }

    /** Starts on 127.0.0.1 with a free port; returns the base URL (ending in "/"). */
    public String start() throws IOException {
        return start(0);
    }

    public synchronized String start(int port) throws IOException {
        load();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, response(500, String.valueOf(e)));
            } finally {
                exchange.close();
            }
        });
        server.start();
        return baseUrl();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    // ---------------------------------------------------------------- accessors for tests

    /** "METHOD /path" (with "?query" when there is one) of every request received, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Sets one field of the item at this position of a synced seed list, as an edit made on the server now. */
    public synchronized void change(String list, int position, String field, Object value) {
        ObjectNode dto = synced.get(list).get(position).dto.deepCopy();
        dto.set(field, mapper.valueToTree(value));
        synced.get(list).set(position, new Item(System.currentTimeMillis(), dto));
    }

    public synchronized String passwordHashOf(String username) {
        return users.get(username).get("password").asText();
    }

    public synchronized Long currentCompanyOf(String username) {
        return currentCompany.get(username);
    }

    /** The stored aviz (FinishAvizDTO JSON) with this code, or null. */
    public synchronized JsonNode aviz(String code) {
        ObjectNode aviz = avize.get(code);
        return aviz == null ? null : aviz.deepCopy();
    }

    public synchronized String avizStatus(String code) {
        ObjectNode aviz = avize.get(code);
        return aviz == null ? null : aviz.path("status").asText(null);
    }

    /** Codes of the avize accepted (acceptare, with a body or by code), in order. */
    public synchronized List<String> acceptedCodes() {
        return new ArrayList<>(accepted);
    }

    public synchronized List<String> rejectedCodes() {
        return new ArrayList<>(rejected);
    }

    public synchronized List<Transport> transports() {
        return new ArrayList<>(transports.values());
    }

    /** Every TransportLocationDTO received by transport/location. */
    public synchronized List<JsonNode> transportLocations() {
        return new ArrayList<>(locations);
    }

    /** Every TransportLocationDTO received by transport/completion. */
    public synchronized List<JsonNode> transportCompletions() {
        return new ArrayList<>(completions);
    }

    public synchronized List<String> deviceLogs() {
        return new ArrayList<>(deviceLogs);
    }

    // ---------------------------------------------------------------- seed

    private void load() throws IOException {
        JsonNode seed = mapper.readTree(seedFile.toFile());
        long now = System.currentTimeMillis();
        for (JsonNode user : seed.get("users")) {
            users.put(user.get("username").asText(), user);
            currentCompany.put(user.get("username").asText(), user.get("companii").get(0).get("idCompanie").asLong());
        }
        for (String list : new String[]{"companii", "specii", "sortimente", "subsortimente", "depozite",
                "locatiiDepozite", "stocuri", "transportatori", "tipuriTransport", "judete", "localitati"}) {
            List<Item> items = new ArrayList<>();
            for (JsonNode dto : seed.get(list)) {
                items.add(new Item(now, dto));
            }
            synced.put(list, items);
        }
        for (JsonNode aviz : seed.get("avize")) {
            ObjectNode copy = aviz.deepCopy();
            if (copy.path("dataEmitere").isMissingNode()) {
                copy.put("dataEmitere", now - 3600000L);
            }
            if (copy.path("dataFinalizare").isMissingNode()) {
                copy.put("dataFinalizare", copy.get("dataEmitere").asLong() + 24 * 3600000L);
            }
            avize.put(copy.get("codAviz").asText(), copy);
        }
    }

    // ---------------------------------------------------------------- dispatch

    private synchronized void handle(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(method + " " + path + (query == null ? "" : "?" + query));

        if (method.equals("POST") && path.equals("/auth/login")) {
            login(exchange, body);
            return;
        }
        if (method.equals("GET") && path.equals("/login")) {
            send(exchange, 200, "text/html", page(exchange.getRequestURI().getQuery() != null
                    && exchange.getRequestURI().getQuery().contains("error")
                    ? "Nume sau parola gresite" : "Autentificare").getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (method.equals("GET") && path.equals("/logout")) {
            String sessionId = sessionId(exchange);
            if (sessionId != null) {
                sessions.remove(sessionId);
            }
            exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=; Path=/; Max-Age=0");
            redirect(exchange, "/login?logout");
            return;
        }

        String sessionId = sessionId(exchange);
        String username = sessionId == null ? null : sessions.get(sessionId);
        if (username == null) {
            send(exchange, 401, response(401, "Neautentificat"));
            return;
        }
        JsonNode user = users.get(username);
        Long since = since(exchange.getRequestURI().getRawQuery());
        Matcher matcher;

        if (method.equals("GET") && path.equals("/")) {
            send(exchange, 200, "text/html", page("Bun venit, " + user.get("numeUtilizator").asText()).getBytes(StandardCharsets.UTF_8));
        } else if (method.equals("GET") && path.equals("/auth/user")) {
            send(exchange, 200, userDetails(user));
        } else if (method.equals("GET") && path.equals("/api/getUserCompanies")) {
            send(exchange, 200, userCompanies(user));
        } else if (method.equals("POST") && path.equals("/auth/user/pass/details")) {
            send(exchange, 200, "text/plain", encryptedPassword(mapper.readTree(body), user));
        } else if (method.equals("GET") && path.equals("/api/informatiiSuplimentareUtilizator")) {
            send(exchange, 200, extraUserInfo(user));
        } else if (method.equals("POST") && path.equals("/api/changeCompany")) {
            changeCompany(exchange, user, mapper.readTree(body).asLong());
        } else if (method.equals("GET") && path.equals("/agent/api/sync/transportatori")) {
            send(exchange, 200, list("transportatori", since));
        } else if (method.equals("GET") && path.equals("/agent/api/sync/companii")) {
            send(exchange, 200, list("companii", since));
        } else if (method.equals("GET") && path.equals("/agent/api/sync/specii")) {
            send(exchange, 200, list("specii", since));
        } else if (method.equals("GET") && path.equals("/agent/api/sync/sortimente")) {
            send(exchange, 200, list("sortimente", since));
        } else if (method.equals("GET") && path.equals("/agent/api/sync/subsortimente")) {
            send(exchange, 200, list("subsortimente", since));
        } else if (method.equals("GET") && path.equals("/agent/api/sync/depozite")) {
            send(exchange, 200, list("depozite", since));
        } else if (method.equals("POST") && path.equals("/agent/api/sync/depozite/locatii")) {
            send(exchange, 200, storeHouseLocations(mapper.readTree(body)));
        } else if (method.equals("GET") && path.equals("/agent/api/sync/stocuri")) {
            send(exchange, 200, stocks(currentCompany.get(username)));
        } else if (method.equals("GET") && path.equals("/agent/api/sync/transport-tip")) {
            send(exchange, 200, list("tipuriTransport", null));
        } else if (method.equals("GET") && path.equals("/agent/api/judete")) {
            send(exchange, 200, list("judete", null));
        } else if (method.equals("GET") && path.equals("/agent/api/localitati")) {
            send(exchange, 200, list("localitati", null));
        } else if (method.equals("POST") && path.equals("/agent/api/aviz/creare")) {
            createAviz(exchange, (ObjectNode) mapper.readTree(body));
        } else if (method.equals("GET") && (matcher = AVIZ_CODE.matcher(path)).matches()) {
            ObjectNode aviz = avize.get(matcher.group(1));
            if (aviz == null) {
                send(exchange, 404, response(404, "Avizul nu exista"));
            } else {
                send(exchange, 200, aviz);
            }
        } else if (method.equals("POST") && path.equals("/agent/api/aviz/acceptare")) {
            decideWithBody(exchange, (ObjectNode) mapper.readTree(body), ACCEPTAT, accepted);
        } else if (method.equals("POST") && path.equals("/agent/api/aviz/respingere")) {
            decideWithBody(exchange, (ObjectNode) mapper.readTree(body), RESPINS, rejected);
        } else if (method.equals("POST") && (matcher = BY_CODE.matcher(path)).matches()) {
            boolean accept = matcher.group(1).equals("acceptare");
            decideByCode(exchange, matcher.group(2), accept ? ACCEPTAT : RESPINS, accept ? accepted : rejected);
        } else if (method.equals("GET") && (matcher = CURRENT_LIST.matcher(path)).matches()) {
            send(exchange, 200, currentAvize(Long.parseLong(matcher.group(1))));
        } else if (method.equals("GET") && path.equals("/agent/api/sync/avize")) {
            send(exchange, 200, ocolAvize(currentCompany.get(username)));
        } else if (method.equals("POST") && path.equals("/agent/api/aviz/transporta")) {
            transport(exchange, body);
        } else if (method.equals("POST") && path.equals("/agent/api/transport/location")) {
            transportLocations(exchange, mapper.readTree(body));
        } else if (method.equals("POST") && path.equals("/agent/api/transport/completion")) {
            completeTransport(exchange, mapper.readTree(body));
        } else if (method.equals("POST") && path.equals("/devicelogs/upload")) {
            for (JsonNode line : mapper.readTree(body)) {
                deviceLogs.add(line.asText());
            }
            send(exchange, 200, response(0, "ok"));
        } else {
            send(exchange, 404, response(404, "Nu exista: " + method + " " + path));
        }
    }

    // ---------------------------------------------------------------- login chain

    private void login(HttpExchange exchange, byte[] body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        JsonNode user = form.get("username") == null ? null : users.get(form.get("username"));
        String password = form.get("password");
        if (user == null || password == null || !BCrypt.checkpw(password, user.get("password").asText())) {
            redirect(exchange, "/login?error");
            return;
        }
        byte[] idBytes = new byte[16];
        random.nextBytes(idBytes);
        String sessionId = Base64.getUrlEncoder().withoutPadding().encodeToString(idBytes);
        sessions.put(sessionId, user.get("username").asText());
        exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + sessionId + "; Path=/; HttpOnly");
        redirect(exchange, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
    }

    private ObjectNode userDetails(JsonNode user) {
        JsonNode company = userCompany(user, currentCompany.get(user.get("username").asText()));
        ObjectNode dto = JsonNodeFactory.instance.objectNode();
        dto.put("numeCompanie", company(company.get("idCompanie").asLong()).get("numeCompanie").asText());
        dto.put("numeUtilizator", user.get("numeUtilizator").asText());
        dto.put("username", user.get("username").asText());
        dto.set("roles", company.get("roluri").deepCopy());
        dto.put("appVersion", "2.10.0");
        return dto;
    }

    private ArrayNode userCompanies(JsonNode user) {
        ArrayNode list = JsonNodeFactory.instance.arrayNode();
        for (JsonNode company : user.get("companii")) {
            list.addObject()
                    .put("id", company.get("idCompanie").asLong())
                    .put("nume", company(company.get("idCompanie").asLong()).get("numeCompanie").asText())
                    .put("idAngajat", company.get("idAngajat").asLong());
        }
        return list;
    }

    private ObjectNode extraUserInfo(JsonNode user) {
        ObjectNode dto = JsonNodeFactory.instance.objectNode();
        dto.putObject("utilizatorDTO")
                .put("idUtilizator", user.get("idUtilizator").asLong())
                .put("userName", user.get("username").asText());
        dto.set("persoanaDTO", user.get("persoana").deepCopy());
        ArrayNode rolesByCompany = dto.putArray("roluriCompanie");
        for (JsonNode company : user.get("companii")) {
            ObjectNode entry = rolesByCompany.addObject();
            entry.putObject("companie").put("idCompanie", company.get("idCompanie").asInt());
            ArrayNode roles = entry.putArray("roluri");
            for (JsonNode role : company.get("roluri")) {
                roles.addObject().put("roleName", role.asText());
            }
        }
        return dto;
    }

    /**
     * Base64 of AES/GCM (128-bit tag, the request's iv as nonce) of the user's bcrypt hash, under the
     * key PBKDF2WithHmacSHA256(sid bytes followed by the username's bytes, salt, 10000, 128 bits):
     * what UserPasswordService.decryptPassword undoes.
     */
    private byte[] encryptedPassword(JsonNode keyDetails, JsonNode user) throws Exception {
        byte[] sid = keyDetails.get("sid").binaryValue();
        byte[] salt = keyDetails.get("salt").binaryValue();
        byte[] iv = keyDetails.get("iv").binaryValue();
        byte[] name = user.get("username").asText().getBytes();
        byte[] secret = new byte[sid.length + name.length];
        System.arraycopy(sid, 0, secret, 0, sid.length);
        System.arraycopy(name, 0, secret, sid.length, name.length);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec(new String(secret).toCharArray(), salt, 10000, 128)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return Base64.getEncoder().encode(cipher.doFinal(user.get("password").asText().getBytes(StandardCharsets.UTF_8)));
    }

    private void changeCompany(HttpExchange exchange, JsonNode user, long companyId) throws IOException {
        if (userCompany(user, companyId) == null) {
            send(exchange, 403, response(403, "Utilizatorul nu apartine companiei " + companyId));
            return;
        }
        currentCompany.put(user.get("username").asText(), companyId);
        send(exchange, 200, response(0, "ok"));
    }

    // ---------------------------------------------------------------- sync

    private ArrayNode list(String name, Long since) {
        ArrayNode list = JsonNodeFactory.instance.arrayNode();
        for (Item item : synced.get(name)) {
            if (since == null || item.changed > since) {
                list.add(item.dto);
            }
        }
        return list;
    }

    private ArrayNode storeHouseLocations(JsonNode storeHouseIds) {
        List<Long> ids = new ArrayList<>();
        for (JsonNode id : storeHouseIds) {
            ids.add(id.asLong());
        }
        ArrayNode list = JsonNodeFactory.instance.arrayNode();
        for (Item item : synced.get("locatiiDepozite")) {
            if (ids.contains(item.dto.get("idDepozit").asLong())) {
                list.add(item.dto);
            }
        }
        return list;
    }

    /** The stocks of the current company's storehouses. */
    private ArrayNode stocks(Long companyId) {
        List<Long> own = new ArrayList<>();
        for (Item item : synced.get("depozite")) {
            if (item.dto.get("companyId").asLong() == companyId) {
                own.add(item.dto.get("id").asLong());
            }
        }
        ArrayNode list = JsonNodeFactory.instance.arrayNode();
        for (Item item : synced.get("stocuri")) {
            if (own.contains(item.dto.get("idDepozit").asLong())) {
                list.add(item.dto);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- avize

    private void createAviz(HttpExchange exchange, ObjectNode aviz) throws IOException {
        String code = aviz.path("codAviz").asText(null);
        if (code == null) {
            send(exchange, 400, response(400, "Avizul nu are cod"));
        } else if (avize.containsKey(code)) {
            send(exchange, 409, response(409, "Avizul " + code + " exista deja"));
        } else {
            aviz.put("status", IN_TRANZIT);
            avize.put(code, aviz);
            send(exchange, 200, response(0, "ok"));
        }
    }

    /** The body carries the whole aviz: one the server doesn't know yet is kept from it. */
    private void decideWithBody(HttpExchange exchange, ObjectNode body, String status, List<String> decided) throws IOException {
        String code = body.path("codAviz").asText(null);
        if (code == null) {
            send(exchange, 400, response(400, "Avizul nu are cod"));
            return;
        }
        if (!avize.containsKey(code)) {
            avize.put(code, body);
        }
        decide(exchange, code, status, decided);
    }

    private void decideByCode(HttpExchange exchange, String code, String status, List<String> decided) throws IOException {
        if (!avize.containsKey(code)) {
            send(exchange, 404, response(404, "Avizul " + code + " nu exista"));
            return;
        }
        decide(exchange, code, status, decided);
    }

    /** Only an aviz in transit (or not yet given a status) can be accepted or rejected. */
    private void decide(HttpExchange exchange, String code, String status, List<String> decided) throws IOException {
        ObjectNode aviz = avize.get(code);
        String current = aviz.path("status").asText(null);
        if (current != null && !current.equals(IN_TRANZIT)) {
            send(exchange, 409, response(409, "Avizul " + code + " este " + current));
            return;
        }
        aviz.put("status", status);
        decided.add(code);
        send(exchange, 200, response(0, "ok"));
    }

    /** Avize in transit whose destination is this storehouse. */
    private ArrayNode currentAvize(long storeHouseId) {
        ArrayNode list = JsonNodeFactory.instance.arrayNode();
        for (ObjectNode aviz : avize.values()) {
            if (IN_TRANZIT.equals(aviz.path("status").asText(null))
                    && aviz.path("destinatar").path("idDepozit").asLong(-1) == storeHouseId) {
                list.add(summary(aviz, storeHouseId));
            }
        }
        return list;
    }

    /** Avize issued by the current company, for the ocol list. */
    private ArrayNode ocolAvize(Long companyId) {
        ArrayNode list = JsonNodeFactory.instance.arrayNode();
        for (ObjectNode aviz : avize.values()) {
            if (aviz.path("idCompanie").asLong(-1) == companyId) {
                list.add(summary(aviz, aviz.path("idDepozit").isNumber() ? aviz.get("idDepozit").asLong() : null));
            }
        }
        return list;
    }

    /** SumarAvizDTO: dates as dd-MM-yyyy (UTC, as Jackson reads them). */
    private ObjectNode summary(ObjectNode aviz, Long storeHouseId) {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        ObjectNode dto = JsonNodeFactory.instance.objectNode();
        dto.put("codAviz", aviz.get("codAviz").asText());
        dto.put("idDepozit", storeHouseId);
        dto.put("volumAviz", aviz.path("volume").asDouble());
        dto.put("dataEmitere", format.format(new Date(aviz.get("dataEmitere").asLong())));
        dto.put("dataFinalizare", format.format(new Date(aviz.get("dataFinalizare").asLong())));
        dto.put("status", aviz.path("status").asText(null));
        return dto;
    }

    // ---------------------------------------------------------------- transports

    private void transport(HttpExchange exchange, byte[] body) throws IOException {
        Map<String, Part> parts = new LinkedHashMap<>();
        for (Part part : parseMultipart(body, exchange.getRequestHeaders().getFirst("Content-Type"))) {
            parts.put(part.name, part);
        }
        if (!parts.containsKey("dto")) {
            send(exchange, 400, response(400, "Lipseste partea dto"));
            return;
        }
        long id = nextTransportId++;
        transports.put(id, new Transport(id, mapper.readTree(parts.get("dto").content), parts));
        send(exchange, 200, "application/json;charset=UTF-8", String.valueOf(id).getBytes(StandardCharsets.UTF_8));
    }

    private void transportLocations(HttpExchange exchange, JsonNode list) throws IOException {
        for (JsonNode location : list) {
            if (!transports.containsKey(location.path("idTransport").asLong(-1))) {
                send(exchange, 404, response(404, "Transport necunoscut: " + location.path("idTransport")));
                return;
            }
        }
        for (JsonNode location : list) {
            locations.add(location);
        }
        send(exchange, 200, response(0, "ok"));
    }

    private void completeTransport(HttpExchange exchange, JsonNode location) throws IOException {
        if (!transports.containsKey(location.path("idTransport").asLong(-1))) {
            send(exchange, 404, response(404, "Transport necunoscut: " + location.path("idTransport")));
            return;
        }
        completions.add(location);
        send(exchange, 200, response(0, "ok"));
    }

    /** Splits a multipart/form-data body at its boundary into named parts. */
    private static List<Part> parseMultipart(byte[] body, String contentType) {
        List<Part> parts = new ArrayList<>();
        if (contentType == null || !contentType.contains("boundary=")) {
            return parts;
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // The first delimiter has no CRLF before it: look for it from a virtual CRLF.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int start = indexOf(data, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 2 <= data.length && data[partStart] == '-' && data[partStart + 1] == '-') {
                break;
            }
            partStart += 2;
            int headersEnd = indexOf(data, headerEnd, partStart);
            int next = indexOf(data, delimiter, partStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String name = null;
            String fileName = null;
            String type = null;
            for (String header : new String(data, partStart, headersEnd - partStart, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = header.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = parameter(header, "name");
                    fileName = parameter(header, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = header.substring(header.indexOf(':') + 1).trim();
                }
            }
            byte[] content = new byte[next - headersEnd - headerEnd.length];
            System.arraycopy(data, headersEnd + headerEnd.length, content, 0, content.length);
            parts.add(new Part(name, fileName, type, content));
            start = next;
        }
        return parts;
    }

    private static String parameter(String header, String name) {
        Matcher matcher = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(header);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- helpers

    private JsonNode company(long id) {
        for (Item item : synced.get("companii")) {
            if (item.dto.get("idCompanie").asLong() == id) {
                return item.dto;
            }
        }
        return null;
    }

    private static JsonNode userCompany(JsonNode user, long companyId) {
        for (JsonNode company : user.get("companii")) {
            if (company.get("idCompanie").asLong() == companyId) {
                return company;
            }
        }
        return null;
    }

    private static String sessionId(HttpExchange exchange) {
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies == null) {
            return null;
        }
        for (String header : cookies) {
            for (String cookie : header.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(SESSION_COOKIE) && !pair[1].isEmpty()) {
                    return pair[1];
                }
            }
        }
        return null;
    }

    private static Long since(String query) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("data=") && pair.length() > 5) {
                    return Long.parseLong(pair.substring(5));
                }
            }
        }
        return null;
    }

    /** ResponseDTO: exactly code and message. */
    private static ObjectNode response(int code, String message) {
        return JsonNodeFactory.instance.objectNode().put("code", code).put("message", message);
    }

    private static String page(String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>WoodTracking</title></head><body><p>"
                + text + "</p></body></html>";
    }

    private void send(HttpExchange exchange, int status, JsonNode json) throws IOException {
        send(exchange, status, "application/json;charset=UTF-8", mapper.writeValueAsBytes(json));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
    }
}
