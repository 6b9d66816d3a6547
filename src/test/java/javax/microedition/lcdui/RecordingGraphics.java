package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/** Draws into a 1280x720 bitmap of its own and records the source x of each region and the x of each text drawn. */
public class RecordingGraphics extends Graphics {
	public final Bitmap bitmap;
	public final List<Integer> sourceX = new ArrayList<>();
	public final List<Integer> textX = new ArrayList<>();

	public RecordingGraphics() {
		this(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888));
	}

	private RecordingGraphics(Bitmap bitmap) {
		super(new Canvas(bitmap));
		this.bitmap = bitmap;
	}

	@Override
	public void drawRegion(Image src, int xSrc, int ySrc, int wSrc, int hSrc, int transform, int xDest, int yDest,
			int anchor, int wDest, int hDest) {
		sourceX.add(xSrc);
		super.drawRegion(src, xSrc, ySrc, wSrc, hSrc, transform, xDest, yDest, anchor, wDest, hDest);
	}

	@Override
	public void drawString(String str, int x, int y, int anchor) {
		textX.add(x);
		super.drawString(str, x, y, anchor);
	}
}
