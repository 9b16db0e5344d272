/*
 * Lists the logged-in user's shipping addresses fetched from the server and opens the detail
 * screen to add or edit one. When GLOrderSettlementActivity is on the activity stack, it also
 * returns a chosen address to its caller. initView builds the adapter with the preselected
 * addressId and calls refreshAddressList, which shows either the list or the empty view on the
 * main thread. Results from the detail screen arrive through onActivityResult: the address is
 * passed straight back in the settlement case, otherwise the list is reloaded. Leaving through
 * back or the toolbar arrow checks whether the preselected address is still in the list.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.AddressSettingListAdapter;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.AddressListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述: 【我的】->【收货地址】地址列表页面
 *
 */
public class AddressSettingAct extends GLParentActivity {

    /**
     * Sent with the page-view event and given to the detail screen through a new
     * GLViewPageDataModel.
     */
    private String mPageName = "管理收货地址页";

    private GLViewPageDataModel mViewPageDataModel = null;

    private RelativeLayout dataView;
    private ListView addressSettingList;
    private View addressSettingEmpty;

    private AddressSettingListAdapter addressSettingListAdapter;
    //当前选中的地址ID
    private long addressId;
    //标记是否在“地址列表页面”中显示"地址列表一级项"前面的checkbox
    // 订单确认界面打开“地址列表页面”（Activity栈中包含GLOrderSettlementActivity）时为true
    private boolean showListCheckBox = false;

    /**
     * Replaced wholesale by each successful fetch. It is empty until the first response, which
     * affects judgeAddressDelete.
     */
    List<AddressListPOJO> addressListPOJOs = new ArrayList<>();
    /**
     * These request codes route detail-screen results in onActivityResult.
     */
    public static final int REQUEST_CODE_INSERT = 1;
    public static final int REQUEST_CODE_EDIT = 2;

    @Override
    public boolean needUserLogin() {
        return true;
    }

