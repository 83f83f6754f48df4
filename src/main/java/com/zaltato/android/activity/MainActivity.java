/*
 * Picks one set of four tab pages from the stored user type and shows the page of the checked
 * radio button in the container. tab_one is checked only after the listener is registered, so a
 * change of check lets the listener show the first page.
 */
package com.zaltato.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zaltato.android.R;
import com.zaltato.android.fragment.*;
import com.zaltato.android.utils.PrefsHelper;
import com.zaltato.android.view.TitleBar;

/** Home: four tabs by user type */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

	private Fragment[] pages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		new TitleBar(this, null);
		// Type "2" gets the publish-record, find-goods, tools and office pages; any other value,
		// including the default "1" when nothing is stored, gets the driver set.
		pages = "2".equals(PrefsHelper.getPrefs(this).getString("com.zaltato.type", "1"))
				? new Fragment[] { new PublishRecordFragment(), new FindGoodsFragment(), new ToolsFragment(), new OfficeFragment() }
				: new Fragment[] { new DriverFirstPageFragment(), new FindGoodsFragment(), new DToolsFragment(), new DOfficeFragment() };
		((RadioGroup) findViewById(R.id.tabs)).setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.tab_one)).setChecked(true);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The checked button's position among the group's children selects the page, so the
		// buttons must be direct children in the same order as pages.
		Fragment page = pages[group.indexOfChild(group.findViewById(checkedId))];
		getSupportFragmentManager().beginTransaction().replace(R.id.container, page).commit();
	}
}
