/*
 * Lets the user pick a school and confirm it. The select button opens SchoolListActivity for a
 * result; onActivityResult keeps the returned id and name, shows the name and hands the id to
 * AppConfig2. The login button checks both values and the portal URL, then finishes with a result.
 * Between onCreate and onDestroy the activity is registered as an AppConfig2 callback that toasts
 * outcomes for what 6, and at creation it tints its title card and login button from the school
 * profile's colour.
 */
package brameza.commerce.views.select_school;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.widget.Button;

import app.log.ApiLogger;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;
import brameza.commerce.model.SchoolProfileModel;
import brameza.commerce.model.ViewConfig;
import brameza.commerce.session.AppConfig2;
import brameza.commerce.session.ResultCallback;
import brameza.commerce.utils.PreferenceUtils;
import brameza.commerce.utils.ToastUtils2;
import brameza.commerce.views.BaseActivity;

public final class SelectSchoolActivity extends BaseActivity implements ResultCallback {

    private final CompositeDisposable disposables = new CompositeDisposable();

    @BindView(R.id.bg_card) CardView bgCardView;
    @BindView(R.id.fg_card) CardView fgCardView;
    @BindView(R.id.select_school) Button selectSchoolView;
    @BindView(R.id.login_view) Button loginView;

    /**
     * Corner radius in whole pixels, filled by the unbinder from resources.
     */
    @BindDimen(R.dimen.login_view_corner) int loginViewCorner;

    /**
     * Both stay null until a school comes back from the list.
     */
    private String schoolName;
    private String schoolId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_school_activity);

        ButterKnife.bind(this);

        // Paired with unregisterCallback in onDestroy so AppConfig2 stops calling into this
        // activity once it is gone.
        AppConfig2.getInstance().registerCallback(this);

        applyTitleStyle();

        // Passing only the first tap per 500 ms keeps a double tap from opening the list twice.
        disposables.add(RxView.clicks(selectSchoolView)
                .share()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> openSchoolList()));
        disposables.add(RxView.clicks(loginView)
                .share()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> confirmSchool()));
    }

    @Override public void onDestroy() {
        AppConfig2.getInstance().unregisterCallback(this);
        super.onDestroy();
        disposables.dispose();
    }

    /**
     * A missing profile, view config or colour leaves the default look. A colour such as #3F51B5
     * parses; a string Color.parseColor rejects throws, is caught and logged, and nothing is
     * restyled.
     */
    private void applyTitleStyle() {
        SchoolProfileModel schoolProfile = AppConfig2.getInstance().schoolProfile;
        if (schoolProfile != null) {
            ViewConfig viewConfig = schoolProfile.getViewconfig();
            if (viewConfig != null) {
                String bgColor = viewConfig.getTitle_backgroundcolor();
                if (!TextUtils.isEmpty(bgColor)) {
                    try {
                        final int color = Color.parseColor(bgColor);
                        bgCardView.setCardBackgroundColor(color);

                        // Built in code because a card background colour cannot round the button;
                        // it is filled with the same colour and given the bound corner radius.
                        GradientDrawable shape = new GradientDrawable();
                        shape.setShape(GradientDrawable.RECTANGLE);
                        shape.setColor(color);
                        shape.setCornerRadius(loginViewCorner);
                        loginView.setBackground(shape);
                    } catch (Throwable e) {
                        ApiLogger.errorWithException(e, "");
                    }
                }
            }
        }
    }

    private void openSchoolList() {
        Intent intent = new Intent(this, SchoolListActivity.class);
        // Request code 777 must match the check in onActivityResult.
        startActivityForResult(intent, 777);
    }

    /**
     * Name and id must both be non-blank after trimming, so a value of only spaces fails. With a
     * non-empty portal URL the id is saved under School_id and the activity finishes OK with extra
     * web set to true; with no URL it shows a config error and finishes cancelled. Without a
     * school it only shows a toast and stays open.
     */
    private void confirmSchool() {
        if (schoolName != null && !schoolName.trim()
                .isEmpty() && schoolId != null && !schoolId.trim()
                .isEmpty()) {
            if (ApiConfig.getPortalUrl() != null && !ApiConfig.getPortalUrl()
                    .equals("")) {
                PreferenceUtils.put("School_id", schoolId);
                Intent data = new Intent();
                data.putExtra("web", true);
                setResult(RESULT_OK, data);
                finish();
            } else {
                ToastUtils2.show(this, R.string.err_wrong_config);
                setResult(RESULT_CANCELED);
                finish();
            }
        } else {
            ToastUtils2.show(this, "");
        }
    }

    /**
     * Only a RESULT_OK reply to 777 with data counts, so backing out of the list keeps the earlier
     * choice. The id is always handed to AppConfig2, while the name is shown and saved only when
     * non-null.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 777 && resultCode == RESULT_OK) {
            if (data != null) {
                schoolId = data.getStringExtra("TAG_SCHOOL_ID");
                schoolName = data.getStringExtra("TAG_SCHOOL_NAME");
                if (schoolName != null) {
                    selectSchoolView.setText(schoolName);
                    PreferenceUtils.put("schoolName", schoolName);
                }
                AppConfig2.getInstance()
                        .setSchoolId(schoolId);
            }
        }
    }

    /**
     * Acts only on what 6: status 0 toasts a config error when the portal URL is null or empty,
     * status 1 a data error, and any other status a network error.
     */
    @Override public void onResult(int what, int status, Object obj) {
        if (what == 6) {
            if (status == 0) {
                if (ApiConfig.getPortalUrl() == null || ApiConfig.getPortalUrl()
                        .equals("")) {
                    ToastUtils2.show(this, R.string.err_wrong_config);
                }
            } else if (status == 1) {
                ToastUtils2.show(this, R.string.err_load_data);
            } else {
                ToastUtils2.show(this, R.string.error_network);
            }
        }
    }
}
