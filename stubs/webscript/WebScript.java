// Stand-in for the spreadsheet web script that the app downloads its tables from (the real script
// can't be had here). It serves, on 127.0.0.1, action=getItems with the rows of a temas sheet and
// action=getItems2 with the rows of a documentos sheet, as {"items":[{header: cell, ...}, ...]}:
// the sheet's first row names the keys, and a row gives only the keys it has cells for. Sheets are
// tab-separated text files, read anew on each request.
// Run: java stubs/webscript/WebScript.java PORT TEMAS_SHEET DOCUMENTOS_SHEET   (PORT 0: any free port)
package webscript;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public final class WebScript {

    /** Starts serving at http://127.0.0.1:PORT/exec and returns the server. */
    public static HttpServer start(int port, Path temas, Path documentos) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/exec", exchange -> {
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            Path sheet = query.equals("action=getItems") ? temas : query.equals("action=getItems2") ? documentos : null;
            byte[] body = (sheet == null ? "{\"error\":\"unknown action\"}" : items(Files.readAllLines(sheet, StandardCharsets.UTF_8)))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(sheet == null ? 400 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    static String items(List<String> rows) {
        String[] headers = rows.get(0).split("\t", -1);
        StringBuilder json = new StringBuilder("{\"items\":[");
        String separator = "";
        for (String row : rows.subList(1, rows.size())) {
            if (row.isEmpty()) continue;
            String[] cells = row.split("\t", -1);
            json.append(separator).append('{');
            for (int c = 0; c < Math.min(headers.length, cells.length); c++) {
                json.append(c > 0 ? "," : "").append(quote(headers[c])).append(':').append(quote(cells[c]));
            }
            json.append('}');
            separator = ",";
        }
        return json.append("]}").toString();
    }

    static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char ch : text.toCharArray()) {
            if (ch == '"' || ch == '\\') quoted.append('\\').append(ch);
            else if (ch < ' ') quoted.append(String.format("\\u%04x", (int) ch));
            else quoted.append(ch);
        }
        return quoted.append('"').toString();
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]), Path.of(args[2]));
        System.out.println("Serving http://127.0.0.1:" + server.getAddress().getPort() + "/exec");
    }
}
