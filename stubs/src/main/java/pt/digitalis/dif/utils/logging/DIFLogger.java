// Stand-in for the framework's logger: debug lines go to standard error.
package pt.digitalis.dif.utils.logging;

public class DIFLogger {

    private static final DIFLogger LOGGER = new DIFLogger();

    public static DIFLogger getLogger() {
        return LOGGER;
    }

    public void debug( Object message ) {
        System.err.println( message );
    }

}
