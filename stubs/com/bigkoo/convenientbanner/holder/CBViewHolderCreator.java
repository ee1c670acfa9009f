// Stand-in for ConvenientBanner 2.1 (com.bigkoo.convenientbanner): makes the holder of one banner page.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
