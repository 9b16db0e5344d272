/*
 * Stores and reads chat messages through ChatHistoryTable, scoped to the logged-in user. Every
 * method except queryFirstItemByEveryDay reads the current user ID from MOYUIMClient, returns
 * early (or returns false) when it is empty, opens the shared table, makes one call keyed by that
 * user, and closes the table in finally. Exceptions from the table are logged at warn level and
 * swallowed, so callers see no error, only a missing write, a false, or an empty list.
 * queryFirstItemByEveryDay has no user check and no try/finally, so its exceptions reach the
 * caller.
 */
package com.mivonor.moyu.uikit.api.model.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mivonor.moyu.uikit.api.core.MOYUIMClient;
import com.mivonor.moyu.uikit.api.model.message.sqlite.ChatHistoryTable;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMsgStatusEnum;
import com.mivonor.moyu.uikit.utils.MOYULog;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-instance state apart from the constant TAG, so separate instances behave
 * identically.
 */
public class MessagesProvider {

    private static final String TAG = "MessagesProvider";

    /**
     * 保存消息
     */
    public void putMessage(Context context,MOYUMessage message){
        saveToSqlite(context,message);
    }

    /**
     * Always returns a new list, never null. If the user is unknown or the read fails, the list is
     * simply empty.
     */
    public ArrayListObservable<MOYUMessage> getMessages(Context context,String sessionId,int count){
        ArrayListObservable<MOYUMessage> mMessages = new ArrayListObservable<>();
        this.loadChatMessageHistory(context,mMessages,sessionId,count);
        return mMessages;
    }

    /**
     * An empty current user ID drops the message silently, and putMessage reports nothing back.
     * The method is protected, so a subclass can replace how messages are persisted.
     */
    protected void saveToSqlite(Context context, MOYUMessage message){
        String userid = MOYUIMClient.getInstance().getCurrentUserId();
        if(TextUtils.isEmpty(userid)){
            return;
        }
        // table starts as null outside the try, so if getInstance throws, finally sees null and
        // skips close.
        ChatHistoryTable table = null;
        try{
            table = ChatHistoryTable.getInstance(context);
            table.open();
            table.insertHistory(userid,message);
        }catch (Exception ex){
            Log.w(TAG,ex);
        }finally {
            if(table!=null){
                try{
                    // A failure while closing is ignored so that it does not replace the exception
                    // already logged, or add one after a successful write.
                    table.close();
                }catch (Exception ex){

                }
            }
        }
    }
    
    /**
     * messageId is a boxed Long passed to the table as is, so a null reaches updateMessageIdByUuid
     * unchanged.
     */
    public void updateMessageIdAndStatusByUuid(Context context, String uuid,Long messageId,MOYUMsgStatusEnum msgStatus){
        String userid = MOYUIMClient.getInstance().getCurrentUserId();
        if(TextUtils.isEmpty(userid)){
            return;
        }
        ChatHistoryTable table = null;
        try{
            table = ChatHistoryTable.getInstance(context);
            table.open();
            table.updateMessageIdByUuid(userid,uuid, messageId, msgStatus);
        }catch (Exception ex){
            Log.w(TAG,ex);
        }finally {
            if(table!=null){
                try{
                    table.close();
                }catch (Exception ex){

                }
            }
        }
    }

    public void updateMessageByMessageId(Context context, long messageId,MOYUMessage message){
        // This log runs before the user check and outside the try. It calls message.getShopID()
        // even when nothing will be written, and a null message throws here rather than being
        // logged.
        MOYULog.i("update____"+message.getShopID());
        String userid = MOYUIMClient.getInstance().getCurrentUserId();
        if(TextUtils.isEmpty(userid)){
            return;
        }
        ChatHistoryTable table = null;
        try{
            table = ChatHistoryTable.getInstance(context);
            table.open();
            table.updateMessageByMessageId(userid, messageId, message);
        }catch (Exception ex){
            Log.w(TAG,ex);
        }finally {
            if(table!=null){
                try{
                    table.close();
                }catch (Exception ex){

                }
            }
        }
    }

    public void updateMessageByUuid(Context context, String uuid,MOYUMessage message){
        String userid = MOYUIMClient.getInstance().getCurrentUserId();
        if(TextUtils.isEmpty(userid)){
            return;
        }
        ChatHistoryTable table = null;
        try{
            table = ChatHistoryTable.getInstance(context);
            table.open();
            table.updateMessageByUuid(userid, uuid, message);
        }catch (Exception ex){
            Log.w(TAG,ex);
        }finally {
            if(table!=null){
                try{
                    table.close();
                }catch (Exception ex){

                }
            }
        }
    }

