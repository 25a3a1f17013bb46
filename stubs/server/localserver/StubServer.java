// Stand-in for the two outside services the app fetches from, run in-process on a free loopback
// port (the JDK's HTTP server), each answering from its own data file:
// - the remote food search behind NutritionDao: GET /search?q=KEY gives the foods of foods.csv
//   whose names contain KEY, without regard to case, as a JSON array of objects named like the
//   database's columns;
// - the spreadsheet behind AppConstants.MORE_APPS_URL: GET /tq?tq=select * where X = V order by Y
//   asc|desc runs that query over apps.csv (columns A, B, C, ... in file order) and answers in
//   Google Visualization JSON inside its JavaScript callback; any other query gets an error answer.
// pointAppHere() sets the system properties through which the app reads these two addresses.
package localserver;

import com.it.caloriesfinder.util.AppConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private static final Pattern QUERY = Pattern.compile(
            "select \\* where ([A-Z]) = (\\S+) order by ([A-Z]) (asc|desc)", Pattern.CASE_INSENSITIVE);
    private final HttpServer server;

    public StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/search", exchange -> search(exchange));
        server.createContext("/tq", exchange -> query(exchange));
        server.start();
    }

    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void pointAppHere() {
        System.setProperty("caloriesfinder.searchUrl", url() + "/search?q=");
        System.setProperty("caloriesfinder.moreAppsUrl",
                url() + AppConstants.MORE_APPS_URL.substring(AppConstants.MORE_APPS_URL.indexOf("/tq?")));
    }

    public void stop() {
        server.stop(0);
    }

    private void search(HttpExchange exchange) throws IOException {
        String key = param(exchange, "q").toLowerCase(Locale.ROOT);
        List<String[]> sheet = read("/foods.csv");
        String[] names = sheet.get(0);
        StringBuilder json = new StringBuilder("[");
        for (String[] food : sheet.subList(1, sheet.size())) {
            if (!food[0].toLowerCase(Locale.ROOT).contains(key)) {
                continue;
            }
            json.append(json.length() > 1 ? ",{" : "{");
            for (int i = 0; i < names.length; i++) {
                json.append(i > 0 ? "," : "").append(string(names[i])).append(':').append(value(food[i], exchange));
            }
            json.append('}');
        }
        answer(exchange, "application/json", json.append(']').toString());
    }

    private void query(HttpExchange exchange) throws IOException {
        Matcher query = QUERY.matcher(param(exchange, "tq").trim().replaceAll("\\s+", " "));
        String callback = "/*O_o*/\ngoogle.visualization.Query.setResponse(";
        if (!query.matches()) {
            answer(exchange, "text/javascript", callback + "{\"version\":\"0.6\",\"status\":\"error\","
                    + "\"errors\":[{\"reason\":\"invalid_query\",\"message\":\"unsupported query\"}]});");
            return;
        }
        List<String[]> sheet = read("/apps.csv");
        int where = column(query.group(1));
        int order = column(query.group(3));
        List<String[]> rows = new ArrayList<>();
        for (String[] row : sheet.subList(1, sheet.size())) {
            // The match ignores case, while the Visualization query language compares strings
            // exactly.
            if (row[where].equalsIgnoreCase(query.group(2))) {
                rows.add(row);
            }
        }
        // Rows are ordered by the cell read as a number, while the Visualization service orders by
        // each column's type, so the ordering column in apps.csv must hold only numbers.
        Comparator<String[]> byOrder = Comparator.comparingDouble(row -> Double.parseDouble(row[order]));
        rows.sort(query.group(4).equalsIgnoreCase("desc") ? byOrder.reversed() : byOrder);
        // The answer leaves out the reqId and sig fields that the Visualization service puts
        // beside version and status.
        StringBuilder json = new StringBuilder(callback + "{\"version\":\"0.6\",\"status\":\"ok\",\"table\":{\"cols\":[");
        for (int i = 0; i < sheet.get(0).length; i++) {
            // Each column carries only an id and a label, without the type the Visualization
            // service gives every column.
            json.append(i > 0 ? "," : "").append("{\"id\":\"").append((char) ('A' + i))
                    .append("\",\"label\":").append(string(sheet.get(0)[i])).append('}');
        }
        json.append("],\"rows\":[");
        for (int r = 0; r < rows.size(); r++) {
            json.append(r > 0 ? "," : "").append("{\"c\":[");
            for (int i = 0; i < rows.get(r).length; i++) {
                json.append(i > 0 ? "," : "").append("{\"v\":").append(value(rows.get(r)[i], exchange)).append('}');
            }
            json.append("]}");
        }
        answer(exchange, "text/javascript", json.append("]}});").toString());
    }

    private static int column(String letter) {
        return Character.toUpperCase(letter.charAt(0)) - 'A';
    }

    /**
     * A cell as JSON: a number, true or false, or a string; a path starting with / becomes a URL on
     * this server.
     */
    private static String value(String cell, HttpExchange exchange) {
        if (cell.equalsIgnoreCase("true") || cell.equalsIgnoreCase("false")) {
            return cell.toLowerCase(Locale.ROOT);
        }
        if (cell.matches("-?\\d+(\\.\\d+)?")) {
            return cell;
        }
        if (cell.startsWith("/")) {
            cell = "http://" + exchange.getRequestHeaders().getFirst("Host") + cell;
        }
        return string(cell);
    }

    private static String string(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String param(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static List<String[]> read(String resource) throws IOException {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                StubServer.class.getResourceAsStream(resource), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.isEmpty()) {
                    rows.add(line.split(",", -1));
                }
            }
        }
        return rows;
    }

    private static void answer(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
