/*
 * Fans protocol traffic out to listeners. Each fire method builds a single event carrying the
 * source passed to the constructor, then calls the matching ProtocolCommandListener method on
 * every entry of a commons-net ListenerList. Delivery runs synchronously on the caller's thread,
 * so an exception from one listener leaves the rest uncalled.
 */
package org.a.a.a;

import java.io.Serializable;
import java.util.Enumeration;

public class ProtocolCommandSupport implements Serializable {
    private org.apache.commons.net.util.ListenerList listeners;
    private Object source;

    public ProtocolCommandSupport(Object source) {
        listeners = new org.apache.commons.net.util.ListenerList();

        this.source = source;
    }

    public int getListenerCount() {
        return listeners.getListenerCount();
    }

    /**
     * A single event object is built and passed to every listener in turn.
     */
    public void fireReplyReceived(int replyCode, String message) {
        Enumeration l = listeners.getListeners();
        ProtocolCommandEvent reply = new ProtocolCommandEvent(source, replyCode, message);

        while (l.hasMoreElements())
            ((ProtocolCommandListener) l.nextElement()).protocolReplyReceived(reply);
    }

    public void fireCommandSent(String command, String message) {
        Enumeration l = listeners.getListeners();
        ProtocolCommandEvent event = new ProtocolCommandEvent(source, command, message);

        while (l.hasMoreElements())
            ((ProtocolCommandListener) l.nextElement()).protocolCommandSent(event);
    }
}
