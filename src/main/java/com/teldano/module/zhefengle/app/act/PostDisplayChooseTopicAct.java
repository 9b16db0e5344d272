/*
 * A searchable picker that returns one hot topic to the screen that opened it. A request sent with
 * blank search text stores its result in mAllTopicList, and typing non-blank text fetches a
 * filtered list from the same endpoint. Clearing the text restores the stored list from memory
 * without a new request. Tapping a topic name sets RESULT_OK with that topic under
 * INTENT_SELECTED_TOPIC and finishes the screen. The screen also sends one page-view analytics
 * event.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.HotTopicChooseAdapter;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.JunTuanTopicInfoPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * desc: 选择话题位置
 */

public class PostDisplayChooseTopicAct extends GLParentActivity implements IGLOnListItemClickListener {

    private View mClearView,mCancelView;
    private EditText mSearchText;
    /**
     * Set only by the text watcher, so the first fetch from initView sends the field's initial
     * value as "text".
     */
    private String mSearchContent;
    private HotTopicChooseAdapter mAdapter;
    /**
     * Written only when a request sent with blank text succeeds; it is reused whenever the search
     * box is cleared.
     */
    private List<JunTuanTopicInfoPOJO> mAllTopicList;
    //intent常量
    public static final String INTENT_SELECTED_TOPIC = "SelectTopic";
    //sensorsdata
    private GLViewPageDataModel mViewPageDataModel = null;

    @Override
    protected void initData() {
        Bundle args = getIntent().getExtras();
        if (null != args) {
            // The page model received under this key is passed along with the page-view event in
            // setSenDataProperties.
            mViewPageDataModel = (GLViewPageDataModel) args.get("param-value-viewpage");
        }

    }

    @Override
    protected boolean hasToolbar() {
        // No base toolbar; the layout's own search bar and cancel button take its place.
        return false;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.juntuan_hot_topic_layout);
        mSearchText = (EditText) findView(R.id.search_text);
        mClearView = findView(R.id.search_clear);
        mCancelView = findView(R.id.search_cancel);
        UltimateRecyclerView ryView = (UltimateRecyclerView) findView(R.id.recycler_view);

        ryView.setHasFixedSize(true);
        ryView.setSaveEnabled(true);
        ryView.setClipToPadding(false);
        mAdapter = new HotTopicChooseAdapter(mContext, this);
        ryView.setLayoutManager(new LinearLayoutManager(mContext));
        ryView.setAdapter(mAdapter);

        // Runs before the user types anything, so this is the request whose result usually fills
        // mAllTopicList.
        fetchData();
        setSenDataProperties();
    }

    private void setSenDataProperties() {
        String screen_name = "参与话题页";
        // 所在页面
        GLSensorsdataUtil.sendViewPageEvent(mContext, screen_name, mViewPageDataModel);
    }

    @Override
    protected void setListener() {
        GLViewClickUtil.setNoFastClickListener(mClearView, this);
        GLViewClickUtil.setNoFastClickListener(mCancelView, this);

        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text brings back the stored full list with no network call, and non-blank
                // text starts a new search request.
                mSearchContent = s.toString();
                if(StringUtils.isBlank(mSearchContent)) {
                    mClearView.setVisibility(View.GONE);
                    mAdapter.clear();
                    mAdapter.appendData(mAllTopicList);
                } else {
                    mClearView.setVisibility(View.VISIBLE);
                    fetchData();
                }
            }
        });
    }

    private void fetchData() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("text", mSearchContent);
        // The text is copied at send time, so success checks the text this request was sent with
        // rather than text typed since.
        final String requestContent = mSearchContent;
        addSubscription(RetrofitHelper.getHttpsApi().meiquanHotTopicList("/meiquan/get_hot_topic.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<JunTuanTopicInfoPOJO>>(mContext) {

                    @Override
                    public void success(GsonResult<List<JunTuanTopicInfoPOJO>> result) {
                        super.success(result);
                        List<JunTuanTopicInfoPOJO> hotTopicList = result.getModel();
                        if(StringUtils.isBlank(requestContent)) {
                            mAllTopicList = hotTopicList;
                        }
                        // Results replace the adapter contents instead of being appended to
                        // earlier rows.
                        mAdapter.clear();
                        mAdapter.appendData(hotTopicList);
                        mAdapter.notifyDataSetChanged();
                    }
                }));
    }

    @Override
    public void onNoFastClick(View v) {
        super.onNoFastClick(v);
        switch (v.getId()) {
            case R.id.search_clear:
                // Setting empty text fires afterTextChanged, which hides this clear button and
                // restores the stored full list.
                mSearchText.setText("");
                break;
            case  R.id.search_cancel:
                // The keyboard is hidden before leaving the screen.
                hideInput(mSearchText);
                onBackPressed();
                break;
        }
    }

    @Override
    public void onClickItem(int position, View view) {
        // Only taps on the topic name select a topic; taps elsewhere in the row are ignored.
        if(view.getId() == R.id.topic_name) {
            JunTuanTopicInfoPOJO topicObj = mAdapter.getItem(position);
            confirmSelect(topicObj);
        }
    }

    private void confirmSelect(JunTuanTopicInfoPOJO topicObj) {
        Intent intent = new Intent();
        // The caller reads the chosen topic from the result intent under INTENT_SELECTED_TOPIC.
        intent.putExtra(INTENT_SELECTED_TOPIC, topicObj);
        setResult(RESULT_OK, intent);
        hideInput(mSearchText);
        finish();
    }

    @Override
    public boolean needUserLogin() {
        return true;
    }
}
