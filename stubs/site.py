# Stand-in for the video site and the update feed.
import json, os, sys
from http.server import HTTPServer, SimpleHTTPRequestHandler
from urllib.parse import parse_qs, urlsplit

ITEM = '<div class=item><img src="{thumbnail}"><p class=title>{title}</p><p class=category>{category}</p></div>'
CATALOG = json.load(open(sys.argv[2]))
os.chdir(sys.argv[3])


class Site(SimpleHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        if url.path != '/search':
            return super().do_GET()
        q = parse_qs(url.query)['q'][0].lower()
        self.send_response(200)
        self.end_headers()
        for c in CATALOG:
            if q in c['title'].lower():
                self.wfile.write(ITEM.format(**c).encode())


HTTPServer(('127.0.0.1', int(sys.argv[1])), Site).serve_forever()
