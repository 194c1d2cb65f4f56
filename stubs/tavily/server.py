#!/usr/bin/env python3
"""Stand-in for the Tavily web-search API (the app's TavilyPlugin talks to it).

Serves, on 127.0.0.1, POST /search as Tavily does (JSON body with "query", "max_results",
"include_answer"; key as "Authorization: Bearer <key>" or "api_key" in the body), searching the
text and markdown files of a folder: each file is one page (its first line the title, its path the
url), ranked by how often the query's words occur in it. The answer is the sentence of the best
page that holds most of the query's words. A key not given with --key is refused with 401.

The app reads the address from the setting file <DataPaths.CONFIG>/tavily_url
(default http://127.0.0.1:8791).

  python3 stubs/tavily/server.py [--port 8791] [--dir FOLDER] --key K [--key K2 ...]
"""
import argparse
import json
import os
import re
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

WORD = re.compile(r"\w+", re.UNICODE)


def words(text):
    return [w.lower() for w in WORD.findall(text)]


def load_pages(folder):
    pages = []
    for root, _, files in os.walk(folder):
        for name in sorted(files):
            if not name.endswith((".md", ".txt")):
                continue
            path = os.path.join(root, name)
            with open(path, encoding="utf-8", errors="replace") as f:
                text = f.read()
            lines = [l for l in text.splitlines() if l.strip()]
            title = lines[0].lstrip("# ").strip() if lines else name
            rel = os.path.relpath(path, folder).replace(os.sep, "/")
            pages.append({"title": title, "url": "http://127.0.0.1/" + rel, "text": text})
    return pages


def search(pages, query, limit):
    terms = set(words(query))
    scored = []
    for page in pages:
        counts = words(page["text"])
        hits = sum(1 for w in counts if w in terms)
        if hits:
            scored.append((hits / (len(counts) ** 0.5), page))
    scored.sort(key=lambda s: -s[0])
    results = []
    for score, page in scored[:limit]:
        body = " ".join(page["text"].split())
        results.append({"title": page["title"], "url": page["url"], "content": body[:300], "score": round(score, 4)})
    answer = None
    if scored:
        sentences = re.split(r"(?<=[.!?。！？])\s*", " ".join(scored[0][1]["text"].split()))
        best = max(sentences, key=lambda s: len(terms & set(words(s))))
        if terms & set(words(best)):
            answer = best
    return answer, results


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--port", type=int, default=8791)
    ap.add_argument("--dir", default=".")
    ap.add_argument("--key", action="append", default=[])
    opts = ap.parse_args()
    pages = load_pages(opts.dir)

    class Handler(BaseHTTPRequestHandler):
        def reply(self, code, obj):
            data = json.dumps(obj, ensure_ascii=False).encode("utf-8")
            self.send_response(code)
            self.send_header("Content-Type", "application/json")
            self.send_header("Content-Length", str(len(data)))
            self.end_headers()
            self.wfile.write(data)

        def do_POST(self):
            if self.path.rstrip("/") != "/search":
                return self.reply(404, {"detail": {"error": "Not found"}})
            started = time.time()
            try:
                body = json.loads(self.rfile.read(int(self.headers.get("Content-Length") or 0)) or b"{}")
            except ValueError:
                return self.reply(400, {"detail": {"error": "Invalid JSON"}})
            auth = self.headers.get("Authorization", "")
            key = auth[7:].strip() if auth.startswith("Bearer ") else body.get("api_key", "")
            if key not in opts.key:
                return self.reply(401, {"detail": {"error": "Unauthorized: missing or invalid API key."}})
            query = str(body.get("query", "")).strip()
            if not query:
                return self.reply(400, {"detail": {"error": "Query is missing."}})
            answer, results = search(pages, query, int(body.get("max_results", 5)))
            out = {"query": query, "results": results, "response_time": round(time.time() - started, 3)}
            if body.get("include_answer"):
                out["answer"] = answer
            self.reply(200, out)

        def log_message(self, *args):
            pass

    server = ThreadingHTTPServer(("127.0.0.1", opts.port), Handler)
    print("tavily stand-in on http://127.0.0.1:%d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        sys.exit(0)


if __name__ == "__main__":
    main()
