// Stand-in for Glide 3's GlideModule, Sobot-shaded (com.sobot.glide.module): app hook for Glide options.
package com.sobot.glide.module;

import android.content.Context;

import com.sobot.glide.Glide;
import com.sobot.glide.GlideBuilder;

public interface GlideModule {

    void applyOptions(Context context, GlideBuilder builder);

    void registerComponents(Context context, Glide glide);
}
