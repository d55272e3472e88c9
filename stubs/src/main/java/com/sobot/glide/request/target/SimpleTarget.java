// Stand-in for Glide 3's SimpleTarget, Sobot-shaded (com.sobot.glide.request.target): receives the loaded resource.
package com.sobot.glide.request.target;

import android.graphics.drawable.Drawable;

import com.sobot.glide.request.animation.GlideAnimation;

public abstract class SimpleTarget<Z> {

    /** Called on the main thread; the animation is always null here. */
    public abstract void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation);

    public void onLoadFailed(Exception e, Drawable errorDrawable) {
    }
}
