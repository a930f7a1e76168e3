package com.ejemplo.apologeticacatolica

/**
 * Address of the web script that serves both tables. The system property "script.url" points it
 * elsewhere, such as at the stand-in in stubs/; by default it is the script's own address.
 */
object ScriptUrl {
    val url: String
        get() = System.getProperty("script.url", "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec")!!
}
