/*
 * Binds each ObjMessage into the message layout: title, publish time text, and a thumbnail that
 * Fresco loads from the portal base URL joined with the message's picture path. The image is
 * decoded at a fixed resize target to keep memory down.
 */
package com.brameza.xuepay.ui.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.brameza.xuepay.entity.ObjMessage;
import com.brameza.xuepay.support.DensityUtils;

import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;

public class HomeMessageAdapter extends BaseQuickAdapter<ObjMessage, BaseViewHolder> {

    public HomeMessageAdapter() {
        super(R.layout.xp_item_message);
    }
    /**
     * 96 by 72 dp converted to pixels once per adapter and used as the decode size for every
     * thumbnail.
     */
    private final int imageWidth = DensityUtils.dpToPx(96.0F);
    private final int imageHeight = DensityUtils.dpToPx(72.0F);

    @Override
    protected void convert(BaseViewHolder holder, ObjMessage item) {
        bindMessage(holder, item);
    }

    protected void bindMessage(BaseViewHolder holder, ObjMessage msg) {
        holder.setText(R.id.title, msg.getTitle());
        holder.setText(R.id.date, msg.getFbTime());
        SimpleDraweeView imageView = holder.getView(R.id.image);
        // parseUriOrNull yields null for a string it cannot parse, and in that case no image
        // request is made.
        Uri uri = UriUtil.parseUriOrNull(ApiConfig.getPortalUrl() + msg.getBigPicUrl());
        if (uri != null) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(ResizeOptions.forDimensions(imageWidth, imageHeight))
                    .build();
            // Passing the old controller lets Fresco reuse it when the view is rebound to another
            // message.
            imageView.setController(Fresco.newDraweeControllerBuilder()
                    .setOldController(imageView.getController())
                    .setImageRequest(request)
                    .build());

        }

    }
}
