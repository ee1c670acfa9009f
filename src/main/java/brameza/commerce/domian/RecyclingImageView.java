package brameza.commerce.domian;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 通知 {@link RecyclingBitmapDrawable} 其显示状态的ImageView，
 * 图片不再显示时可被自动回收。
 */
public class RecyclingImageView extends ImageView {

	public RecyclingImageView(Context context) {
		super(context);
	}

	public RecyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	protected void onDetachedFromWindow() {
		// Clearing the drawable tells the current one that it is no longer shown. Its bitmap can
		// then be recycled once nothing else holds it.
		setImageDrawable(null);
		super.onDetachedFromWindow();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// Read before super replaces it. The new drawable is counted before the old one is
		// released, so setting the same drawable again never drops its count to zero in between.
		final Drawable previousDrawable = getDrawable();

		// Call super to set new Drawable
		super.setImageDrawable(drawable);

		// Notify new Drawable that it is being displayed
		notifyDrawable(drawable, true);
		 
		// Notify old Drawable so it is no longer being displayed
		notifyDrawable(previousDrawable, false);
	}


	private static void notifyDrawable(Drawable drawable, final boolean isDisplayed) {
		if (drawable instanceof RecyclingBitmapDrawable) {
			((RecyclingBitmapDrawable) drawable).setDisplayed(isDisplayed);
		} else if (drawable instanceof LayerDrawable) {
			LayerDrawable layerDrawable = (LayerDrawable) drawable;
			// Layers are walked recursively so bitmaps inside a LayerDrawable are counted too.
			// Other drawable types, and null, are ignored.
			for (int i = 0, z = layerDrawable.getNumberOfLayers(); i < z; i++) {
				notifyDrawable(layerDrawable.getDrawable(i), isDisplayed);
			}
		}
	}
}
