/*
 * Joins values into one string with " , " between them, from either varargs or a Collection,
 * returning the empty string for null or empty input.
 */
package fenmerio.stsnet.ro.woodtracking.utils;

import java.util.Collection;
import java.util.Iterator;

public class StringUtils {

    public static <T> String toCommaString( T... values){
        if( values ==null || values.length == 0) return "";
        StringBuilder result = new StringBuilder();
        // The first element seeds the result; only later null entries are skipped, so ("a", null,
        // "b") gives "a , b".
        result.append(values[0].toString());

        for( int i = 1 ; i<values.length ; i++){
            T next = values[i];
            if( next != null) {
                result.append( " , ").append(next.toString());
            }
        }
        return result.toString();
    }

    public static <T> String toCommaString(Collection<T> values){
        if( values ==null || values.size() == 0) return "";
        StringBuilder result = new StringBuilder();
        Iterator<T> iterator = values.iterator();
        // Same rule as the varargs form: the iterator's first element seeds the result and later
        // nulls are skipped.
        result.append( iterator.next().toString() );
        while( iterator.hasNext()){
            T next = iterator.next();
            if( next != null) {
                result.append( " , ").append(next.toString());
            }
        }
        return result.toString();
    }


}
