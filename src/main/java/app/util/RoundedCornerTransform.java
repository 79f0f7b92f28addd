/*
 * Glide bitmap transformation that clips an image to a rectangle with its own x and y radius at
 * each corner. equals, hashCode and updateDiskCacheKey are all derived from the eight radii, so
 * Glide's memory and disk caches treat two transforms with the same radii as the same result.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornerTransform extends BitmapTransformation {
    public static final String ID = "com.draravia.commlib.utils.glide.CustomCornerTransform";
    public static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    /**
     * Fixed at eight slots, x then y radius for each corner, clockwise from top-left; slots not
     * given stay 0.
     */
    public float[] radii = new float[8];//A top-left,左上角.
                                        // A top-right,右上角
                                        // A bottom-right,右下角
                                        // A bottom-left 左下角

    /**
     * @param radii 使用统一的规则设置四个角的圆角大小，参数必须小于等于8个，且为偶数个
     * 每两个参数(x、y半径)对应一个角，依次为 左上，右上，右下，左下
     */
    public RoundedCornerTransform(@NonNull int... radii) {
        super();
        // An odd count or more than eight values throws IllegalArgumentException. Passing (20, 20)
        // rounds only the top-left corner and leaves the other three square.
        Preconditions.checkArgument(radii.length % 2 == 0 && radii.length <= 8, "radii的长度必须为2的位数，且最长不超过8.");
        setRadii(radii);

    }

    private void setRadii(int[] radii) {
        for (int i = 0; i < radii.length; i++) {
            this.radii[i] = radii[i];
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornerTransform)) {
            return false;
        }
        RoundedCornerTransform d = (RoundedCornerTransform) o;
        for (int i = 0; i < radii.length; i++) {
            if (radii[i] != d.radii[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 134119210;
        for (int i = 0; i < radii.length; i++) {
            // Casting to int loses nothing, because the constructor only accepts int radii.
            result = Util.hashCode(result, (int) radii[i]);
        }
        return result;
    }


    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output keeps the source's own width and height.
        RectF layer = new RectF(0, 0, width, height);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // 新建一个相同大小的Canvas
        Canvas canvas = new Canvas(bitmap);

        Path out = new Path();
        out.reset();
        out.addRoundRect(layer, radii, Path.Direction.CW);
        out.close();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.reset();
        // 抗锯齿并过滤位图
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // 先画出一个带圆角的矩形
        canvas.drawPath(out, paint);
        //设置画笔模式为 SRC_IN
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // 再把原来的bitmap画到现在的bitmap
        canvas.drawBitmap(toTransform, 0, 0, paint);

        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // 32 bytes holds the eight radii as 4-byte ints, so different radii give different disk
        // cache keys.
        ByteBuffer buffer = ByteBuffer.allocate(32);
        for (float i : radii) {
            buffer.putInt((int) i);
        }
        messageDigest.update(buffer.array());
    }
}
