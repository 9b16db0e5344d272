// Stand-in for the RongCloud IM SDK (io.rong, IMKit 2.x API), not served by Maven: an image message (thumbnail, local file, remote URL).
package io.rong.message;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {

    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        message.localUri = localUri;
        return message;
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    @Override
    public byte[] encode() {
        // This stub encodes only imageUri, while the SDK's ImageMessage also puts the Base64
        // thumbnail in the JSON.
        JSONObject json = new JSONObject();
        try {
            json.put("imageUri", remoteUri == null ? null : remoteUri.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
