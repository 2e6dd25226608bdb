/*
 * Binds dish search results to recycler rows and forwards row taps to a listener. The fragment
 * creates it with a first list and later replaces that list through setItems, which has the
 * recycler rebind every row. onCreateViewHolder inflates one row layout, and each ViewHolder
 * caches its views and registers itself as the row's click handler. onBindViewHolder fills a row's
 * name, rating and nutrient text from the item at its position. A tap turns the holder's current
 * adapter position into the dish id and reports it to the listener.
 */
package com.miretix.dietetic.vista.activitys;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miretix.dietetic.R;
import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.negocio.dtos.DtoPlato_ParaBuscadorDePlatos;
import com.miretix.dietetic.vista.listeners.OnFragmentInteractionListenerI;

import java.util.Collections;
import java.util.List;

public class BuscadorPlatosAdapter extends RecyclerView.Adapter<BuscadorPlatosAdapter.ViewHolder> {

    private static final String TAG_LOG = BuscadorPlatosAdapter.class.getSimpleName();

    public final Context context;
    /**
     * Starts empty, but the constructor and setters may set it to null, which getItemCount treats
     * as zero rows.
     */
    private List<DtoPlato_ParaBuscadorDePlatos> items = Collections.emptyList();
    /**
     * Receives row taps; when null, onClick ignores them.
     */
    private OnFragmentInteractionListenerI mListener;

    /**
     * Creamos un nuevo BuscadorPlatosAdapter con los nuevos valores del modelo
     *
     * @param context un contexto
     * @param items   una lista de objetos de tipo Plato
     */
    public BuscadorPlatosAdapter(Context context, List<DtoPlato_ParaBuscadorDePlatos> items, OnFragmentInteractionListenerI mListener) {
        this.context = context;
        this.items = items;
        this.mListener = mListener;
    }
    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, so a failed load shows no rows instead of failing
        // inside the recycler.
        return (items != null && items.size() > 0) ? items.size() : 0;
    }
    @Override
    public BuscadorPlatosAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View vista = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_elemento_buscador, viewGroup, false);
        return new ViewHolder(vista);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int posicion) {
        viewHolder.txtCampo1.setText(items.get(posicion).getNombre());
        // longValue drops the fraction before setRating, so a rating of 3.7 shows as 3.
        viewHolder.rating.setRating(items.get(posicion).getRating().longValue());
        // Joins nutrient amount and unit abbreviation with one space, e.g. 250 and "g" give "250
        // g".
        String textoCampo2 = items.get(posicion).getAporteNutriente() + " " + items.get(posicion).getAbreviaturaUnidadNutriente();
        viewHolder.txtCampo2.setText(textoCampo2);
    }
    @Override
    public long getItemId(int position) {
        // The dish id serves as the row id.
        return items.get(position).get_id();
    }
    private Integer getId(int posicion) {
        return (posicion != RecyclerView.NO_POSITION) ? items.get(posicion).get_id() : null;
    }
    public DtoPlato_ParaBuscadorDePlatos getItem(int position) {
        return items.get(position);
    }
    /**
     * Same as setItems: swaps the list reference and redraws all rows.
     */
    public void setItem(List<DtoPlato_ParaBuscadorDePlatos> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    /**
     * Keeps the given list reference, then notifyDataSetChanged makes the recycler rebind every
     * visible row.
     */
    public void setItems(List<DtoPlato_ParaBuscadorDePlatos> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Esta es la clase ViewHolder que contiene las referencias a los elementos graficos del layout item
     * Ademas, implementa un evento onClick()
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imagen;
        public TextView txtCampo1;
        public TextView txtCampo2;
        public AppCompatRatingBar rating;

        public ViewHolder(View itemView) {
            super(itemView);
            imagen = (ImageView) itemView.findViewById(R.id.elemento_imagen);
            txtCampo1 = (TextView) itemView.findViewById(R.id.elemento_nombre);
            rating = (AppCompatRatingBar) itemView.findViewById(R.id.elemento_rating);
            txtCampo2 = (TextView) itemView.findViewById(R.id.elemento_energia);
            // The holder itself handles taps anywhere on the row.
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View itemView) {
            Log.d(TAG_LOG,"onClick");
            // With no listener, or while the row has no position in the adapter, the click is ignored.
            if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                DtoPlato_ParaBuscadorDePlatos itemView_Item = getItem(getAdapterPosition());
                int id = itemView_Item.get_id();
                // Reports the tapped dish with the target "PlatoDetalle", its id, its position and
                // the element type PLATO.
                mListener.itemClick("PlatoDetalle", id, getAdapterPosition(), ConstantesDietetic.PLATO);
            }
        }
    }
}
