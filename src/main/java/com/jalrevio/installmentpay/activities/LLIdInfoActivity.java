/*
 * Lets the user take two photos, the front of an ID card and a face photo, and upload both as
 * Base64 strings. Tapping a slot's icon sets isIdPhoto and calls openCamera, which either starts
 * LLCameraActivity with request code 593 (ID) or 594 (face), or falls back to the
 * camera-permission check. When a photo comes back, onActivityResult passes its path to
 * showPhotoPreview, and loadPhotoBitmap decodes the matching file into that slot's bitmap and
 * Base64 field. updateSubmitState enables the save button once both slots hold data, and
 * submitPhotos then sends both strings through HttpRequestManager, with IdPhotoUploadCallback
 * handling the reply. Camera permission is checked again on every onResume.
 */
package com.jalrevio.installmentpay.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevio.installmentpay.beans.LLPhotoParam;
import com.jalrevio.installmentpay.camera.core.CameraConfig;
import com.jalrevio.installmentpay.camera.core.PhotoFileUtil;
import com.jalrevio.installmentpay.camera.core.PhotoHandler;
import com.jalrevio.installmentpay.http.request.HttpRequestManager;
import com.jalrevio.installmentpay.navigation.PageNavigator;
import com.jalrevio.installmentpay.util.DensityUtil;
import com.jalrevio.installmentpay.util.DrawableUtil;
import com.jalrevio.installmentpay.util.LogUtil;
import com.jalrevio.installmentpay.util.RequestBuilder;
import com.jalrevio.installmentpay.util.ToastUtils;
import com.jalrevio.installmentpay.views.VerticalScrollView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements PermissionCallbacks so that EasyPermissions, fed from onRequestPermissionsResult,
 * reports grants and denials back to this activity.
 */
public class LLIdInfoActivity extends LLBaseActivity implements EasyPermissions.PermissionCallbacks {

