package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * Stand-in for the servers the app talks to (campus API and portal, pay gateway, IDS sign-in, bracelet
 * server, service module, wristband device server): one local HTTP server that answers their endpoints
 * from its own stored data. Start it with {@code main(port)}; each area registers its handlers in the
 * constructor.
 */
public class StandInServer {

    private final HttpServer http;
    private final PayService pay;

    public StandInServer(int port) throws IOException {
        // Listens on loopback only, so only this machine can reach it, unlike the real remote
        // servers.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        SollatorService.register(http);
        CampusService campus = CampusService.register(http);
        AccountService.register(http, campus);
        FaceService.register(http);
        DeviceService.register(http);
        BraceletService.register(http);
        CardService.register(http, campus);
        pay = PayService.register(http);
        http.start();
    }

    /** Base URL of this server, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public HttpServer http() {
        return http;
    }

    public void stop() {
        http.stop(0);
        try {
            pay.stop();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stand-in server at " + server.url());
    }
}
