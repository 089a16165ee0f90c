package com.lorvafen.azb.kn.event;

/**
 * A message change posted on EventBus. opType 1 marks one message read, opType 2 asks the lists
 * of messageType to reload.
 */
public class MessageEvent {

    public int opType;

    private int messageType;

    private String messageId;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
