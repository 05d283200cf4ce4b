/*
 * Creates one IdentityManager on first call and returns that same instance afterwards, so callers
 * share its users.
 */
package tasks.modules;

import identitymanager.IdentityManager;

public class DIFModules {

    private static IdentityManager identityManager;

    public static IdentityManager identityManager() {
        if ( identityManager == null ) {
            identityManager = new IdentityManager();
        }

        return identityManager;
    }

}
