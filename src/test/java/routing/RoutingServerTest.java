package routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.DirectionsRouteModel;
import unnamed.PackageHelper;
import unnamed.RouteLeg;
import unnamed.RouteStep;

public class RoutingServerTest {
    private static RoutingServer server;
    private static URL url;

    @BeforeClass
    public static void start() throws Exception {
        // The app's server host; a free port, so that parallel builds do not collide.
        String serverUrl = new JSONObject(Files.readString(Path.of("src/main/assets/capacitor.config.json")))
                .getJSONObject("server").getString("url");
        server = RoutingServer.start(0, Set.of("expired"));
        url = new URL("https", new URL(serverUrl).getHost(), server.port(), RoutingServer.PATH);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** Posts as NativeNavigationActivity.openPostConnection does; trust comes from the build's trust store. */
    private static HttpsURLConnection post(String token, String body) throws IOException {
        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization", "Bearer " + token);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        byte[] payload = body.getBytes(StandardCharsets.UTF_8);
        connection.setFixedLengthStreamingMode(payload.length);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(payload);
        }
        return connection;
    }

    private static String read(InputStream in) throws IOException {
        try (in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static JSONObject request() throws Exception {
        return new JSONObject()
                .put("origin", new JSONObject().put("latitude", 52.52).put("longitude", 13.405))
                .put("via", new JSONArray().put(new JSONObject().put("latitude", 52.526).put("longitude", 13.42)))
                .put("destination", new JSONObject().put("latitude", 52.523).put("longitude", 13.44))
                .put("selectedRouteFingerprint", "fp-1").put("instructionLang", "en")
                .put("localConflictGuidanceVersion", 1).put("extendedApproachGuidance", true);
    }

    @Test
    public void routeRunsFromOriginThroughTheViaToDestination() throws Exception {
        HttpsURLConnection connection = post("live", request().toString());
        assertEquals(200, connection.getResponseCode());
        JSONObject answer = new JSONObject(read(connection.getInputStream()));
        assertEquals("directions-v5-adapter/1", answer.getString("schemaVersion"));
        assertEquals("fp-1", answer.getString("routeFingerprint"));
        assertEquals(0, answer.getJSONArray("localConflicts").length());

        DirectionsRouteModel route = DirectionsRouteModel.parse(answer.getJSONObject("route").toString());
        List<Double> lats = new ArrayList<>();
        List<Double> lons = new ArrayList<>();
        PackageHelper.decodeGeometry(route.geometry, lats, lons);
        assertEquals(52.52, lats.get(0), 1e-6);
        assertEquals(13.405, lons.get(0), 1e-6);
        assertEquals(52.523, lats.get(lats.size() - 1), 1e-6);
        assertEquals(13.44, lons.get(lons.size() - 1), 1e-6);

        assertEquals(2, route.legs.size());
        double sum = 0;
        for (RouteLeg leg : route.legs) {
            for (RouteStep step : leg.steps) sum += step.distance;
        }
        assertEquals(route.distance, sum, 1e-6);
        // Leg 1 runs east (the longer offset) first, then turns left to the north.
        RouteStep turn = route.legs.get(0).steps.get(1);
        assertEquals("turn", turn.maneuver.type.name);
        assertEquals("left", turn.maneuver.modifier.value);
        assertEquals("arrive", route.legs.get(1).steps.get(route.legs.get(1).steps.size() - 1).maneuver.type.name);
    }

    @Test
    public void refusedTokenGets401AndMalformedBody400() throws Exception {
        HttpsURLConnection refused = post("expired", request().toString());
        assertEquals(401, refused.getResponseCode());
        HttpsURLConnection malformed = post("live", "{\"origin\": {}}");
        assertEquals(400, malformed.getResponseCode());
        assertTrue(read(malformed.getErrorStream()).contains("\"reason\":\"validation\""));
    }
}
