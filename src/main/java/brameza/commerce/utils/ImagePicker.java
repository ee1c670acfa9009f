package brameza.commerce.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Lets the user pick an image from the gallery; the result comes back to the activity under requestCode.
 */
public class ImagePicker {

    public static void pickImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // The picked image's Uri comes back in onActivityResult under this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
}
