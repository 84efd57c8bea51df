// Stand-in for the ad network's banner view (stubs/): it takes its place in the layout and
// loads nothing, since this build reaches no ad network.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View
{
	public AdView(Activity activity, AdSize adSize, String adUnitId)
	{
		super(activity);
	}

	public void loadAd(AdRequest adRequest)
	{
	}

	// No banner is shown, so it takes no room
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(0, 0);
	}
}
