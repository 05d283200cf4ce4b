/*
 * Recomputes a user's dynamic data and dynamic group memberships. The processInfo overloads find a
 * user by id or login name through the identity manager and all end in the IMUser overload, which
 * loads the user's details and groups into a UserDetailedInfo record. That record is passed
 * through every ValidateDynamicInfoModule in the IoC registry, first to rewrite user data and then
 * to decide group additions and removals, which are finally applied through the identity manager.
 * The module list and each module's dynamic group ids live in static fields shared across calls
 * until terminate clears the group cache.
 */
package tasks.dynamicinfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import model.transferobjects.IMUser;
import model.transferobjects.IMUserDetail;

import modules.validatedynamicinfo.interfaces.ValidateDynamicInfoModule;
import modules.validatedynamicinfo.trasnferobjects.UserDetailedInfo;

import pt.digitalis.dif.ioc.DIFIoCRegistry;
import pt.digitalis.dif.utils.logging.DIFLogger;
import pt.digitalis.utils.ldap.exception.LDAPOperationException;

import tasks.modules.DIFModules;

public class ValidateUser {

    /**
     * Prepended to every debug message this class logs.
     */
    public static final String DEBUG_PREFIX = "[Migra\uFFFD\uFFFDo" + "Users]";

    /* Cached dynamic group ids, keyed by implementation name */
    static HashMap<String, ArrayList<Long>> groupsMap;

    /**
     * Filled on first use by validateUsersInformation from the IoC registry and kept for later
     * users; null means no user has been processed yet, and terminate then has no modules to shut
     * down.
     */
    static List<ValidateDynamicInfoModule> implementations = null;

    /**
     * 
     * @param user
     * @param onlyOneUser
     * @param immediate
     * @throws LDAPOperationException
     * @throws SQLException
     */
    public static void processInfo( IMUser user, boolean onlyOneUser,
            boolean immediate ) throws LDAPOperationException, SQLException {

        DIFLogger.getLogger().debug( DEBUG_PREFIX
                + "    - Processing user: " + user.getUserId() );

        DIFLogger.getLogger().debug(
                DEBUG_PREFIX + "       * User.GetbyId" );

        DIFLogger.getLogger().debug(
                DEBUG_PREFIX + "       * User.GetDetails" );

        // Details and groups are copied into this record before any module sees it, so the modules
        // start from the user's stored state.
        UserDetailedInfo userDetailedInfo = new UserDetailedInfo( user );

        ArrayList<IMUserDetail> userDetails = DIFModules.identityManager().user().getDetails( user.getUserId() );

        for ( IMUserDetail detail : userDetails ) {
            userDetailedInfo.addDetail( detail.getKey(), detail.getValue() );
        }

        DIFLogger.getLogger().debug( DEBUG_PREFIX
                + "       * User.GetGroups" );

        ArrayList<Short> userGroups = DIFModules.identityManager().user().getGroups( user.getUserId() );

        for ( Short groupID : userGroups ) {
            userDetailedInfo.addGroup( groupID );
        }

        DIFLogger.getLogger().debug( DEBUG_PREFIX
                + "       * Running dynamic group queries" );

        // Data updates run before memberships, so the membership step receives the record already
        // returned by every module's processUserInfo.
        validateUsersInformation( userDetailedInfo, immediate );

        DIFLogger.getLogger().debug( DEBUG_PREFIX
                + "       * Updating group memberships" );

        validateUsersMemberships( userDetailedInfo, onlyOneUser, immediate );

        DIFLogger.getLogger().debug( DEBUG_PREFIX + "       * Done!" );

    }

    /**
     * 
     * @param userId
     * @throws LDAPOperationException
     * @throws SQLException
     */
    public static void processInfo( Long userId )
            throws LDAPOperationException, SQLException {

        // Defaults onlyOneUser to false; the next overload also defaults immediate to false.
        processInfo( userId, false );

    }

    /**
     * 
     * @param userId
     * @param onlyOneUser
     * @throws LDAPOperationException
     * @throws SQLException
     */
    public static void processInfo( Long userId, boolean onlyOneUser )
            throws LDAPOperationException, SQLException {

        processInfo( userId, onlyOneUser, false );

    }

    /**
     * 
     * @param userId
     * @param onlyOneUser
     * @param immediate
     * @throws LDAPOperationException
     * @throws SQLException
     */
    public static void processInfo( Long userId, boolean onlyOneUser,
            boolean immediate ) throws LDAPOperationException, SQLException {
        // The looked-up user goes straight to the IMUser overload, which dereferences it at once
        // when logging its id.
        IMUser user = DIFModules.identityManager().user().getById( userId );

        processInfo( user, onlyOneUser, immediate );
    }

