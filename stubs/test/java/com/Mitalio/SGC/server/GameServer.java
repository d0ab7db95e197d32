// Stands in for the game's backend server: auth (guest users, registration, login, token refresh,
// users/me), the cloud-code functions, events, leaderboards and file storage the app calls, on
// 127.0.0.1 with its state in memory. Point the app at it with -Dralrano.url=<url()>.
// What the operators decide (announcement, prize table, coin codes) comes in as Data; none by default.
// Start program: GameServer [data.json [port]]
package com.Mitalio.SGC.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Calling start binds an HttpServer whose one handler passes each request to answer, which
 * branches on method and path; guest creation, login and /files/ downloads come before the
 * bearer-token check, and any other request without a known access token gets 401. A
 * RuntimeException in a branch, such as a missing JSON field, turns into a 400 with {"ok":false}.
 * Users, tokens, replays and uploaded files live only in this object's lists and maps: cloudCode
 * answers from Data, find_match pairs stored replays with uploaded files, and leaderBoard rebuilds
 * its ranking from posted events on every request.
 */
public class GameServer {
    /** Operator data, e.g. {"announcement":{"messageId":11,"message":"..."},"prizes":{"3":[500,200]},"coinCodes":{"ABC":50}}. */
    public static class Data {
        public Announcement announcement;
        /** Map id to the prizes of ranks 1, 2, ...; no table means prizes are off. */
        public Map<Integer, List<Integer>> prizes;
        public Map<String, Integer> coinCodes = new HashMap<String, Integer>();
    }

    public static class Announcement {
        public int messageId;
        public String message;
    }

    /** A leaderboard ranks users by one field of one event: their best value, or their last one. */
    static class Board {
        final String event, field;
        final boolean best;

        Board(String event, String field, boolean best) {
            this.event = event;
            this.field = field;
            this.best = best;
        }
    }

    static class User {
        String userId, username, guestPassword, firstName, lastName, email, phoneNumber, city;
        boolean guest;
        transient String password;
        transient List<JsonObject> events = new ArrayList<JsonObject>();
        transient Set<String> coinCodes = new HashSet<String>();
    }

    private static final Gson gson = new Gson();
    private static final Map<String, Board> BOARDS = new HashMap<String, Board>();

    static {
        String[] ids = {"58fcf491e4b0bbe0053cf6fe", "58fcf82ae4b0bbe0053cf80e", "58fcf939e4b0bbe0053cf85f",
                "58fcf9dfe4b0bbe0053cf891", "58fcf9f0e4b0bbe0053cf897", "58fcfa07e4b0bbe0053cf89d",
                "58fcfa20e4b0bbe0053cf8a3", "58fcfa35e4b0bbe0053cf8ad", "58fcfb53e4b0bbe0053cf902", "58fcfb87e4b0bbe0053cf912"};
        String[] events = {"map1Event", "map2Dayra", "map3Taftan", "map4Zagros", "map5Abr", "map6Loot",
                "map7North", "map8Persian", "map9Isfahan", "map10Naghsh"};
        for (int i = 0; i < ids.length; i++) BOARDS.put(ids[i], new Board(events[i], "distance", true));
        BOARDS.put("59ab22cce4b03bd40ba53f80", new Board("OnlineEndGame", "dastFarmoon", false));
        BOARDS.put("59ab2304e4b05b0592cc259c", new Board("OnlineEndGame", "wins", false));
    }

    private final Data data;
    private final List<User> users = new ArrayList<User>();
    private final Map<String, User> accessTokens = new HashMap<String, User>();
    private final Map<String, User> refreshTokens = new HashMap<String, User>();
    private final List<JsonObject> replays = new ArrayList<JsonObject>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private HttpServer server;

