/*
 * Pager adapter over two parallel lists. The page count comes from images. Each page is the
 * prebuilt view at the same index, with that position's image URL loaded by Glide into its
 * iv_item_picture.
 */
package brameza.commerce.views.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import brameza.commerce.R;

public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> images;
    /**
     * Must hold at least as many views as images hold URLs, because every position below
     * images.size() indexes into it.
     */
    private List<View> views;

    public ViewPagerAdapter(Context context, List<String> images, List<View> views) {
        this.context = context;
        this.images = images;
        this.views = views;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ((ViewPager) container).addView(views.get(position));
        // The same view is returned as the page key, matching the identity test in
        // isViewFromObject.
        View view=views.get(position);

        // Any exception while setting up the image is printed and swallowed, so the page is still
        // returned, just without its image.
        try{
            final String s=images.get(position);
            final ImageView imageView=(ImageView) view.findViewById(R.id.iv_item_picture);
            Glide.with(context).load(images.get(position)).into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }catch (Exception e){
           e.printStackTrace();
        }

        return view;
    }
}
