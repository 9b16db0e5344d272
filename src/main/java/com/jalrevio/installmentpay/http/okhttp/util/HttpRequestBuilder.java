/*
 * Gathers a URL, method, headers, parameters, JSON bodies and file parts, and build turns them
 * into an OkHttp Request stored in a new RequestHolder. endpoint must run before build, which
 * otherwise throws; an unset method becomes GET. GET appends the parameters as an encoded query.
 * POST form-encodes them or, once addFilePart was called, sends them with the files as multipart;
 * PUT form-encodes them and DELETE drops them. All body setters and build write into the one
 * Request.Builder, so the last post, put or delete call on it decides method and body.
 */
package com.jalrevio.installmentpay.http.okhttp.util;

import android.content.Context;
import android.net.Uri;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Fluent builder for one OkHttp request; build uses the accumulated state, so each instance is
 * meant to build a single request.
 */
public class HttpRequestBuilder {
    /**
     * Parameters shared by the GET query, the POST or PUT form and the multipart fields. A
     * repeated key keeps only its last value, and iteration order is the HashMap's, not insertion
     * order.
     */
    private  HashMap<String, String> params = new HashMap<String, String>();

    private  HttpMethod httpMethod;
    /**
     * Package-private and shared by the header, tag and body setters and by build. OkHttp's
     * builder stays GET until post, put or delete is called on it.
     */
    Request.Builder requestBuilder = new Request.Builder();
    private  String url;
    private Context mContext;



    public HttpRequestBuilder(Context context) {
        this.mContext = context;
    }

    /**
     * Server root, a setting: the placeholder host by default (HttpRequestManager.setBaseUrl).
     */
    public static String baseUrl = "https://sdk-api.example";

    public HttpRequestBuilder endpoint(String url) {
        // baseUrl is read here, so changing it afterwards does not alter a url already set;
        // "orders" becomes the root followed by "/sdk_api/orders".
        this.url = baseUrl + "/sdk_api/" + url;
        return this;
    }

    public HttpRequestBuilder addHeader(String key, String value) {
        requestBuilder.addHeader(key, value);
        return this;
    }

    /**
     * This method adds request headers {"Accept", "application/json"} and
     * {"Content-Type", "application/json; charset=UTF-8"}
     */
    public HttpRequestBuilder addJsonHeaders() {
        requestBuilder.addHeader("Accept", "application/json").addHeader("Content-Type",
            "application/json; charset=UTF-8");
        return this;
    }



    private boolean multipart = false;
    private List<FilePart> fileParts = new ArrayList<>();

    /**
     * Adds a file part; a POST request is then sent as multipart/form-data.
     */
    public HttpRequestBuilder addFilePart(FilePart part) {
        fileParts.add(part);
        // The flag is read only for POST; other methods ignore file parts.
        multipart = true;
        return this;
    }

    /**
     * Set a tag on this request.
     */
    public HttpRequestBuilder tag(Object tag) {
        requestBuilder.tag(tag);
        return this;
    }

    /**
     * Sets the given body as POST body.
     */
    public HttpRequestBuilder body(RequestBody body) {
        // OkHttp's post also sets the method. build replaces this body when POST has parameters or
        // file parts, when PUT has parameters, and always for DELETE.
        requestBuilder.post(body);
        return this;
    }

    /**
     * Add a parameter. It is sent as query string for GET and as form data
     * for POST/PUT.
     */
    public HttpRequestBuilder addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * A null object leaves the body unchanged; a later form or multipart POST in build replaces
     * this body.
     */
    public HttpRequestBuilder postJson(JSONObject jsonObject) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        if (jsonObject != null) {
            RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
            requestBuilder.post(requestBody);
        }

