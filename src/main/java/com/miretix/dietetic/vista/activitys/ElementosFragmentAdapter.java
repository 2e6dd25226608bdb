/*
 * Shows a list of DtoElemento_ParaTabla rows in a RecyclerView. Each card shows a type letter, the
 * name, the quantity with its unit and the energy with its unit. Two lists back the adapter: items
 * holds every row, and itemsFilter holds the rows chosen by FilterMomentoDia. The bFiltro flag
 * decides which of the two the count, binding and lookup methods read, and FilterMomentoDia sets
 * it to true when it publishes its results. The methods that add, remove, change or empty rows
 * work on items. Each one reports the change to the listener (count, energy and resize of the
 * moment-of-day block) and then notifies the RecyclerView. Clicks record the adapter position in
 * currentPosition, which vaciaItems reads later to find the moment of day.
 */
package com.miretix.dietetic.vista.activitys;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.miretix.dietetic.R;
import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.negocio.Utilidades;
import com.miretix.dietetic.negocio.dtos.DtoElemento_ParaTabla;
import com.miretix.dietetic.vista.listeners.OnFragmentInteractionListenerI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ElementosFragmentAdapter extends RecyclerView.Adapter<ElementosFragmentAdapter.ElementosFragmentViewHolder>
        implements Filterable {

    //************************************************************************************
    // ATRIBUTOS DE CLASE
    //************************************************************************************
    private static final String TAG_LOG = ElementosFragmentAdapter.class.getSimpleName();
    /**
     * Holds the caller's list itself, because the constructor keeps the reference rather than
     * copying it. FilterMomentoDia reads this list on its worker thread, while the mutation
     * methods below change it on the UI thread.
     */
    public List<DtoElemento_ParaTabla> items = Collections.emptyList();
    /**
     * The constructor makes this a copy of items; FilterMomentoDia replaces it with the filtered
     * list once the filter has run.
     */
    public List<DtoElemento_ParaTabla> itemsFilter = Collections.emptyList();
    public Context mContext;
    private OnFragmentInteractionListenerI mListener;
    /**
     * While false, every read goes to items. While true, getItemCount, onBindViewHolder, getItem,
     * getItemId and getIdTipoElemento read itemsFilter instead.
     */
    boolean bFiltro = false;
    /**
     * Set from getAdapterPosition on click or long click, or through setCurrentPosition. It can
     * hold RecyclerView.NO_POSITION (-1), which the range check in vaciaItems rejects.
     */
    private int currentPosition;
    /**
     * Updated on every bind, so it holds the last position drawn, not the last one touched.
     */
    private int previusPosition;


    //************************************************************************************
    // ATRIBUTOS PARA EL FILTRADO DE DATOS
    //************************************************************************************
    private FilterMomentoDia mFilter; // filtrar por el momento del día

    //************************************************************************************
    // CONSTRUCTOR
    //************************************************************************************
    public ElementosFragmentAdapter(Context context, List<DtoElemento_ParaTabla> items,
    OnFragmentInteractionListenerI mListener) {
        mContext = context;
        this.items = items;
        this.itemsFilter = new ArrayList<>();
        // A null or empty list leaves itemsFilter empty while items stays as passed. getItemCount
        // treats a null list as 0 rows.
        if (items != null && items.size() > 0) {
            this.itemsFilter.addAll(items);
        }
        this.mListener = mListener;
        // The filter keeps a back-reference to this adapter so that it can read items and write
        // itemsFilter and bFiltro directly.
        this.mFilter = new FilterMomentoDia(this);
    }

    //************************************************************************************
    // INFORMACION DATOS
    //************************************************************************************
    /**
     * Nos aseguramos que existan items a mostrar
     */
    @Override
    public int getItemCount() {
        // Stays 0 when the active list is null or empty, so the RecyclerView then binds nothing.
        int count = 0;
        if (bFiltro) {
            if (itemsFilter != null && itemsFilter.size() > 0) {
                count = itemsFilter.size();
            }
        } else {
            if (items != null && items.size() > 0) {
                count = items.size();
            }
        }
        return count;
    }

    //************************************************************************************
    // FILTROS
    //************************************************************************************
    @Override
    public Filter getFilter() {
        return mFilter;
    }


    //************************************************************************************
    // ACTUALIZACION UI
    //************************************************************************************

    /**
     * Devuelve una instancia de nuestros ViewHolders, aquí hacemos la relación entre cada ViewHolder y su Layout correspondiente.
     */
    @Override
    public ElementosFragmentViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_elemento_cardview, viewGroup, false);
        return new ElementosFragmentViewHolder(view);
    }

    /**
     * Método llamado por Android que se encarga de pasar los datos a los objetos de la vista.
     */
    @Override
    public void onBindViewHolder(ElementosFragmentViewHolder viewHolder, int position) {

        // Both branches fill the same six views. A deleted row (getIndEliminado) turns the name
        // red in the filtered branch, but in the unfiltered branch it turns the type letter red
        // and strikes the name through.
        if (bFiltro) {
            if (itemsFilter != null && itemsFilter.size() > 0) {
                if (itemsFilter.get(position).getIdTipoElemento() == ConstantesDietetic.ALIMENTO) {
                    viewHolder.elemento_imagen.setText(R.string.A);
                } else if (itemsFilter.get(position).getIdTipoElemento() == ConstantesDietetic.PLATO) {
                    viewHolder.elemento_imagen.setText(R.string.P);
                }
                if (itemsFilter.get(position).getIndEliminado()) {
                    viewHolder.elemento_nombre.setTextColor(Color.RED);
                } else {
                    // A reused holder gets back the default colour, which the quantity keeps
                    viewHolder.elemento_nombre.setTextColor(viewHolder.elemento_cantidad.getTextColors());
                }
                viewHolder.elemento_nombre.setText(itemsFilter.get(position).getNombre());
                viewHolder.elemento_cantidad.setText(Utilidades.redondear(itemsFilter.get(position).getCantidad().doubleValue()));
                viewHolder.elemento_unidad.setText(itemsFilter.get(position).getAbreviaturaUnidadDeLaCantidad());
                viewHolder.elemento_energia.setText("" + Utilidades.redondear(itemsFilter.get(position).getAporteEnergia().doubleValue()));
                viewHolder.elemento_abreviatura_unidad_energia.setText(itemsFilter.get(position).getAbreviaturaUnidadAporteEnergia());
                // Recorded only when a row was actually bound from a non-empty list.
                previusPosition = position;
            }
        } else {
            if (items != null && items.size() > 0) {
                if (items.get(position).getIdTipoElemento() == ConstantesDietetic.ALIMENTO) {
                    viewHolder.elemento_imagen.setText(R.string.A);
                } else if (items.get(position).getIdTipoElemento() == ConstantesDietetic.PLATO) {
                    viewHolder.elemento_imagen.setText(R.string.P);
                }
                Log.d(TAG_LOG, "Item:" + items.get(0).getNombre());
                if (items.get(position).getIndEliminado()) {
                    viewHolder.elemento_imagen.setTextColor(Color.RED);
                    // OR adds the strike-through bit and keeps the other paint flags. The AND-NOT
                    // in the else branch clears it again, so a recycled holder that last showed a
                    // deleted row does not keep the line.
                    viewHolder.elemento_nombre.setPaintFlags(viewHolder.elemento_nombre.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    // A reused holder gets back the default colour, which the quantity keeps
                    viewHolder.elemento_imagen.setTextColor(viewHolder.elemento_cantidad.getTextColors());
                    viewHolder.elemento_nombre.setPaintFlags(viewHolder.elemento_nombre.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }
                viewHolder.elemento_nombre.setText(items.get(position).getNombre());
                viewHolder.elemento_cantidad.setText(Utilidades.redondear(items.get(position).getCantidad().doubleValue()));
                viewHolder.elemento_unidad.setText(items.get(position).getAbreviaturaUnidadDeLaCantidad());
                viewHolder.elemento_energia.setText("" + Utilidades.redondear(items.get(position).getAporteEnergia().doubleValue()));
                viewHolder.elemento_abreviatura_unidad_energia.setText(items.get(position).getAbreviaturaUnidadAporteEnergia());
                previusPosition = position;
            }
        }

    }

    private Integer getId(int position) {
        Integer id = null;
        if (bFiltro) {
            id = position != RecyclerView.NO_POSITION ? items.get(position).get_id() : null;
        } else {
            id = position != RecyclerView.NO_POSITION ? itemsFilter.get(position).get_id() : null;
        }
        return id;
    }

    /**
     * Returns null for NO_POSITION and otherwise reads the list that bFiltro selects. An index
     * past the end throws IndexOutOfBoundsException from List.get.
     */
    public Byte getIdTipoElemento(int position) {
        Byte idTipoElemento = null;
        if (bFiltro) {
            idTipoElemento = position != RecyclerView.NO_POSITION ? itemsFilter.get(position).getIdTipoElemento() : null;
        } else {
            idTipoElemento = position != RecyclerView.NO_POSITION ? items.get(position).getIdTipoElemento() : null;
        }
        return idTipoElemento;
    }

    @Override
    public long getItemId(int position) {
        // The _id read from the active list is widened to long. A filtered position therefore
        // gives the id of the filtered row.
        return bFiltro ? itemsFilter.get(position).get_id() : items.get(position).get_id();
    }

    public DtoElemento_ParaTabla getItem(int position) {
        // Positions come from whichever list is on screen, so position 2 means the third filtered
        // row while bFiltro is true.
        return bFiltro ? itemsFilter.get(position) : items.get(position);
    }

    public List<DtoElemento_ParaTabla> getItems() {
        return items;
    }

    /**
     * Replaces only the reference. It neither rebuilds itemsFilter nor notifies the RecyclerView,
     * so callers must redraw themselves, as vaciaItems does.
     */
    public void setItems(List<DtoElemento_ParaTabla> items) {
        Log.v(TAG_LOG, "setItems");
        this.items = items;
    }

    public void vaciaItems() {
        // Falls back to moment 0 when currentPosition is outside 0..count-1, for example -1 from
        // NO_POSITION or any value once the list is empty.
        byte idMomementoDia = 0;
        if (currentPosition >= 0 && currentPosition < getItemCount()) {
            idMomementoDia = getItem(currentPosition).getIdMomentoDia();
        }
        // A new list, not Collections.emptyList(), so that addItem can add to it afterwards.
        setItems(items = new ArrayList<DtoElemento_ParaTabla>());
        // The listener hears of the empty block (size 0) and the new energy before the whole list
        // is redrawn.
        mListener.redimensionarComponente(idMomementoDia, 0);
        mListener.actualizarEnergia(idMomementoDia);
        notifyDataSetChanged();
    }

    public void addItem(DtoElemento_ParaTabla item) {
        Log.v(TAG_LOG, "addItem at position");
        // A null list is replaced by a new one, so the add below cannot fail on null.
        if (items == null) {
            items = new ArrayList<DtoElemento_ParaTabla>();
        }
        if (items != null) {
            // Appends at the end. With 3 rows unfiltered, the new row lands at index 3,
            // getItemCount becomes 4 and notifyItemInserted(3) is sent.
            items.add(item);
            mListener.itemAnadido(getItemCount());
            mListener.actualizarEnergia(item.getIdMomentoDia());
            mListener.redimensionarComponente(item.getIdMomentoDia(), 1);
            notifyItemInserted(getItemCount() - 1);
        } else {
            items = Collections.<DtoElemento_ParaTabla>emptyList();
        }
    }

    public void removeItem(int position) {
        Log.v(TAG_LOG, "removeItem of position " + position);
        if (items != null) {
            if ((position) > getItemCount()) {
                Log.v(TAG_LOG, "removeItem - position (" + currentPosition + ") > totalElementos (" + getItemCount() + ")");
            } else {
                // The moment of day is read before the removal, because after items.remove the row
                // at this position is a different item or none.
                byte idMomementoDia = getItem(position).getIdMomentoDia();
                // position is an int, so List.remove(int) removes by index, not by object.
                items.remove(position);
                mListener.itemAnadido(getItemCount());
                mListener.redimensionarComponente(idMomementoDia, 1);
                mListener.actualizarEnergia(idMomementoDia);
                // Notifying one removal lets the RecyclerView shift the later rows instead of
                // rebinding the whole list.
                notifyItemRemoved(position);
            }
        }
    }

    public void modifyItem(int currentPosition, DtoElemento_ParaTabla item) {
        Log.v(TAG_LOG, "modifyItem of position " + currentPosition + " desde ElementosFragmentAdapter");
        if (item!=null) {
            if ((currentPosition) > getItemCount()) {
                Log.v(TAG_LOG, "modifyItem - position (" + currentPosition + ") > totalElementos (" + getItemCount() + ")");
            } else {
                // Replaces the row in items. The moment of day is then read through getItem, which
                // reads itemsFilter while bFiltro is true.
                items.set(currentPosition, item);
                byte idMomementoDia = getItem(currentPosition).getIdMomentoDia();
                notifyItemChanged(currentPosition);
                // Here the listener receives the changed position, whereas addItem and removeItem
                // pass the new count.
                mListener.itemAnadido(currentPosition);
                mListener.actualizarEnergia(idMomementoDia);
            }
        } else {
            Log.v(TAG_LOG, "item vacío en modifyItem of position " + currentPosition);
        }
    }

    //************************************************************************************
    // VIEWHOLDER
    //************************************************************************************

    //Usamos un ViewHolder que hereda de RecyclerView ViewHolder y que establecerá los Listeners a los views
    //Cuando se solicite crear un ViewHolder por parte de Android lo primero que se ejecutará será esta clase.
    public class ElementosFragmentViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        /**
         * The views are found once per holder in the constructor, so onBindViewHolder only sets
         * their values.
         */
        public TextView elemento_imagen, elemento_nombre, elemento_cantidad, elemento_unidad, elemento_energia, elemento_abreviatura_unidad_energia;

        public ElementosFragmentViewHolder(View itemView) {
            super(itemView);
            elemento_imagen = (TextView) itemView.findViewById(R.id.elemento_imagen);
            elemento_nombre = (TextView) itemView.findViewById(R.id.elemento_nombre);
            elemento_cantidad = (TextView) itemView.findViewById(R.id.elemento_cantidad);
            elemento_unidad = (TextView) itemView.findViewById(R.id.elemento_unidad);
            elemento_energia = (TextView) itemView.findViewById(R.id.elemento_energia);
            elemento_abreviatura_unidad_energia = (TextView) itemView.findViewById(R.id.elemento_abreviatura_unidad_energia);
            // The listeners go on the whole card, so a tap anywhere on the row counts.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View itemView) {
            Log.d(TAG_LOG, "onClick");
            if (mListener != null) {
                // A short click only records the position. It does not call the listener.
                currentPosition = getAdapterPosition();
            }
        }

        @Override
        public boolean onLongClick(View v) {
            Log.d(TAG_LOG, "onLongClick");
            boolean handled = false;
            if (mListener != null) {
                currentPosition = getAdapterPosition();
                // The id comes from getItem, so it belongs to the row shown, filtered or not.
                int id = getItem(getAdapterPosition()).get_id();
                mListener.onLongClick(v, id);
                // Returning true consumes the long press, so Android does not also fire onClick
                // for the same gesture.
                handled = true;
            }
            return handled;
        }



    }

    //************************************************************************************
    // MANAGE EVENTS
    //************************************************************************************

    public int getCurrentPosition() {
        // The value comes from the last click or long click, or from setCurrentPosition. It is not
        // changed when rows are added or removed.
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getPreviusPosition() {
        return previusPosition;
    }

    public void setPreviusPosition(int previusPosition) {
        this.previusPosition = previusPosition;
    }



} //end class ElementosFragmentAdapter
