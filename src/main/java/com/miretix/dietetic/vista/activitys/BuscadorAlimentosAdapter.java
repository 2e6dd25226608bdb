/*
 * Binds a list of food DTOs to rows of the search item layout, showing the name, the rating and
 * the nutrient amount with its unit. Row clicks are reported to the fragment listener as
 * "AlimentoDetalle" with the row's id and adapter position. setItems replaces the list and redraws
 * every row; a null list shows no rows.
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
import com.miretix.dietetic.negocio.dtos.DtoAlimento_ParaBuscadorDeAlimentos;
import com.miretix.dietetic.vista.listeners.OnFragmentInteractionListenerI;

import java.util.Collections;
import java.util.List;

/**
 * Adaptador de la lista de alimentos del buscador.
 */
public class BuscadorAlimentosAdapter extends RecyclerView.Adapter<BuscadorAlimentosAdapter.ViewHolder>{

	/*
	 * ATRIBUTOS
	 */
	// LOG
	private static final String TAG_LOG = BuscadorAlimentosAdapter.class.getSimpleName();
	// LISTA ITEMS
	private List<DtoAlimento_ParaBuscadorDeAlimentos> items = Collections.emptyList();
	public Context context;
	// LISTENER INTERACCIONES
	private OnFragmentInteractionListenerI mListener;
	
	/*
	 * CONSTRUCTOR
	 */
	public BuscadorAlimentosAdapter(Context context,
			List<DtoAlimento_ParaBuscadorDeAlimentos> items, 
			OnFragmentInteractionListenerI mListener) {
		this.context = context;
		this.items = items;
		this.mListener = mListener;
	}
	
	@Override
	public int getItemCount() {
		// A null list and an empty list both count as zero rows, so the RecyclerView never indexes
		// into a null list.
		return ((items!=null) && (items.size()>0))?items.size():0;
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View vista = LayoutInflater.from(viewGroup.getContext()).
		inflate(R.layout.item_elemento_buscador, viewGroup, false);	
		return new ViewHolder(vista);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int posicion) {
	    // Obtenemos el elemento de la lista en la posicion
		viewHolder.txtCampo1.setText(items.get(posicion).getNombre());
		// If the rating has a fractional part, longValue() truncates it before the bar receives
		// it, e.g. 3.7 shows as 3.
		viewHolder.rating.setRating(items.get(posicion).getRating().longValue());
		// The row's second line is the amount, a space and the unit abbreviation; for example, 52
		// and "g" give "52 g".
		String textoCampo2 = items.get(posicion).getAporteNutriente()+
					" "+items.get(posicion).getAbreviaturaUnidadNutriente();
	    viewHolder.txtCampo2.setText(textoCampo2);
	}
	
	@Override
	public long getItemId(int position) {
		// The DTO's _id serves as the row id; RecyclerView relies on it only when stable ids are
		// enabled.
		return items.get(position).get_id();
	}
	
	/*
	 * OBTENEMOS EL ID EN EL REGISTRO 'POSICION'
	 */
	private Integer getId(int posicion){
		// NO_POSITION maps to null, so a row that has left the adapter never indexes the list with
		// -1.
		return (posicion!=RecyclerView.NO_POSITION) ? items.get(posicion).get_id() : null;
	}
	
	/*
	 * GETTER
	 */
	public DtoAlimento_ParaBuscadorDeAlimentos getItem(int position){
		return items.get(position);
	}
	
	/*
	 * SETTER
	 */
	public void setItems(List<DtoAlimento_ParaBuscadorDeAlimentos> items) {
		this.items = items;
		// notifyDataSetChanged rebinds all rows, because no finer change information is available
		// after a whole-list swap.
		notifyDataSetChanged();
	}
	
	/*
	 * CLASE INTERNA VIEWHOLDER
	 */
	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		
		/*
		 * ATRIBUTOS INTERNOS AL 'HOLDER'
		 */
			public ImageView imagen;
	        public TextView txtCampo1;
	        public AppCompatRatingBar rating;
	        public TextView txtCampo2;
	        
	    /*
	     * CONSTRUCTOR
	     */
	    public ViewHolder(View itemView) {
	        super(itemView);
	        imagen = (ImageView) itemView.findViewById(R.id.elemento_imagen);
	        txtCampo1 = (TextView)itemView.findViewById(R.id.elemento_nombre);
	        rating = (AppCompatRatingBar) itemView.findViewById(R.id.elemento_rating);
	        txtCampo2 = (TextView)itemView.findViewById(R.id.elemento_energia);
	        // The whole row is the click target, and this holder handles the click itself.
	        itemView.setOnClickListener(this);
	    }
	       
	    @Override
	    public void onClick(View v) {
	    	Log.d(TAG_LOG,"onClick-ViewHolder-BuscadorAlimentosAdapter");
	    	// Without a listener, or while the row has no position in the adapter, clicks are ignored.
	    	if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
        		//CAPTURAR LOS DATOS DEL ELEMENTO PARA MOSTRAR EL DETALLE
    			int id = (getItem(getAdapterPosition())).get_id();
    	    	mListener.itemClick("AlimentoDetalle", id, getAdapterPosition(), ConstantesDietetic.ALIMENTO);
    		}
	    }
	}
}
