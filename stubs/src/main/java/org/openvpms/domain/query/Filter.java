// Stand-in for OpenVPMS's query Filter.
package org.openvpms.domain.query;

import java.util.Arrays;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class Filter<T> {

    private final Predicate<T> predicate;

    private Filter(Predicate<T> predicate) {
        this.predicate = predicate;
    }

    public static <T> Filter<T> equal(T value) {
        return new Filter<>(other -> Objects.equals(value, other));
    }

    /**
     * A filter where each % in the pattern matches any run of characters.
     */
    public static Filter<String> like(String pattern) {
        String regex = Arrays.stream(pattern.split("%", -1)).map(Pattern::quote).collect(Collectors.joining(".*"));
        return new Filter<>(value -> value != null && value.matches(regex));
    }

    public boolean matches(T value) {
        return predicate.test(value);
    }
}
