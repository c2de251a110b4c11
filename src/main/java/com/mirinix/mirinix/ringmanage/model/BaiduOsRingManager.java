/*
 * Inherits every behaviour from the standard ring manager without overriding anything.
 */
package com.mirinix.mirinix.ringmanage.model;

import com.mirinix.mirinix.ringmanage.RingManagerStanderd;

public class BaiduOsRingManager extends RingManagerStanderd {
}
