package com.teldano.module.zhefengle.app.qrcode;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.teldano.module.zhefengle.app.R;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle with its
 * corner marks and masks the area outside it.
 */
public final class ViewfinderView extends View {

  private static final long ANIMATION_DELAY = 100L;
  private static final int OPAQUE = 0xFF;

  private final Paint paint;
  private Bitmap resultBitmap;
  private final int maskColor;
  private final int resultColor;
  private final int frameColor;
  private final int viewfinder_corner;
  protected final int resultPointColor;
  private Collection<ResultPoint> possibleResultPoints;
  protected Collection<ResultPoint> lastPossibleResultPoints;

  // This constructor is used when the class is built from an XML resource.
  public ViewfinderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint = new Paint();
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewQrCode);
    // Attribute indices follow the order of the ViewQrCode styleable; -1 is the fallback when a
    // colour is absent.
    maskColor = typedArray.getColor(R.styleable.ViewQrCode_qr_c_maskColor, -1);
    resultColor = typedArray.getColor(R.styleable.ViewQrCode_qr_d_resultColor, -1);
    frameColor = typedArray.getColor(R.styleable.ViewQrCode_qr_a_frameColor, -1);
    viewfinder_corner = typedArray.getColor(R.styleable.ViewQrCode_qr_h_cornerColor, -1);
    resultPointColor = typedArray.getColor(R.styleable.ViewQrCode_qr_e_resultPointColor, -1);
    possibleResultPoints = new HashSet<ResultPoint>(5);
    typedArray.recycle();
  }

  @Override
  public void onDraw(Canvas canvas) {
    CameraManager cameraManager = CameraManager.get();
    if(cameraManager==null){
    	return ;
    }
    Rect frame = cameraManager.getFramingRect();
    if (frame == null) {
      return;
    }
    int width = canvas.getWidth();
    int height = canvas.getHeight();
    // The bottom fifth of the framing rect is left outside the drawn viewfinder
    int h = (frame.height()/5);

    // Draw the exterior (i.e. outside the framing rect) darkened
    paint.setColor(resultBitmap != null ? resultColor : maskColor);
    canvas.drawRect(0, 0, width, frame.top, paint);
    // The side and bottom mask bands use the shortened bottom edge, so the excluded strip is
    // darkened as well.
    canvas.drawRect(0, frame.top, frame.left, frame.bottom-h+1, paint);
    canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom-h+1, paint);
    canvas.drawRect(0, frame.bottom -h+1, width, height, paint);

    if (resultBitmap != null) {
      // Draw the opaque result bitmap over the scanning rectangle
      paint.setAlpha(OPAQUE);
      canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
    } else {

      paint.setColor(frameColor);
      // Frame border lines are 2 pixels thick and run from frame.left to frame.right inclusive.
      canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
      canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1-h, paint);
      canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1-h, paint);
      canvas.drawRect(frame.left, frame.bottom - 1-h, frame.right + 1, frame.bottom - h + 1, paint);
      
      paint.setColor(viewfinder_corner);
      // Corner marks are d pixels long and a pixels thick.
      int d=30;
      int a=5;
      canvas.drawRect(frame.left, frame.top, frame.left + d, frame.top + a, paint);
      canvas.drawRect(frame.left, frame.top, frame.left + a, frame.top + d, paint);
      canvas.drawRect(frame.right - d, frame.top, frame.right, frame.top + a, paint);
      canvas.drawRect(frame.right - a, frame.top, frame.right, frame.top + d, paint);
      canvas.drawRect(frame.left, frame.bottom -4 -h, frame.left + d, frame.bottom + 1 - h, paint);
      canvas.drawRect(frame.left, frame.bottom - d-h, frame.left + a, frame.bottom -h, paint);
      canvas.drawRect(frame.right - d, frame.bottom - a-h, frame.right, frame.bottom -h, paint);
      canvas.drawRect(frame.right - a, frame.bottom - d-h, frame.right, frame.bottom -h, paint);

      // Request another update at the animation interval, limited to the viewfinder area.
      postInvalidateDelayed(ANIMATION_DELAY,
          frame.left, frame.top,
          frame.right, frame.bottom-h);
    }
  }

  /**
   * Clears any result bitmap and returns to the live viewfinder.
   */
  public void drawViewfinder() {
    resultBitmap = null;
    invalidate();
  }

  /**
   * Draw a bitmap instead of the live scanning display.
   *
   * @param barcode An image of the decoded barcode.
   */
  public void drawResultBitmap(Bitmap barcode) {
    resultBitmap = barcode;
    invalidate();
  }

  /**
   * Points are collected into a hash set that starts with a capacity of 5.
   */
  public void addPossibleResultPoint(ResultPoint point) {
    possibleResultPoints.add(point);
  }

}
