#!/usr/bin/env python3
"""Stand-in of the OpenSubtitles REST API v1 for runs and tests, on 127.0.0.1 only.

    python3 stubs/opensubtitles/opensubtitles.py PORT [DATA_DIR]

The calls OpenSubtitlesClient makes, answered from DATA_DIR (default: data/ beside this file):
  POST /api/v1/login      {username, password} -> {token, base_url (this server's host:port), user}
  GET  /api/v1/subtitles  ?languages, order_by, order_direction, query, type (movie|episode),
                          season_number, episode_number, year -> {total_count, data: [{attributes}]}
  POST /api/v1/download   {file_id, sub_format}, "Authorization: Bearer <token>" -> {link, file_name,
                          remaining, message}; one download off the account's quota
  GET  /download/<key>/<file name> (the link) -> the subtitle file, from DATA_DIR/files

Every /api/v1 call needs a known Api-Key header. Errors, each with a JSON {"message"}: 401 for an
unknown Api-Key, a wrong username or password, or a token this server did not give; 400 for a login
or search without its required fields; 406 when the account has no downloads left; 429 past the
key's requests per second; 404 for an unknown file_id or link.

accounts.json: {"api_keys": {key: {"requests_per_second"}},
                "users": [{"username", "password", "allowed_downloads"}]}
subtitles.json: [{"file_id", "file" (name in files/), "file_name", "title", "year", "type"
                  (movie|episode), "season", "episode", "language", "release", "download_count",
                  "hearing_impaired"}]
"""
import json, os, secrets, sys, threading, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs, quote

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else os.path.join(HERE, "data")
LOCK = threading.Lock()
TOKENS = {}      # token -> username
USED = {}        # username -> downloads taken
LINKS = {}       # link key -> subtitle entry
CALLS = {}       # api key -> times of its calls in the last second


def load(name):
    with open(os.path.join(DATA, name), encoding="utf-8") as f:
        return json.load(f)


def matches(entry, q):
    words = q.get("query", "").lower().split()
    if not all(w in entry["title"].lower() for w in words):
        return False
    if q.get("type", "all") not in ("all", entry["type"]):
        return False
    langs = [l for l in q.get("languages", "").split(",") if l]
    if langs and entry["language"].lower() not in langs:
        return False
    for param, field in (("season_number", "season"), ("episode_number", "episode"), ("year", "year")):
        if param in q and str(entry.get(field)) != q[param]:
            return False
    return True


def attributes(entry):
    return {"subtitle_id": str(entry["file_id"]), "language": entry["language"],
            "download_count": entry["download_count"], "hearing_impaired": entry["hearing_impaired"],
            "release": entry["release"],
            "feature_details": {"feature_type": entry["type"].capitalize(), "title": entry["title"],
                                "year": entry.get("year"), "season_number": entry.get("season"),
                                "episode_number": entry.get("episode")},
            "files": [{"file_id": entry["file_id"], "cd_number": 1, "file_name": entry["file_name"]}]}


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body, kind="application/json"):
        data = body if isinstance(body, bytes) else json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def fail(self, status, message):
        self.send(status, {"message": message, "status": status})

    def api_key_refused(self):
        """The status and message refusing this call's Api-Key, or None when it may go on."""
        key = self.headers.get("Api-Key", "")
        known = load("accounts.json")["api_keys"]
        if key not in known:
            return 401, "You cannot consume this service"
        now = time.time()
        with LOCK:
            calls = [t for t in CALLS.get(key, []) if now - t < 1.0] + [now]
            CALLS[key] = calls
        if len(calls) > known[key].get("requests_per_second", 5):
            return 429, "Throttle limit reached. Retry later."
        return None

    def body(self):
        try:
            return json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")
        except ValueError:
            return {}

    def do_GET(self):
        url = urlparse(self.path)
        if url.path.startswith("/download/"):
            entry = LINKS.get(url.path.split("/")[2])
            if entry is None:
                return self.fail(404, "Link not found or expired")
            with open(os.path.join(DATA, "files", entry["file"]), "rb") as f:
                return self.send(200, f.read(), "application/x-subrip")
        if url.path != "/api/v1/subtitles":
            return self.fail(404, "Not found")
        refused = self.api_key_refused()
        if refused:
            return self.fail(*refused)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        if not q.get("query", "").strip():
            return self.fail(400, "query is required")
        found = [e for e in load("subtitles.json") if matches(e, q)]
        order = q.get("order_by", "download_count")
        found.sort(key=lambda e: e.get(order) or 0, reverse=q.get("order_direction", "desc") == "desc")
        data = [{"id": str(e["file_id"]), "type": "subtitle", "attributes": attributes(e)} for e in found]
        self.send(200, {"total_pages": 1, "total_count": len(data), "per_page": 60, "page": 1, "data": data})

    def do_POST(self):
        path = urlparse(self.path).path
        if path not in ("/api/v1/login", "/api/v1/download"):
            return self.fail(404, "Not found")
        refused = self.api_key_refused()
        if refused:
            return self.fail(*refused)
        body = self.body()
        accounts = load("accounts.json")
        if path == "/api/v1/login":
            if not body.get("username") or not body.get("password"):
                return self.fail(400, "username and password are required")
            user = next((u for u in accounts["users"] if u["username"] == body["username"]
                         and u["password"] == body["password"]), None)
            if user is None:
                return self.fail(401, "Invalid username/password")
            token = secrets.token_hex(16)
            with LOCK:
                TOKENS[token] = user["username"]
            left = user["allowed_downloads"] - USED.get(user["username"], 0)
            return self.send(200, {"user": {"allowed_downloads": user["allowed_downloads"],
                                            "remaining_downloads": left, "level": "Sub leecher"},
                                   "base_url": self.headers.get("Host", ""), "token": token, "status": 200})
        auth = self.headers.get("Authorization", "")
        name = TOKENS.get(auth[len("Bearer "):]) if auth.startswith("Bearer ") else None
        if name is None:
            return self.fail(401, "invalid token")
        entry = next((e for e in load("subtitles.json") if e["file_id"] == body.get("file_id")), None)
        if entry is None:
            return self.fail(404, "Invalid file_id")
        user = next(u for u in accounts["users"] if u["username"] == name)
        with LOCK:
            left = user["allowed_downloads"] - USED.get(name, 0)
            if left <= 0:
                return self.fail(406, "You have downloaded your allowed %d subtitles for 24h."
                                 % user["allowed_downloads"])
            USED[name] = USED.get(name, 0) + 1
            key = secrets.token_hex(8)
            LINKS[key] = entry
        host = self.headers.get("Host", "")
        self.send(200, {"link": "http://%s/download/%s/%s" % (host, key, quote(entry["file_name"])),
                        "file_name": entry["file_name"], "requests": USED[name], "remaining": left - 1,
                        "message": "Your quota will be renewed in 24 hours"})

    def log_message(self, fmt, *args):
        sys.stderr.write("opensubtitles: " + (fmt % args) + "\n")


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
