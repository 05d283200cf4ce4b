// Stand-in for the identity manager's LDAP user manager: users, their details and their groups
// are kept in memory, loaded once from users.txt at the root of the class path, one user a line:
// userId;loginName;groupId;groupId,groupId;key=value,key=value
package identitymanager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

import model.transferobjects.IMUser;
import model.transferobjects.IMUserDetail;

public class UserManager {

    private HashMap<Long, IMUser> users = new HashMap<Long, IMUser>();

    private HashMap<Long, ArrayList<IMUserDetail>> details = new HashMap<Long, ArrayList<IMUserDetail>>();

    private HashMap<Long, ArrayList<Short>> groups = new HashMap<Long, ArrayList<Short>>();

    UserManager() {
        Scanner scanner = new Scanner( UserManager.class.getResourceAsStream( "/users.txt" ), "UTF-8" );

        while ( scanner.hasNextLine() ) {
            String line = scanner.nextLine().trim();

            if ( line.isEmpty() ) {
                continue;
            }

            String[] fields = line.split( ";", -1 );
            Long userId = Long.valueOf( fields[0] );

            users.put( userId, new IMUser( userId, fields[1], Short.valueOf( fields[2] ) ) );
            groups.put( userId, new ArrayList<Short>() );
            details.put( userId, new ArrayList<IMUserDetail>() );

            for ( String groupId : fields[3].split( "," ) ) {
                if ( !groupId.isEmpty() ) {
                    groups.get( userId ).add( Short.valueOf( groupId ) );
                }
            }

            for ( String detail : fields[4].split( "," ) ) {
                if ( !detail.isEmpty() ) {
                    String[] keyValue = detail.split( "=", 2 );
                    details.get( userId ).add( new IMUserDetail( keyValue[0], keyValue[1] ) );
                }
            }
        }

        scanner.close();
    }

    public IMUser getById( Long userId ) {
        return users.get( userId );
    }

    public IMUser getByLoginname( String loginName ) {
        for ( IMUser user : users.values() ) {
            if ( user.getLoginName().equals( loginName ) ) {
                return user;
            }
        }

        return null;
    }

    public ArrayList<IMUserDetail> getDetails( Long userId ) {
        return new ArrayList<IMUserDetail>( details.get( userId ) );
    }

    public ArrayList<Short> getGroups( Long userId ) {
        return new ArrayList<Short>( groups.get( userId ) );
    }

    public void update( IMUser user ) {
        users.put( user.getUserId(), user );
    }

    public void addGroup( Short groupId, Long userId ) {
        groups.get( userId ).add( groupId );
    }

    public void removeGroup( Short groupId, Long userId ) {
        groups.get( userId ).remove( groupId );
    }

}
