package org.a.a.a;

import java.util.EventObject;

public class c_2 extends EventObject {
    private int a;
    private String c;
    private boolean b;
    private String d;

    /**
     * Reply event: carries a code and message, flag b is false and d is null.
     */
    public c_2(Object source, int replyCode_, String message_) {
        super(source);

        a = replyCode_;
        c = message_;
        b = false;
        d = null;
    }

    /**
     * Command event: code is 0, flag b is true, and d holds the command.
     */
    public c_2(Object source, String command_, String message_) {
        super(source);

        a = 0;
        c = message_;
        b = true;
        d = command_;
    }
}
