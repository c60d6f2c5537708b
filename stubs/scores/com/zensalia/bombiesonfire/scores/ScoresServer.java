// Stand-in for the game's scores web service: an in-memory HTTP server on 127.0.0.1 that answers
// /post_scores.php and /get_current_position.php from the scores posted to it.
package com.zensalia.bombiesonfire.scores;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScoresServer {

    private static class Best {
        String facebookId;
        String firstName;
        String lastName;
        int gameMode;
        int totalJumpers;
        int savedJumpers;
    }

    private final Gson _gson = new Gson();
    private final Map<String, Best> _bests = new LinkedHashMap<String, Best>();
    private final HttpServer _server;

    public ScoresServer() throws IOException {
        _server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        _server.createContext("/post_scores.php", new HttpHandler() {
            public void handle(HttpExchange pExchange) throws IOException {
                reply(pExchange, postScore(readData(pExchange)));
            }
        });
        _server.createContext("/get_current_position.php", new HttpHandler() {
            public void handle(HttpExchange pExchange) throws IOException {
                reply(pExchange, currentPosition(readData(pExchange)));
            }
        });
        _server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + _server.getAddress().getPort();
    }

    private synchronized JsonObject postScore(JsonObject pData) {
        Best posted = new Best();
        posted.facebookId = pData.get("facebookId").getAsString();
        posted.firstName = pData.has("firstName") ? pData.get("firstName").getAsString() : "";
        posted.lastName = pData.has("lastName") ? pData.get("lastName").getAsString() : "";
        posted.gameMode = pData.get("gameMode").getAsInt();
        posted.totalJumpers = pData.get("totalJumpers").getAsInt();
        posted.savedJumpers = pData.get("savedJumpers").getAsInt();
        String key = posted.gameMode + ":" + posted.facebookId;
        Best old = _bests.get(key);
        int oldSaved = old == null ? 0 : old.savedJumpers;
        Best passed = null;
        for (Best other : _bests.values()) {
            if (other != old && other.gameMode == posted.gameMode && other.savedJumpers >= oldSaved
                    && other.savedJumpers < posted.savedJumpers
                    && (passed == null || other.savedJumpers > passed.savedJumpers)) {
                passed = other;
            }
        }
        if (passed == null && old != null && posted.savedJumpers > old.savedJumpers) {
            passed = old;
        }
        JsonObject result = new JsonObject();
        result.addProperty("postResult", "OK");
        if (passed != null) {
            result.add("passedUserScore", toUserScore(passed, 0));
        }
        if (old == null || posted.savedJumpers > old.savedJumpers) {
            _bests.put(key, posted);
        }
        return result;
    }

    private synchronized JsonObject currentPosition(JsonObject pData) {
        int gameMode = pData.get("gameMode").getAsInt();
        List<Best> list = new ArrayList<Best>();
        for (Best best : _bests.values()) {
            if (best.gameMode == gameMode) {
                list.add(best);
            }
        }
        Collections.sort(list, new Comparator<Best>() {
            public int compare(Best pA, Best pB) {
                return pB.savedJumpers - pA.savedJumpers;
            }
        });
        JsonArray scores = new JsonArray();
        for (int i = 0; i < list.size() && i < 10; i++) {
            scores.add(toUserScore(list.get(i), i + 1));
        }
        JsonObject result = new JsonObject();
        result.addProperty("result", "OK");
        result.add("usersScores", scores);
        return result;
    }

    private JsonObject toUserScore(Best pBest, int pRanking) {
        JsonObject score = new JsonObject();
        score.addProperty("FacebookId", pBest.facebookId);
        score.addProperty("UserName", pBest.firstName + " " + pBest.lastName);
        score.addProperty("SavedJumpers", pBest.savedJumpers);
        score.addProperty("TotalJumpers", pBest.totalJumpers);
        score.addProperty("GameMode", pBest.gameMode);
        if (pRanking > 0) {
            score.addProperty("Ranking", pRanking);
        }
        return score;
    }

    private JsonObject readData(HttpExchange pExchange) throws IOException {
        String json = "{}";
        for (String pair : new String(pExchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
            if (pair.startsWith("data=")) {
                json = URLDecoder.decode(pair.substring(5), "UTF-8");
            }
        }
        return _gson.fromJson(json, JsonObject.class);
    }

    private void reply(HttpExchange pExchange, JsonObject pBody) throws IOException {
        byte[] bytes = _gson.toJson(pBody).getBytes("UTF-8");
        pExchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        pExchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = pExchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
