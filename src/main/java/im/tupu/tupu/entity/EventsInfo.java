/*
 * Models one notification as a type string, a time string and a MessageData holding the details.
 * Readers go through getData to reach the related post, comment, like or user.
 */
package im.tupu.tupu.entity;

import java.io.Serializable;

/**
 * 描述：消息提醒
 */
public class EventsInfo implements Serializable {

    /**
     * May be null if no details were stored, in which case toString prints null for it.
     */
    private MessageData data;  //当前消息的具体详细信息
    private String time;
    private String type; //表示具体消息类型

    public MessageData getData() {
        return data;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public void setData(MessageData data) {
        this.data = data;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "EventsInfo{" +
                "data=" + data +
                ", time='" + time + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
