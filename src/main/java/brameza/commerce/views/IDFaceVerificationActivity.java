/*
 * Runs a two-shot identity check by launching the camera twice. The first shot saves the ID card's
 * front to FileUtils.frontImageFile, and the second saves the face to id_face.jpg in the same
 * folder. The cardTaken flag tells onActivityResult which shot came back. After the face shot the
 * photo is previewed and the next button is enabled. nextStep then posts both files with the
 * vision API credentials and finishes with RESULT_OK on a score of at least 0.8.
 */
package brameza.commerce.views;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;
import brameza.commerce.baiduai.utils.FileUtils;
import brameza.commerce.network.ApiCallback;
import brameza.commerce.network.ApiRequests;
import brameza.commerce.views.widget.CircleImageView;
import butterknife.ButterKnife;

/**
 * 人脸核验: photographs the ID card's front and then the face, and has the vision cloud verify the two.
 */
public class IDFaceVerificationActivity extends BaseActivity {

    TextView tvHeaderBack;
    TextView tvHeaderTitle;
    TextView tvNotification;
    CircleImageView ivIdFace;
    Button btnCameraFace;
    LinearLayout llIdFace;
    Button btnIdFaceNext;

    private File faceFile;
    /**
     * Stays false until the card shot returns RESULT_OK and is never reset afterwards, so every
     * later shot overwrites the face file.
     */
    private boolean cardTaken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_face);
        ButterKnife.bind(this);
        tvHeaderTitle.setText(R.string.id_face_verification_title);
        tvNotification.setText(R.string.id_face_take_card);
        faceFile = new File(FileUtils.frontImageFile(this).getParentFile(), "id_face.jpg");
    }

    void close() {
        finish();
    }

    /** Opens the camera for the ID card's front first, then for the face. */
    void takePhoto() {
        File file = cardTaken ? faceFile : FileUtils.frontImageFile(this);
        // The camera app can only write into an existing folder, so the parent is created first.
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is shared through the package's .fileprovider authority, and the write grant
        // lets the camera app save into it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled shot changes nothing, so the next takePhoto retries the same step.
        if (requestCode != 1 || resultCode != RESULT_OK) {
            return;
        }
        if (!cardTaken) {
            cardTaken = true;
            tvNotification.setText(R.string.id_face_take_face);
        } else {
            ivIdFace.setImageBitmap(BitmapFactory.decodeFile(faceFile.getPath()));
            llIdFace.setVisibility(View.VISIBLE);
            btnIdFaceNext.setEnabled(true);
        }
    }

    /** Sends the ID card photo and the face to be verified. */
    void nextStep() {
        Map<String, String> params = new HashMap<>();
        params.put("api_id", getString(R.string.vision_api_id));
        params.put("api_secret", getString(R.string.vision_api_secret));
        btnIdFaceNext.setEnabled(false);
        tvNotification.setText(R.string.id_face_checking);
        ApiRequests.postFiles(75, ApiConfig.getVisionCloudApiUrl(75), params, new ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // optDouble gives NaN for a missing score, and NaN >= 0.8 is false, so an answer
                // without verify_score is refused; for example 0.79 is refused and 0.8 passes.
                onScore(response != null && response.optDouble("verify_score") >= 0.8);
            }

            @Override
            public void onError(VolleyError error) {
                onFailed(String.valueOf(error.getMessage()));
            }
        }, FileUtils.frontImageFile(this), faceFile);
    }

    private void onScore(boolean passed) {
        if (passed) {
            tvNotification.setText(R.string.id_face_passed);
            setResult(RESULT_OK);
            finish();
        } else {
            // The next button stays disabled here until another face shot re-enables it in
            // onActivityResult.
            tvNotification.setText(R.string.id_face_refused);
        }
    }

    private void onFailed(String message) {
        btnIdFaceNext.setEnabled(true);
        tvNotification.setText(getString(R.string.id_face_failed) + " : " + message);
    }
}
