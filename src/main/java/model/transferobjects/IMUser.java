/*
 * Holds a user's id, login name and main group id with no setters, so a change of main group means
 * building a new IMUser, as CourseGroupsModule does.
 */
package model.transferobjects;

public class IMUser {

    private Long userId;

    private String loginName;

    private Short groupId;

    public IMUser( Long userId, String loginName, Short groupId ) {
        this.userId = userId;
        this.loginName = loginName;
        this.groupId = groupId;
    }

    public Long getUserId() {
        return userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public Short getGroupId() {
        return groupId;
    }

}
