/*
 * Declares an empty public class with no fields or methods.
 */
package com.neo.cmdv.sync.util;

public class ServiceScript {
}
