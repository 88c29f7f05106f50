package org.a.a.a;

import java.util.EventObject;

public class ProtocolCommandEvent extends EventObject {
    private int replyCode;
    private String message;
    private boolean isCommand;
    private String command;

    /**
     * Reply event: carries a code and message, isCommand is false and command is null.
     */
    public ProtocolCommandEvent(Object source, int replyCode, String message) {
        super(source);

        this.replyCode = replyCode;
        this.message = message;
        isCommand = false;
        command = null;
    }

    /**
     * Command event: code is 0, isCommand is true, and command holds the command.
     */
    public ProtocolCommandEvent(Object source, String command, String message) {
        super(source);

        replyCode = 0;
        this.message = message;
        isCommand = true;
        this.command = command;
    }
}
