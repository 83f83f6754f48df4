/*
 * Lets the user pick an area in one or two dialog steps. Each line of res/raw/areas is split on
 * spaces into a code, a name and then code/name pairs for its cities. The first dialog lists the
 * names; with levels 2 or more a second dialog lists the chosen line's cities before the callback
 * gets the codes and name. setCallBack must be called before a pick.
 */
package com.zaltato.android.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zaltato.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Picks a province, then (levels 2) one of its cities, from res/raw/areas: per line a province's
 * GB/T 2260 code and name, then its cities' codes and names.
 */
public class AreaPicker implements DialogInterface.OnClickListener {

	public interface CallBack {
		void onPickerComplete(String provinceCode, String cityCode, String name);
	}

	private final Context context;
	private final int levels;
	private final List<String[]> areas = new ArrayList<String[]>();
	private final List<String> names = new ArrayList<String>();
	private String[] province;
	private CallBack callBack;

	public AreaPicker(Context context, int levels) {
		this.context = context;
		this.levels = levels;
		Scanner in = new Scanner(context.getResources().openRawResource(R.raw.areas), "UTF-8");
		while (in.hasNextLine()) {
			String[] area = in.nextLine().split(" ");
			areas.add(area);
			names.add(area[1]);
		}
		in.close();
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	public void show() {
		// Cleared so a reopened picker starts again at the province list.
		province = null;
		list(names.toArray(new String[0]));
	}

	private void list(String[] items) {
		new AlertDialog.Builder(context).setItems(items, this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (province != null) {
			// City i sits at index 2i+2 (code) and 2i+3 (name): for "P0 Prov C1 City1 C2 City2",
			// which=1 returns C2 and City2.
			callBack.onPickerComplete(province[0], province[2 * which + 2], province[2 * which + 3]);
		} else if (levels < 2) {
			callBack.onPickerComplete(areas.get(which)[0], null, names.get(which));
		} else {
			province = areas.get(which);
			// A line of 2 + 2n fields has n cities, so length/2 - 1: 6 fields give 2.
			String[] cities = new String[province.length / 2 - 1];
			for (int i = 0; i < cities.length; i++) {
				cities[i] = province[2 * i + 3];
			}
			list(cities);
		}
	}
}
