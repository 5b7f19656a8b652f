// Stand-in for the app's routing server (POST /api/navigation/v5/directions, answer schema
// directions-v5-adapter/1), which is outside code that can't be had here.
package routing;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * An HTTPS server on 127.0.0.1, JDK only. The route is computed from the request: one leg per pair
 * of consecutive waypoints, each a street-grid path (the longer of the north-south and east-west
 * offsets first, then the other), with a step per street, driven at 50 km/h. The restrictions it
 * is given (restrict) that lie on the route and that the request's vehicle exceeds are its local
 * conflicts.
 */
public final class RoutingServer {
    public static final String PATH = "/api/navigation/v5/directions";
    /** The password of the key store that the build makes with keytool (pom.xml, routing-cert). */
    static final char[] STORE_PASSWORD = "routing-stand-in".toCharArray();
    static final double SPEED_MPS = 50 / 3.6;
    /** Longest gap between two points of a line. */
    static final double POINT_SPACING_M = 40;
    static final double EARTH_RADIUS_M = 6371008.8;
    /** Farthest a restriction lies from the route line and still is on the route. */
    static final double ON_ROUTE_M = 20;
    /** A conflict's warning window: the last WARNING_M of the route before the restriction. */
    static final double WARNING_M = 300;

    private final HttpsServer server;
    private final Set<String> refusedTokens;
    private final List<Restriction> restrictions = new CopyOnWriteArrayList<>();

    private RoutingServer(HttpsServer server, Set<String> refusedTokens) {
        this.server = server;
        this.refusedTokens = refusedTokens;
    }

