/*
 * Binds a list of TablaTemas items to an adapter view, one inflated row per item. When getView
 * receives a recycled view, it reads the cached ViewHolder from that view's tag. Otherwise it
 * inflates the template and stores a new holder in the tag, so the row's views are looked up only
 * when a view is created. Each call then copies the item's five text fields into the holder's
 * TextViews.
 */
package com.ejemplo.apologeticacatolica

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

class BaseAdapterTemas(var context: Context, items: ArrayList<TablaTemas>) : BaseAdapter() {
    var items: ArrayList<TablaTemas>? = items

    override fun getItem(index: Int): Any = items?.get(index)!!
    override fun getItemId(index: Int): Long = index.toLong()
    override fun getCount(): Int = items?.size!!
    /**
     * A recycled view whose tag is not a ViewHolder leaves holder null, so no text is set and the
     * view is returned as it was.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder?
        var vista = convertView
        if (vista == null) {
            vista = LayoutInflater.from(context).inflate(R.layout.templategridtemas, null)
            holder = ViewHolder(vista)
            vista.tag = holder
        }else{
            holder = vista.tag as? ViewHolder
        }
        val item = items?.get(position)
        holder?.id?.text = item?.id
        holder?.tema?.text = item?.tema
        holder?.comentario?.text = item?.comentario
        holder?.cita?.text = item?.cita
        holder?.url?.text = item?.url
        return vista!!
    }
    private class ViewHolder(vista: View) {
        var id: TextView = vista.findViewById(R.id.textViewid)
        var tema: TextView = vista.findViewById (R.id.textViewtema)
        var comentario: TextView = vista.findViewById (R.id.textViewcomentario)
        var cita: TextView = vista.findViewById(R.id.textViewcita)
        var url: TextView = vista.findViewById (R.id.textViewurl)
    }
}
