/*
 * Mutable holder for one decoded server reply, filled through setters; toString prints all four
 * fields for logging.
 */
package com.mivonor.im2.protocal;

/**
 * 服务端的回包：type 为帧头里的指令，code 为结果码，data 为解码后的JSON文本
 */
public class MoYuResProtocal {
    private int type;
    private int code;
    private String data;
    private long id;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // data is printed in full, so a large payload makes a long log line.
        return "MoYuResProtocal{" +
                "type=" + type +
                ", code=" + code +
                ", data='" + data + '\'' +
                ", id=" + id +
                '}';
    }
}
