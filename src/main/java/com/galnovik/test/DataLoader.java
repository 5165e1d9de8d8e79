/*
 * Declares an empty class with no members.
 */
package com.galnovik.test;

public class DataLoader{

}
