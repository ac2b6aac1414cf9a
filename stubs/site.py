# Stand-in for the video site and the update feed.
import json, sys
from functools import partial
from http.server import HTTPServer, SimpleHTTPRequestHandler
from urllib.parse import parse_qs, urlsplit

ITEM = '<div class=item><img src="{thumbnail}"><p class=title>{title}</p><p class=category>{category}</p></div>'


class Site(SimpleHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        if url.path != '/search':
            return super().do_GET()
        q = parse_qs(url.query)['q'][0].lower()
        self.send_response(200)
        self.end_headers()
        for c in json.load(open(sys.argv[2])):
            if q in c['title'].lower():
                self.wfile.write(ITEM.format(**c).encode())


HTTPServer(('127.0.0.1', int(sys.argv[1])), partial(Site, directory=sys.argv[3])).serve_forever()
