package com.syvivan.doritos.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class BitmapUtil {

	public static Bitmap convertByteArrayToBitmap(byte[] data) {
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * A width x height copy of the image, turned by fixOrientation degrees.
	 */
	public static Bitmap resizedBitmap(Bitmap image, int width, int height, int fixOrientation) {
		Matrix matrix = new Matrix();
		matrix.postScale((float) width / image.getWidth(), (float) height / image.getHeight());
		matrix.postRotate(fixOrientation);
		return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
	}

	/**
	 * The image cut to the opaque shape of the mask; both are expected to be the same size.
	 */
	public static Bitmap applyMask(Bitmap image, Bitmap mask) {
		Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawBitmap(image, 0, 0, null);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawBitmap(mask, 0, 0, paint);
		return result;
	}

	/**
	 * "jpg" gives JPEG bytes, any other format PNG.
	 */
	public static byte[] convertBitmapToByteArray(Bitmap image, String format) {
		Bitmap.CompressFormat compressFormat = "jpg".equals(format) ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		image.compress(compressFormat, 90, stream);
		return stream.toByteArray();
	}

	/**
	 * The image the crop step wrote to FileUtil's temp file, or null when there is none.
	 */
	public static Bitmap getTempBitmap() {
		File file = FileUtil.getTempFile();
		if (file == null || file.length() == 0) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}
}
