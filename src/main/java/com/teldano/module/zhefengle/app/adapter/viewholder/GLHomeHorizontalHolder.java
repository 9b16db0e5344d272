/*
 * Binds the home closet row: a HorizontalListView of shared goods, where taps past the goods open
 * the closet itself. Each setValue builds a new HorizontalListViewHomeAdapter from the module, the
 * closet and the goods list. It also installs a click listener that sends a goods tap to the goods
 * detail screen and any other tap to the closet detail screen. Both screens are tagged with one
 * GLViewPageDataModel.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.HorizontalListViewHomeAdapter;
import com.teldano.module.zhefengle.app.callback.IGLHomeItemClickListener;
import com.teldano.module.zhefengle.app.fragment.GLNewHomeFragment;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.LayoutClosetPOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.pojo.SharePOJO;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.view.HorizontalListView;

import java.util.HashMap;
import java.util.List;

/**
 * 首页衣橱item
 */
public class GLHomeHorizontalHolder extends UltimateRecyclerviewViewHolder {
    private final HorizontalListView urvList;
    private final  View viewSpace;
    private HorizontalListViewHomeAdapter mAdapter;
    private Context mContext;
    private Activity mainActivity;
    private final  GLViewPageDataModel viewPageDataModel;

    public GLHomeHorizontalHolder(View itemView, Context mContext, IGLHomeItemClickListener mClickListener) {
        super(itemView);
        this.mContext = mContext;
        urvList = (HorizontalListView) GLResourcesUtil.findView(itemView, R.id.horizontallistview1);
        viewSpace = GLResourcesUtil.findView(itemView, R.id.viewSpace);
         // Created once per holder and passed to every screen opened from this row.
         viewPageDataModel = new GLViewPageDataModel("首页");
    }


    public void setValue(int position,int viewType,int width,boolean isHomeData, int childPosition,
                         ModulePOJO modulePOJO, LayoutClosetPOJO layoutClosetPOJO, final List<SharePOJO> sharePOJOs) {
        mPosition = position;
        //装载商品
     mAdapter = new HorizontalListViewHomeAdapter(mContext,modulePOJO,layoutClosetPOJO,sharePOJOs);
        urvList.setAdapter(mAdapter);

        urvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions inside sharePOJOs are goods; any position at or past its size opens
                // the closet.
                if(position < sharePOJOs.size()){
                    SharePOJO sharePOJO = sharePOJOs.get(position);
                    // Both static maps are keyed by share id and hold numeric strings:
                    // hashMapActid supplies the long and hashMapType the int passed on. Each map
                    // must therefore have an entry for the tapped share id, or parsing throws.
                    HashMap<Long, String> hashMap = GLNewHomeFragment.hashMapType;
                    HashMap<Long,String> hashMap2 = GLNewHomeFragment.hashMapActid;
                    GLToActivityUtils.toHaitaoDetailAct(mContext, sharePOJO.getShareId(), viewPageDataModel,
                            Long.valueOf(Long.parseLong(hashMap2.get(sharePOJO.getShareId()))), Integer.parseInt(hashMap.get(sharePOJO.getShareId())));
                }else{
                    // The closet's id, proportion, request URL and data type all go to the detail
                    // screen.
                    double proportion = layoutClosetPOJO.getProportion();
                    long closetId = layoutClosetPOJO.getId();
                    GLToActivityUtils.toActiveDetailAct(mContext, closetId, proportion, layoutClosetPOJO.getRequestUrl(),
                            viewPageDataModel,layoutClosetPOJO.getDataType());
                }

                // Runs after navigation on every tap, whichever branch ran.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }
    
}
