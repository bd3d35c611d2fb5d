/*
 * Declares an empty model type with no fields or methods.
 */
package com.fenlarel.gps.model;

public class Contact {
}
