/*
 * Shows a cover image in coverImage, optionally blurred with a RenderScript intrinsic blur. The
 * two async loaders download the image on a new thread and post it as a Message to handler, which
 * blurs it on the handler's thread. Message what 0 caches the blurred image in coverBitmap and
 * reports 1 to callback, so the caller can later call applyCachedCover; what 1 shows the image at
 * once. A failed download stops in handler, and setCoverBitmap ignores a null bitmap.
 */
package com.draravia.fruit.live.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.model.ResultCallback;
import app.util.ImageLoader;

import com.draravia.ydd.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class GaussianBlurPanel  extends ConstraintLayout {

    public ImageView coverImage;
    public Bitmap coverBitmap;
    public Context context;
    /**
     * Raw ResultCallback that receives 1 once a blurred cover has been cached.
     */
    public ResultCallback  callback;

    public GaussianBlurPanel(@NonNull Context context) {
        this(context,null);
    }

    public GaussianBlurPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
        // context is also set by the chained constructor; while it is null blurBitmap returns
        // null.
        this.context = context;

    }

    public GaussianBlurPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.panel_gussian_blur,this);
        coverImage = view.findViewById(R.id.iv_live_cover);

    }

    public void setCoverBitmap(Bitmap coverBitmap) {
        if (coverBitmap==null){
            return;
        }
        ImageLoader.loadBitmap(coverImage,coverBitmap,R.drawable.icon_blur_back,0);
    }


    public void loadBlurBackAsync(final String url) {
        new Thread(() -> {
            Bitmap bitmap = downloadBitmap(url);
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = bitmap;
            handler.sendMessage(msg);
        }).start();
    }

    public void applyCachedCover(){
        setCoverBitmap(coverBitmap);
    }

    public void loadCoverBitmapAsync(String url) {
        new Thread(() -> {
            Bitmap bitmap = downloadBitmap(url);
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = bitmap;
            handler.sendMessage(msg);
        }).start();
    }

    /**
     * Blurs synchronously on the calling thread. The blur recycles the given bitmap, so the caller
     * must not use it afterwards.
     */
    public void setCoverBlurBackBitmap(Bitmap bitmap) {
        if (bitmap==null){
            return;
        }
        ImageLoader.loadBitmap(coverImage,blurBitmap(bitmap,context),R.drawable.icon_blur_back,0);
    }

    /**
     * Blurs into a new ARGB_8888 bitmap of the same size with radius 25, the largest value
     * ScriptIntrinsicBlur accepts. It recycles originalBitmap, so the input is consumed, and it
     * returns null when context or the RenderScript context is null.
     */
    private Bitmap blurBitmap(Bitmap originalBitmap, Context context) {
        if (context==null){
            return null;
        }
        Bitmap blurredBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(context);
        if (rs==null){
            return null;
        }
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation input = Allocation.createFromBitmap(rs, originalBitmap);
        Allocation output = Allocation.createFromBitmap(rs, blurredBitmap);

        float blurRadius = 25f; // 调整模糊半径
        blurScript.setRadius(blurRadius);
        blurScript.setInput(input);
        blurScript.forEach(output);

        // Copies the blurred pixels from the output allocation back into the bitmap that is
        // returned.
        output.copyTo(blurredBitmap);

        originalBitmap.recycle();
        rs.destroy();

        return blurredBitmap;
    }

    /**
     * Runs on the loader threads. Returns null on an IOException or when the stream does not
     * decode as an image.
     */
    private Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        try {
            URL imageUrl = new URL(url);
            URLConnection conn = imageUrl.openConnection();
            conn.connect();
            try (InputStream inputStream = conn.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * The no-argument Handler binds to the looper of the thread that creates the view, normally
     * the main thread. Blurring and view updates therefore happen there, not on the download
     * thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                Bitmap bitmap = (Bitmap) msg.obj;
                if (bitmap==null){
                    return;
                }
                // Stored without being displayed; applyCachedCover shows it once callback has
                // reported 1.
                coverBitmap = blurBitmap(bitmap,context);
                if (callback!=null){
                    callback.onResult(1);
                }
            }else if (msg.what==1){
                Bitmap bitmap = (Bitmap) msg.obj;
                if (bitmap==null){
                    return;
                }
                setCoverBitmap(blurBitmap(bitmap,context));
            }
        }
    };

    public void setNoticeCallBack(ResultCallback callBack) {
        this.callback = callBack;
    }

}
