/*
 * Stand-in for the app's API server, which can't be had here. A small HTTP server on 127.0.0.1
 * that answers POST Set_api/skip_login, Set_api/login and Set_api/match_details in the reply shapes
 * the app parses, computed from matches.json beside this file, and serves the team pictures in
 * pictures/. It holds no member until its caller adds one with addMember.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiStandIn {
    private static final String[] CARD_KEYS = {"id", "name", "team1", "team2", "match_date", "match_time",
            "details", "type", "icon_img_team1", "icon_img_team2", "match_team_count"};

    private final HttpServer server;
    private final JSONArray matches;
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, LocalDate> expiries = new HashMap<>();

    public ApiStandIn() throws IOException, JSONException {
        matches = new JSONObject(new String(read("matches.json"), StandardCharsets.UTF_8)).getJSONArray("matches");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/Set_api/", this::api);
        server.createContext("/pictures/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/pictures/".length());
            byte[] picture = read("pictures/" + name);
            send(exchange, picture == null ? 404 : 200, "image/png", picture == null ? new byte[0] : picture);
        });
        server.start();
    }

    /** The server's address, such as http://127.0.0.1:40123 */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Adds a member whose plan runs until the given day, that day included. */
    public void addMember(String username, String password, LocalDate expiry) {
        passwords.put(username, password);
        expiries.put(username, expiry);
    }

    public void stop() {
        server.stop(0);
    }

    private void api(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        JSONObject reply;
        try {
            switch (exchange.getRequestURI().getPath()) {
                case "/Set_api/skip_login":
                    reply = reply(true, "Today's matches", cards());
                    break;
                case "/Set_api/login":
                    reply = login(form.get("username"), form.get("password"));
                    break;
                case "/Set_api/match_details":
                    reply = details(form.get("match_id"));
                    break;
                default:
                    send(exchange, 404, "text/plain", new byte[0]);
                    return;
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject login(String username, String password) throws JSONException {
        if (username == null || password == null || !password.equals(passwords.get(username))) {
            return reply(false, "Invalid username or password", false);
        }
        LocalDate expiry = expiries.get(username);
        if (expiry.isBefore(LocalDate.now())) {
            return reply(false, "Your plan expired on " + expiry + ". Renew it to log in.", false);
        }
        JSONArray cards = cards();
        return reply(true, "Plan valid till " + expiry, cards.length() == 0 ? (Object) false : cards);
    }

    private JSONObject details(String id) throws JSONException {
        for (int i = 0; i < matches.length(); i++) {
            JSONObject match = matches.getJSONObject(i);
            if (!match.getString("id").equals(id)) {
                continue;
            }
            JSONObject data = new JSONObject();
            data.put("match_update", match.has("match_update") ? match.getJSONArray("match_update") : false);
            if (match.has("match_team")) {
                JSONArray teams = new JSONArray(match.getJSONArray("match_team").toString());
                for (int t = 0; t < teams.length(); t++) {
                    JSONObject team = teams.getJSONObject(t);
                    team.put("team_pic", pictureUrl(team.getString("team_pic")));
                }
                data.put("match_team", teams);
            } else {
                data.put("match_team", false);
            }
            boolean none = !match.has("match_update") && !match.has("match_team");
            return reply(true, none ? "Not Available" : "Match details", data);
        }
        return reply(false, "No such match", false);
    }

    /** The match list as the app reads it: the card fields, with picture names made into addresses. */
    private JSONArray cards() throws JSONException {
        JSONArray cards = new JSONArray();
        for (int i = 0; i < matches.length(); i++) {
            JSONObject match = matches.getJSONObject(i);
            JSONObject card = new JSONObject();
            for (String key : CARD_KEYS) {
                card.put(key, match.getString(key));
            }
            card.put("icon_img_team1", pictureUrl(card.getString("icon_img_team1")));
            card.put("icon_img_team2", pictureUrl(card.getString("icon_img_team2")));
            cards.put(card);
        }
        return cards;
    }

    private String pictureUrl(String name) {
        return address() + "/pictures/" + name;
    }

    private static JSONObject reply(boolean status, String message, Object data) throws JSONException {
        return new JSONObject().put("Status", status).put("Message", message).put("data", data);
    }

    private static byte[] read(String name) throws IOException {
        try (InputStream in = ApiStandIn.class.getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
