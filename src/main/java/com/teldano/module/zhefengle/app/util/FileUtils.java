/*
 * Gathers static file helpers for the app: streaming writes and copies, path splitting and
 * directory creation, recursive deletion, Java object serialization, bitmap saving and downsampled
 * decoding, MediaStore and FileProvider URI lookup, and asset reading. Directory creation rests on
 * getFolderName and makeDirs, which treat the text after the last separator as a file name, so a
 * folder path must end in a separator for the folder itself to be created. getAppRootPath picks a
 * storage root, and getAppTempFolder, getAppTempFilterFolder and getAppFolder build subfolders
 * under it, each marked with a .nomedia file through createNomediaFile. The static field file is
 * used only by getSDBaseFilePath, and saveObject, readObject and getContextCacheFileDir share the
 * class lock.
 */
package com.teldano.module.zhefengle.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.teldano.module.zhefengle.app.application.ZFLApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

public class FileUtils {
	public static final  String TAG = "FileUtils";
    /**
     * 私有的文件根目录
     */
    private static File file;
    /**
     * Relative path with no leading slash; getSDBaseFilePath creates it and returns it unchanged.
     */
    private static final String BASE_FILE_PATH = "mnt/sdcard/zfl";
    public static final String FILE_EXTENSION_SEPARATOR = ".";
    /**
     * Name of the marker file that createNomediaFile places in each app folder it prepares.
     */
    public static final String NOMEDIA_FILE = ".nomedia";

    /**
     * Overwrites rather than appends; the File overload holds the full behaviour.
     */
    public static boolean writeFile(String filename, InputStream input) {
        return writeFile(filename, input, false);
    }

    /**
     * 写文件,文件或文件路径不存在则创建
     *
     * @param filename
     *            文件路径
     * @param input
     *            输入流
     * @param append
     *            是否追加到已有文件末尾
     * @return true 写文件成功 false 参数不合法
     */
    public static boolean writeFile(String filename, InputStream input, boolean append) {
        // A null name becomes a null File, so the File overload returns false instead of throwing.
        return writeFile(filename != null ? new File(filename) : null, input, append);
    }

