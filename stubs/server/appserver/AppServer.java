// 替身：应用服务器（广告配置与检查更新）。本机 8765 端口上的小型HTTP服务器，
// 按请求路径回复 stubs/server/files 中的同名文件（或另给的目录），并记录每个请求及其参数。
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppServer {

    // 与 AndroidManifest.xml 中 SERVER_URL 的端口一致
    public static final int PORT = 8765;

    public final List<String> requests = new CopyOnWriteArrayList<String>();
    private final HttpServer server;

    public AppServer(final File dir) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String uri = exchange.getRequestURI().toString();
                requests.add(uri);
                System.out.println("AppServer: " + uri);
                File file = new File(dir, exchange.getRequestURI().getPath());
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
