/*
 * Lets the user pick an image or video and copies it from the content provider into the app cache
 * dir. It then hands the copy, with a GLImage describing it, to the container's proxy for sending.
 * The pick is started with makeRequestCode, so the result comes back to this action.
 */
package com.mivonor.moyu.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.mivonor.moyu.uikit.common.ToastHelper;
import com.mivonor.moyu.uikit.common.media.model.GLImage;
import com.mivonor.moyu.uikit.common.util.file.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 相册：选择图片或视频发送
 */
public class ImageAction extends BaseAction {
    private static final int REQUEST_PICK = 1;

    @Override
    public String getTitle() {
        return "相册";
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        getActivity().startActivityForResult(intent, makeRequestCode(REQUEST_PICK));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and results without a content URI are ignored.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Activity activity = getActivity();
        Uri uri = data.getData();
        // The provider's MIME type comes first; when the provider reports none, it is guessed from
        // the URI path.
        String mime = activity.getContentResolver().getType(uri);
        if (mime == null) {
            mime = FileUtil.getMimeType(uri.getPath());
        }
        // Example: a video MIME type gives .mp4, image/gif gives .gif, and anything else,
        // including image/png or null, gives .jpg.
        String ext = FileUtil.isVideo(mime) ? ".mp4" : (mime != null && mime.endsWith("gif") ? ".gif" : ".jpg");
        // A millisecond timestamp in the name keeps successive picks from overwriting each other.
        File file = new File(activity.getCacheDir(), "moyu_pick_" + System.currentTimeMillis() + ext);
        // The content is copied through the resolver because a content URI is not a plain file
        // path. A read or write error shows a toast and sends nothing.
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            ToastHelper.showToast(activity, "读取文件失败");
            return;
        }
        GLImage image = new GLImage();
        image.setPath(file.getAbsolutePath());
        image.setMimeType(mime);
        image.setSize(file.length());
        image.setAddTime(System.currentTimeMillis());
        getContainer().proxy.pickedFileSend(file, image);
    }
}
