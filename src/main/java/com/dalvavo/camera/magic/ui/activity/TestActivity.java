/*
 * Composes an image shown in a GPUImageView with stickers drawn on an overlay and saves the result
 * as a file. onCreate binds the views, resets DrawUtil and calls setupOverlay, which adds a square
 * overlay to drawingContainer, starts an image load whose callback sets the GPU view's image, and
 * wires the save button. saveDrawing captures the GPU view into a bitmap the size of the overlay,
 * paints the stickers over it and passes it to SaveBitmapTask. That task writes the file off the
 * main thread and hands the resulting file name to ResultHandler.
 */
package com.dalvavo.camera.magic.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.util.DateUtil;
import app.util.ImageSaver;
import app.util.PathManager;
import app.util.ResultHandler;

import com.customview.MyImageViewDrawableOverlay;
import com.stickercamera.app.camera.util.DrawUtil;
import com.dalvavo.camera.magic.App;
import com.dalvavo.camera.magic.R;

import java.util.Date;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class TestActivity extends AppCompatActivity {
    GPUImageView gpuImageView;
    ViewGroup drawingContainer;
    Button saveButton;
    private MyImageViewDrawableOverlay drawableOverlay;
    private Bitmap fallbackBitmap;

    private void setupOverlay() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_drawable_overlay, null);
        drawableOverlay = view.findViewById(R.id.drawable_overlay);
        // Both sides equal the screen width, so a 1080-pixel-wide screen gives a 1080×1080
        // overlay; the same params go on the inflated root so the container lays it out at that
        // size.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(App.getInstance().getScreenWidth(), App.getInstance().getScreenWidth());
        drawableOverlay.setLayoutParams(layoutParams);
        view.setLayoutParams(layoutParams);
        drawingContainer.addView(view);
        ImageSaver.loadImage(this, Uri.parse("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimg.pconline.com.cn%2Fimages%2Fupload%2Fupc%2Ftx%2Fitbbs%2F1408%2F28%2Fc14%2F37985576_1409227959725.jpg&refer=http%3A%2F%2Fimg.pconline.com.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1621343876&t=9861d0551ebbea5360059d67abb86f67"), new ImageSaver.ImageLoadCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                gpuImageView.setImage(BitmapFactory.decodeResource(getResources(), R.drawable.bg));
                TestActivity.this.onImageLoaded();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestActivity.this.saveDrawing();
            }
        });
    }

    private void saveDrawing() {
        // ARGB_8888 takes four bytes per pixel, so a 1080×1080 overlay needs about 4.7 MB for this
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(drawableOverlay.getWidth(), drawableOverlay.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // drawBitmap with a null source rect scales the whole capture into this rect, so a capture
        // of another size is stretched to the overlay's dimensions.
        RectF rectF = new RectF(0.0f, 0.0f, (float) drawableOverlay.getWidth(), (float) drawableOverlay.getHeight());

        try {
            canvas.drawBitmap(gpuImageView.capture(), null, rectF, null);
        } catch (InterruptedException e) {
            e.printStackTrace();
            canvas.drawBitmap(fallbackBitmap, null, rectF, null);
        }

        // Stickers are drawn after the photo so they end up on top of it.
        DrawUtil.drawStickers(canvas, drawableOverlay);
        (new SaveBitmapTask()).execute(new Bitmap[]{bitmap});
    }

    private void onImageLoaded() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main2);
        this.gpuImageView = findViewById(R.id.gpuimage);
        this.drawingContainer = findViewById(R.id.drawing_view_container);
        this.saveButton = findViewById(R.id.save);
        DrawUtil.reset();
        this.setupOverlay();
    }

    /**
     * doInBackground runs on a worker thread and onPostExecute on the main thread, so
     * ResultHandler is called on the main thread.
     */
    private class SaveBitmapTask extends AsyncTask<Bitmap, Void, String> {
        Bitmap bitmap;

        @Override
        protected String doInBackground(Bitmap... params) {
            String filename;
            try {
                this.bitmap = params[0];
                String dateFormat = "yyyyMMddHHmmss";
                // The name has fourteen digits, from year down to second, so two saves within the
                // same second get the same name.
                String imageFileName = DateUtil.format(new Date(), dateFormat);
                filename = ImageSaver.saveBitmap(PathManager.getInstance().getRootPath() + "/" + imageFileName, false, this.bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure becomes a null file name, which still reaches
                // ResultHandler.handleResult.
                filename = null;
            }

            return filename;
        }

        @Override
        protected void onPostExecute(String filename) {
            super.onPostExecute(filename);
            ResultHandler.handleResult(filename);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
