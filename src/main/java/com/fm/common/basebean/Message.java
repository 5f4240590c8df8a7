/*
 * Mutable event payload made of an int tag and any object. Its setters return the instance, so a
 * message can be built in one chain, as in new Message().setWhat(1).setObj(item).
 */
package com.fm.common.basebean;

/**
 * 事件总线消息
 */
public class Message {
    public int what;
    public Object obj;

    public Message() {
    }

    public int getWhat() {
        return what;
    }

    public Message setWhat(int what) {
        this.what = what;
        return this;
    }

    public Object getObj() {
        return obj;
    }

    public Message setObj(Object obj) {
        this.obj = obj;
        return this;
    }
}
