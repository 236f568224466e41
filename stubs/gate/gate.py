#!/usr/bin/env python3
"""Stand-in of the provider's gate for runs and tests, on 127.0.0.1 only.

    python3 stubs/gate/gate.py PORT PANEL_URL [DATA_DIR]

Serves /gate/servers.txt (action servers) and /gate/<action> for bind, devices, update, dl, vpn
(ops connect and release) and report (a sealed support report, opened with gate.json's
report_private_key through python's cryptography package), as the app's DeviceGate calls them: requests carry action, user,
device, ts, nonce and, from a bound device, sig = HMAC-SHA256(token, action\\nuser\\ndevice\\nts\\n
nonce\\nsha256hex(body)). Every answer is signed: header X-Gate-Signature = base64 DER
ECDSA-P256-SHA256 over action\\nnonce\\nstatus\\nbody, made with DATA_DIR/gate_private.pem through
openssl. Credentials are checked against the panel at PANEL_URL (its player_api.php), which is
also the one server the list holds unless gate.json names "servers". State (tokens, devices,
nonces) lives in memory.

Refusals are {"error": code} with: clock, replay, rate_limited, not_bound, bad_signature,
invalid_line, device_limit, upstream_unavailable, no_servers, vpn_disabled, vpn_unavailable, bad_report.

VPN (gate.json "vpn", null = vpn_disabled): op connect hands the sent WireGuard public key a
profile (its own 10.66.1.x address, the server key, allowed_ips, origins, mtu, keepalive; the
endpoint is this gate unless "vpn" names one; "address"/"endpoint" in "vpn" override what is
handed out, for tests of bad profiles); refusals rate_limited ("connects_per_minute"),
invalid_line (the line bound from this user is no longer active at the panel), vpn_unavailable
(no address left, "max_peers"). op release gives the device's addresses back. As the tunnel's peer
the gate also relays plain-HTTP proxy requests for the origins (ip:port) to the panel: the
WireGuard stand-in (stubs/wireguard) sends the app's traffic for them here. /gate/profiles/NAME
serves DATA_DIR/profiles/NAME (config-file VPN profiles, config.json vpn_profiles).
"""
import base64, hashlib, hmac, json, os, secrets, subprocess, sys, threading, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs, quote
from urllib.error import HTTPError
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
passwords = {}   # user -> password of the last bind (the VPN's line check)
peers = {}       # WireGuard public key -> (address, device)
vpn_connects = {}  # device -> [times of connect]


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


reports = []     # opened support reports


def open_report(sealed):
    """The text of a sealed report, or None when it does not open with the report key."""
    from cryptography.hazmat.primitives.asymmetric.x25519 import X25519PrivateKey, X25519PublicKey
    from cryptography.hazmat.primitives.ciphers.aead import AESGCM
    try:
        own = X25519PrivateKey.from_private_bytes(base64.b64decode(CONFIG["report_private_key"]))
        epk = base64.b64decode(sealed["epk"])
        mine = own.public_key().public_bytes_raw()
        shared = own.exchange(X25519PublicKey.from_public_bytes(epk))
        key = hashlib.sha256(b"report-seal" + shared + epk + mine).digest()
        plain = AESGCM(key).decrypt(base64.b64decode(sealed["nonce"]), base64.b64decode(sealed["data"]), None)
        return plain.decode("utf-8")
    except Exception:
        return None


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
        if self.path.startswith("http://"):
            return self.relay(raw)
        url = urlparse(self.path)
        if "/profiles/" in url.path:
            return self.profile_file(url.path.rsplit("/", 1)[-1])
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
            passwords[user] = payload.get("password", "")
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
        if not CONFIG.get("vpn"):
            return self.answer(action, nonce, 403, {"error": "vpn_disabled"})
        if payload.get("op") == "release":
            return self.vpn_release(action, nonce, device, payload)
        return self.vpn_connect(action, nonce, user, device, payload)

    def vpn_connect(self, action, nonce, user, device, payload):
        vpn, key = CONFIG["vpn"], payload.get("public_key", "")
        with lock:
            recent = [t for t in vpn_connects.get(device, []) if time.time() - t < 60] + [time.time()]
            vpn_connects[device] = recent
        if len(recent) > vpn.get("connects_per_minute", 10):
            return self.answer(action, nonce, 429, {"error": "rate_limited"})
        if user not in passwords or not line_ok(user, passwords[user]):
            return self.answer(action, nonce, 403, {"error": "invalid_line"})
        try:
            if len(base64.b64decode(key, validate=True)) != 32:
                raise ValueError(key)
        except ValueError:
            return self.answer(action, nonce, 400, {"error": "bad_key"})
        with lock:
            if key not in peers:
                taken = [a for a, _ in peers.values()]
                free = [n for n in range(2, 2 + vpn.get("max_peers", 16)) if "10.66.1.%d" % n not in taken]
                if not free:
                    return self.answer(action, nonce, 503, {"error": "vpn_unavailable"})
                peers[key] = ("10.66.1.%d" % free[0], device)
            address = peers[key][0]
        profile = {k: vpn[k] for k in ("server_key", "allowed_ips", "origins", "mtu", "keepalive") if k in vpn}
        profile["address"] = vpn.get("address", address)
        profile["endpoint"] = vpn.get("endpoint", "127.0.0.1:%d" % self.server.server_port)
        return self.answer(action, nonce, 200, {"vpn": profile})

    def vpn_release(self, action, nonce, device, payload):
        """Gives back the address of the key sent, or (the app sends none) every key of the device."""
        with lock:
            for key in [k for k, (_, d) in peers.items() if k == payload.get("public_key") or d == device]:
                del peers[key]
        return self.answer(action, nonce, 200, {"released": True})

    def relay(self, raw):
        """The tunnel's far side: a proxy-form request for an origin goes on to the panel."""
        url = urlparse(self.path)
        origins = ["%s:%d" % (o.get("ip"), o.get("port", 80)) for o in (CONFIG.get("vpn") or {}).get("origins", [])]
        status, ctype, data = 502, "text/plain", b"not an origin"
        if "%s:%d" % (url.hostname, url.port or 80) in origins:
            try:
                with urlopen(PANEL + url.path + ("?" + url.query if url.query else ""),
                             data=raw or None, timeout=10) as r:
                    status, ctype, data = r.status, r.headers.get("Content-Type", "text/plain"), r.read()
            except HTTPError as e:
                status, ctype, data = e.code, "text/plain", e.read()
            except OSError:
                pass
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def profile_file(self, name):
        path = os.path.join(DATA, "profiles", name)
        data = b""
        if name and not name.startswith(".") and os.path.isfile(path):
            with open(path, "rb") as f:
                data = f.read()
        self.send_response(200 if data else 404)
        self.send_header("Content-Type", "text/plain")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_report(self, action, nonce, user, device, bound, payload):
        """A support report from a bound device, sealed as unnamed.CryptoKeys.seal does it: opened
        with gate.json's report_private_key; it must read as the app's technical report and carry
        neither the user name nor the password. Kept in memory (reports)."""
        if bound is None:
            return self.answer(action, nonce, 401, {"error": "not_bound"})
        text = open_report(payload)
        if text is None or not text.startswith("Relatório técnico\n") or (len(user) > 2 and user in text):
            return self.answer(action, nonce, 400, {"error": "bad_report"})
        with lock:
            reports.append(text)
        return self.answer(action, nonce, 200, {"received": True})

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
