package pl.weldalia.msappssoft.easycoding.core.utilities;

/**
 * Side of a grid cell that GridTextViewNoBorder draws a border on.
 */
public enum BorderSide {
    TOP, LEFT, RIGHT, BOTTOM
}
