package com.ralbetec.android.analysis.sharjah.bean;

/**
 * Source/Target arguments of a UserDataEntry.
 */
public class DataArgsEntry extends ArgsEntry {
}
