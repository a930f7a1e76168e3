/*
 * Serves as the app's home screen: it plays a bundled background video, sends the buttons and menu
 * items to the Temas and Documentos screens, and launches the ActualizarTemas and
 * ActualizarDocumentos screens. The preference key "datos" holds the time of the last update. On
 * first run onCreate finds no value and starts both update screens; otherwise it shows the stored
 * value in a toast. Actualizar1 and Actualizar2 each launch one update screen and rewrite that
 * timestamp, so prefs must be assigned in onCreate before either is called. Updates started from
 * the menu first check for a Wi-Fi or cellular connection through checarconeccion.
 */
package com.ejemplo.apologeticacatolica

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Implements View.OnClickListener so that one onClick handles both navigation buttons; the exit
 * button gets its own lambda instead.
 */
class MainActivity: AppCompatActivity(), View.OnClickListener {

    lateinit var buttonListItem: Button
    lateinit var buttonSalir: Button
    lateinit var buttonDoc:Button
    private var v:View?=null
    /**
     * Assigned in onCreate; Actualizar1 and Actualizar2 dereference it with !!, so calling either
     * before onCreate throws a NullPointerException.
     */
    var prefs: SharedPreferences? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // DISPLAY_SHOW_CUSTOM replaces the default title with the R.layout.actionbar view set on
        // the next line; each supportActionBar!! throws if the theme provides no action bar.
        supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar!!.setCustomView(R.layout.actionbar)
        supportActionBar!!.setDisplayShowHomeEnabled(true);
        supportActionBar!!.setIcon(R.drawable.fondotransparente)

        supportActionBar!!.setBackgroundDrawable(
            getResources().getDrawable(R.drawable.cielo5)
        );




        buttonListItem = findViewById(R.id.btn_list)
        buttonDoc=findViewById(R.id.btnDoc)
        buttonListItem.setOnClickListener(this)
        buttonDoc.setOnClickListener(this)
        buttonSalir=findViewById(R.id.btnExit)


        prefs = this.getSharedPreferences("Preferences", Context.MODE_PRIVATE)

        // A missing value and an empty string both count as no previous update, so either one
        // leads to the first-run branch.
        if (prefs?.getString("datos", null) != null && prefs?.getString("datos", null) != "") {

         Toast.makeText(this,"Su ultima actualizacion de datos fue: "+ prefs?.getString("datos", null),Toast.LENGTH_LONG).show()

        }else
        {

            // The pattern gives weekday and month names in the device's default locale and a
            // 12-hour clock with an AM/PM marker; it is stored as display text for the toast
            // above.
            val currentDate =
                SimpleDateFormat("EEEE, d MMMM yyyy, hh:mm:ss a").format(Calendar.getInstance().time)

            // This write is replaced moments later, because both calls below store their own
            // timestamp.
            val editor = prefs?.edit()
            editor?.putString("datos", currentDate)
            editor?.apply()
            // Sin fecha guardada: se lanzan ambas actualizaciones
            Actualizar1()
            // Both screens are started back to back; the documents update is started second, so it
            // sits above the topics update in the back stack.
            Actualizar2()
        }


        buttonSalir.setOnClickListener {
            finish();

        }


