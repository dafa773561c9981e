/*
 * Holds a GamerCenter for each gamerKey, made on first use.
 */
package com.weltazo.tool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Gamer {
    private static final Map<String, GamerCenter> centers = new ConcurrentHashMap<>();

    public static GamerCenter getGamerCenter(String gamerKey) {
        return centers.computeIfAbsent(gamerKey, key -> new GamerCenter());
    }
}
