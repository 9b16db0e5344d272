/*
 * Shows the user's real-name certification entries from the server and lets the user add, edit,
 * delete or pick the default entry. Each request shows the progress dialog first. The
 * default-change and delete requests reload the list on success through refreshAddressList, and
 * that reload's callbacks dismiss the dialog. Adding and editing open the detail screen, and
 * onActivityResult reloads the list when it returns RESULT_OK. The adapter keeps its own selected
 * id, so the list shown only reflects server changes after a reload.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLCertificationListAdapter;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.pojo.CertificationPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.DialogUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * desc: 实名认证
 */
public class NameCertificationActivity extends GLParentActivity implements GLCertificationListAdapter.OnCertificationClickListener {
    private RecyclerView certificationSettingList;
    /**
     * Starts as an empty list so the adapter built in initRecycleview has a list before the first
     * response arrives; each successful load replaces this reference with the server's list.
     */
    private List<CertificationPOJO> certificationList = new ArrayList<>();
    private GLCertificationListAdapter certificationListAdapter;
    private View certificationSettingEmpty;
    private RelativeLayout dataView;

    /**
     * Matches the last argument passed to toDetailCertificationActivity when adding (1) and
     * editing (2), so onActivityResult can tell which returns should trigger a reload.
     */
    public static final int REQUEST_CODE_INSERT = 1;//新增
    public static final int REQUEST_CODE_EDIT = 2;//编辑

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // The layout must be set before any findView call below.
        setContentView(R.layout.activity_name_certification);
        initHeaderBar();
        certificationSettingEmpty = (View) findView(R.id.certification_setting_empty);
        dataView = (RelativeLayout) findView(R.id.dataView);
        certificationSettingList = (RecyclerView) findView(R.id.name_certification_list);
        // The adapter must be attached before refreshAddressList, because the success callback
        // pushes the loaded list into it.
        initRecycleview();
        refreshAddressList();
    }

    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle("实名认证");
        mToolbarLogic.setRightText("添加");
        mToolbarLogic.setRightTextColor(R.color.zfl_dark_grey);
        mToolbarLogic.setRightTextSize(15);
        // The listener receives the id of the toolbar part that was tapped, compared against the
        // GLToolbarLogic constants.
        mToolbarLogic.setToolbarClickListener(id -> {
            switch (id) {
                // 左侧返回按钮
                case GLToolbarLogic.VIEW_LEFT:
                    GLViewManager.getIns().pop(this);
                    break;
                // 右侧“添加”文字
                case GLToolbarLogic.VIEW_RIGHT_TEXT:
                    // Uses the same arguments as the two add buttons in onNoFastClick, so all
                    // three add entry points open the detail screen the same way.
                    GLToActivityUtils.toDetailCertificationActivity(mContext, 0, 1);
                    break;
            }
        });
    }

    private void initRecycleview() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        certificationSettingList.setLayoutManager(layoutManager);
        certificationListAdapter = new GLCertificationListAdapter(mContext, certificationList, this);
        certificationSettingList.setAdapter(certificationListAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Both add buttons go through the no-fast-click wrapper, which calls onNoFastClick below,
        // so a rapid double tap does not open the detail screen twice.
        GLViewClickUtil.setNoFastClickListener(findView(R.id.certification_add_btn), this);
        GLViewClickUtil.setNoFastClickListener(findView(R.id.addCertification), this);
    }

    @Override
    public void onNoFastClick(View view) {
        super.onNoFastClick(view);
        switch (view.getId()) {
            case R.id.certification_add_btn:
            case R.id.addCertification:
                GLToActivityUtils.toDetailCertificationActivity(mContext, 0, 1);
                break;
        }
    }


    /**
     * 刷新列表
     */
    public void refreshAddressList() {
        GLProgressDialogUtil.showProgress(this);

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();


        // The parameter map is empty; getRequestParams builds the request body from the context
        // plus these params.
        addSubscription(RetrofitHelper.getHttpsApi().getRealNameList("user/realname/real_name_list.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<CertificationPOJO>>(mContext) {

                    @Override
                    public void success(GsonResult<List<CertificationPOJO>> result) {
                        super.success(result);
                        GLProgressDialogUtil.dismissProgress(mContext);
                        // The field is replaced, not filled, so the adapter must be handed the new
                        // list below.
                        certificationList = result.getModel();
                        // An empty result shows the empty view and hides both the data area and
                        // the addCertification button; a non-empty result does the reverse.
                        if (GLListUtil.isEmpty(certificationList)) {
                            certificationSettingEmpty.setVisibility(View.VISIBLE);
                            dataView.setVisibility(View.INVISIBLE);
                            findView(R.id.addCertification).setVisibility(View.INVISIBLE);
                        } else {
                            certificationSettingEmpty.setVisibility(View.INVISIBLE);
                            dataView.setVisibility(View.VISIBLE);
                            findView(R.id.addCertification).setVisibility(View.VISIBLE);
                        }
                        // Runs in both branches, so an empty result also clears rows left from an
                        // earlier load.
                        certificationListAdapter.reSetItems(certificationList);
                    }

                    @Override
                    public void failure(GsonResult<List<CertificationPOJO>> result) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        super.failure(result);
                        // A failed load shows the same empty state as an empty result.
                        certificationSettingEmpty.setVisibility(View.VISIBLE);
                        dataView.setVisibility(View.INVISIBLE);
                        findView(R.id.addCertification).setVisibility(View.INVISIBLE);
                    }
                }));
    }

    /**
     * 删除按钮点击回调
     *
     * @param id item id
     */
    @Override
    public void onClickDel(long id) {
        // Nothing is deleted until the user confirms the warning dialog; the confirm click then
        // starts delRealName and is reported to the analytics helper.
        DialogUtil.showSureTipDialog(mContext, "", "为保证您能正常下单跨境商品，请至少保留一个订购实名信息，否则将无法下单，是否继续？", v -> {
            delRealName(id);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * 默认证件号
     *
     * @param id item id
     */
    @Override
    public void onClickDefaultCertification(long id) {
        // Tapping the entry that is already the default sends no request.
        if (id == certificationListAdapter.getSelectId()) {//已选中
            return;
        }
        updateSelected(id);
    }

    /**
     * 列表点击编辑
     *
     * @param id item id
     */
    @Override
    public void onItemCick(long id) {
        // The last argument is 2, REQUEST_CODE_EDIT, so a successful edit reloads the list.
        GLToActivityUtils.toDetailCertificationActivity(mContext, 1, id, 2);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and other request codes leave the list as it is.
        if (resultCode == RESULT_OK && (REQUEST_CODE_INSERT == requestCode || REQUEST_CODE_EDIT == requestCode)) {
            refreshAddressList();
        }
    }

    /**
     * Tells the server which entry is the default; success keeps the progress dialog up and
     * reloads the list so the adapter's selection matches the server.
     */
    public void updateSelected(long id) {
        GLProgressDialogUtil.showProgress(this);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        addSubscription(RetrofitHelper.getHttpsApi().updateSelected("user/realname/update_selected.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Object>(mContext) {
                    @Override
                    public void success(GsonResult<Object> result) {
                        super.success(result);
                        refreshAddressList();
                    }

                    @Override
                    public void failure(GsonResult<Object> result) {
                        // Only the failure path dismisses the dialog here, because on success the
                        // reload dismisses it.
                        GLProgressDialogUtil.dismissProgress(mContext);
                        super.failure(result);
                    }
                }));
    }

    /**
     * Deletes one entry by id on the server, then reloads the list on success, which may switch
     * the screen to its empty state.
     */
    public void delRealName(long id) {
        GLProgressDialogUtil.showProgress(this);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        addSubscription(RetrofitHelper.getHttpsApi().delRealName("user/realname/del_real_name.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Object>(mContext) {
                    @Override
                    public void success(GsonResult<Object> result) {
                        super.success(result);
                        refreshAddressList();
                    }

                    @Override
                    public void failure(GsonResult<Object> result) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        super.failure(result);
                    }
                }));
    }
}
