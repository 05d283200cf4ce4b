// Stand-in for the LDAP library's checked exception.
package pt.digitalis.utils.ldap.exception;

public class LDAPOperationException extends Exception {

}
