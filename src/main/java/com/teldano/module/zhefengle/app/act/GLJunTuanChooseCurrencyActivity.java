/*
 * Lets the user pick a currency from a list fetched from the server and returns the chosen one to
 * the caller. initView builds the list, sets the empty-view message and toolbar, then starts
 * fetchData. fetchData requests the currency suggestion list on an IO thread and appends the
 * result to the adapter on the main thread. The adapter reports taps to this activity through
 * onClickItem, which returns the tapped CurrencyPOJO with RESULT_OK.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLJuntuanCurrencyAdapter;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.pojo.CurrencyPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;

import java.util.LinkedHashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择币种
 */
public class GLJunTuanChooseCurrencyActivity extends GLParentActivity implements IGLOnListItemClickListener {

  /**
   * Result extra key under which the chosen CurrencyPOJO is returned.
   */
  public static final String INTENT_SELECTED_CURRENCY = "SelectedCurrency";

  private UltimateRecyclerView mRecyclerView;

  /**
   * Holds the fetched currencies and passes item clicks back to this activity.
   */
  private GLJuntuanCurrencyAdapter mAdapter;

  @Override
  protected void initData() {

  }

  @Override
  protected void initView() {
    setContentView(R.layout.activity_juntuan_choose_currency);
    mRecyclerView = findView(R.id.urvList);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setSaveEnabled(true);
    mRecyclerView.setClipToPadding(false);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    mAdapter = new GLJuntuanCurrencyAdapter(mContext, this);
    mRecyclerView.setAdapter(mAdapter);

    // The empty-view message is set only when the list has an empty view.
    View emptyView = mRecyclerView.getEmptyView();
    if (emptyView != null) {
      TextView textView = findView(emptyView, R.id.tvEmptyText);
      textView.setText("服务器有点不给力，请稍后重试");
    }

    initHeader();

    // Called once from initView, so the list is loaded a single time when the screen opens.
    fetchData();
  }

  private void initHeader() {
    this.mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
    this.mToolbarLogic.setMiddleTitle("选择币种");
    this.mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
      @Override
      public void onViewClick(int viewType) {
        if (viewType == GLToolbarLogic.VIEW_LEFT) {
          onBackPressed();
        }
      }
    });
  }

  private void fetchData() {
    // The request is sent with an empty parameter map.
    LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
    // The subscription is registered with the parent's addSubscription.
    addSubscription(RetrofitHelper.getHttpsApi()
      .currencySuggestList("/suggest/currency_suggest.html", RetrofitHelper.getRequestParams(mContext, params))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new MySubscriber<List<CurrencyPOJO>>(mContext) {
        @Override
        public void success(GsonResult<List<CurrencyPOJO>> result) {
          // The base subscriber handling runs before the list is updated.
          super.success(result);
          List<CurrencyPOJO> data = result.getModel();
          // appendData adds to the items already held rather than replacing them, and the adapter
          // is then told to redraw.
          mAdapter.appendData(data);
          mAdapter.notifyDataSetChanged();
        }
      }));
  }

  @Override
  public void onClickItem(int position, View view) {
    switch (view.getId()) {
      // Only taps on a row's currency layout return a result; other views are ignored.
      case R.id.currency_layout:
        CurrencyPOJO vo = mAdapter.getItem(position);
        Intent intent = new Intent();
        // The CurrencyPOJO itself goes into the intent, so it has to fit one of Intent's putExtra
        // types, such as Serializable or Parcelable.
        intent.putExtra(INTENT_SELECTED_CURRENCY, vo);
        setResult(RESULT_OK, intent);
        finish();
        break;
      default:
        break;
    }
  }
}
