package com.mirinix.mirinix;

/**
 * This class is used by the data-binding annotation processor in order
 * to provide effective incremental compilation support.
 */
public class DataBindingTriggerClass {}
