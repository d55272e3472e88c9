// Stand-in for Glide 3's request builders, Sobot-shaded (com.sobot.glide): fetches and decodes the image off the main thread.
package com.sobot.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.sobot.glide.load.engine.DiskCacheStrategy;
import com.sobot.glide.load.resource.bitmap.BitmapTransformation;
import com.sobot.glide.request.target.SimpleTarget;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One builder for every request type: a GIF shows its first frame, there is no disk cache and no
 * animation, and decoded bitmaps stay in a small memory cache.
 */
public class GenericRequestBuilder {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);
    /**
     * Glide sizes its memory cache from the device's screen and memory class, whereas this stub
     * fixes one shared LruCache at 16 MiB counted by getByteCount, so large bitmaps evict each
     * other quickly.
     */
    private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /** The latest request of each view, so a slow earlier one cannot overwrite it. */
    private static final Map<ImageView, GenericRequestBuilder> VIEW_REQUESTS = new WeakHashMap<>();

    private final Context context;
    private final Object model;
    private Drawable placeholder;
    private int placeholderId;
    private Drawable errorDrawable;
    private int errorId;
    private int width;
    private int height;
    private BitmapTransformation[] transformations = new BitmapTransformation[0];

    GenericRequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public GenericRequestBuilder asBitmap() {
        return this;
    }

    public GenericRequestBuilder asGif() {
        return this;
    }

    public GenericRequestBuilder dontAnimate() {
        return this;
    }

    /** This stand-in keeps no disk cache, whatever the strategy. */
    public GenericRequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public GenericRequestBuilder placeholder(Drawable drawable) {
        placeholder = drawable;
        return this;
    }

    public GenericRequestBuilder placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public GenericRequestBuilder error(Drawable drawable) {
        errorDrawable = drawable;
        return this;
    }

    public GenericRequestBuilder error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    /** The bitmap is scaled to fit inside width x height. */
    public GenericRequestBuilder override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public GenericRequestBuilder transform(BitmapTransformation... transformations) {
        this.transformations = transformations;
        return this;
    }

    /**
     * Unlike Glide, this stub neither waits for the view's measured size nor applies a crop or fit
     * for its scale type, so the image decodes at full size unless override was called.
     */
    public void into(final ImageView view) {
        VIEW_REQUESTS.put(view, this);
        Drawable loading = drawable(placeholder, placeholderId);
        if (loading != null) {
            view.setImageDrawable(loading);
        }
        load(new Result() {
            @Override
            public void done(Bitmap bitmap, Exception e) {
                // Glide cancels the earlier request of a reused view; here the earlier load still
                // runs and fills MEMORY, and only its result is dropped.
                if (VIEW_REQUESTS.get(view) != GenericRequestBuilder.this) {
                    return;
                }
                VIEW_REQUESTS.remove(view);
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else {
                    Drawable failed = drawable(errorDrawable, errorId);
                    if (failed != null) {
                        view.setImageDrawable(failed);
                    }
                }
            }
        });
    }

    public void into(final SimpleTarget<Bitmap> target) {
        load(new Result() {
            @Override
            public void done(Bitmap bitmap, Exception e) {
                if (bitmap != null) {
                    target.onResourceReady(bitmap, null);
                } else {
                    target.onLoadFailed(e, drawable(errorDrawable, errorId));
                }
            }
        });
    }

    /** Loads into the memory cache only. */
    public void preload(int width, int height) {
        override(width, height);
        load(new Result() {
            @Override
            public void done(Bitmap bitmap, Exception e) {
            }
        });
    }

    private interface Result {
        void done(Bitmap bitmap, Exception e);
    }

    private Drawable drawable(Drawable drawable, int resourceId) {
        if (drawable != null || resourceId == 0) {
            return drawable;
        }
        return context.getResources().getDrawable(resourceId);
    }

    private String cacheKey() {
        StringBuilder key = new StringBuilder(String.valueOf(model)).append('|').append(width).append('x').append(height);
        for (BitmapTransformation transformation : transformations) {
            key.append('|').append(transformation.getId());
        }
        return key.toString();
    }

    private void load(final Result result) {
        final Handler main = new Handler(Looper.getMainLooper());
        final String key = cacheKey();
        Bitmap cached = MEMORY.get(key);
        if (cached != null) {
            result.done(cached, null);
            return;
        }
        if (model == null) {
            result.done(null, new IOException("no model"));
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    bitmap = decode();
                    MEMORY.put(key, bitmap);
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap loaded = bitmap;
                final Exception failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        result.done(loaded, failure);
                    }
                });
            }
        });
    }

    /**
     * Glide downsamples while decoding and turns JPEGs by their EXIF orientation; this stub
     * decodes the whole image first, then scales it, and never rotates it.
     */
    private Bitmap decode() throws IOException {
        Bitmap bitmap;
        if (model instanceof Integer) {
            bitmap = decodeResource((Integer) model);
        } else {
            InputStream in = open();
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + model);
        }
        if (width > 0 && height > 0) {
            float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        for (BitmapTransformation transformation : transformations) {
            bitmap = transformation.transform(bitmap, width > 0 ? width : bitmap.getWidth(),
                    height > 0 ? height : bitmap.getHeight());
        }
        return bitmap;
    }

    /** Bitmaps decode directly; other drawables (shapes, vectors) are drawn at their own size. */
    private Bitmap decodeResource(int resourceId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = context.getResources().getDrawable(resourceId);
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(width, 1);
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(height, 1);
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private InputStream open() throws IOException {
        // http(s) Uris are fetched like URL strings
        if (model instanceof Uri && !String.valueOf(((Uri) model).getScheme()).startsWith("http")) {
            InputStream in = context.getContentResolver().openInputStream((Uri) model);
            if (in == null) {
                throw new IOException("cannot open " + model);
            }
            return in;
        }
        String url = model.toString();
        if (url.startsWith("http://") || url.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Glide follows up to five redirects itself and accepts any 2xx status; here only 200
            // counts, so a redirect HttpURLConnection does not follow, such as http to https, ends
            // as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            return connection.getInputStream();
        }
        if (url.startsWith("file://")) {
            url = Uri.parse(url).getPath();
        }
        return new FileInputStream(url);
    }
}
