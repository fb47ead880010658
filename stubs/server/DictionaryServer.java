/* Small working replacement for the dictionary server that DictionaryDownloadTask and
   DictionaryRowDownloadTask download word lists from (its hosts can't be had here): it serves
   <path>/<Name>.txt as the file <Name>.txt of a folder, over HTTP on 127.0.0.1, with its
   Content-Length; 404 for a file the folder lacks. Start: java -cp target/classes
   server.DictionaryServer <port> <folder>; the app reaches it through AppSettings.dictionaryServer. */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class DictionaryServer {

    /** Serves the folder's word lists on the port (0 picks a free one) until stop(0). */
    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
            if (file.getName().endsWith(".txt") && file.isFile()) {
                byte[] words = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                exchange.sendResponseHeaders(200, words.length);
                exchange.getResponseBody().write(words);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Dictionary server: http://127.0.0.1:" + server.getAddress().getPort() + " serves " + args[1]);
    }
}
