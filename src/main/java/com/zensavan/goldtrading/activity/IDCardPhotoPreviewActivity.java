/*
 * Takes an ID card photo with the Camera API and crops it to the area under the on-screen card
 * outline. The SurfaceHolder callbacks drive the camera: surfaceCreated opens it and binds the
 * preview, surfaceChanged sets the mask rectangle and picks picture and preview sizes before
 * starting the preview and a CameraFocusHelper, and surfaceDestroyed releases it. The shutter
 * button calls takePicture, whose JPEG arrives in onPictureTaken. That method scales the overlay
 * size into picture pixels with calcCropSize, cuts out a centred region, saves it to savePath and
 * returns its file URI as the result. The camera field is shared by all these callbacks and is
 * null whenever no camera is open.
 */
package com.zensavan.goldtrading.activity;

import android.app.Activity;
import android.content.Context;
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

import com.zensavan.goldtrading.DialogUtils;
import com.zensavan.goldtrading.R;
import com.zensavan.goldtrading.utils.BitmapUtils2;
import com.zensavan.goldtrading.utils.LogUtils;
import com.zensavan.goldtrading.utils.ScreenUtils;
import com.zensavan.goldtrading.utils.camera.CameraFocusHelper;
import com.zensavan.goldtrading.utils.camera.CameraSizeSelector;
import com.zensavan.goldtrading.widget.MaskViewLayout;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 *拍摄身份证照片（采用自定义相机实现）
 */
