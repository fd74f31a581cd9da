// Stub server, for tests and local runs only: a small stand-in for the app's content server
// (content.aspx, likes.aspx, the card images and svc/api/InstalledAPP) and for the framework's sync
// service (sync/download and sync/upload). It keeps what it is sent in memory. The cards come from
// cards.tsv beside this file (id, name, image, likes), the images from the app's drawables.
// Run it from the project's folder: java stubs/server/com/evsatix/stub/HugotServer.java PORT
package com.evsatix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves canned JSON from the JDK HTTP server on the loopback address, and starts as soon as it is
 * constructed, so a test reads getPort and ends with stop. Cards loaded from the tab-separated
 * file feed content, and like raises a card's fourth column, which content and likes then report;
 * these three lock the server because they share the card map. Install calls append their form
 * fields to installs, and upload keeps each file part with the request's text fields in uploads,
 * which download filters by screening, subid and study. Both lists are copy-on-write, so a test
 * may read them while requests arrive.
 */
public class HugotServer {

    /** A file that came to sync/upload, with the parameters sent beside it. */
    public static class Upload {
        public final Map<String, String> params;
        public final String fileName;
        public final byte[] data;

        Upload(Map<String, String> params, String fileName, byte[] data) {
            this.params = params;
            this.fileName = fileName;
            this.data = data;
        }
    }

    private static final String CARDS = "stubs/server/com/evsatix/stub/cards.tsv";
    private static final String IMAGES = "src/main/res/drawable";
    private static final Pattern NAME = Pattern.compile(" name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Each card: id, name, image, likes. */
    private final TreeMap<Integer, String[]> cards = new TreeMap<>();
    public final List<Map<String, String>> installs = new CopyOnWriteArrayList<>();
    public final List<Upload> uploads = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public HugotServer(int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get(CARDS), UTF_8)) {
            String[] card = line.split("\t");
            cards.put(Integer.valueOf(card[0]), card);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ph.hugot.api/content.aspx", this::content);
        server.createContext("/ph.hugot.api/likes.aspx", this::like);
        server.createContext("/images/", this::image);
        server.createContext("/svc/api/InstalledAPP", this::install);
        server.createContext("/sync/download", this::download);
        server.createContext("/sync/upload", this::upload);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        HugotServer server = new HugotServer(Integer.parseInt(args[0]));
        System.out.println("Stub server on http://127.0.0.1:" + server.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized int likes(int id) {
        return Integer.parseInt(cards.get(id)[3]);
    }

    /** POST from, to: the cards with ids from..to, each picture an address on this server. */
    private synchronized void content(HttpExchange ex) throws IOException {
        Map<String, String> params = form(ex);
        String host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/images/";
        List<String> contents = new ArrayList<>();
        for (String[] card : cards.subMap(Integer.valueOf(params.get("from")), true,
                Integer.valueOf(params.get("to")), true).values()) {
            contents.add("{\"ContentId\":" + card[0] + ",\"ContentName\":" + quote(card[1])
                    + ",\"ContentFile\":" + quote(host + card[2]) + ",\"LikeCount\":" + card[3] + "}");
        }
        reply(ex, "{\"StatusCode\":\"00\",\"Contents\":[" + String.join(",", contents) + "]}");
    }

    /** POST id: one more like on that card. */
    private synchronized void like(HttpExchange ex) throws IOException {
        String[] card = cards.get(Integer.valueOf(form(ex).get("id")));
        if (card != null) {
            card[3] = String.valueOf(Integer.parseInt(card[3]) + 1);
        }
        reply(ex, card == null ? "{\"StatusCode\":\"01\"}" : "{\"StatusCode\":\"00\"}");
    }

    private void image(HttpExchange ex) throws IOException {
        Path file = Paths.get(IMAGES, ex.getRequestURI().getPath().substring("/images/".length()));
        if (!Files.isRegularFile(file)) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        send(ex, "image/png", Files.readAllBytes(file));
    }

    private void install(HttpExchange ex) throws IOException {
        installs.add(form(ex));
        reply(ex, "{\"StatusCode\":\"00\"}");
    }

    /** POST or GET screening, subid, study: the files uploaded for that subject, as DiaryResults. */
    private void download(HttpExchange ex) throws IOException {
        Map<String, String> params = form(ex);
        List<String> results = new ArrayList<>();
        for (Upload upload : uploads) {
            if (upload.params.get("screening").equals(params.get("screening"))
                    && upload.params.get("subid").equals(params.get("subid"))
                    && upload.params.get("study").equals(params.get("study"))) {
                results.add("{\"screening_number\":" + quote(params.get("screening"))
                        + ",\"subject_id\":" + quote(params.get("subid"))
                        + ",\"study_id\":" + quote(params.get("study"))
                        + ",\"fileName\":" + quote(upload.fileName) + "}");
            }
        }
        reply(ex, "[" + String.join(",", results) + "]");
    }

    /** Multipart: stores each file part with the text parts; refuses a request with no file. */
    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String body = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1);
        Map<String, String> params = new HashMap<>();
        Map<String, byte[]> files = new TreeMap<>();
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
            for (String part : body.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = NAME.matcher(part);
                if (split < 0 || !name.find() || name.start() > split) {
                    continue;
                }
                String value = part.substring(split + 4, part.length() - 2);
                Matcher fileName = FILE_NAME.matcher(part.substring(0, split));
                if (fileName.find()) {
                    files.put(fileName.group(1), value.getBytes(ISO_8859_1));
                } else {
                    params.put(name.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
                }
            }
        }
        if (files.isEmpty()) {
            reply(ex, "{\"return\":{\"status\":false,\"message\":\"No file was uploaded\"}}");
            return;
        }
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            uploads.add(new Upload(params, file.getKey(), file.getValue()));
        }
        reply(ex, "{\"return\":{\"status\":true}}");
    }

    /** The query's parameters and, for a form POST, the body's. */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void reply(HttpExchange ex, String json) throws IOException {
        send(ex, "application/json; charset=utf-8", json.getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
