package org.a.a.a;

import java.util.EventListener;

/**
 * b receives reply events and a receives command events, as dispatched by e.
 */
public interface d_2 extends EventListener {
    void b(c_2 event);

    void a(c_2 event);
}
