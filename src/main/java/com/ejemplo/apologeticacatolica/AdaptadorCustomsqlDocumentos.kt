/*
 * Shows TablaDocumentos rows in a RecyclerView and keeps a multi-selection of them by adapter
 * position. Each ViewHolder passes taps and long presses, with the row position, to the two
 * listeners. iniciarActionMode must run before seleccionarItems, which ignores toggles while
 * multiSelection is false. onBindViewHolder paints selected rows black and the rest white.
 * eliminarSeleccionados removes the selected rows from items and then empties the selection.
 */
package com.ejemplo.apologeticacatolica

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class AdaptadorCustomsqlDocumentos(
    items: ArrayList<TablaDocumentos>,
    var listener: ClickListener,
    var longClickListener:LongClickListener
) :RecyclerView.Adapter<AdaptadorCustomsqlDocumentos.ViewHolder>(){

    var items: ArrayList<TablaDocumentos>? = items
    var viewHolder:ViewHolder?=null
    var multiSelection = false
    /**
     * Holds adapter positions, not row objects, and each value is used as an index into items.
     */
    var itemsSeleccionados: ArrayList<Int>? = ArrayList<Int>()
    class ViewHolder(vista: View, listener: ClickListener, longClickListener: LongClickListener) :
        RecyclerView.ViewHolder(vista),View.OnClickListener, View.OnLongClickListener {
        var id: TextView?
        var titulo: TextView?
        var url: TextView?
        var vista: View
        var listener: ClickListener?=null
        var longListener: LongClickListener?=null
        var longClickListener:LongClickListener

        init {
            this.longClickListener=longClickListener
            id            = vista.findViewById(R.id.tvid)
            titulo        = vista.findViewById(R.id.titulo)
            url           = vista.findViewById(R.id.url)
            this.vista    = vista
            this.listener = listener
            this.longListener = this.longClickListener
            vista.setOnClickListener(this)
            vista.setOnLongClickListener(this)
        }

        override fun onClick(view: View) {
            listener?.onClick(vista,adapterPosition)
        }
        override fun onLongClick(p0: View?): Boolean {
            longClickListener.longClick(vista,adapterPosition)
            // Returning true consumes the long press, so onClick does not also fire for it.
            return true
         }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val vista: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.template_registro, parent, false)
        // Only the most recently created holder is kept here.
        viewHolder = ViewHolder(vista, listener,longClickListener)
        return viewHolder!!
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Throws if the row is missing.
        var documentos: TablaDocumentos = items?.get(position)!!
        holder.id?.text            = documentos.id
        holder.titulo?.text        = documentos.titulo
        holder.url?.text           = documentos.url

        // A recycled holder keeps the previous row's colour, so the white branch is needed to
        // reset unselected rows.
        if(itemsSeleccionados?.contains(position)!!){
            holder.vista.setBackgroundColor(Color.BLACK)
        }else{
            holder.vista.setBackgroundColor(Color.WHITE)
        }
    }
    fun iniciarActionMode(){
        multiSelection=true
    }
    fun destruirActionMode(){
        multiSelection=false
        itemsSeleccionados?.clear()
        notifyDataSetChanged()
    }
    fun terminarActionMode(){
        itemsSeleccionados?.clear()
        multiSelection=false
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
       return items?.size!!
    }

    fun seleccionarItems(index: Int) {
        if(multiSelection){
            // This remove takes a value, not an index, so it drops the stored position itself:
            // selecting 4 twice leaves 4 out of the list.
            if(itemsSeleccionados?.contains(index)!!){
                itemsSeleccionados?.remove(index)
            }else{
                itemsSeleccionados?.add(index)
            }

        }
        // Runs even when multiSelection is false, so every row is rebound either way.
        notifyDataSetChanged()
    }
    fun obtenerNumeroElementosSeleccionados(): Int{
        return itemsSeleccionados?.size!!
    }
    fun eliminarSeleccionados(){
        if(itemsSeleccionados?.size!!>0){
            var temp = ArrayList<TablaDocumentos>()
            // Rows are collected before any removal because deleting by index would shift later
            // rows. With positions [1, 3], removing 1 first would make 3 point at what was row 4.
            // removeAll then removes every row equal to a collected one. No notify call is made
            // here.
            for(index in itemsSeleccionados!!){
                temp.add(items?.get(index)!!)
            }
            items?.removeAll(temp)
            itemsSeleccionados?.clear()
        }
    }
}
