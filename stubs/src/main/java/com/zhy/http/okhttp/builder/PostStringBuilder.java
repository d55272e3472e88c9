// Stand-in for okhttputils (com.zhy.http.okhttp): POST of one string body with its media type.
package com.zhy.http.okhttp.builder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private static final MediaType TEXT_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private String content = "";
    private MediaType mediaType = TEXT_PLAIN;

    public PostStringBuilder content(String content) {
        // Null becomes an empty body here; okhttputils throws on null content instead.
        this.content = content == null ? "" : content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    protected Request buildRequest() {
        return newRequestBuilder().url(url).post(RequestBody.create(mediaType, content)).build();
    }
}
