#!/usr/bin/env python3
"""Stand-in of the provider's gate for runs and tests, on 127.0.0.1 only.

    python3 stubs/gate/gate.py PORT PANEL_URL [DATA_DIR]

Serves /gate/servers.txt (action servers) and /gate/<action> for bind, devices, update, dl and vpn
(ops connect and release), as the app's DeviceGate calls them: requests carry action, user,
device, ts, nonce and, from a bound device, sig = HMAC-SHA256(token, action\\nuser\\ndevice\\nts\\n
nonce\\nsha256hex(body)). Every answer is signed: header X-Gate-Signature = base64 DER
ECDSA-P256-SHA256 over action\\nnonce\\nstatus\\nbody, made with DATA_DIR/gate_private.pem through
openssl. Credentials are checked against the panel at PANEL_URL (its player_api.php), which is
also the one server the list holds unless gate.json names "servers". State (tokens, devices,
nonces) lives in memory.

Refusals are {"error": code} with: clock, replay, rate_limited, not_bound, bad_signature,
invalid_line, device_limit, upstream_unavailable, no_servers, vpn_disabled.
"""
import base64, hashlib, hmac, json, os, secrets, subprocess, sys, threading, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs, quote
from urllib.request import urlopen

HERE = os.path.dirname(os.path.abspath(__file__))
PANEL = sys.argv[2].rstrip("/") if len(sys.argv) > 2 else "http://127.0.0.1:8781"
DATA = os.path.abspath(sys.argv[3]) if len(sys.argv) > 3 else os.path.join(HERE, "data")
with open(os.path.join(DATA, "gate.json"), encoding="utf-8") as f:
    CONFIG = json.load(f)
KEY = os.path.join(DATA, "gate_private.pem")

lock = threading.Lock()
tokens = {}      # token -> (user, device)
# user -> {device: name}; gate.json "bound" names devices bound before the stand-in started
devices = {u: dict(d) for u, d in CONFIG.get("bound", {}).items()}
nonces = set()
requests = {}    # device -> [times]
downloads = {}   # dl token -> file path


def sign(text):
    out = subprocess.run(["openssl", "dgst", "-sha256", "-sign", KEY], input=text.encode("utf-8"),
                         capture_output=True, check=True).stdout
    return base64.b64encode(out).decode()


def panel_line(user, password):
    """The panel's user_info for these credentials; raises OSError when the panel is down."""
    url = "%s/player_api.php?username=%s&password=%s" % (PANEL, quote(user), quote(password))
    with urlopen(url, timeout=8) as r:
        return json.loads(r.read().decode()).get("user_info") or {}


def line_ok(user, password):
    info = panel_line(user, password)
    return info.get("auth") in (1, "1") and info.get("status") == "Active"


def listed_limit():
    """The line's limit as the devices answer gives it: gate.json "listed_limit" stands for a limit
    the provider lowered after devices were bound (binding still checks "device_limit")."""
    return CONFIG.get("listed_limit", CONFIG.get("device_limit", 2))