        val videoview = findViewById<VideoView>(R.id.video1)
        // Builds an android.resource URI from the package name and the raw resource id, so the
        // video plays straight from the app package; it is started once and not set to loop.
        val ruta = "android.resource://" + packageName + "/" + R.raw.fondo
        val uri = Uri.parse(ruta)
        videoview.setVideoURI(uri)
        videoview.start()

    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)

        return true
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {


        // Each handled item returns true to mark the event as consumed; any other id goes to the
        // superclass.
        return when (item.itemId) {
            R.id.temas -> {
                val intent = Intent(applicationContext, Temas::class.java)
                startActivity(intent)

                true
            }

            R.id.doc -> {
                val intent = Intent(applicationContext, Documentos::class.java)
                startActivity(intent)

                true
            }

            R.id.salir -> {
                finish();
                true
            }

            R.id.addtema -> {
                val builder = AlertDialog.Builder(this)
                // Set the alert dialog title
                builder.setTitle("Enviar tema a Apologética Católica")

                // Display a message on alert dialog
                builder.setMessage("Recuerde Agregar:\nEl Tema\nEl contenido del tema\nCitas Biblicas que lo justifiquen\nY sus Referencias")
                // The dialog is not cancelable, so back presses and taps outside it are ignored
                // and only Confirmar or Cancelar closes it.
                builder.setCancelable(false)

                // Set a positive button and its click listener on alert dialog
                builder.setPositiveButton("Confirmar")
                {dialog, which ->

                    val intent2 = Intent(
                        Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto", "temas@apologetica.example", null)
                    )
                    intent2.putExtra(Intent.EXTRA_SUBJECT, "This is my subject text")
                    intent2.putExtra(
                        Intent.EXTRA_TEXT,
                        "Escriba aqui el tema para agregar a la aplicacion, recuerde escribir\nEl Tema\nEl contenido del tema\nCitas Biblicas que lo justifiquen\nY sus Referencias"
                    )
                    // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email
                    // addresses.
                    startActivity(Intent.createChooser(intent2, null))

                }


                // Display a negative button on alert dialog
                builder.setNegativeButton("Cancelar"){dialog,which ->

                }


                // Create the alert dialog
                val dialog = builder.create()
                dialog.show()


                true
            }


            R.id.ad -> {
               // This branch refreshes only the documents through Actualizar2, while the R.id.at
               // branch below refreshes only the topics through Actualizar1.
               val conectado = checarconeccion(this)
                if (conectado) {
                    Toast.makeText(this, "Connected", Toast.LENGTH_SHORT).show()

                    Actualizar2()

                } else {

                    Toast.makeText(
                        applicationContext,
                        "No estas conectado a internet",
                        Toast.LENGTH_LONG
                    ).show()
                }


                true
            }





            R.id.compartir -> {

                val mensaje="Apologética Católica\nAplicación para dispositivos Android\n" +
                        "Es totalmente gratis y no contiene ningun tipo de publicidad\n" +
                        "Descarga desde Google Playstore\n" +
                        "https://play.google.com/store/apps/details?id=com.ejemplo.apologeticacatolica"

                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(Intent.EXTRA_TEXT,mensaje)


                // Declaring text/plain lets any app that accepts shared text appear in the
                // chooser.
                sendIntent.type = "text/plain"

                startActivity(Intent.createChooser(sendIntent, null))


                true
            }




            R.id.at -> {

                val conectado = checarconeccion(this)
                if (conectado) {
                    Toast.makeText(this, "Connected", Toast.LENGTH_SHORT).show()
                    Actualizar1()
                } else {

                    Toast.makeText(
                        applicationContext,
                        "No estas conectado a internet",
                        Toast.LENGTH_LONG
                    ).show()
                }


                true
            }


            else -> super.onOptionsItemSelected(item)
        }
    }


    /**
     * Compares views by reference against the stored buttons; a view that matches neither is
     * ignored.
     */
    override fun  onClick(v:View){
        if (v == buttonListItem) {
            startActivity(Intent(this, Temas::class.java)) }


        if (v == buttonDoc) {
            startActivity(Intent(this, Documentos::class.java)) }




    }

    /**
     * On API 23 and up it returns true only when the active network has a Wi-Fi or cellular
     * transport, so a network with only an Ethernet transport returns false; it does not check
     * that the network actually reaches the internet. Below API 23 it uses NetworkInfo.isConnected
     * instead.
     */
    private fun checarconeccion(context: Context): Boolean {
        val connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connManager.activeNetwork ?: return false
            val actNw = connManager.getNetworkCapabilities(network) ?: return false
            return when {
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                else -> false
            }
        } else {
            val activeNetworkInfo = connManager.activeNetworkInfo
            return activeNetworkInfo != null && activeNetworkInfo.isConnected
        }

    }

    /**
     * Starts the topics update screen and records the current time as the last update.
     * startActivity returns at once, so the timestamp marks when the screen was launched, not when
     * the update finished.
     */
    fun  Actualizar1 (){

        startActivity(Intent(this.applicationContext, ActualizarTemas::class.java))

        val currentDate =
            SimpleDateFormat("EEEE, d MMMM yyyy, hh:mm:ss a").format(Calendar.getInstance().time)

        val editor = prefs!!.edit()
        editor.putString("datos", currentDate)
        editor.apply()

    }



    /**
     * Same steps as Actualizar1, but it launches ActualizarDocumentos; both write the same "datos"
     * key, so whichever runs last sets the value shown on the next launch.
     */
    fun  Actualizar2 (){

        startActivity(Intent(this.applicationContext, ActualizarDocumentos::class.java))

        val currentDate =
            SimpleDateFormat("EEEE, d MMMM yyyy, hh:mm:ss a").format(Calendar.getInstance().time)

        val editor = prefs!!.edit()
        editor.putString("datos", currentDate)
        editor.apply()

    }










}
