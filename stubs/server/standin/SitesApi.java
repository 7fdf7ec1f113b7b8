/*
 * Stand-in for the web sites the app sniffs download links from (see CloudServer): the search page
 * host that the app's SearchUrl names, and the sites of the seed's "sites" (the hot sites, the
 * favourite, the hosts of task links). Every page is written from the seed for the request: a
 * search for a word lists the seeded pages that hold it; a site's home lists its pages and their
 * download links; a page lists its own; a file link answers bytes of the file's seeded size (a
 * picture's a drawn picture first).
 */
package standin;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class SitesApi {

    /** The search page host of the app's SearchUrl. */
    static final String SEARCH_HOST = "m.baidu.com";

    static final class Site {
        String host;
        String title;
        List<Page> pages = new ArrayList<Page>();
    }

    static final class Page {
        String path;
        String title;
        String text;
        List<SiteFile> files = new ArrayList<SiteFile>();
    }

    static final class SiteFile {
        String name;
        long size;
        /** Offered as a magnet link instead of a file of the site. */
        boolean magnet;
    }

    private final List<Site> sites = new ArrayList<Site>();

    SitesApi(CloudState state) {
        for (Site site : CloudState.GSON.fromJson(state.sites, Site[].class)) {
            sites.add(site);
        }
    }

    boolean serves(String host) {
        return SEARCH_HOST.equals(host) || site(host) != null;
    }

    CloudServer.Reply handle(CloudServer.Req req) {
        if (SEARCH_HOST.equals(req.host)) {
            return "/s".equals(req.path) ? search(req.query.getOrDefault("word", req.q("wd"))) : null;
        }
        Site site = site(req.host);
        if ("/".equals(req.path) || "/index.html".equals(req.path)) {
            return html(site.title, home(site));
        }
        for (Page page : site.pages) {
            if (page.path.equals(req.path)) {
                return html(page.title, "<h1>" + escape(page.title) + "</h1><p>" + escape(page.text) + "</p>"
                        + links(site, page));
            }
        }
        byte[] data = file("http://" + req.host + req.path);
        return data == null ? null : CloudServer.Reply.bytes("application/octet-stream", data);
    }

    /** The bytes that a file link of the sites answers (as links() writes it), else null. */
    byte[] file(String url) {
        for (Site site : sites) {
            for (Page page : site.pages) {
                for (SiteFile file : page.files) {
                    if (!file.magnet && url.equals("http://" + site.host + "/files/" + encode(file.name))) {
                        return bytes(site.host + file.name, file.size);
                    }
                }
            }
        }
        return null;
    }

    private Site site(String host) {
        for (Site site : sites) {
            if (site.host.equals(host)) {
                return site;
            }
        }
        return null;
    }

    /** The pages holding every word of the query, else those holding any; none for an empty query. */
    private CloudServer.Reply search(String query) {
        String[] words = query.trim().toLowerCase(Locale.ROOT).split("\\s+");
        List<String[]> all = new ArrayList<String[]>();
        List<String[]> some = new ArrayList<String[]>();
        for (Site site : sites) {
            for (Page page : site.pages) {
                String text = (page.title + " " + page.text).toLowerCase(Locale.ROOT);
                int held = 0;
                for (String word : words) {
                    held += !word.isEmpty() && text.contains(word) ? 1 : 0;
                }
                String[] hit = {"http://" + site.host + page.path, page.title, page.text, site.title};
                if (held == words.length) {
                    all.add(hit);
                } else if (held > 0) {
                    some.add(hit);
                }
            }
        }
        List<String[]> hits = all.isEmpty() ? some : all;
        StringBuilder body = new StringBuilder("<div id=\"results\">");
        for (String[] hit : hits) {
            body.append("<div class=\"result\"><a href=\"").append(hit[0]).append("\">").append(escape(hit[1]))
                    .append("</a><p>").append(escape(hit[2])).append("</p><span>").append(escape(hit[3]))
                    .append("</span></div>");
        }
        body.append("</div><p>找到相关结果约").append(hits.size()).append("个</p>");
        return html(query + " - 搜索", body.toString());
    }

    private String home(Site site) {
        StringBuilder body = new StringBuilder("<h1>" + escape(site.title) + "</h1>");
        for (Page page : site.pages) {
            body.append("<h2><a href=\"").append(page.path).append("\">").append(escape(page.title)).append("</a></h2>")
                    .append(links(site, page));
        }
        return body.toString();
    }

    private static String links(Site site, Page page) {
        StringBuilder list = new StringBuilder("<ul>");
        for (SiteFile file : page.files) {
            String url = file.magnet
                    ? "magnet:?xt=urn:btih:" + CloudState.digest("SHA-1", (site.host + file.name)
                            .getBytes(StandardCharsets.UTF_8)) + "&amp;dn=" + encode(file.name) + "&amp;xl=" + file.size
                    : "http://" + site.host + "/files/" + encode(file.name);
            list.append("<li><a href=\"").append(url).append("\">").append(escape(file.name)).append("</a></li>");
        }
        return list.append("</ul>").toString();
    }

    private static CloudServer.Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body>" + body + "</body></html>";
        return new CloudServer.Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** The file's bytes: its name repeated to its size; a picture's begin with a JPEG drawn here. */
    private static byte[] bytes(String seed, long size) {
        byte[] name = seed.getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[(int) Math.min(size, 64L << 20)];
        for (int i = 0; i < data.length; i++) {
            data[i] = name[i % name.length];
        }
        byte[] picture = seed.toLowerCase(Locale.ROOT).endsWith(".jpg") ? BoxMedia.jpeg(seed) : new byte[0];
        System.arraycopy(picture, 0, data, 0, Math.min(picture.length, data.length));
        return data;
    }

    static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
