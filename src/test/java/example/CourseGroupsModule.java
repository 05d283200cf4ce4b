/*
 * Example module named courseGroups: it reports group 30 as its only dynamic group, moves users
 * whose profile detail is staff to main group 20, and marks the given group for adding when the
 * course detail is INF and for deleting otherwise.
 */
package example;

import java.util.ArrayList;

import model.transferobjects.IMUser;

import modules.validatedynamicinfo.interfaces.ValidateDynamicInfoModule;
import modules.validatedynamicinfo.trasnferobjects.UserDetailedInfo;

public class CourseGroupsModule implements ValidateDynamicInfoModule {

    public String getName() {
        return "courseGroups";
    }

    public ArrayList<Long> getDynamicGroupsIds( boolean immediate, Short groupId ) {
        ArrayList<Long> groupIds = new ArrayList<Long>();
        groupIds.add( 30L );

        return groupIds;
    }

    public UserDetailedInfo processUserInfo( UserDetailedInfo userDetailedInfo ) {
        IMUser user = userDetailedInfo.getUserNewData();

        // Rebuilding only when the main group is not already 20 leaves the change flag unset for
        // staff already in group 20; ValidateUserTest expects eva to end with main group 20.
        if ( "staff".equals( userDetailedInfo.getDetails().get( "profile" ) ) && user.getGroupId() != 20 ) {
            userDetailedInfo.setUserNewData( new IMUser( user.getUserId(), user.getLoginName(), (short) 20 ) );
        }

        return userDetailedInfo;
    }

    public UserDetailedInfo processGroupMembership( Short groupId,
            UserDetailedInfo userDetailedInfo, boolean onlyOneUser ) {
        // Any other course, including a missing course detail, gives deleteGroup, and put
        // overwrites any action already set for this group.
        if ( "INF".equals( userDetailedInfo.getDetails().get( "course" ) ) ) {
            userDetailedInfo.getGroups().put( groupId, "addGroup" );
        } else {
            userDetailedInfo.getGroups().put( groupId, "deleteGroup" );
        }

        return userDetailedInfo;
    }

    public void terminate() {
    }

}
