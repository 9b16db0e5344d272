/*
 * Runs a form for adding or editing one real-name record: name, ID number, phone and front and
 * back ID-card photos. The intent extras choose insert or edit mode, and in edit mode getRealName
 * fills the fields and both photo keys from the server. Tapping a card opens an option dialog that
 * leads, after a permission request, to a camera screen or the gallery. onActivityResult passes
 * the image Uri to makePhoto, which decodes and compresses it on a pool thread and posts back to
 * the main thread. upLoadFile then fetches a token and upload sends the bytes, storing the
 * returned key in idCartFront or idCartBack. Saving checks the fields and the photo pairing before
 * calling the add or update endpoint; going back asks for confirmation when the input differs from
 * an empty form or from the loaded record.
 */
package com.teldano.module.zhefengle.app.act;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.bumptech.glide.Glide;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.helper.RxPermissionHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.pojo.CertificationPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.threadpool.GLThreadPool;
import com.teldano.module.zhefengle.app.util.DialogUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.GlideRoundImage;
import com.teldano.module.zhefengle.app.util.GlideUtils;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.KeyBoardUtil;
import com.teldano.module.zhefengle.app.util.ToastUtil;
import com.teldano.module.zhefengle.app.view.EmptyMessageCallback;
import com.teldano.module.zhefengle.app.view.EmptyMessageHandler;
import com.teldano.module.zhefengle.app.view.GLUploadIdCardOptionDialog;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DetailCertificationActivity extends GLParentActivity {
    /**
     * Because this field is static, every instance of this class shares it. onNoFastClick sets it
     * before the option dialog opens, and the dialog's delete branch, gotoCamera and
     * onActivityResult all read it to know which side is in progress.
     */
    public static int photoSelectFlag;//当前选择的身份证面：1 正面 2 反面
    /**
     * These are the what codes that makePhoto posts to emptyMessageHandler, telling it which
     * side's bitmap and bytes are ready.
     */
    private final static int COMPRESS_ZM_OK = 1;
    private final static int COMPRESS_FM_OK = 2;
    /**
     * These are the values of the "mode" extra. Any other value makes backOperate and saveOperate
     * do nothing, and initView treats it like insert.
     */
    public static final int MODE_INSERT = 0;//新增模式
    public static final int MODE_EDIT = 1;//编辑模式
    /**
     * These are the side types passed to showUploadIdCardBottomTextInfo. They equal the 1 and 2
     * used by photoSelectFlag, which the delete branch passes to it directly.
     */
    public static final int CARD_ZM = 1;
    public static final int CARD_FM = 2;

    private ImageFilterView ivFont, ivBackGround;
    private EditText etName, etIdCard, etPhone;
    /**
     * These request codes let onActivityResult tell a camera-screen result apart from a gallery
     * pick.
     */
    private final int MEDIA_CAMERA_REQUEST_CODE = 0x1d;// 打开照相机
    private final int MEDIA_IMAGE_REQUEST_CODE = 0x1c;// 打开图库
    /**
     * An empty string means this side has no photo. getRealName fills it with the server value and
     * a finished upload fills it with the upload key. It is sent as idCardFront or idCardBack on
     * save.
     */
    private String idCartFront = "";//身份证正面
    private String idCartBack = "";//身份证反面
    /**
     * The pool thread in makePhoto writes these, and emptyMessageHandler reads them on the main
     * thread after the posted message runs.
     */
    private Bitmap zmphoto;
    private Bitmap fmphoto;
    private byte[] zmData;
    private byte[] fmData;
    private int currentMode = MODE_INSERT;
    private GLUploadIdCardOptionDialog dialog;
    private CertificationPOJO certificationPOJO;
    /**
     * This record id comes from the "idcardId" extra and defaults to 0. It is sent as "id" by
     * getRealName and updateRealName.
     */
    private long certificationId;
    /**
     * A spinner is visible while its side is being decoded or uploaded, and setCardLoadingProgress
     * hides it again. While it is visible, onNoFastClick ignores taps on that card.
     */
    private ImageView zmLoading;
    private ImageView fmLoading;
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if(intent != null) {
            // If the intent has no mode, MODE_INSERT is used. A missing id gives 0.
            currentMode = intent.getIntExtra("mode", MODE_INSERT);
            certificationId = intent.getLongExtra("idcardId", 0);
        }
    }

    private LinearLayout linFontUnUpload, linBackUnUpload;
    private TextView tvFontUpload, tvBackUpload;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_detail_certification);
        initHeaderBar();
        etName = findView(R.id.etName);
        etIdCard = findView(R.id.etIdCard);
        etPhone = findView(R.id.etPhone);
        ivFont = findView(R.id.ivFont);
        ivBackGround = findView(R.id.ivBackGround);
        tvFontUpload = findView(R.id.tvFontUpload);
        linFontUnUpload =  findView(R.id.linFontUnUpload);
        tvBackUpload = findView(R.id.tvBackUpload);
        linBackUnUpload = findView(R.id.linBackUnUpload);
        zmLoading = findView(R.id.zm_loading);
        fmLoading = findView(R.id.fm_loading);
        // Both spinner animations start here once. After that, each side only toggles its
        // spinner's visibility.
        initLoadingAnimation();

        // In edit mode the fields and hints are filled later, when the request returns. In insert
        // mode both keys are still empty here, so both sides show the not-uploaded prompt.
        if (currentMode == MODE_EDIT) {//编辑
            getRealName();
        } else {
            showUploadIdCardBottomTextInfo(CARD_ZM, !TextUtils.isEmpty(idCartFront));
            showUploadIdCardBottomTextInfo(CARD_FM, !TextUtils.isEmpty(idCartBack));
        }
    }

    /**
     * 初始化初始化ImageView的动画
     */
    private void initLoadingAnimation() {
        // The cast needs the view's background to be an AnimationDrawable. Stopping it first makes
        // start run again from the first frame.
        AnimationDrawable zmAnimationDrawable = (AnimationDrawable) zmLoading.getBackground();
        zmAnimationDrawable.stop();
        zmAnimationDrawable.start();
        AnimationDrawable fmAnimationDrawable = (AnimationDrawable) fmLoading.getBackground();
        fmAnimationDrawable.stop();
        fmAnimationDrawable.start();
    }

    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle("实名认证");
        mToolbarLogic.setRightText("保存");
        mToolbarLogic.setRightTextColor(R.color.zfl_dark_grey);
        mToolbarLogic.setRightTextSize(15);
        // The keyboard is closed before either toolbar action. Back goes through the same
        // confirmation check as the hardware back key, and the right text triggers save.
        mToolbarLogic.setToolbarClickListener(viewId -> {
            KeyBoardUtil.closeKeybord(DetailCertificationActivity.this);
            switch (viewId) {
                case GLToolbarLogic.VIEW_LEFT://返回
                    backOperate();
                    break;
                case GLToolbarLogic.VIEW_RIGHT_TEXT://右边文字
                    saveOperate();
                    break;
            }
        });
    }

    @Override
    public void onBackPressed() {
        //关闭软键盘
        KeyBoardUtil.closeKeybord(this);
        // super.onBackPressed is not called, so the screen closes only through backOperate's pop
        // or the confirm dialog.
        backOperate();
    }

    /**
     * 返回操作
     */
    private void backOperate() {
        // In insert mode any typed text or photo key counts as input. Edit mode compares the input
        // against the loaded record instead.
        if (currentMode == MODE_INSERT) {//新增只有有输入就需要弹窗提示
            if (checkAddInfo()) {
                backTip();
            } else {
                GLViewManager.getIns().pop(DetailCertificationActivity.this);
            }
        } else if (currentMode == MODE_EDIT) {//编辑获取信息对比
            if (checkInfoChange()) {
                backTip();
            } else {
                GLViewManager.getIns().pop(DetailCertificationActivity.this);
            }
        }
    }

    /**
     * 返回提示弹窗
     */
    private void backTip() {
        // The screen is popped only when the user confirms. Dismissing the dialog any other way
        // leaves the user on the form. The click is also passed to the auto-tracking helper.
        DialogUtil.showSureTipDialog(mContext, "", "若继续返回，修改的信息将不会进行保存，是否继续？", view -> {
            GLViewManager.getIns().pop(DetailCertificationActivity.this);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * 检查身份证照片上传规则
     *
     * @return
     */
    private boolean checkIdCardUpload() {
        // Despite the names, each flag is true when that side has a key. Front only gives the back
        // prompt, and back only gives the front prompt. Both present or both absent passes, so
        // photos are optional but must come as a pair.
        boolean idCartFrontIsEmpty = !TextUtils.isEmpty(idCartFront);
        boolean idCartBackIsEmpty = !TextUtils.isEmpty(idCartBack);
        if (idCartFrontIsEmpty && !idCartBackIsEmpty) {
            ToastUtil.showErrorToast("请上传身份证反面照片");
            return false;
        } else if (!idCartFrontIsEmpty && idCartBackIsEmpty) {
            ToastUtil.showErrorToast("请上传身份证正面照片");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 编辑之后验证数据是否改变。
     * 如果改变为true
     *
     * @return
     */
    private boolean checkInfoChange() {
        // Trimmed text is compared. For example, "Li " entered against a stored "Li" counts as
        // unchanged.
        String nameText = etName.getText().toString().trim();
        String idCardText = etIdCard.getText().toString().trim();
        String phoneText = etPhone.getText().toString().trim();

        // If the record has not loaded, for example because the request failed or is still
        // pending, the insert rule is used instead.
        if (certificationPOJO == null) {
            return checkAddInfo();
        }
        String eName = certificationPOJO.getName();
        String eIdCardNum = certificationPOJO.getIdCard();
        String ePhone = certificationPOJO.getPhone();
        String eIdCartFront = certificationPOJO.getIdCardFront();
        String eIdCartBack = certificationPOJO.getIdCardBack();

        // The input strings are never null, so a null stored value compares as changed unless the
        // field is also empty... more precisely, equals with null returns true here whenever the
        // record has no value.
        if (!nameText.equals(eName)) {
            return true;
        }
        if (!idCardText.equals(eIdCardNum)) {
            return true;
        }
        if (!phoneText.equals(ePhone)) {
            return true;
        }
        // An empty local key is skipped, so only a different non-empty key counts as a change for
        // a photo.
        if (!TextUtils.isEmpty(idCartFront) && !idCartFront.equals(eIdCartFront)) {
            return true;
        }
        if (!TextUtils.isEmpty(idCartBack) && !idCartBack.equals(eIdCartBack)) {
            return true;
        }

        return false;
    }

    /**
     * 用户输入为新增身份证信息
     *
     * @return 如果有用户有输入或者选择照片为true
     */
    private boolean checkAddInfo() {
        // This returns true on the first non-empty value found, in the order name, ID number,
        // phone, front key, back key.
        String nameText = etName.getText().toString().trim();
        String idCardText = etIdCard.getText().toString().trim();
        String phoneText = etPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(nameText)) {
            return true;
        }
        if (!TextUtils.isEmpty(idCardText)) {
            return true;
        }
        if (!TextUtils.isEmpty(phoneText)) {
            return true;
        }
        if (!TextUtils.isEmpty(idCartFront)) {
            return true;
        }
        if (!TextUtils.isEmpty(idCartBack)) {
            return true;
        }
        return false;
    }

    /**
     * 设置上传身份证提示文案
     *
     * @param type
     * @param isUpload
     */
    private void showUploadIdCardBottomTextInfo(int type, boolean isUpload) {
        // INVISIBLE is used instead of GONE, so the hidden view keeps its space and the card
        // layout does not shift. Any type other than 1 or 2 is ignored.
        if (type == CARD_ZM) {
            if (isUpload) {
                tvFontUpload.setVisibility(View.VISIBLE);
                linFontUnUpload.setVisibility(View.INVISIBLE);
            } else {
                tvFontUpload.setVisibility(View.INVISIBLE);
                linFontUnUpload.setVisibility(View.VISIBLE);
            }
        } else if (type == CARD_FM) {
            if (isUpload) {
                tvBackUpload.setVisibility(View.VISIBLE);
                linBackUnUpload.setVisibility(View.INVISIBLE);
            } else {
                tvBackUpload.setVisibility(View.INVISIBLE);
                linBackUnUpload.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 保存操作
     */
    private void saveOperate() {
        // Text fields are checked before photos, and the first failed check shows its toast and
        // stops the save. The mode then chooses between the add and update endpoints.
        String name = etName.getText().toString().trim();
        String idCardNum = etIdCard.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        if (!checkInfo(name, idCardNum, phone)) {
            return;
        }
        if (!checkIdCardUpload()) {
            return;
        }

        if (currentMode == MODE_INSERT) {
            addRealName();
        } else if (currentMode == MODE_EDIT) {
            updateRealName();//修改
        }
    }

    /**
     * 检查输入的信息
     *
     * @param name
     * @param idCardNum
     * @param phone
     * @return
     */
    private boolean checkInfo(String name, String idCardNum, String phone) {

        // Only emptiness after trimming is checked, and it is checked in order: name, then ID
        // number, then phone.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showErrorToast("请输入您的姓名");
            return false;
        }
        if (TextUtils.isEmpty(idCardNum)) {
            ToastUtil.showErrorToast("请输入您的身份证");
            return false;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showErrorToast("请输入您的手机号");
            return false;
        }
        return true;
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Both card images use the click-throttling helper, which sends taps to onNoFastClick.
        GLViewClickUtil.setNoFastClickListener(ivFont, this);
        GLViewClickUtil.setNoFastClickListener(ivBackGround, this);
    }

    @Override
    public void onNoFastClick(View v) {
        super.onNoFastClick(v);
        KeyBoardUtil.closeKeybord(this);
        switch (v.getId()) {
            case R.id.ivFont: {
                // This guard stops a second pick on a side whose upload is still running, so it
                // cannot overwrite that side's bitmap, bytes or key.
                if(zmLoading.getVisibility() == View.VISIBLE) {
                    return;
                }
                // The side is recorded before the dialog opens, so the dialog callback and the
                // activity result both read the right side.
                photoSelectFlag = 1;
                getPhoto(1);
            }
            break;

            case R.id.ivBackGround: {
                if(fmLoading.getVisibility() == View.VISIBLE) {
                    return;
                }
                photoSelectFlag = 2;
                getPhoto(2);//拍照
            }
            break;
        }
    }

    /**
     * @param flag: 1 正面 2反面
     */
    private void getPhoto(int flag) {
        // The dialog is built once and reused for both sides. Its callback reads photoSelectFlag
        // when an option is clicked, not the flag argument. Option 0 opens the camera, 1 the
        // album, and 2 deletes the photo.
        if(dialog == null){
            dialog =  new GLUploadIdCardOptionDialog(mContext, which -> {
                switch (which) {
                    case 0://拍照
                        requestPermissionForCamera();
                        break;
                    case 1://相册
                        requestPermissionForAlbum();
                        break;
                    case 2://删除
                        // Delete clears that side's key and restores its placeholder drawable, so
                        // save and the change checks treat the side as empty.
                        if(photoSelectFlag == 1) {
                            idCartFront = "";
                            ivFont.setImageResource(R.drawable.bg_new_idcard_font);
                        }else if(photoSelectFlag == 2) {
                            idCartBack = "";
                            ivBackGround.setImageResource(R.drawable.bg_new_idcard_background);
                        }
                        showUploadIdCardBottomTextInfo(photoSelectFlag, false);
                        break;
                }
                // The dialog is dismissed after every option, including an index the switch does
                // not handle.
                dialog.dismiss();
            });
        }
        dialog.show();
    }

    private void requestPermissionForCamera() {
        // The inherited tip-dialog field is reset, so work and cancel close only a dialog that
        // this request's firstAuth created.
        permissionTipdialog = null;
        RxPermissionHelper rxPermissionHelper = new RxPermissionHelper();
        String des = RxPermissionHelper.getDes(Manifest.permission.CAMERA);
        // work closes the tip dialog and opens the camera screen. cancel only closes the tip
        // dialog, and firstAuth shows the camera explanation dialog.
        rxPermissionHelper.requestEachForActivity(DetailCertificationActivity.this, des, Manifest.permission.CAMERA, false, 0, new RxPermissionHelper.RxPermissionHelpDoListener() {
            @Override
            public void work() {
                if (null != permissionTipdialog) {
                    permissionTipdialog.dismiss();
                }
                //进去相机
                gotoCamera();
            }

            @Override
            public void cancel() {
                if (null != permissionTipdialog) {
                    permissionTipdialog.dismiss();
                }
            }

            @Override
            public void firstAuth() {
                // The dialog is stored so that work or cancel can close it once the permission
                // outcome arrives.
                permissionTipdialog = GLDialogManager.showPrivacyTipDialog(mContext, Manifest.permission.CAMERA, "\"示例商城\"需申请您的相机权限，以便您可使用扫一扫、拍摄照片、上传图片、分享图片功能。");
            }
        });
    }

    private void requestPermissionForAlbum() {
        permissionTipdialog = null;
        RxPermissionHelper rxPermissionHelper = new RxPermissionHelper();
        // The album path requests the write-storage permission and uses the same three callbacks
        // as the camera path.
        String des = RxPermissionHelper.getDes(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        rxPermissionHelper.requestEachForActivity(DetailCertificationActivity.this, des, Manifest.permission.WRITE_EXTERNAL_STORAGE, false, 0, new RxPermissionHelper.RxPermissionHelpDoListener() {
            @Override
            public void work() {
                if (null != permissionTipdialog) {
                    permissionTipdialog.dismiss();
                }

                // Opens the system picker on external image storage. The chosen Uri comes back
                // under MEDIA_IMAGE_REQUEST_CODE.
                Intent intent = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, MEDIA_IMAGE_REQUEST_CODE);
            }

            @Override
            public void cancel() {
                if (null != permissionTipdialog) {
                    permissionTipdialog.dismiss();
                }
            }

            @Override
            public void firstAuth() {
                permissionTipdialog = GLDialogManager.showPrivacyTipDialog(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, "\"示例商城\"需申请您的存储权限，以便您在使用扫一扫、头像设置、分享、播放视频、下载或打开本地文件时使用或保存图片。");
            }
        });
    }

    private void gotoCamera() {
        // The selected side is passed as "selectFlag" so the camera screen knows which face of the
        // card it is capturing.
        Intent intent = new Intent(mContext, GLCardCameraActivity.class);
        intent.putExtra("selectFlag", photoSelectFlag);
        startActivityForResult(intent, MEDIA_CAMERA_REQUEST_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored and the spinner stays hidden. Both branches
        // show the spinner for the selected side and decode with a 960 by 960 target. A flag other
        // than 1 or 2 does nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == MEDIA_CAMERA_REQUEST_CODE) {
                Uri uri = data.getData();
                switch (photoSelectFlag) {
                    case 1:
                        zmLoading.setVisibility(View.VISIBLE);
                        makePhoto(1, uri, 960, 960);
                        break;
                    case 2:
                        fmLoading.setVisibility(View.VISIBLE);
                        makePhoto(2, uri, 960, 960);
                        break;
                }
            }else if (requestCode == MEDIA_IMAGE_REQUEST_CODE && null != data) {
                Uri uri = data.getData();
                switch (photoSelectFlag) {
                    case 1:
                        zmLoading.setVisibility(View.VISIBLE);
                        makePhoto(1, uri, 960, 960);
                        break;
                    case 2:
                        fmLoading.setVisibility(View.VISIBLE);
                        makePhoto(2, uri, 960, 960);
                        break;
                }
            }
        }
    }

    /**
     * This Handler is created with the no-argument constructor during field initialisation on the
     * main thread, so it is bound to the main looper. Messages posted to it from the pool thread
     * therefore run on the UI thread.
     */
    private Handler compressHandler = new Handler();

    private void makePhoto(int type, final Uri uri, final int width, final int height) {
        // Decoding and compression run on the application's thread pool, which keeps that work off
        // the main thread.
        mApp.getThreadPool().submit(new GLThreadPool.Job<Void>() {
            @Override
            public Void run() {
                final Bitmap bitmap = ImageUtil.getBitmapFormUri(mApp, uri, width, height);
                Log.e("tag", "null=" + (bitmap == null));
                // what stays -1 for any type other than 1 or 2. The handler has no case for -1, so
                // nothing is shown or uploaded.
                int what = -1;
                if (type == 1) {
                    zmphoto = bitmap;
                    zmData = ImageUtil.comp(zmphoto);
                    what = COMPRESS_ZM_OK;
                } else if (type == 2) {
                    fmphoto = bitmap;
                    fmData = ImageUtil.comp(fmphoto);
                    what = COMPRESS_FM_OK;
                }
                EmptyMessageCallback emptyMessageCallback = new EmptyMessageCallback(what, emptyMessageHandler);
                // The message carries a callback that holds what and emptyMessageHandler. The
                // Handler runs that callback when it dispatches the message.
                Message message = Message.obtain(compressHandler, emptyMessageCallback);
                compressHandler.sendMessage(message);
                return null;
            }
        });
    }

    /**
     * This runs on the main thread. It shows the decoded bitmap, then uploads the compressed bytes
     * under a fresh random UUID key, so each new pick gets a new key.
     */
    private EmptyMessageHandler emptyMessageHandler = new EmptyMessageHandler() {
        @Override
        public void handleMessage(int what) {
            switch (what) {
                case COMPRESS_ZM_OK:
                    ivFont.setImageBitmap(zmphoto);
                    upLoadFile(zmData, UUID.randomUUID().toString(), true);
                    break;
                case COMPRESS_FM_OK:
                    ivBackGround.setImageBitmap(fmphoto);
                    upLoadFile(fmData, UUID.randomUUID().toString(), false);
                    break;
            }
        }
    };

    /**
     * 获取身份证上传七牛云Token
     */
    private void upLoadFile(final byte data[], final String key, boolean isZM) {
        // The token request sends userId and op=1 through the shared parameter builder. On success
        // the model string is used as the upload token.
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("userId", LoginHelper.getUserId(this));
        map.put("op", 1);
        Subscription subscribe = RetrofitHelper.getHttpsApi().fetchUploadFileToken("user_info.html", RetrofitHelper.getRequestParams(mContext, map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<String>(mContext) {
                    @Override
                    public void success(GsonResult<String> result) {
                        super.success(result);
                        String token = result.getModel();
                        upload(token, data, key, isZM);
                    }

                    @Override
                    public void failure(GsonResult<String> result) {
                        //取消正在加载中的布局
                        setCardLoadingProgress("", isZM);
                        super.failure(result);
                    }

                    @Override
                    public void connectFailed() {
                        //取消正在加载中的布局
                        setCardLoadingProgress("", isZM);
                        super.connectFailed();
                    }

                    @Override
                    public void requestTimeout() {
                        // Every error path clears that side's key and hides its spinner before the
                        // base handling runs, so the card returns to the not-uploaded state.
                        setCardLoadingProgress("", isZM);
                        super.requestTimeout();
                    }

                    @Override
                    public void tokenExpired() {
                        setCardLoadingProgress("", isZM);
                        super.tokenExpired();
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * A new UploadManager is built for each upload from the shared upload config.
     */
    private void upload(String token, byte data[], final String key, boolean isZM) {

        //上传
        UploadManager uploadManager = new UploadManager(RetrofitHelper.getUploadConfig());
        // Uploads the compressed bytes to the storage service under the given random key. The
        // spinner is cleared on every response. On a response that is not OK, the callback
        // clears that side's value so it shows as not uploaded.
        uploadManager.put(data, key, token, new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo responseInfo, JSONObject arg2) {
                // The key in the callback is the one reported back for this upload. On success
                // that key becomes the side's stored key.
                GLLog.trace("key__", key);
                if (responseInfo.isOK()) {
                    //判断是正面照还是反面
                    setCardLoadingProgress(key, isZM);
                } else {
                    setCardLoadingProgress("", isZM);
                }
            }
        }, null);
    }

    /**
     * The key passed in replaces the side's previous key. Passing "" after a failure therefore
     * also drops any key the side held before, including one loaded in edit mode. The hint is then
     * derived from the new key.
     */
    private void setCardLoadingProgress(String key, boolean isZM) {
        if (isZM) {
            idCartFront = key;
            zmLoading.setVisibility(View.GONE);
            showUploadIdCardBottomTextInfo(1, !TextUtils.isEmpty(idCartFront));

        } else {
            idCartBack = key;
            fmLoading.setVisibility(View.GONE);
            showUploadIdCardBottomTextInfo(2, !TextUtils.isEmpty(idCartBack));
        }
    }

    /**
     * 添加实名认证
     */
    public void addRealName() {
        //开始加载
        GLProgressDialogUtil.showProgress(this);

        // The progress dialog opened above is closed only in the success and failure overrides.
        final String nameStr = etName.getText().toString().trim();
        final String idCardStr = etIdCard.getText().toString().trim();
        final String phoneStr = etPhone.getText().toString().trim();

        Map<String, Object> map = new LinkedHashMap<>();
        map.put("idCardNum", idCardStr);
        map.put("name", nameStr);
        map.put("phone", phoneStr);
        // Both photo keys may be empty here, because checkIdCardUpload allows a record with no
        // photos.
        map.put("idCardFront", idCartFront);
        map.put("idCardBack", idCartBack);

        Subscription subscribe = RetrofitHelper.getHttpsApi().addRealName("user/realname/add_real_name.html", RetrofitHelper.getRequestParams(mContext, map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber(mContext) {
                    @Override
                    public void success(GsonResult result) {
                        super.success(result);
                        GLProgressDialogUtil.dismissProgress(mContext);
                        ToastUtil.showToast("保存成功");
                        //刷新上一个界面
                        setResult(RESULT_OK);
                        if(!GLViewManager.getIns().containsActivity(NameCertificationActivity.class)) {
                            GLViewManager.getIns().showActivity(mContext, NameCertificationActivity.class, false);
                        }
                        GLViewManager.getIns().pop(DetailCertificationActivity.this);
                    }

                    @Override
                    public void failure(GsonResult result) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        super.failure(result);
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * 修改\更新实名认证
     */
    public void updateRealName() {
        //开始加载
        GLProgressDialogUtil.showProgress(this);
        final String nameStr = etName.getText().toString().trim();
        final String idCardNum = etIdCard.getText().toString().trim();
        final String phoneStr = etPhone.getText().toString().trim();
        Map<String, Object> map = new LinkedHashMap<>();
        // The update differs from the add only in sending the record id and using a different path
        // and toast.
        map.put("id", certificationId);
        map.put("idCardNum", idCardNum);
        map.put("name", nameStr);
        map.put("phone", phoneStr);
        map.put("idCardFront", idCartFront);
        map.put("idCardBack", idCartBack);

        Subscription subscribe = RetrofitHelper.getHttpsApi().updateRealName("user/realname/update_real_name.html", RetrofitHelper.getRequestParams(mContext, map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber(mContext) {
                    @Override
                    public void success(GsonResult result) {
                        super.success(result);
                        GLProgressDialogUtil.dismissProgress(mContext);
                        ToastUtil.showToast("修改成功");
                        setResult(RESULT_OK);
                        //刷新上一个界面
                        GLViewManager.getIns().pop(DetailCertificationActivity.this);
                    }

                    @Override
                    public void failure(GsonResult result) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        super.failure(result);
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * 获取用户实名认证信息
     */
    public void getRealName() {
        //开始加载
        GLProgressDialogUtil.showProgress(this);
        Map<String, Object> map = new LinkedHashMap<>();
        // Only the record id is sent. A missing extra sends 0.
        map.put("id", certificationId);

        Subscription subscribe = RetrofitHelper.getHttpsApi().getRealName("user/realname/get_real_name.html", RetrofitHelper.getRequestParams(mContext, map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<CertificationPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<CertificationPOJO> result) {
                        super.success(result);
                        GLProgressDialogUtil.dismissProgress(mContext);
                        // The loaded record becomes the baseline that checkInfoChange compares the
                        // input against when the user goes back.
                        certificationPOJO = result.getModel();

                        etName.setText(certificationPOJO.getName());
                        etPhone.setText(certificationPOJO.getPhone());
                        etIdCard.setText(certificationPOJO.getIdCard());

                        // The stored keys are passed straight to Glide as image sources and drawn
                        // with the rounded-corner transform. An empty side keeps its placeholder.
                        idCartFront = certificationPOJO.getIdCardFront();
                        idCartBack = certificationPOJO.getIdCardBack();

                        if (!TextUtils.isEmpty(idCartFront)) {
                            Glide.with(mContext).load(idCartFront).apply(GlideUtils.getRequestOptionsWithNoPlaceHolder().transform(new GlideRoundImage(mContext))).into(ivFont);
                        }

                        if (!TextUtils.isEmpty(idCartBack)) {
                            Glide.with(mContext).load(idCartBack).apply(GlideUtils.getRequestOptionsWithNoPlaceHolder().transform(new GlideRoundImage(mContext))).into(ivBackGround);
                        }

                        // The hints are refreshed from the loaded keys, so a record with no photos
                        // shows both not-uploaded prompts.
                        showUploadIdCardBottomTextInfo(CARD_ZM, !TextUtils.isEmpty(idCartFront));
                        showUploadIdCardBottomTextInfo(CARD_FM, !TextUtils.isEmpty(idCartBack));
                    }

                    @Override
                    public void failure(GsonResult<CertificationPOJO> result) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        super.failure(result);
                    }
                });
        addSubscription(subscribe);
    }

}
