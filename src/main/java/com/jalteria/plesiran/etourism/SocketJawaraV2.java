/*
 * Lazily creates one socket.io client for API.URL_SOCKET and returns that instance on every call;
 * connecting is left to callers.
 */
package com.jalteria.plesiran.etourism;

import com.jalteria.plesiran.utils.API;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;

/** The app's one socket.io connection to the live vehicle positions server. */
public class SocketJawaraV2 {
    private static Socket socket;

    public static synchronized Socket getSocket() {
        if (socket == null) {
            try {
                socket = IO.socket(API.URL_SOCKET);
            } catch (URISyntaxException e) {
                // A malformed URL is a setup error, so it surfaces as an unchecked exception.
                throw new IllegalStateException(e);
            }
        }
        return socket;
    }
}
