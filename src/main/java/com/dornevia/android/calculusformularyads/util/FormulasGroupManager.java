/*
 * Builds, once per process, the formula groups from the asset file formulas_topics.txt and sorts
 * them into categories. The constructor reads every line first; each line without '%' becomes a
 * group whose title string and drawable are looked up using that line as the resource name. Each
 * line containing '%' closes the groups collected since the previous such line, storing them under
 * that line with its first '%' removed and also appending them to the flat list. Callers obtain
 * the shared instance through getInstance, then read the flat list or the category map, or look a
 * group up by UUID.
 */
package com.dornevia.android.calculusformularyads.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class FormulasGroupManager {
	private ArrayList<FormulasGroup> mFormulasGroups;
	private HashMap<String, List<FormulasGroup>> mCategorizedFormulasGroups;
	
	private Context mContext;
	
	private ArrayList<String> mTitles;
	
	private static FormulasGroupManager formulasGroupManager;
	
	private FormulasGroupManager(Context context) {
		mContext = context.getApplicationContext();
		mFormulasGroups = new ArrayList<>();
		mCategorizedFormulasGroups = new HashMap<>();
		mTitles = getTitles("formulas_topics.txt");
		
		setupFormulasGroups();
	}	
	/**
	 * Only the first context's application context is kept, so no activity outlives its screen.
	 * Later calls return the same instance whatever context they pass.
	 */
	public static FormulasGroupManager getInstance(Context context) {
		if (formulasGroupManager == null)
			formulasGroupManager = new FormulasGroupManager(context);
		return formulasGroupManager;
	}
	
	public ArrayList<FormulasGroup> getFormulasGroups() {
		return mFormulasGroups;
	}
	public HashMap<String, List<FormulasGroup>> getCategorizedFormulasGroups() {
		return mCategorizedFormulasGroups;
	}
	
	/*
	 * Refer to the title given in res/strings.xml using its
	 * resource id.
	 */
	private void setFormulasGroupTitle(String title, FormulasGroup f) {
		if (!title.contains("%")) {
			int titleResourceId = mContext.getResources().getIdentifier(title, "string", mContext.getPackageName());
			f.setTitle(mContext.getString(titleResourceId));
		}
	}
	
	private void setupFormulasGroups() {
		List<FormulasGroup> formulasGroups = new ArrayList<>();
		FormulasGroup formulasGroup;
		// Groups wait in the pending list until a '%' line; for lines a, b, %calc the key "calc"
		// maps to [a, b]. Lines after the last '%' line are stored nowhere.
		for (int i = 0; i < mTitles.size(); ++i) {
			if (!mTitles.get(i).contains("%")) {
				formulasGroup = new FormulasGroup();
				setFormulasGroupTitle(mTitles.get(i), formulasGroup);
				setFormulasGroupResourceId(mTitles.get(i), formulasGroup);
				formulasGroups.add(formulasGroup);
			} else {
				mCategorizedFormulasGroups.put(mTitles.get(i).replaceFirst("%", ""), formulasGroups);
				for (FormulasGroup f : formulasGroups) {
					mFormulasGroups.add(f);
				}
				// A new list is required because the map still refers to the one just stored.
				formulasGroups = new ArrayList<>();
			}
		}
		
		
	}
	
	private void setFormulasGroupResourceId(String imageResourceName, FormulasGroup f) {
		if (!imageResourceName.contains("%")) {
			int imageResourceId = mContext.getResources().getIdentifier(imageResourceName, 
				"drawable", mContext.getPackageName());
			f.setImageResourceId(imageResourceId);
		}
	}
	
	public FormulasGroup getFormulasGroup(UUID id) {
		FormulasGroup fg = null;
		// The loop never stops early, so if ids repeat, the last match is returned; null is
		// returned when nothing matches.
		for (FormulasGroup f : mFormulasGroups) {
			if (f.getId().equals(id)) {
				fg = f;
			}
		}
		return fg;
	}
	
	private ArrayList<String> getTitles(String assetsTxtFile) {
        ArrayList<String> titles = new ArrayList<String>();
		BufferedReader bufreader = null;
		String str = null;
		try {
			bufreader = new BufferedReader(new InputStreamReader(mContext.getAssets().open(assetsTxtFile)));
			// Each line, blank ones included, becomes one entry in file order; after an
			// IOException the lines read so far are returned.
			while ((str = bufreader.readLine()) != null)
				titles.add(str);
		} catch (IOException e) {
		} finally {
			try {
				if (bufreader != null)
					bufreader.close();
			} catch (IOException e) {
			}
		}
		return titles;
    }
}
