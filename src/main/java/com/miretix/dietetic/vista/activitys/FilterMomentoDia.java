package com.miretix.dietetic.vista.activitys;

import android.widget.Filter;

import com.miretix.dietetic.negocio.dtos.DtoElemento_ParaTabla;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only the elements whose moment-of-day id, written as decimal text, equals the trimmed,
 * lowercased constraint. For example, " 2 " keeps items whose getIdMomentoDia() is 2.
 */
public class FilterMomentoDia extends Filter {

    private ElementosFragmentAdapter elementosFragmentAdapter;

    public FilterMomentoDia(ElementosFragmentAdapter elementosFragmentAdapter) {
        this.elementosFragmentAdapter = elementosFragmentAdapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // Runs on a worker thread, so the list is built apart and handed to the adapter in
        // publishResults, on the UI thread.
        final List<DtoElemento_ParaTabla> itemsFilter = new ArrayList<DtoElemento_ParaTabla>();
        final FilterResults results = new FilterResults();
        // An empty constraint brings back every item.
        if (constraint.length() == 0) {
            itemsFilter.addAll(elementosFragmentAdapter.items);
        } else {
            final String filterPattern = constraint.toString().toLowerCase().trim();

            // Nos quedamos con los elementos cuyo momento del día coincide con el patrón
            for (final DtoElemento_ParaTabla elem : elementosFragmentAdapter.items) {
                String strMomento = "" + elem.getIdMomentoDia();

                if (strMomento.equals(filterPattern)) {
                    itemsFilter.add(elem);
                }
            }
        }
        //Establecemos los nuevos items a la lista
        results.values = itemsFilter;
        results.count = itemsFilter.size();

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        elementosFragmentAdapter.itemsFilter = (List<DtoElemento_ParaTabla>) results.values;
        elementosFragmentAdapter.bFiltro = true;
        elementosFragmentAdapter.notifyDataSetChanged();
    }
}