    /**
     * Returns false only for null arguments; I/O failures are rethrown as RuntimeException rather
     * than reported through the result.
     */
    public static boolean writeFile(File file, InputStream input, boolean append) {
        if (file == null || input == null) {
            return false;
        }

        int length = -1;
        byte[] buffer = new byte[1024];
        OutputStream output = null;
        try {
            // Creates the parent directories of the target; the result is not checked, so a
            // failure shows up when the stream opens.
            makeDirs(file.getAbsolutePath());
            output = new FileOutputStream(file, append);
            // Copies in 1024-byte chunks until read returns -1, so input of any length is streamed
            // without being loaded whole.
            while ((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
            output.flush();
            return true;
        } catch (FileNotFoundException e) {
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            // The input stream is closed here as well, so callers must not reuse it; it is closed
            // only when the output was opened.
            if (output != null)
                try {
                    output.close();
                    input.close();
                } catch (IOException e) {
                    throw new RuntimeException("IOException occurred. ", e);
                }
        }
    }

    /**
     * 拷贝文件
     *
     * @param oldFilename
     * @param newFilename
     * @return true 拷贝文件执行成功，否则执行失败
     */
    public static boolean copyFile(String oldFilename, String newFilename) {
        InputStream input;
        try {
            // A missing source is rethrown unchecked before the target is touched.
            input = new FileInputStream(oldFilename);
        } catch (FileNotFoundException e) {
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        }
        // writeFile closes the input stream after copying and replaces any existing target.
        return FileUtils.writeFile(newFilename, input);
    }

    /**
     * 返回文件的上级目录
     *
     * @param filename
     * @return
     */
    public static String getFolderName(String filename) {

        // Null or empty input is returned as given.
        if (TextUtils.isEmpty(filename)) {
            return filename;
        }

        // Example: "/a/b/c.txt" yields "/a/b", "c.txt" has no separator and yields "", and "/a/b/"
        // yields "/a/b".
        int filePosi = filename.lastIndexOf(File.separator);
        return (filePosi == -1) ? "" : filename.substring(0, filePosi);
    }

    /**
     * 创建文件路径
     *
     * @param filename
     * @return true 文件路径创建成功 或 文件路径已存在
     */
    public static boolean makeDirs(String filename) {
        // The last path segment is dropped, so "/x/y/" creates "/x/y" while "/x/y" creates only
        // "/x".
        String folder = getFolderName(filename);
        // A bare name with no separator returns false without creating anything.
        if (TextUtils.isEmpty(folder)) {
            return false;
        }
        File folderFile = new File(folder);
        // mkdirs also runs when a non-directory file occupies the path, and there it returns
        // false.
        return ((!folderFile.exists() || !folderFile.isDirectory()) ? folderFile.mkdirs() : true);
    }

    public static boolean makeFolders(String filePath) {
        // Same rules as makeDirs: pass a path ending in a separator to create the folder itself.
        return makeDirs(filePath);
    }

    /**
     * 创建新文件
     *
     * @param filePath
     * @return
     */
    public static boolean createNewFile(String filePath) {
        // Returns false both when the file already exists and when creation fails; parent folders
        // are not created here.
        if (!isFileExist(filePath)) {
            File file = new File(filePath);
            boolean result;
            try {
                result = file.createNewFile();
            } catch (IOException e) {
                result = false;
            }
            return result;
        }
        return false;
    }

    /**
     * 判断文件是否存在
     *
     * @param filename
     * @return
     */
    public static boolean isFileExist(String filename) {
        // Only regular files count; an existing directory yields false.
        if (TextUtils.isEmpty(filename)) {
            return false;
        }
        File file = new File(filename);
        GLLog.trace(TAG, "file.name() :  " + file.getName());
        GLLog.trace(TAG, "file.exists() :  " + file.exists());
        GLLog.trace(TAG, "file.isFile():  " + file.isFile());
        return (file.exists() && file.isFile());
    }

    /**
     * 判断文件夹是否存在
     *
     * @param folderName
     * @return
     */
    public static boolean isFolderExist(String folderName) {
        if (TextUtils.isEmpty(folderName)) {
            return false;
        }
        File file = new File(folderName);
        return (file.exists() && file.isDirectory());
    }

    /**
     * 删除文件
     *
     * @param filename
     * @return 如果文件删除则返回true，否则返回false
     */
    public static boolean deleteFile(String filename) {
        // Empty and missing paths count as already deleted and return true.
        if (TextUtils.isEmpty(filename)) {
            return true;
        }
        File delFile = new File(filename);
        if (!delFile.exists()) {
            return true;
        }
        // delete file
        if (delFile.isFile()) {
            return delFile.delete();
        } else if (delFile.isDirectory()) {
            // delete folder
            File[] delF = delFile.listFiles();
            File tfile = null;
            // Children are removed first because File.delete fails on a non-empty directory; their
            // results are ignored, and only the final delete of the folder decides the return
            // value.
            for (int k = 0; k < delF.length; k++) {
                tfile = delF[k];
                if (tfile.isFile()) {
                    tfile.delete();
                } else if (tfile.isDirectory()) {
                    deleteFile(tfile.getAbsolutePath());
                }
            }
            return delFile.delete();
        }
        // Reached for a path that exists but is neither a regular file nor a directory.
        return false;
    }

    /**
     * 删除文件
     *
     * @param file
     * @return
     */
    public static boolean deleteFile(File file) {
        // Mirrors the String overload; subdirectories are recursed through that overload by
        // absolute path.
        if (file == null) {
            return true;
        }
        if (!file.exists()) {
            return true;
        }
        // delete file
        if (file.isFile()) {
            return file.delete();
        } else if (file.isDirectory()) {
            // delete folder
            File[] delF = file.listFiles();
            File tfile = null;
            for (int k = 0; k < delF.length; k++) {
                tfile = delF[k];
                if (tfile.isFile()) {
                    tfile.delete();
                } else if (tfile.isDirectory()) {
                    deleteFile(tfile.getAbsolutePath());
                }
            }
            return file.delete();
        }
        return false;
    }

    /**
     * 删除文件夹下的文件
     *
     * @param dir
     */
    public static void deleteFilesByDirectory(File dir) {
    	try {
    		// Only direct children are removed; a subdirectory that still has contents survives
    		// because delete fails on it, and any exception is discarded.
    		if (dir != null && dir.exists() && dir.isDirectory()) {
    			for (File file : dir.listFiles()) {
    				file.delete();
    			}
    		}
		} catch (Exception e) {
			
		}
    }

    /**
     * 通过日期列出文件
     *
     * @param path
     * @return
     */
    public static File[] orderByDate(String path) {
        File file = new File(path);
        File[] files = file.listFiles();
        // Newest first: with f1 modified at 2000 and f2 at 1000, diff is 1000, compare returns -1
        // and f1 sorts ahead.
        Arrays.sort(files, new Comparator<File>() {
            public int compare(File f1, File f2) {
                long diff = f1.lastModified() - f2.lastModified();
                if (diff > 0) {
                    return -1;
                } else if (diff == 0) {
                    return 0;
                } else {
                    return 1;
                }
            }

            @Override
            public boolean equals(Object obj) {
                return true;
            }

        });
        return files;
    }

    /**
     * 获取文件大小
     *
     * @param filePath
     * @return
     */
    public static long getFileLength(String filePath) {
        // The length comes from the stream's available() count; a missing path or an I/O error
        // yields 0.
        long lenght = 0;
        if (isFileExist(filePath)) {
            try {
                File file = new File(filePath);
                FileInputStream fis = new FileInputStream(file);
                lenght = fis.available();
                return lenght;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return 0;
            } catch (IOException e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * 保存对象(线程安全)
     *
     * @param ser
     * @param objectPath
     * @return
     */
    public static synchronized boolean saveObject(Serializable ser, File objectPath) {
        // Static synchronized, so this method and readObject hold the same class lock and do not
        // run at the same time within the process.
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // Any existing file is replaced; the parent folder must already exist, otherwise the
            // FileNotFoundException is logged and false is returned.
            fos = new FileOutputStream(objectPath);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            fos.close();
            return true;
        } catch (FileNotFoundException e) {
            GLLog.trace(TAG, "obj File path：" + objectPath.toString());
            e.printStackTrace();
        } catch (IOException e) {
            GLLog.trace(TAG, "obj File path：" + objectPath.toString());
            e.printStackTrace();
        } catch (Exception e) {
            GLLog.trace(TAG, "obj File path：" + objectPath.toString());
            e.printStackTrace();
        }
        // Every failure, including serialization of an object graph that holds a non-serializable
        // field, ends here with false after logging.
        return false;
    }

    /**
     * 读取对象(线程安全)
     *
     * @param file
     * @return
     */
    public static synchronized Object readObject(File file) {
        // A missing input and any read or class-resolution failure both yield null, so callers
        // cannot tell them apart.
        if (null == file || !file.exists()) {
            return null;
        }
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            // The result is untyped; callers cast it to the type that was passed to saveObject.
            Object ibo = ois.readObject();
            fis.close();
            return ibo;
        } catch (FileNotFoundException e) {
            GLLog.trace(TAG, "FileNotFoundException!" + e);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    	return null;
    }

    /**
     * 获取应用程序私有目录
     *
     * @param context
     * @return
     */
    public synchronized static String getContextCacheFileDir(Context context) {
        // Uses the application context's internal files directory; the trailing slash lets callers
        // append a file name directly.
        String path = context.getApplicationContext().getFilesDir().toString();
        if (!path.endsWith("/")) {
            path += "/";
        }
        return path;
    }

    /**
     * 获取应用文件存储根目录
     *
     * @return
     */
    public static String getAppRootPath(Context mContext) {
        String path = "";
        // 首先check sdcard 是否存在
        boolean sdCardExit = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExit) {
            path = getRootPath() + "/zfl/";
        } else {
            // 在/mnt下查找名称含sdcard的目录
            File typeFile = new File("/mnt");
            File[] files = typeFile.listFiles();
            // The first directory whose name contains "sdcard" and where a zfl folder exists or
            // can be made wins; later matches are ignored.
            for (File file : files) {
                if (file.isDirectory()) {
                    String name = file.getName();
                    if (!TextUtils.isEmpty(name)) {
                        if (name.indexOf("sdcard") >= 0) {
                            // sdcard2、sgcard3.....
                            String rootPath = file.getAbsolutePath();
                            File dir = new File(rootPath + "/zfl/");
                            boolean check = dir.exists();
                            if (!check) {
                                check = dir.mkdirs();
                            }
                            if (check) {
                                path = rootPath + "/zfl/";
                                break;
                            }
                        }
                    }
                }
            }
            // Falls back to the app's internal files path, built as the data directory plus
            // /data/<package>/files/.
            if (path.length() <= 0) {
                // 找不到可用目录时使用应用私有目录
                String packageName = mContext.getPackageName();
                path = Environment.getDataDirectory().getPath() + "/data/" + packageName + "/files/";
            }
        }
        // Every branch ends in a slash, so makeDirs creates the zfl or files folder itself rather
        // than its parent.
        makeDirs(path);
        return path;
    }
    
    public static String getRootPath() {
        // On API 28 and above, the first app-specific external files directory of the
        // ZFLApplication.getIns() context is used; earlier versions use the shared external
        // storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return ContextCompat.getExternalFilesDirs(ZFLApplication.getIns(), null)[0].getPath();
        } else {
            return Environment.getExternalStorageDirectory().getPath();
        }
    }

    // 保存Bitmap到指定文件
	public static boolean saveBitmap(String fileName, Bitmap bitmap) {
		// Bad arguments are rejected by throwing rather than by returning false.
		if(TextUtils.isEmpty(fileName) || bitmap == null){            
			throw new IllegalArgumentException("文件名或图片为空！");
		}
		FileOutputStream fout = null;
		try {            
			fout = new FileOutputStream(fileName);
			// Encodes as JPEG at quality 100 without altering the caller's bitmap; the stream is
			// flushed and closed in the finally block.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
			return true;
		} catch (IOException e) {
            e.printStackTrace();
		} finally {
			if (fout != null) {
				try {
					fout.flush();                
					fout.close();
				} catch (IOException e) {
                   e.printStackTrace();
				}
			}
		}
		// Reached only after an IOException from opening the file.
		return false;
	}

	/**
	 * Re-encodes the image at fileName into its content URI as a JPEG at quality 90, downsampled
	 * by decodeFile to roughly 600 pixels on the longer side.
	 */
	public static boolean saveBitmap(Context context, String fileName) {
		if(TextUtils.isEmpty(fileName)){            
			throw new IllegalArgumentException("文件名或图片为空！");
		}
		File file = new File(fileName);
		// The URI comes from FileUtil.getImageContentUri, a class other than this one.
		Uri uri = FileUtil.getImageContentUri(context, file);
		try{
			// Writes only on API 29 and above with a non-null URI; every other case, and any
			// exception, returns false.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && uri != null) {
				OutputStream stream = context.getContentResolver().openOutputStream(uri);
				if(stream != null) {
					decodeFile(file).compress(Bitmap.CompressFormat.JPEG, 90, stream);
					stream.flush();
					stream.close();
					return true;
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return false;
	}

	/**
     * 更新Scanner
     */
    public static void updatePhotoMedia(File imgFile, Context mContext) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(imgFile);
        intent.setData(uri);
        mContext.sendBroadcast(intent);
    }

    public static String getRealPathFromURI(Uri contentUri, Context context) {
        // Reads the MediaStore DATA column, which holds the file path for the given content URI.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // An empty result yields null; the finally block closes the cursor on every path, this
            // one included.
            if (!cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(column_index);
        } finally {
            cursor.close();
        }
    }

    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Looks the file up among external MediaStore images by its absolute path, selecting only
        // the row ID.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { filePath }, null);
        Uri uri;
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            uri = Uri.withAppendedPath(baseUri, "" + id);
        } else {
            // Files that are not indexed but exist get a FileProvider URI; nonexistent ones get
            // null.
            if (imageFile.exists()) {
                uri = getFileProvider(context, imageFile);
            } else {
                uri = null;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return uri;
    }

    public static Uri getFileProvider(Context context, File imageFile) {
        // The authority is the package name plus ".FileProvider" and must match a provider
        // declared in the manifest; getUriForFile throws IllegalArgumentException for files
        // outside its configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", imageFile);
    }

    /**
     * Decodes in two passes, bounds first and then pixels with a power-of-two inSampleSize, so
     * large images never load at full size.
     */
    public static Bitmap decodeFile(File f) throws IOException {
        if (f == null)
            return null;
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
        o.inJustDecodeBounds = true;
        InputStream inputStream = new FileInputStream(f);
        BitmapFactory.decodeStream(inputStream, null, o);
        inputStream.close();
        // 最大边长取600
        int maxThread = 600;
        int scale = 1;
        if (o.outHeight > maxThread || o.outWidth > maxThread) {
            // scale is 2 raised to the rounded log base 0.5 of 600 over the longer side. Example:
            // 2400x1200 gives 600/2400 = 0.25, log ratio 2, scale 4, decoding 600x300; a
            // 1000-pixel side gives 0.6, log ratio about 0.74, rounded to 1, scale 2, decoding
            // 500.
            scale = (int) Math.pow(2, (int) Math.round(Math.log(maxThread / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
        }

        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        // A fresh stream is opened because the bounds pass consumed and closed the first one.
        inputStream = new FileInputStream(f);
        Bitmap b = BitmapFactory.decodeStream(inputStream, null, o2);
        inputStream.close();
        return b;
    }
    
    /**
     * 创建屏蔽文件
     *
     * @return
     */
    public static void createNomediaFile(String folder) {
        // The trailing slash makes makeDirs create the folder itself and not only its parent.
        if (!folder.endsWith("/")) {
            folder += "/";
        }
        makeDirs(folder);
        // The marker is created only when missing, so repeated calls leave it in place.
        if (!isFileExist(folder + NOMEDIA_FILE)) {
            createNewFile(folder + NOMEDIA_FILE);
        }
    }
    
    /**
     * 获取在SD卡的文件根目录
     *
     * @return
     */
    public static String getSDBaseFilePath() {
        // The File is cached in the static field on the first call; mkdirs runs whenever the
        // folder is absent, and its result is ignored.
        if (file == null) {
            file = new File(BASE_FILE_PATH);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return BASE_FILE_PATH;
    }

    /**
     * 临时文件夹
     */
    public static String getAppTempFolder(Context mContext) {
        String path = FileUtils.getAppRootPath(mContext);
        // Example: root "/x/zfl/" becomes "/x/zfl/temp", and createNomediaFile adds the slash
        // before creating the folder.
        if (!path.endsWith(File.separator)) {
            path += File.separator;
        }
        path += "temp";

        // Creates the folder and its .nomedia marker; the returned path has no trailing slash.
        FileUtils.createNomediaFile(path);
        return path;
    }

    /**
     * 临时过滤文件夹
     */
    public static String getAppTempFilterFolder(Context mContext) {
        String path = FileUtils.getAppRootPath(mContext);
        if (!path.endsWith(File.separator)) {
            path += File.separator;
        }
        path += "temp";
        // Yields <root>/temp/tempFilter; makeDirs creates temp along the way.
        path += File.separator + "tempFilter";

        FileUtils.createNomediaFile(path);
        return path;
    }

    /**
     * 创建指定路径文件夹
     *
     * @return
     */
    public static String getAppFolder(Context mContext, String folder) {
        String path = FileUtils.getAppRootPath(mContext);
        if (!path.endsWith(File.separator)) {
            path += File.separator;
        }
        // folder may contain separators itself; mkdirs creates every missing level.
        path += folder;

        FileUtils.createNomediaFile(path);
        return path;
    }

    // File to Uri
    public static Uri getUri(Context context, File file){
        Uri resultUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resultUri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
        } else {
            resultUri = Uri.fromFile(file);
        }
        return resultUri;
    }
    
	public static String getAssetData(Context mContext, String fileName){
	    StringBuilder builder=new StringBuilder();
	    try {
	        AssetManager am = mContext.getAssets();
	        InputStream is = am.open(fileName);

	        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	        String line;
	        // readLine drops line breaks, so lines are joined with no separator: "a\nb" becomes
	        // "ab".
	        while ((line = reader.readLine()) != null){
	            builder.append(line);
	        }

	    } catch (IOException e) {
	        // On failure, the text read so far, possibly empty, is returned.
	        e.printStackTrace();
	    }

	    return  builder.toString();
	    }
}
