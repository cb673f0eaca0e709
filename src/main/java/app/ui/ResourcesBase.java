/*
 * Abstract Resources subclass whose constructor passes null to its superclass; NONE is zero.
 */
package app.ui;

import android.content.res.Resources;

public abstract class ResourcesBase extends Resources {
    public static final int NONE;


    static {
        NONE = 0;
    }

    protected ResourcesBase() {
        super(null);
    }
}
