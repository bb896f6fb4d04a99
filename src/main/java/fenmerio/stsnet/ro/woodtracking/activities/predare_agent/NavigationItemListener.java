/*
 * Sends bottom-navigation taps to the activity: one item id rejects and another accepts the
 * FinishAvizDTO returned by getAviz, each time through a new AvizController.
 */
package fenmerio.stsnet.ro.woodtracking.activities.predare_agent;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import fenmerio.stsnet.ro.woodtracking.R;

class NavigationItemListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    final PredareAgentActivity activity;

    NavigationItemListener(PredareAgentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.accessibility_custom_action_30:
                activity.getAvizHandler().reject(activity.getAviz());
                break;
            case R.id.accessibility_custom_action_10:
                activity.getAvizHandler().accept(activity.getAviz());
                break;
        }
        // Returns true for every item, including ids neither case matches, so any tapped item is
        // shown as selected.
        return true;
    }
}
