package brameza.commerce.views;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import brameza.commerce.R;
import brameza.commerce.utils.BarcodeUtils;
import brameza.commerce.utils.WindowUtils;

/*
 * 我的二维码界面
 * */
public class QrCodeActivity extends FragmentActivity {

  private ImageView qrImage;
  private String code = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_qr_code);
    // Full-screen with maximum brightness makes the code easier for a scanner to read.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    if (Build.VERSION.SDK_INT >= 21)
      getWindow().setStatusBarColor(Color.WHITE);
    qrImage = (ImageView) findViewById(R.id.img_QRBack);
    if ((getIntent()) != null) {
      // code may be null if the extra is missing; it is passed on as it is.
      code = getIntent().getStringExtra("code_num");
      // type 2 shows the code as a bar code, any other type as a QR code.
      if (getIntent().getIntExtra("type", 1) == 2) {
        qrImage.setImageBitmap(BarcodeUtils.createBarCode(code));
      } else {
        qrImage.setImageBitmap(BarcodeUtils.encode(code, 0));
      }
    }
   setMaxBrightness();
   findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View v) {
       finish();
     }
   });
  }

  public void setMaxBrightness() {
    // 255 is the top of the 0 to 255 brightness range.
    WindowUtils.setBrightness(this, 255);
  }


  @Override
  public void finish() {
    super.finish();
    // A zero enter animation with a fade-out exit, applied right after finish().
    overridePendingTransition(0, R.anim.alpha_out);
  }
}
