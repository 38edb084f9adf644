/*
 * Shows the collection fragment inside the black toolbar layout, adding it to the
 * activity_base_content container.
 */
package com.zalrivik.v3.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.zalrivik.R;
import com.zalrivik.v3.fragments.MyCollectionFragment;

public class MyCollectionActivity extends ToolBarActivity {

    private MyCollectionFragment mMyCollectionFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_toolbar_black_with_back_bird);
        setTitle(getResources().getString(R.string.mycollection_navigation));

        // Added only on first creation. After recreation the fragment manager restores the
        // existing fragment, and adding another would stack a second copy.
        if (savedInstanceState == null){
            mMyCollectionFragment = new MyCollectionFragment();

            FragmentManager fragmentManager = getSupportFragmentManager();
            if (mMyCollectionFragment != null && fragmentManager != null){
                fragmentManager.beginTransaction().add(R.id.activity_base_content, mMyCollectionFragment).commit();
            }
        }
    }
}
