/*
 * Pages map one to one onto the supplied ImageView list, and the pager never creates views of its
 * own. imageResId is indexed with the same position whenever a view is empty, so it must be at
 * least as long as the view list.
 */
package com.torviro.stephen.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Ad carousel pages: one prepared ImageView each. A page whose image did not download shows the
 * built-in picture of the same index.
 */
public class AdsAdapter extends PagerAdapter {
	private List<ImageView> imageViews;
	private int[] imageResId;

	public AdsAdapter(List<ImageView> imageViews, int[] imageResId, Activity activity) {
		this.imageViews = imageViews;
		this.imageResId = imageResId;
	}

	@Override
	public int getCount() {
		return imageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is the view itself, so an identity check is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = imageViews.get(position);
		// This check runs on every instantiation, so an image set on the view later is kept rather
		// than overwritten.
		if (imageView.getDrawable() == null) {
			imageView.setImageResource(imageResId[position]);
		}
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is only detached, not discarded, so the same ImageView is added again when the
		// pager returns to that page.
		container.removeView((View) object);
	}
}
