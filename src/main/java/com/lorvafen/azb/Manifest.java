/*
 * Declares the custom permission string constant used for push messages.
 */
package com.lorvafen.azb;

final public class Manifest {
    final static public class permission {
        public static final String JPUSH_MESSAGE = "com.lorvafen.azb.permission.JPUSH_MESSAGE" ;
    }
}
