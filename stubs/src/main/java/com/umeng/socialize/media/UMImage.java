// Stand-in for Umeng share's UMImage (com.umeng.socialize.media): an image to share; only the type is used.
package com.umeng.socialize.media;

public class UMImage {
}
