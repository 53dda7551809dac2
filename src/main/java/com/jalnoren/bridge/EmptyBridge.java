/*
 * Declares a class with no members and no base class.
 */
package com.jalnoren.bridge;

public class EmptyBridge {

}
