#!/usr/bin/env python3
"""Stand-in for the YouTube Data API v3's channels, playlistItems and search on 127.0.0.1:8089, from youtube_sample.json"""
import json, os
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qsl, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
PLAYLISTS = json.load(open(HERE + "/youtube_sample.json"))
for video in sum(PLAYLISTS.values(), []):
    video.update(resourceId={"videoId": video["id"]}, thumbnails={"medium": {"url": "file://" + HERE + "/thumbnail.png"}})


class Api(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = dict(parse_qsl(url.query))
        channel, q, items = query.get("id", ""), query.get("q", "").lower(), None
        uploads = "UU" + channel[2:]
        if url.path.endswith("/channels") and channel[:2] == "UC" and uploads in PLAYLISTS:
            items = [{"contentDetails": {"relatedPlaylists": {"uploads": uploads}}}]
        elif url.path.endswith("/search"):
            items = [{"id": v["resourceId"], "snippet": v} for p in PLAYLISTS.values() for v in p if q in v["title"].lower()]
        elif url.path.endswith("/playlistItems") and query.get("playlistId") in PLAYLISTS:
            items = [{"snippet": v} for v in PLAYLISTS[query["playlistId"]]]
        start = int(query.get("pageToken", 0))
        end = start + int(query.get("maxResults", 5))
        answer = {"items": (items or [])[start:end]}
        if items and end < len(items):
            answer["nextPageToken"] = str(end)
        self.send_response(404 if items is None else 200)
        self.end_headers()
        self.wfile.write(json.dumps(answer).encode())


HTTPServer(("127.0.0.1", 8089), Api).serve_forever()
