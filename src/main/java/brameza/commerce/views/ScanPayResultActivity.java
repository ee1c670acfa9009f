/*
 * Shows the receipt of a completed scan payment. onCreate parses the "PayResult" JSON extra into a
 * PayResultModel. initViews then fills the labels, switching them to English when LanguageUtils
 * reports a non-Chinese language, and fills the values from the model. The close button ends every
 * activity known to the application. When a school profile gives a title color, that color is
 * applied to both the title bar and the close button.
 */
package brameza.commerce.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import brameza.commerce.R;
import brameza.commerce.application.XuePayApplication;
import brameza.commerce.model.PayResultModel;
import brameza.commerce.model.ViewConfig;
import brameza.commerce.session.AppConfig2;
import brameza.commerce.utils.LanguageUtils;

public class ScanPayResultActivity extends BaseActivity {

  private TextView tvPayMoney, tvPayType, tvDetails, tvPayTime, tvShopNo, tvShopName, tvPayNo;
  private Button btClose;
  private PayResultModel payResult;
  private ViewGroup titleLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_scan_pay_result);
    String payJson = getIntent().getStringExtra("PayResult");
    payResult = new PayResultModel(payJson);

    initViews();
  }

  private TextView tv_pay_title, tv_details_title, tv_payType_title, tv_payTime_title, tv_shopNo_title, tv_shopName_title, tv_payNo_title, tv_success_pay;

  private void initViews() {

    titleLayout = findViewById(R.id.rl_top);
    tv_pay_title = findViewById(R.id.tv_pay_result_title);
    tv_success_pay = findViewById(R.id.tv_pay_success);
    tv_payType_title = findViewById(R.id.tv_payType_title);
    tv_details_title = findViewById(R.id.tv_details_title);
    tv_payTime_title = findViewById(R.id.tv_payTime_title);
    tv_shopNo_title = findViewById(R.id.tv_shopNo_title);
    tv_shopName_title = findViewById(R.id.tv_shopName_title);
    tv_payNo_title = findViewById(R.id.tv_payNo_title);
    btClose = findViewById(R.id.bt_close);
    // Only the non-Chinese case is set in code; in Chinese the layout's own texts are kept.
    if (!LanguageUtils.getInstance().isChinese()){
      tv_pay_title.setText("Transaction Details");// 交易明细
      tv_success_pay.setText("Successful trade");// 交易成功
      tv_payType_title.setText("Transaction mode");// 交易方式
      tv_details_title.setText("Transaction details");// 交易详情
      tv_payTime_title.setText("Trading time");// 交易时间
      tv_shopNo_title.setText("Bussiness No");// 商家编号
      tv_shopName_title.setText("Bussiness name");// 商家名称
      tv_payNo_title.setText("Serial number");// 流水编号
      btClose.setText("Close");// 关闭
    }
    tvPayMoney = findViewById(R.id.tv_payMoney);
    tvPayType = findViewById(R.id.tv_payType);
    tvDetails = findViewById(R.id.tv_details);
    tvPayTime = findViewById(R.id.tv_payTime);
    tvShopNo = findViewById(R.id.tv_shopNo);
    tvShopName = findViewById(R.id.tv_shopName);
    tvPayNo = findViewById(R.id.tv_payNo);
    if (payResult != null) {
      // The paid amount is an integer count of hundredths: "1234" shows as "￥ 12.34" and "100" as
      // "￥ 1.0". A non-numeric amount makes parseInt throw NumberFormatException.
      double payMoney = Integer.parseInt(payResult.getPaidAmount()) * 1.0 / 100;
      tvPayMoney.setText("￥ " + payMoney);
      tvPayType.setText(payResult.getPayType());
      tvPayTime.setText(payResult.getTransactionDate());
      tvShopNo.setText(payResult.getBusinessNo());
      // The leading "A" shields leading spaces from trim, so only trailing whitespace is removed:
      // "  Shop  " becomes "  Shop".
      tvShopName.setText(("A" + payResult.getBusinessName()).trim().substring(1));
      tvPayNo.setText(payResult.getSerialNo());
    }
    btClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Closes every activity tracked by the application, then this one as well.
        XuePayApplication.finishAllActivities((Context) ScanPayResultActivity.this);
        finish();
      }
    });
    if (AppConfig2.getInstance().schoolProfile != null) {
      ViewConfig viewConfig = AppConfig2.getInstance().schoolProfile.getViewconfig();
      // The color string must be non-empty and must parse with Color.parseColor, which throws
      // IllegalArgumentException otherwise. On API 21 and up, the close button gets a rectangle of
      // that color with the _5dp corner radius.
      if (viewConfig.getTitle_backgroundcolor().length() != 0 && Build.VERSION.SDK_INT >= 21) {
        int color = Color.parseColor(viewConfig.getTitle_backgroundcolor());
        titleLayout.setBackgroundColor(color);
        GradientDrawable bgDrable = new GradientDrawable();
        bgDrable.setShape(GradientDrawable.RECTANGLE);
        bgDrable.setColor(color);
        bgDrable.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._5dp));
        btClose.setBackground(bgDrable);
      }
    }
  }
}
