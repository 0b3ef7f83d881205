#!/usr/bin/env python3
"""Stand-in for the YouTube Data API v3's playlistItems, on a JSON file of playlists. Arguments: [port] [file]"""
import json, os, sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qsl, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
PLAYLISTS = json.load(open(sys.argv[2] if len(sys.argv) > 2 else HERE + "/youtube_sample.json"))


class Api(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = dict(parse_qsl(url.query))
        videos = PLAYLISTS.get(query.get("playlistId")) if url.path.endswith("/playlistItems") else None
        start, end = int(query.get("pageToken", 0)), int(query.get("pageToken", 0)) + int(query.get("maxResults", 5))
        answer = {"items": []}
        for video in (videos or [])[start:end]:
            thumbnails = {"medium": {"url": "http://%s/thumbnail.png" % self.headers["Host"]}}
            answer["items"].append({"snippet": dict(video, resourceId={"videoId": video["id"]}, thumbnails=thumbnails)})
        if videos and end < len(videos):
            answer["nextPageToken"] = str(end)
        body = open(HERE + "/thumbnail.png", "rb").read() if url.path == "/thumbnail.png" else json.dumps(answer).encode()
        self.send_response(404 if videos is None and url.path != "/thumbnail.png" else 200)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


HTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8089), Api).serve_forever()
