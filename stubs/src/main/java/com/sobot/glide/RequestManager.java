// Stand-in for Glide 3's RequestManager, Sobot-shaded (com.sobot.glide): starts a request for a model.
package com.sobot.glide;

import android.content.Context;
import android.net.Uri;

public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** An http(s) URL, a file:// URL or a file path. */
    public GenericRequestBuilder load(String url) {
        return new GenericRequestBuilder(context, url);
    }

    /** A drawable resource id. */
    public GenericRequestBuilder load(Integer resourceId) {
        return new GenericRequestBuilder(context, resourceId);
    }

    /** A content:// or file:// Uri. */
    public GenericRequestBuilder load(Uri uri) {
        return new GenericRequestBuilder(context, uri);
    }
}
