package org.a.a.a;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Socket factory, so SocketClient can change how its connections are created.
 */
public interface SocketFactory {

    Socket createSocket(String host, int port) throws IOException;

    ServerSocket createServerSocket(int port, int backlog, InetAddress bindAddr) throws IOException;


}
