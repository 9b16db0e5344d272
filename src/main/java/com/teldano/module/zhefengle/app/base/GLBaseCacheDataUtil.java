/*
 * Holds one cached value of type T in mQueues and loads it on first use, either by reading an
 * object from a file under the app's cache folder or, when isCacheToFile is false, from
 * getQueuesFromDB, which subclasses override. get() goes through the synchronized getQueues, which
 * loads only while mQueues is null, so later calls return the held value. Subclasses implement
 * add, del and saveData, and must call saveData themselves after a change. replaceQueues swaps the
 * held value without saving it.
 */
package com.teldano.module.zhefengle.app.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.util.FileUtils;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.MD5Util;

import java.io.File;

/**
 * 缓存数据的一些基本策略
 * @param <T>
 * <p>Title: GLBaseCacheDataUtil</p>
 */
public abstract class GLBaseCacheDataUtil<T> {

    private static final String TAG=GLBaseCacheDataUtil.class.getSimpleName();
    private static final String CACHE_FILE_FOLRDER="cacheFile/";
    
    protected final Context mApplicationContext;
    private final String mFileName;
    private File mFile=null;
    protected T mQueues=null;
    private boolean hasLoginUser=false;
    protected final boolean isCacheToFile;
    
    /**
     * @param fileName 文件名
     * @param hasLoginUser 该文件是否标识登录用户，即登录用户不同，文件名不同
     * @param isCacheToFile 是否写入缓存文件，如果不写入文件，那么就从数据库获取
     */
    public GLBaseCacheDataUtil(String fileName,boolean hasLoginUser,boolean isCacheToFile){
        mFileName=fileName;
        this.hasLoginUser=hasLoginUser;
        this.isCacheToFile=isCacheToFile;
        mApplicationContext=ZFLApplication.getIns().getApplicationContext();
    }
    
    /**
     * Builds the cache path; a per-user file gets "_" plus the user id before hashing, e.g. "fav"
     * with uid 42 becomes md5("fav_42") + ".dat". Returns null when no user is logged in (uid <=
     * 0), and creates the folder as a side effect.
     */
    private String getPath(){
        long uid;
        String fname = mFileName;
        if(hasLoginUser) {
            uid = LoginHelper.getUserId(mApplicationContext);
            if (uid <= 0) {
                return null;
            }
            // 携带编号进行区分
            fname = fname + "_" + uid;
        }
        fname = MD5Util.md5(fname);
        
        String folder=FileUtils.getContextCacheFileDir(mApplicationContext)+CACHE_FILE_FOLRDER;
        FileUtils.makeFolders(folder);// 创建该文件夹
        String path=folder+fname+".dat";
        GLLog.trace(TAG,"文件名："+mFileName+"，缓存路径："+path);
        return path;
    }
    /**
     * A null path leaves mFile null, so the next call retries; once set, mFile keeps the first
     * user's path even if the login changes.
     */
    protected File getFile(){
        if(mFile==null){
            String path=getPath();
            if(!TextUtils.isEmpty(path)) {
                mFile = new File(path);
            }
        }
        return mFile;
    }
    
    public void replaceQueues(T queues){
        mQueues=queues;
    }

    /**
     * 将数据加入到队列
     * 注意，改变有要保存的情况，子类需要调用saveData()进行保存
     * @param obj
     * @return
     */
    public abstract boolean add(Object... obj);
    
    /**
     * 从队列中删除数据
     * 注意，改变有要保存的情况，子类需要调用saveData()进行保存
     * @return
     */
    public abstract boolean del(Object... obj);
    
    /**
     * 将队列中的东西保存到磁盘
     */
    public abstract void saveData();
    
    /**
     * 获取该对象的队列
     * 注意，子类调用get()方法获取队列
     * @return
     */
    private synchronized T getQueues(){
        // A load that yields null leaves mQueues null, so the next get() tries again.
        if(mQueues==null){
            if(isCacheToFile){
                if(getFile()!=null) mQueues = (T)FileUtils.readObject(getFile());
            }else{//从数据库获取
                mQueues=getQueuesFromDB();
            }
        }
        return mQueues;
    }

    /**
     * 从数据库获取数据，获取失败返回null
     * 需要子类重写
     * @return
     */
    public T getQueuesFromDB(){
        // Default for DB mode: without an override, get() always returns null.
        return null;
    }
    /**
     * 将队列mQueues保存到数据库
     */
    public void saveQueuesToDB(){
    }
    
    public void getFromHttp(Context context,View.OnClickListener listener){
    }
    
    public T get(){
        return getQueues();
    }
    
}
