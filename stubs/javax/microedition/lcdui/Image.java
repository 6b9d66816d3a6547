/*
 * Stand-in for the J2ME API on Android: an immutable image over an android.graphics.Bitmap,
 * decoded from a stream or from an asset.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

public class Image {
    /** The pixels Graphics draws. */
    final Bitmap bitmap;

    Image(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    /** Decodes a PNG/JPEG stream; throws IOException when it does not decode. */
    public static Image createImage(InputStream stream) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        if (bitmap == null) {
            throw new IOException("image does not decode");
        }
        return new Image(bitmap);
    }

    /** Decodes the resource name ("/ui/x.png" is the asset ui/x.png). */
    public static Image createImage(String name) throws IOException {
        InputStream stream = MIDlet.getResourceAsStream(name);
        if (stream == null) {
            throw new IOException("no resource " + name);
        }
        try {
            return createImage(stream);
        } finally {
            stream.close();
        }
    }
}
