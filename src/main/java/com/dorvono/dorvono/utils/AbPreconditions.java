package com.dorvono.dorvono.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;
import java.util.Collection;
import java.util.Map;

/**
 * Argument, null and index checks that throw on failure, plus boolean helpers that never throw.
 */
public class AbPreconditions {

    /**
     * Ensures the truth of an expression involving one or more parameters to the calling method.
     *
     * @param expression a boolean expression
     * @throws IllegalArgumentException if {@code expression} is false
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Ensures the truth of an expression involving one or more parameters to the calling method.
     *
     * @param expression   a boolean expression
     * @param errorMessage the exception message to use if the check fails; will be converted to a
     *                     string using {@link String#valueOf(Object)}
     * @throws IllegalArgumentException if {@code expression} is false
     */
    public static void checkArgument(boolean expression, @Nullable Object errorMessage) {
        if (!expression) {
            // The message goes through String.valueOf, so a null message becomes the text "null".
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static <T extends Collection> boolean isNotEmpty(T collection) {
        // Null and empty collections both count as empty.
        return collection != null && collection.size() > 0;
    }

    public static <T> boolean isNotEmpty(Map map) {
        return map != null && map.size() > 0;
    }

    public static <T> boolean isNotNull(T reference) {
        return reference != null;
    }

    public static <T> boolean fileExists(String filePath) {
        // Null, empty or whitespace-only paths return false without touching the file system.
        // Other paths are checked untrimmed, so " a.txt" keeps its leading space.
        return !(TextUtils.isEmpty(filePath) || filePath.trim().isEmpty()) && new File(filePath).exists();

    }

    /**
     * Ensures that an object reference passed as a parameter to the calling method is not null.
     *
     * @param reference an object reference
     * @return the non-null reference that was validated
     * @throws NullPointerException if {@code reference} is null
     */
    public static <T> T checkNotNull(T reference) {
        // Returns the argument so the check can sit inside an assignment, e.g. this.x =
        // checkNotNull(x).
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * Ensures that an object reference passed as a parameter to the calling method is not null.
     *
     * @param reference    an object reference
     * @param errorMessage the exception message to use if the check fails; will be converted to a
     *                     string using {@link String#valueOf(Object)}
     * @return the non-null reference that was validated
     * @throws NullPointerException if {@code reference} is null
     */
    public static <T> T checkNotNull(T reference, @Nullable Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    /**
     * Ensures that {@code index} specifies a valid <i>element</i> in an array, list or string of size {@code size}. An
     * element index may range from zero, inclusive, to {@code size}, exclusive.
     *
     * @param index a user-supplied index identifying an element of an array, list or string
     * @param size  the size of that array, list or string
     * @return the value of {@code index}
     * @throws IndexOutOfBoundsException if {@code index} is negative or is not less than {@code size}
     * @throws IllegalArgumentException  if {@code size} is negative
     */
    public static int checkElementIndex(int index, int size) {
        return checkElementIndex(index, size, "index");
    }

    /**
     * Ensures that {@code index} specifies a valid <i>element</i> in an array, list or string of size {@code size}. An
     * element index may range from zero, inclusive, to {@code size}, exclusive.
     *
     * @param index a user-supplied index identifying an element of an array, list or string
     * @param size  the size of that array, list or string
     * @param desc  the text to use to describe this index in an error message
     * @return the value of {@code index}
     * @throws IndexOutOfBoundsException if {@code index} is negative or is not less than {@code size}
     * @throws IllegalArgumentException  if {@code size} is negative
     */
    public static int checkElementIndex(
            int index, int size, @Nullable String desc) {
        // The valid range is 0 to size-1, so size 0 rejects every index.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(badElementIndex(index, size, desc));
        }
        return index;
    }

    public static boolean isElementIndex(int index, int size) {
        // The boolean form ignores desc and never throws, even for a negative size.
        return isElementIndex(index, size, "index");
    }

    /**
     * Tells whether {@code index} specifies a valid <i>element</i> in an array, list or string of size {@code size}.
     * An element index may range from zero, inclusive, to {@code size}, exclusive.
     *
     * @param index a user-supplied index identifying an element of an array, list or string
     * @param size  the size of that array, list or string
     */
    public static boolean isElementIndex(int index, int size, @Nullable String desc) {
        if (index < 0 || index >= size) {
            return false;
        }
        return true;
    }

    private static String badElementIndex(int index, int size, @Nullable String desc) {
        // A negative index is reported first. With index -1 and size -5 this gives an
        // IndexOutOfBoundsException, not the negative-size IllegalArgumentException.
        if (index < 0) {
            return format("%s (%s) must not be negative", desc, index);
        } else if (size < 0) {
            // Reached only with index >= 0 and size < 0. The IllegalArgumentException is thrown
            // while the message is being built, so it replaces the IndexOutOfBoundsException.
            throw new IllegalArgumentException("negative size: " + size);
        } else { // index >= size
            return format("%s (%s) must be less than size (%s)", desc, index, size);
        }
    }

    /**
     * Ensures that {@code index} specifies a valid <i>position</i> in an array, list or string of size {@code size}.
     * A
     * position index may range from zero to {@code size}, inclusive.
     *
     * @param index a user-supplied index identifying a position in an array, list or string
     * @param size  the size of that array, list or string
     * @return the value of {@code index}
     * @throws IndexOutOfBoundsException if {@code index} is negative or is greater than {@code size}
     * @throws IllegalArgumentException  if {@code size} is negative
     */
    public static int checkPositionIndex(int index, int size) {
        return checkPositionIndex(index, size, "index");
    }

    /**
     * Ensures that {@code index} specifies a valid <i>position</i> in an array, list or string of size {@code size}.
     * A
     * position index may range from zero to {@code size}, inclusive.
     *
     * @param index a user-supplied index identifying a position in an array, list or string
     * @param size  the size of that array, list or string
     * @param desc  the text to use to describe this index in an error message
     * @return the value of {@code index}
     * @throws IndexOutOfBoundsException if {@code index} is negative or is greater than {@code size}
     * @throws IllegalArgumentException  if {@code size} is negative
     */
    public static int checkPositionIndex(
            int index, int size, @Nullable String desc) {
        // Positions run from 0 to size inclusive, so index == size is allowed, e.g. an insert at
        // the end.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(badPositionIndex(index, size, desc));
        }
        return index;
    }

    private static String badPositionIndex(int index, int size, @Nullable String desc) {
        if (index < 0) {
            return format("%s (%s) must not be negative", desc, index);
        } else if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        } else { // index > size
            return format("%s (%s) must not be greater than size (%s)", desc, index, size);
        }
    }

    /**
     * Substitutes each {@code %s} in the template with the matching argument.
     *
     * @param template the message template
     * @param args     the arguments to substitute
     */
    static String format(@Nullable String template, @Nullable Object... args) {
        // A null template becomes "null". Only the literal "%s" is replaced; "%d" and other
        // specifiers are copied unchanged.
        template = String.valueOf(template);
        // start substituting the arguments into the '%s' placeholders

        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        // Capacity allows about 16 characters per argument; the builder grows if that is not
        // enough.
        int templateStart = 0;
        int i = 0;
        while (i < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template.substring(templateStart, placeholderStart));
            builder.append(args[i++]);
            // Skips the two characters of "%s".
            templateStart = placeholderStart + 2;
        }
        builder.append(template.substring(templateStart));

        // if we run out of placeholders, append the extra args
        // in square braces
        if (i < args.length) {
            // Leftover arguments go in brackets: format("a %s", 1, 2) gives "a 1 [2]". Unused
            // placeholders stay: format("%s %s", 1) gives "1 %s".
            builder.append(" [");
            builder.append(args[i++]);
            while (i < args.length) {
                builder.append(", ");
                builder.append(args[i++]);
            }
            builder.append(']');
        }

        return builder.toString();
    }

    /**
     * As isNotEmpty.
     */
    public static boolean checkNotEmptyList(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    /**
     * As isElementIndex: 0 <= index < size.
     */
    public static boolean isIndexInRange(int index, int size) {
        return index >= 0 && index < size;
    }

    public static boolean isValidIndex(int index, int size) {
        return isIndexInRange(index, size);
    }
}