    public GameServer(Data data) {
        this.data = data;
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) and returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    answer(ex);
                } catch (RuntimeException e) {
                    send(ex, 400, error());
                }
            }
        });
        server.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Data data = args.length > 0 ? gson.fromJson(new FileReader(args[0]), Data.class) : new Data();
        System.out.println(new GameServer(data).start(args.length > 1 ? Integer.parseInt(args[1]) : 0));
    }

    private void answer(HttpExchange ex) throws IOException {
        boolean get = ex.getRequestMethod().equals("GET");
        String path = ex.getRequestURI().getPath();
        String[] p = path.substring(1).split("/");
        User user = accessTokens.get(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")).replace("Bearer ", ""));
        if (!get && path.equals("/auth/guest-users")) {
            User guest = new User();
            guest.userId = UUID.randomUUID().toString();
            guest.username = "guest" + (users.size() + 1);
            guest.guestPassword = guest.password = UUID.randomUUID().toString();
            guest.guest = true;
            users.add(guest);
            send(ex, 200, guest);
        } else if (!get && path.equals("/auth/login")) {
            Map<String, String> parts = multipart(ex);
            boolean refresh = ex.getRequestHeaders().containsKey("X-Ralrano-Authentication-Refresh");
            User found = refresh ? refreshTokens.remove(parts.get("refresh_token")) : byName(parts.get("username"));
            if (found == null || !refresh && !found.password.equals(parts.get("password"))) {
                send(ex, 401, error());
                return;
            }
            JsonObject tokens = new JsonObject();
            tokens.addProperty("accessToken", token(accessTokens, found));
            tokens.addProperty("refreshToken", token(refreshTokens, found));
            send(ex, 200, tokens);
        } else if (get && path.startsWith("/files/") && files.containsKey(path.substring(7))) {
            byte[] file = files.get(path.substring(7));
            ex.sendResponseHeaders(200, file.length);
            ex.getResponseBody().write(file);
            ex.close();
        } else if (user == null) {
            send(ex, 401, error());
        } else if (!get && path.equals("/auth/guest-users/complete-registration")) {
            JsonObject param = body(ex);
            User other = byName(param.get("newUsername").getAsString());
            if (other != null && other != user) {
                send(ex, 409, error());
            } else if (!user.guest) {
                send(ex, 400, error());
            } else {
                user.username = param.get("newUsername").getAsString();
                user.password = param.get("newPassword").getAsString();
                user.firstName = string(param, "firstName");
                user.lastName = string(param, "lastName");
                user.email = string(param, "email");
                user.guest = false;
                user.guestPassword = null;
                send(ex, 200, user);
            }
        } else if (get && path.equals("/auth/users/me")) {
            send(ex, 200, user);
        } else if (!get && path.matches("/cloud-code/[^/]+/functions/[^/]+")) {
            cloudCode(ex, p[3], user, body(ex));
        } else if (!get && path.matches("/games/[^/]+/events/[^/]+")) {
            JsonObject event = body(ex);
            event.addProperty("_name", p[3]);
            user.events.add(event);
            send(ex, 200, new JsonObject());
        } else if (get && path.matches("/games/[^/]+/leaderboards/[^/]+/(rank|around-me|top)") && BOARDS.containsKey(p[3])) {
            leaderBoard(ex, p[4], user, BOARDS.get(p[3]));
        } else if (!get && path.matches("/storage/[^/]+/files")) {
            Map<String, String> parts = multipart(ex);
            String name = (parts.get("path") + "/" + parts.get("file.filename")).replaceAll("/+", "/").replaceAll("^/", "");
            if (files.containsKey(name) && !Boolean.parseBoolean(parts.get("overwrite"))) {
                send(ex, 409, error());
                return;
            }
            files.put(name, parts.get("file").getBytes(StandardCharsets.ISO_8859_1));
            send(ex, 200, url() + "files/" + name);
        } else {
            send(ex, 404, error());
        }
    }

    private void cloudCode(HttpExchange ex, String function, User user, JsonObject request) throws IOException {
        JsonObject response = new JsonObject();
        response.addProperty("ok", true);
        if (function.equals("competition_announcer")) {
            response.addProperty("enable", data.announcement != null);
            if (data.announcement != null) {
                response.addProperty("messageId", data.announcement.messageId);
                response.addProperty("message", data.announcement.message);
            }
        } else if (function.equals("have_prize")) {
            response.addProperty("enable", data.prizes != null);
            response.addProperty("messageId", data.announcement != null ? data.announcement.messageId : 0);
        } else if (function.equals("competition_prize")) {
            List<Integer> prizes = data.prizes == null ? null : data.prizes.get(request.get("mapId").getAsInt());
            int rank = request.get("rank").getAsInt();
            response.addProperty("prize", prizes != null && rank >= 1 && rank <= prizes.size() ? prizes.get(rank - 1) : 0);
        } else if (function.equals("change_name")) {
            user.firstName = request.get("name").getAsString();
            user.lastName = request.get("gold").getAsString();
            user.city = string(request, "city");
            user.phoneNumber = string(request, "phoneNumber");
            response.addProperty("message", "name changed");
        } else if (function.equals("free_coin")) {
            String code = request.get("code").getAsString();
            if (!data.coinCodes.containsKey(code) || !user.coinCodes.add(code)) {
                send(ex, data.coinCodes.containsKey(code) ? 409 : 404, error());
                return;
            }
            response.addProperty("message", "coins added");
            response.addProperty("coin", String.valueOf(data.coinCodes.get(code)));
        } else if (function.equals("create_replay")) {
            request.addProperty("userId", user.userId);
            replays.add(request);
        } else if (function.equals("find_match")) {
            // A replay is handed out once its file is uploaded; the file is found by its name.
            List<String> urls = new ArrayList<String>();
            for (JsonObject replay : replays) {
                String path = replay.get("filePath").getAsString();
                String name = path.substring(path.lastIndexOf('/') + 1);
                if (urls.size() < request.get("replayCount").getAsInt() && files.containsKey(name)
                        && replay.get("arena").equals(request.get("arena")) && replay.get("mapIndex").equals(request.get("mapIndex")))
                    urls.add(url() + "files/" + name);
            }
            // With fewer stored replays than asked, no match can be served.
            if (urls.size() < request.get("replayCount").getAsInt()) {
                send(ex, 404, error());
                return;
            }
            response.add("replays", gson.toJsonTree(urls));
        } else {
            send(ex, 404, error());
            return;
        }
        send(ex, 200, response);
    }

    private void leaderBoard(HttpExchange ex, String query, User user, final Board board) throws IOException {
        final Map<User, Long> scores = new HashMap<User, Long>();
        List<User> ranked = new ArrayList<User>();
        for (User u : users) {
            for (JsonObject event : u.events) {
                if (!event.get("_name").getAsString().equals(board.event) || !event.has(board.field)) continue;
                long value = event.get(board.field).getAsLong();
                if (!scores.containsKey(u)) ranked.add(u);
                scores.put(u, board.best && scores.containsKey(u) ? Math.max(scores.get(u), value) : value);
            }
        }
        Collections.sort(ranked, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                return Long.compare(scores.get(b), scores.get(a));
            }
        });
        int position = ranked.indexOf(user);
        // A player who is not on the board has no rank and no one around him.
        if (position < 0 && !query.equals("top")) {
            send(ex, 404, error());
            return;
        }
        if (query.equals("rank")) {
            JsonObject rank = new JsonObject();
            rank.addProperty("rank", position + 1);
            send(ex, 200, rank);
            return;
        }
        int count = Integer.parseInt(ex.getRequestURI().getQuery().replace("count=", ""));
        int from = query.equals("top") ? 0 : Math.max(0, Math.min(position - count / 2, ranked.size() - count));
        List<JsonObject> profiles = new ArrayList<JsonObject>();
        for (User u : ranked.subList(from, Math.min(ranked.size(), from + count))) {
            JsonObject brief = new JsonObject();
            brief.addProperty("userId", u.userId);
            brief.addProperty("userName", u.username);
            brief.addProperty("firstName", u.firstName);
            JsonObject profile = new JsonObject();
            profile.add("userBriefProfile", brief);
            profile.add("scores", gson.toJsonTree(Collections.singletonList(scores.get(u))));
            profiles.add(profile);
        }
        JsonObject response = new JsonObject();
        response.add("usersProfile", gson.toJsonTree(profiles));
        send(ex, 200, response);
    }

    private User byName(String username) {
        for (User u : users) if (u.username.equals(username)) return u;
        return null;
    }

    private static String token(Map<String, User> tokens, User user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return token;
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonObject error() {
        JsonObject error = new JsonObject();
        error.addProperty("ok", false);
        return error;
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        return gson.fromJson(new String(readAll(ex), StandardCharsets.UTF_8), JsonObject.class);
    }

    /** Form parts by name; text parts decoded as UTF-8, a file part kept byte for byte in ISO-8859-1 with its name under "<part>.filename". */
    private static Map<String, String> multipart(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        Map<String, String> parts = new HashMap<String, String>();
        for (String part : new String(readAll(ex), StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - 2);
            Matcher name = Pattern.compile("; name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            boolean isFile = file.find();
            name.find();
            if (isFile) parts.put(name.group(1) + ".filename", file.group(1));
            parts.put(name.group(1), isFile ? content : new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return parts;
    }

    private static void send(HttpExchange ex, int code, Object body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
