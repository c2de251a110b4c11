// Stand-in for banner 1.x (com.youth.banner), which no registry serves (banner 2.x has another
// API under the same names): makes a page view and draws one image item into it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
