// Stand-in for the xUtils entry point: x.image().bind() tags the ImageView with the url and shows a
// plain colour placeholder; nothing is downloaded.
package zj.xuitls;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

public final class x {
    private static final ImageBinder IMAGE = new ImageBinder();

    private x() {
    }

    public static ImageBinder image() {
        return IMAGE;
    }

    public static final class ImageBinder {
        private ImageBinder() {
        }

        public void bind(ImageView view, String url) {
            view.setTag(url);
            view.setImageDrawable(new ColorDrawable(Color.LTGRAY));
        }
    }
}
