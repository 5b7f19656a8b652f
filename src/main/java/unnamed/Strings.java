/*
 * Plain concatenation: withNumber(3, "exit ") gives "exit 3", and a null string becomes "null".
 */
package unnamed;

/** String helpers. */
public final class Strings {
    public static String withNumber(int number, String prefix) {
        return prefix + number;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
