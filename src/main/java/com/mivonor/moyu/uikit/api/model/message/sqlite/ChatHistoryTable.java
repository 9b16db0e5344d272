/*
 * Stores chat messages per account in the SQLite table chat_msg and reads them back as MOYUMessage
 * objects. A single instance, created lazily by getInstance, runs every read and write through the
 * MyDataBase handle inherited from TableRoot, so open() must have been called on it first. Inserts
 * and the two full updates first pass the message through doRefMsg, which can rewrite its payload,
 * data type and reference fields when it quotes another message. Reads select rows by account uid
 * plus extra conditions, and findHistory pages backwards by returning rows older than a given
 * timestamp.
 */
package com.mivonor.moyu.uikit.api.model.message.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.mivonor.moyu.uikit.api.core.MOYUIMClient;
import com.mivonor.moyu.uikit.protocal.constans.MOYUConfigEntity;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMsgStatusEnum;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are keyed by the autoincrement _id; messageID is UNIQUE while uuid has no constraint, so
 * the uuid lookups and updates act on every row that shares a uuid.
 */
public class ChatHistoryTable extends TableRoot {
    public static final String TABLE_NAME = "chat_msg";

    /** 用户标识 */
    private static final String COLUMN_KEY_ACOUNT$UID = "_account_uid";
    private static final String COLUMN_KEY_ID = "_id";
    public static final String COLUMN_KEY_MESSAGEID = "messageID";
    public static final String COLUMN_KEY_SENDERID = "senderID";
    public static final String COLUMN_KEY_FP = "fp";   //消息的指纹信息
    public static final String COLUMN_KEY_APPKEY = "appKey";    //和该消息相关的appKey
    public static final String COLUMN_KEY_USERTYPE = "userType";    //发送者类别
    public static final String COLUMN_KEY_NICKNAME = "nickname";    //发送者名称
    public static final String COLUMN_KEY_AVATAR = "avatar";    //发送者头像
    public static final String COLUMN_KEY_PAYLOAD = "payload";   // 消息具体内容
    public static final String COLUMN_KEY_TIMESTAMP = "timestamp";   // 消息时间戳
    public static final String COLUMN_KEY_STATUS = "status";   //消息发送状态:发送的消息才有这个状态
    public static final String COLUMN_KEY_REFERENCEDISPLAYSTATUS = "referenceDisplayStatus";   //消息展示状态
    public static final String COLUMN_KEY_REFERENCEID = "referenceID";   //消息参考ID
    public static final String COLUMN_KEY_DATE = "date";
    public static final String COLUMN_KEY_TIME = "time";   //消息日期,yyyy-MM-dd格式
    public static final String COLUMN_KEY_DATATYPE = "dataType";   //消息类型
    public static final String COLUMN_KEY_UUID = "uuid";   //消息的唯一uuid
    public static final String COLUMN_KEY_CUT = "cut";   //是否需要截断消息
    public static final String COLUMN_KEY_FOLD_TAG = "foldTag";   //是否需要折叠消息  1:需要折叠  0:不需要折叠

    /**
     * 消息的前序信息,包括keympath和siteid等 json
     */
    public static final String COLUMN_KEY_PROTOCOL = "protocol";
    /**
     * 消息的指纹信息
     */
    public static final String COLUMN_FINGER$PRINT$OF$PROTOCAL = "finger_print_of_protocal";

    public static final String COLUMN_KEY_MSG$TYPE = "msgType";    //消息类型。0：单聊，1：群聊，2：系统消息，3：陌生人消息

    public static final String COLUMN_KEY_HASBANKEYWORDS = "hasBanKeywords"; //消息中带有不允许发送的关键词
    public static final String COLUMN_KEY_BANKEYWORDS = "banKeywords";//消息中包含的不允许发送的关键词,英文逗号分隔
    public static final String COLUMN_KEY_CORRECTEDPAYLOAD = "correctedPayload";//string 发送的文字是否包含敏感词,经过处理后的正文

