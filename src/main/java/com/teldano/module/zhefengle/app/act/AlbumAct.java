/*
 * Lets a logged-in user pick photos from the device's JPEG and PNG images, grouped by folder, or
 * take a new one with the camera. After storage permission is granted, nextDo scans MediaStore on
 * a worker thread into imgPathMap and posts to mHandler. emptyMessageHandler then builds the photo
 * grid and the folder list from that map. Selections live in mAlbumLogic, and the toolbar counter
 * is refreshed through updateSelectCount. The right toolbar text hands the result to
 * getUrlsToCutPhoto, which broadcasts deselected URLs and opens the crop screen with the new
 * photos.
 */
package com.teldano.module.zhefengle.app.act;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.AlbumNameAdapter;
import com.teldano.module.zhefengle.app.adapter.GLAlbumPicAdapter;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLAlbumLogic;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.logic.GLTusdkLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.util.FileUtils;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImgFileUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.EmptyMessageCallback;
import com.teldano.module.zhefengle.app.view.EmptyMessageHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 相册
 */
public class AlbumAct extends GLParentActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Sorts newest first: a larger dateTime counts as smaller, so 200 polls before 100. Comparing
     * instead of subtracting the longs cannot overflow. Equal times return 0, and a PriorityQueue
     * keeps no fixed order between them.
     */
    private static final Comparator<ImgPathWapper> IMG_COMPARATOR = new Comparator<ImgPathWapper>() {
        @Override
        public int compare(ImgPathWapper lhs, ImgPathWapper rhs) {
            if (lhs.getDateTime() > rhs.getDateTime()) {
                return -1;
            } else if (lhs.getDateTime() < rhs.getDateTime()) {
                return 1;
            }

            return 0;
        }
    };
    /**
     * Static, so it outlives this activity. It is filled from request 233 results and cleared in
     * onDestroy.
     */
    public static ArrayList<String> selectPics;
    private static final int RC_CAMERA_PERM = 123;
    private static final int RC_STORAGE_PERM = 124;
    private static final int IMG_LIST_STATUS_OK = 0x01;
    private RecyclerView albumGrid = null;
    private GLAlbumPicAdapter albumAdapter = null;
    private View albumContainer = null;
    private ListView albumList = null;
    private AlbumNameAdapter albumNameAdapter = null;
    /**
     * In this class it is only shown as the counter's denominator and returned by getMaxImgNum; no
     * limit is enforced here.
     */
    private int maxImgNum = 9;

    public int getMaxImgNum() {
        return maxImgNum;
    }

    /**
     * Read from the "param-value" extra and passed unchanged to the crop screen.
     */
    private int mOpenType = 1000;
    /**
     * URLs the caller had already chosen. They pre-seed the selection and are left out of the
     * photos sent for cropping.
     */
    private ArrayList<String> mSelectedUrls = null;
    private SVProgressHUD svProgressHUD;
    public static final int REQUEST_CODE_CAMERA = 1;

    private String mPageName = "选择照片页";
    private GLViewPageDataModel mViewPageDataModel = null;

    public static final String ALL_IMG = "所有图片";
    public GLAlbumLogic mAlbumLogic = null;

    /**
     * Each key is a folder name or ALL_IMG, and each value lists that folder's images newest
     * first. It is written by the scan thread and read in emptyMessageHandler after the posted
     * message arrives.
     */
    private LinkedHashMap<String, List<ImgPathWapper>> imgPathMap = new LinkedHashMap<>();

    private Handler mHandler = new Handler();
    private EmptyMessageHandler emptyMessageHandler = new EmptyMessageHandler() {

        @Override
        public void handleMessage(int msgId) {
            // Runs on mHandler's thread. The grid starts with the ALL_IMG list, which stays empty
            // when the scan found nothing.
            if (msgId == IMG_LIST_STATUS_OK) {
                List<String> imgList = new ArrayList<>();
                List<ImgPathWapper> imgPathWappers = imgPathMap.get(ALL_IMG);
                if (imgPathWappers != null) {
                    for (ImgPathWapper wapper : imgPathWappers) {
                        imgList.add(wapper.getPath());
                    }
                }
                albumAdapter = new GLAlbumPicAdapter(AlbumAct.this, imgList, mAlbumLogic, mContext);
                albumGrid.setLayoutManager(new GridLayoutManager(mContext, 3));
                albumGrid.setAdapter(albumAdapter);

                // Each folder row shows its first (newest) image as the cover and its size as the
                // count. get(0) cannot fail, because a key is only created together with its first
                // image.
                List<AlbumNameAdapter.ImgNameWapper> imgNameWapperList = new ArrayList<>();
                Set<String> keySet = imgPathMap.keySet();
                for (String key : keySet) {
                    imgNameWapperList
                            .add(new AlbumNameAdapter.ImgNameWapper(imgPathMap.get(key).get(0).getPath(), key, imgPathMap.get(key).size()));
                }

                albumNameAdapter = new AlbumNameAdapter(AlbumAct.this, imgNameWapperList);
                albumList.setAdapter(albumNameAdapter);
                albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Swapping the grid's images keeps mAlbumLogic's selection, so the counter
                        // is refreshed and the folder list is hidden.
                        AlbumNameAdapter.ImgNameWapper wapper = (AlbumNameAdapter.ImgNameWapper) albumNameAdapter.getItem(position);
                        List<ImgPathWapper> imgPathWappers = imgPathMap.get(wapper.getFolderName());
                        List<String> imgList = new ArrayList<>();
                        if (imgPathWappers != null) {
                            for (ImgPathWapper wapper1 : imgPathWappers) {
                                imgList.add(wapper1.getPath());
                            }
                        }
                        albumAdapter.resetImgs(imgList);
                        updateSelectCount();
                        closeFolderList();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }

                });
            }
        }

    };

    private void openFolderList() {
        albumContainer.setVisibility(View.VISIBLE);
    }

    private void closeFolderList() {
        albumContainer.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        mAlbumLogic = new GLAlbumLogic();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing bundle leaves the defaults: open type 1000, no preselected URLs and no
            // page model.
            mOpenType = bundle.getInt("param-value", 1000);
            mSelectedUrls = bundle.getStringArrayList("param-value1");
            mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
        }
        // Assumes this runs before initView, because initView uses mAlbumLogic.
        GLTusdkLogic.initTuSDk(mApp.getApplicationContext());
    }

    @Override
    protected void initView() {
        boolean isLogin = LoginHelper.isLogin();
        // A logged-out user is popped before setContentView, so no views are bound and no scan
        // starts.
        if (!isLogin) {
            GLViewManager.getIns().pop(this);
            return;
        }
        setContentView(R.layout.album_act);
        svProgressHUD = new SVProgressHUD(mContext);
        albumGrid = (RecyclerView) findView(R.id.album_grid);
        albumContainer = findView(R.id.album_container);
        albumList = (ListView) findView(R.id.album_list);
        albumGrid.setHasFixedSize(true);
        albumGrid.setSaveEnabled(true);
        albumGrid.setClipToPadding(false);

        ViewGroup.LayoutParams layoutParams = albumList.getLayoutParams();
        if (layoutParams != null) {
            // Caps the folder list at 62% of the display area height; for example, 1000 px gives
            // 620 px.
            layoutParams.height = (int) (SystemUtil.getDisplayAreaHeight() * 0.62d);
            albumList.setLayoutParams(layoutParams);
        }

        initHeaderBar();
        // Seeds mAlbumLogic with the caller's URLs so the counter and grid start with them
        // selected.
        if (!GLListUtil.isEmpty(mSelectedUrls)) {
            for (String selectedUrl : mSelectedUrls) {
                mAlbumLogic.addUrl(selectedUrl);
            }
            updateSelectCount();
        }
        loadImages();
    }

    /** 有读存储权限时扫描相册，否则先申请；授权后再次进入此方法 */
    @AfterPermissionGranted(RC_STORAGE_PERM)
    private void loadImages() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            nextDo();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage), RC_STORAGE_PERM, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    private void nextDo() {
        // The cursor query and the map building happen inside this callback, which runs on a
        // worker thread. Both steps therefore stay off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                ContentResolver contentResolver = getContentResolver();

                // Only image/jpeg and image/png rows are returned. The DATE_MODIFIED sort is then
                // replaced by the queues' DATE_ADDED order.
                Cursor query = contentResolver.query(imgUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE
                        + "=?", new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
                // On a null cursor no message is sent, so the grid and folder list are never
                // created.
                if (query == null) {
                    return;
                }
                LinkedHashMap<String, PriorityQueue<ImgPathWapper>> tTmpMap = new LinkedHashMap<>();
                while (query.moveToNext()) {
                    String imgPath = query.getString(query.getColumnIndex(MediaStore.Images.Media.DATA));
                    long dateTime = query.getLong(query.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                    // Groups by the parent directory's last name only; for example, a path ending
                    // in /DCIM/Camera/a.jpg goes under "Camera".
                    File parentFile = new File(imgPath).getParentFile();
                    String folderName = parentFile.getName();
                    PriorityQueue<ImgPathWapper> imgPathQueue = tTmpMap.get(folderName);
                    if (imgPathQueue == null) {
                        imgPathQueue = new PriorityQueue<>(1, IMG_COMPARATOR);
                        tTmpMap.put(folderName, imgPathQueue);
                    }
                    imgPathQueue.add(new ImgPathWapper(imgPath, dateTime));

                    // 全部
                    imgPathQueue = tTmpMap.get(ALL_IMG);
                    // The first row's folder is put into the LinkedHashMap before ALL_IMG. ALL_IMG
                    // is therefore the second folder entry, after the folder of the first cursor
                    // row.
                    if (imgPathQueue == null) {
                        imgPathQueue = new PriorityQueue<>(1, IMG_COMPARATOR);
                        tTmpMap.put(ALL_IMG, imgPathQueue);
                    }
                    imgPathQueue.add(new ImgPathWapper(imgPath, dateTime));

                }
                query.close();

                Set<Map.Entry<String, PriorityQueue<ImgPathWapper>>> entries = tTmpMap.entrySet();
                for (Map.Entry<String, PriorityQueue<ImgPathWapper>> entry : entries) {
                    // key 是 folder 名，value 是当前 folder 中的所有图片的路径
                    List<ImgPathWapper> imgList = imgPathMap.get(entry.getKey());
                    if (imgList == null) {
                        imgList = new ArrayList<>();
                        imgPathMap.put(entry.getKey(), imgList);
                    }
                    // poll drains each queue in comparator order, so each list ends up newest
                    // first. The queues are emptied by this.
                    while (!entry.getValue().isEmpty()) {
                        imgList.add(entry.getValue().poll());
                    }

                }

                // The scan runs on a worker thread, so the result is handed back to mHandler as
                // a message. The adapters are built in emptyMessageHandler only after imgPathMap
                // has been filled.
                Message message = Message.obtain(mHandler, new EmptyMessageCallback(IMG_LIST_STATUS_OK, emptyMessageHandler));
                mHandler.sendMessage(message);
            }
        }).start();

        // Sends the page-view event right after starting the thread, without waiting for the scan.
        setSenDataProperties();
    }

    private void setSenDataProperties() {
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel);
    }

    @Override
    protected void setListener() {
        super.setListener();
        GLViewClickUtil.setNoFastClickListener(albumContainer, this);
    }

    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle("选择相片");
        mToolbarLogic.setMiddleTitleImg(R.drawable.xia_la);
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                switch (viewId) {
                    case GLToolbarLogic.VIEW_LEFT:
                        GLViewManager.getIns().pop(AlbumAct.this);
                        break;

                    case GLToolbarLogic.VIEW_MIDDLE:
                        // The middle title toggles the folder overlay; tapping the overlay itself
                        // also closes it (see onNoFastClick).
                        if (albumContainer.getVisibility() == View.VISIBLE) {
                            closeFolderList();
                        } else {
                            openFolderList();
                        }
                        break;

                    case GLToolbarLogic.VIEW_RIGHT_TEXT:
                        getUrlsToCutPhoto();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The photos sent for cropping are the current selection minus every URL the caller passed in.
     * For example, passed [a,b] and selected [a,c] leave photos [c]. Every matching entry is
     * removed, including duplicates.
     */
    private void getUrlsToCutPhoto() {
        ArrayList<String> selectedUrls = mAlbumLogic.getSelectedUrls();
        ArrayList<String> unSelectedUrls = mAlbumLogic.getUnSelectedUrls();
        ArrayList<String> photos = new ArrayList<>();
        photos.addAll(selectedUrls);
        if (!GLListUtil.isEmpty(mSelectedUrls)) {
            // 编辑照片场景
            for (int i = 0, len = mSelectedUrls.size(); i < len; i++) {
                String oldUrl = mSelectedUrls.get(i);
                Iterator<String> iterator = photos.iterator();
                while (iterator.hasNext()) {
                    String newUrl = iterator.next();
                    if (oldUrl.equals(newUrl)) {
                        iterator.remove();
                    }
                }
            }
        }
        // Deselected URLs are announced together with the full selection so another component can
        // react. Nothing is sent when none were deselected.
        if (!GLListUtil.isEmpty(unSelectedUrls)) {
            Intent intent = new Intent();
            intent.setAction("module.zhefengle.cn.on_choosePhotoForUnSlected_action");
            intent.putStringArrayListExtra("param-value", unSelectedUrls);
            intent.putStringArrayListExtra("param-value1", selectedUrls);
            sendBroadcast(intent);
        }
        // With nothing new to crop, the screen simply closes.
        if (!GLListUtil.isEmpty(photos)) {
            GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);

            GLToActivityUtils.toCutPhotoAct(mContext, photos, selectedUrls, mOpenType, viewPageDataModel);
        } else {
            GLViewManager.getIns().pop(AlbumAct.this);
        }
    }

    @Override
    public void onNoFastClick(View v) {
        super.onNoFastClick(v);
        int id = v.getId();
        if (id == R.id.album_container) {
            closeFolderList();
        }
    }

    public void updateSelectCount() {
        int selectedLength = mAlbumLogic.getSelectedLength();
        if (selectedLength > 0) {
            // With 3 selected this shows "(3/9) 完成"; at zero the text is cleared, which hides the
            // finish action's label.
            String text = "(" + selectedLength + "/" + maxImgNum + ") 完成";
            mToolbarLogic.setRightText(text);
        } else {
            mToolbarLogic.setRightText("");
        }
    }

    /**
     * A granted camera request calls this again through the annotation, so the capture starts
     * without a second tap.
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void showCameraAction() {
        // 检查权限
        if (hasCameraPermission()) {
            // 有权限
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(getPackageManager()) != null) {
                // 创建临时图片
                mTmpImgFile = ImgFileUtils.createTmpFile(this);
                // 指定存储路径
                Uri contentUri = FileUtils.getUri(mContext, mTmpImgFile);
                // The camera writes straight into mTmpImgFile through this URI, so no image data
                // comes back in the result intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            } else {
                GLCommonManager.makeText(AlbumAct.this, "没有系统相机");
            }

        } else {
            // 没有权限
            GLCommonManager.makeText(AlbumAct.this, "没有相机权限，请手动设置");
            // The toast is shown on every call without permission, before the rationale dialog.
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera), RC_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    private boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * Set by showCameraAction and read back in onActivityResult, since the camera returns only a
     * result code.
     */
    private File mTmpImgFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The result is ignored if no capture file exists or the scan has not built
                    // the grid yet.
                    if (mTmpImgFile == null || albumAdapter == null) {
                        return;
                    }
                    String fileStr = mTmpImgFile.getAbsolutePath();
                    mAlbumLogic.addUrl(fileStr);
                    updateSelectCount();
                    // A captured photo is added to the selection and sent on immediately, without
                    // another tap.
                    getUrlsToCutPhoto();
                } else {
                    // A cancelled or failed capture deletes the empty temp file.
                    FileUtils.deleteFile(mTmpImgFile);
                }
                break;
            case 233:
                // Result codes 1008 and 1009 are handled the same way: the returned "selectpic"
                // list is added to the selection, and the counter and grid are refreshed.
                if (resultCode == 1008) {
                    selectPics = (ArrayList<String>) data.getSerializableExtra("selectpic");
                    mAlbumLogic.addUrls(selectPics);
                    updateSelectCount();
                    albumAdapter.notifyDataSetChanged();
                }
                if (resultCode == 1009) {
                    selectPics = (ArrayList<String>) data.getSerializableExtra("selectpic");
                    mAlbumLogic.addUrls(selectPics);
                    updateSelectCount();
                    albumAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The static selectPics list is only cleared when mAlbumLogic exists, which initData
        // guarantees once it has run.
        if (mAlbumLogic != null) {
            mAlbumLogic.release();
            if (selectPics != null) {
                selectPics.clear();
            }
        }
        super.onDestroy();
    }

    /**
     * Pairs an image path with its DATE_ADDED value so the queues can order images by age.
     */
    private static class ImgPathWapper {
        private String path;

        private long dateTime;

        public ImgPathWapper(String path, long dateTme) {
            this.path = path;
            this.dateTime = dateTme;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public long getDateTime() {
            return dateTime;
        }

        public void setDateTime(long dateTime) {
            this.dateTime = dateTime;
        }
    }
}
