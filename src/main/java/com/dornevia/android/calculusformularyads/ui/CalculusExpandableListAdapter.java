/*
 * Feeds an ExpandableListView with a two-level list: each group row is a category title string,
 * and each child row is a formulas group shown by its title. Group order comes from the title
 * list, and a group's children are the list the map holds under that title, so every title must be
 * a key in the map. Every row view is inflated anew on each call; convertView is never reused.
 */
package com.dornevia.android.calculusformularyads.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dornevia.android.calculusformularyads.R;
import com.dornevia.android.calculusformularyads.util.FormulasGroup;

import java.util.HashMap;
import java.util.List;

public class CalculusExpandableListAdapter extends BaseExpandableListAdapter {

    Context mContext;
    List<String> mGroupTitles;
    /**
     * Keyed by the strings in mGroupTitles; a title with no entry here makes getChildrenCount and
     * getChild throw a NullPointerException.
     */
    HashMap<String, List<FormulasGroup>> mFormulasGroups;


    public CalculusExpandableListAdapter(Context context, List<String> groupTitles,
                                         HashMap<String, List<FormulasGroup>> formulasGroups) {
        mContext = context;
        mGroupTitles = groupTitles;
        mFormulasGroups = formulasGroups;
    }

    @Override
    public int getGroupCount() {
        return mGroupTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mFormulasGroups.get(mGroupTitles.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupTitles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mFormulasGroups.get(mGroupTitles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so child ids repeat across groups (the first child of every
        // group has id 0); hasStableIds reports false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String groupTitle = (String) getGroup(groupPosition);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so layout parameters on the row's root element are not applied,
        // and a new view is built even when convertView is available.
        convertView = inflater.inflate(R.layout.type_title, null);

        TextView titleTextView = (TextView) convertView.findViewById(R.id.typeTitleTextView);
        titleTextView.setText(groupTitle);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final FormulasGroup formulasGroup = (FormulasGroup) getChild(groupPosition, childPosition);
        LayoutInflater inflater = (LayoutInflater) this.mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // As with the group view, a new row is made each time and only the formulas group's title
        // is bound into it.
        convertView = inflater.inflate(R.layout.type_item, null);

        TextView textView = (TextView) convertView.findViewById(R.id.typeItemTextView);
        textView.setText(formulasGroup.getTitle());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, which lets the list pass child taps to its
        // OnChildClickListener.
        return true;
    }
}
