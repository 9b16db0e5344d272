/*
 * Shows a brand directory as a grid with sticky headers, grouped by each brand's first-letter key,
 * and lets the user jump to a letter or open a brand's product listing. onCreate sets up the title
 * bar and an empty grid, then fetches the brand index asynchronously. On success it flattens the
 * letter groups into one list, counts the distinct keys into characterNum and appends the items to
 * the adapter. Touching the letter bar lazily builds a map from each key to its first grid
 * position, and characterNum tells the listener when that map was built before the data arrived.
 * Tapping an item records an analytics event and starts HaitaoFiltrateAct for that brand.
 */
package com.teldano.module.zhefengle.app.act;

import com.teldano.module.zhefengle.app.d.TitleBarUtils;
import com.teldano.module.zhefengle.app.l.a.HttpHelper;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.umeng.analytics.MobclickAgent;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.BrandRecommendGridAdapter;
import com.teldano.module.zhefengle.app.e.JsonResponseHandler;
import com.teldano.module.zhefengle.app.interfaces.LoadingHandler;
import com.teldano.module.zhefengle.app.l.Logger;
import com.teldano.module.zhefengle.app.pojo.BrandIndexInnerPOJO;
import com.teldano.module.zhefengle.app.pojo.BrandIndexListPOJO;
import com.teldano.module.zhefengle.app.pojo.GsonResult;
import com.teldano.module.zhefengle.app.view.EnLetterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 品牌街
 */
public class BrandStreetAct extends BaseAct implements View.OnClickListener {
    private View headerMain;
    private EnLetterView enLetterView;
    private TextView characterText;
    /**
     * Number of key groups in the last loaded result, counted where adjacent keys differ. It is
     * zero until a request succeeds, and the letter listener compares its map size against it to
     * detect a stale map.
     */
    private int characterNum = 0;
    private LayoutInflater layoutInflater;
    private StickyGridHeadersGridView stickyGridHeadersGridView;

