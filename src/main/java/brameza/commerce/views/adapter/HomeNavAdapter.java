/*
 * Binds each AppBean to a home navigation cell: a name chosen by the UI language, an icon loaded
 * by Glide, and a click handler. Tapping the all-apps entry reports back to the hosting context.
 * Tapping any other entry first checks the login token through LoginController. It then starts
 * either the Cordova web activity or the plain web activity, passing the app's parameters, or else
 * the web login screen.
 */
package brameza.commerce.views.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameza.xuepay.cordova.MyCordovaWebViewActivity;

import java.util.List;

import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;
import brameza.commerce.model.AppBean;
import brameza.commerce.session.LoginController;
import brameza.commerce.session.RequestCallback;
import brameza.commerce.utils.LanguageUtils;
import brameza.commerce.views.BaseFragment;
import brameza.commerce.views.WebLoginActivity;
import brameza.commerce.views.WebOpenBeanAppActivity;

public class HomeNavAdapter extends BaseQuickAdapter<AppBean,BaseViewHolder> {

    public HomeNavAdapter(int layoutResId, @Nullable List<AppBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AppBean item) {
        // All binding lives in bindNavItem, which is protected so a subclass can reuse or override
        // it.
        bindNavItem(helper, item);
    }

    /**
     * 绑定导航项：名称、图标及点击跳转
     */
    protected void bindNavItem(BaseViewHolder helper, final AppBean item) {
        TextView mNavText = (TextView) helper.getView(R.id.home_navigation_text);
        ImageView mNavIcon = (ImageView) helper.getView(R.id.home_navigation_icon);

        //中文环境显示中文名，否则显示英文名
        if (LanguageUtils.getInstance().isChinese()){
            mNavText.setText(item.getAppname());
        }else{
            mNavText.setText(item.getEAppname());
        }

        // URLs without "http" are relative to the portal and get its URL prepended; absolute URLs
        // are kept as they are.
        String url = item.getImageUrl();
        if (!url.contains("http")){
            url = ApiConfig.getPortalUrl() + url;
        }
        // With DiskCacheStrategy.NONE the icon is never written to Glide's disk cache, so it is
        // fetched again after a memory miss. Only the all-apps entry gets a placeholder.
        DrawableRequestBuilder requestBuilder = Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.NONE);
        if (item.getImageUrlId()== R.drawable.all_icon) {
            requestBuilder.placeholder(R.drawable.all_icon);
        }
        requestBuilder.into(mNavIcon);

        final LinearLayout mNavView = (LinearLayout) helper.getView(R.id.home_navigation_view);
        mNavView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The all-apps entry is recognised by an imageUrlId equal to all_icon. mContext
                // must implement BaseFragment.ResultCallback, or this cast throws
                // ClassCastException.
                if (item.getImageUrlId() == R.drawable.all_icon){//表示全部应用
                    ((BaseFragment.ResultCallback)mContext).onResult(0,1,"");
                }else {
                    LoginController.getInstance().checkToken(new RequestCallback() {
                        @Override public void onResult(int requestType, int resultCode, Object data) {
                            Intent it;
                            // resultCode 0 means the token check passed; any other code opens
                            // WebLoginActivity with no extras.
                            if (resultCode == 0) {
                                // The Cordova activity is chosen when the URL contains
                                // CordovaPlugIn=1 or the sixth character of flag is '1'. Because
                                // of short-circuiting, flag is read only when the URL lacks that
                                // marker, and in that case it must have at least six characters.
                                if (item.getUrl().contains("CordovaPlugIn=1") || item.flag.charAt(5) == '1'){
                                    it = new Intent(mContext, MyCordovaWebViewActivity.class);
                                }else{
                                    it = new Intent(mContext, WebOpenBeanAppActivity.class);
                                }

                                // Both web activities receive the same extras: param1, the bean's
                                // open parameter under "param", and the portal base URL under
                                // "baseurl".
                                it.putExtra("param1",item.getParam1());
                                it.putExtra("param",item.getBeanOpenParam());
                                it.putExtra("baseurl",ApiConfig.getPortalUrl());
                            } else {
                                it = new Intent(mContext, WebLoginActivity.class);
                            }
                            mContext.startActivity(it);
                        }
                    });
                }
            }
        });
    }
}
