/*
 * Declares an empty interface with no methods, fields or constants.
 */
package com.online;

public interface Marker {
}
