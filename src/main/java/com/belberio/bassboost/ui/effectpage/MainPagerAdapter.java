/*
 * Supplies the three effect page views to MainPage's ViewPager in a fixed order: 0 bass boost, 1
 * equalizer, 2 virtualizer. As the page change listener it writes MainPage's pagerPosition and
 * currentPage and blends the tab indicator between neighbouring effect colors while scrolling. The
 * views belong to the page objects; the adapter only adds them to the pager container and removes
 * them.
 */
package com.belberio.bassboost.ui.effectpage;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.belberio.bassboostforandroidpro.R;

class MainPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
	final MainPage page;

	MainPagerAdapter(MainPage page) {
		this.page = page;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view;

		switch (position) {
		case 0:
			view = page.bassBoostPage.getView();
			break;
		case 1:
			view = page.equalizerPage.getView();
			break;
		case 2:
			view = page.virtualizerPage.getView();
			break;
		default:
			// Only 0 to 2 are valid, matching getCount.
			throw new IllegalArgumentException(
					"Invalid position. Positions supported are 0 & 1 & 2, found "
							+ position);
		}

		container.addView(view);
		return view;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String title;
		switch (position) {
		case 0:
			title = page.getContext().getString(
					R.string.effect_title_bassboost);
			break;
		case 1:
			title = page.getContext().getString(
					R.string.effect_title_equalizer);
			break;
		case 2:
			title = page.getContext().getString(
					R.string.effect_title_virtualizer);
			break;
		default:
			// Positions beyond 2 get a placeholder title instead of an exception.
			title = "unkown tab";
			break;
		}

		return title;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view; the page object keeps it for the next instantiateItem.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public boolean isViewFromObject(View container, Object obj) {
		return obj == container;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Stores the leftmost visible tab so applyThemeColor can recolor the right tab later.
		page.pagerPosition = position;
		blendIndicatorColor(position, positionOffset);
	}

	/**
	 * Interpolates each channel from this tab's color to the next one's. Example: from (255,0,0)
	 * to (0,0,255) at offset 0.5 gives rDiff -127 and bDiff 127, so the color is (128,0,127). The
	 * modulo makes position 2 blend toward index 0, where the offset stays 0.
	 */
	private void blendIndicatorColor(int position, float positionOffset) {
		int colorCount = page.effectColors.length;
		int currentItem = position % colorCount;
		int nextItem = (position + 1) % colorCount;

		int from = page.effectColors[currentItem];
		int to = page.effectColors[nextItem];

		int rDiff = (int) ((Color.red(to) - Color.red(from)) * positionOffset);
		int gDiff = (int) ((Color.green(to) - Color.green(from)) * positionOffset);
		int bDiff = (int) ((Color.blue(to) - Color.blue(from)) * positionOffset);

		// Alpha is fixed at 255 whatever the source colors hold.
		int newColor = Color.argb(255, Color.red(from) + rDiff, Color.green(from) + gDiff, Color.blue(from) + bDiff);
		page.tabStrip.setIndicatorColor(newColor);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageSelected(int position) {
		// Sets the page attachVisualizer uses to size the visualizer; any other position clears
		// it.
		switch (position) {
			case 0:
				page.currentPage = page.bassBoostPage;
				break;
			case 1:
				page.currentPage = page.equalizerPage;
				break;
			case 2:
				page.currentPage = page.virtualizerPage;
				break;
			default:
				page.currentPage = null;
				break;
		}
	}
}
