// Stand-in for Discord's webhook endpoint, not the real one: prints each post and answers 204.
package discord;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Scanner;
import java.util.function.Consumer;

public class DiscordStandIn {
    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), System.out::println);
    }

    public static HttpServer start(int port, Consumer<String> posts) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            posts.accept(exchange.getRequestURI() + " " + new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            // Any body is accepted with 204 here, whereas Discord answers 400 to JSON it cannot
            // parse.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        return server;
    }
}
