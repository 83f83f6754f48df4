/*
 * Shows ad images as a paging carousel. start downloads every image on a background thread and
 * then posts run to the handler, which builds one page and one dot per image and sets itself as
 * the ViewPager's adapter. run then advances a page every three seconds while the pager is
 * attached to a window. A tapped page opens WebActivity with that page's link.
 */
package com.zaltato.android.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltato.android.activity.WebActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/** Image carousel with dots; a tap opens the link. */
public class AutoViewpager extends PagerAdapter implements Runnable, View.OnClickListener {

	private final Context context;
	private final ViewPager viewPager;
	private final LinearLayout circleLayout;
	private final View progressLayout, noDataLayout;
	/**
	 * Read by position: imageUrls.get(i) is shown on page i, and linkUrls.get(i) is what that page
	 * opens.
	 */
	private final ArrayList imageUrls, linkUrls;
	private final ArrayList<View> pages = new ArrayList<View>();
	/**
	 * Bound to the looper of the thread that builds this adapter; run is posted there and touches
	 * views.
	 */
	private final Handler handler = new Handler();
	private ArrayList<Bitmap> bitmaps;

	public AutoViewpager(Context context, ViewPager viewPager, LinearLayout circleLayout,
			RelativeLayout progressLayout, RelativeLayout noDataLayout, ArrayList imageUrls, ArrayList linkUrls) {
		this.context = context;
		this.viewPager = viewPager;
		this.circleLayout = circleLayout;
		this.progressLayout = progressLayout;
		this.noDataLayout = noDataLayout;
		this.imageUrls = imageUrls;
		this.linkUrls = linkUrls;
	}

	public void start() {
		progressLayout.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
		new Thread() {
			@Override
			public void run() {
				ArrayList<Bitmap> loaded = new ArrayList<Bitmap>();
				try {
					for (Object url : imageUrls) {
						loaded.add(BitmapFactory.decodeStream(((HttpURLConnection) new URL((String) url).openConnection()).getInputStream()));
					}
				} catch (Exception e) {
					// The first failed download ends the loop and leaves a null, which run treats
					// as no data, so one bad image hides the whole carousel.
					loaded.add(null);
				}
				// Published only after every image has been tried, then handed to the handler's
				// thread to build the pages.
				bitmaps = loaded;
				handler.post(AutoViewpager.this);
			}
		}.start();
	}

	// shows the loaded pages, then advances them while on screen
	@Override
	public void run() {
		// The first run builds the pages; later runs only advance them, since pages is never
		// cleared.
		if (pages.isEmpty()) {
			progressLayout.setVisibility(View.GONE);
			if (bitmaps.isEmpty() || bitmaps.contains(null)) {
				noDataLayout.setVisibility(View.VISIBLE);
				return;
			}
			for (int i = 0; i < bitmaps.size(); i++) {
				ImageView page = new ImageView(context);
				page.setImageBitmap(bitmaps.get(i));
				page.setTag(linkUrls.get(i));
				page.setOnClickListener(this);
				pages.add(page);
				TextView dot = new TextView(context);
				dot.setText(" ● ");
				circleLayout.addView(dot);
			}
			viewPager.setAdapter(this);
		} else if (viewPager.getWindowToken() != null) {
			// Wraps around: with 3 pages, index 2 moves to 0.
			viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
		} else {
			// Once the pager is detached from its window the loop ends and is not posted again.
			return;
		}
		handler.postDelayed(this, 3000);
	}

	@Override
	public void onClick(View v) {
		context.startActivity(new Intent(context, WebActivity.class).putExtra("data", (String) v.getTag()));
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// Runs whenever the shown page changes: the dot at that position turns white and the rest
		// grey.
		for (int i = 0; i < circleLayout.getChildCount(); i++) {
			((TextView) circleLayout.getChildAt(i)).setTextColor(i == position ? Color.WHITE : Color.GRAY);
		}
	}
}
