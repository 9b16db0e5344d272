/*
 * Publishes a user post with images in the background. A START intent carries the text, image
 * list, share ids, topic id and tag names, which are packed into a PostDisplayGoodModel and saved.
 * If the model is not flagged as having sizes, the images are first measured on the app thread
 * pool. Then an upload token is requested, each image is compressed and sent to Qiniu storage, and
 * once every image is accounted for the post is submitted to the server. Every failure callback of
 * the two requests deletes the saved model, and temp files listed in mTempImages are removed once
 * the submit request answers.
 */
package com.teldano.module.zhefengle.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.IBinder;
import android.os.PowerManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.model.PostDisplayGoodModel;
import com.teldano.module.zhefengle.app.pojo.ImagePOJO;
import com.teldano.module.zhefengle.app.pojo.ShowProductPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.threadpool.FutureListener;
import com.teldano.module.zhefengle.app.threadpool.GLFuture;
import com.teldano.module.zhefengle.app.threadpool.GLThreadPool;
import com.teldano.module.zhefengle.app.util.DateUtil;
import com.teldano.module.zhefengle.app.util.FileUtils;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.http.GLJsonToObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GLLoveshowImageUploadService extends Service {

    /**
     * 发布用户秀失败
     */
    public static final String ACTION_UPLOAD_FAILED = "module.zhefengle.action.upload_failed";

    /**
     * 发布用户秀成功
     */
    public static final String ACTION_UPLOAD_FINISHED = "module.zhefengle.action.upload_finished";


    public static final String INTENT_KEY_CONTENT = "content";
    public static final String INTENT_KEY_IMAGES = "images";
    public static final String INTENT_KEY_SHARE_IDS = "shareIds";
    public static final String INTENT_KEY_TOPIC_ID = "topicId";
    public static final String INTENT_KEY_TAG_NAMES = "tagNames";
    public static final String COMMAND_STOP = "STOP";
    public static final String COMMAND_START = "START";
    private static final String TAG = "GLLoveshowImageUploadService";
    private ZFLApplication mApplication = null;
    private PowerManager.WakeLock mWakeLock = null;
    /**
     * Paths of the compressed copies that getImageBuffer writes, gathered across all images of a
     * post so deleteTempImages can remove them after publishing; the list is created on first use.
     */
    private ArrayList<String> mTempImages = null;
    /**
     * App temp folder set in onCreate; getImageBuffer puts every compressed copy here.
     */
    private String mFileFolder = null;

    /**
     * The two fields keep the token request and the publish request so onDestroy can cancel
     * whichever one is still pending.
     */
    private Subscription subscription1;
    private Subscription subscription2;

    @Override
    public void onCreate() {
        super.onCreate();

        mApplication = ZFLApplication.getIns();
        Context context = getApplicationContext();
        this.mFileFolder = FileUtils.getAppTempFolder(context);
        PowerManager powerManager = (PowerManager) context.getSystemService(POWER_SERVICE);
        // The wake lock is created once per service instance; acquire and release do nothing while
        // it is null.
        if (this.mWakeLock == null) {
            this.mWakeLock = powerManager.newWakeLock(536870918, "GLLoveshowImageUploadService");
        }
    }

    @Override
    public void onDestroy() {

        mWakeLock = null;
        GLLog.trace(TAG, "服务停止-->onDestroy");
        // Cancelling pending requests keeps their callbacks from starting uploads, deleting the
        // model or broadcasting after the service is destroyed.
        if (subscription1 != null && !subscription1.isUnsubscribed()) {
            subscription1.unsubscribe();
        }
        if (subscription2 != null && !subscription2.isUnsubscribed()) {
            subscription2.unsubscribe();
        }


        super.onDestroy();
    }

    private void acquire() {
        if (mWakeLock != null) {
            mWakeLock.acquire();
        }
    }

    private void release() {
        if (mWakeLock != null) {
            mWakeLock.release();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);

        // A null intent carries no command, so it falls straight through to the default result.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        String action = intent.getAction();
        // START reads every post field from the extras and starts the pipeline; STOP only stops
        // the service, and any other action is ignored.
        if (COMMAND_START.equals(action)) {
            ArrayList<ImagePOJO> arrayList = (ArrayList<ImagePOJO>) intent
                    .getSerializableExtra(INTENT_KEY_IMAGES);
            ArrayList<Long> shares = (ArrayList<Long>) intent.getExtras().get(
                    INTENT_KEY_SHARE_IDS);
            String content = intent.getStringExtra(INTENT_KEY_CONTENT);
            // Bundle.getLong returns 0 when the topic id extra is absent.
            long topicId = intent.getExtras().getLong(INTENT_KEY_TOPIC_ID);
            String tagNames = intent.getExtras().getString(INTENT_KEY_TAG_NAMES);
            scheduleTask(content, arrayList, shares, topicId, tagNames);

        } else if (COMMAND_STOP.equals(action)) {
            GLLog.trace(TAG, "停止上传服务");
            this.stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 构造秀单GoodModel并开始上传
     */
    private void scheduleTask(String content, ArrayList<ImagePOJO> images,
                              ArrayList<Long> shareIds, long topicId, String tagNames) {

        PostDisplayGoodModel displayGoodModel = builderGoodModel(content, images, shareIds, topicId,
                tagNames);

        // builderGoodModel sets this flag when there is more than one image. When the flag is not
        // set, makeImages measures the pictures and saves the model before the token request, so
        // the model is always saved before the token is fetched.
        if (displayGoodModel.isHeightAndWidthOK()) {
            displayGoodModel.save();
            fetchUploadToken(displayGoodModel);
        } else {
            makeImages(displayGoodModel);
        }
    }

    /**
     * 获取图片宽高,保存后再获取上传Token
     *
     * @param displayGoodModel
     */
    private void makeImages(final PostDisplayGoodModel displayGoodModel) {

        // Measuring reads every image file, so it runs as a thread-pool job. The listener hands
        // the saved model to fetchUploadToken only after the job has returned.
        mApplication.getThreadPool().submit(new GLThreadPool.Job<PostDisplayGoodModel>() {
                                                @Override
                                                public PostDisplayGoodModel run() {

                                                    Gson gson = new Gson();
                                                    // The image list is parsed back from the JSON in
                                                    // imgPaths, which builderGoodModel wrote.
                                                    List<ImagePOJO> imagePOJOs = gson.fromJson(
                                                            displayGoodModel.getImgPaths(),
                                                            new TypeToken<List<ImagePOJO>>() {
                                                            }.getType());
                                                    StringBuilder widths = new StringBuilder();
                                                    StringBuilder heights = new StringBuilder();
                                                    for (ImagePOJO imagePOJO : imagePOJOs) {
                                                        Point point = ImageUtil
                                                                .getImgWidthAndHeight(imagePOJO
                                                                        .getUrl());
                                                        // Images whose size cannot be read are left out, so
                                                        // the size lists can be shorter than the image list.
                                                        if (point != null) {
                                                            widths.append(point.x);
                                                            widths.append(",");
                                                            heights.append(point.y);
                                                            heights.append(",");
                                                        }
                                                    }
                                                    // Example: sizes 800x600 and 1024x768 build
                                                    // "800,1024," and "600,768,", and the regex removes
                                                    // the final comma.
                                                    String widthString = widths.toString()
                                                            .replaceAll(",$", "").trim();
                                                    String heightString = heights.toString()
                                                            .replaceAll(",$", "").trim();
                                                    displayGoodModel.setImgHeights(heightString);
                                                    // The width string is passed to setImgWidths and
                                                    // the height string to setImgHeights, so each stored
                                                    // field holds its own axis's values.
                                                    displayGoodModel.setImgWidths(widthString);
                                                    displayGoodModel.save();
                                                    return displayGoodModel;
                                                }

                                            }, new FutureListener<PostDisplayGoodModel>() {
                                                @Override
                                                public void onFutureDone(
                                                        GLFuture<PostDisplayGoodModel> future) {
                                                    fetchUploadToken(future.get());
                                                }
                                            }

        );
    }

    /**
     * 获取上传七牛的Token
     *
     * @param displayGoodModel
     */
    private void fetchUploadToken(final PostDisplayGoodModel displayGoodModel) {

        final Context context = getApplicationContext();
        // 设置参数
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        // The LinkedHashMap keeps op and userId in insertion order when they are passed to
        // RetrofitHelper.getRequestParams.
        map.put("op", 1);
        // 设置参数
        long currentUserId = LoginHelper.getUserId(context);
        map.put("userId", currentUserId);

        Observable<GsonResult<String>> observable =
                RetrofitHelper.getHttpsApi().fetchUploadFileToken("user_info.html", RetrofitHelper
                        .getRequestParams(context, map));

        // The request runs on the IO scheduler and its callbacks run on the main thread.
        subscription1 = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<String>(context) {
                    @Override
                    public void success(GsonResult<String> gsonResult) {
                        super.success(gsonResult);

                        // The result model is the upload token, and uploadFile uses it for every
                        // image of the post.
                        GLLoveshowImageUploadService.this.uploadFile(displayGoodModel,gsonResult.getModel());
                        }

                    @Override
                    public void failure(GsonResult<String> gsonResult) {
                        // Each failure path deletes the saved model and then stops the service, so
                        // no half-finished post stays stored; the superclass handler runs last.
                        GLProgressDialogUtil.dismissProgress(context);
                        displayGoodModel.delete();
                        GLLoveshowImageUploadService.this.stopSelf();

                        super.failure(gsonResult);
                    }

                    @Override
                    public void connectFailed() {
                        displayGoodModel.delete();
                        GLLoveshowImageUploadService.this.stopSelf();

                        super.connectFailed();
                    }

                    @Override
                    public void requestTimeout() {
                        displayGoodModel.delete();
                        GLLoveshowImageUploadService.this.stopSelf();

                        super.requestTimeout();
                    }

                    @Override
                    public void tokenExpired() {
                        displayGoodModel.delete();
                        GLLoveshowImageUploadService.this.stopSelf();
                        super.tokenExpired();
                    }
                });
    }

    /**
     * 上传文件
     *
     * @param displayGoodModel
     * @param qnToken
     */
    private void uploadFile(final PostDisplayGoodModel displayGoodModel, final String qnToken) {
        // Compressing and reading files blocks, so the loop runs as a pool job. The uploads
        // themselves finish later, in the upload manager's callbacks.
        mApplication.getThreadPool().submit(new GLThreadPool.Job<Void>() {

            @Override
            public Void run() {
                final List<ImagePOJO> imageList = GLJsonToObject
                        .getJsonToModel(displayGoodModel.getImgPaths(),
                                new TypeToken<List<ImagePOJO>>() {
                                });

                // The counter starts at the image count and drops once per image, whether the
                // image is skipped or its upload completes. Whichever decrement reaches zero
                // publishes, and AtomicInteger makes sure only one caller sees zero. Example: with
                // three images where one fails compression, the skip takes the counter to 2, and
                // the second upload callback takes it to 0 and publishes.
                final AtomicInteger counter = new AtomicInteger(imageList.size());
                StringBuffer images = new StringBuffer();
                for (final ImagePOJO imagePOJO : imageList) {
                    final String imagePath = imagePOJO.getUrl();
                    byte[] imageBuffer = getImageBuffer(imagePath);
                    if (imageBuffer == null) {
                        GLLog.trace(TAG, "压缩文件失败： file:" + imagePath);
                        // 跳过的图片也要计数,否则等不到全部完成
                        if (counter.decrementAndGet() == 0) {
                            // When the last image to be counted is a skipped one, this branch
                            // publishes instead of an upload callback.
                            displayGoodModel.setImgPaths(new Gson().toJson(imageList));
                            insertShowProduct(displayGoodModel, images.toString());
                        }
                        continue;
                    }

                    // A random UUID is the storage key, so keys do not depend on local file names.
                    String key = UUID.randomUUID().toString();
                    UploadManager uploadManager = new UploadManager(RetrofitHelper.getUploadConfig());
                    uploadManager.put(imageBuffer, key, qnToken, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo respInfo, JSONObject jsonData) {
                            // Only a successful response swaps the entry's local path for the
                            // storage key. The whole list is serialized into imgPaths once every
                            // image is done, so insertShowProduct sends those keys.
                            if (respInfo.isOK()) {
                                imagePOJO.setUrl(key);
                            }
                            if (counter.decrementAndGet() == 0) {
                                GLLog.trace(TAG, "上传完成");
                                // 发布用户秀
                                String json = new Gson().toJson(imageList);
                                displayGoodModel.setImgPaths(json);
                                insertShowProduct(displayGoodModel, images.toString());
                            }
                        }
                    }, null);
                }

                return null;
            }
        });
    }

    /**
     * 获取处理后的数组
     *
     * @param imagePath
     * @return
     */
    private byte[] getImageBuffer(String imagePath) {
        byte[] readData = null;
        Bitmap bitmap = null;
        // A null size means the file could not be measured; the method then returns null and
        // uploadFile skips the image.
        Point point = ImageUtil.getImgWidthAndHeight(imagePath);
        if (point != null) {
            int size = 960;
            // Both dimensions are bounded by 960. The width call passes (x, y), and the height
            // call swaps them to (y, x).
            int resizedWidth = ImageUtil.getResizedDimension(size, size, point.x, point.y);
            int resizedHeight = ImageUtil.getResizedDimension(size, size, point.y, point.x);

            // The temp copy is named from mFileFolder, the current milliseconds and the source
            // file name, so ".../photos/a.jpg" becomes mFileFolder + "<millis>_a.jpg". The path is
            // recorded for later deletion, but only when the source path contains a slash.
            int index = imagePath.lastIndexOf("/");
            String path = "";
            if (index != -1) {
                path = mFileFolder + System.currentTimeMillis() + "_"
                        + imagePath.substring(index + 1, imagePath.length());
                if (mTempImages == null) {
                    mTempImages = new ArrayList<String>();
                }
                mTempImages.add(path);
            }

            boolean isCompress = ImageUtil.compressBitmap(imagePath, path, resizedWidth,
                    resizedHeight, Bitmap.CompressFormat.JPEG);
            // When the compressed JPEG is written, its bytes are read back from disk; an
            // IOException leaves the result null.
            if (isCompress) {
                try {
                    readData = ImageUtil.readData(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // As a fallback the image is scaled in memory, and the bitmap is recycled once its
                // bytes are taken.
                bitmap = ImageUtil.getScaledBitmap(imagePath, resizedWidth, resizedHeight);
                if (bitmap != null) {
                    readData = ImageUtil.getByteArray(bitmap);
                    bitmap.recycle();
                }
            }
        }

        return readData;
    }

    /**
     * 发布用户秀
     *
     * @param displayGoodModel
     */
    private void insertShowProduct(final PostDisplayGoodModel displayGoodModel, String images) {

        Context mContext = getApplicationContext();
        Gson gson = new Gson();
        // imgPaths is read here after uploadFile rewrote it, so uploaded entries carry storage
        // keys.
        List<ImagePOJO> imageList = gson.fromJson(displayGoodModel.getImgPaths(),
                new TypeToken<List<ImagePOJO>>() {
                }.getType());
        StringBuilder sb = new StringBuilder();
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        // Collects the shareId of every tag across all images, each followed by a comma, and the
        // trailing comma is kept. For example, tags with share ids 5 and 7 give "5,7,". Null or
        // empty tag lists add nothing.
        if (imageList != null && imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                if (imageList.get(i).getImgTag() != null && imageList.get(i).getImgTag().size() > 0) {
                    for (int j = 0; j < imageList.get(i).getImgTag().size(); j++) {
                        sb.append(imageList.get(i).getImgTag().get(j).getShareId() + ",");
                    }
                }
            }
        }

        // 设置参数
        params.put("op", 1);
        // User id and token come from the saved model, taken from the login when the post was
        // built.
        long currentUserId = displayGoodModel.getUserId();
        params.put("userId", currentUserId);
        params.put("content", displayGoodModel.getContent());
        params.put("productId", sb.toString());
        params.put("imgUrls", displayGoodModel.getImgPaths());
        params.put("token", displayGoodModel.getToken());
        params.put("topicId", displayGoodModel.getTopicId());
        params.put("tagNames", displayGoodModel.getTagNames());
        params.put("apiv", 3);

        Observable<GsonResult<ShowProductPOJO>> observable =
                RetrofitHelper.getHttpsApi().insertShowProduct("meiquan/insert_show_product.html", RetrofitHelper
                        .getRequestParams(mContext, params));

        // Same threading as the token request; the subscription is kept for cancellation in
        // onDestroy.
        subscription2 = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ShowProductPOJO>(mContext) {

                               @Override
                               public void success(GsonResult<ShowProductPOJO> gsonResult) {
                                   super.success(gsonResult);
                                   GLLog.trace(TAG, "发布晒单成功");
                                   // Both server answers clear the temp files and the saved model;
                                   // only success attaches the returned ShowProductPOJO under
                                   // "param-value".
                                   deleteTempImages();
                                   displayGoodModel.delete();
                                   Intent intent = new Intent();
                                   intent.setAction(ACTION_UPLOAD_FINISHED);
                                   intent.putExtra("param-value", gsonResult.getModel());
                                   GLLoveshowImageUploadService.this.sendBroadcast(intent);

                               }

                               @Override
                               public void failure(GsonResult<ShowProductPOJO> gsonResult) {
                                   GLLog.trace(TAG, "发布晒单失败");
                                   deleteTempImages();
                                   displayGoodModel.delete();
                                   Intent intent = new Intent();
                                   intent.setAction(ACTION_UPLOAD_FAILED);
                                   GLLoveshowImageUploadService.this.sendBroadcast(intent);
                               }

                               @Override
                               public void connectFailed() {

                                   // Connection, timeout and token-expiry failures stop the
                                   // service and send no broadcast, while the success and failure
                                   // answers broadcast and do not stop it.
                                   deleteTempImages();
                                   displayGoodModel.delete();
                                   GLLoveshowImageUploadService.this.stopSelf();
                                   super.connectFailed();
                               }

                               @Override
                               public void requestTimeout() {
                                   deleteTempImages();
                                   displayGoodModel.delete();
                                   GLLoveshowImageUploadService.this.stopSelf();
                                   super.requestTimeout();
                               }

                               @Override
                               public void tokenExpired() {
                                   deleteTempImages();
                                   displayGoodModel.delete();
                                   GLLoveshowImageUploadService.this.stopSelf();
                                   super.tokenExpired();
                               }
                           }
                );
    }

    /**
     * 删除临时图片
     */
    private void deleteTempImages() {
        // Runs only when some temp path was recorded. Deletion happens on the thread pool, and the
        // list is then emptied so the same paths are not deleted again.
        if (!GLListUtil.isEmpty(mTempImages)) {
            mApplication.getThreadPool().submit(new GLThreadPool.Job<Void>() {

                @Override
                public Void run() {
                    for (String string : mTempImages) {
                        FileUtils.deleteFile(string);
                    }
                    mTempImages.clear();

                    return null;
                }
            });
        }
    }

    /**
     * 构造对象
     */
    private PostDisplayGoodModel builderGoodModel(String content, ArrayList<ImagePOJO> images,
                                                  ArrayList<Long> shareIds, long topicId, String tagNames) {
        PostDisplayGoodModel displayGoodModel = new PostDisplayGoodModel();
        Context context = getApplicationContext();
        // User id, token, name and avatar are read from the current login and stored on the model;
        // insertShowProduct later sends the stored id and token.
        long userId = LoginHelper.getUserId(context);
        String token = LoginHelper.getToken(context);
        String userName = LoginHelper.getUserName(context);
        String userAvatar = LoginHelper.getUserAvatar(context);
        displayGoodModel.setUserId(userId);
        displayGoodModel.setUserName(userName);
        displayGoodModel.setUserAvatar(userAvatar);
        displayGoodModel.setToken(token);
        displayGoodModel.setTopicId(topicId);
        displayGoodModel.setTagNames(tagNames);
        displayGoodModel.setCreateTime(DateUtil.formatYmdHmsString(new Date()));
        // 构建imgPaths
        displayGoodModel.setImgPaths(new Gson().toJson(images));
        // Only more than one image sets the flag, so a single-image post goes through makeImages.
        if (images.size() > 1) {
            displayGoodModel.setHeightAndWidthOK(true);
        }
        StringBuffer shareIdsSB = new StringBuffer();
        // Example: share ids [3, 8] build "3,8,", and the regex strips the final comma to leave
        // "3,8".
        for (Long shareId : shareIds) {
            shareIdsSB.append(shareId);
            shareIdsSB.append(",");
        }
        String products = shareIdsSB.toString();
        products = products.replaceAll(",$", "");
        displayGoodModel.setProductIds(products.trim());
        displayGoodModel.setContent(content);

        return displayGoodModel;
    }

}
