/*
 * Shows the user's dishes in a RecyclerView and reloads that list when a search is run. Its
 * lifecycle follows the food search screen: onAttach takes the host as listener, onCreate reads
 * the user id, onCreateView keeps the recycler, and onActivityCreated loads the first list once
 * and attaches the adapter and divider. setAdapter is the entry point for later searches and feeds
 * the result to the same adapter. Unlike the food screen, the user id is a primitive and the
 * fragment does not implement the listener interface itself.
 */
package com.miretix.dietetic.vista.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.miretix.dietetic.negocio.ConstantesDietetic;
import com.miretix.dietetic.R;
import com.miretix.dietetic.negocio.dtos.DtoPlato_ParaBuscadorDePlatos;
import com.miretix.dietetic.vista.listeners.OnFragmentInteractionListenerI;
import com.miretix.dietetic.vista.servicios.ServicioPlato;

import java.util.Collections;
import java.util.List;

public class BuscadorPlatosFragment extends Fragment {

    private final static String TAG_LOG = BuscadorPlatosFragment.class.getSimpleName();
    /**
     * Bundle key shared by newInstance and onCreate for the user id.
     */
    private static final String ARG_PARAM1 = "idUsuario";

    /**
     * Defaults to 0 when no arguments were given, e.g. after crear(), and is passed to every dish
     * query.
     */
    private int paramIdUsuario;
    private BuscadorPlatosAdapter adapter;
    private RecyclerView recyclerView;
    private OnFragmentInteractionListenerI mListener;
    private List<DtoPlato_ParaBuscadorDePlatos> listaPlatos;

    public BuscadorPlatosFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the fragment with no arguments, so paramIdUsuario stays 0.
     */
    public static BuscadorPlatosFragment crear() {
        Log.d(TAG_LOG, "crear");
        BuscadorPlatosFragment fragment = new BuscadorPlatosFragment();
        return fragment;
    }

    /**
     * Storing the id in the arguments bundle lets the framework restore it when it recreates the
     * fragment.
     */
    public static BuscadorPlatosFragment newInstance(int paramIdUsuario) {
        Log.d(TAG_LOG, "newInstance-BuscadorPlatosFragment");
        BuscadorPlatosFragment fragment = new BuscadorPlatosFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, paramIdUsuario);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG_LOG, "onCreate");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramIdUsuario = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.fragment_buscador_platos, container, false);
        recyclerView = (RecyclerView) vista.findViewById(R.id.recyclerView_platos);
        return vista;
    }

    @Override
    public void onAttach(Context context) {
        Log.d(TAG_LOG, "onAttach");
        super.onAttach(context);
        // The host must implement the listener interface, or attaching throws a RuntimeException
        // naming the context.
        if (context instanceof OnFragmentInteractionListenerI) {
            mListener = (OnFragmentInteractionListenerI) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " debe implementar la interfaz OnFragmentInteractionListenerI");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.v(TAG_LOG, "onActivityCreated");
        // Set the adapter
        if (recyclerView != null) {
            // The query runs only while no adapter exists, so a recreated view reuses the adapter
            // and its current items.
            if (adapter == null) {
                try {
                    // Initial load with empty text on "nombre". On an exception listaPlatos may
                    // stay null; the adapter then reports zero rows.
                    listaPlatos = ServicioPlato.buscarListaDePlatosParaBuscadorPorCampo(getContext(), paramIdUsuario, "", "nombre");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter = new BuscadorPlatosAdapter(getContext(), listaPlatos, mListener);
            }
            recyclerView.setAdapter(adapter);
            // Adding Item Decorator of separator between item's list
            LineaDivider lineaDivider = new LineaDivider(recyclerView.getContext());
            recyclerView.addItemDecoration(lineaDivider);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the host reference once the fragment is detached.
        mListener = null;
        Log.v(TAG_LOG, "onDetach");
    }

    /**
     * Re-queries dishes for the given text and field, with a null or empty field falling back to
     * "nombre". Text shorter than LONGITUD_MINIMA_BUSCADOR, or null, only shows a toast; e.g. with
     * a minimum of 3, "pa" is rejected and "pas" is searched. Nothing happens before onCreateView
     * has set recyclerView.
     */
    public void setAdapter(String textoBuscar, String campoBuscar) {
        if ("".equals(campoBuscar) || campoBuscar == null) {
            campoBuscar = "nombre";
        }
        if(recyclerView != null) {
            if (textoBuscar != null && textoBuscar.length() >= ConstantesDietetic.LONGITUD_MINIMA_BUSCADOR) {
                try {
                    listaPlatos = ServicioPlato.buscarListaDePlatosParaBuscadorPorCampo(getContext(), paramIdUsuario, textoBuscar, campoBuscar);
                    // A null result becomes an empty list so the old rows are cleared.
                    if (listaPlatos == null) {
                        listaPlatos = Collections.emptyList();
                    }
                } catch (Exception e) {
                    // On failure the error toast is shown and the previous listaPlatos is pushed
                    // to the adapter again below.
                    e.printStackTrace();
                    Toast.makeText(getContext(), getString(R.string.error_generico), Toast.LENGTH_SHORT).show();
                }
                // Builds the adapter only when missing; setItems refreshes it either way.
                if (adapter == null) {
                    adapter = new BuscadorPlatosAdapter(getContext(), listaPlatos, mListener);
                }
                adapter.setItems(listaPlatos);
                recyclerView.setAdapter(adapter);
            } else if (textoBuscar == null || textoBuscar.length() < ConstantesDietetic.LONGITUD_MINIMA_BUSCADOR) {
                // Tells the user the search text is too short; the rows stay as they were.
                Toast.makeText(getContext(), getString(R.string.error_longitud_minima_buscador), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
