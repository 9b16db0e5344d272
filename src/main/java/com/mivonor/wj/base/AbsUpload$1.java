package com.mivonor.wj.base;

import android.text.TextUtils;
import android.util.Pair;

import com.mivonor.wj.constant.ParamsFiled;
import com.mivonor.wj.helper.FileZipHelper;
import com.mivonor.wj.helper.MediaTypeHelper;
import com.mivonor.wj.utils.FileUtil;
import com.mivonor.wj.utils.WJLog;

import java.io.File;
import java.util.TreeMap;

/**
 * Callback run once the file has been zipped; it collects file metadata, asks for an upload token,
 * and starts the upload when the token arrives.
 */
class AbsUpload$1 implements FileZipHelper.Callback {
  final /* synthetic */ AbsUpload this$0;
  final /* synthetic */ FetchTokenCallBack val$fetchTokenCallBack;
  final /* synthetic */ String val$fileKey;
  final /* synthetic */ UploadCallBack val$progressCallBack;

  AbsUpload$1(AbsUpload upload, UploadCallBack progressCallBack, String fileKey, FetchTokenCallBack fetchTokenCallBack) {
    this.this$0 = upload;
    this.val$progressCallBack = progressCallBack;
    this.val$fileKey = fileKey;
    this.val$fetchTokenCallBack = fetchTokenCallBack;
  }

  @Override
  public void sendImage(File file) {
    // A null file is reported to the caller and nothing else happens.
    if(file == null) {
      this.val$progressCallBack.onFailed("File Is Null");
    } else {
      WJLog.i("zipFilePath: " + file.getAbsolutePath());
      int videoDuration = 0;
      int width = 0;
      int height = 0;
      String filePath = file.getAbsolutePath();
      String md5 = this.this$0.createFile2MD5(filePath);
      // With an empty MD5 a failure is reported, whether or not write permission is granted.
      if(TextUtils.isEmpty(md5)) {
        this.val$progressCallBack.onFailed("上传文件异常");

      } else {
        String extensionName = FileUtil.getExtensionName(filePath);
        // Only image and video extensions count as media; anything else stays at width, height and
        // duration 0.
        boolean isMedia = MediaTypeHelper.isImg(extensionName) || MediaTypeHelper.isVideo(extensionName);
        if(MediaTypeHelper.isImg(extensionName)) {
          int[] size = FileUtil.getImgWidthAndHeight(filePath);
          width = size[0];
          height = size[1];
        } else if(MediaTypeHelper.isVideo(extensionName)) {
          // If reading the video fails partway, the values already read are kept, so the width can
          // be set while the height is still 0.
          try {
            Pair pixel = FileUtil.readVideoPixel(filePath);
            width = ((Integer)pixel.first).intValue();
            height = ((Integer)pixel.second).intValue();
            videoDuration = FileUtil.getLocalVideoDuration(filePath);
          } catch (Exception e) {
            // keep whatever values were read before the failure
          }
        }

        // Copies for the lambda, which can only capture effectively final locals.
        int finalWidth = width;
        int finalHeight = height;
        boolean finalIsMedia = isMedia;
        // Runs after the token is fetched; the file key is set on the token before the upload
        // starts.
        TokenResultListener listener = (token) -> {
          token.setFileKey(this.val$fileKey);
          this.this$0.uploadFile(token, filePath, finalWidth, finalHeight, finalIsMedia, extensionName, this.val$progressCallBack);
        };
        // TreeMap keeps the keys sorted, so the parameter order is the same on every call.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put(ParamsFiled.TYPE, MediaTypeHelper.getMediaType(FileUtil.getExtensionName(filePath)));
        params.put(ParamsFiled.MD5, md5);
        params.put(ParamsFiled.WIDTH, width);
        params.put(ParamsFiled.HEIGHT, height);
        params.put(ParamsFiled.VIDEO_DURATION, videoDuration);
        params.put(ParamsFiled.SIZE, FileUtil.getFileSize(filePath));
        params.put(ParamsFiled.FILENAME, FileUtil.getFileName(filePath));
        // The upload only starts if the fetcher calls the listener.
        this.val$fetchTokenCallBack.fetchToken(params, listener);
      }
    }
  }
}
