#!/usr/bin/env python3
"""Stand-in for the app's update server (the app's UpdatePlugin talks to it).

Serves, on 127.0.0.1, the builds in a folder named soltevel-shell-<version>.apk:

  GET /latest.json   the newest build: {"version", "url", "sha256", "size", "notes"}
                     (notes from soltevel-shell-<version>.txt beside it, if any)
  GET /<name>.apk    that build

The app reads the manifest address from the setting file <DataPaths.CONFIG>/update_url
(default http://127.0.0.1:8792/latest.json).

  python3 stubs/update/server.py [--port 8792] [--dir FOLDER]
"""
import argparse
import hashlib
import json
import os
import re
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

BUILD = re.compile(r"^soltevel-shell-(\d+(?:\.\d+)*)\.apk$")


def version_key(v):
    return tuple(int(p) for p in v.split("."))


def latest(folder):
    builds = [(m.group(1), name) for name in os.listdir(folder) for m in [BUILD.match(name)] if m]
    if not builds:
        return None
    version, name = max(builds, key=lambda b: version_key(b[0]))
    path = os.path.join(folder, name)
    with open(path, "rb") as f:
        data = f.read()
    notes_path = os.path.join(folder, "soltevel-shell-%s.txt" % version)
    notes = open(notes_path, encoding="utf-8").read().strip() if os.path.isfile(notes_path) else ""
    return {"version": version, "url": "/" + name, "sha256": hashlib.sha256(data).hexdigest(),
            "size": len(data), "notes": notes}


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--port", type=int, default=8792)
    ap.add_argument("--dir", default=".")
    opts = ap.parse_args()

    class Handler(BaseHTTPRequestHandler):
        def send(self, code, data, kind):
            self.send_response(code)
            self.send_header("Content-Type", kind)
            self.send_header("Content-Length", str(len(data)))
            self.end_headers()
            self.wfile.write(data)

        def do_GET(self):
            if self.path == "/latest.json":
                release = latest(opts.dir)
                if release is None:
                    return self.send(404, b'{"error":"no builds"}', "application/json")
                return self.send(200, json.dumps(release, ensure_ascii=False).encode("utf-8"), "application/json")
            name = self.path.lstrip("/")
            path = os.path.join(opts.dir, name)
            if BUILD.match(name) and os.path.isfile(path):
                with open(path, "rb") as f:
                    return self.send(200, f.read(), "application/vnd.android.package-archive")
            self.send(404, b"not found", "text/plain")

        def log_message(self, *args):
            pass

    server = ThreadingHTTPServer(("127.0.0.1", opts.port), Handler)
    print("update stand-in on http://127.0.0.1:%d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        sys.exit(0)


if __name__ == "__main__":
    main()
