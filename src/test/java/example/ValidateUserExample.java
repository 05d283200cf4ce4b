/*
 * Command-line demo: validates each login name given as an argument, prints that user's stored
 * main group and group list read back from the shared UserManager, and calls
 * ValidateUser.terminate once after all names.
 */
package example;

import identitymanager.UserManager;

import model.transferobjects.IMUser;

import tasks.dynamicinfo.ValidateUser;
import tasks.modules.DIFModules;

public class ValidateUserExample {

    public static void main( String[] args ) throws Exception {
        UserManager users = DIFModules.identityManager().user();

        for ( String loginName : args ) {
            ValidateUser.processInfo( loginName, true, false );

            IMUser user = users.getByLoginname( loginName );
            System.out.println( loginName + ": group " + user.getGroupId() + ", groups "
                    + users.getGroups( user.getUserId() ) );
        }

        ValidateUser.terminate();
    }

}
