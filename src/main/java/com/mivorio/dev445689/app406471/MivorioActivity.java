/*
 * Provides a base activity whose onCreate runs subclass hooks in a fixed order. It first sets the
 * content view, then, when the toolbar is enabled, installs the toolbar as the action bar with up
 * navigation shown only when a parent is reachable. Finally it logs the activity type and title
 * under the Analytics tag.
 */
package com.mivorio.dev445689.app406471;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public abstract class MivorioActivity extends Activity {
    static class ParentChecker {
        /**
         * Returns true as soon as any listed name differs from this activity's class name, so an
         * empty array or one holding only its own name gives false.
         */
        boolean check(MivorioActivity activity, String style) {
            for (String name : activity.getParentClassNamesArray()) {
                if (!name.equals(activity.getClass().getName())) {
                    return true;
                }
            }
            return false;
        }
    }

    protected abstract void setContentView();
    protected abstract boolean isToolbarEnabled();
    protected abstract boolean isParentReachable();
    protected abstract boolean isDetailActivity();
    protected abstract boolean getHandleCustomWindowColor();
    protected abstract String getActivityTypeForAnalytics();
    protected abstract String getActivityTitleForAnalytics();
    public abstract String[] getParentClassNamesArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before findViewById, because R.id.toolbar exists only once the subclass's
        // layout is set.
        setContentView();
        if (isToolbarEnabled()) {
            setActionBar(findViewById(R.id.toolbar));
            getActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
        Log.i("Analytics", getActivityTypeForAnalytics() + ": " + getActivityTitleForAnalytics());
    }

    protected void setToolbarTitle(int title) {
        setTitle(title);
    }
}
