/*
 * Pairs a quoted message with the reply that quotes it, both as serializable beans. The full
 * QuoteMessageBean constructor keeps the quoted sender, types and a payload cut to 150 characters.
 * MessageBean holds its payload as a Gson JsonElement. Custom writeObject and readObject store
 * that payload as a JSON string named payloadJson and parse it back on reading.
 * getTransformPayload turns the payload into display text.
 */
package com.mivonor.moyu.uikit.protocal.message.common;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;

public class MOYUQuotePayload implements Serializable {

    private QuoteMessageBean quoteMessage;
    private MessageBean message;

    public MOYUQuotePayload(QuoteMessageBean quoteMessage, MessageBean message) {
        this.quoteMessage = quoteMessage;
        this.message = message;
    }

    public QuoteMessageBean getQuoteMessage() {
        return quoteMessage;
    }

    public void setQuoteMessage(QuoteMessageBean quoteMessage) {
        this.quoteMessage = quoteMessage;
    }

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    public static class QuoteMessageBean implements Serializable {
        private long msgId;
        /**
         * Gson reads either "nickName" or "name" and writes the field back as "nickName".
         */
        @SerializedName(value = "nickName",alternate = "name")
        private String nickname;
        /**
         * Boxed, so it may be null, unlike the primitive dataType.
         */
        private Integer uType;
        private int dataType;
        private String payload;
        private MOYUMsgStatusEnum status;

        /**
         * payload must be non-null because its length is read. Example: a 200-character payload
         * keeps characters 0 to 149, and a 150-character one is kept whole.
         */
        public QuoteMessageBean(long msgId, String nickname, Integer uType, int dataType, String payload,
                                MOYUMsgStatusEnum status) {
            this.msgId = msgId;
            this.nickname = nickname;
            this.uType = uType;
            this.dataType = dataType;
            // quoted text is cut to 150 characters
            this.payload = payload.length() > 150 ? payload.substring(0, 150) : payload;
            this.status = status;
        }

        /**
         * Leaves payload and status null, so getPayload can return null for beans built this way.
         */
        public QuoteMessageBean(long msgId, String nickname, Integer uType, int dataType) {
            this.msgId = msgId;
            this.nickname = nickname;
            this.uType = uType;
            this.dataType = dataType;
        }


        public long getMsgId() {
            return msgId;
        }

        public void setMsgId(long msgId) {
            this.msgId = msgId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public Integer getuType() {
            return uType;
        }

        public void setuType(Integer uType) {
            this.uType = uType;
        }

        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public String getPayload() {
            return payload;
        }

        public void setPayload(String payload) {
            this.payload = payload;
        }

        public MOYUMsgStatusEnum getStatus() {
            return status;
        }

        public void setStatus(MOYUMsgStatusEnum status) {
            this.status = status;
        }

        /**
         * Prints msgId under the label messageID and leaves status out.
         */
        @Override
        public String toString() {
            return "QuoteMessageBean{" +
                    "messageID=" + msgId +
                    ", nickname='" + nickname + '\'' +
                    ", userType=" + uType +
                    ", dataType='" + dataType + '\'' +
                    ", payload=" + payload +
                    '}';
        }
    }

    public static class MessageBean implements Serializable {
        /**
         * dataType : 1
         * payload : "多情只被无情"
         */

        private int dataType;
        private JsonElement payload;

        /**
         * Declares the serialized form as dataType plus a String payloadJson in place of the
         * payload field. The JsonElement itself is never written, and writeObject and readObject
         * must use these exact names.
         */
        private static final ObjectStreamField[] serialPersistentFields = {
                new ObjectStreamField("dataType", int.class),
                new ObjectStreamField("payloadJson", String.class)
        };

        /**
         * Turns payload into JSON text with a new Gson instance. A null payload is written as a
         * null payloadJson.
         */
        private void writeObject(ObjectOutputStream out) throws IOException {
            ObjectOutputStream.PutField fields = out.putFields();
            fields.put("dataType", dataType);
            fields.put("payloadJson", payload == null ? null : new Gson().toJson(payload));
            out.writeFields();
        }

        /**
         * Missing fields default to 0 and null. A non-null payloadJson is parsed back to a
         * JsonElement, so a primitive such as "hi" comes back as a primitive and an object as an
         * object.
         */
        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            ObjectInputStream.GetField fields = in.readFields();
            dataType = fields.get("dataType", 0);
            String payloadJson = (String) fields.get("payloadJson", null);
            payload = payloadJson == null ? null : new Gson().fromJson(payloadJson, JsonElement.class);
        }

        public MessageBean(int dataType, JsonElement payload) {
            this.dataType = dataType;
            this.payload = payload;
        }

        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public JsonElement getPayload() {
            return payload;
        }

        public void setPayload(JsonElement payload) {
            this.payload = payload;
        }

        /**
         * Primitives return their string form, objects return their JSON text, and arrays or JSON
         * null return an empty string. For example, the object {"a":1} returns the text {"a":1}. A
         * Java null payload throws NullPointerException here, so a payload must be set first.
         */
        public String getTransformPayload() {
            if (payload.isJsonPrimitive()) {
                return payload.getAsString();
            }
            if (payload.isJsonObject()) {
                return new Gson().toJson(payload.getAsJsonObject());
            }
            return "";
        }
    }


}
