/*
 * Lets a logged-in user build a tag list and return it to the caller. Tags passed in through the
 * intent are committed into the editor after it is attached. Hot tags are fetched from the server
 * and each is shown as a clickable view that commits its name into the same editor. Confirming
 * from the toolbar returns the editor text as the result, with full-width commas turned into ASCII
 * commas; blank text shows an error instead. The editor is the one shared piece of state that the
 * preload, hot-tag clicks, confirm and back all use.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.JunTuanTagPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.view.tageditor.AutoWrapLineLayout;
import com.teldano.module.zhefengle.app.view.tageditor.TagViewUtils;
import com.teldano.module.zhefengle.app.view.tageditor.TagsEditor;

import java.util.LinkedHashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description 选择标签页面
 */

public class GLJunTuanTagEditorActivity extends GLParentActivity {

    /**
     * The same key is used to read the preselected tags from the incoming intent and to return the
     * result in onConfirm, so a caller can read its own extra back from the result.
     */
    public static final String INTENT_SELECTED_TAGS = "SelectedTags";
    private SVProgressHUD svProgressHUD;
    private TagsEditor mTagsEditor;
    private AutoWrapLineLayout mHotTagLayout;

    /**
     * Stays null when the intent has no extras, and is passed to the page-view event as it is.
     */
    private GLViewPageDataModel mViewPageDataModel = null;

    @Override
    protected void initData() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // The cast throws ClassCastException if this extra holds a different type.
            mViewPageDataModel = (GLViewPageDataModel) b.get("param-value-viewpage");
        }

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_juntuan_tag_editor);
        svProgressHUD = new SVProgressHUD(this.mContext);
        mTagsEditor = findView(R.id.tag_editor);
        mHotTagLayout = findView(R.id.hot_tag_container);
        initHeader();

        Intent intent = getIntent();
        if (intent.hasExtra(INTENT_SELECTED_TAGS)) {
            // Splits on a plain or full-width comma, each optionally followed by one space, so tags
            // saved by onConfirm (full-width commas turned into ",") split with or without spacing.
            final String[] tags = intent.getStringExtra(INTENT_SELECTED_TAGS).split(", ?|， ?");
            // View.post defers the commits until the editor is attached to a window, rather than
            // running them in the middle of initView.
            mTagsEditor.post(new Runnable() {
                @Override
                public void run() {
                    for (String tag : tags) {
                        mTagsEditor.commitUsualTag(tag);
                    }
                }
            });
        }

        // The request is asynchronous, so hot tags appear only when the response arrives;
        // preselected tags do not wait for it.
        fetchData();
        setSenDataProperties();
    }

    private void setSenDataProperties() {
        GLSensorsdataUtil.sendViewPageEvent(mContext, "编辑内容标签页", mViewPageDataModel);
    }

    private void fetchData() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The request runs on the IO scheduler and the result comes back on the main thread, so
        // setHotTagLayout can touch views directly.
        this.addSubscription(RetrofitHelper.getHttpsApi()
                .meiquanHotTagList("/meiquan/get_hot_tag.html", RetrofitHelper.getRequestParams(mContext, map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<JunTuanTagPOJO>>(this.mContext) {
                    @Override
                    public void success(GsonResult<List<JunTuanTagPOJO>> result) {
                        super.success(result);
                        List<JunTuanTagPOJO> taglist = result.getModel();
                        setHotTagLayout(taglist);
                    }
                }));
    }

    /**
     * Appends to the container without clearing it, once per successful fetch.
     */
    private void setHotTagLayout(List<JunTuanTagPOJO> taglist) {
        // A null or empty list leaves the hot-tag container as it is.
        if (GLListUtil.isEmpty(taglist)) {
            return;
        }

        // The item is final so each click listener keeps the name of its own tag.
        for (final JunTuanTagPOJO item : taglist) {
            View tagLayout = TagViewUtils.getTagLayout(mContext, item.getTagName(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTagsEditor.commitUsualTag(item.getTagName());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mHotTagLayout.addView(tagLayout);
        }
    }

    private void initHeader() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle("添加标签");
        mToolbarLogic.setRightText(GLResourcesUtil.getString(R.string.confirm));
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                // Any other toolbar view id is ignored.
                switch (viewId) {
                    // 左侧返回
                    case GLToolbarLogic.VIEW_LEFT:
                        onBackPressed();
                        break;
                    // 右侧确认
                    case GLToolbarLogic.VIEW_RIGHT_TEXT:
                        onConfirm();
                        break;
                }
            }
        });
    }

    private void onConfirm() {
        // The returned text uses only ASCII commas, e.g. "a，b" becomes "a,b", which the split in
        // initView accepts on the next visit.
        String tags = mTagsEditor.getText().toString().replace("，", ",");

        // Blank input keeps the screen open and sets no result.
        if (StringUtils.isBlank(tags)) {
            svProgressHUD.showErrorWithStatus("请输入标签内容");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra(INTENT_SELECTED_TAGS, tags);
        // Only this path sets RESULT_OK; leaving with back keeps the default result.
        setResult(RESULT_OK, intent);
        // The keyboard is hidden before finishing so it does not stay open over the previous
        // screen.
        hideInput(mTagsEditor);
        finish();
    }

    @Override
    public boolean needUserLogin() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the normal back handling closes the screen.
        hideInput(mTagsEditor);
        super.onBackPressed();
    }
}
