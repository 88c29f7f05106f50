package org.a.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

public abstract class f {

    /**
     * Shared default factory used by every instance unless g is replaced.
     */
    private static final g h = new a_2();
    protected Socket b;
    protected InputStream e_3;
    protected OutputStream f_3;
    protected int a;
    protected int d;
    protected boolean c_3;
    protected g g;

    public f() {
        b = null;
        e_3 = null;
        f_3 = null;
        g = h;
        a = 0;

        d = 0;
        c_3 = false;
    }

    /**
     * Requires b to be connected. Timeout a of 0 means reads wait indefinitely; the streams are
     * cached and c_3 marks the link open.
     */
    protected void a() throws IOException {
        b.setSoTimeout(a);

        e_3 = b.getInputStream();
        f_3 = b.getOutputStream();

        c_3 = true;
    }

    public void a(int timeout) {
        d = timeout;
    }

    public void a(String host, int port) throws IOException {
        b = g.a(host, port);
        a();
    }

    /**
     * True when the given socket's remote address matches this connection's peer; b must be
     * connected.
     */
    public boolean a(Socket socket) {
        InetAddress sCA = socket.getInetAddress();
        InetAddress rA = e();

        return (sCA.equals(rA));
    }

    /**
     * After closing, c() returns false and d() or e() throw until the next connect.
     */
    public void b() throws IOException {
        b.close();
        e_3.close();
        f_3.close();
        b = null;
        e_3 = null;
        f_3 = null;
        c_3 = false;
    }

    public boolean c() {
        return c_3;
    }

    public InetAddress d() {
        return b.getLocalAddress();
    }

    public InetAddress e() {
        return b.getInetAddress();
    }

}
