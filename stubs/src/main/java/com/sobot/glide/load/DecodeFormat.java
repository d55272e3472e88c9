// Stand-in for Glide 3's DecodeFormat, Sobot-shaded (com.sobot.glide.load).
package com.sobot.glide.load;

public enum DecodeFormat {
    PREFER_ARGB_8888
}
