/*
 * Displays one formulas group: its title in a text view and its image resource, loaded with
 * Picasso. The fragment carries only the group's UUID in its arguments, set by newInstance, and
 * looks the group up in FormulasGroupManager in onCreate. Views are found in onCreateView, and the
 * title and image are filled in onActivityCreated, once both the group and the views exist. The
 * image worker taken from the host activity is used only to cancel work in onDestroy.
 */
package com.dornevia.android.calculusformularyads.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornevia.android.calculusformularyads.R;
import com.dornevia.android.calculusformularyads.util.FormulasGroup;
import com.dornevia.android.calculusformularyads.util.FormulasGroupManager;
import com.dornevia.android.calculusformularyads.util.ImageWorker;
import com.squareup.picasso.Picasso;

import java.util.UUID;

public class CalculusDetailFragment extends Fragment {
    private static final String TAG = "CalculusDetailFragment";

    /**
     * One key serves both as the fragment argument name and as the intent extra name that
     * CalculusDetailActivity reads.
     */
    public static final String EXTRA_IMAGE_ID =
            "image_id";

    private FormulasGroup mFormulasGroup;
    private ImageView mImageView;
    private ImageWorker mImageWorker;
    private TextView mTextView;

    /**
     * The id travels in the arguments bundle rather than a constructor, so it is still there when
     * the system recreates the fragment after a configuration change.
     */
    public static CalculusDetailFragment newInstance(UUID formulasGroupId) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_IMAGE_ID, formulasGroupId);

        CalculusDetailFragment calculusDetailFragment = new CalculusDetailFragment();
        calculusDetailFragment.setArguments(args);
        return calculusDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through newInstance, so that is the
        // required way to create it.
        UUID formulasGroupId = (UUID) getArguments().getSerializable(EXTRA_IMAGE_ID);

        FormulasGroupManager formulasGroupManager = FormulasGroupManager.getInstance(getActivity());
        mFormulasGroup = formulasGroupManager.getFormulasGroup(formulasGroupId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calculus, container, false);

        mImageView = (ImageView) view.findViewById(R.id.imageViewFormulas);
        mTextView = (TextView) view.findViewById(R.id.titleTextView);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Take the image worker from the parent activity, then show the title and load the image
        if (getActivity() instanceof ImageLoaderActivity) {
            ImageLoaderActivity activity = (ImageLoaderActivity) getActivity();
            mImageWorker = activity.getImageWorker();
            mTextView.setText(mFormulasGroup.getTitle());
            Picasso.with(getActivity()).load(mFormulasGroup.getImageResourceId()).into(mImageView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancel any pending image work
        if (mImageView != null) {
            mImageWorker.cancelWork(mImageView);
            mImageView.setImageDrawable(null);
        }
    }
}
