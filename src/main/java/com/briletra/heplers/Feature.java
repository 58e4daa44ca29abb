/*
 * Declares a fixed set of named enum constants, with no fields or methods.
 */
package com.briletra.heplers;

public enum Feature{
    DropboxSync,

    SamsungInApp,
    GoogleInApp,

    General,
    Database,
    ExportToCsv,
    RateApp,
    PasscodeProtection;
}
