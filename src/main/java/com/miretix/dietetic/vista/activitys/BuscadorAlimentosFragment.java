/*
 * Shows the user's foods in a RecyclerView and reloads that list when a search is run. onAttach
 * takes the hosting context as the listener, onCreate reads the user id from the arguments, and
 * onCreateView inflates the layout and keeps the recycler. onActivityCreated then runs the first
 * query once and attaches the adapter plus a row divider. Later searches come in from outside
 * through setAdapter, which re-queries with the given text and field and pushes the result into
 * the same adapter. The listener methods the fragment implements itself have empty bodies.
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
import com.miretix.dietetic.negocio.dtos.DtoAlimento_ParaBuscadorDeAlimentos;
import com.miretix.dietetic.vista.listeners.OnFragmentInteractionListenerI;
import com.miretix.dietetic.vista.servicios.ServicioAlimento;

import java.util.Collections;
import java.util.List;

public class BuscadorAlimentosFragment extends Fragment implements OnFragmentInteractionListenerI {

    private final static String TAG_LOG = BuscadorAlimentosFragment.class.getSimpleName();
    /**
     * Bundle key under which newInstance stores the user id and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "idUsuario";

    /**
     * Stays null when the fragment was made by crear() or has no arguments, and is passed as-is to
     * every food query.
     */
    private Integer paramIdUsuario;
    private BuscadorAlimentosAdapter adapter;
    private RecyclerView recyclerView;
    private OnFragmentInteractionListenerI mListener;
    /**
     * Last query result, package-visible and shared by onActivityCreated and setAdapter, which
     * both hand it to the adapter.
     */
    List<DtoAlimento_ParaBuscadorDeAlimentos> listaAlimentos;

    public BuscadorAlimentosFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment without arguments, so no user id is set.
     */
    public static BuscadorAlimentosFragment crear() {
        BuscadorAlimentosFragment fragment = new BuscadorAlimentosFragment();
        return fragment;
    }

    /**
     * The id goes into the arguments bundle rather than a field, so the framework restores it when
     * it recreates the fragment.
     */
    public static BuscadorAlimentosFragment newInstance(Integer paramIdUsuario) {
        Log.d(TAG_LOG, "newInstance-BuscadorAlimentosFragment");
        BuscadorAlimentosFragment fragment = new BuscadorAlimentosFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, paramIdUsuario);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG_LOG, "onCreate");
        super.onCreate(savedInstanceState);
        // Arguments are read only when present; otherwise paramIdUsuario keeps its current value.
        if (getArguments() != null) {
            paramIdUsuario = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.fragment_buscador_alimentos, container, false);
        // Both onActivityCreated and setAdapter do nothing while this reference is still null.
        recyclerView = (RecyclerView) vista.findViewById(R.id.recyclerView_alimentos);
        return vista;
    }

    @Override
    public void onAttach(Context context) {
        Log.d(TAG_LOG, "onAttach");
        super.onAttach(context);
        // The host must implement the listener interface; otherwise attaching fails at once with a
        // RuntimeException naming the context.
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
        // Set the adapter
        if (recyclerView != null) {
          // The list is loaded only the first time, so when the view is recreated the existing
          // adapter and its items are reattached without a new query.
          if (adapter == null) {
                try {
                    // The initial load uses empty search text on the "nombre" field. If it throws,
                    // the trace is printed and listaAlimentos keeps whatever it held, possibly
                    // null, which still goes to the adapter.
                    listaAlimentos = ServicioAlimento.buscarListaDeAlimentosParaBuscadorPorCampo(getContext(), paramIdUsuario, "", "nombre");
                } catch (Exception e) {
                    e.printStackTrace();
                }
              adapter = new BuscadorAlimentosAdapter(getContext(), listaAlimentos, mListener);
          }
            recyclerView.setAdapter(adapter);
            // Adding Item Decorator of separator between item's list
            LineaDivider lineaDivider = new LineaDivider(recyclerView.getContext());
            recyclerView.addItemDecoration(lineaDivider);
        }
        Log.v(TAG_LOG, "onActivityCreated");
    }

    /**
     * These listener methods have empty bodies; the adapter is given mListener, the host, not this
     * fragment.
     */
    @Override
    public void itemClick(String nombreView, int id, int posId, byte idTipoElemento) {
    }

    @Override
    public void onLongClick(View view, int position) {
    }

    @Override
    public void redimensionarComponente(byte idMomento, int sumarNumElementos) {
    }

    @Override
    public void itemAnadido(int posicion) {
    }

    @Override
    public void actualizarEnergia(byte sentido) {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference on detach keeps the fragment from holding the activity once
        // they are separated.
        mListener = null;
        Log.v(TAG_LOG, "onDetach");
    }
    /**
     * Re-runs the search for the caller's text and field, with a null or empty field falling back
     * to "nombre". Only text of at least LONGITUD_MINIMA_BUSCADOR characters is queried; shorter
     * or null text shows a toast and leaves the rows unchanged. If the minimum were 3, "ar" would
     * only show the toast while "arr" would query. Nothing happens while recyclerView is null.
     */
    public void setAdapter(String textoBuscar, String campoBuscar) {
        if ("".equals(campoBuscar) || campoBuscar == null) {
            campoBuscar = "nombre";
        }
        if(recyclerView != null) {
            if (textoBuscar != null && textoBuscar.length() >= ConstantesDietetic.LONGITUD_MINIMA_BUSCADOR) {
                try {
                    listaAlimentos = ServicioAlimento.buscarListaDeAlimentosParaBuscadorPorCampo(getContext(), paramIdUsuario, textoBuscar, campoBuscar);
                    // A null result becomes an empty list, so the previous rows are cleared rather
                    // than kept.
                    if (listaAlimentos == null) {
                        listaAlimentos = Collections.emptyList();
                    }
                } catch (Exception e) {
                    // On failure a generic error toast is shown and listaAlimentos keeps the
                    // previous result, which is pushed to the adapter again below.
                    e.printStackTrace();
                    Toast.makeText(getContext(), getString(R.string.error_generico), Toast.LENGTH_SHORT).show();
                }
                // Creates the adapter only if none exists yet; setItems then refreshes it in
                // either case.
                if (adapter == null) {
                    adapter = new BuscadorAlimentosAdapter(getContext(), listaAlimentos, mListener);
                }
                adapter.setItems(listaAlimentos);
                recyclerView.setAdapter(adapter);
            } else if (textoBuscar == null || textoBuscar.length() < ConstantesDietetic.LONGITUD_MINIMA_BUSCADOR) {
                Toast.makeText(getContext(), getString(R.string.error_longitud_minima_buscador), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