    /**
     * Despite the Uid in its name, it passes the uuid on to updateSendStatusByUuid.
     */
    public void updateSendStatusByUid(Context context, String uuid,MOYUMsgStatusEnum msgStatus){
        String userid = MOYUIMClient.getInstance().getCurrentUserId();
        if(TextUtils.isEmpty(userid)){
            return;
        }
        ChatHistoryTable table = null;
        try{
            table = ChatHistoryTable.getInstance(context);
            table.open();
            table.updateSendStatusByUuid(userid,uuid, msgStatus);
        }catch (Exception ex){
            Log.w(TAG,ex);
        }finally {
            if(table!=null){
                try{
                    table.close();
                }catch (Exception ex){

                }
            }
        }
    }

    /**
     * status is a plain int passed through unchanged; this method gives it no range or meaning.
     */
    public void updateReadStatusByMsgId(Context context, Long msgId,int status){
        String userid = MOYUIMClient.getInstance().getCurrentUserId();
        if(TextUtils.isEmpty(userid)){
            return;
        }
        ChatHistoryTable table = null;
        try{
            table = ChatHistoryTable.getInstance(context);
            table.open();
            table.updateReadStatusByMsgId(userid,msgId, status);
        }catch (Exception ex){
            Log.w(TAG,ex);
        }finally {
            if(table!=null){
                try{
                    table.close();
                }catch (Exception ex){

                }
            }
        }
    }

    protected void loadChatMessageHistory(Context context,ArrayListObservable<MOYUMessage> mMessages,String sessionId,int count){
        // A null target list returns before the user lookup or any table access.
        if(mMessages==null){
            return ;
        }
        String userid = MOYUIMClient.getInstance().getCurrentUserId();
        if(TextUtils.isEmpty(userid)){
            return;
        }
        ChatHistoryTable table = null;
        try{
            table = ChatHistoryTable.getInstance(context);
            table.open();
            // count is handed to findHistory unchanged as the number of rows to read for this user
            // and session.
            ArrayList<MOYUMessage> messages = table.findHistory(userid,sessionId,count);
            if(messages!=null&&messages.size()>0){
                for(MOYUMessage message:messages){
                    // Each row is inserted at index 0, which reverses the order returned by
                    // findHistory. For example, rows [m3, m2, m1] end up as [m1, m2, m3]. The
                    // false flag is passed through to ArrayListObservable.add on every insert.
                    mMessages.add(0,message,false);
                }
                Log.i(TAG,"本地历史记录读取完成，读取的行数为："+messages.size());
            }else{
                Log.i(TAG,"本地历史记录读取完成，但没有数据记录.");
            }
        }catch (Exception ex){
            Log.w(TAG,ex);
        }finally {
            if(table!=null){
                try{
                    table.close();
                }catch (Exception ex){

                }
            }
        }
    }

    /**
     * Unlike the other methods, this one ignores the current user, catches nothing and never calls
     * close. The session ID alone selects the rows.
     */
    public List<Long> queryFirstItemByEveryDay(Context context,String sessionID){
        ChatHistoryTable table = ChatHistoryTable.getInstance(context);
        table.open();
        return table.queryFirstItemByEveryDay(sessionID);
    }

    public boolean querryMessageExists(Context context,long msgId){
        // Starts false, so an empty user or a failed query reads as not found, the same as a real
        // miss.
        boolean isExist = false;
        String userid = MOYUIMClient.getInstance().getCurrentUserId();
        if(TextUtils.isEmpty(userid)){
            return false;
        }
        ChatHistoryTable table = null;
        try{
            table = ChatHistoryTable.getInstance(context);
            table.open();
            isExist= table.querryMessageExists(userid, msgId);
        }catch (Exception ex){
            Log.w(TAG,ex);
        }finally {
            if(table!=null){
                try{
                    table.close();
                }catch (Exception ex){

                }
            }
        }
        return isExist;
    }

    public boolean queryMessageExistByUuid(Context context,String uuid){
        // A null or empty uuid returns false before the user lookup, so no table access happens.
        if(uuid==null||uuid.equals("")){
            return false;
        }
        boolean isExist = false;
        String userid = MOYUIMClient.getInstance().getCurrentUserId();
        if(TextUtils.isEmpty(userid)){
            return false;
        }
        ChatHistoryTable table = null;
        try{
            table = ChatHistoryTable.getInstance(context);
            table.open();
            isExist= table.queryMessageExistsByUuid(userid, uuid);
        }catch (Exception ex){
            Log.w(TAG,ex);
        }finally {
            if(table!=null){
                try{
                    table.close();
                }catch (Exception ex){

                }
            }
        }
        return isExist;
    }

    public void deleteChatMessageHistory(Context context, long msgId) {
        String userid = MOYUIMClient.getInstance().getCurrentUserId();
        // A msgId of 0 is treated as no message. The method returns without opening the table,
        // just as it does when the user is empty.
        if (TextUtils.isEmpty(userid) || msgId == 0) {
            return;
        }
        ChatHistoryTable table = null;
        try {
            table = ChatHistoryTable.getInstance(context);
            table.open();
            table.deleteHistory(userid, msgId);
        } catch (Exception ex) {
            Log.w(TAG, ex);
        } finally {
            if (table != null) {
                try {
                    table.close();
                } catch (Exception ex) {

                }
            }
        }
    }
}
