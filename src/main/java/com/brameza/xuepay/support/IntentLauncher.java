/*
 * Starts the web screens for an app tile or a message. openWebPage chooses the screen by the app's
 * system type. The value "0" opens connUrl directly, with the portal URL as the verify address.
 * Any other value builds a query-style param string for WebOpenBeanAppActivity. openMessage either
 * builds a portal detail-page param from the message fields or passes the message's outer URL as
 * the base. Both methods read the portal URL from ApiConfig at call time.
 */
package com.brameza.xuepay.support;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.brameza.xuepay.entity.AppInfo;
import com.brameza.xuepay.entity.ObjMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import brameza.commerce.api.ApiConfig;
import brameza.commerce.views.WebMessageActivity;
import brameza.commerce.views.WebOpenBeanAppActivity;

import app.log.ApiLogger;

public final class IntentLauncher {
    public static void openWebPage(@NonNull Context context,
                                   @NonNull AppInfo appInfo) {
        Intent intent;
        // Objects.equal treats null as different from "0", so a missing system type takes this
        // branch.
        if (!Objects.equal(appInfo.getSysType(), "0")) {
            final String appName = Strings.nullToEmpty(appInfo.getAppName());
            String name = appName;
            try {
                // Only the menu name is URL-encoded here. flowId, connType, connUrl and the
                // English name are joined as they are.
                name = URLEncoder.encode(name, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // For example, flowId 12, connType 2, connUrl /a, English name Pay and name Pay give
            // flowid=12&type=3&apptype=2&url=/a&EMenuName=Pay&MenuName=Pay.
            String param = "flowid=" + Strings.nullToEmpty(appInfo.getFlowId()) +
                    "&type=3" + "&apptype=" + appInfo.getConnType() +
                    "&url=" + Strings.nullToEmpty(appInfo.getConnUrl()) +
                    "&EMenuName=" + Strings.nullToEmpty(appInfo.getEAppName()) +
                    "&MenuName=" + name;
            intent = new Intent(context, WebOpenBeanAppActivity.class);
            intent.putExtra("param", param);
            intent.putExtra("param1", Strings.nullToEmpty(appInfo.getParam1()));
            String flag = Strings.nullToEmpty(appInfo.getFlag());
            // Index 6 is the seventh character. The length check avoids an index error, so a flag
            // of 6 or fewer characters never adds the title extra.
            if (flag.length() > 6 && '1' == flag.charAt(6)) {
                intent.putExtra("addTitle", Strings.nullToEmpty(appInfo.getAppName()));
            }
            intent.putExtra("baseurl", ApiConfig.getPortalUrl());
        } else {
            // The portal URL and method are appended after "?&". A null connUrl is concatenated as
            // the text null.
            final String url = appInfo.getConnUrl() + "?&verifyurl=" + ApiConfig.getPortalUrl() + "&method=NoBase/GetInfoByToken";
            intent = new Intent(context, WebMessageActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("singleView", true);
        }

        context.startActivity(intent);
    }

    public static void openMessage(@NonNull Context context,
                                   @NonNull ObjMessage message) {
        Intent intent = new Intent(context, WebOpenBeanAppActivity.class);
        // An empty or missing outer URL selects the portal detail page. A non-empty one is loaded
        // as the base URL instead.
        if (Strings.isNullOrEmpty(message.getOutUrl())) {
            String param;
            String title = Strings.nullToEmpty(message.getTitle());
            try {
                title = URLEncoder.encode(title, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                ApiLogger.errorWithException(e);
            }
            // The message id comes first with no key name. For example, id 7 and title News give
            // 7&title=News&newsdetailsname=...&pagename=...
            param = ""
                    + Strings.nullToEmpty(message.getMessageId())
                    + "&title=" + title
                    + "&newsdetailsname=" + Strings.nullToEmpty(message.getNewsDetailsName())
                    + "&pagename=" + Strings.nullToEmpty(message.getPageName());
            intent.putExtra("param1", "/Category/pPageDetails");
            intent.putExtra("param", param);
            intent.putExtra("baseurl", ApiConfig.getPortalUrl());
        } else {
            // In this branch, both param extras are set to empty strings. The outer URL becomes
            // the base, and the title and English title are passed unencoded as their own extras.
            intent.putExtra("param1", "");
            intent.putExtra("param", "");
            intent.putExtra("baseurl", message.getOutUrl());
            intent.putExtra("title", Strings.nullToEmpty(message.getTitle()));
            intent.putExtra("etitle", Strings.nullToEmpty(message.getETitle()));
        }

        context.startActivity(intent);
    }
}