    private BrandRecommendGridAdapter brandRecommendGridAdapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.brand_street);

        // 初始化header
        headerMain = findViewById(R.id.search_header);
        characterText = (TextView)findViewById(R.id.character);

        TitleBarUtils.setupTitleBar(headerMain, R.drawable.standard_border, R.color.standard_text_black, R.drawable.back_icon, R.string.header_street, 0);
        // This activity is passed in as the listener; its onClick finishes only for the
        // button_left id.
        TitleBarUtils.setupTitleBar(headerMain, this);

        layoutInflater = LayoutInflater.from(this);
        enLetterView = (EnLetterView)findViewById(R.id.letter_bar);
        enLetterView.setTextView(characterText);

        stickyGridHeadersGridView = (StickyGridHeadersGridView)findViewById(R.id.sticky_grid);
        int sw = SystemUtil.getDisplayAreaWidth();
        // The adapter starts with an empty list so the grid is usable before the response arrives;
        // brands are only added later through appendItems.
        brandRecommendGridAdapter = new BrandRecommendGridAdapter(this, new ArrayList<BrandIndexInnerPOJO>(), sw, 4);
        stickyGridHeadersGridView.setAdapter(brandRecommendGridAdapter);
        stickyGridHeadersGridView.setStickyHeaderIsTranscluent(false);

        String url = "http://api.shop.example/brand_list.html?op=index";
        RequestParams params = new RequestParams();
        // The request is asynchronous, so onCreate returns before the grid is filled, and the
        // letter bar and item clicks may run against an empty adapter.
        HttpHelper.getInstance(BrandStreetAct.this).get(url, params, new JsonResponseHandler(true) {
            private final Logger logger = Logger.get(getClass());

            @Override
            public LoadingHandler getLoadingHandler() {
                // Returning the activity makes BaseAct the loading handler for this request.
                return BrandStreetAct.this;
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failure is only logged, so the grid stays empty and characterNum stays zero.
                logger.info("failure");
                logger.debug(responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                logger.info("success");
                logger.info(responseString);
                try {
                    Gson json = new Gson();
                    GsonResult<List<BrandIndexListPOJO>> gr =
                            json.fromJson(responseString, new TypeToken<GsonResult<List<BrandIndexListPOJO>>>(){}.getType());
                    String code = gr.getCode();
                    String message = gr.getMessage();
                    // 只取对应的模型
                    if ("success".equals(code)) {
                        List<BrandIndexListPOJO> list = gr.getModel();
                        // A null or empty model leaves both the adapter and characterNum
                        // unchanged.
                        if (list != null && list.size() > 0) {
                            List<BrandIndexInnerPOJO> results = new ArrayList<>();

                            for (BrandIndexListPOJO pojo : list) {
                                // Concatenating the groups in response order keeps the items of
                                // each key adjacent, which both the counting loop and the position
                                // map depend on.
                                results.addAll(pojo.getInnerPOJOs());
                            }
                            // 统计首字母分组的数量
                            characterNum = 0;
                            String key = "";

                            // Counting starts with an empty previous key, so the first item always
                            // opens a group. For example, keys A, A, B, C, C give characterNum 3.
                            for (BrandIndexInnerPOJO pojo : results) {
                                if (!(pojo.getKey().equals(key))) {
                                    characterNum++;
                                }
                                key = pojo.getKey();
                            }

                            // appendItems adds to whatever the adapter already holds.
                            brandRecommendGridAdapter.appendItems(results);
                        }
                    } else {
                        Toast.makeText(BrandStreetAct.this, message, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Any parse or data error ends here with only a log entry and no message to
                    // the user.
                    logger.error(e);
                }
            }
        });

        enLetterView.setOnTouchingLetterChangedListener(new EnLetterView.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String letter) {
                // 首字母到位置的映射不完整时重新建立
                if (recommendBrandPositionMap == null || recommendBrandPositionMap.size() < characterNum) {
                    recommendBrandPositionMap = new HashMap<>();
                    String key = "";
                    // Positions come from the adapter the grid itself reports, so they match what
                    // setSelection expects.
                    ListAdapter listAdapter = stickyGridHeadersGridView.getAdapter();
                    for (int i = 0; i < listAdapter.getCount(); i++) {
                        BrandIndexInnerPOJO pojo = (BrandIndexInnerPOJO)listAdapter.getItem(i);
                        String thisKey;
                        // Null items are skipped without resetting the previous key.
                        if (pojo != null) {
                            thisKey = pojo.getKey();
                            if (!(thisKey.equals(key))) {
                                // Only the first position of each run is stored, so keys A, A, B
                                // at positions 0, 1, 2 map A to 0 and B to 2. A key that reappears
                                // later overwrites its earlier position.
                                recommendBrandPositionMap.put(thisKey, i);
                            }
                            key = thisKey;
                        }
                    }
                }
                if (recommendBrandPositionMap != null && recommendBrandPositionMap.size() > 0) {
                    // A letter with no brands gives null, and the grid does not scroll.
                    Integer index = recommendBrandPositionMap.get(letter);
                    if (index != null) {
                        stickyGridHeadersGridView.setSelection(index);
                    }
                }
            }
        });

        stickyGridHeadersGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BrandIndexInnerPOJO pojo = (BrandIndexInnerPOJO)brandRecommendGridAdapter.getItem(position);
                // The analytics event is sent before the brand listing is started.
                makeBrandStreet(pojo.getBrandName());
                // Only the brand id and name identify the brand here. The other values are the
                // fixed 4, zeros and an empty keyword.
                toHaitaoFiltrateAct(4, pojo.getBrandId(), 0, 0, 0, "", pojo.getBrandName());
            }
        });
    }

    public void toHaitaoFiltrateAct(int queryType, long brandId, int discountType, int firstCategory, int secondCategory, String keyword, String title) {
        // Each argument is copied into an extra named after its parameter.
        Intent intent = new Intent(this, HaitaoFiltrateAct.class);
        intent.putExtra("brandId", brandId);
        intent.putExtra("queryType", queryType);
        intent.putExtra("discountType", discountType);
        intent.putExtra("firstCategory", firstCategory);
        intent.putExtra("secondCategory", secondCategory);
        intent.putExtra("keyword", keyword);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Stays null until the first letter touch. After that it maps each key to the adapter position
     * of its first brand.
     */
    private Map<String, Integer> recommendBrandPositionMap;

    private void makeBrandStreet(String title) {
        Map<String, String> attributes = new HashMap<String, String>();
        attributes.put("brandName", title);
        // Sends an event named BrandStreet with the tapped brand's name as the brandName
        // attribute.
        MobclickAgent.onEvent(this, "BrandStreet", attributes);
    }

    public void onClick(View v) {
        // Only button_left is handled; clicks from other ids do nothing.
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
        }
    }
}
