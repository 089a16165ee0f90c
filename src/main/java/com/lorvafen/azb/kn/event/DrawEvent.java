/*
 * Mutable event object holding only a public boolean isModify flag.
 */
package com.lorvafen.azb.kn.event;

public class DrawEvent {
    public boolean isModify;
}
