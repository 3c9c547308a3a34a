/*
 * Holds the current cloud token pair, which Main sets after login and HeartBeat overwrites on each
 * refresh.
 */
package com.company.global;

public class GlobalVariable {
    public static String token;
    public static String reFreshToken;
}
