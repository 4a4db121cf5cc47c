/*
 * Stand-in for the live vehicle positions server (socket.io), which can't be had here: a
 * netty-socketio server on this machine's loopback that relays each "send_location" a client
 * (a bus) sends to every other client (the app's route maps).
 */
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Map;

public class SocketRelay {

    /** Starts the relay on a free loopback port; returns its URL. */
    static String start() throws IOException {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        try (ServerSocket free = new ServerSocket(0)) {
            config.setPort(free.getLocalPort());
        }
        SocketIOServer server = new SocketIOServer(config);
        server.addEventListener("send_location", Map.class,
                (client, location, ack) -> server.getBroadcastOperations().sendEvent("send_location", client, location));
        server.start();
        return "http://127.0.0.1:" + config.getPort();
    }
}
