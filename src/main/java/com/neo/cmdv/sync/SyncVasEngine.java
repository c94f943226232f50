/*
 * Declares an empty public class with no fields or methods.
 */
package com.neo.cmdv.sync;

public class SyncVasEngine {
}
