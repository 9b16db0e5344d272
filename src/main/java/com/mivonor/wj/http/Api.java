/*
 * Declares the Retrofit endpoints, each returning an Observable: a multipart upload that takes a
 * prebuilt request body, and two form-encoded POSTs whose field maps become form fields. The paths
 * are relative, so they resolve against whichever base URL RetrofitHelper built the client with.
 */
package com.mivonor.wj.http;

import com.mivonor.wj.pojo.FileSeqPOJO;
import com.mivonor.wj.pojo.ServerUploadPOJO;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface Api {
    String SAVE_FILE_INFO = "sdk/v4/save_file_info";
    String FILE_SEQUENCE = "sdk/v3/get_file_sequence";
    String UPLOAD_FILE = "sdk/v4/upload_file";

    /**
     * 上传文件到文件服务器
     */
    @POST(UPLOAD_FILE)
    Observable<GsonResult<ServerUploadPOJO>> serverWithProgressUpload(@Body RequestBody requestBody);

    /**
     * 获取文件序列
     */
    @POST(FILE_SEQUENCE)
    @FormUrlEncoded
    Observable<GsonResult<FileSeqPOJO>> fileSeq(@FieldMap Map<String, Object> fieldMap);

    /**
     * 保存文件信息
     */
    @POST(SAVE_FILE_INFO)
    @FormUrlEncoded
    Observable<GsonResult<FileSeqPOJO>> saveFile(@FieldMap Map<String, Object> fieldMap);

}
