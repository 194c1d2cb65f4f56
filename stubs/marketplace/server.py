#!/usr/bin/env python3
"""Stand-in for the plugin marketplace server (the app's PluginMarketplaceClient talks to it).

Serves, on 127.0.0.1, the marketplace index and plugin packages built from a folder of plugins:
every subfolder holding a plugin.json (id, name, version, description, commands, ...) and the
scripts it names is one plugin.

  GET /index.json                  the index: {"marketplace", "version", "updated", "plugins": [...]}
  GET /packages/<id>-<version>.zip that plugin's folder as a zip (its SHA-256 is in the index)

The app reads the index address from the setting file <DataPaths.CONFIG>/marketplace_url
(default http://127.0.0.1:8790/index.json).

  python3 stubs/marketplace/server.py [--port 8790] [--dir FOLDER]
"""
import argparse
import hashlib
import io
import json
import os
import time
import zipfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer


def package(folder):
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, "w", zipfile.ZIP_DEFLATED) as z:
        for root, _, files in sorted(os.walk(folder)):
            for name in sorted(files):
                path = os.path.join(root, name)
                info = zipfile.ZipInfo(os.path.relpath(path, folder), date_time=(2020, 1, 1, 0, 0, 0))
                with open(path, "rb") as f:
                    z.writestr(info, f.read())
    return buf.getvalue()


def scan(plugins_dir):
    """id -> (index entry, package bytes), read fresh from the folder."""
    found = {}
    for name in sorted(os.listdir(plugins_dir)) if os.path.isdir(plugins_dir) else []:
        folder = os.path.join(plugins_dir, name)
        manifest = os.path.join(folder, "plugin.json")
        if not os.path.isfile(manifest):
            continue
        with open(manifest, encoding="utf-8") as f:
            meta = json.load(f)
        pid = meta.get("id", name)
        version = meta.get("version", "0.0.0")
        data = package(folder)
        commands = meta.get("commands", {})
        found[pid] = ({
            "id": pid,
            "name": meta.get("name", pid),
            "version": version,
            "type": meta.get("type", "SCRIPT"),
            "author": meta.get("author", ""),
            "description": meta.get("description", ""),
            "downloadUrl": "packages/%s-%s.zip" % (pid, version),
            "mirrorUrl": "",
            "checksum": "sha256:" + hashlib.sha256(data).hexdigest(),
            "sizeBytes": len(data),
            "minCoreVersion": meta.get("minCoreVersion", "0.1.0"),
            "dependencies": meta.get("dependencies", []),
            "permissions": meta.get("permissions", []),
            "commands": list(commands.keys()) if isinstance(commands, dict) else commands,
            "ports": meta.get("ports", []),
            "status": meta.get("status", "stable"),
            "changelog": meta.get("changelog", ""),
        }, data)
    return found


class Handler(BaseHTTPRequestHandler):
    plugins_dir = "."

    def send(self, code, body, ctype):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        path = self.path.split("?", 1)[0]
        found = scan(self.plugins_dir)
        if path in ("/", "/index.json"):
            index = {
                "marketplace": "SolteVel Plugin Marketplace",
                "version": 1,
                "updated": time.strftime("%Y-%m-%d", time.gmtime()),
                "plugins": [entry for entry, _ in found.values()],
            }
            self.send(200, json.dumps(index, ensure_ascii=False).encode("utf-8"), "application/json; charset=utf-8")
            return
        if path.startswith("/packages/") and path.endswith(".zip"):
            for entry, data in found.values():
                if path == "/" + entry["downloadUrl"]:
                    self.send(200, data, "application/zip")
                    return
        self.send(404, b'{"error":"not found"}', "application/json")

    def log_message(self, fmt, *args):
        pass


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    p = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    p.add_argument("--port", type=int, default=8790)
    p.add_argument("--dir", default=os.path.join(here, "plugins"))
    a = p.parse_args()
    Handler.plugins_dir = a.dir
    server = ThreadingHTTPServer(("127.0.0.1", a.port), Handler)
    print("marketplace on http://127.0.0.1:%d/index.json serving %s" % (server.server_address[1], a.dir), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
