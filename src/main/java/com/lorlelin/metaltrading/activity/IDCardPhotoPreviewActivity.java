/*
 * Camera screen for photographing one side of an ID card behind an overlay image chosen by the
 * "idcard_dir" extra. The SurfaceHolder callbacks own the camera: surfaceCreated opens it,
 * surfaceChanged sets JPEG picture and preview sizes and starts the preview, and surfaceDestroyed
 * releases it. The shutter button calls takePhoto, whose JPEG bytes arrive in onPictureTaken.
 * There the image is cropped to a centred region matching the overlay's on-screen size scaled to
 * picture pixels. The crop is saved to savePath and returned as the result Uri with RESULT_OK, or
 * the screen closes with RESULT_CANCELED if saving throws IOException.
 */
package com.lorlelin.metaltrading.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.lorlelin.metaltrading.ActivityNavigator;
import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.utils.DebugLog;
import com.lorlelin.metaltrading.utils.ImageUtils;
import com.lorlelin.metaltrading.utils.ViewUtils;
import com.lorlelin.metaltrading.utils.camera.CameraPreview;
import com.lorlelin.metaltrading.utils.camera.CameraSizeSelector;
import com.lorlelin.metaltrading.widget.MaskViewLayout;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 本页仅仅承担传入文件路径的使命  拍得的照片并不会作为参数返回到调用端
 */

