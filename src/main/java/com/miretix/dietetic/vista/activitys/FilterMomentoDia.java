package com.miretix.dietetic.vista.activitys;

import android.widget.Filter;

import com.miretix.dietetic.negocio.dtos.DtoElemento_ParaTabla;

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
        // The adapter's list is rebuilt in place; results only point at that same list.
        elementosFragmentAdapter.itemsFilter.clear();
        final FilterResults results = new FilterResults();
        // An empty constraint brings back every item.
        if (constraint.length() == 0) {
            elementosFragmentAdapter.itemsFilter.addAll(elementosFragmentAdapter.items);
        } else {
            final String filterPattern = constraint.toString().toLowerCase().trim();

            // Nos quedamos con los elementos cuyo momento del día coincide con el patrón
            for (final DtoElemento_ParaTabla elem : elementosFragmentAdapter.items) {
                String strMomento = "" + elem.getIdMomentoDia();

                if (strMomento.equals(filterPattern)) {
                    elementosFragmentAdapter.itemsFilter.add(elem);
                }
            }
        }
        //Establecemos los nuevos items a la lista
        results.values = elementosFragmentAdapter.itemsFilter;
        results.count = elementosFragmentAdapter.itemsFilter.size();

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The list was already filled in performFiltering, so results is not read here.
        elementosFragmentAdapter.notifyDataSetChanged();
    }
}
