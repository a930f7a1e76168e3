/*
 * Downloads a document list from a remote script and shows it in a searchable list. onCreate binds
 * the views and calls getItems, which shows a progress dialog and queues a Volley GET. On success,
 * parseItems turns the JSON into maps for a SimpleAdapter, dismisses the dialog and connects the
 * search box to the adapter's filter. On error, the dialog is dismissed and a toast is shown.
 * Typing in the search box has no effect until a response has been parsed.
 */
package com.ejemplo.apologeticacatolica

import android.app.ProgressDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ListView
import android.widget.SimpleAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import org.json.JSONException
import org.json.JSONObject

class BuscarDocumento : AppCompatActivity() {

    var listView: ListView? = null
    var editTextSearchItem: EditText? = null
    var adapter: SimpleAdapter? = null
    var loading: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.buscardocumento)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setIcon(R.mipmap.ic_launcher)

        listView = findViewById(R.id.gridviewitems)
        editTextSearchItem = findViewById(R.id.et_search)

        getItems()

    }

    private fun getItems() {

        // Cancelable by the back button. It is dismissed once a response has been parsed or the
        // request has failed.
        loading = ProgressDialog.show(
            this@BuscarDocumento, "Cargando",
            "Favor de Esperar", false, true
        )

        // Volley delivers both callbacks on the main thread, so parseItems and the error listener
        // can touch views and the dialog directly.
        val stringRequest = StringRequest(
            Request.Method.GET,
            ScriptUrl.url + "?action=getItems2",
            Response.Listener {
                    response -> parseItems(response)
            },
            Response.ErrorListener {
                loading!!.dismiss()
                Toast.makeText(applicationContext, "Error al descargar los Documentos", Toast.LENGTH_LONG).show()
            })


        // 50-second timeout and no retries. With zero retries the backoff multiplier never applies.
        stringRequest.retryPolicy = DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        val requestQueue = Volley.newRequestQueue(this@BuscarDocumento)
        requestQueue.add(stringRequest)
    }

    /**
     * A JSONException ends the loop early: rows parsed before the bad entry are still shown and
     * the rest are dropped. The adapter is built even when the list is empty, so the dialog is
     * still dismissed.
     */
    private fun parseItems(jsonResponse: String?) {
        val arrayList = ArrayList<HashMap<String, String>>()

        try {
            val jsonObject = JSONObject(jsonResponse!!)
            val jsonArray = jsonObject.getJSONArray("items")
            for (i in 0 until jsonArray.length()) {
                val jsonObject1 = jsonArray.getJSONObject(i)

                val id = jsonObject1.getString("id")
                val titulo = jsonObject1.getString("titulo")
                val url = jsonObject1.getString("url")

                val hashMap = HashMap<String, String>()
                hashMap["Id"] = id.trim() // Id sin espacios
                hashMap["Titulo"] = titulo
                hashMap["Url"] = url
                arrayList.add(hashMap)
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }


        // SimpleAdapter's filter keeps a row when any of these three values, lowercased, starts
        // with the typed text or has a space-separated word that does.
        adapter = SimpleAdapter(
            this, arrayList, R.layout.list_item_rowdocumentos, arrayOf<String>(
                "Id",
                "Titulo",
                "Url"
            ), intArrayOf(
                R.id.rid,
                R.id.titulo,
                R.id.url
            )
        )

        listView!!.adapter = adapter
        loading!!.dismiss()
        // The listener is attached here rather than in onCreate because it dereferences adapter,
        // which is only set once a response has been parsed.
        editTextSearchItem!!.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(editable: Editable) {
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Filtering runs asynchronously, and the list refreshes when the filter publishes
                // its results.
                adapter!!.filter.filter(charSequence)
            }
        }) }
}
