/*
 * Resolves the items returned by an image picker into File objects on background tasks and hands
 * each one to a caller-supplied Callback. sendImageAfterSelfImagePicker reads the original-image
 * flag and the serialized GLImage list from the result Intent. It then starts one SendImageTask
 * for each image item and one SendVideoTask for each video item. Each task builds the File in
 * doInBackground and calls the callback from onPostExecute. Every item gets its own task and its
 * own callback call.
 */
package com.mivonor.moyu.uikit.business.session.helper;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.mivonor.moyu.uikit.R;
import com.mivonor.moyu.uikit.common.ToastHelper;
import com.mivonor.moyu.uikit.common.media.model.GLImage;
import com.mivonor.moyu.uikit.common.util.file.FileUtil;
import com.mivonor.moyu.uikit.common.util.log.LogUtil;
import com.mivonor.moyu.uikit.common.util.media.ImageUtil;

import java.io.File;
import java.util.ArrayList;

public class SendImageHelper {

    /**
     * Receives the resolved file, whether it should go out as an original, and the picker item it
     * came from.
     */
    public interface Callback {
        void sendImage(File file, boolean isOriginImg, GLImage info);
    }

    public static class SendImageTask extends AsyncTask<Void, Void, File> {
        private Context context;
        private boolean isOrig;
        private Callback callback;
        private GLImage info;

        public SendImageTask(Context context, boolean isOriginImg, GLImage info, Callback callback) {
            this.context = context;
            this.isOrig = isOriginImg;
            this.info = info;
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected File doInBackground(Void... params) {
            String srcPath = info.getPath();

            // A null or empty path yields a null result, which onPostExecute treats as nothing to
            // send, so the callback is not called.
            if (TextUtils.isEmpty(srcPath)) {
                return null;
            }

            File file;
            // GIF images are always sent as originals
            isOrig |= ImageUtil.isGif(FileUtil.getExtensionName(srcPath));

            // isOrig has already been OR-ed with the GIF check, so a GIF gives true here even if
            // the user did not pick originals; onPostExecute reports this updated flag.
            if (isOrig) {
                // 原图
                file = new File(srcPath);

            } else {
                file = new File(srcPath);

            }
            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            // Skips delivery when the path was empty or no callback was supplied.
            if ((file != null) && (callback != null)) {
                callback.sendImage(file, isOrig, info);
            }
        }
    }

    public static class SendVideoTask extends AsyncTask<Void, Void, File> {
        private Context context;
        private Callback callback;
        private GLImage info;

        public SendVideoTask(Context context, GLImage info, Callback callback) {
            this.context = context;
            this.info = info;
            this.callback = callback;
        }

        @Override
        protected File doInBackground(Void... params) {
            String srcPath = info.getPath();

            // A File object is always produced, so onPostExecute calls back whenever a callback is
            // set.
            return new File(srcPath);
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            if ((file != null) && (callback != null)) {
                // Videos are always reported with the original flag set to true.
                callback.sendImage(file, true, info);
            }
        }
    }

    /**
     * 相册回调
     */
    public static void sendImageAfterSelfImagePicker(final Context context, Intent data, Callback callback) {
        // The flag defaults to false when the extra is absent and applies to every image in the
        // batch, though GIFs still force it per item.
        boolean original = data.getBooleanExtra("is_original", false);
        ArrayList<GLImage> result = (ArrayList<GLImage>) data.getSerializableExtra("extra_result_items");
        // A missing list shows an error toast and returns without any callback.
        if (result == null) {
            ToastHelper.showToastLong(context, R.string.picker_image_error);
            return;
        }

        for (GLImage info : result) {
            LogUtil.i("photoInfo__", info.toString());
            // The wrapper rebuilds the File from the item's own path and checks the outer callback
            // for null, so each task always gets a non-null callback.
            Callback cb = (file, isOriginImg, info1) -> {
                if (callback != null) {
                    callback.sendImage(new File(info.getPath()), isOriginImg, info1);
                }
            };
            // Items that are neither image nor video start no task and are skipped.
            if (info.isImage()) {
                new SendImageTask(context, original, info, cb).execute();
            } else if (info.isVideo()) {
                new SendVideoTask(context, info, cb).execute();
            }
        }
    }

}