    public static final String COLUMN_KEY_READFLAG = "readFlag";//是否已读，0是未读，1是已读
    public static final String COLUMN_KEY_READFLAGTIME = "readFlagTime";//已读时间
    public static final String COLUMN_KEY_SENDER_ID = "senderId";
    public static final String COLUMN_KEY_SENDER_DISPLAY_NAME = "senderDisplayName";
    public static final String COLUMN_KEY_SHOPID = "shopID";
    public static final String COLUMN_KEY_SESSIONID = "sessionID";
    public static final String COLUMN_KEY_ISAUTOMESSAGE = "isAutoMessage";
    /**
     * 更新时间
     */
    public static final String COLUMN_KEY_UPDATE$TIME = "_update_time";
    public static final String COLUMN_KEY_BIZ_TYPE = "bizType"; //业务类型 0公有消息 1私有消息
    public static final String COLUMN_KEY_SERVER_STATUS = "serverStatus"; //消息服务端状态

    /**
     * Run by MyDataBase.createAllTables. Timestamp and referenceID are declared TEXT although
     * numbers are written into them, so readers parse them back with Long.parseLong. A NULL
     * messageID does not clash with the UNIQUE constraint, so several rows may lack one.
     */
    public static final String DB_CREATE =
            "CREATE TABLE " + TABLE_NAME + " ( "
                    + COLUMN_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUMN_KEY_ACOUNT$UID + " TEXT,"
                    + COLUMN_KEY_MESSAGEID + " LONG UNIQUE,"
                    + COLUMN_KEY_USERTYPE + " INTEGER,"
                    + COLUMN_KEY_NICKNAME + " TEXT,"
                    + COLUMN_KEY_AVATAR + " TEXT,"
                    + COLUMN_KEY_DATATYPE + " TEXT,"
                    + COLUMN_KEY_PAYLOAD + " TEXT,"
                    + COLUMN_KEY_TIMESTAMP + " TEXT,"
                    + COLUMN_KEY_STATUS + " INTEGER,"
                    + COLUMN_KEY_REFERENCEDISPLAYSTATUS + " INTEGER,"
                    + COLUMN_KEY_REFERENCEID + " TEXT,"
                    + COLUMN_KEY_TIME + " TEXT,"
                    + COLUMN_KEY_UUID + " TEXT,"
                    + COLUMN_KEY_CUT + " INTEGER,"
                    + COLUMN_KEY_FOLD_TAG + " INTEGER,"
                    + COLUMN_KEY_PROTOCOL + " TEXT,"
                    + COLUMN_KEY_SENDERID + " INTEGER,"
                    + COLUMN_KEY_HASBANKEYWORDS + " INTEGER,"
                    + COLUMN_KEY_BANKEYWORDS + " TEXT,"
                    + COLUMN_KEY_CORRECTEDPAYLOAD + " TEXT,"
                    + COLUMN_KEY_READFLAG + " TEXT,"
                    + COLUMN_KEY_READFLAGTIME + " TEXT,"
                    + COLUMN_KEY_SHOPID + " TEXT,"
                    + COLUMN_KEY_BIZ_TYPE + " INTEGER,"
                    + COLUMN_KEY_SERVER_STATUS + " INTEGER"
                    + ")";
    /**
     * 单例
     */
    private static ChatHistoryTable instance = null;

    /**
     * Builds the instance on the first call and returns it afterwards; the Context argument is not
     * used, the table takes MOYUIMClient's context instead. The instance still needs open() before
     * any query, since TableRoot leaves its database handle null until then.
     */
    public static ChatHistoryTable getInstance(Context mcontext) {
        if (instance == null) instance = new ChatHistoryTable(MOYUIMClient.getInstance().getContext());
        return instance;
    }

    private ChatHistoryTable(Context context) {
        super(context);
    }

    /**
     * Shorthand for an extra clause that has no placeholders of its own.
     */
    private Cursor queryHistoryImpl(String uid, String extra) {
        return queryHistoryImpl(uid, extra, null);
    }

