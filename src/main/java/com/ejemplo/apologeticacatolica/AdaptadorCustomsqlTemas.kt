/*
 * Shows TablaTemas rows in a RecyclerView and keeps a multi-selection of them by adapter position.
 * Each ViewHolder reports taps and long presses, with the row position, to the listeners from the
 * constructor. Toggling through seleccionarItems only takes effect after iniciarActionMode sets
 * multiSelection. Either destruirActionMode or terminarActionMode turns selection off and clears
 * the stored positions. Binding paints stored positions black. eliminarSeleccionados turns those
 * positions back into rows and removes them from items.
 */
package com.ejemplo.apologeticacatolica

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class AdaptadorCustomsqlTemas(
    items: ArrayList<TablaTemas>,
    var listener: ClickListener,
    var longClickListener:LongClickListener
) :RecyclerView.Adapter<AdaptadorCustomsqlTemas.ViewHolder>(){

    var items: ArrayList<TablaTemas>? = items
    var viewHolder:ViewHolder?=null
    var multiSelection = false
    /**
     * Each entry is a position into items, not a row, so an entry only means something while items
     * keeps its order.
     */
    var itemsSeleccionados: ArrayList<Int>? = ArrayList<Int>()
    class ViewHolder(vista: View, listener: ClickListener, longClickListener: LongClickListener) :
        RecyclerView.ViewHolder(vista),View.OnClickListener, View.OnLongClickListener {
        var id: TextView?
        var tema: TextView?
        var comentario: TextView?
        var cita: TextView?
        var url: TextView?
        var vista: View
        var listener: ClickListener?=null
        var longListener: LongClickListener?=null
        var longClickListener:LongClickListener

        init {
            this.longClickListener=longClickListener
            id            = vista.findViewById(R.id.tvid)
            tema        = vista.findViewById(R.id.rtema)
            comentario        = vista.findViewById(R.id.rcomentario)
            cita        = vista.findViewById(R.id.rcita)
            url        = vista.findViewById(R.id.rurl)
            this.vista    = vista
            this.listener = listener
            // Both long-press fields end up holding the same listener passed in the constructor.
            this.longListener = this.longClickListener
            vista.setOnClickListener(this)
            vista.setOnLongClickListener(this)
        }

        override fun onClick(view: View) {
            listener?.onClick(vista,adapterPosition)
        }
        override fun onLongClick(p0: View?): Boolean {
            // The handler returns true, so the press is consumed and no ordinary click follows it.
            longClickListener.longClick(vista,adapterPosition)
            return true
         }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val vista: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_rowtemas, parent, false)
        viewHolder = ViewHolder(vista, listener,longClickListener)
        return viewHolder!!
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Throws when the row is missing.
        var temas: TablaTemas = items?.get(position)!!
        holder.id?.text            = temas.id
        holder.tema?.text        = temas.tema
        holder.comentario?.text           = temas.comentario
        holder.cita?.text           = temas.cita
        holder.url?.text           = temas.url
        // Selected rows turn black. The else branch resets reused holders to white.
        if(itemsSeleccionados?.contains(position)!!){
            holder.vista.setBackgroundColor(Color.BLACK)
        }else{
            holder.vista.setBackgroundColor(Color.WHITE)
        }
    }
    /**
     * Only sets the flag. No rows are rebound here.
     */
    fun iniciarActionMode(){
        multiSelection=true
    }
    /**
     * Has the same effect as terminarActionMode: selection off, positions cleared, every row
     * rebound to white.
     */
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
       // Throws if items has been set to null.
       return items?.size!!
    }

    fun seleccionarItems(index: Int) {
        if(multiSelection){
            // remove gets a boxed value here, so it deletes the matching position rather than the
            // element at that index.
            if(itemsSeleccionados?.contains(index)!!){
                itemsSeleccionados?.remove(index)
            }else{
                itemsSeleccionados?.add(index)
            }

        }
        notifyDataSetChanged()
    }
    fun obtenerNumeroElementosSeleccionados(): Int{
        return itemsSeleccionados?.size!!
    }
    fun eliminarSeleccionados(){
        // With no positions selected, the method does nothing.
        if(itemsSeleccionados?.size!!>0){
            var temp = ArrayList<TablaTemas>()
            // Rows are gathered first so removal does not shift indexes. With selection [0, 2],
            // deleting row 0 by index first would move old row 3 into position 2. removeAll
            // deletes by equality, so duplicates of a selected row go too. The adapter is not
            // notified here.
            for(index in itemsSeleccionados!!){
                temp.add(items?.get(index)!!)
            }
            items?.removeAll(temp)
            itemsSeleccionados?.clear()
        }
    }
}
