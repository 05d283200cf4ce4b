// Stand-in for the framework's IoC registry: the implementations of a type are those listed for it
// under META-INF/services, found through java.util.ServiceLoader.
package pt.digitalis.dif.ioc;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

public class DIFIoCRegistry {

    private static final DIFIoCRegistry REGISTRY = new DIFIoCRegistry();

    public static DIFIoCRegistry getRegistry() {
        return REGISTRY;
    }

    public <T> List<T> getImplementations( Class<T> type ) {
        List<T> implementations = new ArrayList<T>();

        for ( T implementation : ServiceLoader.load( type ) ) {
            implementations.add( implementation );
        }

        return implementations;
    }

}
