/*
 * Draws a bitmap that fades in over 200 ms on top of the drawable it replaced, unless it came from
 * the MEMORY source or the constructor's z flag is true. setBitmap swaps an ImageView's drawable
 * for one of these, and draw works out the fade progress from uptime on each frame, dropping the
 * placeholder once the fade is done. While a placeholder exists, alpha, color filter and bounds
 * changes are passed on to it so both layers stay in step. When debugging is on, a small triangle
 * in the top-left corner shows the load source in that source's debug color.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.ImageView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.imageloader.ImageLoader;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public final class FadeInBitmapDrawable extends BitmapDrawable {

    /**
     * Picks whether a fade happens, since MEMORY skips it, and supplies debugColor for the debug
     * triangle.
     */
    public final ImageLoader.LoadedFrom loadedFrom;
    /**
     * Uptime in milliseconds when the fade began; it is set only when animating starts as true.
     */
    public long fadeStartTime;
    /**
     * The drawable that was in the view before, painted under the fading bitmap; it is null when
     * there is no fade and is set to null once the fade finishes.
     */
    public Drawable placeholder;
    /**
     * The alpha the caller asked for; draw scales a temporary alpha from it and then puts it back.
     */
    public int alpha = 255;
    public boolean animating;
    public final boolean debugging;
    public final float density;
    /**
     * One Paint shared by every instance; its color is set again before each triangle is drawn.
     */
    public static final Paint DEBUG_PAINT = new Paint();
    public static ChangeQuickRedirect changeQuickRedirect;

    public FadeInBitmapDrawable(Context context, Bitmap bitmap, Drawable drawable, ImageLoader.LoadedFrom loadedFrom, boolean z, boolean z2) {
        super(context.getResources(), bitmap);
        this.debugging = z2;
        this.density = context.getResources().getDisplayMetrics().density;
        this.loadedFrom = loadedFrom;
        // A fade is set up only for sources other than MEMORY with z false; otherwise animating
        // stays false and draw paints the bitmap directly.
        if (loadedFrom != ImageLoader.LoadedFrom.MEMORY && !z) {
            Drawable drawable2 = drawable;
            this.placeholder = drawable2;
            this.animating = true;
            this.fadeStartTime = SystemClock.uptimeMillis();
        }
    }

    public static void setBitmap(ImageView imageView, Context context, Bitmap bitmap, ImageLoader.LoadedFrom loadedFrom, boolean z, boolean z2) {
        if (PatchProxy.proxy(new Object[]{imageView, context, bitmap, loadedFrom, new Byte(z ? (byte) 1 : (byte) 0), new Byte(z2 ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2204, new Class[]{ImageView.class, Context.class, Bitmap.class, ImageLoader.LoadedFrom.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ImageView imageView2 = imageView;
        // The current drawable is read before it is replaced so that it can serve as the
        // placeholder.
        Drawable drawable = imageView.getDrawable();
        // An animatable predecessor is stopped so it does not keep running beneath the fade.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
        imageView2.setImageDrawable(new FadeInBitmapDrawable(context, bitmap, drawable, loadedFrom, z, z2));
    }

    public static void setDrawable(ImageView imageView, Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{imageView, drawable}, null, changeQuickRedirect, true, 2205, new Class[]{ImageView.class, Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        imageView.setImageDrawable(drawable);
        // The drawable is read back from the view and started if it is Animatable, so animated
        // drawables play once set.
        if (imageView.getDrawable() instanceof Animatable) {
            ((Animatable) imageView.getDrawable()).start();
        }
    }

    public final void drawDebugIndicator(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2206, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // A white triangle with 16 dp legs goes down first, then a 15 dp triangle in the debug
        // color over it, which leaves a thin white edge along the diagonal; at density 2.0 the
        // sizes are 32 px and 30 px.
        DEBUG_PAINT.setColor(-1);
        canvas.drawPath(FadeInBitmapDrawable.getTrianglePath(0, 0, (int) (this.density * 16.0f)), DEBUG_PAINT);
        DEBUG_PAINT.setColor(this.loadedFrom.debugColor);
        canvas.drawPath(FadeInBitmapDrawable.getTrianglePath(0, 0, (int) (this.density * 15.0f)), DEBUG_PAINT);
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2208, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.animating) {
            // fade the bitmap in over 200 ms on top of the placeholder
            float uptimeMillis = ((float) (SystemClock.uptimeMillis() - this.fadeStartTime)) / 200.0f;
            // The first frame at or past 200 ms ends the animation for good and lets go of the
            // placeholder.
            if (uptimeMillis >= 1.0f) {
                this.animating = false;
                this.placeholder = null;
                super.draw(canvas);
            } else {
                if (this.placeholder != null) {
                    this.placeholder.draw(canvas);
                }
                // super.setAlpha is called directly so that the overridden setAlpha does not
                // overwrite the stored alpha or change the placeholder.
                super.setAlpha((int) (((float) this.alpha) * uptimeMillis));
                super.draw(canvas);
                // The caller's alpha is restored so the temporary fade value does not carry over
                // to the next draw.
                super.setAlpha(this.alpha);
            }
        } else {
            super.draw(canvas);
        }
        // The indicator is drawn last so it sits on top of both the bitmap and the placeholder.
        if (this.debugging) {
            drawDebugIndicator(canvas);
        }
    }

    @Override
    public void setAlpha(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 2209, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Storing the value here means a fade in progress scales from the new alpha on the next
        // frame.
        this.alpha = i;
        if (this.placeholder != null) {
            this.placeholder.setAlpha(i);
        }
        super.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (PatchProxy.proxy(new Object[]{colorFilter}, this, changeQuickRedirect, false, 2210, new Class[]{ColorFilter.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.placeholder != null) {
            this.placeholder.setColorFilter(colorFilter);
        }
        super.setColorFilter(colorFilter);
    }

    @Override
    public void onBoundsChange(Rect rect) {
        if (PatchProxy.proxy(new Object[]{rect}, this, changeQuickRedirect, false, 2211, new Class[]{Rect.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.placeholder != null) {
            this.placeholder.setBounds(rect);
        }
        super.onBoundsChange(rect);
    }

    /**
     * Builds a right triangle with its right angle at (i, i2) and legs of length i3 along +x and
     * +y; the path is left open, but a fill-style paint fills it as if it were closed.
     */
    public static Path getTrianglePath(int i, int i2, int i3) {
        Object[] objArr = new Object[]{new Integer(i), new Integer(i2), new Integer(i3)};
        ChangeQuickRedirect changeQuickRedirect = FadeInBitmapDrawable.changeQuickRedirect;
        Class[] clsArr = new Class[3];
        Class cls = Integer.TYPE;
        clsArr[0] = cls;
        clsArr[1] = cls;
        clsArr[2] = cls;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 2207, clsArr, Path.class);
        if (proxy.isSupported) {
            return (Path) proxy.result;
        }
        Path path = new Path();
        path.moveTo((float) i, (float) i2);
        path.lineTo((float) (i + i3), (float) i2);
        path.lineTo((float) i, (float) (i2 + i3));
        return path;
    }
}
