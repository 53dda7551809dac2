/*
 * A distinct subtype of ArgsEntry that adds no members and otherwise behaves exactly like it.
 */
package com.ralbetec.android.analysis.sharjah.bean;

public class EventArgsEntry extends ArgsEntry {



}
