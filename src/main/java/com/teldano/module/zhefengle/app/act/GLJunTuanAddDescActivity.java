/*
 * Popup screen for entering the text description of an image and handing it back to the screen
 * that opened it. initData reads any existing text and a tracking model from the launch intent,
 * and initView shows that text and sends a view-page tracking event. A text watcher keeps
 * mDescContent and the character counter in step with each edit. Confirm returns the text with
 * RESULT_OK unless it is blank, cancel goes back, and every close slides the screen out downward.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;

/**
 * 添加图片说明
 */
public class GLJunTuanAddDescActivity extends GLParentActivity {
  /**
   * Extra key used both for the existing text passed in and for the text returned on confirm.
   */
  public static final String INTENT_DESC = "desc";

  @Override
  protected boolean isPopupActivity() {
    return true;
  }

  private EditText mDescText;

  private TextView mNumText;

  private TextView mConfirmText;

  private TextView mCancelText;

  private String mDescContent;

  private SVProgressHUD svProgressHUD;
  //神策数据
  private GLViewPageDataModel mViewPageDataModel = null;


  @Override
  protected void initData() {
    Intent intent = getIntent();
    if (intent.hasExtra(INTENT_DESC)) {
      mDescContent = intent.getStringExtra(INTENT_DESC);
    }
    // The model read here is the one passed to the tracking event sent from initView.
    mViewPageDataModel = (GLViewPageDataModel) intent.getExtras().get("param-value-viewpage");
  }

  @Override
  protected void initView() {
    setContentView(R.layout.activity_juntuan_add_desc);
    svProgressHUD = new SVProgressHUD(mContext);
    mDescText = findView(R.id.desc);
    mNumText = findView(R.id.desc_num);
    mConfirmText = findView(R.id.confirm);
    mCancelText = findView(R.id.cancel);

    // The counter starts at zero here; only the text watcher updates it afterward.
    mNumText.setText("0/10");
    if (!StringUtils.isBlank(mDescContent)) {
      mDescText.setText(mDescContent);
    }
    setSenDataProperties();
  }
  private void setSenDataProperties() {
    GLSensorsdataUtil.sendViewPageEvent(mContext, "输入图片标签视图",mViewPageDataModel);
  }

  @Override
  protected boolean hasToolbar() {
    return false;
  }

  @Override
  protected boolean hasSwipeBackLayout() {
    return false;
  }

  @Override
  protected void setListener() {
    GLViewClickUtil.setNoFastClickListener(mConfirmText,this);
    GLViewClickUtil.setNoFastClickListener(mCancelText,this);
    mDescText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Every edit is copied into mDescContent, so confirm always sends what is currently typed.
        mDescContent = editable.toString();
        // Counter shows the character count, so typing "abc" displays "3/10".
        mNumText.setText(mDescContent.length() + "/10");
      }
    });
  }
  @Override
  public void onNoFastClick(View v) {
    switch (v.getId()){
      case R.id.confirm :
        // Blank text shows an error HUD and leaves the screen open, so no result is set.
        if(StringUtils.isBlank(mDescContent)){
          svProgressHUD.showErrorWithStatus("请输入你的想法");
          return;
        }
        Intent intent = new Intent();
        intent.putExtra(INTENT_DESC,mDescContent);
        setResult(RESULT_OK,intent);
        finish();
        break;
      case R.id.cancel :
        onBackPressed();
        break;
    }
  }
  @Override
  public void finish() {
    super.finish();
    // Runs after super.finish on every close path, including confirm, and gives no enter animation
    // and a slide-out-from-bottom exit.
    this.overridePendingTransition(0, R.anim.slide_out_from_bottom);
  }
}
