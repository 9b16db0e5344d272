/*
 * Builds square black-and-white QR code bitmaps with ZXing and can draw a small square portrait at
 * their center. initProtrait crops a picture to a centered square scaled to portrait_size,
 * createQRCodeBitmap encodes text into a qrCode_Size square, and createQRCodeBitmapWithPortrait
 * draws a picture centered on such a bitmap. All three read the size fields of one lazily created
 * shared instance, so a size set through a setter applies to later calls.
 */
package com.teldano.module.zhefengle.app.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.teldano.module.zhefengle.app.util.GLLog;

import java.util.Hashtable;

public class QRCodeEncoder {
	private final static String TAG = "QRCodeEncoder";
	
	private static QRCodeEncoder instance;
	
	private int qrCode_Size = 300;
	
	private int portrait_size = 50;
	
	/**
	 * Creates the shared instance on the first call and returns that same one afterwards.
	 */
	public static QRCodeEncoder getInstance() {
		if (instance == null){
			instance = new QRCodeEncoder();
		} 
			
		return instance;
	}
	
	/**
	 * 设置二维码图片的尺寸
	 */
	public void setQRCode_Size(int width){
		this.qrCode_Size = width;
	}
	
	/**
	 * 设置头像的大小
	 */
	public void setPortrait_size(int width){
		this.portrait_size = width;
	}
	
	/**
	 * 生成中间的头像
	 * @param portAitBm 原始头像图片
	 * @return 居中裁剪并缩放后的头像，失败时为 null
	 */
	private Bitmap initProtrait(Bitmap portAitBm){
		if (portAitBm == null){
			return null;
		}
		
		try{
	        Matrix matrix = new Matrix();  
	        float scaleWidth = 0;  
	        float scaleHeight = 0;
	        float width = portAitBm.getWidth(); 
	        float height = portAitBm.getHeight();
	        Bitmap newBitmap = null;
	        // The shorter side sets both the crop square and the scale: a 200x100 picture gives x
	        // = 50, a 100x100 crop from there and scale 50/100 = 0.5, so a 50x50 result.
	        if (width > height){
	        	scaleWidth = this.portrait_size/height;  
	        	scaleHeight = this.portrait_size/height;  
	            matrix.setScale(scaleWidth, scaleHeight);
	            int x = (int) (width - height)/2;
	            newBitmap = Bitmap.createBitmap(portAitBm, x, 0, (int)height, (int)height, matrix, true);  
	        } else {
	        	scaleWidth = this.portrait_size/width;  
	        	scaleHeight = this.portrait_size/width;  
	            matrix.setScale(scaleWidth, scaleHeight);
	            int y = (int) (height - width)/2;
	            newBitmap = Bitmap.createBitmap(portAitBm, 0, y, (int)width, (int)width, matrix, true);   
	        }
	        
	        return newBitmap;
		} catch (Exception e){
			// Any failure while cropping or scaling is logged and ends in a null result.
			GLLog.trace(TAG, "create portrait image failed!\n" + e.getMessage());
		}
		
		return null;
	}
	
	/**
	 * 生成二维码图片
	 * @param qrCodeContent 要生成的二维码内容
	 * @return 生成的二维码图片
	 */
	private Bitmap createQRCodeBitmap(String qrCodeContent){
		// Null or empty content skips encoding and yields null.
		if (qrCodeContent != null && qrCodeContent.length()> 0){
			try{
				QRCodeWriter writer = new QRCodeWriter();
				Hashtable<EncodeHintType, Comparable> hints = new Hashtable<EncodeHintType, Comparable>();
				hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
				// Level H is ZXing's highest error correction, so the code stays readable when
				// part of it, such as a centered portrait, is covered.
				hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
				BitMatrix codeMatrix = writer.encode(qrCodeContent, BarcodeFormat.QR_CODE, this.qrCode_Size, this.qrCode_Size, hints);
				
				int[] array = new int[this.qrCode_Size*this.qrCode_Size];
				for (int i=0; i<this.qrCode_Size; i++){
					for (int j=0; j<this.qrCode_Size; j++){
						// BitMatrix.get takes (x, y), so j is the column and i the row; with size
						// 300 the module at x 5, y 2 lands at index 605.
						if (codeMatrix.get(j, i)){
							array[i*this.qrCode_Size+j] = Color.BLACK;
						} else {
							array[i*this.qrCode_Size+j] = Color.WHITE;
						}
					}
				}
				Bitmap bmp = Bitmap.createBitmap(this.qrCode_Size, this.qrCode_Size, Bitmap.Config.ARGB_8888);
				bmp.setPixels(array, 0, this.qrCode_Size, 0, 0, this.qrCode_Size, this.qrCode_Size);
				
				return bmp;
			} catch (WriterException e){
				GLLog.trace(TAG, "create QRCode image failed!\n" + e.getMessage());
			}
		}
		
		return null;
	}
	
	/**
	 * 将头像画到二维码图片的中间
	 * @param qrBm 二维码图片
	 * @param portraitBm 中间的头像
	 * @return 画上头像后的二维码图片
	 */
	private Bitmap createQRCodeBitmapWithPortrait(Bitmap qrBm, Bitmap portraitBm){
		
		Bitmap newPortAit = portraitBm;
		if (newPortAit == null){
			return qrBm;
		} 
		int protraitWidth = newPortAit.getWidth();
		int protraitHeight = newPortAit.getHeight();
		
		// Centering uses qrCode_Size rather than qrBm's own size; with 300 and a 50x50 portrait
		// the box spans 125 to 175 on both axes.
		int left = (this.qrCode_Size-protraitWidth)/2;
		int top = (this.qrCode_Size-protraitHeight)/2;
		int right = left + protraitWidth;
		int bottom = top + protraitHeight;

		Rect portRect = new Rect(left, top, right, bottom);
		// Despite its name this is the source rectangle, the whole portrait, so the portrait is
		// drawn at its own size.
		Rect dstRect = new Rect(0, 0, protraitWidth, protraitHeight);
		// Drawing changes qrBm itself, and that same object is returned.
		Canvas canvas = new Canvas(qrBm);
		//画头像
		canvas.drawBitmap(newPortAit, dstRect, portRect, null);
		
		return qrBm;
	}
}
