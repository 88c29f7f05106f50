package org.a.a.a;

import java.util.EventListener;

/**
 * protocolReplyReceived receives reply events and protocolCommandSent receives command events, as
 * dispatched by ProtocolCommandSupport.
 */
public interface ProtocolCommandListener extends EventListener {
    void protocolReplyReceived(ProtocolCommandEvent event);

    void protocolCommandSent(ProtocolCommandEvent event);
}
