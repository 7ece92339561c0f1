/*
 * Script language constants PYTHON and SHELL.
 */
package com.veldevel.ocp.inspection.enums;

public enum ScriptLanguage {
    PYTHON, SHELL
}