    /**
     * The selection is the uid test followed by the extra text after a space, and the args are uid
     * then extraArgs in order, so the extra clause's placeholders must match extraArgs one for
     * one. Example: extra "and shopID=?" with {"7"} gives "_account_uid=? and shopID=?" bound to
     * {uid, "7"}. The column list below fixes the indexes 0 to 22 that findHistory reads by
     * position, so adding or moving a column here shifts them.
     */
    private Cursor queryHistoryImpl(String uid, String extra, String[] extraArgs) {
        String selection = COLUMN_KEY_ACOUNT$UID + "=?" + (extra == null ? "" : " " + extra);
        int extraCount = extraArgs == null ? 0 : extraArgs.length;
        String[] args = new String[1 + extraCount];
        args[0] = String.valueOf(uid);
        if (extraCount > 0) {
            System.arraycopy(extraArgs, 0, args, 1, extraCount);
        }
        SQLiteDatabase database = this.db.getDb(false);
        return database.query(TABLE_NAME, new String[]{
                COLUMN_KEY_MESSAGEID,
                COLUMN_KEY_USERTYPE,
                COLUMN_KEY_NICKNAME,
                COLUMN_KEY_AVATAR,
                COLUMN_KEY_DATATYPE,
                COLUMN_KEY_PAYLOAD,
                COLUMN_KEY_TIMESTAMP,
                COLUMN_KEY_STATUS,
                COLUMN_KEY_REFERENCEDISPLAYSTATUS,
                COLUMN_KEY_REFERENCEID,
                COLUMN_KEY_UUID,
                COLUMN_KEY_CUT,
                COLUMN_KEY_FOLD_TAG,
                COLUMN_KEY_PROTOCOL,
                COLUMN_KEY_SENDERID,
                COLUMN_KEY_HASBANKEYWORDS,
                COLUMN_KEY_BANKEYWORDS,
                COLUMN_KEY_CORRECTEDPAYLOAD,
                COLUMN_KEY_READFLAG,
                COLUMN_KEY_READFLAGTIME,
                COLUMN_KEY_SHOPID,
                COLUMN_KEY_BIZ_TYPE,
                COLUMN_KEY_SERVER_STATUS
        }, selection, args, null, null, null);
    }

    /**
     * Queries any columns with bound args; the caller must close the returned cursor.
     */
    private Cursor queryWhere(String[] fields, String where, String... args) {
        SQLiteDatabase database = this.db.getDb(false);
        return database.query(TABLE_NAME, fields, where, args, null, null, null);
    }

    /**
     * Returns the number of rows changed, zero when none match.
     */
    private long updateWhere(ContentValues values, String where, String... args) {
        SQLiteDatabase database = this.db.getDb(true);
        return database.update(TABLE_NAME, values, where, args);
    }

    /**
     * Returns the message ids of the earliest message of each day over all rows of the table. The
     * subquery groups rows by the yyyy-MM-dd string in the time column and takes the smallest
     * timestamp per day; the join then picks every row holding that timestamp, so two rows sharing
     * a day's first timestamp both appear.
     */
    public List<Long> queryFirstItemByEveryDay(String uid) {
        String sql = "SELECT A." + COLUMN_KEY_MESSAGEID
                + " FROM " + TABLE_NAME + " AS A"
                + " JOIN (SELECT MIN(X." + COLUMN_KEY_TIMESTAMP + ") 'fisrtItem'"
                + " FROM " + ChatHistoryTable.TABLE_NAME + " AS X"
                + " GROUP BY X." + COLUMN_KEY_TIME
                + ") AS T ON T.fisrtItem=A." + COLUMN_KEY_TIMESTAMP;
        SQLiteDatabase db = this.db.getDb(false);
        Cursor c = db.rawQuery(sql, null);
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop does
        // not run and an empty list is returned; rows whose messageID reads back empty are skipped
        // inside it.
        c.moveToFirst();
        List<Long> messageIds = new ArrayList<Long>();
        while (!c.isAfterLast()) {
            String messageId = c.getString(0);
            if (!TextUtils.isEmpty(messageId)) {
                messageIds.add(Long.parseLong(messageId));
            }
            c.moveToNext();
        }
        c.close();
        return messageIds;
    }

