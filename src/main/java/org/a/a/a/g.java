package org.a.a.a;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Socket factory, so f can change how its connections are created.
 */
public interface g {

    Socket a(String host, int port) throws IOException;

    ServerSocket a(int port, int backlog, InetAddress bindAddr) throws IOException;


}
