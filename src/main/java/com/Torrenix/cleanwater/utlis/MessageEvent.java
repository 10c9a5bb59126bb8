package com.Torrenix.cleanwater.utlis;

/**
 * EventBus message: a code (1 = permissions granted) and its text.
 */
public class MessageEvent {
    public final int code;
    public final String message;

    public MessageEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
