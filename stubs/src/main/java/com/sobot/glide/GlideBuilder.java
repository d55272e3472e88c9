// Stand-in for Glide 3's GlideBuilder, Sobot-shaded (com.sobot.glide): options a GlideModule sets.
package com.sobot.glide;

import com.sobot.glide.load.DecodeFormat;

public class GlideBuilder {

    private DecodeFormat decodeFormat = DecodeFormat.PREFER_ARGB_8888;

    public GlideBuilder setDecodeFormat(DecodeFormat decodeFormat) {
        this.decodeFormat = decodeFormat;
        return this;
    }
}
