/*
 * Shows all formulas groups in one flat list split into three sections by heading rows that can't
 * be clicked, and reports a tapped group to the host activity through Callbacks. In onCreate the
 * groups from FormulasGroupManager are copied and three title-only FormulasGroup objects are
 * inserted as headings. The heading positions 0, 7 and 13 are written out in three places (the
 * inserts, the click filter and the adapter's view type) and must stay in step. The nested
 * CalculusAdapter inflates one of two row layouts depending on whether a position is a heading.
 */
package com.dornevia.android.calculusformularyads.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dornevia.android.calculusformularyads.R;
import com.dornevia.android.calculusformularyads.util.FormulasGroup;
import com.dornevia.android.calculusformularyads.util.FormulasGroupManager;

import java.util.ArrayList;

public class CalculusListFragment extends ListFragment {
    private static final String TAG = "CalculusListFragment";

    private Callbacks mCallbacks;

    public interface Callbacks {
        void onTopicSelected(FormulasGroup formulasGroup);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement this fragment's Callbacks or the cast throws a
        // ClassCastException; onDetach clears the reference so a detached fragment holds no
        // activity.
        mCallbacks = (Callbacks) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is retained across configuration changes, so onCreate and this adapter
        // setup run once per fragment rather than on every rotation.
        setRetainInstance(true);

        ArrayList<FormulasGroup> formulasGroups = FormulasGroupManager.getInstance(getActivity()).getFormulasGroups();
        ArrayList<FormulasGroup> finalFormulasGroups = new ArrayList<>();

        FormulasGroup generalTitleGroup = new FormulasGroup();
        generalTitleGroup.setTitle(getString(R.string.general));

        FormulasGroup derivativesTitle = new FormulasGroup();
        derivativesTitle.setTitle(getString(R.string.derivatives));

        FormulasGroup integralsTitle = new FormulasGroup();
        integralsTitle.setTitle(getString(R.string.integrals));

        // Section titles go at fixed positions among the formulas groups
        finalFormulasGroups.addAll(formulasGroups);
        // Insert order matters because each add shifts later items: the heading at 0 pushes groups
        // to positions 1 and on, index 7 then places Derivatives after six groups (1 to 6), and
        // index 13 places Integrals after five more (8 to 12). With fewer than 11 source groups,
        // add(13) throws IndexOutOfBoundsException.
        finalFormulasGroups.add(0, generalTitleGroup);
        finalFormulasGroups.add(7, derivativesTitle);
        finalFormulasGroups.add(13, integralsTitle);

        CalculusAdapter adapter = new CalculusAdapter(finalFormulasGroups);
        setListAdapter(adapter);


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {

        // Skips the same three heading positions used for the inserts; isEnabled already disables
        // those rows, so this check is a second guard.
        if (position != 0 && position != 7 && position != 13) {
            FormulasGroup formulasGroup = ((CalculusAdapter)getListAdapter()).getItem(position);
            mCallbacks.onTopicSelected(formulasGroup);
        }
    }

    /**
     * Adapter over the merged list that picks a row layout per position: headings use type_title
     * and groups use type_item, with rows recycled through a ViewHolder kept in the view's tag.
     */
    private class CalculusAdapter extends ArrayAdapter<FormulasGroup> {

        private final static int TYPE_ITEM = 0;
        private final static int TYPE_TITLE = 1;
        /**
         * getViewTypeCount must be one more than the largest type id, giving the list separate
         * recycle pools for items (0) and titles (1).
         */
        private final static int TYPE_MAX_COUNT = TYPE_TITLE + 1;

        private int lastClickedItemPosition = 1;

        private class ViewHolder {
            TextView textView;
            int position;
        }

        public CalculusAdapter(ArrayList<FormulasGroup> formulasGroups) {
            super(getActivity(), 0, formulasGroups);
        }

        @Override
        public boolean isEnabled(int position) {
            if (getItemViewType(position) == TYPE_ITEM) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            int type = getItemViewType(position);
            FormulasGroup formulasGroup = getItem(position);
            // A new holder is made on every call but kept only when a view is inflated; a recycled
            // view brings back its own holder from the tag.
            ViewHolder viewHolder = new ViewHolder();
            // Because the view type methods are overridden, a recycled convertView always has the
            // layout matching this position's type.
            if (convertView == null) {

                switch (type) {
                    case TYPE_ITEM:
                        convertView = getActivity().getLayoutInflater()
                                .inflate(R.layout.type_item, parent, false);
                        break;
                    case TYPE_TITLE:
                        convertView = getActivity().getLayoutInflater()
                                .inflate(R.layout.type_title, parent, false);
                        break;
                }

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }

            // The text view is looked up again on every bind, because the two layouts use
            // different ids for it.
            switch (type) {
                case TYPE_ITEM:
                    viewHolder.textView = (TextView)convertView
                            .findViewById(R.id.typeItemTextView);
                    viewHolder.textView.setText(formulasGroup.getTitle());
                    break;
                case TYPE_TITLE:
                    viewHolder.textView = (TextView)convertView
                            .findViewById(R.id.typeTitleTextView);
                    viewHolder.textView.setText(formulasGroup.getTitle());
                    break;
            }

            return convertView;
        }

        @Override
        public int getItemViewType(int position) {
            // For example, position 7 is the Derivatives heading and position 8 is the first group
            // after it.
            if (position == 0 || position == 7 || position == 13) {
                return TYPE_TITLE;
            } else {
                return TYPE_ITEM;
            }
        }

        @Override
        public int getViewTypeCount() {
            return TYPE_MAX_COUNT;
        }
    }
}
