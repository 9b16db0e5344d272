package com.teldano.module.zhefengle.app.util;

/**
 * 文件工具：与 FileUtils 相同（decodeFile、getImageContentUri、getRealPathFromURI、updatePhotoMedia、getAssetData）
 */
public class FileUtil extends FileUtils {
}