        return this;
    }

    public HttpRequestBuilder putJson(JSONObject jsonObject) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        if (jsonObject != null) {
            RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
            // As with postJson, a null object leaves the request unchanged; a PUT with parameters
            // replaces this body in build.
            requestBuilder.put(requestBody);
        }

        return this;
    }


    /**
     * Set only by setFile and read only for GET and DELETE.
     */
    private boolean hasFile ;
    private String fileKey,fileName ;

    /**
     * Marks the request as a file request; for GET and DELETE the key and file
     * name are handed to the built {@link RequestHolder}.
     *
     * @param key               file key
     * @param fileName          file name
     */
    public  HttpRequestBuilder setFile(String key, String fileName ) {
        // Only records the names: no file body is attached, and POST and PUT never read them.
        hasFile =true;
        fileKey = key;
        this.fileName = fileName;
        return this;
    }


    public  HttpRequestBuilder method(HttpMethod method){
        this.httpMethod = method;
        return this;
    }


    public RequestHolder build() {
        RequestHolder holder = new RequestHolder();



        // A null url means endpoint was never called.
        if (url == null)
            throw new IllegalArgumentException("url is null");

        if (httpMethod == null)
            httpMethod = HttpMethod.GET;

        // GET is matched by name and the rest with equals; for enum constants both pick the same
        // branch.
        if (httpMethod.name().equals(HttpMethod.GET.name()))
            applyGet(holder);
        else if (httpMethod.equals(HttpMethod.POST))
            applyPost();
        else if (httpMethod.equals(HttpMethod.DELETE))
            applyDelete(holder);
        else if (httpMethod.equals(HttpMethod.PUT))
            applyPut();

        // url is read only after the method branch, because applyGet rewrites it with the query
        // string.
        holder.setRequest(requestBuilder.url(url).build());
        return holder;
    }

    private void applyGet(RequestHolder holder) {
        if (hasFile) {
            holder.setFileKey(fileKey);
            holder.setFileName(fileName);
        }

        // Keys and values are URL-encoded before they are appended to the query.
        url = appendQuery(url, params);
    }

    private void applyDelete(RequestHolder holder) {
        if (hasFile) {
            holder.setFileKey(fileKey);
            holder.setFileName(fileName);
        }
        // Parameters are not sent for DELETE.
        deleteRequest();
    }

    private void applyPut() {
        applyFormPut(requestBuilder, params);
    }

    private void applyPost() {



        // multipart is true only after addFilePart, so a POST without file parts form-encodes
        // params.
        if (!multipart)
            applyFormPost(requestBuilder, params);
        else
            buildMultipart();
    }

    private void buildMultipart() {
        MultipartBuilder multipartBuilder = new MultipartBuilder();
        multipartBuilder.type(MultipartBuilder.FORM);
        // File parts go in before the parameter fields, in the order they were added.
        for (FilePart part : fileParts) {
            addPart(multipartBuilder, part);
        }

        if (params == null)
            return;

        Iterator<String> iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = params.get(key);
            // A null value is sent as an empty field.
            if (value == null)
                value = "";
            multipartBuilder.addFormDataPart(key, value);
        }

        requestBuilder.post(multipartBuilder.build());
    }

    private static void addPart(MultipartBuilder builder, FilePart filePart) {

        // The file body is wrapped in a ProgressRequestBody together with the part's listener, and
        // the part's media type string is parsed for the content type.
        RequestBody requestBody = new ProgressRequestBody(RequestBody.create(MediaType.parse(filePart.getMediaType()), filePart.getFile()),filePart.getProgressListener());
        //使用进度
        builder.addFormDataPart(filePart.getKey(), filePart.getFileName(), requestBody)
                .type(MultipartBuilder.FORM)
                .build();
    }

    private void applyFormPost(Request.Builder builder, Map<String, String> params) {
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();

        // With no parameters nothing is set, so an earlier body from body or postJson stays; if
        // there is none, the builder keeps its default GET.
        if (params == null || params.size() == 0) {
            return;
        }
        for (String key : params.keySet()) {
            formEncodingBuilder.add(key, params.get(key));
        }
        builder.post(formEncodingBuilder.build());
    }

    private void applyFormPut(Request.Builder builder, Map<String, String> params) {
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        // Same rule for PUT: an earlier putJson body stays; otherwise the method is not changed.
        if (params == null || params.size() == 0) {
            return;
        }
        for (String key : params.keySet()) {
            formEncodingBuilder.add(key, params.get(key));
        }
        builder.put(formEncodingBuilder.build());
    }

    private String appendQuery(String url, Map<String, String> params) {
        if (params == null)
            return url;
        Set<String> keys = params.keySet();
        StringBuffer buffer = new StringBuffer();
        buffer.append(url);
        buffer.append("?");

        for (String key : keys) {
            buffer.append(Uri.encode(key)).append("=").append(Uri.encode(params.get(key)));
            buffer.append("&");
        }
        // Dropping the last character removes the trailing "&", or the lone "?" when params is
        // empty, so an empty map returns url unchanged. {"q": "a b"} gives url + "?q=a%20b".
        return buffer.subSequence(0, buffer.length() - 1).toString();
    }





    public enum HttpMethod {

        GET,
        POST,
        DELETE,
        PUT
    }

    private void deleteRequest() {
        requestBuilder.delete();
    }
}
