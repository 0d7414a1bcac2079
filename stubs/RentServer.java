// Stand-in for the rent server, which cannot be had: the JDK's own HTTP server, answering from the
// plain data file rent-data.txt beside it, with a stand-in SMS gateway that prints each message.
// Run from the project root: java stubs/RentServer.java

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Loads the pipe-separated rows of rent-data.txt once at startup, skipping blank lines and lines
 * starting with #, then answers every request on localhost port 8080 from them. The url-encoded
 * body must carry a phone and pin equal to those of the first landlord row, or the reply is 401
 * with {}; known paths give JSON built from the rows, and other paths give 404 with {}.
 */
public class RentServer {
    static List<String[]> rows;

    public static void main(String[] args) throws IOException {
        rows = Files.readAllLines(Paths.get("stubs", "rent-data.txt")).stream()
                .filter(line -> !line.isBlank() && !line.startsWith("#")).map(line -> line.split("\\|")).collect(Collectors.toList());
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&"))
                form.put(pair.split("=", 2)[0], URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), UTF_8));
            String[] landlord = rows("landlord").findFirst().get();
            // A wrong phone or PIN gets no data.
            boolean allowed = landlord[1].equals(form.get("phone")) && landlord[2].equals(form.get("pin"));
            String answer = allowed ? answer(exchange.getRequestURI().getPath()) : null;
            byte[] body = (answer == null ? "{}" : answer).getBytes(UTF_8);
            exchange.sendResponseHeaders(answer != null ? 200 : allowed ? 404 : 401, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("Rent server stand-in on " + server.getAddress());
    }

    static Stream<String[]> rows(String kind) {
        return rows.stream().filter(row -> row[0].equals(kind));
    }

    /** Tenants: name, phone, house, balance. */
    static Stream<String[]> owing() {
        return rows("tenant").filter(t -> Integer.parseInt(t[4]) > 0);
    }

    static String answer(String path) {
        switch (path) {
            case "/login":
                return "{\"total\":" + rows("payment").mapToInt(p -> Integer.parseInt(p[2])).sum() + "}";
            case "/vacant":
                return array(rows("house").filter(h -> rows("tenant").noneMatch(t -> t[3].equals(h[1])))
                        .map(h -> "{\"HouseName\":" + quote(h[1]) + ",\"type\":" + quote(h[2]) + ",\"rentamount\":" + h[3] + "}"));
            case "/balances":
                return array(owing().map(t -> "{\"name\":" + quote(t[1]) + ",\"cur_bal\":" + t[4] + ",\"HouseName\":" + quote(t[3]) + "}"));
            case "/payments":
                return array(rows("payment").map(p -> "{\"datetime\":" + quote(p[1]) + ",\"txAmount\":" + p[2] + "}"));
            case "/sms":
                return "{\"sent\":" + owing().peek(t -> SmsGateway.send(t[2], "Dear " + t[1] + ", your rent balance of "
                        + t[4] + " for house " + t[3] + " is due. Kindly pay.")).count() + "}";
            default:
                return null;
        }
    }

    static String array(Stream<String> items) {
        return items.collect(Collectors.joining(",", "[", "]"));
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** Stand-in SMS gateway: prints each message instead of sending it. */
    static class SmsGateway {
        static void send(String phone, String text) {
            System.out.println("SMS to " + phone + ": " + text);
        }
    }
}
