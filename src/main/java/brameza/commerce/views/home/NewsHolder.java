/*
 * Backs one news entry on the home screen: a tap, delivered through the bound listener, opens the
 * item in WebOpenBeanAppActivity. The newsItem set in the constructor decides which page is
 * loaded.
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

import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;
import brameza.commerce.model.HomeContentInfo;
import brameza.commerce.views.WebOpenBeanAppActivity;

/**
 * 新闻ViewHolder
 */
final class NewsHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.home_news_icon)
    ImageView iconView;
    @BindView(R.id.home_news_title)
    TextView titleView;
    @BindView(R.id.home_news_content)
    TextView contentView;
    @BindView(R.id.home_news_date)
    TextView dateView;

    private Context context;
    private HomeContentInfo newsItem;

    /**
     * There are two cases. An item with a non-empty outurl loads that address as the base URL with
     * empty params and passes its title and etitle. Otherwise linkUrl and param are sent against
     * the portal URL. A null outurl counts as empty, because of the null check before isEmpty.
     */
    @OnClick(R.id.home_news_view)
    void news() {
        Intent intent = new Intent(context, WebOpenBeanAppActivity.class);

        if (newsItem.getOuturl() != null && !newsItem.getOuturl().isEmpty()) {
            intent.putExtra("param1", "");
            intent.putExtra("param", "");
            intent.putExtra("baseurl", newsItem.getOuturl());
            intent.putExtra("title", newsItem.getTitle());
            intent.putExtra("etitle", newsItem.getEtitle());
        } else {
            intent.putExtra("param1", newsItem.getLinkUrl());
            intent.putExtra("param", newsItem.getParam());
            intent.putExtra("baseurl", ApiConfig.getPortalUrl());
        }
        context.startActivity(intent);
    }

/**
 * Holds the row's view and the news item that a tap opens; the context is the row view's.
 */
protected NewsHolder(View itemView, HomeContentInfo newsItem) {
        super(itemView);
        context = itemView.getContext();
        this.newsItem = newsItem;
        }
        }