class Gate(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def answer(self, action, nonce, status, body, ctype="application/json"):
        text = body if isinstance(body, str) else json.dumps(body)
        data = text.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.send_header("X-Gate-Signature", sign("%s\n%s\n%d\n%s" % (action, nonce, status, text)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.handle_request(b"")

    def do_POST(self):
        self.handle_request(self.rfile.read(int(self.headers.get("Content-Length", "0") or 0)))

    def handle_request(self, raw):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        name = url.path.rsplit("/", 1)[-1]
        if name == "dl":
            return self.download(q.get("t", ""))
        action = q.get("action", "")
        nonce = q.get("nonce", "")
        body = raw.decode("utf-8")
        expected = "servers" if name == "servers.txt" else name
        if action != expected:
            return self.answer(action, nonce, 404, {"error": "unknown_action"})
        user, device = q.get("user", ""), q.get("device", "")
        now = time.time()
        with lock:
            try:
                ts = int(q.get("ts", "0"))
            except ValueError:
                ts = 0
            if abs(now - ts) > CONFIG.get("clock_tolerance_seconds", 300):
                return self.answer(action, nonce, 400, {"error": "clock"})
            if not nonce or nonce in nonces:
                return self.answer(action, nonce, 409, {"error": "replay"})
            nonces.add(nonce)
            recent = [t for t in requests.get(device, []) if now - t < 60] + [now]
            requests[device] = recent
            if len(recent) > CONFIG.get("rate_limit_per_minute", 120):
                return self.answer(action, nonce, 429, {"error": "rate_limited"})
            bound = None
            if q.get("sig"):
                bound = next((t for t, owner in tokens.items() if owner == (user, device)), None)
                if bound is None:
                    return self.answer(action, nonce, 401, {"error": "not_bound"})
                canonical = "\n".join([action, user, device, q.get("ts", ""), nonce,
                                       hashlib.sha256(raw).hexdigest()])
                good = hmac.new(bound.encode(), canonical.encode(), hashlib.sha256).hexdigest()
                if not hmac.compare_digest(good, q["sig"]):
                    return self.answer(action, nonce, 403, {"error": "bad_signature"})
        try:
            payload = json.loads(body) if body else {}
            return getattr(self, "do_" + action)(action, nonce, user, device, bound, payload)
        except OSError:
            return self.answer(action, nonce, 502, {"error": "upstream_unavailable"})

    def do_servers(self, action, nonce, user, device, bound, payload):
        servers = CONFIG.get("servers") or [PANEL]
        if not servers:
            return self.answer(action, nonce, 503, {"error": "no_servers"})
        return self.answer(action, nonce, 200, "# servers\n" + "\n".join(servers) + "\n", "text/plain")

    def do_bind(self, action, nonce, user, device, bound, payload):
        if not line_ok(user, payload.get("password", "")):
            return self.answer(action, nonce, 403, {"error": "invalid_line"})
        with lock:
            mine = devices.setdefault(user, {})
            if device not in mine and len(mine) >= CONFIG.get("device_limit", 2):
                return self.answer(action, nonce, 403, {"error": "device_limit"})
            mine[device] = payload.get("name", "") or "Dispositivo"
            for t in [t for t, owner in tokens.items() if owner == (user, device)]:
                del tokens[t]
            token = secrets.token_hex(16)
            tokens[token] = (user, device)
        return self.answer(action, nonce, 200, {"token": token})

    def do_devices(self, action, nonce, user, device, bound, payload):
        if not line_ok(user, payload.get("password", "")):
            return self.answer(action, nonce, 403, {"error": "invalid_line"})
        with lock:
            mine = devices.setdefault(user, {})
            removed = str(payload.get("remove", ""))
            if removed and removed in mine:
                del mine[removed]
                for t in [t for t, owner in tokens.items() if owner == (user, removed)]:
                    del tokens[t]
            listed = [{"id": d, "name": n, "current": d == device} for d, n in mine.items()]
        return self.answer(action, nonce, 200, {"devices": listed, "in_use": len(listed),
                                               "limit": listed_limit(), "can_manage": True})

    def do_update(self, action, nonce, user, device, bound, payload):
        release = CONFIG.get("update")
        if not release:
            return self.answer(action, nonce, 200, {"update": False})
        path = os.path.join(DATA, release["file"])
        with open(path, "rb") as f:
            data = f.read()
        token = secrets.token_hex(16)
        with lock:
            downloads[token] = path
        out = {k: release[k] for k in ("versionCode", "versionName", "notes", "minVersionCode") if k in release}
        out.update({"update": True, "size": len(data), "sha256": hashlib.sha256(data).hexdigest(), "token": token})
        return self.answer(action, nonce, 200, out)

    def do_vpn(self, action, nonce, user, device, bound, payload):
        if bound is None:
            return self.answer(action, nonce, 401, {"error": "not_bound"})
        profile = CONFIG.get("vpn")
        if not profile:
            return self.answer(action, nonce, 403, {"error": "vpn_disabled"})
        if payload.get("op") == "release":
            return self.answer(action, nonce, 200, {"released": True})
        return self.answer(action, nonce, 200, {"vpn": profile})

    def download(self, token):
        with lock:
            path = downloads.get(token)
        if path is None:
            self.send_response(404)
            self.send_header("Content-Length", "0")
            return self.end_headers()
        with open(path, "rb") as f:
            data = f.read()
        self.send_response(200)
        self.send_header("Content-Type", "application/vnd.android.package-archive")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, fmt, *args):
        sys.stderr.write("gate: " + fmt % args + "\n")


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Gate)
    print("gate on http://127.0.0.1:%d/gate/servers.txt (panel %s)" % (server.server_port, PANEL), flush=True)
    server.serve_forever()