    /**
     * Listens on 127.0.0.1 at port (0: any free port), with the key store that the system property
     * routing.keystore names (target/routing-server/server.p12 by default). A missing bearer token
     * or one in refusedTokens gets 401.
     */
    public static RoutingServer start(int port, Set<String> refusedTokens) throws IOException, GeneralSecurityException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(System.getProperty("routing.keystore", "target/routing-server/server.p12")))) {
            keys.load(in, STORE_PASSWORD);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, STORE_PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(managers.getKeyManagers(), null, null);
        // Sets up the JDK's TLS while its own providers come first: under Robolectric, which puts
        // Conscrypt first once a test starts, that setup would fail at the first connection.
        tls.createSSLEngine();
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        RoutingServer routing = new RoutingServer(server, Set.copyOf(refusedTokens));
        server.createContext("/", routing::handle);
        server.start();
        return routing;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A restriction on the road: its kind (height, weight, …, as the screen names them), its limit and its point. */
    static final class Restriction {
        String kind;
        double limit;
        long[] point;
    }

    /** Adds a restriction at (lat, lon): a vehicle whose value of kind is above limit may not pass. */
    public void restrict(String kind, double limit, double lat, double lon) {
        Restriction restriction = new Restriction();
        restriction.kind = kind;
        restriction.limit = limit;
        restriction.point = new long[]{Math.round(lat * 1e6), Math.round(lon * 1e6)};
        restrictions.add(restriction);
    }

    /**
     * Runs the server alone at the port of the app's server.url; an argument kind=limit@lat,lon (as
     * height=4.0@52.52,13.43) is a restriction, any other a token to refuse.
     */
    public static void main(String[] args) throws Exception {
        Map<?, ?> config = (Map<?, ?>) Json.parse(Files.readString(Path.of("src/main/assets/capacitor.config.json")));
        URI url = URI.create((String) ((Map<?, ?>) config.get("server")).get("url"));
        if (!"localhost".equals(url.getHost()) && !"127.0.0.1".equals(url.getHost())) {
            throw new IllegalStateException("server.url is not on this machine: " + url);
        }
        Set<String> refused = new HashSet<>();
        List<String[]> restrictions = new ArrayList<>();
        for (String arg : args) {
            if (arg.matches("\\w+=[0-9.]+@-?[0-9.]+,-?[0-9.]+")) restrictions.add(arg.split("[=@,]"));
            else refused.add(arg);
        }
        RoutingServer server = start(url.getPort() < 0 ? 443 : url.getPort(), refused);
        for (String[] r : restrictions) server.restrict(r[0], Double.parseDouble(r[1]), Double.parseDouble(r[2]), Double.parseDouble(r[3]));
        System.out.println("Routing server stand-in at https://" + url.getHost() + ":" + server.port() + PATH);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : "";
            if (!PATH.equals(exchange.getRequestURI().getPath())) {
                send(exchange, 404, Map.of("reason", "not_found"));
            } else if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, Map.of("reason", "method"));
            } else if (token.isEmpty() || refusedTokens.contains(token)) {
                send(exchange, 401, Map.of("reason", "session"));
            } else {
                Map<String, Object> answer;
                try {
                    answer = answer(Json.parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)), restrictions);
                } catch (IllegalArgumentException e) {
                    answer = null;
                }
                if (answer == null) {
                    send(exchange, 400, Map.of("reason", "validation"));
                } else {
                    send(exchange, 200, answer);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = Json.write(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    /** The answer to a request body, with the restrictions on its route; a malformed one throws IllegalArgumentException. */
    static Map<String, Object> answer(Object body, List<Restriction> restrictions) {
        if (!(body instanceof Map)) throw new IllegalArgumentException("body");
        Map<?, ?> request = (Map<?, ?>) body;
        Object fingerprint = request.get("selectedRouteFingerprint");
        if (!(fingerprint instanceof String) || ((String) fingerprint).isBlank()) {
            throw new IllegalArgumentException("selectedRouteFingerprint");
        }
        List<long[]> waypoints = new ArrayList<>();
        waypoints.add(point(request.get("origin")));
        Object vias = request.get("via");
        if (vias != null) {
            if (!(vias instanceof List)) throw new IllegalArgumentException("via");
            for (Object via : (List<?>) vias) waypoints.add(point(via));
        }
        waypoints.add(point(request.get("destination")));

        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("schemaVersion", "directions-v5-adapter/1");
        answer.put("routeFingerprint", fingerprint);
        answer.put("requestId", UUID.randomUUID().toString());
        answer.put("conversionWarnings", List.of());
        List<long[]> line = new ArrayList<>();
        answer.put("route", route(waypoints, Boolean.TRUE.equals(request.get("extendedApproachGuidance")), line));
        // The page gives the vehicle in its request as {"height": 4.2, "weight": 7.5, …}, a value per kind.
        Object vehicle = request.get("vehicle");
        answer.put("localConflicts", conflicts(line, vehicle instanceof Map ? (Map<?, ?>) vehicle : Map.of(), restrictions));
        return answer;
    }

    /** Each restriction on the line whose limit the vehicle's value of its kind exceeds, as a confirmed conflict. */
    static List<Object> conflicts(List<long[]> line, Map<?, ?> vehicle, List<Restriction> restrictions) {
        List<Object> conflicts = new ArrayList<>();
        for (int i = 0; i < restrictions.size(); i++) {
            Restriction restriction = restrictions.get(i);
            Object value = vehicle.get(restriction.kind);
            double along = along(line, restriction.point);
            if (!(value instanceof Double) || (Double) value <= restriction.limit || along < 0) continue;
            Map<String, Object> conflict = new LinkedHashMap<>();
            conflict.put("id", "restriction-" + (i + 1));
            conflict.put("confirmed", true);
            conflict.put("warningFromM", Math.max(0, along - WARNING_M));
            conflict.put("warningUntilM", along);
            conflict.put("kind", restriction.kind);
            conflict.put("limit", restriction.limit);
            conflict.put("vehicle", value);
            conflict.put("point", Map.of("lat", restriction.point[0] / 1e6, "lng", restriction.point[1] / 1e6));
            conflicts.add(conflict);
        }
        return conflicts;
    }

    /** The metres along the line to the place nearest p; -1 when that place is more than ON_ROUTE_M from p. */
    static double along(List<long[]> line, long[] p) {
        double best = ON_ROUTE_M;
        double along = -1;
        double travelled = 0;
        for (int i = 1; i < line.size(); i++) {
            long[] a = line.get(i - 1);
            long[] b = line.get(i);
            // The share of a to b where p projects, the segment flat: longitudes scaled to the latitude.
            double cos = Math.cos(Math.toRadians(a[0] / 1e6));
            double dx = (b[1] - a[1]) * cos;
            double dy = b[0] - a[0];
            double squared = dx * dx + dy * dy;
            double t = squared == 0 ? 0 : Math.max(0, Math.min(1, ((p[1] - a[1]) * cos * dx + (p[0] - a[0]) * dy) / squared));
            double off = distance(new long[]{a[0] + Math.round((b[0] - a[0]) * t), a[1] + Math.round((b[1] - a[1]) * t)}, p);
            double segment = distance(a, b);
            if (off <= best) {
                best = off;
                along = travelled + t * segment;
            }
            travelled += segment;
        }
        return along;
    }

    /** A {latitude, longitude} object as {lat, lon} in microdegrees, the precision of polyline6. */
    static long[] point(Object value) {
        if (value instanceof Map) {
            Object lat = ((Map<?, ?>) value).get("latitude");
            Object lon = ((Map<?, ?>) value).get("longitude");
            if (lat instanceof Double && lon instanceof Double && Math.abs((Double) lat) <= 90 && Math.abs((Double) lon) <= 180) {
                return new long[]{Math.round((Double) lat * 1e6), Math.round((Double) lon * 1e6)};
            }
        }
        throw new IllegalArgumentException("waypoint");
    }

    /** One step: its line, its street and the maneuver at its start. */
    static final class Step {
        List<long[]> points;
        String name;
        String type;
        String modifier;
        String instruction;
        int bearingBefore;
        int bearingAfter;
        double distance;
    }

    /** The route through the waypoints, its points added to line; guidancePoints adds each step's coming maneuver as an intersection. */
    static Map<String, Object> route(List<long[]> waypoints, boolean guidancePoints, List<long[]> line) {
        List<Object> legs = new ArrayList<>();
        double distance = 0;
        for (int i = 0; i + 1 < waypoints.size(); i++) {
            List<Step> steps = leg(waypoints.get(i), waypoints.get(i + 1), i + 2 < waypoints.size() ? i + 1 : 0);
            List<Object> stepsJson = new ArrayList<>();
            double legDistance = 0;
            for (int s = 0; s < steps.size(); s++) {
                Step step = steps.get(s);
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("distance", step.distance);
                json.put("duration", step.distance / SPEED_MPS);
                json.put("geometry", encode(step.points));
                json.put("name", step.name);
                json.put("mode", "driving");
                json.put("maneuver", maneuver(step));
                // The guidance point at the step's end: the maneuver that ends it; the last step's is
                // its own arrival.
                json.put("intersections", !guidancePoints ? List.of() : s + 1 < steps.size()
                        ? List.of(Map.of("distance", step.distance, "maneuver", maneuver(steps.get(s + 1))))
                        : List.of(Map.of("distance", 0.0, "maneuver", maneuver(step))));
                // The next maneuver is announced and shown from the start of this step.
                if (s + 1 < steps.size()) {
                    Step next = steps.get(s + 1);
                    // The app finds the instruction by its text and says the distance itself. It is
                    // announced at the start of the step and again as it nears: a third of the step
                    // before it, at most 200 m, on a step long enough for that to be 50 m or more.
                    String spoken = next.instruction;
                    List<Object> voice = new ArrayList<>();
                    for (double before : step.distance < 150 ? new double[]{step.distance}
                            : new double[]{step.distance, Math.min(step.distance / 3, 200)}) {
                        voice.add(Map.of("distanceAlongGeometry", before,
                                "announcement", spoken, "ssmlAnnouncement", "<speak>" + spoken + "</speak>"));
                    }
                    json.put("voiceInstructions", voice);
                    json.put("bannerInstructions", List.of(Map.of("distanceAlongGeometry", step.distance,
                            "primary", Map.of("text", next.instruction, "type", next.type, "modifier", next.modifier == null ? "" : next.modifier))));
                }
                stepsJson.add(json);
                legDistance += step.distance;
                for (long[] p : step.points) {
                    if (line.isEmpty() || !Arrays.equals(line.get(line.size() - 1), p)) line.add(p);
                }
            }
            legs.add(Map.of("steps", stepsJson, "distance", legDistance, "duration", legDistance / SPEED_MPS));
            distance += legDistance;
        }
        Map<String, Object> route = new LinkedHashMap<>();
        route.put("geometry", encode(line));
        route.put("distance", distance);
        route.put("duration", distance / SPEED_MPS);
        route.put("weight", distance / SPEED_MPS);
        route.put("weight_name", "duration");
        route.put("legs", legs);
        return route;
    }

    /** The steps from a to b: depart, a turn at the corner if there is one, arrive; stop numbers a via, 0 the destination. */
    static List<Step> leg(long[] a, long[] b, int stop) {
        long[] northSouthFirst = {b[0], a[1]};
        long[] eastWestFirst = {a[0], b[1]};
        long[] corner = distance(a, northSouthFirst) >= distance(a, eastWestFirst) ? northSouthFirst : eastWestFirst;
        List<Step> steps = new ArrayList<>();
        for (long[][] run : new long[][][]{{a, corner}, {corner, b}}) {
            // A run of no length is no street, unless a and b coincide: the leg then keeps one.
            if (Arrays.equals(run[0], run[1]) && !(steps.isEmpty() && Arrays.equals(a, b))) continue;
            Step step = new Step();
            step.points = line(run[0], run[1]);
            step.name = run[0][1] == run[1][1]
                    ? String.format(Locale.ROOT, "north-south street at %.5f %s", Math.abs(run[0][1] / 1e6), run[0][1] < 0 ? "W" : "E")
                    : String.format(Locale.ROOT, "east-west street at %.5f %s", Math.abs(run[0][0] / 1e6), run[0][0] < 0 ? "S" : "N");
            step.distance = length(step.points);
            step.bearingAfter = bearing(step.points.get(0), step.points.get(1));
            if (steps.isEmpty()) {
                step.type = "depart";
                step.instruction = "Head " + compass(step.bearingAfter) + " on " + step.name;
            } else {
                Step previous = steps.get(steps.size() - 1);
                step.bearingBefore = bearing(previous.points.get(previous.points.size() - 2), previous.points.get(previous.points.size() - 1));
                step.modifier = modifier(step.bearingBefore, step.bearingAfter);
                step.type = "straight".equals(step.modifier) ? "continue" : "turn";
                step.instruction = "straight".equals(step.modifier) ? "Continue straight onto " + step.name
                        : "uturn".equals(step.modifier) ? "Make a U-turn onto " + step.name
                        : "Turn " + step.modifier + " onto " + step.name;
            }
            steps.add(step);
        }
        Step last = steps.get(steps.size() - 1);
        Step arrive = new Step();
        arrive.points = List.of(b, b);
        arrive.name = last.name;
        arrive.type = "arrive";
        arrive.bearingBefore = bearing(last.points.get(last.points.size() - 2), b);
        arrive.instruction = stop == 0 ? "You have arrived at your destination" : "You have arrived at stop " + stop;
        steps.add(arrive);
        return steps;
    }

    static Map<String, Object> maneuver(Step step) {
        Map<String, Object> maneuver = new LinkedHashMap<>();
        maneuver.put("type", step.type);
        if (step.modifier != null) maneuver.put("modifier", step.modifier);
        long[] at = step.points.get(0);
        maneuver.put("location", List.of(at[1] / 1e6, at[0] / 1e6));
        maneuver.put("instruction", step.instruction);
        maneuver.put("bearing_before", step.bearingBefore);
        maneuver.put("bearing_after", step.bearingAfter);
        return maneuver;
    }

    /** The turn from one bearing to another: straight, slight/sharp left/right, left, right or uturn. */
    static String modifier(int before, int after) {
        int turn = ((after - before) % 360 + 540) % 360 - 180;
        String side = turn > 0 ? "right" : "left";
        int size = Math.abs(turn);
        if (size < 10) return "straight";
        if (size < 45) return "slight " + side;
        if (size < 135) return side;
        if (size < 170) return "sharp " + side;
        return "uturn";
    }

    static String compass(int bearing) {
        return new String[]{"north", "northeast", "east", "southeast", "south", "southwest", "west", "northwest"}[Math.round(bearing / 45f) % 8];
    }

    /** The points from a to b, at most POINT_SPACING_M apart. */
    static List<long[]> line(long[] a, long[] b) {
        int pieces = Math.max(1, (int) Math.ceil(distance(a, b) / POINT_SPACING_M));
        List<long[]> points = new ArrayList<>();
        for (int i = 0; i <= pieces; i++) {
            double f = (double) i / pieces;
            points.add(new long[]{a[0] + Math.round((b[0] - a[0]) * f), a[1] + Math.round((b[1] - a[1]) * f)});
        }
        return points;
    }

    static double length(List<long[]> points) {
        double length = 0;
        for (int i = 1; i < points.size(); i++) length += distance(points.get(i - 1), points.get(i));
        return length;
    }

    /** Haversine distance in metres between two {lat, lon} points in microdegrees. */
    static double distance(long[] a, long[] b) {
        double lat1 = Math.toRadians(a[0] / 1e6);
        double lat2 = Math.toRadians(b[0] / 1e6);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians((b[1] - a[1]) / 1e6);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_M * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** Initial bearing from a to b in whole degrees, 0 = north, clockwise; 0 for the same point. */
    static int bearing(long[] a, long[] b) {
        double lat1 = Math.toRadians(a[0] / 1e6);
        double lat2 = Math.toRadians(b[0] / 1e6);
        double dLon = Math.toRadians((b[1] - a[1]) / 1e6);
        double degrees = Math.toDegrees(Math.atan2(Math.sin(dLon) * Math.cos(lat2),
                Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon)));
        return (int) Math.round(degrees + 360) % 360;
    }

    /** Polyline6: latitude then longitude deltas in microdegrees, as PackageHelper.decodeGeometry reads them. */
    static String encode(List<long[]> points) {
        StringBuilder out = new StringBuilder();
        long lat = 0;
        long lon = 0;
        for (long[] p : points) {
            encode(p[0] - lat, out);
            encode(p[1] - lon, out);
            lat = p[0];
            lon = p[1];
        }
        return out.toString();
    }

    private static void encode(long delta, StringBuilder out) {
        long value = delta < 0 ? ~(delta << 1) : delta << 1;
        while (value >= 0x20) {
            out.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        out.append((char) (value + 63));
    }
}