    /**
     * True when at least one row of the uid has this messageID; only the uuid column is fetched
     * because just the row count matters, and that count is also logged at info level.
     */
    public boolean querryMessageExists(String uid, long messageId) {

        String where = COLUMN_KEY_ACOUNT$UID + "=? and " + COLUMN_KEY_MESSAGEID + " = ?";

        Cursor c = queryWhere(new String[]{COLUMN_KEY_UUID}, where, String.valueOf(uid), String.valueOf(messageId));
        Log.i("pl,", c.getCount() + "");
        boolean exists = c.getCount() > 0;
        c.close();
        return exists;

    }

    /**
     * 查询本地聊天记录是否存在该留言记录
     *
     * @param uid
     * @param uuid
     * @return
     */
    public boolean queryMessageExistsByUuid(String uid, String uuid) {

        // Same counting check as querryMessageExists, keyed by uuid, so a uuid stored on several
        // rows still yields true.
        String where = COLUMN_KEY_ACOUNT$UID + "=? and " + COLUMN_KEY_UUID + " = ?";

        Cursor c = queryWhere(new String[]{COLUMN_KEY_UUID}, where, String.valueOf(uid), String.valueOf(uuid));
        boolean exists = c.getCount() > 0;
        c.close();
        return exists;

    }

    /**
     * Loads the row of the uid with this messageID, or null when none matches. The extra clause
     * repeats the uid test, so uid is bound twice ahead of messageID. Columns are found by name,
     * and foldTag, hasBanKeywords, bizType and serverStatus are not copied into the message;
     * timestamp, referenceID and cut are parsed from text, so a non-numeric value there throws.
     */
    public MOYUMessage findMessageByMessageID(String uid, Long messageID) {

        String where = " and " + COLUMN_KEY_ACOUNT$UID + "=? and " + COLUMN_KEY_MESSAGEID + " = ?";

        Cursor cursor = queryHistoryImpl(uid, where, new String[]{String.valueOf(uid), String.valueOf(messageID)});

        if (cursor.getCount() <= 0) {
            return null;
        }

        cursor.moveToFirst();
        // isFirst holds right after moveToFirst, so the body runs once and returns; only the first
        // matching row is used.
        while (cursor.isFirst()) {
            MOYUMessage msg = new MOYUMessage();
            msg.setMsgId(cursor.getLong(cursor.getColumnIndex(COLUMN_KEY_MESSAGEID)));
            msg.setuType(cursor.getInt(cursor.getColumnIndex(COLUMN_KEY_USERTYPE)));
            msg.setName(cursor.getString(cursor.getColumnIndex(COLUMN_KEY_NICKNAME)));
            msg.setAvatar(cursor.getString(cursor.getColumnIndex(COLUMN_KEY_AVATAR)));
            msg.setDataType(cursor.getInt(cursor.getColumnIndex(COLUMN_KEY_DATATYPE)));
            msg.setPayload(cursor.getString(cursor.getColumnIndex(COLUMN_KEY_PAYLOAD)));
            msg.setT(Long.parseLong(cursor.getString(cursor.getColumnIndex(COLUMN_KEY_TIMESTAMP))));
            msg.setStatus(MOYUMsgStatusEnum.statusOfValue(cursor.getInt(cursor.getColumnIndex(COLUMN_KEY_STATUS))));
            msg.setReferenceDisplayStatus(cursor.getInt(cursor.getColumnIndex(COLUMN_KEY_REFERENCEDISPLAYSTATUS)));
            msg.setRefId(Long.parseLong(cursor.getString(cursor.getColumnIndex(COLUMN_KEY_REFERENCEID))));
            msg.setUuid(cursor.getString(cursor.getColumnIndex(COLUMN_KEY_UUID)));
            msg.setIsCut(Integer.parseInt(cursor.getString(cursor.getColumnIndex(COLUMN_KEY_CUT))));
            msg.setProtocol(cursor.getString(cursor.getColumnIndex(COLUMN_KEY_PROTOCOL)));
            msg.setSenderId(cursor.getInt(cursor.getColumnIndex(COLUMN_KEY_SENDERID)));
            msg.setReadFlag(cursor.getInt(cursor.getColumnIndex(COLUMN_KEY_READFLAG)));
            msg.setReadFlagTime(cursor.getString(cursor.getColumnIndex(COLUMN_KEY_READFLAGTIME)));
            msg.setShopID(cursor.getString(cursor.getColumnIndex(COLUMN_KEY_SHOPID)));
            cursor.close();
            return msg;
        }

        cursor.close();
        return null;
    }

