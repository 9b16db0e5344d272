/*
 * Builds thumbnail views for selected goods and drives GLLoveshowImageUploadService with START and
 * STOP intents. inflateThumbItemView inflates the display_good_thumbnail layout and loads the
 * good's image. It puts a yuan sign before the price and shows the check mark only for the main
 * good. asyncUpload packs the images, good ids, text, topic id and tag names into a START intent.
 * stopUploadService sends a STOP intent to the same service, so the service tells the two apart by
 * action.
 */
package com.teldano.module.zhefengle.app.manager;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.DisplayGoodPOJO;
import com.teldano.module.zhefengle.app.pojo.ImagePOJO;
import com.teldano.module.zhefengle.app.service.GLLoveshowImageUploadService;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;

import java.util.ArrayList;

public class GLLoveshowImageUploadManager {
    
    /**
     * 填充图片的样式<br/>
     * @param inflater
     * @param item
     * @param isMainGood  是否被选为主推商品
     * @return
     */
    public static View inflateThumbItemView(LayoutInflater inflater, DisplayGoodPOJO item, boolean isMainGood) {
        // The view is inflated with no parent and is not attached, so the caller must add the
        // returned view to a container.
        View view = inflater.inflate(R.layout.display_good_thumbnail, null, false);

        ImageView ivMainImg = GLResourcesUtil.findView(view, R.id.main_img);
        TextView tvPrice = GLResourcesUtil.findView(view, R.id.item_price);
        ImageView ivAsCover = GLResourcesUtil.findView(view, R.id.item_check);

        GLImageLoaderUtil.displayImage(item.getImg(), ivMainImg, ImageUtil.getImageOptions());
        tvPrice.setText("¥" + item.getPrice());
        // GONE rather than INVISIBLE, so a thumbnail that is not the main good keeps no space for
        // the check mark.
        if (isMainGood) {
            ivAsCover.setVisibility(View.VISIBLE);
        } else {
            ivAsCover.setVisibility(View.GONE);
        }

        return view;
    }
    
    /**
     * 异步上传<br/>
     * @param images
     * @param goodIds
     */
    public static void asyncUpload(Context context, String desc, ArrayList<ImagePOJO> images, ArrayList<Long> goodIds, long topicId, String tagNames) {
        Intent intent = new Intent(context, GLLoveshowImageUploadService.class);
        intent.setAction("START");
        intent.putExtra("images", images);
        // The good ids travel under the shareIds key and the description under content, so the
        // service must read these exact keys.
        intent.putExtra("shareIds", goodIds);
        intent.putExtra("content", desc);
        intent.putExtra("topicId", topicId);
        intent.putExtra("tagNames", tagNames);
        context.startService(intent);
    }

    /**
     * 向服务发送关闭服务命令<br/>
     * @param context
     */
    public static void stopUploadService(Context context) {
        Intent intent = new Intent(context, GLLoveshowImageUploadService.class);
        intent.setAction("STOP");
        // Stopping also goes through startService; the STOP action reaches the service as a new
        // start command rather than through stopService.
        context.startService(intent);
    }

}
