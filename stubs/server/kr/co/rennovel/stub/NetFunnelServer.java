package kr.co.rennovel.stub;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the NetFunnel queue server (the app's NetFunnelClient: WorkerThread, StatusPollTask,
 * SetCompleteThread). One path, /ts.wseq, with the opcodes the app sends: 5101 enter (sid, aid), 5002 poll (key),
 * 5004 complete (key). Answers are plain text "opcode:key=..&nwait=..&ttl=..": 200 pass, 201 wait (nwait = the
 * place in line, ttl = seconds until the next poll), 302 blocked, 500 error. A real queue: at most `capacity`
 * keys hold a slot at once (until their 5004), the others wait in arrival order and pass when a slot frees.
 * Settings from standin-data.json "netfunnel": capacity, ttl, blocked (service ids refused with 302).
 */
public final class NetFunnelServer {

    public static final String PATH = "/ts.wseq";

    /** How many keys may hold a slot at once. */
    public int capacity;
    /** Seconds the app waits between polls. */
    public int ttl;
    /** Service ids (sid) answered with 302. */
    public final Set<String> blocked = new HashSet<>();

    private final List<String> active = new ArrayList<>();
    private final List<String> waiting = new ArrayList<>();
    private final AtomicInteger next = new AtomicInteger();

    private NetFunnelServer(JSONObject settings) {
        capacity = settings.optInt("capacity", 1);
        ttl = settings.optInt("ttl", 1);
        JSONArray sids = settings.optJSONArray("blocked");
        for (int i = 0; sids != null && i < sids.length(); i++) {
            blocked.add(sids.optString(i));
        }
    }

    public static void register(StandInServer server) {
        try {
            JSONObject settings = server.data.optJSONObject("netfunnel");
            NetFunnelServer queue = new NetFunnelServer(settings == null ? new JSONObject() : settings);
            server.state.put("netfunnel", queue);
            // A school behind the queue (nfYN Y): an empty nfURL is this server; its downloaded config.xml carries the
            // list entry's nfYN, nfURL and nfCnt (LoginActivity.initNetFunnel reads them from the config table).
            JSONArray univs = server.data.optJSONArray("universities");
            for (int i = 0; univs != null && i < univs.length(); i++) {
                JSONObject u = univs.getJSONObject(i);
                if ("Y".equals(u.optString("nfYN"))) {
                    if (u.optString("nfURL").isEmpty()) {
                        u.put("nfURL", server.base());
                    }
                    JSONObject res = u.optJSONObject("resources");
                    JSONObject files = res == null ? null : res.optJSONObject("files");
                    if (files != null) {
                        JSONObject config = files.optJSONObject("config.xml");
                        files.put("config.xml", (config == null ? new JSONObject() : config).put("nfYN", "Y")
                                .put("nfURL", u.getString("nfURL")).put("nfCnt", String.valueOf(u.optInt("nfCnt"))));
                    }
                }
            }
            server.route(PATH, request -> StandInServer.Reply.text("text/plain", queue.answer(request)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The queue of a running server. */
    public static NetFunnelServer of(StandInServer server) {
        return (NetFunnelServer) server.state.get("netfunnel");
    }

    synchronized String answer(StandInServer.Request request) {
        String opcode = String.valueOf(request.param("opcode"));
        String key = request.param("key");
        switch (opcode) {
            case "5101":
                return enter(request.param("sid"));
            case "5002":
                if (!active.contains(key) && !waiting.contains(key)) {
                    return "500:unknown key " + key;
                }
                promote();
                return active.contains(key) ? pass(key) : wait(key);
            case "5004":
                complete(key);
                return "200:key=" + key;
            default:
                return "500:unknown opcode " + opcode;
        }
    }

    /** 5101: a new key; it passes at once when a slot is free and nobody waits, else it joins the end of the line. */
    public synchronized String enter(String sid) {
        String key = "K" + next.incrementAndGet();
        if (blocked.contains(sid)) {
            return "302:key=" + key + "&nwait=0&ttl=" + ttl;
        }
        waiting.add(key);
        promote();
        return active.contains(key) ? pass(key) : wait(key);
    }

    /** 5004 for a key (what the app's SetCompleteThread sends). */
    public synchronized void complete(String key) {
        active.remove(key);
        waiting.remove(key);
        promote();
    }

    /** Lets the first in line through while slots are free. */
    private void promote() {
        while (active.size() < capacity && !waiting.isEmpty()) {
            active.add(waiting.remove(0));
        }
    }

    private String pass(String key) {
        return "200:key=" + key + "&nwait=0&ttl=" + ttl + "&ip=127.0.0.1&port=80";
    }

    private String wait(String key) {
        return "201:key=" + key + "&nwait=" + (waiting.indexOf(key) + 1) + "&ttl=" + ttl;
    }
}
