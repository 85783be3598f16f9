// Stand-in for the RongCloud SDK's ImageMessage: an image message body pointing at a picture on this device.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/**
 * Image message body: the local picture and its thumbnail. There is no upload in this
 * stand-in, so the local URI is the only copy of the image.
 */
public class ImageMessage extends MessageContent {

    private final Uri thumUri;
    private final Uri localUri;

    private ImageMessage(Uri thumUri, Uri localUri) {
        this.thumUri = thumUri;
        this.localUri = localUri;
    }

    /**
     * @param thumUri  thumbnail to show in the chat; when null the local image itself is used
     * @param localUri the picture to send
     */
    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        return new ImageMessage(thumUri != null ? thumUri : localUri, localUri);
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }
}
