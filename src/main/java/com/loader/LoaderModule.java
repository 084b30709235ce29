package com.loader;

/** Named only in com.welnofen.ClassRegistry's class list; nothing else of it is in this tree. */
public class LoaderModule {
}
