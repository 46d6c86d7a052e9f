/*
 * Shows the formulas groups in an expandable list under three categories and reports the group a
 * user taps to the host activity. onCreate builds the adapter from FormulasGroupManager's
 * categorized map and a fixed list of category titles; onCreateView attaches that adapter and a
 * child-click listener to the list. The host is reached through the Callbacks interface, held only
 * between onAttach and onDetach.
 */
package com.dornevia.android.calculusformularyads.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.dornevia.android.calculusformularyads.R;
import com.dornevia.android.calculusformularyads.util.FormulasGroup;
import com.dornevia.android.calculusformularyads.util.FormulasGroupManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CalculusExpandableListFragment extends Fragment {
    private static final String TAG = "ExpandableListFragment";

    private CalculusExpandableListAdapter mAdapter;

    private Callbacks mCallbacks;

    public interface Callbacks {
        void onTopicSelected(FormulasGroup formulasGroup);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement this fragment's Callbacks; otherwise the cast throws a
        // ClassCastException when the fragment attaches.
        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        HashMap<String, List<FormulasGroup>> listHashMap =
                FormulasGroupManager.getInstance(getActivity()).getCategorizedFormulasGroups();

        // Group titles, used as keys into the categorized map
        List<String> groups = new ArrayList<>();
        // These strings must match the categorized map's keys exactly, because the adapter looks
        // children up by title; this order is the order the categories appear in the list.
        groups.add("General");
        groups.add("Derivatives");
        groups.add("Integrals");

        mAdapter = new CalculusExpandableListAdapter(getActivity(), groups, listHashMap);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exp_list, container, false);

        ExpandableListView expListView = (ExpandableListView) view.findViewById(R.id.expandableListView);
        // Setting list adapter
        expListView.setAdapter(mAdapter);

        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition,
                                        int childPosition, long id) {
                // The child is read back from the list's own adapter, which is mAdapter, and
                // handed to the host.
                ExpandableListAdapter adapter = expandableListView.getExpandableListAdapter();
                FormulasGroup formulasGroup =
                        (FormulasGroup) adapter.getChild(groupPosition, childPosition);
                mCallbacks.onTopicSelected(formulasGroup);

                // Returning false reports the click as not handled here, so the list still applies
                // its default click behaviour.
                return false;
            }
        });

        return view;
    }
}
