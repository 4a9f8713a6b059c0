/*
 * An empty class that declares no fields, constructors or methods.
 */
package com.bradatix.pubgiphoneconfig.helper;

public class DatabaseHelper {
}
