/*
 * Fills each home news row from a HomeContentInfo and opens WebOpenBeanAppActivity when the row is
 * tapped. convert hands every item to bindNewsItem. That method picks the title by language, sets
 * the author and time, and loads the picture with Glide from a path relative to the portal URL. It
 * then attaches a click listener whose extras depend on whether the item has an outside URL.
 */
package brameza.commerce.views.home;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;
import brameza.commerce.model.HomeContentInfo;
import brameza.commerce.utils.LanguageUtils;
import brameza.commerce.views.WebOpenBeanAppActivity;

public class FzuHomeAdapter extends BaseQuickAdapter<HomeContentInfo, BaseViewHolder> {

    public FzuHomeAdapter(int layoutResId, @Nullable List<HomeContentInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeContentInfo item) {
        bindNewsItem(helper, item);
    }

    protected void bindNewsItem(BaseViewHolder holder,final HomeContentInfo info) {
        TextView title = holder.getView(R.id.home_news_title);
        TextView content = holder.getView(R.id.home_news_content);
        TextView date = holder.getView(R.id.home_news_date);
        ImageView icon = holder.getView(R.id.home_news_icon);
        RelativeLayout view = holder.getView(R.id.home_news_view);
        // Only the title depends on language: Chinese shows getTitle and any other language shows
        // getEtitle, while the content line shows the author either way.
        if(LanguageUtils.getInstance().isChinese()) {
            title.setText(info.getTitle());
            content.setText(info.getAuthor());
        }
        else {
            title.setText(info.getEtitle());
            content.setText(info.getAuthor());
        }
        date.setText(info.getTime());
        // With no picture path the icon is cleared, so a recycled row does not keep an earlier
        // image.
        if(info.getPicurl()!=null) {
            // The picture path is appended to the portal URL, so a path of /img/a.jpg loads from
            // the portal URL followed by /img/a.jpg.
            Glide.with(mContext).load(ApiConfig.getPortalUrl() + info.getPicurl()).into(icon);
        } else {
            Glide.with(mContext).load((String) null).into(icon);
        }
        // A new listener is set on each bind, replacing the one from the row's previous item, so a
        // tap uses the info bound last.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebOpenBeanAppActivity.class);
                // A non-empty outside URL wins: it becomes baseurl, both params are empty and both
                // titles are sent. Otherwise the link and param go out with the portal URL as
                // baseurl and no titles.
                if(info.getOuturl() != null && !info.getOuturl().isEmpty()) {
                    intent.putExtra("param1", "");
                    intent.putExtra("param", "");
                    intent.putExtra("baseurl", info.getOuturl());
                    intent.putExtra("title", info.getTitle());
                    intent.putExtra("etitle", info.getEtitle());
                }else {
                    intent.putExtra("param1", info.getLinkUrl());
                    intent.putExtra("param", info.getParam());
                    intent.putExtra("baseurl", ApiConfig.getPortalUrl());
                }
                mContext.startActivity(intent);
            }
        });
    }


}
