/*
 * Shows and edits the signed-in user's profile (avatar, nickname, sex, birthday, signature, phone)
 * and sends each change to the server as soon as it is made. initView binds the views and showView
 * fills them from LoginHelper; onResume refills them with showView(true), which rereads birthday
 * and signature but keeps the nickname and sex already on screen. Edits flow into the birthday,
 * userSex and avatarKey fields, and confirmUserInfo posts them together with the current nickname
 * and signature. A new avatar goes through a chain of activity results (picker, camera or gallery,
 * crop) that all share avatarTempFile, then a token request and a file upload before the profile
 * is submitted.
 */
package com.teldano.module.zhefengle.app.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLCommonVariables;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.constant.AppConstants;
import com.teldano.module.zhefengle.app.displayer.GLCircleBitmapDisplayer;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.pojo.UserInfoPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.BitmapToRound_Util;
import com.teldano.module.zhefengle.app.util.DateUtil;
import com.teldano.module.zhefengle.app.util.FileUtils;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.KeyBoardUtil;
import com.teldano.module.zhefengle.app.util.NumberUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.ToastUtil;
import com.teldano.module.zhefengle.app.view.pickview.dialog.ActionListener;
import com.teldano.module.zhefengle.app.view.pickview.dialog.BaseDialogFragment;
import com.teldano.module.zhefengle.app.view.pickview.dialog.DatePickerDialog;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 更改用户信息
 */
public class UserChangeInformationAct extends GLParentActivity {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; the birthday
     * code is also compared against the result code there.
     */
    public static final int REQUEST_CODE_BIRTHDAY_SELECT = 1;
    public static final int REQUEST_CODE_MEDIA_CAMERA = 2;
    public static final int REQUEST_CODE_MEDIA_IMAGE = 3;
    public static final int REQUEST_CODE_MEDIA_CROP = 4;
    /**
     * Request code for the photo-source picker; onActivityResult reads that screen's own result
     * codes (10000 camera, 20000 gallery) under it.
     */
    public static final int REQUEST_QUEDE = 800;

    private static final String AVATAR_TEMP_FILE_NAME = "user_avatar_temp.jpg";

    /**
     * Shared image file: the camera writes into it, the crop screen writes its output to it, and
     * the cropped result is decoded from it and uploaded. createTempFile replaces it with a fresh
     * path before a gallery crop.
     */
    private File avatarTempFile;

    private ImageView userAvatarImg;
    private EditText userNameText;
    RadioGroup userSexGroup;
    private TextView userBirthdayText;

    private TextView userSummaryText;
    private TextView userPhoneText;
    private TextView sexText;
    /**
     * Birthday as "year-MM-dd" text; kept as an empty string rather than null, and only sent to
     * the server when not blank.
     */
    private String birthday;
    /**
     * Sex code sent with every submission: 1 is shown as 男 and 2 as 女; set by the radio group and
     * by the result of the sex screen.
     */
    private int userSex;
    // 七牛上传成功后的key
    private String avatarKey = null;
    /**
     * Used only to show the validation errors in validateUserInfo.
     */
    private SVProgressHUD svProgressHUD;

