/*
 * Pager adapter for advert banners. Each page is inflated from item_ad_pager and shows an image
 * loaded from the portal. A tap notifies the registered listener and, if the advert has a PARAM1,
 * opens it in WebAdvertActivity. Pages are created per position and removed from the container
 * when the pager destroys them.
 */
package brameza.commerce.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;
import brameza.commerce.model.AdvertInfo;
import brameza.commerce.utils.StringUtils2;
import brameza.commerce.views.WebAdvertActivity;

public class UltraPagerAdapter extends PagerAdapter {
    private List<AdvertInfo> adverts;

    private Context context;
    /**
     * Must be set through setOnAdvertClickListener before any advert is tapped, because the click
     * handler calls it without a null check.
     */
    private OnAdvertClickListener clickListener = null;
    public interface OnAdvertClickListener{
        void onAdvertClick(View v);
    }
    public UltraPagerAdapter(Context context, List<AdvertInfo> adverts){
        this.adverts = adverts;
        this.context = context;
    }

    public void setOnAdvertClickListener(OnAdvertClickListener listener){
        this.clickListener = listener;
    }

    @Override
    public int getCount() {
        return adverts.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_ad_pager, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.iv);
        // The image URL is the portal URL followed by the advert's PATH and NAME; em_default_image
        // shows until it loads.
        Glide.with(context).load(
                ApiConfig.getPortalUrl() + adverts.get(position).PATH + adverts.get(position).NAME).placeholder(R.drawable.em_default_image).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onAdvertClick(v);
                // PARAM1 is passed on as the "url" extra; an advert with an empty PARAM1 only
                // notifies the listener.
                if(!StringUtils2.isEmpty(adverts.get(position).PARAM1)){
                    Intent intent = new Intent(context, WebAdvertActivity.class);
                    intent.putExtra("url", adverts.get(position).PARAM1);
                    context.startActivity(intent);
                }
            }
        });
        // Adding the view first gives it layout params from the container, which the two size
        // assignments below then overwrite.
        container.addView(view);
        //页面固定为 180dp x 400dp
        view.getLayoutParams().width =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180,
                        container.getContext().getResources().getDisplayMetrics());
        // applyDimension converts dp to pixels using the screen density. At density 2.0, the 180 x
        // 400 dp page becomes 360 x 800 px.
        view.getLayoutParams().height =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400,
                        container.getContext().getResources().getDisplayMetrics());
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of item_ad_pager to be a LinearLayout, since instantiateItem
        // returns that root as the page object.
        container.removeView((LinearLayout) object);
    }
}
