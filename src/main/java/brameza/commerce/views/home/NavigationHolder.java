/*
 * Backs one navigation entry on the home screen: a tap on the row, routed here through the bound
 * click listener, opens the app the holder was built with. nav picks the destination from the
 * AppBean, so appBean must be set through the constructor before any tap.
 */
package brameza.commerce.views.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brameza.xuepay.cordova.MyCordovaWebViewActivity;

import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;
import brameza.commerce.model.AppBean;
import brameza.commerce.session.AppConfig;
import brameza.commerce.utils.ToastUtils2;
import brameza.commerce.views.BaseFragment;
import brameza.commerce.views.WebMessageActivity;
import brameza.commerce.views.WebOpenBeanAppActivity;

/**
 * 导航ViewHolder
 */
final class NavigationHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.home_navigation_icon)
    ImageView iconView;
    @BindView(R.id.home_navigation_text)
    TextView textView;

    private Context context;
    private AppBean appBean;
/**
 * Unauthenticated users get a toast and nothing else. The entry with the all icon reports back to
 * the host through onResult(0, 1, ""), which requires the row's context to implement
 * BaseFragment.ResultCallback, or the cast throws.
 */
@OnClick(R.id.home_navigation_view)
    void nav() {
    if (!AppConfig.isAuthenticated()) {
        ToastUtils2.show(context, R.string.err_unauthed);
        return;
    }
        /**
         * more click
         */
        if (appBean.getImageUrlId() == R.drawable.all_icon){
            ((BaseFragment.ResultCallback) context).onResult(0,1,"");
        }else {
            // Any systype other than "0" opens a bean app with param1, the open parameter and the
            // portal URL. A URL containing CordovaPlugIn=1 picks the Cordova activity instead of
            // WebOpenBeanAppActivity. getSystype must not be null, since equals is called on it.
            Intent intent = null;
            if (!appBean.getSystype().equals("0")) {
                if(appBean.getUrl().contains("CordovaPlugIn=1")){
                    intent = new Intent(context, MyCordovaWebViewActivity.class);
                }else{
                    intent = new Intent(context, WebOpenBeanAppActivity.class);
                }
                intent.putExtra("param1",appBean.getParam1());
                intent.putExtra("param",appBean.getBeanOpenParam());
                intent.putExtra("baseurl", ApiConfig.getPortalUrl());
            } else {
                intent = new Intent(context, WebMessageActivity.class);
                // For an app URL "page" this builds
                // page?&verifyurl=<portal>&method=NoBase/GetInfoByToken, and singleView true is
                // passed alongside it.
                intent.putExtra("url", appBean.getUrl() + "?" + "&verifyurl=" + ApiConfig.getPortalUrl() + "&method=NoBase/GetInfoByToken");
                intent.putExtra("singleView", true);
            }
            context.startActivity(intent);
        }
    }

/**
 * Holds the row's view and the app that a tap opens; the context is the row view's.
 */
protected NavigationHolder(View itemView, AppBean appBean) {
        super(itemView);
        context = itemView.getContext();
        this.appBean = appBean;
        }
        }
