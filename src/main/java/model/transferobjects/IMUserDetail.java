/*
 * One key/value detail of a user, as UserManager parses from key=value pairs; it has no setters.
 */
package model.transferobjects;

public class IMUserDetail {

    private String key;

    private String value;

    public IMUserDetail( String key, String value ) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

}