    private RelativeLayout idPhotoContainer, facePhotoContainer, hintLayout;
    private RelativeLayout headerLayout, contentLayout;
    private ImageView idCardImage, avatarImage, idPhotoIcon, facePhotoIcon;
    private TextView idLabel, faceLabel;
    private Button saveButton;
    /**
     * Chooses the slot that the next camera result fills. openCamera, showPhotoPreview and
     * loadPhotoBitmap read this flag instead of the request code, so it must still hold the value
     * from the last icon tap when the result arrives.
     */
    boolean isIdPhoto;
    private Bitmap idBitmap, faceBitmap;
    /**
     * Each flag becomes true only when its Base64 field is non-null after a camera result, and the
     * save button needs both.
     */
    private boolean idPhotoTaken = false, facePhotoTaken = false;
    private String[] cameraPermissions;
    /**
     * Both stay null until a photo is decoded and encoded, and nothing shown sets them back to
     * null afterwards.
     */
    private String idImageBase64, faceImageBase64;
    /**
     * pendingCameraOpen remembers a camera request made before permission was granted, so
     * onPermissionsGranted can continue it; nothing shown resets it.
     */
    private boolean hasCameraPermission = false, pendingCameraOpen = false;
    /**
     * Starting at 1 means nine denials bring the count to 10, and from then on
     * checkCameraPermission shows the dialog instead of the system prompt.
     */
    int permissionRequestCount = 1;// 权限被拒绝后递增，达到10次后改为弹出提示对话框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first because bindClickListeners attaches listeners to the views it
        // creates.
        initViews();
        bindClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking on each resume picks up a permission granted in system settings and prompts
        // again after a denial, until the count reaches 10.
        checkCameraPermission();
    }

    private void checkCameraPermission() {
        cameraPermissions = new String[]{Manifest.permission.CAMERA};
        //检查权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (EasyPermissions.hasPermissions(activity, cameraPermissions)) {
                hasCameraPermission = true;
            } else if (permissionRequestCount < 10) {
                //小于10次时直接弹出请求权限
                EasyPermissions.requestPermissions(activity, "需要拍照权限", 0, cameraPermissions);
            } else {
                // 弹出提示框
                showCameraPermissionDialog();
            }
        } else {
            hasCameraPermission = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into a call to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, activity);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        hasCameraPermission = true;
        // Continues a camera open that was blocked by the missing permission.
        if(pendingCameraOpen){
            openCamera();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Each denial moves the count toward the threshold where the dialog replaces the system
        // prompt.
        permissionRequestCount++;
        ToastUtils.show(activity, "为了程序的正常使用，请配置拍照权限");
        hasCameraPermission = false;
    }

    /**
     * Builds the dialog in code: a rounded white outer layout, a tinted header with the title, a
     * centred message body and a footer with a confirm button that only dismisses the dialog.
     */
    protected void showCameraPermissionDialog() {
        RelativeLayout layoutOuter = new RelativeLayout(activity);
        layoutOuter.setBackgroundDrawable(roundedDrawable(10, Color.WHITE));
        RelativeLayout layoutHeader = createDialogSection(52, Color.TRANSPARENT, false, parentId);
        layoutHeader.setBackgroundDrawable(roundedDrawable(10, Color.parseColor("#ecf4ff")));
        layoutHeader.addView(createTextView(RelativeLayout.CENTER_IN_PARENT, parentId, itemMargin, normalTextSize, highlightTextColor, "权限设置"));
        layoutOuter.addView(layoutHeader);
        RelativeLayout layoutBody = createDialogSection(72, Color.WHITE, false, layoutHeader.getId());
        layoutBody.setPadding(dialogPadding + smallMargin, smallMargin, dialogPadding, 0);
        TextView tv = createTextView(RelativeLayout.CENTER_IN_PARENT, parentId, itemMargin, 13, primaryTextColor, "没有拍照权限，此应用程序可能无法正常工作，打开应用设置界面以修改应用权限。");
        tv.setGravity(Gravity.CENTER);
        layoutBody.addView(tv);
        layoutOuter.addView(layoutBody);
        RelativeLayout layoutFooter = createContainer(true, false, layoutBody.getId(), itemMargin);
        Button btnConfirm = new Button(activity);
        RelativeLayout.LayoutParams cbc = new RelativeLayout.LayoutParams(DensityUtil.dp2px(activity, 142.0F), DensityUtil.dp2px(activity, 35.0F));
        cbc.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        cbc.addRule(RelativeLayout.BELOW, layoutBody.getId());
        cbc.setMargins(0, buttonMargin * 2, 0, 0);
        btnConfirm.setLayoutParams(cbc);
        btnConfirm.setText("确定");
        btnConfirm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        btnConfirm.setTextColor(Color.WHITE);
        btnConfirm.setBackgroundDrawable(pressedSelector(roundedDrawable(40, buttonColor), roundedDrawable(40, buttonPressedColor)));
        layoutFooter.addView(btnConfirm);
        layoutOuter.addView(layoutFooter);
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The window content is replaced after show(), so the custom layout takes the place of the
        // content the dialog sets up when it is first shown.
        dialog.getWindow().setContentView(layoutOuter);
        // An empty BitmapDrawable draws nothing, which lets the rounded corners of the outer
        // layout show through.
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog.getWindow().setLayout(DensityUtil.dp2px(activity, 240.0F), DensityUtil.dp2px(activity, 240.0F));
        btnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void bindClickListeners() {
        idPhotoIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isIdPhoto = true;
                // Setting pending here means that if permission is missing, the grant callback
                // opens the camera for the ID slot without a second tap.
                pendingCameraOpen = true;
                openCamera();
            }
        });
        facePhotoIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isIdPhoto = false;
                openCamera();
            }
        });
        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交requestapi
                submitPhotos();
            }
        });
    }

    /**
     * The "isId" flag goes to the camera screen in the shared extras bundle. Request codes 593
     * (ID) and 594 (face) are the same ones onActivityResult branches on. Without permission, this
     * marks the open as pending and re-runs the check, which either prompts or shows the dialog
     * depending on the denial count.
     */
    final void openCamera() {
        if (hasCameraPermission) {
            if (isIdPhoto) {
                extras.putBoolean("isId", true);
                PageNavigator.startForResult(activity, LLCameraActivity.class, 593, extras);
            } else {
                extras.putBoolean("isId", false);
                PageNavigator.startForResult(activity, LLCameraActivity.class, 594, extras);
            }
        } else {
            pendingCameraOpen = true;
            checkCameraPermission();
        }
    }

    /**
     * The save button is enabled only after both taken flags are true, and those flags require
     * both Base64 strings to be non-null, which the length() calls below depend on.
     */
    final void submitPhotos() {
        // 调接口
        showLoading();
        // Logs rough sizes in KB by integer division, e.g. a 300000-character string shows as
        // 292kb.
        LogUtil.d("+++++++++++++++", idImageBase64.length() / 1024 + "kb#########" + faceImageBase64.length() / 1024 + "kb");
        LLPhotoParam param = new LLPhotoParam();
        param.setFrontImageBase64(idImageBase64);
        param.setFacialImageBase64(faceImageBase64);
        // 请求信息
        HttpRequestManager.getInstance().uploadIdPhotos(requestTag, activity, RequestBuilder.build(activity, param), new IdPhotoUploadCallback(this));
    }

    /**
     * Compresses to JPEG at quality 100 and Base64-encodes with DEFAULT flags, which insert line
     * breaks into the output. Any exception yields null, e.g. a null bitmap from a failed
     * decodeFile throws inside the try and returns null.
     */
    public String encodeBitmapToBase64(Bitmap bsrc) {
        String data = null;
        Bitmap bitmap = null;
        ByteArrayOutputStream baos = null;
        try {
            bitmap = bsrc;
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            baos.flush();
            baos.close();
            byte[] ba = baos.toByteArray();
            data = Base64.encodeToString(ba, Base64.DEFAULT);
        } catch (Exception e) {
            // 编码失败时返回null
            e.printStackTrace();
        } finally {
            try {
                baos.flush();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // recycle() frees the pixel memory, and clearing the field keeps anything later from
        // drawing a recycled bitmap.
        if (idBitmap != null) {
            idBitmap.recycle();
            idBitmap = null;
        }
        if (faceBitmap != null) {
            faceBitmap.recycle();
            faceBitmap = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (593 == requestCode) {
            // Cancelled or failed camera results leave the slot unchanged.
            if (RESULT_OK == resultCode) {
                // The "path" extra is matched as a substring of file names in the photo directory,
                // not opened directly.
                String path = data.getStringExtra("path");
                showPhotoPreview(path);
                // The flag follows the Base64 field rather than the result code. If a retake
                // matches no file or fails to encode, the earlier string is kept, so a slot that
                // was already taken stays taken.
                idPhotoTaken = idImageBase64 != null;
                updateSubmitState();
            }
        }
        if (594 == requestCode) {
            if (RESULT_OK == resultCode) {
                String path = data.getStringExtra("path");
                showPhotoPreview(path);
                facePhotoTaken = faceImageBase64 != null;
                updateSubmitState();
            }
        }
    }

    private void updateSubmitState() {
        // Only ever enables the button. Once both slots are filled, nothing shown disables it
        // again.
        if (facePhotoTaken && idPhotoTaken) {
            saveButton.setEnabled(true);
            saveButton.setBackgroundDrawable(pressedSelector(roundedDrawable(5, buttonColor), roundedDrawable(5, buttonPressedColor)));
        }
    }

    /**
     * Hides the slot's placeholder image and label and uses the decoded photo as the container
     * background. Directory target 2 is used for both slots.
     */
    private void showPhotoPreview(String path) {
        if (isIdPhoto) {
            idCardImage.setVisibility(View.INVISIBLE);
            idLabel.setVisibility(View.INVISIBLE);
            idPhotoContainer.setBackgroundDrawable(new BitmapDrawable(loadPhotoBitmap(path, 2)));
        } else {
            avatarImage.setVisibility(View.INVISIBLE);
            faceLabel.setVisibility(View.INVISIBLE);
            facePhotoContainer.setBackgroundDrawable(new BitmapDrawable(loadPhotoBitmap(path, 2)));
        }
    }

    /**
     * Looks in the target photo directory under "/Installmentpay" for the first .jpg whose name
     * contains fileName. It decodes that file into the current slot's bitmap and Base64 field and
     * returns it. It returns null if fileName is null, nothing matches or the file cannot be encoded.
     */
    private Bitmap loadPhotoBitmap(String fileName, int target) {
        CameraConfig.Builder builder = new CameraConfig.Builder();
        builder.setAutoFocus(true).setFlashEnabled(false).setPhotoHandler(new PhotoHandler()).build();
        for (File file : PhotoFileUtil.listFiles(PhotoFileUtil.getPhotoDir(this, target, "/Installmentpay"), ".jpg")) {
            String fn = file.getName();
            if (fileName != null && fn.contains(fileName)) {
                if (isIdPhoto) {
                    // The bitmap field is replaced before encoding, so on an encoding failure it
                    // holds the new photo while the Base64 field keeps its earlier value.
                    idBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    String idData = encodeBitmapToBase64(idBitmap);
                    if (idData == null) {
                        ToastUtils.show(activity, "照片读取失败，请重新拍摄");
                        return null;
                    }
                    idImageBase64 = idData;
                    return idBitmap;
                } else {
                    faceBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    String faceData = encodeBitmapToBase64(faceBitmap);
                    if (faceData == null) {
                        ToastUtils.show(activity, "照片读取失败，请重新拍摄");
                        return null;
                    }
                    faceImageBase64 = faceData;
                    return faceBitmap;
                }
            }
        }
        return null;
    }

    private void buildFacePhotoSection() {
        // Placed below the ID container, so buildIdPhotoSection must run first.
        facePhotoContainer = createPhotoContainer(idPhotoContainer.getId(), smallMargin);
        avatarImage = createImageView(120, 120, 0, "ll_icon_avatar.png", "");
        faceLabel = createTextView(RelativeLayout.CENTER_HORIZONTAL, avatarImage.getId(), smallMargin, normalTextSize, secondaryTextColor, "个人正面拍照");
        facePhotoIcon = createPhotoIcon(39, 30, "ll_icon_photo.png");

        facePhotoContainer.addView(avatarImage);
        facePhotoContainer.addView(faceLabel);
        facePhotoContainer.addView(facePhotoIcon);
        contentLayout.addView(facePhotoContainer);
    }

    private void buildIdPhotoSection() {
        idPhotoContainer = createPhotoContainer(hintLayout.getId(), itemMargin);
        idCardImage = createImageView(180, 120, 0, "ll_id_bg.png", "");
        idLabel = createTextView(RelativeLayout.CENTER_HORIZONTAL, idCardImage.getId(), smallMargin, normalTextSize, secondaryTextColor, "身份证人像面拍照");
        idPhotoIcon = createPhotoIcon(39, 30, "ll_icon_photo.png");

        idPhotoContainer.addView(idCardImage);
        idPhotoContainer.addView(idLabel);
        idPhotoContainer.addView(idPhotoIcon);
        contentLayout.addView(idPhotoContainer);
    }

    /**
     * Anchors the camera icon to the bottom-right of its container with dp12 margins. The
     * generated id lets sibling views position themselves relative to it.
     */
    private ImageView createPhotoIcon(int widthImg, int heightImg, String imageName) {
        ImageView icon = new ImageView(activity);
        RelativeLayout.LayoutParams cbc = new RelativeLayout.LayoutParams(DensityUtil.dp2px(activity, widthImg), DensityUtil.dp2px(activity, heightImg));
        cbc.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        cbc.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        cbc.setMargins(0, 0, dp12, dp12);
        icon.setBackgroundDrawable(DrawableUtil.fromAssets(activity, imageName));
        icon.setLayoutParams(cbc);
        icon.setId(nextViewId());
        return icon;
    }

    /**
     * Width is the screen width minus 24dp, and height is 3/5 of the width. For example, a 720px
     * screen at density 2 gives 336dp, so the width is 672px and the height is 672*3/5 = 403px.
     */
    private RelativeLayout createPhotoContainer(int abovePhotoId, int aboveMargin) {
        RelativeLayout layout = new RelativeLayout(activity);
        int parentWidth = DensityUtil.dp2px(activity, DensityUtil.px2dp(activity, screenWidth) - 24.0F);
        int parentHeight = parentWidth * 3 / 5;
        RelativeLayout.LayoutParams cbc = new RelativeLayout.LayoutParams(parentWidth, parentHeight);
        cbc.setMargins(pageMargin, aboveMargin, pageMargin, 0);
        cbc.addRule(RelativeLayout.BELOW, abovePhotoId);
        layout.setLayoutParams(cbc);
        layout.setBackgroundDrawable(cardBackground());
        layout.setId(nextViewId());
        return layout;
    }

    /**
     * Each block is laid out BELOW the id of the one before it (header, hint, ID section, face
     * section, save button), so the order of these calls matters. The save button starts disabled
     * in the disabled colour until updateSubmitState enables it.
     */
    private void initViews() {
        VerticalScrollView scrollView = new VerticalScrollView(activity);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        scrollView.setBackgroundColor(pageBackgroundColor);
        contentLayout = createRootLayout();
        headerLayout = createTitleBar(true);
        contentLayout.addView(headerLayout);
        hintLayout = createContainer(true, false, headerLayout.getId(), itemMargin);
        hintLayout.setBackgroundColor(Color.TRANSPARENT);
        hintLayout.addView(createTextView(15, parentId, itemMargin, 14, secondaryTextColor, "小提示：请拍摄本人真实身份证照片，请确保身份证在有效期内，且照片文字清晰"));
        hintLayout.setPadding(pageMargin, pageMargin, pageMargin, pageMargin);
        contentLayout.addView(hintLayout);
        buildIdPhotoSection();
        buildFacePhotoSection();
        saveButton = createBottomButton(facePhotoContainer.getId(), false, "保存");
        saveButton.setEnabled(false);
        saveButton.setBackgroundDrawable(roundedDrawable(5, buttonDisabledColor));
        contentLayout.addView(saveButton);
        scrollView.addView(contentLayout);
        setContentView(scrollView);
    }
}
