/*
 * Runs a screen where a logged-in user creates or edits a shipping address: receiver name, phone,
 * a province/city/district region, street detail, ID number, a default flag and optional front and
 * back ID card photos. The "op" extra picks insert or edit mode, and in edit mode the fields are
 * prefilled from a serialized AddressListPOJO. Text watchers and region setters keep the save
 * button enabled only while the required fields are filled. The region comes from a cached area
 * list that is refreshed from the server, or from a server-side parse of pasted free text. Card
 * photos are decoded on a thread pool, handed back through compressHandler and uploaded to Qiniu,
 * and the returned keys are stored for the save request. Saving validates, posts an insert or edit
 * request, and on success returns RESULT_CODE_SAVED with the server's address before closing.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.constant.AppConstants;
import com.teldano.module.zhefengle.app.helper.AddressHelper;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.AddressListPOJO;
import com.teldano.module.zhefengle.app.pojo.AreaAddressPOJO;
import com.teldano.module.zhefengle.app.pojo.AutoAddressPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.threadpool.GLThreadPool;
import com.teldano.module.zhefengle.app.util.FileUtils;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.KeyBoardUtil;
import com.teldano.module.zhefengle.app.util.ToastUtil;
import com.teldano.module.zhefengle.app.view.AddressChooseDialog;
import com.teldano.module.zhefengle.app.view.EmptyMessageCallback;
import com.teldano.module.zhefengle.app.view.EmptyMessageHandler;
import com.teldano.module.zhefengle.app.view.GLFontTextView;
import com.teldano.module.zhefengle.app.view.PopUpWindow;
import com.teldano.module.zhefengle.app.view.XEditText;
import com.zcw.togglebutton.ToggleButton;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddressDetailAct extends GLParentActivity{
    /**
     * Whether the smart-address panel is expanded; it starts collapsed and flips on each
     * intelligent_toggle click, together with the visibility and arrow icon.
     */
    private boolean isIntelligentContentShow=false;
    /**
     * Request code used by toAddressSelectAct; onActivityResult accepts its result only when
     * paired with RESULT_CODE_SAVED.
     */
    public static final int REQUEST_CODE_ADDRESS_SELECT = 1;
    public static final int REQUEST_PERMISSON = 1;
    /**
     * initView sets RESULT_CODE_DEFAULT first, so the caller sees it unless an insert or edit
     * succeeds and replaces it with RESULT_CODE_SAVED plus an "addressListPOJO" extra.
     */
    public static final int RESULT_CODE_DEFAULT = 0;
    public static final int RESULT_CODE_SAVED = 1;
    public static final int RESULT_CODE_ERROR = 2;
    /**
     * Card kinds for the front and back ID photos, compared against photoSelectFlag and passed as
     * makePhoto's kind.
     */
    public static final int CARD_ZM = 1;
    public static final int CARD_FM = 2;

    private EditText addressName,addressDetail,addressIdNum,intelligent_address;
    private XEditText addressPhone;
    private TextView addressLocation;
    private ListAdapter lvAdapter;

    private AddressChooseDialog mAddressChooseDialog;

    /**
     * The selected region. It is set from the edited address, the choose dialog, the
     * AddressSelectAct result or the auto-parse response. checkData needs all three non-empty,
     * because addressLocation only displays them.
     */
    private String province,city,country;
    private SVProgressHUD svProgressHUD;
    private AddressListPOJO addressListPOJO;

    /**
     * Mode read from the "op" extra, with -1 when absent; any value other than OPERATION_INSERT or
     * OPERATION_EDIT makes the screen close.
     */
    private int OPERATION_CODE;
    public static final int OPERATION_INSERT = 1;
    public static final int OPERATION_EDIT = 2;

    /**
     * Region tree taken from the cache file or the server; when null or empty, the choose dialog
     * is not shown and a failure toast appears.
     */
    private List<AreaAddressPOJO.AddressBean> mProvincePOJOS;
    private ImageView cardZm;
    private ImageView cardFm;
    private ImageView zmLoading;
    private ImageView fmLoading;
    /**
     * Request codes that onActivityResult uses to tell camera results from gallery results; both
     * lead to the same decode path.
     */
    private final int MEDIA_CAMERA_REQUEST_CODE = 29;
    private final int MEDIA_IMAGE_REQUEST_CODE = 28;
    /**
     * Static, so it is shared by every instance of this screen; it decides which card slot a
     * returned image fills.
     */
    public static int photoSelectFlag;
    private PopUpWindow popWindow;
    /**
     * Written on a pool thread in makePhoto and read on the main thread in emptyMessageHandler
     * after the message arrives, so the message send orders the write before the read.
     */
    private Bitmap zmphoto;
    private Bitmap fmphoto;
    private byte[] zmData;
    private byte[] fmData;
    /**
     * Upload keys for the card photos; an empty value means no finished upload, and confirmAddress
     * then leaves the parameter out.
     */
    private String idCartFront="";
    private String idCartBack="";
    /**
     * Message ids passed from makePhoto to emptyMessageHandler to say which card finished
     * compressing.
     */
    private static final int COMPRESS_ZM_OK = 1;
    private static final int COMPRESS_FM_OK = 2;
    private GLViewPageDataModel mViewPageDataModel = null;
    private GLFontTextView save;
    private GLFontTextView intelligent_paste, intelligent_clear,intelligent_commit;
    private LinearLayout intelligent_content;
    private ToggleButton defautAddressSwitch;
    /**
     * <p>是否是默认地址</p>
     */
    private boolean isDefauleAddress;
    private ImageView intelligent_toggle;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Only the analytics model is kept from here; initView reads the "op" extra again on
            // its own.
            mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
            OPERATION_CODE = getIntent().getIntExtra("op",-1);
        }
    }

    @Override
    protected void initView() {
        // Without a login, the screen closes before setContentView, so no views are bound and the
        // rest of setup is skipped.
        if(!LoginHelper.isLogin()) {
            GLViewManager.getIns().pop(AddressDetailAct.this);
            return;
        }

        setResult(RESULT_CODE_DEFAULT);
        setContentView(R.layout.address_detail);
        svProgressHUD = new SVProgressHUD(mContext);
        initHeaderBar();
        addressName = (EditText) findView(R.id.address_name);
        addressPhone = (XEditText) findView(R.id.address_phone);
        addressLocation = (TextView) findView(R.id.iv_address_choose);
        addressDetail = (EditText) findView(R.id.address_detail);
        addressIdNum = (EditText) findView(R.id.address_id_num);
        zmLoading = (ImageView) findView(R.id.zm_loading);
        fmLoading = (ImageView) findView(R.id.fm_loading);
        cardZm = (ImageView) findView(R.id.iv_card_zm);
        cardFm = (ImageView) findView(R.id.iv_card_fm);
        save=(GLFontTextView)findView(R.id.save);
        intelligent_content = (LinearLayout) findView(R.id.intelligent_content);
        intelligent_toggle = (ImageView) findView(R.id.intelligent_toggle);
        intelligent_address = (EditText) findView(R.id.intelligent_address);
        intelligent_paste = (GLFontTextView) findView(R.id.intelligent_paste);
        intelligent_commit = (GLFontTextView) findView(R.id.intelligent_commit);
        intelligent_clear = (GLFontTextView) findView(R.id.intelligent_clear);
        defautAddressSwitch = (ToggleButton) findView(R.id.defautAddressSwitch);
        Intent intent = getIntent();
        OPERATION_CODE = intent.getIntExtra("op",-1);
        setSenDataProperties();
        // In edit mode the intent must carry an AddressListPOJO, because its getters are called
        // without a null check.
        switch (OPERATION_CODE) {
            case OPERATION_INSERT:
                mToolbarLogic.setMiddleTitle("新增地址");
                break;
            case OPERATION_EDIT:
                String userPhone = LoginHelper.getUserPhone(this);
                if(userPhone != null && userPhone.trim().length() > 0){
                    // The login phone is written here, but it is replaced a few lines below by the
                    // stored address phone.
                    addressPhone.setText(userPhone);
                }
                mToolbarLogic.setMiddleTitle("编辑地址");
                addressListPOJO = (AddressListPOJO) intent.getSerializableExtra("addressListPOJO");
                province = addressListPOJO.getProvince();
                city = addressListPOJO.getCity();
                country = addressListPOJO.getCountry();
                addressName.setText(addressListPOJO.getName());
                addressPhone.setText(addressListPOJO.getPhone());
                addressLocation.setText(getLastAddressArea(addressListPOJO));
                addressDetail.setText(addressListPOJO.getAddressDetail());
                addressIdNum.setText(addressListPOJO.getIdcardNum());
                // The switch and isDefauleAddress start in step with the stored flag, so
                // checkUpdateContent reports no change until the user toggles.
                if(addressListPOJO.isDefaultAddress()){
                    isDefauleAddress=true;
                    defautAddressSwitch.setToggleOn();
                }else{
                    isDefauleAddress=false;
                    defautAddressSwitch.setToggleOff();
                }
                break;
            default:
                // An unknown mode closes the screen, but the method still goes on to update the
                // save button.
                GLViewManager.getIns().pop(AddressDetailAct.this);
        }
        // Sets the initial enabled state: disabled for a blank insert, and usually enabled for a
        // prefilled edit.
        setSaveBtnClickable(verifyCanSaveAddress());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the phone field's clear icon each time the screen resumes.
        addressPhone.setClearIconVisible(false);
    }
    
    /**
     * Trimmed text, so leading and trailing spaces never count as a change in checkUpdateContent.
     */
    private String getContent(TextView view) {
        return view.getText().toString().trim();
    }
    /**
     * <p>检测是否有更改过内容
     * 1. 没有更改过
     * 2.有更改过
     * </p>
     * @param addressListPOJO
     * @return
     */
    private boolean checkUpdateContent(AddressListPOJO addressListPOJO) {
        // Each stored field is trimmed and compared with the trimmed on-screen text, and the first
        // difference returns true. Name, phone and detail must be non-null, since trim is called
        // on them. The region is compared through the same space-joined form that is shown on
        // screen; for example, stored "P", "C", "D" gives "P C D", which matches the label set by
        // the dialog.
        if(addressListPOJO == null) return false;
        // 1. 判断收货人有无更改
        if(!addressListPOJO.getName().trim().equals(getContent(addressName))) return true;
        // 2. 判断手机号有无更改
        if(!addressListPOJO.getPhone().trim().equals(getContent(addressPhone))) return true;
        // 3. 判断地址有无更改
        if(!getLastAddressArea(addressListPOJO).trim().equals(getContent(addressLocation))) return true;
        // 4. 判断详细地址有无更改
        if(!addressListPOJO.getAddressDetail().trim().equals(getContent(addressDetail))) return true;
        // 5. 判断身份证号有无更改
        String idCardNum = TextUtils.isEmpty(addressListPOJO.getIdcardNum()) ? "" : addressListPOJO.getIdcardNum().trim();
        if(!idCardNum.equals(getContent(addressIdNum))) return true;
        // 6. 判断默认地址有无更改
        if(addressListPOJO.isDefaultAddress() != isDefauleAddress) return true;
        return false;

    }

    //  神策统计代码
    private void setSenDataProperties() {
        // Sends a page-view analytics event through Sensors Data with the model read in initData.
        GLSensorsdataUtil.sendViewPageEvent(mContext, "编辑新增收货地址页", mViewPageDataModel);
    }
    
    @Override
    protected void setListener() {
        super.setListener();
        // The throttled click listeners all route to onNoFastClick, which switches on the view id.
        GLViewClickUtil.setNoFastClickListener(addressLocation, this);
        GLViewClickUtil.setNoFastClickListener(intelligent_paste, this);
        GLViewClickUtil.setNoFastClickListener(intelligent_clear, this);
        GLViewClickUtil.setNoFastClickListener(intelligent_commit, this);
        GLViewClickUtil.setNoFastClickListener(save, this);

        // Enables the clear and commit buttons only while the smart-address box has any text.
        intelligent_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    setViewChange(true);
                } else {
                    setViewChange(false);
                }
            }
        });

        // Only the flag changes here; it is read again when saving and when checking for unsaved
        // changes.
        defautAddressSwitch.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
                    @Override
                    public void onToggle(boolean on) {
                        Log.i("ppp", on + "");
                        isDefauleAddress=on;
                    }
                });

        // The arrow icon is swapped with the panel state, so icon and visibility never disagree.
        intelligent_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isIntelligentContentShow){
                    intelligent_content.setVisibility(View.GONE);
                    isIntelligentContentShow=false;
                    intelligent_toggle.setImageResource(R.drawable.icon_turndown);
                }else{
                    intelligent_content.setVisibility(View.VISIBLE);
                    isIntelligentContentShow=true;
                    intelligent_toggle.setImageResource(R.drawable.icon_turntop);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        addressName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Name, phone and detail each recompute the save state after every edit. The region label
        // has no watcher, so each place that sets the region calls setSaveBtnClickable itself.
        addressName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setSaveBtnClickable(verifyCanSaveAddress());
            }
        });

        addressPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setSaveBtnClickable(verifyCanSaveAddress());
            }
        });

        addressDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setSaveBtnClickable(verifyCanSaveAddress());
            }
        });

    }

    /**
     * Clear is driven by selected and clickable, commit by enabled and clickable, and both follow
     * whether the smart text is non-empty.
     */
    private void setViewChange(boolean isfalg) {
        intelligent_clear.setSelected(isfalg);
        intelligent_clear.setClickable(isfalg);
        intelligent_commit.setEnabled(isfalg);
        intelligent_commit.setClickable(isfalg);
    }

    /**
     * The keyboard is closed before any toolbar click is handled; only the left back icon has an
     * action.
     */
    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setRightText("");
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                KeyBoardUtil.closeKeybord(AddressDetailAct.this);
                switch (viewId) {
                    // 左侧返回按钮
                    case GLToolbarLogic.VIEW_LEFT:
                        backOperation();
                        break;
                }
            }
        });
    }

    /**
     * <p>点击返回的按钮的操作处理</p>
     */
    private void backOperation() {
        // Edit mode compares against the original address. Insert mode compares against a blank
        // address of empty strings and false, so any typed field or turning the default switch on
        // raises the discard prompt.
        if(OPERATION_CODE == OPERATION_EDIT){
            if(checkUpdateContent(addressListPOJO)) {
                updateTip();
            } else {
                GLViewManager.getIns().pop(AddressDetailAct.this);
            }
        }else {
            AddressListPOJO editAddress = new AddressListPOJO("", "", "", "", "", "", false, "", "", "");
            if(checkUpdateContent(editAddress)) {
                updateTip();
            } else {
                GLViewManager.getIns().pop(AddressDetailAct.this);
            }
        }
    }

    /**
     * <p>提示</p>
     */
    private void updateTip() {
        // The confirm button dismisses the dialog and closes the screen; dismissing the dialog any
        // other way keeps the edits.
        String btnText = GLResourcesUtil.getString(R.string.confirm);
        String content = "继续返回将清除编辑内容，是否继续？";
        GLDialogManager.onAffirm(mContext, "", content , btnText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        GLViewManager.getIns().pop(AddressDetailAct.this);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
    }

    /**
     * Checks run in the order name, phone, phone format, detail, then region, and only the first
     * failure is shown. These checks use the untrimmed text, while verifyCanSaveAddress trims. The
     * phone check uses Matcher.find, so the pattern only has to match somewhere in the input.
     */
    private boolean checkData() {
        String name = addressName.getText().toString();
        String phone = addressPhone.getText().toString();
        String detail = addressDetail.getText().toString();
        String idCardNum = addressIdNum.getText().toString();
        if (TextUtils.isEmpty(name)) {
            svProgressHUD.showErrorWithStatus("收货人输入不能为空");
            return false;
        } else if (TextUtils.isEmpty(phone)) {
            svProgressHUD.showErrorWithStatus("手机号码不能为空");
            return false;
        } else {
            Pattern p = AppConstants.USER_PHONE_PATTERN;
            Matcher m = p.matcher(phone);
            if (!m.find()) {
                svProgressHUD.showErrorWithStatus("手机号码输入有误");
                return false;
            }
        }
        if(TextUtils.isEmpty(detail)){
            svProgressHUD.showErrorWithStatus("请输入详细地址");
            return false;
        }

        // The three region values are checked separately from the label, because the label could
        // be non-empty while one of them is missing.
        if (TextUtils.isEmpty(province)) {
            svProgressHUD.showErrorWithStatus("请选择所在地区");
            return false;
        }
        if (TextUtils.isEmpty(city)) {
            svProgressHUD.showErrorWithStatus("请选择所在地区");
            return false;
        }
        if (TextUtils.isEmpty(country)) {
            svProgressHUD.showErrorWithStatus("请选择所在地区");
            return false;
        }
        return true;
    }

    /*确认地址*/
    private void confirmAddress() {
        // The LinkedHashMap keeps the parameters in insertion order when RetrofitHelper builds the
        // request.
        if (!checkData()) return;
        String name = addressName.getText().toString();
        String phone = addressPhone.getText().toString();
        String detail = addressDetail.getText().toString();
        String idCardNum = addressIdNum.getText().toString();
        
        long userId = LoginHelper.getUserId(this);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", userId);
        params.put("name", name);
        params.put("phone", phone);
        params.put("address", detail);
        params.put("idcardNum", idCardNum);
        params.put("province", province);
        params.put("city", city);
        params.put("country", country);

        // Card keys are sent only after their upload has finished and stored a key.
        if(!TextUtils.isEmpty(idCartFront)){
            params.put("idCartFront",idCartFront);
        }
        if(!TextUtils.isEmpty(idCartBack)){
            params.put("idCartBack",idCartBack);
        }
        
        // The default flag is sent as 1 or 0, and edit mode also sends the stored addressId so the
        // server knows which address to update.
        switch (OPERATION_CODE){
            case OPERATION_INSERT:
                params.put("isDefault", isDefauleAddress?1:0);
                insertAddress(params);
                break;
            case OPERATION_EDIT:
                params.put("addressId", addressListPOJO.getAddressId());
                params.put("isDefault", isDefauleAddress?1:0);
                editAddress(params);
                break;
            default:
                GLViewManager.getIns().pop(AddressDetailAct.this);
                break;
        }
    }

    /*添加地址*/
    private void insertAddress(Map<String, Object> params) {
        // Adds op "insert", shows progress, runs the call on the io scheduler and handles the
        // result on the main thread. On success it shows the server message, returns the saved
        // address with RESULT_CODE_SAVED and closes. On failure it hides the progress and leaves
        // the rest to MySubscriber.
        if(params == null) {
            throw new NullPointerException("params is null");
        }
        params.put("op", "insert");
        GLProgressDialogUtil.showProgress(mContext);
        addSubscription(RetrofitHelper.getHttpsApi().insertAddress("address.html",
                RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<AddressListPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<AddressListPOJO> result) {
                        super.success(result);
                        GLProgressDialogUtil.dismissProgress(mContext);
                        GLCommonManager.makeText(mContext, result.getMessage());
                        AddressListPOJO addressListPOJO = result.getModel();
                        Intent intent = new Intent();
                        intent.putExtra("addressListPOJO", addressListPOJO);
                        setResult(RESULT_CODE_SAVED,intent);
                        GLViewManager.getIns().pop(AddressDetailAct.this);
                    }
                    @Override
                    public void failure(GsonResult<AddressListPOJO> result) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        super.failure(result);
                    }
                }));

    }

    /*修改地址*/
    private void editAddress(Map<String, Object> params) {
        if(params == null) {
            throw new NullPointerException("params is null");
        }
        // Works the same way as insertAddress but with op "edit"; on success it shows a HUD
        // message instead of the server's text.
        params.put("op", "edit");
        GLProgressDialogUtil.showProgress(mContext);
        Observable<GsonResult<AddressListPOJO>> addrObservable = RetrofitHelper.getHttpsApi().editAddress("address.html",
                RetrofitHelper.getRequestParams(mContext, params));
        addSubscription(addrObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<AddressListPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<AddressListPOJO> result) {
                        super.success(result);
                        svProgressHUD.showSuccessWithStatus("保存成功");
                        GLProgressDialogUtil.dismissProgress(mContext);
                        AddressListPOJO addressListPOJO = result.getModel();
                        Intent intent = new Intent();
                        intent.putExtra("addressListPOJO", addressListPOJO);
                        setResult(RESULT_CODE_SAVED,intent);
                        GLViewManager.getIns().pop(AddressDetailAct.this);
                    }
                    @Override
                    public void failure(GsonResult<AddressListPOJO> result) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        super.failure(result);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued compress messages and nulls the handler, so a makePhoto job that ends after
        // this sees null and posts nothing.
        if(compressHandler != null) {
            compressHandler.removeCallbacksAndMessages(null);
            compressHandler = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the toolbar back, insert mode here closes without checking for typed content;
        // only edit mode prompts.
        if(OPERATION_CODE == OPERATION_EDIT){
            if(checkUpdateContent(addressListPOJO)) {
                updateTip();
            } else{
                GLViewManager.getIns().pop(AddressDetailAct.this);
            }
        }else{
            GLViewManager.getIns().pop(AddressDetailAct.this);
        }
    }

    @Override
    public void onNoFastClick(View view) {
        super.onNoFastClick(view);
        switch (view.getId()) {
            case R.id.intelligent_clear:
                intelligent_address.setText("");
                break;
            case R.id.intelligent_commit:
                autoAddress(intelligent_address.getText().toString().trim());
                break;
            case R.id.intelligent_paste:
                // Only a plain-text primary clip is used, and only its first item. A clip with no
                // text leaves the box unchanged, and the cursor is moved to the end of the pasted
                // text.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                    CharSequence currentVersion = item.getText();
                    if (currentVersion == null) break;
                    intelligent_address.setFocusable(true);
                    intelligent_address.setText(currentVersion);
                    intelligent_address.setSelection(intelligent_address.getText().length());
                }
                break;
            case R.id.iv_address_choose:
                getAddress();
                break;
            case R.id.save:
                confirmAddress();
                break;
            default:
                break;
        }
    }


    /**
     * Reads the cached area file and sends its version, or 0 without a cache, so the server can
     * reply with a newer list. A non-empty reply replaces the list in memory and is written back
     * to the cache; an empty one keeps the cached list. For example, with cached version 5 and an
     * empty reply, the version-5 list is shown. Every outcome, including failure, connection
     * errors and timeout, ends in showAddressChooseDialog.
     */
    private void getAddress() {
        Map<String, Object> params = new LinkedHashMap<>();
        AreaAddressPOJO areaAddressPOJO = (AreaAddressPOJO) FileUtils.readObject(new File(FileUtils.getContextCacheFileDir(mContext) + "address.json"));
        if(areaAddressPOJO != null) {
            mProvincePOJOS = areaAddressPOJO.getAddress();
        }
        params.put("version", areaAddressPOJO == null ? 0 : areaAddressPOJO.getVersion());
        Observable<GsonResult<AreaAddressPOJO>> addrObservable = RetrofitHelper.getHttpsApi().getAreaAddress("area/address/area_address.html",
                RetrofitHelper.getRequestParams(mContext, params));
        addSubscription(addrObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<AreaAddressPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<AreaAddressPOJO> myResult) {
                        super.success(myResult);
                        if(myResult == null || myResult.getModel() == null
                                || myResult.getModel().getAddress() == null
                                || myResult.getModel().getAddress().size() == 0) {
                        } else {
                            mProvincePOJOS = myResult.getModel().getAddress();
                            FileUtils.saveObject(myResult.getModel(),
                                    new File(FileUtils.getContextCacheFileDir(mContext) + "address.json"));
                        }
                        showAddressChooseDialog();
                    }

                    @Override
                    public void failure(GsonResult<AreaAddressPOJO> result) {
                        showAddressChooseDialog();
                    }
                    @Override
                    public void connectFailed() {
                        showAddressChooseDialog();
                    }
                    @Override
                    public void requestTimeout() {
                        showAddressChooseDialog();
                    }

                }));
    }

    /**
     * The dialog is built once and reused. Its province list and edit-mode preset are applied only
     * when it is created, so a list refreshed later does not reach an existing dialog.
     */
    private void showAddressChooseDialog() {
        if (GLListUtil.isEmpty(mProvincePOJOS)) {
            ToastUtil.showToast("获取地址失败");
        } else {
            if(mAddressChooseDialog == null) {
                mAddressChooseDialog = new AddressChooseDialog(mContext);
                mAddressChooseDialog.setOnSelectedListener(new AddressChooseDialog.OnSelectedListener() {
                    @Override
                    public void onSelected(String province, String city, String area) {
                        // A selection sets all three region fields at once and shows them joined
                        // by single spaces, for example "P C D".
                        mAddressChooseDialog.dismiss();

                        AddressDetailAct.this.province = province;
                        AddressDetailAct.this.city = city;
                        AddressDetailAct.this.country = area;
                        String addressName = AddressDetailAct.this.province + " " +
                                AddressDetailAct.this.city + " " +
                                AddressDetailAct.this.country;
                        addressLocation.setText(addressName);
                        setSaveBtnClickable(verifyCanSaveAddress());
                    }
                });
                List<String> provinceList = AddressHelper.getProvinceList(mProvincePOJOS);
                mAddressChooseDialog.setData(provinceList);
                if(OPERATION_CODE == OPERATION_EDIT) {
                    mAddressChooseDialog.setDefaultData(province, city, country);
                }
            }
            mAddressChooseDialog.show();
        }
    }

    /**
     * Passes the current region under the "param-value" keys; onActivityResult reads the chosen
     * region back from the same keys.
     */
    public void toAddressSelectAct() {
        Intent intent = new Intent(this, AddressSelectAct.class);
        intent.putExtra("param-value", province);
        intent.putExtra("param-value1", city);
        intent.putExtra("param-value2", country);
        GLViewManager.getIns().showActivity(mContext, intent, REQUEST_CODE_ADDRESS_SELECT,
                R.anim.slide_in_from_bottom, 0);
    }

    /*回调处理*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery images are both routed by photoSelectFlag, show that card's spinner
        // and are decoded with a 960 by 960 cap. Any other flag value does nothing.
        if(resultCode == RESULT_OK){
            if (requestCode == MEDIA_CAMERA_REQUEST_CODE) {
                Uri uri = data.getData();
                switch (photoSelectFlag){
                    case CARD_ZM:
                        zmLoading.setVisibility(View.VISIBLE);
                        makePhoto(CARD_ZM,uri,960,960);
                        break;
                    case CARD_FM:
                        fmLoading.setVisibility(View.VISIBLE);
                        makePhoto(CARD_FM,uri,960,960);
                        break;
                }
            } else if (requestCode == MEDIA_IMAGE_REQUEST_CODE) {
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                switch (photoSelectFlag){
                    case CARD_ZM:
                        zmLoading.setVisibility(View.VISIBLE);
                        makePhoto(CARD_ZM,uri,960,960);
                        break;
                    case CARD_FM:
                        fmLoading.setVisibility(View.VISIBLE);
                        makePhoto(CARD_FM,uri,960,960);
                        break;
                }
            }
        }
        // Checked apart from the RESULT_OK branch, because this screen signals a picked region
        // with RESULT_CODE_SAVED rather than RESULT_OK.
        if (requestCode == REQUEST_CODE_ADDRESS_SELECT && resultCode == RESULT_CODE_SAVED) {
            // 选择地址回来赋值
            province = data.getStringExtra("param-value");
            city = data.getStringExtra("param-value1");
            country = data.getStringExtra("param-value2");
            addressLocation.setText(getLastAddressArea(province, city, country));
            setSaveBtnClickable(verifyCanSaveAddress());
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so messages posted to it from
     * pool threads run on the main thread.
     */
    private Handler compressHandler = new Handler();
    /**
     * Runs on the main thread: it shows the compressed card bitmap, then starts the token fetch
     * and upload under a random UUID name. Unknown ids, such as -1, are ignored.
     */
    private EmptyMessageHandler emptyMessageHandler = new EmptyMessageHandler() {
        @Override
        public void handleMessage(int msgId) {
            switch (msgId) {
                case COMPRESS_ZM_OK:
                    cardZm.setImageBitmap(zmphoto);
                    //把数据上传到七牛 获取地址赋值到idCartFront
                    upLoadFile(zmData,UUID.randomUUID().toString(),true);
                    break;
                case COMPRESS_FM_OK:
                    cardFm.setImageBitmap(fmphoto);
                    //把数据上传到七牛 获取地址赋值到idCartBack
                    upLoadFile(fmData,UUID.randomUUID().toString(),false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * <p> 拍照的方法 </p>
     * @param kind 选中的图片种类 zm : 正面  fm : 反面
     * @param uri 图片的uri
     * @param maxWidth 最大宽度
     * @param maxHeight 最大高度
     */
    private void makePhoto(final int kind, final Uri uri, final int maxWidth, final int maxHeight) {
        // Decoding and compression run on the app thread pool. The handler is copied to a local
        // before the null check, so onDestroy nulling the field between check and send cannot
        // cause a crash. A kind that is neither card leaves msgId at -1.
        mApp.getThreadPool().submit(new GLThreadPool.Job<Void>() {
            @Override
            public Void run() {
                Bitmap photo = ImageUtil.getBitmapFormUri(mApp, uri, maxWidth, maxHeight);
                Log.e("tag","null=" + (photo == null));
                int msgId = -1;
                if(kind == CARD_ZM) {
                    zmphoto = photo;
                    zmData = ImageUtil.comp(zmphoto);
                    msgId = COMPRESS_ZM_OK;
                } else if(kind == CARD_FM) {
                    fmphoto = photo;
                    fmData = ImageUtil.comp(fmphoto);
                    msgId = COMPRESS_FM_OK;
                }
                EmptyMessageCallback callback = new EmptyMessageCallback(msgId, emptyMessageHandler);
                Handler handler = compressHandler;
                if (handler == null) return null;
                Message msg = Message.obtain(handler, callback);
                handler.sendMessage(msg);
                return null;
            }
        });
    }

    /**
     * First fetches an upload token for the user with op 1, then uploads the bytes with it. Each
     * failure path of the token request hides the spinner and stores no card key.
     */
    private void upLoadFile(final byte[] data, final String name,final boolean isZM) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", LoginHelper.getUserId(this));
        params.put("op", 1);
        addSubscription(RetrofitHelper.getHttpsApi().fetchUploadFileToken("user_info.html",
                RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<String>(mContext) {
                    @Override
                    public void success(GsonResult<String> result) {
                        super.success(result);
                        String token = result.getModel();
                        upload(token,data,name,isZM);
                    }
                    @Override
                    public void failure(GsonResult<String> result) {
                        // Every failure path of the token request ends the loading spinner and
                        // records no card key.
                        (isZM ? zmLoading : fmLoading).setVisibility(View.GONE);
                        super.failure(result);
                    }
                    @Override
                    public void connectFailed() {
                        (isZM ? zmLoading : fmLoading).setVisibility(View.GONE);
                        super.connectFailed();
                    }
                    @Override
                    public void requestTimeout() {
                        (isZM ? zmLoading : fmLoading).setVisibility(View.GONE);
                        super.requestTimeout();
                    }
                    @Override
                    public void tokenExpired() {
                        (isZM ? zmLoading : fmLoading).setVisibility(View.GONE);
                        super.tokenExpired();
                    }
                }));
    }

    private void upload(String token, byte[] data, String name, final boolean isZM) {
        // Uploads the bytes to Qiniu under the given name. On success the returned key becomes the
        // card key and the spinner is hidden; on failure only the spinner is hidden, and an
        // earlier key for that card stays.
        UploadManager uploadManager = new UploadManager(RetrofitHelper.getUploadConfig());
        uploadManager.put(data, name, token,
                new UpCompletionHandler() {

                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                        if (info.isOK()) {
                            setCardLoadingProgress(key,isZM);
                        } else {
                            (isZM ? zmLoading : fmLoading).setVisibility(View.GONE);
                        }
                    }
                }, null);
    }

    /**
     * Stores the uploaded key for the front or back card and hides that card's spinner.
     */
    private void setCardLoadingProgress(String imageUrl,boolean isZM) {
        if(isZM){
            idCartFront = imageUrl;
            zmLoading.setVisibility(View.GONE);
        }else{
            idCartBack = imageUrl;
            fmLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Null parts are skipped, but empty ones are not, and a space follows the province and city.
     * For example, "P", "C", null gives "P C " with a trailing space, which is why callers trim
     * before comparing.
     */
    private String getLastAddressArea(AddressListPOJO addressListPOJO) {
        StringBuilder sb = new StringBuilder();
        if(addressListPOJO.getProvince() != null) {
            sb.append(addressListPOJO.getProvince());
            sb.append(" ");
        }
        if(addressListPOJO.getCity() != null) {
            sb.append(addressListPOJO.getCity());
            sb.append(" ");
        }
        if(addressListPOJO.getCountry() != null) {
            sb.append(addressListPOJO.getCountry());
        }

        return sb.toString();
    }
    /**
     * Skips both null and empty parts. For example, province "P", an empty city and country "D"
     * give "P D".
     */
    private String getLastAuTOAddressArea(AutoAddressPOJO autoAddressPOJO) {
        StringBuilder sb = new StringBuilder();
        if(!TextUtils.isEmpty(autoAddressPOJO.getProvince())) {
            sb.append(autoAddressPOJO.getProvince());
            sb.append(" ");
        }
        if(!TextUtils.isEmpty(autoAddressPOJO.getCity())) {
            sb.append(autoAddressPOJO.getCity());
            sb.append(" ");
        }
        if(!TextUtils.isEmpty(autoAddressPOJO.getCountry())) {
            sb.append(autoAddressPOJO.getCountry());
        }

        return sb.toString();
    }

    /**
     * Same null-skipping join as the AddressListPOJO overload, applied to separate values; used
     * after AddressSelectAct returns.
     */
    public String getLastAddressArea(String province, String city, String country) {
        StringBuffer sb = new StringBuffer();
        if(province != null) {
            sb.append(province);
            sb.append(" ");
        }
        if(city != null) {
            sb.append(city);
            sb.append(" ");
        }
        if(country != null) {
            sb.append(country);
        }

        return sb.toString();
    }

    /**
     * The adapter is created only on the first call, from a string array resource; later calls,
     * even with another list view or resource, change nothing.
     */
    private void setAdapter(ListView listView, int resId) {
        if(lvAdapter == null) {
            lvAdapter = ArrayAdapter.createFromResource(this, resId, R.layout.list_province_adapter_item);
            listView.setAdapter(lvAdapter);
        }
    }

    @Override
    protected boolean hasNavigationUnderLine() {
        return false;
    }

    @Override
    protected boolean hasSwipeBackLayout() {
        return false;
    }

    @Override
    public boolean needUserLogin() {
        return true;
    }

    @Override
    public void finish() {
        // Deletes the app's temp folder on every exit path that goes through finish.
        FileUtils.deleteFile(FileUtils.getAppTempFolder(mContext));
        super.finish();
    }

    /**
     * <p>根据用户输入的智能一句话，智能的分析其中的用户信息并返回
     *
     * @param adressInfo
     */
    private void autoAddress(String adressInfo) {
        // Sends the pasted sentence for server-side parsing. Name, phone and detail are filled
        // only when the reply has a non-empty value. The three region fields are always replaced,
        // even with null or empty values, which checkData then rejects. The save button is enabled
        // directly, without verifyCanSaveAddress.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("addressInfo", adressInfo);
        Observable<GsonResult<AutoAddressPOJO>> addrObservable = RetrofitHelper.getHttpsApi().autoAddress("user/info/auto_address.html",
                RetrofitHelper.getRequestParams(mContext, params));
        addSubscription(addrObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<AutoAddressPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<AutoAddressPOJO> myResult) {
                        super.success(myResult);
                        if (myResult == null || myResult.getModel() == null) {
                        } else {
                            AutoAddressPOJO autoAddressPOJO = myResult.getModel();
                            String name = autoAddressPOJO.getName();
                            String phone = autoAddressPOJO.getPhone();
                            String province = autoAddressPOJO.getProvince();
                            String city = autoAddressPOJO.getCity();
                            String country = autoAddressPOJO.getCountry();
                            String address = autoAddressPOJO.getAddress();
                            if (!TextUtils.isEmpty(name)) addressName.setText(name);
                            if (!TextUtils.isEmpty(phone)) addressPhone.setText(phone);
                            if (!TextUtils.isEmpty(address)) addressDetail.setText(address);
                            AddressDetailAct.this.province = province;
                            AddressDetailAct.this.city = city;
                            AddressDetailAct.this.country = country;

                            addressLocation.setText(getLastAuTOAddressArea(autoAddressPOJO));
                            setSaveBtnClickable(true);
                        }
                    }

                    @Override
                    public void failure(GsonResult<AutoAddressPOJO> result) {
                        super.failure(result);
                    }

                    @Override
                    public void connectFailed() {
                        super.connectFailed();
                    }

                    @Override
                    public void requestTimeout() {
                        super.requestTimeout();
                    }
                }));
    }

    /**
     * <p>检测是否可以保持地址
     * 判断规则：
     * 1. 收货人姓名不为空
     * 2. 手机号码不为空
     * 3. 详细地址不为空
     * 4. 省市区地址不为空
     * </p>
     * @return 是否可以保存
     */
    private boolean verifyCanSaveAddress() {
        // 1. 判断姓名不为空
        String name = addressName.getText().toString().trim();
        if(TextUtils.isEmpty(name)) return false;

        // 2. 判断手机号码不为空
        String phone = addressPhone.getText().toString().trim();
        if(TextUtils.isEmpty(phone)) return false;

        // 3. 判断详细地址不为空
        String addressDetailStr = addressDetail.getText().toString().trim();
        if(TextUtils.isEmpty(addressDetailStr)) return false;

        // 4. 判断省市区地址详细地址
        String addressLocationStr = addressLocation.getText().toString().trim();
        if(TextUtils.isEmpty(addressLocationStr)) return false;
        return true;
    }

    /**
     * The enabled state and the red or grey background are always set together.
     */
    private void setSaveBtnClickable(boolean isFag) {
        save.setEnabled(isFag);
        if (isFag) {
            save.setBackgroundResource(R.drawable.button_round_red);
        } else {
            save.setBackgroundResource(R.drawable.button_round_grey);
        }
    }

    /**
     * Returns the next level of the region tree. With no province it returns all provinces; with a
     * province but no city, that province's cities; with both, the districts of that city. For
     * example, ("P", "") returns P's cities.
     */
    public List<String> getAddress(String province, String city) {
        if(TextUtils.isEmpty(province)) {
            return AddressHelper.getProvinceList(mProvincePOJOS);
        } else if(TextUtils.isEmpty(city)) {
            return AddressHelper.getCityList(province, mProvincePOJOS);
        } else {
            return AddressHelper.getDistrictList(province, city, mProvincePOJOS);
        }
    }
}
