/*
 * Carries one user through the modules: the current user data, string details and a map from group
 * id to action. setUserNewData also raises a flag, so a caller can tell the user data was
 * replaced, while getUserId and getGroupId read through to whichever IMUser is current.
 */
package modules.validatedynamicinfo.trasnferobjects;

import java.util.HashMap;
import java.util.Map;

import model.transferobjects.IMUser;

public class UserDetailedInfo {

    private IMUser userNewData;

    private boolean userDataWasChanged = false;

    private HashMap<String, String> details = new HashMap<String, String>();

    /**
     * Group id to action; a later put for the same id replaces the earlier action, so each group
     * ends with one action.
     */
    private HashMap<Short, String> groups = new HashMap<Short, String>();

    public UserDetailedInfo( IMUser user ) {
        this.userNewData = user;
    }

    public void addDetail( String key, String value ) {
        details.put( key, value );
    }

    public Map<String, String> getDetails() {
        return details;
    }

    public void addGroup( Short groupId ) {
        groups.put( groupId, "addGroup" );
    }

    /**
     * Returns the live map, so a module's puts change this object directly.
     */
    public Map<Short, String> getGroups() {
        return groups;
    }

    public Long getUserId() {
        return userNewData.getUserId();
    }

    public Short getGroupId() {
        return userNewData.getGroupId();
    }

    public IMUser getUserNewData() {
        return userNewData;
    }

    public void setUserNewData( IMUser userNewData ) {
        this.userNewData = userNewData;
        this.userDataWasChanged = true;
    }

    public boolean userDataWasChanged() {
        return userDataWasChanged;
    }

}
