/*
 * Contract for a module that derives a user's main group and dynamic group memberships from the
 * user's details, passed in and returned through UserDetailedInfo. The name from getName is the
 * key under which ValidateUser caches the group ids from getDynamicGroupsIds.
 */
package modules.validatedynamicinfo.interfaces;

import java.sql.SQLException;
import java.util.ArrayList;

import modules.validatedynamicinfo.trasnferobjects.UserDetailedInfo;

import pt.digitalis.utils.ldap.exception.LDAPOperationException;

public interface ValidateDynamicInfoModule {

    String getName();

    ArrayList<Long> getDynamicGroupsIds( boolean immediate, Short groupId )
            throws LDAPOperationException, SQLException;

    UserDetailedInfo processUserInfo( UserDetailedInfo userDetailedInfo )
            throws LDAPOperationException;

    /**
     * Records, per group id in the returned info's group map, an action such as addGroup or
     * deleteGroup.
     */
    UserDetailedInfo processGroupMembership( Short groupId,
            UserDetailedInfo userDetailedInfo, boolean onlyOneUser )
            throws LDAPOperationException, SQLException;

    void terminate();

}