    @Override
    protected void initData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
            this.addressId = bundle.getLong("addressID");
        }
    }

    @Override
    protected void initView() {
        if (!LoginHelper.isLogin()) {
            GLViewManager.getIns().pop(this);
            return;
        }
        setContentView(R.layout.address_setting_list);
        initHeaderBar();
        //从“订单确定”界面进入会将showListCheckBox设置为true
        showListCheckBox = GLViewManager.getIns().containsActivity(GLOrderSettlementActivity.class);

        addressSettingEmpty = findView(R.id.address_setting_empty);
        dataView = (RelativeLayout) findView(R.id.dataView);
        addressSettingList = (ListView) findView(R.id.address_setting_list);
        addressSettingListAdapter = new AddressSettingListAdapter(AddressSettingAct.this,
                this.showListCheckBox, addressListPOJOs, new AddressSettingListAdapter.OnAddressItemClick() {
            @Override
            public void onClick(AddressListPOJO addressListPOJO) {
                // 若当前activity栈包含GLOrderSettlementActivity则将所选地址返回
                if (GLViewManager.getIns().containsActivity(GLOrderSettlementActivity.class)) {
                    confirmAddress(RESULT_OK, addressListPOJO);
                }
            }
        });
        // Marks the preselected address in the list.
        addressSettingListAdapter.setSelectedAddressId(this.addressId);
        addressSettingList.setAdapter(addressSettingListAdapter);
        //显示进度条
        refreshAddressList();
        setSenDataProperties();
    }

    @Override
    protected boolean hasNavigationUnderLine() {
        return false;
    }

    @Override
    protected void setListener() {
        super.setListener();
        GLViewClickUtil.setNoFastClickListener(findView(R.id.address_add_btn), this);
        GLViewClickUtil.setNoFastClickListener(findView(R.id.addAddress), this);
    }

    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle("\u6536\u8d27\u5730\u5740");
        mToolbarLogic.setRightText("\u6dfb\u52a0\u65b0\u5730\u5740");
        mToolbarLogic.setRightTextColor(R.color.zfl_dark_grey);
        mToolbarLogic.setRightTextSize(12);

        // The left arrow goes through the same deleted-address check as the hardware back key; the
        // right text opens the add screen.
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                switch (viewId) {
                    // 左侧返回
                    case GLToolbarLogic.VIEW_LEFT:
                        judgeAddressDelete();
                        break;
                    // 右侧添加新地址
                    case GLToolbarLogic.VIEW_RIGHT_TEXT:
                        // Request type 1 takes the insert path in toAddressDetailAct.
                        toAddressDetailAct(null, 1);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void setSenDataProperties() {
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel);
    }

    public void refreshAddressList() {
        // The progress dialog is dismissed in both success and failure, so each request path
        // closes it.
        GLProgressDialogUtil.showProgress(this);
        //查询地址列表
        long userId = LoginHelper.getUserId(this);
        // LinkedHashMap keeps "op" before "userId" in insertion order when the request parameters
        // are built.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("op", "list");
        params.put("userId", userId);
        // The network call runs on the io scheduler and the callbacks run on the main thread, so
        // they can touch views.
        addSubscription(RetrofitHelper.getHttpsApi().fetchAddressList("address.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<AddressListPOJO>>(mContext) {
                    @Override
                    public void success(GsonResult<List<AddressListPOJO>> result) {
                        super.success(result);
                        GLProgressDialogUtil.dismissProgress(mContext);
                        // Whenever GLListUtil.isEmpty reports the model as empty, the empty view
                        // replaces the list.
                        addressListPOJOs = result.getModel();
                        if (GLListUtil.isEmpty(addressListPOJOs)) {
                            //若无收货地址，显示空页面
                            addressSettingEmpty.setVisibility(View.VISIBLE);
                            dataView.setVisibility(View.INVISIBLE);
                        } else {
                            addressSettingEmpty.setVisibility(View.INVISIBLE);
                            dataView.setVisibility(View.VISIBLE);
                        }
                        addressSettingListAdapter.reSetItems(addressListPOJOs);
                    }

                    @Override
                    public void failure(GsonResult<List<AddressListPOJO>> result) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        super.failure(result);
                    }
                }));
    }

    @Override
    public void onNoFastClick(View view) {
        super.onNoFastClick(view);
        switch (view.getId()) {
            // Falls through, so both add buttons open the insert screen.
            case R.id.addAddress:
                //添加新地址
            case R.id.address_add_btn:
                toAddressDetailAct(null, 1);
                break;

        }

    }

    /**
     * requestType 2 opens the edit screen with the given pojo under REQUEST_CODE_EDIT. requestType
     * 1 opens an empty insert screen under REQUEST_CODE_INSERT. Any other value does nothing.
     */
    public void toAddressDetailAct(AddressListPOJO pojo, int requestType) {
        GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
        switch (requestType) {
            case 2:
                GLToActivityUtils.toAddressDetailActivity(mContext, viewPageDataModel, requestType, REQUEST_CODE_EDIT, pojo);
                break;
            case 1:
                GLToActivityUtils.toAddressDetailActivity(mContext, viewPageDataModel, requestType, REQUEST_CODE_INSERT);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_INSERT:
                onInsertResult(resultCode, data);
                break;
            case REQUEST_CODE_EDIT:
                onEditResult(resultCode, data);
                break;
        }
    }

    /**
     * Only resultCode 1 is handled, and it expects the saved address in the "addressListPOJO"
     * extra; other codes leave the list unchanged.
     */
    private void onInsertResult(int resultCode, Intent data) {
        GLLog.trace("result", resultCode + "  fff");
        if (resultCode == 1) {
            //刷新地址
            AddressListPOJO addressListPOJO = (AddressListPOJO) data.getSerializableExtra("addressListPOJO");
            GLLog.trace("addressListPOJO__", "add:  " + addressListPOJO.toString());
            activityResultOperation(addressListPOJO);
        }
    }

    private void onEditResult(int resultCode, Intent data) {
        if (resultCode == 1) {
            //刷新地址
            AddressListPOJO addressListPOJO = (AddressListPOJO) data.getSerializableExtra("addressListPOJO");
            GLLog.trace("addressListPOJO__", "edite:  " + addressListPOJO.toString());
            activityResultOperation(addressListPOJO);
        }
    }

    /**
     * With the settlement screen on the stack, the saved address is returned at once without
     * reloading; otherwise the list is fetched again to show the change.
     */
    private void activityResultOperation(AddressListPOJO addressListPOJO) {
        if (GLViewManager.getIns().containsActivity(GLOrderSettlementActivity.class)) {
            confirmAddress(RESULT_OK, addressListPOJO);
        } else {
            refreshAddressList();
        }
    }


    /**
     * Closes this screen by class through GLViewManager after setting the result.
     */
    private void confirmAddress(int resultCode, AddressListPOJO addressListPOJO) {
        Intent intent = new Intent();
        intent.putExtra("addressListPOJO", addressListPOJO);
        setResult(resultCode, intent);
        GLViewManager.getIns().pop(AddressSettingAct.class);
    }

    /**
     * Returns RESULT_OK with a placeholder AddressListPOJO built with id 0 in place of the
     * preselected address.
     */
    private void confirmFailAddress(int resultCode) {
        Intent intent = new Intent();
        intent.putExtra("addressListPOJO", new AddressListPOJO(0L));
        setResult(resultCode, intent);
        GLViewManager.getIns().pop(AddressSettingAct.class);
    }

    @Override
    public void onBackPressed() {
        judgeAddressDelete();
    }

    /**
     * Example: with addressId 42 and a loaded list lacking 42, isDelete stays true and the
     * placeholder result is sent. Before the first fetch the list is empty, so any nonzero
     * addressId also takes this path.
     */
    private void judgeAddressDelete() {
        if (this.addressId != 0) {
            boolean isDelete = true;
            for (AddressListPOJO pojo : addressListPOJOs) {
                if (pojo.getAddressId() == this.addressId) {
                    isDelete = false;
                    break;
                }
            }
            if (isDelete) {
                confirmFailAddress(RESULT_OK);
                return;
            }
        }
        GLViewManager.getIns().pop(AddressSettingAct.class);
    }
}
