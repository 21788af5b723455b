package com.adobe.fre;

/** Stand-in for the game runtime's native-extension context; App only holds a field of this type. */
public abstract class FREContext {
}
