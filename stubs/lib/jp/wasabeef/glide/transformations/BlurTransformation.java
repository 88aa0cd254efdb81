// Stand-in for glide-transformations' BlurTransformation(Context, int) (the served 4.x line lacks
// this constructor and needs AndroidX): a box blur of the given radius, across and then down.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "jp.wasabeef.glide.transformations.BlurTransformation.";
    private final int radius;

    /**
     * The context is ignored here, whereas the library passes it to RenderScript.
     */
    public BlurTransformation(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int[] pixels = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
        // A box blur, rows then columns, makes each pixel the mean of its neighbours within the
        // radius, with the window cut short at the edges. The library blurs with RenderScript or a
        // stack blur instead, so its results look different.
        blurLines(pixels, height, width, width, 1, radius);
        blurLines(pixels, width, height, 1, width, radius);
        Bitmap blurred = pool.get(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /** Each pixel of each line becomes the mean of the pixels within the radius on that line. */
    private static void blurLines(int[] pixels, int lines, int length, int lineStep, int step, int radius) {
        long[][] sums = new long[4][length + 1];
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                int color = pixels[l * lineStep + i * step];
                for (int channel = 0; channel < 4; channel++) {
                    sums[channel][i + 1] = sums[channel][i] + ((color >>> (channel * 8)) & 0xff);
                }
            }
            for (int i = 0; i < length; i++) {
                int from = Math.max(0, i - radius);
                int to = Math.min(length - 1, i + radius);
                int color = 0;
                for (int channel = 0; channel < 4; channel++) {
                    color |= (int) ((sums[channel][to + 1] - sums[channel][from]) / (to - from + 1)) << (channel * 8);
                }
                line[i] = color;
            }
            for (int i = 0; i < length; i++) {
                pixels[l * lineStep + i * step] = line[i];
            }
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return (ID + radius).hashCode();
    }
}
