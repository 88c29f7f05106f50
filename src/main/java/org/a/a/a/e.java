package org.a.a.a;

import java.io.Serializable;
import java.util.Enumeration;

public class e implements Serializable {
    private org.apache.commons.net.util.ListenerList b;
    private Object a;

    public e(Object source) {
        b = new org.apache.commons.net.util.ListenerList();

        a = source;
    }

    public int a() {
        return b.getListenerCount();
    }

    /**
     * A single event object is built and passed to every listener in turn.
     */
    public void a(int replyCode, String message) {
        Enumeration l = b.getListeners();
        c_2 reply = null;

        reply = new c_2(a, replyCode, message);

        while (l.hasMoreElements())
            ((d_2) l.nextElement()).b(reply);
    }

    public void a(String command, String message) {
        Enumeration l = b.getListeners();
        c_2 command_ = null;


        command_ = new c_2(a, command, message);


        while (l.hasMoreElements())
            ((d_2) l.nextElement()).a(command_);
    }
}
