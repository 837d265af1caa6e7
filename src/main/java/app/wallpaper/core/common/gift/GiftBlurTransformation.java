/*
 * transform shrinks the source to a quarter in each dimension and makes a mutable ARGB_8888 copy.
 * It blurs the pixels in two one-dimensional passes, first along rows and then along columns, and
 * writes them back. equals, hashCode and updateDiskCacheKey all depend on the radius alone, so
 * Glide treats two instances with the same radius as the same transformation for caching.
 */
package app.wallpaper.core.common.gift;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Blurs the image with a box blur of the given radius, run on a copy scaled down by four.
 */
public class GiftBlurTransformation extends BitmapTransformation {
    public static final String ID = "app.wallpaper.core.common.gift.GiftBlurTransformation";
    public final int radius;

    public GiftBlurTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Each side is at least 1 pixel; for example 1080x1920 becomes 270x480.
        int width = Math.max(1, toTransform.getWidth() / 4);
        int height = Math.max(1, toTransform.getHeight() / 4);
        Bitmap bitmap = Bitmap.createScaledBitmap(toTransform, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The radius is divided by four to match the smaller image, with a minimum of 1; radius 25
        // gives 6, a window of up to 13 pixels.
        int r = Math.max(1, radius / 4);
        // Row pass: lines are width-long, 1 apart within a line and width apart between lines.
        blur(pixels, width, height, 1, width, r);
        // Column pass: height pixels per column, width apart, and columns 1 apart.
        blur(pixels, height, width, width, 1, r);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages each pixel with its neighbours within r along one direction: n pixels per line,
     * step apart, lines lineStep apart.
     */
    public static void blur(int[] pixels, int n, int lines, int step, int lineStep, int r) {
        // Each line is copied out first, so averages read the unblurred values rather than ones
        // already written in this pass.
        int[] line = new int[n];
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < n; i++) {
                line[i] = pixels[base + i * step];
            }
            for (int i = 0; i < n; i++) {
                int a = 0, red = 0, green = 0, blue = 0, count = 0;
                // The window is clipped at both ends of the line, so edge pixels average fewer
                // neighbours and count divides by the actual number.
                for (int j = Math.max(0, i - r); j <= Math.min(n - 1, i + r); j++) {
                    int c = line[j];
                    // The unsigned shift keeps alpha in 0..255 when the top bit is set.
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    green += (c >> 8) & 0xff;
                    blue += c & 0xff;
                    count++;
                }
                pixels[base + i * step] = (a / count) << 24 | (red / count) << 16 | (green / count) << 8 | blue / count;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GiftBlurTransformation && ((GiftBlurTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // The class ID is mixed in so different transformations with the same radius do not share
        // a hash.
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk cache key is the ID followed by the radius, for example ID + "25".
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
