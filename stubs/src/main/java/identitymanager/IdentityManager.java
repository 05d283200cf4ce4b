// Stand-in for the framework's LDAP-backed identity manager: its users are kept in memory.
package identitymanager;

public class IdentityManager {

    private UserManager userManager = new UserManager();

    public UserManager user() {
        return userManager;
    }

}