    /**
     * 
     * @param loginName
     * @param onlyOneUser
     * @param immediate
     * @throws LDAPOperationException
     * @throws SQLException
     */
    public static void processInfo( String loginName, boolean onlyOneUser,
            boolean immediate ) throws LDAPOperationException, SQLException {

        IMUser user = DIFModules.identityManager().user().getByLoginname(
                loginName );

        processInfo( user, onlyOneUser, immediate );
    }

    public static void terminate() {
        // Dropping the cache makes the next membership run ask each module for its group ids
        // again; the module list itself stays cached and is not reset here.
        groupsMap = null;

        if ( implementations != null ) {
            for ( ValidateDynamicInfoModule impl : implementations ) {
                impl.terminate();
            }
        }

    }

    /**
     * 
     * @param userDetailedInfo
     * @param immediate
     * @throws LDAPOperationException
     */
    private static final void validateUsersInformation(
            UserDetailedInfo userDetailedInfo, boolean immediate )
            throws LDAPOperationException {

        // The module list is fetched once and reused for every later user.
        if ( implementations == null ) {
            implementations = DIFIoCRegistry.getRegistry().getImplementations(
                    ValidateDynamicInfoModule.class );
        }

        for ( ValidateDynamicInfoModule impl : implementations ) {
            DIFLogger.getLogger().debug(
                    DEBUG_PREFIX + "           \uFFFD Dynamic Group implementation: "
                            + impl.toString() );

            // Each module receives the record returned by the previous one, so the order of the
            // registry's list decides which changes later modules see.
            userDetailedInfo = impl.processUserInfo( userDetailedInfo );
        }

        // The identity manager is written to only when some module reported a change, and with the
        // new data the record holds.
        if ( userDetailedInfo.userDataWasChanged() ) {
            DIFLogger.getLogger().debug(
                    DEBUG_PREFIX + "           \uFFFD Updating user data" );

            DIFModules.identityManager().user().update(
                    userDetailedInfo.getUserNewData() );
        }
    }

    /**
     * 
     * @param userDetailedInfo
     * @param onlyOneUser
     * @param immediate
     * @throws LDAPOperationException
     * @throws SQLException
     */
    private static final void validateUsersMemberships(
            UserDetailedInfo userDetailedInfo, boolean onlyOneUser,
            boolean immediate ) throws LDAPOperationException, SQLException {

        if ( groupsMap == null ) {
            // The map is created lazily so it can be rebuilt after terminate set it to null.
            groupsMap = new HashMap<String, ArrayList<Long>>();
        }

        for ( ValidateDynamicInfoModule impl : DIFIoCRegistry.getRegistry().getImplementations(
                ValidateDynamicInfoModule.class ) ) {

            // Ids are cached by module name: the first user processed fixes the list, queried with
            // that user's immediate flag and group id, and every later user reuses it until
            // terminate.
            ArrayList<Long> groupIds = groupsMap.get( impl.getName() );

            if ( groupIds == null ) {
                groupIds = impl.getDynamicGroupsIds( immediate,
                        userDetailedInfo.getGroupId() );

                groupsMap.put( impl.getName(), groupIds );

            }

            for ( Long groupId : groupIds ) {
                // Each Long id is turned into a Short through its text, e.g. 42L becomes "42" and
                // then 42; an id outside the short range makes the Short constructor throw
                // NumberFormatException.
                userDetailedInfo = impl.processGroupMembership(
                        new Short( groupId.toString() ), userDetailedInfo,
                        onlyOneUser );
            }

        }

        // The groups map pairs a group id with an operation name; only addGroup and deleteGroup
        // are acted on and any other value is skipped.
        for ( Iterator<Map.Entry<Short, String>> groupsIterator = userDetailedInfo.getGroups().entrySet().iterator(); groupsIterator.hasNext(); ) {

            Map.Entry<Short, String> entry = groupsIterator.next();

            Short groupId = entry.getKey();
            String operation = entry.getValue();

            // The user's groups are re-read for every addGroup entry, so an id the user already
            // holds is not added a second time.
            if ( operation.equals( "addGroup" ) ) {
                // check if user already belongs to the group
                if ( !DIFModules.identityManager().user().getGroups(
                        userDetailedInfo.getUserId() ).contains( groupId ) ) {
                    DIFLogger.getLogger().debug(
                            DEBUG_PREFIX + "           \uFFFD Adding user "
                                    + userDetailedInfo.getUserId()
                                    + " to groupID: " + groupId );
                    
                    DIFModules.identityManager().user().addGroup(
                            groupId, userDetailedInfo.getUserId() );
                }
            }

            // Removal is requested without first checking that the user belongs to the group.
            if ( operation.equals( "deleteGroup" ) ) {
                DIFLogger.getLogger().debug(
                        DEBUG_PREFIX + "           \uFFFD Remove user "
                                + userDetailedInfo.getUserId()
                                + " from groupID: " + groupId );

                DIFModules.identityManager().user().removeGroup( groupId,
                        userDetailedInfo.getUserId() );
            }
        }
    }

}
