/* Stand-in for the image loading library (not served by any registry). */
package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import java.io.File;

/**
 * with(context).load(path).placeholder(id).into(view): an image file shows itself, a video file
 * its first frame, and anything else (a web address among them) the placeholder.
 */
public class ImageLoader {

    public final Context context;
    public String source;
    public int placeholderId;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String source) {
        this.source = source;
        return this;
    }

    public ImageLoader applyOptions() {
        return this;
    }

    public ImageLoader placeholder(int placeholderId) {
        this.placeholderId = placeholderId;
        return this;
    }

    public void into(ImageView view) {
        Bitmap bitmap = null;
        if (source != null && new File(source).isFile()) {
            bitmap = BitmapFactory.decodeFile(source);
            if (bitmap == null) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(source);
                    bitmap = retriever.getFrameAtTime();
                    retriever.release();
                } catch (Exception e) {
                    bitmap = null;
                }
            }
        }
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
    }
}
