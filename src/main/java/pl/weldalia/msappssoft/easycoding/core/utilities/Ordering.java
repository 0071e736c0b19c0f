package pl.weldalia.msappssoft.easycoding.core.utilities;

import java.util.Comparator;

/**
 * Comparator base for the sorts of the coding tables; subclasses give compare.
 */
public abstract class Ordering<T> implements Comparator<T> {
}
