package nitin.android.nepalimusicstation;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Slides the panel aside to show the menu, and leaves it moved by panelWidth when it ends.
 */
public class ExpandAnimation extends TranslateAnimation implements Animation.AnimationListener
{
	protected LinearLayout slidingPanel;
	protected int panelWidth;

	public ExpandAnimation(LinearLayout slidingPanel, int panelWidth, int fromXType, float fromXValue,
			int toXType, float toXValue, int fromYType, float fromYValue, int toYType, float toYValue)
	{
		super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
		this.slidingPanel = slidingPanel;
		this.panelWidth = panelWidth;
		// Each slide takes 400 ms.
		setDuration(400);
		setAnimationListener(this);
		// The translation starts from the panel's resting place at the left edge
		setLeftMargin(0);
		// Creating the animation runs it. leftMarginAtEnd is called only at the end, so subclass
		// overrides are safe.
		slidingPanel.startAnimation(this);
	}

	private void setLeftMargin(int leftMargin)
	{
		// The panel must sit in a FrameLayout, or this cast fails.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) slidingPanel.getLayoutParams();
		params.leftMargin = leftMargin;
		slidingPanel.setLayoutParams(params);
	}

	/** Where the panel's left edge stays once the animation is over. */
	protected int leftMarginAtEnd()
	{
		return panelWidth;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		// Cleared before the margin moves, so the finished translation is not added to the new
		// margin.
		slidingPanel.clearAnimation();
		setLeftMargin(leftMarginAtEnd());
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}
}
