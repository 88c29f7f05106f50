package org.a.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

public abstract class SocketClient {

    /**
     * Shared default factory used by every instance unless socketFactory is replaced.
     */
    private static final SocketFactory DEFAULT_SOCKET_FACTORY = new DefaultSocketFactory();
    protected Socket socket;
    protected InputStream input;
    protected OutputStream output;
    protected int timeout;
    protected int defaultTimeout;
    protected boolean connected;
    protected SocketFactory socketFactory;

    public SocketClient() {
        socket = null;
        input = null;
        output = null;
        socketFactory = DEFAULT_SOCKET_FACTORY;
        timeout = 0;

        defaultTimeout = 0;
        connected = false;
    }

    /**
     * Requires socket to be connected. A timeout of 0 means reads wait indefinitely; the streams
     * are cached and connected marks the link open.
     */
    protected void connectAction() throws IOException {
        socket.setSoTimeout(timeout);

        input = socket.getInputStream();
        output = socket.getOutputStream();

        connected = true;
    }

    public void setDefaultTimeout(int timeout) {
        defaultTimeout = timeout;
    }

    public void connect(String host, int port) throws IOException {
        socket = socketFactory.createSocket(host, port);
        connectAction();
    }

    /**
     * True when the given socket's remote address matches this connection's peer; socket must be
     * connected.
     */
    public boolean verifyRemote(Socket socket) {
        InetAddress socketAddress = socket.getInetAddress();
        InetAddress remoteAddress = getRemoteAddress();

        return (socketAddress.equals(remoteAddress));
    }

    /**
     * After closing, isConnected() returns false and getLocalAddress() or getRemoteAddress() throw
     * until the next connect.
     */
    public void disconnect() throws IOException {
        socket.close();
        input.close();
        output.close();
        socket = null;
        input = null;
        output = null;
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public InetAddress getLocalAddress() {
        return socket.getLocalAddress();
    }

    public InetAddress getRemoteAddress() {
        return socket.getInetAddress();
    }

}
