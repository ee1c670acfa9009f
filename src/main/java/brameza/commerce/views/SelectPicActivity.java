/*
 * Presents a take-photo, pick-photo or cancel choice and answers the caller with result codes that
 * depend on the "type" extra. Type 105 maps take photo to 107 and a picked image to 109. Type 106
 * maps them to 108 and 110. A picked image passes the picker's data intent on. Cancel, the
 * background layout or any unconsumed touch just finishes.
 */
package brameza.commerce.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;

import brameza.commerce.R;
import brameza.commerce.utils.ImagePicker;

public class SelectPicActivity extends BaseActivity implements View.OnClickListener {

  private LinearLayout dialogLayout;
  private Button takePhotoButton;
  private Button pickPhotoButton;
  private Button cancelButton;

  private int pickType;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.select_pic_layout);

    initViews();
  }

  private void initViews() {
    dialogLayout = (LinearLayout) findViewById(R.id.dialog_layout);
    dialogLayout.setOnClickListener(this);

    takePhotoButton = (Button) findViewById(R.id.btn_take_photo);
    takePhotoButton.setOnClickListener(this);

    pickPhotoButton = (Button) findViewById(R.id.btn_pick_photo);
    pickPhotoButton.setOnClickListener(this);

    cancelButton = (Button) findViewById(R.id.btn_cancel);
    cancelButton.setOnClickListener(this);

    pickType = getIntent().getIntExtra("type", 0);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_take_photo:
        // With any other type, including the default 0, the activity finishes without setting a
        // result, so the caller sees RESULT_CANCELED.
        if (pickType == 105) {
          setResult(107);
        } else if (pickType == 106) {
          setResult(108);
        }
        finish();
        break;

      case R.id.btn_pick_photo:
        // The activity stays open here and finishes in onActivityResult when request 102 returns
        // RESULT_OK; a cancelled pick leaves it open.
        ImagePicker.pickImage(this, 102);
        break;

      case R.id.btn_cancel:
      case R.id.dialog_layout:
      default:
        finish();
        break;
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    finish();
    return super.onTouchEvent(event);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 102:
          if (pickType == 105) {
            setResult(109, data);
            finish();
          } else if (pickType == 106) {
            setResult(110, data);
            finish();
          }
          break;

        default:
          break;
      }
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Resume and pause are both reported to MobclickAgent, so analytics sessions follow this
    // screen.
    MobclickAgent.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }
}