    /**
     * Returns up to limit messages of the uid whose timestamp is below t, newest first, with _id
     * descending breaking ties. When MOYUConfigEntity.shopID is empty only rows with a NULL shopID
     * match; otherwise the shopID is bound ahead of t, so whereArgs must follow the placeholder
     * order. The ORDER BY and LIMIT text sits at the end of the selection string, so it lands
     * after the WHERE conditions in the built query; limit 20 returns at most 20 rows, and a
     * negative limit sets no cap in SQLite.
     */
    public ArrayList<MOYUMessage> findHistory(String uid, String t, int limit) {
        boolean noShopId = TextUtils.isEmpty(MOYUConfigEntity.shopID);
        String shopIdDB = noShopId ? "shopID IS NULL" : "shopID=?";
        ArrayList<MOYUMessage> chatHistoryVector = new ArrayList<MOYUMessage>();
        String where = " and " + shopIdDB + " and " + COLUMN_KEY_TIMESTAMP + " < ?" +
                "  order by " + COLUMN_KEY_TIMESTAMP + " desc," + COLUMN_KEY_ID + " desc limit " + limit;
        String[] whereArgs = noShopId
                ? new String[]{String.valueOf(t)}
                : new String[]{String.valueOf(MOYUConfigEntity.shopID), String.valueOf(t)};
        Cursor cursor = queryHistoryImpl(uid, where, whereArgs);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            MOYUMessage msg = new MOYUMessage();
            // Indexes follow the column order of queryHistoryImpl; 16 and 17 (banKeywords,
            // correctedPayload) are skipped, and 15, the ban-keyword flag, goes to
            // setHasSensitive.
            msg.setMsgId(cursor.getLong(0));
            msg.setuType(cursor.getInt(1));
            msg.setName(cursor.getString(2));
            msg.setAvatar(cursor.getString(3));
            msg.setDataType(cursor.getInt(4));
            msg.setPayload(cursor.getString(5));
            msg.setT(Long.parseLong(cursor.getString(6)));
            msg.setStatus(MOYUMsgStatusEnum.statusOfValue(cursor.getInt(7)));
            msg.setReferenceDisplayStatus(cursor.getInt(8));
            msg.setRefId(Long.parseLong(cursor.getString(9)));
            msg.setUuid(cursor.getString(10));
            msg.setIsCut(Integer.parseInt(cursor.getString(11)));
            msg.setFoldTag(Integer.parseInt(cursor.getString(12)));
            msg.setProtocol(cursor.getString(13));
            msg.setSenderId(cursor.getInt(14));
            msg.setHasSensitive(cursor.getInt(15));
            msg.setReadFlag(cursor.getInt(18));
            msg.setReadFlagTime(cursor.getString(19));
            msg.setShopID(cursor.getString(20));
            msg.setBizType(cursor.getInt(21));
            // Column 22 is serverStatus, stored as the message's msgStatus, the value doRefMsg
            // tests for 2.
            msg.setMsgStatus(cursor.getInt(22));
            chatHistoryVector.add(msg);
            cursor.moveToNext();
        }
        cursor.close();
        return chatHistoryVector;
    }

    /**
     * Writes a message for the uid and returns the new row id, or -1 when chatHistory is null or
     * SQLiteDatabase.insert fails, for instance on a messageID already stored. doRefMsg runs first
     * and may change the object passed in. The protocol column gets the parent serialised with
     * Gson, or an empty string, and banKeywords and correctedPayload are written empty.
     */
    public long insertHistory(String uid, MOYUMessage chatHistory) {

        if (null != chatHistory) {
            doRefMsg(chatHistory);

            long id = insertHistory(uid, chatHistory.getMsgId(), chatHistory.getuType(), chatHistory.getName(), chatHistory.getAvatar(),
                    chatHistory.getDataType(), chatHistory.getPayload(), chatHistory.getT(), chatHistory.getStatus().getValue(), chatHistory.getReferenceDisplayStatus(),
                    chatHistory.getRefId(), chatHistory.getUuid(), chatHistory.getIsCut(), chatHistory.getFoldTag(),
                    chatHistory.getParent() == null ? "" : new Gson().toJson(chatHistory.getParent()),
                    chatHistory.getSenderId(), chatHistory.isHasBanKeywords() ? 1 : 0, "", "",
                    chatHistory.getReadFlag(), chatHistory.getReadFlagTime(), chatHistory.getShopID(), chatHistory.getBizType(), chatHistory.getMsgStatus());
            return id;
        }
        return -1;
    }

    /**
     * Folds a quoted message into the message before it is stored. A msgStatus of 2 sets refId to
     * 0 and drops the quote. Otherwise, with a quote present, refId becomes the quote's msgId, or
     * the message's own msgId when the quote has none, which is then written into the quote too;
     * the quote's msgStatus becomes referenceDisplayStatus. Example: own id 100 and quote id 55
     * give refId 55; with a null quote id both refIds become 100.
     */
    private static void doRefMsg(MOYUMessage chatHistory) {
        if (chatHistory.getMsgStatus() == 2) {
            //关闭会话消息不处理quoteMessage
            chatHistory.setRefId(0L);
            chatHistory.setRefMsg(null);

        } else {
            MOYUMessage quoteMessage = chatHistory.getRefMsg();
            if (quoteMessage != null) {
                //设置chatHistory的refId。如果quoteMessage的messageId存在，则chatHistory的refId就是quoteMessage的messageId。
                //如果quoteMessage的messageId不存在，则chatHistory和quoteMessage的refId设置为chatHistory的messageId
                if (quoteMessage.getMsgId() != null) {
                    chatHistory.setRefId(quoteMessage.getMsgId());
                } else {
                    chatHistory.setRefId(chatHistory.getMsgId());
                    quoteMessage.setRefId(chatHistory.getMsgId());
                }
                chatHistory.setReferenceDisplayStatus(quoteMessage.getMsgStatus());
                //两条消息一起存入payload
                Map<String, Object> content = new HashMap<>();
                content.put("message", chatHistory);
                content.put("quoteMessage", quoteMessage);
                // The map is serialised before setPayload, so the JSON under "message" still
                // carries the old payload; the combined JSON then replaces the payload and the
                // data type is set to 1003.
                chatHistory.setPayload(new Gson().toJson(content));
                chatHistory.setDataType(1003);
            }
        }
    }

    /**
     * Sets messageID and status on every row of the uid with this uuid; a messageID of 0 skips the
     * write. The Long is unboxed for the comparison, so it must not be null.
     */
    public void updateMessageIdByUuid(String uid, String uuid, Long messageID, MOYUMsgStatusEnum sendFailed) {
        if (messageID != 0) {
            ContentValues contentValues = new ContentValues();
            String where = COLUMN_KEY_ACOUNT$UID + "=? and " + COLUMN_KEY_UUID + "=?";
            contentValues.put(COLUMN_KEY_MESSAGEID, messageID);
            contentValues.put(COLUMN_KEY_STATUS, sendFailed.getValue());
            updateWhere(contentValues, where, String.valueOf(uid), String.valueOf(uuid));
        }
    }

    /**
     * Changes only the status column, on every row of the uid with this uuid.
     */
    public void updateSendStatusByUuid(String uid, String uuid, MOYUMsgStatusEnum statusEnum) {
        ContentValues contentValues = new ContentValues();
        String where = COLUMN_KEY_ACOUNT$UID + "=? and " + COLUMN_KEY_UUID + "=?";
        contentValues.put(COLUMN_KEY_STATUS, statusEnum.getValue());
        updateWhere(contentValues, where, String.valueOf(uid), String.valueOf(uuid));
    }

    /**
     * Writes the status into readFlag, which the table declares TEXT; readers fetch it back with
     * getInt.
     */
    public void updateReadStatusByMsgId(String uid, Long msgId, int status) {
        ContentValues contentValues = new ContentValues();
        String where = COLUMN_KEY_ACOUNT$UID + "=? and " + COLUMN_KEY_MESSAGEID + "=?";
        contentValues.put(COLUMN_KEY_READFLAG, status);
        updateWhere(contentValues, where, String.valueOf(uid), String.valueOf(msgId));
    }

    /**
     * Rewrites the listed columns of the rows of the uid with this uuid from chatHistory after
     * doRefMsg has adjusted it; nickname, avatar, userType, uuid, foldTag, protocol, senderID and
     * the day column keep their inserted values. A null chatHistory writes nothing, and a msgId
     * that another row already holds violates the UNIQUE constraint.
     */
    public void updateMessageByUuid(String uid, String uuid, MOYUMessage chatHistory) {
        if (null != chatHistory) {
            doRefMsg(chatHistory);
            ContentValues contentValues = new ContentValues();
            String where = COLUMN_KEY_ACOUNT$UID + "=? and " + COLUMN_KEY_UUID + "=?";
            contentValues.put(COLUMN_KEY_MESSAGEID, chatHistory.getMsgId());
            contentValues.put(COLUMN_KEY_PAYLOAD, chatHistory.getPayload());
            contentValues.put(COLUMN_KEY_TIMESTAMP, chatHistory.getT());
            contentValues.put(COLUMN_KEY_STATUS, chatHistory.getStatus().getValue());
            contentValues.put(COLUMN_KEY_DATATYPE, chatHistory.getDataType());
            contentValues.put(COLUMN_KEY_REFERENCEDISPLAYSTATUS, chatHistory.getReferenceDisplayStatus());
            contentValues.put(COLUMN_KEY_REFERENCEID, chatHistory.getRefId());
            contentValues.put(COLUMN_KEY_CUT, chatHistory.getIsCut());
            contentValues.put(COLUMN_KEY_HASBANKEYWORDS, chatHistory.isHasBanKeywords() ? 1 : 0);
            contentValues.put(COLUMN_KEY_BANKEYWORDS, "");
            contentValues.put(COLUMN_KEY_CORRECTEDPAYLOAD, "");
            contentValues.put(COLUMN_KEY_READFLAG, chatHistory.getReadFlag());
            contentValues.put(COLUMN_KEY_READFLAGTIME, chatHistory.getReadFlagTime());
            contentValues.put(COLUMN_KEY_SHOPID, chatHistory.getShopID());
            contentValues.put(COLUMN_KEY_BIZ_TYPE, chatHistory.getBizType());
            contentValues.put(COLUMN_KEY_SERVER_STATUS, chatHistory.getMsgStatus());

            updateWhere(contentValues, where, String.valueOf(uid), String.valueOf(uuid));
        }
    }

    /**
     * Same column set as updateMessageByUuid, but rows are found by the old messageId and
     * messageID itself is overwritten with chatHistory's msgId, so the row can move to a new id.
     */
    public void updateMessageByMessageId(String uid, long messageId, MOYUMessage chatHistory) {
        if (null != chatHistory) {
            doRefMsg(chatHistory);
            ContentValues contentValues = new ContentValues();
            String where = COLUMN_KEY_ACOUNT$UID + "=? and " + COLUMN_KEY_MESSAGEID + "=?";
            contentValues.put(COLUMN_KEY_MESSAGEID, chatHistory.getMsgId());
            contentValues.put(COLUMN_KEY_PAYLOAD, chatHistory.getPayload());
            contentValues.put(COLUMN_KEY_TIMESTAMP, chatHistory.getT());
            contentValues.put(COLUMN_KEY_STATUS, chatHistory.getStatus().getValue());
            contentValues.put(COLUMN_KEY_DATATYPE, chatHistory.getDataType());
            contentValues.put(COLUMN_KEY_REFERENCEDISPLAYSTATUS, chatHistory.getReferenceDisplayStatus());
            contentValues.put(COLUMN_KEY_REFERENCEID, chatHistory.getRefId());
            contentValues.put(COLUMN_KEY_CUT, chatHistory.getIsCut());
            contentValues.put(COLUMN_KEY_HASBANKEYWORDS, chatHistory.isHasBanKeywords() ? 1 : 0);
            contentValues.put(COLUMN_KEY_BANKEYWORDS, "");
            contentValues.put(COLUMN_KEY_CORRECTEDPAYLOAD, "");
            contentValues.put(COLUMN_KEY_READFLAG, chatHistory.getReadFlag());
            contentValues.put(COLUMN_KEY_READFLAGTIME, chatHistory.getReadFlagTime());
            contentValues.put(COLUMN_KEY_SHOPID, chatHistory.getShopID());
            contentValues.put(COLUMN_KEY_BIZ_TYPE, chatHistory.getBizType());
            contentValues.put(COLUMN_KEY_SERVER_STATUS, chatHistory.getMsgStatus());

            updateWhere(contentValues, where, String.valueOf(uid), String.valueOf(messageId));
        }
    }


    /**
     * Copies every value into ContentValues and adds the yyyy-MM-dd day string derived from time,
     * which queryFirstItemByEveryDay groups by. SimpleDateFormat uses the device's default time
     * zone, so the same timestamp can land on different days in different zones.
     */
    private long insertHistory(String uid, Long messageID, int userType, String name, String avatar, int type, String payload,
            long time, int statusCode, int referenceDisplayStatusCode, long refId, String uuid, int cut, int foldTag, String protocol, int senderId, int hasBanKeywords, String banKeywords, String correctedPayload, int readFlag, String readFlagTime, String shopID, int bizType, int serverStatus) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_KEY_ACOUNT$UID, uid);
        values.put(COLUMN_KEY_MESSAGEID, messageID);
        values.put(COLUMN_KEY_USERTYPE, userType);
        values.put(COLUMN_KEY_NICKNAME, name);
        values.put(COLUMN_KEY_AVATAR, avatar);
        values.put(COLUMN_KEY_DATATYPE, type);
        values.put(COLUMN_KEY_PAYLOAD, payload);
        values.put(COLUMN_KEY_TIMESTAMP, time);
        values.put(COLUMN_KEY_STATUS, statusCode);
        values.put(COLUMN_KEY_REFERENCEDISPLAYSTATUS, referenceDisplayStatusCode);
        values.put(COLUMN_KEY_REFERENCEID, refId);
        values.put(COLUMN_KEY_UUID, uuid);
        values.put(COLUMN_KEY_CUT, cut);
        values.put(COLUMN_KEY_FOLD_TAG, foldTag);
        values.put(COLUMN_KEY_PROTOCOL, protocol);
        values.put(COLUMN_KEY_SENDERID, senderId);
        values.put(COLUMN_KEY_HASBANKEYWORDS, hasBanKeywords);
        values.put(COLUMN_KEY_BANKEYWORDS, banKeywords);
        values.put(COLUMN_KEY_CORRECTEDPAYLOAD, correctedPayload);
        values.put(COLUMN_KEY_READFLAG, readFlag);
        values.put(COLUMN_KEY_READFLAGTIME, readFlagTime);
        values.put(COLUMN_KEY_SHOPID, shopID);
        values.put(COLUMN_KEY_BIZ_TYPE, bizType);
        values.put(COLUMN_KEY_SERVER_STATUS, serverStatus);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateTime = sdf.format(new Date(time));
        values.put(COLUMN_KEY_TIME, dateTime);
        return super.insert(TABLE_NAME, null, values);
    }

    /**
     * Deletes the rows of the uid whose messageID equals the second argument and returns how many
     * were removed, zero when none match.
     */
    public long deleteHistory(String uid, long timeStamp) {
        String where = COLUMN_KEY_ACOUNT$UID + "=? and " + COLUMN_KEY_MESSAGEID + "=?";
        SQLiteDatabase database = this.db.getDb(true);
        return database.delete(TABLE_NAME, where, new String[]{String.valueOf(uid), String.valueOf(timeStamp)});
    }

    /**
     * TableRoot's deleteDatas and query act on the table named here.
     */
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}