    @Override
    protected void initData() {
        // Each call builds a new name from the current time in the app's own pictures directory,
        // so a new screen does not pick up an older temp image.
        avatarTempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "idCard_" + System.currentTimeMillis() + ".jpg");
    }

    @Override
    protected void initView() {
        // 没有登录：返回上一个页面
        if (!LoginHelper.isLogin()) {
            // Leaves before setContentView, so none of the view fields are bound on this path.
            GLViewManager.getIns().pop(this);
            return;
        }
        setContentView(R.layout.user_change_information);
        svProgressHUD = new SVProgressHUD(mContext);
        View userAvatarContainer = findView(R.id.user_avatar_container);
        userAvatarImg = (ImageView) findView(R.id.user_avatar);
        userNameText = (EditText) findView(R.id.user_name);
        userSexGroup = (RadioGroup) findView(R.id.user_sex_group);
        userBirthdayText = (TextView) findView(R.id.user_birthday);
        RadioButton sexMale = (RadioButton) findView(R.id.sex_male);
        RadioButton sexFemale = (RadioButton) findView(R.id.sex_female);
        userSummaryText = (TextView) findView(R.id.user_summary);
        userPhoneText = (TextView) findView(R.id.user_phone);
        sexText = (TextView) findView(R.id.sexText);

        TextView confirm = (TextView) findView(R.id.confirm);

        // These listeners forward clicks to onNoFastClick, which switches on the view id.
        GLViewClickUtil.setNoFastClickListener(userAvatarContainer, this);
        GLViewClickUtil.setNoFastClickListener(userBirthdayText, this);
        GLViewClickUtil.setNoFastClickListener(confirm, this);
        GLViewClickUtil.setNoFastClickListener(userPhoneText, this);
        GLViewClickUtil.setNoFastClickListener(userNameText, this);
        GLViewClickUtil.setNoFastClickListener(sexText, this);
        GLViewClickUtil.setNoFastClickListener(userSummaryText, this);
        // All three callbacks are empty; the nickname is submitted on focus loss instead of while
        // typing.
        userNameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Losing focus on the nickname field submits the whole profile, including the new name.
        userNameText.setOnFocusChangeListener((v, hasFocus) -> {
            GLLog.trace("focus__", hasFocus + "  __");
            if (!hasFocus) {
                confirmUserInfo();
            }
        });

        GLTextViewUtil.setTextViewTypeface(sexMale);
        GLTextViewUtil.setTextViewTypeface(sexFemale);


        initHeaderBar();

        // A stored avatar URL is loaded with a circle displayer and the default avatar as
        // placeholder and error image; with no URL the default drawable is set directly.
        String avatar = LoginHelper.getUserAvatar(this);
        if (!TextUtils.isEmpty(avatar)) {
            int defaultAvatarResId = LoginHelper.getDefaultAvatar();
            DisplayImageOptions options = ImageUtil.getImageOptions(defaultAvatarResId, defaultAvatarResId, defaultAvatarResId, new GLCircleBitmapDisplayer());
            GLImageLoaderUtil.displayImage(avatar, userAvatarImg, options);
        } else {
            userAvatarImg.setImageDrawable(LoginHelper.getDefaultAvatar(this));
        }
        // The first fill passes false so the nickname and sex are loaded once from LoginHelper.
        showView(false);
    }

    /**
     * Nickname gate used by back navigation and the sex result: rejects empty text, any space, or
     * fewer than 2 characters; "a" and "a b" both fail and show a toast.
     */
    private boolean checkNickName() {
        String nickName = userNameText.getText().toString();
        if (TextUtils.isEmpty(nickName) || nickName.contains(" ") || nickName.length() < 2) {
            ToastUtil.showToast("昵称长度需2～20位,可用中、英文、”_”、\"-\"");
            return false;
        }

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen goes to the background.
        KeyBoardUtil.closeKeybord(this);
    }

    /**
     * 填充用户数据至各项
     */
    private void showView(boolean isFromOnResume) {
        // The nickname is loaded only on the first fill, so text being edited survives a return
        // from another screen.
        if (!isFromOnResume) {
            String userName = LoginHelper.getUserName(this);
            userNameText.setText(userName);
        }

        // Birthday and signature are reread on every fill because other screens can change them
        // while this one is paused.
        birthday = LoginHelper.getUserBirthday(this);
        if (birthday == null) {
            birthday = "";
        }
        userBirthdayText.setText(birthday);
        // The signature comes from the shared store under "summary", with a default slogan when
        // nothing is saved.
        String summary = (String) GLCommonVariables.getIns().readObject("summary", "爱海淘，爱宝贝，更爱一起淘宝贝！");
        userSummaryText.setText(summary);

        if (!isFromOnResume) {

            int userSex = LoginHelper.getUserSex(this);
            this.userSex = userSex;
            // Any code other than 1 or 2 leaves the sex label as it was.
            switch (userSex) {
                case 1:
                    sexText.setText("男");
                    break;
                case 2:
                    sexText.setText("女");
                    break;
            }
        }

        // The listener is set again on each fill; each call replaces the previous listener rather
        // than adding one.
        userSexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.sex_male:
                        userSex = 1;
                        break;
                    case R.id.sex_female:
                        userSex = 2;
                        break;
                    default:
                        break;
                }
                closeInputMethod();
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
    }

    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle(R.string.settings_change_information);
        // Only the left icon is handled, and it closes the screen only when the nickname passes
        // checkNickName.
        mToolbarLogic.setToolbarClickListener(id -> {
            switch (id) {
                case GLToolbarLogic.VIEW_LEFT: {
                    if (!checkNickName()) {
                        return;
                    }
                    GLViewManager.getIns().pop(UserChangeInformationAct.this);
                    break;
                }
            }
        });
    }

    /**
     * 格式化生日日期
     */
    private String getDateString(Calendar currentDate) {
        int year = currentDate.get(Calendar.YEAR);
        int month = currentDate.get(Calendar.MONTH);
        int day = currentDate.get(Calendar.DAY_OF_MONTH);
        // Calendar months start at 0, hence month + 1: year 1990, MONTH 2, day 5 gives
        // "1990-03-05".
        return String.format(Locale.getDefault(), "%d-%02d-%02d", year, month + 1, day);
    }

    /**
     * 关闭输入法
     */
    private void closeInputMethod() {
        // Hides the soft keyboard only when some view holds focus.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            // Clearing focus from the window makes the nickname field lose focus, which fires its
            // focus listener and submits the profile.
            getWindow().getDecorView().clearFocus();
        }
    }

    @Override
    public void onNoFastClick(View v) {
        // Each case opens the matching editor; the call after the switch hides the keyboard for
        // every click.
        super.onNoFastClick(v);
        int viewId = v.getId();
        switch (viewId) {
            case R.id.user_avatar_container:
                getPhoto();
                break;
            case R.id.user_birthday:
                toBirthdaySelectAct();
                break;
            case R.id.user_summary:
                // 个性签名
                Intent toSignatureIntent = new Intent(this, GLSignatureActivity.class);
                mContext.startActivity(toSignatureIntent);
                break;
            case R.id.sexText:
                Intent intent = new Intent(this, GlSexActivity.class);
                // 101 is the sex screen's request code; its "sex" extra is read in
                // onActivityResult.
                startActivityForResult(intent, 101);
                break;
            case R.id.user_phone:
                // Without a stored phone the bind screen is opened with the user id; otherwise the
                // screen for changing the phone is shown.
                if (TextUtils.isEmpty(LoginHelper.getUserPhone(this))) {
                    Intent toIntent = new Intent();
                    toIntent.putExtra("userId", LoginHelper.getUserId(mContext));
                    GLToActivityUtils.toBindActivity(mContext, toIntent);
                } else {
                    GLViewManager.getIns().showActivity(mContext, ModifPhoneActivity.class, false);
                }
                break;
            case R.id.user_name:
                // Makes the field focusable by touch before requesting focus, then puts the cursor
                // after the last character.
                userNameText.setFocusableInTouchMode(true);
                userNameText.requestFocus();
                userNameText.setSelection(userNameText.getText().length());
                GLLog.trace("hh__", "onclick");
                break;
        }
        // Runs after every click, so focus is cleared once the switch is done.
        closeInputMethod();
    }

    /**
     * 获取头像图片
     */
    private void getPhoto() {
        // Opens the source picker with REQUEST_QUEDE; its answer is handled outside the RESULT_OK
        // block in onActivityResult.
        Intent intent = new Intent(mContext, PicActivity.class);
        intent.putExtra("fromAct", "UserChangeInformationAct");
        GLViewManager.getIns().showActivity(mContext, intent, REQUEST_QUEDE, R.anim.slide_in_from_bottom, R.anim.slide_out_from_bottom);
    }

    /**
     * 设置数据
     *
     * @param listview
     * @param value
     */
    private void setAdapter(ListView listview, int value) {
        // Fills the list from the string-array resource whose id is passed in value, one row per
        // item using the province item layout.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, value, R.layout.list_province_adapter_item);
        listview.setAdapter(adapter);
    }

    /**
     * 弹出生日选择对话框
     */
    private void toBirthdaySelectAct() {
        // Starts from the stored birthday, or from today's date when it is blank.
        String birthday = this.birthday;
        GLLog.trace("innerBirthday", birthday);

        if (StringUtils.isBlank(birthday)) {
            birthday = DateUtil.formatYmdString(new Date());
        }

        // Splitting expects three dash-separated parts: "1990-03-05" gives 1990, 3 and 5.
        String yearStr = birthday.split("-")[0];
        String monthStr = birthday.split("-")[1];
        String dayStr = birthday.split("-")[2];

        int year = NumberUtil.getIntQuietly(yearStr);
        int month = NumberUtil.getIntQuietly(monthStr);
        int day = NumberUtil.getIntQuietly(dayStr);

        DatePickerDialog datePickerForGL = DatePickerDialog.newInstance(
                0, new GregorianCalendar(year, month - 1, day), actionListener);
        datePickerForGL.show(getFragmentManager(), "dialog");
    }

    /**
     * 选择生日时间的回调
     */
    ActionListener actionListener = new ActionListener() {
        @Override
        public void onDoneClick(BaseDialogFragment dialog) {
            // On confirm the picked date is formatted, stored, shown and submitted at once; cancel
            // does nothing.
            if (dialog instanceof DatePickerDialog) {
                Calendar selectedDate = ((DatePickerDialog) dialog).getSelectedDate();
                String dateString = getDateString(selectedDate);
                GLLog.trace("llll", dateString);
                birthday = dateString;
                userBirthdayText.setText(birthday);
                confirmUserInfo();
            }
        }

        @Override
        public void onCancelClick(BaseDialogFragment dialog) {

        }
    };

    /**
     * Checks the trimmed nickname length (2 to 20), the nickname pattern, and a non-empty
     * signature, showing the first failure in the HUD.
     */
    private boolean validateUserInfo() {
        String userName = userNameText.getText().toString();

        // Length is measured after trimming: "  ab  " counts as 2 and passes this check.
        if (userName.trim().length() < 2 || userName.trim().length() > 20) {
            svProgressHUD.showErrorWithStatus("昵称长度必须在2~20之间");
            return false;
        } else if (!AppConstants.USER_NAME_PATTERN.matcher(userName).find()) {
            svProgressHUD.showErrorWithStatus("昵称含有不合法的字符");
            return false;
        } else if (TextUtils.isEmpty(userSummaryText.getText().toString())) {
            svProgressHUD.showErrorWithStatus("个性签名不能为空");
            return false;
        }
        return true;
    }

    /**
     * Sends the current nickname, signature, sex, avatar key and birthday in one edit request;
     * called after a name focus loss, a birthday pick, a sex result and an avatar upload.
     */
    private void confirmUserInfo() {

        String userName = userNameText.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast("请输入昵称");
            return;
        }
        String userSummary = userSummaryText.getText().toString();

        long userId = LoginHelper.getUserId(this);
        // Without a valid user id nothing is sent and nothing is shown.
        if (userId <= 0) {
            return;
        }

        Map<String, Object> params = new LinkedHashMap<>();
        params.put("op", "editInfo");
        params.put("userId", userId);
        params.put("userSex", userSex);
        params.put("userName", userName);
        // avatarKey stays null until an upload succeeds, and is put in the map even when null.
        params.put("userAvatar", avatarKey);
        params.put("summary", userSummary);


        // A blank birthday is left out of the request entirely.
        if (!StringUtils.isBlank(birthday)) {
            params.put("birthday", birthday);
        }
        Observable<GsonResult<UserInfoPOJO>> observable =
                RetrofitHelper.getHttpsApi().fetchUserInfo("user_info.html",
                        RetrofitHelper.getRequestParams(mContext, params));
        // The request runs on the IO scheduler and its callbacks on the main thread, so the
        // success and failure code can touch views.
        addSubscription(observable.subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(
                new MySubscriber<UserInfoPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<UserInfoPOJO> result) {
                        super.success(result);
                        GLProgressDialogUtil.dismissProgress(UserChangeInformationAct.this.mContext);
                        UserInfoPOJO model = result.getModel();
                        // Stores the server's returned user info so later reads through
                        // LoginHelper, such as the next showView, see the saved values.
                        LoginHelper.saveUserInfo(mContext, model, false,false);
                    }

                    @Override
                    public void failure(GsonResult<UserInfoPOJO> result) {
                        GLProgressDialogUtil.dismissProgress(UserChangeInformationAct.this.mContext);
                        super.failure(result);
                    }
                })
        );

    }

    /**
     * 上传头像到服务器
     */
    private void uploadImg() {

        // Two steps: ask the server for an upload token for a new key, then upload the file under
        // that key; nothing happens if the temp file is missing.
        if (avatarTempFile != null && avatarTempFile.exists()) {
            // A random UUID serves as the stored file key, so each upload gets its own key.
            final String key = UUID.randomUUID().toString();
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("userId", LoginHelper.getUserId(this));
            params.put("fileKey", key);
            params.put("op", "1");
            // The server's reply model is used as the upload token for this key.
            Observable<GsonResult<String>> observable = RetrofitHelper.getHttpsApi().meiquanDelMessage(
                    "user_info.html", RetrofitHelper.getRequestParams(mContext, params));
            addSubscription(observable.subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<String>(mContext) {
                        @Override
                        public void success(GsonResult<String> result) {
                            super.success(result);
                            // The upload is started from the success callback, because it needs
                            // the token.
                            UploadManager uploadManager = new UploadManager(RetrofitHelper.getUploadConfig());
                            String avatarToken = result.getModel();
                            uploadManager.put(avatarTempFile, key, avatarToken, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    GLLog.trace("uploadResult", "上传成功");
                                    GLCommonManager.makeText(mContext, "头像上传成功");
                                    // The key is kept only when the upload succeeded; on failure
                                    // it is cleared. In both cases the profile is submitted next.
                                    if (info.isOK()) {
                                        avatarKey = key;
                                    } else {
                                        avatarKey = null;
                                    }
                                    confirmUserInfo();
                                }
                            }, null);
                        }
                    }));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera, gallery, crop and sex results are used only when the called screen returned
        // RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_MEDIA_CROP) {
                // 照片被裁剪后存储的图片
                Bitmap bitmap = ImageUtil.decodeSampledBitmapFromFile(avatarTempFile.getAbsolutePath(),
                        userAvatarImg.getLayoutParams().width, userAvatarImg.getLayoutParams().height);
                // The crop output is decoded at the size of the avatar view, made round for
                // display, then uploaded.
                userAvatarImg.setImageBitmap(new BitmapToRound_Util().toRoundBitmap(bitmap));
                uploadImg();
            } else if (requestCode == REQUEST_CODE_MEDIA_IMAGE) {
                // 从图库选择图片后，进入裁剪
                if (data == null) {
                    return;
                }
                // The picked image's path is resolved and passed as the crop source, while the
                // crop output goes to a freshly created temp file.
                Uri selectedImage = data.getData();
                String realPath = ImageUtil.getSDPathFromURI(selectedImage, mContext);
                // Must run before building the crop intent so that imagePath names the new file.
                createTempFile();
                Intent cropIntent = new Intent(mContext, ClipImageActivity.class);
                cropIntent.putExtra("imagePath", avatarTempFile.getAbsolutePath());
                cropIntent.putExtra("realPath", realPath);
                cropIntent.putExtra("width", 1);
                cropIntent.putExtra("height", 1);
                startActivityForResult(cropIntent, REQUEST_CODE_MEDIA_CROP);
            } else if (requestCode == REQUEST_CODE_MEDIA_CAMERA) {
                // 相机拍照后，进入裁剪
                Intent cropIntent = new Intent(mContext, ClipImageActivity.class);
                // The camera already wrote into avatarTempFile through EXTRA_OUTPUT, so the same
                // file is both crop input and output.
                cropIntent.putExtra("imagePath", avatarTempFile.getAbsolutePath());
                cropIntent.putExtra("width", 1);
                cropIntent.putExtra("height", 1);
                startActivityForResult(cropIntent, REQUEST_CODE_MEDIA_CROP);
            } else if (requestCode == 101) {
                // A sex change is applied only when the nickname passes checkNickName, since the
                // submission includes the name.
                boolean flag = checkNickName();
                if (!flag) {
                    return;
                }
                // Falls back to 1 when the "sex" extra is missing.
                userSex = data.getIntExtra("sex", 1);
                sexText.setText(userSex == 1 ? "男" : "女");
                confirmUserInfo();
            }
        } else {
            // Any result other than RESULT_OK deletes the temp image.
            FileUtils.deleteFile(avatarTempFile);
        }
        // Checked outside the RESULT_OK block because a birthday screen answers with result code
        // 1, not RESULT_OK.
        if (requestCode == REQUEST_CODE_BIRTHDAY_SELECT && resultCode == REQUEST_CODE_BIRTHDAY_SELECT) {
            // 回调 获取用户的生日信息
            this.birthday = data.getStringExtra("birthday");
            if (birthday == null) {
                birthday = "";
            }
            userBirthdayText.setText(birthday);
        }

        // Also outside the RESULT_OK block, because the picker answers with its own codes 10000
        // and 20000.
        if (requestCode == REQUEST_QUEDE) {
            switch (resultCode) {
                case 10000:
                    // 使用相机拍摄照片
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera gets a FileProvider content URI under the authority
                    // "<package>.FileProvider", and writes the photo into avatarTempFile.
                    Uri photoUri = FileProvider.getUriForFile(
                            mContext,
                            getPackageName() + ".FileProvider",
                            avatarTempFile);
                    intent.putExtra((MediaStore.EXTRA_OUTPUT), photoUri);
                    startActivityForResult(intent, REQUEST_CODE_MEDIA_CAMERA);
                    break;
                case 20000:
                    // 在图库中选择图片
                    Intent intent1 = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // The gallery result arrives as REQUEST_CODE_MEDIA_IMAGE and leads to the crop
                    // screen.
                    startActivityForResult(intent1, REQUEST_CODE_MEDIA_IMAGE);
                    break;
            }

        }

    }

    /**
     * Points avatarTempFile at a new time-stamped path and removes any file already there.
     */
    private void createTempFile() {
        avatarTempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "idCard_" + System.currentTimeMillis() + ".jpg");
        if (avatarTempFile.exists()) {
            avatarTempFile.delete();
        }
    }

    @Override
    protected boolean hasNavigationUnderLine() {
        return false;
    }

    @Override
    public boolean needUserLogin() {
        // Declares that this screen needs a signed-in user; initView also checks the login itself.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 展示用户信息
        showView(true);

        // The phone label is refreshed on each resume because the bind or change-phone screens may
        // have changed it.
        String phone = LoginHelper.getUserPhone(this);
        if (TextUtils.isEmpty(phone)) {
            userPhoneText.setText("去绑定手机号");
        } else {
            // The middle four of the first eleven digits are masked: "12345678901" becomes "123
            // **** 8901".
            userPhoneText.setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1 **** $2"));
        }
    }

    @Override
    public void onBackPressed() {
        // System back is blocked while the nickname fails checkNickName, the same as the toolbar
        // back icon.
        boolean flag = checkNickName();
        if (!flag) {
            return;
        }
        super.onBackPressed();
    }
}
