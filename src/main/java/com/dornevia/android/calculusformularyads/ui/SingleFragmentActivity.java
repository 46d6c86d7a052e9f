/*
 * Abstract base for activities that show a single fragment under a toolbar: a subclass supplies
 * the fragment through createFragment and may change the layout through getLayoutResId.
 */
package com.dornevia.android.calculusformularyads.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.dornevia.android.calculusformularyads.R;

public abstract class SingleFragmentActivity extends AppCompatActivity {
    private static final String TAG = "SingleFragmentActivity";

    public abstract Fragment createFragment();

    /**
     * An overriding layout must still contain the my_toolbar and fragmentContainer ids that
     * onCreate looks up.
     */
    public int getLayoutResId() {
        return R.layout.activity_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());

        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragmentContainer);

        // createFragment is called only when the container is empty, so after a configuration
        // change the restored fragment is kept and no duplicate is added.
        if (fragment == null) {
            fragment = createFragment();
            fragmentManager.beginTransaction().add(R.id.fragmentContainer, fragment).commit();
        }
    }
}
