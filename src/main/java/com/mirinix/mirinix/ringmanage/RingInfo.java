/*
 * Holds a sound's file path and display name, as returned by the IRingManager getters.
 */
package com.mirinix.mirinix.ringmanage;

public class RingInfo {
    public String mPath;
    public String mName;
}
