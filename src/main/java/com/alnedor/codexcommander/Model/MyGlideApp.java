package com.alnedor.codexcommander.Model;

/**
 * Empty subclass; all behaviour comes from the superclass.
 */
public class MyGlideApp extends b.b.a.d.a_2 {}
