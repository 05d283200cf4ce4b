/*
 * Tests ValidateUser against the shared in-memory user store: processing by login name and by id,
 * saving a changed main group, and clearing the cached group ids on terminate.
 */
package tasks.dynamicinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

import identitymanager.UserManager;

import tasks.modules.DIFModules;

public class ValidateUserTest {

    /**
     * DIFModules hands every test the same UserManager, so changes made by one test stay visible
     * to the others.
     */
    private UserManager users = DIFModules.identityManager().user();

    @Test
    public void addsAndRemovesTheDynamicGroupByLoginNameAndById() throws Exception {
        ValidateUser.processInfo( "ana", true, false );
        ValidateUser.processInfo( 2L );

        // Group 30, the id CourseGroupsModule reports, must be present for user 1 and absent for
        // user 2 afterwards.
        assertEquals( "[10, 30]", users.getGroups( 1L ).toString() );
        assertEquals( "[10]", users.getGroups( 2L ).toString() );
    }

    @Test
    public void savesNewMainGroupAndAddsNoMembershipTwice() throws Exception {
        ValidateUser.processInfo( "eva", true, false );

        assertEquals( Short.valueOf( (short) 20 ), users.getById( 3L ).getGroupId() );
        // A single 30 in the list shows membership is not added twice.
        assertEquals( "[30]", users.getGroups( 3L ).toString() );
    }

    @Test
    public void terminateClearsTheGroupCache() throws Exception {
        ValidateUser.processInfo( 1L );
        assertEquals( Arrays.asList( 30L ), ValidateUser.groupsMap.get( "courseGroups" ) );

        ValidateUser.terminate();
        // terminate sets groupsMap to null rather than emptying it.
        assertNull( ValidateUser.groupsMap );
    }

}
