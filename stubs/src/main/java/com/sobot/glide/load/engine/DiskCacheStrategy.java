// Stand-in for Glide 3's DiskCacheStrategy, Sobot-shaded (com.sobot.glide.load.engine).
package com.sobot.glide.load.engine;

public enum DiskCacheStrategy {
    ALL, NONE, SOURCE, RESULT
}
