/*
 * Checks identity by comparing two photos from the system camera, first the ID card's front and
 * then the user's face. onCreate requests an access token from the face service. takePhoto and
 * onActivityResult move from the card step to the face step through cardTaken. nextStep then posts
 * both images as Base64 and accepts a first match score of at least 80, finishing with RESULT_OK.
 */
package brameza.commerce.views;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import brameza.commerce.R;
import brameza.commerce.baiduai.BaiduAiManager;
import brameza.commerce.baiduai.FaceCallback;
import brameza.commerce.baiduai.exception.FaceException;
import brameza.commerce.baiduai.model.AccessToken;
import brameza.commerce.baiduai.utils.FileUtils;
import brameza.commerce.network.ApiCallback;
import brameza.commerce.network.ApiRequests;
import brameza.commerce.views.widget.CircleImageView;
import butterknife.ButterKnife;

/**
 * 人脸识别: photographs the ID card's front and then the face, and has the face API match the two.
 */
public class IDFaceBaiduActivity extends BaseActivity {

    TextView tvHeaderBack;
    TextView tvHeaderTitle;
    TextView tvNotification;
    CircleImageView ivIdFace;
    Button btnCameraFace;
    LinearLayout llIdFace;
    Button btnIdFaceNext;

    private File faceFile;
    private boolean cardTaken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_face);
        ButterKnife.bind(this);
        tvHeaderTitle.setText(R.string.id_face_baidu_title);
        tvNotification.setText(R.string.id_face_take_card);
        // The face photo goes in the same folder as the card photo under a fixed name, so each new
        // capture overwrites the last one.
        faceFile = new File(FileUtils.frontImageFile(this).getParentFile(), "id_baidu_face.jpg");

        BaiduAiManager.getInstance().init(this);
        // The token itself is not kept here, and a failure only shows its message in the
        // notification line.
        BaiduAiManager.getInstance().requestAccessToken(new FaceCallback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken result) {
            }

            @Override
            public void onError(FaceException error) {
                tvNotification.setText(getString(R.string.id_face_token_failed) + " : " + error.getMessage());
            }
        }, getString(R.string.baidu_api_key), getString(R.string.baidu_secret_key));
    }

    void close() {
        finish();
    }

    /** Opens the camera for the ID card's front first, then for the face. */
    void takePhoto() {
        // Until one capture has succeeded the target is the card photo, and after that it is the
        // face photo.
        File file = cardTaken ? faceFile : FileUtils.frontImageFile(this);
        // The camera app writes into this folder, so it is created if it is missing.
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is shared as a content URI with write permission so the camera app can write to
        // it. The authority must match a provider declared as the package name plus
        // ".fileprovider".
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture leaves the step unchanged, so the same photo is asked for again.
        if (requestCode != 1 || resultCode != RESULT_OK) {
            return;
        }
        // The first successful capture only moves on to the face step. The second shows the face
        // photo and enables the next button.
        if (!cardTaken) {
            cardTaken = true;
            tvNotification.setText(R.string.id_face_take_face);
        } else {
            ivIdFace.setImageBitmap(BitmapFactory.decodeFile(faceFile.getPath()));
            llIdFace.setVisibility(View.VISIBLE);
            btnIdFaceNext.setEnabled(true);
        }
    }

    /** Sends the ID card photo and the face, BASE64, to be matched. */
    void nextStep() {
        Map<String, String> params = new HashMap<>();
        try {
            // Both images go in one "images" field, card first and face second, joined by a comma.
            // Base64 text never contains a comma, so the two parts stay separable.
            params.put("images", Base64.encodeToString(FileUtils.readFileBytes(FileUtils.frontImageFile(this).getPath()), Base64.NO_WRAP)
                    + "," + Base64.encodeToString(FileUtils.readFileBytes(faceFile.getPath()), Base64.NO_WRAP));
        } catch (IOException e) {
            // If either file cannot be read, only the card-photo hint is shown, and cardTaken
            // stays as it was.
            tvNotification.setText(R.string.id_face_take_card);
            return;
        }
        // The button stays disabled while the request runs so it is not sent twice, and onFailed
        // enables it again.
        btnIdFaceNext.setEnabled(false);
        tvNotification.setText(R.string.id_face_checking);
        ApiRequests.postBaiduFace(0, BaiduAiManager.getInstance().getMatchUrl(), params, new ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // An error reply from the face service carries no "result" array and gives its
                // reason in error_msg instead.
                JSONArray result = response == null ? null : response.optJSONArray("result");
                if (result == null) {
                    onFailed(response == null ? "" : response.optString("error_msg"));
                } else {
                    // Only the first comparison's score counts. For example, 85.2 passes and 79.9
                    // is refused. A missing score reads as NaN, which fails the test.
                    onScore(result.optJSONObject(0).optDouble("score") >= 80);
                }
            }

            @Override
            public void onError(VolleyError error) {
                onFailed(String.valueOf(error.getMessage()));
            }
        });
    }

    private void onScore(boolean passed) {
        if (passed) {
            tvNotification.setText(R.string.id_face_passed);
            // RESULT_OK tells the screen that started this one that the check passed.
            setResult(RESULT_OK);
            finish();
        } else {
            // A refused score leaves the next button disabled, and taking a new face photo enables
            // it again.
            tvNotification.setText(R.string.id_face_refused);
        }
    }

    private void onFailed(String message) {
        btnIdFaceNext.setEnabled(true);
        tvNotification.setText(getString(R.string.id_face_failed) + " : " + message);
    }
}