public class IDCardPhotoPreviewActivity extends Activity implements
        Camera.PictureCallback, SurfaceHolder.Callback, View.OnClickListener {

    private Camera camera = null;
    private ImageView overlayImage;
    private ImageView takePhotoButton;
    private ImageView closeButton;

    private MaskViewLayout maskLayout;
    private String idCardSide;
    private String savePath;
    private Camera.Parameters cameraParameters = null;
    /**
     * The screen aspect ratio, set in initViews and used when choosing camera sizes; it stays -1
     * until then.
     */
    private float aspectRatio = -1;
    private CameraFocusHelper cameraFocusHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_idcard_photo);
        init();
    }

    private void init(){
        initViews();
    }

    private void initViews(){
        idCardSide = getIntent().getStringExtra("idcard_dir");
        savePath = getIntent().getStringExtra("");

        maskLayout = (MaskViewLayout) findViewById(R.id.mask_layout);
        overlayImage = ((ImageView) findViewById(R.id.idcard_overlay_iv));
        takePhotoButton = ((ImageView) findViewById(R.id.take_photo_btn));
        closeButton = ((ImageView) findViewById(R.id.close_camera_btn));
        takePhotoButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // The idcard_dir extra "1" shows the front overlay and "2" the reverse overlay; any other
        // value keeps the layout's own image.
        if ("1".equals(idCardSide)) {
            overlayImage.setImageResource(R.mipmap.idcard_overlay);
        } else if ("2".equals(idCardSide)) {
            overlayImage.setImageResource(R.mipmap.idcard_reverse_overlay);
        }
        SurfaceView mSurfaceView = (SurfaceView) this.findViewById(R.id.surface_view);
        // The Camera preview needed SURFACE_TYPE_PUSH_BUFFERS on old Android versions; newer
        // versions set it automatically and ignore this call.
        mSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceView.getHolder().setKeepScreenOn(true);
        // Registering this activity as the callback is what later opens the camera; nothing
        // camera-related happens before the surface exists.
        mSurfaceView.getHolder().addCallback(this);
        aspectRatio = ScreenUtils.getAspectRatio(this);
    }

    /**
     * 获取按照surfaceview包裹的遮罩来裁剪拍摄到的图片的尺寸
     */
    private Point calcCropSize(Camera cameraInfo, int overlaykImageWidth, int overlaykImageHeight) {
        // Converts the overlay size from screen pixels to picture pixels by scaling each axis
        // separately. For example, a 1080x1920 screen, a 2160x3840 picture and a 900x600 overlay
        // give ratios of 2 and 2, so the crop is 1800x1200.
        int widthPixels = ScreenUtils.getScreenSize(this).x;//屏幕宽度
        int heightPixels = ScreenUtils.getScreenSize(this).y;//屏幕高度
        LogUtils.log("身份证拍照","屏幕宽:"+widthPixels+";屏幕高:"+heightPixels);
        int pictureWidth = cameraInfo.getParameters().getPictureSize().width;//拍照图片宽度
        int pictureHeight = cameraInfo.getParameters().getPictureSize().height;//拍照图片高度

        LogUtils.log("身份证拍照","picturesize 宽:"+widthPixels+";picutresize高:"+heightPixels);
        float widthRatio = (float) pictureWidth / widthPixels;
        float heightRatio = (float) pictureHeight / heightPixels;
        LogUtils.log("身份证拍照","宽度比例相除:"+widthRatio+";高度比例相除:"+heightRatio);
        int handleWidth = (int) ((float)widthRatio * overlaykImageWidth);//获取到的当前遮罩图片的宽度传入
        int handleHeight = (int) ((float)heightRatio * overlaykImageHeight);
        LogUtils.log("身份证拍照","最终得到要求的截取框图片宽度:"+handleWidth+";截取框图片高度:"+handleHeight);
        Point point = new Point(handleWidth,handleHeight);
        return point;
    }

    /**
     * 计算一个位于屏幕中央的指定宽高的Rect.
     *
     * @return Rect of centre area of screen with define width and height.
     */
    private Rect calcCenterRect(int width, int height) {
        // Centres the rectangle on the full screen. For example, a 900x600 overlay on a 1080x1920
        // screen gives left 90, top 660, right 990 and bottom 1260.
        int left = ScreenUtils.getScreenSize(this).x / 2 - width / 2;
        int top = ScreenUtils.getScreenSize(this).y / 2 - height / 2;
        Rect rect = new Rect(left, top, left + width, top + height);
        return rect;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() returns null when there is no back-facing camera, and a failure here,
            // such as a missing permission, also leaves camera null; surfaceChanged reports that
            // case with a toast.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Reads the overlay size here rather than in initViews, where views have not yet been laid
        // out and report a width and height of 0.
        Rect rect = calcCenterRect(overlayImage.getWidth(), overlayImage.getHeight());
        if (maskLayout != null) {
            maskLayout.setCenterRect(rect);
        }
        if (camera == null) {
            DialogUtils.showToast((Context) IDCardPhotoPreviewActivity.this,
                    "无法打开相机，请确认应用有拍照权限后再试");
        } else {
            cameraParameters = camera.getParameters();
            cameraParameters.setPictureFormat(ImageFormat.JPEG);

            List<Camera.Size> pictureSizes = cameraParameters.getSupportedPictureSizes();
            List<Camera.Size> previewSizes = cameraParameters.getSupportedPreviewSizes();
            // Sizes are picked from the lists the camera reports, passing aspectRatio and 800 to
            // CameraSizeSelector; the raw screen size is used only when a list is empty.
            if (null != pictureSizes && pictureSizes.size() > 0) {
                Camera.Size size = CameraSizeSelector.getInstance().
                        getPictureSize(pictureSizes, aspectRatio, 800);
                cameraParameters.setPictureSize(size.width, size.height);
            } else {
                cameraParameters.setPictureSize(ScreenUtils.getScreenSize(this).x, ScreenUtils.getScreenSize(this).y);
            }

            if (null != previewSizes && previewSizes.size() > 0) {
                Camera.Size size = CameraSizeSelector.getInstance().
                        getPreviewSize(cameraParameters.getSupportedPreviewSizes(), aspectRatio, 800);
                cameraParameters.setPreviewSize(size.width, size.height);
            } else {
                cameraParameters.setPreviewSize(ScreenUtils.getScreenSize(this).x, ScreenUtils.getScreenSize(this).y);
            }

            int orientation = 0;
            camera.setDisplayOrientation(orientation);
            // Parameters are applied before startPreview because the preview size cannot change
            // while a preview is running, and the focus helper is created only once the preview
            // has started.
            camera.setParameters(cameraParameters);
            camera.startPreview();
            cameraFocusHelper = new CameraFocusHelper(IDCardPhotoPreviewActivity.this, camera);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clears the preview callback and stops the preview before release, then sets the field to
        // null so that takePicture and later callbacks treat the camera as gone.
        if (null != camera) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        if (null == data || null == camera) {
            return;
        }

        // The crop size is computed from the picture size that surfaceChanged set on the
        // parameters.
        Point point = calcCropSize(camera, overlayImage.getWidth(), overlayImage.getHeight());
        if (null != camera) {
            // The focus helper is stopped and the preview frozen while the bitmap is cropped and
            // saved.
            cameraFocusHelper.stop();
            camera.stopPreview();
        }

        Bitmap bitmap = null;
        if (null != data) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }

        if (null != bitmap) {
            // The crop is centred on the decoded picture. For example, a 2160x3840 bitmap and an
            // 1800x1200 crop give cropX 180 and cropY 1320.
            int cropX = bitmap.getWidth() / 2 - point.x / 2;
            int cropY = bitmap.getHeight() / 2 - point.y / 2;
            LogUtils.log("IDCardPhotoPreviewActivity","拍照得到的bitmap.getWidth() = "+bitmap.getWidth()+" 拍照得到的bitmap.getHeight() = "+bitmap.getHeight());

            Bitmap handledBitmap = Bitmap.createBitmap(bitmap, cropX, cropY, point.x, point.y);

            try {
                // On success the caller receives the saved file as a file URI in the result data,
                // and this screen closes.
                BitmapUtils2.saveBitmap(this, savePath, handledBitmap, 100);
                Intent result = new Intent();
                result.setData(Uri.fromFile(new File(savePath)));
                setResult(RESULT_OK, result);
                finish();
            } catch (IOException e) {
                // If saving fails, the preview restarts with a new focus helper so the user can
                // shoot again; the finally block still recycles both bitmaps.
                DialogUtils.showToast((Context) IDCardPhotoPreviewActivity.this, "保存照片失败，请重试");
                camera.startPreview();
                cameraFocusHelper = new CameraFocusHelper(IDCardPhotoPreviewActivity.this, camera);
                return;
            } finally {
                // createBitmap can return the source bitmap itself when the crop covers all of it,
                // so the isRecycled check stops the second recycle from acting on the same object.
                if (null != bitmap && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                if (null != handledBitmap && !handledBitmap.isRecycled()) {
                    handledBitmap.recycle();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.close_camera_btn :
                finish();
                break;
            case R.id.take_photo_btn :
                takePicture();
                break;
            default:
                break;
        }
    }

    private void takePicture() {
        // Does nothing if the camera failed to open or has already been released.
        if (null == camera) {
            return;
        }

        // No raw-data callback is passed; only the JPEG reaches onPictureTaken, through this
        // activity.
        camera.takePicture(new Camera.ShutterCallback() {
            @Override
            public void onShutter() {
            }
        }, null, this);
    }

}
