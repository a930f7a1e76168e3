/*
 * Covers MainActivity: its buttons, action bar and menu, the first-start update, the update items
 * with and without network, and the share and mail choosers. Key "datos" in the "Preferences" file
 * holds the last update stamp. iniciar sets it to "lunes", so a start only shows it in a toast.
 * The first-start test leaves the stamp unset, so the activity stamps a date and starts both
 * update screens. siguiente takes the started intents from the application one at a time and gives
 * null when none is left.
 */
package com.ejemplo.apologeticacatolica

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import java.nio.file.Path
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is the file and key that the activity reads; commit writes it synchronously before the
     * activity is built.
     */
    private val prefs = app.getSharedPreferences("Preferences", Context.MODE_PRIVATE)

    /** Starts MainActivity after a former update stamped "lunes". */
    private fun iniciar(): MainActivity {
        prefs.edit().putString("datos", "lunes").commit()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Each call removes one intent from the queue, so two calls in a row return two different
     * starts.
     */
    private fun siguiente(): Intent? = shadowOf(app).nextStartedActivity

    @Test
    fun startShowsButtonsAndCustomActionBar() {
        val activity = iniciar()
        assertEquals("Temas", activity.findViewById<Button>(R.id.btn_list).text)
        assertEquals("Documentos", activity.findViewById<Button>(R.id.btnDoc).text)
        assertEquals("Salir", activity.findViewById<Button>(R.id.btnExit).text)
        assertEquals("Apologética Católica", (activity.supportActionBar!!.customView as TextView).text)
    }

    @Test
    fun firstStartStampsTheDateAndBothUpdatesFillTheTablesFromTheScript() {
        // The sample sheets on disk hold three rows for each table.
        val server = servir(Path.of("stubs/webscript/temas.tsv"), Path.of("stubs/webscript/documentos.tsv"))
        try {
            Robolectric.buildActivity(MainActivity::class.java).setup()
            // With no stamp beforehand, getString falls back to "" and must now be non-empty.
            assertTrue(prefs.getString("datos", "")!!.isNotEmpty())
            val iniciadas = listOf(siguiente()!!, siguiente()!!)
            // Both update screens were started, in either order, so the check compares sets.
            assertEquals(setOf(ActualizarTemas::class.java.name, ActualizarDocumentos::class.java.name),
                iniciadas.map { it.component!!.className }.toSet())
            // The host runs what MainActivity started: both downloads, here from the sample sheets.
            for (intent in iniciadas) {
                // Robolectric does not run a started intent by itself, so the test builds each
                // named activity with its intent.
                Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
            }
            // Waits for both downloads to fill their tables with three rows each.
            esperar { TABLACRUDTemas(app).getRegistros().size == 3 && TABLACRUDDocumentos(app).getRegistros2().size == 3 }
        } finally {
            // The server stops even when the wait times out.
            server.stop(0)
        }
    }

    @Test
    fun laterStartShowsTheLastUpdateAndStartsNothing() {
        iniciar()
        assertEquals("Su ultima actualizacion de datos fue: lunes", ShadowToast.getTextOfLatestToast())
        // A later start shows the stamp and starts no update.
        assertNull(siguiente())
    }

    @Test
    fun buttonsOpenTheScreensAndSalirFinishes() {
        val activity = iniciar()
        activity.findViewById<Button>(R.id.btn_list).performClick()
        assertEquals(Temas::class.java.name, siguiente()!!.component!!.className)
        activity.findViewById<Button>(R.id.btnDoc).performClick()
        assertEquals(Documentos::class.java.name, siguiente()!!.component!!.className)
        activity.findViewById<Button>(R.id.btnExit).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun menuOpensTheScreensAndSalirFinishes() {
        val activity = iniciar()
        // clickMenuItem runs the activity's menu handling for that item id.
        shadowOf(activity).clickMenuItem(R.id.temas)
        assertEquals(Temas::class.java.name, siguiente()!!.component!!.className)
        shadowOf(activity).clickMenuItem(R.id.doc)
        assertEquals(Documentos::class.java.name, siguiente()!!.component!!.className)
        shadowOf(activity).clickMenuItem(R.id.salir)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun addtemaConfirmarSendsTheMailChooserAndCancelarNothing() {
        val activity = iniciar()
        shadowOf(activity).clickMenuItem(R.id.addtema)
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog is not cancelable, so only its buttons close it.
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // idle runs the work posted by the button before the queue is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(siguiente())

        shadowOf(activity).clickMenuItem(R.id.addtema)
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = siguiente()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val correo = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, correo.action)
        // The chooser wraps a SENDTO intent whose mailto data carries the address.
        assertEquals("mailto temas@apologetica.example", "${correo.data!!.scheme} ${correo.data!!.schemeSpecificPart}")
        assertEquals("This is my subject text", correo.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(correo.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Escriba aqui el tema"))
    }

    @Test
    fun compartirSendsTheShareTextChooser() {
        val activity = iniciar()
        shadowOf(activity).clickMenuItem(R.id.compartir)
        val chooser = siguiente()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val envio = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, envio.action)
        assertEquals("text/plain", envio.type)
        // The shared text begins with the app's name followed by a newline.
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Apologética Católica\n"))
    }

    @Test
    fun updateItemsOnlineStartTheUpdateAndStampANewDate() {
        val activity = iniciar()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // The active network reports Wi-Fi, so the activity sees a connection.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        shadowOf(activity).clickMenuItem(R.id.at)
        assertEquals(ActualizarTemas::class.java.name, siguiente()!!.component!!.className)
        // Updating through the menu replaces the "lunes" stamp.
        assertNotEquals("lunes", prefs.getString("datos", null))
        shadowOf(activity).clickMenuItem(R.id.ad)
        assertEquals(ActualizarDocumentos::class.java.name, siguiente()!!.component!!.className)
    }

    @Test
    fun updateItemsOfflineToastAndStartNothing() {
        val activity = iniciar()
        // With no active network info, both update items count as offline.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        for (item in listOf(R.id.at, R.id.ad)) {
            shadowOf(activity).clickMenuItem(item)
            assertEquals("No estas conectado a internet", ShadowToast.getTextOfLatestToast())
            assertNull(siguiente())
        }
        // An offline attempt leaves the old stamp in place.
        assertEquals("lunes", prefs.getString("datos", null))
    }
}
