/*
 * Holds a public, mutable map of search parameters, null until assigned.
 */
package com.lorvafen.azb.house4new.event;

import java.util.HashMap;

public class HouseSearchEvent {
    public HashMap<String, String> searchParams;
}
