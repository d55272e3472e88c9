// Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif): shows a GIF's first frame; duration read from the file.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap frame;
    private final int duration;
    private boolean playing = true;

    public GifDrawable(byte[] bytes) throws IOException {
        duration = parseDuration(bytes);
        // Only the first frame is decoded, and draw never advances it, so this stub never
        // animates, unlike the library's GifDrawable.
        frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (frame == null) {
            throw new IOException("cannot decode GIF");
        }
    }

    public GifDrawable(Resources res, int id) throws IOException {
        this(readAll(res.openRawResource(id)));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Sums the frame delays of the GIF's graphic control extensions, in milliseconds. */
    private static int parseDuration(byte[] d) throws IOException {
        try {
            if (d.length < 13 || d[0] != 'G' || d[1] != 'I' || d[2] != 'F') {
                throw new IOException("not a GIF");
            }
            int pos = 13;
            if ((d[10] & 0x80) != 0) {
                pos += 3 << ((d[10] & 7) + 1);
            }
            int total = 0;
            while (true) {
                int block = d[pos++] & 0xff;
                if (block == 0x21) {
                    int label = d[pos++] & 0xff;
                    if (label == 0xF9) {
                        total += ((d[pos + 2] & 0xff) | (d[pos + 3] & 0xff) << 8) * 10;
                    }
                    pos = skipSubBlocks(d, pos);
                } else if (block == 0x2C) {
                    int packed = d[pos + 8] & 0xff;
                    pos += 9;
                    if ((packed & 0x80) != 0) {
                        pos += 3 << ((packed & 7) + 1);
                    }
                    pos = skipSubBlocks(d, pos + 1);
                } else if (block == 0x3B) {
                    return total;
                } else {
                    throw new IOException("bad GIF block " + block);
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IOException("truncated GIF", e);
        }
    }

    private static int skipSubBlocks(byte[] d, int pos) {
        int size;
        while ((size = d[pos++] & 0xff) != 0) {
            pos += size;
        }
        return pos;
    }

    public int getDuration() {
        return duration;
    }

    public void recycle() {
        playing = false;
        if (frame != null) {
            frame.recycle();
            frame = null;
        }
        invalidateSelf();
    }

    public void stop() {
        // Only the flag is cleared, since no playback runs here, whereas the library's stop pauses
        // a running animation.
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void draw(Canvas canvas) {
        if (frame != null) {
            canvas.drawBitmap(frame, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return frame != null ? frame.getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return frame != null ? frame.getHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
