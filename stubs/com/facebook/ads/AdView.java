/*
 * Stand-in for the Audience Network banner, which is not rebuilt here: an empty view of the
 * banner's height. With no ad server, loadAd fills nothing.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
    public final String placementId;
    public final int heightPx;

    public AdView(Context context, String placementId, AdSize size)
    {
        super(context);
        this.placementId = placementId;
        this.heightPx = Math.round(size.heightDp * context.getResources().getDisplayMetrics().density);
    }

    public void loadAd()
    {
    }

    /**
     * With no ad ever filled, the banner holds nothing to release.
     */
    public void destroy()
    {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(heightPx, heightMeasureSpec));
    }
}
