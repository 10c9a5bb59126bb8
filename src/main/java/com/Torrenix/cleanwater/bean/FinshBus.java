package com.Torrenix.cleanwater.bean;

/**
 * EventBus message: a bill was saved, changed or deleted.
 */
public class FinshBus {
    public int code;

    public FinshBus(int code) {
        this.code = code;
    }
}
