/*
 * Declares an empty LZ77 class with no fields or methods.
 */
package pl.weldalia.msappssoft.easycoding.algorithms.lz77;

public class LZ77 {


}
