#!/usr/bin/env python3
"""Stand-in of the IPTV panel (Xtream-style player_api.php) for runs and tests, on 127.0.0.1 only.

    python3 stubs/panel/panel.py PORT [DATA_DIR]

Answers from the JSON files in DATA_DIR (default: data/ beside this file) and checks the
credentials, the line's status and its expiry on every call. Serves the stream paths the app builds
(/live, /movie, /series, /timeshift, /streaming/timeshift.php) with the small media files in media/,
and /images/<name>.png with a placeholder picture. "{base}" in the data becomes this server's URL.

users.json: [{"username", "password", "status", "exp_date" (epoch s) or "exp_days" (from start),
              "is_trial", "max_connections"}]
categories_<live|vod|series>.json, streams_<live|vod|series>.json: the arrays the actions return.
series_info.json: {series_id: {"info": {...}, "episodes": {...}}}
vod_info.json: {stream_id: {...}}: a film's details beside its entry in streams_vod.json
epg.json: {stream_id: [{"title", "description", "start_min" (from now), "minutes"}]}
"""
import base64, json, os, sys, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else os.path.join(HERE, "data")
MEDIA = os.path.join(HERE, "media")
KINDS = {"live": "live", "vod": "vod", "series": "series"}
STARTED = int(time.time())


def load(name, base):
    with open(os.path.join(DATA, name), encoding="utf-8") as f:
        return json.loads(f.read().replace("{base}", base))


def expiry(user):
    if "exp_date" in user:
        return int(user["exp_date"])
    # Counted from the server's start, so a line's expiry stays the same between requests.
    return STARTED + int(float(user.get("exp_days", 30)) * 86400)


def line(users, name, password):
    """The user's line and its status as the panel reports it ("Active", "Expired", "Banned" ...)."""
    for u in users:
        if u["username"] == name and u["password"] == password:
            exp = expiry(u)
            status = u.get("status", "Active")
            if status == "Active" and exp <= time.time():
                status = "Expired"
            return u, status, exp
    return None, None, None


def listings(entries, now, archive):
    out = []
    for i, e in enumerate(entries):
        start = now - now % 60 + int(e["start_min"]) * 60
        stop = start + int(e["minutes"]) * 60
        item = {"id": str(i + 1), "title": base64.b64encode(e["title"].encode()).decode(),
                "description": base64.b64encode(e.get("description", "").encode()).decode(),
                "start_timestamp": str(start), "stop_timestamp": str(stop),
                "start": time.strftime("%Y-%m-%d %H:%M:%S", time.gmtime(start)),
                "end": time.strftime("%Y-%m-%d %H:%M:%S", time.gmtime(stop))}
        if archive is not None:
            item["has_archive"] = 1 if archive and stop <= now else 0
        out.append(item)
    return sorted(out, key=lambda x: int(x["start_timestamp"]))


class Panel(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def send(self, code, body, ctype="application/json"):
        data = body if isinstance(body, bytes) else json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(data)

    def do_HEAD(self):
        self.do_GET()

    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        base = "http://%s" % self.headers.get("Host", "127.0.0.1:%d" % self.server.server_port)
        users = load("users.json", base)
        parts = url.path.strip("/").split("/")
        if url.path == "/player_api.php":
            return self.api(q, users, base)
        if url.path == "/dns-query":
            return self.dns(q)
        if parts[0] == "images":
            return self.file(os.path.join(MEDIA, "image.png"), "image/png")
        if parts[0] in ("live", "movie", "series", "timeshift") and len(parts) >= 4:
            name, password = parts[1], parts[2]
        elif url.path == "/streaming/timeshift.php":
            name, password = q.get("username", ""), q.get("password", "")
        else:
            return self.send(404, {"error": "not found"})
        _, status, _ = line(users, name, password)
        if status != "Active":
            return self.send(403 if status else 401, {"error": "line refused"})
        if parts[0] == "live" or parts[0] == "timeshift" or url.path.endswith(".php"):
            return self.file(os.path.join(MEDIA, "sample.ts"), "video/mp2t")
        return self.file(os.path.join(MEDIA, "sample.mp4"), "video/mp4")

    def dns(self, q):
        """DNS over HTTPS (JSON API) for the app's resolver: every name is this machine."""
        a = q.get("type") != "AAAA"
        answer = [{"name": q.get("name", ""), "type": 1, "TTL": 300, "data": "127.0.0.1"}] if a else []
        return self.send(200, {"Status": 0, "Answer": answer}, "application/dns-json")

    def file(self, path, ctype):
        with open(path, "rb") as f:
            self.send(200, f.read(), ctype)

    def api(self, q, users, base):
        user, status, exp = line(users, q.get("username", ""), q.get("password", ""))
        action = q.get("action", "")
        if not action:
            if user is None:
                return self.send(200, {"user_info": {"auth": 0}})
            return self.send(200, {
                "user_info": {"auth": 1, "status": status, "username": user["username"],
                              "exp_date": str(exp), "is_trial": str(user.get("is_trial", "0")),
                              "active_cons": "0", "max_connections": str(user.get("max_connections", "1")),
                              "message": user.get("message", "")},
                "server_info": {"url": base, "timestamp_now": int(time.time())}})
        if user is None:
            return self.send(401, {"user_info": {"auth": 0}})
        if status != "Active":
            return self.send(403, {"user_info": {"auth": 1, "status": status}})
        for kind in KINDS:
            if action == "get_%s_categories" % kind:
                return self.send(200, load("categories_%s.json" % kind, base))
        streams = {"get_live_streams": "live", "get_vod_streams": "vod", "get_series": "series"}
        if action in streams:
            items = load("streams_%s.json" % streams[action], base)
            if q.get("category_id"):
                items = [i for i in items if str(i.get("category_id")) == q["category_id"]]
            return self.send(200, items)
        if action == "get_series_info":
            info = load("series_info.json", base).get(q.get("series_id", ""))
            return self.send(200, info if info is not None else {"info": {}, "episodes": {}})
        if action == "get_vod_info":
            vid = q.get("vod_id", "")
            film = [i for i in load("streams_vod.json", base) if str(i.get("stream_id")) == vid]
            if not film:
                return self.send(200, {"info": [], "movie_data": {}})
            info = dict(load("vod_info.json", base).get(vid, {}))
            info.setdefault("name", film[0]["name"])
            info.setdefault("movie_image", film[0].get("stream_icon", ""))
            return self.send(200, {"info": info, "movie_data": film[0]})
        if action in ("get_short_epg", "get_simple_data_table"):
            sid = q.get("stream_id", "")
            entries = load("epg.json", base).get(sid, [])
            channel = [i for i in load("streams_live.json", base) if str(i.get("stream_id")) == sid]
            archive = bool(channel and str(channel[0].get("tv_archive", "0")) == "1")
            out = listings(entries, int(time.time()), archive if action == "get_simple_data_table" else None)
            if action == "get_short_epg":
                out = [e for e in out if int(e["stop_timestamp"]) > time.time()][:int(q.get("limit", "4") or 4)]
            return self.send(200, {"epg_listings": out})
        return self.send(200, [])

    def log_message(self, fmt, *args):
        sys.stderr.write("panel: " + fmt % args + "\n")


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Panel)
    print("panel on http://127.0.0.1:%d" % server.server_port, flush=True)
    server.serve_forever()
