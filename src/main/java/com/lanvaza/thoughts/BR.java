/*
 * Plain int ids that bound layouts and observable models pass to name a variable or property; each
 * value must stay distinct, and code compares against these constants rather than literal numbers.
 */
package com.lanvaza.thoughts;

/**
 * Variable ids of the data bindings, as setVariable and notifyPropertyChanged take them; _all = 0
 * means every property changed.
 */
public class BR {
    public static final int _all = 0;
    public static final int workspace = 1;
    public static final int starred = 4;
    public static final int team = 5;
    public static final int text = 6;
    public static final int viewModel = 7;
    public static final int title = 8;
    public static final int sortValue = 10;
    public static final int user = 11;
    public static final int sortCallback = 13;
}
