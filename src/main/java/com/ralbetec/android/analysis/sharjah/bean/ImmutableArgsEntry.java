/*
 * Holds up to twenty optional string arguments in fixed slots Arg1 to Arg20. Each slot has a plain
 * getter and setter, and no slot is linked to another.
 */
package com.ralbetec.android.analysis.sharjah.bean;

public class ImmutableArgsEntry {
    /**
     * Every slot starts as null and stays null until its setter runs. Every slot has a public
     * setter, so an instance can be changed after it is built. The field names start with a
     * capital letter while the accessors follow getArgN/setArgN, so anything reading fields by
     * name sees Arg1, not arg1.
     */
    private String Arg1;
    private String Arg2;
    private String Arg3;
    private String Arg4;
    private String Arg5;
    private String Arg6;
    private String Arg7;
    private String Arg8;
    private String Arg9;
    private String Arg10;
    private String Arg11;
    private String Arg12;
    private String Arg13;
    private String Arg14;
    private String Arg15;
    private String Arg16;
    private String Arg17;
    private String Arg18;
    private String Arg19;
    private String Arg20;

    /**
     * Getters return the stored reference as is, including null for an unset slot, and no getter
     * falls back to another slot.
     */
    public String getArg1() {
        return Arg1;
    }

    /**
     * Setters overwrite the slot with the given value, null included, with no checks or trimming.
     */
    public void setArg1(String arg1) {
        Arg1 = arg1;
    }

    public String getArg2() {
        return Arg2;
    }

    public void setArg2(String arg2) {
        Arg2 = arg2;
    }

    public String getArg3() {
        return Arg3;
    }

    public void setArg3(String arg3) {
        Arg3 = arg3;
    }

    public String getArg4() {
        return Arg4;
    }

    public void setArg4(String arg4) {
        Arg4 = arg4;
    }

    public String getArg5() {
        return Arg5;
    }

    public void setArg5(String arg5) {
        Arg5 = arg5;
    }

    public String getArg6() {
        return Arg6;
    }

    public void setArg6(String arg6) {
        Arg6 = arg6;
    }

    public String getArg7() {
        return Arg7;
    }

    public void setArg7(String arg7) {
        Arg7 = arg7;
    }

    public String getArg8() {
        return Arg8;
    }

    public void setArg8(String arg8) {
        Arg8 = arg8;
    }

    public String getArg9() {
        return Arg9;
    }

    public void setArg9(String arg9) {
        Arg9 = arg9;
    }

    public String getArg10() {
        return Arg10;
    }

    public void setArg10(String arg10) {
        Arg10 = arg10;
    }

    public String getArg11() {
        return Arg11;
    }

    public void setArg11(String arg11) {
        Arg11 = arg11;
    }

    public String getArg12() {
        return Arg12;
    }

    public void setArg12(String arg12) {
        Arg12 = arg12;
    }

    public String getArg13() {
        return Arg13;
    }

    public void setArg13(String arg13) {
        Arg13 = arg13;
    }

    public String getArg14() {
        return Arg14;
    }

    public void setArg14(String arg14) {
        Arg14 = arg14;
    }

    public String getArg15() {
        return Arg15;
    }

    public void setArg15(String arg15) {
        Arg15 = arg15;
    }

    public String getArg16() {
        return Arg16;
    }

    public void setArg16(String arg16) {
        Arg16 = arg16;
    }

    public String getArg17() {
        return Arg17;
    }

    public void setArg17(String arg17) {
        Arg17 = arg17;
    }

    public String getArg18() {
        return Arg18;
    }

    public void setArg18(String arg18) {
        Arg18 = arg18;
    }

    public String getArg19() {
        return Arg19;
    }

    public void setArg19(String arg19) {
        Arg19 = arg19;
    }

    public String getArg20() {
        return Arg20;
    }

    /**
     * Arg20 is the last slot. A twenty-first argument has no field here and would need a new field
     * plus its own getter and setter.
     */
    public void setArg20(String arg20) {
        Arg20 = arg20;
    }


}
