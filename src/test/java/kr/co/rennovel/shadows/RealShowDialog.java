package kr.co.rennovel.shadows;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Lets Activity.showDialog run its own code under Robolectric. Robolectric's ShadowActivity.showDialog calls
 * onCreateDialog and onPrepareDialog itself, without Dialog.dispatchOnCreate in between (so an AlertDialog has not
 * installed its content yet: findViewById(android.R.id.message) and getButton(..) are null in onPrepareDialog, which
 * is why BeldenixMacro failed there), and calls onPrepareDialog only on the first show. Android's own showDialog
 * creates the dialog (onCreateDialog + dispatchOnCreate) once and prepares it on every show.
 */
@Implements(Activity.class)
public class RealShowDialog extends ShadowActivity {

    @ForType(Activity.class)
    interface ActivityDirect {
        @Direct
        boolean showDialog(int id, Bundle args);
    }

    @Implementation
    @Override
    protected boolean showDialog(int id, Bundle args) {
        return reflector(ActivityDirect.class, realActivity).showDialog(id, args);
    }
}
