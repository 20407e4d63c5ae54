// Stand-in for the app's server, which these machines cannot reach: a small working replacement
// (JDK HTTP server + Gson) serving the paths the app's jobs call, with its state in memory seeded
// from data.json beside this file. Errors are the app's error object {"ErrorCode", "ErrorMessage"}.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx");
    private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("h:mm a", Locale.US);

    /** An answer with the app's error object and a non-200 status. */
    static final class ApiError extends RuntimeException {
        final int status;
        final int code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private final JsonObject data;
    private final ZoneOffset zone;
    private final Map<String, JsonObject> tokens = new HashMap<String, JsonObject>();
    private final Map<String, JsonObject> devices = new HashMap<String, JsonObject>();
    private final JsonArray registrations = new JsonArray();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private int nextAppointmentId = 9001;
    private HttpServer http;
    private ExecutorService executor;

    private StubServer(JsonObject data) {
        this.data = data;
        this.zone = ZoneOffset.of(data.get("TimeZone").getAsString());
        // Seeded appointments are given in days from today; held as fixed times from here on.
        for (JsonObject a : list("Appointments")) {
            a.addProperty("AppointmentId", String.valueOf(nextAppointmentId++));
            a.addProperty("Date", ISO.format(day(a.get("Day").getAsInt(), a.get("Time").getAsString())));
            a.addProperty("CreateDate", ISO.format(OffsetDateTime.now(zone)));
        }
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(JsonParser.parseString(readData()).getAsJsonObject());
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.http.createContext("/", s::handle);
            s.executor = Executors.newCachedThreadPool();
            s.http.setExecutor(s.executor);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Each request received, as "METHOD /path?query", in order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server listening on http://127.0.0.1:" + s.port());
    }

    private static String readData() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/server/data.json");
        if (in == null) {
            in = new FileInputStream("stubs/server/data.json");
        }
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod().toUpperCase(Locale.US);
        String path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        requests.add(method + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
        if ("GET".equals(method) && path.startsWith("/Content/")) {
            image(exchange, path);
            return;
        }
        int status = 200;
        String out;
        try {
            Map<String, String> query = query(rawQuery);
            String body = readAll(exchange.getRequestBody());
            synchronized (this) {
                out = GSON.toJson(route(method + " " + path.toLowerCase(Locale.US), query, body));
            }
        } catch (ApiError e) {
            status = e.status;
            out = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            out = error(1001, "Bad request: " + e.getMessage());
        }
        // Images named in the data are served here, at the root the app reached this server by.
        out = out.replace("https://service.example/Content/", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/Content/");
        send(exchange, status, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }

    /** A plain placeholder for an image path: a PNG of one colour made from the path. */
    private static void image(HttpExchange exchange, String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int colour = path.hashCode() & 0xFFFFFF;
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static String error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorCode", code);
        o.addProperty("ErrorMessage", message);
        return o.toString();
    }

    /** Query parameters by lower-cased name (the jobs write both "AccessToken" and "accessToken"). */
    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(key, "UTF-8").toLowerCase(Locale.US), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return q;
    }

    private Object route(String call, Map<String, String> q, String body) {
        switch (call) {
            case "POST /api/account/login": return login(json(body).getAsJsonObject());
            case "POST /api/account/register": return register(json(body).getAsJsonObject());
            case "POST /api/account/pdpa": return pdpa(q.get("isaccept"), json(body).getAsJsonObject());
            case "POST /api/account/logout": return logout(q);
            case "PUT /api/account/update": return update(q);
            case "GET /api/user/get": return userJson(user(q), q.get("accesstoken"));
            case "POST /api/user/add": return addVehicle(q);
            case "DELETE /api/user/delete": return deleteVehicle(q);
            case "GET /api/user/member": return membership(user(q));
            case "GET /api/user/faq": return faq();
            case "POST /api/user/history": return history(user(q), json(body).getAsJsonArray());
            case "POST /api/user/rating": return rating(user(q), "true".equals(q.get("isreject")), json(body).getAsJsonObject());
            case "POST /api/newsfeed/list": return newsFeed(user(q), json(body).getAsJsonArray());
            case "POST /api/newsfeed/service": return serviceDone(user(q), q.get("reminderid"));
            case "GET /api/servicecentre/list": return centreList(user(q), q);
            case "GET /api/servicecentre/get": return centreOrSlots(user(q), q.get("dealercode"), q.get("date"));
            case "POST /api/servicecentre/make": return makeAppointment(user(q), q);
            case "POST /api/device/register": return registerDevice(json(body).getAsJsonObject());
            default: throw new ApiError(404, 1004, "No such service: " + call);
        }
    }

    // ---- accounts

    private JsonObject login(JsonObject login) {
        String ic = norm(str(login, "ICNumber"));
        String number = norm(str(login, "VehicleNumber"));
        String name = str(login, "FullName").trim().replaceAll("\\s+", " ");
        for (JsonObject u : list("Users")) {
            JsonObject vehicle = vehicle(number);
            if (u.get("FullName").getAsString().equalsIgnoreCase(name) && norm(str(u, "ICNumber")).equals(ic)
                    && vehicle != null && norm(str(vehicle, "OwnerIC")).equals(ic)) {
                if (!inFleet(u, number)) {
                    u.getAsJsonArray("Fleet").add(vehicle.get("VehicleNumber"));
                }
                int logins = u.get("LoginCount").getAsInt();
                u.addProperty("LoginCount", logins + 1);
                u.addProperty("IsFirstTimeLogin", logins == 0);
                if (login.has("Device") && login.get("Device").isJsonObject()) {
                    u.addProperty("LastDeviceId", str(login.getAsJsonObject("Device"), "DeviceId"));
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, u);
                return userJson(u, token);
            }
        }
        throw new ApiError(404, 1003, "We could not find an owner with these details. Please register.");
    }

    private JsonObject register(JsonObject request) {
        if (str(request, "FullName").isEmpty() || str(request, "ICNumber").isEmpty() || str(request, "VehicleNumber").isEmpty()
                || (str(request, "Email").isEmpty() && str(request, "Phone").isEmpty())) {
            throw new ApiError(400, 1001, "Name, IC number, vehicle number and an email or phone number are required.");
        }
        request.addProperty("RequestId", String.valueOf(registrations.size() + 1));
        request.addProperty("CreateDate", ISO.format(OffsetDateTime.now(zone)));
        registrations.add(request);
        return request;
    }

    private JsonObject pdpa(String isAccept, JsonObject device) {
        if (!"true".equals(isAccept) && !"false".equals(isAccept)) {
            throw new ApiError(400, 1001, "isAccept must be true or false.");
        }
        boolean accepted = Boolean.parseBoolean(isAccept);
        String deviceId = str(device, "DeviceId");
        device.addProperty("PdpaAccepted", accepted);
        devices.put(deviceId, device);
        for (JsonObject u : list("Users")) {
            if (deviceId.equals(str(u, "LastDeviceId"))) {
                u.addProperty("PdpaAccepted", accepted);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("Result", accepted);
        return o;
    }

    private JsonObject logout(Map<String, String> q) {
        user(q);
        tokens.remove(q.get("accesstoken"));
        JsonObject o = new JsonObject();
        o.addProperty("Result", true);
        return o;
    }

    private JsonObject update(Map<String, String> q) {
        JsonObject u = user(q);
        String email = q.get("email");
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError(400, 1001, "Invalid email address.");
        }
        if (email != null) {
            u.addProperty("Email", email);
        }
        if (q.get("phoneno") != null) {
            u.addProperty("PhoneNumber", q.get("phoneno"));
        }
        if (q.get("address") != null) {
            u.addProperty("Address", q.get("address"));
        }
        return userJson(u, q.get("accesstoken"));
    }

    private JsonObject registerDevice(JsonObject device) {
        if (str(device, "DeviceId").isEmpty()) {
            throw new ApiError(400, 1001, "DeviceId is required.");
        }
        JsonObject known = devices.get(str(device, "DeviceId"));
        if (known != null && known.has("PdpaAccepted")) {
            device.add("PdpaAccepted", known.get("PdpaAccepted"));
        }
        devices.put(str(device, "DeviceId"), device);
        return device;
    }

    // ---- user

    /** The user of the request's access token; an unknown or ended token gets code 1000. */
    private JsonObject user(Map<String, String> q) {
        JsonObject u = tokens.get(q.get("accesstoken"));
        if (u == null) {
            throw new ApiError(401, 1000, "Your session has expired. Please log in again.");
        }
        return u;
    }

    private JsonObject userJson(JsonObject u, String token) {
        JsonObject o = new JsonObject();
        for (String key : new String[] {"UserId", "FullName", "ICNumber", "PhoneNumber", "Email", "Address", "MemberShip"}) {
            o.add(key, u.get(key));
        }
        o.add("Phone", u.get("PhoneNumber"));
        o.addProperty("AccessToken", token);
        o.addProperty("IsFirstTimeLogin", u.has("IsFirstTimeLogin") && u.get("IsFirstTimeLogin").getAsBoolean());
        JsonArray vehicles = new JsonArray();
        for (JsonElement number : u.getAsJsonArray("Fleet")) {
            JsonObject v = vehicle(norm(number.getAsString()));
            JsonObject car = new JsonObject();
            car.add("CarModelName", v.get("CarModel"));
            car.add("ThumbnailUrl", data.getAsJsonObject("Cars").get(v.get("CarModel").getAsString()));
            JsonObject vo = new JsonObject();
            for (String key : new String[] {"VehicleId", "VehicleNumber", "CarModel", "ChasisNo"}) {
                vo.add(key, v.get(key));
            }
            vo.add("Car", car);
            vo.add("UserId", u.get("UserId"));
            vo.addProperty("CreateDate", ISO.format(day(v.get("CreateDay").getAsInt(), "09:00")));
            vo.addProperty("IsDelete", false);
            vehicles.add(vo);
        }
        o.add("VehicleList", vehicles);
        return o;
    }

    private JsonObject addVehicle(Map<String, String> q) {
        JsonObject u = user(q);
        String number = norm(q.get("vehicleno"));
        if (inFleet(u, number)) {
            throw new ApiError(409, 9, "Vehicle already in your fleet.");
        }
        JsonObject v = vehicle(number);
        if (v == null || !norm(str(v, "OwnerIC")).equals(norm(str(u, "ICNumber")))) {
            throw new ApiError(404, 1003, "Vehicle " + q.get("vehicleno") + " is not registered under your name.");
        }
        u.getAsJsonArray("Fleet").add(v.get("VehicleNumber"));
        return userJson(u, q.get("accesstoken"));
    }

    private JsonObject deleteVehicle(Map<String, String> q) {
        JsonObject u = user(q);
        JsonArray fleet = u.getAsJsonArray("Fleet");
        String number = norm(q.get("vehicleno"));
        if (!inFleet(u, number)) {
            throw new ApiError(404, 1004, "Vehicle " + q.get("vehicleno") + " is not in your fleet.");
        }
        if (fleet.size() == 1) {
            throw new ApiError(400, 1001, "Unable to remove the last vehicle in your fleet.");
        }
        for (int i = 0; i < fleet.size(); i++) {
            if (norm(fleet.get(i).getAsString()).equals(number)) {
                fleet.remove(i);
            }
        }
        return userJson(u, q.get("accesstoken"));
    }

    private JsonElement membership(JsonObject u) {
        if (!u.has("MemberShip")) {
            throw new ApiError(404, 1004, "No membership found for this account.");
        }
        return u.get("MemberShip");
    }

    private JsonObject faq() {
        StringBuilder html = new StringBuilder("<h3>Frequently asked questions</h3>");
        for (JsonObject item : list("Faq")) {
            html.append("<p><b>").append(str(item, "Q")).append("</b><br/>").append(str(item, "A")).append("</p>");
        }
        JsonObject o = new JsonObject();
        o.addProperty("WYSIWYG", html.toString());
        return o;
    }

    private JsonArray history(JsonObject u, JsonArray numbers) {
        JsonArray out = new JsonArray();
        for (JsonElement n : numbers) {
            if (!inFleet(u, norm(n.getAsString()))) {
                continue;
            }
            List<JsonObject> records = records(norm(n.getAsString()));
            JsonArray list = new JsonArray();
            for (int i = records.size() - 1; i >= 0; i--) {
                JsonObject r = records.get(i);
                JsonObject h = new JsonObject();
                h.addProperty("ServiceDate", ISO.format(day(r.get("Day").getAsInt(), "10:00")));
                h.add("Mileage", r.get("Mileage"));
                h.add("ServiceCentre", centreJson(centre(str(r, "DealerCode")), null, null, false));
                h.addProperty("ServiceDetailsUrl", data.get("DetailsUrl").getAsString() + str(r, "ServiceId"));
                list.add(h);
            }
            JsonObject v = new JsonObject();
            v.add("VehicleNumber", vehicle(norm(n.getAsString())).get("VehicleNumber"));
            v.add("ServiceHistoryList", list);
            out.add(v);
        }
        return out;
    }

    /** A rating, or with isReject a decline; either way the survey leaves the feed. */
    private JsonObject rating(JsonObject u, boolean reject, JsonObject body) {
        for (JsonObject r : list("History")) {
            if (str(r, "ServiceId").equals(str(body, "ServiceId")) && r.get("SurveyPending").getAsBoolean()
                    && inFleet(u, norm(str(r, "VehicleNumber")))) {
                if (!reject) {
                    int stars = (int) Double.parseDouble(str(body, "Rating"));
                    if (stars < 1 || stars > 5) {
                        throw new ApiError(400, 1001, "Rating must be from 1 to 5.");
                    }
                    r.addProperty("Rating", stars);
                    r.addProperty("Remarks", str(body, "Remark"));
                }
                r.addProperty("SurveyPending", false);
                r.addProperty("Rejected", reject);
                return r;
            }
        }
        throw new ApiError(404, 1004, "This survey is not open.");
    }

    // ---- news feed

    private JsonObject newsFeed(JsonObject u, JsonArray body) {
        List<String> numbers = new ArrayList<String>();
        for (JsonElement v : body) {
            String n = norm(str(v.getAsJsonObject(), "VehicleNumber"));
            if (inFleet(u, n)) {
                numbers.add(n);
            }
        }
        OffsetDateTime now = OffsetDateTime.now(zone);
        JsonArray reminders = new JsonArray();
        for (JsonObject r : list("Reminders")) {
            if (numbers.contains(norm(str(r, "VehicleNumber"))) && !r.has("Done")) {
                JsonObject v = vehicle(norm(str(r, "VehicleNumber")));
                List<JsonObject> records = records(norm(str(r, "VehicleNumber")));
                JsonObject o = copy(r, "ReminderId", "ServiceType", "NextService", "EstimateCharge", "VehicleNumber");
                o.addProperty("Date", ISO.format(day(r.get("Day").getAsInt(), "09:00")));
                o.addProperty("LastServiceDate", ISO.format(day(r.get("LastServiceDay").getAsInt(), "09:00")));
                o.addProperty("ReminderDay", Math.max(0, r.get("Day").getAsInt()));
                o.addProperty("ServiceCentre", records.isEmpty() ? "" : str(centre(str(records.get(records.size() - 1), "DealerCode")), "Name"));
                o.add("Vehicle", v.get("CarModel"));
                o.add("VehicleModel", v.get("CarModel"));
                JsonObject a = appointmentFor("ReminderId", str(r, "ReminderId"));
                if (a != null) {
                    o.add("Appointment", a);
                    o.add("AppointmentDate", a.get("Date"));
                }
                reminders.add(o);
            }
        }
        JsonArray recalls = new JsonArray();
        for (JsonObject r : list("Recalls")) {
            if (numbers.contains(norm(str(r, "VehicleNumber"))) && !r.has("Done")) {
                JsonObject v = vehicle(norm(str(r, "VehicleNumber")));
                JsonObject o = copy(r, "RecallId", "Title", "Description", "VehicleNumber");
                o.add("ChassisNo", v.get("ChasisNo"));
                o.add("Vehicle", v.get("CarModel"));
                o.add("VehicleModel", v.get("CarModel"));
                JsonObject a = appointmentFor("RecallId", str(r, "RecallId"));
                o.addProperty("Status", a == null ? 0 : a.get("Status").getAsInt());
                o.add("Appointment", a);
                recalls.add(o);
            }
        }
        JsonArray surveys = new JsonArray();
        for (JsonObject r : list("History")) {
            if (numbers.contains(norm(str(r, "VehicleNumber"))) && r.get("SurveyPending").getAsBoolean()) {
                JsonObject centre = centre(str(r, "DealerCode"));
                JsonObject o = copy(r, "ServiceId", "Mileage", "VehicleNumber", "DealerCode");
                String date = ISO.format(day(r.get("Day").getAsInt(), "10:00"));
                o.addProperty("ServiceDate", date);
                o.addProperty("ServiceCompleteDate", date);
                o.add("ServiceCentre", centreJson(centre, null, null, false));
                o.add("Area", centre.get("Area"));
                o.add("State", centre.get("State"));
                surveys.add(o);
            }
        }
        JsonArray appointments = new JsonArray();
        for (JsonObject a : list("Appointments")) {
            if (numbers.contains(norm(str(a, "VehicleNumber"))) && !OffsetDateTime.parse(str(a, "Date")).isBefore(now.minusDays(1))) {
                appointments.add(appointmentJson(a));
            }
        }
        JsonObject feed = new JsonObject();
        feed.add("ServiceReminder", reminders);
        feed.add("TechnicalService", recalls);
        feed.add("Survey", surveys);
        feed.add("ServicePromotion", running("Promotions"));
        feed.add("NewCar", running("NewCars"));
        feed.add("AnytimeSurvey", data.getAsJsonArray("AnytimeSurveys"));
        feed.add("Appointment", appointments);
        return feed;
    }

    /** Promotions or new cars whose run covers today. */
    private JsonArray running(String key) {
        JsonArray out = new JsonArray();
        for (JsonObject p : list(key)) {
            if (p.get("StartDay").getAsInt() <= 0 && p.get("EndDay").getAsInt() >= 0) {
                JsonObject o = copy(p, "PromotionId", "CarId", "PhotoId", "Title", "ImageUrl", "AssociateUrl");
                o.addProperty("StartDate", ISO.format(day(p.get("StartDay").getAsInt(), "00:00")));
                o.addProperty("EndDate", ISO.format(day(p.get("EndDay").getAsInt(), "23:59")));
                o.add("CreateDate", o.get("StartDate"));
                o.add("Photo", p.get("ImageUrl"));
                o.addProperty("IsHidden", false);
                o.addProperty("IsDelete", false);
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject serviceDone(JsonObject u, String reminderId) {
        for (JsonObject r : list("Reminders")) {
            if (str(r, "ReminderId").equals(reminderId) && !r.has("Done") && inFleet(u, norm(str(r, "VehicleNumber")))) {
                r.addProperty("Done", ISO.format(OffsetDateTime.now(zone)));
                return r;
            }
        }
        throw new ApiError(404, 1004, "No open reminder " + reminderId + ".");
    }

    // ---- service centres

    private JsonArray centreList(JsonObject u, Map<String, String> q) {
        final Double lat = number(q.get("lat"));
        final Double lng = number(q.get("lng"));
        String search = q.get("search") == null ? "" : q.get("search").trim().toLowerCase(Locale.US);
        final List<String> visited = visited(u);
        List<JsonObject> hits = new ArrayList<JsonObject>();
        for (JsonObject c : list("Centres")) {
            String text = (str(c, "Name") + "\n" + str(c, "Area") + "\n" + str(c, "State")).toLowerCase(Locale.US);
            if (search.isEmpty() || "null".equals(search) || text.contains(search)) {
                hits.add(c);
            }
        }
        // Last-visited centres first (most recent visit first), then the nearest, then by name.
        Collections.sort(hits, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int va = visited.indexOf(str(a, "DealerCode"));
                int vb = visited.indexOf(str(b, "DealerCode"));
                if (va != vb) {
                    return va < 0 ? 1 : vb < 0 ? -1 : va - vb;
                }
                if (lat != null && lng != null) {
                    int byDistance = Double.compare(distance(a, lat, lng), distance(b, lat, lng));
                    if (byDistance != 0) {
                        return byDistance;
                    }
                }
                return str(a, "Name").compareTo(str(b, "Name"));
            }
        });
        int skip = q.get("skip") == null ? 0 : Integer.parseInt(q.get("skip"));
        int take = q.get("take") == null ? 30 : Integer.parseInt(q.get("take"));
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, skip); i < hits.size() && i < skip + take; i++) {
            JsonObject c = hits.get(i);
            out.add(centreJson(c, lat, lng, visited.contains(str(c, "DealerCode"))));
        }
        return out;
    }

    /** With a date: that day's free slots; without: the centre. */
    private JsonElement centreOrSlots(JsonObject u, String dealerCode, String date) {
        JsonObject c = centre(dealerCode);
        if (c == null) {
            throw new ApiError(404, 1004, "No service centre " + dealerCode + ".");
        }
        if (date == null || date.isEmpty()) {
            return centreJson(c, null, null, visited(u).contains(dealerCode));
        }
        JsonArray out = new JsonArray();
        for (OffsetDateTime slot : slots(c, LocalDate.parse(date))) {
            if (!taken(dealerCode, slot)) {
                JsonObject o = new JsonObject();
                o.addProperty("StartTime", ISO.format(slot));
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject makeAppointment(JsonObject u, Map<String, String> q) {
        JsonObject c = centre(q.get("dealercode"));
        if (c == null) {
            throw new ApiError(404, 1004, "No service centre " + q.get("dealercode") + ".");
        }
        if (!c.get("IsDealer").getAsBoolean()) {
            throw new ApiError(400, 1001, str(c, "Name") + " takes appointments by phone or email only.");
        }
        String reminderId = q.get("reminderid") == null ? "" : q.get("reminderid");
        String recallId = q.get("recallid") == null ? "" : q.get("recallid");
        String number;
        if (!reminderId.isEmpty()) {
            number = ownVehicleOf(u, "Reminders", "ReminderId", reminderId);
        } else if (!recallId.isEmpty()) {
            number = ownVehicleOf(u, "Recalls", "RecallId", recallId);
        } else if (inFleet(u, norm(q.get("vehiclenumber")))) {
            number = norm(q.get("vehiclenumber"));
        } else {
            throw new ApiError(404, 1004, "Vehicle " + q.get("vehiclenumber") + " is not in your fleet.");
        }
        // A '+' left unencoded in the offset arrives as a space.
        OffsetDateTime time = OffsetDateTime.parse(q.get("time").replace(' ', '+')).withOffsetSameInstant(zone);
        int daysAhead = c.get(recallId.isEmpty() ? "DaysInAdvance_NextServiceAppointment" : "DaysInAdvance_TechAppointment").getAsInt();
        if (time.toLocalDate().isBefore(LocalDate.now(zone).plusDays(daysAhead)) || time.isBefore(OffsetDateTime.now(zone))) {
            throw new ApiError(400, 1001, "Appointments at " + str(c, "Name") + " start " + daysAhead + " day(s) from today.");
        }
        if (!slots(c, time.toLocalDate()).contains(time)) {
            throw new ApiError(400, 1001, "The centre has no slot at that time.");
        }
        if (taken(str(c, "DealerCode"), time)) {
            throw new ApiError(409, 1005, "This slot has just been taken. Please choose another time.");
        }
        JsonObject a = new JsonObject();
        a.addProperty("AppointmentId", String.valueOf(nextAppointmentId++));
        a.add("VehicleNumber", vehicle(number).get("VehicleNumber"));
        a.addProperty("ReminderId", reminderId);
        a.addProperty("RecallId", recallId);
        a.add("DealerCode", c.get("DealerCode"));
        a.addProperty("Date", ISO.format(time));
        a.addProperty("CreateDate", ISO.format(OffsetDateTime.now(zone)));
        a.addProperty("Status", 1);
        data.getAsJsonArray("Appointments").add(a);
        return appointmentJson(a);
    }

    private String ownVehicleOf(JsonObject u, String key, String idKey, String id) {
        for (JsonObject r : list(key)) {
            if (str(r, idKey).equals(id) && inFleet(u, norm(str(r, "VehicleNumber")))) {
                return norm(str(r, "VehicleNumber"));
            }
        }
        throw new ApiError(404, 1004, "No " + idKey + " " + id + " for your vehicles.");
    }

    /** The day's slot start times from the centre's opening hours (index 0 = Monday). */
    private List<OffsetDateTime> slots(JsonObject c, LocalDate date) {
        List<OffsetDateTime> out = new ArrayList<OffsetDateTime>();
        String hours = c.getAsJsonArray("Hours").get(date.getDayOfWeek().getValue() - 1).getAsString();
        if (!hours.isEmpty()) {
            LocalTime close = LocalTime.parse(hours.split("-")[1]);
            int step = data.get("SlotMinutes").getAsInt();
            for (LocalTime t = LocalTime.parse(hours.split("-")[0]); !t.plusMinutes(step).isAfter(close); t = t.plusMinutes(step)) {
                out.add(date.atTime(t).atOffset(zone));
            }
        }
        return out;
    }

    private boolean taken(String dealerCode, OffsetDateTime slot) {
        for (JsonObject a : list("Appointments")) {
            if (str(a, "DealerCode").equals(dealerCode) && OffsetDateTime.parse(str(a, "Date")).isEqual(slot)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject centreJson(JsonObject c, Double lat, Double lng, boolean lastVisit) {
        JsonObject o = copy(c, "DealerCode", "Name", "Email", "PhoneNumber", "Address", "Area", "State", "ImageUrl", "IsDealer",
                "DaysInAdvance_NextServiceAppointment", "DaysInAdvance_TechAppointment");
        JsonObject coordinate = new JsonObject();
        coordinate.add("Latitude", c.get("Latitude"));
        coordinate.add("Longitude", c.get("Longitude"));
        o.add("Coordinate", coordinate);
        if (lat != null && lng != null) {
            o.addProperty("Distance", Math.round(distance(c, lat, lng) * 100) / 100.0);
        }
        o.addProperty("IsLastVisit", lastVisit);
        JsonArray hours = new JsonArray();
        for (int i = 0; i < 7; i++) {
            String h = c.getAsJsonArray("Hours").get(i).getAsString();
            JsonObject oh = new JsonObject();
            oh.addProperty("WorkingDay", DayOfWeek.of(i + 1).getDisplayName(TextStyle.FULL, Locale.US));
            oh.addProperty("WorkingHour", h.isEmpty() ? "Closed"
                    : HOUR.format(LocalTime.parse(h.split("-")[0])) + " - " + HOUR.format(LocalTime.parse(h.split("-")[1])));
            oh.addProperty("IsClosed", h.isEmpty());
            hours.add(oh);
        }
        o.add("OperatingHours", hours);
        return o;
    }

    /** Kilometres between the centre and lat/lng (haversine). */
    private static double distance(JsonObject c, double lat, double lng) {
        double dLat = Math.toRadians(c.get("Latitude").getAsDouble() - lat);
        double dLng = Math.toRadians(c.get("Longitude").getAsDouble() - lng);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(c.get("Latitude").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0 * 2 * Math.asin(Math.sqrt(h));
    }

    /** Dealer codes of the centres that serviced the user's vehicles, latest visit first. */
    private List<String> visited(JsonObject u) {
        List<JsonObject> records = new ArrayList<JsonObject>();
        for (JsonObject r : list("History")) {
            if (inFleet(u, norm(str(r, "VehicleNumber")))) {
                records.add(r);
            }
        }
        Collections.sort(records, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get("Day").getAsInt() - a.get("Day").getAsInt();
            }
        });
        List<String> codes = new ArrayList<String>();
        for (JsonObject r : records) {
            if (!codes.contains(str(r, "DealerCode"))) {
                codes.add(str(r, "DealerCode"));
            }
        }
        return codes;
    }

    private JsonObject appointmentJson(JsonObject a) {
        JsonObject o = copy(a, "AppointmentId", "ReminderId", "RecallId", "Status", "Date", "CreateDate", "VehicleNumber");
        o.add("ServiceCentre", centreJson(centre(str(a, "DealerCode")), null, null, false));
        return o;
    }

    /** The latest appointment made for a reminder or recall, or null. */
    private JsonObject appointmentFor(String idKey, String id) {
        JsonObject found = null;
        for (JsonObject a : list("Appointments")) {
            if (str(a, idKey).equals(id)) {
                found = appointmentJson(a);
            }
        }
        return found;
    }

    // ---- data helpers

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The vehicle's service records, oldest first. */
    private List<JsonObject> records(String number) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : list("History")) {
            if (norm(str(r, "VehicleNumber")).equals(number)) {
                out.add(r);
            }
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return a.get("Day").getAsInt() - b.get("Day").getAsInt();
            }
        });
        return out;
    }

    private JsonObject vehicle(String number) {
        for (JsonObject v : list("Vehicles")) {
            if (norm(str(v, "VehicleNumber")).equals(number)) {
                return v;
            }
        }
        return null;
    }

    private JsonObject centre(String dealerCode) {
        for (JsonObject c : list("Centres")) {
            if (str(c, "DealerCode").equals(dealerCode)) {
                return c;
            }
        }
        return null;
    }

    private static boolean inFleet(JsonObject u, String number) {
        for (JsonElement n : u.getAsJsonArray("Fleet")) {
            if (norm(n.getAsString()).equals(number)) {
                return true;
            }
        }
        return false;
    }

    private OffsetDateTime day(int days, String time) {
        return LocalDate.now(zone).plusDays(days).atTime(LocalTime.parse(time)).atOffset(zone);
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) {
                o.add(key, from.get(key));
            }
        }
        return o;
    }

    private static JsonElement json(String body) {
        return JsonParser.parseString(body.isEmpty() ? "{}" : body);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** Vehicle and IC numbers compare without spaces, dashes or case. */
    private static String norm(String s) {
        return s == null ? "" : s.replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.US);
    }

    private static Double number(String s) {
        try {
            return s == null ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
