/*
 * A checked exception type carrying no extra state or message.
 */
package com.lanvaza.reactivex;

public class TerminateException extends Exception {}
