package nitin.android.nepalimusicstation;

import android.widget.LinearLayout;

/**
 * Slides the panel back over the menu, and leaves it at the left edge when it ends.
 */
public class CollapseAnimation extends ExpandAnimation
{
	public CollapseAnimation(LinearLayout slidingPanel, int panelWidth, int fromXType, float fromXValue,
			int toXType, float toXValue, int fromYType, float fromYValue, int toYType, float toYValue)
	{
		super(slidingPanel, panelWidth, fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
	}

	@Override
	protected int leftMarginAtEnd()
	{
		// Ends with the panel back at the left edge. The parent's constructor already starts the
		// slide.
		return 0;
	}
}
