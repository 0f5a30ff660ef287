/*
 * Shows a bitmap clipped to the outline of a nine-patch bubble drawable. loadImage first shows a
 * placeholder, then fetches the URL as a bitmap with Glide. When the bitmap arrives it is stored
 * in loadedBitmap and a message is posted. The handler then decodes the bubble resource and passes
 * both bitmaps to drawBubble, whose output becomes the displayed image. applyBubbleBackground does
 * the same composition at once for a bitmap the caller already holds.
 */
package com.lorlelin.metaltrading.Im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

@SuppressLint("AppCompatCustomView")
public class BubbleImageView extends ImageView {

    private Context context;

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BubbleImageView(Context context) {
        super(context);
        this.context = context;
    }

    public BubbleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    private static final int MSG_UPDATE_IMAGE = 1;
    private static final int MSG_NONE = 0;

    /**
     * Holds the bubble drawable id, which loadImage copies from its bubbleResId argument rather
     * than its placeholder argument; the handler decodes this id.
     */
    private int placeholderResId;
    private Bitmap loadedBitmap;
    /**
     * The Glide target of the latest load, kept so that the next loadImage call can clear it.
     */
    private SimpleTarget<Bitmap> currentTarget;

    @SuppressLint("HandlerLeak")
    private Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_IMAGE) {
                Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), placeholderResId);
                Bitmap bitmap2 = drawBubble(bitmap1, loadedBitmap);
                setImageBitmap(bitmap2);
            }
        }
    };

    public void loadImage(String url, final int bubbleResId, int placeholderResId) {
        setImageResource(placeholderResId);
        this.placeholderResId = bubbleResId;
        // Clearing the old target and dropping any queued update stops an earlier URL's result
        // from being composed after a newer request has started.
        if (currentTarget != null) {
            Glide.clear(currentTarget);
        }
        imageHandler.removeMessages(MSG_UPDATE_IMAGE);
        currentTarget = Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                // On a null bitmap nothing is posted, and the placeholder stays.
                if (bitmap != null) {
                    loadedBitmap = bitmap;
                    imageHandler.sendEmptyMessage(MSG_UPDATE_IMAGE);
                }
            }
        });
    }

    public void applyBubbleBackground(Bitmap bitmap, int drawableId) {
        Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), drawableId);
        Bitmap bitmap2 = drawBubble(bitmap1, bitmap);
        setImageBitmap(bitmap2);
    }

    /**
     * bitmap1 must be decoded from a nine-patch resource so it carries a chunk. The output keeps
     * bitmap2's aspect ratio: 400x200 on a 1080-wide screen gives 360x180, and 200x400 on a
     * 1920-high screen gives 240x480; a zero height falls back to 100x100.
     */
    public Bitmap drawBubble(Bitmap bitmap1, Bitmap bitmap2) {
        int width = bitmap2.getWidth();
        int height = bitmap2.getHeight();
        int newWidth = 100;
        int newHeight = 100;
        if (height != 0) {
            double ratio = width * 1.0 / height;
            if (width >= height) {
                newWidth = getBitmapWidth();
                newHeight = (int) (newWidth / ratio);
            } else {
                newHeight = getBitmapHeight();
                newWidth = (int) (newHeight * ratio);
            }
        }

        Bitmap output = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, newWidth, newHeight);
        final Rect rect2 = new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight());

        paint.setAntiAlias(true);
        NinePatch ninePatch = new NinePatch(bitmap1, bitmap1.getNinePatchChunk(), null);
        ninePatch.draw(canvas, rect);

        // SRC_IN keeps the photo's pixels only where the bubble already drawn has alpha, so the
        // bubble must be painted first.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The whole source bitmap is scaled into the output rectangle.
        canvas.drawBitmap(bitmap2, rect2, rect, paint);
        return output;
    }

    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }

    public int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * A third of the default display's width, in pixels.
     */
    public int getBitmapWidth(){
        return getScreenWidth(context)/3;
    }

    /**
     * A quarter of the default display's height.
     */
    public int getBitmapHeight(){
        return getScreenHeight(context)/4;
    }
}
