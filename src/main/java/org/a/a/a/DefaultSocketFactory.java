/*
 * Implements SocketFactory by calling the java.net Socket and ServerSocket constructors directly,
 * so any failure to resolve, connect or bind reaches the caller as their IOException.
 */
package org.a.a.a;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Default socket factory that opens plain sockets, connecting immediately on creation.
 */
public class DefaultSocketFactory implements SocketFactory {
    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return new Socket(host, port);
    }

    @Override
    public ServerSocket createServerSocket(int port, int backlog, InetAddress bindAddress) throws IOException {
        return new ServerSocket(port, backlog, bindAddress);
    }
}