public class IDCardPhotoPreviewActivity extends Activity implements Camera.PictureCallback, SurfaceHolder.Callback,
        View.OnClickListener {

    /**
     * Screen aspect ratio from ViewUtils, set at the end of setupViews and handed to both size
     * selectors; it stays -1 until then.
     */
    private float displayScale = -1f;
    private Camera camera;
    private Camera.Parameters cameraParameters = null;
    private ImageView overlayView, takePhotoButton, closeButton;

    private MaskViewLayout maskLayout; // 视图
    private String cardSide;

    /**
     * Also becomes the Uri set on the result intent after a successful save.
     */
    private String savePath; // 指示文件路径

    private CameraPreview cameraPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_idcard_photo);
        initView();
    }

    private void initView() {
        setupViews();
    }

    private void setupViews() {
        cardSide = getIntent().getStringExtra("idcard_dir");
        savePath = getIntent().getStringExtra("");

        maskLayout = (MaskViewLayout) findViewById(R.id.mask_layout);
        overlayView = (ImageView) findViewById(R.id.idcard_overlay_iv);
        takePhotoButton = (ImageView) findViewById(R.id.take_photo_btn);
        closeButton = (ImageView) findViewById(R.id.close_camera_btn);

        takePhotoButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // "1" picks idcard_overlay and "2" picks idcard_reverse_overlay; any other value,
        // including a missing extra, keeps the image the layout set.
        if ("1".equals(cardSide)) {
            overlayView.setImageResource(R.mipmap.idcard_overlay);
        } else if ("2".equals(cardSide)) {
            overlayView.setImageResource(R.mipmap.idcard_reverse_overlay);
        }
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.getHolder().setKeepScreenOn(true);
        // Registers this activity for the surface callbacks that open, configure and release the
        // camera.
        surfaceView.getHolder().addCallback(this);
        displayScale = ViewUtils.getScreenAspectRatio(this);
    }

    /**
     * The overlay width is scaled by pictureWidth/screenWidth and its height by
     * pictureHeight/screenHeight, each axis on its own, and the results are truncated to int. For
     * example, a 1080x1920 screen, a 2160x3840 picture and an 800x500 overlay give scales of 2.0
     * and 2.0 and a crop of 1600x1000. The picture size is read from the camera at call time, so
     * it is the one surfaceChanged set.
     */
    private Point computeCropSize(Camera camera, int width, int height) {
        // 进行裁切计算
        int screenWidth = ViewUtils.getScreenSize(IDCardPhotoPreviewActivity.this).x;
        int screenHeight = ViewUtils.getScreenSize(IDCardPhotoPreviewActivity.this).y;
        DebugLog.debug("身份证拍照", "屏幕宽:" + screenWidth + ";屏幕高:" + screenHeight);

        int cutWidth = 0;
        int cutHeight = 0;

        int pictureWidth = camera.getParameters().getPictureSize().width;
        int pictureHeight = camera.getParameters().getPictureSize().height;
        DebugLog.debug("身份证拍照", "picturesize 宽:" + screenWidth + ";picutresize高:" + screenHeight);

        float xScale = (float) pictureWidth / (float) screenWidth;
        float yScale = (float) pictureHeight / (float) screenHeight;

        DebugLog.debug("身份证拍照", "宽度比例相除:" + xScale + ";高度比例相除:" + yScale);

        int scaleType = xScale < yScale ? -1 : xScale == yScale ? 0 : 1;

        int finalCutWidth = (int) (width * xScale);
        int finalCutHeight = (int) (height * yScale);

        cutWidth = finalCutWidth;
        cutHeight = finalCutHeight;

        DebugLog.debug("身份证拍照", "最终得到要求的截取框图片宽度:" + cutWidth + ";截取框图片高度:" + cutHeight);

        return new Point(cutWidth, cutHeight);
    }

    /**
     * Centres a width x height rectangle on the screen. For example, a 1080x1920 screen and an
     * 800x500 overlay give left 140, top 710 and the rect (140, 710, 940, 1210).
     */
    private Rect computeCenterRect(int width, int height) {
        int left = ViewUtils.getScreenSize(this).x / 2 - width / 2;
        int top = ViewUtils.getScreenSize(this).y / 2 - height / 2;
        Rect rect = new Rect(left, top, left + width, top + height);
        return rect;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Camera.open returns the first back-facing camera or null if there is none. Exceptions
        // are printed and leave camera null, which surfaceChanged reports with a toast.
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The mask rect uses the overlay's laid-out size and is set even when the camera failed to
        // open.
        Rect rect = computeCenterRect(overlayView.getWidth(), overlayView.getHeight());
        if (maskLayout != null) {
            maskLayout.setCenterRect(rect);
        }
        if (null == camera) {
            ActivityNavigator.showToast(this, "无法打开相机，请确认应用有拍照权限后再试");
        } else {

            cameraParameters = camera.getParameters();
            cameraParameters.setPictureFormat(ImageFormat.JPEG);
            List<Camera.Size> sizeList = cameraParameters.getSupportedPictureSizes();
            List<Camera.Size> previewSizeList = cameraParameters.getSupportedPreviewSizes();

            Camera.Size previewSize;
            boolean pictureSizeSupported = sizeList != null && sizeList.size() > 0;
            boolean previewSizeSupported = previewSizeList != null && previewSizeList.size() > 0;

            if (pictureSizeSupported) {
                // previewSize first holds the chosen picture size and is then reused for the
                // preview size. Each list falls back to the screen size when the device reports no
                // sizes.
                previewSize = CameraSizeSelector.getInstance().choosePictureSize(sizeList, displayScale, 800);
                cameraParameters.setPictureSize(previewSize.width, previewSize.height);
            } else {
                cameraParameters.setPictureSize(ViewUtils.getScreenSize(this).x, ViewUtils.getScreenSize(this).y);
            }
            if (previewSizeSupported) {
                previewSize = CameraSizeSelector.getInstance().choosePreviewSize(
                        cameraParameters.getSupportedPreviewSizes(), displayScale, 800);
                cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
            } else {
                cameraParameters.setPreviewSize(ViewUtils.getScreenSize(this).x, ViewUtils.getScreenSize(this).y);
            }
            // Orientation and parameters are applied before startPreview so the preview starts
            // with them.
            camera.setDisplayOrientation(0);
            camera.setParameters(cameraParameters);
            camera.startPreview();

            // onPictureTaken stops this helper along with the camera preview.
            cameraPreview = new CameraPreview(this, camera);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clears the preview callback, stops and releases the camera, then nulls the field so
        // takePhoto becomes a no-op.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }


    @Override
    @SuppressWarnings("unused")
    public void onPictureTaken(byte[] data, Camera camera) {
        if (data == null || camera == null) {
            return;
        }

        Point cropSize = computeCropSize(camera, overlayView.getWidth(), overlayView.getHeight());
        if (null != camera) {
            cameraPreview.stop();
            camera.stopPreview();
        }

        Bitmap bm = null;
        if (data != null)
            bm = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bm != null) {

            int startX = bm.getWidth() / 2 - cropSize.x / 2;
            int startY = bm.getHeight() / 2 - cropSize.y / 2;

            DebugLog.debug(IDCardPhotoPreviewActivity.class.getSimpleName(),
                    "拍照得到的bitmap.getWidth() = " + bm.getWidth() + " 拍照得到的bitmap.getHeight() = " + bm.getHeight());

            Bitmap bitmap = Bitmap.createBitmap(bm, startX, startY, cropSize.x, cropSize.y);
            try {
                // JPEG quality 100; on success the file's Uri is returned with RESULT_OK and the
                // activity finishes.
                ImageUtils.saveJpegToFile(this, savePath, bitmap, 100);

                Intent data2 = new Intent();
                data2.setData(Uri.fromFile(new File(savePath)));
                setResult(Activity.RESULT_OK, data2);
                this.finish();
            } catch (IOException e) {
                e.printStackTrace();
                ActivityNavigator.showToast(this, "保存照片失败，请重试");
                setResult(Activity.RESULT_CANCELED);
                this.finish();
            } finally {
                if (bm != null && !bm.isRecycled()) {
                    bm.recycle();
                }
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_photo_btn:
                takePhoto();
                break;
            case R.id.close_camera_btn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The raw callback is null and this activity is the JPEG callback, so onPictureTaken receives
     * compressed JPEG bytes, matching the JPEG format set in surfaceChanged.
     */
    private void takePhoto() {
        if (null != camera) {
            camera.takePicture(new Camera.ShutterCallback() {
                @Override
                public void onShutter() {
                }
            }, null, this);
        }
    }

}
