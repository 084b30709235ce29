/*
 * Holds an empty public clzz array, the same field ClassRegistry fills with class literals.
 */
package com.bririzo.empty;

public class ClassList {

    public Class[] clzz = new Class[]{};

}
