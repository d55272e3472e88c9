// Stand-in for Glide 3's GlideAnimation, Sobot-shaded (com.sobot.glide.request.animation): this stand-in animates nothing.
package com.sobot.glide.request.animation;

public interface GlideAnimation<R> {
}
