package com.ejemplo.apologeticacatolica

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import java.nio.file.Files
import java.nio.file.Path
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import webscript.WebScript

/** A sheet file holding this text, for the stand-in. */
fun hoja(texto: String): Path = Files.writeString(Files.createTempFile("hoja", ".tsv"), texto)

/** Starts the web script stand-in on these sheets and points the app's script address at it. */
fun servir(temas: Path, documentos: Path): HttpServer {
    val server = WebScript.start(0, temas, documentos)
    System.setProperty("script.url", "http://127.0.0.1:${server.address.port}/exec")
    return server
}

/** Runs the main looper until the condition holds: Volley and filters answer from other threads. */
fun esperar(condicion: () -> Boolean) {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condicion()) return
        Thread.sleep(25)
    }
    fail("timed out")
}
